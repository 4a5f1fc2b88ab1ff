/*
 * On a left mouse press while a project is open, clears the main frame's selected frame and
 * refreshes the page, but only if a frame was actually selected.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class DeselectMouseListener extends MouseAdapter {
		
		private MainFrm frame;
		
		DeselectMouseListener(MainFrm frm) {
			this.frame = frm;
		}
		
		@Override
		public final void mouseDown(MouseEvent e) {
			if (frame.isProjectOpen() && e.button == 1 && frame.selectedFrame != null) {
				frame.selectedFrame = null;
				frame.refreshPage();
			}
		}
	
	}
