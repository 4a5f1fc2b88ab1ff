/*
 * Escape pressed with no modifier keys held refreshes the main frame's zoom text; every other key
 * press, including Escape with a modifier, is ignored.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

final class ZoomKeyListener extends KeyAdapter {
	
	private ZoomRatioContribution owner;
	
	ZoomKeyListener(ZoomRatioContribution owner) {
		this.owner = owner;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.ESC && e.stateMask == 0) {
			owner.frame.refreshZoomText();
		}
	}

}
