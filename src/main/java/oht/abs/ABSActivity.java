/*
 * Reads and erases ABS trouble codes through the adapter link reached by static calls on
 * FordConnectActivity, and lists them with descriptions from a local SQLite file. onCreate sets up
 * the views and ads, then checkProtocol either opens the protocol check screen or starts
 * ReadDtcTask directly; onActivityResult starts the read once that screen returns RESULT_OK. The
 * read task runs a protocol-specific command sequence on a background thread and hands each
 * matching reply to one of three hex parsers. Those parsers post DtcItem rows into dtcList from
 * that thread through runOnUiThread. The erase tasks share the same progress dialog, and the erase
 * menu starts a fresh read right after queuing one.
 */
package oht.abs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.AdUnitIds;
import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;
import unnamed.ObdCommands;
import unnamed.ObdResponses;

/**
 * ABS module activity - reads DTCs
 */
public class ABSActivity extends BaseActivity {

    public ListView dtcListView;
    /**
     * Backing list for dtcAdapter. Rows are added only on the UI thread: through runOnUiThread in
     * the parsers, or by addPassItem from onPostExecute.
     */
    public ArrayList<DtcItem> dtcList;
    public DtcAdapter dtcAdapter;

    public ActionBar actionBar;

    /**
     * Holds only the latest read task, because each startReadTask replaces it; onDestroy cancels
     * just this one.
     */
    public ReadDtcTask readTask;

    /**
     * Every branch on this field follows a fresh connector.readProtocol(), so nothing here ever
     * tests the "Auto" default itself.
     */
    public String protocol = "Auto";
    /**
     * Like protocol, this is refreshed from connector.readBusType() before each comparison.
     */
    public String busType = "Auto";

    /**
     * Opened with openOrCreateDatabase on every description lookup.
     */
    public String dbFileName = "ford.bin";

    /**
     * Indexed by the top two bits of a code's first hex digit: 0 gives P, 1 gives C, 2 gives B, 3
     * gives U.
     */
    public static final char[] dtcPrefixes = {'P','C','B','U'};
    /**
     * Only entries 0 to 3 are reachable from the parsers, because the index is a two-bit field.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * Shared by the read task and all erase tasks; only ReadDtcTask.onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;

    public LinearLayout adsLayout;
    public TextView proAdsText;

    public AdRequest adRequest;
    /**
     * Created in initViews. loadAds, checkProtocol and setupAdClickListener use it or views set
     * there, so initViews must come first in onCreate.
     */
    public AdUnitIds connector;
    public AdView adView;

    public final void initViews() {

        // Builds the list adapter over an empty dtcList. Both ad views are hidden first, so the
        // shouldShowAds check alone decides which one of the banner layout or the pro text
        // appears.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);

        dtcListView = findViewById(R.id.lvABSDTCs);
        dtcList = new ArrayList<>();
        dtcAdapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);
        dtcListView.setAdapter(dtcAdapter);

        /** Admob integration **/
        connector = new AdUnitIds(this);
        proAdsText = findViewById(R.id.txtAdsPro);
        adsLayout = findViewById(R.id.lnAds);

