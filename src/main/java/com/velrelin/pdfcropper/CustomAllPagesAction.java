package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * After confirmation, marks every page of the project as custom and notifies list listeners.
 */
final class CustomAllPagesAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    CustomAllPagesAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Declining the confirmation leaves the project untouched.
        if (frame.askConfirmation(Utils.getConfirmText(frame.customAllPagesAction.getText()))) {
            // Changes and refresh are grouped in one edit. The finally block guarantees
            // endEdit.
            frame.beginEdit();
            try {
                frame.projectData.customAllPages(true);
                frame.pagesModel.fireListChange();
                frame.refreshPage();
            } finally {
                frame.endEdit();
            }
        }
    }
}
