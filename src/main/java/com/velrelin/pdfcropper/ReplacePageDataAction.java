/*
 * After confirmation, overwrites the current page's settings with those last copied into
 * clipboardPageData by the clone action, then drops the frame selection and repaints. The work
 * runs between beginEdit and endEdit.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class ReplacePageDataAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    ReplacePageDataAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        if (frame.askConfirmation(Utils.getConfirmText(frame.replacePageSettingsAction.getText()))) {
            frame.beginEdit();
            try {
                frame.projectData.getPagePageData(frame.currentPage).replacePageData(frame.clipboardPageData);
                // After the replacement, a held selection index may not match the page's new
                // frames, so it is cleared.
                frame.selectedFrame = null;
                frame.refreshPage();
            } finally {
                frame.endEdit();
            }
        }
    }
}
