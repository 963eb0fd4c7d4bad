package oht.obd2.mode06;

import android.app.ProgressDialog;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.Mode06Adapter;
import unnamed.DtcItem3;

/**
 * Screen for OBD-II mode 06 test results. responseMode is modeCode plus 0x40, the offset a
 * positive OBD-II reply adds to the service id: 0x06 + 0x40 = 0x46.
 */
public class Mode06Activity extends BaseActivity {

    public ActionBar actionBar;
    public ArrayList<DtcItem3> items;
    public Mode06Adapter adapter;
    public ListView listView;
    public ProgressDialog progressDialog;
    /**
     * Any value other than "SI(International Units)" (case ignored), including this empty default,
     * makes decodeValue use the converted non-SI branches.
     */
    public String unitSystem = "";
    public String modeCode = "06";
    public String responseMode = "46";
    public String protocol = "Auto";

    public AdView adView;

    /**
     * Static forwarders. Each reads the given activity's field or calls its method at the moment
     * of the call, so the result reflects its current state.
     */
    public static ProgressDialog accessProgressDialog(Mode06Activity activity) {
        return activity.progressDialog;
    }

    public static Mode06Adapter accessAdapter(Mode06Activity activity) {
        return activity.adapter;
    }

    public static String accessDescribeMonitorId(Mode06Activity activity, String s) {
        return activity.describeMonitorId(s);
    }

    public static String accessDescribeComponentId(Mode06Activity activity, String s) {
        return activity.describeComponentId(s);
    }

    public static String accessBinaryToHex(String s) {
        return binaryToHex(s);
    }

    public static Float accessParseTestValue(Mode06Activity activity, String s) {
        return activity.parseTestValue(s);
    }

    public static Float accessParseMinLimit(Mode06Activity activity, String s) {
        return activity.parseMinLimit(s);
    }

    public static Float accessParseMaxLimit(Mode06Activity activity, String s) {
        return activity.parseMaxLimit(s);
    }

    public static void accessRefreshResults(Mode06Activity activity) {
        activity.refreshResults();
    }

    public static ArrayList<DtcItem3> accessItems(Mode06Activity activity) {
        return activity.items;
    }

    public static String accessProtocol(Mode06Activity activity) {
        return activity.protocol;
    }

    public static String accessModeCode(Mode06Activity activity) {
        return activity.modeCode;
    }

    public static String accessResponseMode(Mode06Activity activity) {
        return activity.responseMode;
    }

    public static String accessDescribeTestId(Mode06Activity activity, String s) {
        return activity.describeTestId(s);
    }

    public static String accessDescribeUnit(Mode06Activity activity, String s) {
        return activity.describeUnit(s);
    }

    public static Float accessDecodeValue(Mode06Activity activity, String s, String s1) {
        return activity.decodeValue(s, s1);
    }

    // Converts a binary digit string to its hexadecimal representation.
    public static String binaryToHex(String s) {
        // Integer.parseInt throws NumberFormatException on an empty or non-binary string, or past
        // 31 bits. The output is lowercase and unpadded, so "00001010" gives "a", not "0A".
        return Integer.toHexString(Integer.parseInt(s, 2));
    }

    // Scales a hex raw value by the given unit/scaling id; unknown ids return the raw integer.
    public final Float decodeValue(String rawValue, String modeCode) {

        // rawValue is read as unsigned hex. "0190" gives 400. Empty or non-hex input throws, as do
        // eight digits above 7FFFFFFF. The switch uses the modeCode parameter, not the "06" field
        // of the same name, and a null id throws.
        int intValue = Integer.valueOf(rawValue, 16);
        float result;
        String formatted;
        switch (modeCode) {
            case "01":
                // Every branch formats with Locale.ENGLISH so the decimal separator is '.', which
                // Float.parseFloat below needs. A locale with a comma separator would make the
                // parse throw.
                formatted = String.format(Locale.ENGLISH, "%.0f", (float) intValue);
                break;
            case "02":
                // "0190" with id "02" gives 400 * 0.1 = 40.0.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.1F);
                break;
            case "03":
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.01F);
                break;
            case "04":
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.001F);
                break;
            case "05":
                // Rounding to one decimal can zero small results. Raw 100 gives 0.0305, which is
                // stored as 0.0.
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.000305F);
                break;
            case "06":
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 3.05E-5F);
                break;
            case "07":
                formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.25F);
                break;
            case "08":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.25F);
                } else {
                    // Non-SI branches scale by 0.62137. Raw 400 gives 400 * 0.62137 * 0.25 =
                    // 62.137, stored as 62.1.
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.62137F * 0.25F);
                }
                break;
            case "09":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.62137F * 1.0F);
                }
                break;
            case "0A":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.000122F);
                break;
            case "0B":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "0C":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                break;
            case "0D":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.00390625F);
                break;
            case "0E":
            case "0F":
            case "10":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "11":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.1F);
                break;
            case "12":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "13":
            case "14":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "15":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "16":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.1F);
                } else {
                    // Raw 400 gives 40.0 in SI and 40.0 * 1.8 + 32 = 104.0 otherwise.
                    formatted = String.format(Locale.ENGLISH, "%.1f", (intValue * 0.1F * 1.8F) + 32.0F);
                }
                break;
            case "17":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                } else {
                    // Non-SI scales by 0.1450377. Raw 1000 gives 10.00 in SI and 1.45 otherwise.
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.1450377F * 0.01F);
                }
                break;
            case "18":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.0117F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.0117F * 0.1450377F);
                }
                break;
            case "19":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.079F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 0.079F * 0.1450377F);
                }
                break;
            case "1A":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 1.0F * 0.1450377F);
                }
                break;
            case "1B":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 10.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.1f", intValue * 10.0F * 0.1450377F);
                }
                break;
            case "1C":
            case "1D":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                break;
            case "1F":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.05F);
                break;
            case "20":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.0039062F);
                break;
            case "21":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "22":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "23":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            case "24":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                break;
            case "25":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F * 0.62137F);
                }
                break;
            case "26":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.1F * 0.001F);
                break;
            case "27":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F);
                } else {
                    // With two decimals this factor leaves little. Raw 1000 gives 10.00 *
                    // 0.0022046 = 0.022, stored as 0.02.
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.01F * 0.0022046F);
                }
                break;
            case "28":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 1.0F * 0.0022046F);
                }
                break;
            case "29":
                if (unitSystem.equalsIgnoreCase("SI(International Units)")) {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.25F * 0.001F);
                } else {
                    formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.25F * 0.001F * 4.0146F);
                }
                break;
            case "2A":
                formatted = String.format(Locale.ENGLISH, "%.2f", intValue * 0.001F);
                break;
            default:
                // Ids with no case here, "1E" among them, return the raw integer unscaled and
                // unrounded.
                result = (float) intValue;
                return Float.valueOf(result);

        }

        // Parsing the formatted text back keeps only the one or two decimals chosen in the branch.
        // A value of 40.04 formatted with "%.1f" returns 40.0.
        result = Float.parseFloat(formatted);
        return Float.valueOf(result);
    }

}
