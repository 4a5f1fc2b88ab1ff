/*
 * Tests the main window by building it as the program's start does and then driving it the way a
 * user would. In the setup, create runs inside a data-binding realm and throws at the licence
 * gate, leaving a window with widgets and menus but no project. openProject writes a real
 * five-page PDF and sets the window's project fields directly, some through reflection, so later
 * tests run with an open project. Tests then run menu actions by their id paths, fire selection,
 * Enter, Escape and mouse events on controls, and check both the window fields and the
 * ProjectData. Teardown disposes the shell and resets the global locale, so each test starts from
 * the same state.
 */
package com.velrelin.pdfcropper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Locale;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

class MainFrmTest {

    /**
     * JUnit gives each test a fresh temporary folder and removes it afterwards; the generated PDF
     * and the saved .pdc file go there.
     */
    @TempDir
    Path dir;

    MainFrm frame;
    /**
     * Holds the exception create threw, so the first test can check its cause.
     */
    RuntimeException gate;

    /**
     * Builds the main window as the start does; the protected module is absent, so the licence
     * gate refuses.
     */
    @BeforeEach
    void buildWindow() {
        frame = new MainFrm();
        // JFace data binding needs a default realm tied to the display thread while the window's
        // bindings are built, so create must run inside it.
        Realm.runWithDefault(SWTObservables.getRealm(Ui.display()), () -> {
            // Queues an Enter press so that a native message box shown during create is closed. It
            // is queued before create because a modal box blocks the call until it closes.
            Ui.dismissMessage();
            // assertThrows fails the setup if create does not throw, and it returns the exception
            // for the gate field.
            gate = assertThrows(RuntimeException.class, frame::create);
        });
    }

    @AfterEach
    void closeWindow() {
        // The next test builds a new window on the same default display, so this one's shell must
        // go.
        frame.getShell().dispose();
        // String resources are global, and one test switches them to Russian. Without this reset,
        // later tests would read Russian texts.
        Globals.getStringResources().setLocale(Locale.ENGLISH);
    }

    /**
     * Behind the gate: puts a project of a five page PDF into the window as openProject does once
     * the protected module has loaded the PDF.
     */
    ProjectData openProject() throws Exception {
        // Writes a genuine PDF with OpenPDF, one paragraph and a page break per loop pass for
        // pages 1 to 5, so that a PdfReader can open it.
        File pdf = dir.resolve("book.pdf").toFile();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        for (int page = 1; page <= 5; page++) {
            document.add(new Paragraph("Page " + page));
            document.newPage();
        }
        document.close();
        // Five pages with the two default frames of ProjectDataTest.newProject, plus group "Intro"
        // holding page 1.
        ProjectData project = ProjectDataTest.newProject(5);
        project.addGroup("Intro", "1", null);
        frame.closeProject();
        // The window and pagesModel are given the same ProjectData instance; the undo tests later
        // assert that they still share one instance.
        frame.pdfReader = new PdfReader(pdf.getPath());
        frame.projectData = project;
        frame.pagesModel.setProjectData(project);
        set("projectOpen", Boolean.FALSE);
        set("projectFile", new File(dir.toFile(), "book.pdc"));
        set("savedProjectData", project.cloneProjectData());
        // Runs after every field is set, so the enabled and checked state of the menus is computed
        // from the new project.
        frame.refreshMenus();
        return project;
    }

    /**
     * Reaches private fields of MainFrm. It throws NoSuchFieldException if a field is renamed.
     */
    void set(String name, Object value) throws ReflectiveOperationException {
        Field field = MainFrm.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(frame, value);
    }

    /** Checks or unchecks the action and runs it, as a click on its menu entry does. */
    static void check(IAction action, boolean checked) {
        // The state is set before run because a checkbox action's run reads the checked state,
        // which a menu click has already toggled.
        action.setChecked(checked);
        action.run();
    }

    /** Runs the menu entry as a click does, by its menu and action ids, e.g. "editM/undoA". */
    void run(String path) {
        // A path that finds nothing yields null from findUsingPath, so action() ends in a
        // NullPointerException rather than a silent no-op.
        action(path).run();
    }

    IAction action(String path) {
        // findUsingPath follows menu and action ids separated by '/' through the menu bar.
        return ((ActionContributionItem) frame.getMenuBarManager().findUsingPath(path)).getAction();
    }

    /** Types the value into the field and presses Enter. */
    static void enter(Text text, String value) {
        text.setText(value);
        // SWT sends DefaultSelection to a Text when Enter is pressed; the window applies a typed
        // value only on this event.
        text.notifyListeners(SWT.DefaultSelection, new Event());
    }

