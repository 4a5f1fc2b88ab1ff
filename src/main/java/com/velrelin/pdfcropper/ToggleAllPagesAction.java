package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that delegates to the frame's page toggle with false.
 */
final class ToggleAllPagesAction extends Action {

  private MainFrm frame;

  ToggleAllPagesAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    frame.toggleAllPages(false);
  }

}
