/*
 * Toggles odd/even page handling from a check-box action whose checked state has already flipped
 * when run is called.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class OddEvenPagesAction extends Action {
  
  private MainFrm frame;

  OddEvenPagesAction(MainFrm frame, String text, int style) {
    super(text, AS_CHECK_BOX);
    this.frame = frame;
  }
  
  public final void run() {
    frame.beginEdit();
    try {
      if (!frame.oddEvenPagesAction.isChecked()) {
        Boolean customized = frame
        .askConfirmationWithDefault(Globals
            .getStringResources().getString(
                ".confirmation.turnOffEvenOdd"), true);
        // Null means the user cancelled, so the check is put back and the project left unchanged.
        if (customized != null) {
          frame.projectData.offOddEvenPages(customized);
          frame.refreshPage();
        } else {
          frame.oddEvenPagesAction.setChecked(true);
        }
      } else {
        frame.projectData.onOddEvenPages();
      }
      // Runs on every path, including cancel, before endEdit closes the bracket.
      frame.pagesModel.fireListChange();
    } finally {
      frame.endEdit();
    }
  }

}
