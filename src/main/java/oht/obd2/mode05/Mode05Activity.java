/*
 * Shows the OBD-II mode 05 oxygen-sensor test results for the vehicle's bus, read through the
 * static send and read calls of FordConnectActivity. onCreate builds the views, loads an ad when a
 * network is up, and calls refreshDtcList, which starts a ScanTask only for the five non-CAN
 * buses; other buses get a "not supported" background instead. The task's readMode05Data runs off
 * the UI thread and publishes one seven-string row per test. onProgressUpdate turns each row into
 * a DtcItem2 in the adapter's list, and onPostExecute closes the progress dialog and sets the
 * empty-list background. The relink menu item clears the list and runs the same path again.
 */
package oht.obd2.mode05;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oht.connect.FordConnectActivity;

import unnamed.AdUnitIds;
import unnamed.BaseActivity;
import unnamed.DtcItem2;
import unnamed.DtcRowAdapter;

public class Mode05Activity extends BaseActivity {
    public AdUnitIds protocol;
    public ActionBar actionBar;
    public ProgressDialog progressDialog;
    public ListView listView;
    /**
     * Backing list handed to the adapter in initViews; scan rows are added to it on the UI thread
     * in onProgressUpdate.
     */
    public ArrayList<DtcItem2> items;
    public DtcRowAdapter adapter;
    public AdView adView;
    /**
     * Replaced by the stored bus name in refreshDtcList before a scan starts; the background scan
     * reads it to choose the ATSP number.
     */
    public String protocolName = "Auto";

    public class ScanTask extends AsyncTask<Void, String, Void> {
        @Override
        public Void doInBackground(Void... voidArr) {
            readMode05Data();
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Closes the dialog that startScan opened. doInBackground catches its own exceptions,
            // so this also runs when the scan fails early.
            getProgressDialog(Mode05Activity.this).dismiss();
            // With no rows published, for example when the car gave no PID 13 answer, this shows
            // the o2_not_support background.
            Mode05Activity.updateEmptyState(Mode05Activity.this);
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            DtcItem2 item = new DtcItem2();
            item.setCode(values[0]);
            item.setDescription(values[1]);
            item.setRawValue(values[2]);
            // Entries 3 and 4 that equal "255" are shown as "n/a" rather than as a number.
            if (values[3].equals("255")) {
                item.setVoltage("n/a");
            } else {
                item.setVoltage(values[3]);
            }
            if (values[4].equals("255")) {
                item.setRange("n/a");
            } else {
                item.setRange(values[4]);
            }
            // Any status containing "ok" gets the check icon, and everything else gets the cancel
            // icon.
            item.setIconResource(values[5].contains("ok") ? R.mipmap.ic_check_circle_white_24dp : R.mipmap.ic_cancel_white_24dp);
            item.setTimestamp(values[6]);
            // Runs on the UI thread, so the list and adapter are changed only there, never from
            // readMode05Data.
            Mode05Activity.getItems(Mode05Activity.this).add(item);
            Mode05Activity.getAdapter(Mode05Activity.this).notifyDataSetChanged();
        }

