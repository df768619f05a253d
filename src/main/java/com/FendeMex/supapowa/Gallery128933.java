/*
 * Shows the gallery's bundled images as a grid of thumbnails and lets the user open one, share it,
 * or use it as wallpaper. onCreate sizes the thumbnails from the display and then builds
 * PhotoAdapter, whose holders read thumbnailSize, send taps to the Gallery128933_Content activity
 * and build a context menu on long press. onContextItemSelected dispatches on the menu group:
 * sharing hands out a content URI for the asset, while the wallpaper action first asks for storage
 * permission and resumes in onRequestPermissionsResult through the stored selectedPosition.
 * setPhotoAsWallpaper copies the asset into public Pictures, registers it in the MediaStore and
 * offers a "Set as" chooser, or sets the wallpaper directly. A registered receiver shows a toast
 * when a wallpaper change arrives while a change started here is pending.
 */
package com.FendeMex.supapowa;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class Gallery128933 extends AndromoActivity {

	/**
	 * Static, so every instance of this screen shares one helper when deciding whether to show an
	 * ad.
	 */
	private static AndromoActivity.AdHelper sharedHelper = new AndromoActivity.AdHelper();

	/**
	 * -1 means no gallery id has been read yet; onCreate fills it from AppSettings only while it
	 * still holds -1.
	 */
	int galleryId = -1;

	private int lastIndex = -1;

	/**
	 * Read once when the activity is constructed. When false, holders register no wallpaper menu
	 * entry and setPhotoAsWallpaper does nothing.
	 */
	private boolean wallpaperAllowed = !WallpaperSupport.isDisabled();
	private boolean shareAllowed = true;

	/**
	 * Set just before a direct WallpaperManager write and cleared by the receiver or by a failed
	 * write, so that only changes started here produce the success toast.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives for the same span as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

	/**
	 * The permission request code used by the rationale dialog's OK button. The wallpaper action
	 * sets it to 2, which is the case that onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	/**
	 * Holds the long-pressed position across the permission request, because the result callback
	 * receives no position of its own.
	 */
	private int selectedPosition;

	/**
	 * Both stay 0 until onCreate computes them from the display. The adapter is created only after
	 * that, so each holder gets the final square size.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;

	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;

	// The current layout type: A list or a grid.
	private int layoutType = 1;


	/**
	 * Binds one thumbnail per entry of the photo index array. Each holder's position is also used
	 * to index the full-size photo array in getAssetPath, so the two arrays are read in parallel.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

		private final LayoutInflater inflater;
		private Context context;
		private ImageCache imageCache = null;

		/**
		 * Initialised from the enclosing activity's resources, so the adapter can only be built
		 * once the activity has them, as it is in onCreate.
		 */
		String[] photoIndexFiles = getResources().getStringArray(R.array.Gallery128933_photo_index_files);

		public PhotoAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
		}

        @Override
        public int getItemCount() {
            return photoIndexFiles.length;
        }

		@Override
		public void onBindViewHolder(PhotoViewHolder holder, int position) {
			if(holder != null) {
				if (holder.thumbnail != null) {
					// The asset path is the gallery folder plus the index entry, for example
					// "Gallery128933/gallery_747654_499341_128933/" followed by the entry's file
					// name.
					String indexFileName = "Gallery128933/gallery_747654_499341_128933/" + photoIndexFiles[position];
                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, indexFileName);
					// The tag is set before the cache lookup, so the view carries the requested
					// name while it has no drawable. When the cache returns a drawable at once, it
					// is shown and the tag is cleared.
					holder.thumbnail.setTag(indexFileName);
					BitmapDrawable image = imageCache.getDrawable(indexFileName, task);
					if (image != null) {
						holder.thumbnail.setImageDrawable(image);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}


		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
				// The context menu listener is attached only when at least one of its two actions
				// is enabled, so a long press with neither enabled opens no empty menu.
				if (wallpaperAllowed || shareAllowed) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail is a square whose side is the width of one grid column, as
					// computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
            }

            @Override
            public void onClick(View view) {
				int position = getAdapterPosition();
				Class<?> intentClass;
				try {
					// The detail activity is looked up by name at runtime. If the class is not
					// found, the tap does nothing.
					intentClass = Class.forName("com.FendeMex.supapowa.Gallery128933_Content");
				} catch (ClassNotFoundException cnfe) {
					intentClass = null;
				}
				if (intentClass != null) {
					Intent photoIntent = new Intent(Gallery128933.this, intentClass);
					// CLEAR_TOP means an existing instance of the detail activity is reused and
					// the activities above it are removed. The tapped position travels as
					// "index_position".
					photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					photoIntent.putExtra("index_position", position);
					IntentLauncher.launch(Gallery128933.this, photoIntent);
				}
            }

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
				int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperAllowed) {
					// The group id picks the action in onContextItemSelected (1 is wallpaper, 3 is
					// share), and the item id carries the adapter position.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareAllowed) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
            }
		}
	}


	private final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Wallpaper-changed broadcasts that arrive while nothing is pending, such as changes
			// made by other apps, are ignored.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}

	}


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
		return("Photo Index");
	}

	@Override
	protected final String getActivityTitle() {
        return(getString(R.string.Gallery128933_activity_title));
    }

	@Override
	protected final boolean shouldShowAd() {
	    return(sharedHelper.shouldShowAd(this, "none"));
	}

	@Override
	protected final void setupLayout() {
	    setContentView(R.layout.photo_index_main);
	}


	/**
	 * Maps a position to the full-size asset path by prefixing the gallery folder to the
	 * photo_files entry at that index. A blank entry leaves the path empty.
	 */
	private String getAssetPath(int index) {
		String selectedAssetFilePath = "";
		String[] assetFileList = getResources().getStringArray(R.array.Gallery128933_photo_files);
		String selectedAssetFileName = assetFileList[index];
		if (selectedAssetFileName != "") {
			selectedAssetFilePath = "Gallery128933/gallery_747654_499341_128933/" + selectedAssetFileName;
		}
		return(selectedAssetFilePath);
	}


	/**
	 * Copies the full-size asset at index into the app's folder under public Pictures. The
	 * returned URI is set before the copy, so it is still returned when the copy throws; the
	 * error is logged and the partial copy deleted.
	 */
	private Uri copyImageToGallery(int index, boolean isWallpaper) {
		Uri fileUri = null;
		String selectedAssetFilePath = getAssetPath(index);
		if (selectedAssetFilePath != "") {
			// Extract the wallpaper or set-as image from the assets folder into the public Pictures directory.
			Uri assetURI = Uri.parse(selectedAssetFilePath);
			if (assetURI != null) {
				String assetFileName = assetURI.getLastPathSegment();
				// The extension includes the dot: "hero.png" gives ".png".
				String fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
				if (isWallpaper) {
					if ((assetFileName != null) && (!"".equals(assetFileName))) {
						fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
						// For wallpaper the base name is replaced but the extension is kept, so
						// "hero.png" is saved as "wallpaper.png", or as "wallpaper1.png" if that
						// name is taken.
						assetFileName = "wallpaper";
					} else {
						assetFileName = "wallpaper";
						fileExtension = ".jpg";
					}
				} else {
					if ((assetFileName == null) || ("".equals(assetFileName))) {
						assetFileName = "image";
						fileExtension = ".jpg";
					}
				}
				File newFile = null;
				File wallpaperDirectory = null;
                // Before API 8 the public Pictures folder is built by hand from the external
                // storage root. Both branches point at the same app folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mobile Legends Wallpaper");
                } else {
                    wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mobile Legends Wallpaper");
                }
				// Check if the directory already exists. If not, create it.
				if (!wallpaperDirectory.exists()) {
					wallpaperDirectory.mkdirs();
				}
				String savedFullPathStr = wallpaperDirectory.getAbsolutePath();
				if (savedFullPathStr != null) {
					savedFullPathStr = uniqueFileUri(savedFullPathStr, assetFileName, fileExtension);
				}
				// Create the image in SD image storage.
				if (savedFullPathStr != null) {
					fileUri = Uri.parse(savedFullPathStr);
					if (fileUri != null) {
						newFile = new File(fileUri.getPath());
					}
				}
				// Copy the asset data to the new file.
				if (newFile != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(selectedAssetFilePath);
						copyStream(afd, newFile);
						// Send a broadcast to inform MediaStore a new image is available.
						Intent addToGalleryIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						addToGalleryIntent.setData(fileUri);
						sendBroadcast(addToGalleryIntent);
					} catch(IOException ioe) {
						ioe.printStackTrace();
						// Drop the partial copy so that it is neither registered nor offered.
						newFile.delete();
					}
				}
			}
		}
		return(fileUri);
	}

	private static String uniqueFileUri(String rootPath, String newFileName, String fileNameExtension) {
		int sequence = 0;
		String sequenceFileName = newFileName + fileNameExtension;
		File newUniqueFile = new File(rootPath, sequenceFileName);
		while (newUniqueFile.exists()) {
			++sequence;
			sequenceFileName = newFileName + sequence + fileNameExtension;
			newUniqueFile = new File(rootPath, sequenceFileName);
		}
		return "file://" + rootPath + File.separator + sequenceFileName;
	}

	/**
	 * Copies the asset in 8192-byte chunks until read returns -1. Both streams are closed in
	 * finally, and any IOException is printed and thrown again to the caller.
	 */
	private static void copyStream(AssetFileDescriptor inputAFD, File outputFile) throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try {
			byte buffer[] = new byte[8192];
			int bytesRead;
			inputStream = new BufferedInputStream(inputAFD.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void setPhotoAsWallpaper(int index) {
		// Make sure wallpaper apps are supported on this system before continuing.
		if (wallpaperAllowed) {
			// On API 9 and later, or when RatingPrompt.isForced() is set, copy the image out of the
			// assets and offer it through the "Set as..." chooser; otherwise set the wallpaper directly.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || RatingPrompt.isForced()) {
				// The isWallpaper argument below is this same flag, which is true here, so the
				// copy is saved under the "wallpaper" base name.
				if (wallpaperAllowed) {
					String selectedAssetFilePath = getAssetPath(index);
					if (selectedAssetFilePath != "") {
						// Scan the image into the MediaStore so that it can be used as a wallpaper.
						Uri fileUri = copyImageToGallery(index, wallpaperAllowed);
						// The copy's path is used to look up the MediaStore row for the saved
						// file.
						File newFile = new File(fileUri.getPath());
						Uri imageUri = null;
						String absolutePath = newFile.getAbsolutePath();
						if (absolutePath != null) {
							String selection = MediaStore.Images.Media.DATA + "=? ";
							String[] selectionArgs = new String[] {
								absolutePath
							};
							String[] projection = new String[] {
								MediaStore.Images.ImageColumns._ID
							};

							// Looks for an existing row whose DATA column equals the copy's
							// absolute path. A match supplies a content URI built from its _ID, so
							// no second row is inserted.
							Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
							if (cur != null && cur.moveToFirst()) {
								int imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
								imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
							} else {
								// No row was found, for example because the media scan has not
								// finished. The image is inserted directly, but only if the copy
								// exists on disk.
								if (newFile.exists()) {
									// Insert the saved image into the MediaStore.
									ContentValues contentValues = new ContentValues();
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
										// Scoped storage refuses a raw _data path: the store names its own file,
										// and the copy's bytes are written into it.
										contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, newFile.getName());
										contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Mobile Legends Wallpaper");
										imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
										try (OutputStream outputStream = getContentResolver().openOutputStream(imageUri)) {
											Files.copy(newFile.toPath(), outputStream);
										} catch (IOException ioe) {
											ioe.printStackTrace();
											getContentResolver().delete(imageUri, null, null);
											imageUri = null;
										}
									} else {
										// Before API 29 the row can point straight at the copied
										// file through its DATA path.
										contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
										imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
									}
								}
							}
							// The cursor is closed on both the found and the insert paths.
							if (cur != null) {
								cur.close();
							}
						}
						if (imageUri != null) {
							// Attempt to launch the Set As Wallpaper dialog.
							Intent setAsWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							// ACTION_ATTACH_DATA with an image type is the "Set as..." action. The
							// extra "mimeType" repeats the type for receivers that read it from
							// there.
							setAsWallpaperIntent.setDataAndType(imageUri, "image/*");
							setAsWallpaperIntent.putExtra("mimeType", "image/*");
							// The grants let the chosen app open the MediaStore URI. NEW_TASK is
							// added to the chooser below.
							setAsWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent wallpaperIntentChooser = Intent.createChooser(setAsWallpaperIntent, getString(R.string.set_as_chooser_title));
							wallpaperIntentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Analytics.trackEventWithLabel("Photo", "Set picture as", selectedAssetFilePath);
							Analytics.trackEvent("Photo", "Set picture as");
							try {
								startActivity(wallpaperIntentChooser);
							} catch (ActivityNotFoundException anfe) {
								// With no "Set as" handler, the rating prompt is shown instead
								// when it is enabled. Otherwise the asset is written straight to
								// WallpaperManager.
								if (RatingPrompt.isEnabled()) {
									RatingPrompt.show(this);
								} else {
									// The device does not have a "set as..." activity, so instead, we
									// will set the wallpaper directly.
									try {
										if (selectedAssetFilePath != "") {
											try {
												// Set the wallpaper to the new selected asset.
												wallpaperSetPending = true;

												// This path is a bit longer, but WallpaperManager uses a standard InputStream.
	                                            InputStream assetStream = getResources().getAssets().open(selectedAssetFilePath);
												try {
													// The stream comes straight from the assets, not
													// from the copy saved in Pictures.
													WallpaperManager.getInstance(this).setStream(assetStream);
												} finally {
													assetStream.close();
												}
												Analytics.trackEventWithLabel("Photo", "Set as wallpaper", selectedAssetFilePath);
												Analytics.trackEvent("Photo", "Set as wallpaper");
											} catch (IOException ioe) {
												// The wallpaper update failed.
												wallpaperSetPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			} else {
				String selectedAssetFilePath = getAssetPath(index);
				if (selectedAssetFilePath != "") {
	                // The flag is raised before the write, so that the ACTION_WALLPAPER_CHANGED
	                // broadcast the write triggers is recognised and a toast is shown.
	                try {
	                    // Now set the wallpaper to the new selected asset.
	                    wallpaperSetPending = true;
	                    // This path is a bit longer, but WallpaperManager uses a standard InputStream.
	                    InputStream assetStream = getResources().getAssets().open(selectedAssetFilePath);
	                    try {
	                        WallpaperManager.getInstance(this).setStream(assetStream);
	                    } finally {
	                        assetStream.close();
	                    }
	                    Analytics.trackEventWithLabel("Photo", "Set as wallpaper", selectedAssetFilePath);
	                    Analytics.trackEvent("Photo", "Set as wallpaper");
	                } catch (IOException ioe) {
	                    // The wallpaper update failed.
	                    wallpaperSetPending = false;
	                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                }
				}
			}
		}
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean success = true;
		// The item id is the adapter position stored when the menu was built, so it also selects
		// the asset to share or use as wallpaper.
		int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {

				case 1: {
					if (wallpaperAllowed) {
						// Request code 2 ties this request to the case 2 handler in
						// onRequestPermissionsResult, which reads selectedPosition.
						permissionRequestCode = 2;
                        selectedPosition = position;
						// With the permission already granted, the wallpaper is set at once.
						// Otherwise a rationale dialog or a plain request comes first, and the
						// flow resumes only if the user grants it.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String explanation = getString(R.string.file_save_permission_request);
								// Show a message popup.
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {

											case DialogInterface.BUTTON_POSITIVE:
												// Only the OK button sends the request. Cancel
												// closes the dialog and drops the wallpaper action.
												ActivityCompat.requestPermissions(Gallery128933.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};
								new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								// Request the permission to save files to the SD card.
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							setPhotoAsWallpaper(selectedPosition);
						}
					}
				} break;

				case 2: {
				} break;

				case 3: {
					if (shareAllowed) {
						Intent shareIntent = null;
						if (shareAllowed) {
							shareIntent = new Intent(Intent.ACTION_SEND);
							// The stream is a content URI made from the provider authority plus
							// the asset path, so the file is served from the assets without being
							// copied to storage.
							shareIntent.setType("image/jpeg");
							String filePath = getAssetPath(position);
							if (filePath != "") {
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.FendeMex.supapowa.provider.FileAssetProvider/" + filePath));
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
				} break;

				default: {
					success = super.onContextItemSelected(item);
				} break;

			}
		} else {
			success = super.onContextItemSelected(item);
		}
		return(success);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Register a receiver for wallpaper changes that we can use to notify the user.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, filter);
		// The check keeps an id that was already set from being overwritten.
		if(galleryId == -1) {
			galleryId = AppSettings.getGalleryId(this);
		}
		initializeActivity();
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// A cell starts at a third of the shorter display side. For example, 1000x1920 gives
			// min(333, 640) = 333.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// 1000 / 333 = 3 full columns. The remainder (1000 / 333.0 ≈ 3.003) adds one more,
			// giving 4 columns.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
				++columnCount;
			}
			// The cell is then sized to fill the width exactly: 1000 / 4 = 250. On 1080x1920 there
			// is no remainder, so there are 3 columns of 360.
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {

				// Linear list layout.
				case 0: {
					layoutManager = new LinearLayoutManager(this);
				} break;

				// Grid layout.
				case 1: {
					// layoutType defaults to 1, so the grid uses the column count computed above,
					// and the matching switch below adds dividers.
					layoutManager = new GridLayoutManager(this, columnCount);
				} break;

				default: {
					layoutManager = new LinearLayoutManager(this);
				}

			}
			recyclerView.setLayoutManager(layoutManager);
			// Created after thumbnailSize is final, because each new holder copies that size into
			// its image's layout parameters.
			adapter = new PhotoAdapter(this);
			switch (layoutType) {
				case 1: {
					// Configure the recycler view with entry dividers.
					recyclerView.addItemDecoration(new EntryDividerDecoration(this));
				} break;
				default: {
				} break;
			}
			recyclerView.setAdapter(adapter);
		}
		LinearLayout bannerAdLayout = findViewById(R.id.contentAdLayout);
		AdBanner.setup(this, bannerAdLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return(super.onCreateOptionsMenu(menu));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. The receiver is registered for the whole life
		// of the activity, not only while it is visible.
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return(super.onOptionsItemSelected(item));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {

			case 2: {
				// An empty result array, as on a cancelled request, leaves the wallpaper unset.
				// Only a grant resumes with the position saved before the request.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setPhotoAsWallpaper(selectedPosition);
				}
			} break;

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			} break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
