/*
 * Redraws the current page each time the watched control is resized, so the view follows the new
 * size.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

final class ResizeListener extends ControlAdapter {
  
  private MainFrm frame;
  
  ResizeListener(MainFrm frame) {
    super();
    this.frame = frame;
  }
  
  public final void controlResized(ControlEvent e) {
    frame.refreshPage();
  }

}
