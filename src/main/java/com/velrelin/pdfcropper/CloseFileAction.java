package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Closes the document by loading a null path.
 */
final class CloseFileAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    CloseFileAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // The cast selects the String overload of loadFile for the null argument.
        frame.loadFile((String) null);
    }
}
