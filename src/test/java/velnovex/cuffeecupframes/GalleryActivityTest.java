/*
 * Runs GalleryActivity on Robolectric with native graphics, so bitmaps really decode, draw and
 * compress. One test frames a white photo, saves it and checks the saved pixels and that My Frames
 * finds the file. The other checks that an unreadable path closes the screen with a message.
 */
package velnovex.cuffeecupframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Gallery;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

	/**
	 * Builds the activity with the path as its "imgpath" extra and runs it through setup, so
	 * onCreate has already decoded the photo on return.
	 */
	private static GalleryActivity open(String path) {
		return Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("imgpath", path))
				.setup().get();
	}

	/**
	 * Compares RGB only, within 24 per channel, because JPEG compression shifts colours a little;
	 * alpha is ignored, and a failure reports the actual colour in hex.
	 */
	private static void assertColour(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	@Test
	public void saveWritesTheFramedPhotoWhereMyFramesLooks() throws Exception {
		// A 200x160 all-white PNG serves as the photo, so any non-white pixel after saving comes
		// from the frame.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap white = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			white.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// The screen starts with frame 0, and the item click at position 1 then switches to
		// FRAMES[1] before saving.
		GalleryActivity g = open(photo.getPath());
		((Gallery) g.findViewById(R.id.framegallery)).performItemClick(null, 1, 1);
		g.findViewById(R.id.saveframe).performClick();

		File[] saved = new File(Environment.getExternalStorageDirectory(), "Coffee Cup Frames").listFiles();
		// Exactly one file is expected, so the folder must hold nothing else when this test runs.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
		Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(200, framed.getWidth());
		// The centre pixel (200/2, 160/2) stays white, showing the frame leaves the middle of the
		// photo visible.
		assertColour(Color.WHITE, framed.getPixel(100, 80));
		// The pixel near the corner takes the frame's colour, showing the frame was stretched over
		// the whole 200x160 photo.
		assertColour(0xFF2E7D32, framed.getPixel(5, 5));

		// My Frames counts one picture, so it lists the same folder that save writes to.
		selectionBItmap myFrames = Robolectric.buildActivity(selectionBItmap.class).setup().get();
		assertEquals(1, ((Gallery) myFrames.findViewById(R.id.mygallery)).getAdapter().getCount());
	}

	@Test
	public void unreadablePictureClosesWithAMessage() {
		// No file exists at this path, so decodeFile yields null and the activity toasts and
		// finishes in onCreate.
		GalleryActivity g = open("/no/such/image.tmp");
		assertTrue(g.isFinishing());
		assertEquals("There is no picture to frame", ShadowToast.getTextOfLatestToast());
	}
}
