package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Check-box action that gives all frames of the current page the size of the selected one (or the
 * first), or lets them differ again.
 */
final class SameFramesAction extends Action {

    private MainFrm frame;

    SameFramesAction(final MainFrm newFrame, final String text, final int style) {
        super(text, style);
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        frame.beginEdit();
        try {
            ProjectData.PageData pageData = frame.projectData.getPagePageData(frame.currentPage);
            if (frame.sameFramesAction.isChecked()) {
                Integer selected = frame.selectedFrame;
                // A null or negative selected index falls back to 0. For example, null or -1
                // copies the size of the first frame.
                pageData.onSameFrames((selected != null) && (selected.intValue() >= 0) ? selected.intValue() : 0);
            } else {
                // Unchecking only lets the sizes differ again; no frame is resized here.
                pageData.offSameFrames();
            }
            frame.refreshPage();
        } finally {
            frame.endEdit();
        }
    }
}
