/*
 * Clears the custom mark from every page once the user confirms, then refreshes every page list
 * item and the shown page.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class CustomNonePagesAction extends Action {
  
  private MainFrm frame;

  CustomNonePagesAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    if (frame.askConfirmation(Utils.getConfirmText(frame.customNonePagesAction.getText()))) {
      frame.beginEdit();
      try {
        frame.projectData.customAllPages(false);
        frame.pagesModel.fireListChange();
        frame.refreshPage();
      } finally {
        frame.endEdit();
      }
    }
  }

}
