package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Check-box action that keeps the frames' width to height ratio of the current page.
 */
final class KeepRatioAction extends Action {

    private MainFrm frame;

    KeepRatioAction(final MainFrm newFrame, final String text, final int style) {
        super(text, style);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.beginEdit();
        try {
            // The flag is stored per page, on the current page only, from the check state the user
            // just set.
            frame.projectData.getPagePageData(frame.currentPage).setKeepRatio(frame.keepRatioAction.isChecked());
            frame.refreshPage();
        } finally {
            // endEdit sits in finally, so the edit is closed even when the refresh throws.
            frame.endEdit();
        }
    }
}
