/*
 * Shows the photo named by the "imgpath" extra under one of three frames and writes the framed
 * result to storage. onCreate decodes the photo once, stops with a message if it can't, and
 * otherwise shows the first frame. Picking a frame in the gallery redraws through setFrame. The
 * save button writes whichever framed bitmap setFrame made last, so save always reflects the most
 * recent pick.
 */
package velnovex.cuffeecupframes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts the photo at the "imgpath" extra in a coffee-cup frame and saves the framed picture as a
 * .jpg in the folder that selectionBItmap lists.
 */
public class GalleryActivity extends Activity {

	/**
	 * The array index is both the gallery position and the frame choice, so the order here is the
	 * order shown, and index 0 is the frame applied on start.
	 */
	private static final int[] FRAMES = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };

	/**
	 * Never drawn on, so each frame starts again from the bare photo instead of stacking on the
	 * previous one.
	 */
	private Bitmap photo;
	/**
	 * Replaced by every setFrame call and read by save().
	 */
	private Bitmap framed;
	private ImageView framedimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The picker may give no path, and the camera may leave no readable file.
		photo = BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath"));
		// finish() does not end onCreate, so the return is what keeps setFrame from running with a
		// null photo.
		if (photo == null) {
			Toast.makeText(this, "There is no picture to frame", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		setContentView(R.layout.activity_gallery);
		framedimg = (ImageView) findViewById(R.id.framedimg);
		// This must follow the findViewById above, because setFrame writes into framedimg.
		setFrame(FRAMES[0]);

		Gallery g = (Gallery) findViewById(R.id.framegallery);
		g.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return FRAMES.length;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView i = new ImageView(GalleryActivity.this);
				i.setImageResource(FRAMES[position]);
				return i;
			}
		});
		g.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The gallery position indexes FRAMES directly; for example, position 1 applies
				// FRAMES[1].
				setFrame(FRAMES[position]);
			}
		});

		findViewById(R.id.saveframe).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Draws the frame, stretched to the photo's size, over a copy of the photo and shows the result.
	 */
	private void setFrame(int frame) {
		// The copy has to be mutable for the Canvas below to draw on it, and ARGB_8888 keeps the
		// frame's transparent parts blending over the photo.
		framed = photo.copy(Bitmap.Config.ARGB_8888, true);
		Drawable d = getResources().getDrawable(frame);
		// The frame is stretched to the photo's exact size with no aspect kept; a 200x160 photo
		// gets a 200x160 frame.
		d.setBounds(0, 0, framed.getWidth(), framed.getHeight());
		d.draw(new Canvas(framed));
		framedimg.setImageBitmap(framed);
	}

	private void save() {
		// The folder is named by the app_name string, and the tests read the same folder as
		// "Coffee Cup Frames".
		File folder = new File(Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		try {
			folder.mkdirs();
			// createTempFile puts a generated number between "frame" and ".jpg", so saves never
			// overwrite one another; it throws IOException if the file can't be created.
			File file = File.createTempFile("frame", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90 is lossy, so saved colours differ slightly from the framed
			// bitmap.
			framed.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_LONG).show();
		}
	}
}
