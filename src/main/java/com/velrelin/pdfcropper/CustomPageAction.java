/*
 * Toggling the check box writes the current page's custom flag inside one edit, then signals that
 * page's change to the pages model and redraws the page.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Check-box action that marks the current page as custom.
 */
final class CustomPageAction extends Action {

    private MainFrm frame;

    CustomPageAction(final MainFrm newFrame, final String text, final int style) {
        super(text, style);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.beginEdit();
        try {
            // The checked state read from frame.customPageAction becomes the new flag.
            frame.projectData.setCustomPage(frame.currentPage, frame.customPageAction.isChecked());
            frame.pagesModel.firePageChange(frame.currentPage);
            frame.refreshPage();
        } finally {
            // In finally, so the edit begun above is ended even when a step throws.
            frame.endEdit();
        }
    }
}
