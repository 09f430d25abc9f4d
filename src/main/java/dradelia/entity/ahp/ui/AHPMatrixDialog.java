/*
 * Shows, in a dialog with a fixed starting size of 450 by 300, a square table of the labels the
 * matrix gives for every ordered pair of its row elements. Cell i,j holds getLabel(row i, row j),
 * so a matrix with 4 rows gives a 4-by-4 grid of 16 strings, which HtmlMatrix then renders inside
 * a one-column grid composite.
 */
package dradelia.entity.ahp.ui;

import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.html.HtmlMatrix;
import dradelia.model.ui.service.UiService;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AHPMatrixDialog extends Dialog {

	AHPMatrix matrix;

	public AHPMatrixDialog(Shell parentShell, AHPMatrix matrix) {
		super(parentShell);
		this.matrix = matrix;
	}

	/**
	 * Renders the matrix labels as an HTML table.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite base = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(base, 1);
		UiService.setGridDataAuto(base);	
		
		ProblemElement[] items = matrix.getRows();
		int count = items.length;
		
		// The grid's size follows the row count, so a matrix with no rows gives a 0-by-0 array and
		// an empty table.
		String[][] data = new String[count][count]; 
		
		for(int i = 0; i < count; i++) 
			for(int j = 0; j < count; j++)
				data[i][j] = matrix.getLabel(items[i], items[j]);

		HtmlMatrix hMatrix = new HtmlMatrix(base,data);
		hMatrix.render();
		
		return parent;
	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 300);
	}

}
