package com.velrelin.pdfcropper;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Shell;

/**
 * <code>BaseWindow</code> is the base class for SWT windows in this project.
 */
public abstract class BaseWindow extends ApplicationWindow {

    /**
     * @param parentShell
     *            Parent shell (not used, the window is created without a parent)
     */
    public BaseWindow(final Shell parentShell) {
        // The parent shell is always ignored; the window is created with a null parent.
        super(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void create() {
        // Localization runs after super.create, because the widgets to localize exist only then.
        super.create();
        this.localizeWindow();
    }

    /**
     * Localize current window.
     */
    protected void localizeWindow() {
        Globals.getLocalizer().localize(this);
    }

    /**
     * @param ex Exception
     */
    protected final void showError(final Throwable ex) {
        Utils.error(this.getShell(), ex);
    }

    /**
     * @param message Message
     */
    protected final void showMessage(final String message) {
        // Messages are shown through the error dialog helper.
        Utils.error(this.getShell(), message);
    }

    /**
     * @param message Message
     * @return user selection
     */
    protected final boolean askConfirmation(final String message) {
        return Utils.confirm(this.getShell(), message);
    }

    /**
     * @param message Message
     * @param defaultValue Default value (not used)
     * @return user selection
     */
    protected final Boolean askConfirmationWithDefault(final String message, final boolean defaultValue) {
        // The defaultValue argument is ignored; true is always passed. Callers get a Boolean,
        // which the helper may return as null.
        return Utils.confirm(this.getShell(), message, true);
    }
}
