/*
 * Reads stored trouble codes from a vehicle module through a Wi-Fi ELM327 adapter, lists them, and
 * lets the user erase them from the menu. onCreate builds the list and starts DtcReadTask. That
 * task reads the protocol saved in shared preferences and runs either the PWM J1850 sequence or
 * the CAN 500k sequence through FordWifiConnectActivity's static send, read and sanitize calls.
 * Replies are decoded into DtcItem rows, posted to dtcList on the UI thread, and described from a
 * local SQLite file. The CAN scan stores whether the module answered as CAN or CANUDS, and the
 * erase handler reads that stored value to choose its erase task, while all tasks share one
 * progress dialog.
 */
package oht.pcm;

import android.annotation.SuppressLint;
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
import com.google.android.gms.ads.BaseAdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class PCMWifiKOEOActivity extends BaseActivity {

    private ListView dtcListView;
    /**
     * Backing list of the adapter. The background decoders add to it only through runOnUiThread,
     * and addPassEntry checks its size to tell whether any code was found.
     */
    private ArrayList<DtcItem> dtcList;
    private DtcAdapter dtcAdapter;
    /**
     * One dialog shared by the read task and all three erase tasks; only DtcReadTask.onPostExecute
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    private AdRequest adRequest;
    private AdView adView;
    /**
     * Kept so onDestroy can cancel the scan; startReadTask replaces it with a new task on each
     * call.
     */
    private DtcReadTask readTask;
    private ActionBar actionBar;
    /**
     * Overwritten by loadProtocolPref in onCreate and again at the start of each scan. Only
     * PWM-J1850 and CAN 500k 11bit, compared without regard to case, start a scan or an erase.
     */
    private String protocol = "Auto";
    /**
     * Filled from preferences by loadCanProtocolPref after the CAN probes. CANUDS selects the
     * UDS-style read and erase, and any other value selects the older request set.
     */
    private String canProtocol = "Auto";
    /**
     * SQLite file that lookupDtcDescription opens for every decoded code.
     */
    private String databaseName = "ford.bin";


    /**
     * Must run before startReadTask, because DtcReadTask.onPreExecute clears dtcAdapter and shows
     * progressDialog, and both would otherwise still be null.
     */
    private void setupListView() {
        progressDialog = new ProgressDialog(PCMWifiKOEOActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);
        dtcListView = findViewById(R.id.lvPCMKOEOMDTCs);
        dtcList = new ArrayList<>();
        dtcAdapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);
        dtcListView.setAdapter(dtcAdapter);
    }

    // Hex value divided by four, rounded to one decimal place
    private float parseHexQuarter(String str) {
        // Example: 0029 is 41, and 41 / 4 = 10.25, which formats to 10.3, so the scans count it as
        // above 10. A string that is not hex throws NumberFormatException, and the scan's catch
        // then marks the scan as failed.
        int eee = Integer.valueOf(str, 16);
        float value_result = 1.0f * ((float) eee) / 4.0f;
        // String.format follows the default locale, so a comma decimal separator is swapped for a
        // dot before Float.parseFloat reads the text back.
        @SuppressLint("DefaultLocale") String test = String.format("%.1f", value_result).replace(",", ".");
        return Float.parseFloat(test);
    }

    /**
     * Adds one PCM row with the pass text only when no code was posted, so an empty result still
     * shows a line.
     */
    private void addPassEntry() {
        if (dtcList.size() == 0) {
            DtcItem dtcItem = new DtcItem();
            dtcItem.setCode("PCM");
            dtcItem.setDescription(getResources().getString(R.string.dtc_pass_description));
            dtcItem.setStatus("");
            dtcList.add(dtcItem);
        }
    }

    /**
     * Runs the scan on a worker thread. Its scanFailed flag is set by the catch of either read
     * routine and is read in onPostExecute on the UI thread.
     */
    private class DtcReadTask extends AsyncTask<Void, String, Void> {
        private boolean scanFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the rows of any earlier scan before a new code is posted.
            dtcAdapter.clear();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Read again here so that a protocol changed since onCreate is used. Any other value
            // runs neither branch, leaves the list empty and ends with the pass row.
            loadProtocolPref();

            if (protocol.equalsIgnoreCase("PWM-J1850")) {
                readPwmDtcs();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readCanDtcs();
            }
            return null;
        }

        /**
         * Resets the adapter, sets the header and receive filter for 11-bit CAN, and probes which
         * request set the module answers. It then checks a live reading and reads stored codes
         * with the matching request set. Any exception, including an index error on a short reply,
         * marks the scan as failed.
         */
        private void readCanDtcs() {
            try {
                // Up to three resets; setting i to 3 ends the loop as soon as the reply echoes
                // ATZ.
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    String tempStr;
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP6");
                String tempStr;
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                FordWifiConnectActivity.sendCommand("ATSH7E0");
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                FordWifiConnectActivity.sendCommand("ATCRA7E8");
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                // A reply containing 6202 to this probe records CANUDS, and the next probe
                // overwrites that with CAN if it also gets 6202. When neither probe answers, the
                // value saved by an earlier scan, or Unknown, decides the branch below.
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("6202")) {
                        // saveCanProtocol commits synchronously, so loadCanProtocolPref further
                        // down already sees this value.
                        saveCanProtocol("CANUDS");
                        i = 3;
                    }
                }
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300);
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("6202")) {
                        saveCanProtocol("CAN");
                        i = 3;
                    }
                }
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("221165");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    // The four hex digits right after the echoed identifier go to parseHexQuarter.
                    // Fewer than four digits throws, which fails the scan.
                    if (tempStr.contains("621165")) {
                        String tss = tempStr.split("621165")[1];
                        String str_result = tss.substring(0, 4);
                        float value_result = parseHexQuarter(str_result);
                        // Above 10 the scan stops. The progress message makes the UI thread show
                        // the stop-engine toast and finish, and cancel(false) means onPostExecute
                        // is not called.
                        if (value_result > 10) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }
                        i = 3;
                    }
                }
                // Second reading, tried up to three times with the same threshold. If neither
                // reading matches, the scan goes on without a check.
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("22F40C");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("62F40C")) {
                        String tts = tempStr.split("62F40C")[1];
                        String str_result = tts.substring(0, 4);
                        float value_result = parseHexQuarter(str_result);
                        if (value_result > 10) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }
                        i = 3;
                    }
                }
                // Picks up the value stored by the probes above.
                loadCanProtocolPref();
                if (canProtocol.equalsIgnoreCase("CANUDS")) {
                    // Repeats the probe that identified CANUDS before the code request; its result
                    // does not change the flow.
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("220202");
                        SystemClock.sleep(300);
                        tempStr = FordWifiConnectActivity.readResponse();
                        tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                        if (tempStr.contains("6202")) {
                            i = 3;
                        }
                    }
                    // Preparation requests with fixed pauses between them; their replies are read
                    // but not inspected.
                    SystemClock.sleep(300);
                    FordWifiConnectActivity.sendCommand("3E80");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    FordWifiConnectActivity.sendCommand("1083");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    FordWifiConnectActivity.sendCommand("8582");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(700);
                    FordWifiConnectActivity.sendCommand("8501");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    FordWifiConnectActivity.sendCommand("31010202");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    SystemClock.sleep(500);
                    // Two attempts at the code request. The text after the first 71030202 goes to
                    // addUdsDtcs. A reply containing 7F3121 steps i back so it does not use up an
                    // attempt, and the loop keeps asking for as long as that reply repeats.
                    for (int i = 0; i < 2; i++) {
                        FordWifiConnectActivity.sendCommand("31030202");
                        SystemClock.sleep(100);
                        tempStr = FordWifiConnectActivity.readResponse();
                        tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                        if (tempStr.contains("71030202")) {
                            String[] dtcsAdded = tempStr.split("71030202", 2);
                            tempStr = dtcsAdded[1];
                            addUdsDtcs(tempStr);
                            i = 3;
                        } else if (tempStr.contains("7F3121")) {
                            i--;
                        }
                    }
                } else {
                    // Older request set. The probe reply here must equal 6202 exactly, so a longer
                    // reply uses all three attempts, and the flow continues either way.
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("220200");
                        SystemClock.sleep(300);
                        tempStr = FordWifiConnectActivity.readResponse();
                        tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                        if (tempStr.equalsIgnoreCase("6202")) {
                            i = 3;
                        }
                    }
                    FordWifiConnectActivity.sendCommand("310200");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    SystemClock.sleep(500);
                    // Up to three code requests. The text after the first 7302 goes to addKwpDtcs,
                    // and a 7F3321 reply is retried without counting.
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("3302");
                        SystemClock.sleep(100);
                        tempStr = FordWifiConnectActivity.readResponse();
                        tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                        if (tempStr.contains("7302")) {
                            String[] dtcsAdded = tempStr.split("7302", 2);
                            tempStr = dtcsAdded[1];
                            addKwpDtcs(tempStr);
                            i = 3;
                        } else if (tempStr.contains("7F3321")) {
                            i--;
                        }
                    }
                }
            } catch (Exception e) {
                // Set before onPostExecute reads it; codes posted before the exception stay in the
                // list.
                scanFailed = true;
                e.printStackTrace();
            }
        }


        /**
         * PWM sequence. Before most requests it resets the adapter and selects protocol 1 with
         * header C410F1 again. It checks one live reading so the scan can stop when that reading
         * is above 10, then sends 3181 and asks for codes with 328100 and 3381.
         */
        private void readPwmDtcs() {
            try {
                String tempStr;
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP1");
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                FordWifiConnectActivity.sendCommand("ATSHC410F1");
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                // Two 220200 requests whose replies are never looked at.
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                }
                SystemClock.sleep(500);

                // Both passes always run; only the reply of the second pass is sanitized and
                // checked below.
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    FordWifiConnectActivity.sendCommand("ATSP1");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    FordWifiConnectActivity.sendCommand("ATSHC410F1");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    FordWifiConnectActivity.sendCommand("221165");
                    SystemClock.sleep(100);
                    tempStr = FordWifiConnectActivity.readResponse();
                }
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                // When the first reading is missing, the second identifier is tried the same way.
                // If neither reply matches, the scan continues without a check.
                if (tempStr.contains("621165")) {
                    String tss = tempStr.split("621165")[1];
                    String str_result = tss.substring(0, 4);
                    float value_result = parseHexQuarter(str_result);
                    if (value_result > 10) {
                        publishProgress("stop");
                        cancel(false);
                        return;
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        FordWifiConnectActivity.sendCommand("ATZ");
                        tempStr = FordWifiConnectActivity.readResponse();
                        tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                        FordWifiConnectActivity.sendCommand("ATSP1");
                        tempStr = FordWifiConnectActivity.readResponse();
                        tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                        FordWifiConnectActivity.sendCommand("ATSHC410F1");
                        tempStr = FordWifiConnectActivity.readResponse();
                        tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                        FordWifiConnectActivity.sendCommand("22F40C");
                        SystemClock.sleep(100);
                        tempStr = FordWifiConnectActivity.readResponse();
                    }
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("62F40C")) {
                        String tts = tempStr.split("62F40C")[1];
                        String str_result = tts.substring(0, 4);
                        float value_result = parseHexQuarter(str_result);
                        if (value_result > 10) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }
                    }
                }
                SystemClock.sleep(500);
                FordWifiConnectActivity.sendCommand("ATZ");
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                FordWifiConnectActivity.sendCommand("ATSP1");
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                FordWifiConnectActivity.sendCommand("ATSHC410F1");
                tempStr = FordWifiConnectActivity.readResponse();
                tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);

                // The reply is read and discarded, followed by a pause before the code requests.
                FordWifiConnectActivity.sendCommand("3181");
                SystemClock.sleep(100);
                tempStr = FordWifiConnectActivity.readResponse();
                SystemClock.sleep(500);

                // Up to two attempts. Only a reply containing 7F3281000061 leads to the 3381
                // request and ends the loop. A reply containing 7F3281000021 steps i back so it is
                // retried without counting, and any other reply uses up an attempt.
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    FordWifiConnectActivity.sendCommand("ATSP1");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    FordWifiConnectActivity.sendCommand("ATSHC410F1");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    FordWifiConnectActivity.sendCommand("328100");
                    SystemClock.sleep(400);
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("7F3281000061")) {
                        for (int ii = 0; ii < 2; ii++) {
                            FordWifiConnectActivity.sendCommand("3381");
                            SystemClock.sleep(400);
                            tempStr = FordWifiConnectActivity.readResponse();
                            // The raw reply is split first and each piece is sanitized afterwards,
                            // so the line starts that the split depends on are left as
                            // readResponse returned them.
                            if (tempStr.contains("73")) {
                                // Each frame (line) starts with "73". A limit of 15 yields at most
                                // 14 blocks after the first piece, and any later frame stays inside
                                // the last block. Each block is cleaned and decoded as back-to-back
                                // four-digit codes.
                                String[] dtcsAdded = tempStr.split("(?m)^73",15);
                                for (int i1 = 1; i1 < dtcsAdded.length; i1++) {
                                    tempStr = FordWifiConnectActivity.sanitizeResponse(dtcsAdded[i1], 1);
                                    addSequentialDtcs(tempStr);
                                }
                                // Ends the 3381 loop after the first reply that carries codes.
                                ii = 3;
                            }
                            // A reply without "73" uses up one of the two requests.
                        }
                        // Set whenever this branch ran, even if neither 3381 reply held codes.
                        i = 3;
                    } else if (tempStr.contains("7F3281000021")) {
                        i--;
                    }
                }
            } catch (Exception e) {
                scanFailed = true;
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only the stop message is handled: the toast asks the user to stop the engine, and
            // finish closes the screen.
            if (values[0].equalsIgnoreCase("stop")) {
                Toast.makeText(PCMWifiKOEOActivity.this, "Please! Stop Engine to agian.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An empty list gets the pass row only when no exception was caught; a failed scan
            // leaves the list as it is.
            if (scanFailed) {
                Toast.makeText(PCMWifiKOEOActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                addPassEntry();
            }
            // Dismisses the dialog shown by this task or by an erase task queued just before it.
            dtcAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }


    private void loadProtocolPref() {
        // Written by another screen; the default Unknown starts neither scan nor erase.
        protocol = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strPCMProtocol", "Unknown");
    }

    private void loadCanProtocolPref() {
        canProtocol = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strPCMTypeCANProtocol", "Unknown");
    }

    /**
     * commit writes synchronously and returns only after the write, which the CAN scan relies on
     * when it reads the value back a few steps later.
     */
    public void saveCanProtocol(String CANProtocol) {
        SharedPreferences.Editor editor = getSharedPreferences("sharedPreferences", MODE_PRIVATE).edit();
        editor.putString("strPCMTypeCANProtocol", CANProtocol);
        editor.commit();
    }

    private void loadAds() {
        // Without a network, adView is never looked up and stays null, a case the null checks in
        // onPause, onResume and onDestroy cover.
        if (isNetworkConnected(PCMWifiKOEOActivity.this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Indexed by the top two bits of a code's first hex digit: 0 gives P, 1 C, 2 B and 3 U.
     */
    private static final char[] DTC_PREFIX_LETTERS = {'P', 'C', 'B', 'U'};
    /**
     * Only indexes 0 to 3 are reached, taken from the next two bits of that digit.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Example: 'D' is 13 and shifts to 0xD0, whose top bits are 3 (U) and next bits 1, so D123
     * becomes U1123. A non-hex character gives -1, which becomes 0xF0 and decodes as U3. From 0x80
     * up the byte is negative, but the masks act on the sign-extended int and still select the
     * same bits.
     */
    private byte toHighNibbleByte(char c1) {
        return (byte) (Character.digit(c1, 16) << 4);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide animation on leaving, set after super so it replaces the default transition of the
        // finishing activity.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupListView must come before startReadTask. loadProtocolPref fills protocol for the
        // erase menu, and the task reads the preference again on its own thread.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcmwifi_koeo);
        setupActionBar();
        setupListView();
        loadProtocolPref();
        loadAds();
        startReadTask();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pcmkoeo, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (readTask != null) {
            // Interrupts the worker and keeps onPostExecute from running against the destroyed
            // screen.
            readTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes this screen; execution then reaches the erase check, which does
            // not match it.
            case android.R.id.home:
                finish();
                break;
        }

        // The erase task and the read task after it go to AsyncTask's default serial executor, so
        // the new scan starts only after the erase finishes. The read task's onPreExecute still
        // clears the list at once.
        if (id == R.id.action_pcm_erase) {
            // Uses the protocol read in onCreate, not the value the latest scan reread.
            if (protocol.equalsIgnoreCase("PWM-J1850")) {
                new ErasePwmTask().execute();
                startReadTask();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                // CANUDS stored by the last CAN scan selects the UDS erase; any other stored value
                // selects the older one.
                loadCanProtocolPref();
                if (canProtocol.equalsIgnoreCase("CANUDS")) {
                    new EraseCanUdsTask().execute();
                } else {
                    new EraseCanTask().execute();
                }
                startReadTask();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Sends erase request 14 up to twice; a reply containing 54 counts as confirmed and ends the
     * loop.
     */
    private class ErasePwmTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean ret_value = false;
            String tempStr;
            try {
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("54")) {
                        ret_value = true;
                        i = 2;
                    }
                }
                // Reached only without an exception. After an exception no toast shows, and the
                // dialog closes when the queued read task ends.
                publishProgress(ret_value);
            } catch (Exception e) {
                Log.e("Quillon", e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            // A confirmed erase shows Erase Ok; an unconfirmed request still reports that it was
            // sent.
            if (values[0]) {
                Toast.makeText(PCMWifiKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMWifiKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as ErasePwmTask, using request 14FF00 for the older CAN request set.
     */
    private class EraseCanTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean ret_value = false;
            String tempStr;
            try {
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FF00");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("54")) {
                        ret_value = true;
                        i = 2;
                    }
                }
                publishProgress(ret_value);
            } catch (Exception e) {
                Log.e("Quillon", e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(PCMWifiKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMWifiKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow with request 14FFFFFF, used when the stored CAN variant is CANUDS.
     */
    private class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean ret_value = false;
            String tempStr;
            try {
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FFFFFF");
                    tempStr = FordWifiConnectActivity.readResponse();
                    tempStr = FordWifiConnectActivity.sanitizeResponse(tempStr, 1);
                    if (tempStr.contains("54")) {
                        ret_value = true;
                        i = 2;
                    }
                }
                publishProgress(ret_value);
            } catch (Exception e) {
                Log.e("Quillon", e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(PCMWifiKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMWifiKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    // The first hex digit of each code carries the letter (top two bits) and the first digit
    private void addKwpDtcs(String dtcs_sequence) {
        try {
            String dtc_code;
            if (dtcs_sequence.length() > 2) {
                for (int i = 2; i < dtcs_sequence.length(); i += 3) {
                    // Runs once per code. i moves one step inside the loop and three more in the
                    // outer update, four characters per code.
                    for (int aa = 0; aa < 1; aa++) {
                        byte dtc_byte_high = toHighNibbleByte(dtcs_sequence.charAt(i));
                        dtc_code = "";
                        dtc_code += DTC_PREFIX_LETTERS[(dtc_byte_high & 0xC0) >> 6];
                        dtc_code += HEX_DIGITS[(dtc_byte_high & 0x30) >> 4];
                        i++;
                        dtc_code += dtcs_sequence.substring(i, i + 3);
                        // P0000 ends parsing, so any text after it is ignored.
                        if (dtc_code.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(dtc_code);
                        dtcItem.setDescription(lookupDtcDescription(dtc_code.trim()));

                        dtcItem.setCode(dtc_code);
                        dtcItem.setDescription(lookupDtcDescription(dtc_code.trim()));
                        dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));
                        // Pauses between codes, then hands the item to the UI thread, since this
                        // runs on the scan's worker thread and the adapter's list is changed only
                        // there.
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same decoding as addKwpDtcs, except that the two characters after each code are skipped: i
     * steps 1 inside and 5 outside, six characters per entry. Example: 00C123000133000000 yields
     * U0123 and P0133, and the 0000 at index 14 ends the parse.
     */
    private void addUdsDtcs(String dtcs_sequence) {
        try {
            String dtc_code;
            if (dtcs_sequence.length() > 2) {
                for (int i = 2; i < dtcs_sequence.length(); i += 5) {
                    for (int aa = 0; aa < 1; aa++) {
                        byte dtc_byte_high = toHighNibbleByte(dtcs_sequence.charAt(i));
                        dtc_code = "";
                        dtc_code += DTC_PREFIX_LETTERS[(dtc_byte_high & 0xC0) >> 6];
                        dtc_code += HEX_DIGITS[(dtc_byte_high & 0x30) >> 4];
                        i++;
                        dtc_code += dtcs_sequence.substring(i, i + 3);
                        if (dtc_code.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(dtc_code);
                        dtcItem.setDescription(lookupDtcDescription(dtc_code.trim()));
                        dtcItem.setCode(dtc_code);
                        dtcItem.setDescription(lookupDtcDescription(dtc_code.trim()));
                        dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes four-character codes from the start of one block, three per pass of the outer loop,
     * with the length checked only before each pass. Example: 0133C1230000 gives P0133 and U0123,
     * then P0000 ends it. When the text ends mid-code, charAt or substring throws, the catch
     * absorbs it and codes already posted stay.
     */
    private void addSequentialDtcs(String dtcs_sequence) {
        try {
            String dtc_code;
            for (int i = 0; i < dtcs_sequence.length(); ) {
                for (int aa = 0; aa < 3; aa++) {
                    byte dtc_byte_high = toHighNibbleByte(dtcs_sequence.charAt(i));
                    dtc_code = "";
                    dtc_code += DTC_PREFIX_LETTERS[(dtc_byte_high & 0xC0) >> 6];
                    dtc_code += HEX_DIGITS[(dtc_byte_high & 0x30) >> 4];
                    i++;
                    SystemClock.sleep(100);
                    dtc_code += dtcs_sequence.substring(i, i + 3);
                    if (dtc_code.equals("P0000")) {
                        return;
                    }
                    DtcItem dtcItem = new DtcItem();
                    dtcItem.setCode(dtc_code);
                    dtcItem.setDescription(lookupDtcDescription(dtc_code.trim()));
                    dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));
                    SystemClock.sleep(100);
                    runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                    i += 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupActionBar() {
        // getSupportActionBar returns the bar supplied by the activity theme; the up arrow enabled
        // here is handled in onOptionsItemSelected.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Opens the database for each lookup, keeps the handle in MainActivity's static field and
     * closes it again. With several matching rows the third column of the last row wins, and with
     * none the result is null.
     */
    private String lookupDtcDescription(String targetCode) {
        Cursor cursor;
        MainActivity.database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
        cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{targetCode}, null, null, null);
        String description = null;
        while (cursor.moveToNext()) {
            description = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();
        return description;
    }

    /**
     * Creates a new task on each call, since an AsyncTask can execute only once; readTask keeps
     * the latest one for onDestroy.
     */
    public void startReadTask() {
        readTask = new DtcReadTask();
        readTask.execute();
    }
}
