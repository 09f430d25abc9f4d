/*
 * Stores collections in memory only. addOrUpdate files a collection under its four types, and get
 * looks it up again with the same four strings.
 */
package dradelia.model.ahppreferences.service;

import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the collections in memory while the program runs, keyed by their builds' four types.
 */
public class ProblemPreferencesService implements IProblemPreferencesService {

	/**
	 * List.of keys compare by value, so four equal strings find the same entry.
	 */
	Map<List<String>, PreferenceCollection> collections = new HashMap<>();

	@Override
	public PreferenceCollection get(String mainType, String otherType, String leftType, String rightType) {
		// Returns null when nothing has been stored under these four types.
		return collections.get(List.of(mainType, otherType, leftType, rightType));
	}

	@Override
	public void addOrUpdate(PreferenceCollection collection) {
		// The first build's four types stand for the whole collection. A second collection with
		// the same types replaces the first one.
		PreferenceBuild any = collection.getBuilds()[0];
		collections.put(List.of(any.getMainType(), any.getOtherType(), any.getLeftType(), any.getRightType()), collection);
	}
}
