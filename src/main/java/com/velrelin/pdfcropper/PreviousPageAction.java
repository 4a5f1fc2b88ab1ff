package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that shows the previous page through the frame.
 */
final class PreviousPageAction extends Action {
  
  private MainFrm frame;

  PreviousPageAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  /**
   * All paging logic stays in MainFrm; this only forwards the click.
   */
  public final void run() {
    frame.showPreviousPage();
  }

}
