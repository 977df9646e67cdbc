package velnovex.cuffeecupframes;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Base listener with empty callbacks. Subclasses override only the events they need, and the
 * context is kept but not read.
 */
public class ToastAdListener extends AdListener {

	private Context mContext;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
		// Code to be executed when an ad finishes loading.
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Code to be executed when an ad request fails.
		switch (errorCode) {
		// Every error code is ignored, so failed loads are never retried.
		default:
			return;
		}
	}

	@Override
	public void onAdOpened() {
		// Code to be executed when an ad opens an overlay that covers the
		// screen.
	}

	@Override
	public void onAdClosed() {
		// Code to be executed when the user is about to return to the app
		// after tapping on an ad.
	}

	@Override
	public void onAdLeftApplication() {
		// Code to be executed when the user has left the app.
	}
}
