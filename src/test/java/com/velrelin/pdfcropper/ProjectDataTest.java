/*
 * Tests ProjectData: a save and load round trip, refusal of a file that is not a project, parsing
 * of page ranges, and per-page frame editing. It also covers copying page settings to a custom
 * page, odd/even mode, importing a template's settings, and reading a contents table from a PDF
 * outline through Utils. newProject is shared with the other test classes as the standard small
 * project.
 */
package com.velrelin.pdfcropper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

class ProjectDataTest {

    @TempDir
    Path dir;

    /**
     * The page count, the page rectangle, two default frames, a title and an author. Every page
     * starts with these two frames.
     */
    static ProjectData newProject(int pages) {
        return new ProjectData("book.pdf", pages, new Rectangle2D.Double(6, 8, 590, 770),
                new Rectangle2D.Double[] { new Rectangle2D.Double(60, 80, 420, 230), new Rectangle2D.Double(60, 400, 420, 230) },
                "Title", "Author");
    }

    @Test
    void savedProjectOpensEqual() {
        ProjectData project = newProject(10);
        // Each line sets a different kind of data, so the round trip below covers each of them.
        project.setSkipPagesSRange("1-3,5");
        project.setCustomPage(7, true);
        project.getPagePageData(7).setFrameReflow(1, true);
        project.addGroup("Chapters", "8-10", null);
        project.onOddEvenPages();
        project.getCropData().setContentsTablePagesFontColor(new Color(10, 20, 30));
        File file = dir.resolve("book.pdc").toFile();

        project.serialize(file);
        ProjectData loaded = ProjectData.deserialize(file);

        assertEquals(project, loaded);
        assertEquals("1-3,5", loaded.getSkipPagesSRange());
        assertTrue(loaded.isCustomPage(7));
        assertTrue(loaded.getPagePageData(7).isFrameReflow(1));
        assertEquals("Chapters", loaded.getPageGroup(9));
        assertTrue(loaded.isOddEvenPages());
        assertEquals(new Color(10, 20, 30), loaded.getCropData().getContentsTablePagesFontColor());
    }

    @Test
    void fileThatIsNoProjectIsRefused() throws IOException {
        File file = dir.resolve("other.pdc").toFile();
        // Plain text written under a .pdc name.
        Files.writeString(file.toPath(), "not a project");

        // Loading refuses it with an IOException carrying the localized "incorrect data file"
        // message.
        IOException error = assertThrows(IOException.class, () -> ProjectData.deserialize(file));

        assertEquals(Globals.getStringResources().getString(".error.incorrectDataFile"), error.getMessage());
    }

    @Test
    void pagesRangesApplyToTheirPagesAndMalformedOnesAreRefused() throws Exception {
        ProjectData project = newProject(10);
        // An open range such as "8-" runs to the last page: with 10 pages it gives 8, 9 and 10.
        project.setSkipPagesSRange("1-3,5");
        project.setCustomPagesSRange("8-");

        assertArrayEquals(new Integer[] { 1, 2, 3, 5 }, project.getSkipPages());
        assertArrayEquals(new Integer[] { 8, 9, 10 }, project.getCustomPages());

        // Covers a reversed range, page 0, page 11 of a 10-page project and a non-number. Each is
        // refused with the formatted range message, and the earlier range stays, as the check
        // after the loop shows.
        for (String malformed : new String[] { "3-1", "0", "11", "x" }) {
            Exception error = assertThrows(Exception.class, () -> project.setSkipPagesSRange(malformed));
            assertEquals(java.text.MessageFormat.format(Globals.getStringResources().getString(".error.incorrectPagesRange"), malformed),
                    error.getMessage());
        }
        assertArrayEquals(new Integer[] { 1, 2, 3, 5 }, project.getSkipPages());
    }

