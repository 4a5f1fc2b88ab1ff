package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Clears custom settings on every page after the user confirms.
 */
final class CustomNonePagesAction extends Action {
  
  private MainFrm frame;

  CustomNonePagesAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    String resetAllPages = frame.customNonePagesAction.getText();
    if (frame.askConfirmation(Utils.getConfirmText(resetAllPages))) {
      frame.beginEdit();
      try {
        frame.projectData.customAllPages(false);
        frame.pagesModel.fireListChange();
        // Endbusy runs in finally so a failure cannot leave the frame busy.
        frame.refreshPage();
      } finally {
        frame.endEdit();
      }
    }
  }

}
