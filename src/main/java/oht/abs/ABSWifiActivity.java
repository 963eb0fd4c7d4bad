/*
 * Screen that reads diagnostic trouble codes from a vehicle module through the adapter connection
 * behind FordWifiConnectActivity's static send and read calls, decodes them, and lists them with
 * descriptions from a local SQLite table. onCreate builds the views, dialog and AdUnitIds helper
 * before checkProtocolThenScan. That method either starts ABSWifiCheckProtocolActivity with
 * request code 1 when the protocol is unknown or runs ProtocolDetectTask directly, and
 * onActivityResult starts the scan after a successful return. The task picks a command sequence
 * from the stored protocol on a worker thread; the parse methods turn reply text into codes and
 * post each row to the UI thread, and onPostExecute adds a pass row or reports a failure. The
 * erase menu item runs an erase task chosen by protocol and then queues a new scan, all of these
 * sharing dtcList, dtcAdapter, progressDialog and the protocol fields.
 */
package oht.abs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import unnamed.AdUnitIds;
import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;
import unnamed.ObdCommands;
import unnamed.ObdResponses;

public class ABSWifiActivity extends BaseActivity {

    /**
     * Indexed by the top two bits of a code's first hex character: 0 gives P, 1 gives C, 2 gives
     * B, 3 gives U.
     */
    public static final char [] dtcPrefixChars = {'P', 'C', 'B', 'U'};
    /**
     * Only indexes 0 to 3 are reached here, taken from the second two bits of that first hex
     * character.
     */
    public static final char [] hexDigitChars = "0123456789ABCDEF".toCharArray();

    //ui components
    public ListView dtcListView;

    /**
     * Rows shown by dtcAdapter; the parse methods add to it only on the UI thread through
     * runOnUiThread, and addPassDtcIfEmpty checks its size.
     */
    public ArrayList<DtcItem> dtcList;
    public DtcAdapter dtcAdapter;

    /**
     * Supplies the stored protocol and sub-protocol read by scans and erases, keeps the
     * sub-protocol found by readCanDtcs, and handles the adsProView click.
     */
    public AdUnitIds protocolHelper;

    public TextView adsProView;

    /**
     * Both start as "Auto" but are overwritten from protocolHelper before every comparison, so the
     * initial values are never tested.
     */
    public String protocol = "Auto", subProtocol = "Auto";
    /**
     * Opened with openOrCreateDatabase on every description lookup.
     */
    public String dbFileName = "ford.bin";

    //AsyncTasks
    public ProtocolDetectTask scanTask;

    /**
     * One dialog shared by the scan task and the erase tasks; only the scan task's onPostExecute
     * dismisses it.
     */
    public ProgressDialog progressDialog;

    public ActionBar actionBar;

    //region Initialize Activity
    public final void initViews() {
        //progress dialog for background task
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // The dialog stays up while the worker thread talks to the adapter, and a touch outside it
        // cannot close it.
        progressDialog.setCanceledOnTouchOutside(false);

        //initiate ui components
        dtcListView = findViewById(R.id.lvABSDTCs);

        dtcList = new ArrayList<>();

        // The adapter is built over dtcList, so the parse methods add to the list and then call
        // notifyDataSetChanged.
        dtcAdapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);
        dtcListView.setAdapter(dtcAdapter);

        adsProView = findViewById(R.id.txtAdsPro);

