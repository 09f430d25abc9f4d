/*
 * Static helpers for GridLayout and GridData, so the views set layout, fonts and icons in the same
 * way. Fonts and images are looked up through JFace.
 */
package dradelia.model.ui.service;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Layout, font and image helpers shared by the views.
 */
public class UiService {

	/**
	 * A JFaceResources registry key; setFont turns it into a font.
	 */
	public static final String FONT_SECTION_TITLE = JFaceResources.HEADER_FONT;

	public static void setGridLayout(Composite composite, int columns) {
		// Columns keep their own widths unless equalWidth is true.
		setGridLayout(composite, columns, false);
	}

	public static void setGridLayout(Composite composite, int columns, boolean equalWidth) {
		composite.setLayout(new GridLayout(columns, equalWidth));
	}

	/**
	 * Fills both ways. GridLayout clamps a span to the row's columns and treats 0 as 1.
	 */
	public static void setGridData(Control control, int horizontalSpan, int verticalSpan, boolean grabHorizontal, boolean grabVertical) {
		// Fills the cell in both directions. Whether the control takes extra space is left to the
		// two grab flags.
		control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, grabHorizontal, grabVertical, horizontalSpan, verticalSpan));
	}

	public static void setGridDataAuto(Control control) {
		// One cell that grows both ways, as HtmlMatrix uses for its browser.
		setGridData(control, 1, 1, true, true);
	}

	public static void setFont(Control control, String font) {
		control.setFont(JFaceResources.getFont(font));
	}

	public static ImageDescriptor getImage(String name) {
		// The leading slash makes the path start at the classpath root, not at UiService's
		// package.
		return ImageDescriptor.createFromFile(UiService.class, "/icons/" + name);
	}

	public static ImageDescriptor getIcon(String name) {
		// Adds ".png", so getIcon("x") loads /icons/x.png.
		return getImage(name + ".png");
	}
}
