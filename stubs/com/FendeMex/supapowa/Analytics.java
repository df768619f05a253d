// Stand-in for the analytics service, which can't be had here: each event goes to the log.
package com.FendeMex.supapowa;

import android.util.Log;

public final class Analytics {

	public static void trackEvent(String category, String action) {
		Log.i("Analytics", category + ": " + action);
	}

	public static void trackEventWithLabel(String category, String action, String label) {
		Log.i("Analytics", category + ": " + action + " (" + label + ")");
	}

}
