/*
 * Reads monitor test results through the static command calls of FordConnectActivity and lists
 * them, one row per test with a pass or fail icon. onCreate builds the list and dialog and reads
 * the unit and protocol preferences. refreshData then starts LoadDtcTask for the five non-CAN
 * protocol names or CanLoadTask for the four CAN names, and shows the not-supported background for
 * any other name. On a background thread each task sends setup commands, reads a support bitmap,
 * requests the flagged monitor ids as modeCode plus two hex digits, decodes and range-checks each
 * record, and publishes strings by position. onProgressUpdate turns those strings into DtcItem3
 * rows in the shared items list on the main thread.
 */
package oht.obd2.mode06;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.Locale;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcItem3;
import unnamed.Mode06Adapter;

public class Mode06Activity extends BaseActivity {

    /**
     * Filled in setupActionBar, which gives it the arrow icon and turns on the up button that
     * onOptionsItemSelected handles as android.R.id.home.
     */
    public ActionBar actionBar;
    /**
     * The same list object is handed to Mode06Adapter in initViews. Rows are added to it only from
     * the tasks' onProgressUpdate on the main thread, and each add is followed by
     * notifyDataSetChanged, so the list shows rows in the order the background read publishes
     * them.
     */
    public ArrayList<DtcItem3> items;
    /**
     * Created in initViews around items. Each task's onPreExecute calls clear on it, and
     * showNotSupported checks its count to decide whether the list is empty.
     */
    public Mode06Adapter adapter;
    /**
     * Its background switches to the not-supported image when showNotSupported finds no rows.
     */
    public ListView listView;
    /**
     * Built once in initViews and shared by both tasks and by every rerun. It is shown in
     * onPreExecute, dismissed in onPostExecute, and dismissed in onDestroy if it is still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Empty until initViews copies the strUnit preference into it, which happens before any task
     * starts. decodeValue and getUnit compare it, ignoring case, with "SI(International Units)";
     * any other text, this empty start value included, selects the non-SI branches.
     */
    public String unitSystem = "";
    /**
     * Request prefix. Each request appends a two-hex-digit id, so asking for monitor 01 sends
     * "0601" and the support query sends "0600".
     */
    public String modeCode = "06";
    /**
     * Text searched for in every reply. A reply is accepted when it contains this text followed by
     * the requested id, for example "4601" after a "0601" request or "4620" after "0620".
     */
    public String responseMode = "46";
    /**
     * Starts as "Auto", which matches none of the names refreshData tests. loadProtocolPreference
     * overwrites it in onCreate before refreshData runs, and both tasks read it again on the
     * background thread through getProtocol.
     */
    public String protocol = "Auto";

    /**
     * Assigned only when setupAds sees a connected network. Otherwise it stays null, so onPause,
     * onResume and onDestroy test it first.
     */
    public AdView adView;

    /**
     * The static accessors below let the inner tasks reach the activity's fields and helpers by
     * passing Mode06Activity.this. Each one only forwards, so the behaviour lives in the instance
     * members they call.
     */
    public static ProgressDialog getProgressDialog(Mode06Activity activity) {
        return activity.progressDialog;
    }

    public static Mode06Adapter getAdapter(Mode06Activity activity) {
        return activity.adapter;
    }

    /**
     * Has the same target as decodeHexByte. A two-hex-digit pair becomes an unpadded binary
     * string, so runTests pads it with padToByte before indexing bits.
     */
    public static String hexToBinary(Mode06Activity activity, String s) {
        return activity.getBinaryValue(s);
    }

    /**
     * CanLoadTask uses this for every support bitmap; it is identical to hexToBinary.
     */
    public static String decodeHexByte(Mode06Activity activity, String s) {
        return activity.getBinaryValue(s);
    }

    /**
     * Same as toBitString. Both pad to eight digits, so charAt(0) through charAt(7) address bits
     * from most to least significant.
     */
    public static String padToByte(Mode06Activity activity, String s) {
        return activity.padLeftZeros(s);
    }

    public static String toBitString(Mode06Activity activity, String s) {
        return activity.padLeftZeros(s);
    }

    public static String accessBinaryToHex(String s) {
        return binaryToHex(s);
    }

    /**
     * Scales by 0.005 and keeps three decimals. runTests uses it for the value and the limit of
     * monitors 01 to 04, 07 and 08.
     */
    public static Float parseVoltage(Mode06Activity activity, String s) {
        return activity.decodeHexValue005(s);
    }

    /**
     * Scales by 0.004. runTests uses it for monitors 05 and 06, whose rows carry the unit s.
     */
    public static Float parseSwitchTime(Mode06Activity activity, String s) {
        return activity.decodeHexValue004(s);
    }

    /**
     * Scales by 0.04 and keeps two decimals. runTests uses it for monitors 09 and 0A.
     */
    public static Float parseTransitionTime(Mode06Activity activity, String s) {
        return activity.decodeHexValue04(s);
    }

    /**
     * CanLoadTask.onPostExecute calls this after each CAN read, so a read that published nothing
     * leaves the not-supported image behind the empty list.
     */
    public static void refresh(Mode06Activity activity) {
        activity.showNotSupported();
    }

    public static ArrayList<DtcItem3> getItems(Mode06Activity activity) {
        return activity.items;
    }

    public static String getProtocol(Mode06Activity activity) {
        return activity.protocol;
    }

    public static String getModeCode(Mode06Activity activity) {
        return activity.modeCode;
    }

    public static String getResponseMode(Mode06Activity activity) {
        return activity.responseMode;
    }

    /**
     * Looks up a display name from the test id byte of a CAN record. Ids without a case get the
     * generic manufacturer text.
     */
    public static String describeRaw(Mode06Activity activity, String s) {
        return activity.getTestIdName(s);
    }

    /**
     * Looks up the unit from the scaling byte of a CAN record, not from the test id, so the label
     * matches the scaling that decodeValueFor applies to the same record.
     */
    public static String describeUnit(Mode06Activity activity, String s) {
        return activity.getUnit(s);
    }

    /**
     * The first argument is a four-hex-digit field and the second is the scaling byte. CanLoadTask
     * calls this three times per record: for the value, the minimum and the maximum.
     */
    public static Float decodeValueFor(Mode06Activity activity, String s, String s1) {
        return activity.decodeValue(s, s1);
    }

    // Converts a binary digit string to its hexadecimal representation.
    public static String binaryToHex(String s) {
        // parseInt in radix 2 followed by toHexString gives lowercase hex without leading zeros:
        // "0001010" is 10 and comes out as "a", and "0000001" comes out as "1". An empty string,
        // or any character other than 0 and 1, throws NumberFormatException.
        return Integer.toHexString(Integer.parseInt(s, 2));
    }

