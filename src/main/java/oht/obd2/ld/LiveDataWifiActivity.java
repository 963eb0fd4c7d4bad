package oht.obd2.ld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.ElmAdapter;
import unnamed.LiveDataItem;

public class LiveDataWifiActivity extends BaseActivity {

   public ElmAdapter adapter;
   public ListView listView;
   public ProgressDialog progressDialog;
   public PidPollTask loadTask;
   public ArrayList<CharSequence> displayNames = new ArrayList<>();
   public ArrayList<LiveDataItem> dataItems = new ArrayList<>();
   public List<String> commands = new ArrayList<>();
   public ArrayList<String> pendingItems = new ArrayList<>();
   public CharSequence[] entries;
   public boolean autoRefresh = true;
   public String protocol = "Auto";
   public ActionBar actionBar;

   public TextView adsTextView;

   public static ProgressDialog progressDialogOf(LiveDataWifiActivity activity) {
      return activity.progressDialog;
   }

   public static String protocolOf(LiveDataWifiActivity activity) {
      return activity.protocol;
   }

   public static String callQueryModePid(LiveDataWifiActivity activity, String first, String second) {
      return activity.queryModePid(first, second);
   }

   public static String callReadProtocolName(LiveDataWifiActivity activity) {
      return activity.readProtocolName();
   }

   public static String callQueryHeaderModePid(LiveDataWifiActivity activity, String first, String second, String third) {
      return activity.queryHeaderModePid(first, second, third);
   }

   public static String callSendCommand(LiveDataWifiActivity activity, String command) {
      return activity.sendCommand(command);
   }

   public static String callCleanResponse(LiveDataWifiActivity activity, String response) {
      return activity.cleanResponse(response);
   }

   public static void callShowMessage(LiveDataWifiActivity activity, String message) {
      activity.showMessage(message);
   }

   public static void callOpenPlayStore(LiveDataWifiActivity activity) {
      activity.openPlayStore();
   }

   /**
    * Returns the live list, not a copy, so changes made by callers show in this activity.
    */
   public static ArrayList dataItemsOf(LiveDataWifiActivity activity) {
      return activity.dataItems;
   }

   public static ElmAdapter adapterOf(LiveDataWifiActivity activity) {
      return activity.adapter;
   }

   public static boolean autoRefreshOf(LiveDataWifiActivity activity) {
      return activity.autoRefresh;
   }

   public static String callQueryPid(LiveDataWifiActivity activity, String pid) {
      return activity.queryPid(pid);
   }

   public final float parseCoolantTemp(String data) {
      // Non-hex or empty input throws NumberFormatException; there is no fallback.
      int byteValue = Integer.valueOf(data, 16);
      // 0x00 gives -64.0, 0x80 gives 0.0 and 0xFF gives 63.5.
      float result = byteValue * 0.5f - 64;
      // Locale.ENGLISH keeps '.' as the decimal point; a comma from another locale would make
      // Float.parseFloat throw.
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", result));
   }

   public final float parseEnginePercent(String data) {
      int byteValue = Integer.valueOf(data, 16);
      // 0xFF gives 100.0 and 0x80 gives 50.2.
      float result = byteValue * 100f / 255f;
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", result));
   }

   public final float parseOffsetValue(String data) {
      int byteValue = Integer.valueOf(data, 16);
      // 0x7D (125) gives 0; one byte covers -125 to 130.
      float result = byteValue - 125;
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", result));
   }

   public final float parseMilliVolts(String data) {
      int twoBytes = Integer.valueOf(data, 16);
      // "0FA0" (4000) gives 4.00.
      float result = twoBytes * 0.001f;
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", result));
   }

   /** Reads a 16-bit two's complement value and scales it by 0.001. */
   public final float parseSignedScaled(String data) {
      int twoBytes = Integer.valueOf(data, 16);
      float result;
      // 0x0000 to 0x7FFF are the non-negative half of the 16-bit range; 0x7FFF gives 32.767.
      if (twoBytes >= 0b0 & twoBytes <= 0b0111111111111111) {
         result = twoBytes * 0.001f;
      } else {
         // For values of 0x8000 and up this equals (value - 65536) * 0.001, so 0xFFFF gives -0.001
         // and 0x8000 gives -32.768.
         result = (32768 - (twoBytes - 32768)) * -0.001f;
      }
      return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", result));
   }

   public final int parseHexInt(String data) {
      return Integer.valueOf(data, 16);
   }

   public final void openPlayStore() {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(
              "market://details?id=com.example.livedatapro"));
      // Falls back to the web URL when the market link cannot be started, and shows a toast only
      // if both fail.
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
}
