/*
 * Holds the state of a live-data screen (data items, PID names and labels, an adapter, a progress
 * dialog, and a refresh flag and mode) and hands it to other code through static accessor methods.
 * It also turns hex strings into readings. hexToDec parses base 16, and the temperature and
 * voltage helpers scale that integer, format it to one or two decimals and parse it back to a
 * float. The banner ad loads only after the network check passes.
 */
package oht.obd2.ld;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.ElmAdapter;
import unnamed.LiveDataItem;

public class LiveDataActivity extends BaseActivity {
    public AdView adView;
    public AdRequest adRequest;
    /**
     * Refresh starts enabled and the mode starts as "Auto".
     */
    public boolean autoRefresh = true;

    /**
     * Each static access method forwards to one field or instance method. Code holding only an
     * activity reference can then read the dialog, mode, items, adapter and refresh flag, or call
     * the unit, bit-string, PID-code, byte-field, formatter and label helpers.
     */
    public static ProgressDialog getProgressDialog(LiveDataActivity activity) {
        return activity.progressDialog;
    }

    public static String getMode(LiveDataActivity activity) {
        return activity.mode;
    }

    public static String getSummary(LiveDataActivity activity) {
        return activity.getUnitSystem();
    }

    public static String formatValue(LiveDataActivity activity, String first, String second, String third) {
        return activity.decodeThreeValues(first, second, third);
    }

    public static String resolveKey(LiveDataActivity activity, String hex) {
        return activity.hexToBinary(hex);
    }

    public static String lookupName(LiveDataActivity activity, String binary) {
        return activity.padWithZeros(binary);
    }

    public static void addResult(LiveDataActivity activity, String key) {
        activity.addLabelForPid(key);
    }

    public static ArrayList getDataItems(LiveDataActivity activity) {
        return activity.dataItems;
    }

    public static ElmAdapter getDataSource(LiveDataActivity activity) {
        return activity.adapter;
    }

    public static boolean isAutoRefresh(LiveDataActivity activity) {
        return activity.autoRefresh;
    }

    public static String describeValue(LiveDataActivity activity, String label) {
        return activity.toPidCode(label);
    }

