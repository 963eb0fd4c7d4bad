/*
 * Runs a one-shot trouble-code read from the transmission module over the shared Wi-Fi adapter
 * link and shows the codes in a list, with an erase action in the menu. onCreate loads the stored
 * protocol and starts ReadDtcTask; its background thread sends commands through
 * FordWifiConnectActivity's static send/read methods, works out and stores which of two message
 * styles the module answers to, then parses the reply with parseDtcsStep5 or parseDtcsStep3.
 * Parsed codes are handed to the UI thread and appended to dtcList, which backs the adapter. When
 * the scan finishes without error and no code was found, a single pass row is shown. Protocol and
 * message style persist in the "sharedPreferences" store, so an erase from the menu reuses the
 * style found by the last scan.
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

/**
 * Lifecycle callbacks, both AsyncTasks and the parsers all share the list, adapter, dialog and
 * settings fields below.
 */
public class TCMWifiKOERActivity extends BaseActivity {

    public ListView dtcListView;

    public ArrayList<DtcItem> dtcList;

    public DtcAdapter adapter;

    public ProgressDialog progressDialog;

    public ActionBar actionBar;

    public AdView adView;
    public AdRequest adRequest;

    public ReadDtcTask readTask;

    /**
     * These defaults are replaced in onCreate by loadProtocol and during each scan by loadCanType,
     * which fall back to "Unknown" and not to "Auto".
     */
    public String protocol = "Auto", canType = "Auto";

    public String databaseName = "ford.bin";

    @Override
    public void onPause() {
        // adView stays null when setupAds found no network at startup, so each ad callback checks
        // it first.
        if (adView != null) {

            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {

            adView.destroy();
        }

        // Cancels the scan if the screen closes while it is still running.
        if (readTask != null) {
            readTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {

            adView.resume();
        }
    }

    /**
     * Lookup tables used by both DTC parsers: the digit table is indexed by a 2-bit value (0 to
     * 3), and the prefix table by the top two bits of a code's first hex digit.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public final static char[] DTC_PREFIX_CHARS = new char[]{'P', 'C', 'B', 'U'};

    /**
     * Must run before startReadTask, because the task clears the adapter and shows the dialog that
     * are created here.
     */
    public final void setupViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.str_title_diaglog_koer));
        progressDialog.setMessage(getResources().getString(R.string.str_title_diaglog_koer_guide));
        progressDialog.setCanceledOnTouchOutside(false);

        dtcListView = findViewById(R.id.lvPCMKOERMDTCs);