    // Scales a hex raw value by the given unit/scaling id; unknown ids return the raw integer.
    public final Float decodeValue(String rawValue, String modeCode) {

        // Radix 16 accepts either letter case, so "00ff" and "00FF" both give 255. A four-digit
        // field yields 0 to 65535, and the products below stay non-negative except in the
        // temperature case, which subtracts 40. Non-hex text throws NumberFormatException, which
        // ends the CAN read through its catch.
        int intValue = Integer.valueOf(rawValue, 16);
        float result;
        String formatted;
        // The switch on the scaling id is case-sensitive, so "0a" misses "0A" and takes the
        // default. Each case formats with a fixed number of decimals and the text is parsed back
        // below, so the returned Float carries that rounding. Locale.ENGLISH keeps '.' as the
        // decimal separator; Float.parseFloat accepts no other separator, so a comma locale would
        // make the parse throw.
        switch (modeCode) {
            case "01":
                // No fractional part: raw "0064" is 100, is formatted as "100" and is returned as
                // 100.0.
                formatted = String.format(Locale.ENGLISH, "%.0f", (float) intValue);
                break;
            case "02":
                // Raw 500 gives 50.0 with one decimal; getUnit has no label for 02, so the unit
                // shows n/a.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.1F);
                break;
            case "03":
                // Raw 1234 gives 12.34, which one decimal turns into 12.3.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.01F);
                break;
            case "04":
                // Raw 1500 gives 1.5. Raw 40 gives 0.04, which is formatted as 0.0.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.001F);
                break;
            case "05":
                // Rounding to one decimal can zero small results. Raw 1000 gives 0.0305, which is
                // stored as 0.0.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 3.05E-5F);
                break;
            case "06":
                // Raw 20000 gives about 6.1 and is returned as 6.1; getUnit leaves this id at n/a.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.000305F);
                break;
            case "07":
                // Raw 3200 gives 800.0; getUnit labels this id rpm.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.25F);
                break;
            case "08":
                // Only this text, compared ignoring case, takes the SI branch. getUnitPreference
                // returns the same text when strUnit was never stored, so a fresh install decodes
                // in SI. Raw 10000 gives 100.0 here.
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.01F);
                } else {
                    // Non-SI branches scale by 0.62137. Raw 10000 gives 10000 * 0.62137 * 0.01 =
                    // 62.137, stored as 62.1.
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.62137F * 0.01F);
                }
                break;
            case "09":
                // SI passes the raw count through with one decimal, so raw 80 gives 80.0.
                // Otherwise 80 * 0.62137 = 49.7096, returned as 49.7.
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.62137F * 1.0F);
                }
                break;
            case "0A":
                // Two decimals from here on. Raw 2000 gives 0.244, formatted 0.24; raw 8192 gives
                // 0.999424, formatted 1.00.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.000122F);
                break;
            case "0B":
                // Raw 500 gives 0.50; getUnit labels this id v.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "0C":
                // Raw 300 gives 3.00, also labelled v.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                break;
            case "0D":
                // Raw 256 gives exactly 1.00 and raw 512 gives 2.00; getUnit labels this id mA.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.00390625F);
                break;
            case "0E":
            case "0F":
            case "10":
                // Three ids share the 0.001 step, so raw 4000 gives 4.00. getUnit returns s only
                // for 10; 0E and 0F keep n/a.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "11":
                // Raw 50 gives 5.00, labelled s.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.1F);
                break;
            case "12":
                // Identity scaling with two decimals: raw 30 gives 30.00, labelled s.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "13":
            case "14":
                // Raw 10000 gives 10.00, labelled Ohm for 13 and kOhm for 14.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "15":
                // Raw 2 gives 2.00, labelled kOhm.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "16":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // The 40 offset is applied before any conversion. Raw 0 gives -40.0 and raw
                    // 800 gives 40.0 in SI. This is the only case that can return a negative
                    // value.
                    formatted = String.format(Locale.ENGLISH, "%.1f", (intValue * 0.1F) - 40.0F);
                } else {
                    // Raw 400 gives 0.0 in SI and 0.0 * 1.8 + 32 = 32.0 otherwise.
                    formatted = String.format(Locale.ENGLISH, "%.1f", (((intValue * 0.1F) - 40.0F) * 1.8F) + 32.0F);
                }
                break;
            case "17":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                } else {
                    // Raw 10000 gives 100.00 kPa in SI. Otherwise 10000 * 0.1450377 * 0.01 =
                    // 14.50377, formatted 14.50 PSI.
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.1450377F * 0.01F);
                }
                break;
            case "18":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 1000 gives 11.7 in SI. Otherwise 11.7 * 0.1450377 is about 1.697,
                    // formatted 1.7.
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.0117F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.0117F * 0.1450377F);
                }
                break;
            case "19":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 1000 gives 79.0 in SI. Otherwise the result is about 11.458, formatted
                    // 11.5.
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.079F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.079F * 0.1450377F);
                }
                break;
            case "1A":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 200 gives 200.0 in SI. Otherwise the result is about 29.0075, formatted
                    // 29.0.
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 1.0F * 0.1450377F);
                }
                break;
            case "1B":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 5 gives 50.0 in SI. Otherwise the result is about 7.2519, formatted 7.3.
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 10.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 10.0F * 0.1450377F);
                }
                break;
            case "1C":
                // Raw 3000 gives 30.00, labelled with a degree sign.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                break;
            case "1D":
                // Half-unit steps: raw 20 gives 10.00, labelled with a degree sign.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.5F);
                break;
            case "1E":
                // Same factor as 05 but with two decimals. Raw 32768 gives about 0.99942,
                // formatted 1.00 and labelled lambda.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 3.05E-5F);
                break;
            case "1F":
                // Raw 294 gives 14.70, labelled A/F.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.05F);
                break;
            case "20":
                // Close to a 1/256 step: raw 256 gives 0.9999872, formatted 1.00. getUnit has no
                // label for 20, so the unit shows n/a.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.0039062F);
                break;
            case "21":
                // Raw 5000 gives 5.00, labelled Hz.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "22":
                // Identity: raw 60 gives 60.00, labelled Hz.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "23":
                // Raw 2000 gives 2.00, labelled MHz.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "24":
                // Identity with two decimals; getUnit gives n/a for 24.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "25":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 100 gives 100.00 km in SI. Otherwise the result is 62.137, formatted
                    // 62.14 miles.
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F * 0.62137F);
                }
                break;
            case "26":
                // The two factors multiply to 0.0001. Raw 10000 gives 1.00 and raw 1000 gives
                // 0.10, while raw values below 50 give 0.00.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.1F * 0.001F);
                break;
            case "27":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 1000 gives 10.00 in SI. Otherwise 10 * 0.0022046 = 0.022046, formatted
                    // 0.02.
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F * 0.0022046F);
                }
                break;
            case "28":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 100 gives 100.00 in SI. Otherwise the result is 0.22046, formatted 0.22.
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F * 0.0022046F);
                }
                break;
            case "29":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    // Raw 4000 gives 1.00 kPa/s in SI. Otherwise 1.0 * 4.0146 = 4.0146, formatted
                    // 4.01 inH2O/s.
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.25F * 0.001F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.25F * 0.001F * 4.0146F);
                }
                break;
            case "2A":
                // Raw 20000 gives 20.00, labelled kg/h.
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            default:
                // Ids with no case here return the raw integer unscaled and unrounded.
                result = (float) intValue;
                // Returning here is required because formatted is never assigned on this path, so
                // the parse below could not use it. Raw "0010" with an unknown scaling gives 16.0.
                return Float.valueOf(result);

        }

        // Parsing the formatted text back drops precision beyond the chosen decimals. CanLoadTask
        // compares these rounded numbers, so two raw values that format to the same text count as
        // equal in its range check.
        result = Float.parseFloat(formatted);
        return Float.valueOf(result);
    }


    /**
     * Scales a four-hex-digit field by 0.005 and keeps three decimals: "0096" is 150 and gives
     * 0.75, and "00C8" is 200 and gives 1.0. Locale.ENGLISH keeps the '.' that parseFloat needs;
     * non-hex input throws NumberFormatException.
     */
    public final Float decodeHexValue005(String hexVal) {

        float scaledValue = Integer.valueOf(hexVal, 16) * 0.005f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", scaledValue));
    }

    /**
     * Same shape with a 0.004 step: "0064" is 100 and gives 0.4, and "00FA" is 250 and gives 1.0.
     */
    public final Float decodeHexValue004(String hexVal) {

        float scaledValue = Integer.valueOf(hexVal, 16) * 0.004f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", scaledValue));
    }

    /**
     * A 0.04 step with two decimals: "0019" is 25 and gives 1.0, and "0003" is 3 and gives 0.12.
     */
    public final Float decodeHexValue04(String hexVal) {

        float scaledValue = Integer.valueOf(hexVal, 16) * 0.04f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", scaledValue));
    }

    /**
     * toBinaryString drops leading zeros, so "0F" gives "1111" and "00" gives "0". Callers
     * therefore pad the result with padLeftZeros before reading bit positions.
     */
    public final String getBinaryValue(String hexVal) {

        return Integer.toBinaryString(Integer.parseInt(hexVal, 16));
    }

    /**
     * The superclass handles back first, then the pull_in_left and push_out_right animations
     * replace the default transition. The home button in onOptionsItemSelected uses the same pair,
     * so both exits look alike.
     */
    @Override

    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Order matters here. The views and the dialog must exist before refreshData starts a task
     * that shows the dialog and clears the adapter, and unitSystem must be read before any value
     * is decoded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initViews and setupAds look up views by id, so the layout has to be inflated first;
        // findViewById returns null before setContentView.
        setContentView(R.layout.activity_mode06);

        setupActionBar();
        // Creates items, adapter and progressDialog and reads unitSystem, all of which the tasks
        // started by refreshData use.
        initViews();

        // Runs before the protocol is read. With no connected network it leaves adView null and
        // loads no ad.
        setupAds();
        // Must run before refreshData, which picks the task from protocol. The "Unknown"
        // default matches no protocol and leads to the not-supported background.
        loadProtocolPreference();
        checkProtocol();
        refreshData();

        initListeners();
    }

    /**
     * Returning true lets the inflated menu show. Item clicks go to onOptionsItemSelected below.
     */
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_vehicle_info, menu);
        return true;
    }

    @Override

    public void onDestroy() {

        // adView is null when setupAds found no network, so destroy is skipped in that case.
        if (adView != null) {

            adView.destroy();
        }
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The two ids are tested with separate ifs, and super is called for every item. The relink
     * item reruns refreshData with the protocol field loaded in onCreate, so a protocol changed
     * elsewhere is not picked up until the activity is created again.
     */
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            // finish plus the same animation pair as onBackPressed gives the up button the same
            // exit as back.
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        if (id == R.id.ac_mn_relink_dtc) {

            // Each call creates a new task. AsyncTask.execute runs tasks one after another on a
            // single background thread, so a second read waits for the first. Its onPreExecute
            // still clears the list and shows the dialog at once.
            refreshData();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the ad before the activity pauses. The field is null when no network was found at
     * setupAds.
     */
    @Override

    public void onPause() {

        if (adView != null) {

            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the ad after the activity has resumed, mirroring onPause.
     */
    @Override

    public void onResume() {

        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected. With no active
     * network the first test is false and the second call is skipped.
     */
    public boolean isNetworkConnected(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Sets the arrow icon and enables the up button, whose android.R.id.home click
     * onOptionsItemSelected handles.
     */
    public final void setupActionBar() {

        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    public final void initViews() {

        // Looked up after setContentView in onCreate. A null here would fail at setAdapter below.
        listView = findViewById(R.id.lvMode06);

        items = new ArrayList<>();
        // The adapter wraps the same items list that onProgressUpdate appends to, so a call to
        // notifyDataSetChanged is enough to show new rows.
        adapter = new Mode06Adapter(Mode06Activity.this, R.layout.custom_row_mode_06, items);

        listView.setAdapter(adapter);

        // One dialog serves both tasks and every rerun. It is shown in onPreExecute and dismissed
        // in onPostExecute.
        progressDialog = new ProgressDialog(Mode06Activity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // Touches outside the dialog do not close it. A back press can still cancel it, since
        // setCancelable is not changed here.
        progressDialog.setCanceledOnTouchOutside(false);

        // Read only once. A unit change made while this activity is open takes effect only after
        // the activity is created again.
        unitSystem = getUnitPreference();
    }

    public final void initListeners() {


    }

    /**
     * A new LoadDtcTask is created on every call, because an AsyncTask instance can run only once.
     */
    public final void startLoadDtcTask() {

        LoadDtcTask loadDtcTask = new LoadDtcTask();
        loadDtcTask.execute();
    }

    /**
     * A new CanLoadTask is created on every call, for the same single-run reason.
     */
    public final void startCanTask() {

        CanLoadTask canLoadTask = new CanLoadTask();
        canLoadTask.execute();
    }

    public final void checkProtocol() {

        if (protocol.equalsIgnoreCase("PWM-J1850")) {
        }
        else if (protocol.equalsIgnoreCase("VPW-J1850")) {
        }
        else if (protocol.equalsIgnoreCase("ISO9141")) {
        }
        else if (protocol.equalsIgnoreCase("KW2000 Fast")) {
        }
        else if (protocol.equalsIgnoreCase("KW2000 5-Baud")) {
        }
    }

    /**
     * Called when no read starts and after each CAN read. When rows are present it changes
     * nothing.
     */
    public final void showNotSupported() {

        if (adapter.getCount() == 0) {

            // Shown behind the list only when the adapter reports zero rows at the time of the
            // call.
            listView.setBackgroundResource(R.drawable.mode06_not_support);
        }
    }

    public final void setupAds() {

        // The ad view is looked up and loaded only when a connection exists; otherwise adView
        // stays null.
        if (isNetworkConnected(Mode06Activity.this)) {

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public final void loadProtocolPreference() {

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // "Unknown" is returned when strOBD2Protocol was never stored. It matches no name in
        // refreshData, so showNotSupported runs instead of a read.
        protocol = sharedPreferences.getString("strOBD2Protocol", "Unknown");
    }

    public final String getUnitPreference() {

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // Returns the SI text when strUnit was never stored, so decodeValue and getUnit start in
        // SI.
        return sharedPreferences.getString("strUnit", "SI(International Units)");
    }

    /**
     * Matches the test id case-sensitively. "01" through "0C" get names; lowercase ids such as
     * "0a", and any other id, get the manufacturer text. CanLoadTask passes the second byte of
     * each record here.
     */
    public final String getTestIdName(String testId) {

        String name = "";
        switch (testId) {

            case "01":
                name = "Rich to lean sensor threshold volt";
                break;
            case "02":
                name = "Lean to rich sensor threshold volt";
                break;
            case "03":
                name = "Low sensor volt for sw time calculation";
                break;
            case "04":
                name = "High sensor volt for sw time calculation";
                break;
            case "05":
                name = "Rich to lean sensor sw time";
                break;
            case "06":
                name = "Lean to rich sensor switch time";
                break;
            case "07":
                name = "Minimum sensor volt for test cycle";
                break;
            case "08":
                name = "Maximum sensor volt for test cycle";
                break;
            case "09":
                name = "Time between sensor transitions";
                break;
            case "0A":
                name = "Sensor period";
                break;
            case "0B":
                name = "Exponential Weighted Moving Average misfire counts for previous driving cycles";
                break;
            case "0C":
                name = "Misfire counts for last/current driving cycles";
                break;
            default:
                name = "Manufacturer Test ID description";
                break;
        }
        return name;
    }

    /**
     * Keyed by scaling id. The result starts as n/a and stays so for ids whose case only breaks
     * (01 to 06, 09, 0E, 0F, 20 and 24) and for any id with no case. Ids that depend on unitSystem
     * use the same SI test as decodeValue, so the label and the number agree.
     */
    public final String getUnit(String testId) {

        String unit = "n/a";
        switch (testId) {

            case "01":
                break;
            case "02":
                break;
            case "03":
                break;
            case "04":
                break;
            case "05":
                break;
            case "06":
                break;
            case "07":
                unit = "rpm";
                break;
            case "08":
                // km/h for SI and mph otherwise, matching the 0.62137 factor decodeValue applies
                // to this id.
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "km/h" : "mph";
                break;
            case "09":
                break;
            case "0A":
                unit = "v";
                break;
            case "0B":
                unit = "v";
                break;
            case "0C":
                unit = "v";
                break;
            case "0D":
                unit = "mA";
                break;
            case "0E":
                break;
            case "0F":
                break;
            case "10":
                unit = "s";
                break;
            case "11":
                unit = "s";
                break;
            case "12":
                unit = "s";
                break;
            case "13":
                unit = "Ohm";
                break;
            case "14":
                unit = "kOhm";
                break;
            case "15":
                unit = "kOhm";
                break;
            case "16":
                // °C or °F, matching the -40 offset and the * 1.8 + 32 conversion in decodeValue.
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "°C" : "°F";
                break;
            case "17":
                // Ids 17 to 1B all label kPa or PSI, matching the 0.1450377 factor in decodeValue.
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "kPa" : "PSI";
                break;
            case "18":
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "kPa" : "PSI";
                break;
            case "19":
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "kPa" : "PSI";
                break;
            case "1A":
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "kPa" : "PSI";
                break;
            case "1B":
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "kPa" : "PSI";
                break;
            case "1C":
                unit = "°";
                break;
            case "1D":
                unit = "°";
                break;
            case "1E":
                unit = "lambda";
                break;
            case "1F":
                unit = "A/F";
                break;
            case "20":
                break;
            case "21":
                unit = "Hz";
                break;
            case "22":
                unit = "Hz";
                break;
            case "23":
                unit = "MHz";
                break;
            case "24":
                break;
            case "25":
                // km or miles, matching the 0.62137 factor in decodeValue.
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "km" : "miles";
                break;
            case "26":
                unit = "V/ms";
                break;
            case "27":
                unit = "g/s";
                break;
            case "28":
                unit = "g/s";
                break;
            case "29":
                // kPa/s or inH2O/s, matching the 4.0146 factor in decodeValue.
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "kPa/s" : "inH2O/s";
                break;
            case "2A":
                unit = "kg/h";
                break;
        }
        return unit;
    }

    /**
     * Picks the reader from the protocol field. The five non-CAN names start LoadDtcTask, the four
     * CAN names start CanLoadTask, and any other text shows the not-supported background without
     * sending anything. All names are compared ignoring case.
     */
    public final void refreshData() {

        if (protocol.equalsIgnoreCase("PWM-J1850") || protocol.equalsIgnoreCase("VPW-J1850") || protocol.equalsIgnoreCase("ISO9141") || protocol.equalsIgnoreCase("KW2000 Fast") || protocol.equalsIgnoreCase("KW2000 5-Baud")) {

            startLoadDtcTask();
        }
        else if (protocol.equalsIgnoreCase("CAN 500k 11bit") || protocol.equalsIgnoreCase("CAN 500k 29bit") || protocol.equalsIgnoreCase("CAN 250k 11bit") || protocol.equalsIgnoreCase("CAN 250k 29bit")) {

            // loadTestResults sends ATZ and an ATSP command only for the two 500k names. For the
            // 250k names, setup starts with ATH0.
            startCanTask();
        }
        else {

            // Covers "Unknown", "Auto" and any unrecognised preference text.
            showNotSupported();
        }
    }

    // Left-pads a binary string with zeros to 8 digits
    public final String padLeftZeros(String inputString) {

        String zeros;
        // The switch adds 8 minus the length in zeros for lengths 1 to 7: "101" has three digits,
        // gets "00000" and becomes "00000101". Length 0 and lengths of eight or more take the
        // default and come back unchanged, so an empty input stays empty.
        switch (inputString.length()) {

            case 1:
                zeros = "0000000";
                break;
            case 2:
                zeros = "000000";
                break;
            case 3:
                zeros = "00000";
                break;
            case 4:
                zeros = "0000";
                break;
            case 5:
                zeros = "000";
                break;
            case 6:
                zeros = "00";
                break;
            case 7:
                zeros = "0";
                break;
            default:
                zeros = "";
        }
        // Hex "01" arrives as "1" and leaves as "00000001", so charAt(7) is '1' and charAt(0) is
        // '0'.
        inputString = zeros + inputString;
        return inputString;
    }

    /**
     * Reader for the five non-CAN protocol names. It covers monitors 01 to 0A only, and it applies
     * a fixed scaling per monitor instead of reading a scaling byte from the reply.
     */
    public class LoadDtcTask extends AsyncTask<Void, String, Void> {


        /**
         * Only closes the dialog; the list background is left as it was.
         */
        @Override
        public void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, including after runTests has
            // reported an error from its catch.
            progressDialog.dismiss();
        }

        /**
         * Positions as runTests fills them: 0 monitor id, 1 test id, 2 measured value, 3 min
         * limit, 4 max limit, 5 status, 6 description, 7 component text, 8 unit. DtcItem3 receives
         * them in that order.
         */
        @Override
        public void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

            // A values[0] of "01" shows as "TestID $01".
            String testId = "TestID $" + values[0];
            // The seven-bit id from binaryToHex has no leading zero and may be lowercase, so a row
            // can read "ComponentID $a".
            String componentId = values[1];
            String testName = values[2];
            // "" + -0.1f prints "-0.1", the value runTests leaves in a limit the record does not
            // carry. Position 3 holds the min limit, so it shows N/A on max-limit records.
            String currentValue = (values[3].equalsIgnoreCase("-0.1")) ? "N/A" : values[3];
            // Position 4 holds the max limit, so it shows N/A on min-limit records.
            String minValue = (values[4].equalsIgnoreCase("-0.1")) ? "N/A" : values[4];
            String status = values[5];
            String minLimit = values[6];
            String maxLimit = values[7];
            String unit = values[8];

            int icOk = R.mipmap.ic_check_circle_white_24dp;
            int icNotOk = R.mipmap.ic_cancel_white_24dp;
            // Only status "ok", ignoring case, gets the check icon; "fail" and any other text get
            // the cancel icon.
            int imageResource = (status.equalsIgnoreCase("ok")) ? icOk : icNotOk;

            // When the list is empty, the row is added without a scan.
            if (items.size() < 1) {

                items.add(new DtcItem3(testId, "ComponentID $" + componentId, testName, currentValue, minValue, imageResource, minLimit, maxLimit, unit));
            }
            else {

                boolean disable = false;
                // The scan sets disable when a row with the same TestID text exists and stops at
                // the first match. Either outcome appends the new row below.
                for (int i = 0; i < items.size(); i++) {

                    if (testId.equalsIgnoreCase(items.get(i).getTestId())) {

                        disable = true;
                        break;
                    }
                }
                if (!disable) {

                    items.add(new DtcItem3(testId, "ComponentID $" + componentId, testName, currentValue, minValue, imageResource, minLimit, maxLimit, unit));
                }
                else {

                    items.add(new DtcItem3(testId, "ComponentID $" + componentId, testName, currentValue, minValue, imageResource, minLimit, maxLimit, unit));
                }
            }
            // Redraws after every published row, so rows appear while the read is still running.
            adapter.notifyDataSetChanged();
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog is up and the old rows are
         * cleared before the first command goes out.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Mode06Activity.getProgressDialog(Mode06Activity.this).show();
            Mode06Activity.getAdapter(Mode06Activity.this).clear();
        }
        /**
         * Runs on a background thread. runTests blocks on the connection and sleeps, and it
         * reaches views only through publishProgress or runOnUiThread.
         */
        @Override
        public Void doInBackground(Void... voids) {
            runTests();
            return null;
        }
        /**
         * Sends ATZ and an ATSP command chosen by protocol name, then ATH0, ATL1 and ATE1, asks
         * which monitors 01 to 0A are supported, and requests each flagged one. Replies are split
         * on the marker plus the monitor id. Each piece holds an id byte whose top bit says
         * whether the limit is a minimum or a maximum, then a four-digit value and a four-digit
         * limit.
         */
        public final void runTests() {
            try {
                int i = 0;
                // Each protocol name has its own branch. The branches differ only in the ATSP
                // digit and in the echo text they wait for.
                if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("ISO9141")) {
                    // Up to three ATZ attempts; the loop stops early once the reply contains the
                    // echoed "ATZ".
                    for (i = 0; i < 3; i++) {
                        String ATZ = "ATZ";
                        FordConnectActivity.sendCommand(ATZ);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            break;
                        }
                    }
                    // Half a second passes between ATZ and the ATSP command in every non-CAN
                    // branch.
                    SystemClock.sleep(500);

                    // Up to three attempts. Setting i to 3 makes the loop test fail after the
                    // increment, which ends the loop the same way a break would.
                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP3";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP3")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("KW2000 5-Baud")) {
                    // The same ATZ, pause and ATSP sequence as the ISO9141 branch, here with ATSP4
                    // and its echo.
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP4";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP4")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("KW2000 Fast")) {
                    // The same sequence with ATSP5 for the fast KW2000 name.
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP5";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP5")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("PWM-J1850")) {
                    // The same sequence with ATSP1 for the PWM name.
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP1";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP1")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("VPW-J1850")) {
                    // The same sequence with ATSP2 for the VPW name.
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP2";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP2")) {
                            i = 3;
                        }
                    }
                }
                // These three commands are sent once each without retry; their replies are stored
                // in response but not examined.
                String cmd = "ATH0";
                FordConnectActivity.sendCommand(cmd);
                String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                cmd = "ATL1";
                FordConnectActivity.sendCommand(cmd);
                response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                cmd = "ATE1";
                FordConnectActivity.sendCommand(cmd);
                response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // Cleared so the check after the loop fails if both tries go unanswered.
                response = "";
                // At most two tries of the support query, stopping at the first reply that
                // contains "4600".
                for (i = 0; i < 2; i++) {
                    FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "00");
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "00")) {
                        break;
                    }
                }

                // When neither reply held the marker, the else branch at the end shows the
                // not-supported toast and no monitor is requested.
                if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "00")) {
                    // Index 1 is the text after the first "4600". If the marker ends the reply,
                    // split drops the empty trailing piece, so index 1 throws
                    // ArrayIndexOutOfBoundsException and the catch reports it.
                    String[] splits = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "00");
                    String allData = splits[1];
                    // Skips the first two characters after the marker and reads the next pair as
                    // the bitmap for 01 to 08. With "C0" there, hexToBinary gives "11000000" and
                    // only monitors 01 and 02 are requested. Fewer than four characters throws
                    // StringIndexOutOfBoundsException.
                    String readinessData = allData.substring(2, 4);
                    readinessData = Mode06Activity.hexToBinary(Mode06Activity.this, readinessData);
                    // Padding is needed because getBinaryValue drops leading zeros. "40" gives
                    // "1000000", which padding turns into "01000000", so bit 1 lands at charAt(1).
                    readinessData = Mode06Activity.padToByte(Mode06Activity.this, readinessData);

                    // each bit flags one supported monitor ID ($01-$08)
                    if (readinessData.charAt(0) == '1') {
                        // Cleared so that a failed set of tries leaves no earlier reply to match.
                        response = "";
                        // Up to three requests for 01. Setting j to 3 ends the loop once the reply
                        // holds "4601".
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "01");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "01")) {
                                j = 3;
                            }
                        }

                        // Without the marker, nothing is published for 01 and the code moves on to
                        // the check for 02.
                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "01")) {
                            // A limit of 9 yields at most eight records after index 0, which is
                            // the text before the first marker. For "4601810096007846010200C80190"
                            // the pieces are "", "8100960078" and "0200C80190".
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "01", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                // The id byte "81" becomes "10000001": the top bit 1 marks a
                                // minimum limit and the remaining "0000001" becomes test id "1".
                                // "02" becomes "00000010", a maximum limit with id "2".
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                // Characters 2 to 6 hold the value and 6 to 10 the limit. A piece
                                // shorter than ten characters throws
                                // StringIndexOutOfBoundsException and ends the whole read through
                                // the catch.
                                String panel = value.substring(2, 6);
                                // "0096" is 150, and 150 * 0.005 gives 0.75.
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                // Both limits start at -0.1. Only the one named by the top bit is
                                // filled, and onProgressUpdate shows the other as N/A.
                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                // A minimum passes when the value is at least the limit. Value
                                // 0.75 against "0078", which is 120 * 0.005 = 0.6, is ok.
                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    // A maximum passes when the value is at most the limit. Value
                                    // 1.0 against "0190", which is 400 * 0.005 = 2.0, is ok;
                                    // against 0.5 it would fail.
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                // The positions must match onProgressUpdate: monitor id, test id,
                                // value, min, max, status, description, fixed component text,
                                // unit. Each Float becomes text through string concatenation, so
                                // 0.75f arrives as "0.75".
                                publishProgress("01", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Rich to lean sensor threshold volt", "Manufacturer CID description", "v");
                                // A 100 ms pause follows each published record, so rows reach the
                                // list at that pace.
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 1 of the same byte gates monitor 02. The request, retries and parsing
                    // match 01; only the id, description and marker differ. Piece "0200C80190"
                    // gives a maximum of 2.0 for value 1.0, so it is ok.
                    if (readinessData.charAt(1) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "02");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "02")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "02")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "02", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("02", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Lean to rich sensor threshold volt", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 2 gates monitor 03 with the same voltage scaling. Piece "830064012C" is
                    // a minimum record with id "3": 100 * 0.005 = 0.5 against 300 * 0.005 = 1.5,
                    // so it fails.
                    if (readinessData.charAt(2) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "03");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "03")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "03")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "03", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("03", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Low sensor volt for sw time calculation", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 3 gates monitor 04. Piece "0401F40190" is a maximum record with id "4":
                    // 500 * 0.005 = 2.5 against 400 * 0.005 = 2.0, so it fails.
                    if (readinessData.charAt(3) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "04");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "04")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "04")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "04", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("04", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "High sensor volt for sw time calculation", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 4 gates monitor 05. This is the first monitor that uses parseSwitchTime,
                    // and its rows are published with unit s instead of v.
                    if (readinessData.charAt(4) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "05");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "05")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "05")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "05", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                // "0064" is 100 * 0.004 = 0.4. Piece "05006400FA" is a maximum
                                // record with id "5" against 250 * 0.004 = 1.0, so it is ok.
                                Float afrOrVolt = Mode06Activity.parseSwitchTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("05", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Rich to lean sensor sw time", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 5 gates monitor 06, also scaled by 0.004 and published with unit s.
                    // Piece "8600FA0064" is a minimum record with id "6": 1.0 against 0.4, ok.
                    if (readinessData.charAt(5) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "06");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "06")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "06")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "06", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseSwitchTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("06", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Lean to rich sensor switch time", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 6 gates monitor 07, which returns to the 0.005 voltage scaling. Piece
                    // "07012C00C8" is a maximum record with id "7": 1.5 against 1.0, so it fails.
                    if (readinessData.charAt(6) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "07");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "07")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "07")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "07", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("07", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Minimum sensor volt for test cycle", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 7, the least significant, gates monitor 08. Piece "8800C800C8" is a
                    // minimum record with id "8": 1.0 against 1.0 passes because the test includes
                    // equality.
                    if (readinessData.charAt(7) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "08");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "08")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "08")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "08", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("08", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Maximum sensor volt for test cycle", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // next byte flags monitor IDs $09 and $0A
                    readinessData = allData.substring(4, 6);
                    // The pair at characters 4 to 6 goes through the same unpadded-binary-then-pad
                    // steps. With "C0" both 09 and 0A are requested. Fewer than six characters
                    // after the marker throws before this point.
                    readinessData = Mode06Activity.hexToBinary(Mode06Activity.this, readinessData);
                    readinessData = Mode06Activity.padToByte(Mode06Activity.this, readinessData);

                    // Bit 0 of the second pair gates monitor 09. Its tries, and those for 0A, wait
                    // 100 ms between send and read; the earlier monitors read at once.
                    if(readinessData.charAt(0) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "09");
                            // Gives the reply time to arrive before readResponse is called, on
                            // each of the up to three tries.
                            SystemClock.sleep(100);
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "09")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "09")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "09", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                // parseTransitionTime scales by 0.04 with two decimals: "0019" is
                                // 25 and gives 1.0, and "0032" gives 2.0.
                                Float afrOrVolt = Mode06Activity.parseTransitionTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                // Published with unit s. Piece "0900190032" is a maximum record
                                // with id "9": 1.0 against 2.0, ok.
                                publishProgress("09", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Time between sensor transitions", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 1 of the second pair gates monitor 0A with the same 0.04 scaling. Piece
                    // "8A00320019" is a minimum record with id "a", because toHexString gives
                    // lowercase: 2.0 against 1.0, ok.
                    if(readinessData.charAt(1) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0A");
                            SystemClock.sleep(100);
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0A")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0A")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "0A", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseTransitionTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("0A", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Sensor period", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                }else{
                    // A Toast has to be shown from the main thread, so it is posted with
                    // runOnUiThread from this background thread.
                    Mode06Activity.this.runOnUiThread(() -> Toast.makeText(Mode06Activity.this, getResources().getString(R.string.str_mode06_mode_not_supported), Toast.LENGTH_SHORT).show());
                }
            }catch (Exception ex){
                // Any exception above ends the read here. Rows already published stay, later
                // monitors are not requested, and onPostExecute still runs because doInBackground
                // returns normally.
                Log.e("loi mode6",ex.toString());
                Mode06Activity.this.runOnUiThread(() -> Toast.makeText(Mode06Activity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * Reader for the four CAN names. Unlike LoadDtcTask it follows the support chain past 0A, and
     * it decodes every record with the scaling byte the record carries, through decodeValue.
     */
    public class CanLoadTask extends AsyncTask<Void, String, Void> {

        /**
         * Closes the dialog, then refresh puts the not-supported image behind the list if the read
         * published no rows.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Mode06Activity.getProgressDialog(Mode06Activity.this).dismiss();
            Mode06Activity.refresh(Mode06Activity.this);
        }

        /**
         * Runs on a background thread; all command traffic and parsing happen in loadTestResults.
         */
        @Override
        public Void doInBackground(Void... voids) {
            loadTestResults();
            return null;
        }

        /**
         * Positions as loadTestResults fills them: 0 monitor id, 1 test id, 2 value, 3 min, 4 max,
         * 5 status, 6 description, 7 test-id name, 8 unit. Positions past 8 are not read.
         */
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // A monitor id of "21" shows as "OBDMID $21".
            String mode06Id = "OBDMID $" + values[0];
            String testId = values[1];
            // Values arrive as Float text such as "0.24" or "100.0" and are shown unchanged. There
            // is no N/A mapping, because every CAN record carries both limits.
            String atualValue = values[2];
            String specMin = values[3];
            String specMax = values[4];
            String status = values[5];
            // The fixed label loadTestResults picks for the monitor id, for example "Catalyst
            // Monitor Bank 1" for 21.
            String discription = values[6];
            // The name getTestIdName returned for the test id byte.
            String cid = values[7];
            String unit = values[8];

            int image = R.mipmap.ic_check_circle_white_24dp;
            // Only "ok", ignoring case, gets the check icon; "fail" gets the cancel icon.
            if (status.equalsIgnoreCase("ok")) {
                image = R.mipmap.ic_check_circle_white_24dp;
            } else {
                image = R.mipmap.ic_cancel_white_24dp;
            }

            // When the list is empty, the first row goes in without a scan.
            if (Mode06Activity.getItems(Mode06Activity.this).size() < 1) {
                Mode06Activity.getItems(Mode06Activity.this).add(new DtcItem3(mode06Id, "TestID $" + testId, atualValue, specMin, specMax, image, discription, cid, unit));
            } else {
                boolean isAdd = false;
                // The scan compares each row's getObdMid with the new monitor id and runs to the
                // end of the list. Either result appends the new row.
                for (int i = 0; i < Mode06Activity.getItems(Mode06Activity.this).size(); i++) {
                    if (mode06Id.equalsIgnoreCase(((DtcItem3) Mode06Activity.getItems(Mode06Activity.this).get(i)).getObdMid())) {
                        isAdd = true;
                    }
                }
                if (isAdd) {
                    Mode06Activity.getItems(Mode06Activity.this).add(new DtcItem3(mode06Id, "TestID $" + testId, atualValue, specMin, specMax, image, discription, cid, unit));
                } else {
                    Mode06Activity.getItems(Mode06Activity.this).add(new DtcItem3(mode06Id, "TestID $" + testId, atualValue, specMin, specMax, image, discription, cid, unit));
                }
            }
            // Redraws after every row, so the list fills while the read is running.
            Mode06Activity.getAdapter(Mode06Activity.this).notifyDataSetChanged();
        }


        /**
         * Runs on the main thread before the read: the dialog is shown and the adapter is cleared.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Mode06Activity.getProgressDialog(Mode06Activity.this).show();
            Mode06Activity.getAdapter(Mode06Activity.this).clear();
        }

        // Sets up the ELM327 for the selected CAN protocol, then reads each supported Mode 06 monitor
        // group. Every supported-ID reply is a bitmap: one hex byte per eight monitor IDs, and the last
        // bit of the fourth byte tells whether the next group of IDs is supported.
        // Each test record is 18 hex chars: monitor ID, test ID, unit/scaling ID, value, min and max.
        public final void loadTestResults() {
            // Every command exchange, parse and decode below sits in this try, so the first
            // exception stops the whole read.
            try {
                // ATSP6 goes with the 11-bit name and ATSP7 with the 29-bit name. Only the 11-bit
                // branch also sends ATCRA7E8.
                if (Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("CAN 500k 11bit")) {
                    // Up to three ATZ tries, stopping when the reply contains "ATZ".
                    for (int x = 0; x < 3; x++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            x = 3;
                        }
                    }
                    // A 100 ms pause here, shorter than the 500 ms used in runTests.
                    SystemClock.sleep(100L);
                    // Up to three tries of ATSP6, stopping at its echo.
                    for (int x2 = 0; x2 < 3; x2++) {
                        FordConnectActivity.sendCommand("ATSP6");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP6")) {
                            x2 = 3;
                        }
                    }
                    // A try counts as done only when the cleaned reply contains the command text
                    // directly followed by OK.
                    for (int x3 = 0; x3 < 3; x3++) {
                        FordConnectActivity.sendCommand("ATCRA7E8");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATCRA7E8OK")) {
                            x3 = 3;
                        }
                    }
                } else if (Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("CAN 500k 29bit")) {
                    for (int x4 = 0; x4 < 3; x4++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            x4 = 3;
                        }
                    }
                    SystemClock.sleep(100L);
                    for (int x5 = 0; x5 < 3; x5++) {
                        FordConnectActivity.sendCommand("ATSP7");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP7")) {
                            x5 = 3;
                        }
                    }
                }
                // The three shared settings commands are retried up to three times each until the
                // echo appears. In runTests each is sent only once.
                for (int x6 = 0; x6 < 3; x6++) {
                    FordConnectActivity.sendCommand("ATH0");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATH0")) {
                        x6 = 3;
                    }
                }
                for (int x7 = 0; x7 < 3; x7++) {
                    FordConnectActivity.sendCommand("ATL1");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATL1")) {
                        x7 = 3;
                    }
                }
                for (int x8 = 0; x8 < 3; x8++) {
                    FordConnectActivity.sendCommand("ATE1");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATE1")) {
                        x8 = 3;
                    }
                }
                // Starts empty, so the check below fails if all three tries go unanswered.
                String szResponse = "";
                // Up to three support queries, each with a 30 ms wait before the read, ending at
                // the first reply that contains "4600".
                for (int x9 = 0; x9 < 3; x9++) {
                    FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "00");
                    SystemClock.sleep(30L);
                    szResponse = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (szResponse.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "00")) {
                        x9 = 3;
                    }
                }
                if (szResponse.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "00")) {
                    // The text after the first "4600". The bitmap pairs used below sit at
                    // characters 0 to 2, 2 to 4 and 6 to 8 of it. If the marker ends the reply,
                    // index 1 throws and the catch reports it.
                    String szHandleResponse = szResponse.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "00")[1];
                    // The first pair gates monitors 01 to 08, most significant bit first: "C0"
                    // gives "11000000", so 01 and 02 are requested.
                    String tempDetail = szHandleResponse.substring(0, 2);
                    String bo = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail);
                    String mo = Mode06Activity.toBitString(Mode06Activity.this, bo);
                    // Each monitor here is requested once, with no retries, and the read waits 100
                    // ms after the send.
                    if (mo.charAt(0) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "01");
                        SystemClock.sleep(100L);
                        String szResponse2 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse2.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "01")) {
                            // Splits on the reply marker alone with limit 2, so everything after
                            // the first "46" becomes one string. A reply of "4601" followed by a
                            // record leaves a string that starts with that record's monitor id,
                            // for example "01010A07D003E80BB8".
                            String szResponse2Handle = szResponse2.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            // Only whole 18-character records are read. Length 18 gives count 9,
                            // loop bound 14 and one record. Length 36 gives count 18, bound 32,
                            // and records at 0 and 18. Length 35 still gives one record, and the
                            // last 17 characters are ignored.
                            int count = (szResponse2Handle.length() / 18) * 9;
                            for (int i = 0; i < (count * 2) - 4; i += 18) {
                                // Each pass cuts one 18-character record. A window running past
                                // the end of the string throws, which the count above is there to
                                // prevent.
                                String temp = szResponse2Handle.substring(i, i + 18);
                                String monitorID = temp.substring(0, 2);
                                String testID = temp.substring(2, 4);
                                String scale = temp.substring(4, 6);
                                String value = temp.substring(6, 10);
                                String minTH = temp.substring(10, 14);
                                String maxTH = temp.substring(14, 18);
                                // The value and both limits use the record's own scaling byte. For
                                // "01010A07D003E80BB8" the scaling is 0A, so 2000 gives 0.24, 1000
                                // gives 0.12 and 3000 gives 0.37.
                                Float valueF = Mode06Activity.decodeValueFor(Mode06Activity.this, value, scale);
                                Float valueMinF = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH, scale);
                                Float valueMaxF = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH, scale);
                                // Passes only inside the inclusive range of the rounded numbers.
                                // 0.24 lies between 0.12 and 0.37, so the status is "ok".
                                String szStatus = (valueF >= valueMinF && valueF <= valueMaxF) ? "ok" : "fail";
                                // Scaling 0A gives the unit v, and describeRaw names test id 01
                                // "Rich to lean sensor threshold volt".
                                String standarUnit = Mode06Activity.describeUnit(Mode06Activity.this, scale);
                                String str = Mode06Activity.describeRaw(Mode06Activity.this, testID);
                                // The description is fixed per monitor id and is not read from the
                                // reply.
                                publishProgress(monitorID, testID, "" + valueF, "" + valueMinF, "" + valueMaxF, szStatus, "O2 Sensor Bank 1 \u2013 Sensor 1", str, standarUnit);
                                // Monitors 01 to 03 pause 30 ms per record; from 04 on the pause
                                // is 100 ms.
                                SystemClock.sleep(30L);
                            }
                        }
                    }
                    // Bit 1 gates monitor 02, parsed like 01. Record "02050B01F400C80258" has
                    // scaling 0B: value 500 gives 0.50 with limits 0.20 and 0.60, status ok, unit
                    // v, and test id 05 is named "Rich to lean sensor sw time".
                    if (mo.charAt(1) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "02");
                        SystemClock.sleep(100L);
                        String szResponse22 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse22.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "02")) {
                            String szResponse2Handle2 = szResponse22.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count2 = (szResponse2Handle2.length() / 18) * 9;
                            for (int j = 0; j < (count2 * 2) - 4; j += 18) {
                                String temp2 = szResponse2Handle2.substring(j, j + 18);
                                String monitorID2 = temp2.substring(0, 2);
                                String testID2 = temp2.substring(2, 4);
                                String scale2 = temp2.substring(4, 6);
                                String value2 = temp2.substring(6, 10);
                                String minTH2 = temp2.substring(10, 14);
                                String maxTH2 = temp2.substring(14, 18);
                                Float valueF2 = Mode06Activity.decodeValueFor(Mode06Activity.this, value2, scale2);
                                Float valueMinF2 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH2, scale2);
                                Float valueMaxF2 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH2, scale2);
                                String szStatus2 = (valueF2 >= valueMinF2 && valueF2 <= valueMaxF2) ? "ok" : "fail";
                                String standarUnit2 = Mode06Activity.describeUnit(Mode06Activity.this, scale2);
                                String raw = Mode06Activity.describeRaw(Mode06Activity.this, testID2);
                                publishProgress(monitorID2, testID2, "" + valueF2, "" + valueMinF2, "" + valueMaxF2, szStatus2, "O2 Sensor Bank 1 \u2013 Sensor 2", raw, standarUnit2);
                                SystemClock.sleep(30L);
                            }
                        }
                    }
                    // Bit 2 gates monitor 03. Record "0309100FA000000BB8" has scaling 10: 4.00
                    // against 0.00 to 3.00, so it fails. The unit is s and test id 09 is "Time
                    // between sensor transitions".
                    if (mo.charAt(2) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "03");
                        SystemClock.sleep(100L);
                        String szResponse23 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse23.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "03")) {
                            String szResponse2Handle3 = szResponse23.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count3 = (szResponse2Handle3.length() / 18) * 9;
                            for (int k = 0; k < (count3 * 2) - 4; k += 18) {
                                String temp3 = szResponse2Handle3.substring(k, k + 18);
                                String monitorID3 = temp3.substring(0, 2);
                                String testID3 = temp3.substring(2, 4);
                                String scale3 = temp3.substring(4, 6);
                                String value3 = temp3.substring(6, 10);
                                String minTH3 = temp3.substring(10, 14);
                                String maxTH3 = temp3.substring(14, 18);
                                Float valueF3 = Mode06Activity.decodeValueFor(Mode06Activity.this, value3, scale3);
                                Float valueMinF3 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH3, scale3);
                                Float valueMaxF3 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH3, scale3);
                                String szStatus3 = (valueF3 >= valueMinF3 && valueF3 <= valueMaxF3) ? "ok" : "fail";
                                String standarUnit3 = Mode06Activity.describeUnit(Mode06Activity.this, scale3);
                                String raw2 = Mode06Activity.describeRaw(Mode06Activity.this, testID3);
                                publishProgress(monitorID3, testID3, "" + valueF3, "" + valueMinF3, "" + valueMaxF3, szStatus3, "O2 Sensor Bank 1 \u2013 Sensor 3", raw2, standarUnit3);
                                SystemClock.sleep(30L);
                            }
                        }
                    }
                    // Bit 3 gates monitor 04. Record "040A0C012C00C801F4" has scaling 0C: 3.00
                    // lies within 2.00 to 5.00, so it is ok. The unit is v and test id 0A is
                    // "Sensor period".
                    if (mo.charAt(3) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "04");
                        SystemClock.sleep(100L);
                        String szResponse24 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse24.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "04")) {
                            String szResponse2Handle4 = szResponse24.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count4 = (szResponse2Handle4.length() / 18) * 9;
                            for (int u = 0; u < (count4 * 2) - 4; u += 18) {
                                String temp4 = szResponse2Handle4.substring(u, u + 18);
                                String monitorID4 = temp4.substring(0, 2);
                                String testID4 = temp4.substring(2, 4);
                                String scale4 = temp4.substring(4, 6);
                                String value4 = temp4.substring(6, 10);
                                String minTH4 = temp4.substring(10, 14);
                                String maxTH4 = temp4.substring(14, 18);
                                Float valueF4 = Mode06Activity.decodeValueFor(Mode06Activity.this, value4, scale4);
                                Float valueMinF4 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH4, scale4);
                                Float valueMaxF4 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH4, scale4);
                                String szStatus4 = (valueF4 >= valueMinF4 && valueF4 <= valueMaxF4) ? "ok" : "fail";
                                String standarUnit4 = Mode06Activity.describeUnit(Mode06Activity.this, scale4);
                                String raw3 = Mode06Activity.describeRaw(Mode06Activity.this, testID4);
                                publishProgress(monitorID4, testID4, "" + valueF4, "" + valueMinF4, "" + valueMaxF4, szStatus4, "O2 Sensor Bank 1 \u2013 Sensor 4", raw3, standarUnit4);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 4 gates monitor 05, the first labelled bank 2. Record
                    // "050B2400030000000A" has identity scaling 24: 3.00 lies within 0.00 to
                    // 10.00, ok. getUnit has no label for 24, so the unit shows n/a.
                    if (mo.charAt(4) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "05");
                        SystemClock.sleep(100L);
                        String szResponse25 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse25.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "05")) {
                            String szResponse2Handle5 = szResponse25.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count5 = (szResponse2Handle5.length() / 18) * 9;
                            for (int y = 0; y < (count5 * 2) - 4; y += 18) {
                                String temp5 = szResponse2Handle5.substring(y, y + 18);
                                String monitorID5 = temp5.substring(0, 2);
                                String testID5 = temp5.substring(2, 4);
                                String scale5 = temp5.substring(4, 6);
                                String value5 = temp5.substring(6, 10);
                                String minTH5 = temp5.substring(10, 14);
                                String maxTH5 = temp5.substring(14, 18);
                                Float valueF5 = Mode06Activity.decodeValueFor(Mode06Activity.this, value5, scale5);
                                Float valueMinF5 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH5, scale5);
                                Float valueMaxF5 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH5, scale5);
                                String szStatus5 = (valueF5 >= valueMinF5 && valueF5 <= valueMaxF5) ? "ok" : "fail";
                                String standarUnit5 = Mode06Activity.describeUnit(Mode06Activity.this, scale5);
                                String raw4 = Mode06Activity.describeRaw(Mode06Activity.this, testID5);
                                publishProgress(monitorID5, testID5, "" + valueF5, "" + valueMinF5, "" + valueMaxF5, szStatus5, "O2 Sensor Bank 2 \u2013 Sensor 1", raw4, standarUnit5);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 5 gates monitor 06. Record "06010D020001000400" has scaling 0D: 512
                    // gives 2.00, 256 gives 1.00 and 1024 gives 4.00, so it is ok, in mA.
                    if (mo.charAt(5) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "06");
                        SystemClock.sleep(100L);
                        String szResponse26 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse26.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "06")) {
                            String szResponse2Handle6 = szResponse26.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count6 = (szResponse2Handle6.length() / 18) * 9;
                            for (int p = 0; p < (count6 * 2) - 4; p += 18) {
                                String temp6 = szResponse2Handle6.substring(p, p + 18);
                                String monitorID6 = temp6.substring(0, 2);
                                String testID6 = temp6.substring(2, 4);
                                String scale6 = temp6.substring(4, 6);
                                String value6 = temp6.substring(6, 10);
                                String minTH6 = temp6.substring(10, 14);
                                String maxTH6 = temp6.substring(14, 18);
                                Float valueF6 = Mode06Activity.decodeValueFor(Mode06Activity.this, value6, scale6);
                                Float valueMinF6 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH6, scale6);
                                Float valueMaxF6 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH6, scale6);
                                String szStatus6 = (valueF6 >= valueMinF6 && valueF6 <= valueMaxF6) ? "ok" : "fail";
                                String standarUnit6 = Mode06Activity.describeUnit(Mode06Activity.this, scale6);
                                String raw5 = Mode06Activity.describeRaw(Mode06Activity.this, testID6);
                                publishProgress(monitorID6, testID6, "" + valueF6, "" + valueMinF6, "" + valueMaxF6, szStatus6, "O2 Sensor Bank 2 \u2013 Sensor 2", raw5, standarUnit6);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 6 gates monitor 07. Record "07021E800070009000" has scaling 1E: 32768
                    // gives 1.00, 28672 gives 0.87 and 36864 gives 1.12, so it is ok, in lambda.
                    if (mo.charAt(6) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "07");
                        SystemClock.sleep(100L);
                        String szResponse27 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse27.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "07")) {
                            String szResponse2Handle7 = szResponse27.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count7 = (szResponse2Handle7.length() / 18) * 9;
                            for (int q = 0; q < (count7 * 2) - 4; q += 18) {
                                String temp7 = szResponse2Handle7.substring(q, q + 18);
                                String monitorID7 = temp7.substring(0, 2);
                                String testID7 = temp7.substring(2, 4);
                                String scale7 = temp7.substring(4, 6);
                                String value7 = temp7.substring(6, 10);
                                String minTH7 = temp7.substring(10, 14);
                                String maxTH7 = temp7.substring(14, 18);
                                Float valueF7 = Mode06Activity.decodeValueFor(Mode06Activity.this, value7, scale7);
                                Float valueMinF7 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH7, scale7);
                                Float valueMaxF7 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH7, scale7);
                                String szStatus7 = (valueF7 >= valueMinF7 && valueF7 <= valueMaxF7) ? "ok" : "fail";
                                String standarUnit7 = Mode06Activity.describeUnit(Mode06Activity.this, scale7);
                                String raw6 = Mode06Activity.describeRaw(Mode06Activity.this, testID7);
                                publishProgress(monitorID7, testID7, "" + valueF7, "" + valueMinF7, "" + valueMaxF7, szStatus7, "O2 Sensor Bank 2 \u2013 Sensor 3", raw6, standarUnit7);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 7 gates monitor 08. Record "0881FE001000000020" has scaling FE, which
                    // has no case in decodeValue, so value 16.0 and limits 0.0 and 32.0 come back
                    // unscaled. The unit is n/a, and test id 81 gets the manufacturer text.
                    if (mo.charAt(7) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "08");
                        SystemClock.sleep(100L);
                        String szResponse28 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse28.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "08")) {
                            String szResponse2Handle8 = szResponse28.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count8 = (szResponse2Handle8.length() / 18) * 9;
                            for (int k2 = 0; k2 < (count8 * 2) - 4; k2 += 18) {
                                String temp8 = szResponse2Handle8.substring(k2, k2 + 18);
                                String monitorID8 = temp8.substring(0, 2);
                                String testID8 = temp8.substring(2, 4);
                                String scale8 = temp8.substring(4, 6);
                                String value8 = temp8.substring(6, 10);
                                String minTH8 = temp8.substring(10, 14);
                                String maxTH8 = temp8.substring(14, 18);
                                Float valueF8 = Mode06Activity.decodeValueFor(Mode06Activity.this, value8, scale8);
                                Float valueMinF8 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH8, scale8);
                                Float valueMaxF8 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH8, scale8);
                                String szStatus8 = (valueF8 >= valueMinF8 && valueF8 <= valueMaxF8) ? "ok" : "fail";
                                String standarUnit8 = Mode06Activity.describeUnit(Mode06Activity.this, scale8);
                                String raw7 = Mode06Activity.describeRaw(Mode06Activity.this, testID8);
                                publishProgress(monitorID8, testID8, "" + valueF8, "" + valueMinF8, "" + valueMaxF8, szStatus8, "O2 Sensor Bank 2 \u2013 Sensor 4", raw7, standarUnit8);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // The second pair gates monitors 09 to 10 hex; "FF" there requests all eight.
                    String tempDetail2 = szHandleResponse.substring(2, 4);
                    String bo2 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail2);
                    String mo2 = Mode06Activity.toBitString(Mode06Activity.this, bo2);
                    // Bit 0 gates 09. Record "090116032000000640" has scaling 16: 800 gives 40.0
                    // against -40.0 to 120.0 in SI, or 104.0 against -40.0 to 248.0 otherwise.
                    if (mo2.charAt(0) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "09");
                        SystemClock.sleep(100L);
                        String szResponse29 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse29.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "09")) {
                            String szResponse2Handle9 = szResponse29.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count9 = (szResponse2Handle9.length() / 18) * 9;
                            for (int t = 0; t < (count9 * 2) - 4; t += 18) {
                                String temp9 = szResponse2Handle9.substring(t, t + 18);
                                String monitorID9 = temp9.substring(0, 2);
                                String testID9 = temp9.substring(2, 4);
                                String scale9 = temp9.substring(4, 6);
                                String value9 = temp9.substring(6, 10);
                                String minTH9 = temp9.substring(10, 14);
                                String maxTH9 = temp9.substring(14, 18);
                                Float valueF9 = Mode06Activity.decodeValueFor(Mode06Activity.this, value9, scale9);
                                Float valueMinF9 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH9, scale9);
                                Float valueMaxF9 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH9, scale9);
                                String szStatus9 = (valueF9 >= valueMinF9 && valueF9 <= valueMaxF9) ? "ok" : "fail";
                                String standarUnit9 = Mode06Activity.describeUnit(Mode06Activity.this, scale9);
                                String raw8 = Mode06Activity.describeRaw(Mode06Activity.this, testID9);
                                publishProgress(monitorID9, testID9, "" + valueF9, "" + valueMinF9, "" + valueMaxF9, szStatus9, "O2 Sensor Bank 3 \u2013 Sensor 1", raw8, standarUnit9);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 1 gates 0A. Record "0A0217271000004E20" has scaling 17: in SI 100.00
                    // lies within 0.00 to 200.00 kPa; otherwise 14.50 lies within 0.00 to 29.01
                    // PSI.
                    if (mo2.charAt(1) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0A");
                        SystemClock.sleep(100L);
                        String szResponse210 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse210.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0A")) {
                            String szResponse2Handle10 = szResponse210.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count10 = (szResponse2Handle10.length() / 18) * 9;
                            for (int t2 = 0; t2 < (count10 * 2) - 4; t2 += 18) {
                                String temp10 = szResponse2Handle10.substring(t2, t2 + 18);
                                String monitorID10 = temp10.substring(0, 2);
                                String testID10 = temp10.substring(2, 4);
                                String scale10 = temp10.substring(4, 6);
                                String value10 = temp10.substring(6, 10);
                                String minTH10 = temp10.substring(10, 14);
                                String maxTH10 = temp10.substring(14, 18);
                                Float valueF10 = Mode06Activity.decodeValueFor(Mode06Activity.this, value10, scale10);
                                Float valueMinF10 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH10, scale10);
                                Float valueMaxF10 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH10, scale10);
                                String szStatus10 = (valueF10 >= valueMinF10 && valueF10 <= valueMaxF10) ? "ok" : "fail";
                                String standarUnit10 = Mode06Activity.describeUnit(Mode06Activity.this, scale10);
                                String raw9 = Mode06Activity.describeRaw(Mode06Activity.this, testID10);
                                publishProgress(monitorID10, testID10, "" + valueF10, "" + valueMinF10, "" + valueMaxF10, szStatus10, "O2 Sensor Bank 3 \u2013 Sensor 2", raw9, standarUnit10);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 2 gates 0B. Record "0B031F012601180136" has scaling 1F: 294 gives 14.70
                    // within 280 and 310, which give 14.00 and 15.50, so it is ok, in A/F.
                    if (mo2.charAt(2) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0B");
                        SystemClock.sleep(100L);
                        String szResponse211 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse211.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0B")) {
                            String szResponse2Handle11 = szResponse211.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count11 = (szResponse2Handle11.length() / 18) * 9;
                            for (int k3 = 0; k3 < (count11 * 2) - 4; k3 += 18) {
                                String temp11 = szResponse2Handle11.substring(k3, k3 + 18);
                                String monitorID11 = temp11.substring(0, 2);
                                String testID11 = temp11.substring(2, 4);
                                String scale11 = temp11.substring(4, 6);
                                String value11 = temp11.substring(6, 10);
                                String minTH11 = temp11.substring(10, 14);
                                String maxTH11 = temp11.substring(14, 18);
                                Float valueF11 = Mode06Activity.decodeValueFor(Mode06Activity.this, value11, scale11);
                                Float valueMinF11 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH11, scale11);
                                Float valueMaxF11 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH11, scale11);
                                String szStatus11 = (valueF11 >= valueMinF11 && valueF11 <= valueMaxF11) ? "ok" : "fail";
                                String standarUnit11 = Mode06Activity.describeUnit(Mode06Activity.this, scale11);
                                String raw10 = Mode06Activity.describeRaw(Mode06Activity.this, testID11);
                                publishProgress(monitorID11, testID11, "" + valueF11, "" + valueMinF11, "" + valueMaxF11, szStatus11, "O2 Sensor Bank 3 \u2013 Sensor 3", raw10, standarUnit11);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 3 gates 0C. Record "0C0421138800001F40" has scaling 21: 5000 gives 5.00
                    // within 0.00 to 8.00 Hz.
                    if (mo2.charAt(3) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0C");
                        SystemClock.sleep(100L);
                        String szResponse212 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse212.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0C")) {
                            String szResponse2Handle12 = szResponse212.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count12 = (szResponse2Handle12.length() / 18) * 9;
                            for (int u2 = 0; u2 < (count12 * 2) - 4; u2 += 18) {
                                String temp12 = szResponse2Handle12.substring(u2, u2 + 18);
                                String monitorID12 = temp12.substring(0, 2);
                                String testID12 = temp12.substring(2, 4);
                                String scale12 = temp12.substring(4, 6);
                                String value12 = temp12.substring(6, 10);
                                String minTH12 = temp12.substring(10, 14);
                                String maxTH12 = temp12.substring(14, 18);
                                Float valueF12 = Mode06Activity.decodeValueFor(Mode06Activity.this, value12, scale12);
                                Float valueMinF12 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH12, scale12);
                                Float valueMaxF12 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH12, scale12);
                                String szStatus12 = (valueF12 >= valueMinF12 && valueF12 <= valueMaxF12) ? "ok" : "fail";
                                String standarUnit12 = Mode06Activity.describeUnit(Mode06Activity.this, scale12);
                                String raw11 = Mode06Activity.describeRaw(Mode06Activity.this, testID12);
                                publishProgress(monitorID12, testID12, "" + valueF12, "" + valueMinF12, "" + valueMaxF12, szStatus12, "O2 Sensor Bank 3 \u2013 Sensor 4", raw11, standarUnit12);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 4 gates 0D. Record "0D0513271000002710" has scaling 13: value and max
                    // are both 10.00 Ohm, which passes because the range is inclusive.
                    if (mo2.charAt(4) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0D");
                        SystemClock.sleep(100L);
                        String szResponse213 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse213.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0D")) {
                            String szResponse2Handle13 = szResponse213.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count13 = (szResponse2Handle13.length() / 18) * 9;
                            for (int v = 0; v < (count13 * 2) - 4; v += 18) {
                                String temp13 = szResponse2Handle13.substring(v, v + 18);
                                String monitorID13 = temp13.substring(0, 2);
                                String testID13 = temp13.substring(2, 4);
                                String scale13 = temp13.substring(4, 6);
                                String value13 = temp13.substring(6, 10);
                                String minTH13 = temp13.substring(10, 14);
                                String maxTH13 = temp13.substring(14, 18);
                                Float valueF13 = Mode06Activity.decodeValueFor(Mode06Activity.this, value13, scale13);
                                Float valueMinF13 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH13, scale13);
                                Float valueMaxF13 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH13, scale13);
                                String szStatus13 = (valueF13 >= valueMinF13 && valueF13 <= valueMaxF13) ? "ok" : "fail";
                                String standarUnit13 = Mode06Activity.describeUnit(Mode06Activity.this, scale13);
                                String raw12 = Mode06Activity.describeRaw(Mode06Activity.this, testID13);
                                publishProgress(monitorID13, testID13, "" + valueF13, "" + valueMinF13, "" + valueMaxF13, szStatus13, "O2 Sensor Bank 4 \u2013 Sensor 1", raw12, standarUnit13);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 5 gates 0E. Record "0E061409C400000FA0" has scaling 14: 2500 gives 2.50
                    // within 0.00 to 4.00 kOhm.
                    if (mo2.charAt(5) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0E");
                        SystemClock.sleep(100L);
                        String szResponse214 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse214.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0E")) {
                            String szResponse2Handle14 = szResponse214.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count14 = (szResponse2Handle14.length() / 18) * 9;
                            for (int k4 = 0; k4 < (count14 * 2) - 4; k4 += 18) {
                                String temp14 = szResponse2Handle14.substring(k4, k4 + 18);
                                String monitorID14 = temp14.substring(0, 2);
                                String testID14 = temp14.substring(2, 4);
                                String scale14 = temp14.substring(4, 6);
                                String value14 = temp14.substring(6, 10);
                                String minTH14 = temp14.substring(10, 14);
                                String maxTH14 = temp14.substring(14, 18);
                                Float valueF14 = Mode06Activity.decodeValueFor(Mode06Activity.this, value14, scale14);
                                Float valueMinF14 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH14, scale14);
                                Float valueMaxF14 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH14, scale14);
                                String szStatus14 = (valueF14 >= valueMinF14 && valueF14 <= valueMaxF14) ? "ok" : "fail";
                                String standarUnit14 = Mode06Activity.describeUnit(Mode06Activity.this, scale14);
                                String raw13 = Mode06Activity.describeRaw(Mode06Activity.this, testID14);
                                publishProgress(monitorID14, testID14, "" + valueF14, "" + valueMinF14, "" + valueMaxF14, szStatus14, "O2 Sensor Bank 4 \u2013 Sensor 2", raw13, standarUnit14);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 6 gates 0F. Record "0F071D00140000001E" has scaling 1D: 20 gives 10.00
                    // within 0.00 to 15.00, labelled with a degree sign.
                    if (mo2.charAt(6) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0F");
                        SystemClock.sleep(100L);
                        String szResponse215 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse215.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0F")) {
                            String szResponse2Handle15 = szResponse215.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count15 = (szResponse2Handle15.length() / 18) * 9;
                            for (int k5 = 0; k5 < (count15 * 2) - 4; k5 += 18) {
                                String temp15 = szResponse2Handle15.substring(k5, k5 + 18);
                                String monitorID15 = temp15.substring(0, 2);
                                String testID15 = temp15.substring(2, 4);
                                String scale15 = temp15.substring(4, 6);
                                String value15 = temp15.substring(6, 10);
                                String minTH15 = temp15.substring(10, 14);
                                String maxTH15 = temp15.substring(14, 18);
                                Float valueF15 = Mode06Activity.decodeValueFor(Mode06Activity.this, value15, scale15);
                                Float valueMinF15 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH15, scale15);
                                Float valueMaxF15 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH15, scale15);
                                String szStatus15 = (valueF15 >= valueMinF15 && valueF15 <= valueMaxF15) ? "ok" : "fail";
                                String standarUnit15 = Mode06Activity.describeUnit(Mode06Activity.this, scale15);
                                String raw14 = Mode06Activity.describeRaw(Mode06Activity.this, testID15);
                                publishProgress(monitorID15, testID15, "" + valueF15, "" + valueMinF15, "" + valueMaxF15, szStatus15, "O2 Sensor Bank 4 \u2013 Sensor 3", raw14, standarUnit15);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // Bit 7 gates 10. Record "10081C0BB800000FA0" has scaling 1C: 3000 gives 30.00
                    // within 0.00 to 40.00 degrees.
                    if (mo2.charAt(7) == '1') {
                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "10");
                        SystemClock.sleep(100L);
                        String szResponse216 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (szResponse216.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "10")) {
                            String szResponse2Handle16 = szResponse216.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                            int count16 = (szResponse2Handle16.length() / 18) * 9;
                            for (int k6 = 0; k6 < (count16 * 2) - 4; k6 += 18) {
                                String temp16 = szResponse2Handle16.substring(k6, k6 + 18);
                                String monitorID16 = temp16.substring(0, 2);
                                String testID16 = temp16.substring(2, 4);
                                String scale16 = temp16.substring(4, 6);
                                String value16 = temp16.substring(6, 10);
                                String minTH16 = temp16.substring(10, 14);
                                String maxTH16 = temp16.substring(14, 18);
                                Float valueF16 = Mode06Activity.decodeValueFor(Mode06Activity.this, value16, scale16);
                                Float valueMinF16 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH16, scale16);
                                Float valueMaxF16 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH16, scale16);
                                String szStatus16 = (valueF16 >= valueMinF16 && valueF16 <= valueMaxF16) ? "ok" : "fail";
                                String standarUnit16 = Mode06Activity.describeUnit(Mode06Activity.this, scale16);
                                String raw15 = Mode06Activity.describeRaw(Mode06Activity.this, testID16);
                                publishProgress(monitorID16, testID16, "" + valueF16, "" + valueMinF16, "" + valueMaxF16, szStatus16, "O2 Sensor Bank 4 \u2013 Sensor 4", raw15, standarUnit16);
                                SystemClock.sleep(100L);
                            }
                        }
                    }
                    // The fourth pair of the 4600 data. Only its last bit is checked, and a 1
                    // there opens the chain at 20: "01" becomes "00000001", so charAt(7) is '1'.
                    // Fewer than eight characters after the marker throws.
                    String tempDetail3 = szHandleResponse.substring(6, 8);
                    String bo3 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail3);
                    String mo3 = Mode06Activity.toBitString(Mode06Activity.this, bo3);
                    if (mo3.charAt(7) == '1') {
                        String szResponse217 = "";
                        int x10 = 0;
                        // The 20 query is sent three times regardless of the replies, each with a
                        // 400 ms wait, and only the last reply is kept, so this step takes at
                        // least 1.2 s.
                        while (x10 < 3) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "20");
                            SystemClock.sleep(400L);
                            szResponse217 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            x10++;
                        }
                        // Without "4620" in that last reply every group from 21 on is skipped,
                        // because the later chains are nested inside this block.
                        if (szResponse217.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "20")) {
                            // As with 00, this is the text after the first "4620"; its pairs at 0
                            // to 2, 4 to 6 and 6 to 8 are read below.
                            String szHandleResponse2 = szResponse217.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "20")[1];
                            // The first pair gates 21 to 24 through its top four bits; "F0"
                            // requests all four.
                            String tempDetail4 = szHandleResponse2.substring(0, 2);
                            String bo4 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail4);
                            String mo4 = Mode06Activity.toBitString(Mode06Activity.this, bo4);
                            // Bit 0 gates 21, labelled "Catalyst Monitor Bank 1". Record
                            // "210120008000000100" has scaling 20: 128 gives 0.50 within 0.00 to
                            // 1.00, and the unit shows n/a.
                            if (mo4.charAt(0) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "21");
                                SystemClock.sleep(100L);
                                String szResponse218 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse218.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "21")) {
                                    String szResponse2Handle17 = szResponse218.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count17 = (szResponse2Handle17.length() / 18) * 9;
                                    for (int k7 = 0; k7 < (count17 * 2) - 4; k7 += 18) {
                                        String temp17 = szResponse2Handle17.substring(k7, k7 + 18);
                                        String monitorID17 = temp17.substring(0, 2);
                                        String testID17 = temp17.substring(2, 4);
                                        String scale17 = temp17.substring(4, 6);
                                        String value17 = temp17.substring(6, 10);
                                        String minTH17 = temp17.substring(10, 14);
                                        String maxTH17 = temp17.substring(14, 18);
                                        Float valueF17 = Mode06Activity.decodeValueFor(Mode06Activity.this, value17, scale17);
                                        Float valueMinF17 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH17, scale17);
                                        Float valueMaxF17 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH17, scale17);
                                        String szStatus17 = (valueF17 >= valueMinF17 && valueF17 <= valueMaxF17) ? "ok" : "fail";
                                        String standarUnit17 = Mode06Activity.describeUnit(Mode06Activity.this, scale17);
                                        String raw16 = Mode06Activity.describeRaw(Mode06Activity.this, testID17);
                                        publishProgress(monitorID17, testID17, "" + valueF17, "" + valueMinF17, "" + valueMaxF17, szStatus17, "Catalyst Monitor Bank 1", raw16, standarUnit17);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 1 gates 22. Record "22020201F4000003E8" has scaling 02 with one
                            // decimal: 500 gives 50.0 within 0.0 to 100.0, unit n/a.
                            if (mo4.charAt(1) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "22");
                                SystemClock.sleep(100L);
                                String szResponse219 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse219.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "22")) {
                                    String szResponse2Handle18 = szResponse219.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count18 = (szResponse2Handle18.length() / 18) * 9;
                                    for (int k8 = 0; k8 < (count18 * 2) - 4; k8 += 18) {
                                        String temp18 = szResponse2Handle18.substring(k8, k8 + 18);
                                        String monitorID18 = temp18.substring(0, 2);
                                        String testID18 = temp18.substring(2, 4);
                                        String scale18 = temp18.substring(4, 6);
                                        String value18 = temp18.substring(6, 10);
                                        String minTH18 = temp18.substring(10, 14);
                                        String maxTH18 = temp18.substring(14, 18);
                                        Float valueF18 = Mode06Activity.decodeValueFor(Mode06Activity.this, value18, scale18);
                                        Float valueMinF18 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH18, scale18);
                                        Float valueMaxF18 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH18, scale18);
                                        String szStatus18 = (valueF18 >= valueMinF18 && valueF18 <= valueMaxF18) ? "ok" : "fail";
                                        String standarUnit18 = Mode06Activity.describeUnit(Mode06Activity.this, scale18);
                                        String raw17 = Mode06Activity.describeRaw(Mode06Activity.this, testID18);
                                        publishProgress(monitorID18, testID18, "" + valueF18, "" + valueMinF18, "" + valueMaxF18, szStatus18, "Catalyst Monitor Bank 2", raw17, standarUnit18);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 2 gates 23. Record "2303290FA000001F40" has scaling 29: 4000
                            // gives 1.00 within 0.00 to 2.00 kPa/s in SI, or 4.01 within 0.00 to
                            // 8.03 inH2O/s otherwise.
                            if (mo4.charAt(2) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "23");
                                SystemClock.sleep(100L);
                                String szResponse220 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse220.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "23")) {
                                    // Kept in an array first but used like the other blocks: index
                                    // 1 is everything after the first "46".
                                    String[] splitOdo = szResponse220.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2);
                                    String szResponse2Handle19 = splitOdo[1];
                                    int count19 = (szResponse2Handle19.length() / 18) * 9;
                                    for (int k9 = 0; k9 < (count19 * 2) - 4; k9 += 18) {
                                        String temp19 = szResponse2Handle19.substring(k9, k9 + 18);
                                        String monitorID19 = temp19.substring(0, 2);
                                        String testID19 = temp19.substring(2, 4);
                                        String scale19 = temp19.substring(4, 6);
                                        String value19 = temp19.substring(6, 10);
                                        String minTH19 = temp19.substring(10, 14);
                                        String maxTH19 = temp19.substring(14, 18);
                                        Float valueF19 = Mode06Activity.decodeValueFor(Mode06Activity.this, value19, scale19);
                                        Float valueMinF19 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH19, scale19);
                                        Float valueMaxF19 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH19, scale19);
                                        String szStatus19 = (valueF19 >= valueMinF19 && valueF19 <= valueMaxF19) ? "ok" : "fail";
                                        String standarUnit19 = Mode06Activity.describeUnit(Mode06Activity.this, scale19);
                                        String raw18 = Mode06Activity.describeRaw(Mode06Activity.this, testID19);
                                        // This call passes a tenth string; onProgressUpdate reads
                                        // positions 0 to 8 only, so the row is built the same way
                                        // as for the other monitors.
                                        publishProgress(monitorID19, testID19, "" + valueF19, "" + valueMinF19, "" + valueMaxF19, szStatus19, "Catalyst Monitor Bank 3", raw18, standarUnit19, standarUnit19);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 3 gates 24. Record "242425006400000100" has scaling 25: 100
                            // gives 100.00 within 0.00 to 256.00 km in SI, or 62.14 within 0.00 to
                            // 159.07 miles otherwise.
                            if (mo4.charAt(3) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "24");
                                SystemClock.sleep(100L);
                                String szResponse221 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse221.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "24")) {
                                    String szResponse2Handle20 = szResponse221.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count20 = (szResponse2Handle20.length() / 18) * 9;
                                    for (int k10 = 0; k10 < (count20 * 2) - 4; k10 += 18) {
                                        String temp20 = szResponse2Handle20.substring(k10, k10 + 18);
                                        String monitorID20 = temp20.substring(0, 2);
                                        String testID20 = temp20.substring(2, 4);
                                        String scale20 = temp20.substring(4, 6);
                                        String value20 = temp20.substring(6, 10);
                                        String minTH20 = temp20.substring(10, 14);
                                        String maxTH20 = temp20.substring(14, 18);
                                        Float valueF20 = Mode06Activity.decodeValueFor(Mode06Activity.this, value20, scale20);
                                        Float valueMinF20 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH20, scale20);
                                        Float valueMaxF20 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH20, scale20);
                                        String szStatus20 = (valueF20 >= valueMinF20 && valueF20 <= valueMaxF20) ? "ok" : "fail";
                                        String standarUnit20 = Mode06Activity.describeUnit(Mode06Activity.this, scale20);
                                        String raw19 = Mode06Activity.describeRaw(Mode06Activity.this, testID20);
                                        publishProgress(monitorID20, testID20, "" + valueF20, "" + valueMinF20, "" + valueMaxF20, szStatus20, "Catalyst Monitor Bank 4", raw19, standarUnit20);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // The third pair gates 31 to 38; "80" there requests only 31.
                            String tempDetail5 = szHandleResponse2.substring(4, 6);
                            String bo5 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail5);
                            String mo5 = Mode06Activity.toBitString(Mode06Activity.this, bo5);
                            // Bit 0 gates 31, "EGR Monitor Bank 1". Record "310127 03E8000007D0"
                            // written without spaces as "31012703E8000007D0" has scaling 27: 10.00
                            // within 0.00 to 20.00 g/s in SI, or 0.02 within 0.00 to 0.04
                            // otherwise.
                            if (mo5.charAt(0) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "31");
                                SystemClock.sleep(100L);
                                String szResponse222 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse222.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "31")) {
                                    String szResponse2Handle21 = szResponse222.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count21 = (szResponse2Handle21.length() / 18) * 9;
                                    for (int k11 = 0; k11 < (count21 * 2) - 4; k11 += 18) {
                                        String temp21 = szResponse2Handle21.substring(k11, k11 + 18);
                                        String monitorID21 = temp21.substring(0, 2);
                                        String testID21 = temp21.substring(2, 4);
                                        String scale21 = temp21.substring(4, 6);
                                        String value21 = temp21.substring(6, 10);
                                        String minTH21 = temp21.substring(10, 14);
                                        String maxTH21 = temp21.substring(14, 18);
                                        Float valueF21 = Mode06Activity.decodeValueFor(Mode06Activity.this, value21, scale21);
                                        Float valueMinF21 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH21, scale21);
                                        Float valueMaxF21 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH21, scale21);
                                        String szStatus21 = (valueF21 >= valueMinF21 && valueF21 <= valueMaxF21) ? "ok" : "fail";
                                        String standarUnit21 = Mode06Activity.describeUnit(Mode06Activity.this, scale21);
                                        String raw20 = Mode06Activity.describeRaw(Mode06Activity.this, testID21);
                                        publishProgress(monitorID21, testID21, "" + valueF21, "" + valueMinF21, "" + valueMaxF21, szStatus21, "EGR Monitor Bank 1", raw20, standarUnit21);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 1 gates 32. Record "3202280064000000C8" has scaling 28: 100.00
                            // within 0.00 to 200.00 g/s in SI, or 0.22 within 0.00 to 0.44
                            // otherwise.
                            if (mo5.charAt(1) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "32");
                                SystemClock.sleep(100L);
                                String szResponse223 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse223.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "32")) {
                                    String szResponse2Handle22 = szResponse223.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count22 = (szResponse2Handle22.length() / 18) * 9;
                                    for (int k12 = 0; k12 < (count22 * 2) - 4; k12 += 18) {
                                        String temp22 = szResponse2Handle22.substring(k12, k12 + 18);
                                        String monitorID22 = temp22.substring(0, 2);
                                        String testID22 = temp22.substring(2, 4);
                                        String scale22 = temp22.substring(4, 6);
                                        String value22 = temp22.substring(6, 10);
                                        String minTH22 = temp22.substring(10, 14);
                                        String maxTH22 = temp22.substring(14, 18);
                                        Float valueF22 = Mode06Activity.decodeValueFor(Mode06Activity.this, value22, scale22);
                                        Float valueMinF22 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH22, scale22);
                                        Float valueMaxF22 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH22, scale22);
                                        String szStatus22 = (valueF22 >= valueMinF22 && valueF22 <= valueMaxF22) ? "ok" : "fail";
                                        String standarUnit22 = Mode06Activity.describeUnit(Mode06Activity.this, scale22);
                                        String raw21 = Mode06Activity.describeRaw(Mode06Activity.this, testID22);
                                        publishProgress(monitorID22, testID22, "" + valueF22, "" + valueMinF22, "" + valueMaxF22, szStatus22, "EGR Monitor Bank 2", raw21, standarUnit22);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 2 gates 33. Record "33032A4E2000007530" has scaling 2A: 20000
                            // gives 20.00 within 0.00 to 30.00 kg/h.
                            if (mo5.charAt(2) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "33");
                                SystemClock.sleep(100L);
                                String szResponse224 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse224.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "33")) {
                                    String szResponse2Handle23 = szResponse224.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count23 = (szResponse2Handle23.length() / 18) * 9;
                                    for (int k13 = 0; k13 < (count23 * 2) - 4; k13 += 18) {
                                        String temp23 = szResponse2Handle23.substring(k13, k13 + 18);
                                        String monitorID23 = temp23.substring(0, 2);
                                        String testID23 = temp23.substring(2, 4);
                                        String scale23 = temp23.substring(4, 6);
                                        String value23 = temp23.substring(6, 10);
                                        String minTH23 = temp23.substring(10, 14);
                                        String maxTH23 = temp23.substring(14, 18);
                                        Float valueF23 = Mode06Activity.decodeValueFor(Mode06Activity.this, value23, scale23);
                                        Float valueMinF23 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH23, scale23);
                                        Float valueMaxF23 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH23, scale23);
                                        String szStatus23 = (valueF23 >= valueMinF23 && valueF23 <= valueMaxF23) ? "ok" : "fail";
                                        String standarUnit23 = Mode06Activity.describeUnit(Mode06Activity.this, scale23);
                                        String raw22 = Mode06Activity.describeRaw(Mode06Activity.this, testID23);
                                        publishProgress(monitorID23, testID23, "" + valueF23, "" + valueMinF23, "" + valueMaxF23, szStatus23, "EGR Monitor Bank 3", raw22, standarUnit23);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 3 gates 34. Record "340426271000004E20" has scaling 26: 10000
                            // gives 1.00 within 0.00 to 2.00 V/ms.
                            if (mo5.charAt(3) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "34");
                                SystemClock.sleep(100L);
                                String szResponse225 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse225.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "34")) {
                                    String szResponse2Handle24 = szResponse225.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count24 = (szResponse2Handle24.length() / 18) * 9;
                                    for (int k14 = 0; k14 < (count24 * 2) - 4; k14 += 18) {
                                        String temp24 = szResponse2Handle24.substring(k14, k14 + 18);
                                        String monitorID24 = temp24.substring(0, 2);
                                        String testID24 = temp24.substring(2, 4);
                                        String scale24 = temp24.substring(4, 6);
                                        String value24 = temp24.substring(6, 10);
                                        String minTH24 = temp24.substring(10, 14);
                                        String maxTH24 = temp24.substring(14, 18);
                                        Float valueF24 = Mode06Activity.decodeValueFor(Mode06Activity.this, value24, scale24);
                                        Float valueMinF24 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH24, scale24);
                                        Float valueMaxF24 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH24, scale24);
                                        String szStatus24 = (valueF24 >= valueMinF24 && valueF24 <= valueMaxF24) ? "ok" : "fail";
                                        String standarUnit24 = Mode06Activity.describeUnit(Mode06Activity.this, scale24);
                                        String raw23 = Mode06Activity.describeRaw(Mode06Activity.this, testID24);
                                        publishProgress(monitorID24, testID24, "" + valueF24, "" + valueMinF24, "" + valueMaxF24, szStatus24, "EGR Monitor Bank 4", raw23, standarUnit24);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 4 gates 35, "VVT Monitor Bank 1". Record "35011B00050000000A"
                            // has scaling 1B: 50.0 within 0.0 to 100.0 kPa in SI, or 7.3 within
                            // 0.0 to 14.5 PSI otherwise.
                            if (mo5.charAt(4) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "35");
                                SystemClock.sleep(100L);
                                String szResponse226 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse226.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "35")) {
                                    String szResponse2Handle25 = szResponse226.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count25 = (szResponse2Handle25.length() / 18) * 9;
                                    for (int k15 = 0; k15 < (count25 * 2) - 4; k15 += 18) {
                                        String temp25 = szResponse2Handle25.substring(k15, k15 + 18);
                                        String monitorID25 = temp25.substring(0, 2);
                                        String testID25 = temp25.substring(2, 4);
                                        String scale25 = temp25.substring(4, 6);
                                        String value25 = temp25.substring(6, 10);
                                        String minTH25 = temp25.substring(10, 14);
                                        String maxTH25 = temp25.substring(14, 18);
                                        Float valueF25 = Mode06Activity.decodeValueFor(Mode06Activity.this, value25, scale25);
                                        Float valueMinF25 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH25, scale25);
                                        Float valueMaxF25 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH25, scale25);
                                        String szStatus25 = (valueF25 >= valueMinF25 && valueF25 <= valueMaxF25) ? "ok" : "fail";
                                        String standarUnit25 = Mode06Activity.describeUnit(Mode06Activity.this, scale25);
                                        String raw24 = Mode06Activity.describeRaw(Mode06Activity.this, testID25);
                                        publishProgress(monitorID25, testID25, "" + valueF25, "" + valueMinF25, "" + valueMaxF25, szStatus25, "VVT Monitor Bank 1", raw24, standarUnit25);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 5 gates 36. Record "36021A00C8000001F4" has scaling 1A: 200.0
                            // within 0.0 to 500.0 kPa in SI, or 29.0 within 0.0 to 72.5 PSI
                            // otherwise.
                            if (mo5.charAt(5) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "36");
                                SystemClock.sleep(100L);
                                String szResponse227 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse227.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "36")) {
                                    String szResponse2Handle26 = szResponse227.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count26 = (szResponse2Handle26.length() / 18) * 9;
                                    for (int k16 = 0; k16 < (count26 * 2) - 4; k16 += 18) {
                                        String temp26 = szResponse2Handle26.substring(k16, k16 + 18);
                                        String monitorID26 = temp26.substring(0, 2);
                                        String testID26 = temp26.substring(2, 4);
                                        String scale26 = temp26.substring(4, 6);
                                        String value26 = temp26.substring(6, 10);
                                        String minTH26 = temp26.substring(10, 14);
                                        String maxTH26 = temp26.substring(14, 18);
                                        Float valueF26 = Mode06Activity.decodeValueFor(Mode06Activity.this, value26, scale26);
                                        Float valueMinF26 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH26, scale26);
                                        Float valueMaxF26 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH26, scale26);
                                        String szStatus26 = (valueF26 >= valueMinF26 && valueF26 <= valueMaxF26) ? "ok" : "fail";
                                        String standarUnit26 = Mode06Activity.describeUnit(Mode06Activity.this, scale26);
                                        String raw25 = Mode06Activity.describeRaw(Mode06Activity.this, testID26);
                                        publishProgress(monitorID26, testID26, "" + valueF26, "" + valueMinF26, "" + valueMaxF26, szStatus26, "VVT Monitor Bank 2", raw25, standarUnit26);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 6 gates 37. Record "3703190064000000C8" has scaling 19: 7.9
                            // within 0.0 to 15.8 kPa in SI, or 1.1 within 0.0 to 2.3 PSI
                            // otherwise.
                            if (mo5.charAt(6) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "37");
                                SystemClock.sleep(100L);
                                String szResponse228 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse228.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "37")) {
                                    String szResponse2Handle27 = szResponse228.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count27 = (szResponse2Handle27.length() / 18) * 9;
                                    for (int k17 = 0; k17 < (count27 * 2) - 4; k17 += 18) {
                                        String temp27 = szResponse2Handle27.substring(k17, k17 + 18);
                                        String monitorID27 = temp27.substring(0, 2);
                                        String testID27 = temp27.substring(2, 4);
                                        String scale27 = temp27.substring(4, 6);
                                        String value27 = temp27.substring(6, 10);
                                        String minTH27 = temp27.substring(10, 14);
                                        String maxTH27 = temp27.substring(14, 18);
                                        Float valueF27 = Mode06Activity.decodeValueFor(Mode06Activity.this, value27, scale27);
                                        Float valueMinF27 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH27, scale27);
                                        Float valueMaxF27 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH27, scale27);
                                        String szStatus27 = (valueF27 >= valueMinF27 && valueF27 <= valueMaxF27) ? "ok" : "fail";
                                        String standarUnit27 = Mode06Activity.describeUnit(Mode06Activity.this, scale27);
                                        String raw26 = Mode06Activity.describeRaw(Mode06Activity.this, testID27);
                                        publishProgress(monitorID27, testID27, "" + valueF27, "" + valueMinF27, "" + valueMaxF27, szStatus27, "VVT Monitor Bank 3", raw26, standarUnit27);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 7 gates 38. Record "38041803E8000007D0" has scaling 18: 11.7
                            // within 0.0 to 23.4 kPa in SI, or 1.7 within 0.0 to 3.4 PSI
                            // otherwise.
                            if (mo5.charAt(7) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "38");
                                SystemClock.sleep(100L);
                                String szResponse229 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse229.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "38")) {
                                    String szResponse2Handle28 = szResponse229.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count28 = (szResponse2Handle28.length() / 18) * 9;
                                    for (int k18 = 0; k18 < (count28 * 2) - 4; k18 += 18) {
                                        String temp28 = szResponse2Handle28.substring(k18, k18 + 18);
                                        String monitorID28 = temp28.substring(0, 2);
                                        String testID28 = temp28.substring(2, 4);
                                        String scale28 = temp28.substring(4, 6);
                                        String value28 = temp28.substring(6, 10);
                                        String minTH28 = temp28.substring(10, 14);
                                        String maxTH28 = temp28.substring(14, 18);
                                        Float valueF28 = Mode06Activity.decodeValueFor(Mode06Activity.this, value28, scale28);
                                        Float valueMinF28 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH28, scale28);
                                        Float valueMaxF28 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH28, scale28);
                                        String szStatus28 = (valueF28 >= valueMinF28 && valueF28 <= valueMaxF28) ? "ok" : "fail";
                                        String standarUnit28 = Mode06Activity.describeUnit(Mode06Activity.this, scale28);
                                        String raw27 = Mode06Activity.describeRaw(Mode06Activity.this, testID28);
                                        publishProgress(monitorID28, testID28, "" + valueF28, "" + valueMinF28, "" + valueMaxF28, szStatus28, "VVT Monitor Bank 4", raw27, standarUnit28);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // The fourth pair of the 4620 data gates 39 to 3E through bits 0 to 5,
                            // and through bit 7 the chain at 40.
                            String tempDetail6 = szHandleResponse2.substring(6, 8);
                            String bo6 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail6);
                            String mo6 = Mode06Activity.toBitString(Mode06Activity.this, bo6);
                            // Bit 0 gates 39. Record "3901070C8000000FA0" has scaling 07: 3200
                            // gives 800.0 within 0.0 to 1000.0 rpm.
                            if (mo6.charAt(0) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "39");
                                SystemClock.sleep(100L);
                                String szResponse230 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse230.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "39")) {
                                    String szResponse2Handle29 = szResponse230.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count29 = (szResponse2Handle29.length() / 18) * 9;
                                    for (int k19 = 0; k19 < (count29 * 2) - 4; k19 += 18) {
                                        String temp29 = szResponse2Handle29.substring(k19, k19 + 18);
                                        String monitorID29 = temp29.substring(0, 2);
                                        String testID29 = temp29.substring(2, 4);
                                        String scale29 = temp29.substring(4, 6);
                                        String value29 = temp29.substring(6, 10);
                                        String minTH29 = temp29.substring(10, 14);
                                        String maxTH29 = temp29.substring(14, 18);
                                        Float valueF29 = Mode06Activity.decodeValueFor(Mode06Activity.this, value29, scale29);
                                        Float valueMinF29 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH29, scale29);
                                        Float valueMaxF29 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH29, scale29);
                                        String szStatus29 = (valueF29 >= valueMinF29 && valueF29 <= valueMaxF29) ? "ok" : "fail";
                                        String standarUnit29 = Mode06Activity.describeUnit(Mode06Activity.this, scale29);
                                        String raw28 = Mode06Activity.describeRaw(Mode06Activity.this, testID29);
                                        publishProgress(monitorID29, testID29, "" + valueF29, "" + valueMinF29, "" + valueMaxF29, szStatus29, "EVAP Monitor(Cap Off/0.150)", raw28, standarUnit29);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 1 gates 3A. Record "3A0208138800001F40" has scaling 08: 50.0
                            // within 0.0 to 80.0 km/h in SI, or 31.1 within 0.0 to 49.7 mph
                            // otherwise.
                            if (mo6.charAt(1) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "3A");
                                SystemClock.sleep(100L);
                                String szResponse231 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse231.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "3A")) {
                                    String szResponse2Handle30 = szResponse231.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count30 = (szResponse2Handle30.length() / 18) * 9;
                                    for (int k20 = 0; k20 < (count30 * 2) - 4; k20 += 18) {
                                        String temp30 = szResponse2Handle30.substring(k20, k20 + 18);
                                        String monitorID30 = temp30.substring(0, 2);
                                        String testID30 = temp30.substring(2, 4);
                                        String scale30 = temp30.substring(4, 6);
                                        String value30 = temp30.substring(6, 10);
                                        String minTH30 = temp30.substring(10, 14);
                                        String maxTH30 = temp30.substring(14, 18);
                                        Float valueF30 = Mode06Activity.decodeValueFor(Mode06Activity.this, value30, scale30);
                                        Float valueMinF30 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH30, scale30);
                                        Float valueMaxF30 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH30, scale30);
                                        String szStatus30 = (valueF30 >= valueMinF30 && valueF30 <= valueMaxF30) ? "ok" : "fail";
                                        String standarUnit30 = Mode06Activity.describeUnit(Mode06Activity.this, scale30);
                                        String raw29 = Mode06Activity.describeRaw(Mode06Activity.this, testID30);
                                        publishProgress(monitorID30, testID30, "" + valueF30, "" + valueMinF30, "" + valueMaxF30, szStatus30, "EVAP Monitor(0.090)", raw29, standarUnit30);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 2 gates 3B. Record "3B0309005000000064" has scaling 09: 80.0
                            // within 0.0 to 100.0 in SI, or 49.7 within 0.0 to 62.1 otherwise.
                            // getUnit gives n/a for 09.
                            if (mo6.charAt(2) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "3B");
                                SystemClock.sleep(100L);
                                String szResponse232 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse232.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "3B")) {
                                    String szResponse2Handle31 = szResponse232.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count31 = (szResponse2Handle31.length() / 18) * 9;
                                    for (int k21 = 0; k21 < (count31 * 2) - 4; k21 += 18) {
                                        String temp31 = szResponse2Handle31.substring(k21, k21 + 18);
                                        String monitorID31 = temp31.substring(0, 2);
                                        String testID31 = temp31.substring(2, 4);
                                        String scale31 = temp31.substring(4, 6);
                                        String value31 = temp31.substring(6, 10);
                                        String minTH31 = temp31.substring(10, 14);
                                        String maxTH31 = temp31.substring(14, 18);
                                        Float valueF31 = Mode06Activity.decodeValueFor(Mode06Activity.this, value31, scale31);
                                        Float valueMinF31 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH31, scale31);
                                        Float valueMaxF31 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH31, scale31);
                                        String szStatus31 = (valueF31 >= valueMinF31 && valueF31 <= valueMaxF31) ? "ok" : "fail";
                                        String standarUnit31 = Mode06Activity.describeUnit(Mode06Activity.this, scale31);
                                        String raw30 = Mode06Activity.describeRaw(Mode06Activity.this, testID31);
                                        publishProgress(monitorID31, testID31, "" + valueF31, "" + valueMinF31, "" + valueMaxF31, szStatus31, "EVAP Monitor(0.040)", raw30, standarUnit31);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 3 gates 3C. Record "3C0411003200000064" has scaling 11: 50 gives
                            // 5.00 within 0.00 to 10.00 s.
                            if (mo6.charAt(3) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "3C");
                                SystemClock.sleep(100L);
                                String szResponse233 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse233.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "3C")) {
                                    String szResponse2Handle32 = szResponse233.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count32 = (szResponse2Handle32.length() / 18) * 9;
                                    for (int k22 = 0; k22 < (count32 * 2) - 4; k22 += 18) {
                                        String temp32 = szResponse2Handle32.substring(k22, k22 + 18);
                                        String monitorID32 = temp32.substring(0, 2);
                                        String testID32 = temp32.substring(2, 4);
                                        String scale32 = temp32.substring(4, 6);
                                        String value32 = temp32.substring(6, 10);
                                        String minTH32 = temp32.substring(10, 14);
                                        String maxTH32 = temp32.substring(14, 18);
                                        Float valueF32 = Mode06Activity.decodeValueFor(Mode06Activity.this, value32, scale32);
                                        Float valueMinF32 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH32, scale32);
                                        Float valueMaxF32 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH32, scale32);
                                        String szStatus32 = (valueF32 >= valueMinF32 && valueF32 <= valueMaxF32) ? "ok" : "fail";
                                        String standarUnit32 = Mode06Activity.describeUnit(Mode06Activity.this, scale32);
                                        String raw31 = Mode06Activity.describeRaw(Mode06Activity.this, testID32);
                                        publishProgress(monitorID32, testID32, "" + valueF32, "" + valueMinF32, "" + valueMaxF32, szStatus32, "EVAP Monitor(0.020)", raw31, standarUnit32);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 4 gates 3D, "Purge Flow Monitor". Record "3D0512001E0000003C"
                            // has scaling 12: 30.00 within 0.00 to 60.00 s.
                            if (mo6.charAt(4) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "3D");
                                SystemClock.sleep(100L);
                                String szResponse234 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse234.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "3D")) {
                                    String szResponse2Handle33 = szResponse234.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count33 = (szResponse2Handle33.length() / 18) * 9;
                                    for (int k23 = 0; k23 < (count33 * 2) - 4; k23 += 18) {
                                        String temp33 = szResponse2Handle33.substring(k23, k23 + 18);
                                        String monitorID33 = temp33.substring(0, 2);
                                        String testID33 = temp33.substring(2, 4);
                                        String scale33 = temp33.substring(4, 6);
                                        String value33 = temp33.substring(6, 10);
                                        String minTH33 = temp33.substring(10, 14);
                                        String maxTH33 = temp33.substring(14, 18);
                                        Float valueF33 = Mode06Activity.decodeValueFor(Mode06Activity.this, value33, scale33);
                                        Float valueMinF33 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH33, scale33);
                                        Float valueMaxF33 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH33, scale33);
                                        String szStatus33 = (valueF33 >= valueMinF33 && valueF33 <= valueMaxF33) ? "ok" : "fail";
                                        String standarUnit33 = Mode06Activity.describeUnit(Mode06Activity.this, scale33);
                                        String raw32 = Mode06Activity.describeRaw(Mode06Activity.this, testID33);
                                        publishProgress(monitorID33, testID33, "" + valueF33, "" + valueMinF33, "" + valueMaxF33, szStatus33, "Purge Flow Monitor", raw32, standarUnit33);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 5 gates 3E. This label is the literal text "OBDMID $3E". Record
                            // "3E0615000200000005" has scaling 15: 2.00 within 0.00 to 5.00 kOhm.
                            if (mo6.charAt(5) == '1') {
                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "3E");
                                SystemClock.sleep(100L);
                                String szResponse235 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (szResponse235.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "3E")) {
                                    String szResponse2Handle34 = szResponse235.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                    int count34 = (szResponse2Handle34.length() / 18) * 9;
                                    for (int k24 = 0; k24 < (count34 * 2) - 4; k24 += 18) {
                                        String temp34 = szResponse2Handle34.substring(k24, k24 + 18);
                                        String monitorID34 = temp34.substring(0, 2);
                                        String testID34 = temp34.substring(2, 4);
                                        String scale34 = temp34.substring(4, 6);
                                        String value34 = temp34.substring(6, 10);
                                        String minTH34 = temp34.substring(10, 14);
                                        String maxTH34 = temp34.substring(14, 18);
                                        Float valueF34 = Mode06Activity.decodeValueFor(Mode06Activity.this, value34, scale34);
                                        Float valueMinF34 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH34, scale34);
                                        Float valueMaxF34 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH34, scale34);
                                        String szStatus34 = (valueF34 >= valueMinF34 && valueF34 <= valueMaxF34) ? "ok" : "fail";
                                        String standarUnit34 = Mode06Activity.describeUnit(Mode06Activity.this, scale34);
                                        String raw33 = Mode06Activity.describeRaw(Mode06Activity.this, testID34);
                                        publishProgress(monitorID34, testID34, "" + valueF34, "" + valueMinF34, "" + valueMaxF34, szStatus34, "OBDMID $3E", raw33, standarUnit34);
                                        SystemClock.sleep(100L);
                                    }
                                }
                            }
                            // Bit 7 of the same pair opens the 40 chain: three sends at 400 ms
                            // each, keeping only the last reply.
                            if (mo6.charAt(7) == '1') {
                                String szResponse236 = "";
                                for (int x11 = 0; x11 < 3; x11++) {
                                    FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "40");
                                    SystemClock.sleep(400L);
                                    szResponse236 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                }
                                // Without "4640" in that reply, every group from 41 on is skipped.
                                if (szResponse236.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "40")) {
                                    // The text after the first "4640". Its pairs at 0 to 2, 2 to 4
                                    // and 6 to 8 drive the next three groups of checks.
                                    String szHandleResponse3 = szResponse236.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "40")[1];
                                    // The first pair gates 41 to 48, most significant bit first.
                                    String tempDetail7 = szHandleResponse3.substring(0, 2);
                                    String bo7 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail7);
                                    String mo7 = Mode06Activity.toBitString(Mode06Activity.this, bo7);
                                    // Bit 0 gates 41, the first heater label. Record
                                    // "41010304D2000007D0" has scaling 03 with one decimal: 1234
                                    // gives 12.3 within 0.0 to 20.0, and the unit shows n/a.
                                    if (mo7.charAt(0) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "41");
                                        SystemClock.sleep(100L);
                                        String szResponse237 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse237.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "41")) {
                                            String szResponse2Handle35 = szResponse237.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count35 = (szResponse2Handle35.length() / 18) * 9;
                                            for (int k25 = 0; k25 < (count35 * 2) - 4; k25 += 18) {
                                                String temp35 = szResponse2Handle35.substring(k25, k25 + 18);
                                                String monitorID35 = temp35.substring(0, 2);
                                                String testID35 = temp35.substring(2, 4);
                                                String scale35 = temp35.substring(4, 6);
                                                String value35 = temp35.substring(6, 10);
                                                String minTH35 = temp35.substring(10, 14);
                                                String maxTH35 = temp35.substring(14, 18);
                                                Float valueF35 = Mode06Activity.decodeValueFor(Mode06Activity.this, value35, scale35);
                                                Float valueMinF35 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH35, scale35);
                                                Float valueMaxF35 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH35, scale35);
                                                String szStatus35 = (valueF35 >= valueMinF35 && valueF35 <= valueMaxF35) ? "ok" : "fail";
                                                String standarUnit35 = Mode06Activity.describeUnit(Mode06Activity.this, scale35);
                                                String raw34 = Mode06Activity.describeRaw(Mode06Activity.this, testID35);
                                                publishProgress(monitorID35, testID35, "" + valueF35, "" + valueMinF35, "" + valueMaxF35, szStatus35, "O2 Sensor Heater Bank 1 \u2013 Sensor 1", raw34, standarUnit35);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 1 gates 42. Record "42020405DC00280BB8" has scaling 04:
                                    // 1500 gives 1.5, and the minimum 40 gives 0.04, which formats
                                    // to 0.0, so the range is 0.0 to 3.0 and the record is ok.
                                    if (mo7.charAt(1) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "42");
                                        SystemClock.sleep(100L);
                                        String szResponse238 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse238.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "42")) {
                                            String szResponse2Handle36 = szResponse238.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count36 = (szResponse2Handle36.length() / 18) * 9;
                                            for (int k26 = 0; k26 < (count36 * 2) - 4; k26 += 18) {
                                                String temp36 = szResponse2Handle36.substring(k26, k26 + 18);
                                                String monitorID36 = temp36.substring(0, 2);
                                                String testID36 = temp36.substring(2, 4);
                                                String scale36 = temp36.substring(4, 6);
                                                String value36 = temp36.substring(6, 10);
                                                String minTH36 = temp36.substring(10, 14);
                                                String maxTH36 = temp36.substring(14, 18);
                                                Float valueF36 = Mode06Activity.decodeValueFor(Mode06Activity.this, value36, scale36);
                                                Float valueMinF36 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH36, scale36);
                                                Float valueMaxF36 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH36, scale36);
                                                String szStatus36 = (valueF36 >= valueMinF36 && valueF36 <= valueMaxF36) ? "ok" : "fail";
                                                String standarUnit36 = Mode06Activity.describeUnit(Mode06Activity.this, scale36);
                                                String raw35 = Mode06Activity.describeRaw(Mode06Activity.this, testID36);
                                                publishProgress(monitorID36, testID36, "" + valueF36, "" + valueMinF36, "" + valueMaxF36, szStatus36, "O2 Sensor Heater Bank 1 \u2013 Sensor 2", raw35, standarUnit36);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 2 gates 43. Record "43030580000000FFFF" has scaling 05
                                    // with one decimal: 32768 gives 1.0 and 65535 gives about
                                    // 1.9988, formatted 2.0.
                                    if (mo7.charAt(2) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "43");
                                        SystemClock.sleep(100L);
                                        String szResponse239 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse239.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "43")) {
                                            String szResponse2Handle37 = szResponse239.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count37 = (szResponse2Handle37.length() / 18) * 9;
                                            for (int k27 = 0; k27 < (count37 * 2) - 4; k27 += 18) {
                                                String temp37 = szResponse2Handle37.substring(k27, k27 + 18);
                                                String monitorID37 = temp37.substring(0, 2);
                                                String testID37 = temp37.substring(2, 4);
                                                String scale37 = temp37.substring(4, 6);
                                                String value37 = temp37.substring(6, 10);
                                                String minTH37 = temp37.substring(10, 14);
                                                String maxTH37 = temp37.substring(14, 18);
                                                Float valueF37 = Mode06Activity.decodeValueFor(Mode06Activity.this, value37, scale37);
                                                Float valueMinF37 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH37, scale37);
                                                Float valueMaxF37 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH37, scale37);
                                                String szStatus37 = (valueF37 >= valueMinF37 && valueF37 <= valueMaxF37) ? "ok" : "fail";
                                                String standarUnit37 = Mode06Activity.describeUnit(Mode06Activity.this, scale37);
                                                String raw36 = Mode06Activity.describeRaw(Mode06Activity.this, testID37);
                                                publishProgress(monitorID37, testID37, "" + valueF37, "" + valueMinF37, "" + valueMaxF37, szStatus37, "O2 Sensor Heater Bank 1 \u2013 Sensor 3", raw36, standarUnit37);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 3 gates 44. Record "4404064E2000009C40" has scaling 06:
                                    // 20000 gives 6.1 within 0.0 to 12.2.
                                    if (mo7.charAt(3) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "44");
                                        SystemClock.sleep(100L);
                                        String szResponse240 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse240.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "44")) {
                                            String szResponse2Handle38 = szResponse240.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count38 = (szResponse2Handle38.length() / 18) * 9;
                                            for (int k28 = 0; k28 < (count38 * 2) - 4; k28 += 18) {
                                                String temp38 = szResponse2Handle38.substring(k28, k28 + 18);
                                                String monitorID38 = temp38.substring(0, 2);
                                                String testID38 = temp38.substring(2, 4);
                                                String scale38 = temp38.substring(4, 6);
                                                String value38 = temp38.substring(6, 10);
                                                String minTH38 = temp38.substring(10, 14);
                                                String maxTH38 = temp38.substring(14, 18);
                                                Float valueF38 = Mode06Activity.decodeValueFor(Mode06Activity.this, value38, scale38);
                                                Float valueMinF38 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH38, scale38);
                                                Float valueMaxF38 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH38, scale38);
                                                String szStatus38 = (valueF38 >= valueMinF38 && valueF38 <= valueMaxF38) ? "ok" : "fail";
                                                String standarUnit38 = Mode06Activity.describeUnit(Mode06Activity.this, scale38);
                                                String raw37 = Mode06Activity.describeRaw(Mode06Activity.this, testID38);
                                                publishProgress(monitorID38, testID38, "" + valueF38, "" + valueMinF38, "" + valueMaxF38, szStatus38, "O2 Sensor Heater Bank 1 \u2013 Sensor 4", raw37, standarUnit38);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 4 gates 45. Record "4505010064000000C8" has scaling 01
                                    // with no decimals: 100.0 within 0.0 to 200.0, unit n/a.
                                    if (mo7.charAt(4) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "45");
                                        SystemClock.sleep(100L);
                                        String szResponse241 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse241.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "45")) {
                                            String szResponse2Handle39 = szResponse241.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count39 = (szResponse2Handle39.length() / 18) * 9;
                                            for (int k29 = 0; k29 < (count39 * 2) - 4; k29 += 18) {
                                                String temp39 = szResponse2Handle39.substring(k29, k29 + 18);
                                                String monitorID39 = temp39.substring(0, 2);
                                                String testID39 = temp39.substring(2, 4);
                                                String scale39 = temp39.substring(4, 6);
                                                String value39 = temp39.substring(6, 10);
                                                String minTH39 = temp39.substring(10, 14);
                                                String maxTH39 = temp39.substring(14, 18);
                                                Float valueF39 = Mode06Activity.decodeValueFor(Mode06Activity.this, value39, scale39);
                                                Float valueMinF39 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH39, scale39);
                                                Float valueMaxF39 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH39, scale39);
                                                String szStatus39 = (valueF39 >= valueMinF39 && valueF39 <= valueMaxF39) ? "ok" : "fail";
                                                String standarUnit39 = Mode06Activity.describeUnit(Mode06Activity.this, scale39);
                                                String raw38 = Mode06Activity.describeRaw(Mode06Activity.this, testID39);
                                                publishProgress(monitorID39, testID39, "" + valueF39, "" + valueMinF39, "" + valueMaxF39, szStatus39, "O2 Sensor Heater Bank 2 \u2013 Sensor 1", raw38, standarUnit39);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 5 gates 46. Record "46060E03E8000007D0" has scaling 0E:
                                    // 1000 gives 1.00 within 0.00 to 2.00, unit n/a.
                                    if (mo7.charAt(5) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "46");
                                        SystemClock.sleep(100L);
                                        String szResponse242 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse242.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "46")) {
                                            String szResponse2Handle40 = szResponse242.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count40 = (szResponse2Handle40.length() / 18) * 9;
                                            for (int k30 = 0; k30 < (count40 * 2) - 4; k30 += 18) {
                                                String temp40 = szResponse2Handle40.substring(k30, k30 + 18);
                                                String monitorID40 = temp40.substring(0, 2);
                                                String testID40 = temp40.substring(2, 4);
                                                String scale40 = temp40.substring(4, 6);
                                                String value40 = temp40.substring(6, 10);
                                                String minTH40 = temp40.substring(10, 14);
                                                String maxTH40 = temp40.substring(14, 18);
                                                Float valueF40 = Mode06Activity.decodeValueFor(Mode06Activity.this, value40, scale40);
                                                Float valueMinF40 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH40, scale40);
                                                Float valueMaxF40 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH40, scale40);
                                                String szStatus40 = (valueF40 >= valueMinF40 && valueF40 <= valueMaxF40) ? "ok" : "fail";
                                                String standarUnit40 = Mode06Activity.describeUnit(Mode06Activity.this, scale40);
                                                String raw39 = Mode06Activity.describeRaw(Mode06Activity.this, testID40);
                                                publishProgress(monitorID40, testID40, "" + valueF40, "" + valueMinF40, "" + valueMaxF40, szStatus40, "O2 Sensor Heater Bank 2 \u2013 Sensor 2", raw39, standarUnit40);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 6 gates 47. Record "47070F01F4000003E8" has scaling 0F:
                                    // 500 gives 0.50 within 0.00 to 1.00, unit n/a.
                                    if (mo7.charAt(6) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "47");
                                        SystemClock.sleep(100L);
                                        String szResponse243 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse243.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "47")) {
                                            String szResponse2Handle41 = szResponse243.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count41 = (szResponse2Handle41.length() / 18) * 9;
                                            for (int k31 = 0; k31 < (count41 * 2) - 4; k31 += 18) {
                                                String temp41 = szResponse2Handle41.substring(k31, k31 + 18);
                                                String monitorID41 = temp41.substring(0, 2);
                                                String testID41 = temp41.substring(2, 4);
                                                String scale41 = temp41.substring(4, 6);
                                                String value41 = temp41.substring(6, 10);
                                                String minTH41 = temp41.substring(10, 14);
                                                String maxTH41 = temp41.substring(14, 18);
                                                Float valueF41 = Mode06Activity.decodeValueFor(Mode06Activity.this, value41, scale41);
                                                Float valueMinF41 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH41, scale41);
                                                Float valueMaxF41 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH41, scale41);
                                                String szStatus41 = (valueF41 >= valueMinF41 && valueF41 <= valueMaxF41) ? "ok" : "fail";
                                                String standarUnit41 = Mode06Activity.describeUnit(Mode06Activity.this, scale41);
                                                String raw40 = Mode06Activity.describeRaw(Mode06Activity.this, testID41);
                                                publishProgress(monitorID41, testID41, "" + valueF41, "" + valueMinF41, "" + valueMaxF41, szStatus41, "O2 Sensor Heater Bank 2 \u2013 Sensor 3", raw40, standarUnit41);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 7 gates 48. Record "48082307D000000FA0" has scaling 23:
                                    // 2000 gives 2.00 within 0.00 to 4.00 MHz.
                                    if (mo7.charAt(7) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "48");
                                        SystemClock.sleep(100L);
                                        String szResponse244 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse244.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "48")) {
                                            String szResponse2Handle42 = szResponse244.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count42 = (szResponse2Handle42.length() / 18) * 9;
                                            for (int k32 = 0; k32 < (count42 * 2) - 4; k32 += 18) {
                                                String temp42 = szResponse2Handle42.substring(k32, k32 + 18);
                                                String monitorID42 = temp42.substring(0, 2);
                                                String testID42 = temp42.substring(2, 4);
                                                String scale42 = temp42.substring(4, 6);
                                                String value42 = temp42.substring(6, 10);
                                                String minTH42 = temp42.substring(10, 14);
                                                String maxTH42 = temp42.substring(14, 18);
                                                Float valueF42 = Mode06Activity.decodeValueFor(Mode06Activity.this, value42, scale42);
                                                Float valueMinF42 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH42, scale42);
                                                Float valueMaxF42 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH42, scale42);
                                                String szStatus42 = (valueF42 >= valueMinF42 && valueF42 <= valueMaxF42) ? "ok" : "fail";
                                                String standarUnit42 = Mode06Activity.describeUnit(Mode06Activity.this, scale42);
                                                String raw41 = Mode06Activity.describeRaw(Mode06Activity.this, testID42);
                                                publishProgress(monitorID42, testID42, "" + valueF42, "" + valueMinF42, "" + valueMaxF42, szStatus42, "O2 Sensor Heater Bank 2 \u2013 Sensor 4", raw41, standarUnit42);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // The second pair of the 4640 data gates 49 to 50.
                                    String tempDetail8 = szHandleResponse3.substring(2, 4);
                                    String bo8 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail8);
                                    String mo8 = Mode06Activity.toBitString(Mode06Activity.this, bo8);
                                    // Bit 0 gates 49. Record "490122003C00000064" has scaling 22:
                                    // 60.00 within 0.00 to 100.00 Hz.
                                    if (mo8.charAt(0) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "49");
                                        SystemClock.sleep(100L);
                                        String szResponse245 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse245.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "49")) {
                                            String szResponse2Handle43 = szResponse245.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count43 = (szResponse2Handle43.length() / 18) * 9;
                                            for (int k33 = 0; k33 < (count43 * 2) - 4; k33 += 18) {
                                                String temp43 = szResponse2Handle43.substring(k33, k33 + 18);
                                                String monitorID43 = temp43.substring(0, 2);
                                                String testID43 = temp43.substring(2, 4);
                                                String scale43 = temp43.substring(4, 6);
                                                String value43 = temp43.substring(6, 10);
                                                String minTH43 = temp43.substring(10, 14);
                                                String maxTH43 = temp43.substring(14, 18);
                                                Float valueF43 = Mode06Activity.decodeValueFor(Mode06Activity.this, value43, scale43);
                                                Float valueMinF43 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH43, scale43);
                                                Float valueMaxF43 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH43, scale43);
                                                String szStatus43 = (valueF43 >= valueMinF43 && valueF43 <= valueMaxF43) ? "ok" : "fail";
                                                String standarUnit43 = Mode06Activity.describeUnit(Mode06Activity.this, scale43);
                                                String raw42 = Mode06Activity.describeRaw(Mode06Activity.this, testID43);
                                                publishProgress(monitorID43, testID43, "" + valueF43, "" + valueMinF43, "" + valueMaxF43, szStatus43, "O2 Sensor Heater Bank 3 \u2013 Sensor 1", raw42, standarUnit43);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 1 gates 4A. In record "4A020C006400640064" the value,
                                    // minimum and maximum all give 1.00, and the inclusive test
                                    // passes equal values.
                                    if (mo8.charAt(1) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "4A");
                                        SystemClock.sleep(100L);
                                        String szResponse246 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse246.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "4A")) {
                                            String szResponse2Handle44 = szResponse246.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count44 = (szResponse2Handle44.length() / 18) * 9;
                                            for (int k34 = 0; k34 < (count44 * 2) - 4; k34 += 18) {
                                                String temp44 = szResponse2Handle44.substring(k34, k34 + 18);
                                                String monitorID44 = temp44.substring(0, 2);
                                                String testID44 = temp44.substring(2, 4);
                                                String scale44 = temp44.substring(4, 6);
                                                String value44 = temp44.substring(6, 10);
                                                String minTH44 = temp44.substring(10, 14);
                                                String maxTH44 = temp44.substring(14, 18);
                                                Float valueF44 = Mode06Activity.decodeValueFor(Mode06Activity.this, value44, scale44);
                                                Float valueMinF44 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH44, scale44);
                                                Float valueMaxF44 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH44, scale44);
                                                String szStatus44 = (valueF44 >= valueMinF44 && valueF44 <= valueMaxF44) ? "ok" : "fail";
                                                String standarUnit44 = Mode06Activity.describeUnit(Mode06Activity.this, scale44);
                                                String raw43 = Mode06Activity.describeRaw(Mode06Activity.this, testID44);
                                                publishProgress(monitorID44, testID44, "" + valueF44, "" + valueMinF44, "" + valueMaxF44, szStatus44, "O2 Sensor Heater Bank 3 \u2013 Sensor 2", raw43, standarUnit44);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 2 gates 4B. Record "4B030B003200640096" has scaling 0B:
                                    // 50 gives 0.05, below the minimum of 100, which gives 0.10,
                                    // so the status is fail.
                                    if (mo8.charAt(2) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "4B");
                                        SystemClock.sleep(100L);
                                        String szResponse247 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse247.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "4B")) {
                                            String szResponse2Handle45 = szResponse247.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count45 = (szResponse2Handle45.length() / 18) * 9;
                                            for (int k35 = 0; k35 < (count45 * 2) - 4; k35 += 18) {
                                                String temp45 = szResponse2Handle45.substring(k35, k35 + 18);
                                                String monitorID45 = temp45.substring(0, 2);
                                                String testID45 = temp45.substring(2, 4);
                                                String scale45 = temp45.substring(4, 6);
                                                String value45 = temp45.substring(6, 10);
                                                String minTH45 = temp45.substring(10, 14);
                                                String maxTH45 = temp45.substring(14, 18);
                                                Float valueF45 = Mode06Activity.decodeValueFor(Mode06Activity.this, value45, scale45);
                                                Float valueMinF45 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH45, scale45);
                                                Float valueMaxF45 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH45, scale45);
                                                String szStatus45 = (valueF45 >= valueMinF45 && valueF45 <= valueMaxF45) ? "ok" : "fail";
                                                String standarUnit45 = Mode06Activity.describeUnit(Mode06Activity.this, scale45);
                                                String raw44 = Mode06Activity.describeRaw(Mode06Activity.this, testID45);
                                                publishProgress(monitorID45, testID45, "" + valueF45, "" + valueMinF45, "" + valueMaxF45, szStatus45, "O2 Sensor Heater Bank 3 \u2013 Sensor 3", raw44, standarUnit45);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 3 gates 4C. A lowercase scaling such as "0a" misses
                                    // every case in decodeValue and getUnit, so the raw numbers
                                    // are shown with unit n/a.
                                    if (mo8.charAt(3) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "4C");
                                        SystemClock.sleep(100L);
                                        String szResponse248 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse248.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "4C")) {
                                            String szResponse2Handle46 = szResponse248.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            int count46 = (szResponse2Handle46.length() / 18) * 9;
                                            for (int k36 = 0; k36 < (count46 * 2) - 4; k36 += 18) {
                                                String temp46 = szResponse2Handle46.substring(k36, k36 + 18);
                                                String monitorID46 = temp46.substring(0, 2);
                                                String testID46 = temp46.substring(2, 4);
                                                String scale46 = temp46.substring(4, 6);
                                                String value46 = temp46.substring(6, 10);
                                                String minTH46 = temp46.substring(10, 14);
                                                String maxTH46 = temp46.substring(14, 18);
                                                Float valueF46 = Mode06Activity.decodeValueFor(Mode06Activity.this, value46, scale46);
                                                Float valueMinF46 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH46, scale46);
                                                Float valueMaxF46 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH46, scale46);
                                                String szStatus46 = (valueF46 >= valueMinF46 && valueF46 <= valueMaxF46) ? "ok" : "fail";
                                                String standarUnit46 = Mode06Activity.describeUnit(Mode06Activity.this, scale46);
                                                String raw45 = Mode06Activity.describeRaw(Mode06Activity.this, testID46);
                                                publishProgress(monitorID46, testID46, "" + valueF46, "" + valueMinF46, "" + valueMaxF46, szStatus46, "O2 Sensor Heater Bank 3 \u2013 Sensor 4", raw45, standarUnit46);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 4 gates 4D, the first bank 4 heater label.
                                    if (mo8.charAt(4) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "4D");
                                        SystemClock.sleep(100L);
                                        String szResponse249 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse249.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "4D")) {
                                            String szResponse2Handle47 = szResponse249.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            // A reply string of 35 characters gives count 9 and
                                            // bound 14, so only the record at 0 is read.
                                            int count47 = (szResponse2Handle47.length() / 18) * 9;
                                            for (int k37 = 0; k37 < (count47 * 2) - 4; k37 += 18) {
                                                String temp47 = szResponse2Handle47.substring(k37, k37 + 18);
                                                String monitorID47 = temp47.substring(0, 2);
                                                String testID47 = temp47.substring(2, 4);
                                                String scale47 = temp47.substring(4, 6);
                                                String value47 = temp47.substring(6, 10);
                                                String minTH47 = temp47.substring(10, 14);
                                                String maxTH47 = temp47.substring(14, 18);
                                                Float valueF47 = Mode06Activity.decodeValueFor(Mode06Activity.this, value47, scale47);
                                                Float valueMinF47 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH47, scale47);
                                                Float valueMaxF47 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH47, scale47);
                                                String szStatus47 = (valueF47 >= valueMinF47 && valueF47 <= valueMaxF47) ? "ok" : "fail";
                                                String standarUnit47 = Mode06Activity.describeUnit(Mode06Activity.this, scale47);
                                                String raw46 = Mode06Activity.describeRaw(Mode06Activity.this, testID47);
                                                publishProgress(monitorID47, testID47, "" + valueF47, "" + valueMinF47, "" + valueMaxF47, szStatus47, "O2 Sensor Heater Bank 4 \u2013 Sensor 1", raw46, standarUnit47);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 5 gates 4E.
                                    if (mo8.charAt(5) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "4E");
                                        SystemClock.sleep(100L);
                                        String szResponse250 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse250.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "4E")) {
                                            String szResponse2Handle48 = szResponse250.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            // A reply string of 36 characters gives count 18 and
                                            // bound 32, so records at 0 and 18 are read.
                                            int count48 = (szResponse2Handle48.length() / 18) * 9;
                                            for (int k38 = 0; k38 < (count48 * 2) - 4; k38 += 18) {
                                                String temp48 = szResponse2Handle48.substring(k38, k38 + 18);
                                                String monitorID48 = temp48.substring(0, 2);
                                                String testID48 = temp48.substring(2, 4);
                                                String scale48 = temp48.substring(4, 6);
                                                String value48 = temp48.substring(6, 10);
                                                String minTH48 = temp48.substring(10, 14);
                                                String maxTH48 = temp48.substring(14, 18);
                                                Float valueF48 = Mode06Activity.decodeValueFor(Mode06Activity.this, value48, scale48);
                                                Float valueMinF48 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH48, scale48);
                                                Float valueMaxF48 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH48, scale48);
                                                String szStatus48 = (valueF48 >= valueMinF48 && valueF48 <= valueMaxF48) ? "ok" : "fail";
                                                String standarUnit48 = Mode06Activity.describeUnit(Mode06Activity.this, scale48);
                                                String raw47 = Mode06Activity.describeRaw(Mode06Activity.this, testID48);
                                                publishProgress(monitorID48, testID48, "" + valueF48, "" + valueMinF48, "" + valueMaxF48, szStatus48, "O2 Sensor Heater Bank 4 \u2013 Sensor 2", raw47, standarUnit48);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 6 gates 4F.
                                    if (mo8.charAt(6) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "4F");
                                        SystemClock.sleep(100L);
                                        String szResponse251 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse251.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "4F")) {
                                            String szResponse2Handle49 = szResponse251.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            // A reply string of 54 characters gives count 27 and
                                            // bound 50, so records at 0, 18 and 36 are read.
                                            int count49 = (szResponse2Handle49.length() / 18) * 9;
                                            for (int k39 = 0; k39 < (count49 * 2) - 4; k39 += 18) {
                                                String temp49 = szResponse2Handle49.substring(k39, k39 + 18);
                                                String monitorID49 = temp49.substring(0, 2);
                                                String testID49 = temp49.substring(2, 4);
                                                String scale49 = temp49.substring(4, 6);
                                                String value49 = temp49.substring(6, 10);
                                                String minTH49 = temp49.substring(10, 14);
                                                String maxTH49 = temp49.substring(14, 18);
                                                Float valueF49 = Mode06Activity.decodeValueFor(Mode06Activity.this, value49, scale49);
                                                Float valueMinF49 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH49, scale49);
                                                Float valueMaxF49 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH49, scale49);
                                                String szStatus49 = (valueF49 >= valueMinF49 && valueF49 <= valueMaxF49) ? "ok" : "fail";
                                                String standarUnit49 = Mode06Activity.describeUnit(Mode06Activity.this, scale49);
                                                String raw48 = Mode06Activity.describeRaw(Mode06Activity.this, testID49);
                                                publishProgress(monitorID49, testID49, "" + valueF49, "" + valueMinF49, "" + valueMaxF49, szStatus49, "O2 Sensor Heater Bank 4 \u2013 Sensor 3", raw48, standarUnit49);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // Bit 7 gates 50.
                                    if (mo8.charAt(7) == '1') {
                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "50");
                                        SystemClock.sleep(100L);
                                        String szResponse252 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        if (szResponse252.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "50")) {
                                            String szResponse2Handle50 = szResponse252.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                            // A reply string shorter than 18 characters gives
                                            // count 0 and bound -4, so the loop body does not run
                                            // and nothing is published.
                                            int count50 = (szResponse2Handle50.length() / 18) * 9;
                                            for (int k40 = 0; k40 < (count50 * 2) - 4; k40 += 18) {
                                                String temp50 = szResponse2Handle50.substring(k40, k40 + 18);
                                                String monitorID50 = temp50.substring(0, 2);
                                                String testID50 = temp50.substring(2, 4);
                                                String scale50 = temp50.substring(4, 6);
                                                String value50 = temp50.substring(6, 10);
                                                String minTH50 = temp50.substring(10, 14);
                                                String maxTH50 = temp50.substring(14, 18);
                                                Float valueF50 = Mode06Activity.decodeValueFor(Mode06Activity.this, value50, scale50);
                                                Float valueMinF50 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH50, scale50);
                                                Float valueMaxF50 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH50, scale50);
                                                String szStatus50 = (valueF50 >= valueMinF50 && valueF50 <= valueMaxF50) ? "ok" : "fail";
                                                String standarUnit50 = Mode06Activity.describeUnit(Mode06Activity.this, scale50);
                                                String raw49 = Mode06Activity.describeRaw(Mode06Activity.this, testID50);
                                                publishProgress(monitorID50, testID50, "" + valueF50, "" + valueMinF50, "" + valueMaxF50, szStatus50, "O2 Sensor Heater Bank 4 \u2013 Sensor 4", raw49, standarUnit50);
                                                SystemClock.sleep(100L);
                                            }
                                        }
                                    }
                                    // The fourth pair of the 4640 data; only bit 7 is checked, and
                                    // it opens the chain at 60.
                                    String tempDetail9 = szHandleResponse3.substring(6, 8);
                                    String bo9 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail9);
                                    if (Mode06Activity.toBitString(Mode06Activity.this, bo9).charAt(7) == '1') {
                                        String szResponse253 = "";
                                        // Three unconditional sends of the 60 query at 400 ms
                                        // each; only the last reply is kept.
                                        for (int x12 = 0; x12 < 3; x12++) {
                                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "60");
                                            SystemClock.sleep(400L);
                                            szResponse253 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                        }
                                        // Without "4660" in that reply, every group from 61 on is
                                        // skipped.
                                        if (szResponse253.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "60")) {
                                            String szHandleResponse4 = szResponse253.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "60")[1];
                                            // The first pair gates 61 to 64 through its top four
                                            // bits.
                                            String tempDetail10 = szHandleResponse4.substring(0, 2);
                                            String bo10 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail10);
                                            String mo9 = Mode06Activity.toBitString(Mode06Activity.this, bo10);
                                            // Bit 0 gates 61. Record "6101160000000003E8" has
                                            // scaling 16: raw 0 gives -40.0, which meets the equal
                                            // minimum, and the maximum is 60.0 °C; otherwise the
                                            // values are -40.0 and 140.0 °F.
                                            if (mo9.charAt(0) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "61");
                                                SystemClock.sleep(100L);
                                                String szResponse254 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse254.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "61")) {
                                                    String szResponse2Handle51 = szResponse254.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count51 = (szResponse2Handle51.length() / 18) * 9;
                                                    for (int k41 = 0; k41 < (count51 * 2) - 4; k41 += 18) {
                                                        String temp51 = szResponse2Handle51.substring(k41, k41 + 18);
                                                        String monitorID51 = temp51.substring(0, 2);
                                                        String testID51 = temp51.substring(2, 4);
                                                        String scale51 = temp51.substring(4, 6);
                                                        String value51 = temp51.substring(6, 10);
                                                        String minTH51 = temp51.substring(10, 14);
                                                        String maxTH51 = temp51.substring(14, 18);
                                                        Float valueF51 = Mode06Activity.decodeValueFor(Mode06Activity.this, value51, scale51);
                                                        Float valueMinF51 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH51, scale51);
                                                        Float valueMaxF51 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH51, scale51);
                                                        String szStatus51 = (valueF51 >= valueMinF51 && valueF51 <= valueMaxF51) ? "ok" : "fail";
                                                        String standarUnit51 = Mode06Activity.describeUnit(Mode06Activity.this, scale51);
                                                        String raw50 = Mode06Activity.describeRaw(Mode06Activity.this, testID51);
                                                        publishProgress(monitorID51, testID51, "" + valueF51, "" + valueMinF51, "" + valueMaxF51, szStatus51, "Heated Catalyst Monitor Bank 1", raw50, standarUnit51);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // Bit 1 gates 62. Record "62021601F4000003E8" has
                                            // scaling 16: 500 gives 10.0 °C, or 50.0 °F otherwise.
                                            if (mo9.charAt(1) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "62");
                                                SystemClock.sleep(100L);
                                                String szResponse255 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse255.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "62")) {
                                                    String szResponse2Handle52 = szResponse255.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count52 = (szResponse2Handle52.length() / 18) * 9;
                                                    for (int k42 = 0; k42 < (count52 * 2) - 4; k42 += 18) {
                                                        String temp52 = szResponse2Handle52.substring(k42, k42 + 18);
                                                        String monitorID52 = temp52.substring(0, 2);
                                                        String testID52 = temp52.substring(2, 4);
                                                        String scale52 = temp52.substring(4, 6);
                                                        String value52 = temp52.substring(6, 10);
                                                        String minTH52 = temp52.substring(10, 14);
                                                        String maxTH52 = temp52.substring(14, 18);
                                                        Float valueF52 = Mode06Activity.decodeValueFor(Mode06Activity.this, value52, scale52);
                                                        Float valueMinF52 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH52, scale52);
                                                        Float valueMaxF52 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH52, scale52);
                                                        String szStatus52 = (valueF52 >= valueMinF52 && valueF52 <= valueMaxF52) ? "ok" : "fail";
                                                        String standarUnit52 = Mode06Activity.describeUnit(Mode06Activity.this, scale52);
                                                        String raw51 = Mode06Activity.describeRaw(Mode06Activity.this, testID52);
                                                        publishProgress(monitorID52, testID52, "" + valueF52, "" + valueMinF52, "" + valueMaxF52, szStatus52, "Heated Catalyst Monitor Bank 2", raw51, standarUnit52);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // Bit 2 gates 63. Record "6303170064000003E8" has
                                            // scaling 17: 1.00 within 0.00 to 10.00 kPa in SI, or
                                            // 0.15 within 0.00 to 1.45 PSI otherwise.
                                            if (mo9.charAt(2) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "63");
                                                SystemClock.sleep(100L);
                                                String szResponse256 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse256.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "63")) {
                                                    String szResponse2Handle53 = szResponse256.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count53 = (szResponse2Handle53.length() / 18) * 9;
                                                    for (int k43 = 0; k43 < (count53 * 2) - 4; k43 += 18) {
                                                        String temp53 = szResponse2Handle53.substring(k43, k43 + 18);
                                                        String monitorID53 = temp53.substring(0, 2);
                                                        String testID53 = temp53.substring(2, 4);
                                                        String scale53 = temp53.substring(4, 6);
                                                        String value53 = temp53.substring(6, 10);
                                                        String minTH53 = temp53.substring(10, 14);
                                                        String maxTH53 = temp53.substring(14, 18);
                                                        Float valueF53 = Mode06Activity.decodeValueFor(Mode06Activity.this, value53, scale53);
                                                        Float valueMinF53 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH53, scale53);
                                                        Float valueMaxF53 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH53, scale53);
                                                        String szStatus53 = (valueF53 >= valueMinF53 && valueF53 <= valueMaxF53) ? "ok" : "fail";
                                                        String standarUnit53 = Mode06Activity.describeUnit(Mode06Activity.this, scale53);
                                                        String raw52 = Mode06Activity.describeRaw(Mode06Activity.this, testID53);
                                                        publishProgress(monitorID53, testID53, "" + valueF53, "" + valueMinF53, "" + valueMaxF53, szStatus53, "Heated Catalyst Monitor Bank 3", raw52, standarUnit53);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // Bit 3 gates 64. Record "640C24000500000014" carries
                                            // test id 0C, which describeRaw names "Misfire counts
                                            // for last/current driving cycles"; the identity
                                            // scaling gives 5.00 within 0.00 to 20.00.
                                            if (mo9.charAt(3) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "64");
                                                SystemClock.sleep(100L);
                                                String szResponse257 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse257.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "64")) {
                                                    String szResponse2Handle54 = szResponse257.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count54 = (szResponse2Handle54.length() / 18) * 9;
                                                    for (int k44 = 0; k44 < (count54 * 2) - 4; k44 += 18) {
                                                        String temp54 = szResponse2Handle54.substring(k44, k44 + 18);
                                                        String monitorID54 = temp54.substring(0, 2);
                                                        String testID54 = temp54.substring(2, 4);
                                                        String scale54 = temp54.substring(4, 6);
                                                        String value54 = temp54.substring(6, 10);
                                                        String minTH54 = temp54.substring(10, 14);
                                                        String maxTH54 = temp54.substring(14, 18);
                                                        Float valueF54 = Mode06Activity.decodeValueFor(Mode06Activity.this, value54, scale54);
                                                        Float valueMinF54 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH54, scale54);
                                                        Float valueMaxF54 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH54, scale54);
                                                        String szStatus54 = (valueF54 >= valueMinF54 && valueF54 <= valueMaxF54) ? "ok" : "fail";
                                                        String standarUnit54 = Mode06Activity.describeUnit(Mode06Activity.this, scale54);
                                                        String raw53 = Mode06Activity.describeRaw(Mode06Activity.this, testID54);
                                                        publishProgress(monitorID54, testID54, "" + valueF54, "" + valueMinF54, "" + valueMaxF54, szStatus54, "Heated Catalyst Monitor Bank 4", raw53, standarUnit54);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // The third pair of the 4660 data gates 71 to 74
                                            // through its top four bits.
                                            String tempDetail11 = szHandleResponse4.substring(4, 6);
                                            String bo11 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail11);
                                            String mo10 = Mode06Activity.toBitString(Mode06Activity.this, bo11);
                                            // Bit 0 gates 71. Record "71010A100000002000" has
                                            // scaling 0A: 4096 gives 0.50 within 0.00 to 1.00 v.
                                            if (mo10.charAt(0) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "71");
                                                SystemClock.sleep(100L);
                                                String szResponse258 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse258.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "71")) {
                                                    String szResponse2Handle55 = szResponse258.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count55 = (szResponse2Handle55.length() / 18) * 9;
                                                    for (int k45 = 0; k45 < (count55 * 2) - 4; k45 += 18) {
                                                        String temp55 = szResponse2Handle55.substring(k45, k45 + 18);
                                                        String monitorID55 = temp55.substring(0, 2);
                                                        String testID55 = temp55.substring(2, 4);
                                                        String scale55 = temp55.substring(4, 6);
                                                        String value55 = temp55.substring(6, 10);
                                                        String minTH55 = temp55.substring(10, 14);
                                                        String maxTH55 = temp55.substring(14, 18);
                                                        Float valueF55 = Mode06Activity.decodeValueFor(Mode06Activity.this, value55, scale55);
                                                        Float valueMinF55 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH55, scale55);
                                                        Float valueMaxF55 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH55, scale55);
                                                        String szStatus55 = (valueF55 >= valueMinF55 && valueF55 <= valueMaxF55) ? "ok" : "fail";
                                                        String standarUnit55 = Mode06Activity.describeUnit(Mode06Activity.this, scale55);
                                                        String raw54 = Mode06Activity.describeRaw(Mode06Activity.this, testID55);
                                                        publishProgress(monitorID55, testID55, "" + valueF55, "" + valueMinF55, "" + valueMaxF55, szStatus55, "Secondary Air Monitor 1", raw54, standarUnit55);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // Bit 1 gates 72. Record "72020D008000000100" has
                                            // scaling 0D: 128 gives 0.50 within 0.00 to 1.00 mA.
                                            if (mo10.charAt(1) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "72");
                                                SystemClock.sleep(100L);
                                                String szResponse259 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse259.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "72")) {
                                                    String szResponse2Handle56 = szResponse259.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count56 = (szResponse2Handle56.length() / 18) * 9;
                                                    for (int k46 = 0; k46 < (count56 * 2) - 4; k46 += 18) {
                                                        String temp56 = szResponse2Handle56.substring(k46, k46 + 18);
                                                        String monitorID56 = temp56.substring(0, 2);
                                                        String testID56 = temp56.substring(2, 4);
                                                        String scale56 = temp56.substring(4, 6);
                                                        String value56 = temp56.substring(6, 10);
                                                        String minTH56 = temp56.substring(10, 14);
                                                        String maxTH56 = temp56.substring(14, 18);
                                                        Float valueF56 = Mode06Activity.decodeValueFor(Mode06Activity.this, value56, scale56);
                                                        Float valueMinF56 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH56, scale56);
                                                        Float valueMaxF56 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH56, scale56);
                                                        String szStatus56 = (valueF56 >= valueMinF56 && valueF56 <= valueMaxF56) ? "ok" : "fail";
                                                        String standarUnit56 = Mode06Activity.describeUnit(Mode06Activity.this, scale56);
                                                        String raw55 = Mode06Activity.describeRaw(Mode06Activity.this, testID56);
                                                        publishProgress(monitorID56, testID56, "" + valueF56, "" + valueMinF56, "" + valueMaxF56, szStatus56, "Secondary Air Monitor 2", raw55, standarUnit56);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // Bit 2 gates 73. Record "73031E400000008000" has
                                            // scaling 1E: 16384 gives 0.50 within 0.00 to 1.00
                                            // lambda.
                                            if (mo10.charAt(2) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "73");
                                                SystemClock.sleep(100L);
                                                String szResponse260 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse260.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "73")) {
                                                    String szResponse2Handle57 = szResponse260.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count57 = (szResponse2Handle57.length() / 18) * 9;
                                                    for (int k47 = 0; k47 < (count57 * 2) - 4; k47 += 18) {
                                                        String temp57 = szResponse2Handle57.substring(k47, k47 + 18);
                                                        String monitorID57 = temp57.substring(0, 2);
                                                        String testID57 = temp57.substring(2, 4);
                                                        String scale57 = temp57.substring(4, 6);
                                                        String value57 = temp57.substring(6, 10);
                                                        String minTH57 = temp57.substring(10, 14);
                                                        String maxTH57 = temp57.substring(14, 18);
                                                        Float valueF57 = Mode06Activity.decodeValueFor(Mode06Activity.this, value57, scale57);
                                                        Float valueMinF57 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH57, scale57);
                                                        Float valueMaxF57 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH57, scale57);
                                                        String szStatus57 = (valueF57 >= valueMinF57 && valueF57 <= valueMaxF57) ? "ok" : "fail";
                                                        String standarUnit57 = Mode06Activity.describeUnit(Mode06Activity.this, scale57);
                                                        String raw56 = Mode06Activity.describeRaw(Mode06Activity.this, testID57);
                                                        publishProgress(monitorID57, testID57, "" + valueF57, "" + valueMinF57, "" + valueMaxF57, szStatus57, "Secondary Air Monitor 3", raw56, standarUnit57);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // Bit 3 gates 74. Record "7404200080000000C0" has
                                            // scaling 20: 128 gives 0.50 within 0.00 to 0.75.
                                            if (mo10.charAt(3) == '1') {
                                                FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "74");
                                                SystemClock.sleep(100L);
                                                String szResponse261 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                if (szResponse261.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "74")) {
                                                    String szResponse2Handle58 = szResponse261.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                    int count58 = (szResponse2Handle58.length() / 18) * 9;
                                                    for (int k48 = 0; k48 < (count58 * 2) - 4; k48 += 18) {
                                                        String temp58 = szResponse2Handle58.substring(k48, k48 + 18);
                                                        String monitorID58 = temp58.substring(0, 2);
                                                        String testID58 = temp58.substring(2, 4);
                                                        String scale58 = temp58.substring(4, 6);
                                                        String value58 = temp58.substring(6, 10);
                                                        String minTH58 = temp58.substring(10, 14);
                                                        String maxTH58 = temp58.substring(14, 18);
                                                        Float valueF58 = Mode06Activity.decodeValueFor(Mode06Activity.this, value58, scale58);
                                                        Float valueMinF58 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH58, scale58);
                                                        Float valueMaxF58 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH58, scale58);
                                                        String szStatus58 = (valueF58 >= valueMinF58 && valueF58 <= valueMaxF58) ? "ok" : "fail";
                                                        String standarUnit58 = Mode06Activity.describeUnit(Mode06Activity.this, scale58);
                                                        String raw57 = Mode06Activity.describeRaw(Mode06Activity.this, testID58);
                                                        publishProgress(monitorID58, testID58, "" + valueF58, "" + valueMinF58, "" + valueMaxF58, szStatus58, "Secondary Air Monitor 4", raw57, standarUnit58);
                                                        SystemClock.sleep(100L);
                                                    }
                                                }
                                            }
                                            // The fourth pair of the 4660 data; only bit 7 is
                                            // checked, and it opens the chain at 80.
                                            String tempDetail12 = szHandleResponse4.substring(6, 8);
                                            String bo12 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail12);
                                            if (Mode06Activity.toBitString(Mode06Activity.this, bo12).charAt(7) == '1') {
                                                String szResponse262 = "";
                                                int x13 = 0;
                                                // Three unconditional sends of the 80 query at 400
                                                // ms each. Each reply is copied into szResponse262,
                                                // so only the last one is tested.
                                                while (x13 < 3) {
                                                    FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "80");
                                                    SystemClock.sleep(400L);
                                                    String szResponse263 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    x13++;
                                                    szResponse262 = szResponse263;
                                                }
                                                if (szResponse262.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "80")) {
                                                    // The first two characters after "4680" gate 81 to
                                                    // 86 through their top six bits. Fewer than two
                                                    // characters there throws, and the catch reports it.
                                                    String tempDetail13 = szResponse262.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "80")[1].substring(0, 2);
                                                    String bo13 = Mode06Activity.decodeHexByte(Mode06Activity.this, tempDetail13);
                                                    String mo11 = Mode06Activity.toBitString(Mode06Activity.this, bo13);
                                                    // Bit 0 gates 81. Record "8101080FA000001388" has
                                                    // scaling 08: 40.0 within 0.0 to 50.0 km/h in SI, or
                                                    // 24.9 within 0.0 to 31.1 mph otherwise.
                                                    if (mo11.charAt(0) == '1') {
                                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "81");
                                                        SystemClock.sleep(100L);
                                                        String szResponse264 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                        if (szResponse264.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "81")) {
                                                            String szResponse2Handle59 = szResponse264.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                            int count59 = (szResponse2Handle59.length() / 18) * 9;
                                                            for (int k49 = 0; k49 < (count59 * 2) - 4; k49 += 18) {
                                                                String temp59 = szResponse2Handle59.substring(k49, k49 + 18);
                                                                String monitorID59 = temp59.substring(0, 2);
                                                                String testID59 = temp59.substring(2, 4);
                                                                String scale59 = temp59.substring(4, 6);
                                                                String value59 = temp59.substring(6, 10);
                                                                String minTH59 = temp59.substring(10, 14);
                                                                String maxTH59 = temp59.substring(14, 18);
                                                                Float valueF59 = Mode06Activity.decodeValueFor(Mode06Activity.this, value59, scale59);
                                                                Float valueMinF59 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH59, scale59);
                                                                Float valueMaxF59 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH59, scale59);
                                                                String szStatus59 = (valueF59 >= valueMinF59 && valueF59 <= valueMaxF59) ? "ok" : "fail";
                                                                String standarUnit59 = Mode06Activity.describeUnit(Mode06Activity.this, scale59);
                                                                String raw58 = Mode06Activity.describeRaw(Mode06Activity.this, testID59);
                                                                publishProgress(monitorID59, testID59, "" + valueF59, "" + valueMinF59, "" + valueMaxF59, szStatus59, "Fuel System Monitor Bank 1", raw58, standarUnit59);
                                                                SystemClock.sleep(100L);
                                                            }
                                                        }
                                                    }
                                                    // Bit 1 gates 82. Record "82020D00C000000100" has
                                                    // scaling 0D: 192 gives 0.75 within 0.00 to 1.00 mA.
                                                    if (mo11.charAt(1) == '1') {
                                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "82");
                                                        SystemClock.sleep(100L);
                                                        String szResponse265 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                        if (szResponse265.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "82")) {
                                                            String szResponse2Handle60 = szResponse265.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                            int count60 = (szResponse2Handle60.length() / 18) * 9;
                                                            for (int k50 = 0; k50 < (count60 * 2) - 4; k50 += 18) {
                                                                String temp60 = szResponse2Handle60.substring(k50, k50 + 18);
                                                                String monitorID60 = temp60.substring(0, 2);
                                                                String testID60 = temp60.substring(2, 4);
                                                                String scale60 = temp60.substring(4, 6);
                                                                String value60 = temp60.substring(6, 10);
                                                                String minTH60 = temp60.substring(10, 14);
                                                                String maxTH60 = temp60.substring(14, 18);
                                                                Float valueF60 = Mode06Activity.decodeValueFor(Mode06Activity.this, value60, scale60);
                                                                Float valueMinF60 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH60, scale60);
                                                                Float valueMaxF60 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH60, scale60);
                                                                String szStatus60 = (valueF60 >= valueMinF60 && valueF60 <= valueMaxF60) ? "ok" : "fail";
                                                                String standarUnit60 = Mode06Activity.describeUnit(Mode06Activity.this, scale60);
                                                                String raw59 = Mode06Activity.describeRaw(Mode06Activity.this, testID60);
                                                                publishProgress(monitorID60, testID60, "" + valueF60, "" + valueMinF60, "" + valueMaxF60, szStatus60, "Fuel System Monitor Bank 2", raw59, standarUnit60);
                                                                SystemClock.sleep(100L);
                                                            }
                                                        }
                                                    }
                                                    // Bit 2 gates 83. Record "83031C07D000000BB8" has
                                                    // scaling 1C: 20.00 within 0.00 to 30.00 degrees.
                                                    if (mo11.charAt(2) == '1') {
                                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "83");
                                                        SystemClock.sleep(100L);
                                                        String szResponse266 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                        if (szResponse266.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "83")) {
                                                            String szResponse2Handle61 = szResponse266.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                            int count61 = (szResponse2Handle61.length() / 18) * 9;
                                                            for (int k51 = 0; k51 < (count61 * 2) - 4; k51 += 18) {
                                                                String temp61 = szResponse2Handle61.substring(k51, k51 + 18);
                                                                String monitorID61 = temp61.substring(0, 2);
                                                                String testID61 = temp61.substring(2, 4);
                                                                String scale61 = temp61.substring(4, 6);
                                                                String value61 = temp61.substring(6, 10);
                                                                String minTH61 = temp61.substring(10, 14);
                                                                String maxTH61 = temp61.substring(14, 18);
                                                                Float valueF61 = Mode06Activity.decodeValueFor(Mode06Activity.this, value61, scale61);
                                                                Float valueMinF61 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH61, scale61);
                                                                Float valueMaxF61 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH61, scale61);
                                                                String szStatus61 = (valueF61 >= valueMinF61 && valueF61 <= valueMaxF61) ? "ok" : "fail";
                                                                String standarUnit61 = Mode06Activity.describeUnit(Mode06Activity.this, scale61);
                                                                String raw60 = Mode06Activity.describeRaw(Mode06Activity.this, testID61);
                                                                publishProgress(monitorID61, testID61, "" + valueF61, "" + valueMinF61, "" + valueMaxF61, szStatus61, "Fuel System Monitor Bank 3", raw60, standarUnit61);
                                                                SystemClock.sleep(100L);
                                                            }
                                                        }
                                                    }
                                                    // Bit 3 gates 84. Record "84041D001E00000028" has
                                                    // scaling 1D: 30 gives 15.00 within 0.00 to 20.00
                                                    // degrees.
                                                    if (mo11.charAt(3) == '1') {
                                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "84");
                                                        SystemClock.sleep(100L);
                                                        String szResponse267 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                        if (szResponse267.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "84")) {
                                                            String szResponse2Handle62 = szResponse267.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                            int count62 = (szResponse2Handle62.length() / 18) * 9;
                                                            for (int k52 = 0; k52 < (count62 * 2) - 4; k52 += 18) {
                                                                String temp62 = szResponse2Handle62.substring(k52, k52 + 18);
                                                                String monitorID62 = temp62.substring(0, 2);
                                                                String testID62 = temp62.substring(2, 4);
                                                                String scale62 = temp62.substring(4, 6);
                                                                String value62 = temp62.substring(6, 10);
                                                                String minTH62 = temp62.substring(10, 14);
                                                                String maxTH62 = temp62.substring(14, 18);
                                                                Float valueF62 = Mode06Activity.decodeValueFor(Mode06Activity.this, value62, scale62);
                                                                Float valueMinF62 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH62, scale62);
                                                                Float valueMaxF62 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH62, scale62);
                                                                String szStatus62 = (valueF62 >= valueMinF62 && valueF62 <= valueMaxF62) ? "ok" : "fail";
                                                                String standarUnit62 = Mode06Activity.describeUnit(Mode06Activity.this, scale62);
                                                                String raw61 = Mode06Activity.describeRaw(Mode06Activity.this, testID62);
                                                                publishProgress(monitorID62, testID62, "" + valueF62, "" + valueMinF62, "" + valueMaxF62, szStatus62, "Fuel System Monitor Bank 4", raw61, standarUnit62);
                                                                SystemClock.sleep(100L);
                                                            }
                                                        }
                                                    }
                                                    // Bit 4 gates 85. Record "8501171F4000002710" has
                                                    // scaling 17: 80.00 within 0.00 to 100.00 kPa in SI,
                                                    // or 11.60 within 0.00 to 14.50 PSI otherwise.
                                                    if (mo11.charAt(4) == '1') {
                                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "85");
                                                        SystemClock.sleep(100L);
                                                        String szResponse268 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                        if (szResponse268.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "85")) {
                                                            String szResponse2Handle63 = szResponse268.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                            int count63 = (szResponse2Handle63.length() / 18) * 9;
                                                            for (int k53 = 0; k53 < (count63 * 2) - 4; k53 += 18) {
                                                                String temp63 = szResponse2Handle63.substring(k53, k53 + 18);
                                                                String monitorID63 = temp63.substring(0, 2);
                                                                String testID63 = temp63.substring(2, 4);
                                                                String scale63 = temp63.substring(4, 6);
                                                                String value63 = temp63.substring(6, 10);
                                                                String minTH63 = temp63.substring(10, 14);
                                                                String maxTH63 = temp63.substring(14, 18);
                                                                Float valueF63 = Mode06Activity.decodeValueFor(Mode06Activity.this, value63, scale63);
                                                                Float valueMinF63 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH63, scale63);
                                                                Float valueMaxF63 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH63, scale63);
                                                                String szStatus63 = (valueF63 >= valueMinF63 && valueF63 <= valueMaxF63) ? "ok" : "fail";
                                                                String standarUnit63 = Mode06Activity.describeUnit(Mode06Activity.this, scale63);
                                                                String raw62 = Mode06Activity.describeRaw(Mode06Activity.this, testID63);
                                                                publishProgress(monitorID63, testID63, "" + valueF63, "" + valueMinF63, "" + valueMaxF63, szStatus63, "Boost Pressure Control Monitor Bank 1", raw62, standarUnit63);
                                                                SystemClock.sleep(100L);
                                                            }
                                                        }
                                                    }
                                                    // Bit 5 gates 86, the last monitor requested. Record
                                                    // "8602172EE000002710" gives 120.00 above the
                                                    // maximum of 100.00 kPa, or 17.40 above 14.50 PSI,
                                                    // so the status is fail.
                                                    if (mo11.charAt(5) == '1') {
                                                        FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "86");
                                                        SystemClock.sleep(100L);
                                                        String szResponse269 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                        if (szResponse269.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "86")) {
                                                            String szResponse2Handle64 = szResponse269.split(Mode06Activity.getResponseMode(Mode06Activity.this), 2)[1];
                                                            int count64 = (szResponse2Handle64.length() / 18) * 9;
                                                            for (int k54 = 0; k54 < (count64 * 2) - 4; k54 += 18) {
                                                                String temp64 = szResponse2Handle64.substring(k54, k54 + 18);
                                                                String monitorID64 = temp64.substring(0, 2);
                                                                String testID64 = temp64.substring(2, 4);
                                                                String scale64 = temp64.substring(4, 6);
                                                                String value64 = temp64.substring(6, 10);
                                                                String minTH64 = temp64.substring(10, 14);
                                                                String maxTH64 = temp64.substring(14, 18);
                                                                Float valueF64 = Mode06Activity.decodeValueFor(Mode06Activity.this, value64, scale64);
                                                                Float valueMinF64 = Mode06Activity.decodeValueFor(Mode06Activity.this, minTH64, scale64);
                                                                Float valueMaxF64 = Mode06Activity.decodeValueFor(Mode06Activity.this, maxTH64, scale64);
                                                                String szStatus64 = (valueF64 >= valueMinF64 && valueF64 <= valueMaxF64) ? "ok" : "fail";
                                                                String standarUnit64 = Mode06Activity.describeUnit(Mode06Activity.this, scale64);
                                                                String raw63 = Mode06Activity.describeRaw(Mode06Activity.this, testID64);
                                                                publishProgress(monitorID64, testID64, "" + valueF64, "" + valueMinF64, "" + valueMaxF64, szStatus64, "Boost Pressure Control Monitor Bank 2", raw63, standarUnit64);
                                                                SystemClock.sleep(100L);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached only when none of the three tries returned the response mode
                    // followed by 00.
                    Mode06Activity.this.runOnUiThread(() -> Toast.makeText(Mode06Activity.this, Mode06Activity.this.getResources().getString(R.string.str_mode06_mode_not_supported), Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                // Any failure in setup, parsing or decoding lands here. It is logged and a short
                // message is shown to the user, and no later MID is requested.
                Log.e("Loi06can", e.toString());
                // The toast is posted to the main thread. Rows published before the failure stay
                // in the list, and onPostExecute still dismisses the dialog.
                Mode06Activity.this.runOnUiThread(() -> Toast.makeText(Mode06Activity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show());
            }
        }
    }

}
