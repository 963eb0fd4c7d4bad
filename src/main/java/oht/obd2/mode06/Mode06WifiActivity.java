/*
 * Runs an OBD mode 06 on-board test scan and lists each result with its value, limits and a pass
 * or fail icon. onCreate loads the saved protocol and unit choice from the "sharedPreferences"
 * file, then startScan starts one of two AsyncTasks: Mode06QueryTask for the J1850, ISO9141 and
 * KW2000 names, or CanMode06ScanTask for the CAN names. Each task sends AT setup commands and
 * "06xx" requests through the connection class's static sendCommand, readResponse and
 * sanitizeResponse. It reads the supported-ID bitmaps, decodes each record on the background
 * thread and passes nine strings per record to publishProgress. onProgressUpdate turns them into
 * DtcItem3 rows in resultList behind the shared adapter, and onPostExecute closes the shared
 * progress dialog and shows a not-supported background when no row arrived.
 */
package oht.obd2.mode06;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.Locale;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcItem3;
import unnamed.Mode06Adapter;

/**
 * Instance state is shared between the UI thread and the two AsyncTask subclasses below. The tasks
 * read protocol, modeCode, modeHex and unitSystem from doInBackground, and touch resultList,
 * adapter and progressDialog only from their UI-thread callbacks. The public static helpers that
 * follow take the activity as their first argument and forward to a field or instance method. The
 * tasks call them with Mode06WifiActivity.this, so renaming a field or instance method means
 * updating its wrapper as well.
 */
public class Mode06WifiActivity extends BaseActivity {
    /**
     * Created in initViews over resultList and set on listView. Both tasks call clear on it in
     * onPreExecute and notifyDataSetChanged after each appended row, and showNotSupported decides
     * from its getCount, so initViews has to run before any scan starts.
     */
    public Mode06Adapter adapter;
    public ActionBar actionBar;
    /**
     * Found in initViews. bindAdClick attaches the listener that reaches openPlayStore through
     * onProAdClick, so bindAdClick must come after initViews or it dereferences a null view.
     */
    public TextView proAdText;
    public ListView listView;
    /**
     * One dialog shared by both tasks: each onPreExecute shows it, each onPostExecute dismisses
     * it, and onDestroy dismisses it if it is still showing. initViews sets its message from a
     * string resource and stops outside touches from cancelling it, so it stays up for the whole
     * scan.
     */
    public ProgressDialog progressDialog;
    /**
     * Backing list for adapter. Each onProgressUpdate call appends exactly one DtcItem3 and then
     * notifies the adapter. AsyncTask runs onProgressUpdate on the UI thread, so the list is only
     * changed there even though records are decoded in the background.
     */
    public ArrayList<DtcItem3> resultList;
    /**
     * Starts as "Auto", but loadProtocol replaces it in onCreate, with "Unknown" when no protocol
     * was saved. startScan and both query methods compare it to fixed names ignoring case; a value
     * outside those lists starts no task and only calls showNotSupported.
     */
    public String protocol = "Auto";
    /**
     * Request prefix: each query is this text plus a two-character ID, so ID 01 is sent as "0601"
     * and the supported-ID bitmap as "0600".
     */
    public String modeCode = "06";
    /**
     * Reply marker paired with modeCode: replies are matched and split on this text plus the ID,
     * e.g. "4601". It equals the request mode 06 with 0x40 added, the form OBD positive replies
     * take. getPidCode returns it.
     */
    public String modeHex = "46";
    /**
     * Filled by loadUnitPreference in initViews. convertByPid and getUnitForTestId use metric
     * values and units only when it equals "SI(International Units)" ignoring case. Any other
     * text, including the empty starting value, selects the imperial branches.
     */
    public String unitSystem = "";

    /**
     * Target of the click listener set in bindAdClick; forwards to openPlayStore.
     */
    public static void onProAdClick(Mode06WifiActivity mode06DataActivity) {
        mode06DataActivity.openPlayStore();
    }

    public static ProgressDialog getProgressDialog(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.progressDialog;
    }

    /**
     * Forwards to convertByPid with the raw four-hex-digit field first and the unit and scaling ID
     * second. The CAN task calls it three times per record, for value, minimum and maximum, all
     * with the same ID, so the three numbers always share one scale.
     */
    public static Float decodeValue(Mode06WifiActivity mode06DataActivity, String str, String str2) {
        return mode06DataActivity.convertByPid(str, str2);
    }

    /**
     * Forwards to getUnitForTestId. The CAN task passes each record's unit and scaling ID here,
     * the same byte it scales with, so the unit string and the number are chosen from one value.
     */
    public static String getUnit(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.getUnitForTestId(str);
    }

    /**
     * The CAN task passes each record's test ID here; the result becomes the second description
     * field of the row.
     */
    public static String getTestDescription(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.getTestIdDescription(str);
    }

    /**
     * Static, so the non-CAN task calls it without the activity. It receives the low seven bits of
     * a record's first byte and returns them as lower-case hex.
     */
    public static String binaryToHexValue(String str) {
        return binaryToHex(str);
    }

    /**
     * Voltage scaling, ×0.005, used by the non-CAN task for IDs 01 to 04, 07 and 08.
     */
    public static Float convertVoltage(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToVoltage(str);
    }

    /**
     * ×0.004 scaling used by the non-CAN task for IDs 05 and 06, whose rows carry the unit "s".
     */
    public static Float convertSwitchTime(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToRatio(str);
    }

    /**
     * ×0.04 scaling used by the non-CAN task for IDs 09 and 0A.
     */
    public static Float convertPeriod(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToPercentage(str);
    }

    public static Mode06Adapter getAdapter(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.adapter;
    }

    /**
     * Only calls showNotSupported. The CAN task calls it from onPostExecute, so the list gets the
     * not-supported background when that scan produced no rows.
     */
    public static void reloadActivity(Mode06WifiActivity mode06DataActivity) {
        mode06DataActivity.showNotSupported();
    }

    /**
     * Same effect as reloadActivity; the non-CAN task calls this one from its onPostExecute.
     */
    public static void onScanFinished(Mode06WifiActivity mode06DataActivity) {
        mode06DataActivity.showNotSupported();
    }

    /**
     * Returns the raw type, so callers cast each element to DtcItem3 before reading its labels.
     */
    public static ArrayList getResultList(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.resultList;
    }

    public static String getProtocolName(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.protocol;
    }

    public static String getModeCode(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.modeCode;
    }

    /**
     * Returns modeHex, the reply marker "46", not a test ID. Every reply check builds "46" plus
     * the requested ID from it.
     */
    public static String getPidCode(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.modeHex;
    }

    /**
     * This method and convertHexByte both forward to the instance hexToBinary. From inside the
     * tasks, the two-argument call selects this static overload rather than the one-argument
     * instance method.
     */
    public static String hexToBinary(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToBinary(str);
    }

    public static String convertHexByte(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToBinary(str);
    }

    /**
     * padBinary and toBitString both forward to padLeadingZeros, giving eight binary digits so
     * that charAt(0) to charAt(7) can be tested safely.
     */
    public static String padBinary(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.padLeadingZeros(str);
    }

    public static String toBitString(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.padLeadingZeros(str);
    }

    /**
     * Parses base 2 and prints lower-case hex without padding: "0000001" gives "1" and "0101010"
     * (42) gives "2a". Text that is not binary throws NumberFormatException.
     */
    public static String binaryToHex(String binary) {
        return Integer.toHexString(Integer.parseInt(binary, 2));
    }

