/*
 * Starts the rating part on its own, outside a full workbench. main opens a shell, then builds an
 * e4 context that holds one instance of each service, then makes the part through that context so
 * its injected fields are filled. Only after that does it hand the part the shell and the sample
 * builds, and it spins the SWT loop until the shell is disposed. The tests reuse createContext,
 * createBuilds and elements so that they start from the same data.
 */
package dradelia.entity.ahp.ui;

import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;
import dradelia.model.ahppreferences.service.ProblemPreferencesService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Does the host application's part: puts the services into an e4 context, makes the part with
 * sample builds and runs the event loop until the window is closed.
 */
public class PreferencesRatingExample {

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("AHP preferences");
		shell.setLayout(new GridLayout(1, false));

		// ContextInjectionFactory.make fills the part from the context, so the part must be made
		// this way and not with new, and initPreferencesRatingPart can only run after it.
		PreferencesRatingPart part = ContextInjectionFactory.make(PreferencesRatingPart.class, createContext());
		// With 2 experts, 3 criteria and 4 alternatives this gives 6 builds, each holding a 4 by 4
		// grid that starts at the equal position 4.
		part.initPreferencesRatingPart(shell, createBuilds(2, 3, 4));

		shell.setSize(900, 700);
		shell.open();
		// Standard SWT loop: handle pending events, sleep when there are none, and stop once the
		// user closes the shell.
		while(!shell.isDisposed())
			if(!display.readAndDispatch())
				display.sleep();
		display.dispose();
	}

	static IEclipseContext createContext() {
		IEclipseContext context = EclipseContextFactory.create();
		// Each call makes fresh service instances, so anything stored lives only as long as this
		// context.
		context.set(IProblemPreferencesService.class, new ProblemPreferencesService());
		context.set(IProblemElementService.class, new ProblemElementService());
		return context;
	}

	/**
	 * One build for each expert and criterion, comparing the same alternatives with each other.
	 */
	static PreferenceBuild[] createBuilds(int experts, int criteria, int alternatives) {
		// The same list is passed as both left and right, so getLeftType equals getRightType and
		// isAHP is true. Row i and column i also name the same element, which setDiagonal's mirror
		// write depends on.
		List<ProblemElement> compared = elements("Alternative", alternatives);
		List<ProblemElement> criterions = elements("Criterion", criteria);
		List<PreferenceBuild> builds = new ArrayList<>();
		for(ProblemElement expert : elements("Expert", experts))
			for(ProblemElement criterion : criterions)
				builds.add(new PreferenceBuild(expert, criterion, compared, compared));
		// The builds are ordered by expert first: builds[e * criteria + c] is expert e and
		// criterion c, so builds[1] is Expert 1 with Criterion 2.
		return builds.toArray(new PreferenceBuild[0]);
	}

	/**
	 * Element i gets order i but is named from 1, for example "Alternative 1" with order 0.
	 */
	static List<ProblemElement> elements(String type, int count) {
		List<ProblemElement> list = new ArrayList<>();
		for(int i = 0; i < count; i++)
			list.add(new ProblemElement(type + " " + (i + 1), type, i));
		return list;
	}
}
