package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * This listener sets crop data group for the currently selected page.
 */
final class PageGroupSelectionListener
  extends SelectionAdapter {
  /**
   * Frame which keeps listener.
   */
  private MainFrm frame;
  /**
   * Page group name.
   */
  private String pageGroupName;

  /**
   * Creates PageGroupSelectionListener.
   * @param frame frame which keeps listener.
   * @param pageGroupName page group name.
   */
  PageGroupSelectionListener(MainFrm frame, String pageGroupName) {
    this.frame = frame;
    // pageGroupName must not be null, since equals is called on it.
    this.pageGroupName = pageGroupName;
  }

  /**
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
   */
  public final void widgetSelected(SelectionEvent e) {
    // setPageGroup runs only when the group actually changes, so reselecting the current group
    // does nothing.
    if (!pageGroupName.equals(frame.projectData.getPageGroup(frame.currentPage))) {
      frame.setPageGroup(pageGroupName);
    }
  }
}
