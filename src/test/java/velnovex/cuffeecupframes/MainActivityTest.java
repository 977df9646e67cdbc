package velnovex.cuffeecupframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The provider is registered before the activity is built, so MainActivity's media lookups
	 * resolve; idling the main looper then runs work posted during start-up, such as ad loads.
	 */
	private MainActivity start() {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Taps a button of the alert; its listener runs from the main looper. */
	private static void tap(AlertDialog dialog, int which) {
		// performClick alone is not enough, because the dialog's listener only runs once the main
		// looper is idled.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String nextUrl(Activity a) {
		// Each call takes the next started intent off the queue, so a test calls it once per
		// click.
		return shadowOf(a).getNextStartedActivity().getDataString();
	}

	@Test
	public void startShowsTheBannerAndInterstitialAndClosesTheLoadingDialog() throws Exception {
		MainActivity a = start();
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		LinearLayout top = (LinearLayout) a.findViewById(R.id.rootViewGrouptop);
		// The banner must be the first child of the top layout.
		assertTrue(top.getChildAt(0) instanceof AdView);
		// Exactly one "InterstitialAd" log entry means show() was called once.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(a.pDialog.isShowing());
		// Polls in real time for up to ten seconds, sleeping 100 ms and idling the looper each
		// round, so that timed or cross-thread work can post its dismissal; the dialog must be
		// gone by the end.
		long end = System.currentTimeMillis() + 10000;
		while (a.pDialog.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(a.pDialog.isShowing());
	}

	@Test
	public void leavingWithinFiveSecondsClosesTheLoadingDialog() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Tearing the activity down right after setup checks that leaving closes the dialog
		// without waiting for it.
		c.pause().stop().destroy();
		assertFalse(c.get().pDialog.isShowing());
	}

	@Test
	public void galleryPickOpensGalleryActivityWithThePicturesPath() {
		MainActivity a = start();
		a.findViewById(R.id.fromGallery).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/sdcard/DCIM/cup.jpg")));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/cup.jpg", next.getStringExtra("imgpath"));

		// A URI that no provider answers gives no path, and GalleryActivity says so.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertNull(next.getStringExtra("imgpath"));
	}

	@Test
	public void cameraShotOpensGalleryActivityWithTheCameraFileAndCancelOpensNothing() {
		MainActivity a = start();
		a.findViewById(R.id.fromcamera).performClick();
		Intent shot = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// The camera is expected to write into "image.tmp" under the public Pictures folder's
		// "Coffee Cup Frames" subfolder.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Coffee Cup Frames/image.tmp");
		// The host turns the file URI into the MediaStore's content URI for the camera.
		assertEquals(file.getPath(), ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

		// A cancelled shot must start nothing, while RESULT_OK starts GalleryActivity even with
		// null data, because the picture is read from the file given to the camera.
		shadowOf(a).receiveResult(shot, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), next.getStringExtra("imgpath"));
	}

	@Test
	public void myFramesButtonOpensTheSavedPictures() {
		MainActivity a = start();
		a.findViewById(R.id.savedgallery).performClick();
		assertEquals(selectionBItmap.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storeLinksOpenTheStoreOrElseTheWebPage() {
		MainActivity a = start();
		a.findViewById(R.id.onee1).performClick();
		assertEquals("market://details?id=velnovex.threedhanuman", nextUrl(a));
		a.findViewById(R.id.rate).performClick();
		assertEquals("market://details?id=velnovex.cuffeecupframes", nextUrl(a));

		// No store app: only a browser takes the web page.
		shadowOf(a.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "browser.Browser");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
		// Only a browser with an https VIEW filter is registered, so the https fallback is the one
		// link that can open.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
		a.findViewById(R.id.twoo1).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.hangman.mirror", nextUrl(a));
	}

	@Test
	public void backShowsThePromotionDialog() {
		MainActivity a = start();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The dialog is reached through MainActivity's static field.
		AlertDialog dialog = MainActivity.alertDialog;
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.nine).performClick();
		assertEquals("market://details?id=velnovex.photodecorate", nextUrl(a));
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals("market://details?id=velnovex.cuffeecupframes", nextUrl(a));
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void rateAlertExitEmptiesTheCacheRateOpensTheStoreNoDismisses() throws Exception {
		MainActivity a = start();
		// A file in a cache subfolder shows whether each button empties the cache.
		File cached = new File(a.getCacheDir(), "thumbs/cup.jpg");
		assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());

		a.givemeAlert();
		// Neutral only dismisses the alert, and the cached file survives.
		tap(a.shareDialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(a.shareDialog.isShowing());
		assertTrue(cached.exists());

		a.givemeAlert();
		tap(a.shareDialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("market://details?id=velnovex.cuffeecupframes", nextUrl(a));

		a.givemeAlert();
		// Positive deletes the whole thumbs folder and finishes the activity.
		tap(a.shareDialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(cached.getParentFile().exists());
		assertTrue(a.isFinishing());
	}

	/**
	 * The device's MediaStore, which the host lacks: a file's content URI holds its path, which a query
	 * answers in the DATA column, and a scan (the one call) gives that URI.
	 */
	public static class Media extends ContentProvider {

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row is returned whatever is asked; its single value is the URI's path, placed in
			// the first requested column.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + arg));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is typed image/jpeg.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, deletes and updates change nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
