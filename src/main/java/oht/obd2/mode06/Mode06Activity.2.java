package oht.obd2.mode06;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.DtcItem3;
import unnamed.Mode06Adapter;

public class Mode06Activity extends BaseActivity {

    public AdView adView;
    public ArrayList<DtcItem3> items;
    public Mode06Adapter adapter;
    public ListView listView;
    public ActionBar actionBar;
    public String STR_PROTOCOL = "Auto", STR_OBD2_MODE_06 = "46", unitSystem = "";
    public ProgressDialog progressDialog;


    public final Float decodeHexValue005(String hexVal) {

        // Integer.valueOf throws NumberFormatException on empty or non-hex input; nothing here
        // catches it.
        float scaledValue = Integer.valueOf(hexVal, 16) * 0.005f;
        // Locale.ENGLISH keeps the decimal point a dot so Float.parseFloat can read the text back.
        // A comma-decimal default locale would make it throw. Example: "FF" is 255 * 0.005 =
        // 1.275, rounded to three decimals.
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", scaledValue));
    }

    public final Float decodeHexValue004(String hexVal) {

        float scaledValue = Integer.valueOf(hexVal, 16) * 0.004f;
        // Example: "FF" is 255 * 0.004 = 1.02, formatted "1.020" and parsed back to 1.02.
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", scaledValue));
    }

    public final Float decodeHexValue04(String hexVal) {

        float scaledValue = Integer.valueOf(hexVal, 16) * 0.04f;
        // Rounds to two decimals instead of three. Example: "FF" is 255 * 0.04 = 10.2.
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", scaledValue));
    }

    public final String getBinaryValue(String hexVal) {

        // The result has no leading zeros, so "05" gives "101"; padLeftZeros restores a fixed
        // 8-bit width.
        return Integer.toBinaryString(Integer.parseInt(hexVal, 16));
    }

