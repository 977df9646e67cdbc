// Stand-in for the ads SDK's banner AdView (ads are a service not rebuilt here): a grey bar of the
// banner's height that "loads" on the main thread and reports to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The id is ignored here; the SDK requires one before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
		setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setBackgroundColor(Color.GRAY);
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}
}
