package com.velrelin.pdfcropper;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Re-syncs the zoom text through the frame when the field loses focus.
 */
final class ZoomFocusListener extends FocusAdapter {
	
	private ZoomRatioContribution dialog;
	
	ZoomFocusListener(ZoomRatioContribution dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void focusLost(FocusEvent e) {
		dialog.frame.refreshZoomText();
	}
	
}
