/*
 * Check-box action that copies showFramesInfoAction's checked state into the frame settings and
 * then repaints the page.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

final class ShowFramesInfoAction extends Action {
		
		private MainFrm frame;
		
		ShowFramesInfoAction(MainFrm frm, String text, int style) {
			super(text, IAction.AS_CHECK_BOX);
			this.frame = frm;
		}

		@Override
		public final void run() {
			frame.settings.setShowFramesInfo(frame.showFramesInfoAction.isChecked());
			frame.repaintPage();
		}
	
	}
