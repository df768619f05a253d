package com.FendeMex.supapowa;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread and puts it in the ImageCache. The view gets it only
 * while its tag still names this path, since a recycled view may wait for another image by then.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	private final ImageView imageView;
	private final String path;
	private final Resources resources;

	public ImageLoadTask(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
		this.resources = imageView.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		try (InputStream stream = resources.getAssets().open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			if (bitmap == null) {
				return(null);
			}
			BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
			ImageCache.getInstance(imageView.getContext()).put(path, drawable);
			return(drawable);
		} catch (IOException ioe) {
			Log.e("ImageLoadTask", "Cannot load " + path, ioe);
			return(null);
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable != null && path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}

}
