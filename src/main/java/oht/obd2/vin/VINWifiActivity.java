/*
 * Reads vehicle information through the OBD-II mode 09 service and lists it on screen. onCreate
 * builds the list and the progress dialog, reads the saved protocol name into the protocol field
 * and then starts a VinReadTask, so those views must exist before the task runs. The task's
 * background thread drives the adapter through static sendCommand, readResponse and
 * sanitizeResponse calls on FordWifiConnectActivity. It asks which mode 09 PIDs are supported,
 * queries each supported one and turns each reply into text with decodeMode09. Results reach the
 * UI thread through publishProgress and are appended to vinList; the vinTask field marks the
 * current task, so a task left over from an earlier relink stops touching the list and the dialog.
 */
package oht.obd2.vin;

import android.app.ProgressDialog;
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

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;

/**
 * In this class a read starts only from relink, which onCreate and the relink menu item call.
 */
public class VINWifiActivity extends BaseActivity {
    public ActionBar actionBar;
    public ProgressDialog progressDialog;
    public ListView listView;
    /**
     * Backing list of vinAdapter: each published line becomes one row, and clearing the adapter
     * empties this list too.
     */
    public ArrayList<String> vinList;
    public ArrayAdapter<String> vinAdapter;
    /**
     * loadProtocol overwrites this in onCreate, so the initial value is seen only before that
     * call. readVin compares it, ignoring case, against fixed protocol names.
     */
    public String protocol = "Auto";
    /**
     * The most recently started task; each task compares itself with it to decide whether its UI
     * updates still apply.
     */
    private VinReadTask vinTask;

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
        setContentView(R.layout.activity_vinwifi);
        // These two steps must run before relink, because the task's onPreExecute shows
        // progressDialog and clears vinAdapter, and both are created here.
        initListView();
        initActionBarAndDialog();
        loadProtocol();
        relink();
    }

    /**
     * Uses the item_custom_vin row layout; the task appends to vinList and then notifies the
     * adapter.
     */
    public final void initListView() {
        listView = findViewById(R.id.lvVinInfo);
        vinList = new ArrayList<>();
        vinAdapter = new ArrayAdapter<>(this, R.layout.item_custom_vin, vinList);
        listView.setAdapter(vinAdapter);
    }

    public final void loadProtocol() {
        android.content.SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // When no protocol has been saved the value is "Unknown", which matches none of readVin's
        // protocol branches. No reset or protocol-select command is then sent, and the read starts
        // with the ATH0 setup.
        protocol = sharedPreferences.getString("strOBD2Protocol", "Unknown");
    }

    public final void relink() {
        startVinTask();
    }


    /**
     * Each call makes a new task and stores it before execute, so onPreExecute already sees itself
     * as current. A task from an earlier call is not stopped, but its later UI updates are
     * ignored.
     */
    public final void startVinTask() {
        VinReadTask task = new VinReadTask();
        vinTask = task;
        task.execute();
    }

    public final void initActionBarAndDialog() {
        actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // The dialog is dismissed only by the current task's onPostExecute or by onDestroy; a tap
        // outside it does not hide it during a read.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Left-pads a bit string with zeros to eight characters so readVin can index bits 0 to 7 by
     * position. For example, "101" has length 3 and becomes "00000101". Strings of length 0, or of
     * eight or more characters, come back unchanged; hexToBinary of one byte never gives more than
     * eight.
     */
    public final String padLeftZeros(String inputString) {
        switch (inputString.length()) {
            case 1:
                inputString = "0000000" + inputString;
                break;
            case 2:
                inputString = "000000" + inputString;
                break;
            case 3:
                inputString = "00000" + inputString;
                break;
            case 4:
                inputString = "0000" + inputString;
                break;
            case 5:
                inputString = "000" + inputString;
                break;
            case 6:
                inputString = "00" + inputString;
                break;
            case 7:
                inputString = "0" + inputString;
                break;
            default:
                break;
        }
        return inputString;
    }

    /**
     * Turns a raw reply into display text for one mode 09 PID. Each case splits on the response
     * marker, which is the PID with its leading 0 changed to 4, and takes the text after its first
     * occurrence. If the marker ends the reply, split drops the empty tail and index 1 throws
     * ArrayIndexOutOfBoundsException, which reaches readVin's catch.
     */
    public final String decodeMode09(String pid, String reply) {
        switch (pid) {
            case ("0902"): {
                // Extract the data
                String strVIN = reply.split("4902")[1];
                String strVINCPlain = "";
                // Build up the VIN string character by character
                for (int i = 2; i < strVIN.length(); i += 2) {
                    strVINCPlain += (char) Integer.parseInt(strVIN.substring(i, i + 2), 16);
                }
                return (strVINCPlain);
            }

            case ("0904"): {
                // Extract the data
                String strCAL = reply.split("4904")[1];
                // Strip out the FF padding
                strCAL = strCAL.replace("FF", "");
                // Build up the string character by character
                String strCALPlain = "";
                // Uses the same pair-to-character walk as the VIN case, but only after every "FF"
                // has been removed from the text, so padding bytes add no characters.
                for (int i = 2; i < strCAL.length(); i += 2) {
                    strCALPlain += (char) Integer.parseInt(strCAL.substring(i, i + 2), 16);
                }
                return (strCALPlain);
            }
            case ("0906"): {
                // Extract the data
                String strCVN = reply.split("4906")[1];
                // Build up the hex string byte by byte
                String strCVNPlain = "";
                // Returns the hex digits after the first byte as they are, without converting them
                // to characters; for example, "01A1B2" gives "A1B2".
                for (int i = 2; i < strCVN.length(); i += 2) {
                    strCVNPlain += strCVN.substring(i, i + 2);
                }
                return (strCVNPlain);
            }
            // Reads up to twenty 16-bit counters, each four hex digits long, starting at index 2 +
            // 4k after the first byte is skipped. A counter whose digits are not all present stays
            // 0. With 10 characters only OBDCOND (2 to 6) and IGNCNTR (6 to 10) are read, and all
            // twenty need at least 82 characters.
            case ("0908"):{
                String strIPT = reply.split("4908")[1];
                // Logs the raw counter text at error level on every decode.
                Log.e("str4908",strIPT);
                int OBDCOND=0;
                int IGNCNTR=0;
                int CATCOMP1=0;
                int CATCOND1=0;
                int CATCOMP2=0;
                int CATCOND2=0;
                int O2SCOMP1=0;
                int O2SCOND1=0;
                int O2SCOMP2=0;
                int O2SCOND2=0;
                int EGRCOMP=0;
                int EGRCOND=0;
                int AIRCOMP=0;
                int AIRCOND=0;
                int EVAPCOMP=0;
                int EVAPCOND=0;
                int SO2SCOMP1=0;
                int SO2SCOND1=0;
                int SO2SCOMP2=0;
                int SO2SCOND2=0;
                // Each counter is four hex digits, read only when the reply is long enough to hold it
                if (strIPT.length()>=6){
                    // For example, "0012" parses to 18. Non-hex digits make parseHex throw
                    // NumberFormatException, which ends the whole read in readVin's catch.
                    OBDCOND=parseHex(strIPT.substring(2,6));
                }
                if (strIPT.length()>=10){
                    IGNCNTR=parseHex(strIPT.substring(6,10));
                }
                if (strIPT.length()>=14){
                    CATCOMP1=parseHex(strIPT.substring(10,14));
                }
                if (strIPT.length()>=18){
                    CATCOND1=parseHex(strIPT.substring(14,18));
                }
                if (strIPT.length()>=22){
                    CATCOMP2=parseHex(strIPT.substring(18,22));
                }
                if (strIPT.length()>=26){
                    CATCOND2=parseHex(strIPT.substring(22,26));
                }

                if (strIPT.length()>=30){
                    O2SCOMP1=parseHex(strIPT.substring(26,30));
                }

                if (strIPT.length()>=34){
                    O2SCOND1=parseHex(strIPT.substring(30,34));
                }
                if (strIPT.length()>=38){
                    O2SCOMP2=parseHex(strIPT.substring(34,38));
                }

                if (strIPT.length()>=42){
                    O2SCOND2=parseHex(strIPT.substring(38,42));
                }

                if (strIPT.length()>=46){
                    EGRCOMP=parseHex(strIPT.substring(42,46));
                }
                if (strIPT.length()>=50){
                    EGRCOND=parseHex(strIPT.substring(46,50));
                }

                if (strIPT.length()>=54){
                    AIRCOMP=parseHex(strIPT.substring(50,54));
                }
                if (strIPT.length()>=58){
                    AIRCOND=parseHex(strIPT.substring(54,58));
                }
                if (strIPT.length()>=62){
                    EVAPCOMP=parseHex(strIPT.substring(58,62));
                }
                if (strIPT.length()>=66){
                    EVAPCOND=parseHex(strIPT.substring(62,66));
                }
                if (strIPT.length()>=70){
                    SO2SCOMP1=parseHex(strIPT.substring(66,70));
                }
                if (strIPT.length()>=74){
                    SO2SCOND1=parseHex(strIPT.substring(70,74));
                }
                if (strIPT.length() >= 78) {
                    SO2SCOMP2 = parseHex(strIPT.substring(74, 78));
                }
                if (strIPT.length() >= 82) {
                    SO2SCOND2 = parseHex(strIPT.substring(78, 82));
                }

                // Lists the counters in reply order, one per line and each ending in a newline,
                // all within a single list row.
                return  "OBDCOND:"+OBDCOND+" cnts"+"\n"+
                        "IGNCNTR: "+IGNCNTR+" cnts"+"\n"+
                        "CATCOMP1: "+CATCOMP1+" cnts"+"\n"+
                        "CATCOND1: "+CATCOND1+" cnts"+"\n"+
                        "CATCOMP2: "+CATCOMP2+" cnts"+"\n"+
                        "CATCOND2: "+CATCOND2+" cnts"+"\n"+
                        "O2SCOMP1: "+O2SCOMP1+" cnts"+"\n"+
                        "O2SCOND1: "+O2SCOND1+" cnts"+"\n"+
                        "O2SCOMP2: "+O2SCOMP2+" cnts"+"\n"+
                        "O2SCOND2: "+O2SCOND2+" cnts"+"\n"+
                        "EGRCOMP: "+EGRCOMP+" cnts"+"\n"+
                        "EGRCOND: "+EGRCOND+" cnts"+"\n"+
                        "AIRCOMP: "+AIRCOMP+" cnts"+"\n"+
                        "AIRCOND: "+AIRCOND+" cnts"+"\n"+
                        "EVAPCOMP: "+EVAPCOMP+" cnts"+"\n"+
                        "EVAPCOND: "+EVAPCOND+" cnts"+"\n"+
                        "SO2SCOMP1: "+SO2SCOMP1+" cnts"+"\n"+
                        "SO2SCOND1: "+SO2SCOND1+" cnts"+"\n"+
                        "SO2SCOMP2: "+SO2SCOMP2+" cnts"+"\n"+
                        "SO2SCOND2: "+SO2SCOND2+" cnts"+"\n";

            }
            // Same layout as the 0908 case but with sixteen counters instead of twenty, so all of
            // them need at least 66 characters; any missing ones stay 0.
            case ("090B"): {
                String strIPT = reply.split("490B")[1];
                int OBDCOND=0;
                int IGNCNTR=0;
                int HCCATCOMP=0;
                int HCCATCOND=0;
                int NCATCOMP=0;
                int NCATCOND=0;
                int NADSCOMP=0;
                int NADSCOND=0;
                int PMCOMP=0;
                int PMCOND=0;
                int EGSCOMP=0;
                int EGSCOND=0;
                int EGRCOMP=0;
                int EGRCOND=0;
                int BPCOMP=0;
                int BPCOND=0;
                // Each counter is four hex digits, read only when the reply is long enough to hold it
                if (strIPT.length()>=6){
                    OBDCOND=parseHex(strIPT.substring(2,6));
                }
                if (strIPT.length()>=10){
                    IGNCNTR=parseHex(strIPT.substring(6,10));
                }
                if (strIPT.length()>=14){
                    HCCATCOMP=parseHex(strIPT.substring(10,14));
                }
                if (strIPT.length()>=18){
                    HCCATCOND=parseHex(strIPT.substring(14,18));
                }
                if (strIPT.length()>=22){
                    NCATCOMP=parseHex(strIPT.substring(18,22));
                }
                if (strIPT.length()>=26){
                    NCATCOND=parseHex(strIPT.substring(22,26));
                }

                if (strIPT.length()>=30){
                    NADSCOMP=parseHex(strIPT.substring(26,30));
                }

                if (strIPT.length()>=34){
                    NADSCOND=parseHex(strIPT.substring(30,34));
                }
                if (strIPT.length()>=38){
                    PMCOMP=parseHex(strIPT.substring(34,38));
                }

                if (strIPT.length()>=42){
                    PMCOND=parseHex(strIPT.substring(38,42));
                }

                if (strIPT.length()>=46){
                    EGSCOMP=parseHex(strIPT.substring(42,46));
                }
                if (strIPT.length()>=50){
                    EGSCOND=parseHex(strIPT.substring(46,50));
                }

                if (strIPT.length()>=54){
                    EGRCOMP=parseHex(strIPT.substring(50,54));
                }
                if (strIPT.length()>=58){
                    EGRCOND=parseHex(strIPT.substring(54,58));
                }
                if (strIPT.length()>=62){
                    BPCOMP=parseHex(strIPT.substring(58,62));
                }
                if (strIPT.length()>=66){
                    BPCOND=parseHex(strIPT.substring(62,66));
                }

                // Unlike the 0908 text, no space follows each colon here.
                return  "OBDCOND:"+OBDCOND+" cnts"+"\n"+
                        "IGNCNTR:"+IGNCNTR+" cnts"+"\n"+
                        "HCCATCOMP:"+HCCATCOMP+" cnts"+"\n"+
                        "HCCATCOND:"+HCCATCOND+" cnts"+"\n"+
                        "NCATCOMP:"+NCATCOMP+" cnts"+"\n"+
                        "NCATCOND:"+NCATCOND+" cnts"+"\n"+
                        "NADSCOMP:"+NADSCOMP+" cnts"+"\n"+
                        "NADSCOND:"+NADSCOND+" cnts"+"\n"+
                        "PMCOMP:"+PMCOMP+" cnts"+"\n"+
                        "PMCOND:"+PMCOND+" cnts"+"\n"+
                        "EGSCOMP:"+EGSCOMP+" cnts"+"\n"+
                        "EGSCOND:"+EGSCOND+" cnts"+"\n"+
                        "EGRCOMP:"+EGRCOMP+" cnts"+"\n"+
                        "EGRCOND:"+EGRCOND+" cnts"+"\n"+
                        "BPCOMP:"+BPCOMP+" cnts"+"\n"+
                        "BPCOND:"+BPCOND+" cnts"+"\n";

            }

        }
        // Returned for any pid not matched above, including one that differs from a case label
        // only in letter case.
        return ("N/A");
    }

    /**
     * Converts a hex string to binary digits with no leading zeros: "00" gives "0" and "A0" gives
     * "10100000", which is why padLeftZeros follows. Non-hex input throws NumberFormatException.
     */
    public final String hexToBinary(String hex) {
        int i = Integer.parseInt(hex, 16);
        return (Integer.toBinaryString(i));
    }

    /**
     * Parses base 16, and the Integer result is unboxed where it is assigned to an int. Four hex
     * digits give 0 to 65535, well inside the int range.
     */
    public final Integer parseHex(String str) {
        return Integer.parseInt(str, 16);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same slide-out animation as the home button in onOptionsItemSelected.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Starts a fresh read without stopping the one already running; the new task becomes
        // current and clears the list.
        if (id == R.id.ac_mn_relink_dtc) {
            relink();
        }
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs readVin on a background thread. The other callbacks run on the UI thread and change the
     * list and the dialog, which is why they check vinTask.
     */
    public class VinReadTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Clearing the adapter also empties vinList, its backing list.
            // setBackgroundResource(0) removes a not-found image left by an earlier read.
            vinAdapter.clear();
            listView.setBackgroundResource(0);


        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A task replaced by a relink leaves the dialog showing, for the newer task to
            // dismiss.
            if (vinTask == this) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Drops updates from a task that a later relink has replaced.
            if (vinTask != this) {
                return;
            }
            // Any value equal to "not", in any letter case, is taken as the not-found signal
            // rather than as a row.
            if (values[0].equalsIgnoreCase("not")) {
                listView.setBackgroundResource(R.drawable.img_vin_not_found);
                Toast.makeText(VINWifiActivity.this, "VIN not support!", Toast.LENGTH_SHORT).show();

            } else {
                // Each call adds one row. Headings and decoded values arrive as separate updates,
                // so each value appears directly under its heading.
                vinList.add(values[0]);
                vinAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // readVin already catches Exception itself, so this handler is a second layer;
                // both log under the same tag.
                readVin();
            } catch (Exception e) {
                Log.e("LoiMod09", e.toString());
            }
            return null;
        }

        /**
         * Talks to the adapter in three phases: an optional reset and protocol select chosen by
         * the protocol field, then shared setup commands, then the mode 09 queries. Every step
         * blocks on sendCommand and readResponse, so this must stay off the UI thread.
         */
        public final void readVin() {
            String recvdata = "", recvdata2;
            try {
                String inputString;
                // Each protocol branch sends ATZ first and then ATSP with a protocol number;
                // protocol names not listed here skip both commands.
                if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                    // Tries up to three times; setting n to 3 ends the loop as soon as the
                    // sanitized reply contains the command text. After three misses the code moves
                    // on anyway.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATZ")) {
                            n=3;
                        }
                    }
                    // Pauses after the reset before the next command. The CAN branches wait 100 ms
                    // and the others wait 500 ms.
                    SystemClock.sleep(100);
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATSP6");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATSP6")) {
                            n=3;
                        }
                    }
                    for (int n=0;n<3;n++){
                        // Only the 11-bit CAN branch sends ATCRA7E8, and it stops retrying only
                        // when the echo and OK appear together in the reply.
                        FordWifiConnectActivity.sendCommand("ATCRA7E8");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATCRA7E8OK")) {
                            n=3;
                        }
                    }
                } else if (protocol.equalsIgnoreCase("CAN 500k 29bit")) {
                    // Same reset-then-select sequence as the 11-bit branch, but with ATSP7 and no
                    // receive-address command.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATZ")) {
                            n=3;
                        }
                    }
                    SystemClock.sleep(100);
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATSP7");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATSP7")) {
                            n=3;
                        }
                    }

                } else if (protocol.equalsIgnoreCase("ISO9141")) {
                    // Same sequence for ISO9141, selecting with ATSP3 after the longer pause.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATZ")) {
                            n=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATSP3");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATSP3")) {
                            n=3;
                        }
                    }
                } else if (protocol.equalsIgnoreCase("KW2000 5-Baud")) {
                    // Same sequence, selecting with ATSP4.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATZ")) {
                            n=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATSP4");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATSP4")) {
                            n=3;
                        }
                    }
                } else if (protocol.equalsIgnoreCase("KW2000 Fast")) {
                    // Same sequence, selecting with ATSP5.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATZ")) {
                            n=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATSP5");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATSP5")) {
                            n=3;
                        }
                    }
                } else if(protocol.equalsIgnoreCase("PWM-J1850")){
                    // Same sequence, selecting with ATSP1.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATZ")) {
                            n=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATSP1");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATSP1")) {
                            n=3;
                        }
                    }
                } else if(protocol.equalsIgnoreCase("VPW-J1850")){
                    // Same sequence, selecting with ATSP2.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATZ")) {
                            n=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("ATSP2");
                        recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                        if (recvdata2.contains("ATSP2")) {
                            n=3;
                        }
                    }
                }
                // Runs for every protocol, including unmatched ones. The match needs the command
                // text directly followed by OK in the sanitized reply.
                for (int n=0;n<3;n++){
                    FordWifiConnectActivity.sendCommand("ATH0");
                    recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (recvdata2.contains("ATH0OK")) {
                        n=3;
                    }
                }
                // Uses the same three-try pattern, stopping once the reply holds "ATL1OK".
                for (int n=0;n<3;n++){
                    FordWifiConnectActivity.sendCommand("ATL1");
                    recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (recvdata2.contains("ATL1OK")) {
                        n=3;
                    }
                }

                // Uses the same three-try pattern, stopping once the reply holds "ATE1OK".
                for (int n=0;n<3;n++){
                    FordWifiConnectActivity.sendCommand("ATE1");
                    recvdata2=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (recvdata2.contains("ATE1OK")) {
                        n=3;
                    }
                }
                    // Unlike the setup loops, this one has no early exit. 0900 is sent three
                    // times, and only the last reply, read 100 ms after its send, is kept in
                    // recvdata.
                    for (int n=0;n<3;n++){
                        FordWifiConnectActivity.sendCommand("0900");
                        // Send query for supported PIDs, read reply
                        SystemClock.sleep(100);
                        recvdata = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    }
                    // If the reply contains the supported PID response
                    if (recvdata.contains("4900")) {
                        // Extract the PIDs reply
                        inputString = recvdata.split("4900")[1];
                        // Each bit of the first data byte tells whether the matching PID is supported (1) or not (0)
                        String inputStringTemp;
                        // For the five non-CAN protocols listed, the first two hex digits after
                        // 4900 are skipped and the next byte is used. For the CAN protocols and
                        // any other protocol value, the first byte after the marker is used. A
                        // reply with fewer digits than the substring needs throws and ends the
                        // read.
                        if (protocol.equalsIgnoreCase("PWM-J1850") || protocol.equalsIgnoreCase("VPW-J1850") || protocol.equalsIgnoreCase("ISO9141") || protocol.equalsIgnoreCase("KW2000 Fast") || protocol.equalsIgnoreCase("KW2000 5-Baud")){
                            inputStringTemp = inputString.substring(2,4);
                        } else {
                            inputStringTemp = inputString.substring(0, 2);
                        }
                        // For example, byte "55" is 85, which is "1010101" in binary and is padded
                        // to "01010101"; positions 1, 3, 5 and 7 are then all '1'.
                        String inputStringBin = hexToBinary(inputStringTemp);
                        inputStringBin = padLeftZeros(inputStringBin);

                        // Position k of the padded string, counted from the most significant bit,
                        // stands for PID k + 1, so position 1 selects PID 02, the VIN.
                        if (inputStringBin.charAt(1) == '1') {
                            // Query the VIN, read reply
                            FordWifiConnectActivity.sendCommand("0902");
                            SystemClock.sleep(100);
                            // The data queries pass 3 as the second argument to sanitizeResponse,
                            // while every setup command passes 1.
                            recvdata = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),3);
                            if (recvdata.contains("4902")) {
                                // Publishes the heading text first and then the decoded VIN as the
                                // next row; the short sleeps space out the updates.
                                publishProgress(new String[]{getResources().getString(R.string.str_mode09_vin)});
                                SystemClock.sleep(100);
                                publishProgress(new String[]{decodeMode09("0902", recvdata)});
                                SystemClock.sleep(100);
                            } else {
                                // When the VIN is supported but the reply has no 4902, the
                                // not-found image and toast are shown, and the other PIDs are
                                // still queried.
                                publishProgress(new String[]{"not"});
                            }
                        }
                        // Position 3 selects PID 04. A reply without 4904 adds nothing and sends
                        // no not-found signal.
                        if (inputStringBin.charAt(3) == '1') {
                            // Query the calibration ID, read reply
                            FordWifiConnectActivity.sendCommand("0904");
                            recvdata = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),3);
                            if (recvdata.contains("4904")) {
                                publishProgress(new String[]{getResources().getString(R.string.str_mode09_Calibration_ID)});
                                SystemClock.sleep(50);
                                publishProgress(new String[]{decodeMode09("0904", recvdata)});
                                SystemClock.sleep(50);

                            }
                        }
                        // Position 5 selects PID 06; as with PID 04, a reply without the marker is
                        // skipped silently.
                        if (inputStringBin.charAt(5) == '1') {
                            // Query the CVN, read reply
                            FordWifiConnectActivity.sendCommand("0906");
                            recvdata = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),3);
                            if (recvdata.contains("4906")) {
                                publishProgress(new String[]{getResources().getString(R.string.str_mode09_CVN)});
                                SystemClock.sleep(50);
                                publishProgress(new String[]{decodeMode09("0906", recvdata)});
                                SystemClock.sleep(50);

                            }
                        }
                        // Position 7 selects PID 08. When it is set, both 0908 and 090B are
                        // queried, and each reply found is listed under the same heading string.
                        if (inputStringBin.charAt(7) == '1') {
                            // Query the in-use performance tracking, read reply
                            FordWifiConnectActivity.sendCommand("0908");
                            recvdata = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),3);
                            if (recvdata.contains("4908")) {
                                publishProgress(new String[]{getResources().getString(R.string.str_mode09_IPT)});
                                SystemClock.sleep(50);
                                publishProgress(new String[]{decodeMode09("0908", recvdata)});
                                SystemClock.sleep(50);
                            }
                            FordWifiConnectActivity.sendCommand("090B");
                            recvdata = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),3);
                            if (recvdata.contains("490B")){
                                publishProgress(new String[]{getResources().getString(R.string.str_mode09_IPT)});
                                SystemClock.sleep(50);
                                publishProgress(new String[]{decodeMode09("090B", recvdata)});
                                SystemClock.sleep(50);
                            }
                        }
                    } else {
                        // No 4900 in the last 0900 reply means mode 09 support is unknown, so
                        // nothing else is queried and the not-found signal is sent.
                        publishProgress(new String[]{"not"});
                    }
                }catch(Exception e){
                    // Any exception from the commands, the substrings or the hex parsing ends the
                    // read here. Rows already published stay in the list, and onPostExecute still
                    // runs and dismisses the dialog.
                    Log.e("LoiMod09", e.toString());
                }
        }
    }
}
