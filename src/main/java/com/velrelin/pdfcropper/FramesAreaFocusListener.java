package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Restores the frames area text on focus loss, but only while a project is open.
 */
final class FramesAreaFocusListener extends FocusAdapter {

    private MainFrm frame;

    FramesAreaFocusListener(MainFrm frame) {
        this.frame = frame;
    }

    public final void focusLost(FocusEvent fe) {
        // With no project open, leaving the field keeps whatever was typed in it.
        if (frame.isProjectOpen()) {
            frame.refreshFramesAreaText();
        }
    }
}
