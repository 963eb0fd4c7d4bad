/*
 * Reads trouble codes from one control module over an adapter link and lists them, with a menu
 * action to erase them. onCreate builds the list, loads the saved protocol and starts ReadDtcTask,
 * whose background step resets the adapter, addresses the module, probes which request form it
 * answers, checks a reading parsed as volts and aborts above 10, then starts a routine and reads
 * its codes. The parsers post each decoded code to dtcList on the main thread, and onPostExecute
 * adds a pass row when nothing was found. The probe result is kept in shared preferences under
 * strTCMTypeCANProtocol and read back into canType, so the read and erase paths choose the same
 * request form.
 */
package oht.tcm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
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

public class TCMWifiKOEOActivity extends BaseActivity {

    public ListView listView;

    /**
     * Replaced in onCreate by the stored value, or "Unknown" when none is stored; only "CAN 500k
     * 11bit", in any case, lets the read or the erase talk to the module.
     */
    public String protocol = "Auto";

    public DtcAdapter adapter;

    public ArrayList<DtcItem> dtcList;

    /**
     * Holds only the most recently started read; startReadTask overwrites it, and onDestroy
     * cancels just this one.
     */
    public ReadDtcTask readDtcTask;

    /**
     * One dialog shared by the read and erase tasks: all of them show it, but only the read task's
     * onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;

    public ActionBar actionBar;

    public AdView adView;

    public AdRequest adRequest;

    /**
     * Indexed by the top two bits of a code's first hex digit: 0 gives P, 1 gives C, 2 gives B, 3
     * gives U.
     */
    public static final char[] DTC_PREFIXES = new char[] {'P', 'C', 'B', 'U'};
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Opened afresh and closed again on each lookupDtcDescription call.
     */
    public String databaseName = "ford.bin";

