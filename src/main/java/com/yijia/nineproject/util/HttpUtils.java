/*
 * Two network helpers: a check for a connected network, and a blocking GET that returns the whole
 * response body as UTF-8 text.
 */
package com.yijia.nineproject.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public final class HttpUtils {
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
		return info != null && info.isConnected();
	}

	public static String doGet(String url) throws IOException {
		try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// "\A" matches only at the start of input, so the single token is the whole body; an
			// empty body returns "".
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}
}
