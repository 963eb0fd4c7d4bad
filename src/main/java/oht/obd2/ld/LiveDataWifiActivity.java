/*
 * Reads OBD-II mode 01 live data through an adapter reached via FordWifiConnectActivity's static
 * sendCommand, readResponse and sanitizeResponse, and lists the values on screen. On create,
 * LiveDataTask sets up the adapter for the saved protocol, walks the supported-PID bitmaps and
 * puts a display label for each supported value into commands through addLabelForCode. The
 * selection dialog copies the labels the user picks into displayNames. PidPollTask then loops over
 * them: getPidCode gives a PID and byte letters, extractBytes slices the reply, formatPidValue
 * scales it in the saved units, and onProgressUpdate writes the row into dataItems behind the
 * adapter. Cancelling loadTask stops the loop.
 */
package oht.obd2.ld;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.ElmAdapter;
import unnamed.LiveDataItem;

@SuppressWarnings({"RedundantCast","deprecation"})
public class LiveDataWifiActivity extends BaseActivity {

   // List adapter bound to dataItems. It is created in setupViews, so the menu actions and the
   // polling task, which reach it through getAdapter, depend on onCreate having run that step
   // first.
   public ElmAdapter adapter;
   public ListView listView;
   // Progress dialog covering PID discovery: LiveDataTask shows it in onPreExecute and dismisses
   // it in onPostExecute, so it stays up for the whole run of adapter setup commands and bitmap
   // queries.
   public ProgressDialog progressDialog;
   // Current polling task, or null before the first start. Every path that ends or restarts
   // polling (home, add PIDs, pause, start, back key, onStop) calls cancel(true) on it, and a
   // cancelled task is never reused; start always builds a new one.
   public PidPollTask loadTask;
   // Labels the user ticked, in tick order. The dialog listener changes it on the main thread,
   // PidPollTask walks it by index on its worker thread each pass, and the start menu refuses to
   // poll while it is empty. setupViews runs discovery only when this list is empty.
   public ArrayList<CharSequence> displayNames = new ArrayList<>();
   // Rows behind the list, one LiveDataItem of label and display text each. The dialog's OK adds
   // N/A placeholders; onProgressUpdate replaces a row whose label matches case-insensitively, or
   // appends a new one when none does.
   public ArrayList<LiveDataItem> dataItems = new ArrayList<>();
   // Labels of every value discovery found supported, appended by addLabelForCode in discovery
   // order and offered as the choices of the selection dialog. Entries are appended without
   // checking for an existing copy.
   public List<String> commands = new ArrayList<>();
   // Cleared each time the selection dialog opens.
   public ArrayList<String> pendingItems = new ArrayList<>();
   // Array copy of commands taken when the dialog opens; the dialog rows and the tick listener
   // both index into this copy, so their positions always agree.
   public CharSequence[] entries;
   // Loop condition for PidPollTask. It starts true and nothing in this class sets it false, so
   // the poll loop ends through cancellation.
   public boolean autoRefresh = true;
   // Protocol name that LiveDataTask compares to choose its AT setup sequence; loadProtocol
   // replaces this initial value with the saved preference before discovery starts.
   public String protocol = "Auto";
   public ActionBar actionBar;

   // Tappable text that opens the store listing; it is found in setupViews and given its click
   // listener in setAdClickListener, which onCreate calls afterwards.
   public TextView adsTextView;

   // The static helpers from here down to formatRawValue take the activity as an argument and
   // forward to one of its fields or instance methods; the inner tasks and anonymous listeners
   // call them in place of the members themselves.
   public static ProgressDialog getProgressDialog(LiveDataWifiActivity activity) {
      return activity.progressDialog;
   }

   public static String getProtocolMode(LiveDataWifiActivity activity) {
      return activity.protocol;
   }

   // Forwards to extractBytes with data as the hex payload and bytes as the letter code, so
   // ("1AF8", "B") returns "F8" and ("1AF8", "AB") returns "1AF8".
   public static String combineWithSeparator(LiveDataWifiActivity activity, String data, String bytes) {
      return activity.extractBytes(data, bytes);
   }

   // Returns the saved unit system from getUnit, not the protocol; queryPid passes this result as
   // the unit argument of formatPidValue.
   public static String getProtocolLabel(LiveDataWifiActivity activity) {
      return activity.getUnit();
   }

   // Forwards to formatPidValue: type is the display label, value the byte slice cut from the
   // reply, and unit the saved unit system.
   public static String formatThreeParts(LiveDataWifiActivity activity, String type, String value, String unit) {
      return activity.formatPidValue(type, value, unit);
   }

   // Forwards to hexToBinary, which gives an unpadded binary string, e.g. "1A" becomes "11010".
   public static String decodeHex(LiveDataWifiActivity activity, String hex) {
      return activity.hexToBinary(hex);
   }

   // Forwards to padBinary, so "11010" becomes "00011010"; discovery pairs this with decodeHex to
   // turn one bitmap byte into eight flag characters.
   public static String formatUnit(LiveDataWifiActivity activity, String binary) {
      return activity.padBinary(binary);
   }

   // Shows nothing on screen: it hands a discovery code to addLabelForCode, which may append a
   // label to commands.
   public static void showMessage(LiveDataWifiActivity activity, String code) {
      activity.addLabelForCode(code);
   }

   public static void openPlayStoreFromActivity(LiveDataWifiActivity activity) {
      activity.openPlayStore();
   }

   // Returns the raw list type, so callers cast its elements to LiveDataItem before reading
   // labels.
   public static ArrayList getDataItems(LiveDataWifiActivity activity) {
      return activity.dataItems;
   }

   public static ElmAdapter getAdapter(LiveDataWifiActivity activity) {
      return activity.adapter;
   }

   public static boolean isAutoRefresh(LiveDataWifiActivity activity) {
      return activity.autoRefresh;
   }

   // Forwards to getPidCode: returns the "PID-letters" code for a label, such as "0C-AB" for
   // Engine RPM, or an empty string for a label it does not know.
   public static String formatRawValue(LiveDataWifiActivity activity, String name) {
      return activity.getPidCode(name);
   }

   // Computes A*0.5-64 and keeps one decimal; formatPidValue uses it for the ignition timing
   // advance label. Example: "8A" is 138, and 138*0.5-64 = 5.0.
   public final float parseCoolantTemp(String data) {
      int byteValue = Integer.valueOf(data, 16);
      float result = byteValue * 0.5f - 64;
      // Formatting with Locale.ENGLISH keeps '.' as the decimal separator, so Float.parseFloat can
      // read the rounded text back whatever the device locale; the decode helpers further down use
      // the same format-and-parse round trip.
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", result));
   }

   // Scales one byte to the range 0-100 with one decimal: "FF" gives 100.0, "80" (128) gives
   // 50.196..., kept as 50.2.
   public final float parseEnginePercent(String data) {
      int byteValue = Integer.valueOf(data, 16);
      float result = byteValue * 100f / 255f;
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", result));
   }

   // Subtracts 125 with no scaling: "7D" (125) gives 0.0, "96" (150) gives 25.0, and "00" gives
   // -125.0.
   public final float parseOffsetValue(String data) {
      int byteValue = Integer.valueOf(data, 16);
      float result = byteValue - 125;
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", result));
   }

   // Parses the whole string, so a two-byte slice covers 0-65535 and scales to 0-65.535; "3A98"
   // (15000) gives 15.0.
   public final float parseMilliVolts(String data) {
      int twoBytes = Integer.valueOf(data, 16);
      float result = twoBytes * 0.001f;
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", result));
   }

   /** Reads a 16-bit two's complement value and scales it by 0.001. */
   public final float parseSignedScaled(String data) {
      // Values above 0x7FFF take the else branch, which equals (value-65536)*0.001: "FFFF" (65535)
      // gives (32768-32767)*-0.001 = -0.001, formatted "-0.00" and parsed back as -0.0, while
      // "03E8" (1000) gives 1.0.
      int twoBytes = Integer.valueOf(data, 16);
      float result;
      if (twoBytes >= 0b0 & twoBytes <= 0b0111111111111111) {
         result = twoBytes * 0.001f;
      } else {
         result = (32768 - (twoBytes - 32768)) * -0.001f;
      }
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", result));
   }

   // Parses the whole string; empty or non-hex text throws NumberFormatException, which queryPid's
   // catch absorbs for that pass.
   public final int parseHexInt(String data) {
      return Integer.valueOf(data, 16);
   }