    @Test
    void startBuildsTheWindowThenStopsAtTheLicenceGate() {
        // ghostscript stays null while the combos, texts and menus below already exist, so the
        // gate is reached after the widgets are built.
        assertNull(frame.ghostscript);
        assertTrue(gate.getCause() instanceof IllegalArgumentException);
        assertNotNull(frame.groupCombo);
        assertNotNull(frame.frameNumberCombo);
        assertNotNull(frame.zoomText);
        assertNotNull(frame.pageNumberText);
        MenuItem[] menus = frame.getShell().getMenuBar().getItems();
        assertEquals("File", menus[0].getText());
        // With no project open, the page actions start disabled.
        assertFalse(frame.skipPageAction.isEnabled());
    }

    @Test
    void pageMarksAreUndoneAndRedone() throws Exception {
        openProject();

        // Both marks go to page 1, the page shown after openProject. They are two separate undo
        // steps.
        check(frame.skipPageAction, true);
        check(frame.customPageAction, true);
        assertTrue(frame.projectData.isSkipPage(1));
        assertTrue(((PageItem) frame.pagesModel.getPagesList().get(0)).isCustom());

        // Undo reverts only the last step: the custom mark goes and the skip mark stays.
        run("editM/undoA");
        assertFalse(frame.projectData.isCustomPage(1));
        assertTrue(frame.projectData.isSkipPage(1));
        // Whatever undo restores, the window and pagesModel must keep holding the same ProjectData
        // object, or the page list would show stale data.
        assertSame(frame.projectData, frame.pagesModel.getProjectData());
        assertFalse(((PageItem) frame.pagesModel.getPagesList().get(0)).isCustom());

        run("editM/redoA");
        assertTrue(frame.projectData.isCustomPage(1));
        assertSame(frame.projectData, frame.pagesModel.getProjectData());
        // After the one undone step is redone, there is nothing left to redo.
        assertFalse(action("editM/redoA").isEnabled());
    }

    @Test
    void framesAreEditedFromTheEditMenuAndTheFrameCombo() throws Exception {
        openProject();

        // Page 1 starts with two frames. Adding one gives three and selects the new one, index 2,
        // since frame indexes start at 0.
        run("editM/addFrameA");
        ProjectData.PageData page = frame.projectData.getPagePageData(1);
        assertEquals(3, page.getFramesCount());
        assertEquals(Integer.valueOf(2), frame.selectedFrame);
        // Decrease moves the selected frame from 2 to 1, and increase moves it back to 2.
        run("editM/decreaseFrameIndexA");
        assertEquals(Integer.valueOf(1), frame.selectedFrame);
        run("editM/increaseFrameIndexA");
        assertEquals(Integer.valueOf(2), frame.selectedFrame);
        check(action("editM/reflowFrameA"), true);
        assertTrue(page.isFrameReflow(2));
        check(action("editM/keepRatioA"), true);
        assertTrue(page.isKeepRatio());
        // Combo.select does not notify listeners, so Ui.select fires the Selection event a click
        // would send, making frame 0 the selected frame.
        frame.frameNumberCombo.select(0);
        Ui.select(frame.frameNumberCombo);
        // With same frames on, the other frames take the selected frame 0's size, so frame 2's
        // width becomes frame 0's.
        check(action("editM/sameFramesA"), true);
        assertEquals(page.getFrameClone(0).getWidth(), page.getFrameClone(2).getWidth());
        check(action("editM/sameFramesA"), false);
        assertFalse(page.isSameFrames());

        // Copying stores an equal PageData in the window's clipboard field, which also enables the
        // replace action.
        run("editM/copyPageSettingsA");
        assertEquals(page, frame.clipboardPageData);
        assertTrue(frame.replacePageSettingsAction.isEnabled());
    }

    @Test
    void pagesAreBrowsedAndZoomed() throws Exception {
        openProject();

        // Page numbers are 1-based: last goes to 5 and previous to 4. First then next gives 2.
        run("viewM/lastPageA");
        assertEquals(5, frame.currentPage);
        run("viewM/prevPageA");
        assertEquals(4, frame.currentPage);
        run("viewM/firstPageA");
        run("viewM/nextPageA");
        assertEquals(2, frame.currentPage);
        // The typed number takes effect only on Enter.
        enter(frame.pageNumberText, "3");
        assertEquals(3, frame.currentPage);

        // "50%" sets the ratio 0.5. Zoom in multiplies by 4/3, giving 0.6667, and zoom out divides
        // it back to 0.5.
        enter(frame.zoomText, "50%");
        run("viewM/zoomInA");
        assertEquals(0.5 * 4 / 3, frame.settings.getZoomRatio(), 1e-9);
        run("viewM/zoomOutA");
        assertEquals(0.5, frame.settings.getZoomRatio(), 1e-9);
        // An explicit zoom puts the view in CUSTOM_SCALE; fit width then replaces it.
        assertEquals(SettingsData.PageViewEnum.CUSTOM_SCALE, frame.settings.getPageView());
        run("viewM/fitWidthA");
        assertEquals(SettingsData.PageViewEnum.FIT_WIDTH, frame.settings.getPageView());
    }

