/*
 * After the user confirms, marks every frame on the current page for reflow within an edit and
 * refreshes the page; declining skips everything, including beginEdit.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.action.Action;

final class ReflowAllFramesAction extends Action {
		
		private MainFrm frame;
		
		ReflowAllFramesAction(MainFrm frm, String text) {
			super(text);
			this.frame = frm;
		}

		@Override
		public final void run() {
			if (frame.askConfirmation(Utils.getConfirmText(frame.reflowAllFramesAction.getText()))) {
				frame.beginEdit();
				try {
					frame.projectData.getPagePageData(frame.currentPage).setAllFramesReflow(true);
					frame.refreshPage();
				} finally {
					frame.endEdit();
				}
			}
		}
	
	}
