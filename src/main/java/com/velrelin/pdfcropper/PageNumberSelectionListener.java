package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * This listener finds and sets Page Number text entered into the field.
 */
final class PageNumberSelectionListener
  extends SelectionAdapter {
  /**
   * contribution which keeps listener.
   */
  private PageNumberContribution owner;

  /**
   * Creates PageNumberSelectionListener.
   * @param owner contribution which keeps listener.
   */
  PageNumberSelectionListener(PageNumberContribution owner) {
    this.owner = owner;
  }

  /**
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  public final void widgetDefaultSelected(SelectionEvent e) {
    String s = owner.frame.pageNumberText.getText();
    try {
      int ofIndex;
      // The part before the localized ".text.of" marker is parsed, so text like "5 of 20" gives 5.
      // Only the field text is lowercased, not the marker.
      int pageNumber = Integer.parseInt((ofIndex = s.toLowerCase().indexOf(Globals.getStringResources().getString(".text.of"))) != -1 ? s.substring(0, ofIndex) : s);
      // An out-of-range number is handled the same way as unparsable text.
      if (pageNumber < 1 || pageNumber > owner.frame.projectData.getPagesCount()) {
        throw new Exception();
      }

      owner.frame.currentPage = pageNumber;
      owner.frame.refreshPage();
    }
    catch (Exception ex) {
      owner.frame.showMessage(Globals.getStringResources().getString(".error.incorrectPageNumber"));
      // On any failure, the field is restored to the current page text.
      owner.frame.refreshPageText();
    }
  }
}
