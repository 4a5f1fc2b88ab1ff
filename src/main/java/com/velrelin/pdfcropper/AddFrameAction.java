/*
 * Adds a new frame to the current page, sized from the page dimensions, then selects it and
 * repaints. The work runs between beginEdit and endEdit, with endEdit in finally so it still runs
 * if a step throws.
 */
package com.velrelin.pdfcropper;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.eclipse.jface.action.Action;

final class AddFrameAction extends Action {
    private MainFrm frame;

    /**
     * @param name name
     */
    AddFrameAction(final MainFrm newFrame, final String name) {
        super(name);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.beginEdit();
        try {
            Point2D.Double pageSize = frame.getPageSize();
            double width = pageSize.x;
            double height = pageSize.y;
            ProjectData.PageData page = frame.projectData.getPagePageData(frame.currentPage);
            Rectangle2D.Double frameBounds;
            // In odd/even mode, an even currentPage starts the frame at 2/10 of the width instead
            // of 1/10. For example, a 600x800 page gives x 120 instead of 60, with y 80 and size
            // 420x240.
            if (frame.projectData.isOddEvenPages() && frame.currentPage % 2 == 0) {
                frameBounds = new Rectangle2D.Double(width * 2.0 / 10.0, height / 10.0, width * 7.0 / 10.0, height * 3.0 / 10.0);
            } else {
                frameBounds = new Rectangle2D.Double(width / 10.0, height / 10.0, width * 7.0 / 10.0, height * 3.0 / 10.0);
            }
            // The reflow flag is copied from the frame that was last before this one is added.
            page.addFrame(frameBounds, page.isFrameReflow(page.getFramesCount() - 1));
            frame.selectedFrame = page.getFramesCount() - 1;
            frame.refreshPage();
        } finally {
            frame.endEdit();
        }
    }
}
