/*
 * Edits crop settings either by picking a preset from a combo or by entering a custom page size,
 * margins, rotation and resolution. showDialog copies the input into a CropPresets bean, scaling
 * inches by 100 and dpi by 10 to suit the fixed-point spinners. It marks the bean predefined or
 * custom depending on whether the input equals a preset. createDialogArea builds the widgets and
 * createButtonsForButtonBar binds each one two-way to that bean, so settingsModel must be assigned
 * before the dialog is created. On OK the bean is turned back into a CropSettingsData; otherwise
 * the result is null.
 */
package com.velrelin.pdfcropper;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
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

import com.velrelin.pdfcropper.SettingsData.CropSettingsData;
import com.symerex.ResourceCache;

public class CropSettingsDlg extends BaseDialog {

	private Group pageSizeGroup;
	
	/**
	 * Hold inches times 100 as integers; with two decimal digits and the range 100..1000 they show
	 * 1.00 to 10.00 inches.
	 */
	private Spinner heightSpinner;
	private Spinner widthSpinner;

	/**
	 * Both radio buttons share the top composite, so SWT keeps at most one of them selected; their
	 * selections are bound to the predefined and custom bean properties.
	 */
	private Button customButton;
	private Button predefinedButton;
	private Combo predefinedCombo;
	private Combo rotatingCombo;
	
	private Composite optionsComposite;
	
	/**
	 * Set up in createDialogArea and bound in createButtonsForButtonBar; null until the dialog
	 * area has been built.
	 */
	private Spinner resolutionSpinner;
	private Spinner marginsSpinner;
	
	private Label marginsLabel;
	private Label dpiLabel;
	
	/**
	 * Private so instances come only from showDialog, which assigns settingsModel before anything
	 * binds to it.
	 */
	private CropSettingsDlg(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Lays the parent's area out as two columns, with each radio button on the left and its
		// controls on the right.
		Composite composite = (Composite)super.createDialogArea(parent);
		GridLayout gridLayout;
		GridData gridData;
		
		gridData = new GridData();
		gridData.verticalIndent = 8;
		gridData.horizontalIndent = 4;
		composite.setLayoutData(gridData);
		gridLayout = new GridLayout();
		gridLayout.marginWidth = 8;
		gridLayout.marginHeight = 8;
		gridLayout.verticalSpacing = 4;
		gridLayout.horizontalSpacing = 4;
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);
		
		predefinedButton = new Button(composite, SWT.RADIO);
		predefinedButton.setData("name", "predefinedB");
		predefinedButton.setText("Predefined");
		
		// Items are added in presets order, so a combo index is also an index into
		// CropPresets.presets; showDialog relies on this both when setting the index and when
		// reading the chosen preset.
		predefinedCombo = new Combo(composite, SWT.READ_ONLY);
		for (CropSettingsData data: CropPresets.presets) {
			predefinedCombo.add(data.toString());
		}
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		predefinedCombo.setLayoutData(gridData);
		
		customButton = new Button(composite, SWT.RADIO);
		customButton.setData("name", "customB");
		// Top-aligned so the Custom label stays level with the first row of the taller options
		// block beside it.
		gridData = new GridData(SWT.LEFT, SWT.TOP, false, false);
		customButton.setLayoutData(gridData);
		customButton.setText("Custom");
		
