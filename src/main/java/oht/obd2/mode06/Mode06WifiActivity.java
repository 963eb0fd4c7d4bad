package oht.obd2.mode06;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.Mode06Adapter;
import unnamed.DtcItem3;

/**
 * Wi-Fi screen for mode 06 test results; the static access methods below forward to its members so
 * other classes can reach them.
 */
public class Mode06WifiActivity extends BaseActivity {
    public Mode06Adapter adapter;
    public ActionBar actionBar;
    public TextView proAdText;
    public ListView listView;
    public ProgressDialog progressDialog;
    public ArrayList<DtcItem3> resultList;
    /**
     * Starts as "Auto" until something assigns another protocol.
     */
    public String protocol = "Auto";
    public String modeCode = "06";
    /**
     * 46 hex is the mode code 06 plus 40 hex, the value expected at the start of a reply to this
     * mode.
     */
    public String modeHex = "46";
    /**
     * Any value other than "SI(International Units)", including this empty default, takes the
     * non-SI branches in convertByPid.
     */
    public String unitSystem = "";

    /**
     * Each access method passes its arguments through unchanged and adds no checks of its own.
     */
    public static void accessOpenPlayStore(Mode06WifiActivity mode06DataActivity) {
        mode06DataActivity.openPlayStore();
    }

    public static ProgressDialog accessProgressDialog(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.progressDialog;
    }

    public static Float accessConvertByPid(Mode06WifiActivity mode06DataActivity, String str, String str2) {
        return mode06DataActivity.convertByPid(str, str2);
    }

    public static String accessUnitForTestId(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.getUnitForTestId(str);
    }

    public static String accessTestIdDescription(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.getTestIdDescription(str);
    }

    public static String accessBinaryToHex(String str) {
        return binaryToHex(str);
    }

    public static Float accessHexToVoltage(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToVoltage(str);
    }

    public static Float accessHexToRatio(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToRatio(str);
    }

    public static Float accessHexToPercentage(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToPercentage(str);
    }

    public static Mode06Adapter accessAdapter(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.adapter;
    }

    public static void accessShowNotSupported(Mode06WifiActivity mode06DataActivity) {
        mode06DataActivity.showNotSupported();
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this activity.
     */
    public static ArrayList accessResultList(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.resultList;
    }

    public static String accessProtocol(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.protocol;
    }

    public static String accessModeCode(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.modeCode;
    }

    public static String accessModeHex(Mode06WifiActivity mode06DataActivity) {
        return mode06DataActivity.modeHex;
    }

    public static String accessHexToBinary(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.hexToBinary(str);
    }

    public static String accessPadLeadingZeros(Mode06WifiActivity mode06DataActivity, String str) {
        return mode06DataActivity.padLeadingZeros(str);
    }

    public static String binaryToHex(String binary) {
        // The result is lowercase with no leading zeros, so "00001010" gives "a" and "11111111"
        // gives "ff". An empty or non-binary string throws NumberFormatException.
        return Integer.toHexString(Integer.parseInt(binary, 2));
    }

    // Scales a raw hex test value by its unit and scaling ID; imperial conversion unless SI units are selected.
    public final Float convertByPid(String str, String str2) {
        float f;
        // Parsing is unsigned for short inputs, so "FFFF" gives 65535, not -1. Empty, null or
        // non-hex input throws. Values above 7FFFFFFF also throw.
        int intValue = Integer.valueOf(str, 16);
        int c;
        // Matching is exact and case-sensitive, so "0a" does not match "0A". Any ID without a case
        // here falls to the default.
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
            // The indexes stay consecutive while the IDs jump from 1D to 1F, so from here on c is
            // the ID's value minus two. When inserting an ID, renumber every later index in both
            // switches together.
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
            // -1 sends the second switch to its default, which returns the raw unscaled integer.
            default:
                c = -1;
                break;
        }
        String format;
        // Each branch rounds by formatting and then parsing back, so the returned Float keeps only
        // the shown number of decimals.
        switch (c) {
            case 0:
                // Whole numbers only, for example 2A hex gives 42.
                format = String.format(Locale.ENGLISH, "%.0f", new Object[]{Float.valueOf((float) intValue)});
                break;
            case 1:
                // Example: "01F4" is 500, which gives 50.0.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.1f)});
                break;
            case 2:
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                break;
            case 3:
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 4:
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.000305f)});
                break;
            case 5:
                // One decimal is coarse for this factor: 1000 times 3.05e-05 is 0.0305, which
                // rounds to 0.0.
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 3.05e-05f)});
                break;
            case 6:
                format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.25f)});
                break;
            case 7:
                // The comparison ignores case but needs this exact wording, including the
                // parentheses.
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.25f)});
                    break;
                } else {
                    // Example: 400 gives 100.0 in SI and 400 × 0.62137 × 0.25 = 62.137, shown as
                    // 62.1, otherwise.
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.62137f * 0.25f)});
                    break;
                }
            case 8:
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                    break;
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(((float) intValue) * 0.62137f * 1.0f)});
                    break;
                }
            case 9:
                // From index 9 on, most branches keep two decimals instead of one.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.000122f)});
                break;
            case 10:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 11:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                break;
            case 12:
                // The factor is 1/256, so 0180 hex (384) gives 1.50.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.00390625f)});
                break;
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
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.1f)});
                break;
            case 17:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                break;
            case 18:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 19:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            case 20:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 1.0f)});
                break;
            case 21:
                // The non-SI branch applies the Celsius-to-Fahrenheit formula after scaling: 250
                // gives 25.0 in SI and 77.0 otherwise.
                f = ((float) intValue) * 0.1f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf((f * 1.8f) + 32.0f)});
                }
                break;
            case 22:
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                } else {
                    // Example: 1000 gives 10.00 in SI and 1.45 otherwise.
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.1450377f * 0.01f)});
                }
                break;
            case 23:
                f = ((float) intValue) * 0.0117f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            case 24:
                f = ((float) intValue) * 0.079f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            case 25:
                f = ((float) intValue) * 1.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            case 26:
                f = ((float) intValue) * 10.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(f * 0.1450377f)});
                }
                break;
            case 27:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                break;
            case 28:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.01f)});
                break;
            case 29:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.05f)});
                break;
            case 30:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.0039062f)});
                break;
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
            case 35:
                f = ((float) intValue) * 1.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 0.62137f)});
                }
                break;
            case 36:
                // Two scalings applied in turn: 5000 gives 0.50.
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf((((float) intValue) * 0.1f) * 0.001f)});
                break;
            case 37:
                f = ((float) intValue) * 0.01f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 0.0022046f)});
                }
                break;
            case 38:
                f = ((float) intValue) * 1.0f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 0.0022046f)});
                }
                break;
            case 39:
                // Example: 4000 gives 1.00 in SI and 4.01 after the 4.0146 factor.
                f = ((float) intValue) * 0.25f * 0.001f;
                if (this.unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)});
                } else {
                    format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f * 4.0146f)});
                }
                break;
            case 40:
                format = String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(((float) intValue) * 0.001f)});
                break;
            default:
                // Returned without formatting, so it is neither scaled nor rounded.
                return Float.valueOf((float) intValue);
        }
        // Locale.ENGLISH above keeps a '.' decimal separator, which Float.parseFloat needs; a
        // comma from another locale would make this parse throw.
        return Float.valueOf(Float.parseFloat(format));
    }
}
