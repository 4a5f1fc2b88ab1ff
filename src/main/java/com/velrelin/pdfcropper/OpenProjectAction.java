/*
 * Shows the file dialog first, then opens the chosen project only if a name was picked and
 * canDiscardChanges returns true.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Opens a project file chosen by the user.
 */
final class OpenProjectAction extends Action {
  
  private MainFrm frame;

  OpenProjectAction(MainFrm frame, String text) {
    super(text);
    this.frame = frame;
  }
  
  public final void run() {
    String fileName = frame.openProjectDialog.open();
    if (fileName != null && frame.canDiscardChanges()) {
      frame.openProject(fileName);
    }
  }

}
