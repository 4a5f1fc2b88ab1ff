/*
 * Starts the program: opens the main frame within the data-binding realm of the default display,
 * opens the project named by the first argument if one is given, and runs the event loop until the
 * main shell closes.
 */
package com.velrelin.pdfcropper;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PdfCropperMain{
	public static void main (String[] args) {
		final MainFrm mainFrame = new MainFrm();
		Realm.runWithDefault(SWTObservables.getRealm(Display.getDefault()), new OpenMainFrmRunnable(mainFrame));
		
		final Shell shell = mainFrame.getShell();
		final Display display = shell.getDisplay();
		
		boolean ok;
		if (args.length == 0){
			ok = true;
		}else{
			// Only a TRUE result counts; false or null skips the event loop, so the display is
			// disposed and the program ends at once.
			ok = Boolean.TRUE.equals(mainFrame.openProject(args[0]));
		}

		if (ok){
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) display.sleep();
			}
		}
		display.dispose();
	}
}
