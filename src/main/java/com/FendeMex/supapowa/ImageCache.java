package com.FendeMex.supapowa;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded asset images, keyed by asset path and bounded to an eighth of
 * the memory the app may use.
 */
public final class ImageCache {

	private static ImageCache instance = null;

	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable) {
			return(drawable.getBitmap().getByteCount());
		}
	};

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return(instance);
	}

	/**
	 * Returns the cached drawable at once; otherwise starts the task, which loads and caches it,
	 * and returns null.
	 */
	public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.execute();
		}
		return(drawable);
	}

	void put(String path, BitmapDrawable drawable) {
		cache.put(path, drawable);
	}

}
