/*
 * Reads stored trouble codes from the module addressed with CAN header 7E1 through an ELM327
 * adapter, lists them, and can send a clear request. onCreate loads the protocol name saved under
 * strTCMProtocol and starts ReadDtcTask, which only talks to the module when that name is "CAN
 * 500k 11bit". The read probes which request form the module answers and saves it under
 * strTCMTypeCANProtocol. The erase menu item reads that key back to pick EraseCanUdsTask or
 * EraseTask. Decoded codes get descriptions from the ford.bin SQLite table and are appended to
 * dtcList on the UI thread, and one ProgressDialog is shared by every task.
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
import com.google.android.gms.ads.BaseAdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.io.IOException;
import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

/**
 * Reads TCM/CM DTCs
 */

public class TCMCMCodeActivity extends BaseActivity {
    /**
     * Indexed by the top two bits of a code's first hex digit: 00 gives P, 01 C, 10 B and 11 U.
     */
    public static final char[] DTC_PREFIX_CHARS = new char[]{'P', 'C', 'B', 'U'};
    /**
     * Only indexes 0 to 3 are reached here, taken from the low two bits of that same first digit,
     * giving the code's second character.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public AdView adView;
    public AdRequest adRequest;
    public ListView listView;
    public ArrayList<DtcItem> dtcList;
    public DtcAdapter dtcAdapter;
    public ProgressDialog progressDialog;
    /**
     * Overwritten in onCreate from strTCMProtocol; only "CAN 500k 11bit" (case ignored) enables
     * reading and erasing.
     */
    public String protocol = "Auto";
    /**
     * Filled from strTCMTypeCANProtocol, which scanEcu writes as "CANUDS" or "CAN"; "Unknown" if
     * it was never written.
     */
    public String canProtocol = "Auto";
    public ActionBar actionBar;
    /**
     * SQLite file that lookupDtcDescription opens and closes again on every call.
     */
    public String dbFilename = "ford.bin";

