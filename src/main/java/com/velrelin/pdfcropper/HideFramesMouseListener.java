package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Hides the frames while the mouse is held down on the hide-frames tool item.
 */
final class HideFramesMouseListener extends MouseAdapter {
    
    private MainFrm frame;
    
    HideFramesMouseListener(MainFrm frame) {
        this.frame = frame;
    }

    public final void mouseDown(MouseEvent me) {
        // A press hides the frames only when it falls inside the tool item.
        if (frame.hideFramesToolItem.getBounds().contains(me.x, me.y)) {
            // The flag stays set until the next mouseUp, so the frames remain hidden for as long
            // as the button is held.
            frame.hideOverlays = true;
            frame.repaintPage();
        }
    }
    
    /**
     * A release anywhere shows the frames again, even outside the tool item, so they cannot stay
     * hidden after a press.
     */
    public final void mouseUp(MouseEvent me) {
        // Redraws only when the frames were hidden.
        if (frame.hideOverlays){
            frame.hideOverlays = false;
            frame.repaintPage();
        }
    }

}
