/*
 * Runs the home screen: it loads a banner and an interstitial ad, blocks input with a loading
 * dialog for five seconds, and offers three entry points: camera capture, a device gallery pick
 * and the saved-images screen. Camera and gallery results both reach GalleryActivity through the
 * "imgpath" extra. For the camera, getFile builds the same fixed path when the capture intent is
 * made and again when the result arrives. Back opens a full-screen promotion dialog whose tiles
 * open store pages through openStorePage, and only its exit button finishes the activity.
 */
package velnovex.cuffeecupframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainActivity extends Activity

{
	Animation bottomin;
	Animation topin;
	Animation leftin;
	Animation topout;
	Animation bottomout;
	Animation leftout;
	Animation enteranim;
	Button dcancel,dRate,dexit;
	AdView mAdView;
	AdRequest adRequest;
	AlertDialog shareDialog;
	private Button fromGallery,fromcamera,savedgallery;
	AlertDialog.Builder builder;
	/**
	 * Static and reassigned on every back press, so the exit button cancels whichever promotion
	 * dialog was built last.
	 */
	public static AlertDialog alertDialog;
	LinearLayout ineriarlayout,ganeshlayout,jesuslayout,policelayout,Weddinglayout,beachlayout,pr1,pr2,pr3,fr1,fr2,fr3;
	Animation blink;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells a gallery pick (1)
	 * from a camera capture (0) only by these, so the two must stay distinct.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static int CAMERA_CODE = 0;
	SharedPreferences sharePref;
	public static int count=0;
	ImageView blur,sai,ganesh,shiva;
	RelativeLayout enterlayout;
	ProgressDialog pDialog;
	/**
	 * Set in requestInterstial and cleared in onPause and onDestroy; the load listener shows the
	 * ad only while this is still non-null and loaded.
	 */
	private InterstitialAd mInterstitial = null;
	LinearLayout one,two,three,four,five,six,seven,eight,nine;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Both window calls come before setContentView, because requesting a window feature after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);
		
		blink = AnimationUtils.loadAnimation(this, R.anim.blink);
		
		 // The banner is built in code, given the standard banner size and appended to the
		 // rootViewGrouptop layout.
		 mAdView = new AdView(this);
	        mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
	        mAdView.setAdSize(AdSize.BANNER);

	        mAdView.setAdListener(new ToastAdListener(this));
	        LinearLayout layout = (LinearLayout) findViewById(R.id.rootViewGrouptop);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	        		            RelativeLayout.LayoutParams.MATCH_PARENT,
	                          RelativeLayout.LayoutParams.WRAP_CONTENT);
	        layout.addView(mAdView, params);
	        
	         // Built before requestInterstial runs, because that method loads the interstitial
	         // with this same request; the two test-device entries make the emulator and one
	         // listed device receive test ads.
	         adRequest = new AdRequest.Builder()
	                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	                .addTestDevice("CCE6C134C8981248F98E245ED6E485FE")
	                .build();

	        mAdView.loadAd(adRequest);

	        requestInterstial();
	        
	        // Neither indeterminate nor cancelable, so the user can't close it; the thread below
	        // closes it after five seconds.
	        pDialog = ProgressDialog.show(MainActivity.this, "", 
	                "Loading please wait...!", false, false);
	        // dismiss the loading dialog after five seconds
	        Thread d=new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// The wait runs on the background thread so the UI thread stays free; an
						// interrupt only cuts it short.
						Thread.sleep(5000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Dialogs must be touched on the UI thread, so the cancel is posted back
					// there.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Guards against the dialog field being null; if the activity has
							// been destroyed, onDestroy has dismissed the dialog and this does nothing.
							if(pDialog!=null)
							{
								pDialog.cancel();
							}
							
						}
					});
				}
			});
	        d.start();
		     leftin = AnimationUtils.loadAnimation(
				     getApplicationContext(), R.anim.leftin);

		        leftout = AnimationUtils.loadAnimation(
		        		getApplicationContext(), R.anim.leftout);

		  
		        topin = AnimationUtils.loadAnimation(
		        		getApplicationContext(), R.anim.topin);

		        topout = AnimationUtils.loadAnimation(
		        		getApplicationContext(), R.anim.topout);

		        bottomin = AnimationUtils.loadAnimation(
		                getApplicationContext(), R.anim.bottom_in);

		        bottomout = AnimationUtils.loadAnimation(
		                getApplicationContext(), R.anim.bottom_out);

		        enterlayout = (RelativeLayout) findViewById(R.id.enterlayout);
		        
		        		
				sharePref = getSharedPreferences("prefs", MODE_PRIVATE);

		        fromcamera = (Button) findViewById(R.id.fromcamera);
		        savedgallery = (Button) findViewById(R.id.savedgallery);
		        fromGallery = (Button) findViewById(R.id.fromGallery);
		        
		        fr1 = (LinearLayout) findViewById(R.id.onee1);
		        fr2 = (LinearLayout) findViewById(R.id.twoo1);
		        fr3 = (LinearLayout) findViewById(R.id.three1);
		        
		        // All three views share one Animation object, so they blink in step.
		        fr1.setAnimation(blink);
		        fr2.setAnimation(blink);
		        fr3.setAnimation(blink);
		        
		        
		        // Each of these three tiles opens the store page of the package named in its
		        // listener.
		        fr1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 openStorePage("velnovex.threedhanuman");
						
					}
				});
		        
		
		        fr2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						 openStorePage("com.hangman.mirror");
					}
				});
		        
		        fr3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						 openStorePage("velnovex.faceprojecter");
					}
				});
         
		        fromcamera.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						LoadFromCamera();
					}
				});
		        
		        fromGallery.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// ACTION_PICK on the external images collection returns a content URI,
						// which onActivityResult maps back to a file path.
						Intent i = new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE);
					}
				});
		        
		        savedgallery.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						startActivity(new Intent(MainActivity.this, selectionBItmap.class));
					}
				});
		        
	}
	
	/**
	 * Asks the camera app to write the full image to getFile's path through EXTRA_OUTPUT; the
	 * result Intent is not read, and onActivityResult opens that same path again.
	 */
	private void LoadFromCamera() {
        // call android default camera
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
       
        // set the new file into the intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile(MainActivity.this)));
        startActivityForResult(intent, CAMERA_CODE);
    }

    /**
     * Returns Pictures/<app_name>/image.tmp on external storage, creating the folder when missing.
     * The name is fixed, so each capture overwrites the last one. A failed mkdirs is only logged,
     * and the path is returned anyway.
     */
    private File getFile(Context mContext) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),
                getResources().getString(R.string.app_name));

        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e("ActivityHome", "Album directory not created");
            }
        }
        return new File(folder, "image" + ".tmp");
    }
    
    /**
     * Public and taking a View, the signature a layout's onClick attribute needs; it opens this
     * app's own store page.
     */
    public void nave(View view)
	 {
		 openStorePage(getPackageName());
			}
    
    /**
     * Back calls onBackPressed on key down, which shows the promotion dialog; every key, back
     * included, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return false;

	}

	
	/**
	 * Tries the market: scheme first. If starting that throws, for example when no installed app
	 * handles the scheme, it retries with the store's https page, which a browser can open. For
	 * packageName "a.b" both URLs end in details?id=a.b. An exception from the fallback is not
	 * caught.
	 */
	public void openStorePage(String packageName) {
		try {

			String url = "market://details?id=" + packageName;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url));
			startActivity(i1);

		}

		catch (Exception e) {

			String url = "https://play.google.com/store/apps/details?id="
					+ packageName;
			Intent i1 = new Intent(Intent.ACTION_VIEW);

			i1.setData(Uri.parse(url));
			startActivity(i1);
		}

	}
	
	/**
	 * Does not call super, so back does not close the activity here. Each press inflates a fresh
	 * promotion layout and rebinds the pr1 to pr3, one to nine and button fields to that new view
	 * tree.
	 */
	@Override
	public void onBackPressed() {
		Log.d(this.getClass().getName(), "Back pressed!!!!");

		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.promotion, null);

		builder = new AlertDialog.Builder(this).setView(promptsView);
		
		 dcancel=(Button) promptsView.findViewById(R.id.cancel);
		 dexit=(Button) promptsView.findViewById(R.id.exit);
		 
		 pr1 = (LinearLayout) promptsView.findViewById(R.id.promolayout1);
		 pr2 = (LinearLayout) promptsView.findViewById(R.id.promolayout2);
		 pr3 = (LinearLayout) promptsView.findViewById(R.id.promolayout3);
		 
		 
		 // Reuses the blink Animation already attached to fr1, fr2 and fr3.
		 pr1.setAnimation(blink);
		 pr2.setAnimation(blink);
		 pr3.setAnimation(blink);
		 
		 one = (LinearLayout) promptsView.findViewById(R.id.onee);
		 two = (LinearLayout) promptsView.findViewById(R.id.twoo);
		 three = (LinearLayout) promptsView.findViewById(R.id.three);
		 four = (LinearLayout) promptsView.findViewById(R.id.four);
		 five = (LinearLayout) promptsView.findViewById(R.id.five);
		 six = (LinearLayout) promptsView.findViewById(R.id.six);
		 seven = (LinearLayout) promptsView.findViewById(R.id.seven);
		 eight = (LinearLayout) promptsView.findViewById(R.id.eight);
		 nine = (LinearLayout) promptsView.findViewById(R.id.nine);
		 
		 
		 // Each of the nine tiles opens one fixed package's store page.
		 one.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openStorePage("velnovex.cakephotoframes");
				
			}
		});
		 
		 two.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("velnovex.lardssailwp");
				}
			});
		 
		 three.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("hagmans.lovelockets");
				}
			});
		 
		 four.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("velnovex.carrybagsframes");
				}
			});
		 
		 five.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("velnovex.locketframes");
				}
			});
		 
		 six.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("velnovex.bookframes");
				}
			});
		 
		 seven.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("velnovex.flowersframes");
				}
			});
		 
		 eight.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("velnovex.birthdayframes");
				}
			});
		 nine.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openStorePage("velnovex.photodecorate");
				}
			});
		 
		 

		
		 dexit.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				// finish only schedules the close, so the cancel on the next line still runs and
				// takes the dialog window down with the activity.
				finish();
				alertDialog.cancel();
				
			}
		});
		 
		 // Opens this app's own store page; the dialog stays open.
		 dcancel.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					openStorePage(getPackageName());
					
				}
		});
		
		alertDialog = builder.create();
		
		// A copy of the dialog window's current attributes, so only width and height change when
		// it is applied.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(alertDialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		// A transparent background, so only the inflated layout is visible.
		alertDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		alertDialog.show();
		// Set after show, once the dialog window has been created and displayed.
		alertDialog.getWindow().setAttributes(lp);

		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	      super.onSaveInstanceState(outState);
	   
	  }

	  @Override
	  protected void onRestoreInstanceState(Bundle savedInstanceState) {
	      super.onRestoreInstanceState(savedInstanceState);
	     
	  }
	  
	  /**
	   * Both branches start GalleryActivity with a path in "imgpath"; any other request code, or
	   * any result other than RESULT_OK, is ignored.
	   */
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // The picked content URI is turned into a file path through the DATA column; with no
	        // cursor, row or column the path stays null and GalleryActivity says so.
	        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
	            Uri selectedImage = data.getData();
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };

	            Cursor cursor = getContentResolver().query(selectedImage,
	                    filePathColumn, null, null, null);
	            String picturePath = null;
	            if (cursor != null) {
	                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	                if (cursor.moveToFirst() && columnIndex >= 0) {
	                    picturePath = cursor.getString(columnIndex);
	                }
	                // Closed whether or not a row was read.
	                cursor.close();
	            }
	           
	           
	            startActivity(new Intent(MainActivity.this, GalleryActivity.class)
	          .putExtra("imgpath", picturePath)
	            		);
	        }
	        
	        // Only a taken photo opens GalleryActivity; a cancelled camera leaves no new file.
	        if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
	            // Rebuilds the same fixed path that LoadFromCamera gave the camera, since the
	            // result Intent is not used for the file location.
	            File file = getFile(MainActivity.this);
	            Intent i = new Intent(MainActivity.this, GalleryActivity.class);
	            // NO_HISTORY keeps GalleryActivity off the back stack once the user leaves it.
	            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	            System.out.println("DIRECT PATH " + file.getAbsolutePath());
	            i.putExtra("imgpath", file.getAbsolutePath());
	            startActivity(i);
	            	
	        }
	        	
	  }
	  

	  /**
	   * Builds a non-cancelable dialog with three buttons, kept in shareDialog, which each handler
	   * dismisses itself. Exit clears the cache directory and finishes. The rate button opens this
	   * app's store page with the same market-then-https fallback as openStorePage. No only closes
	   * the dialog.
	   */
	  public void givemeAlert()
		{
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setCancelable(false);
					alert.setMessage("Rate Us For More Free Apps");
					alert.setTitle("Rate us Before exit");

					alert.setPositiveButton("Exit",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									shareDialog.dismiss();
									trimCache(MainActivity.this);
									
									finish();
								}
							});

					alert.setNegativeButton("Rate 5 star",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									shareDialog.dismiss();
									String url = "market://details?id="
											+ MainActivity.this.getPackageName();

									try {

										Intent i1 = new Intent(Intent.ACTION_VIEW);
										i1.setData(Uri.parse(url));
										startActivity(i1);

									} catch (Exception e) {

										url = "https://play.google.com/store/apps/details?id="
												+ MainActivity.this.getPackageName();

										Intent i1 = new Intent(Intent.ACTION_VIEW);

										i1.setData(Uri.parse(url));
										startActivity(i1);

									}
								}
							});
					alert.setNeutralButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									shareDialog.dismiss();

								}
							});

					shareDialog = alert.create();
					shareDialog.show();

		}
	  /**
	   * Deletes the whole cache directory, the directory itself included; any exception is
	   * swallowed, so callers carry on whatever happens.
	   */
	  public static void trimCache(Context context) {
		    try {
		        File dir = context.getCacheDir();
		        if (dir != null && dir.isDirectory()) {
		            deleteDir(dir);
		        }
		    } catch (Exception e) {
		    }
		}

		/**
		 * Depth-first: children go before their parent, because File.delete removes only empty
		 * directories. It stops at the first child that fails and returns false, leaving the rest
		 * and the parent. For a cache holding a.tmp and sub/b, sub/b is deleted before sub, and
		 * both go before cache.
		 */
		public static boolean deleteDir(File dir) {
		    if (dir!= null && dir.isDirectory()) {
		        String[] children = dir.list();
		        for (int i = 0; i < children.length; i++) {
		            boolean success = deleteDir(new File(dir, children[i]));
		            if (!success) {
		                return false;
		            }
		        }

		    }
		    return dir.delete();
		}
		
		 /**
		  * adRequest must already be built, as onCreate does. When the ad loads, onAdLoaded shows
		  * it at once through showInterstial, which skips it if onPause has already cleared
		  * mInterstitial.
		  */
		 public void requestInterstial() {
		        mInterstitial = new InterstitialAd(this);
		        mInterstitial.setAdUnitId(
		        		getResources().getString(R.string.ad_unit_id));
		        mInterstitial.loadAd(adRequest);

		        mInterstitial.setAdListener(new ToastAdListener(this) {
		        	
		            @Override
		            public void onAdLoaded() {
		                super.onAdLoaded();
		             
		                showInterstial();
		            }

		            @Override
		            public void onAdFailedToLoad(int errorCode) {
		                super.onAdFailedToLoad(errorCode);
		               
		            }

		            @Override
		            public void onAdClosed() {
		                super.onAdClosed();
		            }
		        });
		    }
		 
		 /**
		  * Any exception from show is swallowed.
		  */
		 public void showInterstial() {
	        	try {
					if (mInterstitial != null && mInterstitial.isLoaded())
					    mInterstitial.show();
				} catch (Exception e) {
				}
	            
	        }
		 
		 @Override
	    	protected void onPause() {

	    		super.onPause();
	    		// Clearing the field means an ad that finishes loading after this point is not
	    		// shown, even after the user returns.
	    		mInterstitial=null;
	    	}
	        
	        @Override
			protected void onDestroy() {
				
				super.onDestroy();
				
				mInterstitial=null;
				// Dismisses the loading dialog in case the activity ends within the five seconds.
				pDialog.dismiss();
				
			}

	      
}
