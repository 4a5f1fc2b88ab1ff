/*
 * Edits one CropData in a modal crop-settings dialog. editCropData copies the data into a
 * CropperSettings bean and converts enums to combo indexes, the AWT font color to an SWT color and
 * the three spacing values to tenths; it then opens the dialog inside the SWT data binding realm.
 * createDialogArea builds the widgets, createButtonsForButtonBar adds OK and Cancel and binds
 * every text, checkbox, combo and spinner two ways to a bean property, and create attaches
 * property listeners and sets the first enabled states. updateControlStates works out, from the
 * bean and the path text, which options are enabled and whether OK may be pressed. When the dialog
 * ends with OK the bean is converted back into a new CropData; on any other return code null is
 * returned.
 */
package com.velrelin.pdfcropper;

import java.awt.Color;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import com.velrelin.pdfcropper.ProjectData.CropData;
import com.velrelin.pdfcropper.ProjectData.CropData.ExtraOutputEnum;
import com.velrelin.pdfcropper.ProjectData.CropData.FontFamilyEnum;
import com.velrelin.pdfcropper.ProjectData.CropData.FramesOrientationEnum;
import com.velrelin.pdfcropper.ProjectData.CropData.FramesScalingEnum;
import com.velrelin.pdfcropper.ProjectData.CropData.ImageThicknessEnum;
import com.velrelin.pdfcropper.ProjectData.CropData.TextEncodingEnum;
import com.symerex.ResourceCache;

/**
 * Crop dialog
 */
public class CropDlg extends BaseDialog {

    /**
     * Kept so that updateControlStates can enable OK only while the output path passes its check;
     * assigned in createButtonsForButtonBar, so it is null before the button bar exists.
     */
    private Button okButton;
    /**
     * Output path entry. updateControlStates reads its current text directly, not the bound
     * cropToPdfFilePath property, so the validity check sees the text exactly as typed.
     */
    private Text cropToPdfFilePathText;
    private Button browseButton;
    private Text titleText;
    private Text authorText;
    /**
     * Its enabled state is set in two places: bound to the openCroppedPdf property and set again
     * from isOpenCroppedPdf in updateControlStates. Both give the same value, so a change to one
     * rule must be mirrored in the other.
     */
    private Button createTemporaryPdfButton;
    private Button openCroppedPdfButton;
    private Button createImagesPdfButton;
    private Button outputExtraButton;
    private Button thickenImagesButton;
    private Button skipEmptyFramesButton;
    private Button reflowImagesButton;
    private Button sortReflowContentButton;
    private Button rotateReflowPagesButton;
    private Button splitReflowPagesParagraphsButton;
    private Button justifyReflowPagesButton;
    private Button splitOutputButton;
    private Button limitOutputButton;
    private Button embedFontsButton;
    private Button generateContentsTableButton;
    private Button addContentsTablePagesButton;
    private Button indentContentsTablePagesButton;
    private Button fontColorButton;
    private Combo textEncodingCombo;
    private Combo framesOrientationCombo;
    private Combo colorSchemeCombo;
    private Combo framesScalingCombo;
    private Combo extraOutputCombo;
    private Combo fontFamilyCombo;
    private Combo imageThicknessCombo;
    /**
     * Holds the magnifier in tenths because of setDigits(1); editCropData scales by 10 on the way
     * in and divides by 10 on the way out.
     */
    private Spinner reflowMagnifierSpinner;
    /**
     * Enabled only when updateControlStates finds both the temporary-pdf-only state and
     * limitOutput set.
     */
    private Spinner limitOutputPagesSpinner;
    private Spinner srcInterlinearSpacingSpinner;
    private Spinner trgInterlinearSpacingSpinner;
    private Spinner splitPagesSpinner;
    private Spinner contentsTablePagesFontSizeSpinner;
    /**
     * Serves two roles: it is the label passed to markInvalid when the path fails its check, and
     * its text supplies the save dialog title in create().
     */
    private Label cropToPdfFilePathLabel;
    private Label framesScalingLabel;
    private Label srcInterlinearSpacingLabel;
    /**
     * Its foreground is bound to the model's SWT font color, so the label itself shows the chosen
     * color; its text also gives the color dialog its title.
     */
    private Label fontColorLabel;
    private Label reflowMagnifierLabel;
    private Label limitPagesLabel;
    private Label pagesLabel;
    private Label contentsTablePagesFontFamilyLabel;
    private Label fontSizeLabel;
    private Label pointsLabel;
    private Label textEncodingLabel;
    private Label separatorAfterContentsTable;
    private Label separatorAfterTextEncoding;
    private Label separatorAfterEmbedFonts;
    private Label separatorAfterFramesScaling;

    /**
     * Three-column grid that holds every option row; each row is checkbox, label and control, and
     * the separators span all three columns.
     */
    private Composite optionsComposite;
    /**
     * Groups the split spinner with its "pages" label so that the pair fills one cell of the
     * options grid.
     */
    private Composite splitOutputComposite;
    private Composite limitOutputComposite;
    private Composite fontSizeComposite;

    /**
     * Created in create(), so both dialogs are null until the dialog has been created; they have
     * package access rather than private.
     */
    FileDialog fileDialog;
    ColorDialog colorDialog;


    // dialog model
    CropperSettings dialogModel;