        dtcList = new ArrayList<>();
        adapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);

        dtcListView.setAdapter(adapter);
    }

    /**
     * One scan: onPreExecute clears the list on the UI thread, doInBackground talks to the module,
     * and onPostExecute adds the pass row or an error toast and closes the dialog.
     */
    public class ReadDtcTask extends AsyncTask<Void, String, Void> {
        /**
         * Set only by the catch in readDtcs; any exception there, including a reply too short to
         * cut, marks the whole scan as failed.
         */
        private boolean scanFailed;


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            adapter.clear();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            // Any other stored protocol, "Unknown" included, sends nothing; the task then ends
            // with no error, so only the pass row is shown.
            if (getProtocol(TCMWifiKOERActivity.this).equalsIgnoreCase("CAN 500k 11bit")) {
                readDtcs();
            }

            return null;
        }

        public final void readDtcs() {

            try {
                // reset the adapter
                for (int i = 0; i < 3; i++) {
                    // Up to three tries; a reply that contains the command text ends the loop
                    // early, and if no reply does, the scan still goes on.
                    FordWifiConnectActivity.sendCommand("ATZ");

                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (buffer.contains("ATZ")) {
                        break;
                    }
                }

                // set protocol
                FordWifiConnectActivity.sendCommand("ATSP6");
                String hr = FordWifiConnectActivity.readResponse();
                FordWifiConnectActivity.cleanResponse(hr, 1);

                FordWifiConnectActivity.sendCommand("ATSH7E1");
                String hr1 = FordWifiConnectActivity.readResponse();
                FordWifiConnectActivity.cleanResponse(hr1, 1);

                FordWifiConnectActivity.sendCommand("ATCRA7E9");
                String hr2 = FordWifiConnectActivity.readResponse();
                FordWifiConnectActivity.cleanResponse(hr2, 1);

                // Test CANUDS
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100);
                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (buffer.contains("6202")) {
                        saveCanType("CANUDS");
                        break;
                    }
                }

                // Test CAN
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300);
                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (buffer.contains("6202")) {

                        saveCanType("CAN");
                        break;
                    }
                }

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("221165");
                    SystemClock.sleep(100);
                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (buffer.contains("621165")) {
                        // Keeps what follows the marker; its first four hex characters are scaled
                        // by hexToScaled. Fewer than four throws and fails the scan.
                        buffer = buffer.split("621165")[1];

                        //Read buffer
                        buffer = buffer.substring(0, 4);
                        float value = readScaledValue(TCMWifiKOERActivity.this, buffer);

                        // A scaled value of exactly 0, such as "0000", posts "start1", which
                        // closes the screen. publishProgress only queues that message, so this
                        // loop and the scan go on.
                        if (value == 0) {
                            publishProgress("start1");
                        }
                        break;
                    }
                }

                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("22F40C");
                    SystemClock.sleep(100);
                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (buffer.contains("62F40C")) {
                        buffer = buffer.split("62F40C")[1];

                        //Read buffer
                        buffer = buffer.substring(0, 4);
                        float value = readScaledValue(TCMWifiKOERActivity.this, buffer);

                        if (value == 0) {
                            publishProgress("start1");
                        }
                        break;
                    }
                }

                // Reads back the style just saved by the probes so the branch below uses the
                // stored value.
                loadCanTypeOf(TCMWifiKOERActivity.this);

                // Both branches first repeat the probe that matches the chosen style and then send
                // setup commands whose replies are read but not checked.
                if (getCanType(TCMWifiKOERActivity.this).equalsIgnoreCase("CANUDS")) {

                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("220202");
                        SystemClock.sleep(300);
                        String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (buffer.contains("6202")) {
                            break;
                        }

                    }

                    SystemClock.sleep(300);
                    FordWifiConnectActivity.sendCommand("3E80");
                    SystemClock.sleep(100);
                    FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(700);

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

                    FordWifiConnectActivity.sendCommand("31010282");
                    SystemClock.sleep(100);
                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);

                    SystemClock.sleep(500);

                    // The 7F3121 reply decrements i, so that attempt does not count; while the
                    // module keeps sending it the loop keeps repeating, with no upper limit.
                    for (int i = 0; i < 2; i++) {

                        FordWifiConnectActivity.sendCommand("31030282");
                        SystemClock.sleep(100);
                        buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (buffer.contains("71030282")) {
                            // Splits at the first marker only, so a marker found again inside the
                            // code data stays in the text passed to the parser.
                            buffer = buffer.split("71030282", 2)[1];

                            applyUdsDtcs(TCMWifiKOERActivity.this, buffer);
                            break;
                        }
                        if (buffer.contains("7F3121")) {
                            i--;
                        }
                    }

                } else {
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("220200");
                        SystemClock.sleep(300);
                        String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (buffer.contains("6202")) {
                            break;
                        }
                    }

                    FordWifiConnectActivity.sendCommand("318200");
                    SystemClock.sleep(100);
                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);

                    SystemClock.sleep(500);

                    // Same retry rule as the other branch: 7F3321 does not use up one of the two
                    // tries.
                    for (int i = 0; i < 2; i++) {

                        FordWifiConnectActivity.sendCommand("3382");
                        SystemClock.sleep(100);
                        buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (buffer.contains("7382")) {
                            buffer = buffer.split("7382", 2)[1];

                            applyNonUdsDtcs(TCMWifiKOERActivity.this, buffer);
                            break;
                        }
                        if (buffer.contains("7F3321")) {
                            i--;
                        }
                    }
                }
            } catch (Exception e1) {
                scanFailed = true;

                e1.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            // "start1" comes only from the zero-value checks in readDtcs; any other value is
            // ignored.
            if (values[0].equalsIgnoreCase("start1")) {
                Toast.makeText(TCMWifiKOERActivity.this, "Please! Start Engine to agian.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                TCMWifiKOERActivity.this.finish();
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Codes queued with runOnUiThread during the scan were posted before this callback, so
            // they are already in dtcList when the pass-row check runs.
            if (scanFailed) {
                Toast.makeText(TCMWifiKOERActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                ensurePassEntry(TCMWifiKOERActivity.this);
            }

            adapter.notifyDataSetChanged();

            progressDialog.dismiss();
        }
    }

    // hex value divided by 4, rounded to one decimal
    public final float hexToScaled(String hex) {
        return Float.parseFloat(String.format("%.1f", ((Integer.valueOf(hex, 16)) * 1f) / 4).replace(",", "."));
    }

    /**
     * Adds a "TCM" row with the pass description only when the scan added no codes; it never
     * replaces existing rows.
     */
    public final void addPassEntryIfEmpty() {

        if (dtcList.size() == 0) {
            DtcItem dtcItem = new DtcItem();

            dtcItem.setCode("TCM");
            dtcItem.setDescription(getResources().getString(R.string.dtc_pass_description));
            dtcItem.setStatus("");

            dtcList.add(dtcItem);
        }
    }

    /**
     * The ad view is looked up and loaded only when a network is up at startup; otherwise the
     * field stays null for the rest of the screen's life.
     */
    public final void setupAds() {

        boolean isNetworkConnected = isNetworkConnected(this);
        if (isNetworkConnected) {

            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Key "strTCMProtocol" is only read here; no code in this file writes it.
     */
    public final void loadProtocol() {

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        protocol = sharedPreferences.getString("strTCMProtocol", "Unknown");
    }

    /**
     * Reads the style that saveCanType wrote during the last scan; "Unknown" before any scan has
     * stored one.
     */
    public final void loadCanType() {

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        canType = sharedPreferences.getString("strTCMTypeCANProtocol", "Unknown");
    }

    /**
     * Shifts the digit's value into the upper four bits of a byte. Example: 'C' is 12, giving
     * 0xC0. A character that is not hex gives -1, which becomes 0xF0.
     */
    public final byte hexDigitHighNibble(final char c) {

        return (byte) (Character.digit(c, 0x10) << 4);
    }

    /**
     * Static accessors and forwarders below take the activity as a parameter and just read its
     * fields or call its methods; the inner tasks call several of them.
     */
    public static DtcAdapter getAdapter(TCMWifiKOERActivity tcmKoerWifiActivity) {
        return tcmKoerWifiActivity.adapter;
    }

    public static ProgressDialog getProgressDialog(TCMWifiKOERActivity tcmKoerWifiActivity) {
        return tcmKoerWifiActivity.progressDialog;
    }

    public static String getProtocol(TCMWifiKOERActivity tcmKoerWifiActivity) {
        return tcmKoerWifiActivity.protocol;
    }

    public static void applyUdsDtcs(TCMWifiKOERActivity tcmKoerWifiActivity, String value) {

        tcmKoerWifiActivity.parseDtcsStep5(value);
    }

    public static void applyNonUdsDtcs(TCMWifiKOERActivity tcmKoerWifiActivity, String value) {
        tcmKoerWifiActivity.parseDtcsStep3(value);
    }

    public static void loadCanTypeOf(TCMWifiKOERActivity tcmKoerWifiActivity) {

        tcmKoerWifiActivity.loadCanType();
    }

    public static String getCanType(TCMWifiKOERActivity tcmKoerWifiActivity) {
        return tcmKoerWifiActivity.canType;
    }

    public static void ensurePassEntry(TCMWifiKOERActivity tcmKoerWifiActivity) {
        tcmKoerWifiActivity.addPassEntryIfEmpty();
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the active network twice; true only when one exists and reports itself
        // connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static float readScaledValue(TCMWifiKOERActivity tcmKoerWifiActivity, String value) {
        return tcmKoerWifiActivity.hexToScaled(value);
    }

    // The top two bits of the first hex digit pick the DTC letter, the next two its first digit
    public final void parseDtcsStep3(String value) {

        // Any exception, such as reading past the end of a short reply, ends parsing; rows already
        // posted stay in the list.
        try {
            boolean isDtcProcess3Next = value.length() > 2;
            if (isDtcProcess3Next) {

                // Starts after the first two characters; each code takes four hex characters with
                // no gap, because ++i below adds one to the += 3. Example: "000123C456" gives
                // P0123 at index 2 and U0456 at index 6.
                for (int i = 2; i < value.length(); i += 3) {

                    final int bytesPerRead = 1;
                    for (int j = 0; j < bytesPerRead; j++) {
                        final byte hi = hexDigitHighNibble(value.charAt(i));
                        // hi is widened to int with its sign, but the masks keep only bits 7-6 and
                        // 5-4. Example: 'C' gives 0xC0, so prefix index 3 'U' and digit 0, giving
                        // "U0"; '4' gives 0x40, "C0".
                        String dtc = "" + DTC_PREFIX_CHARS[(hi & 0xC0) >> 6] + HEX_DIGITS[(hi & 0x30) >> 4];
                        dtc += value.substring(++i, i + 3);

                        // An all-zero code ends the whole parse, not just this entry, so codes
                        // after it are dropped.
                        if (dtc.equals("P0000")) {
                            return;
                        }

                        DtcItem dtcItem = new DtcItem();

                        dtcItem.setCode(dtc);
                        dtcItem.setDescription(lookupDtcDescription(dtc.trim()));

                        dtcItem.setCode(dtc);
                        dtcItem.setDescription(lookupDtcDescription(dtc.trim()));

                        dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));

                        SystemClock.sleep(100);

                        // The list and adapter belong to the UI thread, so each add is posted
                        // there; the sleep above spaces out the posts.
                        runOnUiThread(() -> { dtcList.add(dtcItem); adapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Same decoding as parseDtcsStep3, except each code is followed by two characters that are
     * skipped, so entries are six characters apart. Example: "00012308C45608" gives P0123 at index
     * 2 and U0456 at index 8.
     */
    public final void parseDtcsStep5(String value) {

        try {
            boolean isDtcProcess5Next = value.length() > 2;
            if (isDtcProcess5Next) {

                for (int i = 2; i < value.length(); i += 5) {

                    final int bytesPerRead = 1;
                    for (int j = 0; j < bytesPerRead; j++) {
                        final byte hi = hexDigitHighNibble(value.charAt(i));
                        String dtc = "" + DTC_PREFIX_CHARS[(hi & 0xC0) >> 6] + HEX_DIGITS[(hi & 0x30) >> 4];
                        dtc += value.substring(++i, i + 3);

                        if (dtc.equals("P0000")) {
                            return;
                        }

                        DtcItem dtcItem = new DtcItem();

                        dtcItem.setCode(dtc);
                        dtcItem.setDescription(lookupDtcDescription(dtc.trim()));

                        dtcItem.setCode(dtc);
                        dtcItem.setDescription(lookupDtcDescription(dtc.trim()));

                        dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));

                        SystemClock.sleep(100);

                        runOnUiThread(() -> { dtcList.add(dtcItem); adapter.notifyDataSetChanged(); });
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void saveCanType(String canType) {

        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("strTCMTypeCANProtocol", canType);
        // commit writes at once, so the loadCanType call later in the same scan already sees this
        // value.
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcmwifi_koer);

        setupActionBar();
        setupViews();

        // Must run before startReadTask, because the task checks this protocol as soon as it
        // starts.
        loadProtocol();

        setupAds();
        startReadTask();
    }

    public final void setupActionBar() {
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Opens the database file on each call and stores the handle in MainActivity's static field,
     * closing it before returning. Returns column 2 of the last row in GENERIC whose codes column
     * matches, or null when none does.
     */
    public final String lookupDtcDescription(String dtcCode) {

        String selection = "codes=?";
        String[] selectionArgs = {dtcCode};
        String dtcDescription = null;

        MainActivity.database = openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        Cursor cursor = MainActivity.database.query("GENERIC", null, selection, selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            dtcDescription = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();
        return dtcDescription;
    }

    /**
     * Each call replaces readTask, so onDestroy cancels only the newest scan.
     */
    public void startReadTask() {

        readTask = new ReadDtcTask();
        readTask.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_tcmkoer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // After finish, the item still falls through to the superclass call at the end.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_pcm_erase) {

            // Erase is offered only for the one protocol the scan supports; for any other, the
            // item does nothing.
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                loadCanType();

                if (canType.equalsIgnoreCase("CANUDS")) {

                    new EraseUdsTask().execute();
                } else {

                    new EraseTask().execute();
                }

                // Default AsyncTask.execute runs tasks one after another, so this new scan starts
                // after the erase task ends and clears the list first. The erase tasks never
                // dismiss the dialog; this scan's onPostExecute does.
                startReadTask();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Erase for the "CAN" style: up to two tries, and any reply containing "54" counts as done.
     * Setting j to 2 ends the loop.
     */
    public class EraseTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            boolean erased = false;
            try {

                for (int j = 0; j < 2; j++) {
                    FordWifiConnectActivity.sendCommand("14FF00");

                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (buffer.contains("54")) {

                        j = 2;
                        erased = true;
                    }
                }
                // Published inside the try, so an exception gives no toast at all; false gives
                // "Erase sent!" rather than an error.
                publishProgress(erased);
            } catch (Exception e) {
                Log.e("Robin", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);

            if (values[0]) {
                Toast.makeText(TCMWifiKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMWifiKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same as EraseTask but sends the longer erase request used for the "CANUDS" style; the retry
     * and reply check are the same.
     */
    public class EraseUdsTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            boolean erased = false;
            try {

                for (int j = 0; j < 2; j++) {
                    FordWifiConnectActivity.sendCommand("14FFFFFF");

                    String buffer = FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (buffer.contains("54")) {

                        j = 2;
                        erased = true;
                    }
                }
                publishProgress(erased);
            } catch (Exception e) {
                Log.e("Robin", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);

            if (values[0]) {
                Toast.makeText(TCMWifiKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMWifiKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
