/*
 * Reads stored trouble codes from an engine control module through a serial adapter link and lists
 * them with descriptions from a local code database. onCreate builds the list and ads, loads the
 * saved protocol name and starts ReadDtcTask, which on a background thread picks a PWM or CAN
 * request sequence, parses the hex reply into codes and posts each one to the list on the UI
 * thread. The erase menu item queues an erase task for the same protocol, then a fresh read. The
 * protocol names are shared with other screens through the "sharedPreferences" store.
 */
package oht.pcm;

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

public class PCMCMCodeActivity extends BaseActivity {

    /**
     * Backing list for dtcAdapter; parsers add to it only inside runOnUiThread so the adapter
     * never sees it change off the UI thread.
     */
    public ArrayList<DtcItem> dtcList;
    public ListView dtcListView;
    public DtcAdapter dtcAdapter;
    public ActionBar actionBar;
    /**
     * Shown by each task's onPreExecute and dismissed only in ReadDtcTask.onPostExecute, so a
     * queued erase leaves it up for the read that follows.
     */
    public ProgressDialog progressDialog;
    /**
     * Placeholder until onCreate reads the saved value; an unset key yields "Unknown", which
     * matches neither branch in ReadDtcTask or the erase menu, so nothing is sent.
     */
    public String pcmProtocol = "Auto";
    /**
     * Filled by readCanProtocolPref after readCanDtcs saves its probe result; decides whether UDS
     * or classic CAN requests are used for both reading and erasing.
     */
    public String pcmCanProtocol = "Auto";
    /**
     * Opened and closed on every lookupDtcDescription call rather than held open.
     */
    public String databaseName = "ford.bin";
    public AdView adView;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcmcmcode);

        // The action bar has to exist before anything else touches it; initViews must run before
        // startReadDtcTask, because the task clears dtcAdapter in onPreExecute.
        setupActionBar();
        initViews();
        readPcmProtocolPref();
        initAds();
        startReadDtcTask();

    }

    public final void initViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);

        dtcListView = findViewById(R.id.lvPCMCMDTCs);
        dtcList = new ArrayList<>();
        dtcAdapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);
        dtcListView.setAdapter(dtcAdapter);

    }

    /**
     * Called only after a scan that did not hit an IOException, so an empty list shows a single
     * "PCM" pass row instead of a blank screen.
     */
    public final void addPassEntryIfEmpty() {
        if (dtcList.size() == 0) {
            DtcItem dtc = new DtcItem();
            dtc.setCode("PCM");
            dtc.setDescription(getResources().getString(R.string.dtc_pass_description));
            dtc.setStatus("");
            dtcList.add(dtc);
        }
    }

    /**
     * With no network the ad view is never looked up, so adView stays null; the lifecycle methods
     * below check for that.
     */
    public final void initAds() {
        if (isNetworkConnected(this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public final void readCanProtocolPref() {
        SharedPreferences sharedPrefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // "Unknown" when readCanDtcs has never saved a result; the read then falls to the classic
        // CAN request.
        pcmCanProtocol = sharedPrefs.getString("strPCMTypeCANProtocol", "Unknown");
    }

    public final void readPcmProtocolPref() {
        SharedPreferences sharedPrefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        pcmProtocol = sharedPrefs.getString("strPCMProtocol", "Unknown");
    }

    /**
     * Indexed by the top two bits of the first hex digit, giving values 0 to 3.
     */
    public static final char dtcPrefixChars[] = new char[]{'P', 'C', 'B', 'U'};
    /**
     * Only entries 0 to 3 are ever reached, since the second code digit comes from two bits.
     */
    public static final char hexDigits[] = "0123456789ABCDEF".toCharArray();

    /**
     * Moves one hex digit into the top four bits of a byte, for example 'C' (12) becomes 0xC0 and
     * '1' becomes 0x10, so the masks 0xC0 and 0x30 below can split it into letter and digit.
     */
    public final byte toHighNibble(char nibble) {
        int nib = Character.digit(nibble, 16);
        nib = nib << 4;
        return (byte) nib;
    }


    /**
     * Splits the text after the "58" reply marker into five-character codes. The loop step of 5
     * plus the i++ inside makes each code take six characters: four read and two skipped, so codes
     * are read at 2 to 5, then 8 to 11. The first "P0000" ends the whole parse, and any index
     * error from a short tail is caught and ends it quietly.
     */
    public final void parseCanDtcs(String source) {
        try {
            if (source.length() > 2) {

                for (int i = 2; i < source.length(); i += 5) {

                    for (int numDtcs = 0; numDtcs < 1; numDtcs++) {

                        DtcItem dtc = new DtcItem();

                        String currentDtc = "";

                        // Top two bits of the first hex digit pick the system letter, the next two the first digit
                        byte firstByte = toHighNibble(source.charAt(i));
                        // The byte is sign-extended to int, but masking with 0xC0 keeps only bits
                        // 6 and 7; for 'C' this gives 3, the letter 'U', and for '1' it gives 0,
                        // the letter 'P'.
                        int type = (firstByte & 0xC0) >> 6;
                        currentDtc += dtcPrefixChars[type];
                        int dig1 = (firstByte & 0x30) >> 4;
                        currentDtc += hexDigits[dig1];
                        i++;
                        // The three remaining hex digits are copied as they stand; for input
                        // "0301" this builds "P0301", and "C123" builds "U0123".
                        currentDtc += source.substring(i, i + 3);
                        // An all-zero code marks the end of the list, so no later code in this
                        // reply is read.
                        if (currentDtc.equals("P0000"))
                            return;
                        dtc.setCode(currentDtc);
                        String desc = lookupDtcDescription(currentDtc.trim());
                        dtc.setDescription(desc);
                        dtc.setCode(currentDtc);
                        desc = lookupDtcDescription(currentDtc.trim());
                        dtc.setDescription(desc);
                        dtc.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        // Slows each row so the list fills one entry at a time; this runs on the
                        // background thread, not the UI thread.
                        SystemClock.sleep(100);
                        // dtc is effectively final here, so the lambda captures this row's item
                        // even after the loop moves on.
                        runOnUiThread(() -> { dtcList.add(dtc); dtcAdapter.notifyDataSetChanged(); });

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same decoding as parseCanDtcs, applied to the text after the "59" reply marker.
     */
    public final void parseCanUdsDtcs(String source) {
        try {
            if (source.length() > 2) {

                // The first code starts at index 4 and each code takes eight characters: four read
                // here, then the third code byte and the status byte skipped. Example: codes are
                // read at 4 to 7, then 12 to 15.
                for (int i = 4; i < source.length(); i += 7) {

                    for (int numDtcs = 0; numDtcs < 1; numDtcs++) {

                        DtcItem dtc = new DtcItem();

                        String currentDtc = "";

                        // Top two bits of the first hex digit pick the system letter, the next two the first digit
                        byte firstByte = toHighNibble(source.charAt(i));
                        int type = (firstByte & 0xC0) >> 6;
                        currentDtc += dtcPrefixChars[type];
                        int dig1 = (firstByte & 0x30) >> 4;
                        currentDtc += hexDigits[dig1];
                        i++;
                        currentDtc += source.substring(i, i + 3);
                        // Returning here drops every code after the first all-zero one in this
                        // reply.
                        if (currentDtc.equals("P0000")) return;
                        dtc.setCode(currentDtc);
                        String desc = lookupDtcDescription(currentDtc.trim());
                        dtc.setDescription(desc);
                        dtc.setCode(currentDtc);
                        desc = lookupDtcDescription(currentDtc.trim());
                        dtc.setDescription(desc);
                        dtc.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcList.add(dtc); dtcAdapter.notifyDataSetChanged(); });

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each code takes exactly four characters with nothing between them. For "01300420" the first
     * pass reads "P0130", moves i to 4, then reads "P0420". The inner loop tries three codes per
     * pass whatever the length, so a reply that runs out mid-pass throws on charAt or substring
     * and ends the parse through the catch, keeping the rows already posted.
     */
    public final void parsePwmDtcs(String source) {
        int numDtcs = 0;

        try {
            int size = source.length();
            // The index only advances inside the inner loop
            for (int i = 0; i < source.length(); ) {
                for (numDtcs = 0; numDtcs < 3; numDtcs++) {

                    DtcItem dtc = new DtcItem();

                    String currentDtc = "";

                    // Top two bits of the first hex digit pick the system letter, the next two the first digit
                    byte firstByte = toHighNibble(source.charAt(i));
                    int type = (firstByte & 0xC0) >> 6;
                    currentDtc += dtcPrefixChars[type];
                    int dig1 = (firstByte & 0x30) >> 4;
                    currentDtc += hexDigits[dig1];
                    i++;
                    SystemClock.sleep(100);
                    currentDtc += source.substring(i, i + 3);
                    if (currentDtc.equals("P0000")) return;
                    dtc.setCode(currentDtc);
                    dtc.setDescription(lookupDtcDescription(currentDtc.trim()));
                    dtc.setStatus(getResources().getString(R.string.str_name_pcm_cm_dtc_status));
                    SystemClock.sleep(100);
                    runOnUiThread(() -> { dtcList.add(dtc); dtcAdapter.notifyDataSetChanged(); });
                    // Skips the three digits just copied, putting i on the first digit of the next
                    // code.
                    i = i + 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes synchronously, which is fine here because readCanDtcs calls this from the
     * background thread and reads the value back right after.
     */
    public void saveCanProtocolPref(String canProtocol) {
        SharedPreferences sharedPrefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("strPCMTypeCANProtocol", canProtocol);
        editor.commit();
    }

    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Returns the third column of the last row in table GENERIC whose codes column equals dtCode,
     * or null when no row matches. The handle is stored in the static MainActivity.database field
     * and closed before returning, so other code that uses that field must not expect it open
     * after this call.
     */
    public final String lookupDtcDescription(String dtCode) {

        String rString = null;
        MainActivity.database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
        Cursor c = MainActivity.database.query("GENERIC", null, "codes=?",
                new String[]{dtCode}, null, null, null);
        while (c.moveToNext()) {
            rString = c.getString(2);
        }
        c.close();
        MainActivity.database.close();
        return rString;
    }

    public void startReadDtcTask() {
        // AsyncTask.execute runs tasks one at a time in call order, so a read started right after
        // an erase runs only once the erase finishes.
        new ReadDtcTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pcmcmcode, menu);
        return true;
    }

    public class ReadDtcTask extends AsyncTask<Void, String, Void> {
        /**
         * Set only by an IOException; a NullPointerException shows its own toast but leaves this
         * false, so the pass row can still be added.
         */
        private boolean scanFailed;

        @Override
        public Void doInBackground(Void... arg) {



            // Reads the protocol again on the worker thread, so a value saved while the screen was
            // open is used.
            readPcmProtocolPref();

            // Any other saved protocol sends nothing, leaving the list empty and showing the pass
            // row.
            if (pcmProtocol.equalsIgnoreCase("PWM-J1850")) {
                readPwmDtcs();

            } else if (pcmProtocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readCanDtcs();
            }

            return null;
        }


        @Override
        public void onProgressUpdate(String... path) {
            super.onProgressUpdate(path);

        }


        @Override
        public void onPostExecute(Void result) {

            super.onPostExecute(result);
            if (scanFailed) {
                Toast.makeText(PCMCMCodeActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                addPassEntryIfEmpty();
            }
            dtcAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dtcAdapter.clear();
            progressDialog.show();
        }

        /**
         * Resets the adapter, selects CAN with request header 7E0 and reply filter 7E8, probes
         * which request set the module answers, saves that as the CAN type, then requests codes
         * with the matching service. Every exchange goes through the adapter helpers' static send,
         * read and clean calls.
         */
        public final void readCanDtcs() {
            try {

                for (int numResets = 0; numResets < 3; numResets++) {

                    FordConnectActivity.sendCommand("ATZ");
                    String resetResponse = FordConnectActivity.readResponse();
                    String cleanString = FordConnectActivity.cleanResponse(resetResponse, 1);

                    // A reply that echoes "ATZ" counts as a finished reset; after three failures
                    // the setup continues anyway.
                    if (cleanString.contains("ATZ")) {
                        break;
                    }
                }

                // These replies are read only to drain them from the link so the next read gets
                // the next reply.
                FordConnectActivity.sendCommand("ATSP6");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSH7E0");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // A "6202" reply to "220202" marks the module as UDS.
                for (int numResets = 0; numResets < 2; numResets++) {
                    FordConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("6202")) {
                        saveCanProtocolPref("CANUDS");
                        break;
                    }
                }

                // This probe runs even after a UDS match; if it also sees "6202" it saves "CAN",
                // overwriting the earlier result. If neither probe matches, the previously saved
                // type, or "Unknown", is kept.
                for (int numResets = 0; numResets < 3; numResets++) {
                    FordConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("6202")) {
                        saveCanProtocolPref("CAN");
                        break;
                    }
                }

                readCanProtocolPref();
                String canType = pcmCanProtocol;

                if (canType.equalsIgnoreCase("CANUDS")) {

                    for (int numResets = 0; numResets < 3; numResets++) {

                        FordConnectActivity.sendCommand("19028F");
                        SystemClock.sleep(300);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("59")) {
                            // Splits at the first "59" only, so the parser gets everything after
                            // the reply marker; a "59" inside earlier noise would shift where the
                            // codes start.
                            String[] split = FordConnectActivity.cleanResponse(response, 1).split("59", 2);
                            parseCanUdsDtcs(split[1]);
                            break;
                        }
                    }

                } else {

                    // Used for "CAN" and for any unsaved or unknown type.
                    for (int numResets = 0; numResets < 3; numResets++) {
                        FordConnectActivity.sendCommand("1800FF00");
                        SystemClock.sleep(100);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("58")) {
                            String[] split = FordConnectActivity.cleanResponse(response, 1).split("58", 2);
                            parseCanDtcs(split[1]);
                            break;
                        }
                    }

                }
            } catch (IOException ioe) {
                scanFailed = true;
                ioe.printStackTrace();
            } catch (NullPointerException npe) {
                // Toasts have to be shown on the UI thread
                runOnUiThread(() -> Toast.makeText(PCMCMCodeActivity.this, "Error null from adapter. Please connect again!", Toast.LENGTH_SHORT).show());
            }
        }

        /**
         * Resets the adapter, selects J1850 PWM with header C410F1, then asks for codes with
         * "13FFFF" up to three times. The raw reply is split before cleaning so each frame is
         * still on its own line.
         */
        public final void readPwmDtcs() {
            try {

                for (int numResets = 0; numResets < 3; numResets++) {

                    FordConnectActivity.sendCommand("ATZ");
                    String resetResponse = FordConnectActivity.readResponse();
                    String cleanString = FordConnectActivity.cleanResponse(resetResponse, 1);

                    if (cleanString.contains("ATZ")) {
                        break;
                    }
                }

                FordConnectActivity.sendCommand("ATSP1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSHC410F1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);


                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("13FFFF");
                    SystemClock.sleep(100);
                    String response = FordConnectActivity.readResponse();
                    // Each frame (line) of the raw reply starts with "53", and each is cleaned
                    // after the split. A limit of 9 gives at most eight code blocks.
                    if (response.contains("53")) {
                        // Element 0 is whatever precedes the first frame and is skipped by
                        // starting j at 1.
                        String[] split = response.split("(?m)^53", 9);
                        // Stop retrying only once a code block has been parsed
                        for (int j = 1; j < split.length; j++) {
                            parsePwmDtcs(FordConnectActivity.cleanResponse(split[j], 1));
                            // Forces the retry loop to stop once this pass ends, since at least
                            // one frame has been parsed.
                            i = 3;
                        }
                    }
                }
            } catch (IOException ioe) {
                scanFailed = true;
                ioe.printStackTrace();
            } catch (NullPointerException npe) {
                // Toasts have to be shown on the UI thread
                runOnUiThread(() -> Toast.makeText(PCMCMCodeActivity.this, "Error null from adapter. Please connect again!", Toast.LENGTH_SHORT).show());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Returning is not short-circuited; the call still falls through to super below.
        if (itemId == android.R.id.home) {
            PCMCMCodeActivity.this.finish();
        }

        if (itemId == R.id.action_pcm_erase) {

            // Uses the protocol read in onCreate, not the one reread by a running task; an unknown
            // protocol makes the item do nothing.
            if (pcmProtocol.equalsIgnoreCase("PWM-J1850")) {
                new ErasePwmTask().execute();
                // Queued behind the erase task, so the list shows what remains after the erase.
                startReadDtcTask();
            } else if (pcmProtocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readCanProtocolPref();

                if (pcmCanProtocol.equalsIgnoreCase("CANUDS")) {
                    new EraseCanUdsTask().execute();
                } else {
                    new EraseCanTask().execute();
                }
                startReadDtcTask();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the older active-network API; false when there is no active network.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected());
    }

    public class ErasePwmTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public Void doInBackground(
                Void... arg) {

            try {

                boolean erased = false;
                // Up to two attempts; a reply containing "54" counts as a confirmed erase.
                for (int numResets = 0; numResets < 2; numResets++) {

                    FordConnectActivity.sendCommand("14");
                    String erasePwmDtc = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (erasePwmDtc.contains("54")) {
                        erased = true;
                        break;
                    }
                }

                // Passed to onProgressUpdate on the UI thread, which picks the toast text.
                publishProgress(erased);

            } catch (Exception er) {
                // An exception skips publishProgress, so no toast is shown for a failed link.
                Log.e("Alvo", er.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... erased) {
            super.onProgressUpdate(erased);

            // False means the command went out but no "54" reply was seen, hence the weaker "sent"
            // message.
            if (erased[0]) {
                Toast.makeText(PCMCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not dismissed here; the read task queued after this one dismisses it in its
            // onPostExecute.
            progressDialog.show();

        }
    }

    public class EraseCanTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public Void doInBackground(
                Void... arg) {

            try {

                boolean erased = false;

                for (int numResets = 0; numResets < 2; numResets++) {
                    // The erase sequence for classic CAN modules; the probe in readCanDtcs decides
                    // whether this task or the UDS one runs.
                    FordConnectActivity.sendCommand("14FF00");
                    String erasePwmDtc = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (erasePwmDtc.contains("54")) {
                        erased = true;
                        break;
                    }
                }

                publishProgress(erased);

            } catch (Exception er) {
                Log.e("Alvo", er.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... erased) {
            super.onProgressUpdate(erased);

            if (erased[0]) {
                Toast.makeText(PCMCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }
    }

    public class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public Void doInBackground(
                Void... arg) {

            try {

                boolean erased = false;

                for (int numResets = 0; numResets < 2; numResets++) {
                    // The erase request for modules marked "CANUDS".
                    FordConnectActivity.sendCommand("14FFFFFF");
                    String erasePwmDtc = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (erasePwmDtc.contains("54")) {
                        erased = true;
                        break;
                    }
                }

                publishProgress(erased);

            } catch (Exception er) {
                Log.e("Alvo", er.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... erased) {
            super.onProgressUpdate(erased);

            if (erased[0]) {
                Toast.makeText(PCMCMCodeActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PCMCMCodeActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // adView stays null when no network was seen at startup, so every lifecycle call checks it
        // first.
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
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Releases the ad view's resources; it must not be used after this.
            adView.destroy();
        }
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
