/*
 * Base class for the application's title-bar dialogs. Each dialog is localized and resized to fit
 * once its controls exist. A Close button ends the dialog with OK.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public abstract class BaseDialog extends Dialog {

    protected BaseDialog(Shell parent) {
        super(parent);
        // The dialog has a title bar and a close box, and it blocks input to the rest of the
        // application while open.
        setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.APPLICATION_MODAL);
    }

    protected final void showError(Throwable e) {
        Utils.error(getShell(), e);
    }
    
    @Override
    public void create() {
        super.create();
        // Localizing has to wait until super.create has built the controls, and packing has to
        // follow it, so the shell fits the translated text.
        localizeAndPack();
    }
    
    @Override
    protected void handleShellCloseEvent() {
        super.handleShellCloseEvent();
    }
    
    @Override
    protected void buttonPressed(int buttonId) {
        // The Close button counts as success: the return code becomes OK before the dialog closes,
        // instead of the default button handling.
        if (IDialogConstants.CLOSE_ID == buttonId) {
            setReturnCode(OK);
            close();
        } else {
            super.buttonPressed(buttonId);
        }
    }
    
    protected void localizeAndPack() {
        Globals.getLocalizer().localize(this);
        getShell().pack();
    }
    
    /**
     * Valid restores the default foreground (null). Invalid sets the foreground to red.
     */
    protected static void markInvalid(Control control, boolean valid) {
        // A null control is rejected at once with IllegalArgumentException.
        if (control == null) {
            throw new IllegalArgumentException();
        }
        control.setForeground(valid ? null : SwtColors.red);
    }
    
}
