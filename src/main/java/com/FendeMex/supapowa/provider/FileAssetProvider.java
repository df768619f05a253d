/*
 * Lets other apps read the bundled assets through content URIs. The URI's path, minus its leading
 * slash, is opened straight from the AssetManager. The MIME type comes only from the file
 * extension. Every write operation is refused, so the provider is read-only.
 */
package com.FendeMex.supapowa.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets to other apps: the URI's path names the asset, as in
 * content://com.FendeMex.supapowa.provider.FileAssetProvider/Gallery128933/.../photo1.jpg.
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return(true);
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			// Asset paths are relative, so the leading slash is dropped; for example
			// "/Gallery128933/x.jpg" opens "Gallery128933/x.jpg".
			return(getContext().getAssets().openFd(uri.getPath().substring(1)));
		} catch (IOException ioe) {
			// A missing or unopenable asset is reported as FileNotFoundException, the only checked
			// exception this method may throw.
			throw new FileNotFoundException(uri + ": " + ioe.getMessage());
		}
	}

	@Override
	public String getType(Uri uri) {
		// The type comes from the extension alone; for example ".../photo2.jpg" gives "jpg" and
		// then "image/jpeg". An unknown extension yields null.
		return(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return(null);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Insert, update and delete all throw, so callers can only read.
		throw new UnsupportedOperationException("Read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Read only");
	}

}
