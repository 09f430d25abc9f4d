/*
 * Drives a PreferencesRatingPart through its real SWT widgets. A test sends Selection or MouseDown
 * events by hand and then checks the builds, the shared preferences service and the widget states.
 * Widgets are found by their child index. In the panel each row has 11 controls, and under the
 * shell's first composite index 1 is the main combo, 3 the other combo and 6 the hide-same check.
 * The tests also check AHPConsistency and AHPMatrix on their own.
 */
package dradelia.entity.ahp.ui;

import static dradelia.entity.ahp.ui.PreferencesRatingExample.createBuilds;
import static dradelia.entity.ahp.ui.PreferencesRatingExample.elements;
import static org.junit.Assert.*;

import dradelia.entity.ahp.AHPConsistency;
import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;

import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class PreferencesRatingPartTest {

	Display display = Display.getDefault();
	/**
	 * JUnit 4 makes a new instance for each test, so each test gets a fresh context and stored
	 * collections don't carry over. reopenReusesTheStoredCollection shares one context across two
	 * open calls.
	 */
	IEclipseContext context = PreferencesRatingExample.createContext();
	Shell shell;

	PreferencesRatingPart open(PreferenceBuild[] builds) {
		shell = new Shell(display);
		PreferencesRatingPart part = ContextInjectionFactory.make(PreferencesRatingPart.class, context);
		part.initPreferencesRatingPart(shell, builds);
		return part;
	}

	@After
	public void close() {
		// Disposes every shell, including dialogs, so the next test starts with none open.
		for(Shell open : display.getShells())
			open.dispose();
	}

	/** Row r, position p of the panel: 11 controls a row, the left name first. */
	Button button(PreferencesRatingPart part, int row, int position) {
		// Skips the left name label, so position p is child 1 + p of that row. Row 1 with 4
		// alternatives is (Alternative 1, Alternative 2).
		return (Button) part.panel.getChildren()[row * 11 + 1 + position];
	}

	void click(PreferencesRatingPart part, int row, int position) {
		button(part, row, position).notifyListeners(SWT.Selection, new Event());
	}

	Control control(int index) {
		return ((Composite) ((Composite) shell.getChildren()[0]).getChildren()[0]).getChildren()[index];
	}

	void choose(int index, int item) {
		((Combo) control(index)).select(item);
		// Calling select does not send an event, so one is sent by hand to reach the listener.
		control(index).notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void rateAPairStoresMirrorsSavesAndShows() {
		PreferenceBuild[] builds = createBuilds(2, 3, 4);
		PreferencesRatingPart part = open(builds);
		// Position 0 means 9 times in favour of Alternative 1 over Alternative 2. The mirror cell
		// [1][0] gets 8 - 0 = 8, shown on row 4, which is (Alternative 2, Alternative 1).
		click(part, 1, 0);
		assertEquals(0, builds[0].get()[0][1]);
		assertEquals(8, builds[0].get()[1][0]);
		assertSame(part.manager, context.get(IProblemPreferencesService.class).get("Expert", "Criterion", "Alternative", "Alternative"));
		assertTrue(button(part, 1, 0).getSelection());
		assertFalse(button(part, 1, 4).getSelection());
		assertTrue(button(part, 4, 8).getSelection());
		// The ratio of the resulting 4 by 4 matrix works out as follows. The geometric means are
		// 9^(1/4) ≈ 1.732, 1/1.732 ≈ 0.577, 1 and 1. The row sums of a_ij w_j / w_i are 5.155,
		// 4.797, 4.309 and 4.309, so lambda max is 18.571 / 4 ≈ 4.643. CI is 0.643 / 3 ≈ 0.214,
		// and dividing by RI 0.90 gives 0.238.
		assertEquals("0.238", part.consistencyLabel.getText());
	}

	@Test
	public void switchBuildsRedrawsAndMarksStatus() {
		PreferenceBuild[] builds = createBuilds(2, 3, 4);
		// builds[1] (Expert 1, Criterion 2) gets position 3, strength 3, which gives a ratio of
		// about 0.057 against 0.238 for builds[0]. The status marks expected below follow that
		// difference.
		builds[1].setDiagonal(builds[1].getLeftElements().get(0), builds[1].getRightElements().get(1), 3);
		PreferencesRatingPart part = open(builds);
		click(part, 1, 0);
		assertTrue(((Combo) control(3)).getItem(0).startsWith("\u2717"));
		assertTrue(((Combo) control(3)).getItem(1).startsWith("\u2713"));
		assertTrue(((Combo) control(1)).getItem(0).startsWith("\u2717"));
		// Choosing Criterion 2 must redraw the panel from builds[1], where row 1 holds position 3.
		choose(3, 1);
		assertTrue(button(part, 1, 3).getSelection());
		choose(1, 1);
		assertTrue(((Combo) control(1)).getItem(1).startsWith("\u2713"));
		// Expert 2's builds were never rated, so row 1 shows the equal position 4.
		assertTrue(button(part, 1, 4).getSelection());
	}

	@Test
	public void consistencyLabelIsDashWithFewerThanFiveCells() {
		// With 2 alternatives RANDOM_INDEX[2] is 0, so AHPConsistency returns 0. The label is
		// still expected to show "-" and not a number.
		PreferencesRatingPart part = open(createBuilds(1, 1, 2));
		click(part, 1, 0);
		assertEquals("-", part.consistencyLabel.getText());
	}

	@Test
	public void sizeCheckNotesTheBounds() {
		String[] texts = { "2 alternativas (m\u00ednimo 3)", "3 alternativas", "10 alternativas", "11 alternativas (m\u00e1ximo 10)" };
		// The sizes sit on each side of 3 and 10. RANDOM_INDEX is zero below 3 and has its last
		// entry at 10.
		int[] sizes = { 2, 3, 10, 11 };
		for(int i = 0; i < sizes.length; i++)
			assertEquals(texts[i], open(createBuilds(1, 1, sizes[i])).sizeCheck.getText());
	}

	@Test
	public void hideSameLeavesOutPairsWithItself() {
		PreferencesRatingPart part = open(createBuilds(2, 3, 4));
		Button hideSame = (Button) control(6);
		hideSame.setSelection(true);
		hideSame.notifyListeners(SWT.Selection, new Event());
		// Hiding drops the 4 pairs of an element with itself, leaving 4 × 4 - 4 = 12 rows of 11
		// controls. Showing them again brings back all 16.
		assertEquals(12 * 11, part.panel.getChildren().length);
		hideSame.setSelection(false);
		hideSame.notifyListeners(SWT.Selection, new Event());
		assertEquals(16 * 11, part.panel.getChildren().length);
	}

	@Test
	public void matrixIconOpensTheDialog() {
		PreferencesRatingPart part = open(createBuilds(2, 3, 4));
		// Position 5 has strength 3 against Alternative 1, so its cell reads "1/3" and the mirror
		// position 3 reads "3".
		click(part, 1, 5);
		String[] seen = new String[2];
		// The timer is set before the MouseDown because the assertions expect seen to be filled
		// when notifyListeners returns. It picks whichever shell is not the test's own, reads its
		// size and browser HTML, then closes it.
		display.timerExec(3000, () -> {
			Shell dialog = display.getShells()[0] == shell ? display.getShells()[1] : display.getShells()[0];
			try {
				seen[0] = dialog.getSize().toString();
				seen[1] = ((Browser) ((Composite) ((Composite) dialog.getChildren()[0]).getChildren()[0]).getChildren()[0]).getText();
			} finally {
				dialog.close();
			}
		});
		part.showAHP.notifyListeners(SWT.MouseDown, new Event());
		assertEquals("Point {450, 300}", seen[0]);
		assertTrue(seen[1], seen[1].contains("<td>1/3</td><td>1</td><td>1</td></tr><tr><td>3</td>"));
	}

	@Test
	public void reopenReusesTheStoredCollection() {
		PreferenceBuild[] builds = createBuilds(2, 3, 4);
		click(open(builds), 1, 0);
		PreferenceBuild[] again = new PreferenceBuild[builds.length];
		for(int i = 0; i < builds.length; i++)
			again[i] = new PreferenceBuild(builds[i].getMain(), builds[i].getOther(), builds[i].getLeftElements(), builds[i].getRightElements());
		PreferencesRatingPart part = open(again);
		// A second open with new builds over the same element objects is expected to get back the
		// stored collection. getBuild's identity match then returns the first build object.
		assertSame(builds[0], part.manager.getBuild(builds[0].getMain(), builds[0].getOther()));
		assertTrue(button(part, 1, 0).getSelection());
	}

	@Test
	public void differentAxesAreRatedWithoutMirror() {
		List<ProblemElement> left = elements("Alternative", 3);
		List<ProblemElement> right = elements("Criterion", 2);
		ProblemElement expert = new ProblemElement("Expert 1", "Expert", 0);
		PreferenceBuild build = new PreferenceBuild(expert, new ProblemElement("All", "Goal", 0), left, right);
		PreferencesRatingPart part = open(new PreferenceBuild[] { build });
		click(part, 1, 0);
		// Left and right have different types, so only [0][1] changes: there is no mirror cell, no
		// ratio ("-") and no matrix icon.
		assertEquals(0, build.get()[0][1]);
		assertEquals("-", part.consistencyLabel.getText());
		assertNull(part.showAHP.getImage());
	}

	@Test
	public void genericMainHasNoSelector() {
		PreferenceBuild[] builds = createBuilds(1, 3, 4);
		for(PreferenceBuild build : builds)
			build.mainGeneric = true;
		PreferencesRatingPart part = open(builds);
		// With a generic main there is no main combo. Index 1 then holds the criterion combo, and
		// item 2 selects builds[2].
		assertNull(part.mainCombo);
		choose(1, 2);
		click(part, 1, 0);
		assertEquals(0, builds[2].get()[0][1]);
	}

	@Test
	public void genericOtherMarksTheMainByItsBuild() {
		PreferenceBuild[] builds = createBuilds(2, 1, 4);
		for(PreferenceBuild build : builds)
			build.otherGeneric = true;
		PreferencesRatingPart part = open(builds);
		click(part, 1, 0);
		// With a single, generic criterion, Expert 1's mark is expected to follow its only build,
		// which the click left at a ratio of 0.238.
		assertTrue(((Combo) control(1)).getItem(0).startsWith("\u2717"));
	}

	@Test
	public void consistencyRatioOfSaatysExampleAndAllEqual() {
		ProblemElement[] rows = elements("Alternative", 3).toArray(new ProblemElement[0]);
		AHPConsistency consistency = new AHPConsistency();
		// The positions give rows 1 3 5, 1/3 1 3 and 1/5 1/3 1. Lambda max is about 3.039, so CI
		// is about 0.019, and dividing by RI 0.58 gives 0.033.
		assertEquals(0.033, consistency.getConsistencyRatio(new AHPMatrix(rows, new int[][] { { 4, 3, 2 }, { 5, 4, 3 }, { 6, 5, 4 } })), 0.001);
		assertEquals(0, consistency.getConsistencyRatio(new AHPMatrix(rows, new int[][] { { 4, 4, 4 }, { 4, 4, 4 }, { 4, 4, 4 } })), 1e-9);
	}

	@Test
	public void labelsFollowTheScaleAndItsMirror() {
		List<ProblemElement> items = elements("Alternative", 2);
		PreferenceBuild build = new PreferenceBuild(items.get(0), items.get(1), items, items);
		String[] labels = { "9", "7", "5", "3", "1", "1/3", "1/5", "1/7", "1/9" };
		for(int p = 0; p < 9; p++) {
			build.setDiagonal(items.get(0), items.get(1), p);
			assertEquals(labels[p], build.getAHPMatrix().getLabel(items.get(0), items.get(1)));
			// setDiagonal writes 8 - p into the mirror cell, so the reverse label is labels[8 -
			// p], for example "3" against "1/3".
			assertEquals(labels[8 - p], build.getAHPMatrix().getLabel(items.get(1), items.get(0)));
		}
	}
}
