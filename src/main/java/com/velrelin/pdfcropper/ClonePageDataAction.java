/*
 * Copies the current page's settings into the main window's clipboardPageData, where the
 * replace-page action reads them, then refreshes the page view.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class ClonePageDataAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    ClonePageDataAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.clipboardPageData = frame.projectData.getPagePageData(frame.currentPage).clonePageData();
        frame.refreshPage();
    }
}
