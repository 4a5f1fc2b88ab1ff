/*
 * Inside one edit, writes the check box state as the selected frame's reflow flag in the current
 * page's data, then redraws the page.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Check-box action that sets the reflow flag of the selected frame.
 */
final class ReflowFrameAction extends Action {

    private MainFrm frame;

    ReflowFrameAction(final MainFrm newFrame, final String text, final int style) {
        super(text, style);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.beginEdit();
        try {
            frame.projectData.getPagePageData(frame.currentPage).setFrameReflow(frame.selectedFrame, frame.reflowFrameAction.isChecked());
            frame.refreshPage();
        } finally {
            // In finally, so the edit begun above is ended even when setting the flag throws.
            frame.endEdit();
        }
    }
}
