/*
 * STAND-IN for the Google Mobile Ads SDK (not the real library): only the members that the app
 * calls. No ad is ever served; see README.md.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** A full-screen ad. None is ever served: load answers onAdFailedToLoad on the main thread. */
public abstract class InterstitialAd {
	public static final int ERROR_CODE_NO_FILL = 3;

	public static void load(Context context, String adUnitId, AdRequest request,
			final InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.",
						"com.google.android.gms.ads"));
			}
		});
	}

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

	public abstract void show(Activity activity);
}
