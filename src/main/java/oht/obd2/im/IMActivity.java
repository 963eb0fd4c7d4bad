/*
 * Shows a vehicle's OBD-II readiness monitors. When the screen is created it loads the saved
 * protocol name and starts a background MonitorTask. The task sends mode 01 PID 01 through the
 * static methods of FordConnectActivity and decodes the four data bytes into a MIL flag, a count
 * from byte A, and a supported/complete pair for each monitor. Each monitor reaches the UI thread
 * as its own publishProgress message. onProgressUpdate turns each message into a MonitorItem
 * appended to monitorItems, the list MonitorAdapter draws, while progressDialog stays up from
 * onPreExecute until onPostExecute. A read starts only from onCreate or from the relink menu item,
 * both through refreshMonitors.
 */
package oht.obd2.im;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.io.IOException;
import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.MonitorItem;
import unnamed.MonitorAdapter;

/**
 * Inspection Mode 01(I/M mode 1)
 */
public class IMActivity extends BaseActivity {
    /**
     * Created once in initViews and shown and dismissed by every MonitorTask started on this
     * screen.
     */
    public ProgressDialog progressDialog;
    /**
     * Replaced in loadProtocol before the first task runs. Only the two 11-bit CAN names change
     * the command sequence in doInBackground.
     */
    public String protocol = "Auto";
    /**
     * Receives values[0] of each progress message, the decimal text of the low seven bits of byte
     * A.
     */
    public TextView resultCountView;
    /**
     * Switched between the on and off images from values[1] of each progress message.
     */
    public ImageView milView;
    public ListView monitorList;

    public MonitorAdapter monitorAdapter;
    /**
     * Backing list of the adapter. onProgressUpdate appends to it directly and then calls
     * notifyDataSetChanged, so it is changed only on the UI thread.
     */
    public ArrayList<MonitorItem> monitorItems;

    public ActionBar actionBar;

    @Override
    public void onBackPressed(){
        super.onBackPressed();

        // Set after super.onBackPressed() so the finishing activity leaves with this pair of
        // animations, the same pair the home arrow uses.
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
        setContentView(R.layout.activity_im);

        // The order matters: initViews creates the dialog and adapter that refreshMonitors and the
        // task touch, and loadProtocol sets protocol before doInBackground reads it.
        initViews();
        setupActionBar();
        loadProtocol();

        refreshMonitors();
    }

    /**
     * Parses hex as an int and returns its binary form without leading zeros, e.g. "0A" gives
     * "1010" and "00" gives "0". Callers therefore pad the result with padBinary before indexing
     * bits.
     */
    public final String hexToBinary(String str){
        return Integer.toBinaryString(Integer.parseInt(str, 16));
    }

    /**
     * Parses a string of binary digits and returns its decimal text; leading zeros are accepted,
     * so "0000011" gives "3".
     */
    public static String binaryToDecimal(String str){
        return "" + Integer.parseInt(str, 2);
    }

    public final void initViews(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // A touch outside the dialog won't close it while a read is running, though the back key
        // still can, as the dialog stays cancelable.
        progressDialog.setCanceledOnTouchOutside(false);

        resultCountView = findViewById(R.id.txtNumDTCs);
        milView = findViewById(R.id.imgMil);

        monitorList = findViewById(R.id.lvMonitorIcon);
        monitorItems = new ArrayList<MonitorItem>();

        monitorAdapter = new MonitorAdapter(this, R.layout.custom_row_im, monitorItems);
        monitorList.setAdapter(monitorAdapter);
    }

    public final void loadProtocol() {
        // Reads the name saved under "strOBD2Protocol" in the private "sharedPreferences" file,
        // falling back to "Unknown", which matches neither CAN name tested in doInBackground.
        SharedPreferences sharedPreferences =  getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        protocol = sharedPreferences.getString("strOBD2Protocol", "Unknown");
    }

