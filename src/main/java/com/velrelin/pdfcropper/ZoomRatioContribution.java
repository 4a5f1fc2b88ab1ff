/*
 * Builds the single-line, centred zoom ratio field for a toolbar, publishes it as frame.zoomText,
 * and wires key, focus and selection listeners that reach the frame through this contribution.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

final class ZoomRatioContribution extends ControlContribution {
  
  final MainFrm frame;

  ZoomRatioContribution(MainFrm frame, String id) {
    super(id);
    this.frame = frame;
  }

  protected final Control createControl(Composite parent) {
    frame.zoomText =
      new Text(parent, SWT.SINGLE | SWT.CENTER | SWT.BORDER);
    frame.zoomText.setToolTipText("Zoom Ratio");
    frame.zoomText.addKeyListener(new ZoomKeyListener(this));
    frame.zoomText.addFocusListener(new ZoomFocusListener(this));
    // On a single-line Text, SWT reports Enter as a default selection to this listener.
    frame.zoomText.addSelectionListener(new ZoomRatioListener(this));
    return frame.zoomText;
  }

}
