/*
 * Clears the skip mark on every page once the user confirms, then refreshes every page list item
 * and the shown page within an edit bracket.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class SkipNonePagesAction extends Action {
  
  private MainFrm frame;

  SkipNonePagesAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    if (frame.askConfirmation(Utils.getConfirmText(frame.skipNonePagesAction.getText()))) {
      frame.beginEdit();
      try {
        frame.projectData.skipAllPages(false);
        frame.pagesModel.fireListChange();
        frame.refreshPage();
      } finally {
        frame.endEdit();
      }
    }
  }

}
