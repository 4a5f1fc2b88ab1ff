package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Delegates to the frame's crop.
 */
final class CropAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    CropAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // The action holds no state; crop behaviour lives wholly in MainFrm.crop.
        frame.crop();
    }
}
