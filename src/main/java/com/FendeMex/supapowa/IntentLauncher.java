package com.FendeMex.supapowa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public final class IntentLauncher {

	/**
	 * Starts the intent. With no activity to handle it, nothing starts and the app carries on.
	 */
	public static void launch(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Log.w("IntentLauncher", "No activity for " + intent, anfe);
		}
	}

}
