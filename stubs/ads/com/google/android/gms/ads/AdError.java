/*
 * STAND-IN for the Google Mobile Ads SDK (not the real library): only the members that the app
 * calls. No ad is ever served; see README.md.
 */
package com.google.android.gms.ads;

/** Why an ad failed: a code, a message and the domain that raised it. */
public class AdError {
	public final int code;
	public final String message;
	public final String domain;

	public AdError(int code, String message, String domain) {
		this.code = code;
		this.message = message;
		this.domain = domain;
	}
}
