package com.FendeMex.supapowa;

import android.content.Context;

public final class AppSettings {

	/**
	 * The id of the gallery this app shows, from its saved settings; 0 when none is saved.
	 */
	public static int getGalleryId(Context context) {
		return(context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getInt("galleryId", 0));
	}

}