    @Test
    void pageGroupIsChosenFromTheComboAndTheMenu() throws Exception {
        ProjectData project = openProject();
        // The group choices below act on the current page, so they are made on page 2.
        run("viewM/nextPageA");

        // As with the frame combo, the Selection event must be fired for the choice to reach the
        // project.
        frame.groupCombo.select(frame.groupCombo.indexOf("Intro"));
        Ui.select(frame.groupCombo);
        assertEquals("Intro", project.getPageGroup(2));
        run("editM/pageGroupM/pageGroupNoneA");
        assertNull(project.getPageGroup(2));
        // The page group menu has one entry per group, titled with the group's name. The entry
        // titled "Intro" is found and run. The loop casts every item to ActionContributionItem.
        for (IContributionItem item : frame.getMenuBarManager().findMenuUsingPath("editM/pageGroupM").getItems()) {
            if ("Intro".equals(((ActionContributionItem) item).getAction().getText())) {
                ((ActionContributionItem) item).getAction().run();
            }
        }
        assertEquals("Intro", project.getPageGroup(2));
    }

    @Test
    void bottomBarRangesAreAppliedAndRestored() throws Exception {
        ProjectData project = openProject();

        // Enter applies "2-3" as the skip range.
        enter(frame.skipPagesText, "2-3");
        assertEquals("2-3", project.getSkipPagesSRange());
        // Page 9 is past the five pages, so "9" is refused with a message box. The dismissal is
        // queued first, and the field returns to the last applied range.
        Ui.dismissMessage();
        enter(frame.skipPagesText, "9");
        assertEquals("2-3", frame.skipPagesText.getText());
        enter(frame.customPagesText, "5");
        assertTrue(project.isCustomPage(5));

        // A typed value that has not been applied is thrown away by Escape, which restores "5",
        // the last value applied with Enter.
        frame.customPagesText.setText("4");
        Event escape = new Event();
        escape.keyCode = SWT.ESC;
        frame.customPagesText.notifyListeners(SWT.KeyDown, escape);
        assertEquals("5", frame.customPagesText.getText());
    }

    @Test
    void windowIsSwitchedAndTheProjectClosed() throws Exception {
        openProject();
        // "Inner" is the only item with a nonzero fourth argument, and the tree shows it as a
        // child of "One". This leaves two top-level items.
        frame.contentsItems = new ContentsTableItem[] { new ContentsTableItem("One", 1, 0, 0, true),
                new ContentsTableItem("Inner", 2, 0, 1, true), new ContentsTableItem("Two", 3, 0, 0, true) };
        frame.refreshMenus();
        // The tree viewer is private, so it is read through reflection.
        TreeViewer contents = Ui.field(frame, "contentsTreeViewer");
        contents.expandAll();
        assertEquals(2, contents.getTree().getItemCount());
        assertEquals("Inner", contents.getTree().getItem(0).getItem(0).getText());

        // ToolItem bounds are relative to the toolbar. A point one pixel inside them, sent to the
        // toolbar, lands on the hide-frames item.
        Rectangle hide = frame.hideFramesToolItem.getBounds();
        Event press = new Event();
        press.x = hide.x + 1;
        press.y = hide.y + 1;
        frame.hideFramesToolItem.getParent().notifyListeners(SWT.MouseDown, press);
        // Overlays are hidden only while the button is held: MouseDown sets hideOverlays and
        // MouseUp clears it.
        assertTrue(frame.hideOverlays);
        frame.hideFramesToolItem.getParent().notifyListeners(SWT.MouseUp, press);
        assertFalse(frame.hideOverlays);

        run("fileM/languageM/ruLanguageA");
        // The title is checked against the resource string rather than a literal, so the test
        // shows that the menus were rebuilt with the new locale.
        assertEquals(Globals.getStringResources().getString("form.mainFrm.title.fileM"), frame.getShell().getMenuBar().getItem(0).getText());
        run("fileM/closeProjectA");
        assertFalse(frame.isProjectOpen());
    }

    @Test
    void projectIsSavedToItsFileAndListedAsRecent() throws Exception {
        openProject();
        // A change made after opening, so the project differs from the saved copy set up in
        // openProject.
        check(frame.skipPageAction, true);

        // The project already has a file, book.pdc in the temporary folder, so saving writes to it
        // without a file dialog.
        run("fileM/saveProjectA");

        File file = new File(dir.toFile(), "book.pdc");
        assertEquals(frame.projectData, ProjectData.deserialize(file));
        assertEquals(file.getPath(), frame.settings.getRecentProjects()[0]);
        // The first item of the recent projects menu is titled with the saved file's path.
        assertEquals(file.getPath(), ((ActionContributionItem) frame.getMenuBarManager().findMenuUsingPath("fileM/openRecentProjectM").getItems()[0]).getAction().getText());
    }
}
