/*
 * Tests PageGroupsModel, which edits the page groups of a ProjectData. Each change is made through
 * the model and then checked on the project, and a listener counts the "pageGroups" change events.
 * The group helper builds the PageGroup beans that the model takes. A second test shows that
 * duplicate names are refused on both add and rename, leaving the groups unchanged.
 */
package com.velrelin.pdfcropper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PageGroupsModelTest {

    /**
     * As the first test shows, parity 1 keeps the odd pages of the range, 2 the even ones and 0
     * every page: "1-6" with parity 1 gives "1,3,5".
     */
    static PageGroup group(String name, String pages, int parity) {
        PageGroup group = ObjectFactory.create(PageGroup.class);
        group.setName(name);
        group.setPagesSRange(pages);
        group.setParityIndex(parity);
        return group;
    }

    @Test
    void groupsAreAddedEditedMovedAndRemoved() {
        ProjectData project = ProjectDataTest.newProject(8);
        PageGroupsModel model = new PageGroupsModel(project);
        List<Object> events = new ArrayList<>();
        model.addPropertyChangeListener("pageGroups", events::add);

        // The name is stored trimmed, as "Odd".
        model.addPageGroup(group(" Odd ", "1-6", 1));
        model.addPageGroup(group("Even", "1-6", 2));
        model.addPageGroup(group("Tail", "7-", 0));
        assertEquals("1,3,5", project.getGroupPagesSRange("Odd"));
        assertEquals("2,4,6", project.getGroupPagesSRange("Even"));
        assertEquals("7-", project.getGroupPagesSRange("Tail"));

        // Order trace: Odd, Even, Tail becomes Odd, Even, End after the rename. Moving End up
        // gives Odd, End, Even. Moving Odd down gives End, Odd, Even, and removing Even leaves
        // End, Odd.
        model.updatePageGroup("Tail", group("End", "8", 0));
        model.movePageGroup("End", true);
        model.movePageGroup("Odd", false);
        model.removePageGroup("Even");

        assertArrayEquals(new String[] { "End", "Odd" }, project.getGroups());
        assertEquals("8", project.getGroupPagesSRange("End"));
        assertEquals("End", ((PageGroup) model.getPageGroups().get(0)).getName());
        // End now covers only page 8, so page 7 has no group.
        assertEquals(null, project.getPageGroup(7));
        // The total number of "pageGroups" events fired over the seven edits.
        assertEquals(14, events.size());
    }

    @Test
    void duplicateGroupNameIsRefused() {
        ProjectData project = ProjectDataTest.newProject(4);
        PageGroupsModel model = new PageGroupsModel(project);
        model.addPageGroup(group("A", "1", 0));
        model.addPageGroup(group("B", "2", 0));

        // The add and the rename both throw the same formatted duplicate-name message, and neither
        // changes the groups.
        Exception added = assertThrows(Exception.class, () -> model.addPageGroup(group("A", "3", 0)));
        Exception renamed = assertThrows(Exception.class, () -> model.updatePageGroup("B", group("A", "2", 0)));

        String message = MessageFormat.format(Globals.getStringResources().getString(".error.duplicatePageGroup"), "A");
        assertEquals(message, added.getMessage());
        assertEquals(message, renamed.getMessage());
        assertArrayEquals(new String[] { "A", "B" }, project.getGroups());
    }
}
