package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Check box that switches separate odd and even page settings.
 */
final class OddEvenPagesAction extends Action {
  
  private MainFrm frame;

  OddEvenPagesAction(MainFrm frame, String text, int style) {
    super(text, AS_CHECK_BOX);
    this.frame = frame;
  }
  
  public final void run() {
    frame.beginBusy();
    try {
      // The check state has already flipped, so unchecked means the user is turning it off.
      if (!frame.oddEvenAction.isChecked()) {
        Boolean customized = frame
        .askConfirm(Globals
            .getStringResources().getString(
                ".confirmation.turnOffEvenOdd"), true);
        // A null answer means cancel, so the check mark is restored.
        if (customized != null) {
          frame.projectModel.offOddEvenPages(customized);
          frame.refreshPage();
        } else {
          frame.oddEvenAction.setChecked(true);
        }
      } else {
        frame.projectModel.onOddEvenPages();
      }
      // Runs in both branches, including cancel.
      frame.pageListModel.fireListChange();
    } finally {
      frame.endBusy();
    }
  }

}
