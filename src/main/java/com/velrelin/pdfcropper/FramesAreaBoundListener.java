/*
 * On Enter in the frames-area bounds text, parses the typed bounds and applies them through
 * applyFrameRect with index -1 inside an edit, then focuses the page canvas. Any failure shows a
 * localized error and calls refreshFramesAreaText; endEdit runs in every case.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class FramesAreaBoundListener extends SelectionAdapter {
		
		private MainFrm frame;
		
		FramesAreaBoundListener(MainFrm frm) {
			this.frame = frm;
		}
		
		@Override
		public final void widgetDefaultSelected(SelectionEvent _e) {
			frame.beginEdit();
			try {
				frame.applyFrameRect(-1, frame.parseBounds(frame.framesAreaBoundText.getText()));
				frame.pageCanvas.forceFocus();
			} 
			catch (Exception e) {		
				frame.showMessage(Globals.getStringResources().getString(".error.incorrectFramesAreaBound"));
				frame.refreshFramesAreaText();
			} finally {
				frame.endEdit();
			}
		}
		
	}
