/*
 * Reads OBD-II trouble codes through the static sendCommand, readResponse and sanitizeResponse
 * methods of FordWifiConnectActivity and shows them in a list. onCreate builds the views and loads
 * the saved protocol name; an "Unknown" name first launches OBD2WifiCheckProtocolActivity, and any
 * other name starts a ReadDtcTask. That task runs, in order, the freeze-frame, stored, pending and
 * permanent reads on a background thread. Each read resets and configures the adapter, sends one
 * request with up to three tries, then hands the hex reply to a per-protocol parser. The parser
 * turns each four-digit group into a code, looks up its description, and appends it to dtcList on
 * the UI thread.
 */
package oht.obd2;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;
import oht.obd2.ffdtcdata.FFDtcDataWifiActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class OBD2WifiActivity extends BaseActivity {
    /**
     * Tapping this view opens the store listing, through setListeners and openPlayStore.
     */
    public TextView adsView;

    /**
     * Only the first four entries can be reached, because the parsers index this array with a
     * two-bit value.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Indexed by the top two bits of a code's first hex digit: 00 gives P, 01 gives C, 10 gives B
     * and 11 gives U.
     */
    public static final char[] dtcPrefixes = {'P', 'C', 'B', 'U'};
    /**
     * Replaced by loadProtocol in onCreate and again by every startDtcRead, so this default is
     * never used for a read.
     */
    public String protocol = "Auto";
    /**
     * Opened, queried and closed again on every lookupDtcDescription call.
     */
    public String databaseName = "ford.bin";
    /**
     * Shown by both tasks' onPreExecute but dismissed only in ReadDtcTask.onPostExecute; an erase
     * relies on the read started right after it to close the dialog.
     */
    public ProgressDialog progressDialog;

    public ActionBar actionBar;
    public ListView dtcListView;
    /**
     * Backing list of dtcAdapter; the parsers append to it only inside runOnUiThread, so the
     * adapter is never changed from the background thread.
     */
    public ArrayList<DtcItem> dtcList;
    public DtcAdapter dtcAdapter;

    @Override
    public void onDestroy() {
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_obd2_wifi);

        setupActionBar();
        initViews();
        initProtocol();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_obd2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The three ids are tested independently, and each case still falls through to the
        // superclass call at the end.
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        if (itemId == R.id.action_obd2_erase) {
            // On the platform's default serial executor, AsyncTask.execute runs this erase to
            // completion before the ReadDtcTask queued next, so the list is re-read after the
            // clear request.
            new EraseDtcTask().execute();
            startDtcRead();
        }
        if (itemId == R.id.action_obd2_relink) {
            // Re-runs the whole read sequence, reloading the protocol from preferences first.
            startDtcRead();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Returns false instead of throwing when no installed activity can handle the intent;
     * openPlayStore uses this to fall back.
     */
    public final boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the protocol check launched from initProtocol; other request codes are
        // ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, data.getStringExtra("strProtocol"), Toast.LENGTH_SHORT).show();
                // startDtcRead takes the protocol from shared preferences again, not from the
                // "strProtocol" extra, which is only shown in the toast.
                startDtcRead();
            } else {
                Toast.makeText(this, "Not Detected Protocol!Please sure IGN ON.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void addNoDtcRow() {
        // Adds the "pass" row only when no code was parsed, so an empty scan still shows one row.
        if (dtcList.size() < 1) {
            DtcItem dtcItem = new DtcItem();
            dtcItem.setCode(getResources().getString(R.string.str_name_dtc_pass));
            dtcItem.setDescription(getResources().getString(R.string.str_name_dtc_pass_description));
            dtcList.add(dtcItem);
        }
    }

    public final void initProtocol() {
        loadProtocol();
        // "Unknown" is also the preference default, so a first launch with nothing saved goes to
        // the protocol check instead of reading.
        if (this.protocol.equalsIgnoreCase("Unknown")) {
            startActivityForResult(new Intent(this, OBD2WifiCheckProtocolActivity.class), 1);
        } else {
            startDtcRead();
        }
    }

    public final void initViews() {
        // Touching outside the dialog cannot cancel it; only ReadDtcTask.onPostExecute or
        // onDestroy closes it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.dtcListView = findViewById(R.id.lvObd2Dtc);
        this.dtcList = new ArrayList<>();
        this.dtcAdapter = new DtcAdapter(this, R.layout.custom_row_dtc, this.dtcList);
        this.dtcListView.setAdapter(this.dtcAdapter);
        adsView = findViewById(R.id.txtAdsPro);
    }

    public final void loadProtocol() {
        // Falls back to "Unknown" when the key is missing.
        this.protocol = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strOBD2Protocol", "Unknown");
    }

    // Opens the store app, falling back to the store web page.
    public final void openPlayStore() {
        String appUrl = "market://details?id=com.example.scanner.pro";
        String webUrl = "https://play.google.com/store/apps/details?id=com.example.scanner.pro";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appUrl));
        // If the web page also fails to open, only a toast is shown.
        if (!tryStartActivity(intent)) {
            intent.setData(Uri.parse(webUrl));
            if (!tryStartActivity(intent)) {
                Toast.makeText(this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void setListeners() {
        this.dtcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DtcItem dtcItem = (DtcItem) dtcList.get(position);
                // Only freeze-frame rows, marked by the status text that parseFreezeFrame sets,
                // open the freeze-frame data screen; taps on any other row do nothing.
                if (!dtcItem.getStatus().contains(getResources().getString(R.string.str_name_tab_dtc_ff_status))) {
                    return;
                }
                OBD2WifiActivity.this.startActivity(new Intent(OBD2WifiActivity.this, FFDtcDataWifiActivity.class));
                OBD2WifiActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
        this.adsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
            }
        });
    }

    /**
     * Places the hex digit's value in the upper four bits, so 'A' (10) gives 0xA0, which is -96 as
     * a signed byte; the parsers then read bits 7-6 and 5-4 of that value.
     */
    public final byte hexCharToNibble(char hexChar) {
        return (byte) (Character.digit(hexChar, 16) << 4);
    }

    // The top two bits of a code's first hex digit select the system letter, the next two its first digit.
    public final void parseCanDtcs(String response, int statusType) {
        // The first two characters of the CAN reply body are skipped before the first code is
        // read.
        int index = 2;
        try {
            if (response.length() > 2) {
                while (index < response.length()) {
                    int count = 0;
                    // This inner loop runs exactly once per outer pass, so each outer pass reads
                    // one code of four characters.
                    while (count < 1) {
                        byte nibble = hexCharToNibble(response.charAt(index));
                        // Example: digit '4' gives 0x40, and (0x40 & 192) >> 6 = 1 selects C while
                        // (0x40 & 48) >> 4 = 0 selects '0', giving prefix "C0". A 'C' gives -64,
                        // and the sign-extended AND with 192 still yields 3, which selects U.
                        String prefix = "" + dtcPrefixes[(nibble & 192) >> 6] + hexDigits[(nibble & 48) >> 4];
                        int next = index + 1;
                        // The three following characters complete the code; for "010133" this
                        // reads "133" after the prefix "P0", giving P0133. A group shorter than
                        // four characters throws here, and the catch below ends parsing while
                        // keeping the rows already added.
                        String code = prefix + response.substring(next, next + 3);
                        // An all-zero code ends parsing at once, so any characters after it are
                        // never read.
                        if (code.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        // 3, 7 and 10 are the request modes 03, 07 and 0A that produced the reply;
                        // any other value leaves the status unset.
                        if (statusType == 3) {
                            dtcItem.setStatus(getResources().getString(R.string.str_name_tab_dtc_store_status));
                        } else if (statusType == 7) {
                            dtcItem.setStatus(getResources().getString(R.string.str_name_tab_dtc_peding_status));
                        } else if (statusType == 10) {
                            dtcItem.setStatus(getResources().getString(R.string.str_name_tab_dtc_permanent_status));
                        }
                        SystemClock.sleep(100);
                        // The row is final, so the lambda can capture it; the list changes only on
                        // the UI thread, where the adapter is also refreshed.
                        runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                        count++;
                        index = next;
                    }
                    // Together with index = next this advances four characters per code, so for
                    // "010133" the index goes from 2 to 6 and the loop ends.
                    index += 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads up to three four-character codes from the start of the reply. It stops at P0000 or
     * when characters run out, and any exception from running out is only printed.
     */
    public final void parseFreezeFrame(String response) {
        int index = 0;
        try {
            if (response.length() > 2) {
                int count = 0;
                while (count < 3) {
                    byte nibble = hexCharToNibble(response.charAt(index));
                    String prefix = "" + dtcPrefixes[(nibble & 192) >> 6] + hexDigits[(nibble & 48) >> 4];
                    int next = index + 1;
                    String code = prefix + response.substring(next, next + 3);
                    if (code.equals("P0000")) {
                        return;
                    }
                    DtcItem dtcItem = new DtcItem();
                    dtcItem.setCode(code);
                    dtcItem.setDescription(lookupDtcDescription(code.trim()));
                    // The status prefix added here is exactly what the list click handler searches
                    // for to open the freeze-frame screen.
                    dtcItem.setStatus(getResources().getString(R.string.str_name_tab_dtc_ff_status) + ": Click view Data");
                    SystemClock.sleep(100);
                    runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                    count++;
                    // Moves four characters on, to the next code group.
                    index = next + 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses codes packed in four-character groups from position 0. For "013304200000" it adds
     * P0133 and P0420, then returns at the third group, P0000.
     */
    public final void parseKwDtcs(String response, int statusType) {
        try {
            if (response.length() > 2) {
                int index = 0;
                // Repeats groups of three codes until the text is used up; a partial final group
                // throws in charAt or substring and the catch ends parsing.
                while (index < response.length()) {
                    int count = 0;
                    while (count < 3) {
                        byte nibble = hexCharToNibble(response.charAt(index));
                        String prefix = "" + dtcPrefixes[(nibble & 192) >> 6] + hexDigits[(nibble & 48) >> 4];
                        int next = index + 1;
                        // Together with the sleep below, this adds about 200 ms per code; rows
                        // appear one by one while the dialog stays up.
                        SystemClock.sleep(100);
                        String code = prefix + response.substring(next, next + 3);
                        if (code.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcItem = new DtcItem();
                        dtcItem.setCode(code);
                        dtcItem.setDescription(lookupDtcDescription(code.trim()));
                        if (statusType == 3) {
                            dtcItem.setStatus(getResources().getString(R.string.str_name_tab_dtc_store_status));
                        } else if (statusType == 7) {
                            dtcItem.setStatus(getResources().getString(R.string.str_name_tab_dtc_peding_status));
                        } else if (statusType == 10) {
                            dtcItem.setStatus(getResources().getString(R.string.str_name_tab_dtc_permanent_status));
                        }
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcList.add(dtcItem); dtcAdapter.notifyDataSetChanged(); });
                        count++;
                        index = next + 3;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseResponseByProtocol(String response, String protocolName, int statusType) {
        // The switch is case-sensitive, unlike the equalsIgnoreCase checks in the read methods, so
        // a stored name must match these labels exactly to be parsed at all.
        switch (protocolName) {
            case "VPW-J1850":
            case "KW2000 5-Baud":
            case "ISO9141":
            case "PWM-J1850":
            case "KW2000 Fast":
                SystemClock.sleep(30);
                parseKwDtcs(response, statusType);
                break;
            case "CAN 500k 11bit":
            case "CAN 500k 29bit":
            case "CAN 250k 11bit":
            case "CAN 250k 29bit":
            // A reply read while the protocol is still "Unknown" is parsed with the CAN layout.
            case "Unknown":
                SystemClock.sleep(20);
                parseCanDtcs(response, statusType);
                break;
            // A protocol name not listed here parses nothing, so its reply adds no rows.
            default:
                break;
        }
    }

    public final void readFreezeFrameDtcs() {
        try {
            String readResponse;
            // Only "CAN 500k 11bit" selects protocol 6 and sets the receive filter to 7E8; every
            // other name, CAN 250k included, selects protocol 1.
            if (this.protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                FordWifiConnectActivity.sendCommand("ATSP6");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATCRA7E8");
                readResponse = FordWifiConnectActivity.readResponse();
            } else {
                FordWifiConnectActivity.sendCommand("ATSP1");
                readResponse = FordWifiConnectActivity.readResponse();
            }
            FordWifiConnectActivity.sanitizeResponse(readResponse, 1);
            // Sends request 020200, which is mode 02 PID 02 frame 0, up to three times; setting i
            // to 3 ends the loop after the first matching reply.
            for (int i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("020200");
                SystemClock.sleep(100);
                String sanitizeResponse = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                if (sanitizeResponse.contains("420200")) {
                    // Passes only the four characters after the "420200" echo, so at most one code
                    // is parsed. A reply too short for substring throws and is logged by the catch
                    // below.
                    parseFreezeFrame(sanitizeResponse.split("420200")[1].substring(0, 4));
                    i = 3;
                }
            }
        } catch (Exception e) {
            Log.e("err readFFDTCs", e.toString());
        }
    }

    /**
     * Reads pending codes with mode 07 and parses them with status type 7. The ATZ, protocol
     * select and 0100 steps run before the request to reset the adapter and bring up the bus.
     */
    public final void readPendingDtcs() {
        int i;
        String readResponse;
        try {
            if (this.protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                for (i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    // ATZ is resent up to three times until the sanitized reply contains "ATZ"; if
                    // no try matches, the read still goes on.
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP6");
                // The setup replies are read and sanitized only to consume them; their content is
                // not checked.
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATCRA7E8");
                readResponse = FordWifiConnectActivity.readResponse();
            } else {
                for (i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP1");
                readResponse = FordWifiConnectActivity.readResponse();
            }
            FordWifiConnectActivity.sanitizeResponse(readResponse, 1);
            // Sends 0100 until a reply containing "41" arrives, at most three tries, before the
            // codes are requested.
            for (i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("0100");
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("41")) {
                    i = 3;
                }
            }
            SystemClock.sleep(100);
            // For both 11-bit CAN speeds the 7E8 receive filter is set again after the bus check.
            if (this.protocol.equalsIgnoreCase("CAN 500k 11bit") || this.protocol.equalsIgnoreCase("CAN 250k 11bit")) {
                FordWifiConnectActivity.sendCommand("ATCRA7E8");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
            }
            for (i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("07");
                SystemClock.sleep(100);
                String rawResponse = FordWifiConnectActivity.readResponse();
                // The raw reply is tested for "47" before sanitizing; if a later split finds no
                // marker, indexing [1] throws and the catch ends the read.
                if (rawResponse.contains("47")) {
                    String sanitizeResponse = FordWifiConnectActivity.sanitizeResponse(rawResponse, 1);
                    if (this.protocol.equalsIgnoreCase("PWM-J1850") || this.protocol.equalsIgnoreCase("VPW-J1850") || this.protocol.equalsIgnoreCase("ISO9141") || this.protocol.equalsIgnoreCase("KW2000 Fast") || this.protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                        // For non-CAN protocols the sanitized text is split on the "0747" marker
                        // into at most nine pieces; each piece after the first is parsed as its
                        // own code block.
                        String[] split = sanitizeResponse.split("0747", 9);
                        for (int j = 1; j < split.length; j++) {
                            parseResponseByProtocol(split[j], this.protocol, 7);
                        }
                    } else {
                        // CAN replies are split at the first "47" only; for "47010133" the rest,
                        // "010133", yields P0133.
                        parseResponseByProtocol(sanitizeResponse.split("47", 2)[1], this.protocol, 7);
                    }
                    // A matching reply stops the retries; with no match after three tries the read
                    // adds nothing.
                    i = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as readPendingDtcs, but with request 0A, marker "4A" and status type 10.
     * Unlike the stored and pending reads, it does not set the 7E8 filter again after the 0100
     * check.
     */
    public final void readPermanentDtcs() {
        int i;
        String readResponse;
        try {
            if (this.protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                for (i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP6");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATCRA7E8");
                readResponse = FordWifiConnectActivity.readResponse();
            } else {
                for (i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP1");
                readResponse = FordWifiConnectActivity.readResponse();
            }
            FordWifiConnectActivity.sanitizeResponse(readResponse, 1);
            for (i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("0100");
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("41")) {
                    i = 3;
                }
            }
            SystemClock.sleep(100);
            for (i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("0A");
                SystemClock.sleep(100);
                String rawResponse = FordWifiConnectActivity.readResponse();
                if (rawResponse.contains("4A")) {
                    String sanitizeResponse = FordWifiConnectActivity.sanitizeResponse(rawResponse, 1);
                    if (this.protocol.equalsIgnoreCase("PWM-J1850") || this.protocol.equalsIgnoreCase("VPW-J1850") || this.protocol.equalsIgnoreCase("ISO9141") || this.protocol.equalsIgnoreCase("KW2000 Fast") || this.protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                        // The non-CAN split marker here is "0A4A", limited to nine pieces, with
                        // the first piece skipped.
                        String[] split = sanitizeResponse.split("0A4A", 9);
                        for (int j = 1; j < split.length; j++) {
                            parseResponseByProtocol(split[j], this.protocol, 10);
                        }
                    } else {
                        parseResponseByProtocol(sanitizeResponse.split("4A", 2)[1], this.protocol, 10);
                    }
                    i = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as readPendingDtcs, with request 03, marker "43" (split on "0343" for non-CAN
     * protocols) and status type 3.
     */
    public final void readStoredDtcs() {
        int i;
        String readResponse;
        try {
            if (this.protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                for (i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP6");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATCRA7E8");
                readResponse = FordWifiConnectActivity.readResponse();
            } else {
                for (i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP1");
                readResponse = FordWifiConnectActivity.readResponse();
            }
            FordWifiConnectActivity.sanitizeResponse(readResponse, 1);
            for (i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("0100");
                if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("41")) {
                    i = 3;
                }
            }
            SystemClock.sleep(100);
            if (this.protocol.equalsIgnoreCase("CAN 500k 11bit") || this.protocol.equalsIgnoreCase("CAN 250k 11bit")) {
                FordWifiConnectActivity.sendCommand("ATCRA7E8");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
            }
            for (i = 0; i < 3; i++) {
                FordWifiConnectActivity.sendCommand("03");
                SystemClock.sleep(100);
                String rawResponse = FordWifiConnectActivity.readResponse();
                if (rawResponse.contains("43")) {
                    String sanitizeResponse = FordWifiConnectActivity.sanitizeResponse(rawResponse, 1);
                    if (this.protocol.equalsIgnoreCase("PWM-J1850") || this.protocol.equalsIgnoreCase("VPW-J1850") || this.protocol.equalsIgnoreCase("ISO9141") || this.protocol.equalsIgnoreCase("KW2000 Fast") || this.protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                        String[] split = sanitizeResponse.split("0343", 9);
                        for (int j = 1; j < split.length; j++) {
                            parseResponseByProtocol(split[j], this.protocol, 3);
                        }
                    } else {
                        parseResponseByProtocol(sanitizeResponse.split("43", 2)[1], this.protocol, 3);
                    }
                    i = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupActionBar() {
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayShowHomeEnabled(true);
        this.actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    // Looks up the description of a code in the bundled database; null when not found.
    public final String lookupDtcDescription(String code) {
        // The static MainActivity.database field is reassigned to a new handle here and closed
        // again before returning, so it does not stay open after a lookup.
        MainActivity.database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
        // Matches the trimmed code exactly against the "codes" column of table GENERIC.
        Cursor query = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{code}, null, null, null);
        String description = null;
        // Each matching row overwrites the previous one, so with duplicate rows the last row's
        // third column is returned.
        while (query.moveToNext()) {
            description = query.getString(2);
        }
        query.close();
        MainActivity.database.close();
        return description;
    }

    public class EraseDtcTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            boolean erased = false;
            try {
                // Sends mode 04 at most twice; a reply containing "44" sets erased, and i = 3
                // stops the loop.
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("04");
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("44")) {
                        i = 3;
                        erased = true;
                    }
                }
                // Skipped if sendCommand or readResponse throws, so no toast appears in that case.
                publishProgress(erased);
            } catch (Exception e) {
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... results) {
            super.onProgressUpdate(results);
            // "Erase Ok" means a 44 reply was seen; "Erase sent!" means the request went out
            // without that confirmation.
            if (results[0]) {
                Toast.makeText(OBD2WifiActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OBD2WifiActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class ReadDtcTask extends AsyncTask<Void, String, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Empties the list before the background reads start, so repeated reads do not pile up
            // rows.
            dtcAdapter.clear();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs the four reads in a fixed order with 100 ms gaps. Each read catches its own
            // exceptions, so a failed read does not stop the ones after it.
            readFreezeFrameDtcs();
            SystemClock.sleep(100);
            readStoredDtcs();
            SystemClock.sleep(100);
            readPendingDtcs();
            SystemClock.sleep(100);
            readPermanentDtcs();
            SystemClock.sleep(100);
            publishProgress("ok");
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The rows were posted to the UI thread before this callback, so the emptiness check
            // in addNoDtcRow already sees them.
            addNoDtcRow();
            dtcAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

    /**
     * Reloads the protocol first, so a value saved by the protocol check screen is used for this
     * read.
     */
    public void startDtcRead() {
        loadProtocol();
        new ReadDtcTask().execute();
    }
}
