package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * This listener sets focus to the selected frame bounds text field when the mouse is pressed.
 */
final class FocusOnClickListener extends MouseAdapter {
  /**
   * Frame which keeps listener.
   */
  private MainFrm frame;

  /**
   * Creates FocusOnClickListener.
   * @param frame frame which keeps listener.
   */
  FocusOnClickListener(MainFrm frame) {
    this.frame = frame;
  }

  /**
   * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
   */
  public final void mouseDown(MouseEvent e) {
    // Any mouse press, whatever the button, moves keyboard focus to the selected frame bounds
    // field.
    frame.selectedFrameBoundText.forceFocus();
  }
}
