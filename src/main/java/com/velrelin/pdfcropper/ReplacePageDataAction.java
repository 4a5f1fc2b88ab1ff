package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Overwrites the current page's data with the copied page data after confirmation.
 */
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
        if (frame.askConfirmation(Utils.getConfirmText(frame.replacePageDataAction.getText()))) {
            frame.beginUpdate();
            try {
                frame.project.getPagePageData(frame.pageNumber).replacePageData(frame.copiedPageData);
                // The selection is cleared because the frame list was replaced.
                frame.selectedFrame = null;
                frame.refresh();
            } finally {
                frame.endUpdate();
            }
        }
    }
}
