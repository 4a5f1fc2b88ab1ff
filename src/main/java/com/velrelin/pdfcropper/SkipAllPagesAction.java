package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that, after the user confirms, marks every page of the project as skipped.
 */
final class SkipAllPagesAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    SkipAllPagesAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // The confirmation text is built from this action's own label. Nothing changes if the user
        // declines.
        if (frame.askConfirmation(Utils.getConfirmText(frame.skipAllPagesAction.getText()))) {
            // Each update runs inside begin/endEdit, and the finally block closes it even if a
            // step throws.
            frame.beginEdit();
            try {
                frame.projectData.skipAllPages(true);
                frame.pagesModel.fireListChange();
                frame.refreshPage();
            } finally {
                frame.endEdit();
            }
        }
    }
}
