package com.velrelin.pdfcropper;

import java.text.MessageFormat;

import org.eclipse.jface.action.Action;

/**
 * Removes a recent project entry after the user confirms.
 */
final class DeleteRecentProjectAction extends Action {
    
    private MainFrm frame;
    private String projectFileName;
    
    DeleteRecentProjectAction(MainFrm frame, String label, String projectFileName) {
        super(label);
        this.frame = frame;
        this.projectFileName = projectFileName;
    }
    
    public final void run() {
        // Acts only when a project is open and the entry is known to be invalid. A null result
        // from isRecentProjectValid counts as not invalid.
        if (frame.isProjectOpen() && Boolean.FALSE.equals(frame.isRecentProjectValid(projectFileName))) {
            boolean confirm = frame.confirm(MessageFormat.format(
                    Globals.getStringResources().getString(".confirmation.deleteFromRecentProjects"), projectFileName));
            if (confirm) {
                frame.settings.removeRecentProject(projectFileName);
                // The menu is rebuilt so the removed entry disappears.
                frame.refreshRecentMenu();
            }
        }
    }
    
}
