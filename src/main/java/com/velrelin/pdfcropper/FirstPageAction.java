package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Menu action that shows the first page.
 */
final class FirstPageAction extends Action {
  
  private MainFrm frame;

  FirstPageAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    // The action keeps no state; MainFrm decides which page is first.
    frame.showFirstPage();
  }

}
