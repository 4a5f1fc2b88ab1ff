/*
 * After the user confirms, deletes the selected frame from the current page, clears the selection
 * and repaints. The work runs between beginEdit and endEdit, with endEdit in finally.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class RemoveFrameAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    RemoveFrameAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        if (frame.askConfirmation(Utils.getConfirmText(frame.deleteFrameAction.getText()))) {
            frame.beginEdit();
            try {
                frame.projectData.getPagePageData(frame.currentPage).removeFrame(frame.selectedFrame);
                // The index held in selectedFrame is stale after the removal, so the selection is
                // cleared.
                frame.selectedFrame = null;
                frame.refreshPage();
            } finally {
                frame.endEdit();
            }
        }
    }
}
