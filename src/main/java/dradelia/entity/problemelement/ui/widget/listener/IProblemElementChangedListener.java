/*
 * Callback that gets the element newly chosen in a selector.
 */
package dradelia.entity.problemelement.ui.widget.listener;

import dradelia.entity.problemelement.entities.ProblemElement;

public interface IProblemElementChangedListener {

	void problemElementChanged(ProblemElement pe);
}
