/*
 * Builds a panel for editing pairwise preferences: a controls row with main and other element
 * selectors, a consistency-ratio (CR) label, an icon that opens the AHP matrix and a check on the
 * number of alternatives, above a scrollable AHPValuationPanel. initPreferencesRatingPart must run
 * first, because it sets up the shared collection (manager) and currentBuild that every later call
 * reads. A selector change calls refresh, which looks up the build for the selected pair, refills
 * the panel and updates the status marks on both selectors. A click in the panel comes back
 * through onClick, which writes the value into the build, saves the whole collection through the
 * service and recomputes the CR.
 */
package dradelia.entity.ahp.ui;

import dradelia.entity.ahp.AHPConsistency;
import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.entity.problemelement.ui.widget.ProblemElementSelector;
import dradelia.entity.problemelement.ui.widget.listener.IProblemElementChangedListener;
import dradelia.helper.DoubleHelper;
import dradelia.helper.debug.DH;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;
import dradelia.valuation.ahp.ui.AHPValuationPanel;
import dradelia.valuation.ahp.ui.IAHPValuationPanelClickListener;

import java.util.HashSet;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class PreferencesRatingPart implements IAHPValuationPanelClickListener {

	@Inject IEclipseContext context;
	@Inject IProblemPreferencesService preferencesService;
	@Inject IProblemElementService problemService;
	
	AHPValuationPanel panel;
	Label consistencyLabel;
	
	ProblemElementSelector mainCombo;
	ProblemElementSelector otherCombo;
	CLabel sizeCheck;
	CLabel showAHP;
	
	/**
	 * A CR above this value marks a pair as failing. The small margin lets exactly 0.1 pass, while
	 * 0.10001 fails.
	 */
	Double MAX_RATIO = 0.100001;
	
	/**
	 * Replaced on every refresh by the build for the pair that is selected at that moment.
	 */
	private PreferenceBuild currentBuild;
	PreferenceCollection manager;

	public PreferencesRatingPart() {
		
	}
	
	/**
	 * builds must hold at least one element, because builds[0] is read below whatever the service
	 * returns.
	 */
	public void initPreferencesRatingPart(Composite parent,PreferenceBuild[] builds) {

		//OPTIMIZE: check if the preferences set is already created instead of re-creating
		manager = null;
		
		if(builds!=null && builds.length > 0) {
			PreferenceBuild any = builds[0];
			// The service lookup uses only the four types of the first build, so every build is
			// expected to share them.
			manager = preferencesService.get(any.getMainType(),any.getOtherType(),any.getLeftType(),any.getRightType());
		}
		
		// A new collection is made only when there are no builds or the service has none stored
		// for these types.
		if(manager == null) 
			manager = new PreferenceCollection(builds);
		
		
		// Must be set before the rows are created, since createRow1 and the selector getters read
		// its generic flags and types.
		currentBuild = builds[0];
	
		// Tools Row
		createRow1(parent, getAllMainElements(builds), getAllOtherElements(builds));		
		
		// Matrix Row
		createRow2(parent);

		// The size check and the matrix icon are filled only for AHP builds. For other builds both
		// labels stay empty.
		if(currentBuild.isAHP()) {
			drawSizeCheck(currentBuild.getLeftElements().toArray(new ProblemElement[0]));
			drawShowAHP();
		}
		
		
		refresh();
	}
	
	private void drawShowAHP() {
		showAHP.setImage(UiService.getImage("ahpmatrix.png").createImage());
		showAHP.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// The lookup uses the pair selected at click time, not currentBuild.
				PreferenceBuild build = manager.getBuild(
					getComboMainElement(),
					getComboOtherElement()
				);
				AHPMatrix ahpMatrix = build.getAHPMatrix();
				if(ahpMatrix == null)
					return;
				new AHPMatrixDialog(Display.getCurrent().getActiveShell(),ahpMatrix).open();
				DH.out("wenas");
			}
		});
		
		showAHP.addListener(SWT.MouseMove, new Listener() {
			@Override
			public void handleEvent(Event event) {
				showAHP.setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_HAND));
			}
		});
	}

	/**
	 * A HashSet gives no order, so createRow1 reorders these arrays with getAsUserOrdered before
	 * filling the selectors.
	 */
	public ProblemElement[] getAllMainElements(PreferenceBuild[] builds) {
		// The same elements appear in many builds, so a set is used as a
		// temporary container and converted to an array afterwards.
		HashSet<ProblemElement> arr = new HashSet<ProblemElement>();
		
		for(int i = 0; i < builds.length; i++) 
			arr.add(builds[i].getMain());
		
		return arr.stream().toArray(ProblemElement[]::new);
	}
	
	public ProblemElement[] getAllOtherElements(PreferenceBuild[] builds) {
		// The same elements appear in many builds, so a set is used as a
		// temporary container and converted to an array afterwards.
		HashSet<ProblemElement> arr = new HashSet<ProblemElement>();
		
		for(int i = 0; i < builds.length; i++) 
			arr.add(builds[i].getOther());
		
		return arr.stream().toArray(ProblemElement[]::new);
	}
	
	private void createRow1(Composite parent, ProblemElement[] experts, ProblemElement[] criterions) {
		experts = ProblemElementHelper.getAsUserOrdered(experts);
		criterions = ProblemElementHelper.getAsUserOrdered(criterions);
		
		Composite row1 = new Composite(parent, SWT.NONE);
		UiService.setGridLayout(row1, 3, false);
		UiService.setGridData(row1, 9, 0, true, false);

		Group group = new Group(row1, SWT.NONE);
		group.setText("Controls");
		UiService.setGridLayout(group, 9, false);
		UiService.setGridData(group, 9, 0, true, false);

		// With a generic main side no selector is created and mainCombo stays null, so
		// getComboMainElement returns currentBuild.getMain() instead of reading a selector.
		if(!currentBuild.isMainGeneric()) {
			Label expertLabel = new Label(group, SWT.NONE);
			mainCombo = new ProblemElementSelector(group, experts);
			mainCombo.setListener(new IProblemElementChangedListener() {
				@Override
				public void problemElementChanged(ProblemElement pe) {
					refresh();
			
				}
			});
			
			expertLabel.setText(currentBuild.getMainType());
			UiService.setFont(expertLabel, UiService.FONT_SECTION_TITLE);
		}
			
		if(!currentBuild.isOtherGeneric()) {
			Label criterionLabel = new Label(group, SWT.NONE);
			otherCombo = new ProblemElementSelector(group, criterions);
			otherCombo.setListener(new IProblemElementChangedListener() {
				@Override
				public void problemElementChanged(ProblemElement pe) {
					refresh();
				}
			});
			
			criterionLabel.setText(currentBuild.getOtherType());
			UiService.setFont(criterionLabel, UiService.FONT_SECTION_TITLE);
		}

		Label consistencyTitle = new Label(group, SWT.NONE);
		consistencyTitle.setText("CR: ");
		
		consistencyLabel = new Label(group, SWT.NONE);
		consistencyLabel.setText("0.0        ");
		
		UiService.setFont(consistencyTitle, UiService.FONT_SECTION_TITLE);
		
		showAHP = new CLabel(row1, SWT.NONE);
		UiService.setGridData(showAHP,1,0,false,false);
		
		sizeCheck = new CLabel(row1, SWT.NONE);
		UiService.setGridData(sizeCheck,1,0,false,false);

		// The checkbox appears only when the left and right types are equal. Ticking it calls
		// panel.show(false) and then redraws the panel.
		if(currentBuild.getLeftType().equals(currentBuild.getRightType())) {
			final Button hideSame = new Button(group, SWT.CHECK);
			hideSame.setText("Hide same");
			hideSame.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					panel.show(!hideSame.getSelection());
					refresh();
				}
			});
		}

	}
	
	private void drawSizeCheck(ProblemElement[] alternatives) {
		int num = alternatives.length;
		// The accepted range is 3 to 10, both included. For example, 2 gives "2 alternativas
		// (mínimo 3)" with the wrong icon, and 11 gives the "(máximo 10)" note.
		boolean isValid = num >= 3 && num <= 10;
		
		Image labelImage = isValid ? UiService.getIcon("status_right").createImage() : UiService.getIcon("status_wrong").createImage();
		
		String sizeCheckText = num+" alternativas";
		if(num < 3) sizeCheckText += " (m\u00ednimo 3)";
		if(num > 10) sizeCheckText += " (m\u00e1ximo 10)";
		
		sizeCheck.setText(sizeCheckText);
		sizeCheck.setImage(labelImage);
	}

	private void createRow2(Composite parent) {

		ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		UiService.setGridLayout(scrolled, 1);
		UiService.setGridData(scrolled, 9, 9, true, true);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		// On every resize the minimum size is recomputed from the parent at the current client
		// width, so the content fits that width and a scrollbar appears only when it is too tall.
		scrolled.addListener(SWT.Resize, event -> {
			int width = scrolled.getClientArea().width;
			scrolled.setMinSize(
					parent.computeSize(width, SWT.DEFAULT));
		});
		
		Composite row2 = new Composite(scrolled, SWT.NONE);
		UiService.setGridLayout(row2, 1);
		UiService.setGridData(row2, 9, 0, true, false);
		scrolled.setContent(row2);

		panel = new AHPValuationPanel(row2);
		// The panel receives its injected dependencies from this part's context.
		ContextInjectionFactory.inject(panel, context);

		setButtonListener(panel);

	}
	
	protected void setButtonListener(AHPValuationPanel panel) {
		
		panel.setButtonOnClickListener(this);
	}

	protected void refresh() {
		// The selectors are read while currentBuild still holds the previous build, whose generic
		// flags decide which getter path is used.
		currentBuild = manager.getBuild(
			getComboMainElement(),
			getComboOtherElement()
		);
		
		int[][] mat = currentBuild.get();
		
		panel.clear();
		panel.setButtonOnClickListener(this);
		panel.addRows(
			currentBuild.getLeftElements().toArray(new ProblemElement[0]),
			currentBuild.getRightElements().toArray(new ProblemElement[0]),
			mat
		);
		
		refreshCriterionCombo();
		refreshExpertCombo();

		// A null matrix still refills the panel but leaves the CR label showing its last value.
		if(mat != null)
			refreshConsistencyLabel();
		
	}
	
	private ProblemElement getComboMainElement() {
		if(currentBuild != null && currentBuild.isMainGeneric())
			return currentBuild.getMain();
		else
			return mainCombo.getSelectedElement();
	}

	private ProblemElement getComboOtherElement() {
		if(currentBuild != null && currentBuild.isOtherGeneric())
			return currentBuild.getOther();
		else
			return otherCombo.getSelectedElement();
	}
	
	protected ProblemElement getCurrentOtherElement() {
		return currentBuild.getOther();
	}

	protected ProblemElement getCurrentMainElement() {
		return currentBuild.getMain();
	}
	
	/**
	 * Shows "-" for builds that are not AHP, or when left count times right count is below 5. For
	 * example, 2×2=4 shows "-", while 3×3=9 computes the ratio.
	 */
	protected void refreshConsistencyLabel() {
		if(!currentBuild.isAHP()) {
			consistencyLabel.setText("-");
			return;
		}
		else if(currentBuild.getLeftElements().size() * currentBuild.getRightElements().size() < 5) {
			consistencyLabel.setText("-");
			return;
		}
		
		AHPMatrix mat = currentBuild.getAHPMatrix();
		AHPConsistency consistencyChecker = new AHPConsistency();
		double ratio = consistencyChecker.getConsistencyRatio(mat);
		consistencyLabel.setText(DoubleHelper.Draw(ratio));
		
		// These two calls repeat the selector updates that refresh already makes, so the marks
		// also update after a click in the panel.
		refreshCriterionCombo();
		refreshExpertCombo();
	}

	protected void refreshExpertCombo() {
		
		if(currentBuild.isMainGeneric())
			return;
		
		// The selected main element is marked as passing only when the other selector reports
		// every element as passing. A generic other side has no selector, so its one build decides.
		boolean everyCriterionOk = currentBuild.isOtherGeneric() ? getStatusFor(getComboMainElement(), getComboOtherElement()) : otherCombo.getStatus();
		mainCombo.setStatus(mainCombo.getSelectedElement(), everyCriterionOk);
	}
	
	protected void refreshCriterionCombo() {

		if(currentBuild.isOtherGeneric())
			return;

		// Only reached when both sides have selectors. Each other element in the collection is
		// marked with the status of its pair with the selected main element.
		if(!currentBuild.isMainGeneric()) {
			ProblemElement[] otherElements = manager.getAllOtherElements();
			for (int i = 0; i < otherElements.length; i++) {

				ProblemElement main = getComboMainElement();
				ProblemElement other = otherElements[i];
				boolean status = getStatusFor(main,other);
				otherCombo.setStatus(other,status);
			}
			
			return;
		}
	}
	
	/**
	 * Builds that are not AHP always pass, and an AHP build without a matrix fails. Otherwise a
	 * build passes when its CR is at most MAX_RATIO, so 0.08 passes and 0.15 fails.
	 */
	private boolean getStatusFor(ProblemElement main, ProblemElement other) {
		PreferenceBuild build = manager.getBuild(main, other);
		if(build.isAHP()) {
			AHPMatrix mat = build.getAHPMatrix();
			 
			if(mat == null)
				return false;
			
			AHPConsistency consistencyChecker = new AHPConsistency();
			double ratio = consistencyChecker.getConsistencyRatio(mat);
			
			return !(ratio > MAX_RATIO);
		}
		
		
		return true;
	}

	@Override
	public void onClick(ProblemElement left, ProblemElement right, int position) {
		// Pairs of the same type go through setDiagonal, and pairs of different types go through
		// set.
		if(left.getType().equals(right.getType()))
			currentBuild.setDiagonal(left,right,position);
		else
			currentBuild.set(left,right,position);
		// The whole collection is saved after every click, not just the current build.
		preferencesService.addOrUpdate(manager);
		panel.select(left,right,position);
		
		refreshConsistencyLabel();
	}
}
