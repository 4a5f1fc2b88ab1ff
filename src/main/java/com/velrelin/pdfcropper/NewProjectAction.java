package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Starts a new project: a null path opens the new project dialog.
 */
final class NewProjectAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    NewProjectAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Unlike opening a recent project, this does not call canDiscardChanges first.
        frame.openProject(null);
    }
}
