package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Copies the checked state into the settings and then refreshes the frame's view.
 */
final class ContentsTableToggleAction extends Action
{
    private MainFrm frame;

    ContentsTableToggleAction(final MainFrm frame, final String s, final int n) {
        // Always created as a check box action
        super(s, 2);
        this.frame = frame;
    }

    public final void run() {
        // Reads the frame's contentsTableAction, not this instance, so both must be the same
        // object.
        frame.settings.setDisplayContentsTable(frame.displayContentsTableAction.isChecked());
        frame.refreshContentsTable();
    }
}
