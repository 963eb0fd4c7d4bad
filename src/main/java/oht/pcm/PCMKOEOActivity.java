/*
 * Shows a list of trouble codes read from a vehicle module through the static sendCommand,
 * readResponse and cleanResponse calls of FordConnectActivity, and lets the user erase them from
 * the menu. onCreate loads the stored protocol string and starts ReadDtcTask, whose background
 * thread runs either the CAN or the J1850 command sequence. Each sequence stops the read when a
 * value it fetches is above 10, and otherwise hands the reply text to one of the three add...Dtcs
 * parsers. The parsers turn each four-hex-character group into a five-character code, look up its
 * description in a local SQLite database and post each item to the UI thread. An erase task is
 * queued before a fresh read task on AsyncTask's serial executor, so the list is rebuilt after the
 * erase attempt finishes.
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

public class PCMKOEOActivity extends BaseActivity {
    public AdRequest adRequest;
    public AdView adView;
    public ActionBar actionBar;
    public ListView listView;
    /**
     * Backs the adapter and is only added to on the UI thread, through runOnUiThread in the
     * parsers and through addPassDtc in onPostExecute.
     */
    public ArrayList<DtcItem> dtcList;
    public DtcAdapter adapter;
    public ProgressDialog progressDialog;
    /**
     * Indexed by the top two bits of the shifted first code character, so values 0 to 3 give P, C,
     * B and U.
     */
    public static final char[] dtcPrefixChars = {'P', 'C', 'B', 'U'};
    /**
     * Only entries 0 to 3 are reached, because the parsers index it with bits 4 and 5 of the
     * shifted value.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Overwritten by loadProtocol in onCreate; when the preference is missing it becomes
     * "Unknown", which matches neither protocol branch, so neither a read nor an erase is sent.
     */
    public String pcmProtocol = "Auto";
    public String pcmCanProtocol = "Auto";
    /**
     * Holds only the most recently started read task, which is the one onDestroy cancels.
     */
    public ReadDtcTask readTask;
    /**
     * Opened again and closed on every description lookup; its GENERIC table maps codes to
     * descriptions.
     */
    public String databaseFileName = "ford.bin";


    /**
     * Must run before startReadTask, because the read task's onPreExecute uses adapter and
     * progressDialog. The one dialog is shared by the read task and all three erase tasks.
     */
    public final void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);
        listView = findViewById(R.id.lvPCMKOEOMDTCs);
        dtcList = new ArrayList<>();
        adapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);
        listView.setAdapter(adapter);
    }

    /**
     * Reads the hex text as an unsigned count, divides it by 4 and rounds it to one decimal. For
     * example, "0029" gives 41 / 4 = 10.25, formatted as "10.3". Replacing a comma keeps
     * parseFloat working in locales that format decimals with a comma. Non-hex text throws
     * NumberFormatException, which the read methods catch.
     */
    public final float parseVoltage(String hex) {
        float dec = ((Integer.valueOf(hex, 16) * 1) / 4.0F);
        return Float.parseFloat(String.format("%.1f", new Object[]{Float.valueOf(dec)}).replace(",", "."));
    }


    /**
     * Adds a single "PCM" row with the pass description only when no code reached the list, so an
     * empty scan still shows a result.
     */
    public final void addPassDtc() {
        if (dtcList.size() == 0) {
            DtcItem passDtcItem = new DtcItem();
            passDtcItem.setCode("PCM");
            passDtcItem.setDescription(getResources().getString(R.string.dtc_pass_description));
            passDtcItem.setStatus("");
            dtcList.add(passDtcItem);
        }
    }

    /**
     * When there is no network, adView stays null, and onPause, onResume and onDestroy all check
     * for that.
     */
    public final void loadAd() {
        if (isNetworkConnected(this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * The value is written by saveCanProtocol during a CAN read; "Unknown" falls to the plain CAN
     * branches.
     */
    public final void loadCanProtocol() {
        SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        pcmCanProtocol = preferences.getString("strPCMTypeCANProtocol", "Unknown");
    }

    /**
     * Called both in onCreate and at the start of each read task, so a change in the stored value
     * is picked up on the next read.
     */
    public final void loadProtocol() {
        SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        pcmProtocol = preferences.getString("strPCMProtocol", "Unknown");
    }

    /**
     * Puts the hex digit's value into the upper four bits. For example, '1' gives 0x10, which
     * later decodes to prefix P and second digit 1, while 'C' gives 0xC0, which decodes to U and
     * 0. A non-hex character gives digit -1, which shifts to 0xF0 and decodes as U3.
     */
    public final byte hexCharToByte(char c) {
        return (byte) (Character.digit(c, 16) << 4);
    }

    /**
     * Returns false when there is no active network, and also when that network is not connected.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null ||
                !cm.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Skips the first two characters, then reads four-character groups at offsets 2, 6, 10 and so
     * on. For example, "xx1234" yields P1234. The inner loop runs once per group. Parsing stops at
     * the first P0000 group, or at an exception when the text ends partway through a group.
     */
    public final void addCanDtcs(String dtcData) {
        try {
            String dtcCode;
            // The step is 4 in total: j++ inside the loop plus the 3 added here.
            for (int j = 2; j < dtcData.length(); j += 2 + 1) {
                for (int i = 0; i < 1; i++) {
                    byte dtcFirstFourBits = hexCharToByte(dtcData.charAt(j));
                    dtcCode = "" + dtcPrefixChars[(dtcFirstFourBits & 0xC0) >> 6];
                    dtcCode = dtcCode + hexDigits[(dtcFirstFourBits & 0x30) >> 4];
                    j++;
                    dtcCode = dtcCode + dtcData.substring(j, j + 3);
                    // A P0000 group ends parsing, and any groups after it are ignored.
                    if (dtcCode.equals("P0000")) {
                        return;
                    }
                    DtcItem item = new DtcItem();

                    item.setCode(dtcCode);
                    // The database lookup runs here on the task's background thread; a code not in
                    // the table gets a null description.
                    item.setDescription(lookupDtcDescription(dtcCode.trim()));
                    item.setCode(dtcCode);
                    item.setDescription(lookupDtcDescription(dtcCode.trim()));
                    item.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));

                    // The sleep runs on the background thread, so it slows the scan, not the UI.
                    SystemClock.sleep(100L);

                    // Adding and notifying on the UI thread keeps the adapter's list off the
                    // background thread.
                    runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same decoding as addCanDtcs, but the groups are six characters apart, at offsets 2, 8, 14
     * and so on. Only the first four characters of each group form the code, and the other two are
     * skipped.
     */
    public final void addUdsDtcs(String dtcData) {
        try {
            String dtcCode;
            // The step is 6 in total: j++ inside the loop plus the 5 added here.
            for (int j = 2; j < dtcData.length(); j += 2 + 3) {
                for (int i = 0; i < 1; i++) {
                    byte dtcFirstFourBits = hexCharToByte(dtcData.charAt(j));
                    dtcCode = "" + dtcPrefixChars[(dtcFirstFourBits & 0xC0) >> 6];
                    dtcCode = dtcCode + hexDigits[(dtcFirstFourBits & 0x30) >> 4];
                    j++;
                    dtcCode = dtcCode + dtcData.substring(j, j + 3);

                    if (dtcCode.equals("P0000")) {
                        return;
                    }
                    DtcItem item = new DtcItem();

                    item.setCode(dtcCode);
                    item.setDescription(lookupDtcDescription(dtcCode.trim()));
                    item.setCode(dtcCode);
                    item.setDescription(lookupDtcDescription(dtcCode.trim()));
                    item.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));

                    SystemClock.sleep(100L);

                    runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads four-character groups from offset 0, three groups per pass of the outer loop, so the
     * length check happens only every three groups. Text that ends partway through a triple throws
     * at substring, and the catch ends parsing.
     */
    public final void addJ1850Dtcs(String dtcData) {
        try {
            int frameLength = dtcData.length();
            for (int j = 0; j < dtcData.length(); ) {
                // Each pass decodes one group: j++ moves past the prefix character, and j += 3 at
                // the end moves past the three copied characters.
                for (int i = 0; i < 3; i++) {
                    byte dtcFirstFourBits = hexCharToByte(dtcData.charAt(j));
                    String dtcCode = "" + this.dtcPrefixChars[(dtcFirstFourBits & 0xC0) >> 6];
                    dtcCode += this.hexDigits[(dtcFirstFourBits & 0x30) >> 4];
                    j++;
                    SystemClock.sleep(100);
                    dtcCode += dtcData.substring(j, j + 3);

                    if (dtcCode.equals("P0000")) {
                        return;
                    }

                    DtcItem item = new DtcItem();

                    item.setCode(dtcCode);
                    item.setDescription(lookupDtcDescription(dtcCode.trim()));
                    item.setStatus(getResources().getString(R.string.str_name_pcm_koeo_dtc_status));

                    SystemClock.sleep(100L);

                    runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });

                    // Moves j to the start of the next four-character group.
                    j += 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes synchronously; it runs here on the read task's background thread, and its
     * result is ignored.
     */
    public void saveCanProtocol(String canProtocol) {
        SharedPreferences preferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("strPCMTypeCANProtocol", canProtocol);
        editor.commit();
    }

    /**
     * Assumes the theme provides a support action bar; the up arrow is handled in
     * onOptionsItemSelected.
     */
    public final void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Returns column index 2 of the last row whose codes column equals the code, or null when no
     * row matches. It opens the database and closes it on every call, once for each decoded code.
     */
    public final String lookupDtcDescription(String code) {
        String resultName = null;
        // Stores the handle in MainActivity's static field, so code using that field shares the
        // open and close done here.
        MainActivity.database = openOrCreateDatabase(databaseFileName, MODE_PRIVATE, null);
        // SQL Query
        Cursor resultSet = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{code}, null, null, null);
        while (resultSet.moveToNext()) {
            resultName = resultSet.getString(2);
        }
        resultSet.close();
        MainActivity.database.close();
        return resultName;
    }

    /**
     * A new task is created each time, because an AsyncTask instance can run only once.
     */
    public void startReadTask() {
        readTask = new ReadDtcTask();
        readTask.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation for the back navigation.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcmkoeo);
        initActionBar();
        initViews();
        loadProtocol();
        loadAd();
        // Starts the first read as soon as the screen is built.
        startReadTask();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_pcmkoeo, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (readTask != null) {
            // cancel(true) also interrupts the background thread, which can break a sleep or a
            // blocking adapter read.
            readTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // finish() closes the screen, but the method still goes on to the erase check and the
        // super call.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_pcm_erase) {
            // Erase runs only for the two protocol strings the read task understands; any other
            // stored value does nothing.
            if (pcmProtocol.equalsIgnoreCase("PWM-J1850")) {
                new EraseJ1850Task().execute();
                // Both tasks use the default serial executor, so this read starts only after the
                // erase task has finished.
                startReadTask();
            } else if (pcmProtocol.equalsIgnoreCase("CAN 500k 11bit")) {
                // Uses the CAN variant saved by the last read to choose between the two erase
                // commands.
                loadCanProtocol();
                if (pcmCanProtocol.equalsIgnoreCase("CANUDS")) {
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
     * Sends the erase command up to twice and stops retrying once a reply contains "54". Its
     * result is shown as a toast.
     */
    public class EraseCanUdsTask
            extends AsyncTask<Void, Boolean, Void> {

        @Override
        public Void doInBackground(Void... paramVarArgs) {
            try {
                String response = "";
                boolean erased = false;
                int i = 0;
                // A matching reply sets i to 2, and the i++ below makes it 3, which ends the loop.
                while (i < 2) {
                    FordConnectActivity.sendCommand("14FFFFFF");
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (response.contains("54")) {
                        erased = true;
                        i = 2;
                    }
                    i++;
                }
                if (erased) {
                    publishProgress(new Boolean[]{true});
                    return null;
                }
                // false means neither attempt got a matching reply; the toast then says "Erase
                // sent!" instead of "Erase Ok".
                publishProgress(new Boolean[]{false});
            } catch (Exception e) {
                // After an exception nothing is published, so no toast appears.
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not dismissed by this task; the read task queued after it dismisses it
            // in onPostExecute.
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Boolean... paramVarArgs) {
            super.onProgressUpdate(paramVarArgs);
            if (paramVarArgs[0]) {
                Toast.makeText(PCMKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(PCMKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same retry and toast logic as EraseCanUdsTask, with the erase command for the plain CAN
     * variant.
     */
    public class EraseCanTask
            extends AsyncTask<Void, Boolean, Void> {

        @Override
        public Void doInBackground(Void... paramVarArgs) {
            try {
                String response = "";
                boolean erased = false;
                int i = 0;
                while (i < 2) {
                    FordConnectActivity.sendCommand("14FF00");
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (response.contains("54")) {
                        erased = true;
                        i = 2;
                    }
                    i++;
                }
                if (erased) {
                    publishProgress(new Boolean[]{true});
                    return null;
                }
                publishProgress(new Boolean[]{false});
            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Boolean... paramVarArgs) {
            super.onProgressUpdate(paramVarArgs);
            if (paramVarArgs[0]) {
                Toast.makeText(PCMKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(PCMKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same retry and toast logic, with the erase command used on the J1850 protocol.
     */
    public class EraseJ1850Task
            extends AsyncTask<Void, Boolean, Void> {

        @Override
        public Void doInBackground(Void... paramVarArgs) {
            try {
                String response = "";
                boolean erased = false;
                int intents = 0;
                while (intents < 2) {
                    FordConnectActivity.sendCommand("14");
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (response.contains("54")) {
                        erased = true;
                        intents = 2;
                    }
                    intents++;
                }
                if (erased) {
                    publishProgress(new Boolean[]{true});
                    return null;
                }
                publishProgress(new Boolean[]{false});
            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Boolean... paramVarArgs) {
            super.onProgressUpdate(paramVarArgs);
            if (paramVarArgs[0]) {
                Toast.makeText(PCMKOEOActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(PCMKOEOActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * doInBackground posts each new item to the UI thread, which adds it and tells the adapter.
     */
    public class ReadDtcTask
            extends AsyncTask<Void, String, Void> {
        /**
         * Set only when a read method catches an I/O, index or number-format error; it then
         * replaces the pass row with an error toast.
         */
        private boolean scanFailed;

        @Override
        public Void doInBackground(Void... paramVarArgs) {

            // Read again here because this runs for every read, including those started after an
            // erase.
            loadProtocol();

            if (pcmProtocol.equalsIgnoreCase("PWM-J1850")) {
                readJ1850Dtcs();
            } else if (pcmProtocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readCanDtcs();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void paramVoid) {
            super.onPostExecute(paramVoid);
            if (scanFailed) {
                Toast.makeText(PCMKOEOActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                // A null-pointer failure leaves scanFailed false, so the pass row can still be
                // added here after that failure's own toast.
                addPassDtc();
            }
            adapter.notifyDataSetChanged();
            // Also closes the dialog shown by an erase task that ran before this read.
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so codes from the previous read
            // are removed before new ones are posted.
            adapter.clear();
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... paramVarArgs) {
            super.onProgressUpdate(paramVarArgs);
            // "stop" comes from the voltage checks, after which the task cancels itself and ends.
            if (paramVarArgs[0].equalsIgnoreCase("stop")) {
                Toast.makeText(PCMKOEOActivity.this, "Please! Stop Engine to agian.", Toast.LENGTH_SHORT).show();
                // finish() leaves the screen, so the read that was stopped shows no result.
                finish();
            }
        }

        /**
         * Resets the adapter, sets it up for 11-bit CAN, finds out which CAN variant answers and
         * stores it, and stops if a value read from either of two identifiers is above 10. It then
         * sends the variant's request sequence and parses the reply that carries the codes. Each
         * command is followed by a read, so every command's reply is taken before the next command
         * is sent.
         */
        public final void readCanDtcs() {
            try {
                String response = "";

                // Restart Device
                for (int i = 0; i < 3; i++) {
                    // Tried up to three times; a reply that echoes ATZ sets i to 3, which ends the
                    // retries.
                    FordConnectActivity.sendCommand("ATZ");
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("ATZ")) {
                        i = 3;
                    }
                }

                // Send ATSP6
                FordConnectActivity.sendCommand("ATSP6");
                // The setup replies are read only to take them off the link, and their content is
                // not checked.
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand("ATSH7E0");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // DETECT UDS PCM
                for (int i = 0; i < 2; i++) {
                    // Tried twice at most; a reply containing "6202" stores CANUDS and sets i to 3
                    // to stop.
                    FordConnectActivity.sendCommand("220202");
                    SystemClock.sleep(100L);
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("6202")) {
                        saveCanProtocol("CANUDS");
                        i = 3;
                    }
                }

                // DETECT CAN PCM
                for (int i = 0; i < 3; i++) {
                    // This runs even after CANUDS was saved, so a match here overwrites it with
                    // CAN. If neither probe matches, the value stored by an earlier read stays.
                    FordConnectActivity.sendCommand("220200");
                    SystemClock.sleep(300L);
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("6202")) {
                        saveCanProtocol("CAN");
                        i = 3;
                    }
                }

                // ASK TO STOP ENGINE IF PID 1165 VALUE IS ABOVE 10
                for (int i = 0; i < 2; i++) {
                    FordConnectActivity.sendCommand("221165");
                    SystemClock.sleep(100L);

                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("621165")) {
                        // Takes the four hex characters right after the marker. Fewer than four
                        // throws IndexOutOfBoundsException, which sets scanFailed.
                        String batteryVoltageHex = response.split("621165")[1].substring(0, 4);
                        float batteryVoltageDec = parseVoltage(batteryVoltageHex);
                        // For example, 0030 gives 48 / 4 = 12.0, which is above 10 and stops the
                        // read, while 0028 gives exactly 10.0 and continues.
                        if (batteryVoltageDec > 10.0F) {
                            publishProgress("stop");
                            // cancel(false) marks the task cancelled without interrupting it, and
                            // return ends the sequence, so no codes are requested.
                            cancel(false);
                            return;
                        }
                        // A value of 10 or less stops the retries, and the check moves on to the
                        // next identifier.
                        i = 3;
                    }
                }

                // SAME CHECK WITH PID F40C
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("22F40C");
                    SystemClock.sleep(100L);

                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains("62F40C")) {
                        // Same four-character parse and limit as the previous check. This check
                        // runs even when the previous one passed.
                        String batteryVoltageHex = response.split("62F40C")[1].substring(0, 4);
                        float batteryVoltageDec = parseVoltage(batteryVoltageHex);
                        if (batteryVoltageDec > 10.0F) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }
                        i = 3;
                    }
                }

                // LOAD CAN PROTOCOL UDS OR CAN
                loadCanProtocol();
                // Reads back the variant stored by the probes above; any value other than CANUDS
                // uses the plain CAN sequence.
                if (pcmCanProtocol.equalsIgnoreCase("CANUDS")) {

                    // POLL UDS PCM
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("220202");
                        SystemClock.sleep(300L);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("6202")) {
                            // Only ends the polling early; the polling reply is not used
                            // otherwise.
                            i = 3;
                        }
                    }
                    SystemClock.sleep(300L);
                    // A fixed command sequence with set pauses; its raw replies are read and
                    // discarded without cleaning.
                    FordConnectActivity.sendCommand("3E80");
                    SystemClock.sleep(100L);
                    FordConnectActivity.readResponse();
                    SystemClock.sleep(700L);
                    FordConnectActivity.sendCommand("1083");
                    SystemClock.sleep(100L);
                    FordConnectActivity.readResponse();
                    SystemClock.sleep(700L);
                    FordConnectActivity.sendCommand("8582");
                    SystemClock.sleep(100L);
                    FordConnectActivity.readResponse();
                    SystemClock.sleep(700L);
                    FordConnectActivity.sendCommand("8501");
                    SystemClock.sleep(100L);
                    FordConnectActivity.readResponse();
                    FordConnectActivity.sendCommand("31010202");
                    SystemClock.sleep(100L);
                    FordConnectActivity.readResponse();
                    SystemClock.sleep(500L);
                    // A reply containing "7F3121" makes i-- cancel out the i++, so that attempt is
                    // not counted and retries go on for as long as the reply repeats. Any other
                    // reply without the marker uses up one of the two attempts.
                    for (int i = 0; i < 2; i++) {
                        FordConnectActivity.sendCommand("31030202");
                        SystemClock.sleep(100L);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("71030202")) {
                            // Limit 2 keeps everything after the first marker in frames[1],
                            // including any later copies of the marker.
                            String[] frames = response.split("71030202", 2);
                            addUdsDtcs(frames[1]);
                            i = 3;
                        } else if (response.contains("7F3121")) {
                            i--;
                        }
                    }
                } else {
                    // POLL CAN PCM
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("220200");
                        SystemClock.sleep(300L);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        // Unlike the other checks, this needs the cleaned reply to be exactly
                        // "6202", so a longer reply does not end the polling early.
                        if (response.equalsIgnoreCase("6202")) {
                            i = 3;
                        }
                    }

                    // Its reply is cleaned but not checked.
                    FordConnectActivity.sendCommand("310200");
                    SystemClock.sleep(100L);
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    SystemClock.sleep(500L);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("3302");
                        SystemClock.sleep(100L);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("7302")) {
                            String[] frames = response.split("7302", 2);
                            addCanDtcs(frames[1]);
                            i = 3;
                        } else if (response.contains("7F3321")) {
                            // As in the UDS branch, this reply is retried without using up an
                            // attempt, and the loop allows three counted attempts.
                            i--;
                        }
                    }
                }
            } catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
                scanFailed = true;
                Log.e("readPCMKOEOCAN", e.toString());
            } catch (NullPointerException e) {
                // The toast is posted to the UI thread because this code runs on the background
                // thread.
                runOnUiThread(() -> Toast.makeText(PCMKOEOActivity.this, "Error null from adapter. Please connect again!", Toast.LENGTH_SHORT).show());
            }
        }


        /**
         * Sets up the adapter for J1850 and polls the module. It checks two identifiers against
         * the limit of 10, then requests codes with a loop that tolerates busy replies and parses
         * each reply frame separately. Before most requests the reset and the two setup commands
         * are sent again.
         */
        public final void readJ1850Dtcs() {
            try {
                String response = "";
                String hexResponse = "";

                // Restart Device
                FordConnectActivity.sendCommand("ATZ");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // Send ATSP1
                FordConnectActivity.sendCommand("ATSP1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // Send ATSHC410F1
                FordConnectActivity.sendCommand("ATSHC410F1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // POLL PCM
                for (int i = 0; i < 2; i++) {
                    // Sent twice; the replies are stored in response but later overwritten without
                    // being read.
                    FordConnectActivity.sendCommand("220200");
                    SystemClock.sleep(100L);
                    response = FordConnectActivity.readResponse();
                }
                SystemClock.sleep(500L);

                // ASK TO STOP ENGINE IF PID 1165 VALUE IS ABOVE 10
                int j = 0;
                // Always runs twice, because nothing ends it early; only the reply from the second
                // pass is checked below.
                while (j < 2) {
                    FordConnectActivity.sendCommand("ATZ");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    FordConnectActivity.sendCommand("ATSP1");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    FordConnectActivity.sendCommand("ATSHC410F1");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    FordConnectActivity.sendCommand("221165");
                    SystemClock.sleep(100L);

                    response = FordConnectActivity.readResponse();
                    j++;
                }
                // Cleans only the last raw reply; a missing marker moves on to the second
                // identifier.
                hexResponse = FordConnectActivity.cleanResponse(response, 1);
                if (hexResponse.contains("621165")) {
                    String batteryVoltageHex = hexResponse.split("621165")[1].substring(0, 4);
                    float batteryVoltageDec = parseVoltage(batteryVoltageHex);
                    // Same limit as the CAN path; a value of exactly 10.0 lets the read continue.
                    if (batteryVoltageDec > 10.0F) {
                        publishProgress("stop");
                        cancel(false);
                        return;
                    }

                } else {
                    // SAME CHECK WITH PID F40C
                    String str = "";
                    int l = 0;
                    // Reached only when the first identifier's reply lacked its marker; as before,
                    // both passes always run and only the last reply is used.
                    while (l < 2) {
                        FordConnectActivity.sendCommand("ATZ");
                        FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        FordConnectActivity.sendCommand("ATSP1");
                        FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        FordConnectActivity.sendCommand("ATSHC410F1");
                        FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                        FordConnectActivity.sendCommand("22F40C");
                        SystemClock.sleep(100L);

                        str = FordConnectActivity.readResponse();
                        l++;
                    }
                    hexResponse = FordConnectActivity.cleanResponse(str, 1);
                    // When this marker is also missing, no limit check takes place and the read
                    // goes on.
                    if (hexResponse.contains("62F40C")) {
                        String batteryVoltageHex = hexResponse.split("62F40C")[1].substring(0, 4);
                        float batteryVoltageDec = parseVoltage(batteryVoltageHex);
                        if (batteryVoltageDec > 10.0F) {
                            publishProgress("stop");
                            cancel(false);
                            return;
                        }

                    }
                }
                SystemClock.sleep(500L);

                // Sets the adapter up again before the request that starts the code sequence.
                FordConnectActivity.sendCommand("ATZ");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSP1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSHC410F1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand("3181");
                SystemClock.sleep(100L);

                // The reply is read and discarded.
                FordConnectActivity.readResponse();
                SystemClock.sleep(500L);

                // PCM KOEO DTCs SEQUENCE, sent until 7F3281000061 is received, at most twice besides busy replies
                String[] responseFrame;
                int m = 0;
                // A busy reply (7F3281000021) does not use up one of the two tries, as m-- and m++
                // cancel out. A reply containing 7F3281000061 sets m to 3, which ends the loop.
                while (m < 2) {
                    FordConnectActivity.sendCommand("ATZ");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    FordConnectActivity.sendCommand("ATSP1");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    FordConnectActivity.sendCommand("ATSHC410F1");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    FordConnectActivity.sendCommand("328100");
                    SystemClock.sleep(400L);

                    hexResponse = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    // Only this reply leads to the code request; any other reply besides the busy
                    // one uses up one of the two tries.
                    if (hexResponse.contains("7F3281000061")) {
                        m = 3;
                        int k = 0;
                        // 3381 is sent at most twice; k = 3 ends the loop once a reply contains "73".
                        while (k < 2) {
                            FordConnectActivity.sendCommand("3381");
                            SystemClock.sleep(400L);
                            // The raw reply is kept uncleaned here, so the line-start split below
                            // can still find each "73".
                            hexResponse = FordConnectActivity.readResponse();
                            if (hexResponse.contains("73")) {
                                // Each frame (line) starts with "73". At most 15 pieces are
                                // produced, the last holding the rest. Every piece after the first
                                // is cleaned and parsed from its own index 0.
                                responseFrame = hexResponse.split("(?m)^73", 15);
                                for (int n = 1; n < responseFrame.length; n++) {
                                    hexResponse = FordConnectActivity.cleanResponse(responseFrame[n], 1);
                                    // Each frame is parsed on its own, so a P0000 group or an
                                    // error in one frame does not stop the frames after it.
                                    addJ1850Dtcs(hexResponse);
                                    k = 3;
                                }
                            }
                            // A reply without "73" uses up one of the two requests.
                            k++;
                        }
                    } else if (hexResponse.contains("7F3281000021")) {
                        m--;
                    }
                    m++;
                }
            } catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
                scanFailed = true;
                // Sets scanFailed so the final toast reports a read error; the trace is only
                // printed.
                e.printStackTrace();
            } catch (NullPointerException e) {
                // As in the CAN path, this failure leaves scanFailed false, so the pass row can
                // still appear.
                runOnUiThread(() -> Toast.makeText(PCMKOEOActivity.this, "Error null from adapter. Please connect again!", Toast.LENGTH_SHORT).show());
            }
        }
    }
}
