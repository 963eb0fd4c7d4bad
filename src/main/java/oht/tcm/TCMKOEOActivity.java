/*
 * Runs a fault-code scan of one module through an ELM327-style adapter, lists the decoded codes,
 * and offers an erase action from the menu. onCreate builds the views, loads the saved protocol
 * and starts ReadTcmTask. On a background thread that task resets the adapter and sets the CAN
 * headers. It then probes which of two request styles the module answers and stops if either of
 * two scaled readings is above 10. Finally it requests the codes, and parseDtcsShort or
 * parseDtcsLong posts each one to the list on the UI thread with a description looked up in the
 * SQLite table GENERIC. The detected style is saved in SharedPreferences under
 * strTCMTypeCANProtocol and read back before the code request and before an erase.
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

import java.io.IOException;
import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class TCMKOEOActivity extends BaseActivity {
    /**
     * Indexed by the top two bits of the first nibble, 0 to 3, giving the letter that starts each
     * decoded code.
     */
    public static final char[] dtcPrefixes = {'P', 'C', 'B', 'U'};
    /**
     * Only entries 0 to 3 are read, for the second character of a code, taken from the next two
     * bits of the same nibble.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    public ActionBar actionBar;
    /**
     * Overwritten in onCreate by loadProtocol; reading and erasing proceed only when it equals CAN
     * 500k 11bit, ignoring case.
     */
    public String protocol = "Auto";
    /**
     * Refreshed from preferences by loadCanProtocol just before use; CANUDS selects the long
     * request and erase style, and any other value selects the short one.
     */
    public String canProtocol = "Auto";
    public DtcAdapter mAdapter;
    public ArrayList<DtcItem> dtcItemsList;
    public ListView lvMDTCs;
    public ReadTcmTask task;
    public ProgressDialog progressDialog;
    public String databaseName = "ford.bin";
    public AdView adView;
    public AdRequest adRequest;

    private DtcAdapter getAdapter() {
        return mAdapter;
    }

    private ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    private String getProtocol() {
        return protocol;
    }

    /**
     * Parses the text as a hexadecimal integer, divides by four and rounds to one decimal through
     * String.format. The comma is replaced because some locales format the decimal separator as a
     * comma, which Float.parseFloat rejects. Example: 0C80 is 3200, giving 800.0; 0028 is 40,
     * giving 10.0. Non-hex text throws NumberFormatException, which readTcmCodes treats as a
     * failed scan.
     */
    public final float parseScaledValue(String value) {
        float result;
        result = Integer.valueOf(value, 16);
        result = 1 * result / 4;

        String formattedValue = String.format("%.1f", result);
        formattedValue = formattedValue.replace(",", ".");
        return Float.parseFloat(formattedValue);
    }

    /**
     * Must run before startReadTask, since the task's onPreExecute uses both the adapter and this
     * dialog. The adapter wraps dtcItemsList, so the parsers add rows to that list and then call
     * notifyDataSetChanged.
     */
    public final void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);

        lvMDTCs = findViewById(R.id.lvPCMKOEOMDTCs);
        dtcItemsList = new ArrayList<>();
        mAdapter = new DtcAdapter(this, R.layout.custom_row_dtc,
                dtcItemsList);
        lvMDTCs.setAdapter(mAdapter);
    }

    /**
     * Reads back the value saveCanProtocol stores during detection, or Unknown when nothing was
     * ever saved.
     */
    public final void loadCanProtocol() {
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        canProtocol = prefs.getString("strTCMTypeCANProtocol", "Unknown");
    }

    private String getCanProtocol() {
        return canProtocol;
    }

    /**
     * Adds the single pass row only when no code was decoded, including when the scan was skipped
     * because the protocol did not match.
     */
    public final void addPassIfEmpty() {
        if (dtcItemsList.size() == 0) {
            DtcItem temp = new DtcItem();
            temp.setCode("TCM");
            temp.setDescription(getResources().getString(R.string.dtc_pass_description));
            temp.setStatus("");
            dtcItemsList.add(temp);
        }
    }

    /**
     * Returns the hex digit shifted into the high nibble of a byte, so the parsers' masks read its
     * two top bits as bits 7 and 6. Example: '1' gives 0x10, so the type index is 0 (P) and the
     * first number is 1. 'F' gives 0xF0, a negative byte whose masked bits still give 3 and 3,
     * which decodes to U3.
     */
    public final byte hexCharToNibble(char hexChar) {
        int nibble = Character.digit(hexChar, 16);
        return (byte) (nibble << 4);
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * When offline the ad view is never looked up, so adView stays null and the null checks in
     * onPause, onResume and onDestroy skip it.
     */
    public final void loadAds(){
        if (isNetworkConnected(this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * The default Unknown never equals CAN 500k 11bit, so with no saved value neither the scan nor
     * the erase runs.
     */
    public final void loadProtocol() {
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        protocol = prefs.getString("strTCMProtocol", "Unknown");
    }

    /**
     * Skips the first two characters, then reads four-character records. One nibble gives the
     * letter and first digit, and the next three characters are copied as they are. For a record
     * 0133 the code is P0133.
     */
    public final void parseDtcsShort(String receivedDtcs) {
        try {
            if (receivedDtcs.length() > 2) {
                for (int i = 2; i < receivedDtcs.length(); i += 3) {
                    for (int a = 0; a < 1; a++) {
                        byte firstByteValue = hexCharToNibble(receivedDtcs.charAt(i));
                        int typeLetter = (firstByteValue & 0xC0) >> 6;
                        int firstNumber = (firstByteValue & 0x30) >> 4;
                        String dtcCode = "" + dtcPrefixes[typeLetter];
                        dtcCode += hexDigits[firstNumber];
                        // The ++i here plus the outer i += 3 advance four characters per record. A
                        // record cut short at the end throws StringIndexOutOfBoundsException,
                        // caught below, and codes already posted stay in the list.
                        dtcCode += receivedDtcs.substring(++i, i + 3);

                        // A P0000 record ends parsing at once, so any records after it are not
                        // read.
                        if (dtcCode.equals("P0000")) {
                            return;
                        } else {
                            DtcItem dtcItem = new DtcItem();
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));

                            // This runs on the background thread, so the list change is posted to
                            // the UI thread, where the adapter may be notified; the sleep spaces
                            // the posts apart.
                            SystemClock.sleep(100);
                            runOnUiThread(() -> { dtcItemsList.add(dtcItem); getAdapter().notifyDataSetChanged(); });
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the same way as parseDtcsShort, but records are six characters long: after ++i, the
     * outer i += 5 skips the three copied characters plus two more that are not read. Example: the
     * characters 013308 from index 2 give P0133, and the next record starts at index 8.
     */
    public final void parseDtcsLong(String receivedDtcs) {
        try {
            if (receivedDtcs.length() > 2) {
                for (int i = 2; i < receivedDtcs.length(); i += 5) {
                    for (int a = 0; a < 1; a++) {
                        byte firstByteValue = hexCharToNibble(receivedDtcs.charAt(i));
                        int typeLetter = (firstByteValue & 0xC0) >> 6;
                        int firstNumber = (firstByteValue & 0x30) >> 4;
                        String dtcCode = "" + dtcPrefixes[typeLetter];
                        dtcCode += hexDigits[firstNumber];

                        dtcCode += receivedDtcs.substring(++i, i + 3);

                        if (dtcCode.equals("P0000")) {
                            return;
                        } else {
                            DtcItem dtcItem = new DtcItem();
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));

                            SystemClock.sleep(100);
                            runOnUiThread(() -> { dtcItemsList.add(dtcItem); getAdapter().notifyDataSetChanged(); });
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes synchronously, so the value is stored before readTcmCodes calls
     * loadCanProtocol later on the same thread.
     */
    public void saveCanProtocol(String canProtocol){
        SharedPreferences sharedPref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("strTCMTypeCANProtocol", canProtocol);
        editor.commit();
    }

    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Opens the database on each call, keeps it in the static MainActivity.database field and
     * closes it again before returning. Returns column 2 of the last row whose codes column
     * matches, or null when no row matches.
     */
    public final String lookupDtcDescription(String code) {
        String description = null;
        /* --------------------------------- Here is job to database --------------------------------- */
        MainActivity.database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
        Cursor searchBazeCodes = MainActivity.database.query("GENERIC", null, "codes=?",
                new String[]{code}, null, null, null);

        while (searchBazeCodes.moveToNext()) {
            description = searchBazeCodes.getString(2);
        }
        searchBazeCodes.close();
        MainActivity.database.close();
        return description;
    }

    /**
     * Each call replaces task, so onDestroy cancels only the most recent read.
     */
    public void startReadTask(){
        task = new ReadTcmTask();
        task.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcmkoeo);
        setupActionBar();
        // initViews and loadProtocol must come before startReadTask, because the task uses the
        // adapter and dialog and checks the protocol field.
        initViews();
        loadProtocol();
        loadAds();
        startReadTask();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tcmkoeo, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView != null){
            adView.destroy();
        }
        if (task != null) {
            // Stops a scan still running when the screen closes; passing true lets the worker
            // thread be interrupted.
            task.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        // Erasing is offered only on the CAN 500k 11bit protocol, and the style saved by the last
        // scan selects the request. AsyncTask.execute runs tasks one at a time on a shared
        // background thread by default, so the read started right after begins only once the erase
        // task's doInBackground returns.
        if (id == R.id.action_pcm_erase && getProtocol().equalsIgnoreCase("CAN 500k 11bit")) {
            loadCanProtocol();
            if (getCanProtocol().equalsIgnoreCase("CANUDS")) {
                new EraseUdsTask().execute();
            } else {
                new EraseTask().execute();
            }
            startReadTask();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }

    /**
     * Sends 14FF00 up to twice, stopping early when a reply contains 54, then publishes whether
     * that happened. The progress dialog shown here is left for the following read task to
     * dismiss. If a send or read throws, the exception is logged and no toast appears.
     */
    public class EraseTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public Void doInBackground(Void... voids) {

            try {
                boolean isFinish = false;
                for (int a = 0; a < 2; a++) {
                    FordConnectActivity.sendCommand("14FF00");
                    String response = FordConnectActivity.readResponse();
                    response = FordConnectActivity.cleanResponse(response, 1);

                    if (response.contains("54")) {
                        // Setting a to 2 ends the loop after this pass.
                        a = 2;
                        isFinish = true;
                    }
                }
                publishProgress(isFinish);

            } catch (Exception e) {
                Log.e("Jonas", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(TCMKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getProgressDialog().show();
        }
    }

    /**
     * Same flow as EraseTask but with the request 14FFFFFF, used when the saved style is CANUDS.
     */
    public class EraseUdsTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public Void doInBackground(Void... voids) {

            try {
                boolean isFinish = false;
                for (int a = 0; a < 2; a++) {
                    FordConnectActivity.sendCommand("14FFFFFF");
                    String response = FordConnectActivity.readResponse();
                    response = FordConnectActivity.cleanResponse(response, 1);

                    if (response.contains("54")) {
                        a = 2;
                        isFinish = true;
                    }
                }
                publishProgress(isFinish);

            } catch (Exception e) {
                Log.e("Jonas", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(TCMKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getProgressDialog().show();
        }
    }

    public class ReadTcmTask extends AsyncTask<Void, String, Void> {
        /**
         * Set only by the I/O, index and number-format catch. A NullPointerException shows its own
         * toast but leaves this false, so onPostExecute still adds the pass row when nothing was
         * decoded.
         */
        private boolean scanFailed;

        @Override
        public Void doInBackground(Void... voids) {
            if (getProtocol().equalsIgnoreCase("CAN 500k 11bit")) {
                readTcmCodes();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void o) {
            super.onPostExecute(o);
            // Not reached after the engine check cancels the task, since a cancelled AsyncTask
            // calls onCancelled instead of onPostExecute.
            if (scanFailed) {
                Toast.makeText(TCMKOEOActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                // The parsers posted their item additions to the main thread before this callback
                // was queued, so the empty check sees them.
                addPassIfEmpty();
            }
            getAdapter().notifyDataSetChanged();
            getProgressDialog().dismiss();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // finish() closes the screen; doInBackground has already cancelled itself and ended.
            if (progress[0].equalsIgnoreCase("stop")) {
                Toast.makeText(TCMKOEOActivity.this, "Please! Stop Engine to agian.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        /**
         * Sends each command through FordConnectActivity, then reads and cleans the reply. The
         * order matters, because the headers and the style detected here govern every later
         * request. The retry loops exit early by setting the counter past its limit.
         */
        public final void readTcmCodes() {
            // The header sent with requests, and the reply address that the adapter is told to
            // accept through ATCRA; both are set once, before any module request.
            String CANHeaderTx = "7E1";
            String CANHeaderRx = "7E9";

            try {
                // Reset Elm - Prepare Elm
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATZ");
                    String elmType = FordConnectActivity.readResponse();
                    elmType = FordConnectActivity.cleanResponse(elmType, 1);

                    // The reset counts as done once the cleaned reply contains the echoed ATZ;
                    // after three tries the code continues either way.
                    if (elmType.contains("ATZ")) {
                        i = 3;
                    }
                }

                // Set CAN Protocol to 6
                FordConnectActivity.sendCommand("ATSP6");
                // The replies to ATSP6, ATSH and ATCRA are read and cleaned only to drain them;
                // their content is not checked.
                String atspResponse = FordConnectActivity.readResponse();
                FordConnectActivity.cleanResponse(atspResponse, 1);

                // Set CAN Tx
                FordConnectActivity.sendCommand("ATSH" + CANHeaderTx);
                atspResponse = FordConnectActivity.readResponse();
                FordConnectActivity.cleanResponse(atspResponse, 1);

                // Set CAN Rx
                FordConnectActivity.sendCommand("ATCRA" + CANHeaderRx);
                atspResponse = FordConnectActivity.readResponse();
                FordConnectActivity.cleanResponse(atspResponse, 1);

                // FIND CAN/CANUDS
                for (int i = 0; i < 2; i++) {
                    // Probes the long style first: up to two tries of 220202, saving CANUDS when a
                    // reply contains 6202.
                    FordConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100);
                    String res = FordConnectActivity.readResponse();
                    res = FordConnectActivity.cleanResponse(res, 1);

                    if (res.contains("6202")) {
                        saveCanProtocol("CANUDS");
                        i = 3;
                    }
                }


                // Then probes the short style with 220200. A reply containing 6202 saves CAN,
                // overwriting CANUDS if both probes matched. If neither matches, the value saved
                // by an earlier scan is kept.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300);
                    String res = FordConnectActivity.readResponse();
                    res = FordConnectActivity.cleanResponse(res, 1);

                    if (res.contains("6202")) {
                        saveCanProtocol("CAN");
                        i = 3;
                    }
                }

                // Check for engine
                for (int i = 0; i < 2; i++) {
                    // Check for engine
                    FordConnectActivity.sendCommand("221165");
                    SystemClock.sleep(100);
                    String engineRunning = FordConnectActivity.readResponse();
                    engineRunning = FordConnectActivity.cleanResponse(engineRunning, 1);
                    float canResponse;

                    // Takes the four hex digits after the echoed 621165 and scales them with
                    // parseScaledValue. Above 10.0 it asks the UI to close the screen and cancels
                    // the task. Example: 0028 gives 10.0, which does not stop the scan. Fewer than
                    // four digits after the marker throws StringIndexOutOfBoundsException, and the
                    // scan ends as failed.
                    if (engineRunning.contains("621165")) {
                        String strResponse = engineRunning.split("621165")[1].substring(0, 4);
                        canResponse = parseScaledValue(strResponse);

                        if (canResponse > 10.0) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }
                        i = 3;
                    }
                }

                // A second reading with the same threshold, tried up to three times. Both checks
                // run, and either one can stop the scan.
                for (int i = 0; i < 3; i++) {
                    // Check for engine
                    FordConnectActivity.sendCommand("22F40C");
                    SystemClock.sleep(100);
                    String engineRunning = FordConnectActivity.readResponse();
                    engineRunning = FordConnectActivity.cleanResponse(engineRunning, 1);
                    float canResponse;

                    if (engineRunning.contains("62F40C")) {
                        String strResponse = engineRunning.split("62F40C")[1].substring(0, 4);
                        canResponse = parseScaledValue(strResponse);

                        if (canResponse > 10.0) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }
                        i = 3;
                    }
                }

                // Re-reads the style just saved above; that value decides which request sequence
                // and which parser are used.
                loadCanProtocol();
                if (getCanProtocol().equalsIgnoreCase("CANUDS")) {
                    // Connect to Module
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("220202");

                        SystemClock.sleep(300);
                        String response = FordConnectActivity.readResponse();
                        response = FordConnectActivity.cleanResponse(response, 1);

                        if (response.contains("6202")) {
                            i = 3;
                        }
                    }
                    // Replies to these setup commands are read to clear them but not checked; the
                    // sleeps space the requests apart.
                    SystemClock.sleep(300);
                    FordConnectActivity.sendCommand("3E80");
                    SystemClock.sleep(100);
                    FordConnectActivity.readResponse();

                    SystemClock.sleep(700);
                    FordConnectActivity.sendCommand("1083");
                    SystemClock.sleep(100);
                    FordConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    FordConnectActivity.sendCommand("8582");
                    SystemClock.sleep(100);
                    FordConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    FordConnectActivity.sendCommand("8501");
                    SystemClock.sleep(100);
                    FordConnectActivity.readResponse();
                    // Start Routine
                    FordConnectActivity.sendCommand("31010202");
                    SystemClock.sleep(100);
                    FordConnectActivity.readResponse();
                    SystemClock.sleep(500);
                    // Request DTCs
                    for (int i = 0; i < 2; i++) {
                        FordConnectActivity.sendCommand("31030202");
                        SystemClock.sleep(100);
                        String DTCsResponse = FordConnectActivity.readResponse();
                        DTCsResponse = FordConnectActivity.cleanResponse(DTCsResponse, 1);

                        // Only the text after the first 71030202 is passed on; split with limit 2
                        // keeps any later occurrence inside that text.
                        if (DTCsResponse.contains("71030202")) {
                            String split = "71030202";

                            String[] tempDTCsList = DTCsResponse.split(split, 2);
                            parseDtcsLong(tempDTCsList[1]);
                            i = 3;
                        } else if (DTCsResponse.contains("7F3121")) {
                            // A reply containing 7F3121 undoes the increment, so it does not use
                            // up an attempt, and the request repeats for as long as that reply
                            // keeps coming.
                            i--;
                        }
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        // Connect to Module
                        FordConnectActivity.sendCommand("220200");
                        SystemClock.sleep(300);
                        String response = FordConnectActivity.readResponse();
                        response = FordConnectActivity.cleanResponse(response, 1);

                        // Unlike the other checks, this one needs the whole cleaned reply to equal
                        // 6202, so a longer reply does not end the loop early.
                        if (response.equalsIgnoreCase("6202")) {
                            i = 3;
                        }
                    }
                    FordConnectActivity.sendCommand("310200");
                    SystemClock.sleep(100);
                    // The reply is cleaned but not used; the call drains the adapter before the
                    // code request.
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    // Request DTCs
                    SystemClock.sleep(500);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("3302");
                        SystemClock.sleep(100);
                        String DTCsResponse = FordConnectActivity.readResponse();
                        DTCsResponse = FordConnectActivity.cleanResponse(DTCsResponse, 1);

                        // Splits at the first 7302 and hands the rest to the four-character
                        // parser; a reply containing 7F3321 does not use up an attempt.
                        if (DTCsResponse.contains("7302")) {
                            String split = "7302";

                            String[] tempDTCsList = DTCsResponse.split(split, 2);
                            parseDtcsShort(tempDTCsList[1]);
                            i = 3;
                        } else if (DTCsResponse.contains("7F3321")) {
                            i--;
                        }
                    }
                }
            } catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
                // With scanFailed set, onPostExecute shows the reconnect message instead of the
                // pass row.
                scanFailed = true;
                Log.e("readTCMKOEOCAN", e.toString());
            } catch (NullPointerException e) {
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TCMKOEOActivity.this, "Error null from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the adapter is cleared and the
            // dialog shown before any command is sent.
            super.onPreExecute();
            getAdapter().clear();
            getProgressDialog().show();
        }
    }
}