        /**
         * Selects the stored bus, asks which oxygen sensors the car has (mode 01 PID 13), then
         * runs the voltage tests of each (mode 05). Each result is published as: test,
         * description, raw value, volts, limits, "ok" or "fail", time. A byte of FF (no value or
         * no limit) is published as "255".
         */
        public final void readMode05Data() {
            try {
                FordConnectActivity.sendCommand("ATZ");
                FordConnectActivity.readResponse();
                // The number is the bus's index in BUSES plus one, so VPW-J1850 sends ATSP2.
                // indexOf is case-sensitive, so a name not found gives -1 and sends ATSP0.
                FordConnectActivity.sendCommand("ATSP" + (BUSES.indexOf(getProtocolName(Mode05Activity.this)) + 1));
                FordConnectActivity.readResponse();
                FordConnectActivity.sendCommand("0113");
                String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                // Without the positive reply there is no sensor map, and the scan ends with no
                // rows.
                if (!rsp.contains("4113")) {
                    return;
                }
                // Takes the byte after "4113". For example "33" becomes binary "110011", padded to
                // "00110011", so sensor bits 0, 1, 4 and 5 are set.
                String sensors = padHexString(Mode05Activity.this,
                        hexToBinary(Mode05Activity.this, rsp.split("4113")[1].substring(0, 2)));
                for (int bit = 0; bit < 8; bit++) {
                    // charAt(7 - bit) reads from the right, so bit 0 is the least significant bit
                    // of the byte.
                    if (sensors.charAt(7 - bit) != '1') {
                        continue;
                    }
                    // The sensor number sent is bit + 1 in two hex digits, so bit 4 sends "05".
                    String o2s = String.format("%02X", bit + 1);
                    for (int t = 0; t < TESTS.length; t++) {
                        try {
                            FordConnectActivity.sendCommand("05" + TESTS[t] + o2s);
                            rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            String marker = "45" + TESTS[t] + o2s;
                            // A reply without the echoed test and sensor is skipped, and the loop
                            // moves on to the next test.
                            if (!rsp.contains(marker)) {
                                continue;
                            }
                            // If the marker ends the reply, or fewer than six characters follow
                            // it, split or substring throws. The catch below logs this and moves
                            // on to the next test.
                            String data = rsp.split(marker)[1];
                            String value = data.substring(0, 2), min = data.substring(2, 4), max = data.substring(4, 6);
                            // Limits are checked only when both are present. For example value 2D
                            // (45) with min 14 (20) and max 3C (60) is in range and gives "ok".
                            boolean limited = !min.equals("FF") && !max.equals("FF");
                            int raw = Integer.parseInt(value, 16);
                            boolean ok = !limited || (raw >= Integer.parseInt(min, 16) && raw <= Integer.parseInt(max, 16));
                            // Bank is bit / 4 + 1 and sensor is bit % 4 + 1, so bit 5 is labelled
                            // "B2S2 TID $01" for the first test.
                            publishProgress("B" + (bit / 4 + 1) + "S" + (bit % 4 + 1) + " TID $" + TESTS[t], TEST_NAMES[t],
                                    "$" + value,
                                    value.equals("FF") ? "255" : hexToScaledFloat(Mode05Activity.this, value) + " V",
                                    limited ? hexToScaledFloat(Mode05Activity.this, min) + " - "
                                            + hexToScaledFloat(Mode05Activity.this, max) + " V" : "255",
                                    ok ? "ok" : "fail",
                                    new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()));
                        } catch (Exception e) {
                            // A failed test only skips that test; the remaining tests and sensors
                            // are still read.
                            Log.e("readMode05Data", e.toString());
                        }
                    }
                }
            } catch (Exception e) {
                // Failures in the reset, bus selection or PID 13 step end the whole scan here.
                Log.e("readMode05Data", e.toString());
            }
        }
    }

    /** The buses that carry mode 05, in the order of their ATSP numbers. */
    public static final List<String> BUSES = Arrays.asList("PWM-J1850", "VPW-J1850", "ISO9141", "KW2000 5-Baud",
            "KW2000 Fast");
    /** The oxygen-sensor tests read, all in steps of 0.005 V, and what they measure. */
    public static final String[] TESTS = { "01", "02", "03", "04", "07", "08" };
    public static final String[] TEST_NAMES = { "Rich to lean sensor threshold voltage",
            "Lean to rich sensor threshold voltage", "Low sensor voltage for switch time calculation",
            "High sensor voltage for switch time calculation", "Minimum sensor voltage for test cycle",
            "Maximum sensor voltage for test cycle" };

    /**
     * ScanTask reaches the activity's dialog, list, adapter, bus name and hex helpers through
     * these static methods, each taking the activity explicitly.
     */
    public static ProgressDialog getProgressDialog(Mode05Activity activity) {
        return activity.progressDialog;
    }

    public static ArrayList getItems(Mode05Activity activity) {
        return activity.items;
    }

    public static DtcRowAdapter getAdapter(Mode05Activity activity) {
        return activity.adapter;
    }

    public static void updateEmptyState(Mode05Activity activity) {
        activity.refreshEmptyState();
    }

    public static String getProtocolName(Mode05Activity activity) {
        return activity.protocolName;
    }

    public static String setProtocolName(Mode05Activity activity, String str) {
        activity.protocolName = str;
        return str;
    }

    public static AdUnitIds getProtocol(Mode05Activity activity) {
        return activity.protocol;
    }

    public static String hexToBinary(Mode05Activity activity, String row_field) {
        return activity.hexToBinaryString(row_field);
    }

    public static String padHexString(Mode05Activity activity, String row_field) {
        return activity.padLeadingZeros(row_field);
    }

    public static Float hexToScaledFloat(Mode05Activity activity, String row_field) {
        return activity.scaleHexValue(row_field);
    }

    // Hex value times 0.005, rounded to three decimals.
    public final Float scaleHexValue(String str) {
        // Formatting with Locale.ENGLISH keeps '.' as the decimal point that Float.parseFloat
        // expects. For example "2D" is 45 × 0.005 = 0.225, and "FF" gives 1.275.
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(Float.valueOf(Integer.valueOf(str, 16).intValue()).floatValue() * 0.005f)}));
    }

    public final String hexToBinaryString(String str) {
        // The result has no leading zeros, so "0F" gives "1111". That is why the scan pads it to
        // eight characters before indexing bits.
        return Integer.toBinaryString(Integer.parseInt(str, 16));
    }

    public final void initViews() {
        protocol = new AdUnitIds(this);
        this.listView = findViewById(R.id.lvMode05);
        this.items = new ArrayList<>();
        // The adapter wraps the same items list, so adding to items and calling
        // notifyDataSetChanged is enough to show a row.
        this.adapter = new DtcRowAdapter(this, R.layout.custom_row_mode_05, this.items);
        this.listView.setAdapter(this.adapter);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // The dialog can't be dismissed by touching outside it, so it stays up until the task's
        // onPostExecute closes it.
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public final void refreshEmptyState() {
        // The background is set when the list is empty, and cleared otherwise.
        if (this.items.size() <= 0) {
            // Uses the same picture that refreshDtcList shows for an unknown bus.
            this.listView.setBackgroundResource(R.drawable.o2_not_support);
        } else {
            this.listView.setBackgroundResource(0);
        }
    }

    public final void loadAdIfConnected() {
        if (isNetworkConnected(this)) {
            // adView stays null when there is no network, which is why the lifecycle methods below
            // check it before use.
            this.adView = findViewById(R.id.adView);
            this.adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // Returns false both when there is no active network and when the active one is not
        // connected.
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    public final void setupActionBar() {
        this.actionBar = getSupportActionBar();
        this.actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayShowHomeEnabled(true);
    }

    // Only the older non-CAN protocols are scanned; otherwise a "not supported" background is shown.
    public final void refreshDtcList() {
        // Read again on each call, so a relink picks up a changed bus.
        this.protocolName = this.protocol.getProtocolName();
        if (this.protocolName.equalsIgnoreCase("PWM-J1850") || this.protocolName.equalsIgnoreCase("VPW-J1850") || this.protocolName.equalsIgnoreCase("ISO9141") || this.protocolName.equalsIgnoreCase("KW2000 Fast") || this.protocolName.equalsIgnoreCase("KW2000 5-Baud")) {
            startScan();
        } else if (this.protocolName.equalsIgnoreCase("CAN 500k 11bit") || this.protocolName.equalsIgnoreCase("CAN 500k 29bit") || this.protocolName.equalsIgnoreCase("CAN 250k 11bit") || this.protocolName.equalsIgnoreCase("CAN 250k 29bit")) {
            this.listView.setBackgroundResource(R.drawable.mode05_not_suport);
        } else {
            this.listView.setBackgroundResource(R.drawable.o2_not_support);
        }
    }

    public final void startScan() {
        // The dialog is shown before the task starts, so it covers the whole scan. Each call
        // starts a new ScanTask.
        this.progressDialog.show();
        new ScanTask().execute(new Void[0]);
    }

    // Left-pads a string shorter than 8 characters with zeros to length 8.
    public final String padLeadingZeros(String str) {
        StringBuilder sb;
        String str2;
        // Pads by length, so "110011" becomes "00110011". Strings of length 0 or of 8 or more go
        // to default and come back unchanged.
        switch (str.length()) {
            case 1:
                sb = new StringBuilder();
                str2 = "0000000";
                break;
            case 2:
                sb = new StringBuilder();
                str2 = "000000";
                break;
            case 3:
                sb = new StringBuilder();
                str2 = "00000";
                break;
            case 4:
                sb = new StringBuilder();
                str2 = "0000";
                break;
            case 5:
                sb = new StringBuilder();
                str2 = "000";
                break;
            case 6:
                sb = new StringBuilder();
                str2 = "00";
                break;
            case 7:
                sb = new StringBuilder();
                str2 = "0";
                break;
            default:
                return str;
        }
        sb.append(str2);
        sb.append(str);
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide animation as the home button in onOptionsItemSelected.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mode05);
        initViews();
        loadAdIfConnected();
        setupActionBar();
        refreshDtcList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_info, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        AdView ad = this.adView;
        if (ad != null) {
            ad.destroy();
        }
        // Dismisses a dialog left open by a running scan, so its window does not outlive the
        // activity.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.ac_mn_relink_dtc) {
            // The list is emptied before the rescan so the new rows do not add to the old ones.
            this.adapter.clear();
            refreshDtcList();
        }
        // Checked separately from the relink branch; super.onOptionsItemSelected is called in
        // every case.
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        AdView ad = this.adView;
        if (ad != null) {
            // Pauses the ad before the activity's own pause, matching resume after super.onResume
            // below.
            ad.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView ad = this.adView;
        if (ad != null) {
            ad.resume();
        }
    }
}