        protocolHelper = new AdUnitIds(this);
    }

    public final void bindClickListeners() {
        adsProView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolHelper.openAdsPro();
            }
        });
    }

    /**
     * Adds a single "ABS" row with the pass description and an empty status only when the scan
     * left no rows, so a clean scan does not end with an empty list.
     */
    public final void addPassDtcIfEmpty() {
        if (dtcList.size() == 0) {
            DtcItem item = new DtcItem();
            item.setCode("ABS");
            item.setDescription(getResources().getString(R.string.dtc_pass_description));
            item.setStatus("");

            dtcList.add(item);
        }
    }

    //endregion

    //region common dtc pasing
    public final byte hexCharToHighNibble(char dtcChar) {
        // Character.digit gives the hex value, shifted into the upper four bits. Example: '4' is
        // 4, giving 0x40; 'D' is 13, giving 0xD0, which is negative as a byte, but the callers'
        // masks with 0xC0 and 0x30 drop the sign-extended bits. A non-hex character gives -1, so
        // 0xF0, which decodes as "U3".
        return (byte)(Character.digit(dtcChar, 16) << 4);
    }

    public final void parseDtcsSkip2(String data) {
        /* Each dtc takes 6 characters, its code starts 2 characters in.
         * The first code character gives the dtc type in its highest 2 bits
         * and the first digit in the next 2 bits.
         */
        try {
            // Worked example: "004123" skips "00"; '4' gives 0x40, so prefix index 1 ('C') and
            // digit 0, then "123" is copied, giving "C0123". i stands at 3 after the body and the
            // loop adds 3, so the next record starts at 6.
            if (data.length() > 2) {
                byte nibble;
                for (int i=0; i<data.length(); i+=3) {
                    i += 2;
                    for(int count=0; count < 1; count++) {
                        //first code character
                        nibble = hexCharToHighNibble(data.charAt(i));

                        String dtcCode = "";
                        dtcCode += dtcPrefixChars[(nibble & 0xC0) >> 6]; //highest 2 bit
                        dtcCode += hexDigitChars[(nibble & 0x30) >> 4]; //the second 2 bit

                        //remaining three digits
                        i += 1;
                        // A record cut short makes charAt or substring throw; the catch below ends
                        // parsing, rows already posted stay, and the task's scanFailed is not set.
                        dtcCode += data.substring(i, i+3);
                        if (dtcCode.equals("P0000")) //stop at the first empty code
                            return;

                        DtcItem dtc = new DtcItem();
                        dtc.setCode(dtcCode);
                        dtc.setDescription(lookupDtcDescription(dtcCode.trim()));

                        dtc.setCode(dtcCode);
                        dtc.setDescription(lookupDtcDescription(dtcCode.trim()));
                        dtc.setStatus(getResources().getString(R.string.str_name_abs_dtc_status));
                        SystemClock.sleep(100);
                        // dtc is a new object per record, so each posted runnable adds its own
                        // row, and the list is only changed on the UI thread.
                        runOnUiThread(() -> { dtcList.add(dtc); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void parseDtcsSkip4(String data) {
        /* Each dtc takes 8 characters, its code starts 4 characters in.
         * The first code character gives the dtc type in its highest 2 bits
         * and the first digit in the next 2 bits.
         */
        try {
            // Worked example: "00004123" skips "0000", reads '4' as 'C' and '0', then copies
            // "123", giving "C0123"; i stands at 5 after the body and the loop's +3 puts the next
            // record at 8. The length check guards only the start, so input of 3 or 4 characters
            // throws at charAt and is caught below.
            if (data.length() > 2) {
                byte nibble;
                for (int i=0; i<data.length(); i+=3) {
                    i += 4;
                    for(int count=0; count < 1; count++) {
                        //first code character
                        nibble = hexCharToHighNibble(data.charAt(i));

                        String dtcCode = "";
                        dtcCode += dtcPrefixChars[(nibble & 0xC0) >> 6]; //highest 2 bit
                        dtcCode += hexDigitChars[(nibble & 0x30) >> 4]; //the second 2 bit

                        //remaining three digits
                        i += 1;
                        dtcCode += data.substring(i, i+3);
                        if (dtcCode.equals("P0000")) //stop at the first empty code
                            return;

                        DtcItem dtc = new DtcItem();
                        dtc.setCode(dtcCode);
                        dtc.setDescription(lookupDtcDescription(dtcCode.trim()));

                        dtc.setCode(dtcCode);
                        dtc.setDescription(lookupDtcDescription(dtcCode.trim()));
                        dtc.setStatus(getResources().getString(R.string.str_name_abs_dtc_status));
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcList.add(dtc); dtcAdapter.notifyDataSetChanged(); });
                    }
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void parseDtcsStream(String data) {
        /* Each dtc takes 4 characters, read in groups of three.
         * The first character gives the dtc type in its highest 2 bits
         *                 00: P           01: C           10: B        11: U
         * and the first digit in the next 2 bits.
         */
        try {
            byte nibble;
            // The outer condition is tested only every three codes, that is every twelve
            // characters, so input whose length is not a multiple of twelve and holds no "P0000"
            // ends through an out-of-range read and the catch.
            for (int i=0; i<data.length();) {
                for (int count = 0; count < 3; count++) { //3 dtc
                    // Worked example: "4123D1230000" gives "C0123" from '4' (0x40), then "U1123"
                    // from 'D' (0xD0: top bits 3, next bits 1), then "P0000" from "0000", which
                    // returns.
                    nibble = hexCharToHighNibble(data.charAt(i));
                    i++;
                    // Each code waits 200 ms in total, counting this sleep and the one before
                    // posting.
                    SystemClock.sleep(100);
                    String dtcCode = "";
                    dtcCode += dtcPrefixChars[(nibble & 0xC0) >> 6];
                    dtcCode += hexDigitChars[(nibble & 0x30) >> 4];
                    dtcCode += data.substring(i, i + 3);
                    if (dtcCode.equals("P0000"))
                        return; //stop at the first empty code

                    DtcItem dtc = new DtcItem();
                    dtc.setCode(dtcCode);
                    dtc.setDescription(lookupDtcDescription(dtcCode.trim()));
                    dtc.setStatus(getResources().getString(R.string.str_name_abs_dtc_status));
                    SystemClock.sleep(100);
                    runOnUiThread(() -> { dtcList.add(dtc); dtcAdapter.notifyDataSetChanged(); });

                    // Skips the three digits just copied; the first character was already passed
                    // by i++ above.
                    i+=3;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region Utils
    public final void initActionBar() {
        actionBar = getSupportActionBar();
        // Fails at once when the theme gives no support action bar, since the up-button setup
        // below needs one.
        if (actionBar == null)
            throw new AssertionError();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    public final String lookupDtcDescription(String codeKey) {
        // Each call opens the database, also storing the handle in the static
        // MainActivity.database, and closes it at the end; it runs on the scan's worker thread
        // once per decoded code.
        MainActivity.database = openOrCreateDatabase(dbFileName, MODE_PRIVATE, null);
        //open db and search for code description
        SQLiteDatabase database = MainActivity.database;
        String dbTable = "GENERIC";
        String whereClause = "codes=?";
        String [] whereArgs = {codeKey};
        // Selects every column of the GENERIC rows whose codes column equals the code.
        Cursor cs = database.query(dbTable, null, whereClause, whereArgs, null, null, null);

        String desc = null;
        // Column 2 of the last matching row is kept; with no match the result is null and the row
        // gets a null description.
        while (cs.moveToNext()) {
            desc = cs.getString(2);
        }
        cs.close();
        database.close();

        return desc;
    }

    /*
     * Scans right away if the protocol is known, else lets the user identify it first.
     */
    public final void checkProtocolThenScan() {
        //check if protocol is configured, if not ask user to specify the protocol
        protocol = protocolHelper.getProtocol();

        // Request code 1 is matched in onActivityResult, which starts the scan only when the check
        // returns RESULT_OK.
        if (protocol.equalsIgnoreCase("Unknown")) { //we have not identified protocol for this
            //send user to identify protocol if protocol is not choosen
            Intent intent = new Intent(ABSWifiActivity.this, ABSWifiCheckProtocolActivity.class);
            startActivityForResult(intent, 1);
        } else
            startScanTask();
    }

    public void startScanTask() {
        // A new task object is built each time because an AsyncTask can run only once; scanTask
        // keeps the latest so onDestroy can cancel it.
        scanTask = new ProtocolDetectTask();
        scanTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) { //handle return from abs protocol auto tune
            if (resultCode == RESULT_OK) {
                // The returned name is only shown in a toast; the scan reads the protocol again
                // from protocolHelper.
                String title = data.getStringExtra("strProtocol");
                Toast.makeText(ABSWifiActivity.this, title, Toast.LENGTH_SHORT).show();
                startScanTask();
            } else {
                Toast.makeText(ABSWifiActivity.this, "ABS lost connect!Please sure IGN ON.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    //endregion

    //region Lifecycle
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abswifi);
        initActionBar();
        initViews();

        // Must follow initViews, because the scan task uses progressDialog, dtcAdapter and
        // protocolHelper created there.
        checkProtocolThenScan();

        bindClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ab, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts the worker, and a cancelled AsyncTask gets onCancelled instead
        // of onPostExecute, so it adds no pass row and shows no toast.
        if (scanTask != null)
            scanTask.cancel(true);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each id is tested separately and every path still reaches super.onOptionsItemSelected.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        if (id == R.id.action_pcm_relink_protocol) {
            //rescan dtcs
            startScanTask();
        }

        if(id == R.id.action_pcm_erase) { //erase dtcs
            protocol = protocolHelper.getProtocol();
            // J1850 and ISO9141 share one erase command; with any protocol other than these three,
            // the erase item does nothing.
            if (protocol.equalsIgnoreCase("PWM-J1850") ||
                    protocol.equalsIgnoreCase("ISO9141")) {
                //try erase j1850
                new EraseJ1850Task().execute();
                // execute() runs AsyncTasks one after another on the default serial executor, so
                // this scan's background work follows the erase, although its onPreExecute clears
                // the list at once.
                startScanTask();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                //try erase can
                subProtocol =  protocolHelper.getSubProtocol();
                // The sub-protocol stored by readCanDtcs picks the UDS or the plain CAN erase
                // command.
                if (subProtocol.equalsIgnoreCase("CANUDS"))
                    new EraseCanUdsTask().execute();
                else
                    new EraseCanTask().execute();

                startScanTask();
            }
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region AsyncTasks
    public class ProtocolDetectTask extends AsyncTask<Void, String, Integer> {
        /**
         * Set by the read methods when their command sequence throws; errors inside the parse
         * methods are caught there and do not set it. Each new task instance starts with it false.
         */
        private boolean scanFailed;

        //Worker thread to connect to abs
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the adapter, removing the previous scan's rows, on the UI thread before any
            // new rows are posted.
            dtcAdapter.clear();

            progressDialog.show();
        }

        @Override
        public Integer doInBackground(Void... voids) {
            // 1 only means the protocol was one of the handled three, not that codes were read;
            // read errors show up through scanFailed.
            int success = 1;
            protocol = protocolHelper.getProtocol();

            if (protocol.equalsIgnoreCase("PWM-J1850")) {
                readJ1850Dtcs();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readCanDtcs();
            } else if (protocol.equalsIgnoreCase("ISO9141")) {
                readIso9141Dtcs();
            } else
                success = 0;

            return success;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Integer ok) {
            super.onPostExecute(ok);
            // With an unhandled protocol the result is 0, so no pass row is added.
            if (ok > 0) {
                //force adding pass list if no other item in list
                if (scanFailed) {
                    Toast.makeText(ABSWifiActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
                } else {
                    // Rows posted by runOnUiThread from the worker are queued on the main thread
                    // ahead of this result, so the emptiness check sees them.
                    addPassDtcIfEmpty();
                }
                dtcAdapter.notifyDataSetChanged();
            }
            progressDialog.dismiss();
        }

        /**
         * Sequence: init, protocol "1", J1850 config, session check, then the stream code request.
         * Init and session check retry up to three times, but if no try matches the sequence goes
         * on anyway; the protocol and config replies are read and not checked.
         */
        public final void readJ1850Dtcs() {
            try {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.initCommand);

                    String buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                    if (buffer.contains(ObdCommands.initCommand))
                        break;
                }

                FordWifiConnectActivity.sendCommand(ObdCommands.protocolPrefix + "1");
                String buffer = FordWifiConnectActivity.readResponse();
                buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                FordWifiConnectActivity.sendCommand(ObdCommands.configPrefix + ObdCommands.j1850Config);
                buffer = FordWifiConnectActivity.readResponse();
                buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.sessionCheck);
                    SystemClock.sleep(100);

                    buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                    if (buffer.contains(ObdResponses.sessionOk))
                        break;
                }

                SystemClock.sleep(500);

                //request the dtcs, the answer holds blocks split by "53"
                String dtcResponse = null;
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.streamDtcRequest);
                    SystemClock.sleep(100);

                    // dtcResponse keeps the raw reply for splitting into frames, while buffer
                    // holds the sanitized copy used only for the presence check; each frame is
                    // sanitized before parsing.
                    dtcResponse = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(dtcResponse, 1);

                    if (buffer.contains(ObdResponses.streamDtcs)) {
                        // Each frame (line) starts with "53". The limit of 9 gives at most nine
                        // parts, so up to eight frames are parsed and any later frame stays inside
                        // the last part. A reply with no "53" parses nothing and is retried.
                        // Setting i to 3 ends the retries once a block was parsed.
                        String [] lines = dtcResponse.split("(?m)^53", 9);
                        //the part before the first frame is skipped; stop retrying once a block was parsed
                        for (int j=1;j<lines.length;j++) {
                            parseDtcsStream(FordWifiConnectActivity.sanitizeResponse(lines[j], 1));
                            i = 3;
                        }
                    }
                }
            }
            catch (Exception ex) {
                scanFailed = true;
                ex.printStackTrace();
            }
        }

        /**
         * Sequence: init with up to three tries, the ISO9141 config, then the same stream request
         * and frame parsing as readJ1850Dtcs, with no protocol select and no session check.
         */
        public final void readIso9141Dtcs() {
            try {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.initCommand);

                    String buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                    if (buffer.contains(ObdCommands.initCommand))
                        break;
                }

                FordWifiConnectActivity.sendCommand(ObdCommands.configPrefix + ObdCommands.iso9141Config);
                String buffer = FordWifiConnectActivity.readResponse();
                buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                //request the dtcs, the answer holds blocks split by "53"
                String dtcResponse = null;
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.streamDtcRequest);
                    SystemClock.sleep(100);

                    dtcResponse = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(dtcResponse, 1);

                    if (buffer.contains(ObdResponses.streamDtcs)) {
                        // Each frame (line) starts with "53". The limit of 9 gives at most nine
                        // parts, so up to eight frames are parsed and any later frame stays inside
                        // the last part. A reply with no "53" parses nothing and is retried.
                        // Setting i to 3 ends the retries once a block was parsed.
                        String [] lines = dtcResponse.split("(?m)^53", 9);
                        //the part before the first frame is skipped; stop retrying once a block was parsed
                        for (int j=1;j<lines.length;j++) {
                            parseDtcsStream(FordWifiConnectActivity.sanitizeResponse(lines[j], 1));
                            i = 3;
                        }
                    }
                }
            } catch (Exception ex) {
                scanFailed = true;
                ex.printStackTrace();
            }
        }

        /**
         * Sequence: init, protocol "6", CAN config and setup, then probes for the sub-protocol and
         * requests codes in the format it needs.
         */
        public final void readCanDtcs() {
            try {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.initCommand);

                    String buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                    if (buffer.contains(ObdCommands.initCommand))
                        break;
                }

                FordWifiConnectActivity.sendCommand(ObdCommands.protocolPrefix + "6");
                String buffer = FordWifiConnectActivity.readResponse();
                buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                FordWifiConnectActivity.sendCommand(ObdCommands.configPrefix + ObdCommands.canConfig);
                buffer = FordWifiConnectActivity.readResponse();
                buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                FordWifiConnectActivity.sendCommand(ObdCommands.canSetupPrefix + ObdCommands.canSetupValue);
                buffer = FordWifiConnectActivity.readResponse();
                buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                //find out whether the module answers on uds or plain can
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.udsSessionCheck);
                    SystemClock.sleep(300);

                    buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                    if (buffer.contains(ObdResponses.sessionOk)) {
                        protocolHelper.setSubProtocol("CANUDS");
                        break;
                    }
                }

                // This plain check runs even after a UDS answer, so when both answer the stored
                // sub-protocol ends as "CAN"; when neither answers, the value stored by an earlier
                // scan is used.
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.sessionCheck);
                    SystemClock.sleep(300);

                    buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);

                    if (buffer.contains(ObdResponses.sessionOk)) {
                        protocolHelper.setSubProtocol("CAN");
                        break;
                    }
                }

                subProtocol = protocolHelper.getSubProtocol();

                String dtcResponse = null;
                if (subProtocol.equalsIgnoreCase("CANUDS")) {
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand(ObdCommands.udsDtcRequest);
                        SystemClock.sleep(300);

                        buffer = FordWifiConnectActivity.readResponse();
                        buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                        if (buffer.contains(ObdResponses.udsDtcs)) {
                            // Keeps the text after the first "59" and parses it as 8-character
                            // records, so "00004123" after it gives "C0123". If the reply held no
                            // "59", index 1 is out of range and the catch sets scanFailed.
                            dtcResponse = (buffer.split("59", 2))[1];
                            parseDtcsSkip4(dtcResponse);
                            break;
                        }
                    }
                } else if (subProtocol.equalsIgnoreCase("CAN")) {
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand(ObdCommands.canDtcRequest);
                        SystemClock.sleep(300);

                        buffer = FordWifiConnectActivity.readResponse();
                        buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                        if (buffer.contains(ObdResponses.canDtcs)) {
                            // Keeps the text after the first "58" and parses it as 6-character
                            // records, so "004123" after it gives "C0123"; a missing "58" throws
                            // and sets scanFailed the same way.
                            dtcResponse = (buffer.split("58", 2))[1];
                            parseDtcsSkip2(dtcResponse);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                scanFailed = true;
                ex.printStackTrace();
            }
        }

    }

    //erase j1850 dtc
    public class EraseJ1850Task extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog without dismissing it; the scan started right after closes
            // it in its onPostExecute.
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // success turns true only when a reply holds the erase confirmation within three
            // tries; publishProgress hands it to onProgressUpdate on the UI thread for the toast.
            // An exception skips publishProgress, so no toast appears.
            boolean success = false;
            try {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.eraseJ1850);
                    String buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                    if (buffer.contains(ObdResponses.eraseOk)) {
                        success = true;
                        break;
                    }
                }

                publishProgress(success);
            } catch(Exception ex) {
                Log.e("Eloi", ex.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... updates) {
            super.onProgressUpdate(updates);
            // A reply without the confirmation still reports the command as sent.
            if (updates[0])
                Toast.makeText(ABSWifiActivity.this, "Erase Ok",  Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(ABSWifiActivity.this, "Erase sent!",  Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as EraseJ1850Task with the plain CAN erase command: up to three tries, a toast on
     * the result, and the shared dialog left for the following scan to close.
     */
    public class EraseCanTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            boolean success = false;
            try {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.eraseCan);
                    String buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                    if (buffer.contains(ObdResponses.eraseOk)) {
                        success = true;
                        break;
                    }
                }

                publishProgress(success);
            } catch (Exception ex) {
                Log.e("Eloi", ex.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... updates) {
            super.onProgressUpdate(updates);
            if (updates[0])
                Toast.makeText(ABSWifiActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(ABSWifiActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow with the UDS erase command, used when the stored sub-protocol is "CANUDS".
     */
    public class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            boolean success = false;
            try {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand(ObdCommands.eraseCanUds);
                    String buffer = FordWifiConnectActivity.readResponse();
                    buffer = FordWifiConnectActivity.sanitizeResponse(buffer, 1);
                    if (buffer.contains(ObdResponses.eraseOk)) {
                        success = true;
                        break;
                    }
                }

                publishProgress(success);
            } catch (Exception ex) {
                Log.e("Eloi", ex.toString());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... updates) {
            super.onProgressUpdate(updates);
            if (updates[0])
                Toast.makeText(ABSWifiActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(ABSWifiActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
        }
    }

    //endregion
}
