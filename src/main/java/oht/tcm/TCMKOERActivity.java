/*
 * Scans the transmission module for trouble codes through the adapter connection held by
 * FordConnectActivity and lists the codes it finds. onCreate builds the list and the dialog, reads
 * the stored protocol and starts ScanTask. On a background thread, ScanTask resets the adapter,
 * sets up an 11-bit 500k CAN link and probes which of two request styles the module answers. It
 * stores that choice in shared preferences and then asks for the stored codes with the matching
 * command. loadCanDtcs or loadKwpDtcs decode the reply, look each code up in a local database and
 * post it to the list on the UI thread, while the erase menu item runs KwpEraseTask or
 * UdsEraseTask and then rescans.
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

public class TCMKOERActivity extends BaseActivity {

    /**
     * Indexed by the top two bits of a code's first hex digit, so values 0 to 3 become P, C, B and
     * U.
     */
    private static final char[] PREFIX_CHARS = new char[]{'P', 'C', 'B', 'U'};
    /**
     * Indexed by the next two bits of that first digit, so the code's second character here is
     * only ever 0 to 3.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private ActionBar actionBar;
    private ProgressDialog progressDialog;

    private ListView listView;
    /**
     * Backing list of dtcAdapter; ScanTask empties it through the adapter, and the decoders add to
     * it only on the UI thread.
     */
    private ArrayList<DtcItem> dtcList;
    private DtcAdapter dtcAdapter;
    private ScanTask scanTask;
    /**
     * Read from preferences in onCreate; scanning and erasing do any work only when it equals "CAN
     * 500k 11bit", ignoring case.
     */
    private String protocol = "Auto";
    /**
     * Holds "CANUDS" or "CAN" after a scan's probe; the probe writes to preferences, not to this
     * field, so loadCanProtocol is called again before each use.
     */
    private String canProtocol = "Auto";

    //Ads
    private AdRequest adRequest;
    private AdView adView;

    /**
     * Name of the local database that lookupDtcDescription opens for every code.
     */
    private String dbFileName = "ford.bin";

    private void initListView() {
        // One dialog is shared by the scan and both erase tasks, and only ScanTask dismisses it.
        progressDialog = new ProgressDialog(TCMKOERActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.str_title_diaglog_koer));
        progressDialog.setMessage(getResources().getString(R.string.str_title_diaglog_koer_guide));
        progressDialog.setCanceledOnTouchOutside(false);

        listView = findViewById(R.id.lvPCMKOERMDTCs);
        dtcList = new ArrayList<DtcItem>();
        dtcAdapter = new DtcAdapter(TCMKOERActivity.this, R.layout.custom_row_dtc, dtcList);
        listView.setAdapter(dtcAdapter);
    }

    // Hex value divided by 4, rounded to one decimal place
    private float parseScaledHex(String hex) {
        // Non-hex input throws NumberFormatException, which ends the scan as a failed read.
        // Example: "0FA0" is 4000, and 4000 / 4 gives 1000.0.
        int hexInt = Integer.valueOf(hex, 16);

        float result = hexInt * 1.0F / 4.0F;

        // String.format uses the default locale, which may write a comma as the decimal mark;
        // replacing it keeps parseFloat from throwing.
        String str = String.format("%.1f", result).replace(",", ".");

        return Float.parseFloat(str);
    }

    private void addPassEntry() {
        // Adds the pass row only when no code was decoded, so a scan that found codes shows just
        // those.
        if (dtcList.size() == 0) {
            DtcItem dtcItem = new DtcItem();
            dtcItem.setCode("TCM");
            dtcItem.setDescription(getResources().getString(R.string.dtc_pass_description));
            dtcItem.setStatus("");
            dtcList.add(dtcItem);
        }
    }

    private void initAds() {
        // Ads load only when a network is up; otherwise adView stays null, and the pause, resume
        // and destroy handlers skip it.
        if (isNetworkConnected(TCMKOERActivity.this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void loadProtocol() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // "Unknown" comes back when nothing is stored, and it matches no branch of the scan or
        // erase code.
        protocol = sharedPreferences.getString("strTCMProtocol", "Unknown");
    }

    private void loadCanProtocol() {
        SharedPreferences sharedPrefCanProtocol = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        canProtocol = sharedPrefCanProtocol.getString("strTCMTypeCANProtocol", "Unknown");
    }

    private byte hexCharToHighNibble(final char c) {
        // Moves a hex digit into the top nibble so its two high bits pick the letter and the next
        // two bits pick the digit; for example, 'C' (12) gives 0xC0, which is prefix index 3 ('U')
        // and digit 0.
        return (byte) (Character.digit(c, 16) << 4);
    }

    public boolean isNetworkConnected(Context context) {
        boolean isConnected;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        isConnected = (connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnected());

        return isConnected;
    }

    /**
     * Decodes replies to the second request style, skipping the first two characters, with each
     * code taking four hex characters. For example, if the characters from index 2 are "0123",
     * then i=2 reads '0' (P and 0), substring(3, 6) gives "123" and the code is "P0123"; the loop
     * step of 3 plus the inner advance moves i on by 4.
     */
    private void loadKwpDtcs(String message) {
        try {
            int counts = 1;
            if (message.length() > 2) {
                String dtcCode;
                for (int i = 2; i < message.length(); i += 2 + counts) {
                    for (int j = 0; j < 1; j++) {
                        // First hex digit encodes the system letter and the first code digit
                        byte tmp = hexCharToHighNibble(message.charAt(i));
                        dtcCode = "" + PREFIX_CHARS[(tmp & 0xC0) >> 6];
                        dtcCode += HEX_DIGITS[(tmp & 0x30) >> 4];
                        i += counts;
                        dtcCode += message.substring(i, i + 3);

                        // An all-zero code is treated as the end, so parsing stops there and drops
                        // anything after it.
                        if (dtcCode.equals("P0000")) {
                            return;
                        } else {
                            DtcItem dtcItem = new DtcItem();
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));
                            // Pauses the scan thread 100 ms for each code before posting it.
                            SystemClock.sleep(100);
                            // The row is added on the UI thread because the adapter drives a
                            // visible ListView.
                            runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes replies to the UDS-style request, with each entry taking six hex characters: the
     * code's four, then two that are skipped. For example, with "4123AF" from index 2, '4' becomes
     * 0x40, which gives index 1 ('C') and digit 0, so the code is "C0123", and the next entry
     * starts at index 8.
     */
    private void loadCanDtcs(String message) {
        try {
            int counts = 1;
            if (message.length() > 2) {
                for (int i = 2; i < message.length(); i += (2 + 2 + counts)) {
                    String dtcCode;
                    for (int j = 0; j < 1; j++) {
                        //format dtc
                        byte tmp = hexCharToHighNibble(message.charAt(i));
                        dtcCode = "" + PREFIX_CHARS[(tmp & 0xC0) >> 6];
                        dtcCode += HEX_DIGITS[(tmp & 0x30) >> 4];
                        i += counts;
                        dtcCode += message.substring(i, i + 3);

                        if (dtcCode.equals("P0000")) {
                            return;
                        } else {
                            DtcItem dtcItem = new DtcItem();
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setCode(dtcCode);
                            dtcItem.setDescription(lookupDtcDescription(dtcCode.trim()));
                            dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));

                            SystemClock.sleep(100);

                            runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveCanProtocol(String canType) {
        SharedPreferences sharedPrefCanProtocol = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCanType = sharedPrefCanProtocol.edit();
        editorCanType.putString("strTCMTypeCANProtocol", canType);
        // commit writes synchronously, and loadCanProtocol reads the value back later in the same
        // scan.
        editorCanType.commit();
    }

    private void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Opens the database into MainActivity's shared static field, reads column 2 from the GENERIC
     * rows whose codes column matches, then closes it. It returns the last match, or null when the
     * code is not listed, and it is called from the scan thread once per code.
     */
    private String lookupDtcDescription(String dtc) {
        String data = null;

        MainActivity.database = openOrCreateDatabase(dbFileName, Context.MODE_PRIVATE, null);

        Cursor cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{dtc}, null, null, null);
        while (cursor.moveToNext()) {
            data = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();

        return data;
    }

    /**
     * Creates a new task on every call because an AsyncTask can run only once; scanTask keeps only
     * the latest one, for onDestroy.
     */
    public void startScan() {
        scanTask = new ScanTask();
        scanTask.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and dialog must exist and the protocol must be loaded before startScan, because
        // onPreExecute clears the adapter and shows the dialog, and the scan reads protocol.
        setContentView(R.layout.activity_tcmkoer);
        setupActionBar();
        initListView();
        loadProtocol();
        initAds();
        startScan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tcmkoer, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }

        // cancel(true) interrupts the scan thread; the erase tasks are not kept, so they are never
        // cancelled.
        if (scanTask != null)
            scanTask.cancel(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_pcm_erase) {
            // Erasing works only on the CAN link; for any other protocol this menu item does
            // nothing.
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                loadCanProtocol();
                if (canProtocol.equalsIgnoreCase("CANUDS")) {
                    new UdsEraseTask().execute();
                } else {
                    new KwpEraseTask().execute();
                }
                // By default execute() queues AsyncTasks on one serial executor, so this rescan
                // runs after the erase task finishes.
                startScan();
            }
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

    /**
     * Runs the adapter exchange off the UI thread; publishing "start1" closes the screen, and
     * onPostExecute shows either an error toast or the pass row.
     */
    public class ScanTask extends AsyncTask<Void, String, Void> {

        /**
         * Set only when adapter I/O or reply parsing throws; onPostExecute uses it to choose
         * between the error toast and the pass row.
         */
        private boolean scanFailed;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing through the adapter empties dtcList, so a rescan after an erase starts from
            // an empty list.
            dtcAdapter.clear();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // For any other protocol this skips all adapter traffic and returns, and onPostExecute
            // then shows the pass row.
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                try {
                    // Sends up to three resets; a reply echoing "ATZ" sets i to 3 to end the loop
                    // early, the same exit trick the loops below use.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }

                    // Sets protocol 6, the request header and the receive filter, in that order,
                    // before any module request; each reply is read and thrown away so the next
                    // read gets the right one.
                    FordConnectActivity.sendCommand("ATSP6");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    FordConnectActivity.sendCommand("ATSH7E1");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    FordConnectActivity.sendCommand("ATCRA7E9");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    // A reply containing "6202" saves "CANUDS"; the "220200" probe below saves
                    // "CAN" on the same match, so a module that answers both ends up stored as
                    // "CAN".
                    for (int i = 0; i < 2; i++) {
                        FordConnectActivity.sendCommand("220202");
                        SystemClock.sleep(100);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("6202")) {
                            saveCanProtocol("CANUDS");
                            i = 3;
                        }
                    }

                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("220200");
                        SystemClock.sleep(300);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("6202")) {
                            saveCanProtocol("CAN");
                            i = 3;
                        }
                    }

                    for (int i = 0; i < 2; i++) {
                        FordConnectActivity.sendCommand("221165");
                        SystemClock.sleep(100);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("621165")) {
                            // Takes the four hex characters after the echo; a shorter reply throws
                            // IndexOutOfBoundsException and marks the scan failed.
                            String data = response.split("621165")[1].substring(0, 4);
                            // A scaled value of exactly 0 publishes "start1", which closes the
                            // screen with a toast asking to start the engine.
                            if (parseScaledHex(data) == 0) {
                                publishProgress("start1");
                            }
                            i = 3;
                        }
                    }

                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("22F40C");
                        SystemClock.sleep(100);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        // Same check on a second identifier, so a zero from either reading ends
                        // the scan screen.
                        if (response.contains("62F40C")) {
                            String data = response.split("62F40C")[1].substring(0, 4);
                            if (parseScaledHex(data) == 0) {
                                publishProgress("start1");
                            }
                            i = 3;
                        }
                    }

                    // Reloads the choice the probes just saved; if neither probe matched, the
                    // value from an earlier scan or "Unknown" applies, and anything but "CANUDS"
                    // takes the else branch.
                    loadCanProtocol();

                    if (canProtocol.equalsIgnoreCase("CANUDS")) {
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("220202");
                            SystemClock.sleep(300);
                            String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains("6202")) {
                                i = 3;
                            }
                        }

                        SystemClock.sleep(300);

                        // These four requests go out in a fixed order with pauses between them;
                        // their replies are read only to clear them and are not checked.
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

                        // Starts the routine, waits 500 ms and then asks for its results.
                        FordConnectActivity.sendCommand("31010282");
                        SystemClock.sleep(100);
                        FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        SystemClock.sleep(500);

                        // The codes follow the "71030282" echo. A reply containing "7F3121"
                        // decrements i, so the request repeats without using up one of the two
                        // tries, and it keeps repeating for as long as the module sends that
                        // reply.
                        for (int i = 0; i < 2; i++) {
                            FordConnectActivity.sendCommand("31030282");
                            SystemClock.sleep(100);
                            String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains("71030282")) {
                                String data = response.split("71030282", 2)[1];
                                loadCanDtcs(data);
                                i = 3; //FOrcing Exit
                            } else if (response.contains("7F3121")) {
                                i--;
                            }
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("220200");
                            SystemClock.sleep(300);
                            String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains("6202")) {
                                i = 3;
                            }
                        }
                        // Same start-then-request pattern for the second style: "318200" starts
                        // and "3382" fetches. Codes follow "7382", and "7F3321" repeats the
                        // request without using up a try.
                        FordConnectActivity.sendCommand("318200");
                        SystemClock.sleep(100);
                        FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        SystemClock.sleep(500);

                        for (int i = 0; i < 2; i++) {
                            FordConnectActivity.sendCommand("3382");
                            SystemClock.sleep(100);
                            String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains("7382")) {
                                String data = response.split("7382", 2)[1];
                                loadKwpDtcs(data);
                                i = 3; //FOrcing Exit
                            } else if (response.contains("7F3321")) {
                                i--;
                            }
                        }
                    }
                } catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
                    // Codes added before the failure stay in the list beside the error toast.
                    e.printStackTrace();
                    scanFailed = true;
                } catch (NullPointerException e) {
                    // This runs on the background thread, so the toast is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TCMKOERActivity.this, "Error null from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // "start1" is the only value published; it closes the dialog and the activity while
            // doInBackground keeps running.
            if (values[0].equalsIgnoreCase("start1")) {
                Toast.makeText(TCMKOERActivity.this, "Please! Start Engine to agian.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (scanFailed) {
                Toast.makeText(TCMKOERActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                addPassEntry();
            }
            dtcAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

    /**
     * Clears codes with "14FF00" for modules that did not answer the UDS probe. A reply containing
     * "54" counts as success, with at most two tries, and the result only chooses the toast text.
     * The dialog shown in onPreExecute stays up until the following scan dismisses it.
     */
    public class KwpEraseTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                boolean isErase = false;
                for (int i = 0; i < 2; i++) {
                    FordConnectActivity.sendCommand("14FF00");
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("54")) {
                        i = 2;
                        isErase = true;
                    }
                }
                publishProgress(isErase);
            } catch (Exception e) {
                Log.e("TCMDebug", e.toString());
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(TCMKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as KwpEraseTask, but it sends "14FFFFFF", and only when the stored choice is
     * "CANUDS".
     */
    public class UdsEraseTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public Void doInBackground(Void... params) {
            try {
                boolean isErase = false;
                for (int i = 0; i < 2; i++) {
                    FordConnectActivity.sendCommand("14FFFFFF");
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("54")) {
                        i = 2;
                        isErase = true;
                    }
                }
                publishProgress(isErase);
            } catch (Exception e) {
                Log.e("TCMDebug", e.toString());
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(TCMKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TCMKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
