package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that zooms the page out through the frame.
 */
final class ToggleAllPagesAction extends Action {

  private MainFrm frame;

  ToggleAllPagesAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    frame.zoom(false);
  }

}
