/*
 * Lets the user edit a project's automatic frame settings in a JFace dialog and returns the edited
 * copy, or null on cancel. The static edit method copies the stored AutoFramesData into a
 * PageOptions bean, turning the page-set enum into six flags and scaling inch and ratio values
 * into spinner integers, then opens the dialog with the display's data binding realm as default.
 * createDialogArea builds the widgets, createButtonsForButtonBar binds each one two-way to a bean
 * property, and create registers a property listener and runs updateControlStates, which enables
 * controls and the OK button from the bean's current values. On OK, edit reverses the flag and
 * scale conversions into a new AutoFramesData.
 */
package com.velrelin.pdfcropper;

import com.symerex.ResourceCache;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class AutoFramesDlg extends BaseDialog {

	private Button skipEmptyPagesButton;
	private Composite marginsComposite;
	private Button ignoreCustomPagesButton;
	private Button detectFramesAreasButton;
	private Group gapsGroup;
	private Group marginsGroup;
	private Button ignoreSkippedPagesButton;
	private Text pagesRangeText;
	private Button onlyPagesRangeButton;
	private Composite scanResolutionComposite;
	private Label scanResolutionLabel;
	private Spinner scanResolutionSpinner;
	private Label dpiLabel;
	private Combo pagesGroupCombo;
	private Button groupPagesButton;
	private Button currentPageButton;
	private Button customPagesButton;
	private Button evenPagesButton;
	private Button oddPagesButton;
	private Button allPagesButton;
	private Composite definePageFramesComposite;
	private Button definePageFramesButton;
	private Composite framesComposite;
	private Group framesGroup;
	private Label horzFramesLabel;
	private Spinner horzFramesSpinner;
	private Label vertFramesLabel;
	private Spinner vertFramesSpinner;
	private Label horzGapLabel;
	private DecimalSpinner horzGapSpinner;
	private Label vertGapLabel;
	private DecimalSpinner vertGapSpinner;
	private Spinner leftMarginSpinner;
	private Label leftMarginLabel;
	private Spinner topMarginSpinner;
	private Label topMarginLabel;
	private Spinner rightMarginSpinner;
	private Label rightMarginLabel;
	private Spinner bottomMarginSpinner;
	private Label bottomMarginLabel;
	private Label framesLayoutLabel;
	/**
	 * Kept so updateControlStates can enable or disable OK. It is assigned in
	 * createButtonsForButtonBar, which runs during super.create(), so create must not call
	 * updateControlStates before that call.
	 */
	private Button okButton;
	private Combo framesLayoutCombo;
	private Button reflowFramesButton;
	private Spinner customPagesFramesBlocksRoughingSpinner;
	private Spinner customPagesFramesBlocksMaxFrameHeightSpinner;
	private Button splitVerticallyCustomPagesFramesBlocksButton;
	private Button detectCustomPagesFramesBlocksButton;
	private Spinner customPagesFramesSplitsMaxDeviationSpinner;
	private Button aggregateCustomPagesFramesAreaButton;
	private Button detectCustomPagesFramesReflownessButton;
	private Button detectCustomPagesFramesSplitsButton;

	/**
	 * Bean that every widget is bound to. Its margins, gaps and block or split values are held
	 * scaled to fit the spinners' digit settings, and edit fills it before the dialog opens.
	 */
	private PageOptions settings;
	/**
	 * Source of the group names shown in the pages-group combo and of the parser used to check the
	 * pages range. It must be set before createDialogArea runs.
	 */
	private ProjectData projectData;
	/**
	 * Whether the page the dialog was opened for is a custom page. It is fixed when edit opens the
	 * dialog and decides whether current-page mode counts as custom in updateControlStates.
	 */
	private boolean currentPageCustom;

	/**
	 * Private so the only way in is edit, which fills settings, projectData and currentPageCustom
	 * before the dialog is opened.
	 */
	private AutoFramesDlg(Shell shell) {
		super(shell);
	}

	/**
	 * super.create() builds the dialog area and button bar, so every widget and okButton exists
	 * before the listener is attached and the first state update runs. The property names
	 * registered here match every property that updateControlStates reads, so a new property read
	 * there should also be added to this list.
	 */
	@Override
	public void create() {
		super.create();
		AutoFramesPropertyListener pl = new AutoFramesPropertyListener(this);
		settings.addPropertyChangeListener("currentPage", pl);
		settings.addPropertyChangeListener("customPages", pl);
		settings.addPropertyChangeListener("ignoreCustomPages", pl);
		settings.addPropertyChangeListener("groupPages", pl);
		settings.addPropertyChangeListener("pagesGroup", pl);
		settings.addPropertyChangeListener("onlyPagesRange", pl);
		settings.addPropertyChangeListener("pagesRange", pl);
		settings.addPropertyChangeListener("detectFramesAreas", pl);
		settings.addPropertyChangeListener("skipEmptyPages", pl);
		settings.addPropertyChangeListener("definePageFrames", pl);
		settings.addPropertyChangeListener("vertFrames", pl);
		settings.addPropertyChangeListener("framesLayoutIndex", pl);
		settings.addPropertyChangeListener("reflowFrames", pl);
		settings.addPropertyChangeListener("detectCustomPagesFramesBlocks", pl);
		settings.addPropertyChangeListener("splitVerticallyCustomPagesFramesBlocks", pl);
		settings.addPropertyChangeListener("detectCustomPagesFramesSplits", pl);
		updateControlStates();
	}

	/**
	 * Lays out a three-column grid. Column one holds the page-set radios and the check boxes.
	 * Column two holds spacer labels, the group combo and the range text. Column three holds
	 * composites that span several rows, so the order in which children are created sets their
	 * grid cells.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		Composite container = (Composite) super.createDialogArea(parent);
		final GridLayout gl_container = new GridLayout();
		gl_container.marginHeight = 8;
		gl_container.marginWidth = 8;
		gl_container.verticalSpacing = 8;
		gl_container.horizontalSpacing = 4;
		gl_container.numColumns = 3;
		container.setLayout(gl_container);
		
		// All six radio buttons share the same parent, so SWT keeps them mutually exclusive. edit
		// relies on this because it reads back a single page set from the six flags.
		allPagesButton = new Button(container, SWT.RADIO);
		allPagesButton.setText("All pages");
		allPagesButton.setData("name", "allPagesB");
		// Spacer for column two. It keeps the next composite in column three, so the radio buttons
		// below stay in column one.
		new Label(container, SWT.NONE);
		
		definePageFramesComposite = new Composite(container, SWT.NONE);
		// Spans one column and four rows, so the All, Current, Odd and Even radios (each followed
		// by a spacer) sit in the two columns to its left.
		final GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 4);
		definePageFramesComposite.setLayoutData(gd);
		final GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 4;
		gridLayout.horizontalSpacing = 8;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		definePageFramesComposite.setLayout(gridLayout);
		
		definePageFramesButton = new Button(definePageFramesComposite, SWT.CHECK);
		definePageFramesButton.setText("Define page frames");
		definePageFramesButton.setData("name", "definePageFramesB");
		
		final Composite composite = definePageFramesComposite;
		
		// Three-column grid: framesGroup fills column one for three rows, while the layout label
		// and combo, the reflow check box and the reflowness check box take rows one to three of
		// columns two and three.
		framesComposite = new Composite(composite, SWT.NONE);
		final GridData gd_frameComposite = new GridData(SWT.FILL, SWT.CENTER, true, false);
		framesComposite.setLayoutData(gd_frameComposite);
		final GridLayout gl_frameComposite = new GridLayout();
		gl_frameComposite.numColumns = 3;
		gl_frameComposite.horizontalSpacing = 8;
		gl_frameComposite.marginHeight = 0;
		gl_frameComposite.marginWidth = 0;
		gl_frameComposite.verticalSpacing = 4;
		framesComposite.setLayout(gl_frameComposite);
		
		framesGroup = new Group(framesComposite, SWT.NONE);
		framesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 3));
		framesGroup.setText("Frames (items)");
		framesGroup.setData("name", "framesG");
		final GridLayout gl_framesGroup = new GridLayout();
		gl_framesGroup.numColumns = 2;
		framesGroup.setLayout(gl_framesGroup);
		
		horzFramesLabel = new Label(framesGroup, SWT.NONE);
		horzFramesLabel.setText("Horizontal");
		horzFramesLabel.setData("name", "horzFramesL");
		
		// Minimum of 1 frame. SWT's default maximum of 100 still applies.
		horzFramesSpinner = new Spinner(framesGroup, SWT.BORDER);
		horzFramesSpinner.setMinimum(1);
		
		vertFramesLabel = new Label(framesGroup, SWT.NONE);
		vertFramesLabel.setLayoutData(new GridData());
		vertFramesLabel.setText("Vertical");
		vertFramesLabel.setData("name", "vertFramesL");
		
		vertFramesSpinner = new Spinner(framesGroup, SWT.BORDER);
		vertFramesSpinner.setLayoutData(new GridData());
		vertFramesSpinner.setMinimum(1);
		
		framesLayoutLabel = new Label(framesComposite, SWT.NONE);
		framesLayoutLabel.setText("Frames layout");
		framesLayoutLabel.setData("name", "framesLayoutL");
		
		framesLayoutCombo = new Combo(framesComposite, SWT.READ_ONLY);
		framesLayoutCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Item order is converted to and from FramesLayoutEnum by ordinal in edit, so it must
		// follow that enum's order. Index 0 is also the layout that updateControlStates requires
		// for block splitting and split detection.
		framesLayoutCombo.setItems(new String[] {"Down/Right", "Right/Down"});
		framesLayoutCombo.setData("name", "framesLayoutC");
		
		// Spans the two columns to the right of framesGroup, as does the reflowness check box
		// below it.
		reflowFramesButton = new Button(framesComposite, SWT.CHECK);
		final GridData gd_reflowFramesButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		reflowFramesButton.setLayoutData(gd_reflowFramesButton);
		reflowFramesButton.setText("Reflow frames");
		reflowFramesButton.setData("name", "reflowFramesB");
		
		detectCustomPagesFramesReflownessButton = new Button(framesComposite, SWT.CHECK);
		final GridData gd_detectCustomPagesFramesReflownessButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		detectCustomPagesFramesReflownessButton.setLayoutData(gd_detectCustomPagesFramesReflownessButton);
		detectCustomPagesFramesReflownessButton.setText("Detect custom pages frames reflowness");
		detectCustomPagesFramesReflownessButton.setData("name", "detectCustomPagesFramesReflownessB");
		
		currentPageButton = new Button(container, SWT.RADIO);
		currentPageButton.setText("Current page");
		currentPageButton.setData("name", "currentPageB");
		
		// Spacers in column two for the Current, Odd and Even rows, since column three is already
		// taken by the four-row frames composite.
		new Label(container, SWT.NONE);

		oddPagesButton = new Button(container, SWT.RADIO);
		oddPagesButton.setLayoutData(new GridData());
		oddPagesButton.setText("Odd pages");
		oddPagesButton.setData("name", "oddPagesB");
		
		new Label(container, SWT.NONE);

		evenPagesButton = new Button(container, SWT.RADIO);
		evenPagesButton.setLayoutData(new GridData());
		evenPagesButton.setText("Even pages");
		evenPagesButton.setData("name", "evenPagesB");
		
		new Label(container, SWT.NONE);

		// The Custom radio and the ignore check box fill columns one and two, and the margins
		// composite created next takes column three for three rows.
		customPagesButton = new Button(container, SWT.RADIO);
		customPagesButton.setLayoutData(new GridData());
		customPagesButton.setText("Custom pages");
		customPagesButton.setData("name", "customPagesB");

		ignoreCustomPagesButton = new Button(container, SWT.CHECK);
		ignoreCustomPagesButton.setLayoutData(new GridData());
		ignoreCustomPagesButton.setText("Ignore custom pages");
		ignoreCustomPagesButton.setData("name", "ignoreCustomPagesB");
		
		marginsComposite = new Composite(container, SWT.NONE);
		final GridData gd_marginsComposite = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 3);
		marginsComposite.setLayoutData(gd_marginsComposite);
		final GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.verticalSpacing = 4;
		gridLayout_1.horizontalSpacing = 8;
		gridLayout_1.marginWidth = 0;
		gridLayout_1.marginHeight = 0;
		gridLayout_1.numColumns = 2;
		marginsComposite.setLayout(gridLayout_1);
		
		marginsGroup = new Group(marginsComposite, SWT.NONE);
		marginsGroup.setLayoutData(new GridData());
		marginsGroup.setText("Margings (inches)");
		marginsGroup.setData("name", "margingsG");
		// Four columns give two rows of label and spinner pairs: Left and Top, then Right and
		// Bottom.
		final GridLayout gl_marginsGroup = new GridLayout();
		gl_marginsGroup.numColumns = 4;
		marginsGroup.setLayout(gl_marginsGroup);
		
		leftMarginLabel = new Label(marginsGroup, SWT.NONE);
		leftMarginLabel.setText("Left");
		leftMarginLabel.setData("name", "leftMarginL");
		
		// Two digits mean the integer selection is hundredths of an inch. Under SWT's default
		// range of 0 to 100, a margin runs from 0.00 to 1.00 inch; for example, a selection of 25
		// shows 0.25.
		leftMarginSpinner = new Spinner(marginsGroup, SWT.BORDER);
		leftMarginSpinner.setDigits(2);
		
		topMarginLabel = new Label(marginsGroup, SWT.NONE);
		topMarginLabel.setText("Top");
		topMarginLabel.setData("name", "topMarginL");
		
		topMarginSpinner = new Spinner(marginsGroup, SWT.BORDER);
		topMarginSpinner.setDigits(2);
		
		rightMarginLabel = new Label(marginsGroup, SWT.NONE);
		rightMarginLabel.setText("Right");
		rightMarginLabel.setData("name", "rightMarginL");
		
		rightMarginSpinner = new Spinner(marginsGroup, SWT.BORDER);
		rightMarginSpinner.setDigits(2);

		bottomMarginLabel = new Label(marginsGroup, SWT.NONE);
		bottomMarginLabel.setText("Bottom");
		bottomMarginLabel.setData("name", "bottomMarginL");
		
		bottomMarginSpinner = new Spinner(marginsGroup, SWT.BORDER);
		bottomMarginSpinner.setDigits(2);
		
		gapsGroup = new Group(marginsComposite, SWT.NONE);
		final GridData gd_gapsGroup = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gapsGroup.setLayoutData(gd_gapsGroup);
		gapsGroup.setText("Gaps (inches)");
		gapsGroup.setData("name", "gapsG");
		final GridLayout gl_gapsGroup = new GridLayout();
		gl_gapsGroup.numColumns = 2;
		gapsGroup.setLayout(gl_gapsGroup);
		
		horzGapLabel = new Label(gapsGroup, SWT.NONE);
		horzGapLabel.setText("Horizontal");
		horzGapLabel.setData("name", "horzGapL");
		
		// Like the margins, the gap is held in hundredths of an inch. The minimum of -100 allows
		// gaps down to -1.00 inch.
		horzGapSpinner = new DecimalSpinner(gapsGroup, SWT.BORDER);
		horzGapSpinner.setDigits(2);
		horzGapSpinner.setMinimum(-100);
		
		vertGapLabel = new Label(gapsGroup, SWT.NONE);
		vertGapLabel.setLayoutData(new GridData());
		vertGapLabel.setText("Vertical");
		vertGapLabel.setData("name", "vertGapL");
		
		vertGapSpinner = new DecimalSpinner(gapsGroup, SWT.BORDER);
		vertGapSpinner.setDigits(2);
		vertGapSpinner.setMinimum(-100);
		
		// The Group radio sits in column one with the group combo beside it in column two. Because
		// the margins composite already spans column three for this row, the row fits exactly.
		groupPagesButton = new Button(container, SWT.RADIO);
		groupPagesButton.setData("name", "groupPagesB");
		groupPagesButton.setLayoutData(new GridData());
		groupPagesButton.setText("Group pages");
		
		pagesGroupCombo = new Combo(container, SWT.READ_ONLY);
		final GridData gd_pagesGroupCombo = new GridData(SWT.FILL, SWT.CENTER, true, false);
		pagesGroupCombo.setLayoutData(gd_pagesGroupCombo);
		// Items come from the project's groups. The selected text is bound to the pagesGroup
		// property, and updateControlStates disables OK while group mode has no group chosen.
		pagesGroupCombo.setItems(projectData.getGroups());
		
		onlyPagesRangeButton = new Button(container, SWT.CHECK);
		onlyPagesRangeButton.setData("name", "onlyPagesRangeB");
		onlyPagesRangeButton.setText("Only pages range");
		
		// The width hint of 128 gives the range field a fixed preferred width; it is filled only
		// when the pages-range option applies.
		pagesRangeText = new Text(container, SWT.BORDER);
		final GridData gd_pagesRangeText = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_pagesRangeText.widthHint = 128;
		pagesRangeText.setLayoutData(gd_pagesRangeText);

		// Spans two columns so the block and split composite created next can occupy column three
		// for this row and the next two.
		detectFramesAreasButton = new Button(container, SWT.CHECK);
		final GridData gd_detectFramesAreas = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		detectFramesAreasButton.setLayoutData(gd_detectFramesAreas);
		detectFramesAreasButton.setText("Detect frames areas");
		detectFramesAreasButton.setData("name", "detectFramesAreasB");
		
		Composite composite_3 = new Composite(container, SWT.NONE);
		// Spans three rows, sitting beside the Detect frames areas, Aggregate and Skip empty rows.
		// Each of its rows is a check box, a label, a spinner and a unit label.
		composite_3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 3));
		GridLayout gl_composite_3 = new GridLayout();
		gl_composite_3.numColumns = 4;
		gl_composite_3.verticalSpacing = 4;
		gl_composite_3.marginWidth = 0;
		gl_composite_3.marginHeight = 0;
		gl_composite_3.horizontalSpacing = 4;
		composite_3.setLayout(gl_composite_3);
		
		detectCustomPagesFramesBlocksButton = new Button(composite_3, SWT.CHECK);
		detectCustomPagesFramesBlocksButton.setText("Detect customs pages frames blocks");
		detectCustomPagesFramesBlocksButton.setData("name", "detectCustomPagesFramesBlocksB");
		
		Label customPagesFramesBlocksRoughingL = new Label(composite_3, SWT.NONE);
		GridData gd_customPagesFramesBlocksRoughingL = new GridData();
		gd_customPagesFramesBlocksRoughingL.horizontalIndent = 4;
		customPagesFramesBlocksRoughingL.setLayoutData(gd_customPagesFramesBlocksRoughingL);
		customPagesFramesBlocksRoughingL.setText("Roughing");
		customPagesFramesBlocksRoughingL.setData("name", "customPagesFramesBlocksRoughingL");
		
		customPagesFramesBlocksRoughingSpinner = new Spinner(composite_3, SWT.BORDER);
		// The maximum is set before the minimum: setting a minimum of 4 is accepted because it is
		// below the new maximum. With two digits the roughing ranges from 0.04 to 0.20 inch.
		customPagesFramesBlocksRoughingSpinner.setMaximum(20);
		customPagesFramesBlocksRoughingSpinner.setMinimum(4);
		customPagesFramesBlocksRoughingSpinner.setDigits(2);
		
		// The same local variable is reused for the second inches label, since neither label is
		// referred to again.
		Label inchesL;
		inchesL = new Label(composite_3, SWT.NONE);
		inchesL.setText("inches");
		inchesL.setData("name", "inchesL");

		splitVerticallyCustomPagesFramesBlocksButton = new Button(composite_3, SWT.CHECK);
		splitVerticallyCustomPagesFramesBlocksButton.setText("Split vertically detected frames blocks");
		splitVerticallyCustomPagesFramesBlocksButton.setData("name", "splitVerticallyCustomPagesFramesBlocksB");
		
		Label customPagesFramesBlocksMaxFrameHeightL = new Label(composite_3, SWT.NONE);
		GridData gd_customPagesFramesBlocksMaxFrameHeightL = new GridData();
		gd_customPagesFramesBlocksMaxFrameHeightL.horizontalIndent = 4;
		customPagesFramesBlocksMaxFrameHeightL.setLayoutData(gd_customPagesFramesBlocksMaxFrameHeightL);
		customPagesFramesBlocksMaxFrameHeightL.setText("Max frame height");
		customPagesFramesBlocksMaxFrameHeightL.setData("name", "customPagesFramesBlocksMaxFrameHeightL");
		
		customPagesFramesBlocksMaxFrameHeightSpinner = new Spinner(composite_3, SWT.BORDER);
		// One digit means tenths of an inch. With the minimum of 10 and SWT's default maximum of
		// 100, the height ranges from 1.0 to 10.0 inches.
		customPagesFramesBlocksMaxFrameHeightSpinner.setMinimum(10);
		customPagesFramesBlocksMaxFrameHeightSpinner.setDigits(1);

		inchesL = new Label(composite_3, SWT.NONE);
		inchesL.setText("inches");
		inchesL.setData("name", "inchesL");

		detectCustomPagesFramesSplitsButton = new Button(composite_3, SWT.CHECK);
		final GridData gd_detectCustomPagesFramesSplitsButton = new GridData(SWT.LEFT, SWT.CENTER, true, false);
		detectCustomPagesFramesSplitsButton.setLayoutData(gd_detectCustomPagesFramesSplitsButton);
		detectCustomPagesFramesSplitsButton.setText("Detect custom pages frames splits");
		detectCustomPagesFramesSplitsButton.setData("name", "detectCustomPagesFramesSplitsB");
		
		Label customPagesFramesSplitsMaxDeviationL = new Label(composite_3, SWT.NONE);
		customPagesFramesSplitsMaxDeviationL.setText("Max deviation");
		GridData gd_customPagesFramesSplitsMaxDeviationL = new GridData();
		gd_customPagesFramesSplitsMaxDeviationL.horizontalIndent = 4;
		customPagesFramesSplitsMaxDeviationL.setLayoutData(gd_customPagesFramesSplitsMaxDeviationL);
		customPagesFramesSplitsMaxDeviationL.setData("name", "customPagesFramesSplitsMaxDeviationL");
		
		customPagesFramesSplitsMaxDeviationSpinner = new Spinner(composite_3, SWT.BORDER);
		// One digit makes the range 1.0 to 33.3 percent. In edit the stored ratio is multiplied by
		// 1000, so 0.05 becomes 50, which the spinner shows as 5.0 percent.
		customPagesFramesSplitsMaxDeviationSpinner.setMinimum(10);
		customPagesFramesSplitsMaxDeviationSpinner.setMaximum(333);
		GridData gd_customPagesFramesSplitsMaxDeviationSpinner = new GridData();
		customPagesFramesSplitsMaxDeviationSpinner.setLayoutData(gd_customPagesFramesSplitsMaxDeviationSpinner);
		customPagesFramesSplitsMaxDeviationSpinner.setDigits(1);

		Label percentL = new Label(composite_3, SWT.NONE);
		percentL.setText("%");
		percentL.setData("name", "percentL");
		
		aggregateCustomPagesFramesAreaButton = new Button(container, SWT.CHECK);
		final GridData gd_aggregateCustomPagesFramesAreaButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		aggregateCustomPagesFramesAreaButton.setLayoutData(gd_aggregateCustomPagesFramesAreaButton);
		aggregateCustomPagesFramesAreaButton.setText("Aggregate custom pages frames area");
		aggregateCustomPagesFramesAreaButton.setData("name", "aggregateCustomPagesFramesAreaB");

		skipEmptyPagesButton = new Button(container, SWT.CHECK);
		final GridData gd_skipEmptyPagesButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		skipEmptyPagesButton.setLayoutData(gd_skipEmptyPagesButton);
		skipEmptyPagesButton.setText("Skip empty pages");
		skipEmptyPagesButton.setData("name", "skipEmptyPagesB");
		
		// Spans two columns, leaving column three of this row for the scan resolution composite
		// below.
		ignoreSkippedPagesButton = new Button(container, SWT.CHECK);
		final GridData gd_ignoreSkippedPagesButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		ignoreSkippedPagesButton.setLayoutData(gd_ignoreSkippedPagesButton);
		ignoreSkippedPagesButton.setText("Ignore skipped pages");
		ignoreSkippedPagesButton.setData("name", "ignoreSkippedPagesB");
		
		scanResolutionComposite = new Composite(container, SWT.NONE);
		final GridData gd_scanResolutionComposite = new GridData();
		scanResolutionComposite.setLayoutData(gd_scanResolutionComposite);
		final GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.verticalSpacing = 4;
		gridLayout_2.horizontalSpacing = 4;
		gridLayout_2.marginWidth = 0;
		gridLayout_2.marginHeight = 0;
		gridLayout_2.numColumns = 3;
		scanResolutionComposite.setLayout(gridLayout_2);

		scanResolutionLabel = new Label(scanResolutionComposite, SWT.NONE);
		scanResolutionLabel.setData("name", "scanResolutionL");
		scanResolutionLabel.setText("Scan resolution");
		
		scanResolutionSpinner = new Spinner(scanResolutionComposite, SWT.BORDER);
		scanResolutionSpinner.setLayoutData(new GridData());
		// The minimum of 50 is accepted before the maximum is raised only because 50 is below
		// SWT's default maximum of 100. The final range is 50 to 1000 dpi.
		scanResolutionSpinner.setMinimum(50);
		scanResolutionSpinner.setMaximum(1000);
		
		dpiLabel = new Label(scanResolutionComposite, SWT.NONE);
		dpiLabel.setText("dpi");
		dpiLabel.setData("name", "dpiL");

		return container;
	}

	/**
	 * Binding happens here because JFace creates the button bar after the dialog area, so every
	 * bound widget already exists. The realm that edit installs as default is picked up by the
	 * binding context and the bean observables.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// The OK button is stored so updateControlStates can enable or disable it.
		okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

		AutoFramesDlg dialog = this;
		
		// <Databinding>
		DataBindingContext dbc = new DataBindingContext();

		// Each bindValue call with null strategies is two-way and first copies the bean value into
		// the widget. As a result, the dialog opens showing the values edit put into settings.
		ISWTObservableValue target = SWTObservables.observeSelection(allPagesButton);
		IObservableValue model = BeansObservables.observeValue(dialog.settings, "allPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(currentPageButton);
		model = BeansObservables.observeValue(dialog.settings, "currentPage");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(oddPagesButton);
		model = BeansObservables.observeValue(dialog.settings, "oddPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(evenPagesButton);
		model = BeansObservables.observeValue(dialog.settings, "evenPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(customPagesButton);
		model = BeansObservables.observeValue(dialog.settings, "customPages");
		dbc.bindValue(target, model, null, null);

		// Binds the selected group name, which is text rather than an index, to pagesGroup.
		target = SWTObservables.observeSelection(pagesGroupCombo);
		model = BeansObservables.observeValue(dialog.settings, "pagesGroup");
		dbc.bindValue(target, model, null, null);

		// Observing SWT.Modify updates pagesRange on every keystroke, so range validation in
		// updateControlStates can follow the text as it is typed.
		target = SWTObservables.observeText(pagesRangeText, SWT.Modify);
		model = BeansObservables.observeValue(dialog.settings, "pagesRange");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(leftMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "leftMargin");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(topMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "topMargin");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(rightMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "rightMargin");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(bottomMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "bottomMargin");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(horzGapSpinner);
		model = BeansObservables.observeValue(dialog.settings, "horzGap");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(vertGapSpinner);
		model = BeansObservables.observeValue(dialog.settings, "vertGap");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(horzFramesSpinner);
		model = BeansObservables.observeValue(dialog.settings, "horzFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(vertFramesSpinner);
		model = BeansObservables.observeValue(dialog.settings, "vertFrames");
		dbc.bindValue(target, model, null, null);

		// Binds the combo's enabled state to groupPages, so the combo is usable only while the
		// Group radio is selected.
		target = SWTObservables.observeEnabled(pagesGroupCombo);
		model = BeansObservables.observeValue(dialog.settings, "groupPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(ignoreSkippedPagesButton);
		model = BeansObservables.observeValue(dialog.settings, "ignoreSkippedPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(skipEmptyPagesButton);
		model = BeansObservables.observeValue(dialog.settings, "skipEmptyPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(ignoreCustomPagesButton);
		model = BeansObservables.observeValue(dialog.settings, "ignoreCustomPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(scanResolutionSpinner);
		model = BeansObservables.observeValue(dialog.settings, "scanResolution");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(definePageFramesButton);
		model = BeansObservables.observeValue(dialog.settings, "definePageFrames");
		dbc.bindValue(target, model, null, null);

		// The margin spinners, the layout combo and the reflow check box have their enabled state
		// bound to definePageFrames here, and updateControlStates does not touch them. The gap and
		// frame-count spinners, by contrast, are enabled only by updateControlStates.
		target = SWTObservables.observeEnabled(bottomMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "definePageFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(detectFramesAreasButton);
		model = BeansObservables.observeValue(dialog.settings, "detectFramesAreas");
		dbc.bindValue(target, model, null, null);

		// Binds the combo's index rather than its text, which is what lets edit convert
		// framesLayoutIndex by enum ordinal.
		target = SWTObservables.observeSingleSelectionIndex(framesLayoutCombo);
		model = BeansObservables.observeValue(dialog.settings, "framesLayoutIndex");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeEnabled(framesLayoutCombo);
		model = BeansObservables.observeValue(dialog.settings, "definePageFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(groupPagesButton);
		model = BeansObservables.observeValue(dialog.settings, "groupPages");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(aggregateCustomPagesFramesAreaButton);
		model = BeansObservables.observeValue(dialog.settings, "aggregateCustomPagesFramesArea");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(detectCustomPagesFramesSplitsButton);
		model = BeansObservables.observeValue(dialog.settings, "detectCustomPagesFramesSplits");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(customPagesFramesSplitsMaxDeviationSpinner);
		model = BeansObservables.observeValue(dialog.settings, "customPagesFramesSplitsMaxDeviation");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(detectCustomPagesFramesBlocksButton);
		model = BeansObservables.observeValue(dialog.settings, "detectCustomPagesFramesBlocks");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(splitVerticallyCustomPagesFramesBlocksButton);
		model = BeansObservables.observeValue(dialog.settings, "splitVerticallyCustomPagesFramesBlocks");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(customPagesFramesBlocksMaxFrameHeightSpinner);
		model = BeansObservables.observeValue(dialog.settings, "customPagesFramesBlocksMaxFrameHeight");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeEnabled(leftMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "definePageFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeEnabled(topMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "definePageFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeEnabled(rightMarginSpinner);
		model = BeansObservables.observeValue(dialog.settings, "definePageFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(customPagesFramesBlocksRoughingSpinner);
		model = BeansObservables.observeValue(dialog.settings, "customPagesFramesBlocksRoughing");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeEnabled(reflowFramesButton);
		model = BeansObservables.observeValue(dialog.settings, "definePageFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(reflowFramesButton);
		model = BeansObservables.observeValue(dialog.settings, "reflowFrames");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(detectCustomPagesFramesReflownessButton);
		model = BeansObservables.observeValue(dialog.settings, "detectCustomPagesFramesReflowness");
		dbc.bindValue(target, model, null, null);

		target = SWTObservables.observeSelection(onlyPagesRangeButton);
		model = BeansObservables.observeValue(dialog.settings, "onlyPagesRange");
		dbc.bindValue(target, model, null, null);

		// </Databinding>
	}

	/**
	 * Returns a fixed size in pixels instead of the size computed from the layout.
	 */
	protected Point getInitialSize() {
		return new Point(646, 368);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Auto Frames");
		// The icon is loaded relative to this class from the img folder on the class path.
		newShell.setImage(ResourceCache.getImage(AutoFramesDlg.class, "img/PDFCropper.ico"));
	}

	// Enables the controls that apply to the current settings and validates the input.
	final void updateControlStates() {
		// Rules are read only from settings and currentPageCustom, so the result depends solely on
		// bean state. Current-page mode turns off the range and skipped-pages options because they
		// concern a set of pages.
		boolean currentPage = settings.isCurrentPage();
		// Ignore custom pages is disabled when the set is Custom, and also when the current page
		// alone is targeted and that page is custom.
		ignoreCustomPagesButton.setEnabled((!currentPage || !currentPageCustom) && !settings.isCustomPages());
		onlyPagesRangeButton.setEnabled(!currentPage);

		// A range only applies when the range box is checked and current-page mode is off.
		boolean onlyPagesRange = !currentPage && settings.isOnlyPagesRange();

		ignoreSkippedPagesButton.setEnabled(!currentPage);
		// Aggregation applies when the Custom set is chosen or when custom pages are not being
		// ignored.
		aggregateCustomPagesFramesAreaButton.setEnabled(settings.isCustomPages() || !settings.isIgnoreCustomPages());

		// In group mode, OK stays disabled while no group name is chosen.
		boolean enableOk = !(settings.isGroupPages() && Utils.isEmpty(settings.getPagesGroup()));

		pagesRangeText.setEnabled(onlyPagesRange);

		// The range is valid by default when it does not apply. When it does apply, the assignment
		// inside the condition first requires the text to be non-empty and then requires it to
		// parse. For example, "" fails the emptiness check, and text that makes parsePagesSRange
		// throw sets the flag to false.
		boolean _panesValid = !onlyPagesRange;
		String pagesRange;
		if (!_panesValid && (_panesValid = !Utils.isEmpty(pagesRange = settings.getPagesRange())))
			try {
				projectData.parsePagesSRange(pagesRange);
			} catch (Exception e) {
				_panesValid = false;
			}
		
		// The second argument is the validity flag; it is true whenever the range does not apply.
		markInvalid(pagesRangeText, _panesValid);

		// At least one of the three methods (skip empty pages, define page frames, detect frames
		// areas) must be checked. All three check boxes receive the same flag, so each is marked
		// when none is checked.
		boolean _methodSelected = settings.isSkipEmptyPages() || settings.isDefinePageFrames() || settings.isDetectFramesAreas();

		markInvalid(skipEmptyPagesButton, _methodSelected);
		markInvalid(definePageFramesButton, _methodSelected);
		markInvalid(detectFramesAreasButton, _methodSelected);

		boolean definePageFrames = settings.isDefinePageFrames();
		// True when frames are defined and the target is custom: the current page when in
		// current-page mode, otherwise the Custom page set.
		boolean multiFramesPerPage = definePageFrames && (currentPage ? currentPageCustom : settings.isCustomPages());
		// Splitting detected blocks vertically and split detection additionally need the first
		// layout (index 0, Down/Right), more than one vertical frame, and no reflow, as in
		// AutoFramesJob; block detection itself runs without them.
		boolean _canDetectFramesBlocks = multiFramesPerPage && settings.getFramesLayoutIndex() == 0 && settings.getVertFrames() > 1 && !settings.isReflowFrames();
		// Block detection needs only the custom-frames case and its own check box. When it is
		// active, the frame counts and gaps are disabled below.
		boolean _detectedFramesBlocks = multiFramesPerPage && settings.isDetectCustomPagesFramesBlocks();
		
		horzFramesSpinner.setEnabled(!_detectedFramesBlocks);
		vertFramesSpinner.setEnabled(!_detectedFramesBlocks);
		// The conditional operator binds more loosely than ||. Outside current-page mode the
		// condition therefore reads custom set OR custom pages not ignored.
		detectCustomPagesFramesReflownessButton.setEnabled(definePageFrames && settings.isReflowFrames() && (currentPage ? currentPageCustom : settings.isCustomPages() || !settings.isIgnoreCustomPages()));
		
		// Split detection is active only when the layout conditions hold, block detection is off
		// and the splits box is checked. Example: custom set, layout index 0, two vertical frames,
		// no reflow, splits checked gives true.
		boolean _framesArmed = _canDetectFramesBlocks && !_detectedFramesBlocks && settings.isDetectCustomPagesFramesSplits();

		horzGapSpinner.setEnabled(!(definePageFrames && settings.isReflowFrames()) && !_detectedFramesBlocks);
		// The vertical gap is also disabled while split detection is active. In the example above,
		// the horizontal gap stays enabled and the vertical gap is disabled.
		vertGapSpinner.setEnabled(!(definePageFrames && settings.isReflowFrames()) && !_detectedFramesBlocks && !_framesArmed);
		detectCustomPagesFramesBlocksButton.setEnabled(multiFramesPerPage);
		customPagesFramesBlocksRoughingSpinner.setEnabled(_detectedFramesBlocks);
		// Vertical splitting of blocks needs both block detection and the layout conditions, and
		// the max height then also needs the split box checked.
		splitVerticallyCustomPagesFramesBlocksButton.setEnabled(_detectedFramesBlocks && _canDetectFramesBlocks);
		customPagesFramesBlocksMaxFrameHeightSpinner.setEnabled(_detectedFramesBlocks && _canDetectFramesBlocks && settings.isSplitVerticallyCustomPagesFramesBlocks());
		detectCustomPagesFramesSplitsButton.setEnabled(_canDetectFramesBlocks && !_detectedFramesBlocks);
		// The deviation spinner serves two features: vertical splitting of detected blocks and
		// split detection. It is enabled when either one is active.
		customPagesFramesSplitsMaxDeviationSpinner.setEnabled((_detectedFramesBlocks && _canDetectFramesBlocks && settings.isSplitVerticallyCustomPagesFramesBlocks()) || (_framesArmed));
		// OK requires a chosen group in group mode, a valid range and at least one method.
		okButton.setEnabled(enableOk && _panesValid && _methodSelected);
	}
	
	/**
	 * Returns a new AutoFramesData when the user presses OK, or null otherwise. The project's
	 * stored data is read but never changed here.
	 */
	public static ProjectData.AutoFramesData edit(Shell parentShell, ProjectData projectData, int currentPageNumber) {

		// Throws IllegalArgumentException for a null shell or project, or for a page number
		// outside 1 to getPagesCount().
		if (!(parentShell != null && projectData != null && (currentPageNumber >= 1 && currentPageNumber <= projectData.getPagesCount())))
			throw new IllegalArgumentException();

		AutoFramesDlg afDlg = new AutoFramesDlg(parentShell);
		ProjectData.AutoFramesData afData = projectData.getAutoFramesData();

		if (afData == null)
			throw new IllegalArgumentException();

		// Properties that match by name are copied in bulk. The page-set enum, the layout enum and
		// the scaled values are then set explicitly, since they differ in form between the two
		// beans.
		PageOptions afs = ObjectFactory.create(PageOptions.class);
		BeanSupport.copyProperties(afData, afs);

		// Exactly one of the six flags ends up true for any non-null enum value, which matches the
		// radio group in the dialog.
		ProjectData.AutoFramesData.PagesSetEnum _pagesSet = afData.getPagesSet();
		afs.setAllPages(_pagesSet == ProjectData.AutoFramesData.PagesSetEnum.ALL);
		afs.setCurrentPage(_pagesSet == ProjectData.AutoFramesData.PagesSetEnum.CURRENT);
		afs.setOddPages(_pagesSet == ProjectData.AutoFramesData.PagesSetEnum.ODD);
		afs.setEvenPages(_pagesSet == ProjectData.AutoFramesData.PagesSetEnum.EVEN);
		afs.setCustomPages(_pagesSet == ProjectData.AutoFramesData.PagesSetEnum.CUSTOM);
		afs.setGroupPages(_pagesSet == ProjectData.AutoFramesData.PagesSetEnum.GROUP);

		// The layout is stored as an ordinal so it can be bound to the combo's selection index.
		afs.setFramesLayoutIndex(afData.getFramesLayout().ordinal());
		// Values in inches become hundredths to match the spinners' two digits; for example, a 0.5
		// inch margin becomes 50.
		afs.setLeftMargin(afData.getLeftMargin() * 100);
		afs.setTopMargin(afData.getTopMargin() * 100);
		afs.setRightMargin(afData.getRightMargin() * 100);
		afs.setBottomMargin(afData.getBottomMargin() * 100);
		afs.setHorzGap(afData.getHorzGap() * 100);
		afs.setVertGap(afData.getVertGap() * 100);
		afs.setCustomPagesFramesBlocksRoughing(afData.getCustomPagesFramesBlocksRoughing() * 100);
		// Max frame height is scaled by 10 for its one-digit spinner, and max deviation by 1000 so
		// that one digit shows percent; a deviation of 0.1 becomes 100, shown as 10.0.
		afs.setCustomPagesFramesBlocksMaxFrameHeight(afData.getCustomPagesFramesBlocksMaxFrameHeight() * 10);
		afs.setCustomPagesFramesSplitsMaxDeviation(afData.getCustomPagesFramesSplitsMaxDeviation() * 1000);

		// These three fields must be set before the dialog is created, since createDialogArea,
		// create and updateControlStates read them.
		afDlg.settings = afs;
		afDlg.projectData = projectData;
		afDlg.currentPageCustom = projectData.isCustomPage(currentPageNumber); 

		// The display's realm is installed as the default while the opener runs, because the
		// bindings created in createButtonsForButtonBar use the default realm.
		Realm realm = SWTObservables.getRealm(parentShell.getDisplay());
		Realm.runWithDefault(realm, new AutoFramesOpener(afDlg));
		
		// The return code is read right after the opener returns, so it reflects the user's choice
		// only if the dialog has closed by then.
		if (afDlg.getReturnCode() == IDialogConstants.OK_ID) {
			afs = afDlg.settings;
			afData = new ProjectData.AutoFramesData();
			// A fresh data object is filled from the edited bean. Fields not copied here keep
			// whatever a new AutoFramesData holds by default.
			BeanSupport.copyProperties(afs, afData);
			
			ProjectData.AutoFramesData.PagesSetEnum pagesSet;
			// The flags are tested in a fixed order, and GROUP is the fallback when none of the
			// first five is set.
			if (afs.isAllPages())
				pagesSet = ProjectData.AutoFramesData.PagesSetEnum.ALL;
			else if (afs.isCurrentPage())
				pagesSet = ProjectData.AutoFramesData.PagesSetEnum.CURRENT;
			else if (afs.isOddPages())
				pagesSet = ProjectData.AutoFramesData.PagesSetEnum.ODD;
			else if (afs.isEvenPages())
				pagesSet = ProjectData.AutoFramesData.PagesSetEnum.EVEN;
			else if (afs.isCustomPages())
				pagesSet = ProjectData.AutoFramesData.PagesSetEnum.CUSTOM;
			else
				pagesSet = ProjectData.AutoFramesData.PagesSetEnum.GROUP;
			afData.setPagesSet(pagesSet);
			
			// The index must be a valid FramesLayoutEnum ordinal, which holds as long as the combo
			// items stay in enum order.
			afData.setFramesLayout(ProjectData.AutoFramesData.FramesLayoutEnum.values()[afs.getFramesLayoutIndex()]);
			// The divisions undo the scaling done before the dialog opened; for example, 50
			// becomes 0.5 inch and a deviation of 100 becomes 0.1.
			afData.setLeftMargin(afs.getLeftMargin() / 100);
			afData.setTopMargin(afs.getTopMargin() / 100);
			afData.setRightMargin(afs.getRightMargin() / 100);
			afData.setBottomMargin(afs.getBottomMargin() / 100);
			afData.setHorzGap(afs.getHorzGap() / 100);
			afData.setVertGap(afs.getVertGap() / 100);
			afData.setCustomPagesFramesBlocksRoughing(afs.getCustomPagesFramesBlocksRoughing() / 100);
			afData.setCustomPagesFramesBlocksMaxFrameHeight(afs.getCustomPagesFramesBlocksMaxFrameHeight() / 10);
			afData.setCustomPagesFramesSplitsMaxDeviation(afs.getCustomPagesFramesSplitsMaxDeviation() / 1000);

			return afData;
		}
		
		// Cancel, or closing the dialog any other way, returns null so the caller can keep its
		// existing settings.
		return null;
	}
}