    // Scales a raw hex test value by its unit and scaling ID; imperial conversion unless SI units are selected.
    public final Float convertByPid(String str, String str2) {
        // The first switch turns the ID text into an index c, and the second applies that index's
        // scale. Except for the default, each case formats the scaled value with Locale.ENGLISH to
        // one, two or no decimals and parses it back. The Float returned is therefore already
        // rounded to the digits the row will show.
        float f;
        // Four hex digits give 0 to 65535 and are never negative, so only the temperature case can
        // produce a value below zero. Text that is not hex throws NumberFormatException, which
        // propagates to the calling task's catch and ends its scan.
        int intValue = Integer.valueOf(str, 16);
        int c;
        // Matching is exact and case-sensitive, so "0a" or a padded " 0A" falls to the default.
        // For 01 to 1D, c is the ID's value minus one; for example "0B" (11) gives 10.
        switch (str2) {
            case "01":
                c = 0;
                break;
            case "02":
                c = 1;
                break;
            case "03":
                c = 2;
                break;
            case "04":
                c = 3;
                break;
            case "05":
                c = 4;
                break;
            case "06":
                c = 5;
                break;
            case "07":
                c = 6;
                break;
            case "08":
                c = 7;
                break;
            case "09":
                c = 8;
                break;
            case "0A":
                c = 9;
                break;
            case "0B":
                c = 10;
                break;
            case "0C":
                c = 11;
                break;
            case "0D":
                c = 12;
                break;
            case "0E":
                c = 13;
                break;
            case "0F":
                c = 14;
                break;
            case "10":
                c = 15;
                break;
            case "11":
                c = 16;
                break;
            case "12":
                c = 17;
                break;
            case "13":
                c = 18;
                break;
            case "14":
                c = 19;
                break;
            case "15":
                c = 20;
                break;
            case "16":
                c = 21;
                break;
            case "17":
                c = 22;
                break;
            case "18":
                c = 23;
                break;
            case "19":
                c = 24;
                break;
            case "1A":
                c = 25;
                break;
            case "1B":
                c = 26;
                break;
            case "1C":
                c = 27;
                break;
            case "1D":
                c = 28;
                break;
            // 1E takes the free index after 2A, so from 1F on c is still the ID's value minus two.
            case "1E":
                c = 41;
                break;
            case "1F":
                c = 29;
                break;
            case "20":
                c = 30;
                break;
            case "21":
                c = 31;
                break;
            case "22":
                c = 32;
                break;
            case "23":
                c = 33;
                break;
            case "24":
                c = 34;
                break;
            case "25":
                c = 35;
                break;
            case "26":
                c = 36;
                break;
            case "27":
                c = 37;
                break;
            case "28":
                c = 38;
                break;
            case "29":
                c = 39;
                break;
            case "2A":
                c = 40;
                break;
            // Any ID outside 01 to 2A, including "00", gives -1. The second switch then returns
            // the raw integer with no scaling or rounding.
            default:
                c = -1;
                break;
        }
        String format;
        // Cases 7, 8, 21 to 26, 35 and 37 to 39 check unitSystem and convert to imperial units
        // unless it is the SI text. Every other case scales the same way whatever the preference.
        switch (c) {
            case 0:
                // ID 01: no scaling and no decimals, so "0064" gives 100.0.
                format = String.format(Locale.ENGLISH, "%.0f", new Object[]{Float.valueOf((float) intValue)});
                break;
            case 1:
                // ID 02: tenths, so 1000 gives 100.0.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.1f)});
                break;
            case 2:
                // ID 03 scales by hundredths but keeps one decimal: 1234 gives 12.34, shown and
                // returned as 12.3.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                break;
            case 3:
                // ID 04: thousandths with one decimal, so 1234 gives 1.2, and any raw value up to
                // 49 gives 0.0.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 4:
                // ID 05: even the largest raw value, 65535, gives 1.998825, which rounds to 2.0.
                // Results therefore run from 0.0 to 2.0 in steps of 0.1.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 3.05e-05f)});
                break;
            case 5:
                // ID 06: ten times ID 05's factor; 65535 gives 19.988, rounded to 20.0.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.000305f)});
                break;
            case 6:
                // ID 07: quarters, so 400 gives 100.0.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.25f)});
                break;
            case 7:
                // equalsIgnoreCase lets a stored value that differs only in letter case still
                // select the metric branch.
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                    break;
                } else {
                    // Example: 10000 gives 100.0 in SI and 10000 × 0.62137 × 0.01 = 62.137, shown
                    // as 62.1, otherwise.
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.62137f * 0.01f)});
                    break;
                }
            case 8:
                // ID 09: factor 1, so 100 stays 100.0 in SI and becomes 100 × 0.62137 = 62.137,
                // shown as 62.1, otherwise.
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                    break;
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.62137f * 1.0f)});
                    break;
                }
            case 9:
                // ID 0A: from here most cases keep two decimals; 8192 × 0.000122 = 0.999424 gives
                // 1.00.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.000122f)});
                break;
            case 10:
                // ID 0B: thousandths with two decimals, so 1234 gives 1.23.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 11:
                // ID 0C: hundredths, so 1234 gives 12.34.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                break;
            case 12:
                // ID 0D: one 256th, so 256 gives 1.00 and 65535 gives 255.996, rounded to 256.00.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.00390625f)});
                break;
            // IDs 0E, 0F and 10 all scale by thousandths, so "03E8" (1000) gives 1.00 for each of
            // them.
            case 13:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 14:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 15:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 16:
                // ID 11: tenths with two decimals; for example 1234 gives 123.40.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.1f)});
                break;
            case 17:
                // ID 12: the raw value itself, with two decimals.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                break;
            case 18:
                // IDs 13 and 14 scale by thousandths; ID 15 below keeps the raw value.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 19:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 20:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                break;
            case 21:
                // The non-SI branch applies the Celsius-to-Fahrenheit formula after scaling: 650
                // gives 25.0 in SI and 77.0 otherwise.
                f = (((float) intValue) * 0.1f) - 40.0f;
                // At raw 0 the metric result is -40.0, and -40.0 × 1.8 + 32 is also -40.0, the one
                // reading where both branches agree.
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf((f * 1.8f) + 32.0f)});
                }
                break;
            case 22:
                // ID 17: hundredths in SI. Otherwise the value is also multiplied by 0.1450377, so
                // 10000 gives 100.00 or 14.50.
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.1450377f * 0.01f)});
                }
                break;
            // ID 18: the scale is applied first and the unit conversion second. 1000 gives 11.7 in
            // SI, and 11.7 × 0.1450377 = 1.697, shown as 1.7, otherwise.
            case 23:
                f = ((float) intValue) * 0.0117f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            // ID 19: 1000 gives 79.0 in SI, and 79 × 0.1450377 = 11.458, shown as 11.5, otherwise.
            case 24:
                f = ((float) intValue) * 0.079f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            // ID 1A: factor 1, so 100 gives 100.0 in SI and 14.50377, shown as 14.5, otherwise.
            case 25:
                f = ((float) intValue) * 1.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            // ID 1B: tenfold, so 100 gives 1000.0 in SI and 145.0377, shown as 145.0, otherwise.
            case 26:
                f = ((float) intValue) * 10.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            // ID 1C: hundredths with two decimals.
            case 27:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                break;
            // ID 1D: halves, so 100 gives 50.00.
            case 28:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.5f)});
                break;
            // ID 1F: twentieths, so 100 gives 5.00.
            case 29:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.05f)});
                break;
            // ID 20: close to one 256th; 256 × 0.0039062 = 0.99999, shown as 1.00.
            case 30:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.0039062f)});
                break;
            // IDs 21 and 23 scale by thousandths; IDs 22 and 24 keep the raw value with two
            // decimals.
            case 31:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 32:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                break;
            case 33:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 34:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                break;
            // ID 25: 100 gives 100.00 in SI and 62.137, shown as 62.14, otherwise.
            // getUnitForTestId switches between km and miles for the same ID.
            case 35:
                f = ((float) intValue) * 1.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 0.62137f)});
                }
                break;
            // ID 26: the two factors make one ten-thousandth, so 1000 gives 0.10.
            case 36:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf((((float) intValue) * 0.1f) * 0.001f)});
                break;
            // ID 27: 10000 gives 100.00 in SI; otherwise 100 × 0.0022046 = 0.22046, shown as 0.22.
            case 37:
                f = ((float) intValue) * 0.01f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 0.0022046f)});
                }
                break;
            // ID 28: factor 1, so 1000 gives 1000.00 in SI and 2.2046, shown as 2.20, otherwise.
            case 38:
                f = ((float) intValue) * 1.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 0.0022046f)});
                }
                break;
            // ID 29: the two factors make one four-thousandth, so 4000 gives 1.00 in SI and 1 ×
            // 4.0146, shown as 4.01, otherwise.
            case 39:
                f = ((float) intValue) * 0.25f * 0.001f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 4.0146f)});
                }
                break;
            // ID 2A: thousandths, so 1234 gives 1.23.
            case 40:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            // ID 1E, placed last by the index shift: 32768 × 3.05e-05 = 0.99942, shown as 1.00. ID
            // 05 uses the same factor but keeps only one decimal.
            case 41:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 3.05e-05f)});
                break;
            // The only path without the format-and-parse step; for example ID "FF" with "00C8"
            // returns 200.0.
            default:
                return Float.valueOf((float) intValue);
        }
        // Locale.ENGLISH fixes the decimal separator to a dot, which Float.parseFloat requires.
        // Formatting in a locale that uses a comma would make this parse throw.
        return Float.valueOf(Float.parseFloat(format));
    }

    /**
     * Scales by 0.005 and rounds to three decimals: "00C8" (200) gives 1.0 and "0001" gives 0.005.
     */
    public final Float hexToVoltage(String str) {
        float intValue = Integer.valueOf(str, 16).intValue() * 0.005f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", Float.valueOf(intValue))));
    }

    /**
     * Scales by 0.004 with three decimals: "00FA" (250) gives 1.0.
     */
    public final Float hexToRatio(String str) {
        float intValue = Integer.valueOf(str, 16).intValue() * 0.004f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", Float.valueOf(intValue))));
    }

    /**
     * Scales by 0.04 with two decimals: "0019" (25) gives 1.0.
     */
    public final Float hexToPercentage(String str) {
        float intValue = Integer.valueOf(str, 16).intValue() * 0.04f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(intValue))));
    }

    /**
     * Prints no leading zeros, so "0A" gives "1010" and "00" gives "0". Callers pad to eight
     * digits with padLeadingZeros before testing fixed bit positions.
     */
    public final String hexToBinary(String str) {
        return Integer.toBinaryString(Integer.parseInt(str, 16));
    }

    /**
     * Only ActivityNotFoundException is turned into false, which lets openPlayStore try its next
     * intent. Any other exception from startActivity propagates to the caller.
     */
    public final boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException unused) {
            return false;
        }
    }

    /**
     * Must run before startScan: the tasks' onPreExecute shows progressDialog and clears adapter,
     * and onProgressUpdate appends to resultList. The adapter is built over resultList with the
     * row layout, so rows appended there appear after notifyDataSetChanged.
     */
    public final void initViews() {
        this.listView = findViewById(R.id.lvMode06);
        this.resultList = new ArrayList<>();
        Mode06Adapter mode06Adapter = new Mode06Adapter(this, R.layout.custom_row_mode_06, this.resultList);
        this.adapter = mode06Adapter;
        this.listView.setAdapter(mode06Adapter);
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Read once here; a unit preference saved later takes effect only when the activity is
        // created again.
        this.unitSystem = loadUnitPreference();
        this.proAdText = findViewById(R.id.txtAdsPro);
    }

    /**
     * Needs proAdText from initViews. Each click goes through the static onProAdClick to
     * openPlayStore.
     */
    public final void bindAdClick() {
        this.proAdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mode06WifiActivity.onProAdClick(Mode06WifiActivity.this);
            }
        });
    }

    public final void validateProtocol() {
        if (this.protocol.equalsIgnoreCase("PWM-J1850") || this.protocol.equalsIgnoreCase("VPW-J1850") || this.protocol.equalsIgnoreCase("ISO9141") || this.protocol.equalsIgnoreCase("KW2000 Fast")) {
            return;
        }
    }

    /**
     * Acts only when the adapter holds no rows, so a scan that published at least one record keeps
     * the normal list. It is called after each scan ends and when startScan finds no matching
     * protocol name.
     */
    public final void showNotSupported() {
        if (this.adapter.getCount() == 0) {
            this.listView.setBackgroundResource(R.drawable.mode06_not_support);
        }
    }

    /**
     * Tries the store app's market scheme first, then the store web page with the same Intent and
     * new data. A toast appears only when neither intent finds an activity to handle it.
     */
    public final void openPlayStore() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.example.scanpro"));
        if (tryStartActivity(intent)) {
            return;
        }
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.scanpro"));
        if (tryStartActivity(intent)) {
            return;
        }
        Toast.makeText(this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads key "strOBD2Protocol" from the private "sharedPreferences" file. The "Unknown" default
     * matches none of startScan's names, so with nothing saved the screen shows the not-supported
     * background.
     */
    public final void loadProtocol() {
        this.protocol = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strOBD2Protocol", "Unknown");
    }

    /**
     * Reads key "strUnit" from the same file. The default is the SI text, so values stay metric
     * until another unit choice is saved.
     */
    public final String loadUnitPreference() {
        return getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strUnit", "SI(International Units)");
    }

    /**
     * Plays the slide-out animation after the default back handling, the same pair the home button
     * uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onDestroy() {
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mode06_wifi);
        setupActionBar();
        // Order matters: initViews creates the dialog, adapter and list the scan task touches, and
        // loadProtocol must set protocol before startScan branches on it. The scan starts as soon
        // as the screen is created, and bindAdClick needs proAdText from initViews.
        initViews();
        loadProtocol();
        validateProtocol();
        startScan();
        bindAdClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose relink item onOptionsItemSelected handles by calling startScan
        // again.
        getMenuInflater().inflate(R.menu.menu_vehicle_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both checks run for every item, and the event is always passed to super, so the returned
        // value comes from the base class. The relink item starts a new task of the same kind,
        // whose onPreExecute clears the adapter before fresh rows arrive.
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        if (itemId == R.id.ac_mn_relink_dtc) {
            startScan();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final String getTestIdDescription(String str) {
        // Exact, case-sensitive match. The CAN task passes each record's test ID, and only
        // upper-case 01 to 0C get their own text. Every other ID, including lower-case forms, gets
        // the generic manufacturer string.
        switch (str) {
            case "01":
                return "Rich to lean sensor threshold volt";
            case "02":
                return "Lean to rich sensor threshold volt";
            case "03":
                return "Low sensor volt for sw time calculation";
            case "04":
                return "High sensor volt for sw time calculation";
            case "05":
                return "Rich to lean sensor sw time";
            case "06":
                return "Lean to rich sensor switch time";
            case "07":
                return "Minimum sensor volt for test cycle";
            case "08":
                return "Maximum sensor volt for test cycle";
            case "09":
                return "Time between sensor transitions";
            case "0A":
                return "Sensor period";
            case "0B":
                return "Exponential Weighted Moving Average misfire counts for previous driving cycles";
            case "0C":
                return "Misfire counts for last/current driving cycles";
            default:
                return "Manufacturer Test ID description";
        }
    }

    public final String getUnitForTestId(String str) {
        // Keyed by unit and scaling ID, like convertByPid. IDs without a case, such as 01 to 06,
        // 09, 0E, 0F, 20 and 24, show "n/a". Only 08, 16, 17 to 1B, 25 and 29 change with
        // unitSystem.
        switch (str) {
            case "07":
                return "rpm";
            case "08":
                return this.unitSystem.equalsIgnoreCase("SI(International Units)") ? "km/h" : "mph";
            case "0A":
            case "0B":
            case "0C":
                return "v";
            case "0D":
                return "mA";
            case "10":
            case "11":
            case "12":
                return "s";
            case "13":
                return "Ohm";
            case "14":
            case "15":
                return "kOhm";
            case "16":
                return this.unitSystem.equalsIgnoreCase("SI(International Units)") ? "°C" : "°F";
            case "17":
            case "18":
            case "19":
            case "1A":
            case "1B":
                return this.unitSystem.equalsIgnoreCase("SI(International Units)") ? "kPa" : "PSI";
            case "1C":
            case "1D":
                return "°";
            case "1E":
                return "lambda";
            case "1F":
                return "A/F";
            case "21":
            case "22":
                return "Hz";
            case "23":
                return "MHz";
            case "25":
                return this.unitSystem.equalsIgnoreCase("SI(International Units)") ? "km" : "miles";
            case "26":
                return "V/ms";
            case "27":
            case "28":
                return "g/s";
            case "29":
                return this.unitSystem.equalsIgnoreCase("SI(International Units)") ? "kPa/s" : "inH2O/s";
            case "2A":
                return "kg/h";
            default:
                return "n/a";
        }
    }

    /**
     * Sets the left-arrow icon as the home indicator; onOptionsItemSelected handles its click by
     * finishing with the slide animation.
     */
    public final void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        this.actionBar = supportActionBar;
        supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayShowHomeEnabled(true);
    }

    public final void startCanScan() {
        // execute queues the task on AsyncTask's default serial executor, so a scan started again
        // from the menu runs only after the current one finishes.
        new CanMode06ScanTask().execute(new Void[0]);
    }

    // Non-CAN protocols use the legacy query, CAN protocols the CAN scan; anything else is unsupported.
    public final void startScan() {
        // Names are compared ignoring case. KW2000 5-Baud goes to the non-CAN task. The two 250k
        // CAN names reach CanMode06ScanTask, whose setup has reset and protocol branches only for
        // the 500k names.
        if (this.protocol.equalsIgnoreCase("PWM-J1850") || this.protocol.equalsIgnoreCase("VPW-J1850") || this.protocol.equalsIgnoreCase("ISO9141") || this.protocol.equalsIgnoreCase("KW2000 Fast") || this.protocol.equalsIgnoreCase("KW2000 5-Baud")) {
            startNonCanScan();
        } else if (this.protocol.equalsIgnoreCase("CAN 500k 11bit") || this.protocol.equalsIgnoreCase("CAN 500k 29bit") || this.protocol.equalsIgnoreCase("CAN 250k 11bit") || this.protocol.equalsIgnoreCase("CAN 250k 29bit")) {
            startCanScan();
        } else {
            showNotSupported();
        }
    }

    public final void startNonCanScan() {
        // Same queuing as startCanScan, here with Mode06QueryTask.
        new Mode06QueryTask().execute(new Void[0]);
    }

    // Left-pads a binary string with zeros to eight digits.
    public final String padLeadingZeros(String str) {
        // Callers always pass the binary of one hex byte, at most eight digits, so the result is
        // exactly eight; for example "1010" becomes "00001010". An empty string, or one of eight
        // or more digits, comes back unchanged.
        switch (str.length()) {
            case 1:
                return "0000000" + str;
            case 2:
                return "000000" + str;
            case 3:
                return "00000" + str;
            case 4:
                return "0000" + str;
            case 5:
                return "000" + str;
            case 6:
                return "00" + str;
            case 7:
                return "0" + str;
            default:
                return str;
        }
    }

    /**
     * Scan for the five non-CAN protocol names. onPreExecute shows the dialog and clears the list
     * on the UI thread, and runProtocolQuery runs in the background, calling publishProgress with
     * nine strings per record. onProgressUpdate turns each set of strings into a row, and
     * onPostExecute closes the dialog.
     */
    public class Mode06QueryTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPostExecute(Void r1) {
            // Reached after every run, because runProtocolQuery catches Exception and
            // doInBackground returns normally. The dialog therefore closes even when a reply fails
            // to parse, and an empty list then gets the not-supported background.
            super.onPostExecute(r1);
            Mode06WifiActivity.getProgressDialog(Mode06WifiActivity.this).dismiss();
            Mode06WifiActivity.onScanFinished(Mode06WifiActivity.this);
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
            // Set to false below when a row with the same label already exists; either way one row
            // is appended.
            boolean z = true;
            // In this task index 0 carries the requested ID, such as "01", and index 1 the
            // seven-bit component value. The labels add "TestID $" and "ComponentID $" to them.
            String str = "TestID $" + strArr[0];
            String str2 = strArr[1];
            String str3 = strArr[2];
            String str4 = strArr[6];
            String str5 = strArr[7];
            String str6 = strArr[8];
            // The query leaves the limit it did not receive at -0.1f, whose string form is "-0.1".
            // That text is shown as "N/A" instead.
            String str7 = strArr[3].equalsIgnoreCase("-0.1") ? "N/A" : strArr[3];
            String str8 = strArr[4].equalsIgnoreCase("-0.1") ? "N/A" : strArr[4];
            // A status of "ok" in any letter case shows the check icon; "fail" or anything else
            // shows the cancel icon.
            int i = strArr[5].equalsIgnoreCase("ok") ? R.mipmap.ic_check_circle_white_24dp : R.mipmap.ic_cancel_white_24dp;
            // The first row is added directly. For later rows the loop compares labels ignoring
            // case, but both branches append the same DtcItem3, so every update adds exactly one
            // row and repeated labels stay in the list.
            if (Mode06WifiActivity.getResultList(Mode06WifiActivity.this).size() < 1) {
                Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(str, "ComponentID $" + str2, str3, str7, str8, i, str4, str5, str6));
            } else {
                for (int i2 = 0; i2 < Mode06WifiActivity.getResultList(Mode06WifiActivity.this).size(); i2++) {
                    if (str.equalsIgnoreCase(((DtcItem3) Mode06WifiActivity.getResultList(Mode06WifiActivity.this).get(i2)).getTestId())) {
                        z = false;
                    }
                }
                if (z) {
                    Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(str, "ComponentID $" + str2, str3, str7, str8, i, str4, str5, str6));
                } else {
                    Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(str, "ComponentID $" + str2, str3, str7, str8, i, str4, str5, str6));
                }
            }
            // Each update redraws the list, so rows appear while the scan is still running.
            Mode06WifiActivity.getAdapter(Mode06WifiActivity.this).notifyDataSetChanged();
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // The dialog appears before any background work starts, and rows from an earlier run
            // are removed from the adapter.
            getProgressDialog(Mode06WifiActivity.this).show();
            getAdapter(Mode06WifiActivity.this).clear();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            // Runs off the UI thread; the adapter commands and SystemClock.sleep pauses here would
            // otherwise block the screen.
            runProtocolQuery();
            return null;
        }

        public final void runProtocolQuery()
        {
            try
            {
                // Reset the adapter and select the protocol chosen by the user
                if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("ISO9141")){
                    // ATZ is sent up to three times. A reply containing the command text counts as
                    // acknowledged, and b = 3 ends the loop. After three tries without it the code
                    // continues anyway; the same pattern repeats in every protocol branch.
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    // Half-second pause between the reset and the protocol command, used in all
                    // five branches.
                    SystemClock.sleep(500);
                    // ISO9141 is selected with ATSP3, again with up to three tries until the reply
                    // contains the command.
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP3");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP3")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("KW2000 5-Baud")){
                    // KW2000 5-Baud: same reset and pause, then protocol ATSP4.
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP4");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP4")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("KW2000 Fast")){
                    // KW2000 Fast: same reset and pause, then protocol ATSP5.
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP5");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP5")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("PWM-J1850")){
                    // PWM-J1850: same reset and pause, then protocol ATSP1.
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP1");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP1")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("VPW-J1850")){
                    // VPW-J1850: same reset and pause, then protocol ATSP2.
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP2");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP2")){
                            b=3;
                        }
                    }
                }
                // Headers off, line feeds on and echo on, for every protocol. Unlike the steps
                // above, each is sent once, and its reply is read and dropped without checking.
                FordWifiConnectActivity.sendCommand("ATH0");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATL1");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATE1");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                // Holds the latest sanitized reply; the supported-ID request and each ID request
                // below overwrite it.
                String mRespoSthis="";
                // Ask for the supported OBDMIDs bitmap
                for(int b=0;b<2;b++){
                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"00");
                    mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"00")){
                        b=3;
                    }
                }
                if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"00")){
                    // Keeps the text after the first "4600". Characters 2-3 of it form the byte
                    // tested for IDs 01 to 08, and characters 4-5 the byte for 09 and 0A; the
                    // first two characters are not used. For example, "00C040" gives "C0" =
                    // "11000000" (IDs 01 and 02) and "40" = "01000000" (ID 0A).
                    String mResponsePid=mRespoSthis.split(getPidCode(Mode06WifiActivity.this)+ "00")[1];
                    String mP =mResponsePid.substring(2,4);
                    String mBinO1= hexToBinary(Mode06WifiActivity.this, mP);
                    String mBinO2= padBinary(Mode06WifiActivity.this, mBinO1);
                    // charAt(0) is the most significant bit of the padded byte, so a set top bit
                    // means ID 01 is supported and "0601" is requested.
                    if(mBinO2.charAt(0)=='1'){
                        // Up to three tries until the reply contains "4601". If all fail, the
                        // check below skips this ID and the scan moves on to the next bit.
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"01");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"01")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"01")){
                            // Limit 9 gives at most nine pieces: the text before the first marker,
                            // which is skipped, and up to eight records. The last piece keeps any
                            // remaining markers inside it, and only its first ten characters are
                            // read.
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"01",9);
                            // Each record is ten hex characters: a flag byte, a four-digit value
                            // and a four-digit limit. For example, in "8100C80064" the byte "81"
                            // is "10000001", so the limit is a minimum and the component is "1".
                            // The value 200 × 0.005 gives 1.0 V and the limit 100 × 0.005 gives
                            // 0.5 V, so 1.0 ≥ 0.5 gives "ok". A record shorter than ten characters
                            // throws, and the outer catch ends the scan.
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                // Drops the flag bit and keeps the low seven: "AA" pads to
                                // "10101010", leaving "0101010", which prints as "2a".
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                // A top bit of 1 means the four digits after the value are a
                                // minimum; 0 means they are a maximum.
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                // Both limits start at -0.1f. Only the one named by the flag is
                                // replaced, and the other is later shown as "N/A".
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                // A minimum passes when the value is at or above it, and a maximum
                                // when the value is at or below it; equality passes either way.
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                // Nine strings in the order onProgressUpdate reads them: requested
                                // ID, component, value, minimum, maximum, status, description,
                                // second description and unit.
                                publishProgress("01", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"Rich to lean sensor threshold volt",
                                        "Manufacturer CID description","v");
                                // 100 ms between records, which also spaces out the UI updates.
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 1 of the same byte: ID 02 is requested as "0602" and decoded with the
                    // same voltage scaling and record layout as ID 01.
                    if(mBinO2.charAt(1)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"02");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"02")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"02")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"02",9);
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("02", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"Lean to rich sensor threshold volt",
                                        "Manufacturer CID description","v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 2: ID 03, with the same layout and voltage scaling.
                    if(mBinO2.charAt(2)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"03");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"03")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"03")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"03",9);
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                // For example, in "0A00FA012C" the byte "0A" pads to "00001010",
                                // so the flag bit is 0, the limit is a maximum and the component
                                // is "a". The value 250 gives 1.25 V and the limit 300 gives 1.5
                                // V, so 1.25 ≤ 1.5 gives "ok", and the minimum column shows "N/A".
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("03", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"Low sensor volt for sw time calculation",
                                        "Manufacturer CID description","v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 3: ID 04, with the same layout and voltage scaling.
                    if(mBinO2.charAt(3)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"04");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"04")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"04")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"04",9);
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                // For example, "8500640096" is a minimum with component "5": the
                                // value 100 gives 0.5 V and the limit 150 gives 0.75 V. Since 0.5
                                // is below 0.75, the row gets "fail" and the cancel icon.
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("04", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"High sensor volt for sw time calculation",
                                        "Manufacturer CID description","v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 4: ID 05 uses convertSwitchTime (×0.004) for both value and limit and
                    // publishes the unit "s".
                    if(mBinO2.charAt(4)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"05");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"05")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"05")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "05",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                Float mValueDataF = convertSwitchTime(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                // For example, "8100FA0064" is a minimum: the value 250 × 0.004
                                // gives 1.0 and the limit 100 × 0.004 gives 0.4, so 1.0 ≥ 0.4
                                // gives "ok".
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("05", mBid, mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Rich to lean sensor sw time",
                                        "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 5: ID 06, with the same switch-time scaling and unit as ID 05.
                    if(mBinO2.charAt(5)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"06");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"06")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"06")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "06",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                Float mValueDataF = convertSwitchTime(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("06",mBid ,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Lean to rich sensor switch time",
                                       "Manufacturer CID description" , "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 6: ID 07 returns to voltage scaling; its row is labelled as the minimum
                    // sensor voltage for the test cycle.
                    if(mBinO2.charAt(6)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"07");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"07")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"07")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "07",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("07",mBid ,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Minimum sensor volt for test cycle",
                                        "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 7, the last of this byte: ID 08, with voltage scaling. After it, the
                    // second byte is read from the same "4600" text kept in mResponsePid.
                    if(mBinO2.charAt(7)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"08");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"08")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"08")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "08",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("08", mBid, mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Maximum sensor volt for test cycle",
                                        "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Second byte of the bitmap covers OBDMIDs 09 and 0A
                    String mRespVtime=mResponsePid.substring(4,6);
                    // Padded the same way as the first byte, so bit 0 maps to ID 09 and bit 1 to
                    // ID 0A. For example, "40" gives "01000000", which requests only "060A".
                    String mBinO1timer= hexToBinary(Mode06WifiActivity.this, mRespVtime);
                    String mBinO2timer= padBinary(Mode06WifiActivity.this, mBinO1timer);
                    if(mBinO2timer.charAt(0)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"09");
                            // Only IDs 09 and 0A wait 100 ms between sending and reading; the
                            // earlier IDs read immediately after sending.
                            SystemClock.sleep(100);
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"09")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"09")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"09",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponsePid9 = mArrayNews[i];
                                String mResponseO9 = mResponsePid9.substring(0,2);
                                String mBinO1st9 = hexToBinary(Mode06WifiActivity.this, mResponseO9);
                                String mBinO2st9 = padBinary(Mode06WifiActivity.this, mBinO1st9);
                                String mBid = binaryToHexValue(mBinO2st9.substring(1));
                                String mMinMax = mBinO2st9.charAt(0)=='1'?"min":"max";
                                String mResponseData9 = mResponsePid9.substring(2,6);
                                // Period values use convertPeriod (×0.04) with two decimals. For
                                // example, "0200190032" has flag "02", so it is a maximum with
                                // component "2"; the value 25 gives 1.0 and the limit 50 gives
                                // 2.0, so the row passes.
                                Float mValueDataF9 = convertPeriod(Mode06WifiActivity.this, mResponseData9);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData29 = mResponsePid9.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9<=mMaxv?"ok":"fail";
                                }
                                publishProgress("09", mBid, mValueDataF9+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Time between sensor transitions",
                                        "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Bit 1 of the second byte: ID 0A, with the same period scaling and the unit
                    // "s".
                    if(mBinO2timer.charAt(1)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"0A");
                            SystemClock.sleep(100);
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"0A")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"0A")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"0A",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponsePid9 = mArrayNews[i];
                                String mResponseO9 = mResponsePid9.substring(0,2);
                                String mBinO1st9 = hexToBinary(Mode06WifiActivity.this, mResponseO9);
                                String mBinO2st9 = padBinary(Mode06WifiActivity.this, mBinO1st9);
                                String mBid = binaryToHexValue(mBinO2st9.substring(1));
                                String mMinMax = mBinO2st9.charAt(0)=='1'?"min":"max";
                                String mResponseData9 = mResponsePid9.substring(2,6);
                                Float mValueDataF9 = convertPeriod(Mode06WifiActivity.this, mResponseData9);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData29 = mResponsePid9.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9<=mMaxv?"ok":"fail";
                                }
                                publishProgress("0A", mBid, mValueDataF9+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Sensor period",
                                        "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                }else{
                    // No "4600" marker after the tries: the toast is posted with runOnUiThread
                    // because this code runs on the background thread. No rows are added, so
                    // onPostExecute then shows the not-supported background.
                    Mode06WifiActivity.this.runOnUiThread(() -> Toast.makeText(Mode06WifiActivity.this,getResources().getString(R.string.str_mode06_mode_not_supported),Toast.LENGTH_SHORT).show());
                }
            }catch (Exception e){
                // Any exception, such as a short record or non-hex text, ends the query here. Rows
                // already published stay in the list, and onPostExecute still runs.
                Log.e("loi mode6",e.toString());
            }
        }
    }

    /**
     * Scan for the CAN protocol names. Unlike Mode06QueryTask, it reads nine-byte records that
     * carry their own test ID and unit and scaling ID, scales them through convertByPid, and
     * checks each value against both a minimum and a maximum. It also follows the range bitmaps
     * "0620", "0640", "0660" and "0680".
     */
    public class CanMode06ScanTask extends AsyncTask<Void, String, Void>
    {
        @Override
        public Void doInBackground(Void... paramArgs)
        {
            // Runs off the UI thread for the same reason as in the other task.
            runMode06Query();
            return null;
        }

        @Override
        public void onPostExecute(Void paramVoid)
        {
            super.onPostExecute(paramVoid);
            // Closes the dialog after every run, since runMode06Query catches Exception.
            // reloadActivity then shows the not-supported background if no row arrived.
            getProgressDialog(Mode06WifiActivity.this).dismiss();
            Mode06WifiActivity.reloadActivity(Mode06WifiActivity.this);
        }

        @Override
        public void onProgressUpdate(String... paramArrayOfString)
        {
            int i = 0;
            super.onProgressUpdate(paramArrayOfString);
            // Here index 0 is the record's first byte, labelled "OBDMID $", and index 1 is its
            // test ID, labelled "TestID $".
            String mOBDMID = "OBDMID $" + paramArrayOfString[0];
            String mTestID = paramArrayOfString[1];
            String mTestV = paramArrayOfString[2];
            // Minimum and maximum are shown as given. This task never sends the -0.1 placeholder,
            // so no "N/A" mapping is needed.
            String mTMin = paramArrayOfString[3];
            String mTMax = paramArrayOfString[4];
            String mDescription = paramArrayOfString[6];
            String mLMdesc = paramArrayOfString[7];
            String mUnit = paramArrayOfString[8];
            // A status of "ok" in any letter case shows the check icon; anything else shows the
            // cancel icon.
            int imageID = (paramArrayOfString[5].equalsIgnoreCase("ok")) ? R.mipmap.ic_check_circle_white_24dp : R.mipmap.ic_cancel_white_24dp;
            if (Mode06WifiActivity.getResultList(Mode06WifiActivity.this).size() < 1)
            {
                Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(mOBDMID, "TestID $" + mTestID, mTestV, mTMin, mTMax, imageID, mDescription, mLMdesc, mUnit));
            }
            else
            {
                // Set to -1 when a row with the same OBDMID label exists, but both branches below
                // append the same item, so each update adds one row.
                int matchFlag = 0;
                while (i < Mode06WifiActivity.getResultList(Mode06WifiActivity.this).size())
                {
                    if (mOBDMID.equalsIgnoreCase(((DtcItem3)Mode06WifiActivity.getResultList(Mode06WifiActivity.this).get(i)).getObdMid()))
                    {
                        matchFlag = -1;
                    }
                    i++;
                }
                if (matchFlag != -1) {
                    Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(mOBDMID, "TestID $" + mTestID, mTestV, mTMin, mTMax, imageID, mDescription, mLMdesc, mUnit));
                } else {
                    Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(mOBDMID, "TestID $" + mTestID, mTestV, mTMin, mTMax, imageID, mDescription, mLMdesc, mUnit));
                }
            }
            // Redraws the list after each record.
            Mode06WifiActivity.getAdapter(Mode06WifiActivity.this).notifyDataSetChanged();
        }


        @Override
        // Shows the progress dialog and clears the previous results
        public void onPreExecute() {
            super.onPreExecute();
            getProgressDialog(Mode06WifiActivity.this).show();
            getAdapter(Mode06WifiActivity.this).clear();
        }

        public final void runMode06Query() {
            // Every step below runs inside one try, so the first exception from a short reply or
            // bad hex ends the whole scan and leaves earlier rows in place.
            try {
                // Configure the ECU link based on the selected protocol
                if (getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("CAN 500k 11bit")) {

                    // Reset the adapter and confirm the ATZ response
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (resp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // 100 ms pause after the reset, shorter than the 500 ms the non-CAN task
                    // waits.
                    SystemClock.sleep(100);

                    // Force protocol 6 required for CAN 500k 11-bit ECUs
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("ATSP6");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (resp.contains("ATSP6")) {
                            i = 3;
                        }
                    }

                    // Only receive frames from CAN id 7E8
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("ATCRA7E8");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        // Success needs the echoed command directly followed by OK in the
                        // sanitized reply, e.g. "ATCRA7E8OK". Otherwise all three tries are used
                        // and the scan goes on.
                        if (resp.contains("ATCRA7E8OK")) {
                            i = 3;
                        }
                    }

                } else if (getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("CAN 500k 29bit")) {

                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (resp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Same 100 ms pause after reset. Unlike the 11-bit branch, no receive-address
                    // filter follows the protocol command here.
                    SystemClock.sleep(100);

                    // 29-bit CAN requires protocol 7
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("ATSP7");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (resp.contains("ATSP7")) {
                            i = 3;
                        }
                    }
                }

                // Turn headers off
                for (int i = 0; i < 3; i++) {
                    // These three commands run for every CAN name, and each retries up to three
                    // times until the reply contains the command, unlike in the other task. For
                    // the two 250k names no branch above matched, so ATH0 is the first command
                    // sent.
                    FordWifiConnectActivity.sendCommand("ATH0");
                    String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (resp.contains("ATH0")) {
                        i = 3;
                    }
                }

                // Turn line feeds on
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATL1");
                    String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (resp.contains("ATL1")) {
                        i = 3;
                    }
                }

                // Turn command echo on
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATE1");
                    String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (resp.contains("ATE1")) {
                        i = 3;
                    }
                }

                // mp holds the latest response; the support query is retried up to three times
                String mp = "";

                // Ask the ECU which test IDs $01-$20 are supported
                for (int i = 0; i < 3; i++) {
                    // Waits 30 ms between request and read, then stops early once the reply
                    // contains "4600"; mp keeps the last reply either way.
                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this)+ "00");
                    SystemClock.sleep(30);
                    mp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (mp.contains(getPidCode(Mode06WifiActivity.this)+"00")) {
                        i = 3;
                    }
                }

                // Each supported bit of a bitmap byte triggers one test ID request; every result record is 18 hex chars
                if(mp.contains(getPidCode(Mode06WifiActivity.this)+"00")){
                    // mp becomes the text after the first "4600" and is kept for the later bitmap
                    // bytes. Here those bytes start at character 0, not at 2 as in the non-CAN
                    // task. For example, "C0400001" gives "C0" for IDs 01 to 08, "40" for 09 to
                    // 10, and "01" as the fourth byte, whose bit 7 is set.
                    mp = mp.split(getPidCode(Mode06WifiActivity.this)+"00")[1];
                    String data;
                    String value;
                    String bin;

                    // First bitmap byte: test IDs $01-$08
                    value = convertHexByte(Mode06WifiActivity.this, mp.substring(0,2));
                    bin = toBitString(Mode06WifiActivity.this, value);

                    // Top bit set: ID 01 is requested with "0601". Each ID block waits 100 ms
                    // before a single read with no retry, and skips the ID if the reply lacks "46"
                    // plus the ID.
                    if (bin.charAt(0) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "01");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "01")) {
                            // Split with limit 2 keeps everything after the first "46", so the
                            // text starts with the record's first byte.
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            // Nine bytes at two hex characters each make an 18-character record.
                            // The loop runs j = 0, 18, ... while j < byteCount × 2 - 4, which
                            // gives exactly length / 18 whole records: 36 or 40 characters give 2,
                            // 18 gives 1, and 17 or fewer give none. Trailing characters that do
                            // not fill a record are ignored.
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                // Record layout by character offset: 0-1 is the byte published as
                                // OBDMID, 2-3 the test ID, 4-5 the unit and scaling ID, then
                                // value, minimum and maximum as four hex digits each. For example,
                                // "01010A00C80064012C" gives ID "01", unit ID "0A", and raw values
                                // 200, 100 and 300.
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // With unit ID "0A" the three fields scale by 0.000122: 200 gives
                                // 0.02, 100 gives 0.01 and 300 gives 0.04, each rounded to two
                                // decimals before the comparison.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                // A pass needs min ≤ value ≤ max on the rounded values, so 0.02
                                // against 0.01 and 0.04 gives "ok". Because rounding comes first,
                                // with unit ID "0A" a raw value of 99 and a raw minimum of 100
                                // both become 0.01 and pass.
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                // The unit comes from the unit and scaling ID ("0A" gives "v");
                                // the description comes from the test ID ("01" gives the
                                // rich-to-lean threshold text).
                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);

                                // Argument order matches the CAN onProgressUpdate: first byte,
                                // test ID, value, minimum, maximum, status, the fixed label for
                                // this ID, the test description and the unit.
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 1",  description, unit);
                                // 30 ms between records for IDs 01 to 03; from ID 04 on, the pause
                                // is 100 ms.
                                SystemClock.sleep(30);
                            }
                        }
                    }

                    // Bit 1: ID 02, labelled Bank 1 Sensor 2, with the same request, split and
                    // record loop as ID 01.
                    if (bin.charAt(1) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "02");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "02")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "01" leaves values unscaled and whole:
                                // "0064" gives 100.0, so a record with limits "0032" and "00C8"
                                // (50 and 200) passes.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 2", description, unit);
                                SystemClock.sleep(30);
                            }
                        }
                    }

                    // Bit 2: ID 03, labelled Bank 1 Sensor 3.
                    if (bin.charAt(2) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "03");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "03")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "02" scales by tenths with one decimal, so
                                // "03E8" (1000) gives 100.0.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 3", description, unit);
                                SystemClock.sleep(30);
                            }
                        }
                    }

                    // Bit 3: ID 04, labelled Bank 1 Sensor 4.
                    if (bin.charAt(3) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "04");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "04")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "0B" gives thousandths with two decimals,
                                // so "04D2" (1234) gives 1.23, and the unit lookup returns "v".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 4", description, unit);
                                // From here on, the pause after each record is 100 ms.
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 4: ID 05, the first Bank 2 label.
                    if (bin.charAt(4) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "05");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "05")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "07" gives quarters: "0190" (400) gives
                                // 100.0, with the unit "rpm".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 1", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 5: ID 06, labelled Bank 2 Sensor 2.
                    if (bin.charAt(5) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "06");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "06")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "08" gives hundredths in SI: "2710" (10000)
                                // gives 100.0 with "km/h", and otherwise 62.1 with "mph".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 2", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 6: ID 07, labelled Bank 2 Sensor 3.
                    if (bin.charAt(6) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "07");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "07")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "0D" scales by one 256th: "0100" (256)
                                // gives 1.00, with the unit "mA".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 3", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 7: ID 08, the last ID of the first bitmap byte, labelled Bank 2 Sensor
                    // 4.
                    if (bin.charAt(7) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "08");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "08")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "10" gives thousandths: "03E8" gives 1.00,
                                // shown with "s".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 4", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }


                    // Second bitmap byte: test IDs $09-$10
                    data = mp.substring(2, 4);
                    // mp still holds the "4600" text because every ID block reads into data, so
                    // characters 2-3 are the byte right after the one tested above.
                    value = convertHexByte(Mode06WifiActivity.this, data);
                    bin = toBitString(Mode06WifiActivity.this, value);

                    // Bit 0 of the second byte: ID 09, labelled Bank 3 Sensor 1.
                    if (bin.charAt(0) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "09");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "09")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "16" decodes temperature: "03E8" (1000)
                                // gives 1000 × 0.1 - 40 = 60.0 °C in SI, or 60 × 1.8 + 32 = 140.0
                                // °F otherwise.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 1", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 1: ID 0A, labelled Bank 3 Sensor 2.
                    if (bin.charAt(1) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0A");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0A")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "17" with "1388" (5000) gives 50.00 kPa in
                                // SI, or 5000 × 0.1450377 × 0.01 = 7.25 PSI otherwise.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 2", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 2: ID 0B, labelled Bank 3 Sensor 3.
                    if (bin.charAt(2) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0B");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0B")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "1C" gives hundredths with the degree sign:
                                // "1194" (4500) gives 45.00.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 3", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 3: ID 0C, labelled Bank 3 Sensor 4.
                    if (bin.charAt(3) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0C");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0C")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "1D" gives halves: "00C8" (200) gives
                                // 100.00, with "°".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 4", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 4: ID 0D, the first Bank 4 label.
                    if (bin.charAt(4) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0D");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0D")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "1E" with "8000" gives 32768 × 3.05e-05,
                                // shown as 1.00, with the unit "lambda".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 1", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 5: ID 0E, labelled Bank 4 Sensor 2.
                    if (bin.charAt(5) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0E");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0E")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "1F" gives twentieths: "00C8" (200) gives
                                // 10.00, with "A/F".
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 2", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 6: ID 0F, labelled Bank 4 Sensor 3.
                    if (bin.charAt(6) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0F");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0F")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "21" gives thousandths with "Hz": "03E8"
                                // gives 1.00.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 3", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 7: ID 10, labelled Bank 4 Sensor 4, the last ID of the second byte.
                    if (bin.charAt(7) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "10");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "10")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // For example, unit ID "25" with "03E8" (1000) gives 1000.00 km in
                                // SI, or 621.37 miles otherwise.
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 4", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Fourth bitmap byte: its last bit says whether test IDs $21-$40 can be queried
                    data = mp.substring(6, 8);
                    // Characters 6-7 of the "4600" text; the test below on bit 7 is the only one
                    // made on this byte.
                    value = convertHexByte(Mode06WifiActivity.this, data);
                    bin = toBitString(Mode06WifiActivity.this, value);

                    // Bit 7 set: "0620" is requested for the next range bitmap. If it is clear,
                    // nothing further is requested and the scan ends after ID 10.
                    if (bin.charAt(7) == '1') {
                        String mb = "";
                        // This loop has no early exit, so "0620" is sent three times with a 400 ms
                        // wait each, and only the last reply is kept.
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "20");
                            SystemClock.sleep(400);
                            mb = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        }
                        if (mb.contains(getPidCode(Mode06WifiActivity.this) + "20")) {
                            // mb becomes the text after the first "4620"; as with mp, its first
                            // two characters are byte 1.
                            mb = mb.split(getPidCode(Mode06WifiActivity.this) + "20")[1];
                            data = mb.substring(0, 2);
                            value = convertHexByte(Mode06WifiActivity.this, data);
                            // Byte 1 of the "4620" bitmap: bits 0 to 3 are tested, for IDs 21 to
                            // 24.
                            bin = toBitString(Mode06WifiActivity.this, value);

                            // Bit 0: ID 21, Catalyst Monitor Bank 1, with the same request and
                            // record handling as the first range.
                            if (bin.charAt(0) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "21");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "21")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "29" with "1F40" (8000) gives 2.00
                                        // with "kPa/s" in SI, or 2 × 4.0146 = 8.03 with "inH2O/s"
                                        // otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 1", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 1: ID 22, Catalyst Monitor Bank 2.
                            if (bin.charAt(1) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "22");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "22")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "27" with "1388" (5000) gives 50.00
                                        // in SI, or 50 × 0.0022046 = 0.11 otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 2", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 2: ID 23, Catalyst Monitor Bank 3.
                            if (bin.charAt(2) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "23");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "23")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "2A" gives thousandths: "0BB8"
                                        // (3000) gives 3.00, with "kg/h".
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 3", description, unit, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 3: ID 24, Catalyst Monitor Bank 4, the last bit tested in this
                            // byte.
                            if (bin.charAt(3) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "24");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "24")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "26" gives one ten-thousandth:
                                        // "2710" (10000) gives 1.00, with "V/ms".
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 4", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Third bitmap byte: test IDs $31-$38
                            data = mb.substring(4, 6);
                            value = convertHexByte(Mode06WifiActivity.this, data);
                            // Characters 4-5 of mb, the text after "4620".
                            bin = toBitString(Mode06WifiActivity.this, value);

                            // Bit 0: ID 31, EGR Monitor Bank 1.
                            if (bin.charAt(0) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "31");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "31")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "14" gives thousandths with "kOhm":
                                        // "1388" (5000) gives 5.00.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 1", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 1: ID 32, EGR Monitor Bank 2.
                            if (bin.charAt(1) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "32");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "32")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "13" also gives thousandths, but
                                        // with "Ohm": "0064" gives 0.10.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 2", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 2: ID 33, EGR Monitor Bank 3.
                            if (bin.charAt(2) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "33");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "33")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "12" keeps the raw value: "00C8"
                                        // gives 200.0, with "s".
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 3", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 3: ID 34, EGR Monitor Bank 4.
                            if (bin.charAt(3) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "34");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "34")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "11" gives tenths: "00C8" gives
                                        // 20.00, with "s".
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 4", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 4: ID 35, VVT Monitor Bank 1.
                            if (bin.charAt(4) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "35");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "35")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "1A" with "03E8" (1000) gives
                                        // 1000.0 kPa in SI, or 145.0 PSI otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 1", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 5: ID 36, VVT Monitor Bank 2.
                            if (bin.charAt(5) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "36");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "36")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "1B" with "000A" (10) gives 100.0
                                        // kPa in SI, or 14.5 PSI otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 2", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 6: ID 37, VVT Monitor Bank 3.
                            if (bin.charAt(6) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "37");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "37")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "18" with "07D0" (2000) gives 23.4
                                        // in SI, or 23.4 × 0.1450377 = 3.39, shown as 3.4,
                                        // otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 3", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 7: ID 38, VVT Monitor Bank 4.
                            if (bin.charAt(7) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "38");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "38")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "19" with "07D0" (2000) gives 158.0
                                        // kPa in SI, or 158 × 0.1450377 = 22.916, shown as 22.9
                                        // PSI, otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 4", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Fourth bitmap byte: test IDs $39-$3E, last bit gives access to $41-$60
                            data = mb.substring(6, 8);
                            value = convertHexByte(Mode06WifiActivity.this, data);
                            bin = toBitString(Mode06WifiActivity.this, value);

                            // Bit 0 of byte 4: ID 39, labelled for the cap-off EVAP check.
                            if (bin.charAt(0) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "39");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "39")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "03" keeps one decimal on
                                        // hundredths, so "0457" (1111) gives 11.1.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(Cap Off/0.150)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 1: ID 3A, EVAP Monitor 0.090.
                            if (bin.charAt(1) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3A");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3A")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "04" with "0457" (1111) gives 1.1.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(0.090)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 2: ID 3B, EVAP Monitor 0.040.
                            if (bin.charAt(2) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3B");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3B")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "06" with "0CCD" (3277) gives 3277
                                        // × 0.000305 = 0.9995, shown as 1.0.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(0.040)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 3: ID 3C, EVAP Monitor 0.020.
                            if (bin.charAt(3) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3C");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3C")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "09" with "03E8" (1000) gives
                                        // 1000.0 in SI, or 621.37, shown as 621.4, otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(0.020)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 4: ID 3D, Purge Flow Monitor.
                            if (bin.charAt(4) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3D");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3D")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "28" with "01F4" (500) gives 500.00
                                        // in SI, or 500 × 0.0022046 = 1.10 otherwise.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Purge Flow Monitor", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 5: ID 3E, whose label is just the ID itself.
                            if (bin.charAt(5) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3E");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3E")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        // For example, unit ID "15" keeps the raw value with two
                                        // decimals and the unit "kOhm": "0064" gives 100.0.
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "OBDMID $3E", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 7 set: "0640" is requested. If it is clear, the scan ends after
                            // IDs 39 to 3E.
                            if (bin.charAt(7) == '1') {
                                String mb2 = "";
                                // Like the "0620" loop: three sends with 400 ms waits and no early
                                // exit, with mb2 keeping the last reply.
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "40");
                                    SystemClock.sleep(400);
                                    mb2 = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                }
                                if (mb2.contains(getPidCode(Mode06WifiActivity.this) + "40")) {
                                    // mb2 becomes the text after the first "4640"; the same
                                    // variable is reused for the "4660" text further down.
                                    mb2 = mb2.split(getPidCode(Mode06WifiActivity.this)+"40")[1];
                                    data = mb2.substring(0, 2);
                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                    // Byte 1 of the "4640" bitmap: all eight bits are tested, for
                                    // IDs 41 to 48.
                                    bin = toBitString(Mode06WifiActivity.this, value);

                                    // Bit 0: ID 41, O2 heater Bank 1 Sensor 1.
                                    if (bin.charAt(0) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "41");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "41")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "0C" gives hundredths with
                                                // "v": "01F4" (500) gives 5.00.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 1: ID 42, heater Bank 1 Sensor 2.
                                    if (bin.charAt(1) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "42");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "42")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "0E" gives thousandths, and
                                                // since getUnitForTestId has no case for it, the
                                                // unit shows "n/a".
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 2: ID 43, heater Bank 1 Sensor 3.
                                    if (bin.charAt(2) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "43");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "43")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "20" with "0200" (512) gives
                                                // 512 × 0.0039062 = 1.99997, shown as 2.00, and the
                                                // unit shows "n/a".
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 3: ID 44, heater Bank 1 Sensor 4.
                                    if (bin.charAt(3) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "44");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "44")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "22" keeps the raw value:
                                                // "0032" gives 50.0, with "Hz".
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 4: ID 45, the first Bank 2 heater label.
                                    if (bin.charAt(4) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "45");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "45")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "23" gives thousandths with
                                                // "MHz": "03E8" gives 1.00.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 5: ID 46, heater Bank 2 Sensor 2.
                                    if (bin.charAt(5) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "46");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "46")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "24" keeps the raw value, and
                                                // with no case in getUnitForTestId the unit is
                                                // "n/a".
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 6: ID 47, heater Bank 2 Sensor 3.
                                    if (bin.charAt(6) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "47");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "47")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "0F" gives thousandths and,
                                                // like 0E, an "n/a" unit.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 7: ID 48, the last heater ID for Banks 1 and 2.
                                    if (bin.charAt(7) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "48");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "48")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "05" gives at most 2.0 and an
                                                // "n/a" unit, so such a row reads between 0.0 and
                                                // 2.0.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Second bitmap byte: test IDs $49-$50
                                    data = mb2.substring(2, 4);
                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                    // Characters 2-3 of mb2, the text after "4640".
                                    bin = toBitString(Mode06WifiActivity.this, value);

                                    // Bit 0: ID 49, Bank 3 heater Sensor 1.
                                    if (bin.charAt(0) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "49");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "49")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, an unknown unit ID such as "FF"
                                                // returns raw values without rounding, and the unit
                                                // shows "n/a".
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 1: ID 4A, Bank 3 heater Sensor 2.
                                    if (bin.charAt(1) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4A");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4A")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, a lower-case unit ID such as "0a"
                                                // also takes the raw-value default in convertByPid,
                                                // and getUnitForTestId returns "n/a" for it.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 2: ID 4B, Bank 3 heater Sensor 3.
                                    if (bin.charAt(2) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4B");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4B")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, with unit ID "02", raw value 500,
                                                // minimum 400 and maximum 450 give 50.0 against 40.0
                                                // and 45.0, so the row fails.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 3: ID 4C, Bank 3 heater Sensor 4.
                                    if (bin.charAt(3) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4C");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4C")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // A value equal to the minimum passes, since the
                                                // test is min ≤ value ≤ max. For example, unit ID
                                                // "01" with value "0032", minimum "0032" and maximum
                                                // "0064" gives 50.0, 50.0 and 100.0, and "ok".
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 4: ID 4D, the first Bank 4 heater label.
                                    if (bin.charAt(4) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4D");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4D")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // A maximum below the minimum makes every value
                                                // fail: with limits decoding to 100 and 50, no value
                                                // satisfies 100 ≤ v ≤ 50.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 5: ID 4E, Bank 4 heater Sensor 2.
                                    if (bin.charAt(5) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4E");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4E")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "0A" with value 8192 and
                                                // limits 0 and 16384 gives 1.00 between 0.00 and
                                                // 2.00, so the row passes.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 6: ID 4F, Bank 4 heater Sensor 3.
                                    if (bin.charAt(6) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4F");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4F")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "16" with raw 0 gives -40.0,
                                                // while a raw minimum of 400 gives 0.0 °C, so the
                                                // value fails in SI and in Fahrenheit alike.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 7: ID 50, the last ID of this byte.
                                    if (bin.charAt(7) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "50");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "50")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                // For example, unit ID "1E" with value "8000" and
                                                // maximum "4000" gives 1.00 against 0.50, so the row
                                                // fails.
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Fourth bitmap byte: its last bit gives access to $61-$80
                                    data = mb2.substring(6, 8);
                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                    bin = toBitString(Mode06WifiActivity.this, value);

                                    // Bit 7 set: "0660" is requested. If it is clear, the scan
                                    // ends after ID 50.
                                    if (bin.charAt(7) == '1') {
                                        mb2 = "";
                                        // mb2 is cleared and refilled: three sends of "0660" with
                                        // 400 ms waits and no early exit, keeping the last reply.
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "60");
                                            SystemClock.sleep(400);
                                            mb2 = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        }
                                        if (mb2.contains(getPidCode(Mode06WifiActivity.this) + "60")) {
                                            // From here on, mb2 holds the text after the first
                                            // "4660".
                                            mb2 = mb2.split(getPidCode(Mode06WifiActivity.this)+"60")[1];
                                            data = mb2.substring(0, 2);
                                            value = convertHexByte(Mode06WifiActivity.this, data);
                                            // Byte 1 of the "4660" bitmap: bits 0 to 3 select IDs
                                            // 61 to 64.
                                            bin = toBitString(Mode06WifiActivity.this, value);

                                            // Bit 0: ID 61, Heated Catalyst Monitor Bank 1.
                                            if (bin.charAt(0) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "61");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "61")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "08" with "03E8" (1000) gives
                                                        // 10.0 km/h in SI, or 1000 × 0.62137 × 0.01 = 6.2
                                                        // mph otherwise.
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 1", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 1: ID 62, Heated Catalyst Monitor Bank 2.
                                            if (bin.charAt(1) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "62");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "62")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "09" with "0032" (50) gives
                                                        // 50.0 in SI, or 31.1 otherwise.
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 2", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 2: ID 63, Heated Catalyst Monitor Bank 3.
                                            if (bin.charAt(2) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "63");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "63")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "1C" with "2328" (9000) gives
                                                        // 90.00, shown with "°".
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 3", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 3: ID 64, the last bit tested in this byte.
                                            if (bin.charAt(3) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "64");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "64")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "07" with "0064" (100) gives
                                                        // 25.0, with "rpm".
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 4", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Third bitmap byte: test IDs $71-$74
                                            data = mb2.substring(4, 6);
                                            value = convertHexByte(Mode06WifiActivity.this, data);
                                            // Characters 4-5 of mb2, now the text after "4660".
                                            bin = toBitString(Mode06WifiActivity.this, value);

                                            // Bit 0: ID 71, Secondary Air Monitor 1.
                                            if (bin.charAt(0) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "71");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "71")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "0D" with "0080" (128) gives
                                                        // 0.50, with "mA".
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 1", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 1: ID 72, Secondary Air Monitor 2.
                                            if (bin.charAt(1) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "72");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "72")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "11" with "0064" gives 10.00,
                                                        // with "s".
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 2", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 2: ID 73, Secondary Air Monitor 3.
                                            if (bin.charAt(2) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "73");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "73")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "26" with "1388" (5000) gives
                                                        // 0.50, with "V/ms".
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 3", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 3: ID 74, Secondary Air Monitor 4.
                                            if (bin.charAt(3) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "74");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "74")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        // For example, unit ID "2A" with "2710" (10000)
                                                        // gives 10.00, with "kg/h".
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 4", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Fourth bitmap byte: its last bit gives access to $81-$86
                                            data = mb2.substring(6, 8);
                                            value = convertHexByte(Mode06WifiActivity.this, data);
                                            bin = toBitString(Mode06WifiActivity.this, value);

                                            // Bit 7 set: "0680", the last range bitmap, is
                                            // requested. If it is clear, the scan ends after ID
                                            // 74.
                                            if (bin.charAt(7) == '1') {
                                                mb2 = "";
                                                // Same three unconditional sends with 400 ms waits
                                                // as the earlier range bitmaps.
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "80");
                                                    SystemClock.sleep(400);
                                                    mb2 = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                }
                                                if (mb2.contains(getPidCode(Mode06WifiActivity.this) + "80")) {
                                                    // Here the split result goes into data instead of
                                                    // mb2, and its first two characters are the only
                                                    // byte read from it.
                                                    data = mb2.split(getPidCode(Mode06WifiActivity.this)+"80")[1];
                                                    data = data.substring(0, 2);
                                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                                    // Bits 0 to 5 of this byte select IDs 81 to 86.
                                                    bin = toBitString(Mode06WifiActivity.this, value);

                                                    // Bit 0: ID 81, Fuel System Monitor Bank 1.
                                                    if (bin.charAt(0) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "81");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "81")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                // For example, unit ID "17" with "4E20" (20000)
                                                                // gives 200.00 kPa in SI, or 29.01 PSI otherwise.
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 1", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 1: ID 82, Fuel System Monitor Bank 2.
                                                    if (bin.charAt(1) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "82");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "82")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                // For example, unit ID "1F" with "0190" (400) gives
                                                                // 20.00, with "A/F".
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 2", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 2: ID 83, Fuel System Monitor Bank 3.
                                                    if (bin.charAt(2) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "83");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "83")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                // For example, unit ID "03" with "00C8" (200) gives
                                                                // 2.0.
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 3", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 3: ID 84, Fuel System Monitor Bank 4.
                                                    if (bin.charAt(3) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "84");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "84")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                // For example, unit ID "25" with "0064" gives 100.00
                                                                // km in SI; the miles result uses the same factor as
                                                                // ID 09 but keeps two decimals.
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 4", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 4: ID 85, Boost Pressure Control Monitor Bank
                                                    // 1.
                                                    if (bin.charAt(4) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "85");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "85")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                // For example, unit ID "1B" with "0032" (50) gives
                                                                // 500.0 kPa in SI, or 500 × 0.1450377 = 72.5 PSI
                                                                // otherwise.
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Boost Pressure Control Monitor Bank 1", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 5: ID 86, the last ID this scan requests.
                                                    if (bin.charAt(5) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "86");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "86")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                // For example, unit ID "16" with "01F4" (500) gives
                                                                // 10.0 °C in SI, or 50.0 °F otherwise.
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Boost Pressure Control Monitor Bank 2", description, unit);
                                                                SystemClock.sleep(100);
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
                }else {
                    // No "4600" marker after three tries: the not-supported toast is posted to the
                    // UI thread, and no rows are published.
                    Mode06WifiActivity.this.runOnUiThread(() -> Toast.makeText(Mode06WifiActivity.this, getResources().getString(R.string.str_mode06_mode_not_supported), Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                // Any exception ends the scan here with a log entry. Rows already published stay,
                // and onPostExecute still dismisses the dialog.
                Log.e("Loi06can", e.toString());
            }
        }

    }


}
