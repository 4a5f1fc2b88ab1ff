package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Radio item that returns the current page to default settings.
 */
final class PageGroupNoneAction extends Action {
  
  private MainFrm frame;

  PageGroupNoneAction(MainFrm frame, String text, int style) {
    // The style argument is not used; the item is always a radio button.
    super(text, AS_RADIO_BUTTON);
    this.frame = frame;
  }

  public final void run() {
    // Only acts when the current page is custom or belongs to a group
    if (frame.projectData.isCustomPage(frame.currentPage) ||
        frame.projectData.getPageGroup(frame.currentPage) != null) {
      // null stands for no group, the same value the group combo sends for its first item.
      frame.setPageGroup(null);
    }
  }

}
