package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that restores default settings through the frame.
 */
final class ResetDefaultsAction extends Action {
  
  private MainFrm frame;

  ResetDefaultsAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    frame.resetDefaults();
  }

}
