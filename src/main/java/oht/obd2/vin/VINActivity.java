/*
 * Reads Mode 09 vehicle information through the static sendCommand, readResponse and cleanResponse
 * methods and lists it on screen. onCreate builds the list, ad, toolbar and progress dialog, loads
 * the saved protocol name, then starts a Mode09Task; the relink menu item starts another. The
 * task's background step resets and configures the adapter for that protocol and sends 0900 to
 * learn which PIDs are supported. It then requests each supported one of 0902, 0904, 0906 and 0908
 * (with 090B) and decodes each reply with decodeModeResponse. Labels and decoded values reach the
 * list one string at a time through publishProgress, and readTask marks which task may still
 * update the screen or close the dialog.
 */
package oht.obd2.vin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;

/**
 * Screen that shows Mode 09 results; the view fields are filled by onCreate's helpers before the
 * first read starts, and the task reads them from its own threads.
 */
public class VINActivity extends BaseActivity {
    public ActionBar actionBar;
    public ListView vinList;
    /**
     * Backing list of vinAdapter; onProgressUpdate appends rows in arrival order, each label
     * string followed by its decoded value.
     */
    public ArrayList<String> vinItems;
    public ArrayAdapter<String> vinAdapter;
    public ProgressDialog progressDialog;
    /**
     * Most recently started task; older tasks compare themselves to it and stop touching the
     * screen once replaced.
     */
    public Mode09Task readTask;
    /**
     * loadProtocol overwrites this before the first read, so the initial value is only seen if
     * that call is skipped; readMode09Data compares it case-insensitively against fixed protocol
     * names.
     */
    public String protocol = "Auto";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed so it applies to the transition that
        // call starts.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onDestroy() {
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin);

        // The order matters: the adapter, progress dialog and protocol must all exist before
        // startVinRead, because the task's onPreExecute clears the adapter and shows the dialog,
        // and its background step reads protocol.
        initVinList();
        loadAds();
        setupToolbarAndDialog();
        loadProtocol();
        startVinRead();
    }

    //-------------------------- Menu ----------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idMenu = item.getItemId();
        // The relink item starts a fresh task; any task still running is superseded through
        // readTask.
        if (idMenu == R.id.ac_mn_relink_dtc) {
            startVinRead();
        }
        // The toolbar's up arrow closes the screen with the same slide animation as the back key.
        if (idMenu == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    //------------------- init Adapter -------------------------------------------------------------
    public final void initVinList() {
        vinList = findViewById(R.id.lvVinInfo);
        vinItems = new ArrayList<>();
        // The adapter is bound to vinItems itself, so clear() on the adapter empties that list,
        // and adding to the list directly needs notifyDataSetChanged to show.
        vinAdapter = new ArrayAdapter<>(this, R.layout.item_custom_vin, vinItems);
        vinList.setAdapter(vinAdapter);
    }

    //------------------ Ads ----------------------------------------------
    public final void loadAds() {
        // The banner request is only made when a network is connected; otherwise the AdView is
        // left without a load.
        if (isNetworkAvailable(VINActivity.this)) {
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public final void loadProtocol() {
        // With no saved value the result is "Unknown", which matches no branch in readMode09Data,
        // so no reset or protocol selection is sent before the shared Mode 09 setup.
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        protocol = pref.getString("strOBD2Protocol", "Unknown");
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // first.
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    //------------------ Setup Toolbar --------------------------------
    public final void setupToolbarAndDialog() {
        // Requires the theme to provide an action bar; the calls below use the result without a
        // null check.
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // Only outside touches are blocked; the dialog's back-key cancel setting is left at its
        // default.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public final void startVinRead() {
        executeReadTask();
    }

    public final void executeReadTask() {
        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        readTask = new Mode09Task();
        // execute runs tasks one at a time on AsyncTask's shared serial executor, so a second task
        // waits for the first to finish its background work before it sends anything.
        readTask.execute();
    }

    //------------------ ASYNC Task -----------------------------------
    public class Mode09Task extends AsyncTask<Void, String, Void> {

        /**
         * Runs on the UI thread at execute time, so a superseding task clears the list and removes
         * the not-found image at once, even while an older task is still busy.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            vinAdapter.clear();
            vinList.setBackgroundResource(0);
        }

        @Override
        public Void doInBackground(Void... params) {
            // An exception that escapes readMode09Data is only logged; the task still finishes
            // normally and onPostExecute closes the dialog.
            try {
                readMode09Data();

            } catch (Exception e) {
                Log.e("LoiMod09", e.toString());
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the current task may close the dialog; a superseded task finishing would
            // otherwise dismiss the dialog the newer task just showed.
            if (readTask == this) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Strings from a superseded task are dropped so they do not mix into the newer task's
            // list.
            if (readTask != this) {
                return;
            }
            // The literal "not" is a sentinel from readMode09Data meaning no usable reply; it
            // swaps the list background to the not-found image and shows a toast instead of adding
            // a row. Any published string equal to it, ignoring case, is handled the same way.
            if (values[0].equalsIgnoreCase("not")) {
                vinList.setBackgroundResource(R.drawable.img_vin_not_found);
                Toast.makeText(VINActivity.this, "VIN not support!", Toast.LENGTH_SHORT).show();

            } else {
                vinItems.add(values[0]);
                vinAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Runs on the background thread and talks to the adapter synchronously, each sendCommand
         * followed by a readResponse whose text is passed through cleanResponse.
         */
        public final void readMode09Data() {
            try {
                // Each protocol branch sends ATZ up to three times until the reply contains "ATZ",
                // pauses, then sends its ATSP command the same way. Setting i to 3 is what ends a
                // retry loop early; after three failed tries the code moves on regardless. CAN
                // branches pause 100 ms after the reset, the others 500 ms.
                if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(100);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP6");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATSP6")) {
                            i = 3;
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        // Only the 11-bit CAN branch also sends ATCRA7E8, and its loop looks for
                        // the command text followed directly by OK.
                        FordConnectActivity.sendCommand("ATCRA7E8");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATCRA7E8OK")) {
                            i = 3;
                        }
                    }

                } else if (protocol.equalsIgnoreCase("CAN 500k 29bit")) {
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(100);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP7");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATSP7")) {
                            i = 3;
                        }
                    }

                } else if (protocol.equalsIgnoreCase("ISO9141")) {
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP3");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATSP3")) {
                            i = 3;
                        }
                    }

                } else if (protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP4");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATSP4")) {
                            i = 3;
                        }
                    }

                } else if (protocol.equalsIgnoreCase("KW2000 Fast")) {
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP5");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATSP5")) {
                            i = 3;
                        }
                    }

                } else if (protocol.equalsIgnoreCase("PWM-J1850")) {
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP1");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATSP1")) {
                            i = 3;
                        }
                    }

                } else if (protocol.equalsIgnoreCase("VPW-J1850")) {
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP2");
                        String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (rsp.contains("ATSP2")) {
                            i = 3;
                        }
                    }
                }

                //----- Mode 09: send AT Command for Mode 09
                for (int i = 0; i < 3; i++) {
                    // These three settings are sent for every protocol, including an unrecognised
                    // one, each retried up to three times until the reply holds the command text
                    // followed directly by OK.
                    FordConnectActivity.sendCommand("ATH0");
                    String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (rsp.contains("ATH0OK")) {
                        i = 3;
                    }
                }
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATL1");
                    String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (rsp.contains("ATL1OK")) {
                        i = 3;
                    }
                }
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATE1");
                    String rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (rsp.contains("ATE1OK")) {
                        i = 3;
                    }
                }

                // 0900 is sent three times with a 100 ms pause each, and only the reply to the
                // last send is kept in rsp.
                String rsp = "";
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("0900");
                    SystemClock.sleep(100);
                    rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                }
                // split keeps the text after the first 4900 up to any later 4900; a reply ending
                // in 4900 leaves no element at index 1, and that exception goes to the catch
                // below.
                if (rsp.contains("4900")) {
                    rsp = rsp.split("4900")[1];
                    String dataLoc;
                    // For the five non-CAN protocols the first byte after 4900 is skipped and the
                    // second is read as the support mask; otherwise the first byte is used.
                    if (protocol.equalsIgnoreCase("PWM-J1850")
                            || protocol.equalsIgnoreCase("VPW-J1850")
                            || protocol.equalsIgnoreCase("ISO9141")
                            || protocol.equalsIgnoreCase("KW2000 Fast")
                            || protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                        dataLoc = rsp.substring(2, 4);
                    } else {
                        dataLoc = rsp.substring(0, 2);
                    }

                    // 8-bit mask of the supported Mode 09 PIDs
                    dataLoc = hexToBinary(dataLoc);
                    // Padding to eight characters makes charAt(0) the highest bit. Example: "55"
                    // parses to 85, toBinaryString gives "1010101", padding gives "01010101", so
                    // positions 1, 3, 5 and 7 are all '1' and all four requests below go out.
                    // Position 1 is the 0x40 bit, 3 the 0x10 bit, 5 the 0x04 bit and 7 the 0x01
                    // bit.
                    dataLoc = padWithZeros(dataLoc);
                    // If the mask marks 0902 but the reply lacks 4902, the not-found sentinel is
                    // published; a mask without this bit publishes nothing for the VIN.
                    if (dataLoc.charAt(1) == '1') {
                        FordConnectActivity.sendCommand("0902");
                        SystemClock.sleep(100);
                        String rsp0902 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 3);
                        if (rsp0902.contains("4902")) {
                            // Each section publishes its label string and then the decoded value
                            // as two separate rows.
                            publishProgress(getResources().getString(R.string.str_mode09_vin));
                            SystemClock.sleep(100);
                            publishProgress(decodeModeResponse("0902", rsp0902));
                            SystemClock.sleep(100);
                        } else {
                            publishProgress("not");
                        }
                    }
                    // Unlike the VIN request, the 0904, 0906 and 0908 requests read without a
                    // pause after sending, and a reply without the expected prefix publishes
                    // nothing.
                    if (dataLoc.charAt(3) == '1') {
                        FordConnectActivity.sendCommand("0904");
                        rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 3);
                        if (rsp.contains("4904")) {
                            publishProgress(getResources().getString(R.string.str_mode09_Calibration_ID));
                            SystemClock.sleep(50);
                            publishProgress(decodeModeResponse("0904", rsp));
                            SystemClock.sleep(50);
                        }
                    }

                    if (dataLoc.charAt(5) == '1') {
                        FordConnectActivity.sendCommand("0906");
                        rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 3);
                        if (rsp.contains("4906")) {
                            publishProgress(getResources().getString(R.string.str_mode09_CVN));
                            SystemClock.sleep(50);
                            publishProgress(decodeModeResponse("0906", rsp));
                            SystemClock.sleep(50);
                        }
                    }
                    // The 0x01 bit triggers both 0908 and 090B, and both results are published
                    // under the same label string.
                    if (dataLoc.charAt(7) == '1') {
                        FordConnectActivity.sendCommand("0908");
                        rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 3);
                        if (rsp.contains("4908")) {
                            publishProgress(getResources().getString(R.string.str_mode09_IPT));
                            SystemClock.sleep(50);
                            publishProgress(decodeModeResponse("0908", rsp));
                            SystemClock.sleep(50);
                        }

                        FordConnectActivity.sendCommand("090B");
                        rsp = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 3);
                        if (rsp.contains("490B")) {
                            publishProgress(getResources().getString(R.string.str_mode09_IPT));
                            SystemClock.sleep(50);
                            publishProgress(decodeModeResponse("090B", rsp));
                            SystemClock.sleep(50);
                        }
                    }

                } else {
                    // A 0900 reply without 4900 publishes the not-found sentinel.
                    publishProgress("not");
                }

            } catch (Exception e) {
                // An exception from parsing or decoding stops the rest of the read; rows already
                // published stay on screen.
                Log.e("LoiMod09", e.toString());
            }

        }

    }

    /**
     * Left-pads a binary string to eight characters; an empty string or one of eight or more
     * characters is returned unchanged. Input from hexToBinary on two hex digits is 1 to 8
     * characters, so "00" becomes "0" and then "00000000".
     */
    public final String padWithZeros(String input) {
        switch (input.length()) {
            case 1:
                input = "0000000" + input;
                break;
            case 2:
                input = "000000" + input;
                break;
            case 3:
                input = "00000" + input;
                break;
            case 4:
                input = "0000" + input;
                break;
            case 5:
                input = "000" + input;
                break;
            case 6:
                input = "00" + input;
                break;
            case 7:
                input = "0" + input;
        }
        return input;
    }

    public final String hexToBinary(String input) {

        // Throws NumberFormatException on text that is not hex, which readMode09Data's catch
        // handles. The result has no leading zeros, so it needs padWithZeros before bit positions
        // are indexed.
        int temp = Integer.parseInt(input, 16);
        return Integer.toBinaryString(temp);
    }

    public final Integer hexToInt(String input) {

        // Called with four hex characters for the counters below, so results range from 0 to
        // 65535.
        Integer iRecived = Integer.parseInt(input, 16);

        return iRecived;
    }

    /**
     * Decodes the text after the first occurrence of the PID's 49xx prefix; an unknown PID returns
     * "N/A". Every loop starts at index 2, skipping the first byte after the prefix, and reads two
     * characters at a time, so an odd remaining length makes the final substring throw.
     */
    public final String decodeModeResponse(String pid, String rsp) {
        String response = "N/A";

        switch (pid) {
            case "0902":
                rsp = rsp.split("4902")[1];
                StringBuilder loadvalue4902 = new StringBuilder("");
                for (int i = 2; i < rsp.length(); i += 2) {
                    String str = rsp.substring(i, i + 2);
                    // Each byte becomes the character with that code: for a tail "0131" the 01 is
                    // skipped and 31 becomes '1'.
                    loadvalue4902.append((char) Integer.parseInt(str, 16));
                }
                response = loadvalue4902.toString();
                break;
            case "0904":
                rsp = rsp.split("4904")[1];
                // Every occurrence of FF in the text is removed before decoding, so the byte pairs
                // are taken from the shortened text.
                rsp = rsp.replace("FF", "");
                StringBuilder loadValue4904 = new StringBuilder("");
                for (int i = 2; i < rsp.length(); i += 2) {
                    String str = rsp.substring(i, i + 2);
                    loadValue4904.append((char) Integer.parseInt(str, 16));
                }
                response = loadValue4904.toString();
                break;
            case "0906":
                rsp = rsp.split("4906")[1];
                StringBuilder loadValue4906 = new StringBuilder("");
                for (int i = 2; i < rsp.length(); i += 2) {
                    String str = rsp.substring(i, i + 2);
                    // The 0906 bytes stay as hex text rather than being turned into characters.
                    loadValue4906.append(str);
                }
                response = loadValue4906.toString();
                break;
            case "0908":

                rsp = rsp.split("4908")[1];
                // Logs the raw tail after 4908 before any parsing.
                Log.e("str4908",rsp);

                StringBuilder loadValue4908 = new StringBuilder("");

                // All twenty counters default to 0, so a short reply shows zeros for the fields it
                // does not reach.
                int obdCond = 0;
                int ignCntr = 0;
                int catComp1 = 0;
                int catCond1 = 0;
                int catComp2 = 0;
                int catCond2 = 0;
                int o2sComp1 = 0;
                int o2sCond1 = 0;
                int o2sComp2 = 0;
                int o2sCond2 = 0;
                int egrComp = 0;
                int egrCond = 0;
                int airComp = 0;
                int airCond = 0;
                int evapComp = 0;
                int evapCond = 0;
                int seComp1 = 0;
                int seCond1 = 0;
                int seComp2 = 0;
                int seCond2 = 0;

                // Counters are four hex characters each, from index 2 onward; each guard asks for
                // the start index plus 6, the last for start plus 4. Example: tail "0100140003"
                // has length 10, so only this guard passes, obdCond becomes 0x0014 = 20, and the
                // rest stay 0.
                if(rsp.length()>=8) {
                    obdCond = hexToInt(rsp.substring(2,6));
                } if(rsp.length()>=12) {
                    ignCntr = hexToInt(rsp.substring(6, 10));
                } if(rsp.length()>=16) {
                    catComp1 = hexToInt(rsp.substring(10,14));
                }  if(rsp.length()>=20) {
                    catCond1 = hexToInt(rsp.substring(14,18));
                }  if(rsp.length()>=24) {
                catComp2 = hexToInt(rsp.substring(18,22));
            }  if(rsp.length()>=28) {
                catCond2 = hexToInt(rsp.substring(22,26));
            }  if(rsp.length()>=32) {
                o2sComp1 = hexToInt(rsp.substring(26,30));
            }  if(rsp.length()>=36) {
                o2sCond1 = hexToInt(rsp.substring(30,34));
            } if(rsp.length()>=40) {
                o2sComp2 = hexToInt(rsp.substring(34,38));
            }  if(rsp.length()>=44) {
                o2sCond2 = hexToInt(rsp.substring(38,42));
            } if(rsp.length()>=48) {
                egrComp = hexToInt(rsp.substring(42,46));
            } if(rsp.length()>=52) {
                egrCond = hexToInt(rsp.substring(46,50));
            } if(rsp.length()>=56) {
                airComp = hexToInt(rsp.substring(50,54));
            } if(rsp.length()>=60) {
                airCond = hexToInt(rsp.substring(54,58));
            } if(rsp.length()>=64) {
                evapComp = hexToInt(rsp.substring(58,62));
            } if(rsp.length()>=68) {
                evapCond = hexToInt(rsp.substring(62,66));
            } if(rsp.length()>=72) {
                seComp1 = hexToInt(rsp.substring(66,70));
            } if(rsp.length()>=76) {
                seCond1 = hexToInt(rsp.substring(70,74));
            } if(rsp.length()>=80) {
                seComp2 = hexToInt(rsp.substring(74,78));
            } if(rsp.length()>=82) {
                seCond2 = hexToInt(rsp.substring(78,82));
            }

                StringBuilder ipt = new StringBuilder("");
                // Twenty lines are always produced, one per counter and each ending in a newline,
                // so the list row holds a multi-line block.
                ipt.append("OBDCOND:").append(obdCond).append(" cnts").append("\n");
                ipt.append("IGNCNTR: ").append(ignCntr).append(" cnts").append("\n");
                ipt.append("CATCOMP1: ").append(catComp1).append(" cnts").append("\n");
                ipt.append("CATCOND1: ").append(catCond1).append(" cnts").append("\n");
                ipt.append("CATCOMP2: ").append(catComp2).append(" cnts").append("\n");
                ipt.append("CATCOND2: ").append(catCond2).append(" cnts").append("\n");
                ipt.append("O2SCOMP1: ").append(o2sComp1).append(" cnts").append("\n");
                ipt.append("O2SCOND1: ").append(o2sCond1).append(" cnts").append("\n");
                ipt.append("O2SCOMP2: ").append(o2sComp2).append(" cnts").append("\n");
                ipt.append("O2SCOND2: ").append(o2sCond2).append(" cnts").append("\n");
                ipt.append("EGRCOMP: ").append(egrComp).append(" cnts").append("\n");
                ipt.append("EGRCOND: ").append(egrCond).append(" cnts").append("\n");
                ipt.append("AIRCOMP: ").append(airComp).append(" cnts").append("\n");
                ipt.append("AIRCOND: ").append(airCond).append(" cnts").append("\n");
                ipt.append("EVAPCOMP: ").append(evapComp).append(" cnts").append("\n");
                ipt.append("EVAPCOND: ").append(evapCond).append(" cnts").append("\n");
                ipt.append("SO2SCOMP1: ").append(seComp1).append(" cnts").append("\n");
                ipt.append("SO2SCOND1: ").append(seCond1).append(" cnts").append("\n");
                ipt.append("SO2SCOMP2: ").append(seComp2).append(" cnts").append("\n");
                ipt.append("SO2SCOND2: ").append(seCond2).append(" cnts").append("\n");

                loadValue4908.append(ipt);

                response = loadValue4908.toString();
                break;
            case "090B":
                // Same layout as 0908 with sixteen counters, the last read from characters 62 to
                // 66.
                rsp = rsp.split("490B")[1];
                StringBuilder loadValue490B = new StringBuilder("");
                int obdCond0B = 0;
                int ignCntr0B = 0;
                int hcCatComp = 0;
                int hcCatCond = 0;
                int ncatComp = 0;
                int ncatCond = 0;
                int nadsComp = 0;
                int nadsCond = 0;
                int pmComp = 0;
                int pmCond = 0;
                int egsComp = 0;
                int egsCond = 0;
                int egrComp0B = 0;
                int egrCond0B = 0;
                int bpComp = 0;
                int bpCond = 0;

                // Each guard but the last requires the length to be at least start + 6; the last
                // requires start + 4, which matches the 0908 rule.
                if(rsp.length()>=8) {
                    obdCond0B = hexToInt(rsp.substring(2,6));
                } if(rsp.length()>=12) {
                ignCntr0B = hexToInt(rsp.substring(6, 10));
            } if(rsp.length()>=16) {
                hcCatComp = hexToInt(rsp.substring(10,14));
            }  if(rsp.length()>=20) {
                hcCatCond = hexToInt(rsp.substring(14,18));
            }  if(rsp.length()>=24) {
                ncatComp = hexToInt(rsp.substring(18,22));
            }  if(rsp.length()>=28) {
                ncatCond = hexToInt(rsp.substring(22,26));
            }  if(rsp.length()>=32) {
                nadsComp = hexToInt(rsp.substring(26,30));
            }  if(rsp.length()>=36) {
                nadsCond = hexToInt(rsp.substring(30,34));
            } if(rsp.length()>=40) {
                pmComp = hexToInt(rsp.substring(34,38));
            }  if(rsp.length()>=44) {
                pmCond = hexToInt(rsp.substring(38,42));
            } if(rsp.length()>=48) {
                egsComp = hexToInt(rsp.substring(42,46));
            } if(rsp.length()>=52) {
                egsCond = hexToInt(rsp.substring(46,50));
            } if(rsp.length()>=56) {
                egrComp0B = hexToInt(rsp.substring(50,54));
            } if(rsp.length()>=60) {
                egrCond0B = hexToInt(rsp.substring(54,58));
            } if(rsp.length()>=64) {
                bpComp = hexToInt(rsp.substring(58,62));
            } if(rsp.length()>=66) {
                bpCond = hexToInt(rsp.substring(62,66));
            }

                StringBuilder ipt0B = new StringBuilder("");
                // Sixteen lines are always produced; these labels have no space after the colon.
                ipt0B.append("OBDCOND:").append(obdCond0B).append(" cnts").append("\n");
                ipt0B.append("IGNCNTR:").append(ignCntr0B).append(" cnts").append("\n");
                ipt0B.append("HCCATCOMP:").append(hcCatComp).append(" cnts").append("\n");
                ipt0B.append("HCCATCOND:").append(hcCatCond).append(" cnts").append("\n");
                ipt0B.append("NCATCOMP:").append(ncatComp).append(" cnts").append("\n");
                ipt0B.append("NCATCOND:").append(ncatCond).append(" cnts").append("\n");
                ipt0B.append("NADSCOMP:").append(nadsComp).append(" cnts").append("\n");
                ipt0B.append("NADSCOND:").append(nadsCond).append(" cnts").append("\n");
                ipt0B.append("PMCOMP:").append(pmComp).append(" cnts").append("\n");
                ipt0B.append("PMCOND:").append(pmCond).append(" cnts").append("\n");
                ipt0B.append("EGSCOMP:").append(egsComp).append(" cnts").append("\n");
                ipt0B.append("EGSCOND:").append(egsCond).append(" cnts").append("\n");
                ipt0B.append("EGRCOMP:").append(egrComp0B).append(" cnts").append("\n");
                ipt0B.append("EGRCOND:").append(egrCond0B).append(" cnts").append("\n");
                ipt0B.append("BPCOMP:").append(bpComp).append(" cnts").append("\n");
                ipt0B.append("BPCOND:").append(bpCond).append(" cnts").append("\n");

                loadValue490B.append(ipt0B);

                response = loadValue490B.toString();
                break;

            default:
                // Unknown PIDs return the initial "N/A" without reading rsp.
                return response;
        }
        return response;
    }

}
