package com.velrelin.pdfcropper;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * Drives the windows of a test as a user would: acts on a window once it shows, presses its
 * buttons and dismisses the native message boxes.
 */
final class Ui {

    /**
     * Carries a failure from the event loop to the test; check() reports it once.
     */
    private static RuntimeException failure;

    private Ui() {
    }

    static Display display() {
        return Display.getDefault();
    }

    /** Runs the action on the first shown window of the type, from the display's event loop. */
    static <T extends Window> void onOpen(Class<T> type, Consumer<T> action) {
        // Polls every 100 ms until a window of the type shows, then acts once and stops.
        display().timerExec(100, new Runnable() {
            public void run() {
                for (Shell shell : display().getShells()) {
                    if (type.isInstance(shell.getData()) && shell.isVisible()) {
                        try {
                            action.accept(type.cast(shell.getData()));
                        } catch (RuntimeException | AssertionError e) {
                            // AssertionError is wrapped too, and the window is closed so its
                            // blocking open returns and the test can go on to check().
                            failure = new RuntimeException(e);
                            ((Window) shell.getData()).close();
                        }
                        return;
                    }
                }
                display().timerExec(100, this);
            }
        });
    }

    /** Rethrows what failed inside a window's action. */
    static void check() {
        RuntimeException e = failure;
        failure = null;
        if (e != null) {
            throw e;
        }
    }

    /** Presses the dialog button with the JFace id. */
    static void press(Window window, int buttonId) {
        // JFace dialogs keep each button's id as its data.
        select(find(window.getShell(), Integer.valueOf(buttonId)));
    }

    /** Sends the widget the selection event a click sends. */
    static void select(Widget widget) {
        // Only the listeners run; the widget's own state is untouched, so click sets the selection
        // first.
        widget.notifyListeners(SWT.Selection, new Event());
    }

    /** Checks or unchecks the button as a click does. */
    static void click(Button button, boolean selection) {
        button.setSelection(selection);
        select(button);
    }

    /** The control whose data (or "name" data) is the key. */
    static Control find(Composite parent, Object key) {
        // Depth first; a composite matches before its children, and null means no match.
        for (Control control : parent.getChildren()) {
            if (key.equals(control.getData()) || key.equals(control.getData("name"))) {
                return control;
            }
            if (control instanceof Composite) {
                Control found = find((Composite) control, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Button button(Window window, String name) {
        return (Button) find(window.getShell(), name);
    }

    /** Dismisses the next native message box, the way Enter does. */
    static void dismissMessage() {
        // The delay lets the message box open first; Display.post goes through the OS queue, which
        // native boxes read.
        display().timerExec(500, () -> {
            for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
                Event key = new Event();
                key.type = type;
                key.keyCode = SWT.CR;
                key.character = SWT.CR;
                display().post(key);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
