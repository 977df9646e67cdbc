/*
 * Shows the .jpg and .png files of <external storage>/<app_name>, a different folder from the
 * Pictures one that MainActivity's camera uses. The list is reversed into files; the first entry
 * fills the large ImageView, and every entry appears in the Gallery strip through ImageAdapter.
 * Tapping a strip item displays it and stores its index in pos, which the share button then sends
 * through an ACTION_SEND chooser. An interstitial loads on creation and is shown when it arrives
 * unless cleared first, while a progress dialog covers the screen for five seconds.
 */
package velnovex.cuffeecupframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;

public class selectionBItmap extends Activity {

    private ImageView imageView;
    public static Bitmap bitmap;
    ImageView setwall,sharepic;
    
    public static Bitmap bb;
    /**
     * Null only when the folder did not exist at start, otherwise an array, possibly empty; the
     * adapter, the click listener and the share button all index into it.
     */
    private File[] files;
    private File folder;
    /**
     * pos is the index into files of the image last tapped; it is 0 until a tap, so sharing before
     * any tap sends files[0], the image shown on start.
     */
    int pos,screenWidth,screenHeight;
    InputStream in;
    AdRequest adRequest;
    ProgressDialog progress,pDialog;
    private InterstitialAd mInterstitial = null;
    @SuppressLint("ShowToast")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	try {
    		 	super.onCreate(savedInstanceState);
    	        requestWindowFeature(Window.FEATURE_NO_TITLE);
    			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    					WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	        setContentView(R.layout.imageviewly);
    	        
    	        imageView = (ImageView) findViewById(R.id.viewsavedimg);
    	      
    	    
    	        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        		.addTestDevice("CCE6C134C8981248F98E245ED6E485FE")
                .build();
              
    	        loadads();
    	      
    	        progress = ProgressDialog.show(selectionBItmap.this, "Please Wait",
    					"Loading...", true);

    			// The sleep runs off the UI thread and the dismiss is posted back, since the
    			// dialog can only be touched there.
    			new Thread(new Runnable() {
    				public void run() {
    					try
    					{
    						Thread.sleep(5000);
    					}
    					catch(Exception e)
    					{}
    					selectionBItmap.this.runOnUiThread(new Runnable() {
    						public void run() {
    							// Dismiss the Dialog
    							progress.dismiss();
    						}
    					});
    				}
    			}).start();
    	        
    	        DisplayMetrics dm = new DisplayMetrics();
    	        getWindowManager().getDefaultDisplay().getMetrics(dm);
    	        // Used only for the thumbnail size in ImageAdapter.getView.
    	        screenWidth = dm.widthPixels;
    	        screenHeight = dm.heightPixels;
    	 		 
    	        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
    	                File.separator + getResources().getString(R.string.app_name));
    	        
    	        // If the folder is missing it is created and files stays null, so the strip is
    	        // empty and a share tap shows the toast.
    	        if (folder.exists()) {
    	            
    	            // listFiles returns null if the folder can't be read; that counts as no files.
    	            files = folder.listFiles(new FilenameFilter() {
    	                @Override
    	                public boolean accept(File dir, String filename) {
    	                    return filename.endsWith(".jpg") || filename.endsWith(".png");
    	                }
    	            });
    	            
    	        // newest files first: reverse the listed order
    	        File[] ff = files != null ? files : new File[0];
    	        // Example: a listed [a, b, c] gives files [c, b, a], so c is the image shown
    	        // first.
    	        int k = 0;
    	        files = new File[ff.length];
    	        for(int i = ff.length - 1; i >= 0; i--) {
    	            files[k++] = ff[i];
    	        }
    				if(files.length>=1){
    					imageView.setImageURI(Uri.fromFile(files[0]));
    				}
    			}
    			else{
    				folder.mkdirs();
    			}
    	       
    	        sharepic = (ImageView) findViewById(R.id.sharesaveimg);
    	        
    	        Gallery g = (Gallery) findViewById(R.id.mygallery);
    	        g.setAdapter(new ImageAdapter(this));
    	        g.setOnItemClickListener(new OnItemClickListener() {

    				@Override
    				public void onItemClick(AdapterView<?> parent, View v,
    						int position, long id) {
    						// The adapter builds its items from files in the same order, so a
    						// strip position is directly an index into files.
    						pos = position;
    	                    imageView.setImageURI(Uri.fromFile(files[position]));
    	                  
    				}
    			});
    	       
    	    } catch (Exception e) {
    	    }
    	    
    	    // With files null or empty, files[pos] throws and the catch shows the toast instead of
    	    // a chooser.
    	    sharepic.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				try {
    					// Cleared first so an ad that finishes loading doesn't cover the chooser.
    					mInterstitial=null;
    					Intent shareIntent = new Intent(Intent.ACTION_SEND);
    					shareIntent.setType("image/*");
    					shareIntent.putExtra(Intent.EXTRA_STREAM,
    							Uri.fromFile(files[pos]));
    					startActivity(Intent.createChooser(shareIntent,
    							"Share using"));
    					shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    					
    				} catch (Exception e) {
    					Toast.makeText(selectionBItmap.this,
    							"There is no photoframe collections to share",
    							Toast.LENGTH_LONG).show();
    		}
    	    }
    		});
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
	}
    /**
     * Same load-then-show flow as MainActivity.requestInterstial: adRequest must already be built.
     * onAdLoaded shows the ad only while the field is still set and loaded, so onPause, back or a
     * share tap cancels a pending display.
     */
    public void loadads(){
    	
    	mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(
        		getResources().getString(R.string.ad_unit_id));
        mInterstitial.loadAd(adRequest);
        
        mInterstitial.setAdListener(new ToastAdListener(this) {
        	
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(this.getClass().getName(), "add loaded!!!!");
                try {
					if (mInterstitial != null && mInterstitial.isLoaded())
					    mInterstitial.show();
				} catch (Exception e) {
				}
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
               
            }
        });
    }
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		mInterstitial=null;
	}
	@Override
	protected void onPause() {
		super.onPause();
		mInterstitial=null;
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		mInterstitial=null;
		// Closes the progress dialog in case the activity ends before the five-second thread does.
		progress.dismiss();
		
	}
    /**
     * An inner class, so it reads the activity's files and screenWidth directly; getCount treats a
     * null files as empty.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private int itemBackground;
        public ImageAdapter(Context c)
        {
            context = c;
            //Get Styles here 
            TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
            // 0 when the theme sets no gallery item background.
            itemBackground = a.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
            // The TypedArray is recycled once the resource id is read, so it can be reused.
            a.recycle();
        }

        //Return the number of items in the Adapter
        @Override
        public int getCount()
        {
            return files == null ? 0 : files.length;
        }

        //Return the object 
        @Override
        public Object getItem(int position)
        {
            return position;
        }

        //return id of the object
        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new ImageView is made on every call, and convertView is not reused.
            ImageView i = new ImageView(context);

           
            try {
            	i.setImageURI(Uri.fromFile(files[position]));
                // Each thumbnail is screenWidth/3 by screenWidth/4, for example 360 by 270 pixels
                // on a screen 1080 pixels wide; any failure leaves the view blank rather than
                // breaking the strip.
                i.setLayoutParams(new Gallery.LayoutParams(screenWidth/3,screenWidth/4));
                i.setBackgroundResource(itemBackground);
            } catch (Exception ex) {
                
            }
            return i;
        }
    }
}
