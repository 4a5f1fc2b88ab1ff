package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Runs the main frame's action with a false flag.
 */
final class MainWindowAction extends Action
{
    private MainFrm frame;

    MainWindowAction(final MainFrm frame, final String s) {
        super(s);
        this.frame = frame;
    }

    public final void run() { frame.performAction(false); }
}
