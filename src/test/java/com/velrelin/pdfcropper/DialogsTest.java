/*
 * Drives each dialog end to end: Ui.onOpen registers a callback that works on the dialog once it
 * is open, the callback edits widgets and presses a button, and the static entry point then
 * returns the result that the test checks. Each test gets a fresh parent shell. Ui.check runs
 * after every dialog and again after every test.
 */
package com.velrelin.pdfcropper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.symerex.ResourceCache;

class DialogsTest {

    /**
     * Parent of every dialog in a test; created before each test and disposed after it.
     */
    Shell parent;

    @BeforeEach
    void openParent() {
        parent = new Shell(Ui.display());
    }

    @AfterEach
    void closeParent() {
        parent.dispose();
        // Reset because dialogTextsFollowTheLanguage switches the language, so every later test
        // starts in English.
        Globals.getStringResources().setLocale(Locale.ENGLISH);
        Ui.check();
    }

    @Test
    void newProjectSettingsComeBack() {
        SettingsData.NewProjectData data = new SettingsData.NewProjectData();
        // Registered before the dialog opens because the dialog is modal: open returns only after
        // the callback presses a button.
        Ui.onOpen(NewProjectDlg.class, dialog -> {
            // An empty path disables OK and turns the file label red; a path then enables OK.
            dialog.pdfFilePathText.setText("");
            assertFalse(dialog.okButton.isEnabled());
            assertEquals(SwtColors.red, dialog.pdfFileLabel.getForeground());
            dialog.pdfFilePathText.setText("/books/book.pdf");
            Ui.click(Ui.button(dialog, "titleOnTheFirstPageB"), true);
            Ui.click(Ui.button(dialog, "oddEvenPagesB"), true);
            assertTrue(dialog.okButton.isEnabled());
            Ui.press(dialog, IDialogConstants.OK_ID);
        });

        SettingsData.NewProjectData result = NewProjectDlg.open(parent, data);

        Ui.check();
        assertEquals("/books/book.pdf", result.getPdfFilePath());
        assertTrue(result.isTitleOnTheFirstPage());
        assertTrue(result.isOddEvenPages());
        // The path comes back in the result while the data passed in keeps a null path.
        assertNull(data.getPdfFilePath());
    }

    @Test
    void cropSettingsComeBackAsPresetOrCustomPageSize() {
        Ui.onOpen(CropSettingsDlg.class, dialog -> {
            Combo presets = Ui.field(dialog, "predefinedCombo");
            // Picking the third preset returns that very preset object, as assertSame requires,
            // not a copy.
            presets.select(2);
            Ui.select(presets);
            Ui.press(dialog, IDialogConstants.OK_ID);
        });
        SettingsData.CropSettingsData preset = CropSettingsDlg.showDialog(parent, CropPresets.presets.get(0));
        Ui.check();
        assertSame(CropPresets.presets.get(2), preset);

        Ui.onOpen(CropSettingsDlg.class, dialog -> {
            // A width spinner value of 600 comes back as a page width of 6.0, so the spinner holds
            // hundredths. Height and rotating stay those of the preset the dialog started from.
            Ui.click(Ui.button(dialog, "predefinedB"), false);
            Ui.click(Ui.button(dialog, "customB"), true);
            Spinner width = Ui.field(dialog, "widthSpinner");
            width.setSelection(600);
            Ui.select(width);
            Ui.press(dialog, IDialogConstants.OK_ID);
        });
        SettingsData.CropSettingsData custom = CropSettingsDlg.showDialog(parent, CropPresets.presets.get(0));
        Ui.check();
        assertEquals(6.0, custom.getPageWidth(), 1e-9);
        assertEquals(CropPresets.presets.get(0).getPageHeight(), custom.getPageHeight(), 1e-9);
        assertEquals(CropPresets.presets.get(0).getRotating(), custom.getRotating());
    }

    @Test
    void cropOptionsComeBack() {
        ProjectData.CropData data = new ProjectData.CropData();
        // This AWT color must come back unchanged, although the dialog model keeps it as an SWT
        // color.
        data.setContentsTablePagesFontColor(new Color(1, 2, 3));
        Ui.onOpen(CropDlg.class, dialog -> {
            ((Text) Ui.field(dialog, "titleText")).setText("Cropped");
            // Checking open cropped PDF enables the temporary PDF box; it is then unchecked again.
            Ui.click(Ui.button(dialog, "openCroppedPdfB"), true);
            assertTrue(Ui.button(dialog, "createTemporaryPdfB").isEnabled());
            Ui.click(Ui.button(dialog, "openCroppedPdfB"), false);
            // These two flags are set on the dialog model directly, bypassing the widgets.
            dialog.dialogModel.setOutputExtra(true);
            dialog.dialogModel.setCreateImagesPdf(true);
            Ui.press(dialog, IDialogConstants.OK_ID);
        });

        ProjectData.CropData result = CropDlg.editCropData(parent, data);

        Ui.check();
        assertEquals("Cropped", result.getTitle());
        assertTrue(result.isOutputExtra());
        // The extra output settings come back equal to the input's even though outputExtra was
        // switched on.
        assertEquals(data.getExtraOutput(), result.getExtraOutput());
        assertEquals(new Color(1, 2, 3), result.getContentsTablePagesFontColor());
    }

