package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Delegates to the frame's next page.
 */
final class NextPageAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    NextPageAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // All paging behaviour lives in MainFrm.showNextPage; this action adds nothing around it.
        frame.showNextPage();
    }
}
