package oht.obd2.mode06;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import unnamed.BaseActivity;
import unnamed.DtcItem3;
import unnamed.Mode06Adapter;

public class Mode06WifiActivity extends BaseActivity {
    public ActionBar actionBar;
    public Mode06Adapter adapter;
    public ListView listView;
    public TextView proAdText;
    public ProgressDialog progressDialog;
    public ArrayList<DtcItem3> resultList;
    public String protocol = "Auto";
    public String modeHex = "46";
    public String unitSystem = "";

    /**
     * One count is 0.005 V, rounded to three decimals; "FF" gives 255 × 0.005 = 1.275. The English
     * locale makes the decimal separator a dot, which parseFloat needs. Input that is not hex
     * throws NumberFormatException.
     */
    public final Float hexToVoltage(String str) {
        float intValue = Integer.valueOf(str, 16).intValue() * 0.005f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", Float.valueOf(intValue))));
    }

    /**
     * One count is 0.004; "FA" gives 250 × 0.004 = 1.000, rounded to three decimals.
     */
    public final Float hexToRatio(String str) {
        float intValue = Integer.valueOf(str, 16).intValue() * 0.004f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", Float.valueOf(intValue))));
    }

    /**
     * One count is 0.04 %; "19" gives 25 × 0.04 = 1.00, rounded to two decimals.
     */
    public final Float hexToPercentage(String str) {
        float intValue = Integer.valueOf(str, 16).intValue() * 0.04f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(intValue))));
    }

    /**
     * The result has no leading zeros, so "0F" gives "1111"; padLeadingZeros widens it to eight
     * digits.
     */
    public final String hexToBinary(String str) {
        return Integer.toBinaryString(Integer.parseInt(str, 16));
    }

    /**
     * Returns false instead of throwing when no installed app can handle the intent.
     */
    public final boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException unused) {
            return false;
        }
    }

    public final void initViews() {
        this.listView = (ListView) findViewById(R.id.lvMode06);
        // The adapter holds this same list, so rows added to resultList show after
        // notifyDataSetChanged.
        this.resultList = new ArrayList<>();
        Mode06Adapter mode06Adapter = new Mode06Adapter(this, R.layout.custom_row_mode_06, this.resultList);
        this.adapter = mode06Adapter;
        this.listView.setAdapter(mode06Adapter);
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Units are read once here, so getUnitForTestId falls back to imperial units until this
        // has run.
        this.unitSystem = loadUnitPreference();
        this.proAdText = (TextView) findViewById(R.id.txtAdsPro);
    }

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
        this.protocol.equalsIgnoreCase("KW2000 5-Baud");
    }

    public final void showNotSupported() {
        // The not-supported background is shown only when no result row exists.
        if (this.adapter.getCount() == 0) {
            this.listView.setBackgroundResource(R.drawable.mode06_not_support);
        }
    }

    public final void openPlayStore() {
        // The store app link is tried first, then the web page, and a toast is shown only if both
        // fail.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.example.scanpro"));
        if (tryStartActivity(intent)) {
            return;
        }
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.scanpro"));
        if (tryStartActivity(intent)) {
            return;
        }
        Toast.makeText(this, "Could not open Play Store, please install the Play Store.", 0).show();
    }

    public final void loadProtocol() {
        // The "Unknown" default matches no name in startScan, so a missing preference leads to
        // showNotSupported.
        this.protocol = getSharedPreferences("sharedPreferences", 0).getString("strOBD2Protocol", "Unknown");
    }

    public final String loadUnitPreference() {
        return getSharedPreferences("sharedPreferences", 0).getString("strUnit", "SI(International Units)");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mode06_wifi);
        setupActionBar();
        // initViews must run before startScan, which uses the adapter, the list view and the
        // dialog.
        initViews();
        loadProtocol();
        validateProtocol();
        startScan();
        bindAdClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Home closes with the same slide animation as the back button.
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Re-runs the scan for the stored protocol. Falls through to super in every case.
        if (itemId == R.id.ac_mn_relink_dtc) {
            startScan();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final String getTestIdDescription(String str) {
        // Matching is case-sensitive, so only two-digit uppercase hex ids are found; "0a" gets the
        // default text. A null id throws.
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

    /**
     * Only a unit setting equal to "SI(International Units)", ignoring case, gives metric units;
     * any other value gives imperial ones.
     */
    public final String getUnitForTestId(String str) {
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

    public final void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        this.actionBar = supportActionBar;
        supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayShowHomeEnabled(true);
    }

    public final void startCanScan() {
        new CanMode06ScanTask().execute(new Void[0]);
    }

    // Non-CAN protocols use the legacy query, CAN protocols the CAN scan; anything else is unsupported.
    public final void startScan() {
        // Names are compared ignoring case and must otherwise match the stored preference strings
        // exactly.
        if (this.protocol.equalsIgnoreCase("PWM-J1850") || this.protocol.equalsIgnoreCase("VPW-J1850") || this.protocol.equalsIgnoreCase("ISO9141") || this.protocol.equalsIgnoreCase("KW2000 Fast") || this.protocol.equalsIgnoreCase("KW2000 5-Baud")) {
            startNonCanScan();
        } else if (this.protocol.equalsIgnoreCase("CAN 500k 11bit") || this.protocol.equalsIgnoreCase("CAN 500k 29bit") || this.protocol.equalsIgnoreCase("CAN 250k 11bit") || this.protocol.equalsIgnoreCase("CAN 250k 29bit")) {
            startCanScan();
        } else {
            showNotSupported();
        }
    }

    public final void startNonCanScan() {
        new Mode06QueryTask().execute(new Void[0]);
    }

    // Left-pads a binary string with zeros to eight digits.
    public final String padLeadingZeros(String str) {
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
     * doInBackground runs off the UI thread; onProgressUpdate and onPostExecute run on it, so list
     * and dialog changes belong there.
     */
    public class Mode06QueryTask extends AsyncTask<Void, String, Void> {
        @Override
        public Void doInBackground(Void... voidArr) {
            Mode06WifiActivity.this.queryMode06Results();
            return null;
        }

        @Override
        public void onPostExecute(Void r1) {
            super.onPostExecute(r1);
            Mode06WifiActivity.getProgressDialog(Mode06WifiActivity.this).dismiss();
            Mode06WifiActivity.onScanFinished(Mode06WifiActivity.this);
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
            boolean z = true;
            String str = "TestID $" + strArr[0];
            String str2 = strArr[1];
            String str3 = strArr[2];
            String str4 = strArr[6];
            String str5 = strArr[7];
            String str6 = strArr[8];
            // The value "-0.1" in either of these two fields is shown as "N/A".
            String str7 = strArr[3].equalsIgnoreCase("-0.1") ? "N/A" : strArr[3];
            String str8 = strArr[4].equalsIgnoreCase("-0.1") ? "N/A" : strArr[4];
            // Any status other than "ok", ignoring case, shows the cancel icon.
            int i = strArr[5].equalsIgnoreCase("ok") ? R.mipmap.ic_check_circle_white_24dp : R.mipmap.ic_cancel_white_24dp;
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
            // Refreshes the list after every single row, so results appear while the scan runs.
            Mode06WifiActivity.getAdapter(Mode06WifiActivity.this).notifyDataSetChanged();
        }
    }
}
