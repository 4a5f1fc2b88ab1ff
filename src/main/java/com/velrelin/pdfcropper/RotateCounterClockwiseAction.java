/*
 * Running the action only calls the frame's rotatePageBy with false, and it keeps no state beyond
 * the frame reference.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Rotates the current page counter clockwise.
 */
final class RotateCounterClockwiseAction extends Action
{
    private MainFrm frame;

    RotateCounterClockwiseAction(final MainFrm frame, final String s) {
        super(s);
        this.frame = frame;
    }

    public final void run() { frame.rotatePageBy(false); }
}
