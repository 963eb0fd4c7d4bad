/*
 * STAND-IN for the Google Mobile Ads SDK (not the real library): only the members that the app
 * calls. No ad is ever served; see README.md.
 */
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
