/*
 * Holds the state of a live-data screen (data items, PID names and labels, an adapter, a progress
 * dialog, and a refresh flag and mode) and hands it to other code through static accessor methods.
 * It also turns hex strings into readings. hexToDec parses base 16, and the temperature and
 * voltage helpers scale that integer, format it to one or two decimals and parse it back to a
 * float. The banner ad loads only after the network check passes.
 */
package oht.obd2.ld;

import android.app.ProgressDialog;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.ElmAdapter;
import unnamed.LiveDataItem;

public class LiveDataActivity extends BaseActivity {
    public CharSequence labels[];
    public LoadTask loadTask;
    public AdView adView;
    public AdRequest adRequest;
    public ActionBar actionBar;
    public ProgressDialog progressDialog;
    public ListView listView;
    public ElmAdapter adapter;
    /**
     * Refresh starts enabled and the mode starts as "Auto".
     */
    public boolean autoRefresh = true;
    public ArrayList<LiveDataItem> dataItems = new ArrayList<LiveDataItem>();
    public List<String> pidName = new ArrayList<String>();
    public ArrayList<CharSequence> pidLabels = new ArrayList<CharSequence>();
    public ArrayList<String> pids2check = new ArrayList<String>();
    public String mode = "Auto";

    /**
     * Each static access method forwards to one field or instance method. Code holding only an
     * activity reference can then read the dialog, mode, items, adapter and refresh flag, or call
     * the send, clean, decode and message helpers.
     */
    public static ProgressDialog accessProgressDialog(LiveDataActivity activity) {
        return activity.progressDialog;
    }

    public static String accessMode(LiveDataActivity activity) {
        return activity.mode;
    }

    public static String accessCurrentTime(LiveDataActivity activity) {
        return activity.currentTime();
    }

    public static String accessDecodeThreeValues(LiveDataActivity activity, String first, String second, String third) {
        return activity.decodeThreeValues(first, second, third);
    }

    public static String accessSendCommand(LiveDataActivity activity, String command) {
        return activity.sendCommand(command);
    }

    public static String accessCleanResponse(LiveDataActivity activity, String response) {
        return activity.cleanResponse(response);
    }

    public static void accessShowMessage(LiveDataActivity activity, String message) {
        activity.showMessage(message);
    }

    public static ArrayList accessDataItems(LiveDataActivity activity) {
        return activity.dataItems;
    }

    public static ElmAdapter accessAdapter(LiveDataActivity activity) {
        return activity.adapter;
    }

    public static boolean accessAutoRefresh(LiveDataActivity activity) {
        return activity.autoRefresh;
    }

    public static String accessDecodeOneValue(LiveDataActivity activity, String value) {
        return activity.decodeOneValue(value);
    }

    public static String accessDecodeTwoValues(LiveDataActivity activity, String first, String second) {
        return activity.decodeTwoValues(first, second);
    }

    public final float getTemp(String strHex){
        float celcius = 0;
        int temp =0;

        temp = hexToDec(strHex);
        // This subtracts 125 from the parsed value, so "A0" (160) gives 35.0.
        celcius = (float)temp - 125.0F;

        // Locale.ENGLISH forces a dot as the decimal separator, so Float.parseFloat can read the
        // formatted text back in any device locale.
        return Float.parseFloat(String.format(Locale.ENGLISH,"%.1f",celcius));
    }
    public final float getEVoltage(String strHex){
        float volt= 0;
        int volt2 =0;

        volt2 = hexToDec(strHex);
        // This scales by 0.001 and keeps two decimals, so "0BB8" (3000) gives 3.0.
        volt = (float)volt2 * 0.001F;

        return Float.parseFloat(String.format(Locale.ENGLISH,"%.2f",volt));

    }
    // Values above 32767 are read as negative voltages
    public final float getWBxygen(String strHex){
        float voltage= 0;
        int voltage2 =0;

        voltage2 = hexToDec(strHex);
        if(voltage2>=0 &&voltage2<=32767) {
            voltage = (float)voltage2 * 0.001F;
        }
        else {
            // 65536 minus the raw value, then negated, equals raw minus 65536. For example, 40000
            // becomes 25536, then -25.536, and -25.54 after rounding.
            voltage2 = 32768 - (voltage2 - 32768);
            voltage = (float)voltage2 * -0.001F;
        }
        return Float.parseFloat(String.format(Locale.ENGLISH,"%.2f",voltage));

    }
    public final int hexToDec(String strHex){
        // This throws NumberFormatException on empty, null or non-hex text, or on values beyond
        // int range. A leading minus sign is accepted.
        int y = Integer.valueOf(strHex, 16);
        return y;
    }

    public final void loadBannerAd() {
        // When the network check fails, adView and adRequest are not assigned here.
        if (isNetworkAvailable(this)) {
            adView = (AdView) findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

}
