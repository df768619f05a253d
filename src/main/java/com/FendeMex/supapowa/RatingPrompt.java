package com.FendeMex.supapowa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * A prompt that asks the user to rate the app in the store. Both switches are off unless set.
 */
public final class RatingPrompt {

	static boolean forced = false;
	static boolean enabled = false;

	public static boolean isForced() {
		return(forced);
	}

	public static boolean isEnabled() {
		return(enabled);
	}

	public static void show(final Activity activity) {
		new AlertDialog.Builder(activity)
			.setMessage(R.string.rating_prompt_message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {
					IntentLauncher.launch(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

}
