/*
 * Holds the screen width, which MainActivity.onCreate sets; it stays 0 until then.
 */
package com.yijia.nineproject.util;

public final class ScreenUtil {
	// In pixels.
	public static int screenWidth;
}
