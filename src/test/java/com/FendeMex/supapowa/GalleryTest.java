/*
 * Runs the gallery screens on Robolectric's simulated device and checks what a user would see. The
 * launcher opens the photo index, thumbnails and full photos decode from assets, the context menu
 * saves, shares or sets a photo, and storage permission is asked first. Each test builds fresh
 * activities through open() and picks menu items by group through select(). Images are compared by
 * their top-left pixel against the asset's own. Image tasks run inline and main-looper work is
 * drained with idle(), so results are in place before each assertion.
 */
package com.FendeMex.supapowa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * The asset folder that holds both the thumbnails and the full-size photos.
	 */
	private static final String FOLDER = "Gallery128933/gallery_747654_499341_128933/";
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void runImageLoadsInline() {
		// The background step of each ImageLoadTask runs on the calling thread. Its onPostExecute
		// is still posted to the main looper, which is why the tests call idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void resetSwitches() {
		// These switches are static and outlive a test, so a test that sets one would otherwise
		// change every later test.
		WallpaperSupport.disabled = false;
		RatingPrompt.enabled = false;
	}

	@Test
	public void launcherOpensPhotoIndexOfDecodedThumbnails() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher entry must resolve to the photo index screen.
		assertEquals(Gallery128933.class.getName(), launch.getComponent().getClassName());
		Gallery128933 index = Robolectric.buildActivity(Gallery128933.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Photo Index", index.getTitle().toString());
		RecyclerView recycler = index.findViewById(R.id.recycler);
		// The default display is 320 px wide: a third of its shorter side gives 3.01 columns, rounded up to 4 of 80 px.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(1, recycler.getItemDecorationCount());
		// The gallery has three photos, so the grid lays out exactly three cells.
		assertEquals(3, recycler.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = cell(index, i).findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getWidth());
			assertEquals(80, thumbnail.getHeight());
			// Cell i must show the thumbnail of photo i+1, in the same order as the photo list.
			assertEquals(pixelOf("photo" + (i + 1) + "_thumb.jpg"), pixelOf(thumbnail));
		}
	}

	@Test
	public void tapOpensDetailScreenWithThatFullSizePhoto() throws Exception {
		Gallery128933 index = open();
		cell(index, 1).performClick();
		Intent detail = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery128933_Content.class.getName(), detail.getComponent().getClassName());
		// The tapped cell's position, 1 here, travels as the extra that the detail screen reads.
		assertEquals(1, detail.getIntExtra("index_position", -1));

		Gallery128933_Content content = Robolectric.buildActivity(Gallery128933_Content.class, detail).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pixelOf("photo2.jpg"), pixelOf((ImageView) content.findViewById(R.id.photo)));
		// The three photos differ in their first pixel, so the check above would catch the wrong
		// photo being shown.
		assertTrue(pixelOf("photo1.jpg") != pixelOf("photo2.jpg") && pixelOf("photo3.jpg") != pixelOf("photo2.jpg"));
	}

	@Test
	public void wallpaperCopiesPhotoScansItAndOffersSetAs() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		Gallery128933 index = open();
		select(index, 1, 1);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mobile Legends Wallpaper");
		File copy = new File(folder, "wallpaper.jpg");
		// The saved copy must be byte-for-byte the asset, not a re-encoded bitmap.
		assertArrayEquals(assetBytes("photo2.jpg"), Files.readAllBytes(copy.toPath()));
		// The copy is announced to the media scanner so that gallery apps see it.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(copy.getPath(), scan.getData().getPath());

		Intent chooser = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertEquals("image/*", setAs.getType());
		// The set-as data URI must serve the photo's bytes when read through the content resolver.
		try (InputStream in = app.getContentResolver().openInputStream(setAs.getData())) {
			assertArrayEquals(assetBytes("photo2.jpg"), in.readAllBytes());
		}

		select(index, 1, 1);
		// A second save of the same photo gets a numbered name, "wallpaper1.jpg", and does not
		// overwrite the first copy.
		assertArrayEquals(assetBytes("photo2.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());
	}

	@Test
	public void wallpaperAsksForStoragePermissionThenCarriesOn() throws Exception {
		Gallery128933 index = open();
		select(index, 1, 1);
		// Without the permission, the wallpaper action requests it with request code 2 instead of
		// saving.
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] {WRITE}, shadowOf(index).getLastRequestedPermission().requestedPermissions);
		// This removes the permission screen from the started-activity queue, so the next read
		// returns the chooser.
		shadowOf(index).getNextStartedActivity(); // the system's permission screen

		shadowOf(app).grantPermissions(WRITE);
		// Robolectric does not answer the request by itself, so the grant is delivered by hand.
		index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());

		// With a rationale due, the dialog explains first and its positive button asks.
		Gallery128933 other = open();
		shadowOf(app).denyPermissions(WRITE);
		shadowOf(other.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		select(other, 0, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// While the rationale dialog is open, nothing has been requested yet.
		assertNull(shadowOf(other).getLastRequestedPermission());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(other).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withoutSetAsAppWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		// An intent that no activity resolves now throws ActivityNotFoundException. The test
		// expects the screen then to set the wallpaper itself through WallpaperManager.
		shadowOf(app).checkActivities(true);
		Gallery128933 index = open();
		select(index, 1, 1);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(pixelOf("photo2.jpg"), wallpaper.getPixel(0, 0));

		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The second WALLPAPER_CHANGED broadcast must not show a second toast.
		assertEquals(1, ShadowToast.shownToastCount());

		// With the rating prompt on, it shows instead.
		RatingPrompt.enabled = true;
		select(index, 2, 1);
		assertEquals(app.getString(R.string.rating_prompt_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void disabledWallpaperLeavesOnlyShareInMenu() {
		// By default a cell's menu holds two items, wallpaper and share.
		assertEquals(2, menu(open(), 0).size());
		WallpaperSupport.disabled = true;
		ContextMenuBuilder menu = menu(open(), 0);
		assertEquals(1, menu.size());
		// Only the share item, group 3, is left.
		assertEquals(3, menu.getItem(0).getGroupId());
	}

	@Test
	public void shareSendsContentUriThatServesThePhotoBytes() throws Exception {
		Gallery128933 index = open();
		select(index, 1, 3);
		Intent chooser = shadowOf(index).getNextStartedActivity();
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The type is taken from the URI's ".jpg" extension by the provider.
		assertEquals("image/jpeg", app.getContentResolver().getType(stream));
		try (InputStream in = app.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(assetBytes("photo2.jpg"), in.readAllBytes());
		}
	}

	private Gallery128933 open() {
		// idle() lets the posted thumbnail loads finish before the test looks at the cells.
		Gallery128933 index = Robolectric.buildActivity(Gallery128933.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return(index);
	}

	private static View cell(Gallery128933 index, int position) {
		// findViewByPosition returns only cells that are laid out. All three are laid out here.
		return(((RecyclerView) index.findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(position));
	}

	private static ContextMenuBuilder menu(Gallery128933 index, int position) {
		ContextMenuBuilder menu = new ContextMenuBuilder(index);
		// Fills the menu the way a long press would, through the cell's context-menu listener.
		cell(index, position).createContextMenu(menu);
		return(menu);
	}

	/** Picks the context-menu item of the given group (1 wallpaper, 3 share) on a cell. */
	private static void select(Gallery128933 index, int position, int group) {
		ContextMenuBuilder menu = menu(index, position);
		// Every item in the group is dispatched, not just the first one.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getGroupId() == group) {
				index.onContextItemSelected(item);
			}
		}
		// Drains the dialogs, broadcasts and loads that the selection posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private byte[] assetBytes(String name) throws Exception {
		try (InputStream in = app.getAssets().open(FOLDER + name)) {
			return(in.readAllBytes());
		}
	}

	private int pixelOf(String name) throws Exception {
		try (InputStream in = app.getAssets().open(FOLDER + name)) {
			// The top-left pixel serves as a fingerprint for telling the test photos apart.
			return(BitmapFactory.decodeStream(in).getPixel(0, 0));
		}
	}

	private static int pixelOf(ImageView view) {
		// Assumes the view holds a decoded BitmapDrawable; an empty view would fail here.
		return(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
	}

}
