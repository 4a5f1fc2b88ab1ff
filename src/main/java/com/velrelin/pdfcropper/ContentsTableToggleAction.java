package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Copies the checked state into the settings and then refreshes the frame's view.
 */
final class ContentsTableToggleAction extends Action
{
    private MainFrm frame;

    ContentsTableToggleAction(final MainFrm frame, final String text, final int style) {
        // Always created as a check box action
        super(text, Action.AS_CHECK_BOX);
        this.frame = frame;
    }

    public final void run() {
        // Reads the frame's displayContentsTableAction, not this instance, so both must be the same
        // object.
        frame.settings.setDisplayContentsTable(frame.displayContentsTableAction.isChecked());
        frame.refreshContentsTable();
    }
}
