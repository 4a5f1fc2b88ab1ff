package com.velrelin.pdfcropper;

import java.text.MessageFormat;

import org.eclipse.jface.action.Action;

/**
 * Opens a recent project; an entry that fails to open is removed after the user confirms.
 */
final class OpenRecentProjectAction extends Action {
    
    private MainFrm frame;
    /**
     * The same path is both the project that is opened and the entry removed from the recent list.
     */
    private String projectFileName;
    
    OpenRecentProjectAction(MainFrm frame, String label, String projectFileName) {
        super(label);
        this.frame = frame;
        this.projectFileName = projectFileName;
    }
    
    public final void run() {
        // Only a failed open offers the removal. A null result from openProject (cancelled)
        // counts as not invalid.
        if (frame.canDiscardChanges() && Boolean.FALSE.equals(frame.openProject(projectFileName))) {
            // MessageFormat fills {0} with the path; a single quote in the resource text must be
            // doubled for it to show.
            boolean confirm = frame.askConfirmation(MessageFormat.format(
                    Globals.getStringResources().getString(".confirmation.deleteFromRecentProjects"), projectFileName));
            if (confirm) {
                frame.settings.removeRecentProject(projectFileName);
                // The menu is rebuilt so the removed entry disappears.
                frame.refreshMenus();
            }
        }
    }
    
}
