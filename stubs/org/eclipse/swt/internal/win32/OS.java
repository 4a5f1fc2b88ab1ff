/*
 * Plain stand-in for SWT's Win32 org.eclipse.swt.internal.win32.OS, which only SWT's Windows
 * fragment holds: the Windows host is not on these machines, and DecimalSpinner takes this path
 * on Windows alone. The message numbers are the Win32 up-down control's; no message is sent.
 */
package org.eclipse.swt.internal.win32;

public class OS {
	public static final boolean IsWinCE = false;
	public static final int UDM_GETPOS = 0x468;
	public static final int UDM_SETRANGE32 = 0x46F;
	public static final int UDM_GETRANGE32 = 0x470;
	public static final int UDM_GETPOS32 = 0x472;

	/**
	 * Always 0; SWT returns the Win32 control's reply.
	 */
	public static int SendMessage(int hWnd, int msg, int[] wParam, int[] lParam) {
		return 0;
	}

	public static int SendMessage(int hWnd, int msg, int wParam, int lParam) {
		return 0;
	}
}