    @Test
    void pageFramesAreEdited() {
        ProjectData project = newProject(4);
        ProjectData.PageData page = project.getPagePageData(1);

        // A third frame is added, at index 2.
        page.addFrame(new Rectangle2D.Double(10, 10, 100, 50), false);
        assertEquals(3, page.getFramesCount());
        // Frame 0 takes frame 2's size of 100 by 50 but keeps its own position of 60, 80.
        page.onSameFrames(2);
        assertEquals(new Rectangle2D.Double(60, 80, 100, 50), page.getFrameClone(0));
        // A second call, with index 0, throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> page.onSameFrames(0));
        page.offSameFrames();
        assertFalse(page.isSameFrames());
        page.removeFrame(2);
        assertEquals(2, page.getFramesCount());

        // No page has reflow until setAllFramesReflow, after which the project reports that one
        // does.
        assertFalse(project.containsFrameReflows());
        page.setAllFramesReflow(true);
        assertTrue(project.containsFrameReflows());
        page.setFrameReflow(0, false);
        assertFalse(page.isFrameReflow(0));
        // Page 4, which is not a custom page, reports keep-ratio too, so the setting is not held
        // by page 1 alone.
        page.setKeepRatio(true);
        assertTrue(project.getPagePageData(4).isKeepRatio());
    }

    @Test
    void copiedPageSettingsReplaceThoseOfACustomPage() {
        ProjectData project = newProject(4);
        // The clone loses a frame and is left with one, while page 1 keeps two afterwards, so the
        // clone does not share frames with page 1.
        ProjectData.PageData copy = project.getPagePageData(1).clonePageData();
        copy.removeFrame(0);
        project.setCustomPage(3, true);

        project.getPagePageData(3).replacePageData(copy);

        assertEquals(1, project.getPagePageData(3).getFramesCount());
        assertEquals(2, project.getPagePageData(1).getFramesCount());
    }

    @Test
    void oddEvenModeSplitsAndJoinsThePageData() {
        ProjectData project = newProject(4);
        // In odd/even mode, clearing page 2's frames also clears page 4, while the odd pages 1 and
        // 3 keep their two frames.
        project.onOddEvenPages();
        project.getPagePageData(2).removeAllFrames();

        assertEquals(2, project.getPagePageData(3).getFramesCount());
        assertEquals(0, project.getPagePageData(4).getFramesCount());

        // With false, page 1 ends up with the even pages' empty frame list.
        project.offOddEvenPages(false);
        assertFalse(project.isOddEvenPages());
        assertEquals(0, project.getPagePageData(1).getFramesCount());
    }

    @Test
    void templateSettingsAreImported() {
        ProjectData project = newProject(6);
        project.addGroup("Intro", "1", null);
        ProjectData template = newProject(3);
        template.getPagePageData(1).removeFrame(1);
        template.addGroup("Notes", "2-3", null);
        template.getCropData().setTitle("Template");

        // Page settings come from the template: page 5 gets one frame. Group names are merged, but
        // "Notes" arrives with no pages, "Intro" keeps page 1, and the title is copied.
        project.importProjectData(template);

        assertEquals(1, project.getPagePageData(5).getFramesCount());
        assertArrayEquals(new String[] { "Intro", "Notes" }, project.getGroups());
        assertEquals(0, project.getGroupPages("Notes").length);
        assertEquals("Intro", project.getPageGroup(1));
        assertEquals("Template", project.getCropData().getTitle());
    }

    @Test
    void contentsTableIsReadFromThePdfOutline() throws Exception {
        // OpenPDF writes an outline entry for each chapter and section: "First" with the nested
        // "Inner", and "Second" on page 2.
        File pdf = dir.resolve("outline.pdf").toFile();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        Chapter chapter = new Chapter(new Paragraph("First"), 1);
        Section section = chapter.addSection(new Paragraph("Inner"));
        section.add(new Paragraph("text"));
        document.add(chapter);
        document.add(new Chapter(new Paragraph("Second"), 2));
        document.close();

        PdfReader reader = new PdfReader(pdf.getPath());
        ContentsTableItem[] items = Utils.getContentsTableItems(reader);

        assertEquals(3, items.length);
        // contains is used because the bookmark title may carry the chapter numbering as well as
        // the paragraph text.
        assertTrue(items[0].getTitle().contains("First"));
        // The section is nested one level, so its indent is 1, unlike its chapter's.
        assertEquals(1, items[1].getIndent());
        assertEquals(2, items[2].getPageNumber());
        assertNotEquals(items[0].getIndent(), items[1].getIndent());
    }
}
