package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that zooms the page out through the frame.
 */
final class ZoomOutAction extends Action {

  private MainFrm frame;

  ZoomOutAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    // One step from about 66.7% returns to 50%.
    frame.zoom(false);
  }

}