    public final void setupActionBar(){
        actionBar = getSupportActionBar();
        // Stops at once if the theme provides no support action bar, since every later call here
        // needs one.
        if (actionBar == null) {
            throw new AssertionError();
        }

        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        actionBar.setTitle(getResources().getString(R.string.str_name_diag_im));
    }

    public final void refreshMonitors(){
        // execute() runs onPreExecute on this thread at once and queues doInBackground. Progress
        // messages reach the UI thread only later, so clearing the adapter after execute still
        // empties the list before the first new row arrives.
        new MonitorTask().execute();
        monitorAdapter.clear();
    }

    /* Left-pads a binary string with zeros to 8 digits */
    public final String padBinary(String binary) {
        // Lengths 1 to 7 get enough zeros to reach eight, e.g. "11" becomes "00000011". An empty
        // string or one of eight or more digits is returned unchanged; two hex digits through
        // hexToBinary never give more than eight.
        switch(binary.length()){
            case 1:
                binary = "0000000" + binary;
                break;
            case 2:
                binary = "000000" + binary;
                break;
            case 3:
                binary = "00000" + binary;
                break;
            case 4:
                binary = "0000" + binary;
                break;
            case 5:
                binary = "000" + binary;
                break;
            case 6:
                binary = "00" + binary;
                break;
            case 7:
                binary = "0" + binary;
                break;
        }
        return binary;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_im, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        // Each relink builds a fresh MonitorTask in refreshMonitors, because an AsyncTask instance
        // can execute only once.
        if(id == R.id.ac_mn_relink_dtc){
            refreshMonitors();
        }

        // The home arrow finishes the activity instead of navigating up, so it behaves like the
        // back key.
        if(id == android.R.id.home){
            finish();
            /* 액티비티 슬라이드형 이벤트 효과 (왼쪽 +  오른쪽 -) */
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        // Both handled ids still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads PID 01 01 once and reports each of the eleven monitors as its own progress message of
     * five strings: count, MIL, name, supported, complete. Each flag field starts at 2, a value
     * the decoding never produces. Every available flag is set to 1 or 0 before its message is
     * published. A complete flag keeps 2 when its monitor is unavailable, and the UI shows that as
     * not complete.
     */
    public class MonitorTask extends AsyncTask<Void, String, Void> {
        /**
         * Holds the decimal text of the low seven bits of byte A, which is shown in
         * resultCountView.
         */
        public String calibrationId = "";
        /**
         * 1 when the first padded char of byte A is '1', otherwise 0; it is sent as values[1] in
         * every message.
         */
        public int milOn = 2;
        /**
         * Each name is sent as values[2] and matched against these same fields in
         * onProgressUpdate, so the text must match exactly in both places.
         */
        public String misfireName = "Misfire";
        public String fuelSystemName = "Fuel system";
        public String comprehensiveName = "Comprehensive comp";
        public int misfireAvailable=2, fuelSystemAvailable=2, comprehensiveAvailable=2;
        public int misfireComplete=2, fuelSystemComplete=2, comprehensiveComplete=2;

        /**
         * Read from the activity's resources when the task is constructed on the UI thread. The
         * first three monitors use the continuous label, the other eight the non-continuous one.
         */
        public String continuousText = getString(R.string.str_im_custom_row_mi_continuous);
        public String nonContinuousText  = getResources().getString(R.string.str_im_custom_row_mi_no_continuous);
        public String catalystName = "Catalyst";
        public String heatedCatalystName = "Heated catalyst";
        public String evaporativeName = "Evaporative system";
        public String secondaryAirName = "Secondary air system";
        public String acRefrigerantName = "A/C system refrigerant";
        public String oxygenSensorName = "Oxygen sensor";
        public String oxygenSensorHeaterName = "Oxygen sensor heater";
        public String egrName = "EGR system";
        public int catalystAvailable=2, heatedCatalystAvailable=2, evaporativeAvailable=2, secondaryAirAvailable=2;
        public int acRefrigerantAvailable=2, oxygenSensorAvailable=2, oxygenSensorHeaterAvailable=2, egrAvailable=2;
        public int catalystComplete=2, heatedCatalystComplete=2, evaporativeComplete=2, secondaryAirComplete=2;
        public int acRefrigerantComplete=2, oxygenSensorComplete=2, oxygenSensorHeaterComplete=2, egrComplete=2;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts, and closed only in
            // onPostExecute.
            progressDialog.show();

        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            // Every message carries the same count and MIL value, so these two views are rewritten
            // with identical data on each call.
            resultCountView.setText(values[0]);
            if(values[1].equalsIgnoreCase("1")) {
                milView.setImageResource(R.mipmap.ic_mil_on);
            } else {
                milView.setImageResource(R.mipmap.ic_mil_off);
            }

            // One item is filled per call. Each published name matches exactly one branch below,
            // so at most one row is added per message. For example, values
            // {"3","1","Misfire","1","0"} show 3 and the MIL-on image, and add a Misfire row with
            // a filled box and a cancel icon.
            MonitorItem monitorItem;
            monitorItem = new MonitorItem();
            if(values[2].equalsIgnoreCase(misfireName)) {
                monitorItem.setName(misfireName);
                monitorItem.setMonitorType(continuousText);
                // Only the exact text "1" counts as supported; "0" and the initial "2" both give
                // the empty box.
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            // contains matches only this message, as no other published name includes "Fuel
            // system".
            if(values[2].contains(fuelSystemName)) {
                monitorItem.setName(fuelSystemName);
                monitorItem.setMonitorType(continuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            if(values[2].contains(comprehensiveName)) {
                monitorItem.setName(comprehensiveName);
                monitorItem.setMonitorType(continuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            // The case-sensitive contains keeps "Heated catalyst" from matching here, because its
            // lowercase "catalyst" differs from "Catalyst".
            if(values[2].contains(catalystName)) {
                monitorItem.setName(catalystName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            if(values[2].contains(heatedCatalystName)) {
                monitorItem.setName(heatedCatalystName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            if(values[2].contains(evaporativeName)) {
                monitorItem.setName(evaporativeName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            if(values[2].contains(secondaryAirName)) {
                monitorItem.setName(secondaryAirName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            if(values[2].contains(acRefrigerantName)) {
                monitorItem.setName(acRefrigerantName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            // Exact comparison here, because "Oxygen sensor heater" also contains "Oxygen sensor"
            // and would otherwise fill a second row.
            if(values[2].equalsIgnoreCase(oxygenSensorName)) {
                monitorItem.setName(oxygenSensorName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            if(values[2].contains(oxygenSensorHeaterName)) {
                monitorItem.setName(oxygenSensorHeaterName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }

            if(values[2].contains(egrName)) {
                monitorItem.setName(egrName);
                monitorItem.setMonitorType(nonContinuousText);
                if (values[3].equalsIgnoreCase("1")) {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_black_24dp);
                } else {
                    monitorItem.setSupportedIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")) {
                    monitorItem.setCompletedIcon(R.mipmap.ic_check_circle_white_24dp);
                } else {
                    monitorItem.setCompletedIcon(R.mipmap.ic_cancel_white_24dp);
                }

                monitorItems.add(monitorItem);
            }
            // Redraws the list after each message, so rows appear one by one as the background
            // thread publishes.
            monitorAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs after doInBackground returns, including after an IOException or when no data
            // was published, so the dialog always closes once the task finishes.
            progressDialog.dismiss();
        }

        @Override
        public Void doInBackground(Void... params) {
            String hexResponse, binaryResponse, padBinaryResponse;

            try {
                // Headers off, so the reply text starts with the mode and PID bytes rather than
                // header bytes, which the "4101" search below relies on. The reply to each setup
                // command is read and then overwritten by the next one.
                FordConnectActivity.sendCommand("ATH0");
                hexResponse = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand("ATL1");  // Linefeeds on
                hexResponse = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                FordConnectActivity.sendCommand("ATE1");  // Echo on
                hexResponse = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // For the two 11-bit CAN protocols the adapter is set to accept only frames from
                // ID 7E8. Every other saved name, including "Unknown", skips this step.
                if (protocol.equalsIgnoreCase("CAN 500k 11bit") || protocol.equalsIgnoreCase("CAN 250k 11bit")) {
                    FordConnectActivity.sendCommand("ATCRA7E8");
                    hexResponse = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                }

                // Makes up to three tries with a 100 ms wait each. Setting i to 3 ends the loop
                // after the first reply containing "4101". If none does, hexResponse keeps the
                // last reply and the check below fails.
                for (int i = 0; i < 3; i++) {  // Loop to give chance to get data
                    FordConnectActivity.sendCommand("0101");
                    SystemClock.sleep(100);
                    hexResponse = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                    if (hexResponse.contains("4101")) {
                        i = 3;
                    }
                }

                // For a reply such as "41018307E56500", split gives "" then "8307E56500", whose
                // first eight digits are bytes A to D.
                if (hexResponse.contains("4101") && hexResponse.split("4101").length > 1
                        && hexResponse.split("4101")[1].length() >= 8) {
                    // Takes the text between the first "4101" and any next one. It must hold at
                    // least eight hex digits for bytes A to D. Shorter data is skipped, so nothing
                    // is published and the dialog simply closes.
                    String pidData = hexResponse.split("4101")[1];

                    // Byte A: for "83" the padded binary is "10000011". Its first char gives milOn
                    // 1, and the remaining "0000011" gives calibrationId "3".
                    hexResponse = pidData.substring(0, 2);
                    binaryResponse = hexToBinary(hexResponse);
                    padBinaryResponse = padBinary(binaryResponse);
                    calibrationId = binaryToDecimal(padBinaryResponse.substring(1));

                    if(padBinaryResponse.charAt(0) == '1'){
                        milOn = 1;
                    } else {
                        milOn = 0;
                    }

                    // Byte B: e.g. "27" pads to "00100111", so chars 7, 6 and 5 make all three
                    // monitors available. Char 2 is '1', which leaves only the fuel system
                    // incomplete, while chars 3 and 1 are '0'.
                    hexResponse = pidData.substring(2, 4);
                    binaryResponse = hexToBinary(hexResponse);
                    padBinaryResponse = padBinary(binaryResponse);

                    // Padded strings put the most significant bit first, so charAt(7) is bit 0 and
                    // charAt(0) is bit 7. In byte B, chars 7, 6 and 5 say a monitor is available,
                    // and chars 3, 2 and 1 are set while its test is not complete.
                    if (padBinaryResponse.charAt(7) == '1') {
                        misfireAvailable = 1;
                        if (padBinaryResponse.charAt(3) == '0') {
                            misfireComplete = 1;
                        } else {
                            misfireComplete = 0;
                        }
                    } else {
                        misfireAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, misfireName, "" + misfireAvailable, "" + misfireComplete);
                    // Each message is followed by a 100 ms pause, which adds about 1.1 seconds to
                    // a full read of the eleven monitors.
                    SystemClock.sleep(100);


                    if(padBinaryResponse.charAt(6) == '1') {
                        fuelSystemAvailable = 1;
                        if(padBinaryResponse.charAt(2) == '0') {
                            fuelSystemComplete = 1;
                        } else{
                            fuelSystemComplete = 0;
                        }
                    } else {
                        fuelSystemAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, fuelSystemName, "" + fuelSystemAvailable, "" + fuelSystemComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(5) == '1') {
                        comprehensiveAvailable = 1;
                        if(padBinaryResponse.charAt(1) == '0') {
                            comprehensiveComplete = 1;
                        } else{
                            comprehensiveComplete = 0;
                        }
                    } else {
                        comprehensiveAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, comprehensiveName, "" + comprehensiveAvailable, "" + comprehensiveComplete);
                    SystemClock.sleep(100);

                    // for Non-Continuous monitoring
                    hexResponse = pidData.substring(4, 6);
                    // Byte C, padded so its chars line up bit for bit with byte D in subBinary.
                    binaryResponse = hexToBinary(hexResponse);
                    padBinaryResponse = padBinary(binaryResponse);

                    String subBinary;
                    // Byte D, padded the same way; substring(6, 8) is why the check above requires
                    // at least eight hex digits.
                    subBinary = padBinary(hexToBinary(pidData.substring(6, 8)));

                    // Byte C gives availability and byte D gives completion at the same bit
                    // position. As in byte B, a 0 in byte D is shown as complete.
                    if(padBinaryResponse.charAt(7) == '1') {
                        // E.g. byte C "01" and byte D "00": only char 7 of C is '1', so only the
                        // catalyst is available, and char 7 of D is '0', so it is shown complete.
                        catalystAvailable = 1;
                        if(subBinary.charAt(7) == '0'){
                            catalystComplete = 1;
                        } else {
                            catalystComplete = 0;
                        }
                    } else {
                        catalystAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, catalystName, "" + catalystAvailable, "" + catalystComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(6) == '1') {
                        heatedCatalystAvailable = 1;
                        if(subBinary.charAt(6) == '0'){
                            heatedCatalystComplete = 1;
                        } else {
                            heatedCatalystComplete = 0;
                        }
                    } else {
                        heatedCatalystAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, heatedCatalystName, "" + heatedCatalystAvailable, "" + heatedCatalystComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(5) == '1') {
                        evaporativeAvailable = 1;
                        if(subBinary.charAt(5) == '0'){
                            evaporativeComplete = 1;
                        } else {
                            evaporativeComplete = 0;
                        }
                    } else {
                        evaporativeAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, evaporativeName, "" + evaporativeAvailable, "" + evaporativeComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(4) == '1') {
                        secondaryAirAvailable = 1;
                        if(subBinary.charAt(4) == '0'){
                            secondaryAirComplete = 1;
                        } else {
                            secondaryAirComplete = 0;
                        }
                    } else {
                        secondaryAirAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, secondaryAirName, "" + secondaryAirAvailable, "" + secondaryAirComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(3) == '1') {
                        acRefrigerantAvailable = 1;
                        if(subBinary.charAt(3) == '0'){
                            acRefrigerantComplete = 1;
                        } else {
                            acRefrigerantComplete = 0;
                        }
                    } else {
                        acRefrigerantAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, acRefrigerantName, "" + acRefrigerantAvailable, "" + acRefrigerantComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(2) == '1') {
                        oxygenSensorAvailable = 1;
                        if(subBinary.charAt(2) == '0'){
                            oxygenSensorComplete = 1;
                        } else {
                            oxygenSensorComplete = 0;
                        }
                    } else {
                        oxygenSensorAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, oxygenSensorName, "" + oxygenSensorAvailable, "" + oxygenSensorComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(1) == '1') {
                        oxygenSensorHeaterAvailable = 1;
                        if(subBinary.charAt(1) == '0'){
                            oxygenSensorHeaterComplete = 1;
                        } else {
                            oxygenSensorHeaterComplete = 0;
                        }
                    } else {
                        oxygenSensorHeaterAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, oxygenSensorHeaterName, "" + oxygenSensorHeaterAvailable, "" + oxygenSensorHeaterComplete);
                    SystemClock.sleep(100);

                    if(padBinaryResponse.charAt(0) == '1') {
                        egrAvailable = 1;
                        if(subBinary.charAt(0) == '0'){
                            egrComplete = 1;
                        } else {
                            egrComplete = 0;
                        }
                    } else {
                        egrAvailable = 0;
                    }
                    publishProgress(calibrationId, "" + milOn, egrName, "" + egrAvailable, "" + egrComplete);
                    SystemClock.sleep(100);
                }
            } catch(IOException e) {
                // An IOException stops the read where it is. Rows already published stay in the
                // list, and onPostExecute still closes the dialog.
                e.printStackTrace();
            }
            return null;
        }
    }

}
