/*
 * Holds one static helper that writes a message to Android's debug log.
 */
package com.garrato.util;

import android.util.Log;

public class Utility {

	/**
	 * Writes one debug log line under the given tag.
	 */
	public static void setTag(String tag, String message) {
		Log.d(tag, message);
	}
}
