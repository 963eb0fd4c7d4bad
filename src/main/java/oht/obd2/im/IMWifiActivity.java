/*
 * Reads and shows the OBD-II readiness monitor status of a vehicle: how many trouble codes are
 * stored, whether the MIL lamp is lit and, for eleven monitors, whether each is supported and
 * whether its test has finished. onCreate builds the views, reads the saved protocol and starts a
 * MonitorLoadTask. That background task sets up the ELM327 interface with AT commands, sends mode
 * 01 PID 01 through the static methods of FordWifiConnectActivity, decodes the four reply bytes
 * bit by bit and publishes one progress update per monitor. Each update runs on the UI thread,
 * refreshes the count and lamp and appends a MonitorItem to the rows list behind the list adapter.
 * The menu can run the whole read again.
 */
package oht.obd2.im;

import android.app.ProgressDialog;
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

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.MonitorAdapter;
import unnamed.MonitorItem;

public class IMWifiActivity extends BaseActivity {

    /**
     * Shows the DTC count taken from the low seven bits of the first reply byte; it is rewritten
     * on every progress update.
     */
    public TextView dtcCountView;
    /**
     * Switched between the lit and unlit MIL icons by the second value of each progress update.
     */
    public ImageView milImage;
    public ListView monitorList;

    /**
     * Backing list shared with adapter; onProgressUpdate appends to it and then calls
     * notifyDataSetChanged, so it must only be touched on the UI thread.
     */
    public ArrayList<MonitorItem> rows;
    public MonitorAdapter adapter;
    public ActionBar actionBar;
    /**
     * Shown by onPreExecute and dismissed by onPostExecute or onDestroy, whichever comes first.
     */
    public ProgressDialog progressDialog;

    /**
     * Overwritten by loadProtocol before any read starts; only the two 11-bit CAN values change
     * what doInBackground sends.
     */
    public String protocol = "Auto";

    /**
     * Parses base 2 and returns the value as a decimal string, for example "0000011" gives "3".
     * Non-binary text throws NumberFormatException, which doInBackground catches.
     */
    public static String binaryToDecimal(String binary) { // Input: * binary String  //00011110
        return Integer.parseInt(binary, 2) + ""; // Returns: our decimal value.
    }

    /**
     * Parses the text as hex and returns its binary digits without leading zeros, so "07" gives
     * "111" and "83" gives "10000011". The result must go through padBinary before bits are read
     * by position.
     */
    public final String hexToBinary(String value) {
        int i = Integer.parseInt(value, 16);
        return Integer.toBinaryString(i);
    }

    /**
     * Must run before reloadMonitors, because the task uses progressDialog, rows and adapter from
     * its first step.
     */
    public final void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        progressDialog.setCanceledOnTouchOutside(false);

