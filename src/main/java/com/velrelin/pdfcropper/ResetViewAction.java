package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Delegates auto frames to the main frame.
 */
final class ResetViewAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    ResetViewAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.autoFrames();
    }
}
