package com.velrelin.pdfcropper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Restores the selected frame text on a bare Escape key.
 */
final class SelectedFrameKeyListener extends KeyAdapter {

  private MainFrm frame;

  SelectedFrameKeyListener(MainFrm frame) {
    super();
    this.frame = frame;
  }

  public final void keyPressed(KeyEvent e) {
    // A non-empty stateMask means a modifier key was held, and then Escape is ignored.
    if (e.keyCode == SWT.ESC && e.stateMask == SWT.NONE) {
      // Escape drops the typed text and shows the last valid bound again; nothing is applied.
      frame.refreshSelectedFrameText();
    }
  }

}
