/*
 * Groups the builds of one session and looks them up by their (main, other) pair.
 */
package dradelia.entity.preferences.preferencecollection;

import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.Arrays;

/**
 * The builds of one rating session, one for each (main, other) pair.
 */
public class PreferenceCollection {

	PreferenceBuild[] builds;

	public PreferenceCollection(PreferenceBuild[] builds) {
		this.builds = builds;
	}

	public PreferenceBuild[] getBuilds() {
		return builds;
	}

	/**
	 * Matching is by identity, so the caller must pass the same element objects the builds hold.
	 * The first match wins, and null means no build has that pair.
	 */
	public PreferenceBuild getBuild(ProblemElement main, ProblemElement other) {
		for(PreferenceBuild build : builds)
			if(build.getMain() == main && build.getOther() == other)
				return build;
		return null;
	}

	public ProblemElement[] getAllOtherElements() {
		// distinct uses equals, which ProblemElement inherits from Object. Each element object is
		// therefore kept once, in first-seen order.
		return Arrays.stream(builds).map(PreferenceBuild::getOther).distinct().toArray(ProblemElement[]::new);
	}
}
