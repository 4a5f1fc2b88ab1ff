package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Delegates to the frame's template import.
 */
final class ImportTemplateAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    ImportTemplateAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // All import behaviour lives in MainFrm.importTemplate; this action adds nothing around
        // it.
        frame.importTemplate();
    }
}