    @Test
    void autoFramesSettingsComeBack() {
        ProjectData project = ProjectDataTest.newProject(5);
        Ui.onOpen(AutoFramesDlg.class, dialog -> {
            // Odd pages and a left margin spinner value of 50 must come back as ODD and 0.5, while
            // the frames layout stays the project's own.
            Ui.click(Ui.button(dialog, "allPagesB"), false);
            Ui.click(Ui.button(dialog, "oddPagesB"), true);
            Spinner left = Ui.field(dialog, "leftMarginSpinner");
            left.setSelection(50);
            Ui.select(left);
            Ui.press(dialog, IDialogConstants.OK_ID);
        });

        ProjectData.AutoFramesData result = AutoFramesDlg.edit(parent, project, 1);

        Ui.check();
        assertEquals(ProjectData.AutoFramesData.PagesSetEnum.ODD, result.getPagesSet());
        assertEquals(0.5, result.getLeftMargin(), 1e-9);
        assertEquals(project.getAutoFramesData().getFramesLayout(), result.getFramesLayout());
    }

    @Test
    void pageGroupsEditedInTheDialogLandInTheProject() {
        ProjectData project = ProjectDataTest.newProject(6);
        project.addGroup("Intro", "1", null);
        Ui.onOpen(PageGroupsDlg.class, dialog -> {
            // With only the Intro group present, Up starts disabled.
            assertFalse(Ui.button(dialog, "upB").isEnabled());
            // Each group dialog callback is registered just before the button that opens it. Add
            // creates Evens over pages 1-6 with parity choice 2, and Edit then renames it to Even.
            Ui.onOpen(PageGroupDlg.class, group -> {
                group.nameText.setText("Evens");
                ((Text) Ui.field(group, "pagesText")).setText("1-6");
                Combo parity = Ui.field(group, "parityCombo");
                parity.select(2);
                Ui.select(parity);
                Ui.press(group, IDialogConstants.OK_ID);
            });
            Ui.select(Ui.button(dialog, "addB"));
            Ui.onOpen(PageGroupDlg.class, group -> {
                group.nameText.setText("Even");
                Ui.press(group, IDialogConstants.OK_ID);
            });
            Ui.select(Ui.button(dialog, "editB"));
            // Up moves Even above Intro, then Down on row 0 moves it back, so the order ends as
            // Intro, Even.
            Ui.select(Ui.button(dialog, "upB"));
            dialog.table.select(0);
            Ui.select(Ui.button(dialog, "downB"));
            Ui.press(dialog, IDialogConstants.CLOSE_ID);
        });

        assertTrue(PageGroupsDlg.open(parent, project));

        Ui.check();
        assertEquals("[Intro, Even]", java.util.Arrays.toString(project.getGroups()));
        // Parity choice 2 over pages 1-6 keeps only the even pages, 2,4,6.
        assertEquals("2,4,6", project.getGroupPagesSRange("Even"));

        Ui.onOpen(PageGroupsDlg.class, dialog -> {
            dialog.table.select(0);
            // Deleting row 0 removes Intro and leaves only Even.
            Ui.select(Ui.button(dialog, "deleteB"));
            Ui.press(dialog, IDialogConstants.CLOSE_ID);
        });
        assertTrue(PageGroupsDlg.open(parent, project));
        Ui.check();
        assertEquals("[Even]", java.util.Arrays.toString(project.getGroups()));
    }

    @Test
    void fontsKeepTheirHeightAndStyle() {
        // The font is requested bold at 14 points, and its first FontData must report that same
        // height and style.
        FontData font = ResourceCache.getFont("Courier", 14, SWT.BOLD).getFontData()[0];

        assertEquals(14, font.getHeight());
        assertEquals(SWT.BOLD, font.getStyle());
        assertEquals(10, ResourceCache.getFont("Courier", 10, SWT.NORMAL).getFontData()[0].getHeight());
    }

    /** Opens the dialog through its entry, records its title and Cancel text, and cancels it. */
    static <T extends org.eclipse.jface.window.Window> String[] texts(Class<T> type, Runnable entry) {
        // Filled inside the callback, which runs before entry returns, so both slots are set when
        // the array is returned.
        String[] texts = new String[2];
        Ui.onOpen(type, dialog -> {
            texts[0] = dialog.getShell().getText();
            texts[1] = ((org.eclipse.swt.widgets.Button) Ui.find(dialog.getShell(), Integer.valueOf(IDialogConstants.CANCEL_ID))).getText();
            Ui.press(dialog, IDialogConstants.CANCEL_ID);
        });
        entry.run();
        Ui.check();
        return texts;
    }

    @Test
    void dialogTextsFollowTheLanguage() {
        ProjectData project = ProjectDataTest.newProject(3);
        // Russian first and English last, so the loop also checks a switch back and leaves English
        // in place.
        for (Locale language : new Locale[] { new Locale("ru"), Locale.ENGLISH }) {
            Globals.getStringResources().setLocale(language);
            StringResources strings = Globals.getStringResources();
            String cancel = strings.getString(".title.cancelB");
            // The Cancel text equals the English word only under the English locale, which shows
            // that the Russian strings really differ.
            assertEquals(language == Locale.ENGLISH, "Cancel".equals(cancel));
            // Each dialog's title and Cancel label must match the resources of the current
            // language.
            assertArrayEquals(new String[] { strings.getString("form.newProjectDlg.title"), cancel },
                    texts(NewProjectDlg.class, () -> NewProjectDlg.open(parent, new SettingsData.NewProjectData())));
            assertArrayEquals(new String[] { strings.getString("form.cropSettingsDlg.title"), cancel },
                    texts(CropSettingsDlg.class, () -> CropSettingsDlg.showDialog(parent, CropPresets.presets.get(0))));
            assertArrayEquals(new String[] { strings.getString("form.cropDlg.title"), cancel },
                    texts(CropDlg.class, () -> CropDlg.editCropData(parent, project.getCropData())));
            assertArrayEquals(new String[] { strings.getString("form.autoFramesDlg.title"), cancel },
                    texts(AutoFramesDlg.class, () -> AutoFramesDlg.edit(parent, project, 1)));
        }
    }
}
