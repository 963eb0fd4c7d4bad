/*
 * Reads trouble codes from a vehicle module through the static send, read and clean methods of
 * FordConnectActivity. It decodes them into DtcItem rows and lists them, with descriptions looked
 * up in a local SQLite file. onCreate builds the views and then calls checkProtocol, which either
 * launches SRSProtocolCheckActivity to get a protocol name or starts ReadDtcTask at once.
 * ReadDtcTask rereads the protocol from shared preferences on its background thread and dispatches
 * to one of three read routines; each configures the adapter, retries its request and hands the
 * hex reply to a parser that posts rows to the UI thread. The shared scanFailed flag decides
 * whether onPostExecute shows an error or a pass row, and the menu can rerun the read or queue an
 * erase task ahead of a fresh read.
 */
package oht.srs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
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

import java.io.IOException;
import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.ObdCommands;
import unnamed.ObdResponses;
import unnamed.AdUnitIds;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class SRSActivity extends BaseActivity {

    public ActionBar actionBar;

    public LinearLayout adsLayout;
    public TextView adsProText;

    public ListView dtcListView;
    public ArrayList<DtcItem> dtcItems;
    public DtcAdapter dtcAdapter;

    public ProgressDialog progressDialog;

    public AdView adView;
    public AdRequest adRequest;

    /**
     * The current read task, kept so onDestroy can cancel it; each run replaces it with a new
     * instance.
     */
    public ReadDtcTask readTask;

    /**
     * Supplies the CAN type through getCanTypeProtocol after the probes in readAbsCanDtcs and
     * before a CAN erase.
     */
    public AdUnitIds protocolDetector;

    /**
     * checkProtocol in onCreate replaces this through loadProtocolFromPrefs, with "Unknown" when
     * nothing is saved, so the protocol checks never see "Auto".
     */
    public String protocol = "Auto";
    /**
     * Overwritten from protocolDetector each time a CAN read or erase needs it.
     */
    public String canType = "Auto";

    /**
     * SQLite file opened with openOrCreateDatabase by lookupDtcDescription, once for every code
     * looked up.
     */
    public String dbFileName = "ford.bin";

    /**
     * Indexed by the top two bits of a code's first hex digit: 0 gives P, 1 C, 2 B, 3 U.
     */
    public static final char[] dtcPrefixChars = {'P', 'C', 'B', 'U'};
    /**
     * Indexed by the next two bits of that digit, so only entries 0 to 3 are ever reached.
     */
    public static final char[] hexDigits      = "0123456789ABCDEF".toCharArray();

    /**
     * Returns false instead of throwing when no installed app handles the intent, which lets
     * openPlayStore fall back to a second URI.
     */
    public final boolean tryStartActivity(Intent intent)
    {
        boolean result;
        try
        {
            startActivity(intent);
            result = true;
        }
        catch (ActivityNotFoundException e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Must run before checkProtocol, because starting ReadDtcTask calls onPreExecute at once on
     * this thread, and that uses dtcAdapter and progressDialog.
     */
    public final void initViews() {
        // Progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);


        // Initialize List - Default data
        dtcListView = findViewById(R.id.lvABSDTCs);
        dtcItems = new ArrayList<>();
        dtcAdapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcItems);
        dtcListView.setAdapter(dtcAdapter);

        // Protocol Detecter
        protocolDetector = new AdUnitIds(this);

        // Ads
        adsProText = findViewById(R.id.txtAdsPro);
        adsLayout = findViewById(R.id.lnAds);

        // Both views start hidden and exactly one is then shown: the ad layout when a network is
        // up, otherwise the text that opens the store when tapped.
        adsProText.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        if (isNetworkConnected(this)) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsProText.setVisibility(View.VISIBLE);
        }
    }

    public final void setListeners() {
        adsProText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
    }

    /**
     * Adds the row only when nothing was decoded, so a successful scan with no faults still shows
     * one line with code RCM and the pass description.
     */
    public final void addDefaultPassDtc() {
        if (dtcItems.size() == 0) {
            DtcItem defaultBlock = new DtcItem();
            defaultBlock.setCode("RCM");
            defaultBlock.setDescription(getResources().getString(R.string.dtc_pass_description));
            defaultBlock.setStatus("");
            dtcItems.add(defaultBlock);
        }
    }

    /**
     * adView stays null without a network, which is why onPause, onResume and onDestroy test it
     * before use.
     */
    public final void initAds() {
        if (isNetworkConnected(this)) {
            // Ads
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
        }
    }

    /**
     * Tries the market scheme first, then the web store search, and shows the toast only if
     * neither intent finds a handler.
     */
    public final void openPlayStore() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://search?q=sampledev"));

        if (!tryStartActivity(goToMarket)) {
            goToMarket.setData(Uri.parse("http://play.google.com/store/search?q=sampledev"));

            if (!tryStartActivity(goToMarket)) {
                Toast.makeText(this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the key that saveProtocol writes; "Unknown" when none is stored makes checkProtocol
     * launch the protocol check.
     */
    public final void loadProtocolFromPrefs() {
        SharedPreferences prefs = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        protocol = prefs.getString("strSRSProtocol", "Unknown");
    }

    /**
     * Puts a hex digit's value into the top four bits, e.g. '9' gives 0x90. A non-hex character
     * gives digit -1, which shifts to 0xF0 and decodes as U3.
     */
    public final byte toHighNibbleByte(char hex) {
        return (byte) (Character.digit(hex, 16) << 4);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and the first test
     * covers that before isConnected is called.
     */
    public boolean isNetworkConnected(Context context){
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Decodes a CAN read reply, given as the text after the first "58". Records are 6 characters:
     * 2 are skipped and the next 4 form a code, so codes start at offsets 2, 8, 14 and so on.
     */
    public final void parseCanDtcs(String response) {
        try {
            String dtc;
            if (response.length() > 2) {
                // n is only checked at the top of each record, so a short final record makes
                // charAt or substring throw; the catch below ends the parse and keeps the codes
                // already posted.
                for (int n = 0; n < response.length(); n += 3) {
                    n += 2;

                    // Runs once per record.
                    for (byte b = 0; b < 1; b++) {
                        byte firstByte = toHighNibbleByte(response.charAt(n++));
                        // Masking sign-extends firstByte, which leaves bits 7-4 intact. Example:
                        // '9' gives 0x90, so A = 2 ('B') and B = 1; followed by "012", the code
                        // becomes "B1012".
                        int A = (firstByte & 0xC0) >> 6;
                        byte B = (byte) ((firstByte & 0x30) >> 4);

                        dtc = "";
                        dtc += dtcPrefixChars[A];
                        dtc += hexDigits[B];
                        // The three remaining characters of the code are copied as they are,
                        // without decoding.
                        dtc += response.substring(n, n + 3);

                        // An all-zero code stops the whole parse, so any codes after it in the
                        // reply are dropped.
                        if (dtc.equals("P0000")) {
                            return;
                        }

                        DtcItem newBlock = new DtcItem();
                        newBlock.setCode(dtc);
                        newBlock.setDescription(lookupDtcDescription(dtc.trim()));
                        newBlock.setCode(dtc);
                        newBlock.setDescription(lookupDtcDescription(dtc.trim()));
                        newBlock.setStatus(getResources().getString(R.string.str_name_srs_dtc_status));

                        SystemClock.sleep(100);
                        // The list and the adapter are only changed on the UI thread; the 100 ms
                        // sleep before this adds that much background time for each decoded code.
                        runOnUiThread(() -> { dtcItems.add(newBlock); dtcAdapter.notifyDataSetChanged(); });

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a CAN UDS reply, given as the text after the first "59". Records are 8 characters: 4
     * are skipped and 4 form the code, so codes start at offsets 4, 12, 20. The decoding, the
     * all-zero stop and the behaviour at the end of the text match parseCanDtcs.
     */
    public final void parseCanUdsDtcs(String response) {
        try {
            String dtc;
            if (response.length() > 2) {
                for (int n = 0; n < response.length(); n += 3) {
                    n += 4;

                    for (byte b = 0; b < 1; b++) {
                        byte firstByte = toHighNibbleByte(response.charAt(n++));
                        int A = (firstByte & 0xC0) >> 6;
                        byte B = (byte) ((firstByte & 0x30) >> 4);

                        dtc = "";
                        dtc += dtcPrefixChars[A];
                        dtc += hexDigits[B];
                        dtc += response.substring(n, n + 3);

                        if (dtc.equals("P0000")) {
                            return;
                        }

                        DtcItem newBlock = new DtcItem();
                        newBlock.setCode(dtc);
                        newBlock.setDescription(lookupDtcDescription(dtc.trim()));
                        newBlock.setCode(dtc);
                        newBlock.setDescription(lookupDtcDescription(dtc.trim()));
                        newBlock.setStatus(getResources().getString(R.string.str_name_srs_dtc_status));

                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcItems.add(newBlock); dtcAdapter.notifyDataSetChanged(); });

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes one ISO or PWM reply block with no skipped characters: the 4-character codes sit
     * back to back and are read three per outer pass. The loop ends when P0000 returns or when
     * charAt or substring passes the end and throws into the catch. Example: "901200000000" gives
     * B1012, then P0000 stops it.
     */
    public final void parseAbsDtcs(String response) {
        try {
            String dtc;

            for (int p = 0; p < response.length(); ) {
                for (byte b = 0; b < 3; b++) {
                    byte firstByte = toHighNibbleByte(response.charAt(p++));
                    int A = (firstByte & 0xC0) >> 6;
                    byte B = (byte) ((firstByte & 0x30) >> 4);

                    dtc = "";
                    dtc += dtcPrefixChars[A];
                    dtc += hexDigits[B];
                    SystemClock.sleep(100);
                    // Together with the sleep below, each decoded code costs about 200 ms on the
                    // background thread.
                    dtc += response.substring(p, p + 3);

                    if (dtc.equals("P0000")) {
                        return;
                    }

                    DtcItem newBlock = new DtcItem();
                    newBlock.setCode(dtc);
                    newBlock.setDescription(lookupDtcDescription(dtc.trim()));
                    newBlock.setStatus(getResources().getString(R.string.str_name_srs_dtc_status));

                    SystemClock.sleep(100);
                    runOnUiThread(() -> { dtcItems.add(newBlock); dtcAdapter.notifyDataSetChanged(); });
                    // p++ has already moved past the first digit, so adding 3 lands on the next
                    // code's first character.
                    p += 3;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on ReadDtcTask's background thread: up to 3 echo checks, then protocol 6 with the RCM
     * CAN header and flow control, the two type probes, and up to 3 read attempts. The cleaned
     * replies to the setup commands are discarded.
     */
    public final void readAbsCanDtcs() {

        try {
            // Setting x to 4 ends these retry loops early; a bound of 4 allows 3 tries (x = 1 to
            // 3), and the bound of 3 in the UDS probe allows 2.
            for (int x = 1; x < 4; x++) {
                FordConnectActivity.sendCommand(ObdCommands.ECHO_CHECK);
                String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                if (readLine.contains(ObdCommands.ECHO_CHECK)) {
                    x = 4;
                }
            }
            // Set CAN protocol
            FordConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL+"6");
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            // Set CAN Header
            FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.RCM_CAN_HEADER);
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            // Set CAN Flow Control
            FordConnectActivity.sendCommand(ObdCommands.SET_FLOW_CONTROL + ObdCommands.RCM_CAN_FLOW_CONTROL);
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

            // Both probe loops run whatever the first one found; if both get PROBE_OK, the later
            // "CAN" write replaces "CANUDS" in the stored key.
            for (int x = 1; x < 3; x++) {
                FordConnectActivity.sendCommand(ObdCommands.CAN_UDS_PROBE);
                SystemClock.sleep(300);
                String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                if (readLine.contains(ObdResponses.PROBE_OK)) {
                    x = 4;
                    this.saveCanTypeProtocol("CANUDS");
                }
            }

            for (int x = 1; x < 4; x++) {
                FordConnectActivity.sendCommand(ObdCommands.CAN_PROBE);
                SystemClock.sleep(300);
                String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                if (readLine.contains(ObdResponses.PROBE_OK)) {
                    x = 4;
                    this.saveCanTypeProtocol("CAN");
                }
            }

            // The probes only write the strSRSTypeCANProtocol preference; canType comes from
            // protocolDetector and chooses between the UDS and plain reads below.
            canType = protocolDetector.getCanTypeProtocol();

            if (canType.equalsIgnoreCase("CANUDS")) {
                for (int x = 1; x < 4; x++) {
                    FordConnectActivity.sendCommand(ObdCommands.READ_DTC_CAN_UDS);
                    SystemClock.sleep(300);
                    String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (readLine.contains(ObdResponses.READ_DTC_CAN_UDS_OK)) {
                        // A limit of 2 splits only at the first "59" and leaves the rest whole; if
                        // the reply holds no "59", dataArray[1] throws and the catch marks the
                        // scan failed.
                        String[] dataArray = readLine.split("59", 2);

                        //  Parse CAN UDS DTCs
                        parseCanUdsDtcs(dataArray[1]);
                        x = 4;
                    }
                }
            } else {
                for (int x = 1; x < 4; x++) {
                    FordConnectActivity.sendCommand(ObdCommands.READ_DTC_CAN);
                    SystemClock.sleep(300);
                    String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (readLine.contains(ObdResponses.READ_DTC_CAN_OK)) {
                        // Same split as the UDS branch, at the first "58".
                        String[] dataArray = readLine.split("58", 2);

                        //  Parse CAN DTCs
                        parseCanDtcs(dataArray[1]);
                        x = 4;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the adapter calls or the split makes ReadDtcTask show its error
            // toast instead of the pass row.
            scanFailed = true;
            Log.e("readABSCANDTCs", e.toString());
        }
    }

    /**
     * ISO9141 read: protocol 3, the RCM ISO header, ISO_SETUP and a second header, then up to 3
     * read attempts. The reply is checked in its cleaned form, but the blocks are split from the
     * raw text of readResponse, where the multiline pattern matches each line that starts with 53.
     */
    public final void readIsoDtcs() {
        try {
            for (int x = 1; x < 4; x++) {
                FordConnectActivity.sendCommand(ObdCommands.ECHO_CHECK);
                String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                if (readLine.contains(ObdCommands.ECHO_CHECK)) {
                    x = 4;
                }
            }
            // Set ISO9141 protocol
            FordConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL+"3");
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            // Set ISO Header
            FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.RCM_ISO_HEADER);
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

            FordConnectActivity.sendCommand(ObdCommands.ISO_SETUP);
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

            // Set second ISO Header
            FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.RCM_ISO_SECOND_HEADER);
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);


            for (int x = 1; x < 4; x++) {
                FordConnectActivity.sendCommand(ObdCommands.READ_DTC_ISO_PWM);
                SystemClock.sleep(100);
                String frames = FordConnectActivity.readResponse();
                String readLine = FordConnectActivity.cleanResponse(frames, 1);

                if (readLine.contains(ObdResponses.READ_DTC_ISO_PWM_OK)) {
                    // Each frame (line) starts with "53". Piece 0 (before the first frame) is
                    // skipped. The limit of 9 gives at most 8 blocks, and the last block keeps any
                    // further frames in its text.
                    String[] dataArray = frames.split("(?m)^53", 9);

                    // Parse the DTCs of each response block
                    for (int j = 1; j < dataArray.length; j++) {
                        parseAbsDtcs(FordConnectActivity.cleanResponse(dataArray[j], 1));
                        // x becomes 4 only when at least one block follows a 53 line; otherwise
                        // the read is retried.
                        x = 4;
                    }
                }
            }
        } catch (IOException e) {
            scanFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * PWM read: protocol 1 with the RCM PWM header, then CAN_UDS_PROBE up to 2 times, whose result
     * only ends its own loop and saves nothing. After a 300 ms pause it does the same read and
     * block split as readIsoDtcs.
     */
    public final void readAbsPwmDtcs() {
        try {
            for (int x = 1; x < 4; x++) {
                FordConnectActivity.sendCommand(ObdCommands.ECHO_CHECK);
                String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                if (readLine.contains(ObdCommands.ECHO_CHECK)) {
                    x = 4;
                }
            }
            // Set PWM protocol
            FordConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL+"1");
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            // Set PWM Header
            FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.RCM_PWM_HEADER);
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

            for (int x = 1; x < 3; x++) {
                FordConnectActivity.sendCommand(ObdCommands.CAN_UDS_PROBE);
                SystemClock.sleep(100);
                String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                if (readLine.contains(ObdResponses.PROBE_OK)) {
                    x = 4;
                }
            }
            SystemClock.sleep(300);

            for (int x = 1; x < 4; x++) {
                FordConnectActivity.sendCommand(ObdCommands.READ_DTC_ISO_PWM);
                SystemClock.sleep(100);
                String frames = FordConnectActivity.readResponse();
                String readLine = FordConnectActivity.cleanResponse(frames, 1);

                if (readLine.contains(ObdResponses.READ_DTC_ISO_PWM_OK)) {
                    String[] dataArray = frames.split("(?m)^53", 9);

                    // Parse the DTCs of each response block
                    for (int j = 1; j < dataArray.length; j++) {
                        parseAbsDtcs(FordConnectActivity.cleanResponse(dataArray[j], 1));
                        x = 4;
                    }
                }
            }
        } catch (IOException e) {
            scanFailed = true;
            Log.e("readABSPWMDTCs", e.toString());
        }
    }

    /**
     * commit writes synchronously, so the read task started right after onActivityResult finds the
     * new value when it calls loadProtocolFromPrefs.
     */
    public void saveProtocol(String strProtocol) {

        SharedPreferences prefs = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("strSRSProtocol", strProtocol);
        editor.commit();
    }

    /**
     * Called from the background thread in readAbsCanDtcs; commit blocks there until the CAN type
     * is stored.
     */
    public void saveCanTypeProtocol(String strProtocol) {
        SharedPreferences prefs = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("strSRSTypeCANProtocol", strProtocol);
        editor.commit();
    }

    public final void initActionBar() {
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);

    }

    /**
     * Queries table GENERIC for rows whose codes column equals the code and returns column 2 of
     * the last matching row, or null when none match. The handle is stored in the static
     * MainActivity.database and closed before returning, so every lookup opens the file again.
     */
    public final String lookupDtcDescription(String dtcCode){

        String selection = "codes=?";
        String[] selectionArgs = {dtcCode};
        String value = null;
        MainActivity.database = openOrCreateDatabase(this.dbFileName, MODE_PRIVATE, null);
        Cursor cursor = MainActivity.database.query("GENERIC", null, selection, selectionArgs, null, null, null);

        while(cursor.moveToNext()){
            value = cursor.getString(2);
        }

        cursor.close();
        MainActivity.database.close();

        return value;
    }

    public final void checkProtocol() {
        loadProtocolFromPrefs();

        if (protocol.equalsIgnoreCase("Unknown")) {
            // Check Protocol
            Intent check = new Intent(this, SRSProtocolCheckActivity.class);
            // Request code 1 is the one onActivityResult checks; no read starts until that result
            // arrives.
            startActivityForResult(check, 1);
        } else {
            runReadTask();
        }

    }

    public void runReadTask() {
        readTask = new ReadDtcTask();
        readTask.execute();
    }

    /**
     * Only RESULT_OK saves the protocol name from the strProtocol extra and starts the read; any
     * other result leaves the stored protocol unchanged, so the next launch asks again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String message = data.getStringExtra("strProtocol");
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                this.saveProtocol(message.toString());
                runReadTask();
            } else {
                Toast.makeText(this, "RCM lost connect!Please sure IGN ON.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // activity closing animation
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_srs);

        // Initialize Action Bar
        initActionBar();

        // Initialize
        initViews();

        //Ads
        initAds();
        // Runs after initViews, which it depends on; setListeners comes last but needs only
        // initViews.
        checkProtocol();

        // Set Listeners
        setListeners();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_sr, menu);
		return true;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroy Ads
        if (adView != null) {
            adView.destroy();
        }

        // Cancel Asyncktask
        if(readTask!=null) {
            // cancel(true) marks the task cancelled so onPostExecute is skipped; rows already
            // posted stay in the list.
            readTask.cancel(true);
        }

    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

        if (id == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        // Re-Check Protocol
        if (id == R.id.action_pcm_relink_protocol) {
            // Reads again with the stored protocol; this neither clears the preference nor
            // relaunches the protocol check.
            runReadTask();
        }

        // Erase DTCs
        if (id == R.id.action_pcm_erase) {
            // protocol holds the value last loaded from preferences; for any other name the erase
            // item does nothing.
            if (protocol.equalsIgnoreCase("PWM-J1850")||protocol.equalsIgnoreCase("ISO9141")) {
                new EraseIsoTask().execute();
                // execute queues tasks on AsyncTask's default serial executor, so this read runs
                // after the erase finishes, and its onPostExecute dismisses the dialog the erase
                // task left showing.
                runReadTask();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                canType = protocolDetector.getCanTypeProtocol();
                if (canType.equalsIgnoreCase("CANUDS")) {
                    new EraseCanUdsTask().execute();
                } else {
                    new EraseCanTask().execute();
                }
                runReadTask();
            }
        }

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPause() {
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
     * Cleared in ReadDtcTask.onPreExecute, set by the read routines' catch blocks or by an unknown
     * protocol name, and read in onPostExecute.
     */
    public boolean scanFailed;

    public class ReadDtcTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            scanFailed = false;
            dtcAdapter.clear();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Loaded again here so that a value just saved by onActivityResult is used.
            loadProtocolFromPrefs();

            if (protocol.equalsIgnoreCase("PWM-J1850")) {
                readAbsPwmDtcs();
            } else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                readAbsCanDtcs();
            } else if (protocol.equalsIgnoreCase("ISO9141")) {
                readIsoDtcs();
            } else {
                scanFailed = true;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (scanFailed) {
                Toast.makeText(SRSActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
            } else {
                // On failure no pass row is added, even when the list is empty.
                addDefaultPassDtc();
            }
            dtcAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Sends ERASE_DTC_ISO_PWM up to 2 times, stopping at the first reply that contains ERASE_OK,
     * and reports through publishProgress so the toast runs on the UI thread. It shows
     * progressDialog but never dismisses it; the ReadDtcTask queued after it does. An exception
     * skips publishProgress, so no toast appears.
     */
    public class EraseIsoTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            try {
                boolean erased = false;

                for (int x = 1; x < 3; x++) {
                    FordConnectActivity.sendCommand(ObdCommands.ERASE_DTC_ISO_PWM);
                    String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (readLine.contains(ObdResponses.ERASE_OK)) {
                        erased = true;
                        x = 4;
                    }
                }
                publishProgress(erased);
            } catch (Exception e) {

                Log.e("SRSErase", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {

            super.onProgressUpdate(values);

            // false means neither reply contained ERASE_OK, though the command was still sent.
            if (values[0]) {
                Toast.makeText(SRSActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SRSActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as EraseIsoTask with ERASE_DTC_CAN, used when protocolDetector does not report
     * CANUDS.
     */
    public class EraseCanTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            try {
                boolean erased = false;

                for (int x = 1; x < 3; x++) {
                    FordConnectActivity.sendCommand(ObdCommands.ERASE_DTC_CAN);
                    String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (readLine.contains(ObdResponses.ERASE_OK)) {
                        erased = true;
                        x = 4;
                    }
                }
                publishProgress(erased);
            } catch (Exception e) {

                Log.e("SRSErase", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {

            super.onProgressUpdate(values);

            if (values[0]) {
                Toast.makeText(SRSActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SRSActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as EraseIsoTask with ERASE_DTC_CAN_UDS, used when protocolDetector reports CANUDS.
     */
    public class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            try {
                boolean erased = false;

                for (int x = 1; x < 3; x++) {
                    FordConnectActivity.sendCommand(ObdCommands.ERASE_DTC_CAN_UDS);
                    String readLine = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (readLine.contains(ObdResponses.ERASE_OK)) {
                        erased = true;
                        x = 4;
                    }
                }
                publishProgress(erased);
            } catch (Exception e) {

                Log.e("SRSErase", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {

            super.onProgressUpdate(values);

            if (values[0]) {
                Toast.makeText(SRSActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SRSActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
