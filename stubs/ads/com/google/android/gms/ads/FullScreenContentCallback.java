/*
 * STAND-IN for the Google Mobile Ads SDK (not the real library): only the members that the app
 * calls. No ad is ever served; see README.md.
 */
package com.google.android.gms.ads;

/** Events of an ad shown full screen. */
public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}
}
