package com.velrelin.pdfcropper;

import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

/**
 * The class extends SWT spinner to allow the minimum to be set at
 * values lower than 0.
 */
public final class DecimalSpinner extends Spinner {
  private static final boolean WIN32 = "win32".equals(SWT.getPlatform());

  /**
   * Up down native handle. 
   */
  private int upDownHandle;

  /**
   * Constructs DecimalSpinner.
   * @param parent Spinner's parent composite.
   * @param style style flags (not used, the spinner is always created with a border).
   */
  public DecimalSpinner(Composite parent, int style) {
    // The style argument is ignored; the spinner always has a border.
    super(parent, SWT.BORDER);
    // Only the Win32 spinner needs its up-down handle; other platforms' spinners accept a
    // negative minimum themselves.
    if (!WIN32) {
      return;
    }
    try {
      Field upDownHandleField;
      // This reads the private Win32 up-down handle of the SWT Spinner; if the field is missing or
      // unreadable, construction fails with a RuntimeException.
      if (!(upDownHandleField = Spinner.class.getDeclaredField("hwndUpDown")).isAccessible()) {
        upDownHandleField.setAccessible(true);
      }
      this.upDownHandle = upDownHandleField.getInt(this);
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * @see org.eclipse.swt.widgets.Spinner#setMinimum(int)
   */
  public final void setMinimum(int value) {
    // SWT's own setMinimum is used for non-negative values and off Windows; on Windows negative
    // values go straight to the native control.
    if (value < 0 && WIN32) {
      checkWidget();
      int[] range = new int[1];
      // With wParam null, range[0] receives the upper limit, which is kept as the maximum below.
      OS.SendMessage(upDownHandle, OS.UDM_GETRANGE32, null, range);
      // The new minimum is applied only when it lies below the current maximum.
      if (value < range[0]) {
        // Windows CE has only the 16-bit position message, so the result is masked to 0xFFFF.
        int currentPos = OS.IsWinCE
          ? OS.SendMessage(upDownHandle, OS.UDM_GETPOS, 0, 0) & 0xFFFF
          : OS.SendMessage(upDownHandle, OS.UDM_GETPOS32, 0, 0);
        OS.SendMessage(upDownHandle, OS.UDM_SETRANGE32, value, range[0]);
        // The selection is moved up if it would fall below the new minimum.
        if (currentPos < value) {
          setSelection(value);
        }
      }
    }
    else {
      super.setMinimum(value);
    }
  }

  /** 
   * @see org.eclipse.swt.widgets.Widget#checkSubclass()
   */
  protected final void checkSubclass() {
  }
}