    /**
     * Refreshed by loadCanTypeProtocol before each use; "CANUDS" selects the routine-control path,
     * any other value the older request path.
     */
    public String canType = "Auto";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcmwifi_koeo);
        setupActionBar();
        setupList();
        // Must run before startReadTask, since doInBackground reads protocol to decide whether to
        // talk to the module at all.
        loadProtocol();
        loadAd();
        startReadTask();
    }

    public final void setupList() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);

        listView = findViewById(R.id.lvPCMKOEOMDTCs);
        dtcList = new ArrayList<DtcItem>();
        // dtcList is the adapter's backing list, so items added to it appear after
        // notifyDataSetChanged.
        adapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);
        listView.setAdapter(adapter);
    }

    public void startReadTask() {
        readDtcTask = new ReadDtcTask();
        readDtcTask.execute();
    }

    public final void loadAd() {
        // Without a connection the ad view is never looked up, so adView stays null and the
        // lifecycle methods skip it.
        if (isNetworkConnected(this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Runs the module exchange off the main thread; scanFailed is set only by the catch in
     * readTCMKOEOCAN and decides what onPostExecute shows.
     */
    public class ReadDtcTask extends AsyncTask<Void, String, Void> {
        private boolean scanFailed;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Empties earlier results, so a re-read after an erase starts from an empty list.
            adapter.clear();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Any other protocol skips the exchange entirely; onPostExecute then sees an empty
            // list and adds the pass row.
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readTCMKOEOCAN();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            String status = progress[0];

            // Published when a voltage reading exceeds 10; the toast is shown and the activity
            // closes.
            if (status.equalsIgnoreCase("stop")) {
                Toast.makeText(TCMWifiKOEOActivity.this, "Please! Stop Engine to agian.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // After cancel(), AsyncTask calls onCancelled instead of this method, so the stop path
            // shows neither a pass row nor an error.
            if (scanFailed) {
                Toast.makeText(TCMWifiKOEOActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                // The parsers post each item to the main thread before this result is delivered,
                // so found codes are already in dtcList when addPassEntry checks for an empty
                // list.
                addPassEntry();
            }
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }

        /**
         * Each exchange sends a command, sometimes waits, and reads the sanitized reply; any
         * exception, such as a reply too short for substring, ends the whole read and sets
         * scanFailed.
         */
        public final void readTCMKOEOCAN() {
            try {
                // Up to three resets; setting i to 3 ends the loop once the reply contains the
                // echoed ATZ, and the same i = 3 pattern ends each retry loop below.
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (bufferCan.contains("ATZ")) {
                        i = 3;
                    }
                }

                // Selects protocol 6, sets the request header to 7E1 and accepts only replies from
                // 7E9; these replies are read only to drain them and are not checked.
                FordWifiConnectActivity.sendCommand("ATSP6");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                FordWifiConnectActivity.sendCommand("ATSH7E1");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                FordWifiConnectActivity.sendCommand("ATCRA7E9");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);


                // DETECT CANUDS
                for (int i = 0; i < 2; i++) {
                    // Both probes run in turn and both test for 6202, so if both match, the later
                    // save of "CAN" replaces "CANUDS"; if neither matches, whatever an earlier run
                    // stored stays in place.
                    FordWifiConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100);
                    String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (bufferCan.contains("6202")) {
                        // CAN UDS Activited
                        saveCanType("CANUDS");
                        i = 3;
                    }
                }

                // DETECT CAN
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300);
                    String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (bufferCan.contains("6202")) {
                        // CAN Activited
                        saveCanType("CAN");
                        i = 3;
                    }
                }

                for (int i = 0; i < 2; i++) {
                    // The four hex digits after 621165 go to parseVoltage; above 10 the read
                    // stops, and after two tries with no match this check is passed over.
                    FordWifiConnectActivity.sendCommand("221165");
                    SystemClock.sleep(100);
                    String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (bufferCan.contains("621165")) {
                        // substring(0, 4) throws when fewer than four characters follow the
                        // prefix, which fails the whole read through the catch.
                        String strVoltCan = bufferCan.split("621165")[1].substring(0, 4);
                        float valueResult = parseVoltage(strVoltCan);
                        if (valueResult > 10) {
                            // publishProgress only posts to the UI thread, so the read ends here
                            // itself, cancelled so that no result is shown.
                            publishProgress("stop");
                            // cancel(false) marks the task cancelled without interrupting it; the
                            // return ends the background step at once.
                            cancel(false);
                            return;
                        }
                        i = 3;
                    }
                }

                for (int i = 0; i < 3; i++) {
                    // Same check with a second identifier and the same threshold, up to three
                    // tries.
                    FordWifiConnectActivity.sendCommand("22F40C");
                    SystemClock.sleep(100);
                    String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (bufferCan.contains("62F40C")) {
                        String strVoltCan = bufferCan.split("62F40C")[1].substring(0, 4);
                        float valueResult = parseVoltage(strVoltCan);
                        if (valueResult > 10) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }
                        i = 3;
                    }
                }

                // switch enter KOEOMMode with udsCan Or normalCan
                loadCanTypeProtocol();

                // READ UDS Turnmode
                if (canType.equalsIgnoreCase("CANUDS")) {
                    /** Enter KOEOMMode **/
                    for (int index = 0; index < 3; index++) {
                        // Repeats this request until the reply contains 6202, at most three times,
                        // before the session steps.
                        FordWifiConnectActivity.sendCommand("220202");
                        SystemClock.sleep(300);
                        String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (bufferCan.contains("6202")) {
                            index = 3;
                        }
                    }

                    SystemClock.sleep(300);
                    // These requests go out in a fixed order with fixed waits, and their replies
                    // are read only to drain them, never checked; 31010202 then starts the routine
                    // whose results 31030202 fetches below.
                    FordWifiConnectActivity.sendCommand("3E80");
                    SystemClock.sleep(100);
                    FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    // change diagnosis Modo Session
                    FordWifiConnectActivity.sendCommand("1083");
                    SystemClock.sleep(100);
                    FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    FordWifiConnectActivity.sendCommand("8582");
                    SystemClock.sleep(100);
                    FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    FordWifiConnectActivity.sendCommand("8501");
                    SystemClock.sleep(100);
                    FordWifiConnectActivity.readResponse();
                    // Turn mode in KOEOM
                    FordWifiConnectActivity.sendCommand("31010202");
                    SystemClock.sleep(100);
                    FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(500);
                    /** Read KOEOMM **/

                    for (int i = 0; i < 2; i++) {
                        // A reply with 71030202 carries the code list after that prefix; a 7F3121
                        // reply decrements i, so that attempt is not counted and the request is
                        // sent again.
                        FordWifiConnectActivity.sendCommand("31030202");
                        SystemClock.sleep(100);
                        String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (bufferCan.contains("71030202")) {
                            // The limit of 2 keeps everything after the first match, even if the
                            // prefix recurs inside the code data.
                            String[] strDtcCan = bufferCan.split("71030202", 2);
                            String bufferDtc = strDtcCan[1];
                            parseUdsDtcs(bufferDtc);
                            i = 3;
                        } else if (bufferCan.contains("7F3121")) {
                            i -= 1;
                        }
                    }

                } else {
                    // READ normal Turnmode
                    for (int i = 0; i < 3; i++) {
                        // Unlike the probes, this needs the whole sanitized reply to equal 6202,
                        // ignoring case.
                        FordWifiConnectActivity.sendCommand("220200");
                        SystemClock.sleep(300);
                        String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (bufferCan.equalsIgnoreCase("6202")) {
                            i = 3;
                        }
                    }
                    /** Enter KOEOMMode **/
                    FordWifiConnectActivity.sendCommand("310200");
                    SystemClock.sleep(100);
                    FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    SystemClock.sleep(500);
                    /** Read KOEOMM **/
                    for (int i = 0; i < 3; i++) {
                        // Same pattern as the other path, with prefix 7302, a retry on 7F3321, and
                        // up to three counted attempts.
                        FordWifiConnectActivity.sendCommand("3302");
                        SystemClock.sleep(100);
                        String bufferCan = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (bufferCan.contains("7302")) {
                            String[] strDtcCan = bufferCan.split("7302", 2);
                            String bufferDtc = strDtcCan[1];
                            parseCanDtcs(bufferDtc);
                            i = 3;
                        } else if (bufferCan.contains("7F3321")) {
                            i -= 1;
                        }
                    }
                }

            } catch (Exception e) {
                // Codes already posted stay in the list; onPostExecute shows the error toast
                // instead of the pass row.
                scanFailed = true;
                Log.e("readTCMKOEOCAN", e.toString());
            }
        }
    }

    /**
     * Decodes four hex characters per code after skipping the first two; runs on the background
     * thread. Example: "004123" starts at index 2 with '4', giving 0x40, whose top bits 01 give C
     * and next bits 00 give 0; then "123" is copied, so the code is C0123 and i moves on to 6.
     */
    public final void parseCanDtcs(String val) {
        try {
            if (val.length() > 2) {
                for (int i = 2; i < val.length(); i += 3) {
                    // Runs once; the i += 1 inside plus the outer i += 3 advance by four
                    // characters per code.
                    for (int loop = 0; loop < 1; loop++) {
                        byte dtcByte0 = toHighNibbleByte(val.charAt(i));
                        // The mask still works after the byte is sign-extended: 'C' gives 0xC0,
                        // stored as -64, and -64 & 0xC0 is 0xC0, so the index is 3 and the prefix
                        // U.
                        String code = "" + DTC_PREFIXES[(dtcByte0 & 0xC0) >> 6];
                        code += HEX_DIGITS[(dtcByte0 & 0x30) >> 4];
                        i += 1;
                        // Fewer than three characters left makes substring throw; the catch stops
                        // parsing and keeps codes already posted.
                        code += val.substring(i, i + 3);

                        // P0000 ends the list, so any codes after it are ignored.
                        if (!code.equals("P0000")) {
                            // found a valid code that's not P0000
                            DtcItem item = new DtcItem();
                            item.setCode(code);
                            item.setDescription(lookupDtcDescription(code.trim()));

                            item.setCode(code);
                            item.setDescription(lookupDtcDescription(code.trim()));
                            // status
                            item.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));

                            SystemClock.sleep(100);
                            // dtcList is bound to the adapter on the main thread, so the add is
                            // posted there; the 100 ms sleep before it paces the posts.
                            runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });

                        } else {
                            // P0000 ends the list
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same decoding with six characters per entry: four code characters, then two skipped.
     * Example: "00" + "0123" + "AF" + "0456" yields P0123 from index 2; i then reaches 3 and the
     * outer step moves it to 8, skipping "AF", where P0456 is read.
     */
    public final void parseUdsDtcs(String val) {
        try {
            if (val.length() > 2) {
                for (int i = 2; i < val.length(); i += 5) {
                    for (int loop = 0; loop < 1; loop++) {
                        byte dtcByte0 = toHighNibbleByte(val.charAt(i));
                        String code = "" + DTC_PREFIXES[(dtcByte0 & 0xC0) >> 6];
                        code += HEX_DIGITS[(dtcByte0 & 0x30) >> 4];
                        i += 1;
                        code += val.substring(i, i + 3);

                        if (!code.equals("P0000")) {
                            // found a valid code that's not P0000
                            DtcItem item = new DtcItem();

                            item.setCode(code);
                            item.setDescription(lookupDtcDescription(code.trim()));

                            item.setCode(code);
                            item.setDescription(lookupDtcDescription(code.trim()));
                            // status
                            item.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));

                            SystemClock.sleep(100);
                            runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });

                        } else {
                            // P0000 ends the list
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the database file by name into the shared static MainActivity.database and closes it
     * afterwards; returns the third column of the last row whose codes column equals code, or null
     * when no row matches.
     */
    public final String lookupDtcDescription(String code) {
        String desc = null;
        MainActivity.database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);

        Cursor cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{code}, null, null, null);

        while (cursor.moveToNext()) {
            desc = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();
        return desc;
    }

    // Convert char to byte
    public final byte toHighNibbleByte(char c) {
        // Places the digit in the high nibble: 'A' gives 10 << 4 = 160, stored as byte -96; a
        // non-hex character gives digit -1, and -1 << 4 is -16, byte 0xF0, which decodes as U3.
        return (byte) (Character.digit(c, 16) << 4);
    }

    public final float parseVoltage(String voltage) {
        // Four hex characters are read as an integer and divided by 4: "0032" is 50, giving 12.5,
        // which stops the read, while "0028" is 40, giving 10.0, which does not; invalid hex
        // throws NumberFormatException into the read's catch.
        float volts = (Integer.valueOf(voltage, 16) * 1.0f) / 4.0f;
        // Rounds to one decimal; the comma is replaced because locales with a decimal comma format
        // 12,5, which parseFloat would reject.
        volts = Float.parseFloat(String.format("%.1f", volts).replace(",", "."));

        return volts;
    }

    public final void loadProtocol() {
        SharedPreferences settings = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // The default "Unknown" matches no protocol check, so nothing is read or erased.
        protocol = settings.getString("strTCMProtocol", "Unknown");
    }

    public final void loadCanTypeProtocol() {
        SharedPreferences settings = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // The default "Unknown" is not "CANUDS", so it leads to the older request path.
        canType = settings.getString("strTCMTypeCANProtocol", "Unknown");
    }

    public void saveCanType(String canType) {
        SharedPreferences settings = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("strTCMTypeCANProtocol", canType);
        // commit writes before returning, so a later loadCanTypeProtocol in the same read sees the
        // new value.
        editor.commit();
    }

    public final void addPassEntry() {
        // Adds a row only when nothing was found, so an empty read shows a pass message rather
        // than a blank list.
        if (dtcList.size() == 0) {
            DtcItem item = new DtcItem();
            item.setCode("TCM");
            item.setDescription(getResources().getString(R.string.dtc_pass_description));
            item.setStatus("");
            dtcList.add(item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Home closes the activity; control still falls through to super.
        if (id == android.R.id.home) {
            this.finish();
        }

        if (id == R.id.action_pcm_erase) {
            // Erase acts only for this protocol; the type is reloaded because the last read may
            // have changed it.
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                loadCanTypeProtocol();
                if (canType.equalsIgnoreCase("CANUDS")) {
                    new eraseCanUDSTask().execute();

                } else {
                    new eraseCanTask().execute();
                }

                // Tasks started with execute() share AsyncTask's default serial executor, so this
                // re-read begins only after the erase task's background step ends.
                startReadTask();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tcmkoeo, menu);
        return true;
    }

    /**
     * Sends 14FFFFFF up to twice and reports through publishProgress; an exception skips the
     * toast, and the dialog stays up until the following read task dismisses it.
     */
    public class eraseCanUDSTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                boolean eraseResult = false;
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FFFFFF");
                    String bufferData = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    // Matches these two characters anywhere in the sanitized reply.
                    if (bufferData.contains("54")) {
                        eraseResult = true;
                        i = 2;
                    }
                }

                publishProgress(eraseResult);

            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... progress) {
            super.onProgressUpdate(progress);
            String message;

            // False means the request went out but no reply containing 54 arrived within two
            // tries.
            if (progress[0]) {
                message = "Erase Ok";
            } else {
                message = "Erase sent!";
            }

            Toast.makeText(TCMWifiKOEOActivity.this, message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same as eraseCanUDSTask, but sends 14FF00, used when the stored type is anything other than
     * "CANUDS".
     */
    public class eraseCanTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                boolean eraseResult = false;
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FF00");
                    String bufferData = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (bufferData.contains("54")) {
                        eraseResult = true;
                        i = 2;
                    }
                }

                publishProgress(eraseResult);

            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... progress) {
            super.onProgressUpdate(progress);
            String message;

            if (progress[0]) {
                message = "Erase Ok";
            } else {
                message = "Erase sent!";
            }

            Toast.makeText(TCMWifiKOEOActivity.this, message, Toast.LENGTH_SHORT).show();
        }

    }

    public final void setupActionBar() {
        // action bar with the left-arrow home icon
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide after the default back handling has finished the activity.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onPause() {
        // adView is null when there was no network at onCreate.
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }

        if (readDtcTask != null) {
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute;
            // SystemClock.sleep ignores the interrupt, so the waits in an ongoing exchange still
            // run.
            readDtcTask.cancel(true);
        }
    }
}
