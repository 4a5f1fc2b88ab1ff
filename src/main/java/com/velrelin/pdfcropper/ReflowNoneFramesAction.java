/*
 * After confirmation, calls setAllFramesReflow(false) on the current page's data alone and redraws
 * it inside an edit bracket; unlike the page-wide actions it fires no list change.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class ReflowNoneFramesAction extends Action {
  
  private MainFrm frame;

  ReflowNoneFramesAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }

  public final void run() {
    if (frame.askConfirmation(Utils.getConfirmText(frame.reflowNoneFramesAction.getText()))) {
      frame.beginEdit();
      try {
        frame.projectData.getPagePageData(frame.currentPage)
        .setAllFramesReflow(false);
        frame.refreshPage();
      } finally {
        frame.endEdit();
      }
    }
  }

}