   // Tries the market URI first and, when no app handles it, the web listing; startActivitySafely
   // turns ActivityNotFoundException into false, so the toast appears only when both attempts
   // fail.
   public final void openPlayStore() {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(
              "market://details?id=com.example.livedatapro"));
      if (!startActivitySafely(intent)) {
         intent.setData(Uri.parse(
                 "https://play.google.com/store/apps/details?id=" +
                         "com.example.livedatapro"));
         if (!startActivitySafely(intent)) {
            Toast.makeText(this, "Could not open Play Store, " + "please install the Play Store.",
                    Toast.LENGTH_SHORT).show();
         }
      }
   }

    /**
     * Turns a live-data PID name, its raw payload and the selected unit system into display text.
     * Unknown names give "N/A".
     */
    public final String formatPidValue(String type, String value, String unit) {
        // N/A stays the result for labels with no case and for coded values that no branch
        // matches; the two sensor-location cases also build on it as a prefix.
        String retVal = "N/A";
        float rVal;
        int iVal;

        switch (type) {
            case "Location of O2 Sensor":
                // padBinary(hexToBinary(value)) gives eight characters, most significant bit
                // first, so charAt(7) is bit 0 and charAt(0) is bit 7. The value must be a single
                // byte: a longer slice gives more than eight characters and shifts every index.
                // Example "03" = 00000011 gives "O2S11" and then ",O2S12".
                value = padBinary(hexToBinary(value));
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
                // Drops the "N/A," prefix left when bit 0 was clear but a later bit was set, e.g.
                // "02" builds "N/A,O2S12" and ends as "O2S12". With no bit set the result stays
                // "N/A".
                if (retVal.startsWith("N/A,")) {
                    retVal = retVal.substring(4);
                }
                break;
            case "Location of O2 Sensor ($1D)":
                // Same bit walk as the case above, with the sensor names for the four-bank layout;
                // "05" (bits 0 and 2) gives "O2S11,O2S21".
                value = padBinary(hexToBinary(value));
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
                // Reads byte A of PID 0E as A*0.5-64 degrees: "8A" (138) gives "5.0°".
                rVal = parseCoolantTemp(value);
                retVal = rVal + "\u00b0";
                break;
            case "Fuel Injection Timing":
                // Two bytes read as AB/128-210 with two decimals: "6900" (26880) gives 210-210,
                // shown as "0.0°".
                rVal = decodeOffset210(value);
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
                // Every label in this group is one byte scaled A*100/255 with one decimal: "33"
                // (51) gives "20.0%" and "FF" gives "100.0%".
                rVal = parseEnginePercent(value);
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
                // Trim bytes as A*100/128-100: "80" (128) gives 0.0%, "A0" (160) gives 25.0%, and
                // "00" gives -100.0%.
                rVal = decodePercentOffset100Alt(value);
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
                // Same A*100/128-100 formula through decodePercentOffset100: "70" (112) gives
                // -12.5%.
                rVal = decodePercentOffset100(value);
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
                // Torque percent is A-125: "96" (150) gives "25.0%", "7D" gives "0.0%".
                rVal = parseOffsetValue(value);
                retVal = rVal + "%";
                break;
            case "Absolute Load Value":
                // Reads the two-byte AB slice as one 16-bit number times 100/255: "0100" (256)
                // gives 100.39%, so this value can go above 100.
                rVal = decodePercent(value);
                retVal = rVal + "%";
                break;
            case "Calculated LOAD":
                // Integer math truncates and the unit carries a leading space: "7F" (127) gives
                // 12700/255 = 49, shown as "49 %".
                iVal = decodePercent255(value);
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
                // Unit strings are compared case-insensitively with "SI(International Units)"; any
                // other saved value takes the imperial branch. Every unit switch below works the
                // same way.
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // A-40 stored in a float, so the text shows a decimal: "5A" (90) gives
                    // "50.0°C". The imperial branch gives (int)(50*1.8)+32 = 122°F.
                    rVal = decodeTemperatureOffset40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeTemperatureOffset40(value) * 1.8F) + 32;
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
                    // Two bytes scaled by 0.1 minus 40 and rounded to whole degrees: "0FA0" (4000)
                    // gives 360, shown as "360.0°C"; imperial is (int)(360*1.8)+32 = 680°F.
                    rVal = decodeTenthsOffset40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeTenthsOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Engine Oil Temperature":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // A-40 assigned to a float, so the text carries ".0": "5A" gives "50.0°C",
                    // unlike the integer branches below.
                    rVal = decodeOffset40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Engine Coolant Temperature":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Same A-40 as the temperature group above but kept as an int: "5A" gives
                    // "50°C" rather than "50.0°C".
                    iVal = decodeTemperatureOffset40(value);
                    retVal = iVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeTemperatureOffset40(value) * 1.8F) + 32;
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
                    // A-40 as an int: "28" (40) gives "0°C", and the imperial branch gives 32°F.
                    iVal = decodeOffset40(value);
                    retVal = iVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Fuel system 1":
            case "Fuel system 2":
                // Later checks overwrite earlier ones, so the highest set bit among bits 0-4
                // decides: "02" (bit 1) gives "CL", "0A" (bits 1 and 3) gives "OL-Fault", and "00"
                // stays N/A.
                value = padBinary(hexToBinary(value));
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
                // charAt(5) is bit 2 of byte B of PID 65; set reads DRIVE, clear reads NEUT.
                retVal = padBinary(hexToBinary(value)).charAt(5) == '1' ? "DRIVE" : "NEUT";
                break;
            case "Auto Trans Neutral Drive":
                // charAt(6) is bit 1 of the same byte B of PID 65.
                retVal = padBinary(hexToBinary(value)).charAt(6) == '1' ? "DRIVE" : "NEUT";
                break;
            case "Power Take Off (PTO)":
            case "Power Take Off (PTO) Output Status":
                // charAt(7) is bit 0; for the label "Power Take Off (PTO)" the byte comes from PID
                // 1E, for the output-status label from byte B of PID 65.
                retVal = padBinary(hexToBinary(value)).charAt(7) == '1' ? "ON" : "OFF";
                break;
            case "Glow Plug Lamp":
                // charAt(4) is bit 3 of byte B of PID 65.
                retVal = padBinary(hexToBinary(value)).charAt(4) == '1' ? "ON" : "OFF";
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
                // Byte A times 0.005 with three decimals: "B4" (180) gives "0.9V", "01" gives
                // "0.005V".
                rVal = decodeThousandth(value);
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
                // Bytes C and D as one number times 0.000122 with three decimals: "8000" (32768)
                // gives 3.997696, shown as "3.998V".
                rVal = decodeTinyScaled(value);
                retVal = rVal + "V";
                break;
            case "Control module voltage":
                // Two bytes times 0.001 with two decimals: "3A98" (15000) gives "15.0V".
                rVal = parseMilliVolts(value);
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
                // Bytes C and D as CD/256-128: "8000" gives 0.0 mA, "8100" (33024) gives 1.0 mA,
                // and "7F00" gives -1.0 mA.
                rVal = decodeSignedByteScaled(value);
                retVal = rVal + "mA";
                break;
            case "Fuel/Air Commanded Equivalence Ratio":
                // AB times 0.0000305 with three decimals and no unit: "8000" (32768) gives 0.999.
                rVal = decodeFineScaled(value);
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
                // Same 0.0000305 scale as the commanded ratio, read from bytes A and B of the
                // sensor PID; "FFFF" gives 1.999.
                rVal = decodeMicroScaled(value);
                retVal = "" + rVal;
                break;
            case "Warm-ups since DTCs cleared":
                // Plain count with no scaling: "0A" gives "10".
                iVal = decodeRaw(value);
                retVal = "" + iVal;
                break;
            case "Diesel Particulate Filter Bank 1 Delta Pressure":
            case "Diesel Particulate Filter Bank 2 Delta Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Signed 16-bit value times 0.001 kPa; the imperial branch multiplies by
                    // 0.1450377 and truncates toward zero to whole psi, so readings under about
                    // 6.9 kPa either way show as 0psi.
                    rVal = parseSignedScaled(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (parseSignedScaled(value) * 0.1450377F);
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
                    // Unsigned two bytes times 0.001 kPa: "3A98" (15000) gives 15.0kPa, or
                    // (int)(15*0.1450377) = 2psi.
                    rVal = parseMilliVolts(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (parseMilliVolts(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Commanded Boost Pressure A":
            case "Commanded Boost Pressure B":
            case "Boost Pressure Sensor A":
            case "Boost Pressure Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Two bytes times 0.03125: "0C80" (3200) gives 100.0kPa, or
                    // (int)(100*0.1450377) = 14psi.
                    rVal = decodeOneThirtySecond(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeOneThirtySecond(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Pressure relative to manifold vacuum":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // AB times 0.079 with one decimal: "03E8" (1000) gives 79.0kPa, or
                    // (int)(79*0.1450377) = 11psi.
                    rVal = decodeScale079(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeScale079(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Rail Pressure (absolute)":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // AB taken unscaled as kPa: "01F4" gives 500kPa, or (int)(500*0.1450377) =
                    // 72psi.
                    iVal = decodeRawInt(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Pressure (gauge)":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // A times 3 kPa; this branch converts with 0.145 rather than 0.1450377: "64"
                    // (100) gives 300kPa, or (int)43.5 = 43psi.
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
                    // Two bytes times 10 kPa: "0064" (100) gives 1000kPa, or (int)(1000*0.1450377)
                    // = 145psi.
                    iVal = decodeTimes10(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeTimes10(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Rail Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Same times-10 factor and conversion as the pressure group above, for the
                    // single rail-pressure PID 23.
                    iVal = decodeTimes10(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeTimes10(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Intake Manifold Absolute Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // A as kPa; the imperial branch multiplies by 0.3 and labels the result inHg:
                    // "64" (100) gives 100kPa or 30inHg.
                    iVal = decodeRaw(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeRaw(value) * 0.3F);
                    retVal = iVal + "inHg";
                }
                break;
            case "Barometric Pressure":
            case "Turbo Compressor Inlet Pressure Sensor A":
            case "Turbo Compressor Inlet Pressure Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // A read as an int but held in a float, so "65" (101) shows "101.0kPa";
                    // imperial gives (int)(101*0.3) = 30inHg.
                    rVal = decodeRawInt(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.3F);
                    retVal = iVal + "inHg";
                }
                break;
            case "Evap System Vapour Pressure $54":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Signed quarter units: "FFFC" gives -1.0kPa and "0004" gives 1.0kPa; imperial
                    // multiplies by 0.0040146 and truncates toward zero.
                    rVal = decodeSignedQuarter(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeSignedQuarter(value) * 0.0040146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Absolute Evap System Vapour":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // AB times 0.005 with three decimals: "4E20" (20000) gives 100.0kPa; imperial
                    // multiplies by 4.0146 and truncates, giving 401inH2O.
                    rVal = decodeMilliScaled(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeMilliScaled(value) * 4.0146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Evap System Vapour Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Same signed-quarter decode as PID 54, but labelled Pa rather than kPa.
                    rVal = decodeSignedQuarter(value);
                    retVal = rVal + "Pa";
                } else {
                    iVal = (int) (decodeSignedQuarter(value) * 0.0040146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Engine Run Time since DTCs cleared":
            case "Time run engine while MIL On":
                // Minutes held in a float: "003C" (60) shows "60.0min".
                rVal = parseHexInt(value);
                retVal = rVal + "min";
                break;
            case "Total Idle Run Time":
            case "Total Engine Run Time":
            case "Time Since Engine Start":
            case "Total Run Time With PTO Active":
                // The four-byte slices are eight hex digits; values above 7FFFFFFF do not fit an
                // int and throw NumberFormatException, which queryPid's catch absorbs. "00000E10"
                // gives "3600sec".
                iVal = decodeRawInt(value);
                retVal = iVal + "sec";
                break;
            case "Engine Fuel Rate $5E":
                // Rounded inline in the same way as the helpers: "0190" (400) times 0.05 gives
                // "20.0L/h".
                rVal = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", decodeRaw(value) * 0.05f));
                retVal = rVal + "L/h";
                break;
            case "Engine Fuel Rate $9D":
            case "Engine Exhaust Flow Rate":
                // AB times 0.02 with two decimals: "0190" (400) gives "8.0g/s".
                rVal = decodeHundredthsScaled(value);
                retVal = rVal + "g/s";
                break;
            case "Mass Air Flow Sensor A":
            case "Mass Air Flow Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Two bytes times 0.03125 g/s; imperial multiplies by 0.132277 and truncates:
                    // "0C80" gives 100.0g/s, or 13lb/min.
                    rVal = decodeOneThirtySecond(value);
                    retVal = rVal + "g/s";
                } else {
                    iVal = (int) (decodeOneThirtySecond(value) * 0.132277F);
                    retVal = iVal + "lb/min";
                }
                break;
            case "Mass Air Flow Sensor":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // AB times 0.01: "2710" (10000) gives "100.0g/s", or (int)(100*0.132277) =
                    // 13lb/min.
                    rVal = decodeCentiScaled(value);
                    retVal = rVal + "g/s";
                } else {
                    iVal = (int) (decodeCentiScaled(value) * 0.132277F);
                    retVal = iVal + "lb/min";
                }
                break;
            case "Distance since DTCs cleared":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // AB as km; imperial truncates raw*0.6213712: "0064" (100) gives 100km or
                    // 62miles.
                    iVal = decodeRaw(value);
                    retVal = iVal + "km";
                } else {
                    iVal = (int) (decodeRaw(value) * 0.6213712F);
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
                // AB divided by 4 with integer division: "1AF8" (6904) gives "1726rpm".
                iVal = decodeQuarter(value);
                retVal = iVal + "rpm";
                break;
            case "Turbocharger A RPM":
            case "Turbocharger B RPM":
                // Two bytes times 10 held in a float: "1388" (5000) gives "50000.0min^-1".
                rVal = decodeTimes10(value);
                retVal = rVal + "min^-1";
                break;
            case "Vehicle Speed Sensor":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // Both branches parse the same byte; imperial truncates raw*0.6213712: "64"
                    // gives 100km/h, or 62mph.
                    iVal = parseHexInt(value);
                    retVal = iVal + "km/h";
                } else {
                    iVal = (int) (decodeRaw(value) * 0.6213712F);
                    retVal = iVal + "mph";
                }
                break;
            case "Engine Reference Torque":
                // AB as whole newton-metres: "01F4" gives "500Nm".
                iVal = parseHexInt(value);
                retVal = iVal + "Nm";
                break;
            case "Type of fuel currently":
                // Codes are matched case-insensitively, so "0a" also gives "Bi-fuel methanol";
                // anything not listed, such as "0F" or "1D", stays N/A.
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
                // Only these three codes have text; every other code stays N/A.
                if (value.equalsIgnoreCase("0E")) {
                    retVal = "EURO IV B1";
                } else if (value.equalsIgnoreCase("0F")) {
                    retVal = "EURO V B2";
                } else if (value.equalsIgnoreCase("10")) {
                    retVal = "EURO C";
                }
                break;
            case "OBD vehicle is designed":
                // Codes not listed, such as "10" or "16", keep N/A.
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
                value = padBinary(hexToBinary(value)).substring(0, 4);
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
                // Later checks overwrite earlier ones, so the highest set bit among bits 0-3 wins:
                // "01" gives "UPS", "05" (bits 0 and 2) gives "OFF", and "00" stays N/A.
                value = padBinary(hexToBinary(value));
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

	// Maps a display label to "PID-letters": two hex digits for the mode 01 PID, a dash, then the
	// byte letters extractBytes understands, where A is the first data byte after the reply
	// prefix. PidPollTask sends the PID part as "01"+PID and slices the reply with the letters.
	// Labels that discovery names differently under the 13 and 1D sensor layouts share one code.
	public final String getPidCode(final String name) {

		final String pidCode;

		switch ( name ) {

			//1
			case "Ign Timing Advance Cylinder #1":
				pidCode = "0E-A";
				return pidCode;

			//2
			case "Engine RPM":
				pidCode = "0C-AB";
				return pidCode;

			//3
			case "O2 Sensor Volt(B1-S1)":
				// CD codes read the sensor voltage from bytes C and D of PIDs 24-2B, while the AB
				// codes further down read the ratio from bytes A and B of the same PIDs.
				pidCode = "24-CD";
				return pidCode;

			case "O2 Sensor Volt(B1-S2)":
				pidCode = "25-CD";
				return pidCode;

			case "O2 Sensor Volt(B1-S3)":
			case "O2 Sensor Volt(B2-S1)$26":
				pidCode = "26-CD";
				return pidCode;

			case "O2 Sensor Volt(B1-S4)":
			case "O2 Sensor Volt(B2-S2)$27":
				pidCode = "27-CD";
				return pidCode;

			case "O2 Sensor Volt(B2-S3)":
			case "O2 Sensor Volt(B4-S1)":
				pidCode = "2A-CD";
				return pidCode;

			case "O2 Sensor Volt(B2-S4)":
			case "O2 Sensor Volt(B4-S2)":
				pidCode = "2B-CD";
				return pidCode;

			case "O2 Sensor Volt(B3-S1)":
			case "O2 Sensor Volt(B2-S1)$28":
				pidCode = "28-CD";
				return pidCode;

			case "O2 Sensor Volt(B3-S2)":
			case "O2 Sensor Volt(B2-S2)$29":
				pidCode = "29-CD";
				return pidCode;

			//4
			case "O2 Sensor Current(B1-S1)":
				// Likewise for PIDs 34-3B: CD is the current, and the AB codes below are the ratio
				// from the same reply.
				pidCode = "34-CD";
				return pidCode;

			case "O2 Sensor Current(B1-S2)":
				pidCode = "35-CD";
				return pidCode;

			case "O2 Sensor Current(B1-S3)":
			case "O2 Sensor Current(B2-S1)$36":
				pidCode = "36-CD";
				return pidCode;

			case "O2 Sensor Current(B1-S4)":
			case "O2 Sensor Current(B2-S2)$37":
				pidCode = "37-CD";
				return pidCode;

			case "O2 Sensor Current(B2-S3)":
			case "O2 Sensor Current(B4-S1)":
				pidCode = "3A-CD";
				return pidCode;

			case "O2 Sensor Current(B2-S4)":
			case "O2 Sensor Current(B4-S2)":
				pidCode = "3B-CD";
				return pidCode;

			case "O2 Sensor Current(B3-S1)":
			case "O2 Sensor Current(B2-S1)$38":
				pidCode = "38-CD";
				return pidCode;

			case "O2 Sensor Current(B3-S2)":
			case "O2 Sensor Current(B2-S2)$39":
				pidCode = "39-CD";
				return pidCode;

			//5
			case "Short Term Secondary O2 Fuel Trim B1":
				// Secondary trim PIDs 55-58 carry two banks each: A holds the first bank named for
				// the PID and B the second, so B1 and B3 share PID 55.
				pidCode = "55-A";
				return pidCode;

			case "Short Term Secondary O2 Fuel Trim B2":
				pidCode = "57-A";
				return pidCode;

			case "Short Term Secondary O2 Fuel Trim B3":
				pidCode = "55-B";
				return pidCode;

			case "Short Term Secondary O2 Fuel Trim B4":
				pidCode = "57-B";
				return pidCode;

			//6
			case "Long Term Secondary O2 Fuel Trim B1":
				pidCode = "56-A";
				return pidCode;

			case "Long Term Secondary O2 Fuel Trim B2":
				pidCode = "58-A";
				return pidCode;

			case "Long Term Secondary O2 Fuel Trim B3":
				pidCode = "56-B";
				return pidCode;

			case "Long Term Secondary O2 Fuel Trim B4":
				pidCode = "58-B";
				return pidCode;

			//7
			case "Engine Coolant Temp 1":
				// Byte A of PID 67 is the support byte discovery reads, so its readings start at
				// B; the multi-reading PIDs 68-7F are laid out the same way.
				pidCode = "67-B";
				return pidCode;

			case "Engine Coolant Temp 2":
				pidCode = "67-C";
				return pidCode;

			//8
			case "Absolute Throttle Position B":
				pidCode = "47-A";
				return pidCode;

			case "Absolute Throttle Position C":
				pidCode = "48-A";
				return pidCode;

			case "Absolute Throttle Position D":
				pidCode = "49-A";
				return pidCode;

			case "Absolute Throttle Position G":
				pidCode = "8D-A";
				return pidCode;

			//9
			case "Fuel Rail Temperature A":
				// F and K are single bytes 10 and 20 hex characters into the payload of PID 6D.
				pidCode = "6D-F";
				return pidCode;

			case "Fuel Rail Temperature B":
				pidCode = "6D-K";
				return pidCode;

			//10
			case "Relative Intake Air Flow A":
				pidCode = "6A-C";
				return pidCode;

			case "Relative Intake Air Flow B":
				pidCode = "6A-E";
				return pidCode;

			//11
			case "Diesel Particulate Filter Bank 1 Delta Pressure":
				// The filter pressures in 7A and 7B start at B because byte A is the support byte
				// discovery reads.
				pidCode = "7A-BC";
				return pidCode;

			case "Diesel Particulate Filter Bank 2 Delta Pressure":
				pidCode = "7B-BC";
				return pidCode;

			//12
			case "Exhaust Gas Temp B1S1":
				// Each exhaust temperature is a byte pair after the support byte: BC, DE, FG and
				// HI for sensors 1 to 4.
				pidCode = "78-BC";
				return pidCode;

			case "Exhaust Gas Temp B1S2":
				pidCode = "78-DE";
				return pidCode;

			case "Exhaust Gas Temp B1S3":
				pidCode = "78-FG";
				return pidCode;

			case "Exhaust Gas Temp B1S4":
				pidCode = "78-HI";
				return pidCode;

			case "Exhaust Gas Temp B2S1":
				pidCode = "79-BC";
				return pidCode;

			case "Exhaust Gas Temp B2S2":
				pidCode = "79-DE";
				return pidCode;

			case "Exhaust Gas Temp B2S3":
				pidCode = "79-FG";
				return pidCode;

			case "Exhaust Gas Temp B2S4":
				pidCode = "79-HI";
				return pidCode;

			//13
			case "Catalyst Temp B1S1":
				pidCode = "3C-AB";
				return pidCode;

			case "Catalyst Temp B1S2":
				pidCode = "3E-AB";
				return pidCode;

			case "Catalyst Temp B2S1":
				pidCode = "3D-AB";
				return pidCode;

			case "Catalyst Temp B2S2":
				pidCode = "3F-AB";
				return pidCode;

			//14
			case "Equivalence Ratio(lambda)(B1-S1)$24":
				pidCode = "24-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S1)$34":
				pidCode = "34-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S2)$25":
				pidCode = "25-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S2)$35":
				pidCode = "35-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S3)$26":
			case "Equivalence Ratio(lambda)(B2-S1)$26":
				pidCode = "26-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S3)$36":
			case "Equivalence Ratio(lambda)(B2-S1)$36":
				pidCode = "36-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S4)$27":
			case "Equivalence Ratio(lambda)(B2-S2)$27":
				pidCode = "27-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S4)$37":
			case "Equivalence Ratio(lambda)(B2-S2)$37":
				pidCode = "37-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S1)$28":
			case "Equivalence Ratio(lambda)(B2-S1)$28":
				pidCode = "28-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S1)$38":
			case "Equivalence Ratio(lambda)(B2-S1)$38":
				pidCode = "38-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S2)$29":
			case "Equivalence Ratio(lambda)(B2-S2)$29":
				pidCode = "29-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S2)$39":
			case "Equivalence Ratio(lambda)(B2-S2)$39":
				pidCode = "39-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S3)$2A":
			case "Equivalence Ratio(lambda)(B4-S1)$2A":
				pidCode = "2A-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S3)$3A":
			case "Equivalence Ratio(lambda)(B4-S1)$3A":
				pidCode = "3A-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S4)$2B":
			case "Equivalence Ratio(lambda)(B4-S2)$2B":
				pidCode = "2B-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S4)$3B":
			case "Equivalence Ratio(lambda)(B4-S2)$3B":
				pidCode = "3B-AB";
				return pidCode;

			//15
			case "O2 Sensor Output Volt(B1-S1)":
				// A is the voltage byte; the trim from the same PID uses B and is listed near the
				// end of this switch.
				pidCode = "14-A";
				return pidCode;

			case "O2 Sensor Output Volt(B1-S2)":
				pidCode = "15-A";
				return pidCode;

			case "O2 Sensor Output Volt(B1-S3)":
			case "O2 Sensor Output Volt(B2-S1)$16":
				pidCode = "16-A";
				return pidCode;

			case "O2 Sensor Output Volt(B1-S4)":
			case "O2 Sensor Output Volt(B2-S2)$17":
				pidCode = "17-A";
				return pidCode;

			case "O2 Sensor Output Volt(B2-S3)":
			case "O2 Sensor Output Volt(B4-S1)":
				pidCode = "1A-A";
				return pidCode;

			case "O2 Sensor Output Volt(B2-S4)":
			case "O2 Sensor Output Volt(B4-S2)":
				pidCode = "1B-A";
				return pidCode;

			case "O2 Sensor Output Volt(B3-S1)":
			case "O2 Sensor Output Volt(B2-S1)$18":
				pidCode = "18-A";
				return pidCode;

			case "O2 Sensor Output Volt(B3-S2)":
			case "O2 Sensor Output Volt(B2-S2)$19":
				pidCode = "19-A";
				return pidCode;

			//16
			case "Engine Reference Torque":
				pidCode = "63-AB";
				return pidCode;

			//17
			case "Engine Oil Temperature":
				pidCode = "5C-A";
				return pidCode;

			//18
			case "Engine Percent Torque At Point 1":
				pidCode = "64-A";
				return pidCode;

			case "Engine Percent Torque At Point 2":
				pidCode = "64-B";
				return pidCode;

			case "Engine Percent Torque At Point 3":
				pidCode = "64-C";
				return pidCode;

			case "Engine Percent Torque At Point 4":
				pidCode = "64-D";
				return pidCode;

			case "Engine Percent Torque At Point 5":
				pidCode = "64-E";
				return pidCode;

			//19
			case "Engine Fuel Rate $5E":
				pidCode = "5E-AB";
				return pidCode;

			case "Engine Fuel Rate $9D":
				pidCode = "9D-AB";
				return pidCode;

			//20
			case "Engine Run Time since DTCs cleared":
				pidCode = "4E-AB";
				return pidCode;

			case "Warm-ups since DTCs cleared":
				pidCode = "30-A";
				return pidCode;

			//21
			case "Evap System Vapour Pressure":
				pidCode = "32-AB";
				return pidCode;

			case "Evap System Vapour Pressure $54":
				pidCode = "54-AB";
				return pidCode;

			//22
			case "Control module voltage":
				pidCode = "42-AB";
				return pidCode;

			//24
			case "Absolute Evap System Vapour":
				pidCode = "53-AB";
				return pidCode;

			//25
			case "DPF Bank 1 Inlet Temp Sensor":
				pidCode = "7C-BC";
				return pidCode;

			case "DPF Bank 1 Outlet Temp Sensor":
				pidCode = "7C-DE";
				return pidCode;

			case "DPF Bank 2 Inlet Temp Sensor":
				pidCode = "7C-FG";
				return pidCode;

			case "DPF Bank 2 Outlet Temp Sensor":
				pidCode = "7C-HI";
				return pidCode;

			//26
			case "Actual Engine - Percent Torque":
				pidCode = "62-A";
				return pidCode;

			//27
			case "Exhaust Gas Rec Temp B1S1":
				pidCode = "6B-B";
				return pidCode;

			case "Exhaust Gas Rec Temp B1S2":
				pidCode = "6B-C";
				return pidCode;

			case "Exhaust Gas Rec Temp B2S1":
				pidCode = "6B-D";
				return pidCode;

			case "Exhaust Gas Rec Temp B2S2":
				pidCode = "6B-E";
				return pidCode;

			//28
			case "Time Since Engine Start":
				pidCode = "1F-AB";
				return pidCode;

			//29
			case "Absolute Throttle Position":
				pidCode = "11-A";
				return pidCode;

			case "Relative Throttle Position":
				pidCode = "45-A";
				return pidCode;

			//30
			case "Fuel Injection Timing":
				pidCode = "5D-AB";
				return pidCode;

			//31
			case "Boost Pressure Sensor A":
				pidCode = "70-DE";
				return pidCode;

			case "Boost Pressure Sensor B":
				pidCode = "70-HI";
				return pidCode;

			//32
			case "Commanded Boost Pressure A":
				pidCode = "70-BC";
				return pidCode;

			case "Commanded Boost Pressure B":
				pidCode = "70-FG";
				return pidCode;

			//33
			case "Turbo Compressor Inlet Pressure Sensor A":
				pidCode = "6F-B";
				return pidCode;

			case "Turbo Compressor Inlet Pressure Sensor B":
				pidCode = "6F-C";
				return pidCode;

			//34
			case "Turbocharger A Compressor Inlet Temp":
				pidCode = "75-B";
				return pidCode;

			case "Turbocharger B Compressor Inlet Temp":
				pidCode = "76-B";
				return pidCode;

			case "Turbocharger A Compressor Outlet Temp":
				pidCode = "75-C";
				return pidCode;

			case "Turbocharger B Compressor Outlet Temp":
				pidCode = "76-C";
				return pidCode;

			case "Charge Air Cooler Temp B1S1":
				pidCode = "77-B";
				return pidCode;

			case "Charge Air Cooler Temp B1S2":
				pidCode = "77-C";
				return pidCode;

			case "Charge Air Cooler Temp B2S1":
				pidCode = "77-D";
				return pidCode;

			case "Charge Air Cooler Temp B2S2":
				pidCode = "77-E";
				return pidCode;

			//35
			case "Turbocharger A Turbine Outlet Temp":
				pidCode = "75-FG";
				return pidCode;

			case "Turbocharger B Turbine Outlet Temp":
				pidCode = "76-FG";
				return pidCode;

			//37
			case "Turbocharger A Turbine Inlet Temp":
				pidCode = "75-DE";
				return pidCode;

			case "Turbocharger B Turbine Inlet Temp":
				pidCode = "76-DE";
				return pidCode;

			//38
			case "Engine Friction - Percent Torque":
					pidCode = "8E-A";
					return pidCode;

			//40
			case "Engine Exhaust Flow Rate":
				pidCode = "9E-AB";
				return pidCode;

			//42
			case "Intake Air Temp B1S1":
				pidCode = "68-B";
				return pidCode;

			case "Intake Air Temp B1S2":
				pidCode = "68-C";
				return pidCode;

			case "Intake Air Temp B1S3":
				pidCode = "68-D";
				return pidCode;

			case "Intake Air Temp B2S1":
				pidCode = "68-E";
				return pidCode;

			case "Intake Air Temp B2S2":
				pidCode = "68-F";
				return pidCode;

			case "Intake Air Temp B2S3":
				pidCode = "68-G";
				return pidCode;

			//43
			case "EGR Error":
				pidCode = "2D-A";
				return pidCode;

			case "EGR A Error":
				pidCode = "69-D";
				return pidCode;

			case "EGR B Error":
				pidCode = "69-G";
				return pidCode;

			//44
			case "Commanded Evaporative Purge":
				pidCode = "2E-A";
				return pidCode;

			//45
			case "Actual EGR A Duty Cycle/Position":
				pidCode = "69-C";
				return pidCode;

			case "Com EGR A Duty Cycle/Position":
				pidCode = "69-B";
				return pidCode;

			case "Actual EGR B Duty Cycle/Position":
				pidCode = "69-F";
				return pidCode;

			case "Com EGR B Duty Cycle/Position":
				pidCode = "69-E";
				return pidCode;

			//46
			case "Relative Accelerator Pedal":
				pidCode = "5A-A";
				return pidCode;

			//47
			case "Time run engine while MIL On":
				pidCode = "4D-AB";
				return pidCode;

			//49
			case "Accelerator Pedal Position E":
				pidCode = "4A-A";
				return pidCode;

			case "Accelerator Pedal Position F":
				pidCode = "4B-A";
				return pidCode;

			//50
			case "Commanded Throttle Actuator A":
				pidCode = "6C-B";
				return pidCode;

			case "Commanded Throttle Actuator B":
				pidCode = "6C-D";
				return pidCode;

			case "Commanded Throttle Actuator":
				pidCode = "4C-A";
				return pidCode;

			//52
			case "Driver's Demand Engine Percent Torque":
				pidCode = "61-A";
				return pidCode;

			//53
			case "Turbocharger A RPM":
				pidCode = "74-BC";
				return pidCode;

			case "Turbocharger B RPM":
				pidCode = "74-DE";
				return pidCode;

			//54
			case "Commanded EGR":
				pidCode = "2C-A";
				return pidCode;

			//55
			case "Cmd Secondary Air Status":
				pidCode = "12-A";
				return pidCode;

			//56
			case "Exhaust Pressure Sensor Bank 1":
				pidCode = "73-BC";
				return pidCode;

			case "Exhaust Pressure Sensor Bank 2":
				pidCode = "73-DE";
				return pidCode;

			//57
			case "Wastegate B Position":
				pidCode = "72-E";
				return pidCode;

			case "Variable Geometry Turbo B Position":
				pidCode = "71-E";
				return pidCode;

			case "Commanded Wastegate B Position":
				pidCode = "72-D";
				return pidCode;

			case "Cmd Variable Geometry Turbo B Position":
				pidCode = "71-D";
				return pidCode;

			case "Wastegate A Position":
				pidCode = "72-C";
				return pidCode;

			case "Variable Geometry Turbo A Position":
				pidCode = "71-C";
				return pidCode;

			case "Commanded Wastegate A Position":
				pidCode = "72-B";
				return pidCode;

			case "Cmd Variable Geometry Turbo A Position":
				pidCode = "71-B";
				return pidCode;

			//58
			case "Relative Throttle A Position":
				pidCode = "6C-C";
				return pidCode;

			case "Relative Throttle B Position":
				pidCode = "6C-E";
				return pidCode;

			//59
			case "Fuel Rail Pressure":
				pidCode = "23-AB";
				return pidCode;

			case "Commanded Fuel Rail Pressure A":
				pidCode = "6D-BC";
				return pidCode;

			case "Commanded Fuel Rail Pressure B":
				pidCode = "6D-GH";
				return pidCode;

			case "Fuel Rail Pressure A":
				pidCode = "6D-DE";
				return pidCode;

			case "Fuel Rail Pressure B":
				pidCode = "6D-IJ";
				return pidCode;

			case "Fuel Rail Pressure (absolute)":
				pidCode = "59-AB";
				return pidCode;

			//60
			case "Commanded Injection Control Pressure A":
				pidCode = "6E-BC";
				return pidCode;

			case "Commanded Injection Control Pressure B":
				pidCode = "6E-FG";
				return pidCode;

			//61
			case "Injection Control Pressure A":
				pidCode = "6E-DE";
				return pidCode;

			case "Injection Control Pressure B":
				pidCode = "6E-HI";
				return pidCode;

			//62
			case "Absolute Load Value":
				pidCode = "43-AB";
				return pidCode;

			case "Calculated LOAD":
				pidCode = "04-A";
				return pidCode;

			//63
			case "Fuel Pressure (gauge)":
				pidCode = "0A-A";
				return pidCode;

			//64
			case "Fuel Pressure relative to manifold vacuum":
				pidCode = "22-AB";
				return pidCode;

			//65
			case "Diesel Particulate Filter Bank 2 Inlet Pressure":
				pidCode = "7B-DE";
				return pidCode;

			case "Diesel Particulate Filter Bank 2 Outlet Pressure":
				pidCode = "7B-FG";
				return pidCode;

			case "Diesel Particulate Filter Bank 1 Inlet Pressure":
				pidCode = "7A-DE";
				return pidCode;

			case "Diesel Particulate Filter Bank 1 Outlet Pressure":
				pidCode = "7A-FG";
				return pidCode;

			//68
			case "Ambient air temp":
				pidCode = "46-A";
				return pidCode;

			//69
			case "Distance Travelled While MIL ON":
				pidCode = "21-AB";
				return pidCode;

			//72
			case "Mass Air Flow Sensor":
				pidCode = "10-AB";
				return pidCode;

			case "Mass Air Flow Sensor A":
				pidCode = "66-BC";
				return pidCode;

			case "Mass Air Flow Sensor B":
				pidCode = "66-DE";
				return pidCode;

			case "Com Intake Air Flow A":
				pidCode = "6A-B";
				return pidCode;

			case "Com Intake Air Flow B":
				pidCode = "6A-D";
				return pidCode;

			//74
			case "Fuel/Air Commanded Equivalence Ratio":
				pidCode = "44-AB";
				return pidCode;

			//75
			case "Fuel Level Input":
				pidCode = "2F-A";
				return pidCode;

			//77
			case "Total Idle Run Time":
				// Four-byte codes: FGHI is eight hex characters starting at offset 10, as
				// extractBytes defines the groups.
				pidCode = "7F-FGHI";
				return pidCode;

			//78
			case "Total Engine Run Time":
				pidCode = "7F-BCDE";
				return pidCode;

			//79
			case "Total Run Time With PTO Active":
				pidCode = "7F-JKLM";
				return pidCode;

			//81
			case "Engine Coolant Temperature":
				pidCode = "05-A";
				return pidCode;

			//82
			case "Intake Manifold Absolute Pressure":
				pidCode = "0B-A";
				return pidCode;

			//83
			case "Distance since DTCs cleared":
				pidCode = "31-AB";
				return pidCode;

			//84
			case "Barometric Pressure":
				pidCode = "33-A";
				return pidCode;

			//87
			case "Vehicle Speed Sensor":
				pidCode = "0D-A";
				return pidCode;

			//88
			case "Intake Air Temperature":
				pidCode = "0F-A";
				return pidCode;

			//129
			case "Fuel system 1":
				pidCode = "03-A";
				return pidCode;

			case "Fuel system 2":
				pidCode = "03-B";
				return pidCode;

			//130
			case "Manual Trans Neutral Gear":
			case "Auto Trans Neutral Drive":
			case "Power Take Off (PTO) Output Status":
			case "Transmission gear":
			case "Glow Plug Lamp":
				// These five labels read the same byte B of PID 65; formatPidValue tests a
				// different bit, or the high four bits for the gear, for each.
				pidCode = "65-B";
				return pidCode;

			//131
			case "Long Term Fuel Trim - Bank1":
				pidCode = "07-A";
				return pidCode;

			case "Long Term Fuel Trim - Bank2":
				pidCode = "09-A";
				return pidCode;

			case "Long Term Fuel Trim - Bank3":
				pidCode = "07-B";
				return pidCode;

			case "Long Term Fuel Trim - Bank4":
				pidCode = "09-B";
				return pidCode;

			//132
			case "Short Term Fuel Trim - Bank1":
				pidCode = "06-A";
				return pidCode;

			case "Short Term Fuel Trim - Bank2":
				pidCode = "08-A";
				return pidCode;

			case "Short Term Fuel Trim - Bank3":
				pidCode = "06-B";
				return pidCode;

			case "Short Term Fuel Trim - Bank4":
				pidCode = "08-B";
				return pidCode;

			//134
			case "Power Take Off (PTO)":
				pidCode = "1E-A";
				return pidCode;

			//135
			case "Emission requirements":
				pidCode = "5F-A";
				return pidCode;

			//136
			case "Type of fuel currently":
				pidCode = "51-A";
				return pidCode;

			//138
			case "OBD vehicle is designed":
				pidCode = "1C-A";
				return pidCode;

			//139
			case "Alcohol Fuel Percentag":
				pidCode = "52-A";
				return pidCode;

			//140
			case "Location of O2 Sensor":
				pidCode = "13-A";
				return pidCode;

			//141
			case "Location of O2 Sensor ($1D)":
				pidCode = "1D-A";
				return pidCode;

			//142
			case "Hybrid Battery Pack Remaining Life":
				pidCode = "5B-A";
				return pidCode;

			//143
			case "Short Term Fuel Trim (B1-S1)":
				pidCode = "14-B";
				return pidCode;

			case "Short Term Fuel Trim (B1-S2)":
				pidCode = "15-B";
				return pidCode;

			case "Short Term Fuel Trim (B2-S3)":
			case "Short Term Fuel Trim (B4-S1)":
				pidCode = "1A-B";
				return pidCode;

			case "Short Term Fuel Trim (B2-S4)":
			case "Short Term Fuel Trim (B4-S2)":
				pidCode = "1B-B";
				return pidCode;

			case "Short Term Fuel Trim (B1-S3)":
			case "Short Term Fuel Trim (B2-S1)$16":
				pidCode = "16-B";
				return pidCode;

			case "Short Term Fuel Trim (B1-S4)":
			case "Short Term Fuel Trim (B2-S2)$17":
				pidCode = "17-B";
				return pidCode;

			case "Short Term Fuel Trim (B3-S1)":
			case "Short Term Fuel Trim (B2-S1)$18":
				pidCode = "18-B";
				return pidCode;

			case "Short Term Fuel Trim (B3-S2)":
			case "Short Term Fuel Trim (B2-S2)$19":
				pidCode = "19-B";
				return pidCode;

			default:
				// Unknown labels give an empty code, which the poll loop cannot split into a PID
				// and letters.
				pidCode = "";

		}

		return pidCode;

	}


    // Requires a theme that supplies a support action bar: getSupportActionBar returns null
    // otherwise and the next call would throw.
    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp); // set a custom icon for the default home button

    }

    // Opens a multi-choice dialog over the discovered labels. Ticks change displayNames at once,
    // before OK is pressed, and OK appends an N/A placeholder row for each selected label. With an
    // empty commands list the dialog shows no choices.
    public void showPidSelectionDialog() {
        pendingItems.clear();

        // entries is a new array, so the listener's indexes match the dialog rows even if commands
        // grows afterwards.
        entries = this.commands.toArray(new CharSequence[commands.size()]);
        boolean[] checkedItems = new boolean[entries.length];

        for (int i = 0, l = entries.length; i < l; i++) {
            // A label starts ticked when an equal string is already in displayNames, such as one
            // kept from an earlier selection.
            checkedItems[i] = displayNames.contains(entries[i]);
        }

        DialogInterface.OnMultiChoiceClickListener multiChoiceDialogListener = new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                // remove(Object) drops only the first equal entry.
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    displayNames.add(entries[indexSelected]);
                } else {
                    // Else, if the item is already in the array, remove it
                    displayNames.remove(entries[indexSelected]);
                }
            }
        };
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // setCancelable(false) blocks the back key and outside taps, so OK is the only way to
        // close the dialog.
        dialog.setTitle("Select PIDs").setMultiChoiceItems(entries, checkedItems, multiChoiceDialogListener).setCancelable(false)

                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Adds a row for every selected label, including any picked in an earlier
                        // round, and refreshes the list after each add; polling later replaces
                        // these rows by label.
                        for (int i = 0; i < displayNames.size(); i++) {
                            LiveDataWifiActivity.getDataItems(LiveDataWifiActivity.this).add(new LiveDataItem("" + displayNames.get(i), "N/A"));
                            LiveDataWifiActivity.getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();

                        }
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }


    // Cuts the payload hex into bytes of two characters named by letters: A is 0-2, B 2-4, up to M
    // at 24-26; two-letter codes take four characters and the four-letter groups eight. Example:
    // "1AF8" with "B" gives "F8", with "AB" gives "1AF8". A payload shorter than the slice throws
    // StringIndexOutOfBoundsException.
    public final String extractBytes(String bytes, String byteType) {
        String data;
        if (byteType.equalsIgnoreCase("A")) {
            data = bytes.substring(0, 2);
        } else if (byteType.equalsIgnoreCase("B")) {
            data = bytes.substring(2, 4);
        } else if (byteType.equalsIgnoreCase("C")) {
            data = bytes.substring(4, 6);
        } else if (byteType.equalsIgnoreCase("D")) {
            data = bytes.substring(6, 8);
        } else if (byteType.equalsIgnoreCase("E")) {
            data = bytes.substring(8, 10);
        } else if (byteType.equalsIgnoreCase("F")) {
            data = bytes.substring(10, 12);
        } else if (byteType.equalsIgnoreCase("G")) {
            data = bytes.substring(12, 14);
        } else if (byteType.equalsIgnoreCase("H")) {
            data = bytes.substring(14, 16);
        } else if (byteType.equalsIgnoreCase("I")) {
            data = bytes.substring(16, 18);
        } else if (byteType.equalsIgnoreCase("J")) {
            data = bytes.substring(18, 20);
        } else if (byteType.equalsIgnoreCase("K")) {
            data = bytes.substring(20, 22);
        } else if (byteType.equalsIgnoreCase("L")) {
            data = bytes.substring(22, 24);
        } else if (byteType.equalsIgnoreCase("M")) {
            data = bytes.substring(24, 26);
        }
        // double bytes
        else if (byteType.equalsIgnoreCase("AB")) {
            data = bytes.substring(0, 4);
        } else if (byteType.equalsIgnoreCase("BC")) {
            data = bytes.substring(2, 6);
        } else if (byteType.equalsIgnoreCase("CD")) {
            data = bytes.substring(4, 8);
        } else if (byteType.equalsIgnoreCase("DE")) {
            data = bytes.substring(6, 10);
        } else if (byteType.equalsIgnoreCase("EF")) {
            data = bytes.substring(8, 12);
        } else if (byteType.equalsIgnoreCase("FG")) {
            data = bytes.substring(10, 14);
        } else if (byteType.equalsIgnoreCase("GH")) {
            data = bytes.substring(12, 16);
        } else if (byteType.equalsIgnoreCase("HI")) {
            data = bytes.substring(14, 18);
        } else if (byteType.equalsIgnoreCase("IJ")) {
            data = bytes.substring(16, 20);
        } else if (byteType.equalsIgnoreCase("JK")) {
            data = bytes.substring(18, 22);
        } else if (byteType.equalsIgnoreCase("KL")) {
            data = bytes.substring(20, 24);
        } else if (byteType.equalsIgnoreCase("LM")) {
            data = bytes.substring(22, 26);
        }
        // four bytes
        else if (byteType.equalsIgnoreCase("BCDE")) {
            data = bytes.substring(2, 10);
        } else if (byteType.equalsIgnoreCase("FGHI")) {
            data = bytes.substring(10, 18);
        } else if (byteType.equalsIgnoreCase("JKLM")) {
            data = bytes.substring(18, 26);
        }
        // default
        else {
            // Unknown letter codes fall back to a zero byte, which formatPidValue then decodes as
            // a reading of zero.
            data = "00";
        }
        return data;
    }

    // Needs the content view already set, since it looks views up by id. Discovery starts here
    // only while displayNames is empty, which holds for every freshly created activity.
    public final void setupViews() {

        //noinspection deprecation
        progressDialog = new ProgressDialog(LiveDataWifiActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_get_pid));
        // Outside taps cannot close the dialog while discovery runs.
        progressDialog.setCanceledOnTouchOutside(false);

        listView = findViewById(R.id.listView1);

        // The adapter is given dataItems, the list that the dialog and onProgressUpdate change
        // before calling notifyDataSetChanged.
        adapter = new ElmAdapter(LiveDataWifiActivity.this, R.layout.custom_row_live_data, dataItems);
        listView.setAdapter(adapter);
        if(displayNames.size() == 0) {
            // AsyncTask runs discovery off the main thread; its onPreExecute runs inside execute
            // and shows progressDialog, so the dialog must be built before this call.
            new LiveDataTask().execute();
        }
        adsTextView = findViewById(R.id.txtAdsPro);
    }


    public final String hexToBinary(String hex)
    {
        // Non-hex text throws NumberFormatException; the result has no leading zeros, e.g. "05"
        // gives "101" and "00" gives "0".
        int i = Integer.parseInt(hex, 16);   //Here 16 is for hexadecimal to integer
        return Integer.toBinaryString(i);   //we convert integer into binary string
    }


    /**
     * Left-pads a binary string with zeros to 8 characters.
     */
    public final String padBinary(String s)
    {

        // Empty strings and strings of eight or more characters pass through unchanged: "101"
        // becomes "00000101", while "100000000" stays nine characters long.
        switch (s.length()) {
            case 1:
                s = "0000000" + s;
                break;
            case 2:
                s = "000000" + s;
                break;
            case 3:
                s = "00000" + s;
                break;
            case 4:
                s = "0000" + s;
                break;
            case 5:
                s = "000" + s;
                break;
            case 6:
                s = "00" + s;
                break;
            case 7:
                s = "0" + s;
                break;
            default:
                break;
        }
        return s;
    }



    public final void setAdClickListener() {
        // adsTextView must be set before this runs; onCreate calls setupViews first.
        adsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDataWifiActivity.openPlayStoreFromActivity(LiveDataWifiActivity.this);
            }
        });
    }



    /**
     * Get selected protocol, return 'Unknown' if no value can be found.
     */
    public final void loadProtocol() {
        // Same preferences file as getUnit, opened in private mode.
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // LiveDataTask matches this name case-insensitively against its list; "Unknown" or any
        // unmatched value skips the protocol-specific setup and goes straight to the shared AT
        // commands.
        protocol = prefs.getString("strOBD2Protocol", "Unknown");
    }

    /**
     * return true if activity is started successfully
     */
    public final boolean startActivitySafely(Intent intent) {
        try {
            // An ActivityNotFoundException from a missing handler becomes false below; other
            // exceptions propagate to the caller.
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Get selected unit as saved earlier
     * @return String value. Returns 'SI(International Units)' if no value is found.
     */
    public final String getUnit() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // formatPidValue compares the result case-insensitively with "SI(International Units)";
        // any other stored value selects the imperial branches.
        return sharedPreferences.getString("strUnit", "SI(International Units)");
    }


    /*
     * Activity that holds the labels chosen for live data display. Entries are added only by
     * addLabelForCode, and nothing in this class removes them.
     */
    // Maps a PID code to its display label and adds that label to the commands list;
    // unknown codes add nothing.
    public final void addLabelForCode(String code) {
        // Default label, used by the "35-13-AB" / "35-1D-AB" case.
        String label = "Equivalence Ratio(lambda)(B1-S2)$35";
        // Every case that breaks points target at commands; the switch only chooses the label, and
        // the cases that add directly and return skip the final add.
        List<String> target;
        // Codes come in three forms: a bare PID such as "0C", a PID with byte letters such as
        // "6D-F", and PID, layout flag and letters such as "26-13-AB", where 13 or 1D says which
        // sensor-location flag was set during discovery. The same PID can get different labels in
        // each layout.
        switch (code) {
            case "17-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B1-S4)";
                break;
            case "17-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B1-S4)";
                break;
            case "17-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S2)$17";
                break;
            case "17-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S2)$17";
                break;
            case "18-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S1)$18";
                break;
            case "18-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S1)$18";
                break;
            case "18-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B3-S1)";
                break;
            case "18-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B3-S1)";
                break;
            case "19-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S2)$19";
                break;
            case "19-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S2)$19";
                break;
            case "19-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B3-S2)";
                break;
            case "19-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B3-S2)";
                break;
            case "25-13-AB":
            case "25-1D-AB":
                // Both layouts share one label here, so with both location flags set this label is
                // appended twice.
                this.commands.add("Equivalence Ratio(lambda)(B1-S2)$25");
                return;
            case "25-13-CD":
            case "25-1D-CD":
                this.commands.add("O2 Sensor Volt(B1-S2)");
                return;
            case "1A-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S3)";
                break;
            case "1A-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S3)";
                break;
            case "1A-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B4-S1)";
                break;
            case "1A-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B4-S1)";
                break;
            case "1B-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S4)";
                break;
            case "1B-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S4)";
                break;
            case "1B-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B4-S2)";
                break;
            case "1B-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B4-S2)";
                break;
            case "38-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$38";
                break;
            case "38-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S1)$38";
                break;
            case "38-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S1)$38";
                break;
            case "38-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B3-S1)";
                break;
            case "3B-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S4)$3B";
                break;
            case "3B-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S4)";
                break;
            case "3B-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S2)$3B";
                break;
            case "3B-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B4-S2)";
                break;
            case "34-13-AB":
            case "34-1D-AB":
                this.commands.add("Equivalence Ratio(lambda)(B1-S1)$34");
                return;
            case "34-13-CD":
            case "34-1D-CD":
                this.commands.add("O2 Sensor Current(B1-S1)");
                return;
            case "26-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S3)$26";
                break;
            case "26-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B1-S3)";
                break;
            case "26-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$26";
                break;
            case "26-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S1)$26";
                break;
            case "39-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$39";
                break;
            case "39-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S2)$39";
                break;
            case "39-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S2)$39";
                break;
            case "39-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B3-S2)";
                break;
            case "7F-BCDE":
                target = this.commands;
                label = "Total Engine Run Time";
                break;
            case "7F-FGHI":
                target = this.commands;
                label = "Total Idle Run Time";
                break;
            case "7F-JKLM":
                target = this.commands;
                label = "Total Run Time With PTO Active";
                break;
            case "35-13-AB":
            case "35-1D-AB":
                target = this.commands;
                break;
            case "35-13-CD":
            case "35-1D-CD":
                this.commands.add("O2 Sensor Current(B1-S2)");
                return;
            case "27-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S4)$27";
                break;
            case "27-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B1-S4)";
                break;
            case "27-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$27";
                break;
            case "27-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S2)$27";
                break;
            case "04":
                target = this.commands;
                label = "Calculated LOAD";
                break;
            case "05":
                target = this.commands;
                label = "Engine Coolant Temperature";
                break;
            case "0A":
                target = this.commands;
                label = "Fuel Pressure (gauge)";
                break;
            case "0B":
                target = this.commands;
                label = "Intake Manifold Absolute Pressure";
                break;
            case "0C":
                target = this.commands;
                label = "Engine RPM";
                break;
            case "0D":
                target = this.commands;
                label = "Vehicle Speed Sensor";
                break;
            case "0E":
                target = this.commands;
                label = "Ign Timing Advance Cylinder #1";
                break;
            case "0F":
                target = this.commands;
                label = "Intake Air Temperature";
                break;
            case "10":
                target = this.commands;
                label = "Mass Air Flow Sensor";
                break;
            case "11":
                target = this.commands;
                label = "Absolute Throttle Position";
                break;
            case "12":
                target = this.commands;
                label = "Cmd Secondary Air Status";
                break;
            case "13":
                target = this.commands;
                label = "Location of O2 Sensor";
                break;
            case "1C":
                target = this.commands;
                label = "OBD vehicle is designed";
                break;
            case "1D":
                target = this.commands;
                label = "Location of O2 Sensor ($1D)";
                break;
            case "1E":
                target = this.commands;
                label = "Power Take Off (PTO)";
                break;
            case "1F":
                target = this.commands;
                label = "Time Since Engine Start";
                break;
            case "21":
                target = this.commands;
                label = "Distance Travelled While MIL ON";
                break;
            case "22":
                target = this.commands;
                label = "Fuel Pressure relative to manifold vacuum";
                break;
            case "23":
                target = this.commands;
                label = "Fuel Rail Pressure";
                break;
            case "2C":
                target = this.commands;
                label = "Commanded EGR";
                break;
            case "2D":
                target = this.commands;
                label = "EGR Error";
                break;
            case "2E":
                target = this.commands;
                label = "Commanded Evaporative Purge";
                break;
            case "2F":
                target = this.commands;
                label = "Fuel Level Input";
                break;
            case "30":
                target = this.commands;
                label = "Warm-ups since DTCs cleared";
                break;
            case "31":
                target = this.commands;
                label = "Distance since DTCs cleared";
                break;
            case "32":
                target = this.commands;
                label = "Evap System Vapour Pressure";
                break;
            case "33":
                target = this.commands;
                label = "Barometric Pressure";
                break;
            case "3C":
                target = this.commands;
                label = "Catalyst Temp B1S1";
                break;
            case "3D":
                target = this.commands;
                label = "Catalyst Temp B2S1";
                break;
            case "3E":
                target = this.commands;
                label = "Catalyst Temp B1S2";
                break;
            case "3F":
                target = this.commands;
                label = "Catalyst Temp B2S2";
                break;
            case "42":
                target = this.commands;
                label = "Control module voltage";
                break;
            case "43":
                target = this.commands;
                label = "Absolute Load Value";
                break;
            case "44":
                target = this.commands;
                label = "Fuel/Air Commanded Equivalence Ratio";
                break;
            case "45":
                target = this.commands;
                label = "Relative Throttle Position";
                break;
            case "46":
                target = this.commands;
                label = "Ambient air temp";
                break;
            case "47":
                target = this.commands;
                label = "Absolute Throttle Position B";
                break;
            case "48":
                target = this.commands;
                label = "Absolute Throttle Position C";
                break;
            case "49":
                target = this.commands;
                label = "Absolute Throttle Position D";
                break;
            case "4A":
                target = this.commands;
                label = "Accelerator Pedal Position E";
                break;
            case "4B":
                target = this.commands;
                label = "Accelerator Pedal Position F";
                break;
            case "4C":
                target = this.commands;
                label = "Commanded Throttle Actuator";
                break;
            case "4D":
                target = this.commands;
                label = "Time run engine while MIL On";
                break;
            case "4E":
                target = this.commands;
                label = "Engine Run Time since DTCs cleared";
                break;
            case "51":
                target = this.commands;
                label = "Type of fuel currently";
                break;
            case "52":
                target = this.commands;
                label = "Alcohol Fuel Percentag";
                break;
            case "53":
                target = this.commands;
                label = "Absolute Evap System Vapour";
                break;
            case "54":
                target = this.commands;
                label = "Evap System Vapour Pressure $54";
                break;
            case "59":
                target = this.commands;
                label = "Fuel Rail Pressure (absolute)";
                break;
            case "5A":
                target = this.commands;
                label = "Relative Accelerator Pedal";
                break;
            case "5B":
                target = this.commands;
                label = "Hybrid Battery Pack Remaining Life";
                break;
            case "5C":
                target = this.commands;
                label = "Engine Oil Temperature";
                break;
            case "5D":
                target = this.commands;
                label = "Fuel Injection Timing";
                break;
            case "5E":
                target = this.commands;
                label = "Engine Fuel Rate $5E";
                break;
            case "5F":
                target = this.commands;
                label = "Emission requirements";
                break;
            case "61":
                target = this.commands;
                label = "Driver's Demand Engine Percent Torque";
                break;
            case "62":
                target = this.commands;
                label = "Actual Engine - Percent Torque";
                break;
            case "63":
                target = this.commands;
                label = "Engine Reference Torque";
                break;
            case "8D":
                target = this.commands;
                label = "Absolute Throttle Position G";
                break;
            case "8E":
                target = this.commands;
                label = "Engine Friction - Percent Torque";
                break;
            case "9D":
                target = this.commands;
                label = "Engine Fuel Rate $9D";
                break;
            case "9E":
                target = this.commands;
                label = "Engine Exhaust Flow Rate";
                break;
            case "03-A":
                target = this.commands;
                label = "Fuel system 1";
                break;
            case "03-B":
                target = this.commands;
                label = "Fuel system 2";
                break;
            case "06-A":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank1";
                break;
            case "06-B":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank3";
                break;
            case "07-A":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank1";
                break;
            case "07-B":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank3";
                break;
            case "08-A":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank2";
                break;
            case "08-B":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank4";
                break;
            case "09-A":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank2";
                break;
            case "09-B":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank4";
                break;
            case "55-A":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B1";
                break;
            case "55-B":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B3";
                break;
            case "56-A":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B1";
                break;
            case "56-B":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B3";
                break;
            case "57-A":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B2";
                break;
            case "57-B":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B4";
                break;
            case "58-A":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B2";
                break;
            case "58-B":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B4";
                break;
            case "64-A":
                target = this.commands;
                label = "Engine Percent Torque At Point 1";
                break;
            case "64-B":
                target = this.commands;
                label = "Engine Percent Torque At Point 2";
                break;
            case "64-C":
                target = this.commands;
                label = "Engine Percent Torque At Point 3";
                break;
            case "64-D":
                target = this.commands;
                label = "Engine Percent Torque At Point 4";
                break;
            case "64-E":
                target = this.commands;
                label = "Engine Percent Torque At Point 5";
                break;
            case "67-B":
                target = this.commands;
                label = "Engine Coolant Temp 1";
                break;
            case "67-C":
                target = this.commands;
                label = "Engine Coolant Temp 2";
                break;
            case "68-B":
                target = this.commands;
                label = "Intake Air Temp B1S1";
                break;
            case "68-C":
                target = this.commands;
                label = "Intake Air Temp B1S2";
                break;
            case "68-D":
                target = this.commands;
                label = "Intake Air Temp B1S3";
                break;
            case "68-E":
                target = this.commands;
                label = "Intake Air Temp B2S1";
                break;
            case "68-F":
                target = this.commands;
                label = "Intake Air Temp B2S2";
                break;
            case "68-G":
                target = this.commands;
                label = "Intake Air Temp B2S3";
                break;
            case "69-B":
                target = this.commands;
                label = "Com EGR A Duty Cycle/Position";
                break;
            case "69-C":
                target = this.commands;
                label = "Actual EGR A Duty Cycle/Position";
                break;
            case "69-D":
                target = this.commands;
                label = "EGR A Error";
                break;
            case "69-E":
                target = this.commands;
                label = "Com EGR B Duty Cycle/Position";
                break;
            case "69-F":
                target = this.commands;
                label = "Actual EGR B Duty Cycle/Position";
                break;
            case "69-G":
                target = this.commands;
                label = "EGR B Error";
                break;
            case "6A-B":
                target = this.commands;
                label = "Com Intake Air Flow A";
                break;
            case "6A-C":
                target = this.commands;
                label = "Relative Intake Air Flow A";
                break;
            case "6A-D":
                target = this.commands;
                label = "Com Intake Air Flow B";
                break;
            case "6A-E":
                target = this.commands;
                label = "Relative Intake Air Flow B";
                break;
            case "6B-B":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B1S1";
                break;
            case "6B-C":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B1S2";
                break;
            case "6B-D":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B2S1";
                break;
            case "6B-E":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B2S2";
                break;
            case "6C-B":
                target = this.commands;
                label = "Commanded Throttle Actuator A";
                break;
            case "6C-C":
                target = this.commands;
                label = "Relative Throttle A Position";
                break;
            case "6C-D":
                target = this.commands;
                label = "Commanded Throttle Actuator B";
                break;
            case "6C-E":
                target = this.commands;
                label = "Relative Throttle B Position";
                break;
            case "6D-F":
                target = this.commands;
                label = "Fuel Rail Temperature A";
                break;
            case "6D-K":
                target = this.commands;
                label = "Fuel Rail Temperature B";
                break;
            case "6F-B":
                target = this.commands;
                label = "Turbo Compressor Inlet Pressure Sensor A";
                break;
            case "6F-C":
                target = this.commands;
                label = "Turbo Compressor Inlet Pressure Sensor B";
                break;
            case "71-B":
                target = this.commands;
                label = "Cmd Variable Geometry Turbo A Position";
                break;
            case "71-C":
                target = this.commands;
                label = "Variable Geometry Turbo A Position";
                break;
            case "71-D":
                target = this.commands;
                label = "Cmd Variable Geometry Turbo B Position";
                break;
            case "71-E":
                target = this.commands;
                label = "Variable Geometry Turbo B Position";
                break;
            case "72-B":
                target = this.commands;
                label = "Commanded Wastegate A Position";
                break;
            case "72-C":
                target = this.commands;
                label = "Wastegate A Position";
                break;
            case "72-D":
                target = this.commands;
                label = "Commanded Wastegate B Position";
                break;
            case "72-E":
                target = this.commands;
                label = "Wastegate B Position";
                break;
            case "75-B":
                target = this.commands;
                label = "Turbocharger A Compressor Inlet Temp";
                break;
            case "75-C":
                target = this.commands;
                label = "Turbocharger A Compressor Outlet Temp";
                break;
            case "76-B":
                target = this.commands;
                label = "Turbocharger B Compressor Inlet Temp";
                break;
            case "76-C":
                target = this.commands;
                label = "Turbocharger B Compressor Outlet Temp";
                break;
            case "77-B":
                target = this.commands;
                label = "Charge Air Cooler Temp B1S1";
                break;
            case "77-C":
                target = this.commands;
                label = "Charge Air Cooler Temp B1S2";
                break;
            case "77-D":
                target = this.commands;
                label = "Charge Air Cooler Temp B2S1";
                break;
            case "77-E":
                target = this.commands;
                label = "Charge Air Cooler Temp B2S2";
                break;
            // 65-B0 to 65-B3 and 65-B47 stand for bits of the support byte of PID 65; all five
            // labels are later polled through byte B.
            case "65-B0":
                target = this.commands;
                label = "Power Take Off (PTO) Output Status";
                break;
            case "65-B1":
                target = this.commands;
                label = "Auto Trans Neutral Drive";
                break;
            case "65-B2":
                target = this.commands;
                label = "Manual Trans Neutral Gear";
                break;
            case "65-B3":
                target = this.commands;
                label = "Glow Plug Lamp";
                break;
            case "66-BC":
                target = this.commands;
                label = "Mass Air Flow Sensor A";
                break;
            case "66-DE":
                target = this.commands;
                label = "Mass Air Flow Sensor B";
                break;
            case "6D-BC":
                target = this.commands;
                label = "Commanded Fuel Rail Pressure A";
                break;
            case "6D-DE":
                target = this.commands;
                label = "Fuel Rail Pressure A";
                break;
            case "6D-GH":
                target = this.commands;
                label = "Commanded Fuel Rail Pressure B";
                break;
            case "6D-IJ":
                target = this.commands;
                label = "Fuel Rail Pressure B";
                break;
            case "6E-BC":
                target = this.commands;
                label = "Commanded Injection Control Pressure A";
                break;
            case "6E-DE":
                target = this.commands;
                label = "Injection Control Pressure A";
                break;
            case "6E-FG":
                target = this.commands;
                label = "Commanded Injection Control Pressure B";
                break;
            case "6E-HI":
                target = this.commands;
                label = "Injection Control Pressure B";
                break;
            case "70-BC":
                target = this.commands;
                label = "Commanded Boost Pressure A";
                break;
            case "70-DE":
                target = this.commands;
                label = "Boost Pressure Sensor A";
                break;
            case "70-FG":
                target = this.commands;
                label = "Commanded Boost Pressure B";
                break;
            case "70-HI":
                target = this.commands;
                label = "Boost Pressure Sensor B";
                break;
            case "73-BC":
                target = this.commands;
                label = "Exhaust Pressure Sensor Bank 1";
                break;
            case "73-DE":
                target = this.commands;
                label = "Exhaust Pressure Sensor Bank 2";
                break;
            case "74-BC":
                target = this.commands;
                label = "Turbocharger A RPM";
                break;
            case "74-DE":
                target = this.commands;
                label = "Turbocharger B RPM";
                break;
            case "75-DE":
                target = this.commands;
                label = "Turbocharger A Turbine Inlet Temp";
                break;
            case "75-FG":
                target = this.commands;
                label = "Turbocharger A Turbine Outlet Temp";
                break;
            case "76-DE":
                target = this.commands;
                label = "Turbocharger B Turbine Inlet Temp";
                break;
            case "76-FG":
                target = this.commands;
                label = "Turbocharger B Turbine Outlet Temp";
                break;
            case "78-BC":
                target = this.commands;
                label = "Exhaust Gas Temp B1S1";
                break;
            case "78-DE":
                target = this.commands;
                label = "Exhaust Gas Temp B1S2";
                break;
            case "78-FG":
                target = this.commands;
                label = "Exhaust Gas Temp B1S3";
                break;
            case "78-HI":
                target = this.commands;
                label = "Exhaust Gas Temp B1S4";
                break;
            case "79-BC":
                target = this.commands;
                label = "Exhaust Gas Temp B2S1";
                break;
            case "79-DE":
                target = this.commands;
                label = "Exhaust Gas Temp B2S2";
                break;
            case "79-FG":
                target = this.commands;
                label = "Exhaust Gas Temp B2S3";
                break;
            case "79-HI":
                target = this.commands;
                label = "Exhaust Gas Temp B2S4";
                break;
            case "7A-BC":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 1 Delta Pressure";
                break;
            case "7A-DE":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 1 Inlet Pressure";
                break;
            case "7A-FG":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 1 Outlet Pressure";
                break;
            case "7B-BC":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 2 Delta Pressure";
                break;
            case "7B-DE":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 2 Inlet Pressure";
                break;
            case "7B-FG":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 2 Outlet Pressure";
                break;
            case "7C-BC":
                target = this.commands;
                label = "DPF Bank 1 Inlet Temp Sensor";
                break;
            case "7C-DE":
                target = this.commands;
                label = "DPF Bank 1 Outlet Temp Sensor";
                break;
            case "7C-FG":
                target = this.commands;
                label = "DPF Bank 2 Inlet Temp Sensor";
                break;
            case "7C-HI":
                target = this.commands;
                label = "DPF Bank 2 Outlet Temp Sensor";
                break;
            case "2A-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S3)$2A";
                break;
            case "2A-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S3)";
                break;
            case "2A-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S1)$2A";
                break;
            case "2A-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B4-S1)";
                break;
            case "36-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S3)$36";
                break;
            case "36-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B1-S3)";
                break;
            case "36-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$36";
                break;
            case "36-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S1)$36";
                break;
            case "28-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$28";
                break;
            case "28-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S1)$28";
                break;
            case "28-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S1)$28";
                break;
            case "28-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B3-S1)";
                break;
            case "2B-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S4)$2B";
                break;
            case "2B-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S4)";
                break;
            case "2B-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S2)$2B";
                break;
            case "2B-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B4-S2)";
                break;
            case "24-13-AB":
            case "24-1D-AB":
                this.commands.add("Equivalence Ratio(lambda)(B1-S1)$24");
                return;
            case "24-13-CD":
            case "24-1D-CD":
                this.commands.add("O2 Sensor Volt(B1-S1)");
                return;
            case "37-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S4)$37";
                break;
            case "37-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B1-S4)";
                break;
            case "37-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$37";
                break;
            case "37-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S2)$37";
                break;
            case "65-B47":
                target = this.commands;
                label = "Transmission gear";
                break;
            case "29-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$29";
                break;
            case "29-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S2)$29";
                break;
            case "29-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S2)$29";
                break;
            case "29-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B3-S2)";
                break;
            case "3A-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S3)$3A";
                break;
            case "3A-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S3)";
                break;
            case "3A-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S1)$3A";
                break;
            case "3A-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B4-S1)";
                break;
            case "14-13-A":
            case "14-1D-A":
                this.commands.add("O2 Sensor Output Volt(B1-S1)");
                return;
            case "14-13-B":
            case "14-1D-B":
                this.commands.add("Short Term Fuel Trim (B1-S1)");
                return;
            case "15-13-A":
            case "15-1D-A":
                this.commands.add("O2 Sensor Output Volt(B1-S2)");
                return;
            case "15-13-B":
            case "15-1D-B":
                this.commands.add("Short Term Fuel Trim (B1-S2)");
                return;
            case "16-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B1-S3)";
                break;
            case "16-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B1-S3)";
                break;
            case "16-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S1)$16";
                break;
            case "16-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S1)$16";
                break;
            default:
                // Unrecognised codes add nothing.
                return;
        }
        // Appends to commands without checking for an existing copy.
        target.add(label);
    }

    // Order matters: setupViews needs the content view and starts discovery, which reads protocol
    // on its worker thread, so loadProtocol runs first; setAdClickListener needs the view that
    // setupViews looked up.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data_wifi);

        setupActionBar();
        loadProtocol();
        setupViews();
        setAdClickListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose add, start and pause items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_live_data_custom, menu);
        return true;
    }

    // Each branch cancels loadTask before acting; cancel(true) interrupts the worker and makes
    // isCancelled true, which ends the poll loop at its next check. The checks are separate ifs,
    // and every path falls through to super.
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            // Finishes the activity and plays the same slide-out transition as the back-key path.
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        if (id == R.id.ac_add_pid) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            // The clearing runs on the main thread 1500 ms after the cancel request.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clear the list
                    int listStart = getAdapter(LiveDataWifiActivity.this).getCount();
                    // Calls clear listStart+1 times, refreshing the list after each call.
                    for (int i = 0; i <= listStart; i++) {
                        getAdapter(LiveDataWifiActivity.this).clear();
                        getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();
                    }

                    // If rows are still present, the lists are cleared again and no dialog opens,
                    // so the item must be tapped once more; an empty adapter opens the selection
                    // dialog.
                    if (getAdapter(LiveDataWifiActivity.this).getCount() > 0) {
                        getDataItems(LiveDataWifiActivity.this).clear();
                        getAdapter(LiveDataWifiActivity.this).clear();
                        getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();
                    } else {
                        showPidSelectionDialog();
                    }
                }
            }, 1500);
        }

        if (id == R.id.ac_mn_live_data_pause) {
            // Pause only cancels: the rows keep their last text, and start later builds a new
            // task.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }

        if (id == R.id.ac_mn_live_data_start) {
            // Polling needs at least one ticked label; otherwise a toast asks the user to add
            // some.
            if (displayNames.size() == 0) {
                Toast.makeText(this, "Please! Add PIDs", Toast.LENGTH_SHORT).show();
            } else {
                if (loadTask != null) {
                    // An earlier loop is asked to stop before the new one begins.
                    loadTask.cancel(true);
                }
                // An AsyncTask can be executed once, so each start builds a new instance.
                loadTask = new PidPollTask();
                loadTask.execute();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the task is cancelled afterwards and the
        // transition replaced.
        super.onBackPressed();

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops polling whenever the activity leaves the screen; nothing here restarts it, so the
        // user presses start again on return.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * (A*100)/255
     */
    public final float decodePercent(String hex) {
        // Parses the whole string, so the two-byte AB slice is one 16-bit number: "00FF" gives
        // 100.0, "01FE" (510) gives 200.0.
        float temp = (Integer.valueOf(hex, 16) * 100.0f / 255.0f);
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.01
     */
    public final float decodeCentiScaled(String hex) {
        // "2710" (10000) gives 100.0, "0001" gives 0.01.
        float temp = (Integer.valueOf(hex, 16) * 0.01f);
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.03125
     */
    public final float decodeOneThirtySecond(String hex) {
        // "0C80" (3200) gives 100.0, and "0001" gives 0.03125, kept as 0.03.
        float temp = (Integer.valueOf(hex, 16) * 0.03125f);
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * Direct value
     */
    public final int decodeRaw(String hex) {
        // Same result as decodeRawInt and parseHexInt; non-hex text throws NumberFormatException.
        return Integer.valueOf(hex, 16);
    }

    /**
     * A*0.005
     */
    public final float decodeThousandth(String hex) {
        // Three decimals keep the 0.005 step: "B4" (180) gives 0.9, "01" gives 0.005.
        float temp = (Integer.valueOf(hex, 16) * 0.005f);
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*100)/128 - 100
     */
    public final float decodePercentOffset100(String hex) {
        // Dividing by 128 puts the zero at "80": 128*100/128-100 = 0.0, "FF" gives 99.2, "00"
        // gives -100.0.
        float temp = ((Integer.valueOf(hex, 16) * 100.0f) / 128) - 100.0f;
        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*100)/128 - 100
     */
    public final float decodePercentOffset100Alt(String hex) {
        // Same formula and rounding as decodePercentOffset100; formatPidValue uses this one for
        // the per-sensor trims.
        float temp = ((Integer.valueOf(hex, 16) * 100.0f) / 128) - 100.0f;
        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.000122
     */
    public final float decodeTinyScaled(String hex) {
        // "8000" (32768) gives 3.997696, kept as 3.998.
        float temp = (Integer.valueOf(hex, 16) * 0.000122f);
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A/128) - 210
     */
    public final float decodeOffset210(String hex) {
        // "6900" (26880) gives 0.00; "0000" gives -210.00.
        float temp = (Integer.valueOf(hex, 16) / 128.0f) - 210.0f;
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*0.00390625)-128
     */
    public final float decodeSignedByteScaled(String hex) {
        // Equals value/256-128: "8000" gives 0.000, "7F00" (32512) gives -1.000.
        float temp = (Integer.valueOf(hex, 16) * 0.00390625f) - 128.0f;
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*3.05e-5
     */
    public final float decodeMicroScaled(String hex) {
        // "8000" (32768) gives 0.999424, kept as 0.999; "FFFF" gives 1.999.
        float temp = (Integer.valueOf(hex, 16) * 0.0000305f);
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*100)/255, integer
     */
    public final int decodePercent255(String hex) {
        // Integer math truncates: "7F" (127) gives 12700/255 = 49, and "FF" gives 100.
        return (Integer.valueOf(hex, 16)*100/255);
    }

    /**
     * A/4
     */
    public final int decodeQuarter(String hex) {
        // Integer division drops the fraction: "1AF9" (6905) gives 1726.
        return Integer.valueOf(hex, 16)/4;
    }

    /**
     * A-40
     */
    public final int decodeOffset40(String hex) {
        // Already whole, so no rounding step: "00" gives -40, "FF" gives 215.
        return Integer.valueOf(hex, 16)-40;
    }

    /**
     * (A*0.1)-40
     */
    public final float decodeTenthsOffset40(String hex) {
        // %.0f rounds to whole degrees: "0FA0" (4000) gives 360.
        float temp = (Integer.valueOf(hex, 16) * 0.1f) - 40;
        String value = String.format(Locale.ENGLISH, "%.0f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.02
     */
    public final float decodeHundredthsScaled(String hex) {
        // "0190" (400) gives 8.0.
        float temp = (Integer.valueOf(hex, 16) * 0.02f);
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*3.05e-5
     */
    public final float decodeFineScaled(String hex) {
        // Same scale and rounding as decodeMicroScaled.
        float temp = (Integer.valueOf(hex, 16) * 0.0000305f);
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * Direct value
     */
    public final int decodeRawInt(String hex) {
        // Parses the whole slice; eight hex digits above 7FFFFFFF exceed int and throw
        // NumberFormatException.
        return Integer.valueOf(hex, 16);
    }

    /**
     * A*3
     */
    public final int decodeTimes3(String hex) {
        // "64" (100) gives 300.
        return Integer.valueOf(hex, 16) * 3;
    }

    /**
     * A*0.079
     */
    public final float decodeScale079(String hex) {
        int intValue = Integer.valueOf(hex, 16);
        // "03E8" (1000) gives 79.0.
        float temp = (float) intValue * 0.079f;
        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*10
     */
    public final int decodeTimes10(String hex) {
        // "0064" (100) gives 1000.
        return Integer.valueOf(hex, 16) * 10;
    }

    /**
     * Signed 16-bit value times 0.25
     */
    public final float decodeSignedQuarter(String hex) {
        int intValue = Integer.valueOf(hex, 16);
        float temp = 0;
        // Values 8000-FFFF are negative, and the else branch equals (value-65536)*0.25: "FFFC"
        // (65532) gives (32768-32764)*-0.25 = -1.0, while "0004" gives 1.0.
        if (intValue >= 0 & intValue <= 32767) {
            temp = (float) intValue * 0.25f;
        } else {
            temp = (float) ((32768 - (intValue - 32768)) * (-0.25f));
        }

        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.005
     */
    public final Float decodeMilliScaled(String hex) {
        int intValue = Integer.valueOf(hex, 16);
        // "4E20" (20000) gives 100.0. The boxed Float return is unboxed when formatPidValue
        // assigns it to a float.
        float temp = (float) intValue * 0.005f;
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A - 40
     */
    public final int decodeTemperatureOffset40(String hex) {
        // Same as decodeOffset40: "5A" (90) gives 50.
        return (Integer.valueOf(hex, 16) - 40);
    }

    /**
     * Polls the selected PIDs in the background
     */
    public class PidPollTask extends AsyncTask<String, String, Objects> {

        /**
         * Runs until cancelled, querying every ticked label in turn with no pause between passes;
         * displayNames is read by index on this worker thread while the dialog may edit it on the
         * main thread. The result is always null.
         */
        @Override
        public Objects doInBackground(String... params) {
            while (isAutoRefresh(LiveDataWifiActivity.this) && !isCancelled()) {
                for (int i = 0; i < displayNames.size(); i++) {

                    // Get PID code and formula
                    String pidCode = formatRawValue(LiveDataWifiActivity.this, displayNames.get(i) + "");
                    // Each code must hold "hex-formula". Without a dash, response[1] throws
                    // outside any catch and ends the task.
                    String[] response = pidCode.split("-");
                    // hex is the PID part and formula the letters: "0C-AB" gives "0C" and "AB".
                    String hex = response[0];
                    String formula = response[1];

                    // The label goes along so the published row can be matched by name.
                    queryPid(displayNames.get(i) + "", hex, formula);
                }
            }
            return null;
        }

        /**
         * Sends "01"+PID and keeps the cleaned reply, trying up to three times until it contains
         * "41"+PID; for "0C" it sends "010C" and waits for "410C". A full miss publishes nothing
         * and the row keeps its old text.
         */
        public final void queryPid(String pidName, String hex, String formula) {
            String rawData = "";
            // Exceptions from the transport, a reply with nothing after the prefix, a short slice
            // or bad hex are all caught below and skip this label for the current pass.
            try {
                // 3 Attempts
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("01" + hex);
                    rawData = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                    if (rawData.contains("41" + hex)) {
                        // Setting i to 3 ends the retries after a matching reply.
                        i = 3;
                    }
                }

                if (rawData.contains("41" + hex)) {
                    // Element 1 is the text between the first "41"+PID and any second one:
                    // "410C1AF8" gives "1AF8". If the prefix ends the reply, split yields one
                    // element and [1] throws into the catch.
                    String hexValue = rawData.split("41" + hex)[1];
                    // Slices the bytes named by formula, e.g. "AB" keeps "1AF8".
                    String inputValue = combineWithSeparator(LiveDataWifiActivity.this, hexValue, formula);
                    String outputValue = getProtocolLabel(LiveDataWifiActivity.this);
                    String refinedData = formatThreeParts(LiveDataWifiActivity.this, pidName, inputValue, outputValue);
                    // publishProgress hands the label and text to onProgressUpdate on the main
                    // thread; Engine RPM with "1AF8" publishes "1726rpm".
                    publishProgress(pidName, refinedData);
                }
            } catch (Exception e) {
                // Do nothing
            }
        }

        /**
         * Runs on the main thread. It replaces the row whose label equals name ignoring case, or
         * appends one; with several matches the last one wins. The list refreshes after every
         * update.
         */
        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            String name = progress[0];
            String temp = progress[1];

            boolean updateValue = false;
            int position = 0;

            // An empty list gets the row directly; the loop below would reach the same append.
            if (getDataItems(LiveDataWifiActivity.this).size() < 1) {
                getDataItems(LiveDataWifiActivity.this).add(new LiveDataItem(name, temp));
            } else {
                for (int i = 0; i < getDataItems(LiveDataWifiActivity.this).size(); i++) {
                    if (name.equalsIgnoreCase(((LiveDataItem) getDataItems(LiveDataWifiActivity.this).get(i)).getLabel())) {
                        updateValue = true;
                        position = i;
                    }
                }

                if (updateValue) {
                    getDataItems(LiveDataWifiActivity.this).set(position, new LiveDataItem(name, temp));
                } else {
                    LiveDataItem item = new LiveDataItem(name, temp);
                    getDataItems(LiveDataWifiActivity.this).add(item);
                }
            }
            getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();
        }
    }

	// Discovery task: onPreExecute shows progressDialog, doInBackground runs detectSupportedPids,
	// and onPostExecute dismisses the dialog. It publishes no progress; its result is the set of
	// labels left in commands.
	public class LiveDataTask extends AsyncTask<Void, String, Objects> {

		// Sets up the adapter for the selected protocol, then reads the supported-PID bitmaps and registers every supported PID
		public final void detectSupportedPids() {
			// One try covers the whole run: any exception, such as a bitmap reply shorter than a
			// substring read, stops discovery at that point, keeps the labels added so far and is
			// logged.
			try {
				String response = "";
				String Temp = "";
				String inputLine = "";

				// CAN 500k 11 bit (ATSP6)
				if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("CAN 500k 11bit")){

					// ATZ resets the adapter. Each setup command is sent up to three times until
					// the cleaned reply contains the expected text; for ATZ and ATSP that is the
					// echoed command, and setting x to 3 ends the retries.
					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					// 100 ms pause between the reset and the protocol command for the CAN
					// settings.
					SystemClock.sleep(100);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP6");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP6")){
							x = 3;
						}
					}

					for (int x = 0; x < 3; x++) {
						// ATCRA7E8 limits received CAN frames to ID 7E8, so only that responder's
						// replies reach readResponse; only this protocol setting sends it.
						FordWifiConnectActivity.sendCommand("ATCRA7E8");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("OK")){
							x = 3;
						}
					}

				// CAN 500k 29 bit (ATSP7)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("CAN 500k 29bit")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(100);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP7");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP7")){
							x = 3;
						}
					}

				// ISO9141 (ATSP3)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("ISO9141")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					// The non-CAN settings wait 500 ms after the reset instead of 100 ms.
					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP3");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP3")){
							x = 3;
						}
					}

				// KW2000 5-baud init (ATSP4)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("KW2000 5-Baud")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP4");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP4")){
							x = 3;
						}
					}

				// KW2000 fast init (ATSP5)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("KW2000 Fast")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP5");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP5")){
							x = 3;
						}
					}

				// PWM-J1850 (ATSP1)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("PWM-J1850")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP1");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP1")){
							x = 3;
						}
					}

				// VPW-J1850 (ATSP2)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("VPW-J1850")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP2");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP2")){
							x = 3;
						}
					}
				}

				// These run for every protocol setting, including names no branch matched: ATH0
				// turns headers off, ATL1 linefeeds on and ATE1 echo on, each retried until the
				// reply contains OK.
				for (int x = 0; x < 3; x++) {
					FordWifiConnectActivity.sendCommand("ATH0");
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					if(response.contains("OK")){
						x = 3;
					}
				}

				for (int x = 0; x < 3; x++) {
					FordWifiConnectActivity.sendCommand("ATL1");
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					if(response.contains("OK")){
						x = 3;
					}
				}

				for (int x = 0; x < 3; x++) {
					FordWifiConnectActivity.sendCommand("ATE1");
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					if(response.contains("OK")){
						x = 3;
					}
				}

				for (int x = 0; x < 3; x++) {
					// 0100 asks for the support bitmap of PIDs 01-20; each query here waits 50 ms
					// before reading the reply.
					FordWifiConnectActivity.sendCommand("0100");
					SystemClock.sleep(50);
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					if(response.contains("4100")){
						x = 3;
					}
				}

				// Without a 4100 reply nothing is registered and commands stays empty.
				if (response.contains("4100")) {
					// Bitmap of supported PIDs 01-20
					String supported01 = response.split("4100")[1];

					// Each bitmap byte becomes eight flag characters, most significant first, so
					// in this byte charAt(0) is PID 01 and charAt(7) is PID 08. Example "BE" =
					// 10111110 flags PIDs 01, 03, 04, 05, 06 and 07.
					inputLine = supported01.substring(0, 2);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine01 = formatUnit(LiveDataWifiActivity.this,inputLine);

					// PIDs with an optional second value (03, 06-09) are queried once more; A is
					// registered on any reply and B only when at least three characters follow the
					// prefix, meaning a second byte came back.
					if(inputLine01.charAt(2) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0103");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4103")){
								x = 3;
							}
						}

						if (response.contains("4103")){
							Temp = response.split("4103")[1];
							showMessage(LiveDataWifiActivity.this, "03-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "03-B");
							}
						}
					}

					if(inputLine01.charAt(3) == '1'){
						// Single-value PIDs need only their flag to be registered.
						showMessage(LiveDataWifiActivity.this, "04");
					}

					if(inputLine01.charAt(4) == '1'){
						showMessage(LiveDataWifiActivity.this, "05");
					}

					if(inputLine01.charAt(5) == '1'){
						// For PID 06, A is the bank 1 trim and B the bank 3 trim per
						// addLabelForCode; 07 and 08 below follow the same A/B pattern.
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0106");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4106")){
								x = 3;
							}
						}

						if (response.contains("4106")){
							Temp = response.split("4106")[1];
							showMessage(LiveDataWifiActivity.this, "06-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "06-B");
							}
						}
					}

					if(inputLine01.charAt(6) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0107");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4107")){
								x = 3;
							}
						}

						if (response.contains("4107")){
							Temp = response.split("4107")[1];
							showMessage(LiveDataWifiActivity.this, "07-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "07-B");
							}
						}
					}

					if(inputLine01.charAt(7) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0108");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4108")){
								x = 3;
							}
						}

						if (response.contains("4108")){
							Temp = response.split("4108")[1];
							showMessage(LiveDataWifiActivity.this, "08-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "08-B");
							}
						}
					}

					// Second bitmap byte: charAt(0) is PID 09 through charAt(7) PID 10.
					inputLine = supported01.substring(2, 4);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine02 = formatUnit(LiveDataWifiActivity.this,inputLine);

					if(inputLine02.charAt(0) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0109");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4109")){
								x = 3;
							}
						}

						if (response.contains("4109")){
							Temp = response.split("4109")[1];
							showMessage(LiveDataWifiActivity.this, "09-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "09-B");
							}
						}
					}

					if(inputLine02.charAt(1) == '1'){
						showMessage(LiveDataWifiActivity.this, "0A");
					}

					if(inputLine02.charAt(2) == '1'){
						showMessage(LiveDataWifiActivity.this, "0B");
					}

					if(inputLine02.charAt(3) == '1'){
						showMessage(LiveDataWifiActivity.this, "0C");
					}

					if(inputLine02.charAt(4) == '1'){
						showMessage(LiveDataWifiActivity.this, "0D");
					}

					if(inputLine02.charAt(5) == '1'){
						showMessage(LiveDataWifiActivity.this, "0E");
					}

					if(inputLine02.charAt(6) == '1'){
						showMessage(LiveDataWifiActivity.this, "0F");
					}

					if(inputLine02.charAt(7) == '1'){
						showMessage(LiveDataWifiActivity.this, "10");
					}

					// Bytes three and four cover PIDs 11-18 and 19-20; both are decoded before the
					// nested checks because the sensor PIDs 14-1B span them.
					inputLine = supported01.substring(4,6);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine03 = formatUnit(LiveDataWifiActivity.this,inputLine);

					inputLine = supported01.substring(6,8);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine04 = formatUnit(LiveDataWifiActivity.this,inputLine);

					if(inputLine03.charAt(0) == '1'){
						showMessage(LiveDataWifiActivity.this, "11");
					}

					if(inputLine03.charAt(1) == '1'){
						showMessage(LiveDataWifiActivity.this, "12");
					}

					// PID 13: oxygen sensors present in 2 banks
					char check13 = inputLine03.charAt(2);
					// check13 and check1D are kept for the 21-40 block, where they decide which
					// layout's ratio labels are added.
					if(check13 == '1'){
						showMessage(LiveDataWifiActivity.this, "13");

						// Under the 13 flag, oxygen-sensor PIDs 14-1B are queried and registered
						// with "-13-" codes: A is the voltage, and B the trim when a second byte
						// is present.
						if(inputLine03.charAt(3) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0114");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4114")){
									x = 3;
								}
							}

							if (response.contains("4114")){
								Temp = response.split("4114")[1];
								showMessage(LiveDataWifiActivity.this, "14-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "14-13-B");
								}
							}
						}

						if(inputLine03.charAt(4) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0115");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4115")){
									x = 3;
								}
							}

							if (response.contains("4115")){
								Temp = response.split("4115")[1];
								showMessage(LiveDataWifiActivity.this, "15-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "15-13-B");
								}
							}
						}

						if(inputLine03.charAt(5) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0116");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4116")){
									x = 3;
								}
							}

							if (response.contains("4116")){
								Temp = response.split("4116")[1];
								showMessage(LiveDataWifiActivity.this, "16-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "16-13-B");
								}
							}
						}

						if(inputLine03.charAt(6) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0117");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4117")){
									x = 3;
								}
							}

							if (response.contains("4117")){
								Temp = response.split("4117")[1];
								showMessage(LiveDataWifiActivity.this, "17-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "17-13-B");
								}
							}
						}

						if(inputLine03.charAt(7) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0118");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4118")){
									x = 3;
								}
							}

							if (response.contains("4118")){
								Temp = response.split("4118")[1];
								showMessage(LiveDataWifiActivity.this, "18-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "18-13-B");
								}
							}
						}

						// Flags for PIDs 19-1B are in the fourth bitmap byte, hence inputLine04.
						if(inputLine04.charAt(0) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0119");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4119")){
									x = 3;
								}
							}

							if (response.contains("4119")){
								Temp = response.split("4119")[1];
								showMessage(LiveDataWifiActivity.this, "19-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "19-13-B");
								}
							}
						}

						if(inputLine04.charAt(1) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011A");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411A")){
									x = 3;
								}
							}

							if (response.contains("411A")){
								Temp = response.split("411A")[1];
								showMessage(LiveDataWifiActivity.this, "1A-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1A-13-B");
								}
							}
						}

						if(inputLine04.charAt(2) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011B");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411B")){
									x = 3;
								}
							}

							if (response.contains("411B")){
								Temp = response.split("411B")[1];
								showMessage(LiveDataWifiActivity.this, "1B-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1B-13-B");
								}
							}
						}
					}

					if(inputLine04.charAt(3) == '1'){
						showMessage(LiveDataWifiActivity.this, "1C");
					}

					// PID 1D: oxygen sensors present in 4 banks
					char check1D = inputLine04.charAt(4);
					if(check1D == '1'){
						showMessage(LiveDataWifiActivity.this, "1D");

						// The same PIDs 14-1B are queried again under the 1D flag and registered
						// with "-1D-" codes, so with both flags set one PID can add two labels.
						if(inputLine03.charAt(3) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0114");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4114")){
									x = 3;
								}
							}

							if (response.contains("4114")){
								Temp = response.split("4114")[1];
								showMessage(LiveDataWifiActivity.this, "14-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "14-1D-B");
								}
							}
						}

						if(inputLine03.charAt(4) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0115");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4115")){
									x = 3;
								}
							}

							if (response.contains("4115")){
								Temp = response.split("4115")[1];
								showMessage(LiveDataWifiActivity.this, "15-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "15-1D-B");
								}
							}
						}

						if(inputLine03.charAt(5) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0116");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4116")){
									x = 3;
								}
							}

							if (response.contains("4116")){
								Temp = response.split("4116")[1];
								showMessage(LiveDataWifiActivity.this, "16-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "16-1D-B");
								}
							}
						}

						if(inputLine03.charAt(6) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0117");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4117")){
									x = 3;
								}
							}

							if (response.contains("4117")){
								Temp = response.split("4117")[1];
								showMessage(LiveDataWifiActivity.this, "17-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "17-1D-B");
								}
							}
						}

						if(inputLine03.charAt(7) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0118");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4118")){
									x = 3;
								}
							}

							if (response.contains("4118")){
								Temp = response.split("4118")[1];
								showMessage(LiveDataWifiActivity.this, "18-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "18-1D-B");
								}
							}
						}

						if(inputLine04.charAt(0) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0119");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4119")){
									x = 3;
								}
							}

							if (response.contains("4119")){
								Temp = response.split("4119")[1];
								showMessage(LiveDataWifiActivity.this, "19-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "19-1D-B");
								}
							}
						}

						if(inputLine04.charAt(1) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011A");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411A")){
									x = 3;
								}
							}

							if (response.contains("411A")){
								Temp = response.split("411A")[1];
								showMessage(LiveDataWifiActivity.this, "1A-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1A-1D-B");
								}
							}
						}

						if(inputLine04.charAt(2) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011B");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411B")){
									x = 3;
								}
							}

							if (response.contains("411B")){
								Temp = response.split("411B")[1];
								showMessage(LiveDataWifiActivity.this, "1B-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1B-1D-B");
								}
							}
						}
					}

					if(inputLine04.charAt(5) == '1'){
						showMessage(LiveDataWifiActivity.this, "1E");
					}

					if(inputLine04.charAt(6) == '1'){
						showMessage(LiveDataWifiActivity.this, "1F");
					}

					// The last flag of each bitmap says whether the next range's bitmap exists;
					// only then is 0120 sent, and the same nesting repeats for 40, 60 and 80.
					if(inputLine04.charAt(7) == '1'){

						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0120");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4120")){
								x = 3;
							}
						}

						if (response.contains("4120")){
							// Bitmap of supported PIDs 21-40
							String supported21 = response.split("4120")[1];

							// First byte of this bitmap: PIDs 21-28.
							inputLine = supported21.substring(0, 2);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine05 = formatUnit(LiveDataWifiActivity.this,inputLine);

							if(inputLine05.charAt(0) == '1')
								showMessage(LiveDataWifiActivity.this, "21");

							if(inputLine05.charAt(1) == '1')
								showMessage(LiveDataWifiActivity.this, "22");

							if(inputLine05.charAt(2) == '1')
								showMessage(LiveDataWifiActivity.this, "23");

							// For PIDs 24-2B and 34-3B the AB entry is added for each location
							// flag that was set, and the CD entry only when at least five
							// characters follow the prefix, meaning a third byte is present.
							if(inputLine05.charAt(3) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0124");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4124")){
										x = 3;
									}
								}

								if (response.contains("4124")){
									// response now holds only the payload; the next block resets
									// it before sending again.
									response = response.split("4124")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "24-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "24-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "24-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "24-1D-CD");
										}
									}
								}
							}

							if(inputLine05.charAt(4) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0125");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4125")){
										x = 3;
									}
								}

								if (response.contains("4125")){
									response = response.split("4125")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "25-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "25-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "25-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "25-1D-CD");
										}
									}
								}
							}

							if(inputLine05.charAt(5) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0126");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4126")){
										x = 3;
									}
								}

								if (response.contains("4126")){
									response = response.split("4126")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "26-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "26-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "26-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "26-1D-CD");
										}
									}
								}
							}

							if(inputLine05.charAt(6) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0127");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4127")){
										x = 3;
									}
								}

								if (response.contains("4127")){
									response = response.split("4127")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "27-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "27-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "27-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "27-1D-CD");
										}
									}
								}
							}

							if(inputLine05.charAt(7) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0128");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4128")){
										x = 3;
									}
								}

								if (response.contains("4128")){
									response = response.split("4128")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "28-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "28-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "28-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "28-1D-CD");
										}
									}
								}
							}

							// Second byte of this bitmap: PIDs 29-30.
							inputLine = supported21.substring(2, 4);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine06 = formatUnit(LiveDataWifiActivity.this,inputLine);

							if(inputLine06.charAt(0) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0129");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4129")){
										x = 3;
									}
								}

								if (response.contains("4129")){
									response = response.split("4129")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "29-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "29-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "29-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "29-1D-CD");
										}
									}
								}
							}

							if(inputLine06.charAt(1) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("012A");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("412A")){
										x = 3;
									}
								}

								if (response.contains("412A")){
									response = response.split("412A")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "2A-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2A-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "2A-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2A-1D-CD");
										}
									}
								}
							}

							if(inputLine06.charAt(2) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("012B");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("412B")){
										x = 3;
									}
								}

								if (response.contains("412B")){
									response = response.split("412B")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "2B-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2B-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "2B-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2B-1D-CD");
										}
									}
								}
							}

							if(inputLine06.charAt(3) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2C");
							}

							if(inputLine06.charAt(4) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2D");
							}

							if(inputLine06.charAt(5) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2E");
							}

							if(inputLine06.charAt(6) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2F");
							}

							if(inputLine06.charAt(7) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "30");
							}

							// Third byte: PIDs 31-38.
							inputLine = supported21.substring(4,6);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine07 = formatUnit(LiveDataWifiActivity.this,inputLine);

							if(inputLine07.charAt(0) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "31");
							}

							if(inputLine07.charAt(1) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "32");
							}

							if(inputLine07.charAt(2) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "33");
							}

							if(inputLine07.charAt(3) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0134");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4134")){
										x = 3;
									}
								}

								if (response.contains("4134")){
									response = response.split("4134")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "34-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "34-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "34-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "34-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(4) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0135");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4135")){
										x = 3;
									}
								}

								if (response.contains("4135")){
									response = response.split("4135")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "35-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "35-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "35-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "35-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(5) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0136");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4136")){
										x = 3;
									}
								}

								if (response.contains("4136")){
									response = response.split("4136")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "36-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "36-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "36-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "36-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(6) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0137");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4137")){
										x = 3;
									}
								}

								if (response.contains("4137")){
									response = response.split("4137")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "37-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "37-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "37-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "37-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(7) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0138");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4138")){
										x = 3;
									}
								}

								if (response.contains("4138")){
									response = response.split("4138")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "38-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "38-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "38-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "38-1D-CD");
										}
									}
								}
							}

							// Fourth byte: PIDs 39-40; its last flag gates the 41-60 bitmap.
							inputLine = supported21.substring(6, 8);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine08 = formatUnit(LiveDataWifiActivity.this,inputLine);

							if(inputLine08.charAt(0) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0139");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4139")){
										x = 3;
									}
								}

								if (response.contains("4139")){
									response = response.split("4139")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "39-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "39-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "39-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "39-1D-CD");
										}
									}
								}
							}

							if(inputLine08.charAt(1) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("013A");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("413A")){
										x = 3;
									}
								}

								if (response.contains("413A")){
									response = response.split("413A")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "3A-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3A-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "3A-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3A-1D-CD");
										}
									}
								}
							}

							if(inputLine08.charAt(2) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("013B");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("413B")){
										x = 3;
									}
								}

								if (response.contains("413B")){
									response = response.split("413B")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "3B-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3B-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "3B-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3B-1D-CD");
										}
									}
								}
							}

							if(inputLine08.charAt(3) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3C");
							}

							if(inputLine08.charAt(4) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3D");
							}

							if(inputLine08.charAt(5) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3E");
							}

							if(inputLine08.charAt(6) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3F");
							}

							if(inputLine08.charAt(7) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0140");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4140")){
										x = 3;
									}
								}

								if (response.contains("4140")){
									// Bitmap of supported PIDs 41-60
									String supported41 = response.split("4140")[1];

									// Flags for PIDs 42-48 sit at charAt(1) to charAt(7) of the
									// first byte.
									inputLine = supported41.substring(0, 2);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine09 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine09.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "42");

									if(inputLine09.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "43");

									if(inputLine09.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "44");

									if(inputLine09.charAt(4) == '1')
										showMessage(LiveDataWifiActivity.this, "45");

									if(inputLine09.charAt(5) == '1')
										showMessage(LiveDataWifiActivity.this, "46");

									if(inputLine09.charAt(6) == '1')
										showMessage(LiveDataWifiActivity.this, "47");

									if(inputLine09.charAt(7) == '1')
										showMessage(LiveDataWifiActivity.this, "48");

									// Second byte: PIDs 49-4E.
									inputLine = supported41.substring(2, 4);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine10 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine10.charAt(0) == '1')
										showMessage(LiveDataWifiActivity.this, "49");

									if(inputLine10.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "4A");

									if(inputLine10.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "4B");

									if(inputLine10.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "4C");

									if(inputLine10.charAt(4) == '1')
										showMessage(LiveDataWifiActivity.this, "4D");

									if(inputLine10.charAt(5) == '1')
										showMessage(LiveDataWifiActivity.this, "4E");

									// Third byte: PIDs 51-54 need only their flag, while 55-58 get
									// a query for their optional second byte.
									inputLine = supported41.substring(4, 6);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine11 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine11.charAt(0) == '1')
										showMessage(LiveDataWifiActivity.this, "51");

									if(inputLine11.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "52");

									if(inputLine11.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "53");

									if(inputLine11.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "54");

									if(inputLine11.charAt(4) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0155");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4155")){
												x = 3;
											}
										}

										if (response.contains("4155")){
											Temp = response.split("4155")[1];
											showMessage(LiveDataWifiActivity.this, "55-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "55-B");
											}
										}
									}

									if(inputLine11.charAt(5) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0156");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4156")){
												x = 3;
											}
										}

										if (response.contains("4156")){
											Temp = response.split("4156")[1];
											showMessage(LiveDataWifiActivity.this, "56-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "56-B");
											}
										}
									}

									if(inputLine11.charAt(6) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0157");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4157")){
												x = 3;
											}
										}

										if (response.contains("4157")){
											Temp = response.split("4157")[1];
											showMessage(LiveDataWifiActivity.this, "57-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "57-B");
											}
										}
									}

									if(inputLine11.charAt(7) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0158");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4158")){
												x = 3;
											}
										}

										if (response.contains("4158")){
											Temp = response.split("4158")[1];
											showMessage(LiveDataWifiActivity.this, "58-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "58-B");
											}
										}
									}

									// Fourth byte: PIDs 59-5F; the last flag gates the 61-80
									// bitmap.
									inputLine = supported41.substring(6, 8);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine12 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine12.charAt(0) == '1')
										showMessage(LiveDataWifiActivity.this, "59");

									if(inputLine12.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "5A");

									if(inputLine12.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "5B");

									if(inputLine12.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "5C");

									if(inputLine12.charAt(4) == '1')
										showMessage(LiveDataWifiActivity.this, "5D");

									if(inputLine12.charAt(5) == '1')
										showMessage(LiveDataWifiActivity.this, "5E");

									if(inputLine12.charAt(6) == '1')
										showMessage(LiveDataWifiActivity.this, "5F");

									if(inputLine12.charAt(7) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0160");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4160")){
												x = 3;
											}
										}

										if (response.contains("4160")){
											// Bitmap of supported PIDs 61-80
											String supported61 = response.split("4160")[1];

											// First byte of the 61-80 bitmap: PIDs 61-68. From 65
											// on, most PIDs start their reply with a support byte
											// that discovery reads low bit first.
											inputLine = supported61.substring(0, 2);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine13 = formatUnit(LiveDataWifiActivity.this,inputLine);

											if(inputLine13.charAt(0) == '1')
												showMessage(LiveDataWifiActivity.this, "61");

											if(inputLine13.charAt(1) == '1')
												showMessage(LiveDataWifiActivity.this, "62");

											if(inputLine13.charAt(2) == '1')
												showMessage(LiveDataWifiActivity.this, "63");

											// PID 64 holds up to five torque points, each needing
											// two more payload characters: a 10-character payload
											// adds 64-A to 64-E, a 4-character one adds A and B.
											if(inputLine13.charAt(3) == '1'){

												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0164");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4164")){
														x = 3;
													}
												}

												if (response.contains("4164")){
													Temp = response.split("4164")[1];
													showMessage(LiveDataWifiActivity.this, "64-A");

													if(Temp.length() >= 3){
														showMessage(LiveDataWifiActivity.this, "64-B");
													}
													if(Temp.length() >= 5){
														showMessage(LiveDataWifiActivity.this, "64-C");
													}
													if(Temp.length() >= 7){
														showMessage(LiveDataWifiActivity.this, "64-D");
													}
													if(Temp.length() >= 9){
														showMessage(LiveDataWifiActivity.this, "64-E");
													}
												}
											}

											if(inputLine13.charAt(4) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0165");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4165")){
														x = 3;
													}
												}

												if (response.contains("4165")){
													response = response.split("4165")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Support byte read low bit first: charAt(7) is bit
													// 0. Bits 0-3 register the four single-bit status
													// labels and bit 4 the gear label 65-B47; polling
													// later reads all five from byte B.
													String inputLine14 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine14.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B0");

													if(inputLine14.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B1");

													if(inputLine14.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B2");

													if(inputLine14.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B3");

													if(inputLine14.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B47");
												}
											}

											if(inputLine13.charAt(5) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0166");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4166")){
														x = 3;
													}
												}

												if (response.contains("4166")){
													response = response.split("4166")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0 and 1 say which of the two flow readings,
													// BC or DE, is present.
													String inputLine15 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine15.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "66-BC");

													if(inputLine15.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "66-DE");
												}
											}

											if(inputLine13.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0167");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4167")){
														x = 3;
													}
												}

												if (response.contains("4167")){
													response = response.split("4167")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0 and 1 offer the coolant readings at B and
													// C.
													String inputLine16 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine16.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "67-B");

													if(inputLine16.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "67-C");
												}
											}

											if(inputLine13.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0168");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4168")){
														x = 3;
													}
												}

												if (response.contains("4168")){
													response = response.split("4168")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-5 offer the six intake temperatures at B to
													// G.
													String inputLine17 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine17.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "68-B");

													if(inputLine17.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "68-C");

													if(inputLine17.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "68-D");

													if(inputLine17.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "68-E");

													if(inputLine17.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "68-F");

													if(inputLine17.charAt(2) == '1')
														showMessage(LiveDataWifiActivity.this, "68-G");
												}
											}

											// Second byte of the 61-80 bitmap: PIDs 69-70.
											inputLine = supported61.substring(2, 4);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine18 = formatUnit(LiveDataWifiActivity.this,inputLine);

											if(inputLine18.charAt(0) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0169");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4169")){
														x = 3;
													}
												}

												if (response.contains("4169")){
													response = response.split("4169")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-5 map to the EGR entries B to G.
													String inputLine19 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine19.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "69-B");

													if(inputLine19.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "69-C");

													if(inputLine19.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "69-D");

													if(inputLine19.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "69-E");

													if(inputLine19.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "69-F");

													if(inputLine19.charAt(2) == '1')
														showMessage(LiveDataWifiActivity.this, "69-G");
												}
											}

											if(inputLine18.charAt(1) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016A");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416A")){
														x = 3;
													}
												}

												if (response.contains("416A")){
													response = response.split("416A")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the air-flow entries B to E.
													String inputLine20 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine20.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-B");

													if(inputLine20.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-C");

													if(inputLine20.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-D");

													if(inputLine20.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-E");
												}
											}

											if(inputLine18.charAt(2) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016B");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416B")){
														x = 3;
													}
												}

												if (response.contains("416B")){
													response = response.split("416B")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the EGR temperatures B to E.
													String inputLine21 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine21.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-B");

													if(inputLine21.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-C");

													if(inputLine21.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-D");

													if(inputLine21.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-E");
												}
											}

											if(inputLine18.charAt(3) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016C");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416C")){
														x = 3;
													}
												}

												if (response.contains("416C")){
													response = response.split("416C")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the throttle entries B to E.
													String inputLine22 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine22.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-B");

													if(inputLine22.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-C");

													if(inputLine22.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-D");

													if(inputLine22.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-E");
												}
											}

											if(inputLine18.charAt(4) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016D");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416D")){
														x = 3;
													}
												}

												if (response.contains("416D")){
													response = response.split("416D")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-5 map to the fuel rail entries BC, DE, F,
													// GH, IJ and K, mixing one- and two-byte readings.
													String inputLine23 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine23.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-BC");

													if(inputLine23.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-DE");

													if(inputLine23.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-F");

													if(inputLine23.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-GH");

													if(inputLine23.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-IJ");

													if(inputLine23.charAt(2) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-K");
												}
											}

											if(inputLine18.charAt(5) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016E");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416E")){
														x = 3;
													}
												}

												if (response.contains("416E")){
													response = response.split("416E")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the injection pressure pairs BC,
													// DE, FG and HI.
													String inputLine24 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine24.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-BC");

													if(inputLine24.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-DE");

													if(inputLine24.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-FG");

													if(inputLine24.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-HI");
												}
											}

											if(inputLine18.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016F");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416F")){
														x = 3;
													}
												}

												if (response.contains("416F")){
													// PID 6F uses payload length instead of its support
													// byte: B needs at least three characters and C at
													// least five.
													Temp = response.split("416F")[1];

													if(Temp.length() >= 3){
														showMessage(LiveDataWifiActivity.this, "6F-B");
													}
													if(Temp.length() >= 5){
														showMessage(LiveDataWifiActivity.this, "6F-C");
													}
												}
											}

											if(inputLine18.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0170");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4170")){
														x = 3;
													}
												}

												if (response.contains("4170")){
													response = response.split("4170")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the boost pressure pairs BC, DE,
													// FG and HI.
													String inputLine25 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine25.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "70-BC");

													if(inputLine25.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "70-DE");

													if(inputLine25.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "70-FG");

													if(inputLine25.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "70-HI");
												}
											}

											// Third byte: PIDs 71-78.
											inputLine = supported61.substring(4, 6);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine26 = formatUnit(LiveDataWifiActivity.this,inputLine);

											if(inputLine26.charAt(0) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0171");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4171")){
														x = 3;
													}
												}

												if (response.contains("4171")){
													response = response.split("4171")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the turbo position entries B to E.
													String inputLine27 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine27.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "71-B");

													if(inputLine27.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "71-C");

													if(inputLine27.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "71-D");

													if(inputLine27.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "71-E");
												}
											}

											if(inputLine26.charAt(1) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0172");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4172")){
														x = 3;
													}
												}

												if (response.contains("4172")){
													response = response.split("4172")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the wastegate entries B to E.
													String inputLine28 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine28.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "72-B");

													if(inputLine28.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "72-C");

													if(inputLine28.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "72-D");

													if(inputLine28.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "72-E");
												}
											}

											if(inputLine26.charAt(2) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0173");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4173")){
														x = 3;
													}
												}

												if (response.contains("4173")){
													response = response.split("4173")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0 and 1 map to the exhaust pressure pairs BC
													// and DE.
													String inputLine29 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine29.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "73-BC");

													if(inputLine29.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "73-DE");
												}
											}

											if(inputLine26.charAt(3) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0174");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4174")){
														x = 3;
													}
												}

												if (response.contains("4174")){
													response = response.split("4174")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0 and 1 map to the turbo speed pairs BC and
													// DE.
													String inputLine30 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine30.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "74-BC");

													if(inputLine30.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "74-DE");
												}
											}

											if(inputLine26.charAt(4) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0175");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4175")){
														x = 3;
													}
												}

												if (response.contains("4175")){
													response = response.split("4175")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-1 give the single-byte temperatures B and
													// C, bits 2-3 the byte pairs DE and FG.
													String inputLine31 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine31.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "75-B");

													if(inputLine31.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "75-C");

													if(inputLine31.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "75-DE");

													if(inputLine31.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "75-FG");
												}
											}

											if(inputLine26.charAt(5) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0176");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4176")){
														x = 3;
													}
												}

												if (response.contains("4176")){
													response = response.split("4176")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine32 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine32.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "76-B");

													if(inputLine32.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "76-C");

													if(inputLine32.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "76-DE");

													if(inputLine32.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "76-FG");
												}
											}

											if(inputLine26.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0177");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4177")){
														x = 3;
													}
												}

												if (response.contains("4177")){
													response = response.split("4177")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the charge air cooler entries B to
													// E.
													String inputLine33 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine33.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "77-B");

													if(inputLine33.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "77-C");

													if(inputLine33.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "77-D");

													if(inputLine33.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "77-E");
												}
											}

											if(inputLine26.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0178");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4178")){
														x = 3;
													}
												}

												if (response.contains("4178")){
													response = response.split("4178")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the exhaust temperature pairs BC
													// to HI; PID 79 below does the same for bank 2.
													String inputLine34 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine34.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "78-BC");

													if(inputLine34.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "78-DE");

													if(inputLine34.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "78-FG");

													if(inputLine34.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "78-HI");
												}
											}

											// Fourth byte: PIDs 79-80.
											inputLine = supported61.substring(6, 8);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine35 = formatUnit(LiveDataWifiActivity.this,inputLine);

											if(inputLine35.charAt(0) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0179");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4179")){
														x = 3;
													}
												}

												if (response.contains("4179")){
													response = response.split("4179")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine36 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine36.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "79-BC");

													if(inputLine36.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "79-DE");

													if(inputLine36.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "79-FG");

													if(inputLine36.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "79-HI");
												}
											}

											if(inputLine35.charAt(1) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017A");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417A")){
														x = 3;
													}
												}

												if (response.contains("417A")){
													response = response.split("417A")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-2 map to the filter pressure pairs BC, DE
													// and FG.
													String inputLine37 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine37.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7A-BC");

													if(inputLine37.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7A-DE");

													if(inputLine37.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7A-FG");
												}
											}

											if(inputLine35.charAt(2) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017B");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417B")){
														x = 3;
													}
												}

												if (response.contains("417B")){
													response = response.split("417B")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine38 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine38.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7B-BC");

													if(inputLine38.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7B-DE");

													if(inputLine38.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7B-FG");
												}
											}

											if(inputLine35.charAt(3) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017C");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417C")){
														x = 3;
													}
												}

												if (response.contains("417C")){
													response = response.split("417C")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-3 map to the filter temperature pairs BC to
													// HI.
													String inputLine39 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine39.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-BC");

													if(inputLine39.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-DE");

													if(inputLine39.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-FG");

													if(inputLine39.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-HI");
												}
											}

											// PIDs 7D and 7E are not read
											inputLine35.charAt(4);

											if(inputLine35.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017F");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417F")){
														x = 3;
													}
												}

												if (response.contains("417F")){
													response = response.split("417F")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													// Bits 0-2 offer the three four-byte run-time fields
													// BCDE, FGHI and JKLM.
													String inputLine40 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine40.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7F-BCDE");

													if(inputLine40.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7F-FGHI");

													if(inputLine40.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7F-JKLM");
												}
											}

											if(inputLine35.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0180");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4180")){
														x = 3;
													}
												}

												if (response.contains("4180")){
													response = response.split("4180")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													formatUnit(LiveDataWifiActivity.this,inputLine);

													// In the 81-A0 bitmap, charAt(4) and charAt(5) of
													// the second byte are PIDs 8D and 8E, and those of
													// the fourth byte are 9D and 9E; only these four are
													// registered.
													inputLine = response.substring(2, 4);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine42 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine42.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "8D");

													if(inputLine42.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "8E");

													inputLine = response.substring(6, 8);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine43 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine43.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "9D");

													if(inputLine43.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "9E");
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
			catch (Exception e) {
				// Logs the failure and returns normally, so onPostExecute still dismisses the
				// dialog.
				Log.e("ErroLD", e.toString());
			}
		}

		@Override
		public Objects doInBackground(Void... arg0) {
			// All results go into commands through addLabelForCode; the task itself returns null.
			detectSupportedPids();
			return null;
		}

		@Override
		public void onPostExecute(Objects result) {
			super.onPostExecute(result);
			// Runs on the main thread after discovery, including after a logged failure.
			getProgressDialog(LiveDataWifiActivity.this).dismiss();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Shows the dialog on the main thread before the background work starts.
			getProgressDialog(LiveDataWifiActivity.this).show();
		}
	}
}