        dtcCountView = findViewById(R.id.txtNumDTCs);
        milImage = findViewById(R.id.imgMil);
        monitorList = findViewById(R.id.lvMonitorIcon);
        rows = new ArrayList<>();
        // The adapter is built over rows itself, so rows added later appear once the adapter is
        // notified.
        adapter = new MonitorAdapter(this, R.layout.custom_row_im, rows);
        monitorList.setAdapter(adapter);
    }

    public final void loadProtocol()
    {
        // Falls back to "Unknown" when no protocol was saved, which matches neither CAN value, so
        // no receive filter is set.
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        protocol = prefs.getString("strOBD2Protocol", "Unknown");
    }

    public final void setupActionBar() {
        // The activity theme has to provide a support action bar; without one this method stops
        // the activity with an AssertionError.
        actionBar = getSupportActionBar();
        if (actionBar == null)
            throw new AssertionError();
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.str_name_diag_im));
    }

    /**
     * execute() runs onPreExecute at once and starts doInBackground on another thread, while
     * progress updates are posted to the UI thread and cannot run until this method returns. So
     * clear() here still empties the list before any new row is added, and a second call from the
     * menu starts a fresh read.
     */
    public final void reloadMonitors() {
        new MonitorLoadTask().execute();
        adapter.clear();
    }

    // Left-pads a binary string with zeros to 8 digits
    public final String padBinary(String value)
    {
        // Only lengths one to seven are padded; an empty string or one of eight or more digits is
        // returned unchanged. With at most two hex digits, hexToBinary never yields more than
        // eight, so every byte leaves here as exactly eight characters, index 0 holding the most
        // significant bit and index 7 the least.
        switch (value.length()){
            case 1:
                value = "0000000" + value;
                break;
            case 2:
                value = "000000" + value;
                break;
            case 3:
                value = "00000" + value;
                break;
            case 4:
                value = "0000" + value;
                break;
            case 5:
                value = "000" + value;
                break;
            case 6:
                value = "00" + value;
                break;
            case 7:
                value = "0" + value;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Inner class, so it reads protocol and updates the outer views and rows directly. Each
     * instance can run once; reloadMonitors makes a new one for every read.
     */
    public class MonitorLoadTask extends AsyncTask<Void, String, Void>{

        /**
         * Resolved when the task is built in reloadMonitors, on the UI thread. Continuous status
         * is given to the first three monitors and non-continuous to the other eight.
         */
        public String continuousLabel = getResources().getString(R.string.str_im_custom_row_mi_continuous);
        public String noContinuousLabel = getResources().getString(R.string.str_im_custom_row_mi_no_continuous);

        /**
         * Starts empty and stays empty if no valid reply arrives, in which case no update is ever
         * published.
         */
        public String count = "";
        /**
         * Two means not yet decoded; doInBackground sets it to one or zero before the first
         * publishProgress. onProgressUpdate lights the lamp only for "1".
         */
        public int milOn = 2;

        /**
         * These label strings do double duty: they are shown in each row and are the key
         * onProgressUpdate uses to pick the branch, so renaming one means checking the matching
         * there still picks exactly one branch.
         */
        public String misfireLabel = "Misfire";
        public String fuelSystemLabel = "Fuel system";
        public String comprehensiveLabel = "Comprehensive comp";
        /**
         * Availability and completion flags share one scheme: two means not decoded, one means yes
         * and zero means no. A completion flag keeps two when its monitor is unsupported, and it
         * is published as "2", which onProgressUpdate draws as not complete.
         */
        public int misfireAvailable = 2;
        public int fuelAvailable = 2;
        public int comprehensiveAvailable = 2;
        public int misfireComplete = 2;
        public int fuelComplete = 2;
        public int comprehensiveComplete = 2;

        public String catalystLabel = "Catalyst";
        public String heatedCatalystLabel = "Heated catalyst";
        public String evaporativeLabel = "Evaporative system";
        public String secondaryAirLabel = "Secondary air system";
        public String acRefrigerantLabel = "A/C system refrigerant";
        public String oxygenSensorLabel = "Oxygen sensor";
        public String oxygenSensorHeaterLabel = "Oxygen sensor heater";
        public String egrLabel = "EGR system";

        /**
         * Support flags for the eight monitors carried in the third reply byte.
         */
        public int catalystAvailable = 2;
        public int heatedCatalystAvailable = 2;
        public int evaporativeAvailable = 2;
        public int secondaryAirAvailable = 2;
        public int acRefrigerantAvailable = 2;
        public int oxygenSensorAvailable = 2;
        public int oxygenSensorHeaterAvailable = 2;
        public int egrAvailable = 2;

        /**
         * Completion flags for the same eight monitors, read from the fourth reply byte.
         */
        public int catalystComplete = 2;
        public int heatedCatalystComplete = 2;
        public int evaporativeComplete = 2;
        public int secondaryAirComplete = 2;
        public int acRefrigerantComplete = 2;
        public int oxygenSensorComplete = 2;
        public int oxygenSensorHeaterComplete = 2;
        public int egrComplete = 2;
        /**
         * Runs off the UI thread and returns nothing; results reach the screen only through
         * publishProgress, each call carrying the DTC count, MIL flag, label, availability and
         * completion as strings in that order. Every AT command reply is read and sanitized before
         * the next command is sent, so one reply cannot be mistaken for another. Any exception,
         * including a short or non-hex reply, ends the read inside the catch, and rows already
         * published stay on screen.
         */
        @Override
        public Void doInBackground(Void... params) {

            try {
                String rawMonitorDataBin, monitorStr, monitorReadiness_1, monitorReadiness_2;
                String bytes[];
                // ELM327 setup: ATH0 turns reply headers off, ATL1 turns linefeeds on and ATE1
                // turns command echo on.
                FordWifiConnectActivity.sendCommand("ATH0");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATL1");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATE1");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                // On 11-bit CAN, ATCRA7E8 sets the interface to accept only frames with ID 7E8, so
                // replies from other modules do not mix into the 0101 response.
                if(protocol.equalsIgnoreCase("CAN 500k 11bit") || protocol.equalsIgnoreCase("CAN 250k 11bit")){
                    FordWifiConnectActivity.sendCommand("ATCRA7E8");
                    FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                }

                String monitorRawData = "";
                // Up to three attempts to get a 4101 reply; setting i to 3 ends the loop as soon
                // as one arrives. If all three fail, monitorRawData holds the last reply and
                // nothing is shown.
                for(int i = 0; i<3; i++){
                    FordWifiConnectActivity.sendCommand("0101");
                    // Gives the vehicle 100 ms to answer before the reply is read.
                    SystemClock.sleep(100);
                    monitorRawData = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    // The reply is searched rather than matched at the start, so echoed command
                    // text or other output ahead of 4101 is allowed.
                    if(monitorRawData.contains("4101")){
                        //success
                        i=3;
                    }
                }
                if (monitorRawData.contains("4101")) {
                    // The data is the text after 4101, read as hex pairs: A at 0-2, B at 2-4, C at
                    // 4-6 and D at 6-8. Fewer than eight characters make substring throw.
                    bytes = monitorRawData.split("4101");
                    monitorStr = bytes[1];
                    monitorReadiness_1 = monitorStr.substring(0, 2);
                    rawMonitorDataBin = hexToBinary(monitorReadiness_1);
                    // Example: byte A "83" becomes "10000011"; index 0 is 1, so the MIL is on, and
                    // the remaining "0000011" gives a count of "3".
                    rawMonitorDataBin = padBinary(rawMonitorDataBin);
                    // Lower 7 bits: number of DTCs, top bit: MIL state
                    count = binaryToDecimal(rawMonitorDataBin.substring(1));
                    if(rawMonitorDataBin.charAt(0) == '1')
                    {
                        milOn = 1;
                    } else {
                        milOn = 0;
                    }
                    // Byte B holds support bits for misfire, fuel system and comprehensive
                    // components at indexes 7, 6 and 5 (bits 0 to 2). Their completion bits are at
                    // indexes 3, 2 and 1 (bits 4 to 6) of the same byte. Example: "07" pads to
                    // "00000111", so all three are supported and all show as complete.
                    monitorReadiness_2 = monitorStr.substring(2, 4);
                    rawMonitorDataBin = hexToBinary(monitorReadiness_2);
                    rawMonitorDataBin = padBinary(rawMonitorDataBin);
                    // Misfire uses bit 0 for support and bit 4 for completion.
                    if (rawMonitorDataBin.charAt(7) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        misfireAvailable = 1;
                        // Check bit 2...if clear then the test is complete...
                        if (rawMonitorDataBin.charAt(3) == '0') {
                            // If bit 2 is clear, monitor is finished with the test
                            misfireComplete = 1;
                        } else {
                            misfireComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        misfireAvailable = 0;
                    }
                    //Misfire
                    publishProgress(count,""+milOn,misfireLabel,""+misfireAvailable, ""+misfireComplete);
                    // Each publish is followed by a 100 ms pause, so rows appear one after another
                    // on screen.
                    SystemClock.sleep(100);
                    // Fuel system uses bit 1 for support and bit 5 for completion.
                    if (rawMonitorDataBin.charAt(6) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        fuelAvailable = 1;
                        // Check bit 2...if clear then the test is complete...
                        if (rawMonitorDataBin.charAt(2) == '0') {
                            // If bit 2 is clear, monitor is finished with the test
                            fuelComplete = 1;
                        } else {
                            fuelComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        fuelAvailable = 0;
                    }
                    //Fuel
                    publishProgress(count,""+milOn,fuelSystemLabel,""+fuelAvailable, ""+fuelComplete);
                    SystemClock.sleep(100);
                    // Comprehensive components use bit 2 for support and bit 6 for completion.
                    if (rawMonitorDataBin.charAt(5) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        comprehensiveAvailable = 1;
                        // Check bit 2...if clear then the test is complete...
                        if (rawMonitorDataBin.charAt(1) == '0') {
                            // If bit 2 is clear, monitor is finished with the test
                            comprehensiveComplete = 1;
                        } else {
                            comprehensiveComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        comprehensiveAvailable = 0;
                    }
                    //Comprehensive
                    publishProgress(count,""+milOn,comprehensiveLabel,""+comprehensiveAvailable, ""+comprehensiveComplete);
                    SystemClock.sleep(100);
                    // For the remaining eight monitors, byte C holds support and byte D holds
                    // completion. The same index in both strings refers to the same monitor, from
                    // index 7 (catalyst, bit 0) to index 0 (EGR, bit 7).
                    monitorReadiness_1 = monitorStr.substring(4, 6);
                    monitorReadiness_2 = monitorStr.substring(6, 8);
                    rawMonitorDataBin = hexToBinary(monitorReadiness_1);
                    rawMonitorDataBin = padBinary(rawMonitorDataBin);
                    // Kept separate from rawMonitorDataBin because each monitor below reads both
                    // bytes at the same index.
                    String rawMonitorDataBinCompletion = hexToBinary(monitorReadiness_2);
                    rawMonitorDataBinCompletion = padBinary(rawMonitorDataBinCompletion);
                    // Catalyst: bit 0 of C and D.
                    if (rawMonitorDataBin.charAt(7) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        catalystAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(7) == '0') {
                            catalystComplete = 1;
                        } else {
                            catalystComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        catalystAvailable = 0;
                    }
                    //Catalyst
                    publishProgress(count,""+milOn,catalystLabel,""+catalystAvailable, ""+catalystComplete);
                    SystemClock.sleep(100);
                    // Heated catalyst: bit 1 of C and D.
                    if (rawMonitorDataBin.charAt(6) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        heatedCatalystAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(6) == '0') {
                            heatedCatalystComplete = 1;
                        } else {
                            heatedCatalystComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        heatedCatalystAvailable = 0;
                    }
                    //Heated catalyst
                    publishProgress(count,""+milOn,heatedCatalystLabel,""+heatedCatalystAvailable, ""+heatedCatalystComplete);
                    SystemClock.sleep(100);
                    // Evaporative system: bit 2 of C and D.
                    if (rawMonitorDataBin.charAt(5) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        evaporativeAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(5) == '0') {
                            evaporativeComplete = 1;
                        } else {
                            evaporativeComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        evaporativeAvailable = 0;
                    }
                    //Evaporative
                    publishProgress(count,""+milOn,evaporativeLabel,""+evaporativeAvailable, ""+evaporativeComplete);
                    SystemClock.sleep(100);
                    // Secondary air: bit 3 of C and D.
                    if (rawMonitorDataBin.charAt(4) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        secondaryAirAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(4) == '0') {
                            secondaryAirComplete = 1;
                        } else {
                            secondaryAirComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        secondaryAirAvailable = 0;
                    }
                    //Secondary air
                    publishProgress(count,""+milOn,secondaryAirLabel,""+secondaryAirAvailable, ""+secondaryAirComplete);
                    SystemClock.sleep(100);

                    // A/C refrigerant: bit 4 of C and D.
                    if (rawMonitorDataBin.charAt(3) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        acRefrigerantAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(3) == '0') {
                            acRefrigerantComplete = 1;
                        } else {
                            acRefrigerantComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        acRefrigerantAvailable = 0;
                    }
                    //AC Refrigerant
                    publishProgress(count,""+milOn,acRefrigerantLabel,""+acRefrigerantAvailable, ""+acRefrigerantComplete);
                    SystemClock.sleep(100);

                    // Oxygen sensor: bit 5 of C and D.
                    if (rawMonitorDataBin.charAt(2) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        oxygenSensorAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(2) == '0') {
                            oxygenSensorComplete = 1;
                        } else {
                            oxygenSensorComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        oxygenSensorAvailable = 0;
                    }
                    //Oxygen sensor
                    publishProgress(count,""+milOn,oxygenSensorLabel,""+oxygenSensorAvailable, ""+oxygenSensorComplete);
                    SystemClock.sleep(100);


                    // Oxygen sensor heater: bit 6 of C and D.
                    if (rawMonitorDataBin.charAt(1) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        oxygenSensorHeaterAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(1) == '0') {
                            oxygenSensorHeaterComplete = 1;
                        } else {
                            oxygenSensorHeaterComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        oxygenSensorHeaterAvailable = 0;
                    }
                    //Oxygen sensor heater
                    publishProgress(count,""+milOn,oxygenSensorHeaterLabel,""+oxygenSensorHeaterAvailable, ""+oxygenSensorHeaterComplete);
                    SystemClock.sleep(100);

                    // EGR: bit 7 of C and D, the most significant bit, at index 0.
                    if (rawMonitorDataBin.charAt(0) == '1') {
                        // If bit 1 is set...measurements are available and may not be complete.
                        egrAvailable = 1;
                        // A cleared completion bit means the monitor has finished its test
                        if (rawMonitorDataBinCompletion.charAt(0) == '0') {
                            egrComplete = 1;
                        } else {
                            egrComplete = 0;
                        }
                    } else {
                        // If bit 1 is not set...measurements are not available
                        egrAvailable = 0;
                    }
                    //EGR
                    publishProgress(count,""+milOn,egrLabel,""+egrAvailable, ""+egrComplete);
                    SystemClock.sleep(100);



                }
            } catch (Exception ex) {
                // The error is only printed; onPostExecute still runs afterwards, so the dialog
                // closes either way.
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread inside execute(), so the dialog is up before the first command is
         * sent.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Runs on the UI thread once per publishProgress. The count and lamp are set again on
         * every call with the same values, and the label picks the branch that fills the single
         * MonitorItem built here. The first three branches give continuous status and the rest
         * non-continuous. A set availability flag gives a filled checkbox, and a completion flag
         * of "1" gives a check icon, anything else a cancel icon.
         */
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            dtcCountView.setText(values[0]);
            if (values[1].equalsIgnoreCase("1")){
                milImage.setImageResource(R.mipmap.ic_mil_on);
            }else{
                milImage.setImageResource(R.mipmap.ic_mil_off);
            }

            // A new object per call; if a label matched two branches, this same object would be
            // added twice.
            MonitorItem monitorItem = new MonitorItem();
            // Checked against the eleven labels published above, each label reaches exactly one
            // branch.
            if(values[2].equalsIgnoreCase(misfireLabel)){
                monitorItem.setLabel(misfireLabel);
                monitorItem.setStatus(continuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(fuelSystemLabel)){
                monitorItem.setLabel(fuelSystemLabel);
                monitorItem.setStatus(continuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(comprehensiveLabel)){
                monitorItem.setLabel(comprehensiveLabel);
                monitorItem.setStatus(continuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            // contains is case-sensitive, so "Heated catalyst" with its lowercase c does not also
            // land here.
            if(values[2].contains(catalystLabel)){
                monitorItem.setLabel(catalystLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(heatedCatalystLabel)){
                monitorItem.setLabel(heatedCatalystLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(evaporativeLabel)){
                monitorItem.setLabel(evaporativeLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(secondaryAirLabel)){
                monitorItem.setLabel(secondaryAirLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(acRefrigerantLabel)){
                monitorItem.setLabel(acRefrigerantLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            // Needs an exact match, because "Oxygen sensor heater" starts with this label and
            // would otherwise also add a row here.
            if(values[2].equalsIgnoreCase(oxygenSensorLabel)){
                monitorItem.setLabel(oxygenSensorLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(oxygenSensorHeaterLabel)){
                monitorItem.setLabel(oxygenSensorHeaterLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            if(values[2].contains(egrLabel)){
                monitorItem.setLabel(egrLabel);
                monitorItem.setStatus(noContinuousLabel);
                if (values[3].equalsIgnoreCase("1")){
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_black_24dp);
                }else{
                    monitorItem.setCheckIcon(R.mipmap.ic_check_box_outline_blank_black_24dp);
                }

                if (values[4].equalsIgnoreCase("1")){
                    monitorItem.setStatusIcon(R.mipmap.ic_check_circle_white_24dp);
                }else{
                    monitorItem.setStatusIcon(R.mipmap.ic_cancel_white_24dp);
                }
                rows.add(monitorItem);
            }

            // Refreshes the list after rows has grown by the one item built above.
            adapter.notifyDataSetChanged();
        }

        /**
         * Runs on the UI thread after doInBackground returns, whether it finished or stopped in
         * its catch.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
        }
    }

    /**
     * Plays the same slide-out transition the toolbar back arrow uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition (R.anim.pull_in_left, R.anim.push_out_right);
    }

    //region onCreate
    @Override
    public void onDestroy() {
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The order matters: views and the dialog must exist and the protocol must be loaded before
     * reloadMonitors starts a task that uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imwifi);
        initViews();
        setupActionBar();
        loadProtocol();
        reloadMonitors();
    }
    //endregion

    //region ACTION BAR BUTTONS
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_im, menu);
        return true;
    }

    /**
     * The refresh item starts a new read, and the home arrow closes the screen with a slide
     * transition. Both cases still pass through to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.ac_mn_relink_dtc){
            reloadMonitors();
        }

        if(id == android.R.id.home){
            finish();
            overridePendingTransition (R.anim.pull_in_left, R.anim.push_out_right);
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

}
