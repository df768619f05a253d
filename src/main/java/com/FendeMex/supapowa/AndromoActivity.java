package com.FendeMex.supapowa;

import android.app.Activity;

/**
 * The app's base screen. Each screen gives its layout and title through the hooks below, and
 * initializeActivity applies them.
 */
public abstract class AndromoActivity extends Activity {

	/**
	 * Decides whether a screen shows an ad for its ad frequency.
	 */
	public static class AdHelper {

		public boolean shouldShowAd(Activity activity, String frequency) {
			return(!"none".equals(frequency));
		}

	}

	protected abstract boolean showsAdBanner();

	public abstract String[] getActivityClassNames();

	protected abstract String getScreenTitle();

	protected abstract String getActivityTitle();

	protected abstract boolean shouldShowAd();

	protected abstract void setupLayout();

	protected void initializeActivity() {
		setupLayout();
		setTitle(getActivityTitle());
	}

}
