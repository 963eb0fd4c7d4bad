/*
 * STAND-IN for the Google Mobile Ads SDK (not the real library): only the members that the app
 * calls. No ad is ever served; see README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** The banner of the screens' layouts (R.id.adView). */
public class AdView extends BaseAdView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
