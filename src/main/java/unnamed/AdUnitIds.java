package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences helper of a screen: the protocol stored for the screen's module.
 */
public class AdUnitIds {
	public final Context context;

	public AdUnitIds(Context context) {
		this.context = context;
	}

	/** The interstitial shown on every third tap of the PCM menu (Google's sample test unit). */
	public String getInterstitialAdUnitId() {
		return "ca-app-pub-3940256099942544/1033173712";
	}

	/** The interstitial shown on every third tap of the TCM menu (Google's sample test unit). */
	public String getAdUnitId() {
		return getInterstitialAdUnitId();
	}

	public final SharedPreferences preferences() {
		return context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
	}

	/** The stored OBD-II protocol, "Unknown" until one is detected. */
	public String getProtocol() {
		return preferences().getString("strOBD2Protocol", "Unknown");
	}

	public String detectProtocol() {
		return getProtocol();
	}

	public String getProtocolName() {
		return getProtocol();
	}
}
