/*
 * Input dialog that takes its window icon from a separate shell and, when echoMasked is set, shows
 * typed characters as asterisks.
 */
package com.velrelin.pdfcropper;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

final class PasswordDialog extends InputDialog  {
    /**
     * The shell whose image becomes this dialog's icon; it comes from iconShell, not from the
     * parent shell.
     */
    private Shell parentShell;

    private boolean echoMasked;

    PasswordDialog(final BaseWindow basewindow, final Shell shell, final String dialogTitle, final String dialogMessage, final String initialValue, final IInputValidator validator, final Shell iconShell, final boolean newEchoMasked) {
        super(shell, dialogTitle, null, initialValue, null);
        this.parentShell = iconShell;
        this.echoMasked = newEchoMasked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void configureShell(final Shell newShell){
        super.configureShell(newShell);
        // iconShell must not be null, since getImage is called on it here.
        newShell.setImage(this.parentShell.getImage());
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void create() {
        super.create();
        if (this.echoMasked) {
            // The text field exists only after super.create has built the dialog area, so masking
            // has to come after that call.
            this.getText().setEchoChar('*');
        }
    } 
}
