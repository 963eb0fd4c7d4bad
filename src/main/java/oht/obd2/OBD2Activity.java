/*
 * Reads diagnostic trouble codes through a serial adapter and lists them, with erase and re-read
 * actions in the menu. On create it loads the saved protocol name. If that name is "Unknown", it
 * first opens a protocol check screen and reads only after that screen returns success. A
 * background task resets the adapter and selects a bus, then requests freeze-frame (02), stored
 * (03), pending (07) and permanent (0A) codes in that order. Each reply is split according to the
 * protocol and decoded at four hex characters per code; each code gets a description from a local
 * SQLite table and is posted to the list on the UI thread.
 */
package oht.obd2;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import oht.obd2.ffdtcdata.FFDtcDataActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class OBD2Activity extends BaseActivity {
    /**
     * This default holds only until loadProtocol runs in onCreate. After that it holds the saved
     * name, or "Unknown" when none is saved, and it picks both the bus setup commands and the
     * reply parser.
     */
    String protocol = "Auto";
    /**
     * Name of the local SQLite file, which is opened afresh for every description lookup.
     */
    String databaseName = "ford.bin";
    private DtcAdapter  dtcAdapter;
    /**
     * Backing list for dtcAdapter. Background parsers add to it only through runOnUiThread, so the
     * list and the adapter change on the UI thread.
     */
    private ArrayList<DtcItem> dtcItems;
    /**
     * Indexed by the top two bits of a code's first hex digit, so values 0 to 3 map to P, C, B and
     * U.
     */
    private final static char dtcPrefixChars[] = {'P', 'C', 'B', 'U'};
    /**
     * Indexed by bits 5-4 of that same digit, so only '0' to '3' are ever picked.
     */
    private final static char hexDigits[] = "0123456789ABCDEF".toCharArray();
    private ListView dtcListView;
    /**
     * Shared by both tasks: each onPreExecute shows it, but only ReadDtcTask.onPostExecute and
     * onDestroy dismiss it.
     */
    private ProgressDialog progressDialog;
    private ActionBar actionBar;

    //    ads
    private AdView adView;
    private AdRequest adRequest;
    private LinearLayout adsLayout;
    private TextView adsProText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd2);
        setupActionBar();
        // Must run before the read starts, because the read shows the dialog and fills the adapter
        // that are created there.
        bindViews();
        ensureProtocolThenRead();
        //        Ads
        loadAds();
        setListeners();
    }

    /**
     * Returns false instead of throwing when no installed activity can handle the intent, so the
     * caller can try a fallback.
     */
    protected boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void setListeners() {
        dtcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dtcItems directly because the adapter is built on that
                // list.
                DtcItem dtc = dtcItems.get(position);
                String mSensorValue = dtc.getStatus();
                // Only freeze-frame entries carry this status text, set in parseFreezeFrameDtcs,
                // so only they open the freeze-frame data screen.
                if (mSensorValue.contains(getResources().getString(R.string.str_name_tab_dtc_ff_status))) {
                    startActivity(new Intent(OBD2Activity.this, FFDtcDataActivity.class));
                    OBD2Activity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
            }
        });
        adsProText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });

    }

    private void bindViews() {
        progressDialog = new ProgressDialog(OBD2Activity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // Taps outside don't close the dialog; it stays up until a read finishes.
        progressDialog.setCanceledOnTouchOutside(false);
        dtcListView = findViewById(R.id.lvObd2Dtc);
        dtcItems = new ArrayList<DtcItem>();
        dtcAdapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcItems);
        dtcListView.setAdapter(dtcAdapter);
        adsProText = findViewById(R.id.txtAdsPro);
        adsLayout = findViewById(R.id.lnAds);
        // Both views start hidden, and exactly one is then shown, depending on the network state
        // when the activity is created.
        adsProText.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        if (isNetworkConnected(OBD2Activity.this)) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsProText.setVisibility(View.VISIBLE);
        }
    }

    private void addPassIfEmpty() {
        // Runs after all reads. When no code was found, the list gets a single "pass" entry that
        // has a code and a description but no status.
        if (dtcItems.size() < 1) {
            DtcItem passDtc = new DtcItem();
            passDtc.setCode(getResources().getString(R.string.str_name_dtc_pass));
            passDtc.setDescription(getResources().getString(R.string.str_name_dtc_pass_description));
            dtcItems.add(passDtc);
        }
    }

    private void loadAds() {
        // The ad view is looked up only when online, so offline adView stays null; the lifecycle
        // methods check for that.
        if (isNetworkConnected(OBD2Activity.this)) {
            adView = findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void openPlayStore() {
        // Tries the store app's market scheme first, then the same search as a web URL, and shows
        // a toast only when neither opens.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=sampledeveloper"));
        if (!tryStartActivity(intent)) {
            intent.setData(Uri.parse("http://play.google.com/store/search?q=sampledeveloper"));
            if (!tryStartActivity(intent)) {
                Toast.makeText(OBD2Activity.this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT).show();
            }
        }


    }

   private void loadProtocol() {

        // Reads the protocol key from the "sharedPreferences" file. A missing key yields
        // "Unknown", which makes ensureProtocolThenRead open the protocol check screen.
        protocol = getSharedPreferences("sharedPreferences",
                Context.MODE_PRIVATE).getString("strOBD2Protocol",
                "Unknown");
    }





    /**
     * Runs the four reads in sequence off the UI thread, while the parsers post each decoded item
     * back one at a time.
     */
    class ReadDtcTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            SystemClock.sleep(100);
            // Every read sends ATZ and selects the bus again, so no read depends on adapter state
            // left behind by the one before it.
            readFreezeFrameDtcs();
            readStoredDtcs();
            SystemClock.sleep(100);
            readPendingDtcs();
            SystemClock.sleep(100);
            readPermanentDtcs();
            SystemClock.sleep(100);
            // onProgressUpdate only calls super, so this progress value has no visible effect.
            publishProgress("ok");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The items added through runOnUiThread were queued on the main looper before this
            // callback, so they are already in the list when the pass check runs.
            addPassIfEmpty();
            dtcAdapter.notifyDataSetChanged();
            progressDialog.dismiss();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the adapter before any read starts, so a re-read replaces the old entries
            // instead of appending to them.
            dtcAdapter.clear();
            progressDialog.show();
        }
    }

    /**
     * Sends the clear request (mode 04) up to twice, stopping at the first reply that contains
     * "44", which is 0x04 + 0x40. It then publishes whether that reply was seen.
     */
    class EraseDtcTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                boolean mError = false;

                for (int x = 0; x < 2; ++x) {
                	FordConnectActivity.sendCommand("04");
                    String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    // A "44" sets the flag that makes onProgressUpdate show "Erase Ok". After two
                    // tries without it, the toast only says the request was sent.
                    if (result.contains("44")) {
                        mError = true;
                        break;
                    }
                }
                publishProgress(mError);
            } catch (Exception ex) {
                // Any failure is logged and nothing is published, so no toast appears.
                Log.e("EraseTask", ex.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (values[0]) {
                Toast.makeText(OBD2Activity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OBD2Activity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This task never dismisses the dialog; when started from the menu, the read queued
            // after it closes the dialog.
            progressDialog.show();
        }
    }

    /**
     * Sets up the adapter for the saved protocol, then requests stored codes (mode 03) and hands
     * each code section to dispatchResponse with status type 3.
     */
    private void readStoredDtcs() {
        try {
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                // Resets the adapter up to three times; setting x to 3 ends the loop at the first
                // reply that echoes "ATZ".
                for (int x = 0; x < 3; ++x) {
                	FordConnectActivity.sendCommand("ATZ");
                    String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (result.contains("ATZ"))
                        x = 3;
                }

                // ATSP6 selects protocol 6, and ATCRA7E8 limits received CAN frames to ID 7E8.
                // Each reply is read and dropped so the next read gets only the next command's
                // reply.
                FordConnectActivity.sendCommand("ATSP6");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

            } else {
                // Any other saved name, including "Unknown" and the 250k CAN names, takes this
                // branch and selects protocol 1.
                for (int x = 0; x < 3; ++x) {
                	FordConnectActivity.sendCommand("ATZ");
                    String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (result.contains("ATZ"))
                        x = 3;
                }

                FordConnectActivity.sendCommand("ATSP1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            }

            // Sends mode 01 PID 00; its reply is read and discarded.
            FordConnectActivity.sendCommand("0100");
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            SystemClock.sleep(100);
            // Reapplies the 7E8 receive filter for the two 11-bit CAN names after the 0100
            // exchange.
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")
                    || protocol.equalsIgnoreCase("CAN 250k 11bit")) {
                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            }



            // Makes up to three mode 03 requests. The raw reply is tested for "43" (0x03 + 0x40)
            // before cleaning, and setting x to 3 stops retrying after the first hit.
            for (int x = 0; x < 3; ++x) {
            	FordConnectActivity.sendCommand("03");
                SystemClock.sleep(100);
                String result = FordConnectActivity.readResponse();
                if (result.contains("43")) {
                    String temp = FordConnectActivity.cleanResponse(result, 1);
                    if (protocol.equalsIgnoreCase("PWM-J1850")
                            || protocol.equalsIgnoreCase("VPW-J1850")
                            || protocol.equalsIgnoreCase("ISO9141")
                            || protocol.equalsIgnoreCase("KW2000 Fast")
                            || protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                        // For these names the cleaned reply is split on "0343" into at most 9
                        // pieces. Piece 0, the text before the first marker, is skipped, and each
                        // later piece goes to the parser.
                        String codeSections[] = temp.split("0343", 9);
                        for (int y = 1; y < codeSections.length; ++y)
                            dispatchResponse(codeSections[y],this.protocol, 3);
                    } else {
                        // For the remaining names, everything after the first "43" goes to the
                        // parser as one block.
                        dispatchResponse(temp.split("43", 2)[1], this.protocol, 3);
                    }
                    x = 3;
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here.
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as readStoredDtcs but uses mode 07, reply marker "47" and status type
     * 7. Its non-CAN branch sends ATZ once, with no retry loop.
     */
    private void readPendingDtcs() {
        try {
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                for (int x = 0; x < 3; ++x) {
                	FordConnectActivity.sendCommand("ATZ");
                    String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (result.contains("ATZ"))
                        x = 3;
                }
                FordConnectActivity.sendCommand("ATSP6");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            } else {
                FordConnectActivity.sendCommand("ATZ");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSP1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            }
            FordConnectActivity.sendCommand("0100");
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            SystemClock.sleep(100);
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")
                    || protocol.equalsIgnoreCase("CAN 250k 11bit")) {
                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            }

            for (int x = 0; x < 3; ++x) {
                FordConnectActivity.sendCommand("07");
                SystemClock.sleep(100);
                String result = FordConnectActivity.readResponse();
                // "47" is 0x07 + 0x40, the reply to a mode 07 request.
                if (result.contains("47")) {
                    String temp = FordConnectActivity.cleanResponse(result, 1);
                    if (protocol.equalsIgnoreCase("PWM-J1850")
                            || protocol.equalsIgnoreCase("VPW-J1850")
                            || protocol.equalsIgnoreCase("ISO9141")
                            || protocol.equalsIgnoreCase("KW2000 Fast")
                            || protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                        // Splits on the "0747" marker, so each frame's codes are parsed separately
                        // and piece 0 is skipped.
                        String codeSections[] = temp.split("0747", 9);
                        for (int y = 1; y < codeSections.length; ++y)
                            dispatchResponse(codeSections[y], this.protocol, 7);
                    } else {
                        dispatchResponse(temp.split("47", 2)[1], this.protocol, 7);
                    }
                    x = 3;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the stored-code steps but uses mode 0A, marker "4A" and status type 10. It doesn't
     * reapply the 7E8 filter after 0100.
     */
    private void readPermanentDtcs() {
        try {
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                for (int x = 0; x < 3; ++x) {
                	FordConnectActivity.sendCommand("ATZ");
                    String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (result.contains("ATZ"))
                        x = 3;
                }
                FordConnectActivity.sendCommand("ATSP6");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            } else {
            	FordConnectActivity.sendCommand("ATZ");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSP1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            }
            FordConnectActivity.sendCommand("0100");
            FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            SystemClock.sleep(100);

            for (int x = 0; x < 3; ++x) {
                FordConnectActivity.sendCommand("0A");
                SystemClock.sleep(100);
                String result = FordConnectActivity.readResponse();
                if (result.contains("4A")) {
                    String temp = FordConnectActivity.cleanResponse(result, 1);
                    if (protocol.equalsIgnoreCase("PWM-J1850")
                            || protocol.equalsIgnoreCase("VPW-J1850")
                            || protocol.equalsIgnoreCase("ISO9141")
                            || protocol.equalsIgnoreCase("KW2000 Fast")
                            || protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                        // Splits on "0A4A", at most 9 pieces, skipping piece 0.
                        String codeSections[] = temp.split("0A4A", 9);
                        for (int y = 1; y < codeSections.length; ++y)
                            dispatchResponse(codeSections[y], this.protocol, 10);
                    } else {
                        dispatchResponse(temp.split("4A", 2)[1], this.protocol, 10);
                    }
                    x = 3;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests mode 02 PID 02 for frame 0, sent as "020200". The reply carries "420200" followed
     * by the code that stored the freeze frame. Every exception is caught and only logged.
     */
    private void readFreezeFrameDtcs() {
        try {
            if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                for (int x = 0; x < 3; ++x) {
                	FordConnectActivity.sendCommand("ATZ");
                    String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (result.contains("ATZ"))
                        x = 3;
                }
                FordConnectActivity.sendCommand("ATSP6");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATCRA7E8");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            } else {
                for (int x = 0; x < 3; ++x) {
                	FordConnectActivity.sendCommand("ATZ");
                    String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (result.contains("ATZ"))
                        x = 3;

                }
                FordConnectActivity.sendCommand("ATSP1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
            }
            for (int x = 0; x < 3; ++x) {
            	FordConnectActivity.sendCommand("020200");
                SystemClock.sleep(100);
                String result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                if (result.contains("420200")) {
                    parseFreezeFrameDtcs(
                            result.split("420200")[1].substring(0, 4));
                    x = 3;
                }
            }
        } catch (Exception e) {
            Log.e("err readFFDTCs", e.toString());
        }

    }

    /**
     * Decodes codes of four hex characters each, marking them with the freeze-frame status.
     * Example: for "0133", digit 0 gives byte 0x00, so letter P and digit 0, and with "133"
     * appended the code is P0133.
     */
    private void parseFreezeFrameDtcs(String codes) {
        try {
            if (codes.length() > 2) {
                int offset = 0;
                int index = 0;
                while (index < 3) {
                    byte b1 = hexCharToNibbleByte(codes.charAt(offset));
                    // Example "C123": digit 12 gives byte 0xC0, (0xC0 & 0xC0) >> 6 = 3 picks 'U',
                    // and (0xC0 & 0x30) >> 4 = 0 picks '0', so with "123" the code is U0123. The
                    // masks work on the sign-extended int, so a negative byte doesn't change the
                    // result.
                    String dtc = "" + dtcPrefixChars[(b1 & 0xC0) >> 6];
                    dtc += hexDigits[(b1 & 0x30) >> 4];
                    offset++;
                    dtc += codes.substring(offset, offset + 3);
                    // An all-zero code ends decoding without adding an entry.
                    if (dtc.equals("P0000")) break;
                    DtcItem dtcIt = new DtcItem();
                    dtcIt.setCode(dtc);
                    String desc = dtc.trim();
                    dtcIt.setDescription(lookupDtcDescription(desc));
                    // The list click handler matches this status text.
                    dtcIt.setStatus(getResources().getString(R.string.str_name_tab_dtc_ff_status) + ": Click view Data");
                    SystemClock.sleep(100);
                    // Posting keeps list and adapter changes on the UI thread, and each lambda
                    // captures its own dtcIt.
                    runOnUiThread(() -> { dtcItems.add(dtcIt); dtcAdapter.notifyDataSetChanged(); });
                    index++;
                    offset+=3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readDtcs() {
        // Reloads the protocol so the latest saved name is used, then starts a new task, since an
        // AsyncTask instance can execute only once.
        loadProtocol();
        ReadDtcTask rd = new ReadDtcTask();
        rd.execute();

    }



    /**
     * Skips the first two hex characters, then reads four characters per code. It stops when the
     * text ends, when an all-zero code appears, or when a substring runs past the end; the catch
     * absorbs that last case and keeps entries already posted. Example "020133C123": "02" is
     * skipped, "0133" gives P0133 and "C123" gives U0123, and offset 10 then ends the loop.
     */
    private void parseCanDtcs(String codes, int statusType) {
        try {
            if (codes.length() > 2) {
                int offset = 2;
                while (offset < codes.length()) {
                    // This loop runs exactly once per outer pass, so each outer pass decodes one
                    // code.
                    for (int x = 0; x < 1; ++x) {
                        byte b1 = hexCharToNibbleByte(codes.charAt(offset));
                        String dtc = "" + dtcPrefixChars[(b1 & 0xC0) >> 6];
                        dtc += hexDigits[(b1 & 0x30) >> 4];
                        offset++;
                        dtc += codes.substring(offset, offset + 3);
                        if (dtc.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcIt = new DtcItem();
                        dtcIt.setCode(dtc);
                        String desc = dtc.trim();
                        dtcIt.setDescription(lookupDtcDescription(desc));
                        // Status types 3, 7 and 10 map to stored, pending and permanent; any other
                        // value leaves the status unset.
                        switch (statusType) {
                            case 3: {
                                String mStore = getResources().getString(R.string.str_name_tab_dtc_store_status);
                                dtcIt.setStatus(mStore);
                                break;
                            }
                            case 7: {
                                String mPending = getResources().getString(R.string.str_name_tab_dtc_peding_status);
                                dtcIt.setStatus(mPending);
                                break;
                            }
                            case 10: {
                                String mPermanent = getResources().getString(R.string.str_name_tab_dtc_permanent_status);
                                dtcIt.setStatus(mPermanent);
                                break;
                            }
                        }
                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcItems.add(dtcIt); dtcAdapter.notifyDataSetChanged(); });
                        offset += 3;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at offset 0 and decodes codes in groups of three per outer pass. The end-of-text
     * check runs only between groups, so a section holding fewer than three codes ends when an
     * all-zero code returns or a substring throws. Example "01330000": P0133 is added, then "0000"
     * gives P0000 and the method returns.
     */
    private void parseKwDtcs(String codes, int statusType) {
        try {
            if (codes.length() > 2) {
                int offset = 0;
                while (offset < codes.length()) {
                    int index = 0;
                    while (index < 3) {
                        byte b1 = hexCharToNibbleByte(codes.charAt(offset));
                        String dtc = "" + dtcPrefixChars[(b1 & 0xC0) >> 6];
                        dtc += hexDigits[(b1 & 0x30) >> 4];
                        offset++;
                        SystemClock.sleep(100);
                        dtc += codes.substring(offset, offset + 3);
                        if (dtc.equals("P0000")) {
                            return;
                        }
                        DtcItem dtcIt = new DtcItem();
                        dtcIt.setCode(dtc);
                        String desc = dtc.trim();
                        dtcIt.setDescription(lookupDtcDescription(desc));
                        switch (statusType) {
                            case 3: {
                                String mStore = getResources().getString(R.string.str_name_tab_dtc_store_status);
                                dtcIt.setStatus(mStore);
                                break;
                            }
                            case 7: {
                                String mPending = getResources().getString(R.string.str_name_tab_dtc_peding_status);
                                dtcIt.setStatus(mPending);
                                break;
                            }
                            case 10: {
                                String mPermanent = getResources().getString(R.string.str_name_tab_dtc_permanent_status);
                                dtcIt.setStatus(mPermanent);
                                break;
                            }
                        }

                        SystemClock.sleep(100);
                        runOnUiThread(() -> { dtcItems.add(dtcIt); dtcAdapter.notifyDataSetChanged(); });
                        index++;
                        offset+=3;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // CAN protocols and the fallback share one response layout, the older buses another
    private void dispatchResponse(String responseString, String protocol, int statusType) {
        // Matches the exact string, unlike the case-insensitive checks in the read methods; names
        // outside these cases parse nothing.
        switch (protocol) {
            case "Unknown": {
                SystemClock.sleep(20);
                parseCanDtcs(responseString, statusType);
                break;
            }
            case "CAN 250k 11bit": {
                SystemClock.sleep(20);
                parseCanDtcs(responseString, statusType);
                break;
            }
            case "CAN 250k 29bit": {
                SystemClock.sleep(20);
                parseCanDtcs(responseString, statusType);
                break;
            }
            case "CAN 500k 11bit": {
                SystemClock.sleep(20);
                parseCanDtcs(responseString, statusType);
                break;
            }
            case "CAN 500k 29bit": {
                SystemClock.sleep(20);
                parseCanDtcs(responseString, statusType);
                break;
            }
            case "PWM-J1850": {
                SystemClock.sleep(30);
                parseKwDtcs(responseString, statusType);
                break;
            }
            case "VPW-J1850": {
                SystemClock.sleep(30);
                parseKwDtcs(responseString, statusType);
                break;
            }
            case "ISO9141": {
                SystemClock.sleep(30);
                parseKwDtcs(responseString, statusType);
                break;
            }
            case "KW2000 Fast": {
                SystemClock.sleep(30);
                parseKwDtcs(responseString, statusType);
                break;
            }
            case "KW2000 5-Baud": {
                SystemClock.sleep(30);
                parseKwDtcs(responseString, statusType);
                break;
            }
        }
    }

    // Shifts the hex digit into the upper nibble: bits 7-6 pick the DTC letter, bits 5-4 the first digit
    private byte hexCharToNibbleByte(char c) {
        return (byte) (Character.digit(c, 16) << 4);
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    private void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    /**
     * Opens the database into the static MainActivity.database and queries table GENERIC for rows
     * whose codes column equals dtc. It returns column index 2 of the last matching row, or null
     * when none matches. Both the cursor and the database are closed before returning.
     */
    private String lookupDtcDescription(String dtc) {
        String result = null;
        MainActivity.database = openOrCreateDatabase(databaseName,
                Context.MODE_PRIVATE, null);
        Cursor cursor = MainActivity.database.query(
                "GENERIC", null, "codes=?",
                new String[]{dtc}, null, null, null);
        while (cursor.moveToNext()) {
            result = cursor.getString(2);
        }
        cursor.close();
        MainActivity.database.close();
        return result;
    }

    private void ensureProtocolThenRead() {
        loadProtocol();
        if (protocol.equalsIgnoreCase("Unknown")) {
            Intent intent = new Intent(this, OBD2CheckProtocolActivity.class);
            // Request code 1 ties the check screen's result to onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            readDtcs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    // Shows the name the check screen returned in "strProtocol"; readDtcs then
                    // reloads the protocol from preferences rather than using this extra.
                    Toast.makeText(OBD2Activity.this, intent.getStringExtra("strProtocol"), Toast.LENGTH_SHORT).show();
                    readDtcs();
                } else {
                    // On failure nothing is read and the list stays empty.
                    Toast.makeText(this, "Not Detected Protocol!" + "Please sure IGN ON.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OBD2Activity.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_obd2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            OBD2Activity.this.finish();
            OBD2Activity.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        if (id == R.id.action_obd2_erase) {
            // Both tasks go to AsyncTask's default serial executor, so the read starts only after
            // the erase finishes.
            EraseDtcTask ed = new EraseDtcTask();
            ed.execute();
        	readDtcs();
        }
        if (id == R.id.action_obd2_relink) {
        	readDtcs();
        }
        // super runs for every item, including home after finish.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before super here, and onResume resumes it after super.
            adView.pause();
        }
         super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
