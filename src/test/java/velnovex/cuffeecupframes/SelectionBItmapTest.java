/*
 * Checks the My Frames screen against a folder holding a .jpg, a .png and a .txt. Only the two
 * pictures are listed, in the reverse of the folder listing's order, and tapping one shows it.
 * Sharing sends the shown picture through a chooser. A missing or unlistable folder must give an
 * empty gallery and a toast on share. Leaving right after start must close the progress dialog.
 */
package velnovex.cuffeecupframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionBItmapTest {

	/**
	 * Writes a blank picture 10 pixels high whose width marks which file it is, so the tests can
	 * tell files apart by the shown bitmap's width.
	 */
	private static void picture(File file, int width, Bitmap.CompressFormat format) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(format, 90, out);
		}
	}

	/**
	 * Reads the width of the bitmap now displayed in the large view.
	 */
	private static int shownWidth(selectionBItmap s) {
		ImageView shown = (ImageView) s.findViewById(R.id.viewsavedimg);
		return ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void myFramesShowsSavedPicturesInReverseAndSharesTheShownOne() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Coffee Cup Frames");
		dir.mkdirs();
		picture(new File(dir, "a.jpg"), 10, Bitmap.CompressFormat.JPEG);
		picture(new File(dir, "b.png"), 20, Bitmap.CompressFormat.PNG);
		new File(dir, "notes.txt").createNewFile();
		// listFiles gives no fixed order, so the expected order comes from this same listing with
		// the .txt left out.
		File[] listed = dir.listFiles((d, name) -> !name.endsWith(".txt"));
		// The screen first shows listed[1], the last listed picture; if that is b.png, it is 20
		// wide.
		int lastWidth = listed[1].getName().endsWith(".png") ? 20 : 10;

		selectionBItmap s = Robolectric.buildActivity(selectionBItmap.class).setup().get();
		Gallery gallery = (Gallery) s.findViewById(R.id.mygallery);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(lastWidth, shownWidth(s));
		gallery.performItemClick(null, 1, 1);
		// The widths add up to 10 + 20 = 30, so after tapping position 1 the other picture shows;
		// with lastWidth 20 the expected width is 10.
		assertEquals(30 - lastWidth, shownWidth(s));

		s.findViewById(R.id.sharesaveimg).performClick();
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Position 1 is listed[0], the picture now shown, and it is shared as a file URI.
		assertEquals(Uri.fromFile(listed[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareWithNoSavedPictureSaysThereIsNone() throws Exception {
		// A folder that can't be listed (here a plain file in its place), then no folder, holds no pictures.
		File dir = new File(Environment.getExternalStorageDirectory(), "Coffee Cup Frames");
		// The first pass finds a plain file where the folder should be; the delete at the end of
		// the pass leaves nothing there for the second pass.
		dir.createNewFile();
		for (int i = 0; i < 2; i++) {
			selectionBItmap s = Robolectric.buildActivity(selectionBItmap.class).setup().get();
			assertEquals(0, ((Gallery) s.findViewById(R.id.mygallery)).getAdapter().getCount());
			s.findViewById(R.id.sharesaveimg).performClick();
			assertEquals("There is no photoframe collections to share", ShadowToast.getTextOfLatestToast());
			dir.delete();
		}
	}

	@Test
	public void leavingWithinFiveSecondsClosesTheLoadingDialog() {
		ActivityController<selectionBItmap> c = Robolectric.buildActivity(selectionBItmap.class).setup();
		c.pause().stop().destroy();
		// Tearing down right after setup must close the progress dialog without waiting for it.
		assertFalse(c.get().progress.isShowing());
	}
}
