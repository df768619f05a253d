/*
 * Shows one full-size photo. onCreate applies the layout and title through initializeActivity,
 * reads the position extra and asks the shared ImageCache for that asset. A cached image is set at
 * once. Otherwise the cache starts an ImageLoadTask, which sets the image later, but only if the
 * view's tag still names the same path.
 */
package com.FendeMex.supapowa;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The detail screen: shows the full-size photo at the "index_position" that the photo index
 * passes.
 */
public class Gallery128933_Content extends AndromoActivity {

	@Override
	protected final boolean showsAdBanner() {
		return(false);
	}

	@Override
	public final String[] getActivityClassNames() {
		return(getResources().getStringArray(R.array.activity_000_classes));
	}

	@Override
	protected final String getScreenTitle() {
		return("Photo");
	}

	@Override
	protected final String getActivityTitle() {
		return(getString(R.string.Gallery128933_Content_activity_title));
	}

	@Override
	protected final boolean shouldShowAd() {
		return(false);
	}

	@Override
	protected final void setupLayout() {
		setContentView(R.layout.photo_content_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeActivity();
		// A missing extra gives 0, so the first photo is shown.
		int position = getIntent().getIntExtra("index_position", 0);
		String[] photoFiles = getResources().getStringArray(R.array.Gallery128933_photo_files);
		ImageView photo = findViewById(R.id.photo);
		// An out-of-range position leaves the view empty and starts no load.
		if (position >= 0 && position < photoFiles.length) {
			String photoFileName = "Gallery128933/gallery_747654_499341_128933/" + photoFiles[position];
			// The tag must be set before getDrawable runs, because the task compares it against
			// its path when it finishes.
			photo.setTag(photoFileName);
			BitmapDrawable image = ImageCache.getInstance(this).getDrawable(photoFileName, new ImageLoadTask(photo, photoFileName));
			if (image != null) {
				photo.setImageDrawable(image);
				// With the cached image in place the view waits for nothing, so the tag is
				// cleared.
				photo.setTag(null);
			}
		}
	}

}