    public static String buildLabel(LiveDataActivity activity, String data, String bytes) {
        return activity.extractByteField(data, bytes);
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
    public final float decodeSignedMilli(String strHex){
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

    public final void initAds() {
        // When the network check fails, adView and adRequest are not assigned here.
        if (isNetworkAvailable(this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    /*
     * Translates the display name of a live data item into a short code string: two hex characters, a
     * hyphen, then one or more capital letters naming byte positions, such as "0C-AB" for "Engine
     * RPM". All the work is one switch inside toPidCode, which reads no fields and calls nothing else,
     * so the result depends only on the name passed in and calls may come in any order. Several names
     * can share one code, and a two-character prefix often appears with different letters, so one
     * prefix can feed several items.
     */
    // Maps a live data item name to its "PID-data bytes" code; unknown names give "".
    public final String toPidCode(String src){
        // This starting value is not a neutral fallback. Every case except the $2A
        // equivalence-ratio pair overwrites it, and default replaces it with "", so it reaches the
        // caller only through that pair. A new case that breaks without assigning would also
        // return "2A-AB".
        String pidCode = "2A-AB";
        // A String switch matches with equals after a hash lookup, so a name must match exactly,
        // including case, spaces, parentheses and any "$NN" suffix. A null src throws
        // NullPointerException before any case is tried. Java rejects duplicate case labels at
        // compile time, so each name maps to exactly one code.
        switch (src){
            // Two spellings of the O2 sensor location item exist. This plain one gives "13-A", and
            // the one tagged "($1D)" further down gives "1D-A", so the suffix is what picks the
            // prefix.
            case "Location of O2 Sensor":
                pidCode = "13-A";
                break;
            case "Ign Timing Advance Cylinder #1":
                pidCode = "0E-A";
                break;
            case "Absolute Throttle Position B":
                pidCode = "47-A";
                break;
            case "Absolute Throttle Position C":
                pidCode = "48-A";
                break;
            case "Absolute Throttle Position D":
                pidCode = "49-A";
                break;
            case "Absolute Throttle Position G":
                pidCode = "8D-A";
                break;
            case "Fuel Rail Temperature A":
                pidCode = "6D-F";
                break;
            case "Fuel Rail Temperature B":
                pidCode = "6D-K";
                break;
            // The two fuel system items read letters A and B of the same "03" prefix, so one
            // response carries both.
            case "Fuel system 1":
                pidCode = "03-A";
                break;
            case "Fuel system 2":
                pidCode = "03-B";
                break;
            // Five labels fall through to the same "65-B". The returned code alone cannot tell
            // them apart, so any later step that must know which one was requested has to keep the
            // name as well.
            case "Manual Trans Neutral Gear":
            case "Auto Trans Neutral Drive":
            case "Power Take Off (PTO) Output Status":
            case "Transmission gear":
            case "Glow Plug Lamp":
                pidCode = "65-B";
                break;
            // Each fall-through pair names one prefix in two ways: a bank 2 label tagged "$16" and
            // an untagged label with another bank/sensor numbering. Either label gives "16-B". The
            // same pattern repeats for 18, 17 and 19, and the O2 output volt pairs below take
            // letter A of those prefixes.
            case "Short Term Fuel Trim (B2-S1)$16":
            case "Short Term Fuel Trim (B1-S3)":
                pidCode = "16-B";
                break;
            case "Short Term Fuel Trim (B2-S1)$18":
            case "Short Term Fuel Trim (B3-S1)":
                pidCode = "18-B";
                break;
            case "Short Term Fuel Trim (B2-S2)$17":
            case "Short Term Fuel Trim (B1-S4)":
                pidCode = "17-B";
                break;
            case "Short Term Fuel Trim (B2-S2)$19":
            case "Short Term Fuel Trim (B3-S2)":
                pidCode = "19-B";
                break;
            // Intake air flow items split the "6A" prefix across letters: relative A and B use C
            // and E, and the commanded A and B further down use B and D.
            case "Relative Intake Air Flow A":
                pidCode = "6A-C";
                break;
            case "Relative Intake Air Flow B":
                pidCode = "6A-E";
                break;
            case "O2 Sensor Output Volt(B2-S1)$16":
            case "O2 Sensor Output Volt(B1-S3)":
                pidCode = "16-A";
                break;
            case "O2 Sensor Output Volt(B2-S1)$18":
            case "O2 Sensor Output Volt(B3-S1)":
                pidCode = "18-A";
                break;
            case "O2 Sensor Output Volt(B2-S2)$17":
            case "O2 Sensor Output Volt(B1-S4)":
                pidCode = "17-A";
                break;
            case "O2 Sensor Output Volt(B2-S2)$19":
            case "O2 Sensor Output Volt(B3-S2)":
                pidCode = "19-A";
                break;
            // Two-letter suffixes span two bytes. The exhaust gas temperatures step through BC,
            // DE, FG and HI, under "78" for bank 1 and "79" for bank 2, so there are four sensors
            // per prefix.
            case "Exhaust Gas Temp B1S1":
                pidCode = "78-BC";
                break;
            case "Exhaust Gas Temp B1S2":
                pidCode = "78-DE";
                break;
            case "Exhaust Gas Temp B1S3":
                pidCode = "78-FG";
                break;
            case "Exhaust Gas Temp B1S4":
                pidCode = "78-HI";
                break;
            case "Exhaust Gas Temp B2S1":
                pidCode = "79-BC";
                break;
            case "Exhaust Gas Temp B2S2":
                pidCode = "79-DE";
                break;
            case "Exhaust Gas Temp B2S3":
                pidCode = "79-FG";
                break;
            case "Exhaust Gas Temp B2S4":
                pidCode = "79-HI";
                break;
            // Secondary O2 trims pair banks across prefixes: B1 and B3 share "55" with letters A
            // and B, and B2 and B4 share "57". The long term ones further down use the same layout
            // with "56" and "58".
            case "Short Term Secondary O2 Fuel Trim B1":
                pidCode = "55-A";
                break;
            case "Short Term Secondary O2 Fuel Trim B2":
                pidCode = "57-A";
                break;
            case "Short Term Secondary O2 Fuel Trim B3":
                pidCode = "55-B";
                break;
            case "Short Term Secondary O2 Fuel Trim B4":
                pidCode = "57-B";
                break;
            case "Diesel Particulate Filter Bank 1 Delta Pressure":
                pidCode = "7A-BC";
                break;
            case "Calculated LOAD":
                pidCode = "04-A";
                break;
            // O2 sensor current items take letters CD of prefixes 34 to 3B. Equivalence ratio
            // items carrying the matching "$34"-style tag take AB of the same prefix, so one
            // prefix supplies both readings.
            case "O2 Sensor Current(B1-S1)":
                pidCode = "34-CD";
                break;
            case "O2 Sensor Current(B1-S2)":
                pidCode = "35-CD";
                break;
            case "O2 Sensor Current(B1-S3)":
            case "O2 Sensor Current(B2-S1)$36":
                pidCode = "36-CD";
                break;
            case "O2 Sensor Current(B1-S4)":
            case "O2 Sensor Current(B2-S2)$37":
                pidCode = "37-CD";
                break;
            case "O2 Sensor Current(B2-S3)":
            // Here the pairing is B2-S3 with B4-S1 and B2-S4 with B4-S2, unlike the B1/B2 pairs
            // around it, so check each group's labels before adding a sensor.
            case "O2 Sensor Current(B4-S1)":
                pidCode = "3A-CD";
                break;
            case "O2 Sensor Current(B2-S4)":
            case "O2 Sensor Current(B4-S2)":
                pidCode = "3B-CD";
                break;
            case "O2 Sensor Current(B3-S1)":
            case "O2 Sensor Current(B2-S1)$38":
                pidCode = "38-CD";
                break;
            case "O2 Sensor Current(B3-S2)":
            case "O2 Sensor Current(B2-S2)$39":
                pidCode = "39-CD";
                break;
            case "Fuel Rail Pressure (absolute)":
                pidCode = "59-AB";
                break;
            case "Variable Geometry Turbo B Position":
                pidCode = "71-E";
                break;
            case "Control module voltage":
                pidCode = "42-AB";
                break;
            case "Com Intake Air Flow A":
                pidCode = "6A-B";
                break;
            case "Com Intake Air Flow B":
                pidCode = "6A-D";
                break;
            case "Engine Coolant Temperature":
                pidCode = "05-A";
                break;
            case "Fuel/Air Commanded Equivalence Ratio":
                pidCode = "44-AB";
                break;
            case "Variable Geometry Turbo A Position":
                pidCode = "71-C";
                break;
            case "Wastegate B Position":
                pidCode = "72-E";
                break;
            // The catalyst prefixes are not in sensor order. B1S1 is 3C, B2S1 is 3D, B1S2 is 3E
            // and B2S2 is 3F, so the bank changes before the sensor does.
            case "Catalyst Temp B1S1":
                pidCode = "3C-AB";
                break;
            case "Catalyst Temp B1S2":
                pidCode = "3E-AB";
                break;
            case "Catalyst Temp B2S1":
                pidCode = "3D-AB";
                break;
            case "Catalyst Temp B2S2":
                pidCode = "3F-AB";
                break;
            case "Diesel Particulate Filter Bank 2 Inlet Pressure":
                pidCode = "7B-DE";
                break;
            case "Diesel Particulate Filter Bank 1 Outlet Pressure":
                pidCode = "7A-FG";
                break;
            // Single letters B to E under "77" give four one-byte readings, one for each
            // bank/sensor combination.
            case "Charge Air Cooler Temp B1S1":
                pidCode = "77-B";
                break;
            case "Charge Air Cooler Temp B1S2":
                pidCode = "77-C";
                break;
            case "Charge Air Cooler Temp B2S1":
                pidCode = "77-D";
                break;
            case "Charge Air Cooler Temp B2S2":
                pidCode = "77-E";
                break;
            case "Wastegate A Position":
                pidCode = "72-C";
                break;
            case "Engine Run Time since DTCs cleared":
                pidCode = "4E-AB";
                break;
            case "Cmd Variable Geometry Turbo B Position":
                pidCode = "71-D";
                break;
            case "DPF Bank 2 Inlet Temp Sensor":
                pidCode = "7C-FG";
                break;
            case "Warm-ups since DTCs cleared":
                pidCode = "30-A";
                break;
            case "Cmd Variable Geometry Turbo A Position":
                pidCode = "71-B";
                break;
            case "Long Term Secondary O2 Fuel Trim B1":
                pidCode = "56-A";
                break;
            case "Long Term Secondary O2 Fuel Trim B2":
                pidCode = "58-A";
                break;
            case "Long Term Secondary O2 Fuel Trim B3":
                pidCode = "56-B";
                break;
            case "Long Term Secondary O2 Fuel Trim B4":
                pidCode = "58-B";
                break;
            // Boost pressure items interleave on "70". Commanded A is BC and commanded B is FG,
            // and the sensor readings further down take DE and HI.
            case "Commanded Boost Pressure A":
                pidCode = "70-BC";
                break;
            case "Commanded Boost Pressure B":
                pidCode = "70-FG";
                break;
            case "Type of fuel currently":
                pidCode = "51-A";
                break;
            // These two names are worded the same and differ only by their "$5E" and "$9D" tags,
            // which are the prefixes they return. Without the tags they would be duplicate labels
            // and fail to compile.
            case "Engine Fuel Rate $5E":
                pidCode = "5E-AB";
                break;
            case "Engine Fuel Rate $9D":
                pidCode = "9D-AB";
                break;
            case "Location of O2 Sensor ($1D)":
                pidCode = "1D-A";
                break;
            case "Fuel Injection Timing":
                pidCode = "5D-AB";
                break;
            case "Diesel Particulate Filter Bank 1 Inlet Pressure":
                pidCode = "7A-DE";
                break;
            case "Engine RPM":
                pidCode = "0C-AB";
                break;
            // Four-letter suffixes cover four bytes. "7F" carries three such values: BCDE for
            // total engine run time, FGHI here, and JKLM for run time with PTO active.
            case "Total Idle Run Time":
                pidCode = "7F-FGHI";
                break;
            case "Hybrid Battery Pack Remaining Life":
                pidCode = "5B-A";
                break;
            case "Commanded Evaporative Purge":
                pidCode = "2E-A";
                break;
            // Both labels in each pair give the same code. These $-tagged equivalence ratio pairs
            // take AB of 28, 38, 29 and 39. The O2 volt items take CD of 28 and 29, and the
            // current items take CD of 38 and 39.
            case "Equivalence Ratio(lambda)(B3-S1)$28":
            case "Equivalence Ratio(lambda)(B2-S1)$28":
                pidCode = "28-AB";
                break;
            case "Equivalence Ratio(lambda)(B3-S1)$38":
            case "Equivalence Ratio(lambda)(B2-S1)$38":
                pidCode = "38-AB";
                break;
            case "Equivalence Ratio(lambda)(B3-S2)$29":
            case "Equivalence Ratio(lambda)(B2-S2)$29":
                pidCode = "29-AB";
                break;
            case "Equivalence Ratio(lambda)(B3-S2)$39":
            case "Equivalence Ratio(lambda)(B2-S2)$39":
                pidCode = "39-AB";
                break;
            // The "$54" tag keeps this item apart from the untagged "Evap System Vapour Pressure",
            // which returns "32-AB".
            case "Evap System Vapour Pressure $54":
                pidCode = "54-AB";
                break;
            case "Power Take Off (PTO)":
                pidCode = "1E-A";
                break;
            case "Emission requirements":
                pidCode = "5F-A";
                break;
            case "Relative Accelerator Pedal":
                pidCode = "5A-A";
                break;
            case "Ambient air temp":
                pidCode = "46-A";
                break;
            case "Barometric Pressure":
                pidCode = "33-A";
                break;
            case "Fuel Level Input":
                pidCode = "2F-A";
                break;
            case "Time run engine while MIL On":
                pidCode = "4D-AB";
                break;
            case "Mass Air Flow Sensor A":
                pidCode = "66-BC";
                break;
            case "Mass Air Flow Sensor B":
                pidCode = "66-DE";
                break;
            case "DPF Bank 1 Inlet Temp Sensor":
                pidCode = "7C-BC";
                break;
            case "Intake Air Temperature":
                pidCode = "0F-A";
                break;
            case "Turbocharger B Compressor Outlet Temp":
                pidCode = "76-C";
                break;
            case "Total Engine Run Time":
                pidCode = "7F-BCDE";
                break;
            case "EGR Error":
                pidCode = "2D-A";
                break;
            case "Turbocharger A Compressor Outlet Temp":
                pidCode = "75-C";
                break;
            case "Fuel Pressure (gauge)":
                pidCode = "0A-A";
                break;
            case "Diesel Particulate Filter Bank 2 Outlet Pressure":
                pidCode = "7B-FG";
                break;
            // Injection control pressure readings use DE and HI of "6E", and the commanded values
            // further down take BC and FG of the same prefix.
            case "Injection Control Pressure A":
                pidCode = "6E-DE";
                break;
            case "Injection Control Pressure B":
                pidCode = "6E-HI";
                break;
            case "Intake Manifold Absolute Pressure":
                pidCode = "0B-A";
                break;
            case "Turbocharger A Compressor Inlet Temp":
                pidCode = "75-B";
                break;
            case "Fuel Pressure relative to manifold vacuum":
                pidCode = "22-AB";
                break;
            case "Commanded Wastegate B Position":
                pidCode = "72-D";
                break;
            // EGR items spread over "69": commanded A and B are B and E, actual A and B are C and
            // F, and the error items are D and G.
            case "EGR A Error":
                pidCode = "69-D";
                break;
            case "Equivalence Ratio(lambda)(B1-S1)$24":
                pidCode = "24-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S1)$34":
                pidCode = "34-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S2)$25":
                pidCode = "25-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S2)$35":
                pidCode = "35-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S3)$26":
            case "Equivalence Ratio(lambda)(B2-S1)$26":
                pidCode = "26-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S3)$36":
            case "Equivalence Ratio(lambda)(B2-S1)$36":
                pidCode = "36-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S4)$27":
            case "Equivalence Ratio(lambda)(B2-S2)$27":
                pidCode = "27-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S4)$37":
            case "Equivalence Ratio(lambda)(B2-S2)$37":
                pidCode = "37-AB";
                break;
            case "Distance since DTCs cleared":
                pidCode = "31-AB";
                break;
            // Long term fuel trims put banks 1 and 3 on "07" and banks 2 and 4 on "09", with
            // letter A for the lower bank and B for the higher. The short term bank trims further
            // down do the same with "06" and "08".
            case "Long Term Fuel Trim - Bank1":
                pidCode = "07-A";
                break;
            case "Long Term Fuel Trim - Bank2":
                pidCode = "09-A";
                break;
            case "Long Term Fuel Trim - Bank3":
                pidCode = "07-B";
                break;
            case "Long Term Fuel Trim - Bank4":
                pidCode = "09-B";
                break;
            case "Driver's Demand Engine Percent Torque":
                pidCode = "61-A";
                break;
            case "Actual EGR A Duty Cycle/Position":
                pidCode = "69-C";
                break;
            case "Commanded Wastegate A Position":
                pidCode = "72-B";
                break;
            // Fuel rail items share "6D" across many letters: commanded A is BC, A is DE,
            // temperature A is F, commanded B is GH, B is IJ and temperature B is K.
            case "Fuel Rail Pressure A":
                pidCode = "6D-DE";
                break;
            case "Fuel Rail Pressure B":
                pidCode = "6D-IJ";
                break;
            // The untagged O2 volt labels for B1-S1 and B1-S2 return CD of 24 and 25. From B1-S3
            // on, each code is shared with a tagged or alternate-numbered label, mirroring the
            // current items.
            case "O2 Sensor Volt(B1-S1)":
                pidCode = "24-CD";
                break;
            case "O2 Sensor Volt(B1-S2)":
                pidCode = "25-CD";
                break;
            case "O2 Sensor Volt(B1-S3)":
            case "O2 Sensor Volt(B2-S1)$26":
                pidCode = "26-CD";
                break;
            case "O2 Sensor Volt(B1-S4)":
            case "O2 Sensor Volt(B2-S2)$27":
                pidCode = "27-CD";
                break;
            case "O2 Sensor Volt(B2-S3)":
            case "O2 Sensor Volt(B4-S1)":
                pidCode = "2A-CD";
                break;
            case "O2 Sensor Volt(B2-S4)":
            case "O2 Sensor Volt(B4-S2)":
                pidCode = "2B-CD";
                break;
            case "O2 Sensor Volt(B3-S1)":
            case "O2 Sensor Volt(B2-S1)$28":
                pidCode = "28-CD";
                break;
            case "O2 Sensor Volt(B3-S2)":
            case "O2 Sensor Volt(B2-S2)$29":
                pidCode = "29-CD";
                break;
            case "Actual EGR B Duty Cycle/Position":
                pidCode = "69-F";
                break;
            case "DPF Bank 2 Outlet Temp Sensor":
                pidCode = "7C-HI";
                break;
            case "Engine Oil Temperature":
                pidCode = "5C-A";
                break;
            case "Turbocharger A RPM":
                pidCode = "74-BC";
                break;
            case "Turbocharger B RPM":
                pidCode = "74-DE";
                break;
            case "Turbo Compressor Inlet Pressure Sensor A":
                pidCode = "6F-B";
                break;
            case "Turbo Compressor Inlet Pressure Sensor B":
                pidCode = "6F-C";
                break;
            case "Absolute Evap System Vapour":
                pidCode = "53-AB";
                break;
            // The name is matched exactly as written here, so a caller passing a differently
            // spelled name falls to default and gets "".
            case "Alcohol Fuel Percentag":
                pidCode = "52-A";
                break;
            case "Absolute Throttle Position":
                pidCode = "11-A";
                break;
            case "OBD vehicle is designed":
                pidCode = "1C-A";
                break;
            case "Exhaust Pressure Sensor Bank 1":
                pidCode = "73-BC";
                break;
            case "Exhaust Pressure Sensor Bank 2":
                pidCode = "73-DE";
                break;
            case "DPF Bank 1 Outlet Temp Sensor":
                pidCode = "7C-DE";
                break;
            case "EGR B Error":
                pidCode = "69-G";
                break;
            case "Vehicle Speed Sensor":
                pidCode = "0D-A";
                break;
            case "Actual Engine - Percent Torque":
                pidCode = "62-A";
                break;
            // These untagged O2 output volt items take letter A of 14 and 15. The short term fuel
            // trim items for the same sensors take letter B, so one prefix yields both values.
            case "O2 Sensor Output Volt(B1-S1)":
                pidCode = "14-A";
                break;
            case "O2 Sensor Output Volt(B1-S2)":
                pidCode = "15-A";
                break;
            case "O2 Sensor Output Volt(B2-S3)":
            case "O2 Sensor Output Volt(B4-S1)":
                pidCode = "1A-A";
                break;
            case "O2 Sensor Output Volt(B2-S4)":
            case "O2 Sensor Output Volt(B4-S2)":
                pidCode = "1B-A";
                break;
            // This pair depends on the starting value of pidCode. Changing that initial string
            // changes what these two labels return, unless the pair is given its own assignment.
            case "Equivalence Ratio(lambda)(B4-S1)$2A":
            case "Equivalence Ratio(lambda)(B2-S3)$2A":
                // keeps the initial "2A-AB"
                break;
            // The remaining equivalence ratio pairs match B4 labels with B2-S3 or B2-S4 labels and
            // return AB of 3A, 2B and 3B.
            case "Equivalence Ratio(lambda)(B4-S1)$3A":
            case "Equivalence Ratio(lambda)(B2-S3)$3A":
                pidCode = "3A-AB";
                break;
            case "Equivalence Ratio(lambda)(B4-S2)$2B":
            case "Equivalence Ratio(lambda)(B2-S4)$2B":
                pidCode = "2B-AB";
                break;
            case "Equivalence Ratio(lambda)(B4-S2)$3B":
            case "Equivalence Ratio(lambda)(B2-S4)$3B":
                pidCode = "3B-AB";
                break;
            case "Cmd Secondary Air Status":
                pidCode = "12-A";
                break;
            case "Short Term Fuel Trim - Bank1":
                pidCode = "06-A";
                break;
            case "Short Term Fuel Trim - Bank2":
                pidCode = "08-A";
                break;
            case "Short Term Fuel Trim - Bank3":
                pidCode = "06-B";
                break;
            case "Short Term Fuel Trim - Bank4":
                pidCode = "08-B";
                break;
            case "Relative Throttle B Position":
                pidCode = "6C-E";
                break;
            case "Time Since Engine Start":
                pidCode = "1F-AB";
                break;
            case "Turbocharger B Compressor Inlet Temp":
                pidCode = "76-B";
                break;
            // Turbine outlet temperatures take FG of "75" for A and "76" for B. Compressor inlet,
            // compressor outlet and turbine inlet readings take B, C and DE of those same
            // prefixes.
            case "Turbocharger A Turbine Outlet Temp":
                pidCode = "75-FG";
                break;
            case "Relative Throttle Position":
                pidCode = "45-A";
                break;
            case "Relative Throttle A Position":
                pidCode = "6C-C";
                break;
            case "Engine Reference Torque":
                pidCode = "63-AB";
                break;
            case "Commanded EGR":
                pidCode = "2C-A";
                break;
            case "Exhaust Gas Rec Temp B1S1":
                pidCode = "6B-B";
                break;
            case "Exhaust Gas Rec Temp B1S2":
                pidCode = "6B-C";
                break;
            case "Exhaust Gas Rec Temp B2S1":
                pidCode = "6B-D";
                break;
            case "Exhaust Gas Rec Temp B2S2":
                pidCode = "6B-E";
                break;
            case "Turbocharger B Turbine Outlet Temp":
                pidCode = "76-FG";
                break;
            case "Evap System Vapour Pressure":
                pidCode = "32-AB";
                break;
            case "Distance Travelled While MIL ON":
                pidCode = "21-AB";
                break;
            case "Commanded Injection Control Pressure A":
                pidCode = "6E-BC";
                break;
            case "Commanded Injection Control Pressure B":
                pidCode = "6E-FG";
                break;
            case "Accelerator Pedal Position E":
                pidCode = "4A-A";
                break;
            case "Accelerator Pedal Position F":
                pidCode = "4B-A";
                break;
            case "Turbocharger B Turbine Inlet Temp":
                pidCode = "76-DE";
                break;
            // These two read B and C of "67" and are separate from "Engine Coolant Temperature",
            // which returns "05-A".
            case "Engine Coolant Temp 1":
                pidCode = "67-B";
                break;
            case "Engine Coolant Temp 2":
                pidCode = "67-C";
                break;
            case "Commanded Throttle Actuator A":
                pidCode = "6C-B";
                break;
            case "Commanded Throttle Actuator B":
                pidCode = "6C-D";
                break;
            case "Engine Friction - Percent Torque":
                pidCode = "8E-A";
                break;
            case "Com EGR A Duty Cycle/Position":
                pidCode = "69-B";
                break;
            // The five torque points take letters A to E of the single "64" prefix, in point
            // order.
            case "Engine Percent Torque At Point 1":
                pidCode = "64-A";
                break;
            case "Engine Percent Torque At Point 2":
                pidCode = "64-B";
                break;
            case "Engine Percent Torque At Point 3":
                pidCode = "64-C";
                break;
            case "Engine Percent Torque At Point 4":
                pidCode = "64-D";
                break;
            case "Engine Percent Torque At Point 5":
                pidCode = "64-E";
                break;
            case "Commanded Fuel Rail Pressure A":
                pidCode = "6D-BC";
                break;
            case "Commanded Fuel Rail Pressure B":
                pidCode = "6D-GH";
                break;
            case "Absolute Load Value":
                pidCode = "43-AB";
                break;
            // Names that start alike are still separate cases: "Fuel Rail Pressure" gives "23-AB",
            // "Fuel Rail Pressure (absolute)" gives "59-AB" and "Fuel Rail Pressure A" gives
            // "6D-DE".
            case "Fuel Rail Pressure":
                pidCode = "23-AB";
                break;
            case "Short Term Fuel Trim (B1-S1)":
                pidCode = "14-B";
                break;
            case "Short Term Fuel Trim (B1-S2)":
                pidCode = "15-B";
                break;
            case "Short Term Fuel Trim (B2-S3)":
            case "Short Term Fuel Trim (B4-S1)":
                pidCode = "1A-B";
                break;
            case "Short Term Fuel Trim (B2-S4)":
            case "Short Term Fuel Trim (B4-S2)":
                pidCode = "1B-B";
                break;
            case "Diesel Particulate Filter Bank 2 Delta Pressure":
                pidCode = "7B-BC";
                break;
            case "Com EGR B Duty Cycle/Position":
                pidCode = "69-E";
                break;
            case "Total Run Time With PTO Active":
                pidCode = "7F-JKLM";
                break;
            case "Engine Exhaust Flow Rate":
                pidCode = "9E-AB";
                break;
            case "Turbocharger A Turbine Inlet Temp":
                pidCode = "75-DE";
                break;
            // The six intake air temps run through letters B to G of "68", with the bank 1 sensors
            // first and then bank 2.
            case "Intake Air Temp B1S1":
                pidCode = "68-B";
                break;
            case "Intake Air Temp B1S2":
                pidCode = "68-C";
                break;
            case "Intake Air Temp B1S3":
                pidCode = "68-D";
                break;
            case "Intake Air Temp B2S1":
                pidCode = "68-E";
                break;
            case "Intake Air Temp B2S2":
                pidCode = "68-F";
                break;
            case "Intake Air Temp B2S3":
                pidCode = "68-G";
                break;
            case "Commanded Throttle Actuator":
                pidCode = "4C-A";
                break;
            case "Boost Pressure Sensor A":
                pidCode = "70-DE";
                break;
            case "Boost Pressure Sensor B":
                pidCode = "70-HI";
                break;
            // This is separate from "Mass Air Flow Sensor A" and "B", which return BC and DE of
            // "66".
            case "Mass Air Flow Sensor":
                pidCode = "10-AB";
                break;
            // Any name not listed ends here. A null never reaches this point because the switch
            // has already thrown.
            default:
                pidCode = "";
                break;
        }
        // The result is never null, so callers can check for an empty string to detect an unknown
        // name.
        return pidCode;
    }


    /*
     * Shows live OBD2 values as rows in a list and lets the user choose which PIDs to show. Row items
     * sit in dataItems, which an ElmAdapter binds to the ListView. labelList holds the labels the user
     * has chosen; it decides whether initViews starts a PID scan and which boxes start ticked in the
     * selection dialog. Helper methods cut byte fields out of hex responses, turn hex into binary or
     * pad it, and read the saved unit and protocol settings.
     */
    /**
     * Backing list handed to the adapter in initViews, so changes to it appear in the ListView
     * once the adapter is notified.
     */
    public ArrayList<LiveDataItem> dataItems = new ArrayList<>();

    public ListView listView;
    public ElmAdapter adapter;
    public ProgressDialog progressDialog;
    public ActionBar actionBar;
    /**
     * Source of the choices in the PID selection dialog; it is copied into labels each time the
     * dialog opens.
     */
    public List<String> pidNames = new ArrayList<>();
    /**
     * Labels the user has ticked. It outlives any one dialog, so earlier choices come back
     * pre-ticked.
     */
    public ArrayList<CharSequence> labelList = new ArrayList<>();
    /**
     * Copy of pidNames taken when the dialog opens, so click positions index the same array the
     * dialog shows.
     */
    public CharSequence[] labels;



    /**
     * Starts as "Auto" and stays that way until loadProtocol replaces it with the saved protocol,
     * or "Unknown" if none is saved.
     */
    public String mode = "Auto";


    /**
     * Returns the hex characters of the response that belong to the named data byte(s);
     * "A" is the first byte, "AB" the first two, and so on. Unknown positions give "00".
     */
    public final String extractByteField(String response, String position) {
        // Letter n, counting A as 0, covers characters 2n to 2n+2. For example, response "1AF8"
        // with position "ab" matches "AB" and gives substring(0, 4) = "1AF8". Pairs not listed,
        // such as "AC", give "00". A response too short for the asked position throws
        // StringIndexOutOfBoundsException.
        return position.equalsIgnoreCase("A") ? response.substring(0, 2)
                : position.equalsIgnoreCase("B") ? response.substring(2, 4)
                : position.equalsIgnoreCase("C") ? response.substring(4, 6)
                : position.equalsIgnoreCase("D") ? response.substring(6, 8)
                : position.equalsIgnoreCase("E") ? response.substring(8, 10)
                : position.equalsIgnoreCase("F") ? response.substring(10, 12)
                : position.equalsIgnoreCase("G") ? response.substring(12, 14)
                : position.equalsIgnoreCase("H") ? response.substring(14, 16)
                : position.equalsIgnoreCase("I") ? response.substring(16, 18)
                : position.equalsIgnoreCase("J") ? response.substring(18, 20)
                : position.equalsIgnoreCase("K") ? response.substring(20, 22)
                : position.equalsIgnoreCase("L") ? response.substring(22, 24)
                : position.equalsIgnoreCase("M") ? response.substring(24, 26)
                : position.equalsIgnoreCase("AB") ? response.substring(0, 4)
                : position.equalsIgnoreCase("BC") ? response.substring(2, 6)
                : position.equalsIgnoreCase("CD") ? response.substring(4, 8)
                : position.equalsIgnoreCase("DE") ? response.substring(6, 10)
                : position.equalsIgnoreCase("EF") ? response.substring(8, 12)
                : position.equalsIgnoreCase("FG") ? response.substring(10, 14)
                : position.equalsIgnoreCase("GH") ? response.substring(12, 16)
                : position.equalsIgnoreCase("HI") ? response.substring(14, 18)
                : position.equalsIgnoreCase("IJ") ? response.substring(16, 20)
                : position.equalsIgnoreCase("JK") ? response.substring(18, 22)
                : position.equalsIgnoreCase("KL") ? response.substring(20, 24)
                : position.equalsIgnoreCase("LM") ? response.substring(22, 26)
                : position.equalsIgnoreCase("BCDE") ? response.substring(2, 10)
                : position.equalsIgnoreCase("FGHI") ? response.substring(10, 18)
                : position.equalsIgnoreCase("JKLM") ? response.substring(18, 26) : "00";
    }

    public final String getUnitSystem() {
        // The default string is returned when "strUnit" has never been saved.
        return getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strUnit", "SI(International Units)");
    }

    public final String hexToBinary(String hex) {
        // "0A" parses to 10 and gives "1010". No leading zeros are kept, so the result can be
        // shorter than eight bits. Non-hex input, or a value past the int range, throws
        // NumberFormatException.
        return Integer.toBinaryString(Integer.parseInt(hex, 16));
    }

    public boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Gives false when no network is active, and also when one exists but is not connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void showPidSelectionDialog() {
        pendingPids.clear();
        labels = pidNames.toArray(new CharSequence[pidNames.size()]);

        // Each box starts ticked only if its label is already in labelList, so earlier choices
        // carry over.
        boolean[] checked = new boolean[labels.length];
        for (int i = 0; i < labels.length; i++) {
            if (labelList.contains(labels[i])) {
                checked[i] = true;
            } else {
                checked[i] = false;
            }
        }

        DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Changes labelList at once on each tick, so unticking removes a label even before
                // OK is pressed.
                if (isChecked) {
                    labelList.add(labels[which]);
                } else {
                    labelList.remove(labels[which]);
                }
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LiveDataActivity.this);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One row with the value "N/A" is appended for every selected label. Rows already
                // in the list are left in place.
                dialog.dismiss();
                for (int j = 0; j < labelList.size(); j++) {
                    getDataItems(LiveDataActivity.this).add(new LiveDataItem("" + labelList.get(j), "N/A"));
                    getDataSource(LiveDataActivity.this).notifyDataSetChanged();
                }
            }
        };


        dialogBuilder.setTitle("Select PIDs").
                setMultiChoiceItems(labels, checked, multiChoiceListener).
                setCancelable(false).
                setPositiveButton("OK", clickListener);

        AlertDialog alertDialog1 = dialogBuilder.create();
        alertDialog1.show();

    }

    /**
     * Left-pads the value with zeros to eight characters.
     */
    public final String padWithZeros(String oldPid) {
        String newPid = null;
        switch (oldPid.length()) {
            case 1:
                // For example, "1A" has length 2 and becomes "0000001A". Input of eight or more
                // characters hits the default branch and comes back unchanged.
                oldPid = "0000000" + oldPid;
                newPid = oldPid;
                break;
            case 2:
                oldPid = "000000" + oldPid;
                newPid = oldPid;
                break;
            case 3:
                oldPid = "00000" + oldPid;
                newPid = oldPid;
                break;
            case 4:
                oldPid = "0000" + oldPid;
                newPid = oldPid;
                break;
            case 5:
                oldPid = "000" + oldPid;
                newPid = oldPid;
                break;
            case 6:
                oldPid = "00" + oldPid;
                newPid = oldPid;
                break;
            case 7:
                oldPid = "0" + oldPid;
                newPid = oldPid;
                break;
            default:
                newPid = oldPid;
        }

        return newPid;
    }

    /**
     * Sets up the progress dialog and list adapter, and starts the PID scan if nothing is selected.
     */
    public final void initViews() {
        progressDialog = new ProgressDialog(LiveDataActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_get_pid));
        progressDialog.setCanceledOnTouchOutside(false);

        listView = findViewById(R.id.listView1);
        adapter = new ElmAdapter(this, R.layout.custom_row_live_data, dataItems);
        listView.setAdapter(adapter);

        // The scan runs only when no label is selected yet, so labels chosen earlier stop a new
        // scan.
        if (labelList.size() == 0)
            new PidScanTask().execute();

    }

    /**
     * Loads the saved OBD2 protocol.
     */
    public final void loadProtocol() {
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // Replaces the "Auto" starting value of mode.
        mode = pref.getString("strOBD2Protocol", "Unknown");
    }

    /**
     * Action Bar
     */
    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    public final void reset() {

    }

    /*
     * Turns short string keys into readable labels and collects them, in call order, in one list held
     * by the activity. A caller passes one key per call to addLabelForPid. A key that matches a case
     * appends exactly one label, and any other key leaves the list as it was without raising an error.
     * The list is the only state here and it is public. Nothing here clears, sorts or reads it, so
     * resetting it between uses and consuming it are up to the code that owns the activity. Keys take
     * three shapes: a bare two-character code, a code with a hyphen and a suffix, or three
     * hyphen-separated parts.
     */
    // Appends the display label for the given PID key; unknown keys are ignored.
    public final void addLabelForPid(String scenario) {
        // The field is read once into a local, so every branch of this call appends to that one
        // list object. The method never creates a list. If the field has been set to null, the
        // first matching key fails with a NullPointerException, while a key that matches nothing
        // still returns quietly because no branch touches the local.
        List<String> selectedPidList = this.pidNames;
        // Java matches a String switch by hashCode and then equals, so matching is exact and
        // case-sensitive: "0c", " 0C" or "0C " match nothing and add no label. A null key is not
        // treated as unknown, because switching on null throws NullPointerException before any
        // case is tried. There is no default branch, so a caller that needs to know whether a
        // label was added must compare the list size before and after the call.
        switch (scenario) {
            // The first run of cases covers bare two-character keys with no hyphen. Only the
            // listed codes get a label. For example, "01", "02" and a bare "03" append nothing,
            // and "03" yields a label only in its suffixed forms "03-A" and "03-B" further down.
            case "04":
                selectedPidList.add("Calculated LOAD");
                break;
            case "05":
                selectedPidList.add("Engine Coolant Temperature");
                break;
            case "0A":
                selectedPidList.add("Fuel Pressure (gauge)");
                break;
            case "0B":
                selectedPidList.add("Intake Manifold Absolute Pressure");
                break;
            case "0C":
                selectedPidList.add("Engine RPM");
                break;
            case "0D":
                selectedPidList.add("Vehicle Speed Sensor");
                break;
            // Each branch appends a fixed literal and then breaks. For example, a call with "0E"
            // leaves the list one entry longer, ending in "Ign Timing Advance Cylinder #1", and no
            // other branch runs for that call.
            case "0E":
                selectedPidList.add("Ign Timing Advance Cylinder #1");
                break;
            case "0F":
                selectedPidList.add("Intake Air Temperature");
                break;
            case "10":
                selectedPidList.add("Mass Air Flow Sensor");
                break;
            case "11":
                selectedPidList.add("Absolute Throttle Position");
                break;
            case "12":
                selectedPidList.add("Cmd Secondary Air Status");
                break;
            // The labels for key "13" and key "1D" sit next to each other here. The same two texts
            // reappear as the middle segment of the three-part keys near the end, such as
            // "14-13-A" and "14-1D-A", and that middle segment decides which of two labels those
            // keys receive.
            case "13":
                selectedPidList.add("Location of O2 Sensor");
                break;
            case "1C":
                selectedPidList.add("OBD vehicle is designed");
                break;
            case "1D":
                selectedPidList.add("Location of O2 Sensor ($1D)");
                break;
            case "1E":
                selectedPidList.add("Power Take Off (PTO)");
                break;
            case "1F":
                selectedPidList.add("Time Since Engine Start");
                break;
            case "21":
                selectedPidList.add("Distance Travelled While MIL ON");
                break;
            case "22":
                selectedPidList.add("Fuel Pressure relative to manifold vacuum");
                break;
            case "23":
                selectedPidList.add("Fuel Rail Pressure");
                break;
            case "2C":
                selectedPidList.add("Commanded EGR");
                break;
            case "2D":
                selectedPidList.add("EGR Error");
                break;
            case "2E":
                selectedPidList.add("Commanded Evaporative Purge");
                break;
            case "2F":
                selectedPidList.add("Fuel Level Input");
                break;
            // Keys "30" and "31" sit next to each other but give unrelated texts, a warm-up count
            // label and a distance label. Each bare key owns its text, and no label is built from
            // parts of the key or from any earlier call.
            case "30":
                selectedPidList.add("Warm-ups since DTCs cleared");
                break;
            case "31":
                selectedPidList.add("Distance since DTCs cleared");
                break;
            case "32":
                selectedPidList.add("Evap System Vapour Pressure");
                break;
            // A call with "32" gives "Evap System Vapour Pressure", while "54" further down gives
            // the same words followed by "$54". The trailing marker keeps the two entries distinct
            // when both are in the list.
            case "33":
                selectedPidList.add("Barometric Pressure");
                break;
            // The four keys "3C" to "3F" each give a catalyst label for a different bank and
            // sensor pair. Adding all four in that order leaves B1S1, B2S1, B1S2 and B2S2 at the
            // end of the list in that sequence, because the list keeps call order and never
            // re-sorts.
            case "3C":
                selectedPidList.add("Catalyst Temp B1S1");
                break;
            case "3D":
                selectedPidList.add("Catalyst Temp B2S1");
                break;
            case "3E":
                selectedPidList.add("Catalyst Temp B1S2");
                break;
            case "3F":
                selectedPidList.add("Catalyst Temp B2S2");
                break;
            // "42" gives "Control module voltage". Like every label here, it is stored exactly as
            // written, including its mixed casing, so code that later looks for a label in the
            // list must use the same spelling.
            case "42":
                selectedPidList.add("Control module voltage");
                break;
            case "43":
                selectedPidList.add("Absolute Load Value");
                break;
            case "44":
                selectedPidList.add("Fuel/Air Commanded Equivalence Ratio");
                break;
            case "45":
                selectedPidList.add("Relative Throttle Position");
                break;
            case "46":
                selectedPidList.add("Ambient air temp");

                break;
            case "47":
                selectedPidList.add("Absolute Throttle Position B");
                break;
            case "48":
                selectedPidList.add("Absolute Throttle Position C");
                break;
            case "49":
                selectedPidList.add("Absolute Throttle Position D");
                break;
            case "4A":
                selectedPidList.add("Accelerator Pedal Position E");
                break;
            case "4B":
                selectedPidList.add("Accelerator Pedal Position F");
                break;
            case "4C":
                selectedPidList.add("Commanded Throttle Actuator");
                break;
            case "4D":
                selectedPidList.add("Time run engine while MIL On");
                break;
            // "4D" and "4E" both give engine run-time labels, one tied to the MIL and one to DTCs
            // being cleared. Related texts like these still come only from their own key, so each
            // key yields its own entry.
            case "4E":
                selectedPidList.add("Engine Run Time since DTCs cleared");
                break;
            case "51":
                selectedPidList.add("Type of fuel currently");
                break;
            case "52":
                selectedPidList.add("Alcohol Fuel Percentag");
                break;
            case "53":
                selectedPidList.add("Absolute Evap System Vapour");
                break;
            case "54":
                selectedPidList.add("Evap System Vapour Pressure $54");
                break;
            case "59":
                selectedPidList.add("Fuel Rail Pressure (absolute)");
                break;
            case "5A":
                selectedPidList.add("Relative Accelerator Pedal");
                break;
            case "5B":
                selectedPidList.add("Hybrid Battery Pack Remaining Life");
                break;
            case "5C":
                selectedPidList.add("Engine Oil Temperature");
                break;
            case "5D":
                selectedPidList.add("Fuel Injection Timing");
                break;
            // "5E" and "9D" both give labels that start with "Engine Fuel Rate" and end in "$5E"
            // or "$9D". The trailing code repeats the key, so the two entries can be told apart in
            // the list.
            case "5E":
                selectedPidList.add("Engine Fuel Rate $5E");
                break;
            case "5F":
                selectedPidList.add("Emission requirements");
                break;
            case "61":
                selectedPidList.add("Driver's Demand Engine Percent Torque");
                break;
            case "62":
                selectedPidList.add("Actual Engine - Percent Torque");
                break;
            case "63":
                selectedPidList.add("Engine Reference Torque");
                break;
            // The bare keys jump from "63" to "8D", "8E", "9D" and "9E". A bare key in between,
            // such as "64" or "65", has no case and appends nothing, and those codes get labels
            // only in their suffixed forms below.
            case "8D":
                selectedPidList.add("Absolute Throttle Position G");
                break;
            case "8E":
                selectedPidList.add("Engine Friction - Percent Torque");
                break;
            case "9D":
                selectedPidList.add("Engine Fuel Rate $9D");
                break;
            case "9E":
                selectedPidList.add("Engine Exhaust Flow Rate");
                break;
            // The second run of cases uses a code, a hyphen and one capital letter: "03-A" gives
            // "Fuel system 1" and "03-B" gives "Fuel system 2". The whole suffix must match, so
            // "03-C", "03A" or "03-a" append nothing.
            case "03-A":
                selectedPidList.add("Fuel system 1");
                break;
            case "03-B":
                selectedPidList.add("Fuel system 2");
                break;
            // For the codes "06" to "09", and later "55" to "58", the A and B suffixes give labels
            // with different bank numbers. For example, "06-A" gives "Bank1" and "06-B" gives
            // "Bank3", while "08-A" gives "Bank2" and "08-B" gives "Bank4".
            case "06-A":
                selectedPidList.add("Short Term Fuel Trim - Bank1");
                break;
            case "06-B":
                selectedPidList.add("Short Term Fuel Trim - Bank3");
                break;
            case "07-A":
                selectedPidList.add("Long Term Fuel Trim - Bank1");
                break;
            case "07-B":
                selectedPidList.add("Long Term Fuel Trim - Bank3");
                break;
            case "08-A":
                selectedPidList.add("Short Term Fuel Trim - Bank2");
                break;
            case "08-B":
                selectedPidList.add("Short Term Fuel Trim - Bank4");
                break;
            case "09-A":
                selectedPidList.add("Long Term Fuel Trim - Bank2");
                break;
            case "09-B":
                selectedPidList.add("Long Term Fuel Trim - Bank4");
                break;
            case "55-A":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B1");
                break;
            case "55-B":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B3");
                break;
            case "56-A":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B1");
                break;
            case "56-B":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B3");
                break;
            case "57-A":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B2");
                break;
            case "57-B":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B4");
                break;
            case "58-A":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B2");
                break;
            case "58-B":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B4");
                break;
            // "64" has five suffixed keys, "64-A" to "64-E". The letters step in the same order as
            // the point numbers in the labels, so "64-C" gives "Engine Percent Torque At Point 3".
            case "64-A":
                selectedPidList.add("Engine Percent Torque At Point 1");
                break;
            case "64-B":
                selectedPidList.add("Engine Percent Torque At Point 2");
                break;
            case "64-C":
                selectedPidList.add("Engine Percent Torque At Point 3");
                break;
            case "64-D":
                selectedPidList.add("Engine Percent Torque At Point 4");
                break;
            case "64-E":
                selectedPidList.add("Engine Percent Torque At Point 5");
                break;
            // From "67" to "77" the single-letter suffixes start at B rather than A. A call with
            // "67-A" or "68-A" has no case and leaves the list unchanged, and "68" reaches as far
            // as "68-G" for six labels.
            case "67-B":
                selectedPidList.add("Engine Coolant Temp 1");
                break;
            case "67-C":
                selectedPidList.add("Engine Coolant Temp 2");
                break;
            case "68-B":
                selectedPidList.add("Intake Air Temp B1S1");
                break;
            case "68-C":
                selectedPidList.add("Intake Air Temp B1S2");
                break;
            case "68-D":
                selectedPidList.add("Intake Air Temp B1S3");
                break;
            case "68-E":
                selectedPidList.add("Intake Air Temp B2S1");
                break;
            case "68-F":
                selectedPidList.add("Intake Air Temp B2S2");
                break;
            case "68-G":
                selectedPidList.add("Intake Air Temp B2S3");
                break;
            case "69-B":
                selectedPidList.add("Com EGR A Duty Cycle/Position");
                break;
            case "69-C":
                selectedPidList.add("Actual EGR A Duty Cycle/Position");
                break;
            case "69-D":
                selectedPidList.add("EGR A Error");
                break;
            case "69-E":
                selectedPidList.add("Com EGR B Duty Cycle/Position");
                break;
            case "69-F":
                selectedPidList.add("Actual EGR B Duty Cycle/Position");
                break;
            case "69-G":
                selectedPidList.add("EGR B Error");
                break;
            case "6A-B":
                selectedPidList.add("Com Intake Air Flow A");
                break;
            case "6A-C":
                selectedPidList.add("Relative Intake Air Flow A");
                break;
            case "6A-D":
                selectedPidList.add("Com Intake Air Flow B");
                break;
            case "6A-E":
                selectedPidList.add("Relative Intake Air Flow B");
                break;
            case "6B-B":
                selectedPidList.add("Exhaust Gas Rec Temp B1S1");
                break;
            case "6B-C":
                selectedPidList.add("Exhaust Gas Rec Temp B1S2");
                break;
            case "6B-D":
                selectedPidList.add("Exhaust Gas Rec Temp B2S1");
                break;
            case "6B-E":
                selectedPidList.add("Exhaust Gas Rec Temp B2S2");
                break;
            case "6C-B":
                selectedPidList.add("Commanded Throttle Actuator A");
                break;
            case "6C-C":
                selectedPidList.add("Relative Throttle A Position");
                break;
            case "6C-D":
                selectedPidList.add("Commanded Throttle Actuator B");
                break;
            case "6C-E":
                selectedPidList.add("Relative Throttle B Position");
                break;
            // Code "6D" mixes single-letter suffixes, "6D-F" and "6D-K" here, with two-letter ones
            // further down, "6D-BC", "6D-DE", "6D-GH" and "6D-IJ". A shorter or partial suffix
            // such as "6D-B" or "6D-G" adds nothing.
            case "6D-F":
                selectedPidList.add("Fuel Rail Temperature A");
                break;
            case "6D-K":
                selectedPidList.add("Fuel Rail Temperature B");
                break;
            case "6F-B":
                selectedPidList.add("Turbo Compressor Inlet Pressure Sensor A");
                break;
            case "6F-C":
                selectedPidList.add("Turbo Compressor Inlet Pressure Sensor B");
                break;
            case "71-B":
                selectedPidList.add("Cmd Variable Geometry Turbo A Position");
                break;
            case "71-C":
                selectedPidList.add("Variable Geometry Turbo A Position");
                break;
            case "71-D":
                selectedPidList.add("Cmd Variable Geometry Turbo B Position");
                break;
            case "71-E":
                selectedPidList.add("Variable Geometry Turbo B Position");
                break;
            case "72-B":
                selectedPidList.add("Commanded Wastegate A Position");
                break;
            case "72-C":
                selectedPidList.add("Wastegate A Position");
                break;
            case "72-D":
                selectedPidList.add("Commanded Wastegate B Position");
                break;
            case "72-E":
                selectedPidList.add("Wastegate B Position");
                break;
            // Code "75" appears twice. "75-B" and "75-C" here give compressor temperature labels,
            // and "75-DE" and "75-FG" further down give turbine temperature labels. Code "76"
            // follows the same pattern, so each of these codes has four labels spread across two
            // places in the switch.
            case "75-B":
                selectedPidList.add("Turbocharger A Compressor Inlet Temp");
                break;
            case "75-C":
                selectedPidList.add("Turbocharger A Compressor Outlet Temp");
                break;
            case "76-B":
                selectedPidList.add("Turbocharger B Compressor Inlet Temp");
                break;
            case "76-C":
                selectedPidList.add("Turbocharger B Compressor Outlet Temp");
                break;
            case "77-B":
                selectedPidList.add("Charge Air Cooler Temp B1S1");
                break;
            case "77-C":
                selectedPidList.add("Charge Air Cooler Temp B1S2");
                break;
            case "77-D":
                selectedPidList.add("Charge Air Cooler Temp B2S1");
                break;
            case "77-E":
                selectedPidList.add("Charge Air Cooler Temp B2S2");
                break;
            // Code "65" uses a B followed by digits: "65-B0" to "65-B3" here, and "65-B47" later
            // among the three-part keys. The order of cases has no effect on matching, so where a
            // key sits in the switch does not change which label it receives.
            case "65-B0":
                selectedPidList.add("Power Take Off (PTO) Output Status");
                break;
            case "65-B1":
                selectedPidList.add("Auto Trans Neutral Drive");
                break;
            case "65-B2":
                selectedPidList.add("Manual Trans Neutral Gear");
                break;
            case "65-B3":
                selectedPidList.add("Glow Plug Lamp");
                break;
            // From here on, suffixes are two letters, such as "66-BC" and "66-DE". Each exact pair
            // names one label, so reversed or single letters, such as "66-CB" or "66-B", match
            // nothing.
            case "66-BC":
                selectedPidList.add("Mass Air Flow Sensor A");
                break;
            case "66-DE":
                selectedPidList.add("Mass Air Flow Sensor B");
                break;
            case "6D-BC":
                selectedPidList.add("Commanded Fuel Rail Pressure A");
                break;
            case "6D-DE":
                selectedPidList.add("Fuel Rail Pressure A");
                break;
            case "6D-GH":
                selectedPidList.add("Commanded Fuel Rail Pressure B");
                break;
            case "6D-IJ":
                selectedPidList.add("Fuel Rail Pressure B");
                break;
            case "6E-BC":
                selectedPidList.add("Commanded Injection Control Pressure A");
                break;
            case "6E-DE":
                selectedPidList.add("Injection Control Pressure A");
                break;
            case "6E-FG":
                selectedPidList.add("Commanded Injection Control Pressure B");
                break;
            case "6E-HI":
                selectedPidList.add("Injection Control Pressure B");
                break;
            // The "70" keys alternate between commanded and sensor labels in the order BC, DE, FG,
            // HI. "70-FG", for example, gives "Commanded Boost Pressure B". The "6E" keys above
            // follow the same alternation.
            case "70-BC":
                selectedPidList.add("Commanded Boost Pressure A");
                break;
            case "70-DE":
                selectedPidList.add("Boost Pressure Sensor A");
                break;
            case "70-FG":
                selectedPidList.add("Commanded Boost Pressure B");
                break;
            case "70-HI":
                selectedPidList.add("Boost Pressure Sensor B");
                break;
            case "73-BC":
                selectedPidList.add("Exhaust Pressure Sensor Bank 1");
                break;
            case "73-DE":
                selectedPidList.add("Exhaust Pressure Sensor Bank 2");
                break;
            // "74-BC" and "74-DE" give the two turbocharger RPM labels, A then B. Only these
            // two-letter forms are listed for "74", so a bare "74" or "74-B" appends nothing.
            case "74-BC":
                selectedPidList.add("Turbocharger A RPM");
                break;
            case "74-DE":
                selectedPidList.add("Turbocharger B RPM");
                break;
            // These are the two-letter counterparts of the single-letter "75" and "76" keys above.
            // Both forms can be added in the same session, and each adds its own separate entry to
            // the list.
            case "75-DE":
                selectedPidList.add("Turbocharger A Turbine Inlet Temp");
                break;
            case "75-FG":
                selectedPidList.add("Turbocharger A Turbine Outlet Temp");
                break;
            case "76-DE":
                selectedPidList.add("Turbocharger B Turbine Inlet Temp");
                break;
            case "76-FG":
                selectedPidList.add("Turbocharger B Turbine Outlet Temp");
                break;
            // "78" and "79" each have four keys, BC to HI, that map in order to sensors 1 to 4 of
            // bank 1 and bank 2. So "79-FG" gives "Exhaust Gas Temp B2S3".
            case "78-BC":
                selectedPidList.add("Exhaust Gas Temp B1S1");
                break;
            case "78-DE":
                selectedPidList.add("Exhaust Gas Temp B1S2");
                break;
            case "78-FG":
                selectedPidList.add("Exhaust Gas Temp B1S3");
                break;
            case "78-HI":
                selectedPidList.add("Exhaust Gas Temp B1S4");
                break;
            case "79-BC":
                selectedPidList.add("Exhaust Gas Temp B2S1");
                break;
            case "79-DE":
                selectedPidList.add("Exhaust Gas Temp B2S2");
                break;
            case "79-FG":
                selectedPidList.add("Exhaust Gas Temp B2S3");
                break;
            case "79-HI":
                selectedPidList.add("Exhaust Gas Temp B2S4");
                break;
            // "7A" and "7B" have three keys each, BC, DE and FG, for delta, inlet and outlet
            // pressure on banks 1 and 2. "7C" uses four keys, BC to HI, for inlet and outlet
            // temperature on both banks.
            case "7A-BC":
                selectedPidList.add("Diesel Particulate Filter Bank 1 Delta Pressure");
                break;
            case "7A-DE":
                selectedPidList.add("Diesel Particulate Filter Bank 1 Inlet Pressure");
                break;
            case "7A-FG":
                selectedPidList.add("Diesel Particulate Filter Bank 1 Outlet Pressure");
                break;
            case "7B-BC":
                selectedPidList.add("Diesel Particulate Filter Bank 2 Delta Pressure");
                break;
            case "7B-DE":
                selectedPidList.add("Diesel Particulate Filter Bank 2 Inlet Pressure");
                break;
            case "7B-FG":
                selectedPidList.add("Diesel Particulate Filter Bank 2 Outlet Pressure");
                break;
            case "7C-BC":
                selectedPidList.add("DPF Bank 1 Inlet Temp Sensor");
                break;
            case "7C-DE":
                selectedPidList.add("DPF Bank 1 Outlet Temp Sensor");
                break;
            case "7C-FG":
                selectedPidList.add("DPF Bank 2 Inlet Temp Sensor");
                break;
            case "7C-HI":
                selectedPidList.add("DPF Bank 2 Outlet Temp Sensor");
                break;
            // Code "7F" takes four-letter suffixes. Only "7F-BCDE", "7F-FGHI" and "7F-JKLM" match,
            // so a shorter piece such as "7F-BC" appends nothing.
            case "7F-BCDE":
                selectedPidList.add("Total Engine Run Time");
                break;
            case "7F-FGHI":
                selectedPidList.add("Total Idle Run Time");
                break;
            case "7F-JKLM":
                selectedPidList.add("Total Run Time With PTO Active");
                break;
            // From here on, most keys have three parts: a leading code, then "13" or "1D", then
            // "AB" or "CD". For example, "2A-13-AB" gives "Equivalence Ratio(lambda)(B2-S3)$2A",
            // but "2A-1D-AB" gives the B4-S1 form. The AB keys give equivalence-ratio labels and
            // the CD keys give sensor voltage or current labels.
            case "2A-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S3)$2A");
                break;
            case "2A-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S3)");
                break;
            case "2A-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S1)$2A");
                break;
            case "2A-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B4-S1)");
                break;
            // Leading codes "24" to "2B" give "O2 Sensor Volt" texts for their CD keys, and "34"
            // to "3B" give "O2 Sensor Current" texts. So "36-13-CD" gives "O2 Sensor
            // Current(B1-S3)", while "26-13-CD" gives "O2 Sensor Volt(B1-S3)".
            case "36-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S3)$36");
                break;
            case "36-13-CD":
                selectedPidList.add("O2 Sensor Current(B1-S3)");
                break;
            case "36-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$36");
                break;
            case "36-1D-CD":
                selectedPidList.add("O2 Sensor Current(B2-S1)$36");
                break;
            // Many texts end with "$" followed by the key's leading code. This keeps apart labels
            // that name the same bank and sensor: "Equivalence Ratio(lambda)(B2-S1)" appears with
            // "$36", "$28", "$26" and "$38", from four different keys.
            case "28-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$28");
                break;
            case "28-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S1)$28");
                break;
            case "28-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S1)$28");
                break;
            case "28-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B3-S1)");
                break;
            case "2B-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S4)$2B");
                break;
            case "2B-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S4)");
                break;
            case "2B-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S2)$2B");
                break;
            case "2B-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B4-S2)");
                break;
            // "24-13-AB" and "24-1D-AB" append the same text, and so do the two "24" CD keys and
            // the matching "25" keys. Code that groups entries by label treats each such pair as
            // one label, even though they came from different keys.
            case "24-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S1)$24");
                break;
            case "24-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S1)");
                break;
            case "24-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S1)$24");
                break;
            case "24-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S1)");
                break;
            case "25-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S2)$25");
                break;
            case "25-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S2)");
                break;
            case "25-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S2)$25");
                break;
            case "25-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S2)");
                break;
            // Stacked case labels with no statement between them share the next add. Both
            // "34-13-AB" and "34-1D-AB" append "Equivalence Ratio(lambda)(B1-S1)$34". Each break
            // is what stops control from falling into the following case's add, so removing one
            // would append two labels for a single key.
            case "34-13-AB":
            case "34-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S1)$34");
                break;
            case "34-13-CD":
            case "34-1D-CD":
                selectedPidList.add("O2 Sensor Current(B1-S1)");
                break;
            case "35-13-AB":
            case "35-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S2)$35");
                break;
            case "35-13-CD":
            case "35-1D-CD":
                selectedPidList.add("O2 Sensor Current(B1-S2)");
                break;
            case "37-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S4)$37");
                break;
            case "37-13-CD":
                selectedPidList.add("O2 Sensor Current(B1-S4)");
                break;
            case "37-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$37");
                break;
            case "37-1D-CD":
                selectedPidList.add("O2 Sensor Current(B2-S2)$37");
                break;
            // "65-B47" sits among the three-part keys but has only two parts. It matches only that
            // exact text, so "65-B4" or "65-B7" append nothing.
            case "65-B47":
                selectedPidList.add("Transmission gear");
                break;
            case "29-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$29");
                break;
            case "29-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S2)$29");
                break;
            case "29-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S2)$29");
                break;
            case "29-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B3-S2)");
                break;
            case "3A-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S3)$3A");
                break;
            case "3A-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S3)");
                break;
            case "3A-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S1)$3A");
                break;
            case "3A-1D-CD":
                selectedPidList.add("O2 Sensor Current(B4-S1)");
                break;
            case "3B-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S4)$3B");
                break;
            case "3B-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S4)");
                break;
            case "3B-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S2)$3B");
                break;
            case "3B-1D-CD":
                selectedPidList.add("O2 Sensor Current(B4-S2)");
                break;
            // Leading codes "14" to "1B" end in a single letter instead of a pair. "A" gives an
            // "O2 Sensor Output Volt" label and "B" gives a "Short Term Fuel Trim" label. "14" and
            // "15" share their texts across "13" and "1D" through stacked cases.
            case "14-13-A":
            case "14-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S1)");
                break;
            case "14-13-B":
            case "14-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S1)");
                break;
            case "15-13-A":
            case "15-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S2)");
                break;
            case "15-13-B":
            case "15-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S2)");
                break;
            // From "16" on, the middle segment selects a different bank and sensor. "16-13-A"
            // gives B1-S3, but "16-1D-A" gives "O2 Sensor Output Volt(B2-S1)$16". The B2-S1 texts
            // carry "$16" or "$18" so that the two stay distinct in the list.
            case "16-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S3)");
                break;
            case "16-13-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S3)");
                break;
            case "16-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S1)$16");
                break;
            case "16-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S1)$16");
                break;
            case "17-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S4)");
                break;
            case "17-13-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S4)");
                break;
            case "17-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S2)$17");
                break;
            case "17-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S2)$17");
                break;
            case "18-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S1)$18");
                break;
            case "18-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S1)$18");
                break;
            case "18-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B3-S1)");
                break;
            case "18-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B3-S1)");
                break;
            // "19-13" and "17-1D" both point at bank 2, sensor 2, and their labels end in "$19" or
            // "$17". "19-1D-A" gives the bank-3 text "O2 Sensor Output Volt(B3-S2)", which has no
            // trailing code.
            case "19-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S2)$19");
                break;
            case "19-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S2)$19");
                break;
            case "19-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B3-S2)");
                break;
            case "19-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B3-S2)");
                break;
            case "1A-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S3)");
                break;
            case "1A-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S3)");
                break;
            case "1A-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B4-S1)");
                break;
            case "1A-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B4-S1)");
                break;
            case "1B-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S4)");
                break;
            case "1B-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S4)");
                break;
            case "1B-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B4-S2)");
                break;
            case "1B-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B4-S2)");
                break;
            // "38" returns to the AB/CD form after the single-letter keys, so cases are not
            // grouped by shape. Before adding a key, search the whole switch for the same text,
            // because Java rejects a duplicate case label at compile time.
            case "38-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$38");
                break;
            case "38-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S1)$38");
                break;
            case "38-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S1)$38");
                break;
            case "38-1D-CD":
                selectedPidList.add("O2 Sensor Current(B3-S1)");
                break;
            case "26-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S3)$26");
                break;
            case "26-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S3)");
                break;
            case "26-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$26");
                break;
            case "26-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S1)$26");
                break;
            case "39-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$39");
                break;
            case "39-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S2)$39");
                break;
            case "39-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S2)$39");
                break;
            case "39-1D-CD":
                selectedPidList.add("O2 Sensor Current(B3-S2)");
                break;
            // "27-13" gives bank 1, sensor 4, and "27-1D" gives bank 2, sensor 2. The "$27" on the
            // 1D texts separates them from the "$29", "$37" and "$39" labels for the same
            // position. This is the last case; the switch then ends without a default, and any
            // unmatched key returns with the list unchanged.
            case "27-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S4)$27");
                break;
            case "27-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S4)");
                break;
            case "27-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$27");
                break;
            case "27-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S2)$27");
                break;
        }
    }


    /*
     * Polls OBD-II mode 01 PIDs in the background and shows each decoded reading as a row in a live
     * list. The start menu item launches a LoadTask, which keeps looping over labelList while auto
     * refresh is on. For each label it derives a pid and address, sends the request through
     * FordConnectActivity and, when a matching reply arrives, publishes the label with its formatted
     * value. onProgressUpdate runs on the UI thread, inserts or replaces the row with that label and
     * notifies the adapter. loadTask is the one shared worker, and back, home, pause, add PID and
     * onStop all cancel it. The decode helpers turn a hex field into a scaled number rounded to fixed
     * decimals.
     */
    /**
     * Receives one describeValue result per label visited. An entry containing "-" is split into a
     * pid before the dash and an address after it.
     */
    public ArrayList<String> pendingPids = new ArrayList<>();
    /**
     * The task currently polling, if any. It is replaced on every start and cancelled on back,
     * home, pause, add PID and stop.
     */
    public LoadTask loadTask;

    /**
     * Runs the polling loop off the UI thread and hands each (label, value) pair to
     * onProgressUpdate through publishProgress.
     */
    public class LoadTask extends AsyncTask<String, String, Objects> {

        @Override
        public Objects doInBackground(String... params) {
            // The condition is checked only between full passes over labelList, so a cancel takes
            // effect once the current pass has finished.
            while (LiveDataActivity.isAutoRefresh(LiveDataActivity.this) && !isCancelled()) {
                LiveDataActivity.this.pendingPids.clear();
                for (int i = 0; i < LiveDataActivity.this.labelList.size(); i++) {
                    ArrayList<String> arrayList = LiveDataActivity.this.pendingPids;
                    StringBuilder s = new StringBuilder().append("");
                    // The label is turned into a String before describeValue receives it, and the
                    // result is kept in code and appended to pendingPids. The lines below use
                    // code directly.
                    String code = LiveDataActivity.describeValue(LiveDataActivity.this, s.append(String.valueOf(LiveDataActivity.this.labelList.get(i))).toString());
                    arrayList.add(code);
                    if (code.contains("-")) {
                        String[] addrAndPid = code.split("-");
                        String pid = addrAndPid[0];
                        String pidAddr = addrAndPid[1];
                        queryPid(new StringBuilder().append("").append(String.valueOf(LiveDataActivity.this.labelList.get(i))).toString(), pid, pidAddr);
                    }
                }
            }
            return null;
        }

        /**
         * Makes up to three attempts. Each one sends "01"+pid, waits 3 ms and cleans the reply. A
         * reply counts as a match when it contains "41"+pid. Any exception ends the query without
         * publishing, so that label's row simply keeps its old value.
         */
        public final void queryPid(String label, String pid, String pid_addr) {
            try {
                String clReceived = "";
                // Send the mode 01 request up to three times until the matching reply arrives
                int n = 0;
                while (n < 3) {
                    FordConnectActivity.sendCommand("01" + String.valueOf(pid));
                    SystemClock.sleep(3L);
                    clReceived = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (clReceived.contains("41" + String.valueOf(pid))) {
                        // Setting n to 3 and then incrementing it makes n 4, which stops the retry
                        // loop right after the first matching reply.
                        n = 3;
                    }
                    n++;
                }
                if (clReceived.contains("41" + String.valueOf(pid))) {
                    // Only the text after the first "41"+pid marker is decoded, together with the
                    // address split from pendingPids.
                    String decoResult = LiveDataActivity.buildLabel(LiveDataActivity.this, clReceived.split("41" + String.valueOf(pid))[1], pid_addr);
                    String summary = LiveDataActivity.getSummary(LiveDataActivity.this);
                    publishProgress(new String[]{label, LiveDataActivity.formatValue(LiveDataActivity.this, label, decoResult, summary)});
                }
            } catch (Exception e) {
            }
        }

        /**
         * Updates the row whose label equals s1, ignoring case, or appends a new row when none
         * matches. Because this runs on the UI thread, touching the adapter here is allowed.
         */
        @Override
        public void onProgressUpdate(String... update) {
            super.onProgressUpdate(update);
            String s1 = update[0];
            String s2 = update[1];
            boolean b = false;
            if (LiveDataActivity.getDataItems(LiveDataActivity.this).size() < 1) {
                LiveDataActivity.getDataItems(LiveDataActivity.this).add(new LiveDataItem(s1, s2));
            } else {
                int i2 = 0;
                int i3 = 0;
                // Find an existing row with the same label to update in place
                while (i2 < LiveDataActivity.getDataItems(LiveDataActivity.this).size()) {
                    if (s1.equalsIgnoreCase(((LiveDataItem) LiveDataActivity.getDataItems(LiveDataActivity.this).get(i2)).getLabel())) {
                        // The scan never breaks, so if several rows share the label, the last one
                        // is the one replaced.
                        i3 = i2;
                        b = true;
                    }
                    i2++;
                }
                if (!b) {
                    LiveDataActivity.getDataItems(LiveDataActivity.this).add(new LiveDataItem(s1, s2));
                } else {
                    LiveDataActivity.getDataItems(LiveDataActivity.this).set(i3, new LiveDataItem(s1, s2));
                }
            }
            LiveDataActivity.getDataSource(LiveDataActivity.this).notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data);
        setupActionBar();
        loadProtocol();
        initViews();
        initAds();
        reset();
    }

    /**
     * Hex to integer, times 0.1, minus 40, then rounded to a whole number. For example, "01F4" is
     * 500, giving 50 - 40 = 10.0. Locale.ENGLISH keeps "." as the decimal separator so
     * Float.parseFloat can read the formatted text back. Input that isn't hex throws
     * NumberFormatException.
     */
    public final float decodeTenthsMinus40(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 0.1f) - 40.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.0f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeOffset40(String addr) {
        return Integer.valueOf(addr, 16).intValue() - 40;
    }

    /**
     * Multiplies by 0.02 and rounds to two decimals. For example, "64" is 100, giving 2.0.
     */
    public final float decodeScale002(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.02f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeUnit3Decimals(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 3.05E-5f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * Reads the 16-bit field as signed quarter units. Above 32767, 32768 - (x - 32768) equals
     * 65536 - x, which is then scaled by -0.25. For example, "FFFC" is 65532, giving 4 * -0.25 =
     * -1.0. "0010" gives 4.0.
     */
    public final float decodeSignedQuarter(String addr) {
        int remaining = Integer.valueOf(addr, 16).intValue();
        // Values above 32767 are treated as negative quarter units
        float v = (remaining < 0 || remaining > 32767) ? ((float) (32768 - (remaining - 32768))) * -0.25f : ((float) remaining) * 0.25f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final Float decodeScale0005(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.005f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)})));
    }

    public final int decodeTimes3(String addr) {
        return Integer.valueOf(addr, 16).intValue() * 3;
    }

    public final float decodeScale079(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.079f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeTimes10(String addr) {
        return Integer.valueOf(addr, 16).intValue() * 10;
    }

    /**
     * Divides by 128 and subtracts 210, rounded to two decimals. For example, "6900" is 26880,
     * giving 210 - 210 = 0.0.
     */
    public final float decodeDiv128Minus210(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) / 128.0f) - 210.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeOffset40Alt(String addr) {
        return Integer.valueOf(addr, 16).intValue() - 40;
    }

    public final float decodeUnit3DecimalsAlt(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 3.05E-5f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * Uses integer arithmetic, so the fraction is truncated. For example, "80" is 128, and 12800 /
     * 255 gives 50.
     */
    public final int decodePercentInt(String addr) {
        return (Integer.valueOf(addr, 16).intValue() * 100) / 255;
    }

    /**
     * The float form of the same ratio. "80" gives 50.196..., rounded to 50.2.
     */
    public final float decodePercent(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 255.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeCentiValue(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.01f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * 0.03125 is 1/32, so "0040" (64) gives 2.0.
     */
    public final float decodeScale003125(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.03125f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeRawInt(String addr) {
        return Integer.valueOf(addr, 16).intValue();
    }

    public final float decodeScale0005Alt(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.005f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeScale000122(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 1.22E-4f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * 0.00390625 is 1/256, so the field is divided by 256 and shifted down by 128. "8000" gives
     * 128 - 128 = 0.0, and "0000" gives -128.0.
     */
    public final float decodeSignedByteOffset(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 0.00390625f) - 128.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeDivide4(String addr) {
        return Integer.valueOf(addr, 16).intValue() / 4;
    }

    public final int decodeRawHex(String addr) {
        return Integer.valueOf(addr, 16).intValue();
    }

    /**
     * Maps "80" (128) to 0.0, "00" to -100.0 and "FF" to 99.2 after rounding to one decimal.
     */
    public final float decodeSignedPercent(String addr) {
        float v = ((((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 128.0f) - 100.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeSignedPercentAlt(String addr) {
        float v = ((((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 128.0f) - 100.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * Halves the value and subtracts 64. "80" (128) gives 0.0.
     */
    public final float decodeHalfOffset64(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 0.5f) - 64.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodePercentOneDecimal(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 255.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    @Override
    public void onBackPressed() {
        // The cancel still runs after super.onBackPressed, so polling stops while the activity
        // finishes.
        super.onBackPressed();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_data_custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (this.loadTask != null) {
                this.loadTask.cancel(true);
            }
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        if (id == R.id.ac_add_pid) {
            if (this.loadTask != null) {
                this.loadTask.cancel(true);
            }
            // The 1500 ms delay gives the cancelled task's current pass time to end before the
            // list is cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int count = LiveDataActivity.getDataSource(LiveDataActivity.this).getCount();
                    // Clears the adapter count + 1 times, notifying after each clear.
                    for (int i = 0; i <= count; i++) {
                        LiveDataActivity.getDataSource(LiveDataActivity.this).clear();
                        LiveDataActivity.getDataSource(LiveDataActivity.this).notifyDataSetChanged();
                    }
                    // The PID selection dialog opens only when the adapter is empty after
                    // clearing. Otherwise the backing items are also cleared and the method
                    // returns without showing it.
                    if (LiveDataActivity.getDataSource(LiveDataActivity.this).getCount() > 0) {
                        LiveDataActivity.getDataItems(LiveDataActivity.this).clear();
                        LiveDataActivity.getDataSource(LiveDataActivity.this).clear();
                        LiveDataActivity.getDataSource(LiveDataActivity.this).notifyDataSetChanged();
                        return;
                    }
                    LiveDataActivity.this.showPidSelectionDialog();
                }
            }, 1500L);
        }
        if (id == R.id.ac_mn_live_data_pause && this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        if (id == R.id.ac_mn_live_data_start) {
            if (this.labelList.size() == 0) {
                Toast.makeText(this, "Please! Add PIDs", Toast.LENGTH_SHORT).show();
            } else {
                // Each start creates a fresh task, because an AsyncTask can be executed only once.
                if (this.loadTask != null) {
                    this.loadTask.cancel(true);
                }
                this.loadTask = new LoadTask();
                this.loadTask.execute(new String[0]);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the activity cancels polling, so the loop does not go on sending commands while
        // the screen is hidden.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }


    /*
     * Drives an AT-command OBD adapter on a background thread and builds up the list of mode 01
     * live-data values that the connected vehicle reports as supported. The scan first resets the
     * adapter and selects the bus protocol that matches the mode string from getMode, then sets the
     * shared reply options. After that it asks for the supported-PID bitmaps and, for each flagged
     * PID, either records it straight away or queries it and records one label per data value the
     * reply carries. Each later bitmap (0120, 0140, 0160, 0180) is requested only when the last flag
     * of the one before it is set, so the PID ranges nest inside each other. All adapter traffic goes
     * through FordConnectActivity's static sendCommand, readResponse and cleanResponse, so every send
     * is paired with exactly one read. Found entries reach the activity through addResult, and the
     * activity's progress dialog is shown for the whole run.
     */
    /*
     * The nested task reaches this activity's state only through static helpers that take the activity
     * itself: getMode gives the protocol name, resolveKey and lookupName are chained to turn two hex
     * characters into the flag string the scan indexes, addResult records one entry, and
     * getProgressDialog gives the dialog the task shows and dismisses.
     */
    /**
     * An AsyncTask: onPreExecute and onPostExecute run on the main thread, and doInBackground runs
     * between them on a worker thread. It takes no parameters and always ends with a null result.
     * As with any AsyncTask, one instance can be executed only once, so each new scan needs a new
     * PidScanTask.
     */
    public class PidScanTask extends AsyncTask<Void, String, Objects> {
        // Sets the adapter up for the selected protocol, then walks the supported-PID bitmaps
        // and records every value the vehicle reports. In each retry loop, setting i to 3 ends
        // the loop once the expected reply has arrived.
        public final void runScan() {
            // One try block covers the whole scan, so the first exception of any kind stops every
            // request after it. This includes a reply too short for substring, or a split with
            // nothing after its prefix. Entries already passed to addResult before that point stay
            // recorded.
            try {
                // getMode is compared case-insensitively against seven fixed names. If the name
                // matches none of them, the reset and protocol steps are skipped. The scan then
                // goes straight to the ATH0, ATL1 and ATE1 settings, using whatever protocol the
                // adapter already has.
                if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("CAN 500k 11bit")) {
                    // Up to three reset attempts: each one sends ATZ, reads one reply and accepts
                    // it when the echoed ATZ is in it. After three misses the loop just ends.
                    // Nothing checks the outcome afterwards, so setup goes on either way.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        // cleanResponse is called with 1 on every reply in this task. Every
                        // contains test assumes that its output keeps the echoed command text, and
                        // the OK checks below assume it also keeps the status word.
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // A pause after the reset and before the protocol command. The two CAN
                    // branches wait 100 ms, while the five serial-line branches below wait 500 ms.
                    SystemClock.sleep(100);
                    // Selects protocol 6 with up to three tries. The reply is accepted once it
                    // contains the echoed ATSP6.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP6");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP6")) {
                            i = 3;
                        }
                    }
                    // Only the 11-bit CAN branch sends ATCRA7E8, which limits the CAN frames the
                    // adapter passes on to that one receive address. The expected text joins the
                    // echo and OK with no gap, so it passes only if cleanResponse leaves nothing
                    // between them. Any other answer uses up all three tries, and the scan still
                    // continues.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATCRA7E8");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATCRA7E8OK")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("CAN 500k 29bit")) {
                    // Same reset loop as the 11-bit branch. The 29-bit branch differs only in
                    // selecting protocol 7 and in setting no receive address filter.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Same 100 ms settle time as the other CAN branch.
                    SystemClock.sleep(100);
                    // Protocol 7, with at most three tries. Success is judged by the echoed ATSP7
                    // in the reply.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP7");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP7")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("ISO9141")) {
                    // ISO9141 branch: reset with up to three tries, accepted on the echoed ATZ.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // The longer 500 ms pause is shared by all five non-CAN branches.
                    SystemClock.sleep(500);
                    // ATSP3 selects protocol 3. A reply without the echo leads to another try, up
                    // to three in total.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP3");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP3")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("KW2000 5-Baud")) {
                    // The KW2000 5-Baud branch follows the same reset, wait and select order, and
                    // selects protocol 4.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Same 500 ms wait as the ISO9141 branch.
                    SystemClock.sleep(500);
                    // Up to three ATSP4 attempts. The loop counter is set to 3 to leave early once
                    // the echo is seen.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP4");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP4")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("KW2000 Fast")) {
                    // KW2000 Fast uses the same reset sequence as the 5-baud branch; only the
                    // protocol number differs.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // 500 ms settle time before the protocol is selected.
                    SystemClock.sleep(500);
                    // ATSP5 selects protocol 5. Both KW2000 names have to match getMode exactly,
                    // apart from letter case, or neither branch is taken.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP5");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP5")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("PWM-J1850")) {
                    // PWM-J1850 branch: reset first, with up to three tries.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Same 500 ms pause before the protocol command.
                    SystemClock.sleep(500);
                    // Protocol 1 is selected for PWM-J1850, accepted on the echoed ATSP1.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP1");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP1")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("VPW-J1850")) {
                    // VPW-J1850 branch, the last of the seven. A mode name not listed in any
                    // branch falls through past it with no reset and no protocol selection.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Again 500 ms between the reset and the protocol command.
                    SystemClock.sleep(500);
                    // Protocol 2 for VPW-J1850, accepted on the echoed ATSP2.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP2");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP2")) {
                            i = 3;
                        }
                    }
                }
                // Every mode, including an unmatched one, runs the steps from here on. ATH0 turns
                // header bytes off in replies. Success needs ATH0 followed directly by OK in the
                // cleaned reply, and after three misses the scan goes on regardless.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATH0");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATH0OK")) {
                        i = 3;
                    }
                }
                // ATL1 turns linefeeds on. The test for ATL1OK again relies on cleanResponse
                // putting the echo and the status side by side with no gap.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATL1");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATL1OK")) {
                        i = 3;
                    }
                }
                // ATE1 turns command echo on. The AT loops in this method accept a reply by
                // finding their own command text in it, so they need the echo.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATE1");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATE1OK")) {
                        i = 3;
                    }
                }
                // Declared outside the loop so the reply from the last attempt is still there for
                // the check after it. It starts empty, so a missing reply simply fails that check.
                String response = "";
                // Up to three requests for the bitmap of PIDs 01 to 20. Unlike the AT loops, each
                // send is followed by a wait before the read.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("0100");
                    // A 50 ms wait between send and read. Every mode 01 request below repeats it,
                    // so a full scan takes at least 50 ms per request sent.
                    SystemClock.sleep(50);
                    // Each attempt overwrites response, so after the loop it holds only the latest
                    // reply, successful or not.
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    // A reply counts when it contains 41 followed by the requested PID, here 00.
                    // All later requests use the same rule with their own PID.
                    if (response.contains("4100")) {
                        i = 3;
                    }
                }
                // The test is repeated because the loop also ends after three failures. With no
                // 4100 in the final reply, the whole PID scan is skipped and nothing is recorded.
                if (response.contains("4100")) {
                    // split returns the text between the first 4100 and the next one, or the end
                    // of the reply. Example: a cleaned reply 01004100BE1FA813 gives supported00 =
                    // BE1FA813. If 4100 ends the reply, split drops the trailing empty piece,
                    // index 1 throws, and the catch ends the scan.
                    String supported00 = response.split("4100")[1];
                    // The bitmap is read as four two-character bytes, each covering eight PIDs:
                    // characters 0-1 for 01-08, 2-3 for 09-10, 4-5 for 11-18 and 6-7 for 19-20.
                    // Fewer than eight characters after 4100 makes one of the substring calls
                    // throw, which stops the scan at that byte.
                    String hex01 = supported00.substring(0, 2);
                    // resolveKey and lookupName are always chained this way. Only lookupName's
                    // result is used, and its characters 0 to 7 are read as flags, where '1' means
                    // the PID at that position is supported.
                    String bin01 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex01);
                    // In bits01, position k stands for PID 01 + k. For example, if bits01 is
                    // 10111110, positions 2 to 6 mark PIDs 03 to 07 and position 7 leaves PID 08
                    // out. The checks for this byte start at position 2.
                    String bits01 = LiveDataActivity.lookupName(LiveDataActivity.this, bin01);
                    // Position 2 is PID 03. It is queried rather than recorded at once, because
                    // how many values get recorded depends on the length of the reply.
                    if (bits01.charAt(2) == '1') {
                        String reply = "";
                        // Same three-try pattern as the bitmap request, now for PID 03. reply
                        // keeps the last read even if all tries failed.
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0103");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4103")) {
                                i = 3;
                            }
                        }
                        // Nothing is recorded for PID 03 unless the last read contains 4103. A PID
                        // that the bitmap flags but that never answers therefore leaves no entry.
                        if (reply.contains("4103")) {
                            // data is the text after the first 4103, so the echoed 0103 in front
                            // of it is dropped. For example, 01034103 0200 cleaned to 010341030200
                            // gives data 0200.
                            String data = reply.split("4103")[1];
                            // The first value is recorded whenever the reply matches, even if
                            // nothing follows the prefix.
                            LiveDataActivity.addResult(LiveDataActivity.this, "03-A");
                            // The second value needs at least three characters after the prefix.
                            // Data 0200 (length 4) records both 03-A and 03-B, while data 02
                            // (length 2) records 03-A only.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "03-B");
                            }
                        }
                    }
                    // Position 3, PID 04, is recorded from the bitmap alone, with no request sent.
                    if (bits01.charAt(3) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "04");
                    }
                    // Position 4, PID 05, is also recorded without a request.
                    if (bits01.charAt(4) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "05");
                    }
                    // Position 5, PID 06, is queried. One or two entries are recorded, depending
                    // on how much data follows 4106.
                    if (bits01.charAt(5) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0106");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            // As in every single-PID loop, success means the reply contains 41
                            // plus this PID, and the counter is set to 3 to stop further tries.
                            if (reply.contains("4106")) {
                                i = 3;
                            }
                        }
                        // If the last read has no 4106, PID 06 stays unrecorded even though the
                        // bitmap flagged it.
                        if (reply.contains("4106")) {
                            String data = reply.split("4106")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "06-A");
                            // The same three-character threshold decides whether 06-B is added.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "06-B");
                            }
                        }
                    }
                    // Position 6, PID 07, follows the PID 06 pattern with labels 07-A and 07-B.
                    if (bits01.charAt(6) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0107");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4107")) {
                                i = 3;
                            }
                        }
                        // The match test after the loop repeats the loop's own test, because the
                        // loop also ends after three misses.
                        if (reply.contains("4107")) {
                            String data = reply.split("4107")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "07-A");
                            // For example, data of length 2 records 07-A only, and length 4
                            // records both labels.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "07-B");
                            }
                        }
                    }
                    // Position 7 is PID 08, the last one covered by the first bitmap byte.
                    if (bits01.charAt(7) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0108");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4108")) {
                                i = 3;
                            }
                        }
                        if (reply.contains("4108")) {
                            // Only the part after the first 4108 is measured, so an echo or other
                            // text before the prefix does not count toward the length.
                            String data = reply.split("4108")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "08-A");
                            // For example, data 80 (two characters) records 08-A only.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "08-B");
                            }
                        }
                    }
                    // Second bitmap byte, characters 2-3. Position k here stands for PID 09 + k,
                    // so position 3 is 0C and position 7 is 10.
                    String hex09 = supported00.substring(2, 4);
                    String bin09 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex09);
                    String bits09 = LiveDataActivity.lookupName(LiveDataActivity.this, bin09);
                    // PID 09 at position 0 is queried like 06 to 08 and recorded as 09-A and, when
                    // enough data follows, 09-B.
                    if (bits09.charAt(0) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0109");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4109")) {
                                i = 3;
                            }
                        }
                        if (reply.contains("4109")) {
                            // Text after the first 4109. Three or more characters add 09-B
                            // alongside 09-A.
                            String data = reply.split("4109")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "09-A");
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "09-B");
                            }
                        }
                    }
                    // Positions 1 to 7 of this byte, PIDs 0A to 10, are all recorded from the
                    // bitmap without a request.
                    if (bits09.charAt(1) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0A");
                    }
                    if (bits09.charAt(2) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0B");
                    }
                    // For example, bits09 = 00011000 records only 0C and 0D, from positions 3 and
                    // 4.
                    if (bits09.charAt(3) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0C");
                    }
                    if (bits09.charAt(4) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0D");
                    }
                    if (bits09.charAt(5) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0E");
                    }
                    if (bits09.charAt(6) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0F");
                    }
                    // Position 7 is PID 10, ending the second byte.
                    if (bits09.charAt(7) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "10");
                    }
                    // Third byte, characters 4-5, covering PIDs 11 to 18.
                    String hex11 = supported00.substring(4, 6);
                    String bin11 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex11);
                    String bits11 = LiveDataActivity.lookupName(LiveDataActivity.this, bin11);
                    // The fourth byte is read before any checks on the third, because the PID 13
                    // and 1D branches below also test bits19 positions 0 to 2 for PIDs 19 to 1B.
                    String hex19 = supported00.substring(6, 8);
                    String bin19 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex19);
                    String bits19 = LiveDataActivity.lookupName(LiveDataActivity.this, bin19);
                    // PIDs 11 and 12 are recorded from the bitmap alone.
                    if (bits11.charAt(0) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "11");
                    }
                    if (bits11.charAt(1) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "12");
                    }
                    // flag13 and flag1D are kept in locals because they are checked again much
                    // later, when labelling the replies for PIDs 24 to 2B and 34 to 3B.
                    char flag13 = bits11.charAt(2);
                    // PIDs 14 to 1B are queried only inside this 13 branch or the 1D branch below.
                    // If neither 13 nor 1D is flagged, none of them is requested, whatever their
                    // own bits say.
                    if (flag13 == '1') {
                        // PID 13 itself is recorded from the bitmap, before any of the dependent
                        // queries.
                        LiveDataActivity.addResult(LiveDataActivity.this, "13");
                        // bits11 position 3 is PID 14. Its entries carry 13 in the middle of the
                        // label to tie them to this branch.
                        if (bits11.charAt(3) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0114");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4114")) {
                                    i = 3;
                                }
                            }
                            // 14-13-A is recorded when the reply matches, and 14-13-B is added
                            // when three or more characters follow 4114.
                            if (reply.contains("4114")) {
                                String data = reply.split("4114")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "14-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "14-13-B");
                                }
                            }
                        }
                        // Position 4 is PID 15, queried and labelled 15-13-A and 15-13-B.
                        if (bits11.charAt(4) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0115");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4115")) {
                                    i = 3;
                                }
                            }
                            // An unanswered 0115 leaves no 15-13 entry; the scan moves on to PID
                            // 16.
                            if (reply.contains("4115")) {
                                String data = reply.split("4115")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "15-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "15-13-B");
                                }
                            }
                        }
                        // PID 16 at position 5, same three-try request and same A/B rule.
                        if (bits11.charAt(5) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0116");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4116")) {
                                    i = 3;
                                }
                            }
                            // 16-13-B needs at least three characters after 4116. For example,
                            // data 5A records only 16-13-A.
                            if (reply.contains("4116")) {
                                String data = reply.split("4116")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "16-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "16-13-B");
                                }
                            }
                        }
                        // PID 17 at position 6.
                        if (bits11.charAt(6) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0117");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4117")) {
                                    i = 3;
                                }
                            }
                            // Only the last of the up to three reads is tested here.
                            if (reply.contains("4117")) {
                                String data = reply.split("4117")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "17-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "17-13-B");
                                }
                            }
                        }
                        // PID 18 at position 7, the last of the third byte.
                        if (bits11.charAt(7) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0118");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4118")) {
                                    i = 3;
                                }
                            }
                            // 18-13-A and, with enough data, 18-13-B complete the third byte's
                            // entries under 13.
                            if (reply.contains("4118")) {
                                String data = reply.split("4118")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "18-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "18-13-B");
                                }
                            }
                        }
                        // From here the 13 branch switches to bits19: position 0 is PID 19.
                        if (bits19.charAt(0) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0119");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4119")) {
                                    i = 3;
                                }
                            }
                            // Labels 19-13-A and 19-13-B follow the same length rule as PIDs 14 to
                            // 18.
                            if (reply.contains("4119")) {
                                String data = reply.split("4119")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "19-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "19-13-B");
                                }
                            }
                        }
                        // Position 1 of bits19 is PID 1A.
                        if (bits19.charAt(1) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011A");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411A")) {
                                    i = 3;
                                }
                            }
                            // The text after the first 411A decides whether 1A-13-B is added next
                            // to 1A-13-A.
                            if (reply.contains("411A")) {
                                String data = reply.split("411A")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1A-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1A-13-B");
                                }
                            }
                        }
                        // Position 2 of bits19 is PID 1B, the last PID queried under 13.
                        if (bits19.charAt(2) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011B");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411B")) {
                                    i = 3;
                                }
                            }
                            // Closes the 13 branch; its queried entries run from 14-13 to 1B-13.
                            if (reply.contains("411B")) {
                                String data = reply.split("411B")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1B-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1B-13-B");
                                }
                            }
                        }
                    }
                    // PID 1C lies outside both branches and is recorded from the bitmap alone.
                    if (bits19.charAt(3) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "1C");
                    }
                    // flag1D keeps bits19 position 4, PID 1D, for the same later use as flag13.
                    char flag1D = bits19.charAt(4);
                    if (flag1D == '1') {
                        // When 1D is flagged, PIDs 14 to 1B are requested again with 1D in their
                        // labels. With both 13 and 1D flagged, each of these PIDs is sent twice
                        // and recorded under both labels, for example 14-13-A and 14-1D-A.
                        LiveDataActivity.addResult(LiveDataActivity.this, "1D");
                        // Still reads bits11 position 3, PID 14, as in the 13 branch; only the
                        // label part differs.
                        if (bits11.charAt(3) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0114");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4114")) {
                                    i = 3;
                                }
                            }
                            // A fresh reply is used, so the result under 1D does not depend on
                            // whether the earlier 0114 under 13 succeeded.
                            if (reply.contains("4114")) {
                                String data = reply.split("4114")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "14-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "14-1D-B");
                                }
                            }
                        }
                        // PID 15 again, now labelled 15-1D-A and 15-1D-B.
                        if (bits11.charAt(4) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0115");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4115")) {
                                    i = 3;
                                }
                            }
                            // 15-1D-B needs at least three characters after 4115.
                            if (reply.contains("4115")) {
                                String data = reply.split("4115")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "15-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "15-1D-B");
                                }
                            }
                        }
                        // PID 16 at bits11 position 5, labelled with 1D.
                        if (bits11.charAt(5) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0116");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4116")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("4116")) {
                                String data = reply.split("4116")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "16-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "16-1D-B");
                                }
                            }
                        }
                        // PID 17 at bits11 position 6.
                        if (bits11.charAt(6) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0117");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4117")) {
                                    i = 3;
                                }
                            }
                            // Without 4117 in the last read, no 17-1D entry is made.
                            if (reply.contains("4117")) {
                                String data = reply.split("4117")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "17-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "17-1D-B");
                                }
                            }
                        }
                        // PID 18 at bits11 position 7.
                        if (bits11.charAt(7) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0118");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4118")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("4118")) {
                                String data = reply.split("4118")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "18-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "18-1D-B");
                                }
                            }
                        }
                        // bits19 position 0, PID 19, queried under 1D.
                        if (bits19.charAt(0) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0119");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4119")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("4119")) {
                                String data = reply.split("4119")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "19-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "19-1D-B");
                                }
                            }
                        }
                        // bits19 position 1, PID 1A.
                        if (bits19.charAt(1) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011A");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411A")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("411A")) {
                                String data = reply.split("411A")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1A-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1A-1D-B");
                                }
                            }
                        }
                        // bits19 position 2, PID 1B, the last query under 1D.
                        if (bits19.charAt(2) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011B");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411B")) {
                                    i = 3;
                                }
                            }
                            // 1B-1D-A is recorded on a match, plus 1B-1D-B when at least three
                            // characters follow 411B.
                            if (reply.contains("411B")) {
                                String data = reply.split("411B")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1B-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1B-1D-B");
                                }
                            }
                        }
                    }
                    // PIDs 1E and 1F are recorded from the bitmap alone.
                    if (bits19.charAt(5) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "1E");
                    }
                    if (bits19.charAt(6) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "1F");
                    }
                    // Position 7 of the fourth byte is PID 20. The next bitmap, PIDs 21 to 40, is
                    // requested only when this flag is '1', and everything below is nested under
                    // it.
                    if (bits19.charAt(7) == '1') {
                        // Kept outside the loop so the last of up to three replies can be tested
                        // afterwards.
                        String response20 = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0120");
                            SystemClock.sleep(50);
                            response20 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response20.contains("4120")) {
                                i = 3;
                            }
                        }
                        // A failed 0120 leaves every PID from 21 upward unscanned, because the
                        // later bitmaps all sit inside this branch.
                        if (response20.contains("4120")) {
                            // Split the same way as supported00. For example, data 8007E001 after
                            // 4120 gives hex21 = 80, hex29 = 07, hex31 = E0 and hex39 = 01.
                            String supported20 = response20.split("4120")[1];
                            // Positions in bits21 stand for PIDs 21 to 28.
                            String hex21 = supported20.substring(0, 2);
                            String bin21 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex21);
                            String bits21 = LiveDataActivity.lookupName(LiveDataActivity.this, bin21);
                            // PIDs 21 to 23 are recorded from the bitmap alone.
                            if (bits21.charAt(0) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "21");
                            }
                            if (bits21.charAt(1) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "22");
                            }
                            if (bits21.charAt(2) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "23");
                            }
                            // PID 24 is queried. Its labels depend on flag13 and flag1D rather
                            // than on the reply alone.
                            if (bits21.charAt(3) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0124");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4124")) {
                                        i = 3;
                                    }
                                }
                                // Without 4124 in the last read, none of the four possible 24
                                // entries is made.
                                if (reply.contains("4124")) {
                                    String data = reply.split("4124")[1];
                                    // With flag13 set, 24-13-AB is recorded, and 24-13-CD too when
                                    // at least five characters follow 4124. For example, data 1234
                                    // (length 4) records only AB, while data 12345678 records
                                    // both.
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "24-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "24-13-CD");
                                        }
                                    }
                                    // flag1D gives a parallel 1D set. With both flags set, one
                                    // reply can record four entries; with neither flag, the
                                    // request is still sent but nothing is added.
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "24-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "24-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 25 at position 4, labelled through the same two flags.
                            if (bits21.charAt(4) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0125");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4125")) {
                                        i = 3;
                                    }
                                }
                                // The five-character threshold for CD applies under both flags.
                                if (reply.contains("4125")) {
                                    String data = reply.split("4125")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "25-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "25-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "25-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "25-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 26 at position 5.
                            if (bits21.charAt(5) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0126");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4126")) {
                                        i = 3;
                                    }
                                }
                                // For example, with only flag1D set and data of length 8, 26-1D-AB
                                // and 26-1D-CD are recorded and no 13 entry is made.
                                if (reply.contains("4126")) {
                                    String data = reply.split("4126")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "26-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "26-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "26-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "26-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 27 at position 6.
                            if (bits21.charAt(6) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0127");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4127")) {
                                        i = 3;
                                    }
                                }
                                // Same flag-driven labelling as PIDs 24 to 26.
                                if (reply.contains("4127")) {
                                    String data = reply.split("4127")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "27-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "27-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "27-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "27-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 28 at position 7, the last of the first byte of this bitmap.
                            if (bits21.charAt(7) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0128");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4128")) {
                                        i = 3;
                                    }
                                }
                                // Length is measured on the text after the first 4128, so data of
                                // exactly four characters gives AB entries but no CD entries.
                                if (reply.contains("4128")) {
                                    String data = reply.split("4128")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "28-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "28-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "28-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "28-1D-CD");
                                        }
                                    }
                                }
                            }
                            // Second byte of the 21-40 bitmap, covering PIDs 29 to 30.
                            String hex29 = supported20.substring(2, 4);
                            String bin29 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex29);
                            String bits29 = LiveDataActivity.lookupName(LiveDataActivity.this, bin29);
                            // PID 29 at position 0 is queried and labelled through flag13 and
                            // flag1D.
                            if (bits29.charAt(0) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0129");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4129")) {
                                        i = 3;
                                    }
                                }
                                // Up to four entries: 29-13-AB, 29-13-CD, 29-1D-AB and 29-1D-CD.
                                if (reply.contains("4129")) {
                                    String data = reply.split("4129")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "29-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "29-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "29-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "29-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 2A at position 1.
                            if (bits29.charAt(1) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("012A");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("412A")) {
                                        i = 3;
                                    }
                                }
                                // CD entries need at least five characters after 412A.
                                if (reply.contains("412A")) {
                                    String data = reply.split("412A")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2A-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2A-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2A-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2A-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 2B at position 2, the last flag-labelled PID in this byte.
                            if (bits29.charAt(2) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("012B");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("412B")) {
                                        i = 3;
                                    }
                                }
                                // With flag13 and flag1D both '0', the reply is read but nothing
                                // is recorded for 2B.
                                if (reply.contains("412B")) {
                                    String data = reply.split("412B")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2B-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2B-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2B-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2B-1D-CD");
                                        }
                                    }
                                }
                            }
                            // Position 3 is PID 2C, recorded from the bitmap.
                            if (bits29.charAt(3) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2C");
                            }
                            if (bits29.charAt(4) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2D");
                            }
                            // Positions 5 to 7, PIDs 2E to 30, are recorded without requests.
                            if (bits29.charAt(5) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2E");
                            }
                            if (bits29.charAt(6) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2F");
                            }
                            if (bits29.charAt(7) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "30");
                            }
                            // Third byte, covering PIDs 31 to 38.
                            String hex31 = supported20.substring(4, 6);
                            String bin31 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex31);
                            String bits31 = LiveDataActivity.lookupName(LiveDataActivity.this, bin31);
                            // PIDs 31 to 33 are recorded from the bitmap alone.
                            if (bits31.charAt(0) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "31");
                            }
                            if (bits31.charAt(1) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "32");
                            }
                            if (bits31.charAt(2) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "33");
                            }
                            // PID 34 at position 3 is queried with 13/1D labels, like PIDs 24 to
                            // 2B.
                            if (bits31.charAt(3) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0134");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4134")) {
                                        i = 3;
                                    }
                                }
                                // If the last read lacks 4134, the scan moves to PID 35 with no 34
                                // entry.
                                if (reply.contains("4134")) {
                                    String data = reply.split("4134")[1];
                                    // For example, flag13 '1' and data of length 6 records
                                    // 34-13-AB and 34-13-CD.
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "34-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "34-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "34-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "34-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 35 at position 4.
                            if (bits31.charAt(4) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0135");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4135")) {
                                        i = 3;
                                    }
                                }
                                // Same four possible labels, chosen by the two flags and the
                                // five-character threshold.
                                if (reply.contains("4135")) {
                                    String data = reply.split("4135")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "35-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "35-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "35-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "35-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 36 at position 5.
                            if (bits31.charAt(5) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0136");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4136")) {
                                        i = 3;
                                    }
                                }
                                // The data text after the first 4136 is used only for its length.
                                if (reply.contains("4136")) {
                                    String data = reply.split("4136")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "36-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "36-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "36-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "36-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 37 at position 6.
                            if (bits31.charAt(6) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0137");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4137")) {
                                        i = 3;
                                    }
                                }
                                // Labelled under 13 and/or 1D like the other PIDs in this range.
                                if (reply.contains("4137")) {
                                    String data = reply.split("4137")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "37-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "37-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "37-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "37-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 38 at position 7, the last of the third byte.
                            if (bits31.charAt(7) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0138");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4138")) {
                                        i = 3;
                                    }
                                }
                                // For example, data of length 4 under both flags records 38-13-AB
                                // and 38-1D-AB only.
                                if (reply.contains("4138")) {
                                    String data = reply.split("4138")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "38-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "38-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "38-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "38-1D-CD");
                                        }
                                    }
                                }
                            }
                            // Fourth byte, covering PIDs 39 to 40.
                            String hex39 = supported20.substring(6, 8);
                            String bin39 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex39);
                            String bits39 = LiveDataActivity.lookupName(LiveDataActivity.this, bin39);
                            // PID 39 at position 0, queried with flag-dependent labels.
                            if (bits39.charAt(0) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0139");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4139")) {
                                        i = 3;
                                    }
                                }
                                // A matching reply with neither flag set adds nothing for 39.
                                if (reply.contains("4139")) {
                                    String data = reply.split("4139")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "39-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "39-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "39-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "39-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 3A at position 1.
                            if (bits39.charAt(1) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("013A");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("413A")) {
                                        i = 3;
                                    }
                                }
                                // 3A-13-CD and 3A-1D-CD need at least five characters after 413A.
                                if (reply.contains("413A")) {
                                    String data = reply.split("413A")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3A-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3A-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3A-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3A-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 3B at position 2, the last flag-labelled PID of the scan.
                            if (bits39.charAt(2) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("013B");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("413B")) {
                                        i = 3;
                                    }
                                }
                                // Same labelling as 34 to 3A; after this PID, flag13 and flag1D
                                // are not read again.
                                if (reply.contains("413B")) {
                                    String data = reply.split("413B")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3B-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3B-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3B-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3B-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PIDs 3C to 3F are recorded from the bitmap alone.
                            if (bits39.charAt(3) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3C");
                            }
                            if (bits39.charAt(4) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3D");
                            }
                            if (bits39.charAt(5) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3E");
                            }
                            if (bits39.charAt(6) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3F");
                            }
                            // Position 7 is PID 40, which gates the request for the bitmap of PIDs
                            // 41 to 60.
                            if (bits39.charAt(7) == '1') {
                                // Keeps the last of up to three replies for the test after the
                                // loop.
                                String response40 = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0140");
                                    SystemClock.sleep(50);
                                    response40 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (response40.contains("4140")) {
                                        i = 3;
                                    }
                                }
                                // As with 0120, a failed 0140 skips every PID from 41 up.
                                if (response40.contains("4140")) {
                                    // Text after the first 4140. Fewer than eight characters makes
                                    // a later substring throw and ends the scan at that point.
                                    String supported40 = response40.split("4140")[1];
                                    // First byte of this bitmap, covering PIDs 41 to 48. Its
                                    // checks start at position 1, PID 42.
                                    String hex41 = supported40.substring(0, 2);
                                    String bin41 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex41);
                                    String bits41 = LiveDataActivity.lookupName(LiveDataActivity.this, bin41);
                                    // PIDs in this byte are recorded from the bitmap alone; no
                                    // requests are sent.
                                    if (bits41.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "42");
                                    }
                                    if (bits41.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "43");
                                    }
                                    if (bits41.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "44");
                                    }
                                    if (bits41.charAt(4) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "45");
                                    }
                                    if (bits41.charAt(5) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "46");
                                    }
                                    if (bits41.charAt(6) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "47");
                                    }
                                    if (bits41.charAt(7) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "48");
                                    }
                                    // Second byte, covering PIDs 49 to 50. Positions 0 to 5 map to
                                    // 49 to 4E.
                                    String hex49 = supported40.substring(2, 4);
                                    String bin49 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex49);
                                    String bits49 = LiveDataActivity.lookupName(LiveDataActivity.this, bin49);
                                    // For example, bits49 = 11000000 records 49 and 4A only.
                                    if (bits49.charAt(0) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "49");
                                    }
                                    if (bits49.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4A");
                                    }
                                    if (bits49.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4B");
                                    }
                                    if (bits49.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4C");
                                    }
                                    if (bits49.charAt(4) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4D");
                                    }
                                    if (bits49.charAt(5) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4E");
                                    }
                                    // Third byte, covering PIDs 51 to 58. PIDs 51 to 54 are
                                    // recorded directly, and 55 to 58 are queried.
                                    String hex51 = supported40.substring(4, 6);
                                    String bin51 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex51);
                                    String bits51 = LiveDataActivity.lookupName(LiveDataActivity.this, bin51);
                                    // PIDs 51 to 54 need no request.
                                    if (bits51.charAt(0) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "51");
                                    }
                                    if (bits51.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "52");
                                    }
                                    if (bits51.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "53");
                                    }
                                    if (bits51.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "54");
                                    }
                                    // PID 55 at position 4 is queried. 55-A is always recorded on
                                    // a match, and 55-B when three or more characters follow 4155.
                                    if (bits51.charAt(4) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0155");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4155")) {
                                                i = 3;
                                            }
                                        }
                                        // A silent PID 55 gives no entry, even though the bitmap
                                        // flagged it.
                                        if (reply.contains("4155")) {
                                            String data = reply.split("4155")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "55-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "55-B");
                                            }
                                        }
                                    }
                                    // PID 56 at position 5, same A/B rule.
                                    if (bits51.charAt(5) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0156");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4156")) {
                                                i = 3;
                                            }
                                        }
                                        // For example, data 7F records 56-A only, and data 7F81
                                        // records both.
                                        if (reply.contains("4156")) {
                                            String data = reply.split("4156")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "56-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "56-B");
                                            }
                                        }
                                    }
                                    // PID 57 at position 6.
                                    if (bits51.charAt(6) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0157");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4157")) {
                                                i = 3;
                                            }
                                        }
                                        // 57-B depends only on the length of the text after the
                                        // first 4157.
                                        if (reply.contains("4157")) {
                                            String data = reply.split("4157")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "57-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "57-B");
                                            }
                                        }
                                    }
                                    // PID 58 at position 7.
                                    if (bits51.charAt(7) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0158");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4158")) {
                                                i = 3;
                                            }
                                        }
                                        // Last queried PID of the 41-60 bitmap's third byte.
                                        if (reply.contains("4158")) {
                                            String data = reply.split("4158")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "58-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "58-B");
                                            }
                                        }
                                    }
                                    // Fourth byte, covering PIDs 59 to 60.
                                    String hex59 = supported40.substring(6, 8);
                                    String bin59 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex59);
                                    String bits59 = LiveDataActivity.lookupName(LiveDataActivity.this, bin59);
                                    // PIDs 59 to 5F are recorded from the bitmap alone.
                                    if (bits59.charAt(0) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "59");
                                    }
                                    if (bits59.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5A");
                                    }
                                    if (bits59.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5B");
                                    }
                                    if (bits59.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5C");
                                    }
                                    if (bits59.charAt(4) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5D");
                                    }
                                    if (bits59.charAt(5) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5E");
                                    }
                                    if (bits59.charAt(6) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5F");
                                    }
                                    // Position 7 is PID 60, which gates the bitmap of PIDs 61 to
                                    // 80.
                                    if (bits59.charAt(7) == '1') {
                                        String response60 = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0160");
                                            SystemClock.sleep(50);
                                            response60 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (response60.contains("4160")) {
                                                i = 3;
                                            }
                                        }
                                        // A failed 0160 skips every PID from 61 onward, including
                                        // the 0180 request nested below.
                                        if (response60.contains("4160")) {
                                            // Split from response60 the same way as the earlier
                                            // bitmaps. Fewer than eight characters makes a later
                                            // substring throw and ends the scan.
                                            String supported60 = response60.split("4160")[1];
                                            // First byte, covering PIDs 61 to 68.
                                            String hex61 = supported60.substring(0, 2);
                                            String bin61 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex61);
                                            String bits61 = LiveDataActivity.lookupName(LiveDataActivity.this, bin61);
                                            // PIDs 61 to 63 are recorded from the bitmap.
                                            if (bits61.charAt(0) == '1') {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "61");
                                            }
                                            if (bits61.charAt(1) == '1') {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "62");
                                            }
                                            if (bits61.charAt(2) == '1') {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "63");
                                            }
                                            // PID 64 is queried; up to five entries follow from
                                            // the length of the data.
                                            if (bits61.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0164");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4164")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4164")) {
                                                    String data = reply.split("4164")[1];
                                                    // 64-A is always recorded, and each further letter
                                                    // needs two more characters: 3 for B, 5 for C, 7 for
                                                    // D, 9 for E. For example, data of six characters
                                                    // records A, B and C.
                                                    LiveDataActivity.addResult(LiveDataActivity.this, "64-A");
                                                    if (data.length() >= 3) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-B");
                                                    }
                                                    if (data.length() >= 5) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-C");
                                                    }
                                                    if (data.length() >= 7) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-D");
                                                    }
                                                    if (data.length() >= 9) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-E");
                                                    }
                                                }
                                            }
                                            // PID 65 is queried. The first data byte of its reply
                                            // is turned into a flag string the same way as the
                                            // bitmaps, and each set flag adds its own entry.
                                            if (bits61.charAt(4) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0165");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4165")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4165")) {
                                                    // Only the two characters after the first 4165 are
                                                    // used. Fewer than two makes substring throw, which
                                                    // ends the scan.
                                                    String dataHex = reply.split("4165")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Here the flag string is read from the end:
                                                    // position 7 gives label B0, position 6 gives B1,
                                                    // and so on up to position 3 for B47. For example,
                                                    // flags 00000101 record 65-B0 and 65-B2.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B0");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B1");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B2");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B3");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B47");
                                                    }
                                                }
                                            }
                                            // PID 66 at position 5. The first data byte of its
                                            // reply decides which of two entries is recorded.
                                            if (bits61.charAt(5) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0166");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4166")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4166")) {
                                                    // As with PID 65, two characters after 4166 must
                                                    // exist or substring throws.
                                                    String dataHex = reply.split("4166")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Position 7 adds 66-BC and position 6 adds 66-DE.
                                                    // Both can be recorded from one reply.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "66-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "66-DE");
                                                    }
                                                }
                                            }
                                            // PID 67 at position 6, read through its first data
                                            // byte.
                                            if (bits61.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0167");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4167")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4167")) {
                                                    String dataHex = reply.split("4167")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Position 7 gives 67-B and position 6 gives 67-C.
                                                    // For example, flags 00000010 record 67-C only.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "67-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "67-C");
                                                    }
                                                }
                                            }
                                            // PID 68 at position 7, the last of the first byte of
                                            // the 61-80 bitmap.
                                            if (bits61.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0168");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4168")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4168")) {
                                                    // Flag byte taken from the two characters after the
                                                    // first 4168.
                                                    String dataHex = reply.split("4168")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 down to 2 give labels B to G, one
                                                    // each. For example, flags 00000011 record 68-B and
                                                    // 68-C.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-E");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-F");
                                                    }
                                                    if (dataBits.charAt(2) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-G");
                                                    }
                                                }
                                            }
                                            // Second byte, covering PIDs 69 to 70.
                                            String hex69 = supported60.substring(2, 4);
                                            String bin69 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex69);
                                            String bits69 = LiveDataActivity.lookupName(LiveDataActivity.this, bin69);
                                            // PID 69 at position 0, read through its first data
                                            // byte like PID 68.
                                            if (bits69.charAt(0) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0169");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4169")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4169")) {
                                                    String dataHex = reply.split("4169")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 2 give 69-B to 69-G. For example,
                                                    // flags 00100001 record 69-B and 69-G.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-E");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-F");
                                                    }
                                                    if (dataBits.charAt(2) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-G");
                                                    }
                                                }
                                            }
                                            // PID 6A at position 1.
                                            if (bits69.charAt(1) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016A");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416A")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416A")) {
                                                    String dataHex = reply.split("416A")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 6A-B to 6A-E; positions 0 to
                                                    // 3 are not read.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-E");
                                                    }
                                                }
                                            }
                                            // PID 6B at position 2, same four-label layout as 6A.
                                            if (bits69.charAt(2) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016B");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416B")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416B")) {
                                                    String dataHex = reply.split("416B")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // For example, flags 00001111 record all four, 6B-B
                                                    // to 6B-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-E");
                                                    }
                                                }
                                            }
                                            // PID 6C at position 3.
                                            if (bits69.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016C");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416C")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416C")) {
                                                    String dataHex = reply.split("416C")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 6C-B to 6C-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-E");
                                                    }
                                                }
                                            }
                                            // PID 6D at position 4 has six labels of mixed width.
                                            if (bits69.charAt(4) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016D");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416D")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416D")) {
                                                    String dataHex = reply.split("416D")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 2 give 6D-BC, 6D-DE, 6D-F, 6D-GH,
                                                    // 6D-IJ and 6D-K in that order.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-F");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-GH");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-IJ");
                                                    }
                                                    if (dataBits.charAt(2) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-K");
                                                    }
                                                }
                                            }
                                            // PID 6E at position 5.
                                            if (bits69.charAt(5) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016E");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416E")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416E")) {
                                                    String dataHex = reply.split("416E")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 6E-BC, 6E-DE, 6E-FG and
                                                    // 6E-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-HI");
                                                    }
                                                }
                                            }
                                            // PID 6F is handled by length rather than by a flag
                                            // byte: 6F-B needs three characters after 416F and
                                            // 6F-C needs five. A shorter reply records nothing.
                                            if (bits69.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016F");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416F")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416F")) {
                                                    // No substring is taken here, so a reply with
                                                    // nothing after 416F throws only through split
                                                    // indexing, not through substring.
                                                    String data = reply.split("416F")[1];
                                                    if (data.length() >= 3) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6F-B");
                                                    }
                                                    if (data.length() >= 5) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6F-C");
                                                    }
                                                }
                                            }
                                            // PID 70 at position 7, the last of the second byte.
                                            if (bits69.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0170");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4170")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4170")) {
                                                    String dataHex = reply.split("4170")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 70-BC, 70-DE, 70-FG and
                                                    // 70-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-HI");
                                                    }
                                                }
                                            }
                                            // Third byte, covering PIDs 71 to 78.
                                            String hex71 = supported60.substring(4, 6);
                                            String bin71 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex71);
                                            String bits71 = LiveDataActivity.lookupName(LiveDataActivity.this, bin71);
                                            // PID 71 at position 0, read through its first data
                                            // byte.
                                            if (bits71.charAt(0) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0171");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4171")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4171")) {
                                                    String dataHex = reply.split("4171")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 71-B to 71-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-E");
                                                    }
                                                }
                                            }
                                            // PID 72 at position 1, same layout as 71.
                                            if (bits71.charAt(1) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0172");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4172")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4172")) {
                                                    String dataHex = reply.split("4172")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // For example, flags 00000110 record 72-C and 72-D.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-E");
                                                    }
                                                }
                                            }
                                            // PID 73 at position 2.
                                            if (bits71.charAt(2) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0173");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4173")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4173")) {
                                                    String dataHex = reply.split("4173")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Position 7 gives 73-BC and position 6 gives 73-DE.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "73-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "73-DE");
                                                    }
                                                }
                                            }
                                            // PID 74 at position 3.
                                            if (bits71.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0174");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4174")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4174")) {
                                                    String dataHex = reply.split("4174")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Same two-label layout as 73.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "74-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "74-DE");
                                                    }
                                                }
                                            }
                                            // PID 75 at position 4.
                                            if (bits71.charAt(4) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0175");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4175")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4175")) {
                                                    String dataHex = reply.split("4175")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 75-B, 75-C, 75-DE and 75-FG.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-DE");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-FG");
                                                    }
                                                }
                                            }
                                            // PID 76 at position 5 is queried, and its first data
                                            // byte is read as flags.
                                            if (bits71.charAt(5) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0176");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4176")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4176")) {
                                                    String dataHex = reply.split("4176")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "76-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "76-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "76-DE");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "76-FG");
                                                    }
                                                }
                                            }
                                            // PID 77 at position 6.
                                            if (bits71.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0177");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4177")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4177")) {
                                                    String dataHex = reply.split("4177")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 77-B to 77-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-E");
                                                    }
                                                }
                                            }
                                            // PID 78 at position 7, the last of the third byte.
                                            if (bits71.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0178");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4178")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4178")) {
                                                    String dataHex = reply.split("4178")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 78-BC, 78-DE, 78-FG and
                                                    // 78-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-HI");
                                                    }
                                                }
                                            }
                                            // Fourth byte, covering PIDs 79 to 80.
                                            String hex79 = supported60.substring(6, 8);
                                            String bin79 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex79);
                                            String bits79 = LiveDataActivity.lookupName(LiveDataActivity.this, bin79);
                                            // PID 79 at position 0.
                                            if (bits79.charAt(0) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0179");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4179")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4179")) {
                                                    String dataHex = reply.split("4179")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Same four-label layout as PID 78.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-HI");
                                                    }
                                                }
                                            }
                                            // PID 7A at position 1.
                                            if (bits79.charAt(1) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017A");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417A")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417A")) {
                                                    String dataHex = reply.split("417A")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 5 give 7A-BC, 7A-DE and 7A-FG.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7A-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7A-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7A-FG");
                                                    }
                                                }
                                            }
                                            // PID 7B at position 2.
                                            if (bits79.charAt(2) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017B");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417B")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417B")) {
                                                    String dataHex = reply.split("417B")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Same three-label layout as 7A.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7B-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7B-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7B-FG");
                                                    }
                                                }
                                            }
                                            // PID 7C at position 3.
                                            if (bits79.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017C");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417C")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417C")) {
                                                    String dataHex = reply.split("417C")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 7C-BC, 7C-DE, 7C-FG and
                                                    // 7C-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-HI");
                                                    }
                                                }
                                            }
                                            bits79.charAt(4);
                                            // Position 6 is PID 7F, which is queried and its first
                                            // data byte read as flags, like the PIDs before it.
                                            if (bits79.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017F");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417F")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417F")) {
                                                    String dataHex = reply.split("417F")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7F-BCDE");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7F-FGHI");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7F-JKLM");
                                                    }
                                                }
                                            }
                                            // Position 7 is PID 80. Here the bitmap reply goes
                                            // into the same kind of reply variable used for single
                                            // PIDs, and no further bitmap is requested after it.
                                            if (bits79.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0180");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4180")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4180")) {
                                                    // supported80 splits into bytes as before:
                                                    // characters 0-1, 2-3, 4-5 and 6-7 stand for PIDs
                                                    // 81-88, 89-90, 91-98 and 99-A0.
                                                    String supported80 = reply.split("4180")[1];
                                                    String hex81 = supported80.substring(0, 2);
                                                    String bin81 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex81);
                                                    LiveDataActivity.lookupName(LiveDataActivity.this, bin81);
                                                    // The second byte covers PIDs 89 to 90. Its
                                                    // positions 4 and 5 stand for PIDs 8D and 8E, which
                                                    // are recorded from the bitmap alone.
                                                    String hex89 = supported80.substring(2, 4);
                                                    String bin89 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex89);
                                                    String bits89 = LiveDataActivity.lookupName(LiveDataActivity.this, bin89);
                                                    if (bits89.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "8D");
                                                    }
                                                    if (bits89.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "8E");
                                                    }
                                                    // Characters 6-7 are the fourth byte, PIDs 99 to A0.
                                                    // Positions 4 and 5 stand for 9D and 9E.
                                                    String hex99 = supported80.substring(6, 8);
                                                    String bin99 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex99);
                                                    String bits99 = LiveDataActivity.lookupName(LiveDataActivity.this, bin99);
                                                    if (bits99.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "9D");
                                                    }
                                                    if (bits99.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "9E");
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
            } catch (Exception e) {
                // Any exception ends up here and is logged under the tag ErroLD with its toString.
                // The method then returns normally, so doInBackground still completes and
                // onPostExecute still runs.
                Log.e("ErroLD", e.toString());
            }
        }

        /**
         * Runs on the worker thread, so all adapter I/O and every sleep in runScan happen off the
         * main thread while the dialog is showing.
         */
        @Override // android.os.AsyncTask
        public Objects doInBackground(Void... voidArr) {
            runScan();
            // Always null: results go to the activity through addResult as they are found, not
            // through the task's result.
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Objects objects) {
            super.onPostExecute(objects);
            // Runs on the main thread once doInBackground returns, whether the scan went through
            // every branch or stopped early in runScan's catch.
            LiveDataActivity.getProgressDialog(LiveDataActivity.this).dismiss();
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts, so the dialog is up for the
            // whole scan.
            LiveDataActivity.getProgressDialog(LiveDataActivity.this).show();
        }
    }

    /**
     * Turns a live-data PID name, its raw payload and the selected unit system into display text.
     * Unknown names give "N/A".
     */
    public final String decodeThreeValues(String type, String value, String unit) {
        // A known name whose payload matches none of its branches also returns this text. A caller
        // cannot tell an unknown name from an unrecognised code.
        String retVal = "N/A";
        // The variable a helper's result lands in decides how it prints. A float goes through
        // Float.toString and always shows a fractional part, so 90 prints as "90.0". An int prints
        // as "90". Keep this in mind when moving a name from one group to another.
        float rVal;
        int iVal;

        // Matching is exact and case-sensitive. A caller's name must equal a label character for
        // character, including any "$xx" suffix and spacing, or it falls to default and gets
        // "N/A". A null type throws NullPointerException here, because switching on a String calls
        // hashCode. Java rejects duplicate labels, so a name already listed cannot be added to a
        // second group.
        switch (type) {
            case "Location of O2 Sensor":
                // The binary text is read at indexes 0 to 7. It must be at least eight characters
                // long, or charAt throws StringIndexOutOfBoundsException. Every bit test in this
                // method relies on that same length.
                value = padWithZeros(hexToBinary(value));
                if (value.charAt(7) == '1') {
                    retVal = "O2S11";
                }
                if (value.charAt(6) == '1') {
                    retVal = retVal + ",O2S12";
                }
                if (value.charAt(5) == '1') {
                    retVal = retVal + ",O2S13";
                }
                if (value.charAt(4) == '1') {
                    retVal = retVal + ",O2S14";
                }
                if (value.charAt(3) == '1') {
                    retVal = retVal + ",O2S21";
                }
                if (value.charAt(2) == '1') {
                    retVal = retVal + ",O2S22";
                }
                if (value.charAt(1) == '1') {
                    retVal = retVal + ",O2S23";
                }
                if (value.charAt(0) == '1') {
                    retVal = retVal + ",O2S24";
                }
                if (retVal.startsWith("N/A,")) {
                    retVal = retVal.substring(4);
                }
                break;
            case "Location of O2 Sensor ($1D)":
                // This uses the same bit positions as the previous case but a different label per
                // bit. Keep the two tables separate when editing either.
                value = padWithZeros(hexToBinary(value));
                if (value.charAt(7) == '1') {
                    retVal = "O2S11";
                }
                if (value.charAt(6) == '1') {
                    retVal = retVal + ",O2S12";
                }
                if (value.charAt(5) == '1') {
                    retVal = retVal + ",O2S21";
                }
                if (value.charAt(4) == '1') {
                    retVal = retVal + ",O2S22";
                }
                if (value.charAt(3) == '1') {
                    retVal = retVal + ",O2S31";
                }
                if (value.charAt(2) == '1') {
                    retVal = retVal + ",O2S32";
                }
                if (value.charAt(1) == '1') {
                    retVal = retVal + ",O2S41";
                }
                if (value.charAt(0) == '1') {
                    retVal = retVal + ",O2S42";
                }
                if (retVal.startsWith("N/A,")) {
                    retVal = retVal.substring(4);
                }
                break;
            case "Ign Timing Advance Cylinder #1":
                rVal = decodeHalfOffset64(value);
                retVal = rVal + "\u00b0";
                break;
            case "Fuel Injection Timing":
                rVal = decodeDiv128Minus210(value);
                retVal = rVal + "\u00b0";
                break;
            case "Absolute Throttle Position B":
            case "Absolute Throttle Position C":
            case "Absolute Throttle Position D":
            case "Absolute Throttle Position G":
            case "Relative Intake Air Flow A":
            case "Relative Intake Air Flow B":
            case "Variable Geometry Turbo B Position":
            case "Com Intake Air Flow A":
            case "Com Intake Air Flow B":
            case "Variable Geometry Turbo A Position":
            case "Wastegate B Position":
            case "Wastegate A Position":
            case "Cmd Variable Geometry Turbo B Position":
            case "Cmd Variable Geometry Turbo A Position":
            case "Hybrid Battery Pack Remaining Life":
            case "Commanded Evaporative Purge":
            case "Relative Accelerator Pedal":
            case "Fuel Level Input":
            case "Commanded Wastegate B Position":
            case "Actual EGR A Duty Cycle/Position":
            case "Commanded Wastegate A Position":
            case "Actual EGR B Duty Cycle/Position":
            case "Alcohol Fuel Percentag":
            case "Absolute Throttle Position":
            case "Relative Throttle B Position":
            case "Relative Throttle Position":
            case "Relative Throttle A Position":
            case "Commanded EGR":
            case "Accelerator Pedal Position E":
            case "Accelerator Pedal Position F":
            case "Commanded Throttle Actuator A":
            case "Commanded Throttle Actuator B":
            case "Com EGR A Duty Cycle/Position":
            case "Com EGR B Duty Cycle/Position":
            case "Commanded Throttle Actuator":
                // Every name in this group shares one decoder and the "%" suffix. The result goes
                // through float, so values print with a decimal part.
                rVal = decodePercentOneDecimal(value);
                retVal = rVal + "%";
                break;
            case "Short Term Fuel Trim (B2-S1)$16":
            case "Short Term Fuel Trim (B2-S1)$18":
            case "Short Term Fuel Trim (B2-S2)$17":
            case "Short Term Fuel Trim (B2-S2)$19":
            case "Short Term Secondary O2 Fuel Trim B1":
            case "Short Term Secondary O2 Fuel Trim B2":
            case "Short Term Secondary O2 Fuel Trim B3":
            case "Short Term Secondary O2 Fuel Trim B4":
            case "Long Term Secondary O2 Fuel Trim B1":
            case "Long Term Secondary O2 Fuel Trim B2":
            case "Long Term Secondary O2 Fuel Trim B3":
            case "Long Term Secondary O2 Fuel Trim B4":
            case "Short Term Fuel Trim (B1-S1)":
            case "Short Term Fuel Trim (B1-S2)":
            case "Short Term Fuel Trim (B1-S3)":
            case "Short Term Fuel Trim (B1-S4)":
            case "Short Term Fuel Trim (B2-S3)":
            case "Short Term Fuel Trim (B2-S4)":
            case "Short Term Fuel Trim (B3-S1)":
            case "Short Term Fuel Trim (B3-S2)":
            case "Short Term Fuel Trim (B4-S1)":
            case "Short Term Fuel Trim (B4-S2)":
                rVal = decodeSignedPercentAlt(value);
                retVal = rVal + "%";
                break;
            case "EGR Error":
            case "EGR A Error":
            case "EGR B Error":
            case "Long Term Fuel Trim - Bank1":
            case "Long Term Fuel Trim - Bank2":
            case "Long Term Fuel Trim - Bank3":
            case "Long Term Fuel Trim - Bank4":
            case "Short Term Fuel Trim - Bank1":
            case "Short Term Fuel Trim - Bank2":
            case "Short Term Fuel Trim - Bank3":
            case "Short Term Fuel Trim - Bank4":
                rVal = decodeSignedPercent(value);
                retVal = rVal + "%";
                break;
            case "Driver's Demand Engine Percent Torque":
            case "Actual Engine - Percent Torque":
            case "Engine Friction - Percent Torque":
            case "Engine Percent Torque At Point 1":
            case "Engine Percent Torque At Point 2":
            case "Engine Percent Torque At Point 3":
            case "Engine Percent Torque At Point 4":
            case "Engine Percent Torque At Point 5":
                rVal = getTemp(value);
                retVal = rVal + "%";
                break;
            case "Absolute Load Value":
                rVal = decodePercent(value);
                retVal = rVal + "%";
                break;
            case "Calculated LOAD":
                // Only this case puts a space before the percent sign, as in "40 %". The decoder
                // feeds an int, so no decimal part appears.
                iVal = decodePercentInt(value);
                retVal = iVal + " %";
                break;
            case "Fuel Rail Temperature A":
            case "Fuel Rail Temperature B":
            case "Charge Air Cooler Temp B1S1":
            case "Charge Air Cooler Temp B1S2":
            case "Charge Air Cooler Temp B2S1":
            case "Charge Air Cooler Temp B2S2":
            case "Ambient air temp":
            case "Turbocharger B Compressor Outlet Temp":
            case "Turbocharger A Compressor Outlet Temp":
            case "Turbocharger A Compressor Inlet Temp":
            case "Turbocharger B Compressor Inlet Temp":
                // Only this exact text, in any letter case, selects metric output. Every other
                // string, including an empty one, gives imperial. A null unit throws
                // NullPointerException, but only for names that reach a unit check.
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeOffset40Alt(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    // The product is truncated toward zero before 32 is added. For 21 the product
                    // is 37.8, kept as 37, shown as 69°F. For -1 it is -1.8, kept as -1, shown as
                    // 31°F.
                    iVal = (int) (decodeOffset40Alt(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Exhaust Gas Temp B1S1":
            case "Exhaust Gas Temp B1S2":
            case "Exhaust Gas Temp B1S3":
            case "Exhaust Gas Temp B1S4":
            case "Exhaust Gas Temp B2S1":
            case "Exhaust Gas Temp B2S2":
            case "Exhaust Gas Temp B2S3":
            case "Exhaust Gas Temp B2S4":
            case "Catalyst Temp B1S1":
            case "Catalyst Temp B1S2":
            case "Catalyst Temp B2S1":
            case "Catalyst Temp B2S2":
            case "DPF Bank 2 Inlet Temp Sensor":
            case "DPF Bank 1 Inlet Temp Sensor":
            case "DPF Bank 2 Outlet Temp Sensor":
            case "DPF Bank 1 Outlet Temp Sensor":
            case "Turbocharger A Turbine Outlet Temp":
            case "Turbocharger B Turbine Outlet Temp":
            case "Turbocharger B Turbine Inlet Temp":
            case "Turbocharger A Turbine Inlet Temp":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeTenthsMinus40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeTenthsMinus40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Engine Oil Temperature":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // decodeOffset40 feeds int variables in the cases below. Only this case prints
                    // its Celsius value through float, with a decimal part such as "90.0°C".
                    rVal = decodeOffset40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Engine Coolant Temperature":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // decodeTemperatureOffset40 is assigned to an int here, so it must return an
                    // int-compatible type. This SI text therefore has no decimal part, while the
                    // fuel rail and turbocharger temperatures above go through float. The same
                    // reading shows as "90°C" here and "90.0°C" there.
                    iVal = decodeOffset40Alt(value);
                    retVal = iVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeOffset40Alt(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Intake Air Temperature":
            case "Exhaust Gas Rec Temp B1S1":
            case "Exhaust Gas Rec Temp B1S2":
            case "Exhaust Gas Rec Temp B2S1":
            case "Exhaust Gas Rec Temp B2S2":
            case "Engine Coolant Temp 1":
            case "Engine Coolant Temp 2":
            case "Intake Air Temp B1S1":
            case "Intake Air Temp B1S2":
            case "Intake Air Temp B1S3":
            case "Intake Air Temp B2S1":
            case "Intake Air Temp B2S2":
            case "Intake Air Temp B2S3":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeOffset40(value);
                    retVal = iVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Fuel system 1":
            case "Fuel system 2":
                value = padWithZeros(hexToBinary(value));
                // Later tests overwrite earlier ones. When several bits are set, the one at the
                // lowest index wins. A byte with none of indexes 3 to 7 set keeps "N/A".
                if (value.charAt(7) == '1') {
                    retVal = "OL";
                }
                if (value.charAt(6) == '1') {
                    retVal = "CL";
                }
                if (value.charAt(5) == '1') {
                    retVal = "OL-Drive";
                }
                if (value.charAt(4) == '1') {
                    retVal = "OL-Fault";
                }
                if (value.charAt(3) == '1') {
                    retVal = "CL-Fault ";
                }
                break;
            case "Manual Trans Neutral Gear":
                // A ternary always yields one of its two words, so this status case never returns
                // "N/A". The same holds for the PTO and glow plug cases below.
                retVal = padWithZeros(hexToBinary(value)).charAt(5) == '1' ? "DRIVE" : "NEUT";
                break;
            case "Auto Trans Neutral Drive":
                retVal = padWithZeros(hexToBinary(value)).charAt(6) == '1' ? "DRIVE" : "NEUT";
                break;
            case "Power Take Off (PTO)":
            case "Power Take Off (PTO) Output Status":
                retVal = padWithZeros(hexToBinary(value)).charAt(7) == '1' ? "ON" : "OFF";
                break;
            case "Glow Plug Lamp":
                retVal = padWithZeros(hexToBinary(value)).charAt(4) == '1' ? "ON" : "OFF";
                break;
            case "O2 Sensor Output Volt(B2-S1)$16":
            case "O2 Sensor Output Volt(B2-S1)$18":
            case "O2 Sensor Output Volt(B2-S2)$17":
            case "O2 Sensor Output Volt(B2-S2)$19":
            case "O2 Sensor Output Volt(B1-S1)":
            case "O2 Sensor Output Volt(B1-S2)":
            case "O2 Sensor Output Volt(B1-S3)":
            case "O2 Sensor Output Volt(B1-S4)":
            case "O2 Sensor Output Volt(B2-S3)":
            case "O2 Sensor Output Volt(B2-S4)":
            case "O2 Sensor Output Volt(B3-S1)":
            case "O2 Sensor Output Volt(B3-S2)":
            case "O2 Sensor Output Volt(B4-S1)":
            case "O2 Sensor Output Volt(B4-S2)":
                // These names differ from the "O2 Sensor Volt" group below only by decoder. Both
                // keep the "V" suffix and print through float.
                rVal = decodeScale0005Alt(value);
                retVal = rVal + "V";
                break;
            case "O2 Sensor Volt(B1-S1)":
            case "O2 Sensor Volt(B1-S2)":
            case "O2 Sensor Volt(B1-S3)":
            case "O2 Sensor Volt(B1-S4)":
            case "O2 Sensor Volt(B2-S3)":
            case "O2 Sensor Volt(B2-S4)":
            case "O2 Sensor Volt(B3-S1)":
            case "O2 Sensor Volt(B3-S2)":
            case "O2 Sensor Volt(B4-S1)":
            case "O2 Sensor Volt(B4-S2)":
            case "O2 Sensor Volt(B2-S1)$26":
            case "O2 Sensor Volt(B2-S1)$28":
            case "O2 Sensor Volt(B2-S2)$27":
            case "O2 Sensor Volt(B2-S2)$29":
                rVal = decodeScale000122(value);
                retVal = rVal + "V";
                break;
            case "Control module voltage":
                rVal = getEVoltage(value);
                retVal = rVal + "V";
                break;
            case "O2 Sensor Current(B1-S1)":
            case "O2 Sensor Current(B1-S2)":
            case "O2 Sensor Current(B1-S3)":
            case "O2 Sensor Current(B1-S4)":
            case "O2 Sensor Current(B2-S3)":
            case "O2 Sensor Current(B2-S4)":
            case "O2 Sensor Current(B3-S1)":
            case "O2 Sensor Current(B3-S2)":
            case "O2 Sensor Current(B4-S1)":
            case "O2 Sensor Current(B4-S2)":
            case "O2 Sensor Current(B2-S1)$36":
            case "O2 Sensor Current(B2-S1)$38":
            case "O2 Sensor Current(B2-S2)$37":
            case "O2 Sensor Current(B2-S2)$39":
                rVal = decodeSignedByteOffset(value);
                retVal = rVal + "mA";
                break;
            case "Fuel/Air Commanded Equivalence Ratio":
                rVal = decodeUnit3DecimalsAlt(value);
                retVal = "" + rVal;
                break;
            case "Equivalence Ratio(lambda)(B3-S1)$28":
            case "Equivalence Ratio(lambda)(B3-S1)$38":
            case "Equivalence Ratio(lambda)(B3-S2)$29":
            case "Equivalence Ratio(lambda)(B3-S2)$39":
            case "Equivalence Ratio(lambda)(B1-S1)$24":
            case "Equivalence Ratio(lambda)(B1-S1)$34":
            case "Equivalence Ratio(lambda)(B1-S2)$25":
            case "Equivalence Ratio(lambda)(B1-S2)$35":
            case "Equivalence Ratio(lambda)(B1-S3)$26":
            case "Equivalence Ratio(lambda)(B1-S3)$36":
            case "Equivalence Ratio(lambda)(B1-S4)$27":
            case "Equivalence Ratio(lambda)(B1-S4)$37":
            case "Equivalence Ratio(lambda)(B4-S1)$2A":
            case "Equivalence Ratio(lambda)(B4-S1)$3A":
            case "Equivalence Ratio(lambda)(B4-S2)$2B":
            case "Equivalence Ratio(lambda)(B4-S2)$3B":
            case "Equivalence Ratio(lambda)(B2-S1)$26":
            case "Equivalence Ratio(lambda)(B2-S1)$28":
            case "Equivalence Ratio(lambda)(B2-S1)$36":
            case "Equivalence Ratio(lambda)(B2-S1)$38":
            case "Equivalence Ratio(lambda)(B2-S2)$27":
            case "Equivalence Ratio(lambda)(B2-S2)$29":
            case "Equivalence Ratio(lambda)(B2-S2)$37":
            case "Equivalence Ratio(lambda)(B2-S2)$39":
            case "Equivalence Ratio(lambda)(B2-S3)$2A":
            case "Equivalence Ratio(lambda)(B2-S3)$3A":
            case "Equivalence Ratio(lambda)(B2-S4)$2B":
            case "Equivalence Ratio(lambda)(B2-S4)$3B":
                rVal = decodeUnit3Decimals(value);
                retVal = "" + rVal;
                break;
            case "Warm-ups since DTCs cleared":
                iVal = decodeRawHex(value);
                retVal = "" + iVal;
                break;
            case "Diesel Particulate Filter Bank 1 Delta Pressure":
            case "Diesel Particulate Filter Bank 2 Delta Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeSignedMilli(value);
                    retVal = rVal + "kPa";
                } else {
                    // One kPa is 0.1450377 psi, and the cast drops the fraction. A reading of 300
                    // kPa gives 43.51, shown as 43psi.
                    iVal = (int) (decodeSignedMilli(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Diesel Particulate Filter Bank 2 Inlet Pressure":
            case "Diesel Particulate Filter Bank 1 Outlet Pressure":
            case "Diesel Particulate Filter Bank 1 Inlet Pressure":
            case "Diesel Particulate Filter Bank 2 Outlet Pressure":
            case "Exhaust Pressure Sensor Bank 1":
            case "Exhaust Pressure Sensor Bank 2":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = getEVoltage(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (getEVoltage(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Commanded Boost Pressure A":
            case "Commanded Boost Pressure B":
            case "Boost Pressure Sensor A":
            case "Boost Pressure Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeScale003125(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeScale003125(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Pressure relative to manifold vacuum":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeScale079(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeScale079(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Rail Pressure (absolute)":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // The SI branch keeps the decoder's integral result. The psi branch multiplies
                    // by the float factor and truncates toward zero.
                    iVal = decodeRawInt(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Pressure (gauge)":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeTimes3(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeTimes3(value) * 0.145F);
                    retVal = iVal + "psi";
                }
                break;
            case "Injection Control Pressure A":
            case "Injection Control Pressure B":
            case "Fuel Rail Pressure A":
            case "Fuel Rail Pressure B":
            case "Commanded Injection Control Pressure A":
            case "Commanded Injection Control Pressure B":
            case "Commanded Fuel Rail Pressure A":
            case "Commanded Fuel Rail Pressure B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeTimes10(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeTimes10(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Rail Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeTimes10(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeTimes10(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Intake Manifold Absolute Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeRawHex(value);
                    retVal = iVal + "kPa";
                } else {
                    // The factor is 0.3 inHg per kPa, truncated. A reading of 101 kPa gives 30.3,
                    // shown as 30inHg.
                    iVal = (int) (decodeRawHex(value) * 0.3F);
                    retVal = iVal + "inHg";
                }
                break;
            case "Barometric Pressure":
            case "Turbo Compressor Inlet Pressure Sensor A":
            case "Turbo Compressor Inlet Pressure Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // decodeRawInt feeds int variables elsewhere, but here it goes through float.
                    // The SI text reads like "101.0kPa", while the inHg branch stays integral.
                    rVal = decodeRawInt(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.3F);
                    retVal = iVal + "inHg";
                }
                break;
            case "Evap System Vapour Pressure $54":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeSignedQuarter(value);
                    retVal = rVal + "kPa";
                } else {
                    // The cast truncates, so any decoded value below about 249.1 shows as 0inH2O.
                    // For example, 100 times 0.0040146 is about 0.40.
                    iVal = (int) (decodeSignedQuarter(value) * 0.0040146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Absolute Evap System Vapour":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeScale0005(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeScale0005(value) * 4.0146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Evap System Vapour Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeSignedQuarter(value);
                    retVal = rVal + "Pa";
                } else {
                    iVal = (int) (decodeSignedQuarter(value) * 0.0040146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Engine Run Time since DTCs cleared":
            case "Time run engine while MIL On":
                // parseHexInt goes through float here, so run time prints like "120.0min". Vehicle
                // speed and reference torque use the int route and print without a decimal part.
                rVal = hexToDec(value);
                retVal = rVal + "min";
                break;
            case "Total Idle Run Time":
            case "Total Engine Run Time":
            case "Time Since Engine Start":
            case "Total Run Time With PTO Active":
                iVal = decodeRawInt(value);
                retVal = iVal + "sec";
                break;
            case "Engine Fuel Rate $5E":
                rVal = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", hexToDec(value) * 0.05F));
                retVal = rVal + "L/h";
                break;
            case "Engine Fuel Rate $9D":
            case "Engine Exhaust Flow Rate":
                rVal = decodeScale002(value);
                retVal = rVal + "g/s";
                break;
            case "Mass Air Flow Sensor A":
            case "Mass Air Flow Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeScale003125(value);
                    retVal = rVal + "g/s";
                } else {
                    // One g/s is 0.132277 lb/min, truncated. A reading of 10 g/s gives 1.32, shown
                    // as 1lb/min. Anything under about 7.56 g/s shows 0.
                    iVal = (int) (decodeScale003125(value) * 0.132277F);
                    retVal = iVal + "lb/min";
                }
                break;
            case "Mass Air Flow Sensor":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeCentiValue(value);
                    retVal = rVal + "g/s";
                } else {
                    iVal = (int) (decodeCentiValue(value) * 0.132277F);
                    retVal = iVal + "lb/min";
                }
                break;
            case "Distance since DTCs cleared":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeRawHex(value);
                    retVal = iVal + "km";
                } else {
                    // The factor is 0.6213712 miles per km, truncated. A reading of 100 km gives
                    // 62.14, shown as 62miles.
                    iVal = (int) (decodeRawHex(value) * 0.6213712F);
                    retVal = iVal + "miles";
                }
                break;
            case "Distance Travelled While MIL ON":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeRawInt(value);
                    retVal = iVal + "km";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.6213712F);
                    retVal = iVal + "miles";
                }
                break;
            case "Engine RPM":
                iVal = decodeDivide4(value);
                retVal = iVal + "rpm";
                break;
            case "Turbocharger A RPM":
            case "Turbocharger B RPM":
                // decodeTimes10 also feeds int variables in the pressure cases. Here it goes
                // through float, so the text carries ".0". Float.toString switches to exponent
                // form at ten million or more.
                rVal = decodeTimes10(value);
                retVal = rVal + "min^-1";
                break;
            case "Vehicle Speed Sensor":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // The SI and imperial branches call different helpers. Changing one does not
                    // affect the other.
                    iVal = hexToDec(value);
                    retVal = iVal + "km/h";
                } else {
                    iVal = (int) (decodeRawHex(value) * 0.6213712F);
                    retVal = iVal + "mph";
                }
                break;
            case "Engine Reference Torque":
                iVal = hexToDec(value);
                retVal = iVal + "Nm";
                break;
            case "Type of fuel currently":
                // The payload is compared as text, ignoring letter case. It must be exactly two
                // hex characters with no spaces or prefix. Codes without a branch, such as 0F to
                // 17, stay "N/A". A null value throws NullPointerException here.
                if (value.equalsIgnoreCase("01")) {
                    retVal = "Gasoline/petrol";
                } else if (value.equalsIgnoreCase("02")) {
                    retVal = "Methanol";
                } else if (value.equalsIgnoreCase("03")) {
                    retVal = "Ethanol";
                } else if (value.equalsIgnoreCase("04")) {
                    retVal = "Diesel";
                } else if (value.equalsIgnoreCase("05")) {
                    retVal = "LPG";
                } else if (value.equalsIgnoreCase("06")) {
                    retVal = "CNG";
                } else if (value.equalsIgnoreCase("07")) {
                    retVal = "Propane";
                } else if (value.equalsIgnoreCase("08")) {
                    retVal = "Battery/electric";
                } else if (value.equalsIgnoreCase("09")) {
                    retVal = "Bi-fuel gasoline";
                } else if (value.equalsIgnoreCase("0A")) {
                    retVal = "Bi-fuel methanol";
                } else if (value.equalsIgnoreCase("0B")) {
                    retVal = "Bi-fuel ethanol";
                } else if (value.equalsIgnoreCase("0C")) {
                    retVal = "Bi-fuel LPG";
                } else if (value.equalsIgnoreCase("0D")) {
                    retVal = "Bi-fuel CNG";
                } else if (value.equalsIgnoreCase("0E")) {
                    retVal = "Bi-fuel propane";
                } else if (value.equalsIgnoreCase("18")) {
                    retVal = "Bi-fuel Natural Gas";
                } else if (value.equalsIgnoreCase("19")) {
                    retVal = "Bi-fuel diesel";
                } else if (value.equalsIgnoreCase("1A")) {
                    retVal = "Natural Gas";
                } else if (value.equalsIgnoreCase("1B")) {
                    retVal = "Diesel and CNG";
                } else if (value.equalsIgnoreCase("1C")) {
                    retVal = "Diesel and NG";
                }
                break;
            case "Emission requirements":
                // Only these three codes are mapped; every other code returns "N/A".
                if (value.equalsIgnoreCase("0E")) {
                    retVal = "EURO IV B1";
                } else if (value.equalsIgnoreCase("0F")) {
                    retVal = "EURO V B2";
                } else if (value.equalsIgnoreCase("10")) {
                    retVal = "EURO C";
                }
                break;
            case "OBD vehicle is designed":
                // Codes 10, 16, 19 to 1B and anything above 20 have no branch and return "N/A".
                if (value.equalsIgnoreCase("01")) {
                    retVal = "OBD II";
                } else if (value.equalsIgnoreCase("02")) {
                    retVal = "OBD";
                } else if (value.equalsIgnoreCase("03")) {
                    retVal = "OBD and OBD II";
                } else if (value.equalsIgnoreCase("04")) {
                    retVal = "OBD I";
                } else if (value.equalsIgnoreCase("05")) {
                    retVal = "No OBD";
                } else if (value.equalsIgnoreCase("06")) {
                    retVal = "EOBD";
                } else if (value.equalsIgnoreCase("07")) {
                    retVal = "EOBD and OBD II";
                } else if (value.equalsIgnoreCase("08")) {
                    retVal = "EOBD and OBD";
                } else if (value.equalsIgnoreCase("09")) {
                    retVal = "EOBD, OBD and OBD II";
                } else if (value.equalsIgnoreCase("0A")) {
                    retVal = "JOBD";
                } else if (value.equalsIgnoreCase("0B")) {
                    retVal = "JOBD and OBD II";
                } else if (value.equalsIgnoreCase("0C")) {
                    retVal = "JOBD and EOBD";
                } else if (value.equalsIgnoreCase("0D")) {
                    retVal = "JOBD,EOBD, OBD II";
                } else if (value.equalsIgnoreCase("0E")) {
                    retVal = "OBD,EOBD,KOBD";
                } else if (value.equalsIgnoreCase("0F")) {
                    retVal = "OBD,OBDII,EOBD,KOBD";
                } else if (value.equalsIgnoreCase("11")) {
                    retVal = "EMD";
                } else if (value.equalsIgnoreCase("12")) {
                    retVal = "EMD+";
                } else if (value.equalsIgnoreCase("13")) {
                    retVal = "HD OBD-C";
                } else if (value.equalsIgnoreCase("14")) {
                    retVal = "HD OBD";
                } else if (value.equalsIgnoreCase("15")) {
                    retVal = "WWH OBD";
                } else if (value.equalsIgnoreCase("17")) {
                    retVal = "HD EOBD-I";
                } else if (value.equalsIgnoreCase("18")) {
                    retVal = "HD EOBD-I N";
                } else if (value.equalsIgnoreCase("1C")) {
                    retVal = "OBD Brazil-1";
                } else if (value.equalsIgnoreCase("1D")) {
                    retVal = "OBD Brazil-2";
                } else if (value.equalsIgnoreCase("1E")) {
                    retVal = "Korean OBD";
                } else if (value.equalsIgnoreCase("1F")) {
                    retVal = "India OBD I";
                } else if (value.equalsIgnoreCase("20")) {
                    retVal = "India OBD II";
                }
                break;
            case "Transmission gear":
                // the gear is held in the high four bits
                value = padWithZeros(hexToBinary(value)).substring(0, 4);
                // substring(0, 4) keeps the first four characters, bits 7 to 4 of the byte. The
                // patterns 1010 to 1111 have no branch and stay "N/A".
                if (value.equalsIgnoreCase("0000")) {
                    retVal = "Reserved";
                } else if (value.equalsIgnoreCase("0001")) {
                    retVal = "1";
                } else if (value.equalsIgnoreCase("0010")) {
                    retVal = "2";
                } else if (value.equalsIgnoreCase("0011")) {
                    retVal = "3";
                } else if (value.equalsIgnoreCase("0100")) {
                    retVal = "4";
                } else if (value.equalsIgnoreCase("0101")) {
                    retVal = "5";
                } else if (value.equalsIgnoreCase("0110")) {
                    retVal = "6";
                } else if (value.equalsIgnoreCase("0111")) {
                    retVal = "7";
                } else if (value.equalsIgnoreCase("1000")) {
                    retVal = "8";
                } else if (value.equalsIgnoreCase("1001")) {
                    retVal = "9";
                }
                break;
            case "Cmd Secondary Air Status":
                value = padWithZeros(hexToBinary(value));
                // As with the fuel system, a later test overwrites an earlier one. Index 4 takes
                // precedence over 5, 6 and 7, and a byte with none of them set keeps "N/A".
                if (value.charAt(7) == '1') {
                    retVal = "UPS";
                }
                if (value.charAt(6) == '1') {
                    retVal = "DNS";
                }
                if (value.charAt(5) == '1') {
                    retVal = "OFF";
                }
                if (value.charAt(4) == '1') {
                    retVal = "DIAG";
                }
                break;
            default:
                break;
        }
        return retVal;
    }
}