    /**
     * Must run before readDtcs, because ReadDtcTask and both parsers use progressDialog, dtcList
     * and dtcAdapter.
     */
    public void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);
        listView = findViewById(R.id.lvPCMCMDTCs);
        dtcList = new ArrayList<>();
        dtcAdapter = new DtcAdapter(TCMCMCodeActivity.this, R.layout.custom_row_dtc, dtcList);
        listView.setAdapter(dtcAdapter);
    }//initViews

    /**
     * Called from ReadDtcTask.onPostExecute after a read without error, so a module with no codes
     * shows one "TCM" pass row instead of a blank list. When the protocol is not CAN no scan runs
     * at all, and this row still appears.
     */
    public void addPassEntryIfEmpty() {
        if (dtcList.size() == 0) {
            DtcItem i = new DtcItem();
            i.setCode("TCM");
            i.setDescription(getResources().getString(R.string.dtc_pass_description));
            i.setStatus("");
            dtcList.add(i);
        }
    }//addPassEntryIfEmpty

    public void loadAds() {
        // Without an active connection adView stays null, which the null checks in onPause,
        // onResume and onDestroy allow for.
        if (isNetworkConnected(this)) {
            // Build a generic ad request
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            // Load the ad into the banner view
            adView.loadAd(adRequest);
        }
    }//loadAds

    /**
     * A missing key gives "Unknown", which matches no protocol test, so neither a scan nor an
     * erase is attempted.
     */
    public void loadProtocol() {
        //Read the protocol
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        protocol = prefs.getString("strTCMProtocol", "Unknown");
    }

    public void loadCanProtocol() {
        //Read the protocol
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        canProtocol = prefs.getString("strTCMTypeCANProtocol", "Unknown");
    }

    /**
     * Puts the hex digit's value in the upper nibble: '9' gives 0x90, stored as the byte -112. A
     * non-hex character gives digit -1, which shifts to 0xF0 and so decodes as "U3".
     */
    public byte hexCharToByte(char c) {
        return (byte) (Character.digit(c, 16) << 4);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the pull_in_left and push_out_right animations in place of the default close
        // transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void setupActionBar() {
        // Relies on the theme supplying an action bar; getSupportActionBar returns null otherwise
        // and the next call would throw.
        actionBar = getSupportActionBar();
        // Show the Up button in the action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    public boolean isNetworkConnected(Context cntx) {
        ConnectivityManager cm = (ConnectivityManager)
                cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network at all, and also when one exists but is not yet
        // connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()
                .isConnected();
    }//isNetworkConnected

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcmcmcode);
        // setupActionBar, initViews and loadProtocol must all precede readDtcs, because the task
        // shows progressDialog, fills dtcAdapter and tests protocol.
        setupActionBar();
        initViews();
        loadProtocol();
        loadAds();
        readDtcs();
    }//onCreate

    public void readDtcs() {
        // Each call builds a new task, since an AsyncTask instance can run only once; execute()
        // queues it on AsyncTask's serial executor.
        new ReadDtcTask().execute();
    }//readDtcs

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tcmcmcode, menu);
        return true;
    }//onCreateOptionsMenu

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseAdView view = adView;
        if (view != null) {
            view.destroy();
        }
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }//onDestroy

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // There is no return after finish, so the call still falls through to the erase check and
        // then to super.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_pcm_erase) {
            // The UDS or the older clear request is chosen from the value scanEcu saved during the
            // last read.
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                loadCanProtocol();
                if (canProtocol.equalsIgnoreCase("CANUDS")) {
                    new EraseCanUdsTask().execute();
                } else {
                    new EraseTask().execute();
                }
                // Because execute() runs tasks one after another, this read starts after the
                // erase's background work ends, so the list shows what remains after clearing. Its
                // onPostExecute also dismisses the dialog the erase task opened.
                readDtcs();
            }
        }
        return super.onOptionsItemSelected(item);
    }//onOptionsItemSelected

    @Override
    public void onPause() {
        BaseAdView view = adView;
        if (view != null) {
            view.pause();
        }
        super.onPause();
    }//onPause

    @Override
    public void onResume() {
        super.onResume();
        BaseAdView view = adView;
        if (view != null) {
            view.resume();
        }
    }//onResume

    /**
     * Input is the text after 58. Entries start at index 2 and lie six characters apart: four code
     * characters, then two that are not read. For example "01012320" decodes '0' at index 2 to
     * "P0" and appends "123", giving P0123; the next entry would begin at index 8. Parsing stops
     * at an all-zero entry or, through the catch, at a truncated one; rows already posted stay.
     */
    public void parseDtcsKwp(String dtc) {
        // The first hex digit of each entry gives the DTC letter and first digit,
        // the following three characters complete the code
        try{
            int mode = 2;
            if (dtc.length() > mode) {
                // i advances by one inside the body and by five here, six per entry.
                for (int i = mode; i < dtc.length(); i += 5) {
                    for (int j = 0; j < 1; j++) {
                        char[] chars = new char[]{dtc.charAt(i)};
                        byte b = hexCharToByte(chars[0]);
                        String s = "";
                        // b is sign-extended to int, but masking with 0xC0 and 0x30 keeps only
                        // bits 7–6 and 5–4, so both indexes stay within 0 to 3.
                        s += DTC_PREFIX_CHARS[(b & 0xC0) >> 6];
                        s += HEX_DIGITS[(b & 0x30) >> 4];
                        i++;
                        s += dtc.substring(i, i + 3);
                        String code = s;
                        // An all-zero code ends the whole parse, not just this entry.
                        if (code.equals("P0000")) return;
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        dtcItem.setStatus(this.getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        // Runs on the AsyncTask worker thread, so the 100 ms pause per code slows
                        // the read, not the UI.
                        SystemClock.sleep(100);
                        // The list is changed on the UI thread because the adapter is bound to the
                        // ListView. These posts are queued before the task's onPostExecute, so
                        // addPassEntryIfEmpty sees them.
                        runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }//parseDtcsKwp

    /**
     * Same decoding as parseDtcsKwp, for the text after the 59 reply byte, but entries start at
     * index 4 and take eight characters: three code bytes and a status byte.
     */
    public void parseDtcsUds(String dtc) {
        // The first hex digit of each entry gives the DTC letter and first digit,
        // the following three characters complete the code
        int mode = 4;
        try{
            // Entries start at index 4, so inputs of length 3 or 4 pass this test but skip the
            // loop. Lengths 5 to 7 throw in substring and are caught.
            if (dtc.length() > mode - 2) {
                // One step inside plus seven here gives eight characters per entry, so entries
                // begin at 4, 12, 20.
                for (int i = mode; i < dtc.length(); i += 7) {
                    for (int j = 0; j < 1; j++) {
                        char[] chars = new char[]{dtc.charAt(i)};
                        byte b = hexCharToByte(chars[0]);
                        String s = "";
                        s += DTC_PREFIX_CHARS[(b & 0xC0) >> 6];
                        s += HEX_DIGITS[(b & 0x30) >> 4];
                        i++;
                        s += dtc.substring(i, i + 3);
                        String code = s;
                        if (code.equals("P0000")) return;
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(code);
                        dtcItem.setDescription( lookupDtcDescription(code.trim()));
                        dtcItem.setCode(code);
                        dtcItem.setDescription( lookupDtcDescription(code.trim()));
                        dtcItem.setStatus(this.getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }//parseDtcsUds

    /**
     * Called from the worker thread in scanEcu; commit() writes synchronously, so loadCanProtocol
     * right afterwards sees the new value.
     */
    public void saveCanProtocol(String strCanProtocol) {
        // Save a protocol
        SharedPreferences sharedPrefs = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("strTCMTypeCANProtocol", strCanProtocol);
        editor.commit();
    }//saveCanProtocol


    /**
     * Sends 14FFFFFF up to twice, stopping early once the cleaned reply contains "54", and reports
     * the outcome as a toast.
     */
    public class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // No onPostExecute here: the dialog is closed by the ReadDtcTask that
            // onOptionsItemSelected queues next.
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                boolean result = false;
                String string = "";
                String output;
                for (int i = 0; i < 2; i++) {
                    FordConnectActivity.sendCommand("14FFFFFF");
                    output = FordConnectActivity.readResponse();
                    string = FordConnectActivity.cleanResponse(output, 1);
                    if (string.contains("54")) {
                        result = true;
                        // Setting i past the bound ends the retry loop after a matching reply.
                        i = 3;
                    }
                }
                // Skipped if an adapter call throws, so then no toast appears.
                publishProgress(result);
            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... result) {
            super.onProgressUpdate(result);
            // False means neither attempt's reply contained 54; the request still went out, hence
            // "Erase sent!".
            if (result[0]) {
                Toast.makeText(TCMCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }//EraseCanUdsTask

    /**
     * Same flow as EraseCanUdsTask, but sends 14FF00, the form used when the module answered the
     * "CAN" probe.
     */
    public class EraseTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                boolean result = false;
                String string = "";
                String output;
                for (int i = 0; i < 2; i++) {
                    FordConnectActivity.sendCommand("14FF00");
                    output = FordConnectActivity.readResponse();
                    string = FordConnectActivity.cleanResponse(output, 1);
                    if (string.contains("54")) {
                        result = true;
                        i = 3;
                    }
                }
                publishProgress(result);
            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... result) {
            super.onProgressUpdate(result);
            if (result[0]) {
                Toast.makeText(TCMCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }//EraseTask

    public class ReadDtcTask extends AsyncTask<Void, String, Void> {
        /**
         * Set only when the adapter link fails. When set, onPostExecute shows an error toast
         * instead of adding the pass row.
         */
        private String scanError;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the previous results before the worker starts adding new rows.
            dtcAdapter.clear();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                scanEcu();
            }
            return null;
        }//doInBackground

        /**
         * Runs on the worker thread. It resets the adapter, selects protocol 6 with request header
         * 7E1 and reply filter 7E9, and probes which request form the module answers, saving the
         * result. It then sends the matching read request and hands the text after 59 or 58 to a
         * parser.
         */
        public void scanEcu() {
            try {
                String output, response, string;
                int i, k;
                String dtcHex = "";
                // Up to three ATZ attempts; i = 3 exits once the reply contains ATZ. If none do,
                // the scan carries on anyway.
                for (i = 0; i < 3; i++) {
                    //Reset ELM327
                    FordConnectActivity.sendCommand("ATZ");
                    output = FordConnectActivity.readResponse();
                    string = FordConnectActivity.cleanResponse(output, 1);
                    if (string.contains("ATZ")) {
                        i = 3;
                    }
                }
                FordConnectActivity.sendCommand("ATSP6");
                // Each setup reply is read only to consume it; its content is not checked.
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSH7E1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATCRA7E9");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                // Both probes always run, and a match in the second overwrites "CANUDS" with
                // "CAN". If neither matches, the key keeps its earlier value, or "Unknown" when
                // never saved, which takes the non-UDS branch.
                for (k = 0; k < 2; k++) {
                    //CANUDS
                    FordConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100);
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("6202")) {
                        k = 3;
                        saveCanProtocol("CANUDS");
                    }
                }
                for (k = 0; k < 3; k++) {
                    //CAN
                    FordConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300);
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("6202")) {
                        k = 3;
                        saveCanProtocol("CAN");
                    }
                }
                // Reads back what the probes just saved.
                loadCanProtocol();
                if (canProtocol.equalsIgnoreCase("CANUDS")) {
                    for (i = 0; i < 3; i++) {
                        //CANUDS
                        FordConnectActivity.sendCommand("19028F");
                        SystemClock.sleep(300);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        // contains is a plain substring test, so 59 anywhere in the reply passes.
                        if (response.contains("59")) {
                            // split with limit 2 cuts at the first 59 only, and the parser gets
                            // everything after it.
                            dtcHex = FordConnectActivity.cleanResponse(response, 1).split("59", 2)[1];
                            i = 3;
                            parseDtcsUds(dtcHex);
                        }
                    }
                } else {
                    for (i = 0; i < 3; i++) {
                        //CAN
                        FordConnectActivity.sendCommand("1800FF00");
                        SystemClock.sleep(100);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("58")) {
                            i = 3;
                            dtcHex = FordConnectActivity.cleanResponse(response, 1).split("58", 2)[1];
                            parseDtcsKwp(dtcHex);
                        }
                    }
                }
            } catch (IOException io) {
                io.printStackTrace();
                // Codes parsed before the failure stay in the list.
                scanError = "Error reading from adapter. Please connect again!";
            } catch (NullPointerException ex) {
                scanError = "Error null from adapter. Please connect again!";
            }
        }//scanEcu

        @Override
        public void onProgressUpdate(String... retStr) {
            super.onProgressUpdate(retStr);


        }//onProgressUpdate

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (scanError != null) {
                Toast.makeText(TCMCMCodeActivity.this, scanError, Toast.LENGTH_SHORT).show();
            } else {
                addPassEntryIfEmpty();
            }
            // Refreshes the view, which may now include the pass row.
            dtcAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }//onPostExecute
    }//ReadDtcTask

    //Lookup the description of a DTC code
    public String lookupDtcDescription(String code) {
        // Returns null when the code has no row.
        String dtcDesc = null;
        // Open the ford.bin SQLite database
        MainActivity.database = openOrCreateDatabase(dbFilename, Context.MODE_PRIVATE, null);
        String appropriateCode = code;
        // The code is bound as a selection argument of the codes column in table GENERIC.
        Cursor cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{appropriateCode}, null, null, null);
        while (cursor.moveToNext()) {
            // Column index 2 holds the description; the loop overwrites it each time, so the last
            // matching row wins.
            dtcDesc = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();
        return dtcDesc;
    }
}//TCMCMCodeActivity
