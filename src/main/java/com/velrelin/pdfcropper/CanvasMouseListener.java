package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Tracks the dragging state for the canvas.
 */
final class CanvasMouseListener extends MouseAdapter {
    
    private MainFrm frame;
    
    CanvasMouseListener(MainFrm frame) {
        this.frame = frame;
    }

    public final void mouseDown(MouseEvent me) {
        // A press starts dragging only when it falls inside the canvas bounds.
        if (frame.canvas.getBounds().contains(me.x, me.y)) {
            frame.dragging = true;
            frame.updateCanvas();
        }
    }
    
    public final void mouseUp(MouseEvent me) {
        // Redraws only when a drag was in progress.
        if (frame.dragging){
            frame.dragging = false;
            frame.updateCanvas();
        }
    }

}
