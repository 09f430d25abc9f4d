package dradelia.entity.problemelement.entities;

import java.util.Arrays;
import java.util.Comparator;

public class ProblemElementHelper {

	/**
	 * Returns a copy of the elements sorted by the order the user gave them.
	 */
	public static ProblemElement[] getAsUserOrdered(ProblemElement[] elements) {
		ProblemElement[] ordered = elements.clone();
		Arrays.sort(ordered, Comparator.comparingInt(ProblemElement::getOrder));
		return ordered;
	}
}
