// Stand-in for the ad service, which is not rebuilt here: the banner layout stays empty.
package com.FendeMex.supapowa;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {

	public static void setup(Activity activity, LinearLayout bannerLayout) {
	}

}
