package com.FendeMex.supapowa;

public final class WallpaperSupport {

	/**
	 * Set to leave the wallpaper action out of the app. Screens read it when they are created.
	 */
	static boolean disabled = false;

	public static boolean isDisabled() {
		return(disabled);
	}

}
