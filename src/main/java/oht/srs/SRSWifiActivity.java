/*
 * Reads diagnostic trouble codes from one vehicle module over an adapter link, using the static
 * sendCommand, readResponse and sanitizeResponse calls. It lists the codes with descriptions and
 * can send a clear-codes request. onCreate builds the views, then either opens a protocol check
 * screen, whose result is saved, or starts ReadDtcTask, which picks one of three read routines by
 * the protocol name stored in SharedPreferences. Each routine resets and configures the adapter,
 * sends a code request with retries, and hands the reply text to a parser. The parser turns hex
 * digits into codes, looks each up in a local SQLite table and posts the item to the UI thread.
 * The list, its adapter, the progress dialog and the scanFailed flag are shared between background
 * work and UI callbacks.
 */
package oht.srs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class SRSWifiActivity extends BaseActivity {
    public ProgressDialog progressDialog;
    public ReadDtcTask readDtcTask;

    public ActionBar ab;

    /**
     * Backing list of adapterDTC. Code here adds to it only inside runOnUiThread blocks or
     * UI-thread callbacks, so the parsers running on the background thread never touch it
     * directly.
     */
    public ArrayList<DtcItem> ListDtcArr;
    public DtcAdapter adapterDTC;
    public ListView lvABSDTCs;

    /**
     * Replaced by loadProtocol before any read, so the initial "Auto" is never used to choose a
     * routine. onOptionsItemSelected compares it against "PWM-J1850", "ISO9141" and "CAN 500k
     * 11bit".
     */
    public String strProtocol ="Auto";
    /**
     * Set by loadCanProtocol. Only "CANUDS", ignoring case, selects the UDS read and erase
     * requests; any other value, including the default "Unknown", selects the other CAN requests.
     */
    public String canProtocol ="Auto";
    public String DBName="ford.bin";
    /**
     * Both arrays are indexed by two-bit fields of the first hex digit of a code. The top two bits
     * choose the letter, and the next two choose the second character, which can only be 0 to 3.
     */
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    public static final char[] CODE_TYPES = {'P', 'C', 'B', 'U'};
    public TextView txtAdsPro;


    /**
     * Returns false instead of throwing when no installed app handles the intent, which lets
     * openPlayStore fall back to a second intent.
     */
    public final boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    /**
     * Must run before checkProtocol, because the read task's callbacks use progressDialog and
     * adapterDTC and the parsers post into ListDtcArr. An outside touch cannot dismiss the dialog,
     * so it stays until a task closes it.
     */
    public final void initViews(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);

        lvABSDTCs = findViewById(R.id.lvABSDTCs);

        ListDtcArr = new ArrayList<DtcItem>();



        adapterDTC = new DtcAdapter(this, R.layout.custom_row_dtc, ListDtcArr);
        lvABSDTCs.setAdapter(adapterDTC);

        txtAdsPro = findViewById(R.id.txtAdsPro);

    }


    /**
     * txtAdsPro is null until initViews has run, which is why onCreate calls this after it.
     */
    public final void setStoreLinkClickListener(){
        txtAdsPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
    }

    /**
     * Called from onPostExecute only when the scan did not fail. An empty list after a successful
     * read then shows one placeholder row with the code "RCM" and the pass description instead of
     * nothing.
     */
    public final void addPassDtcIfEmpty(){
        if(ListDtcArr.size() == 0 ){
            //There is no DTC
            DtcItem item = new DtcItem();
            item.setCode("RCM");
            item.setDescription(getResources().getString(R.string.dtc_pass_description));
            item.setStatus("");
            ListDtcArr.add(item);
        }
    }

    /**
     * Tries the store-app URI first, then the same listing as a web URL, and shows a toast only
     * when neither intent finds a handler.
     */
    public final void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.scanner.pro"));
        if (!startActivitySafely(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.scanner.pro"));
            if (!startActivitySafely(intent)) {
                Toast.makeText(this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Protocol name and CAN subtype share the "sharedPreferences" file. The default "Unknown"
     * makes checkProtocol open the protocol check screen instead of reading.
     */
    public final void loadProtocol() {
        SharedPreferences sp = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        strProtocol = sp.getString("strSRSProtocol", "Unknown");
    }

    /**
     * readAbsCanDtcs calls this right after its probes. A probe match in that run decides the
     * branch; with no match, the value from an earlier run, or "Unknown", decides it.
     */
    public final void loadCanProtocol() {
        SharedPreferences sp = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        canProtocol = sp.getString("strSRSTypeCANProtocol", "Unknown");
    }


    /**
     * Character.digit gives the digit's value 0 to 15, which is shifted into the high nibble. For
     * example, '6' becomes 0x60, whose top bits 01 pick 'C' and next bits 10 pick '2'. The byte is
     * negative for digits 8 to F, but callers mask with 0xC0 and 0x30 after widening, so the sign
     * bits never reach an index.
     */
    public final byte hexDigitToHighNibble(char c) {
        byte jb = (byte) (Character.digit(c, 16) << 4);
        return jb;
    }

    /**
     * parse DTC from HEX to string
     */
    public final void parseCanDtcs(String dtcV) {
        // Input is the text after the first "58" of the reply. Worked: "01C11020" reads 'C' at
        // index 2 (0xC0), giving "U0", then copies "110", giving "U0110". The next record starts
        // at index 8. Parsing also stops when a read runs past the end, which throws an exception
        // caught below while keeping codes already posted.
        String tempDtc = "";
        try{
            if(dtcV.length() > 2){
                // c also advances while a code is read, so each record spans six characters
                for (int c = 0; c < dtcV.length(); c+=3) {
                    c += 2;
                    for (int i = 0; i < 1; i++) {
                        byte oneByte = hexDigitToHighNibble(dtcV.charAt(c++));
                        tempDtc = "";
                        tempDtc += CODE_TYPES[(oneByte & 0xC0) >> 6];//first two bit
                        tempDtc += HEX_CHARS[(oneByte & 0x30) >> 4];//second two bit
                        tempDtc += dtcV.substring(c, c + 3);
                        // An all-zero code is treated as the end of the list, and returning skips
                        // any records after it.
                        if(tempDtc.equals("P0000")){
                            return;
                        }

                        DtcItem item = new DtcItem();
                        item.setCode(tempDtc);
                        item.setDescription(lookupDtcDescription(tempDtc.trim()));
                        item.setCode(tempDtc);
                        item.setDescription(lookupDtcDescription(tempDtc.trim()));
                        item.setStatus(getResources().getString(R.string.str_name_srs_dtc_status));
                        // The item is built on the background thread, and only the list add and
                        // the refresh are handed to the UI thread. The pause runs once per code,
                        // so n codes take at least n × 100 ms.
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { ListDtcArr.add(item); adapterDTC.notifyDataSetChanged(); });
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * parse DTC from HEX to string
     */

    public final void parseCanUdsDtcs(String dtcV) {///5902 720E39 C20292 CBAE49 06
        // Input is the text after the first "59". Worked: "02FFC1230008" reads 'C' at index 4,
        // giving "U0", then copies "123", giving "U0123". Characters 8 to 11 are not read, and the
        // next record would begin at index 12. Here that is past the end, so charAt throws and the
        // catch ends parsing.
        String tempDtc = "";
        try{
            if(dtcV.length() > 2){
                // c also advances while a code is read, so each record spans eight characters
                for (int c = 0; c < dtcV.length(); c+=3) {
                    c += 4;
                    for (int i = 0; i < 1; i++) {
                        byte oneByte = hexDigitToHighNibble(dtcV.charAt(c++));
                        tempDtc = "";
                        tempDtc += CODE_TYPES[(oneByte & 0xC0) >> 6];//first two bit
                        tempDtc += HEX_CHARS[(oneByte & 0x30) >> 4];//second two bit
                        tempDtc += dtcV.substring(c, c + 3);
                        if(tempDtc.equals("P0000")){
                            return;
                        }
                        DtcItem item = new DtcItem();
                        item.setCode(tempDtc);
                        item.setDescription(lookupDtcDescription(tempDtc.trim()));
                        item.setCode(tempDtc);
                        item.setDescription(lookupDtcDescription(tempDtc.trim()));
                        item.setStatus(getResources().getString(R.string.str_name_srs_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { ListDtcArr.add(item); adapterDTC.notifyDataSetChanged(); });
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * parse DTC from HEX to string
     */
    public final void parseAbsDtcs(String dtcV) {

        // Each code takes four characters and no status: one digit for the two-bit fields and
        // three copied ones. substring(i, i += 3) evaluates the start before the increment, so it
        // copies three characters and advances i. Worked: "0133C1230000" gives "P0133", then
        // "U0123", then an all-zero code that stops the parse.
        try {
            int i = 0;
            while (i < dtcV.length()) {
                for (int c = 0; c < 3; c++) {
                    byte oneByte = hexDigitToHighNibble(dtcV.charAt(i++));
                    String tempDtc = "";
                    tempDtc += CODE_TYPES[(oneByte & 0xC0) >> 6];
                    tempDtc += HEX_CHARS[(oneByte & 0x30) >> 4];
                    SystemClock.sleep(100);
                    tempDtc += dtcV.substring(i, i += 3);
                    if(tempDtc.equals("P0000")){
                        return;
                    }

                    DtcItem item = new DtcItem();
                    item.setCode(tempDtc);
                    item.setDescription(lookupDtcDescription(tempDtc.trim()));
                    item.setStatus(getResources().getString(R.string.str_name_srs_dtc_status));
                    // Together with the earlier pause, each code costs at least 200 ms in this
                    // parser.
                    SystemClock.sleep(100);
                    runOnUiThread(() -> { ListDtcArr.add(item); adapterDTC.notifyDataSetChanged(); });
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on ReadDtcTask's background thread. Any exception from the adapter exchange marks the
     * scan failed. Errors inside the parsers are caught there and leave scanFailed unchanged.
     */
    public final void readAbsCanDtcs() {
        String rawData;
        try {
            // Up to three resets. Setting i to 3 ends the loop once a reply contains the echoed
            // "ATZ"; if no try sees it, setup continues anyway.
            for (int i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("ATZ");
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                    i = 3;
                }
            }
            // Each setup reply is read and dropped, keeping one read per command sent.
            FordWifiConnectActivity.sendCommand("ATSP6");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
            FordWifiConnectActivity.sendCommand("ATSH737");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
            FordWifiConnectActivity.sendCommand("ATCRA73F");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

            // Up to two probes. A reply containing "6202" (request service 0x22 plus 0x40, then
            // the first identifier byte) stores "CANUDS".
            for (int i = 0; i < 2; i++) {
                FordWifiConnectActivity.sendCommand("220202");

                SystemClock.sleep(300);
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("6202")) {
                    saveCanProtocol("CANUDS");
                    i = 3;
                }
            }

            // Runs even when the first probe matched. A match here overwrites the stored value
            // with "CAN"; with no match in either loop, the stored value is unchanged.
            for (int i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("220200");

                SystemClock.sleep(300);
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("6202")) {
                    saveCanProtocol("CAN");
                    i = 3;
                }
            }

            loadCanProtocol();
            // The reply marker "59" is the request's first byte 0x19 plus 0x40. split with limit 2
            // keeps everything after the first occurrence as one string.
            if (canProtocol.equalsIgnoreCase("CANUDS")) {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("19028F");

                    SystemClock.sleep(300);
                    rawData = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (rawData.contains("59")) {
                        String[] alertList = rawData.split("59", 2);
                        parseCanUdsDtcs(alertList[1]);
                        i = 3;


                    }
                }

            } else {
                // The same retry shape as the UDS branch: the reply to "1800FF00" is recognized by
                // "58", which is 0x18 plus 0x40.
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("1800FF00");


                    SystemClock.sleep(300);
                    rawData = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (rawData.contains("58")) {
                        String[] alertList = rawData.split("58", 2);
                        parseCanDtcs(alertList[1]);
                        i = 3;

                    }
                }
            }


        } catch (Exception e) {
            scanFailed = true;
            Log.e("readABSCANDTCs", e.toString());
        }

    }

    /**
     * Uses the same reset-then-configure order as the CAN read, with a different protocol. The
     * second header command replaces the first one before the "13" request.
     */
    public final void readAbsIsoDtcs() {
        try {
            for(int i = 0; i < 3; ++i) {
                FordWifiConnectActivity.sendCommand("ATZ");
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                    i = 3;
                }
            }


            FordWifiConnectActivity.sendCommand("ATSP3");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
            FordWifiConnectActivity.sendCommand("ATSH6458F1");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
            FordWifiConnectActivity.sendCommand("ATBI");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

            FordWifiConnectActivity.sendCommand("ATSH4458F1");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);


            // Up to three "13" requests; the "53" check is on the raw reply. Setting i to 3 inside
            // the frame loop ends the retries once any frame has been parsed.
            for(int i = 0; i < 3; ++i) {
                FordWifiConnectActivity.sendCommand("13");
                SystemClock.sleep(100);
                String data = FordWifiConnectActivity.readResponse();
                if (data.contains("53")) {
                    // Each frame (line) starts with "53". Limit 9 gives at most nine pieces. Piece
                    // 0, the text before the first frame, is skipped, and each later piece is
                    // cleaned and parsed as its own frame.
                    String[] dtcArr = data.split("(?m)^53", 9);

                    for(int c = 1; c < dtcArr.length; ++c) {
                        parseAbsDtcs(FordWifiConnectActivity.sanitizeResponse(dtcArr[c], 1));
                        i = 3;
                    }
                }
            }

        } catch (Exception e) {
            scanFailed = true;
            Log.e("readABSISODTCs", e.toString());
        }

    }

    /**
     * Same reset-then-configure order. The "220200" probe here only ends its own loop early and
     * stores nothing, and a fixed 500 ms pause follows before codes are requested.
     */
    public final void readAbsPwmDtcs() {
        try {
            for(int i = 0; i < 3; ++i) {
                FordWifiConnectActivity.sendCommand("ATZ");

                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                    i = 3;
                }
            }


            FordWifiConnectActivity.sendCommand("ATSP1");

            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
            FordWifiConnectActivity.sendCommand("ATSHC458F5");
            FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

            for(int i = 0; i < 2; ++i) {
                FordWifiConnectActivity.sendCommand("220200");
                SystemClock.sleep(100);
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("6202")) {
                    i = 3;
                }
            }


            SystemClock.sleep(500);


            for(int i = 0; i < 3; ++i) {
                FordWifiConnectActivity.sendCommand("13");
                SystemClock.sleep(100);
                // The "53" check and the split, one frame (line) each, are on the raw response;
                // each frame is sanitized after the split.
                String data = FordWifiConnectActivity.readResponse();
                if (data.contains("53")) {
                    String[] dataUpdate = data.split("(?m)^53", 9);

                    for(int c = 1; c < dataUpdate.length; ++c) {
                        parseAbsDtcs(FordWifiConnectActivity.sanitizeResponse(dataUpdate[c], 1));
                        i = 3;
                    }
                }
            }

        } catch (Exception e) {
            scanFailed = true;
            Log.e("readABSPWMDTCs", e.toString());
        }

    }

    /**
     * Stores the name passed by onActivityResult. commit writes synchronously, and its boolean
     * result is not checked.
     */
    public void saveProtocol(String val) {
        SharedPreferences sp = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("strSRSProtocol", val);
        editor.commit();
    }


    /**
     * Written by the probes in readAbsCanDtcs. loadCanProtocol reads it back both during a read
     * and when an erase command is chosen.
     */
    public void saveCanProtocol(String val) {
        SharedPreferences sp = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("strSRSTypeCANProtocol", val);
        editor.commit();
    }

    /**
     * Up presses from this arrow arrive in onOptionsItemSelected as android.R.id.home.
     */
    public final void setupActionBar() {
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    // find DTC description from GENERIC table
    public final String lookupDtcDescription(String dtcCode) {
        // Opens the app-private database file named by DBName on each call and closes it before
        // returning, replacing the shared MainActivity.database reference. Column index 2 of the
        // last matching row wins; with no row, null is returned and becomes the item's
        // description.
        String desc= null;

        MainActivity.database = openOrCreateDatabase(DBName, Context.MODE_PRIVATE, null);

        Cursor cursor = MainActivity.database.query("GENERIC",
                                                    null, "codes=?", new String[]{dtcCode}, null, null, null);

        while (cursor.moveToNext()) {
            desc = cursor.getString(2);
        }

        cursor.close();
        MainActivity.database.close();
        return desc;
    }


    /**
     * Request code 1 ties the check screen's result to onActivityResult. When a protocol is
     * already saved, the read starts at once.
     */
    public final void checkProtocol(){
        loadProtocol();
        if(strProtocol.equalsIgnoreCase("Unknown")){
            Intent intent = new Intent(SRSWifiActivity.this, SRSWifiProtocolCheckActivity.class);
            startActivityForResult(intent, 1);
        }else{
            startReadTask();
        }
    }

    /**
     * A fresh task is made on every call because an AsyncTask can run only once, and readDtcTask
     * keeps the newest one for onDestroy. execute() queues on AsyncTask's serial executor, so a
     * read requested while another task runs waits its turn.
     */
    public void startReadTask(){
        readDtcTask = new ReadDtcTask();
        readDtcTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        {
            // Only request code 1 is handled. On RESULT_OK the "strProtocol" extra is shown, saved
            // and then used by the read, because doInBackground reloads it.
            switch (requestCode) {
                case (1):

                    if (resultCode == Activity.RESULT_OK) {
                        String strResult = data.getStringExtra("strProtocol");
                        Toast.makeText(SRSWifiActivity.this,strResult, Toast.LENGTH_SHORT).show();
                        saveProtocol(strResult.toString());
                        startReadTask();
                    } else {
                        Toast.makeText(SRSWifiActivity.this, "RCM lost connect!Please sure IGN ON.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same slide animation as up navigation, so both ways of leaving look alike.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srswifi);
        setupActionBar();
        initViews();
        checkProtocol();
        setStoreLinkClickListener();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sr, menu);
        return true;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker thread, but SystemClock.sleep ignores interrupts, so
        // pauses still complete. A cancelled task gets onCancelled instead of onPostExecute, so no
        // toast or list update follows.
        if(readDtcTask != null){
            readDtcTask.cancel(true);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        // Re-runs the read with the saved protocol and does not open the check screen.
        if (itemId == R.id.action_pcm_relink_protocol) {
            startReadTask();
        }

        if (itemId == R.id.action_pcm_erase) {

            // Only the three known protocol names lead to an erase. The read started right after
            // it queues behind the erase on AsyncTask's serial executor, so the codes are read
            // again after the clear request's replies.
            if(strProtocol.equalsIgnoreCase("PWM-J1850") || strProtocol.equalsIgnoreCase("ISO9141")){
                new EraseTask().execute();
                startReadTask();
            }else if(strProtocol.equalsIgnoreCase("CAN 500k 11bit")){
                loadCanProtocol();
                if(canProtocol.equalsIgnoreCase("CANUDS")){
                    new UdsEraseTask().execute();
                }else{
                    new CanEraseTask().execute();
                }
                startReadTask();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reset in onPreExecute, set on the background thread by a read routine or an unknown protocol
     * name, and checked in onPostExecute.
     */
    public boolean scanFailed;

    public class ReadDtcTask extends AsyncTask<Void, String, Void> {

        @Override public Void doInBackground(Void... params) {

            // Reloaded here because onActivityResult may have saved a new value after onCreate.
            // Any other protocol value sends no request and counts as a failed read.
            loadProtocol();
            if (strProtocol.equalsIgnoreCase("PWM-J1850")) {
                readAbsPwmDtcs();
            }else if(strProtocol.equalsIgnoreCase("CAN 500k 11bit")){
                readAbsCanDtcs();
            }else if(strProtocol.equalsIgnoreCase("ISO9141")){
                readAbsIsoDtcs();
            }else{
                scanFailed = true;
            }
            return null;
        }

        /**
         * This task never calls publishProgress, so nothing arrives here.
         */
        @Override public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        /**
         * The item adds were posted to the main thread before this callback was, so they have been
         * applied when addPassDtcIfEmpty checks the list size.
         */
        @Override public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (scanFailed) {
                Toast.makeText(SRSWifiActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                addPassDtcIfEmpty();
            }
            // Closes the dialog shown in onPreExecute whether the scan failed or not.
            adapterDTC.notifyDataSetChanged();
            progressDialog.dismiss();

        }

        @Override public void onPreExecute() {
            super.onPreExecute();
            // Clearing before the work starts keeps codes from an earlier scan out of the new
            // result.
            scanFailed = false;
            adapterDTC.clear();
            progressDialog.show();
        }
    }

    /**
     * Two tries at the clear request. A reply containing "54" (0x14 plus 0x40) ends early and
     * marks success. The result goes out through publishProgress so the toast is made on the UI
     * thread; an exception skips that and is only logged. There is no onPostExecute, and the
     * dialog from onPreExecute is closed by the read that onOptionsItemSelected starts right
     * after.
     */
    public class CanEraseTask extends AsyncTask<Void, Boolean, Void> {

        @Override public Void doInBackground(Void... params) {
            boolean erased = false;
            try {

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FF00");
                    boolean b = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("54");
                    if (b) {
                        i = 2;
                        erased = true;
                    }

                }
                publishProgress(erased);

            }catch (Exception e){
                Log.e("Erase", e.toString());
            }


            return null;

        }

        /**
         * "Erase sent!" appears when neither try saw "54": the request went out but no confirming
         * reply arrived.
         */
        @Override public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if(values[0]){
                Toast.makeText(SRSWifiActivity.this,"Erase Ok",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(SRSWifiActivity.this,"Erase sent!",Toast.LENGTH_SHORT).show();
            }

        }

        @Override public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    /**
     * Same flow as CanEraseTask with the "14FFFFFF" request, chosen when the stored CAN subtype is
     * "CANUDS".
     */
    public class UdsEraseTask extends AsyncTask<Void, Boolean, Void> {

        @Override public Void doInBackground(Void... params) {
            boolean erased = false;
            try {

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14FFFFFF");
                    boolean b = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("54");
                    if (b) {
                        i = 2;
                        erased = true;
                    }

                }
                publishProgress(erased);

            }catch (Exception e){
                Log.e("Erase", e.toString());
            }


            return null;

        }

        @Override public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if(values[0]){
                Toast.makeText(SRSWifiActivity.this,"Erase Ok",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(SRSWifiActivity.this,"Erase sent!",Toast.LENGTH_SHORT).show();
            }

        }

        @Override public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    /**
     * Same flow with the bare "14" request, chosen for the "PWM-J1850" and "ISO9141" protocol
     * names.
     */
    public class EraseTask extends AsyncTask<Void, Boolean, Void> {

        @Override public Void doInBackground(Void... params) {
            boolean erased = false;
            try {

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("14");
                    boolean b = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("54");
                    if (b) {
                        i = 2;
                        erased = true;
                    }

                }
                publishProgress(erased);

            }catch (Exception e){
                Log.e("Erase", e.toString());
            }


            return null;

        }

        @Override public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if(values[0]){
                Toast.makeText(SRSWifiActivity.this,"Erase Ok",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(SRSWifiActivity.this,"Erase sent!",Toast.LENGTH_SHORT).show();
            }

        }

        @Override public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

}
