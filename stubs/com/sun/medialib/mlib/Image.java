/*
 * Stand-in for mediaLib's com.sun.medialib.mlib.Image: the native mediaLib library is not on these
 * machines, so it is never available.
 */
package com.sun.medialib.mlib;

public class Image {
	public static boolean isAvailable() {
		return false;
	}
}
