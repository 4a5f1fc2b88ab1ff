package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that shows the previous page through the frame.
 */
final class ResetDefaultsAction extends Action {
  
  private MainFrm frame;

  ResetDefaultsAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    frame.showPreviousPage();
  }

}
