package dradelia.valuation.ahp.ui;

import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.ui.service.UiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * One row for each (left, right) pair: the left name, nine buttons for the positions 0..8 of
 * Saaty's scale (9 7 5 3 1 3 5 7 9) and the right name.
 */
public class AHPValuationPanel extends Composite {

	IAHPValuationPanelClickListener listener;
	Map<List<ProblemElement>, Button[]> rows = new HashMap<>();
	boolean showSame = true;

	public AHPValuationPanel(Composite parent) {
		super(parent, SWT.NONE);
		UiService.setGridLayout(this, 11);
		UiService.setGridData(this, 1, 1, true, false);
	}

	public void setButtonOnClickListener(IAHPValuationPanelClickListener listener) {
		this.listener = listener;
	}

	/**
	 * With false, addRows leaves out the pairs of an element with itself.
	 */
	public void show(boolean same) {
		showSame = same;
	}

	public void clear() {
		for(Control child : getChildren())
			child.dispose();
		rows.clear();
	}

	public void addRows(ProblemElement[] left, ProblemElement[] right, int[][] positions) {
		for(int i = 0; i < left.length; i++)
			for(int j = 0; j < right.length; j++)
				if(showSame || left[i] != right[j])
					addRow(left[i], right[j], positions[i][j]);
		getParent().layout(true, true);
	}

	private void addRow(ProblemElement l, ProblemElement r, int selected) {
		new Label(this, SWT.NONE).setText(l.getName());
		Button[] buttons = new Button[9];
		for(int p = 0; p < 9; p++) {
			final int position = p;
			buttons[p] = new Button(this, SWT.TOGGLE);
			buttons[p].setText("" + AHPMatrix.strength(p));
			buttons[p].setSelection(p == selected);
			buttons[p].addListener(SWT.Selection, e -> listener.onClick(l, r, position));
		}
		new Label(this, SWT.NONE).setText(r.getName());
		rows.put(List.of(l, r), buttons);
	}

	/**
	 * Shows the position selected in that row, and the mirror position in the mirror row when
	 * both elements share a type.
	 */
	public void select(ProblemElement left, ProblemElement right, int position) {
		mark(rows.get(List.of(left, right)), position);
		if(left.getType().equals(right.getType()))
			mark(rows.get(List.of(right, left)), 8 - position);
	}

	private void mark(Button[] buttons, int position) {
		for(int p = 0; p < 9; p++)
			buttons[p].setSelection(p == position);
	}
}