		// Right-hand cell for the custom options, split into the page size group and a
		// three-column block of margins, rotation and resolution.
		optionsComposite = new Composite(composite, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		optionsComposite.setLayoutData(gridData);
		gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 4;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 8;
		gridLayout.numColumns = 2;
		optionsComposite.setLayout(gridLayout);
		Composite innerComposite = new Composite(optionsComposite, SWT.NONE);
		gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 4;
		gridLayout.verticalSpacing = 4;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		innerComposite.setLayout(gridLayout);
		pageSizeGroup = new Group(innerComposite, SWT.NONE);
		gridData = new GridData();
		pageSizeGroup.setLayoutData(gridData);
		pageSizeGroup.setText("Page size (inches)");
		gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 4;
		gridLayout.horizontalSpacing = 4;
		gridLayout.numColumns = 2;
		pageSizeGroup.setLayout(gridLayout);
		pageSizeGroup.setData("name", "pageSizeG");
		Label widthLabel = new Label(pageSizeGroup, SWT.NONE);
		widthLabel.setData("name", "pageWidthL");
		widthLabel.setText("Width");
		widthSpinner = new Spinner(pageSizeGroup, SWT.BORDER);
		widthSpinner.setDigits(2);
		widthSpinner.setMaximum(1000);
		widthSpinner.setMinimum(100);
		Label heightLabel = new Label(pageSizeGroup, SWT.NONE);
		heightLabel.setData("name", "pageHeightL");
		heightLabel.setText("Height");
		heightSpinner = new Spinner(pageSizeGroup, SWT.BORDER);
		heightSpinner.setDigits(2);
		heightSpinner.setMaximum(1000);
		heightSpinner.setMinimum(100);
		Composite innerComposite2 = new Composite(optionsComposite, SWT.NONE);
		gridData = new GridData(SWT.RIGHT, SWT.CENTER, true, false);
		innerComposite2.setLayoutData(gridData);
		gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 4;
		gridLayout.horizontalSpacing = 4;
		gridLayout.numColumns = 3;
		innerComposite2.setLayout(gridLayout);
		// innerComposite2 has three columns, so the rows run Margins / spinner / inches, Rotating
		// / combo / empty cell, Resolution / spinner / dpi.
		marginsLabel = new Label(innerComposite2, SWT.NONE);
		marginsLabel.setText("Margins");
		marginsLabel.setData("name", "marginsL");
		// No range is set, so SWT's default of 0..100 applies, which with two digits allows 0.00
		// to 1.00 inches.
		marginsSpinner = new Spinner(innerComposite2, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		marginsSpinner.setLayoutData(gridData);
		marginsSpinner.setDigits(2);
		Label marginsLabel2 = new Label(innerComposite2, SWT.NONE);
		marginsLabel2.setText("inches");
		marginsLabel2.setData("name", "inchesL");
		Label rotatingLabel = new Label(innerComposite2, SWT.NONE);
		rotatingLabel.setData("name", "rotatingL");
		rotatingLabel.setText("Rotating");
		rotatingCombo = new Combo(innerComposite2, SWT.READ_ONLY);
		rotatingCombo.setFont(ResourceCache.getFont("Courier", 10, SWT.NORMAL));
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		rotatingCombo.setLayoutData(gridData);
		// Item order must match RotatingEnum's declaration order, because the selected index is
		// stored as rotatingIndex and showDialog converts it with ordinal() and values().
		rotatingCombo.setItems(new String[]{"-90°", "90°"});
		// Empty cell to finish the rotating row
		Label resolutionFirstCell = new Label(innerComposite2, SWT.NONE);
		Label resolutionLabel = new Label(innerComposite2, SWT.NONE);
		resolutionLabel.setData("name", "resolutionL");
		resolutionLabel.setText("Resolution");
		resolutionSpinner = new Spinner(innerComposite2, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		resolutionSpinner.setLayoutData(gridData);
		// One decimal digit and the range 500..10000 give 50.0 to 1000.0 dpi; an input of 300 dpi
		// arrives here as 3000.
		resolutionSpinner.setDigits(1);
		resolutionSpinner.setMaximum(10000);
		resolutionSpinner.setMinimum(500);
		dpiLabel = new Label(innerComposite2, SWT.NONE);
		dpiLabel.setText("dpi");
		dpiLabel.setData("name", "dpiL");
		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the default button, so pressing Enter in the dialog triggers it.
		createButton(parent, IDialogConstants.OK_ID, "OK", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
		
        // Each bindValue with null strategies uses the default two-way policy: the bean's current
        // values are pushed into the widgets when the binding is made, and widget edits are
        // written back to the bean. The widgets created in createDialogArea must already exist at
        // this point.
        DataBindingContext m_bindingContext = new DataBindingContext();
        IObservableValue predefinedBselectionIsPredefinedObserveValue = SWTObservables.observeSelection(predefinedButton);
        IObservableValue settingsModelIsPredefinedObserveValue = BeansObservables.observeValue(settingsModel, "predefined");
        m_bindingContext.bindValue(predefinedBselectionIsPredefinedObserveValue, settingsModelIsPredefinedObserveValue, null, null);
        IObservableValue customBselectionIsCustomObserveValue = SWTObservables.observeSelection(customButton);
        IObservableValue settingsModelIsCustomObserveValue = BeansObservables.observeValue(settingsModel, "custom");
        m_bindingContext.bindValue(customBselectionIsCustomObserveValue, settingsModelIsCustomObserveValue, null, null);
        // Choosing a preset only changes the index in the bean; the preset object itself is looked
        // up after OK.
        IObservableValue predefinedComboSingleSelectionIndexObserveValue = SWTObservables.observeSingleSelectionIndex(predefinedCombo);
        IObservableValue settingsModelPredefinedCropSettingsDataIndexObserveValue = BeansObservables.observeValue(settingsModel, "predefinedCropSettingsDataIndex");
        m_bindingContext.bindValue(predefinedComboSingleSelectionIndexObserveValue, settingsModelPredefinedCropSettingsDataIndexObserveValue, null, null);
        IObservableValue pageWidthSpinnerSelectionObserveValue = SWTObservables.observeSelection(widthSpinner);
        IObservableValue settingsModelPageWidthObserveValue = BeansObservables.observeValue(settingsModel, "pageWidth");
        m_bindingContext.bindValue(pageWidthSpinnerSelectionObserveValue, settingsModelPageWidthObserveValue, null, null);
        // The preset combo's enablement follows the predefined flag, while every custom spinner
        // and the rotation combo follow the custom flag, so switching radio buttons disables the
        // other side; the labels are not bound and stay enabled.
        IObservableValue predefinedComboEnabledObserveValue = SWTObservables.observeEnabled(predefinedCombo);
        IObservableValue settingsModelIsPredefinedObserveValue_1 = BeansObservables.observeValue(settingsModel, "predefined");
        m_bindingContext.bindValue(predefinedComboEnabledObserveValue, settingsModelIsPredefinedObserveValue_1, null, null);
        IObservableValue pageWidthSpinnerEnabledObserveValue = SWTObservables.observeEnabled(widthSpinner);
        IObservableValue settingsModelIsCustomObserveValue_2 = BeansObservables.observeValue(settingsModel, "custom");
        m_bindingContext.bindValue(pageWidthSpinnerEnabledObserveValue, settingsModelIsCustomObserveValue_2, null, null);
        IObservableValue pageHeightSpinnerEnabledObserveValue = SWTObservables.observeEnabled(heightSpinner);
        IObservableValue settingsModelIsCustomObserveValue_3 = BeansObservables.observeValue(settingsModel, "custom");
        m_bindingContext.bindValue(pageHeightSpinnerEnabledObserveValue, settingsModelIsCustomObserveValue_3, null, null);
        IObservableValue rotatingComboEnabledObserveValue = SWTObservables.observeEnabled(rotatingCombo);
        IObservableValue settingsModelIsCustomObserveValue_1 = BeansObservables.observeValue(settingsModel, "custom");
        m_bindingContext.bindValue(rotatingComboEnabledObserveValue, settingsModelIsCustomObserveValue_1, null, null);
        IObservableValue rotatingComboSingleSelectionIndexObserveValue = SWTObservables.observeSingleSelectionIndex(rotatingCombo);
        IObservableValue settingsModelRotatingIndexObserveValue = BeansObservables.observeValue(settingsModel, "rotatingIndex");
        m_bindingContext.bindValue(rotatingComboSingleSelectionIndexObserveValue, settingsModelRotatingIndexObserveValue, null, null);
        IObservableValue pageHeightSpinnerSelectionObserveValue = SWTObservables.observeSelection(heightSpinner);
        IObservableValue settingsModelPageHeightObserveValue = BeansObservables.observeValue(settingsModel, "pageHeight");
        m_bindingContext.bindValue(pageHeightSpinnerSelectionObserveValue, settingsModelPageHeightObserveValue, null, null);
        IObservableValue resolutionSpinnerEnabledObserveValue = SWTObservables.observeEnabled(resolutionSpinner);
        IObservableValue settingsModelIsCustomObserveValue_1_1 = BeansObservables.observeValue(settingsModel, "custom");
        m_bindingContext.bindValue(resolutionSpinnerEnabledObserveValue, settingsModelIsCustomObserveValue_1_1, null, null);
        IObservableValue resolutionSpinnerSelectionObserveValue = SWTObservables.observeSelection(resolutionSpinner);
        IObservableValue settingsModelResolutionObserveValue = BeansObservables.observeValue(settingsModel, "resolution");
        m_bindingContext.bindValue(resolutionSpinnerSelectionObserveValue, settingsModelResolutionObserveValue, null, null);
        IObservableValue marginsSpinnerEnabledObserveValue = SWTObservables.observeEnabled(marginsSpinner);
        IObservableValue settingsModelIsCustomObserveValue_1_1_1 = BeansObservables.observeValue(settingsModel, "custom");
        m_bindingContext.bindValue(marginsSpinnerEnabledObserveValue, settingsModelIsCustomObserveValue_1_1_1, null, null);
        IObservableValue marginsSpinnerSelectionObserveValue = SWTObservables.observeSelection(marginsSpinner);
        IObservableValue settingsModelMarginsObserveValue = BeansObservables.observeValue(settingsModel, "margins");
        m_bindingContext.bindValue(marginsSpinnerSelectionObserveValue, settingsModelMarginsObserveValue, null, null);
		
	}


	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 401 by 202 pixels rather than one computed from the layout.
		return new Point(401, 202);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Crop Settings");
		newShell.setImage(ResourceCache.getImage(CropSettingsDlg.class, "img/PDFCropper.ico"));
	}

	/**
	 * Assigned by showDialog just before the dialog opens; the bindings read and write this same
	 * object, which showDialog reads after the dialog closes to build the result.
	 */
	private CropPresets settingsModel;
	
	/**
	 * Returns the chosen preset object, a new custom CropSettingsData, or null when the dialog did
	 * not end with OK; a null shell or null data throws IllegalArgumentException. The input object
	 * is only read, never changed.
	 */
	public static CropSettingsData showDialog(Shell parentShell, CropSettingsData data) {
		if (parentShell == null || data == null) {
			throw new IllegalArgumentException();
		}
		final CropSettingsDlg dlg = new CropSettingsDlg(parentShell);
		final CropSettingsData input = data;
		final CropPresets settingsModel;
		if (data == null) {
			throw new IllegalArgumentException();
		}
		// The bean starts from the input's properties; the fields set below put values into the
		// units and forms the widgets use.
		settingsModel = ObjectFactory.create(CropPresets.class);
		BeanSupport.copyProperties(input, settingsModel);
		
		// indexOf compares with equals, so input equal to a preset opens in predefined mode and
		// anything else opens in custom mode.
		int predefinedIndex = CropPresets.presets.indexOf(input);
		if (predefinedIndex != -1) {
			settingsModel.setPredefined(true);
		} else {
			settingsModel.setCustom(true);
		}
		// In custom mode the combo still starts at index 0, so it holds a valid entry if the user
		// switches to Predefined; for example, a non-preset input gives -1 above, custom true and
		// index 0.
		settingsModel.setPredefinedCropSettingsDataIndex((predefinedIndex != -1) ? predefinedIndex : 0);
		
		// Spinners hold fixed-point values: two digits for inches, one for dpi
		settingsModel.setPageWidth(input.getPageWidth() * 100.0);
		settingsModel.setPageHeight(input.getPageHeight() * 100.0);
		settingsModel.setMargins(input.getMargins() * 100.0);
		// The enum ordinal becomes the combo index, so ordinal 1 selects "90°".
		settingsModel.setRotatingIndex(input.getRotating().ordinal());
		settingsModel.setResolution(input.getResolution() * 10.0);

		dlg.settingsModel = settingsModel;
		// Data binding needs a default realm, so the opener runs under the realm of this display;
		// getReturnCode is read as soon as that call returns.
		Realm.runWithDefault(SWTObservables.getRealm(parentShell.getDisplay()), new CropSettingsOpener(dlg));
		if (dlg.getReturnCode() == Window.OK) {
			CropSettingsData output;
			if (settingsModel.isPredefined()) {
				// Returns the list element itself rather than a copy, so the caller shares it with
				// CropPresets.presets.
				output = CropPresets.presets.get(settingsModel.getPredefinedCropSettingsDataIndex());
			} else {
				output = new CropSettingsData();
				BeanSupport.copyProperties(settingsModel, output);
				// Undoes the scaling applied on input: a width spinner value of 850 becomes 8.5
				// inches, and a resolution of 3000 becomes 300 dpi.
				output.setPageWidth(settingsModel.getPageWidth() / 100.0);
				output.setPageHeight(settingsModel.getPageHeight() / 100.0);
				output.setMargins(settingsModel.getMargins() / 100.0);
				// The read-only combo starts on the input's ordinal and offers no empty entry, so
				// the index stays within values().
				output.setRotating(CropSettingsData.RotatingEnum.values()[settingsModel.getRotatingIndex()]);
				output.setResolution(settingsModel.getResolution() / 10.0);
			}
			return output;
		} else {
			// Any close other than OK returns null, and the bean's edits are dropped.
			return null;
		}
	}

	
}
