/*
 * Callback for a scale button: the (left, right) pair and a position from 0 to 8.
 */
package dradelia.valuation.ahp.ui;

import dradelia.entity.problemelement.entities.ProblemElement;

public interface IAHPValuationPanelClickListener {

	void onClick(ProblemElement left, ProblemElement right, int position);
}
