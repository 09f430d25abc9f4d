package dradelia.helper.html;

import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows a grid of cells as an HTML table in a browser that fills the parent.
 */
public class HtmlMatrix {

	Composite parent;
	String[][] data;

	public HtmlMatrix(Composite parent, String[][] data) {
		this.parent = parent;
		this.data = data;
	}

	public void render() {
		StringBuilder html = new StringBuilder("<table border=1 cellpadding=6>");
		for(String[] row : data) {
			html.append("<tr>");
			for(String cell : row)
				html.append("<td>").append(cell).append("</td>");
			html.append("</tr>");
		}
		Browser browser = new Browser(parent, SWT.NONE);
		UiService.setGridDataAuto(browser);
		browser.setText(html.append("</table>").toString());
	}
}
