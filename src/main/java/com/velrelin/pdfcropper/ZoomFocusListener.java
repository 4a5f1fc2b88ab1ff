/*
 * Whenever the zoom field loses focus, asks the owner's main frame to refresh its zoom text.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

final class ZoomFocusListener extends FocusAdapter {
	
	private ZoomRatioContribution owner;
	
	ZoomFocusListener(ZoomRatioContribution owner) {
		this.owner = owner;
	}

	@Override
	public final void focusLost(FocusEvent e) {
		owner.frame.refreshZoomText();
	}
	
}
