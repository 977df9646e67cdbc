// Stand-in for the ads SDK's InterstitialAd (ads are a service not rebuilt here): it "loads" on the
// main thread, reports to the listener set by then, and show() only logs, as no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// This only logs; the SDK shows a full-screen ad.
		loaded = false;
		Log.i("InterstitialAd", "interstitial shown");
	}
}
