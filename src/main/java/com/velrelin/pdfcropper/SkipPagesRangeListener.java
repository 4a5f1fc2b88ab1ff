/*
 * Enter in the skip pages field fires the default selection. A changed range is stored in the
 * project as one edit, then the page list and page refresh. On failure the error is shown and the
 * field is refreshed.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SkipPagesRangeListener extends SelectionAdapter {

  private MainFrm frame;

  SkipPagesRangeListener(MainFrm frame) {
    super();
    this.frame = frame;
  }

  public final void widgetDefaultSelected(SelectionEvent e) {
    String skipPagesRange = frame.skipPagesText.getText();
    // An unchanged text returns without opening an edit.
    if (!frame.projectData.getSkipPagesSRange().equals(
        skipPagesRange)) {
      frame.beginEdit();
      try {
        frame.projectData.setSkipPagesSRange(skipPagesRange);
        frame.pagesModel.fireListChange();
        frame.refreshPage();
      } catch (Exception ex) {
        // Any exception from the steps above ends up here, so no half-applied range is left
        // unreported.
        frame.showError(ex);
        frame.refreshSkipText();
      } finally {
        frame.endEdit();
      }
    }
  }
}
