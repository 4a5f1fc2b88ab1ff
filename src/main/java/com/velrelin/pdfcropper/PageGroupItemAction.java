package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

/**
 * Radio entry of the Page Group menu that puts the current page into its group.
 */
final class PageGroupItemAction extends Action {

  private MainFrm frame;
  private String pageGroupName;

  PageGroupItemAction(MainFrm frame, String text, String pageGroupName) {
    super(text, Action.AS_RADIO_BUTTON);
    this.frame = frame;
    this.pageGroupName = pageGroupName;
  }

  public final void run() {
    // setPageGroup runs only when the group actually changes.
    if (!pageGroupName.equals(frame.projectData.getPageGroup(frame.currentPage))) {
      frame.setPageGroup(pageGroupName);
    }
  }
}