    @Override

    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode06);

        setupActionBar();
        // initViews must precede refreshData: showNotSupported reads adapter and listView, and
        // getUnit reads unitSystem.
        initViews();

        setupAds();
        // Must run before refreshData, which picks the task from STR_PROTOCOL. The "Unknown"
        // default matches no protocol and leads to the not-supported background.
        loadProtocolPreference();
        checkProtocol();
        refreshData();

        initListeners();
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_vehicle_info, menu);
        return true;
    }

    @Override

    public void onDestroy() {

        // adView is assigned only when a network was connected in setupAds, so it can still be
        // null here and in onPause and onResume.
        if (adView != null) {

            adView.destroy();
        }
        super.onDestroy();
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            // Leaves with the same reverse slide animation as onBackPressed.
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Checked separately from home, and the item is still passed on to super.
        if (id == R.id.ac_mn_relink_dtc) {

            refreshData();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override

    public void onPause() {

        if (adView != null) {

            adView.pause();
        }
        super.onPause();
    }

    @Override

    public void onResume() {

        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public boolean isNetworkConnected(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    public final void setupActionBar() {

        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    public final void initViews() {

        listView = (ListView) findViewById(R.id.lvMode06);

        items = new ArrayList<>();
        adapter = new Mode06Adapter(Mode06Activity.this, R.layout.custom_row_mode_06, items);

        listView.setAdapter(adapter);

        progressDialog = new ProgressDialog(Mode06Activity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // Stops a tap outside the dialog from closing it while a load is running.
        progressDialog.setCanceledOnTouchOutside(false);

        unitSystem = getUnitPreference();
    }

    public final void initListeners() {


    }

    public final void startLoadDtcTask() {

        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once, and the refresh menu item calls this again.
        LoadDtcTask loadDtcTask = new LoadDtcTask();
        loadDtcTask.execute();
    }

    public final void startCanTask() {

        CanLoadTask canLoadTask = new CanLoadTask();
        canLoadTask.execute();
    }

    public final void checkProtocol() {

        if (STR_PROTOCOL.equalsIgnoreCase("PWM-J1850")) {
        }
        else if (STR_PROTOCOL.equalsIgnoreCase("VPW-J1850")) {
        }
        else if (STR_PROTOCOL.equalsIgnoreCase("ISO9141")) {
        }
        else if (STR_PROTOCOL.equalsIgnoreCase("KW2000 Fast")) {
        }
        else if (STR_PROTOCOL.equalsIgnoreCase("KW2000 5-Baud")) {
        }
    }

    public final void showNotSupported() {

        // The image is set only while the list is empty, so rows from an earlier load keep the
        // normal list.
        if (adapter.getCount() == 0) {

            listView.setBackgroundResource(R.drawable.mode06_not_support);
        }
    }

    public final void setupAds() {

        if (isNetworkConnected(Mode06Activity.this)) {

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public final void loadProtocolPreference() {

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        STR_PROTOCOL = sharedPreferences.getString("strOBD2Protocol", "Unknown");
    }

    public final String getUnitPreference() {

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString("strUnit", "SI(International Units)");
    }

    public final String getTestIdName(String testId) {

        String name = "";
        // Only IDs "01" to "0C" have names; every other ID, or a lowercase hex ID, gets the
        // generic description.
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

    public final String getUnit(String testId) {

        String unit = "n/a";
        // Matching is case-sensitive, so "0a" is not treated like "0A". IDs not listed, including
        // any above "2A", keep "n/a".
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
                // Any stored unit other than "SI(International Units)" (case-insensitive) selects
                // the imperial label.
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
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "°C" : "°F";
                break;
            case "17":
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
                unit = (unitSystem.equalsIgnoreCase("SI(International Units)")) ? "kPa/s" : "inH2O/s";
                break;
            case "2A":
                unit = "kg/h";
                break;
        }
        return unit;
    }

    public final void refreshData() {

        // Only these exact protocol names, compared case-insensitively, start a load. The four CAN
        // names go to CanLoadTask, and anything else only shows the not-supported image.
        if (STR_PROTOCOL.equalsIgnoreCase("PWM-J1850") || STR_PROTOCOL.equalsIgnoreCase("VPW-J1850") || STR_PROTOCOL.equalsIgnoreCase("ISO9141") || STR_PROTOCOL.equalsIgnoreCase("KW2000 Fast") || STR_PROTOCOL.equalsIgnoreCase("KW2000 5-Baud")) {

            startLoadDtcTask();
        }
        else if (STR_PROTOCOL.equalsIgnoreCase("CAN 500k 11bit") || STR_PROTOCOL.equalsIgnoreCase("CAN 500k 29bit") || STR_PROTOCOL.equalsIgnoreCase("CAN 250k 11bit") || STR_PROTOCOL.equalsIgnoreCase("CAN 250k 29bit")) {

            startCanTask();
        }
        else {

            showNotSupported();
        }
    }

    // Left-pads a binary string with zeros to 8 digits
    public final String padLeftZeros(String inputString) {

        String zeros;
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
        // Input of length 0 or of 8 or more digits is returned unchanged. Example: "101" becomes
        // "00000101".
        inputString = zeros + inputString;
        return inputString;
    }

    public class LoadDtcTask extends AsyncTask<Void, String, Void> {

        @Override
        public Void doInBackground(Void... params) {

            runTests();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            // Dismissed once runTests returns, whether or not any row was published.
            progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

            // values arrive in a fixed order: test ID, component ID, name, current value, min
            // value, status, min limit, max limit, unit.
            String testId = "TestID $" + values[0];
            String componentId = values[1];
            String testName = values[2];
            // A value of exactly "-0.1" is displayed as "N/A" rather than as a number.
            String currentValue = (values[3].equalsIgnoreCase("-0.1")) ? "N/A" : values[3];
            String minValue = (values[4].equalsIgnoreCase("-0.1")) ? "N/A" : values[4];
            String status = values[5];
            String minLimit = values[6];
            String maxLimit = values[7];
            String unit = values[8];

            int icOk = R.mipmap.ic_check_circle_white_24dp;
            int icNotOk = R.mipmap.ic_cancel_white_24dp;
            // Only a status of "ok" (any case) shows the check icon; every other status shows the
            // cancel icon.
            int imageResource = (status.equalsIgnoreCase("ok")) ? icOk : icNotOk;

            // items and adapter are changed here because AsyncTask delivers progress on the UI
            // thread, not in doInBackground.
            if (items.size() < 1) {

                items.add(new DtcItem3(testId, "ComponentID $" + componentId, testName, currentValue, minValue, imageResource, minLimit, maxLimit, unit));
            }
            else {

                boolean disable = false;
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
            // The list is redrawn after each single row, so results appear while the task is still
            // running.
            adapter.notifyDataSetChanged();
        }
    }
}
