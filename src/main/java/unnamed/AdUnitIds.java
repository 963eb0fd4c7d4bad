package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * Preferences helper of a screen: the protocol stored for the screen's module (ABS, SRS, or else
 * OBD-II, after the screen's package) and the CAN type of its services; also the ads of the
 * screens that use it.
 */
public class AdUnitIds {
	public final Context context;

	public AdUnitIds(Context context) {
		this.context = context;
	}

	/** "ABS", "SRS" or "OBD2": the module whose keys ("strABSProtocol" …) the screen uses. */
	public final String module() {
		String screen = context.getClass().getName();
		return screen.startsWith("oht.abs.") ? "ABS" : screen.startsWith("oht.srs.") ? "SRS" : "OBD2";
	}

	public final SharedPreferences preferences() {
		return context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
	}

	public final void save(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	/** The stored protocol, "Unknown" until one is detected. */
	public String getProtocol() {
		return preferences().getString("str" + module() + "Protocol", "Unknown");
	}

	public String readProtocol() {
		return getProtocol();
	}

	public String detectProtocol() {
		return getProtocol();
	}

	public String getProtocolName() {
		return getProtocol();
	}

	public void setProtocolText(String protocol) {
		save("str" + module() + "Protocol", protocol);
	}

	public void report(String protocol) {
		setProtocolText(protocol);
	}

	/** "CANUDS" or "CAN": the services the module answered on CAN. */
	public String readBusType() {
		return preferences().getString("str" + module() + "TypeCANProtocol", "Unknown");
	}

	public String getSubProtocol() {
		return readBusType();
	}

	public String getCanTypeProtocol() {
		return readBusType();
	}

	public void saveBusType(String busType) {
		save("str" + module() + "TypeCANProtocol", busType);
	}

	public void setSubProtocol(String busType) {
		saveBusType(busType);
	}

	/** Banners are shown while a network is up; offline the "Pro" text stands in their place. */
	public boolean shouldShowAds() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Opens the store page of the Pro version: the store app, else its web page, else a toast. */
	public void openProVersion() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.scanner.pro"));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.scanner.pro"));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(context, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public void openAdsPro() {
		openProVersion();
	}

	/** The interstitial shown on every third tap of the PCM menu (Google's sample test unit). */
	public String getInterstitialAdUnitId() {
		return "ca-app-pub-3940256099942544/1033173712";
	}

	/** The interstitial shown on every third tap of the TCM menu (Google's sample test unit). */
	public String getAdUnitId() {
		return getInterstitialAdUnitId();
	}
}
