package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Delegates auto frames to the main frame.
 */
final class AutoFramesAction extends Action {
    /**
     * The action keeps no state of its own; every run goes to the frame it was built with.
     */
    private MainFrm frame;

    /**
     * @param name name
     */
    AutoFramesAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // All auto-frame behaviour lives in MainFrm.autoFrames; this action adds nothing around
        // it.
        frame.autoFrames();
    }
}
