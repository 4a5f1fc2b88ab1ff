package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Clicking hands keyboard focus to the custom pages field.
 */
final class CustomPagesLabelListener extends MouseAdapter{
    private MainFrm frame;

    /**
     * @param newFrame frame
     */
    CustomPagesLabelListener(final MainFrm newFrame) {
        this.frame = newFrame;
    }

    /**
     * {@inheritDoc}
     */
    public final void mouseDown(final MouseEvent event) {
        // Focus moves on the press itself rather than on release, so the field is ready before the
        // button comes up.
        frame.customPagesText.forceFocus();
    }

}