    // construct dialog instance
    private CropDlg(Shell parentShell) {
        super(parentShell);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void create() {

        // The fields read below, such as cropToPdfFilePathLabel, fontColorLabel and okButton, are
        // assigned only in createDialogArea and createButtonsForButtonBar. super.create() must
        // therefore have built both the dialog area and the button bar before this point.
        super.create();

        // add listeners to model
        final ModelChangeListener modelChangeListener = new ModelChangeListener(this);
        dialogModel.addPropertyChangeListener("generateContentsTable", modelChangeListener);
        dialogModel.addPropertyChangeListener("addContentsTablePages", modelChangeListener);
        dialogModel.addPropertyChangeListener("textEncodingIndex", modelChangeListener);
        dialogModel.addPropertyChangeListener("createImagesPdf", modelChangeListener);
        dialogModel.addPropertyChangeListener("outputExtra", modelChangeListener);
        dialogModel.addPropertyChangeListener("colorSchemeIndex", modelChangeListener);
        dialogModel.addPropertyChangeListener("thickenImages", modelChangeListener);
        dialogModel.addPropertyChangeListener("openCroppedPdf", modelChangeListener);
        dialogModel.addPropertyChangeListener("createTemporaryPdf", modelChangeListener);
        dialogModel.addPropertyChangeListener("splitOutput", modelChangeListener);
        dialogModel.addPropertyChangeListener("limitOutput", modelChangeListener);

        // construct dialogs
        final Shell shell = getShell();

        // file dialog
        fileDialog = new FileDialog(shell, SWT.SAVE);
        fileDialog.setFilterExtensions(new String[] { "*.pdf" });
        // The title is derived from the path label's text through Utils.getTitleText, so renaming
        // the label also renames the dialog.
        fileDialog.setText(Utils.getTitleText(cropToPdfFilePathLabel.getText()));

        // color dialog
        colorDialog = new ColorDialog(shell);
        colorDialog.setText(Utils.getTitleText(fontColorLabel.getText()));

        // update control states
        updateControlStates();
    }


    @Override
    protected Control createDialogArea(Composite parent) {

        // The container is three columns wide: label, field, button. GridLayout fills cells left
        // to right and row by row, so the order in which the widgets below are created decides
        // where each one lands.
        final Composite container = (Composite) super.createDialogArea(parent);

        {

            GridLayout dialogCompositeLayout = new GridLayout();
            dialogCompositeLayout.marginHeight = 8;
            dialogCompositeLayout.marginWidth = 8;
            dialogCompositeLayout.verticalSpacing = 4;
            dialogCompositeLayout.horizontalSpacing = 4;
            // Three columns match the first row of label, path text and browse button; the title
            // and author texts span two columns to fill the same width.
            dialogCompositeLayout.numColumns = 3;
            container.setLayout(dialogCompositeLayout);
        }

        {
            cropToPdfFilePathLabel = new Label(container, SWT.NONE);
            cropToPdfFilePathLabel.setData("name", "cropToPdfFilePathL");
            cropToPdfFilePathLabel.setText("Crop to pdf");
        }

        {
            cropToPdfFilePathText = new Text(container, SWT.BORDER);
            // The path text has this modify listener in addition to its SWT.Modify binding set up
            // later, because the path is not a property watched in create().
            cropToPdfFilePathText.addModifyListener(new CropDlgModifyListener(this));
            GridData cropToPdfFilePathData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            cropToPdfFilePathText.setLayoutData(cropToPdfFilePathData);
        }

        {
            browseButton = new Button(container, SWT.NONE);
            // The "..." button next to the path; its listener receives this dialog, and the save
            // FileDialog it may use exists only after create().
            browseButton.addSelectionListener(new BrowseButtonListener(this));
            browseButton.setText("...");
        }

        {
            Label titleLabel = new Label(container, SWT.NONE);
            titleLabel.setData("name", "titleL");
            titleLabel.setText("Title");
        }

        {
            titleText = new Text(container, SWT.BORDER);
            // Spans two columns so the text reaches across the browse-button column and closes the
            // row.
            GridData titleData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
            titleText.setLayoutData(titleData);
        }

        {
            Label authorLabel = new Label(container, SWT.NONE);
            authorLabel.setData("name", "authorL");
            authorLabel.setText("Author");
        }

        {
            authorText = new Text(container, SWT.BORDER);
            GridData authorData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
            authorText.setLayoutData(authorData);
        }

        // ---------------------------------------------------------------------
        {
            // An empty label fills the first column, so the options composite that spans the next
            // two columns lines up under the text fields.
            new Label(container, SWT.NONE);
        }

        {
            optionsComposite = new Composite(container, SWT.NONE);
            // Spans the field and button columns of the outer grid and does not grab extra
            // horizontal space.
            GridData optionsGridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
            optionsComposite.setLayoutData(optionsGridData);

            GridLayout optionsCompositeLayout = new GridLayout();
            optionsCompositeLayout.verticalSpacing = 4;
            optionsCompositeLayout.horizontalSpacing = 4;
            optionsCompositeLayout.marginWidth = 0;
            optionsCompositeLayout.marginHeight = 0;
            // Rows in creation order: contents-table rows, separator, three reflow rows, justify
            // plus split paragraphs (span 2), separator, embed fonts row, separator, orientation
            // row, scaling row (placeholder first), separator, images row, extra-output and
            // thickening row, separator, and the two output rows. Adding or removing a single cell
            // shifts every later control one column.
            optionsCompositeLayout.numColumns = 3;
            optionsComposite.setLayout(optionsCompositeLayout);

            {
                generateContentsTableButton = new Button(optionsComposite, SWT.CHECK);
                generateContentsTableButton.setText("Generate table of contents");
                generateContentsTableButton.setData("name", "generateContentsTableB");
            }

            {
                contentsTablePagesFontFamilyLabel = new Label(optionsComposite, SWT.NONE);
                contentsTablePagesFontFamilyLabel.setText("Font name");
                contentsTablePagesFontFamilyLabel.setData("name", "contentsTablePagesFontFamilyL");
            }

            {
                fontFamilyCombo = new Combo(optionsComposite, SWT.READ_ONLY);
                // The combo index is stored as the model's font family index and converted with
                // FontFamilyEnum.values()[index], so this item order must match that enum's
                // declaration order.
                fontFamilyCombo.setItems(new String[] { "Times New Roman", "Courier", "Helvetica" });
                GridData fontFamilyComboData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                fontFamilyCombo.setLayoutData(fontFamilyComboData);
            }

            {
                addContentsTablePagesButton = new Button(optionsComposite, SWT.CHECK);
                addContentsTablePagesButton.setText("Add table of contents pages");
                addContentsTablePagesButton.setData("name", "addContentsTablePagesB");
            }

            {
                fontSizeLabel = new Label(optionsComposite, SWT.NONE);
                fontSizeLabel.setLayoutData(new GridData());
                fontSizeLabel.setText("Font size");
                fontSizeLabel.setData("name", "contentsTablePagesFontSizeL");
            }

            {
                // Puts the size spinner and its "points" label into one cell of the options grid
                // through a nested two-column layout.
                fontSizeComposite = new Composite(optionsComposite, SWT.NONE);

                GridLayout compositeLayout = new GridLayout();
                compositeLayout.marginHeight = 0;
                compositeLayout.marginWidth = 0;
                compositeLayout.verticalSpacing = 4;
                compositeLayout.horizontalSpacing = 4;
                compositeLayout.numColumns = 2;
                fontSizeComposite.setLayout(compositeLayout);
                {
                    contentsTablePagesFontSizeSpinner = new Spinner(fontSizeComposite, SWT.BORDER);
                    // Whole points from 8 to 36 with no decimal digits, so the selection is the
                    // font size itself.
                    contentsTablePagesFontSizeSpinner.setMaximum(36);
                    contentsTablePagesFontSizeSpinner.setMinimum(8);
                }
                {
                    pointsLabel = new Label(fontSizeComposite, SWT.NONE);
                    pointsLabel.setLayoutData(new GridData());
                    pointsLabel.setText("points");
                    pointsLabel.setData("name", "pointsL");
                }
            }

            {
                indentContentsTablePagesButton = new Button(optionsComposite, SWT.CHECK);
                indentContentsTablePagesButton.setText("Indent table of contents pages");
                indentContentsTablePagesButton.setData("name", "indentContentsTablePagesB");
            }

            {
                fontColorLabel = new Label(optionsComposite, SWT.NONE);
                fontColorLabel.setText("Font color");
                fontColorLabel.setData("name", "contentsTablePagesFontColorL");
            }

            {
                fontColorButton = new Button(optionsComposite, SWT.NONE);
                // The "..." button that pairs with the font color label; it is enabled only when
                // contents-table pages are being added.
                fontColorButton.addSelectionListener(new FontColorButtonListener(this));
                fontColorButton.setText("...");
            }

            {
                // Horizontal rule spanning all three option columns, which closes the
                // contents-table group.
                separatorAfterContentsTable = new Label(optionsComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
                GridData separatorData = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
                separatorAfterContentsTable.setLayoutData(separatorData);
            }

            {
                reflowImagesButton = new Button(optionsComposite, SWT.CHECK);
                reflowImagesButton.setText("Reflow images");
                reflowImagesButton.setData("name", "reflowImagesB");
            }

            {
                srcInterlinearSpacingLabel = new Label(optionsComposite, SWT.NONE);
                srcInterlinearSpacingLabel.setText("Source interlinear spacing");
                srcInterlinearSpacingLabel.setData("name", "srcInterlinearSpacingL");
            }

            {
                // With setDigits(1) the spinner stores tenths: range 10 to 25 shows 1.0 to 2.5. A
                // CropData spacing of 1.5 becomes 15.0 in the model, appears as "1.5" and returns
                // as 15 / 10.0 = 1.5.
                srcInterlinearSpacingSpinner = new Spinner(optionsComposite, SWT.BORDER);
                srcInterlinearSpacingSpinner.setMaximum(25);
                srcInterlinearSpacingSpinner.setMinimum(10);
                srcInterlinearSpacingSpinner.setDigits(1);
            }

            {
                sortReflowContentButton = new Button(optionsComposite, SWT.CHECK);
                GridData sortReflowContentButtonLData = new GridData();
                sortReflowContentButton.setLayoutData(sortReflowContentButtonLData);
                sortReflowContentButton.setText("Sort reflow content");
                sortReflowContentButton.setData("name", "sortReflowContentB");
            }

            {
                Label trgInterlinearSpacingLabel = new Label(optionsComposite, SWT.NONE);
                trgInterlinearSpacingLabel.setText("Target interlinear spacing");
                trgInterlinearSpacingLabel.setData("name", "trgInterlinearSpacingL");
            }

            {
                trgInterlinearSpacingSpinner = new Spinner(optionsComposite, SWT.BORDER);
                // Same tenths scheme as the source spacing, from 10 to 20, shown as 1.0 to 2.0.
                trgInterlinearSpacingSpinner.setMaximum(20);
                trgInterlinearSpacingSpinner.setMinimum(10);
                trgInterlinearSpacingSpinner.setDigits(1);
            }

            {
                rotateReflowPagesButton = new Button(optionsComposite, SWT.CHECK);
                rotateReflowPagesButton.setText("Rotate reflow pages");
                rotateReflowPagesButton.setData("name", "rotateReflowPagesB");
            }

            {
                reflowMagnifierLabel = new Label(optionsComposite, SWT.NONE);
                GridData reflowMagnifierLabelLData = new GridData();
                reflowMagnifierLabel.setLayoutData(reflowMagnifierLabelLData);
                reflowMagnifierLabel.setText("Reflow magnifier");
                reflowMagnifierLabel.setData("name", "reflowMagnifierL");
            }

            {
                reflowMagnifierSpinner = new Spinner(optionsComposite, SWT.BORDER);
                reflowMagnifierSpinner.setLayoutData(new GridData());
                // Minimum 1 shows as 0.1 because of one decimal digit; no maximum is set, so SWT's
                // default applies.
                reflowMagnifierSpinner.setMinimum(1);
                reflowMagnifierSpinner.setDigits(1);
            }

            {
                justifyReflowPagesButton = new Button(optionsComposite, SWT.CHECK);
                justifyReflowPagesButton.setText("Justify reflow pages");
                justifyReflowPagesButton.setData("name", "justifyReflowPagesB");
            }

            {
                splitReflowPagesParagraphsButton = new Button(optionsComposite, SWT.CHECK);
                // Spans two columns to finish the row begun by the justify checkbox, since that
                // row has no separate label and control.
                GridData splitReflowPagesParagraphsButtonLData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
                splitReflowPagesParagraphsButton.setLayoutData(splitReflowPagesParagraphsButtonLData);
                splitReflowPagesParagraphsButton.setText("Split reflow pages paragraphs");
                splitReflowPagesParagraphsButton.setData("name", "splitReflowPagesParagraphsB");
            }

            {
                separatorAfterEmbedFonts = new Label(optionsComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
                GridData separatorData = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
                separatorAfterEmbedFonts.setLayoutData(separatorData);
            }

            {
                embedFontsButton = new Button(optionsComposite, SWT.CHECK);
                embedFontsButton.setText("Embed fonts");
                embedFontsButton.setData("name", "embedFontsB");
            }

            {
                textEncodingLabel = new Label(optionsComposite, SWT.NONE);
                textEncodingLabel.setText("Text encoding");
                textEncodingLabel.setData("name", "textEncodingL");
            }

            {
                textEncodingCombo = new Combo(optionsComposite, SWT.READ_ONLY);
                // The index is compared with TextEncodingEnum.UNICODE.ordinal() in
                // updateControlStates and converted with TextEncodingEnum.values(), so this item
                // order must follow that enum's order.
                textEncodingCombo.setItems(new String[] { "East European", "Cyrillic", "West European", "Unicode" });
                GridData textEncodingComboLData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                textEncodingCombo.setLayoutData(textEncodingComboLData);
                textEncodingCombo.setData("name", "textEncodingC");
            }

            {
                separatorAfterTextEncoding = new Label(optionsComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
                GridData separatorData = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
                separatorAfterTextEncoding.setLayoutData(separatorData);
            }

            {
                skipEmptyFramesButton = new Button(optionsComposite, SWT.CHECK);
                skipEmptyFramesButton.setText("Skip empty frames");
                skipEmptyFramesButton.setData("name", "skipEmptyFramesB");
            }

            {
                Label framesOrientationLabel = new Label(optionsComposite, SWT.NONE);
                framesOrientationLabel.setLayoutData(new GridData());
                framesOrientationLabel.setText("Frames orientation");
                framesOrientationLabel.setData("name", "framesOrientationL");
            }

            {
                framesOrientationCombo = new Combo(optionsComposite, SWT.READ_ONLY);
                framesOrientationCombo.setItems(new String[] { "Auto", "Portrait", "Landscape" });
                GridData framesOrientationComboLData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                framesOrientationCombo.setLayoutData(framesOrientationComboLData);
                framesOrientationCombo.setData("name", "framesOrientationC");
            }

            {
                // Placeholder in the checkbox column, because the frames scaling row has no
                // checkbox.
                new Label(optionsComposite, SWT.NONE);
            }

            {
                framesScalingLabel = new Label(optionsComposite, SWT.NONE);
                framesScalingLabel.setText("Frames scaling");
                framesScalingLabel.setData("name", "framesScalingL");
            }

            {
                framesScalingCombo = new Combo(optionsComposite, SWT.READ_ONLY);
                // The index is converted with FramesScalingEnum.values(), so the items must follow
                // that enum's order.
                framesScalingCombo.setItems(new String[] { "Fit", "Fill", "By width", "By height" });
                GridData framesScalingComboLData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                framesScalingCombo.setLayoutData(framesScalingComboLData);
                framesScalingCombo.setData("name", "framesScalingC");
            }

            {
                separatorAfterFramesScaling = new Label(optionsComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
                GridData separatorData = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
                separatorAfterFramesScaling.setLayoutData(separatorData);
            }

            {
                createImagesPdfButton = new Button(optionsComposite, SWT.CHECK);
                GridData createImagesPdfButtonLData = new GridData();
                createImagesPdfButton.setLayoutData(createImagesPdfButtonLData);
                createImagesPdfButton.setData("name", "createImagesPdfB");
                createImagesPdfButton.setText("Create images pdf");
            }

            {
                Label colorSchemeLabel = new Label(optionsComposite, SWT.NONE);
                colorSchemeLabel.setLayoutData(new GridData());
                colorSchemeLabel.setData("name", "colorSchemeL");
                colorSchemeLabel.setText("Color scheme");
            }

            {
                colorSchemeCombo = new Combo(optionsComposite, SWT.READ_ONLY);
                GridData colorComboLData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                colorSchemeCombo.setLayoutData(colorComboLData);
                colorSchemeCombo.setData("name", "colorSchemeC");
                // The index is compared with ColorSchemeEnum.COLOUR.ordinal() and converted with
                // ColorSchemeEnum.values(), so "Colour" must sit at that enum's COLOUR position.
                colorSchemeCombo.setItems(new String[] { "Colour", "Gray", "Black and White"});
            }

            {
                Composite extraOutputComposite = new Composite(optionsComposite, SWT.NONE);
                GridData extraOutputCompositeLData = new GridData(SWT.FILL, SWT.CENTER, false, false);
                extraOutputComposite.setLayoutData(extraOutputCompositeLData);
                GridLayout extraOutputCompositeLayout = new GridLayout();
                extraOutputCompositeLayout.numColumns = 2;
                extraOutputCompositeLayout.verticalSpacing = 4;
                extraOutputCompositeLayout.marginWidth = 0;
                extraOutputCompositeLayout.marginHeight = 0;
                extraOutputCompositeLayout.horizontalSpacing = 4;
                extraOutputComposite.setLayout(extraOutputCompositeLayout);
                // Hidden, but its GridData does not set exclude, so it still takes the first cell
                // of its row; the thickening checkbox and combo therefore fall in the second and
                // third columns.
                extraOutputComposite.setVisible(false);
                {
                    outputExtraButton = new Button(extraOutputComposite, SWT.CHECK);
                    outputExtraButton.setText("Output extra");
                    outputExtraButton.setData("name", "outputExtraB");
                }
                {
                    extraOutputCombo = new Combo(extraOutputComposite, SWT.READ_ONLY);
                    // A single item, so index 0 is the only selection possible once an item is
                    // chosen.
                    extraOutputCombo.setItems(new String[] { "PRC" });
                    GridData extraOutputComboLData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                    extraOutputCombo.setLayoutData(extraOutputComboLData);
                    extraOutputCombo.setData("name", "extraOutputC");
                }
            }

            {
                thickenImagesButton = new Button(optionsComposite, SWT.CHECK);
                thickenImagesButton.setText("Thicken images");
                thickenImagesButton.setData("name", "thickenImagesB");
            }

            {
                imageThicknessCombo = new Combo(optionsComposite, SWT.READ_ONLY);
                // Converted with ImageThicknessEnum.values(); enabled only when the images options
                // are enabled and thickening is ticked.
                imageThicknessCombo.setItems(new String[] { "Minimum", "Average", "Maximum" });
                GridData imageThicknessComboLData = new GridData(SWT.FILL, SWT.CENTER, true, false);
                imageThicknessCombo.setLayoutData(imageThicknessComboLData);
                imageThicknessCombo.setData("name", "imageThicknessC");
            }

            {
                // Rule closing the images group before the output options.
                final Label label = new Label(optionsComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
                final GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
                label.setLayoutData(gridData);
            }

            {
                // Together with createTemporaryPdfButton this drives the temporary-pdf-only state
                // in updateControlStates, which disables the path entry.
                openCroppedPdfButton = new Button(optionsComposite, SWT.CHECK);
                openCroppedPdfButton.setLayoutData(new GridData());
                openCroppedPdfButton.setText("Open cropped pdf");
                openCroppedPdfButton.setData("name", "openCroppedPdfB");
            }

            {
                splitOutputButton = new Button(optionsComposite, SWT.CHECK);
                GridData splitOutputButtonLData = new GridData();
                splitOutputButton.setLayoutData(splitOutputButtonLData);
                splitOutputButton.setText("Split output by");
                splitOutputButton.setData("name", "splitOutputB");
            }

            {
                splitOutputComposite = new Composite(optionsComposite, SWT.NONE);
                GridLayout splitOutputCompositeLayout = new GridLayout();
                splitOutputCompositeLayout.verticalSpacing = 4;
                splitOutputCompositeLayout.numColumns = 2;
                splitOutputCompositeLayout.marginWidth = 0;
                splitOutputCompositeLayout.marginHeight = 0;
                splitOutputCompositeLayout.horizontalSpacing = 4;
                splitOutputComposite.setLayout(splitOutputCompositeLayout);
                {
                    splitPagesSpinner = new Spinner(splitOutputComposite, SWT.BORDER);
                    // Whole pages from 10 to 500; its enabled state is bound to the splitOutput
                    // property, not set in updateControlStates.
                    splitPagesSpinner.setMaximum(500);
                    splitPagesSpinner.setMinimum(10);
                }
                {
                    pagesLabel = new Label(splitOutputComposite, SWT.NONE);
                    pagesLabel.setData("name", "pagesL");
                    pagesLabel.setText("pages");
                    pagesLabel.setData("name", "pagesL");
                }
            }

            {
                createTemporaryPdfButton = new Button(optionsComposite, SWT.CHECK);
                GridData createTemporaryPdfButtonLData = new GridData();
                createTemporaryPdfButton.setLayoutData(createTemporaryPdfButtonLData);
                createTemporaryPdfButton.setText("Create temporary pdf");
                createTemporaryPdfButton.setData("name", "createTemporaryPdfB");
            }

            {
                limitOutputButton = new Button(optionsComposite, SWT.CHECK);
                limitOutputButton.setText("Limit output by");
                limitOutputButton.setData("name", "limitOutputB");
            }

            {
                limitOutputComposite = new Composite(optionsComposite, SWT.NONE);

                GridLayout limitOutputCompositeLayout = new GridLayout();
                limitOutputCompositeLayout.marginHeight = 0;
                limitOutputCompositeLayout.marginWidth = 0;
                limitOutputCompositeLayout.verticalSpacing = 4;
                limitOutputCompositeLayout.horizontalSpacing = 4;
                limitOutputCompositeLayout.numColumns = 2;
                limitOutputComposite.setLayout(limitOutputCompositeLayout);

                {
                    limitOutputPagesSpinner = new Spinner(limitOutputComposite, SWT.BORDER);
                    // No maximum is set, so SWT's default maximum applies; at least one page can
                    // always be selected.
                    limitOutputPagesSpinner.setMinimum(1);
                }
                {
                    limitPagesLabel = new Label(limitOutputComposite, SWT.NONE);
                    limitPagesLabel.setText("pages");
                    limitPagesLabel.setData("name", "pagesL");
                }
            }

        }

        return container;
    }

    /**
     * Create contents of the button bar.
     */
    @Override
    protected void createButtonsForButtonBar(final Composite parent) {

        // OK button
        {
            // Passing true makes OK the shell's default button; the button is kept in a field for
            // updateControlStates.
            okButton = createButton(parent, IDialogConstants.OK_ID, "OK",
                    true);
        }
        // Cancel button
        {
            createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
        }

        // Every observable below is created without an explicit realm and so uses the default
        // realm. This method must therefore run inside the Realm.runWithDefault call made by
        // editCropData.
        final DataBindingContext context = new DataBindingContext();

        // model observers
        final IObservableValue modelSplitReflowPagesParagraphsObserver = BeansObservables.observeValue(dialogModel,
                "splitReflowPagesParagraphs");
        final IObservableValue modelCreateImagesPdfObserver = BeansObservables.observeValue(dialogModel,
                "createImagesPdf");
        final IObservableValue modelSkipEmptyFramesObserver = BeansObservables.observeValue(dialogModel,
                "skipEmptyFrames");
        final IObservableValue modelTextEncodingIndexObserver = BeansObservables.observeValue(dialogModel,
                "textEncodingIndex");
        final IObservableValue modelSplitOutputObserver = BeansObservables.observeValue(dialogModel,
                "splitOutput");
        final IObservableValue modelTrgInterlinearSpacingObserver = BeansObservables.observeValue(dialogModel,
                "trgInterlinearSpacing");
        final IObservableValue modelOpenCroppedPdfObserver = BeansObservables.observeValue(dialogModel,
                "openCroppedPdf");
        final IObservableValue modelContentsTablePagesFontFamilyIndexObserver = BeansObservables.observeValue(dialogModel,
                "contentsTablePagesFontFamilyIndex");
        final IObservableValue modelContentsTablePagesFontSizeObserver = BeansObservables.observeValue(dialogModel,
                "contentsTablePagesFontSize");
        final IObservableValue modelFramesOrientationIndexObserver = BeansObservables.observeValue(dialogModel,
                "framesOrientationIndex");
        final IObservableValue modelLimitOutputObserver = BeansObservables.observeValue(dialogModel,
                "limitOutput");
        final IObservableValue modelImageThicknessIndexObserver = BeansObservables.observeValue(dialogModel,
                "imageThicknessIndex");
        final IObservableValue modelExtraOutputIndexObserver = BeansObservables.observeValue(dialogModel,
                "extraOutputIndex");
        final IObservableValue modelJustifyReflowPagesObserver = BeansObservables.observeValue(dialogModel,
                "justifyReflowPages");
        final IObservableValue modelRotateReflowPagesObserver = BeansObservables.observeValue(dialogModel,
                "rotateReflowPages");
        final IObservableValue modelGenerateContentsTableObserver = BeansObservables.observeValue(dialogModel,
                "generateContentsTable");
        final IObservableValue modelEmbedFontsObserver = BeansObservables.observeValue(dialogModel,
                "embedFonts");
        final IObservableValue modelAuthorObserver = BeansObservables.observeValue(dialogModel,
                "author");
        final IObservableValue modelAddContentsTablePagesObserver = BeansObservables.observeValue(dialogModel,
                "addContentsTablePages");
        final IObservableValue modelThickenImagesObserver = BeansObservables.observeValue(dialogModel,
                "thickenImages");
        final IObservableValue modelIndentContentsTablePagesObserver = BeansObservables.observeValue(dialogModel,
                "indentContentsTablePages");
        final IObservableValue modelColorSchemeObserver = BeansObservables.observeValue(dialogModel,
                "colorSchemeIndex");
        final IObservableValue modelTitleObserver = BeansObservables.observeValue(dialogModel,
                "title");
        final IObservableValue modelCreateImagesPdfObserver2 = BeansObservables.observeValue(dialogModel,
                "createImagesPdf");
        final IObservableValue modelSortReflowContentObserver = BeansObservables.observeValue(dialogModel,
                "sortReflowContent");
        final IObservableValue modelSrcInterlinearSpacingObserver = BeansObservables.observeValue(dialogModel,
                "srcInterlinearSpacing");
        final IObservableValue modelSplitOutputPagesObserver = BeansObservables.observeValue(dialogModel,
                "splitOutputPages");
        final IObservableValue modelCropToPdfFilePathObserver = BeansObservables.observeValue(dialogModel,
                "cropToPdfFilePath");
        final IObservableValue modelReflowImagesObserver = BeansObservables.observeValue(dialogModel,
                "reflowImages");
        final IObservableValue modelFramesScalingIndexObserver = BeansObservables.observeValue(dialogModel,
                "framesScalingIndex");
        final IObservableValue modelLimitOutputPagesObserver = BeansObservables.observeValue(dialogModel,
                "limitOutputPages");
        final IObservableValue modelCreateTemporaryPdfObserver = BeansObservables.observeValue(dialogModel,
                "createTemporaryPdf");
        final IObservableValue modelReflowMagnifierObserver = BeansObservables
                .observeValue(dialogModel, "reflowMagnifier");
        final IObservableValue modelOutputExtraObserver = BeansObservables.observeValue(dialogModel,
                "outputExtra");
        final IObservableValue modelOpenCroppedPdfObserver4 = BeansObservables.observeValue(dialogModel,
                "openCroppedPdf");
        final IObservableValue modelSplitOutputObserver2 = BeansObservables.observeValue(dialogModel,
                "splitOutput");
        // The trailing underscore names the SWT color property, kept apart from the AWT color
        // property that CropData holds.
        final IObservableValue modelContentsTablePagesFontColorObserver = BeansObservables
                .observeValue(dialogModel, "contentsTablePagesFontColor_");

        // widget observers
        final ISWTObservableValue uiCropToPdfFilePathTextObserver = SWTObservables.observeText(
                cropToPdfFilePathText, SWT.Modify);
        final ISWTObservableValue uiTitleTextObserver = SWTObservables.observeText(titleText, SWT.Modify);
        final ISWTObservableValue uiAuthorTextObserver = SWTObservables.observeText(authorText, SWT.Modify);
        final ISWTObservableValue uiCreateImagesPdfButtonObserver = SWTObservables
                .observeSelection(createImagesPdfButton);
        final ISWTObservableValue uiOpenCroppedPdfButtonObserver = SWTObservables
                .observeSelection(openCroppedPdfButton);
        final ISWTObservableValue uiColorSchemeComboObserver = SWTObservables
                .observeSingleSelectionIndex(colorSchemeCombo);
        // Observes whether the combo is enabled, not its selection; bound below to
        // createImagesPdf.
        final ISWTObservableValue uiColorSchemeComboEnabledObserver = SWTObservables
                .observeEnabled(colorSchemeCombo);
        final ISWTObservableValue uiGenerateContentsTableButtonObserver = SWTObservables
                .observeSelection(generateContentsTableButton);
        final ISWTObservableValue uiAddContentsTablePagesButtonObserver = SWTObservables
                .observeSelection(addContentsTablePagesButton);
        final ISWTObservableValue uiFontFamilyComboObserver = SWTObservables
                .observeSingleSelectionIndex(fontFamilyCombo);
        final ISWTObservableValue uiContentsTablePagesFontSizeSpinnerObserver = SWTObservables
                .observeSelection(contentsTablePagesFontSizeSpinner);
        final ISWTObservableValue uiSkipEmptyFramesButtonObserver = SWTObservables
                .observeSelection(skipEmptyFramesButton);
        final ISWTObservableValue uiRotateReflowPagesButtonObserver = SWTObservables
                .observeSelection(rotateReflowPagesButton);
        final ISWTObservableValue uiReflowMagnifierSpinnerObserver = SWTObservables
                .observeSelection(reflowMagnifierSpinner);

        final ISWTObservableValue uiIndentContentsTablePagesButtonObserver = SWTObservables
                .observeSelection(indentContentsTablePagesButton);
        final ISWTObservableValue uiJustifyReflowPagesButtonObserver = SWTObservables
                .observeSelection(justifyReflowPagesButton);
        final ISWTObservableValue uiSplitReflowPagesParagraphsButtonObserver = SWTObservables
                .observeSelection(splitReflowPagesParagraphsButton);
        // Observes the label's foreground color, so the model's SWT color is shown directly on the
        // label.
        final ISWTObservableValue uiFontColorLabelObserver = SWTObservables.observeForeground(fontColorLabel);
        final ISWTObservableValue uiCreateTemporaryPdfButtonObserver = SWTObservables
                .observeSelection(createTemporaryPdfButton);
        final ISWTObservableValue uiCreateTemporaryPdfButtonEnabledObserver = SWTObservables
                .observeEnabled(createTemporaryPdfButton);
        final ISWTObservableValue uiEmbedFontsButtonObserver = SWTObservables
                .observeSelection(embedFontsButton);
        final ISWTObservableValue uiTextEncodingComboObserver = SWTObservables
                .observeSingleSelectionIndex(textEncodingCombo);
        final ISWTObservableValue uiThickenImagesButtonObserver = SWTObservables
                .observeSelection(thickenImagesButton);
        final ISWTObservableValue uiImageThicknessComboObserver = SWTObservables
                .observeSingleSelectionIndex(imageThicknessCombo);
        final ISWTObservableValue uiSrcInterlinearSpacingSpinnerObserver = SWTObservables
                .observeSelection(srcInterlinearSpacingSpinner);
        final ISWTObservableValue uiTrgInterlinearSpacingSpinnerObserver = SWTObservables
                .observeSelection(trgInterlinearSpacingSpinner);
        final ISWTObservableValue uiFramesOrientationComboObserver = SWTObservables
                .observeSingleSelectionIndex(framesOrientationCombo);
        final ISWTObservableValue uiSplitOutputButtonObserver = SWTObservables
                .observeSelection(splitOutputButton);
        final ISWTObservableValue uiSplitPagesSpinnerObserver = SWTObservables
                .observeSelection(splitPagesSpinner);
        final ISWTObservableValue uiLimitOutputButtonObserver = SWTObservables
                .observeSelection(limitOutputButton);
        final ISWTObservableValue uiLimitOutputPagesSpinnerObserver = SWTObservables
                .observeSelection(limitOutputPagesSpinner);
        final ISWTObservableValue uiFramesScalingComboObserver = SWTObservables
                .observeSingleSelectionIndex(framesScalingCombo);
        final ISWTObservableValue uiSplitPagesSpinnerEnabledObserver = SWTObservables
                .observeEnabled(splitPagesSpinner);
        final ISWTObservableValue uiReflowImagesButtonObserver = SWTObservables
                .observeSelection(reflowImagesButton);
        final ISWTObservableValue uiSortReflowContentButtonObserver = SWTObservables
                .observeSelection(sortReflowContentButton);
        final ISWTObservableValue uiOutputExtraButtonObserver = SWTObservables
                .observeSelection(outputExtraButton);
        final ISWTObservableValue uiExtraOutputComboObserver = SWTObservables
                .observeSingleSelectionIndex(extraOutputCombo);

        // bind model and view
        context.bindValue(uiCropToPdfFilePathTextObserver, modelCropToPdfFilePathObserver, null, null);
        context.bindValue(uiTitleTextObserver, modelTitleObserver, null, null);
        context.bindValue(uiAuthorTextObserver, modelAuthorObserver, null, null);
        context.bindValue(uiCreateImagesPdfButtonObserver, modelCreateImagesPdfObserver2, null, null);
        context.bindValue(uiOpenCroppedPdfButtonObserver, modelOpenCroppedPdfObserver, null, null);
        context.bindValue(uiColorSchemeComboObserver, modelColorSchemeObserver, null, null);
        // colorSchemeCombo is enabled exactly while createImagesPdf is true. updateControlStates
        // never touches this combo, so this binding is its only enable rule.
        context.bindValue(uiColorSchemeComboEnabledObserver, modelCreateImagesPdfObserver, null, null);
        context.bindValue(uiGenerateContentsTableButtonObserver,
                modelGenerateContentsTableObserver, null, null);
        context.bindValue(uiAddContentsTablePagesButtonObserver,
                modelAddContentsTablePagesObserver, null, null);
        context.bindValue(uiFontFamilyComboObserver,
                modelContentsTablePagesFontFamilyIndexObserver, null, null);
        context.bindValue(uiContentsTablePagesFontSizeSpinnerObserver,
                modelContentsTablePagesFontSizeObserver, null, null);
        context.bindValue(uiSkipEmptyFramesButtonObserver, modelSkipEmptyFramesObserver, null, null);
        context.bindValue(uiRotateReflowPagesButtonObserver,
                modelRotateReflowPagesObserver, null, null);
        context.bindValue(uiReflowMagnifierSpinnerObserver, modelReflowMagnifierObserver, null, null);
        context.bindValue(uiIndentContentsTablePagesButtonObserver,
                modelIndentContentsTablePagesObserver, null, null);
        context.bindValue(uiJustifyReflowPagesButtonObserver, modelJustifyReflowPagesObserver, null, null);
        context.bindValue(uiSplitReflowPagesParagraphsButtonObserver,
                modelSplitReflowPagesParagraphsObserver, null, null);
        // A color picked into the model repaints the label, and the label foreground in turn
        // stands in for the model color.
        context.bindValue(uiFontColorLabelObserver, modelContentsTablePagesFontColorObserver, null,
                null);
        context.bindValue(uiCreateTemporaryPdfButtonObserver, modelCreateTemporaryPdfObserver, null,
                null);
        context.bindValue(uiEmbedFontsButtonObserver, modelEmbedFontsObserver, null, null);
        context.bindValue(uiTextEncodingComboObserver, modelTextEncodingIndexObserver, null, null);
        context.bindValue(uiThickenImagesButtonObserver, modelThickenImagesObserver, null, null);
        context.bindValue(uiImageThicknessComboObserver, modelImageThicknessIndexObserver, null, null);
        context.bindValue(uiSrcInterlinearSpacingSpinnerObserver,
                modelSrcInterlinearSpacingObserver, null, null);
        context.bindValue(uiTrgInterlinearSpacingSpinnerObserver,
                modelTrgInterlinearSpacingObserver, null, null);
        context.bindValue(uiFramesOrientationComboObserver, modelFramesOrientationIndexObserver, null,
                null);
        context.bindValue(uiSplitOutputButtonObserver, modelSplitOutputObserver, null, null);
        context.bindValue(uiSplitPagesSpinnerObserver, modelSplitOutputPagesObserver, null, null);
        context.bindValue(uiLimitOutputButtonObserver, modelLimitOutputObserver, null, null);
        context.bindValue(uiLimitOutputPagesSpinnerObserver, modelLimitOutputPagesObserver, null,
                null);
        context.bindValue(uiFramesScalingComboObserver, modelFramesScalingIndexObserver, null, null);
        // The split spinner is enabled exactly while splitOutput is true; no other code here
        // changes its enabled state.
        context.bindValue(uiSplitPagesSpinnerEnabledObserver, modelSplitOutputObserver2, null, null);
        // Enables the temporary-pdf checkbox from openCroppedPdf, the same rule that
        // updateControlStates applies.
        context.bindValue(uiCreateTemporaryPdfButtonEnabledObserver, modelOpenCroppedPdfObserver4, null, null);
        context.bindValue(uiReflowImagesButtonObserver, modelReflowImagesObserver, null, null);
        context.bindValue(uiSortReflowContentButtonObserver, modelSortReflowContentObserver, null,
                null);
        context.bindValue(uiOutputExtraButtonObserver, modelOutputExtraObserver, null, null);
        context.bindValue(uiExtraOutputComboObserver, modelExtraOutputIndexObserver, null, null);
    }


    /**
     * Return the initial size of the dialog.
     */
    @Override
    protected Point getInitialSize() {
        // Fixed starting size in pixels, 500 wide and 540 high.
        return new Point(500, 540);
    }


    /**
     * Configure dialog shell
     */
    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Crop");
        {
            // Loaded through ResourceCache relative to this class; the returned image is set on
            // the shell and not disposed here.
            final Image icon = ResourceCache.getImage(CropDlg.class, "img/PDFCropper.ico");
            newShell.setImage(icon);
        }
    }


    /**
     * Update states of corresponding UI controls
     */
    final void updateControlStates() {

        // check state of input values
        final boolean tempPdfOnly = dialogModel.isOpenCroppedPdf()
                && dialogModel.isCreateTemporaryPdf();
        cropToPdfFilePathText.setEnabled(!tempPdfOnly);
        browseButton.setEnabled(!tempPdfOnly);

        // Trimmed and lowercased before the check, so " Out.PDF " becomes "out.pdf" and passes.
        final String pdfPath = cropToPdfFilePathText.getText().trim().toLowerCase();
        // && binds tighter than ||, so the path check applies only outside the temporary-pdf-only
        // state. It needs more than the four characters of ".pdf" and must end with ".pdf":
        // "a.pdf" passes, while ".pdf" alone and "out.txt" fail.
        final boolean pdfPathValid = tempPdfOnly || pdfPath.length() > ".pdf".length()
                && pdfPath.endsWith(".pdf");
        // markInvalid receives the path label together with the validity flag; the same flag later
        // enables OK.
        markInvalid(cropToPdfFilePathLabel, pdfPathValid);

        // contents options group
        final boolean contentsPagesOnly = tempPdfOnly && dialogModel.isLimitOutput();
        generateContentsTableButton.setEnabled(!contentsPagesOnly);
        // The contents options form a chain, each level needing the one before. With
        // generateContentsTable true, splitOutput false and addContentsTablePages true, the indent
        // checkbox, font family, size and color are enabled; ticking splitOutput disables the add
        // checkbox and all four of them, whatever the add flag holds.
        final boolean contentsTable = !contentsPagesOnly && dialogModel.isGenerateContentsTable();
        final boolean pagesSplitted = dialogModel.isSplitOutput();
        addContentsTablePagesButton.setEnabled(contentsTable && !pagesSplitted);
        final boolean contentsTablePages = contentsTable && !pagesSplitted
                && dialogModel.isAddContentsTablePages();
        indentContentsTablePagesButton.setEnabled(contentsTablePages);
        fontFamilyCombo.setEnabled(contentsTablePages);
        contentsTablePagesFontSizeSpinner.setEnabled(contentsTablePages);
        fontColorButton.setEnabled(contentsTablePages);

        // text options group
        embedFontsButton.setEnabled(dialogModel.getTextEncodingIndex() != TextEncodingEnum.UNICODE
                .ordinal());

        // image options group
        final boolean imagesPdf = dialogModel.isCreateImagesPdf();
        outputExtraButton.setEnabled(imagesPdf && !tempPdfOnly);
        extraOutputCombo.setEnabled(imagesPdf && !tempPdfOnly && dialogModel.isOutputExtra());

        // Thickening options need images pdf with any color scheme other than COLOUR; the
        // thickness combo also needs thickenImages.
        final boolean imagesCompleteOptions = imagesPdf
                && dialogModel.getColorSchemeIndex() != ColorSchemeEnum.COLOUR.ordinal();
        thickenImagesButton.setEnabled(imagesCompleteOptions);
        imageThicknessCombo.setEnabled(imagesCompleteOptions && dialogModel.isThickenImages());

        // overall options group
        createTemporaryPdfButton.setEnabled(dialogModel.isOpenCroppedPdf());
        // Enabled only in the contentsPagesOnly state computed above.
        limitOutputPagesSpinner.setEnabled(contentsPagesOnly);

        // OK button
        okButton.setEnabled(pdfPathValid);
    }


    /**
     * Execute dialog
     * @param parentShell parent shell
     * @param cropData crop data to edit
     * @return updated crop data; null if dialog was cancelled
     */
    public static CropData editCropData(final Shell parentShell, final CropData cropData) {

        // Both arguments are required: the shell parents the dialog and provides the display for
        // the realm, and cropData supplies the starting values.
        if (parentShell == null || cropData == null) {
            throw new IllegalArgumentException();
        }

        final CropDlg dlg = new CropDlg(parentShell);
        // The bean gets a bulk property copy first, then explicit sets for the values whose form
        // differs between CropData and the dialog model: enums, color and spacings.
        final CropperSettings dlgModel = ObjectFactory.create(CropperSettings.class);
        BeanSupport.copyProperties(cropData, dlgModel);
        {
            // Each enum is stored as its ordinal, which the matching combo uses as its selection
            // index.
            dlgModel.setContentsTablePagesFontFamilyIndex(cropData.getContentsTablePagesFontFamily().ordinal());
            {
                // Converted by channels into an SWT color on Display.getCurrent(), the display of
                // the calling thread, so this method is meant to be called from the SWT UI thread.
                final Color awtColor = cropData.getContentsTablePagesFontColor();
                final org.eclipse.swt.graphics.Color swtColor =
                    new org.eclipse.swt.graphics.Color(Display.getCurrent(),
                        awtColor.getRed(), awtColor.getGreen(), awtColor.getBlue());
                dlgModel.setContentsTablePagesFontColor_(swtColor);
            }
            // Scaled by 10 to suit the one-decimal spinners: a magnifier of 1.2 becomes 12.0 and
            // is shown as "1.2".
            dlgModel.setSrcInterlinearSpacing(cropData.getSrcInterlinearSpacing() * 10.0);
            dlgModel.setTrgInterlinearSpacing(cropData.getTrgInterlinearSpacing() * 10.0);
            dlgModel.setReflowMagnifier(cropData.getReflowMagnifier() * 10.0);
            dlgModel.setTextEncodingIndex(cropData.getTextEncoding().ordinal());
            dlgModel.setFramesOrientationIndex(cropData.getFramesOrientation().ordinal());
            dlgModel.setFramesScalingIndex(cropData.getFramesScaling().ordinal());
            dlgModel.setExtraOutputIndex(cropData.getExtraOutput().ordinal());
            dlgModel.setColorSchemeIndex(cropData.getColorScheme().ordinal());
            dlgModel.setImageThicknessIndex(cropData.getImageThickness().ordinal());
        }
        // Assigned before the dialog is opened, because create() and the bindings read
        // dialogModel.
        dlg.dialogModel = dlgModel;

        // open dialog within the SWT data binding realm
        Realm.runWithDefault(SWTObservables.getRealm(parentShell.getDisplay()),
            new CropDlgOpener(dlg));

        // create result from model if dialog was confirmed
        if (dlg.getReturnCode() == Window.OK) {

            final CropperSettings currModel = dlgModel;

            if (currModel == null) {
                throw new IllegalArgumentException();
            }

            // create and fill result
            final CropData resultData = new CropData();
            BeanSupport.copyProperties(currModel, resultData);
            {
                // Each stored index is used as an ordinal, so it must lie between 0 and the enum's
                // size minus one; an index of -1, as for a combo with no selection, would throw
                // ArrayIndexOutOfBoundsException.
                resultData.setContentsTablePagesFontFamily(FontFamilyEnum.values()[currModel
                        .getContentsTablePagesFontFamilyIndex()]);
                {
                    // The SWT color comes from the font color binding, and its red, green and blue
                    // channels build the AWT color.
                    final org.eclipse.swt.graphics.Color swtColor = currModel
                            .getContentsTablePagesFontColor_();
                    final Color awtColor = new Color(swtColor.getRed(), swtColor.getGreen(),
                            swtColor.getBlue());
                    resultData.setContentsTablePagesFontColor(awtColor);
                }
                // Dividing by 10.0 undoes the scaling applied on entry: a spinner selection of 15
                // becomes 1.5.
                resultData.setSrcInterlinearSpacing(currModel.getSrcInterlinearSpacing() / 10.0);
                resultData.setTrgInterlinearSpacing(currModel.getTrgInterlinearSpacing() / 10.0);
                resultData.setReflowMagnifier(currModel.getReflowMagnifier() / 10.0);
                resultData.setTextEncoding(TextEncodingEnum.values()[currModel.getTextEncodingIndex()]);
                resultData.setFramesOrientation(FramesOrientationEnum.values()[currModel
                        .getFramesOrientationIndex()]);
                resultData
                        .setFramesScaling(FramesScalingEnum.values()[currModel.getFramesScalingIndex()]);
                resultData.setExtraOutput(ExtraOutputEnum.values()[currModel.getExtraOutputIndex()]);
                resultData.setColorScheme(ColorSchemeEnum.values()[currModel.getColorSchemeIndex()]);
                resultData
                        .setImageThickness(ImageThicknessEnum.values()[currModel.getImageThicknessIndex()]);
            }
            return resultData;
        }
        // Any return code other than OK, such as Cancel or closing the shell, yields null, and the
        // caller keeps its own data.
        return null;
    }
}
