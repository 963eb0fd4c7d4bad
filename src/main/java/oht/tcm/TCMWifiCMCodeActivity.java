/*
 * Reads trouble codes from the transmission module through FordWifiConnectActivity's static send
 * and read calls, and lists them with descriptions from a local SQLite table. onCreate reads the
 * stored protocol before starting DtcLoadTask. Its background readDtcs sets up the adapter, probes
 * which CAN dialect the module speaks, stores that in shared preferences, and hands the reply to
 * parseDtcs or parseUdsDtcs. The parsers post each decoded code to the UI thread into dtcList,
 * which backs the list adapter, and onPostExecute adds a pass row when nothing was found. The
 * erase menu item uses the stored dialect to pick the clear command and then queues a rescan.
 */
package oht.tcm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class TCMWifiCMCodeActivity extends BaseActivity {
    /**
     * Indexed by the top two bits of a code's first hex digit, so the order P, C, B, U maps values
     * 0 to 3; reordering it would relabel every decoded code.
     */
    public static final char[] DTC_PREFIXES = {'P', 'C', 'B', 'U'};
    /**
     * Only indices 0 to 3 are reached here, because the parsers index it with two bits to form the
     * code's second character.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public ActionBar actionBar;
    /**
     * File name passed to openOrCreateDatabase on each description lookup; its GENERIC table must
     * exist or the query throws.
     */
    public String dbFileName = "ford.bin";

    public DtcAdapter adapter;

    public ProgressDialog progressDialog;

    public ListView listView;

    public ArrayList<DtcItem> dtcList;

    public String protocol = "Auto";

    public String canProtocolType = "Auto";

    public AdView adView;

    public AdRequest adRequest;

    /**
     * Gives an empty scan a single TCM row with the pass text and a blank status; it is called
     * only after a scan in which readDtcs threw nothing.
     */
    public final void addPassRowIfEmpty() {
        if (this.dtcList.size() == 0) {
            DtcItem dtcItem = new DtcItem();
            dtcItem.setCode("TCM");
            dtcItem.setDescription(getResources().getString(R.string.dtc_pass_description));
            dtcItem.setStatus("");
            this.dtcList.add(dtcItem);
        }
    }

    // Moves the hex digit's value into the upper four bits of a byte.
    public final byte hexDigitToHighNibble(char c) {
        // Character.digit yields -1 for a non-hex character, which shifts to 0xF0 and decodes as
        // prefix U with second character 3. Example: 'C' is 12, giving 0xC0; the byte is negative,
        // but the parsers mask it with int constants, so the indices come out as 3 and 0.
        return (byte) (Character.digit(c, 16) << 4);
    }

    public final void initViews() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.listView = findViewById(R.id.lvPCMCMDTCs);
        // dtcList is the adapter's backing list, so the parsers add to it and then notify the
        // adapter rather than replacing it.
        this.dtcList = new ArrayList<>();
        this.adapter = new DtcAdapter(this, R.layout.custom_row_dtc, this.dtcList);
        this.listView.setAdapter(adapter);
    }

    public final void loadAd() {
        // The ad view is looked up and loaded only when a network is connected; otherwise adView
        // stays null, which is why pause, resume and destroy check it first.
        boolean isNetworkAvailable = isNetworkAvailable(this);
        if (isNetworkAvailable) {
            this.adView = findViewById(R.id.adView);
            this.adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
        }
    }

    public final void readProtocol() {
        // Written by the protocol check screen under the same key; a missing value becomes
        // "Unknown", which makes DtcLoadTask skip the scan and leaves the erase item doing
        // nothing.
        this.protocol = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strTCMProtocol", "Unknown");
    }

    public final void readCanProtocolType() {
        // Reloaded after the probes in readDtcs and before an erase, so the field matches the
        // latest stored value; "Unknown" falls through to the non-UDS paths.
        this.canProtocolType = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strTCMTypeCANProtocol", "Unknown");
    }

    public final String lookupDtcDescription(String code) {
        String description = null;
        // Opens the database for each code and stores the handle in MainActivity's static field,
        // closing it before returning, so no handle is held between lookups.
        MainActivity.database = openOrCreateDatabase(this.dbFileName, MODE_PRIVATE, null);
        Cursor cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{code}, null, null, null);
        // If several rows match, the loop keeps the third column of the last one; with no match
        // the method returns null.
        while (cursor.moveToNext()) {
            description = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();
        return description;
    }

    // Decodes DTCs from the hex response: the top two bits of the first digit select P/C/B/U.
    public final void parseDtcs(String response) {
        try {
            // A reply of two or fewer characters holds no record and is ignored.
            if (response.length() > 2) {
                // Records are six characters: the first digit gives the letter and second
                // character, the next three are copied, and the inner i++ plus the step of 5 pass
                // over the status byte. Example: a record starting "C123" becomes U (bits 11),
                // second character 0, then "123", giving "U0123".
                for (int i = 2; i < response.length(); i += 5) {
                    for (int j = 0; j < 1; j++) {
                        byte firstNibble = hexDigitToHighNibble(response.charAt(i));
                        String prefix = "" + DTC_PREFIXES[(firstNibble & 0xc0) >> 6];
                        String head = prefix + HEX_DIGITS[(firstNibble & 0x30) >> 4];
                        i++;
                        String code = head + response.substring(i, i + 3);
                        // An all-zero code marks padding after the last record, so parsing stops
                        // there.
                        if (code.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        SystemClock.sleep(100L);
                        // This runs on the DtcLoadTask thread, so the list change and adapter
                        // notice are posted to the UI thread; each code costs a 100 ms pause plus
                        // two database lookups.
                        runOnUiThread(() -> { this.dtcList.add(dtcItem); adapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            // A reply cut short makes substring throw; the catch ends parsing, keeps the codes
            // already posted and leaves the scan marked as successful.
            e.printStackTrace();
        }
    }

    // Same decoding as parseDtcs, starting further into the UDS response.
    public final void parseUdsDtcs(String response) {
        try {
            if (response.length() > 2) {
                // Starts at i=4, so four characters are skipped before the first record. Records
                // advance by eight characters: three code bytes and a status byte.
                for (int i = 4; i < response.length(); i += 7) {
                    for (int j = 0; j < 1; j++) {
                        byte firstNibble = hexDigitToHighNibble(response.charAt(i));
                        String prefix = "" + DTC_PREFIXES[(firstNibble & 0xc0) >> 6];
                        String head = prefix + HEX_DIGITS[(firstNibble & 0x30) >> 4];
                        i++;
                        String code = head + response.substring(i, i + 3);
                        // The all-zero padding rule of parseDtcs applies here too.
                        if (code.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        SystemClock.sleep(100L);
                        runOnUiThread(() -> { this.dtcList.add(dtcItem); adapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveCanProtocolType(String str) {
        SharedPreferences.Editor edit = getSharedPreferences("sharedPreferences", MODE_PRIVATE).edit();
        edit.putString("strTCMTypeCANProtocol", str);
        // commit writes synchronously, so readCanProtocolType, called right after the probes in
        // readDtcs, sees the new value.
        edit.commit();
    }

    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    public void loadDtcs() {
        // AsyncTask.execute runs tasks one at a time on a shared serial executor, so a scan queued
        // after an erase starts only when the erase finishes.
        new DtcLoadTask().execute(new Void[0]);
    }

    public boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; no active network and a
        // disconnected one both count as unavailable.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tcmcmwifi_code);
        setupActionBar();
        initViews();
        // The protocol must be read before loadDtcs, because the load task decides from it whether
        // to talk to the module at all.
        readProtocol();
        loadAd();
        loadDtcs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tcmcmcode, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Home finishes the activity but still falls through to the erase check and the superclass
        // call.
        if (itemId == android.R.id.home) {
            finish();
        }
        // Erase is offered only for CAN 500k 11bit; the stored dialect chooses the UDS clear or
        // the older clear, and the rescan then waits behind it on the serial executor.
        if (itemId == R.id.action_pcm_erase && this.protocol.equalsIgnoreCase("CAN 500k 11bit")) {
            readCanProtocolType();
            if (this.canProtocolType.equalsIgnoreCase("CANUDS")) {
                new EraseUdsTask().execute(new Void[0]);
            } else {
                new EraseTask().execute(new Void[0]);
            }
            loadDtcs();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Runs one scan: onPreExecute empties the adapter and shows the dialog, readDtcs talks to the
     * module off the UI thread, and onPostExecute reports a failure or adds the pass row, then
     * hides the dialog.
     */
    public class DtcLoadTask extends AsyncTask<Void, String, Void> {
        /**
         * Set only when readDtcs throws; parse errors are caught inside the parsers and leave it
         * false.
         */
        private boolean scanFailed;

        @Override
        public Void doInBackground(Void... voidArr) {
            // For any other protocol nothing is sent, so the list stays empty and gets the pass
            // row.
            if (TCMWifiCMCodeActivity.this.protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readDtcs();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            if (scanFailed) {
                Toast.makeText(TCMWifiCMCodeActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                TCMWifiCMCodeActivity.this.addPassRowIfEmpty();
            }
            TCMWifiCMCodeActivity.this.adapter.notifyDataSetChanged();
            TCMWifiCMCodeActivity.this.progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
        }

        public final void readDtcs() {
            try {
                // Sends ATZ up to three times, stopping once the cleaned reply contains "ATZ";
                // setting the index to 3 ends the loop.
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                // Address the TCM (7E1) and accept only its replies (7E9).
                FordWifiConnectActivity.sendCommand("ATSP6");
                // Each setup reply is read and dropped, so it is not taken as the answer to the
                // next command.
                FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATSH7E1");
                FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATCRA7E9");
                FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                // Probes with UDS read-by-identifier 22 0202; a reply containing 6202 (62 is the
                // positive response) stores CANUDS. There are at most two tries, ended early by
                // pushing the index past the bound.
                for (int i2 = 0; i2 < 2; i2++) {
                    FordWifiConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100);
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("6202")) {
                        TCMWifiCMCodeActivity.this.saveCanProtocolType("CANUDS");
                        i2 = 3;
                    }
                }
                // Probes identifier 0200 up to three times with a 300 ms wait; a match stores CAN,
                // overwriting CANUDS if both probes answered. If neither answers, whatever was
                // stored before stays.
                for (int i3 = 0; i3 < 3; i3++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300);
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("6202")) {
                        TCMWifiCMCodeActivity.this.saveCanProtocolType("CAN");
                        i3 = 3;
                    }
                }
                // Reads back the stored dialect; anything other than CANUDS, including "Unknown",
                // takes the older read path.
                TCMWifiCMCodeActivity.this.readCanProtocolType();
                if (TCMWifiCMCodeActivity.this.canProtocolType.equalsIgnoreCase("CANUDS")) {
                    for (int i4 = 0; i4 < 3; i4++) {
                        // UDS service 19, sub-function 02 with mask 8F, asks for codes by status;
                        // its positive reply starts with 59.
                        FordWifiConnectActivity.sendCommand("19028F");
                        SystemClock.sleep(300);
                        String response = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (response.contains("59")) {
                            // The text after the first "59" is passed on; the four characters
                            // parseUdsDtcs skips are the echoed sub-function and the availability
                            // mask.
                            String str = FordWifiConnectActivity.cleanResponse(response, 1).split("59", 2)[1];
                            TCMWifiCMCodeActivity.this.parseUdsDtcs(str);
                            i4 = 3;
                        }
                    }
                } else {
                    for (int i6 = 0; i6 < 3; i6++) {
                        // The older service 18 read is tried up to three times; its reply starts
                        // with 58, and the two characters parseDtcs skips after it hold the code
                        // count.
                        FordWifiConnectActivity.sendCommand("1800FF00");
                        SystemClock.sleep(100);
                        String response2 = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (response2.contains("58")) {
                            String str2 = FordWifiConnectActivity.cleanResponse(response2, 1).split("58", 2)[1];
                            TCMWifiCMCodeActivity.this.parseDtcs(str2);
                            i6 = 3;
                        }
                    }
                }
            } catch (Exception e) {
                scanFailed = true;
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Emptying the adapter first keeps codes from an earlier scan out of this one.
            TCMWifiCMCodeActivity.this.adapter.clear();
            TCMWifiCMCodeActivity.this.progressDialog.show();
        }
    }

    /**
     * Sends clear command 14 FF00 at most twice, stopping on a reply containing 54, the positive
     * response to service 14.
     */
    public class EraseTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                boolean erased = false;
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FF00");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("54")) {
                        i = 2;
                        erased = true;
                    }
                }
                // publishProgress hands the result to the UI thread for the toast; an exception
                // skips it, so no toast appears.
                publishProgress(new Boolean[]{erased});
            } catch (Exception e) {
                Log.e("Marten", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... boolArr) {
            super.onProgressUpdate(boolArr);
            // A reply without 54 is reported as "sent" rather than as a failure.
            if (boolArr[0]) {
                Toast.makeText(TCMWifiCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMWifiCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is left showing here; the rescan queued after the erase dismisses it in
            // its onPostExecute.
            TCMWifiCMCodeActivity.this.progressDialog.show();
        }
    }

    /**
     * Same flow as EraseTask, but clears with the three-byte group FFFFFF of the UDS clear
     * service.
     */
    public class EraseUdsTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                boolean erased = false;
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FFFFFF");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("54")) {
                        i = 2;
                        erased = true;
                    }
                }
                publishProgress(new Boolean[]{erased});
            } catch (Exception e) {
                Log.e("Marten", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... boolArr) {
            super.onProgressUpdate(boolArr);
            if (boolArr[0]) {
                Toast.makeText(TCMWifiCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMWifiCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            TCMWifiCMCodeActivity.this.progressDialog.show();
        }
    }
}
