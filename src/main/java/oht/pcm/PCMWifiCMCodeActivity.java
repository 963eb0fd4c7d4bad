/*
 * Reads stored trouble codes from the PCM over an adapter link, lists them with descriptions from
 * a local database, and can erase them. onCreate loads the saved protocol and starts ReadDtcTask,
 * whose background step runs a command sequence for "PWM-J1850" or "CAN 500k 11bit"; for CAN it
 * first probes which variant answers and stores it under strPCMTypeCANProtocol. Each reply is cut
 * after its response byte and handed to one of three parsers, which post each decoded code to the
 * list on the UI thread. The erase menu item runs the erase task for the stored protocol and
 * variant, then queues a fresh read. All tasks share one progress dialog that only the read's
 * completion dismisses.
 */
package oht.pcm;

import static oht.connect.FordWifiConnectActivity.cleanResponse;
import static oht.connect.FordWifiConnectActivity.readResponse;
import static oht.connect.FordWifiConnectActivity.sendCMD;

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

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class PCMWifiCMCodeActivity extends BaseActivity {
    public ActionBar actionBar;
    public ListView listView;
    public ArrayList<DtcItem> dtcs;
    public DtcAdapter adapter;
    public ProgressDialog progressDialog;
    public String protocol = "Auto";

    /**
     * Indexed by the top two bits of a code's first nibble: 0 gives P, 1 C, 2 B, 3 U.
     */
    public static final char[] dtcPrefixes = {'P', 'C', 'B', 'U'};

    /**
     * Database file opened by lookupDtcDescription for each code it looks up.
     */
    public String dbName = "ford.bin";

    /**
     * Only indexes 0 to 3 are reached, from the next two bits of that same nibble, giving the
     * code's first digit.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public AdView adView;
    public AdRequest adRequest;

    /**
     * Holds the CAN variant saved by readCanDtcs: "CANUDS", "CAN", or the default "Unknown" when
     * nothing has been stored.
     */
    public String canProtocol = "Auto";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcmwifi_cmcode);
        setupActionBar();
        initViews();
        loadProtocol();
        loadAdIfConnected();
        // The read uses progressDialog, adapter and protocol, so it must start after the calls
        // that set them.
        startReadTask();
    }

    //set up action bar
    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);

    }

    public final void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);
        listView = findViewById(R.id.lvPCMCMDTCs);
        dtcs = new ArrayList<>();
        adapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcs);
        listView.setAdapter(adapter);
    }

    public final void loadAdIfConnected() {
        // With no active network the ad view is never looked up and adView stays null, which is
        // why the lifecycle methods check it.
        if (isNetworkConnected(PCMWifiCMCodeActivity.this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder
                    ().build();
            adView.loadAd(adRequest);
        }
    }

    public final void loadProtocol() {
        SharedPreferences sharedPre = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        protocol = sharedPre.getString("strPCMProtocol", "Unknown");
    }

    public final void loadCanProtocol() {
        SharedPreferences sharedPre = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        canProtocol = sharedPre.getString("strPCMTypeCANProtocol", "Unknown");
    }

    public boolean isNetworkConnected(Context context) {
        boolean hasConnect = false;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        if ((connMgr.getActiveNetworkInfo() != null)
                && connMgr.getActiveNetworkInfo().isConnected()) {
            hasConnect = true;
        } else {
            hasConnect = false;
        }
        return hasConnect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pcmcmcode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_pcm_erase) {
            // Only these two protocol values erase; any other stored value leaves the menu item
            // with no effect.
            if (protocol.equalsIgnoreCase("PWM-J1850")) {
                new ErasePwmTask().execute();
                // AsyncTask.execute runs tasks one at a time on a shared serial executor, so this
                // read starts after the erase finishes and lists whatever codes remain.
                startReadTask();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                // The CAN variant comes from the last read's probe; if none was ever stored, the
                // default "Unknown" selects the non-UDS erase.
                loadCanProtocol();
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
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    //-------------------------------------------------------------------------------------------------------------------------
    public void startReadTask() {
        ReadDtcTask readDtcTask = new ReadDtcTask();
        readDtcTask.execute();
    }

    //-------------------------------------------------------------------------------------------------------------------------
    public class ReadDtcTask extends AsyncTask<Void, String, Void>{
        /**
         * Set only when a command or reply step throws; the parsers catch their own errors, so a
         * malformed reply yields fewer codes rather than the error toast.
         */
        private boolean scanFailed;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the previous results on the UI thread before the background step starts
            // posting new ones.
            adapter.clear();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Re-read on every scan so a protocol detected since onCreate is used; a value
            // matching neither protocol sends nothing and ends in the pass row.
            loadProtocol();

            if (protocol.equalsIgnoreCase("PWM-J1850")) {
                readPwmDtcs();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {

                readCanDtcs();

            }
            return null;
        }

        public final void readPwmDtcs() {
            try {
                // Resets the adapter up to three times, stopping early once the reply contains the
                // echoed "ATZ"; setting the counter to 3 is how the loop exits.
                for (int AdaptRetries = 0; AdaptRetries < 3; AdaptRetries++) {
                    sendCMD("ATZ");
                    String AdapterConnectionStatus = cleanResponse(readResponse(), 1);
                    if (AdapterConnectionStatus.contains("ATZ"))
                        AdaptRetries = 3;
                }

                sendCMD("ATSP1");
                cleanResponse(readResponse(), 1);
                sendCMD("ATSHC410F1");
                cleanResponse(readResponse(), 1);

                // Up to three requests, each followed by a 100 ms pause before the reply is read.
                for (int i = 0; i < 3; i++) {
                    sendCMD("13FFFF");
                    SystemClock.sleep(100);
                    String rcv = readResponse();
                    // A reply containing "53" ends the retries. Each frame (line) starts with
                    // "53"; what follows it is decoded, with the split capped at 9 pieces.
                    if (rcv.contains("53")) {
                        String dtcReceived[] = rcv.split("(?m)^53", 9);
                        // Piece 0 is the text before the first line starting with "53", so
                        // decoding starts at 1. A reply with "53" only mid-line splits into one
                        // piece, leaves i unchanged and is retried.
                        for (int k = 1; k < dtcReceived.length; k++) {
                            parsePackedDtcs(cleanResponse(dtcReceived[k], 1));
                            i = 3;
                        }
                    }


                }
            } catch (Exception e) {
                scanFailed = true;
                e.printStackTrace();
            }
        }

        public final void readCanDtcs() {
            try {

                for (int i = 0; i < 3; i++) {
                    sendCMD("ATZ");
                    String rcv = cleanResponse(readResponse(), 1);
                    if (rcv.contains("ATZ"))
                        i = 3;
                }
                sendCMD("ATSP6");
                cleanResponse(readResponse(), 1);
                sendCMD("ATSH7E0");
                cleanResponse(readResponse(), 1);
                sendCMD("ATCRA7E8");
                cleanResponse(readResponse(), 1);

                // First probe, two tries; a reply containing "6202" stores the UDS variant and
                // ends the loop.
                for (int i = 0; i < 2; i++) {
                    sendCMD("220202");
                    SystemClock.sleep(100);
                    String rcv = cleanResponse(readResponse(), 1);
                    if (rcv.contains("6202")) {
                        saveCanProtocol("CANUDS");
                        i = 3;
                    }
                }
                // This probe runs whatever the first one found; if it also gets "6202" it
                // overwrites the stored variant with "CAN", so it wins when both answer.
                for (int i = 0; i < 3; i++) {
                    sendCMD("220200");
                    SystemClock.sleep(300);
                    String rcv = cleanResponse(readResponse(), 1);
                    if (rcv.contains("6202")) {
                        saveCanProtocol("CAN");
                        i = 3;
                    }
                }
                // Reads the variant back from preferences; if neither probe answered, the value
                // from an earlier run or "Unknown" decides, and anything but "CANUDS" takes the
                // second branch.
                loadCanProtocol();
                if (canProtocol.equalsIgnoreCase("CANUDS")) {
                    for (int i = 0; i < 3; i++) {
                        sendCMD("19028F");
                        SystemClock.sleep(300);
                        String rcv = cleanResponse(readResponse(), 1);
                        if (rcv.contains("59")) {
                            String resultstring = cleanResponse(rcv, 1);
                            // A limit of 2 splits only at the first "59", so piece 1 is everything
                            // after it, which parseDtcsOffset4 reads from index 4.
                            String dtcReceived[] = resultstring.split("59", 2);
                            parseDtcsOffset4(dtcReceived[1]);
                            i = 3;
                        }
                    }

                } else {
                    for (int i = 0; i < 3; i++) {
                        sendCMD("1800FF00");
                        SystemClock.sleep(100);
                        String rcv = cleanResponse(readResponse(), 1);
                        if (rcv.contains("58")) {
                            String resultstring = cleanResponse(rcv, 1);
                            // Same approach split at the first "58"; the text after it goes to
                            // parseDtcsOffset2, which skips its first two characters.
                            String dtcReceived[] = resultstring.split("58", 2);
                            parseDtcsOffset2(dtcReceived[1]);
                            i = 3;
                        }
                    }
                }
            } catch (Exception e) {
                scanFailed = true;
                e.printStackTrace();
            }

        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the items posted by runOnUiThread during the scan, since
            // those were queued on the main thread first; the size check in addPassItemIfEmpty
            // therefore sees them.
            if (scanFailed) {
                Toast.makeText(PCMWifiCMCodeActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                addPassItemIfEmpty();
            }
            adapter.notifyDataSetChanged();
            // Also closes the dialog an erase task opened, since erase tasks never dismiss it
            // themselves.
            progressDialog.dismiss();
        }


    }

    public class ErasePwmTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            String myRecevie;
            boolean flag = false;
            try {
                // Up to two tries; a reply containing "54", the request byte 14 plus 0x40, counts
                // as confirmation and ends the loop.
                for (int i = 0; i < 2; i++) {
                    sendCMD("14");
                    myRecevie = cleanResponse(readResponse(), 1);
                    if (myRecevie.contains("54")) {
                        flag = true;
                        i = 2;
                    }
                }
                // Reached only when no exception occurred; after an exception no toast appears at
                // all.
                publishProgress(flag);
            } catch (Exception e) {
                Log.e("PCMErase", e.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            // False means no confirming reply was seen, so the message only reports that the
            // request went out.
            if (values[0]) {
                Toast.makeText(PCMWifiCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMWifiCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }


    }

    public class EraseCanTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            String myRecevie;
            boolean flag = false;
            try {
                for (int i = 0; i < 2; i++) {
                    // Same two-try pattern as ErasePwmTask with a longer request; only the "54"
                    // check decides which toast shows.
                    sendCMD("14FF00");
                    myRecevie = cleanResponse(readResponse(), 1);
                    if (myRecevie.contains("54")) {
                        flag = true;
                        i = 2;
                    }
                }
                publishProgress(flag);
            } catch (Exception e) {
                Log.e("PCMErase", e.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(PCMWifiCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMWifiCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }


    }

    public class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            String myRecevie;
            boolean flag = false;
            try {
                for (int i = 0; i < 2; i++) {
                    // Request used when the stored CAN variant is "CANUDS"; otherwise the task
                    // matches EraseCanTask.
                    sendCMD("14FFFFFF");
                    myRecevie = cleanResponse(readResponse(), 1);
                    if (myRecevie.contains("54")) {
                        flag = true;
                        i = 2;
                    }
                }
                publishProgress(flag);
            } catch (Exception e) {
                Log.e("PCMErase", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(PCMWifiCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMWifiCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }


    }

    // Decodes groups of three 4-character DTCs; the first nibble gives the system letter and first digit
    public final void parsePackedDtcs(String str) {
        String command;
        int j;
        try {
            int msgDtcLength = str.length();
            j = 0;
            // Each pass of the while loop consumes 12 characters, three codes of 4. Example:
            // "0133A2450000" gives P0133, then B2245 from 'A', then P0000, which stops parsing.
            while (j < msgDtcLength) {
                for (int k = 0; k < 3; k++) {
                    byte byteHex = hexNibbleToByte(str.charAt(j));
                    command = "" + dtcPrefixes[(byteHex & 0xC0) >> 6];
                    command += hexDigits[(byteHex & 0x30) >> 4];
                    j++;
                    SystemClock.sleep(100);
                    // substring(j, j += 3) takes the three digits and advances j in one step, so j
                    // ends 4 past the code's start; a length that is not a multiple of 12 throws
                    // here or at charAt, and the catch keeps the codes already posted.
                    command += str.substring(j, j += 3);

                    // The first all-zero code ends the whole parse, not just the current group of
                    // three.
                    if (command.equals("P0000")) {
                        return;
                    }



                    DtcItem aDtcItem = new DtcItem();
                    aDtcItem.setName(command);
                    aDtcItem.setDescription(lookupDtcDescription(command.trim()));
                    aDtcItem.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                    SystemClock.sleep(100);
                    // The list and adapter are touched only on the UI thread, so each item is
                    // posted there; the 100 ms sleeps space out these posts.
                    runOnUiThread(() -> { dtcs.add(aDtcItem); adapter.notifyDataSetChanged(); });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at index 4. The j++ inside and j += 7 give an 8-char stride: 4 chars of code, then
     * the third code byte and the status byte skipped, so codes are read at 4, 12, 20 and so on.
     * The first "P0000" stops parsing.
     */
    public final void parseDtcsOffset4(String str) {
        try {
            // Replies of two characters or fewer hold no code and are skipped.
            if (str.length() > 2) {
                int j;
                String command;
                for (j = 4; j < str.length(); j += 7) {
                    for (int k = 0; k < 1; k++) {
                        byte byteHex = hexNibbleToByte(str.charAt(j));
                        command = "" + dtcPrefixes[(byteHex & 0xC0) >> 6];
                        command += hexDigits[(byteHex & 0x30) >> 4];
                        j++;
                        command += str.substring(j, j + 3);
                        if (command.equals("P0000")) {
                            return;
                        }

                        DtcItem aDtcItem = new DtcItem();
                        aDtcItem.setName(command);
                        aDtcItem.setDescription(lookupDtcDescription(command.trim()));
                        aDtcItem.setName(command);
                        aDtcItem.setDescription(lookupDtcDescription(command.trim()));
                        aDtcItem.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcs.add(aDtcItem); adapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at index 2; with the j++ inside, each step is 6 characters: 4 of code, then 2
     * skipped. Example: "02" + "0133" + "20" + "0420" + "20" gives P0133 and P0420, then ends at
     * index 14. The first "P0000" stops parsing.
     */
    public final void parseDtcsOffset2(String str) {
        try {
            if (str.length() > 2) {
                String command;
                int j;
                for (j = 2; j < str.length(); j += 5) {
                    for (int k = 0; k < 1; k++) {
                        byte byteHex = hexNibbleToByte(str.charAt(j));
                        command = "" + dtcPrefixes[(byteHex & 0xC0) >> 6];
                        command += hexDigits[(byteHex & 0x30) >> 4];
                        j++;
                        command += str.substring(j, j + 3);
                        if (command.equals("P0000")) {
                            return;
                        }

                        DtcItem aDtcItem = new DtcItem();
                        aDtcItem.setName(command);
                        aDtcItem.setDescription(lookupDtcDescription(command.trim()));
                        aDtcItem.setName(command);
                        aDtcItem.setDescription(lookupDtcDescription(command.trim()));
                        aDtcItem.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcs.add(aDtcItem); adapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes synchronously and returns once stored, before readCanDtcs reads the value back
     * later in the same scan.
     */
    public void saveCanProtocol(String Protocol) {
        final SharedPreferences myPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        final SharedPreferences.Editor editor = myPreferences.edit();
        editor.putString("strPCMTypeCANProtocol", Protocol);
        editor.commit();
    }

    /**
     * Puts the hex digit in the high nibble of a byte: 'A' gives 0xA0, which dtcPrefixes and
     * hexDigits decode as B and 2. A non-hex character gives -1 << 4, decoded as U3.
     */
    public final byte hexNibbleToByte(char c) {
        return (byte) (Character.digit(c, 16) << 4);
    }

    public final void addPassItemIfEmpty() {
        // A "PCM" row with the pass description stands in for an empty result; onPostExecute
        // notifies the adapter afterwards.
        if (dtcs.size() == 0) {
            DtcItem aDtcItem = new DtcItem();
            aDtcItem.setName("PCM");
            aDtcItem.setDescription(getResources().getString(R.string.dtc_pass_description));
            aDtcItem.setStatus("");
            dtcs.add(aDtcItem);
        }
    }

    public final String lookupDtcDescription(String dtcCode) {
        // Opens the database into the shared static MainActivity.database field on every lookup
        // and closes it before returning.
        MainActivity.database= openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        String where = "codes" + "=?";
        // Matches rows whose codes column equals the code exactly.
        Cursor cursor  = MainActivity.database.query("GENERIC",null, where, new String[]{dtcCode}, null, null, null);


        String utf8String = null;

        // Keeps the third column of the last matching row; with no match the result stays null.
        while (cursor.moveToNext()) {
            utf8String = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();
        return utf8String;
    }
}
