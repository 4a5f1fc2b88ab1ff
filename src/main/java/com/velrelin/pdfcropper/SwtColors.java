/*
 * Holds the system red colour; the class must first load on a thread with a current Display.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public final class SwtColors {
  
  private SwtColors() {
  }
  
  public static final Color red;
  
  static {
    red = Display.getCurrent()
    .getSystemColor(SWT.COLOR_RED);
  }

}
