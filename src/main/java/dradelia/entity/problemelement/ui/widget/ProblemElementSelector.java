/*
 * Wraps an SWT combo so that a caller can pick an element and mark each one as passing or failing.
 * Selection events reach the registered listener with the chosen element. setStatus rewrites an
 * item's text in place, and getStatus reports whether all items pass.
 */
package dradelia.entity.problemelement.ui.widget;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.ui.widget.listener.IProblemElementChangedListener;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * A read-only combo of element names. An element marked as passing or failing shows a mark
 * before its name.
 */
public class ProblemElementSelector {

	ProblemElement[] elements;
	boolean[] status;
	Combo combo;
	IProblemElementChangedListener listener;

	public ProblemElementSelector(Composite parent, ProblemElement[] elements) {
		this.elements = elements;
		// Every element starts unmarked (false), so getStatus stays false until each one has been
		// marked as passing.
		status = new boolean[elements.length];
		combo = new Combo(parent, SWT.READ_ONLY);
		for(ProblemElement element : elements)
			combo.add(element.getName());
		// The first element is selected, so getSelectedElement has a value before the user picks
		// anything.
		combo.select(0);
		// The listener field is read only when the event fires, so setListener must be called
		// before the first selection but may come after the constructor.
		combo.addListener(SWT.Selection, e -> listener.problemElementChanged(getSelectedElement()));
	}

	public void setListener(IProblemElementChangedListener listener) {
		this.listener = listener;
	}

	public ProblemElement getSelectedElement() {
		return elements[combo.getSelectionIndex()];
	}

	public void setStatus(ProblemElement element, boolean ok) {
		// Finds the element by equals, which here means identity, so the element must be one of
		// the objects the selector was built with.
		int i = Arrays.asList(elements).indexOf(element);
		// setItem replaces the item's text and can disturb what the combo shows. The selection is
		// saved first and restored afterwards.
		int selected = combo.getSelectionIndex();
		status[i] = ok;
		combo.setItem(i, (ok ? "\u2713 " : "\u2717 ") + element.getName());
		combo.select(selected);
	}

	/**
	 * True when every element is marked as passing.
	 */
	public boolean getStatus() {
		// With no elements the loop never runs and the result is true.
		for(boolean ok : status)
			if(!ok)
				return false;
		return true;
	}
}