        proAdsText.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);

        if (connector.shouldShowAds()) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            proAdsText.setVisibility(View.VISIBLE);
        }
    }

    //On click for PRO text
    public final void setupAdClickListener() {
        // Tapping hands off to connector.openProVersion(); the text is only visible when initViews
        // chose it over the banner.
        proAdsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connector.openProVersion();
            }
        });
    }

    /**
     * Adds one placeholder row coded "ABS" with the pass description and an empty status, only
     * when no trouble code was listed. A second call on the same list adds nothing.
     */
    public final void addPassItem () {

        if (dtcList.size() == 0) {

            DtcItem item = new DtcItem();
            item.setCode("ABS");
            item.setDescription(getResources().getString(R.string.dtc_pass_description));
            item.setStatus("");
            dtcList.add(item);
        }
    }

    /**
     * Loads a banner only when ads are shown; otherwise adView stays null, which is why onPause,
     * onResume and onDestroy null-check it.
     */
    public final void loadAds() {

        if (connector.shouldShowAds()) {

            // Load ads into Banner Ad
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    // Hex digit shifted into the high nibble of a byte
    public final byte hexCharToByte(char ch) {
        // Example: '8' gives 8 << 4 = 0x80, and 'C' gives 0xC0, which casts to byte -64.
        // Character.digit returns -1 for a non-hex character, and -1 << 4 casts to 0xF0, which the
        // parsers decode as "U3".
        return (byte) (Character.digit(ch, 16) << 4);
    }

    // First hex digit's top two bits pick the P/C/B/U prefix, the next two bits the first code digit
    public final void addDtcsSkip2(String dtcBuffer) {
        try {
            if (dtcBuffer.length() > 2) {
                // Records are 6 characters wide: this i += 2, the i++ below and the header's i +=
                // 3 move i by 6 per pass. The first two characters of each record are skipped and
                // the next four form the code. Buffers of two characters or fewer give no rows.
                for (int i = 0; i < dtcBuffer.length(); i += 3) {
                    i += 2;
                    for (int nibble = 0; nibble < 1; nibble++) {
                        byte nibbleByte = hexCharToByte(dtcBuffer.charAt(i));
                        String dtcString = "";
                        // The byte may be negative after the cast, but masking with 0xC0 or 0x30
                        // keeps only low bits, so sign extension does not change the index.
                        // Example: "AB4123" skips "AB"; '4' becomes 0x40, giving 'C' and '0', and
                        // with "123" appended the code is "C0123".
                        int index = (nibbleByte & 0xC0) >> 6;
                        dtcString = dtcString + dtcPrefixes[index];
                        index = (nibbleByte & 0x30) >> 4;
                        dtcString = dtcString + hexDigits[index];
                        i++;
                        dtcString = dtcString + dtcBuffer.substring(i, i + 3);
                        // A record whose four code characters are "0000" ends the whole parse, not
                        // just this record, so any codes after it are dropped.
                        if (dtcString.equals("P0000")) {
                            return;
                        }

                        DtcItem item = new DtcItem();
                        String dtcCode = dtcString;
                        item.setCode(dtcCode);
                        String dtcDescription = lookupDtcDescription(dtcCode.trim());
                        item.setDescription(dtcDescription);
                        item.setCode(dtcCode);
                        item.setDescription(lookupDtcDescription(dtcCode.trim()));
                        item.setStatus(getResources().getString(R.string.str_name_abs_dtc_status));
                        // Each code costs a 100 ms pause on the worker thread before its row is
                        // posted.
                        SystemClock.sleep(100);
                        // The item is captured by the lambda and added on the UI thread, so
                        // dtcList changes there rather than on the worker.
                        runOnUiThread(() -> { dtcList.add(item); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            // A partial trailing record makes charAt or substring run past the end. That exception
            // lands here and ends the parse quietly: rows already posted stay, and scanFailed is
            // not set.
            e.printStackTrace();
        }
    }

    /**
     * Same decoding as addDtcsSkip2, but with 8-character records: i += 4, the i++ and the
     * header's i += 3 advance i by 8, skipping four characters before each four-character code.
     * Example: "00008123" skips "0000"; '8' becomes 0x80, giving 'B' and '0', and the code is
     * "B0123".
     */
    public final void addDtcsSkip4(String dtcBuffer) {
        try {
            if (dtcBuffer.length() > 2) {
                for (int i = 0; i < dtcBuffer.length(); i += 3) {
                    i += 4;
                    for (int nibble = 0; nibble < 1; nibble++) {
                        byte nibbleByte = hexCharToByte(dtcBuffer.charAt(i));
                        String dtcString = "";
                        int index = (nibbleByte & 0xC0) >> 6;
                        dtcString = dtcString + dtcPrefixes[index];
                        index = (nibbleByte & 0x30) >> 4;
                        dtcString = dtcString + hexDigits[index];
                        i++;
                        dtcString = dtcString + dtcBuffer.substring(i, i + 3);
                        if (dtcString.equals("P0000")) {
                            return;
                        }

                        DtcItem item = new DtcItem();
                        String dtcCode = dtcString;
                        item.setCode(dtcCode);
                        String dtcDescription = lookupDtcDescription(dtcCode.trim());
                        item.setDescription(dtcDescription);

                        item.setCode(dtcCode);
                        item.setDescription(lookupDtcDescription(dtcCode.trim()));
                        item.setStatus(getResources().getString(R.string.str_name_abs_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcList.add(item); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses back-to-back 4-character codes with no separator: one character at index++, the next
     * three by substring, then index += 3. Codes are taken three per pass, and the while bound is
     * checked only between passes. A buffer that is not a whole number of three-code groups
     * therefore runs off the end and stops in the catch. Example: "01330000" gives "P0133", then
     * "P0000", which returns.
     */
    public final void addDtcsPacked(String dtcBuffer) {
        try {
            int dtcBufferLength = dtcBuffer.length();
            int index = 0;
            while (index < dtcBuffer.length()) {
                for (int nibble = 0; nibble < 3; nibble++) {
                    String buffer = dtcBuffer;

                    byte nibbleByte = hexCharToByte(buffer.charAt(index++));

                    String dtcString = "";
                    int dtcIndex = (nibbleByte & 0xC0) >> 6;
                    dtcString = dtcString + dtcPrefixes[dtcIndex];
                    dtcIndex = (nibbleByte & 0x30) >> 4;
                    dtcString = dtcString + hexDigits[dtcIndex];

                    // One 100 ms pause here and another before posting, so each code costs about
                    // 200 ms of worker time.
                    SystemClock.sleep(100);
                    dtcString = dtcString + dtcBuffer.substring(index, index + 3);

                    if (dtcString.equals("P0000")) {
                        return;
                    }

                    DtcItem item = new DtcItem();
                    String dtcCode = dtcString;
                    item.setCode(dtcCode);
                    String lookupCode = lookupDtcDescription(dtcCode.trim());
                    item.setDescription(lookupCode);
                    item.setStatus(getResources().getString(R.string.str_name_abs_dtc_status));
                    SystemClock.sleep(100);
                    runOnUiThread(() -> { dtcList.add(item); dtcAdapter.notifyDataSetChanged(); });
                    index += 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupActionBar () {

        // Throws AssertionError when the theme gives no support action bar, so onCreate fails
        // before initViews runs.
        actionBar = getSupportActionBar ();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Queries table GENERIC for rows whose codes column equals the given code and returns column 2
     * of the last matching row, or null when none match. It reassigns the static
     * MainActivity.database and closes it before returning, so afterwards that field holds a
     * closed database. It runs on the read task's worker thread and reopens the file on each call.
     */
    public final String lookupDtcDescription(String dtcCode) {

        String description = null;

        MainActivity.database = openOrCreateDatabase(dbFileName, MODE_PRIVATE, null);
        Cursor c = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{dtcCode}, null, null, null);

        while (c.moveToNext()) {

            description = c.getString(2);
        }
        c.close();
        MainActivity.database.close();

        return description;
    }

    public final void checkProtocol() {

        // A protocol of "Unknown", in any case, opens ABSCheckProtocolActivity with request code
        // 1, which onActivityResult matches. Any other value starts the read directly; a name
        // outside the three supported ones then only shows and dismisses the progress dialog.
        protocol = connector.readProtocol();

        if (protocol.equalsIgnoreCase("Unknown")) {

            Intent checkProtocolIntent = new Intent(this, ABSCheckProtocolActivity.class);
            startActivityForResult(checkProtocolIntent, 1);
        }
        else {

            startReadTask();
        }
    }

    /**
     * Start ReadDtcTask to get and display Diagnostic Trouble Codes
     */
    public void startReadTask () {

        // A new AsyncTask is made for each read, because one instance can be executed only once.
        readTask = new ReadDtcTask();
        readTask.execute();
    }


    /**
     * Handling connection established/lost from sub-activity
     * @param requestCode protocol check request
     * @param resultCode protocol check result
     * @param data protocol name from intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 from checkProtocol is handled. On RESULT_OK the check screen's
        // "strProtocol" extra is shown and the read starts; any other result shows a toast, and no
        // read begins.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {

                Toast.makeText(this, data.getStringExtra("strProtocol"), Toast.LENGTH_SHORT).show();

                startReadTask();
            }
            else {

                Toast.makeText(this, "ABS lost connect!Please sure IGN ON.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handling user cancellation by tapping the back button
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Runs after super.onBackPressed() so the exit uses the same slide animations as the home
        // button.
        overridePendingTransition (R.anim.pull_in_left, R.anim.push_out_right);
    }

    /** Starting point for the activity **/
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs);

        // Order matters: initViews sets the connector and pro text that loadAds, checkProtocol and
        // setupAdClickListener use. checkProtocol may already have started the read or the check
        // screen before the click listener is attached.
        setupActionBar();
        initViews();
        loadAds();
        checkProtocol();
        setupAdClickListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ab, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        // cancel(true) asks the read worker to be interrupted. Erase tasks are not referenced
        // anywhere, so they are not cancelled.
        if (adView != null)
            adView.destroy();

        if (readTask != null)
            readTask.cancel(true);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Ids are tested one after another, but an item has a single id, so at most one branch
        // runs.
        if (id == android.R.id.home) {

            finish();
            overridePendingTransition (R.anim.pull_in_left, R.anim.push_out_right);
        }

        if (id == R.id.action_pcm_relink_protocol) {

            startReadTask();
        }

        if (id == R.id.action_pcm_erase) {

            protocol = connector.readProtocol();
            // Erase first, then read. Both use AsyncTask.execute() and its default serial
            // executor, so the read starts after the erase's doInBackground finishes. Other
            // protocols, or a CAN bus type other than "CANUDS" or "CAN", make the erase item do
            // nothing.
            if ((protocol.equalsIgnoreCase("PWM-J1850")) || protocol.equalsIgnoreCase("ISO9141")) {
                new EraseIso9141Task().execute();
                startReadTask();
            }
            else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                busType = connector.readBusType();
                if (busType.equalsIgnoreCase("CANUDS")) {

                    new EraseCanUdsTask().execute();
                    startReadTask();
                }
                else if (busType.equalsIgnoreCase("CAN")) {

                    new EraseCanTask().execute();
                    startReadTask();
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adView exists only when loadAds loaded a banner.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    /**
     *      oht.abs.ABSActivity features - AsyncTasks
     *
     *      @see ReadDtcTask
     *      @see EraseIso9141Task
     *      @see EraseCanTask
     *      @see EraseCanUdsTask
     */

    /**
     * Read Diagnostic Trouble Codes
     */
    public class ReadDtcTask extends AsyncTask<Void, String, Integer> {
        /**
         * Set by any of the three init routines when an exception escapes their command sequence.
         * Parse errors inside the addDtcs methods are caught there and leave it false.
         */
        private boolean scanFailed;

        @Override
        public void onPreExecute() {

            super.onPreExecute();

            // Cleared on the UI thread before the worker starts posting rows for this run.
            dtcAdapter.clear();

            progressDialog.show();
        }

        @Override
        public Integer doInBackground(Void... nothing) {

            int success = 0;

            // Written here on the worker thread; onOptionsItemSelected also writes it on the UI
            // thread.
            protocol = connector.readProtocol();
            if (protocol.equalsIgnoreCase("PWM-J1850")) {

                runPwmJ1850Init();

                success = 1;
            }
            else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {

                runCan11bitInit();

                success = 1;
            }
            else if (protocol.equalsIgnoreCase("ISO9141")) {

                runIso9141Init();

                success = 1;
            }

            return success;
        }

        @Override
        public void onProgressUpdate(String... tempDTC) {

            // This task never calls publishProgress; rows reach the list through runOnUiThread in
            // the parsers instead.
            super.onProgressUpdate(tempDTC);
        }

        @Override
        public void onPostExecute(Integer success) {

            super.onPostExecute(success);

            // success is 1 for the three known protocols whatever the read returned. Any other
            // protocol leaves it at 0, so the list is not refreshed.
            if (success > 0) {

                // Rows posted with runOnUiThread during the read were queued on the main looper
                // before this result. addPassItem therefore sees them and adds the pass row only
                // when no code was decoded; a failed scan shows the toast and no pass row.
                if (scanFailed) {
                    Toast.makeText(ABSActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
                } else {
                    addPassItem();
                }
                dtcAdapter.notifyDataSetChanged();
            }
            progressDialog.dismiss();
        }

        /**
         * Init connections and read DTCs on a PWM-J1850 protocol
         *
         */
        public final void runPwmJ1850Init() {

            try {

                // The sequence is: up to three pings, stopping once the reply contains the ping
                // text; header "1"; the PWM init command; up to two polls until one answers OK; a
                // 500 ms settle; then up to three read attempts. Setting a counter to 3 is how
                // each loop exits early. The other init replies are not checked, so a silent
                // adapter still reaches the read step.
                for (int i = 0; i < 3; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_PING);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdCommands.CMD_PING)) i = 3;
                }

                FordConnectActivity.sendCommand(ObdCommands.CMD_HEADER + "1");
                String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand(ObdCommands.CMD_PREFIX + ObdCommands.CMD_PWM_INIT_SUFFIX);
                response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                for (int i = 0; i < 2; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_CAN_POLL);
                    SystemClock.sleep(100);
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdResponses.RESPONSE_OK)) {

                        i = 3;
                    }
                }

                SystemClock.sleep(500);

                int i = 0;
                while (i < 3) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_READ_DTC_ISO);
                    SystemClock.sleep(100);
                    // The raw reply is what gets split below; the cleaned copy only decides
                    // whether the DTC prefix is present.
                    String frames = FordConnectActivity.readResponse();
                    response = FordConnectActivity.cleanResponse(frames, 1);
                    if (response.contains(ObdResponses.RESPONSE_DTC_PREFIX)) {

                        // Each frame (line) starts with "53". Piece 0 is whatever came before the
                        // first frame and is skipped. With limit 9, at most eight pieces are
                        // parsed, and the last one keeps the unsplit rest.
                        String[] dtcMsgs = frames.split("(?m)^53", 9);
                        for (int m = 1; m < dtcMsgs.length; m++) {
                            addDtcsPacked(FordConnectActivity.cleanResponse(dtcMsgs[m], 1));
                            // Setting i = 3, then the i++ below, ends the retries once a frame was
                            // parsed. A reply with the prefix but no line starting with "53" is
                            // retried.
                            i = 3;
                        }
                    }
                    i++;
                }
            } catch (Exception e) {
                scanFailed = true;
                e.printStackTrace();
            }
        }

        /**
         * Init connections and read DTCs on a CAN protocol 500k 11bit
         *
         */
        public final void runCan11bitInit() {

            try {

                for (int i = 0; i < 3; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_PING);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdCommands.CMD_PING)) i = 3;
                }

                FordConnectActivity.sendCommand(ObdCommands.CMD_HEADER + "6");
                String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand(ObdCommands.CMD_PREFIX + ObdCommands.CMD_CAN_SUFFIX_A);
                response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand(ObdCommands.CMD_PREFIX + ObdCommands.CMD_CAN_SUFFIX_B);
                response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // Both poll loops always run: the UDS poll up to two times, then the plain CAN
                // poll up to three, each saving its bus type on an OK reply. When both answer OK,
                // "CAN" is saved last. When neither does, nothing is saved here, and the branch
                // below follows whatever readBusType already gives.
                for (int i = 0; i < 2; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_CANUDS_POLL);
                    SystemClock.sleep(300);
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdResponses.RESPONSE_OK)) {

                        connector.saveBusType("CANUDS");
                        i = 3;
                    }
                }

                for (int i = 0; i < 3; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_CAN_POLL);
                    SystemClock.sleep(300);
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdResponses.RESPONSE_OK)) {

                        connector.saveBusType("CAN");
                        i = 3;
                    }
                }

                busType = connector.readBusType();
                // A bus type other than these two skips reading, yet the scan still counts as
                // successful in onPostExecute.
                if (busType.equalsIgnoreCase("CANUDS")) {

                    int i = 0;
                    while (i < 3) {

                        FordConnectActivity.sendCommand(ObdCommands.CMD_READ_CANUDS_DTC);
                        SystemClock.sleep(300);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains(ObdResponses.RESPONSE_CANUDS_PID)) {

                            // Everything after the first "59" goes to the 8-character parser. A
                            // reply that passes the PID check but has no "59" makes [1] throw, and
                            // that sets scanFailed.
                            response = response.split("59", 2)[1];
                            addDtcsSkip4(response);
                            i = 3;
                        }
                        i++;
                    }
                }
                else if (busType.equalsIgnoreCase("CAN")) {

                    int i = 0;
                    while (i < 3) {

                        FordConnectActivity.sendCommand(ObdCommands.CMD_READ_CAN_DTC);
                        SystemClock.sleep(300);
                        response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains(ObdResponses.RESPONSE_CAN_PID)) {

                            // Same for "58": its remainder goes to the 6-character parser.
                            response = response.split("58", 2)[1];
                            addDtcsSkip2(response);
                            i = 3;
                        }
                        i++;
                    }
                }

            } catch (Exception e) {
                scanFailed = true;
                e.printStackTrace();
            }
        }

        /**
         * Init connections and read DTCs on a ISO 9141 protocol
         *
         */
        public final void runIso9141Init() {

            try {

                for (int ii = 0; ii < 3; ii++) {



                    FordConnectActivity.sendCommand(ObdCommands.CMD_PING);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdCommands.CMD_PING)) ii = 3;
                }

                String responseCommand = ObdCommands.CMD_PREFIX + ObdCommands.CMD_ISO_INIT_SUFFIX;
                FordConnectActivity.sendCommand(responseCommand);
                String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // After the same ping loop and the ISO init command, up to three read attempts
                // follow. Unlike the PWM path, frames are split on RESPONSE_DTC_PREFIX used as a
                // regex, not on a literal "53".
                int i = 0;
                while (i < 3) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_READ_DTC_ISO);
                    SystemClock.sleep(100);
                    String frames = FordConnectActivity.readResponse();
                    response = FordConnectActivity.cleanResponse(frames, 1);
                    if (response.contains(ObdResponses.RESPONSE_DTC_PREFIX)) {

                        // The limit of 9 caps the pieces, so at most eight frames are parsed and
                        // the last piece keeps any unsplit rest.
                        String[] dtcMsgs = frames.split("(?m)^" + ObdResponses.RESPONSE_DTC_PREFIX, 9);
                        for (int m = 1; m < dtcMsgs.length; m++) {
                            addDtcsPacked(FordConnectActivity.cleanResponse(dtcMsgs[m], 1));
                            i = 3;
                        }
                    }
                    i++;
                }

            } catch (Exception e) {
                scanFailed = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Erase DTCs over CAN UDS
     */
    public class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            // Shows the shared dialog. With no onPostExecute in this task, the dialog stays up
            // until the read task started right after it dismisses it.
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... nothing) {
            try {
                boolean mRespNeg = false;
                // Up to two erase sends. An ERASE_DONE reply stops the loop and sets mRespNeg,
                // which then picks the toast.
                for (int i = 0; i < 2; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_ERASE_CANUDS);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdResponses.RESPONSE_ERASE_DONE)) {
                        i = 3;
                        mRespNeg = true;
                    }
                }
                publishProgress(mRespNeg);

            } catch (Exception e) {
                // An exception is only logged and no progress is published, so neither toast
                // appears.
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... progress) {

            super.onProgressUpdate(progress);
            // true shows "Erase Ok". false means both sends went without an ERASE_DONE reply,
            // shown as "Erase sent!".
            if(progress[0]) {
                Toast.makeText(ABSActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(ABSActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same flow as EraseCanUdsTask but sends CMD_ERASE_CAN; the menu picks it when the saved bus
     * type is "CAN".
     */
    public class EraseCanTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... nothing) {
            try {
                boolean mRespNeg = false;
                for (int i = 0; i < 2; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_ERASE_CAN);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdResponses.RESPONSE_ERASE_DONE)) {
                        i = 3;
                        mRespNeg = true;
                    }
                }
                // Published once, after the loop, so each erase shows a single toast.
                publishProgress(mRespNeg);

            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... progress) {

            super.onProgressUpdate(progress);
            if(progress[0]) {
                Toast.makeText(ABSActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(ABSActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same flow with CMD_ERASE_ISO; the menu uses it for both the PWM-J1850 and ISO9141 protocols.
     */
    public class EraseIso9141Task extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... nothing) {
            try {
                boolean mRespNeg = false;
                for (int i = 0; i < 2; i++) {

                    FordConnectActivity.sendCommand(ObdCommands.CMD_ERASE_ISO);
                    String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(ObdResponses.RESPONSE_ERASE_DONE)) {
                        i = 3;
                        mRespNeg = true;
                    }
                }
                publishProgress(mRespNeg);

            } catch (Exception e) {
                // As in the other erase tasks, a failure here leaves the dialog showing until the
                // following read task ends.
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... progress) {

            super.onProgressUpdate(progress);
            if(progress[0]) {
                Toast.makeText(ABSActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(ABSActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
