/*
 * Reads the trouble code stored with a vehicle's freeze frame and the sensor values captured with
 * it, then shows them on one screen. Creating the activity, or choosing relink or erase in the
 * menu, clears the views and queues ReadFreezeFrameTask. That task resets the adapter, sends
 * service 02 PID 02 and hands the reply to showFreezeFrameDtc on the main thread.
 * showFreezeFrameDtc formats the code, looks up its text in a local SQLite table and, unless the
 * code is P0000, starts ReadLiveDataTask. That task walks the supported-PID bitmasks from the
 * 01-20 range up to the 61-80 range, requests each supported PID and publishes label, value and
 * unit triples, which onProgressUpdate merges into dataRows by label. All adapter traffic goes
 * through static sendCommand, readResponse and cleanResponse calls, and the three tasks show and
 * dismiss one shared progressDialog in turn.
 */
package oht.obd2.ffdtcdata;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.AdUnitIds;
import unnamed.BaseActivity;
import unnamed.LiveDataAdapter;
import unnamed.LiveDataRow;

/**
 * Holds the views, the row list and the adapter helper that the three inner AsyncTasks share. In
 * each task the views, dialog and list are touched only in onPreExecute, onProgressUpdate and
 * onPostExecute, which run on the main thread. doInBackground methods only talk to the adapter and
 * write the protocol field.
 */
public class FFDtcDataActivity extends BaseActivity {

    /**
     * All three text views are filled from one decoded code. dtcView gets the formatted code, such
     * as P0133. definitionView gets the text looked up for that code. statusView gets a fixed
     * status string from resources.
     */
    private TextView dtcView, statusView, definitionView ;
    private ListView listView ;
    /**
     * Starts as "Auto" and is overwritten by detectProtocol at the start of both read tasks. Only
     * the exact names compared in those tasks change which setup commands go out. Any other
     * returned name is treated the same way as "Auto".
     */
    private String protocol = "Auto";
    /**
     * Wraps dataRows with the row layout. onProgressUpdate edits dataRows in place and then calls
     * notifyDataSetChanged, so no new adapter is ever created.
     */
    private LiveDataAdapter listAdapter ;
    /**
     * The backing list for listAdapter. It holds one row per distinct label, ignoring case,
     * because onProgressUpdate replaces a row whose label matches instead of adding a second one.
     */
    private ArrayList<LiveDataRow> dataRows ;
    /**
     * One dialog is shared by all three tasks. Each task shows it in onPreExecute. When a code is
     * found, the freeze-frame task leaves it open, and showFreezeFrameDtc or the live-data task's
     * onPostExecute closes it later.
     */
    private ProgressDialog progressDialog ;
    private ActionBar actionBar ;
    /**
     * showFreezeFrameDtc indexes this with a two-bit value, so only entries 0 to 3 are read, and
     * they give the code's first digit.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray() ;
    /**
     * Indexed by the top two bits of the code's first hex digit: 0 gives P, 1 gives C, 2 gives B
     * and 3 gives U.
     */
    public static final char[] dtcPrefixChars = { 'P', 'C', 'B', 'U' } ;

    /**
     * Created in initViews with this activity. Both read tasks call its detectProtocol from their
     * background thread to choose which setup commands to send.
     */
    private AdUnitIds elmDevice ;

    /**
     * Name of the app-private SQLite file that lookupDtcDefinition opens on every lookup. The file
     * must contain a GENERIC table with a codes column, and the third column of that table holds
     * the description.
     */
    private String databaseName = "ford.bin" ;

    @Override
    public void onDestroy() {
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, so BaseActivity's setup is done before this activity adds its
        // layout and views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffdtc_data);
        setupActionBar();
        // initViews must run before restartFreezeFrameRead. clearDisplay and the tasks use the
        // views, adapter, dialog and elmDevice that it creates, and without it they would hit null
        // fields.
        initViews() ;

        // A read starts as soon as the screen is created, with no user action. The same call is
        // repeated from the menu for relink and erase.
        restartFreezeFrameRead() ;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu_obd2 resource. Its erase and relink items are handled in
        // onOptionsItemSelected, and every other item falls through to the superclass.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_obd2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id checks below are separate if statements, not else-if. After finish() the
        // remaining checks still run, but their ids differ, so nothing else fires.
        int id = item.getItemId();
        if( id == android.R.id.home) finish() ;
        // Erase queues EraseDtcTask and then a new freeze-frame read. With execute() on the
        // default serial executor, the read's background work starts only after the erase attempts
        // finish. The two tasks' onPreExecute calls both run right away on the main thread.
        if ( id == R.id.action_obd2_erase) {
            new EraseDtcTask().execute() ;
            restartFreezeFrameRead() ;
        }
        // Relink repeats the freeze-frame read. That read resets the adapter and selects its
        // protocol again before asking for the code.
        if ( id == R.id.action_obd2_relink) restartFreezeFrameRead() ;
        // The superclass result is returned even for items handled above, so the menu handling
        // stays in the base chain.
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        // The adapter helper needs this activity as its constructor argument, so it is created
        // here rather than at the field.
        elmDevice = new AdUnitIds(this) ;
        progressDialog = new ProgressDialog(this) ;
        // The dialog gets its message here and is never recreated, so every task shows the same
        // text.
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // A touch outside the dialog does not dismiss it. It stays up until a task,
        // showFreezeFrameDtc or onDestroy dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        dtcView = findViewById(R.id.txtDTCFF) ;
        statusView = findViewById(R.id.txtStatusFF);
        definitionView = findViewById(R.id.txtDTCFFDefinition);
        // These finds must match ids in activity_ffdtc_data. A missing id gives null, and the
        // first setText or setAdapter call on it throws.
        listView = findViewById(R.id.lvFFDtcData) ;
        dataRows = new ArrayList<>() ;
        // Binds dataRows with custom_row_live_data. After dataRows changes, rows appear only when
        // notifyDataSetChanged is called.
        listAdapter = new LiveDataAdapter(this, R.layout.custom_row_live_data, dataRows) ;
        listView.setAdapter(listAdapter) ;
    }


    /**
     * Background read of the code stored with the freeze frame. It resets the adapter, picks
     * protocol setup from detectProtocol, asks up to three times for freeze-frame PID 02 and
     * forwards a matching reply to the main thread.
     */
    private class ReadFreezeFrameTask extends AsyncTask<Void, String, Void> {

        /**
         * Written on the background thread and read in onPostExecute. It decides whether this task
         * closes the dialog itself, because a found code leaves closing to later steps.
         */
        private boolean dtcReceived = false ;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String response2102, response = "" ;
                // The case-insensitive name "CAN 500k 11bit" selects the CAN branch. Every other
                // name, including other CAN speeds and "Auto", takes the second branch.
                protocol = elmDevice.detectProtocol();
                if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                    Log.e("Read FF", "CAN");
                    // Sends a reset and then reads up to three replies. The loop stops early once
                    // the cleaned text contains the echoed ATZ. Setting k to 3 is how this loop,
                    // and every retry loop in this file, exits.
                    FordConnectActivity.sendCommand("ATZ");
                    for (int k = 0; k < 3; k++) {
                        response = FordConnectActivity.readResponse();
                        if (FordConnectActivity.cleanResponse(response,1).contains("ATZ")) {
                            k = 3;
                        }
                    }
                    // ATSP6 pins the adapter to protocol number 6. Its reply is read and cleaned
                    // but not kept, so the next read sees only the next command's reply.
                    FordConnectActivity.sendCommand("ATSP6");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
                    // ATCRA7E8 limits received CAN frames to identifier 7E8. Replies then come
                    // from that one address instead of every module that answers.
                    FordConnectActivity.sendCommand("ATCRA7E8");
                    response = FordConnectActivity.readResponse();
                }
                else {
                    // Second branch, logged as PWM. It also resets and waits for the echo in the
                    // same way, then selects protocol 1 and sets no receive filter.
                    Log.e("Read FF", "PWM");
                    FordConnectActivity.sendCommand("ATZ");
                    for (int k = 0; k < 3; k++) {
                        response = FordConnectActivity.readResponse();
                        if (FordConnectActivity.cleanResponse(response,1).contains("ATZ")) {
                            k = 3;
                        }
                    }
                    // Protocol number 1 is fixed here; its reply is read into response before the
                    // request loop below.
                    FordConnectActivity.sendCommand("ATSP1");
                    response = FordConnectActivity.readResponse();
                }
                FordConnectActivity.cleanResponse(response,1);
                // Service 02 request for PID 02, frame 00. A positive reply repeats 42, the PID
                // and the frame, so "420200" marks where the code's hex digits begin. There are at
                // most three attempts, each waiting 100 ms between send and read.
                for (int k = 0; k < 3; k++) {
                    FordConnectActivity.sendCommand("020200");
                    SystemClock.sleep(100) ;
                    response2102 = FordConnectActivity.readResponse();
                    response2102 = FordConnectActivity.cleanResponse(response2102,1) ;

                    // Only a reply holding the marker is forwarded. dtcReceived is set before
                    // publishing so onPostExecute sees it, and k = 3 ends the retries after the
                    // first match.
                    if (response2102.contains("420200")) {
                        dtcReceived = true ;
                        publishProgress(response2102);
                        k = 3;
                    }
                }

            } catch (Exception e) {
                // Exceptions are only logged. One thrown before a matching reply leaves
                // dtcReceived false, so onPostExecute closes the dialog and shows the toast.
                Log.e("err readFFDTCs", e.toString());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog on the main thread before doInBackground starts.
            progressDialog.show() ;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Takes the four hex digits right after the first "420200". For example, the cleaned
            // reply "420200013300" splits into "" and "013300", and the first four characters,
            // "0133", go to showFreezeFrameDtc, which shows P0133.
            String ffDTC = values[0].split("420200")[1].substring(0, 4);
            showFreezeFrameDtc(ffDTC) ;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no code, the dialog is closed here and a short toast reports it. When a code
            // did arrive, the dialog stays open for showFreezeFrameDtc or the live-data task to
            // close.
            if (!dtcReceived) {
                progressDialog.dismiss() ;
                Toast.makeText(FFDtcDataActivity.this, "No freeze frame data read", Toast.LENGTH_SHORT).show() ;
            }
        }
    }

    /**
     * Sends service 04, which asks the vehicle to clear its stored codes, at most twice. A toast
     * then reports whether a positive reply was seen.
     */
    private class EraseDtcTask extends AsyncTask<Void, Boolean, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Becomes true only when a cleaned reply contains "44", the positive response to
            // service 04.
            boolean readData = false ;
            String response ;
            try {
                // Two attempts at most. A match sets l to 3, past the bound, which ends the loop.
                // The contains test matches "44" anywhere in the cleaned text, not only at its
                // start.
                for (int l = 0; l < 2; l++) {
                    FordConnectActivity.sendCommand("04");
                    response = FordConnectActivity.readResponse();
                    response = FordConnectActivity.cleanResponse(response,1);
                    if (response.contains("44")) {
                        readData = true;
                        l = 3;
                    }

                }
                // Publishes once after the attempts, so one toast appears per run unless an
                // exception skips this line.
                publishProgress(readData);

            } catch (Exception e) {
                // Exceptions are only logged, and in that case no toast is shown.
                Log.e("Talvo", e.toString());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog. This task has no dismiss call, and the read queued after it
            // shows and later closes the same dialog.
            progressDialog.show() ;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            // True means a "44" reply arrived. False means the request went out but no positive
            // reply was matched; "Erase sent!" is shown then.
            if (values[0])
                Toast.makeText(FFDtcDataActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show() ;
            else
                Toast.makeText(FFDtcDataActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show() ;
        }
    }

    /**
     * Reads the freeze-frame copy of every PID the vehicle marks as supported, in bitmask order.
     * It publishes label, value and unit triples as it goes, so rows fill in one at a time.
     */
    private class ReadLiveDataTask extends AsyncTask<Void, String, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // response is reused by almost every request below, so after a failed retry loop
                // it still holds the last unmatched reply. The respPart variables are scratch
                // slots that each PID overwrites.
                String response = "", respPart1, respPart2, respPart3, respPart4, respPart5, respPart6;
                // Three setup commands are sent one at a time. Each is followed by a read, so its
                // reply is drained before the next command goes out.
                FordConnectActivity.sendCommand("ATH0");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
                FordConnectActivity.sendCommand("ATL1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
                FordConnectActivity.sendCommand("ATE1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);

                // Protocol is detected again here. Unlike the freeze-frame task, both the 500k and
                // 250k 11-bit CAN names get the 7E8 receive filter, and no protocol number is set
                // explicitly.
                protocol = elmDevice.detectProtocol();

                if (protocol.equalsIgnoreCase("CAN 500k 11bit") || protocol.equalsIgnoreCase("CAN 250k 11bit")) {
                    FordConnectActivity.sendCommand("ATCRA7E8");
                    FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                }

                // Request 020000 asks which freeze-frame PIDs 01 to 20 are supported. It is tried
                // up to three times with a 100 ms pause between send and read.
                for (int k = 0; k < 3 ; k++) {
                    FordConnectActivity.sendCommand("020000");
                    SystemClock.sleep(100) ;
                    response = FordConnectActivity.readResponse();
                    response = FordConnectActivity.cleanResponse(response,1) ;

                    if (response.contains("420000")) {
                        k =3 ;
                    }
                }

                // Every request below depends on this bitmask. Without a matching reply the task
                // skips straight to onPostExecute with no rows.
                if (response.contains("420000")) {
                    Log.e("resp020000",response) ;
                    // supported PIDs 01-20 bitmask, kept for the later bytes
                    String supportedPids = response.split("420000")[1] ;
                    // The reply needs at least eight hex digits after the marker, because bytes A
                    // to D are cut at offsets 0, 2, 4 and 6. A shorter reply throws at the first
                    // cut past its end, and the catch below ends the task.
                    respPart1 = supportedPids.substring(0,2) ;
                    // hexToBinary drops leading zeros, so the result can be one to eight
                    // characters long; padHexLeft restores a full byte.
                    String supportedBits = hexToBinary(respPart1) ;

                    // Byte A of the 01-20 mask, most significant bit first: charAt(0) is PID 01
                    // and charAt(7) is PID 08. For example, "BE" gives "10111110", which marks
                    // PIDs 01 and 03 to 07.
                    String ff20c = padHexLeft(supportedBits);

                    // charAt(2) is PID 03, fuel system status.
                    if (ff20c.charAt(2) == '1') {
                        // Same three-try pattern as above. If no reply contains "420300", the
                        // whole block is skipped and no row is added.
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020300");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420300")) {
                                k = 3;
                            }
                        }

                        if (response.contains("420300")) {
                            // The data starts right after the marker. Byte A is fuel system 1 and
                            // byte B is fuel system 2, read with the same bit layout.
                            response = response.split("420300")[1];

                            respPart1 = response.substring(0, 2);

                            // Byte A as bits, least significant bit at charAt(7), checked from
                            // charAt(7) down to charAt(3).
                            respPart1 = hexToBinary(respPart1);

                            String ff2C = padHexLeft(respPart1);

                            // Each set bit publishes under the same label, so when several bits
                            // are set, the list keeps only the last one published. For example,
                            // byte "02" sets only charAt(6) and shows CL.
                            if (ff2C.charAt(7) == '1') {
                                publishProgress("Fuel system 1", "OL", "");
                                SystemClock.sleep(100) ;
                            }

                            if (ff2C.charAt(6) == '1') {
                                publishProgress("Fuel system 1", "CL", "");
                                SystemClock.sleep(100) ;
                            }

                            if (ff2C.charAt(5) == '1') {
                                publishProgress("Fuel system 1", "OL-Drive", "");
                                SystemClock.sleep(100) ;
                            }

                            if (ff2C.charAt(4) == '1') {
                                publishProgress("Fuel system 1", "OL-Fault", "");
                                SystemClock.sleep(100) ;
                            }
                            if (ff2C.charAt(3) == '1') {
                                publishProgress("Fuel system 1", "CL-Fault ", "");
                                SystemClock.sleep(100) ;
                            }

                            // Byte B sits at offsets 2 to 4. A reply with fewer than four data
                            // digits throws here and ends the task after the fuel system 1 rows.
                            respPart2 = response.substring(2, 4);

                            respPart2 = hexToBinary(respPart2);

                            ff2C = padHexLeft(respPart2);

                            if (ff2C.charAt(7) == '1') {
                                publishProgress("Fuel system 2", "OL", "");
                                SystemClock.sleep(100) ;
                            }

                            if (ff2C.charAt(6) == '1') {
                                publishProgress("Fuel system 2", "CL", "");
                                SystemClock.sleep(100) ;
                            }

                            if (ff2C.charAt(5) == '1') {
                                publishProgress("Fuel system 2", "OL-Drive", "");
                                SystemClock.sleep(100) ;
                            }

                            if (ff2C.charAt(4) == '1') {
                                publishProgress("Fuel system 2", "OL-Fault", "");
                                SystemClock.sleep(100) ;
                            }
                            if (ff2C.charAt(3) == '1') {
                                publishProgress("Fuel system 2", "CL-Fault", "");
                                SystemClock.sleep(100) ;
                            }
                        }
                    }

                    // charAt(3) is PID 04, calculated load, one byte.
                    if(ff20c.charAt(3) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020400");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420400")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420400")) {
                            response = response.split("420400")[1];
                            respPart1 = response.substring(0,2) ;
                            // Load is byte A scaled to 0-100 by hexToPercentage with integer math.
                            // The unit string "%" becomes the row's third field.
                            publishProgress("Calculated LOAD", "" + hexToPercentage(respPart1), "%") ;
                            SystemClock.sleep(100) ;
                        }

                    }

                    // charAt(4) is PID 05, coolant temperature, one byte.
                    if(ff20c.charAt(4) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020500");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420500")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420500")) {
                            response = response.split("420500")[1];
                            respPart1 = response.substring(0,2) ;
                            // Coolant uses the 40-degree offset in decodeTempOffsetInt, so the
                            // value can be negative, down to -40.
                            publishProgress("Engine Coolant Temperature", "" + decodeTempOffsetInt(respPart1), "°C" ) ;
                            SystemClock.sleep(100) ;
                        }

                    }

                    // charAt(5) is PID 06, short-term fuel trim. Byte A is shown as bank 1 and an
                    // optional byte B as bank 3.
                    if(ff20c.charAt(5) == '1') {
                        for (int k = 0; k < 3; k++) {

                            FordConnectActivity.sendCommand("020600");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420600")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420600")) {
                            response = response.split("420600")[1];
                            respPart1 = response.substring(0,2) ;

                            // Trim uses the 128-centred signed formula in decodeTorquePercent, so
                            // the value runs from -100 to 99.
                            publishProgress("Short Term Fuel Trim - Bank1", "" + decodeTorquePercent(respPart1), "%");
                            SystemClock.sleep(100) ;
                            // The second row is published only when more digits follow byte A; the
                            // bank 3 value comes from offsets 2 to 4.
                            if (response.length() >= 3) {
                                respPart2 = response.substring(2,4) ;

                                publishProgress("Short Term Fuel Trim - Bank3", "" + decodeTorquePercent(respPart2), "%");
                                SystemClock.sleep(100) ;
                            }
                        }

                    }

                    // charAt(6) is PID 07, long-term fuel trim, with the same byte layout and
                    // formula as PID 06.
                    if(ff20c.charAt(6) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020700");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420700")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420700")) {
                            response = response.split("420700")[1];
                            respPart1 = response.substring(0,2) ;

                            publishProgress("Long Term Fuel Trim - Bank1", "" + decodeTorquePercent(respPart1), "%");
                            SystemClock.sleep(100) ;
                            if (response.length() >= 3) {
                                respPart2 = response.substring(2, 4);

                                publishProgress("Long Term Fuel Trim - Bank3", "" + decodeTorquePercent(respPart2), "%");
                                SystemClock.sleep(100) ;
                            }
                        }

                    }

                    // charAt(7) is PID 08, short-term trim for banks 2 and 4.
                    if(ff20c.charAt(7) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020800");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420800")) {
                                k = 3 ;
                            }

                        }

                        if (response.contains("420800")) {
                            response = response.split("420800")[1];

                            respPart1 = response.substring(0, 2);

                            publishProgress("Short Term Fuel Trim - Bank2", "" + decodeTorquePercent(respPart1), "%");
                            SystemClock.sleep(100) ;
                            if (response.length() >= 3) {
                                respPart2 = response.substring(2, 4);

                                publishProgress("Short Term Fuel Trim - Bank4", "" + decodeTorquePercent(respPart2), "%");
                                SystemClock.sleep(100) ;
                            }
                        }

                    }

                    // Byte B of the 01-20 mask covers PIDs 09 to 10 hex: charAt(0) is PID 09 and
                    // charAt(7) is PID 10.
                    respPart2 = supportedPids.substring(2,4) ;

                    respPart2 = hexToBinary(respPart2) ;

                    String ff0C = padHexLeft(respPart2) ;

                    // PID 09, long-term trim for banks 2 and 4, with the optional second byte
                    // handled as in PID 07.
                    if(ff0C.charAt(0) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020900");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420900")) {
                                k = 3 ;
                            }

                        }

                        if (response.contains("420900")) {
                            response = response.split("420900")[1];

                            respPart1 = response.substring(0, 2);

                            publishProgress("Long Term Fuel Trim - Bank2", "" + decodeTorquePercent(respPart1), "%");
                            SystemClock.sleep(100) ;
                            if (response.length() >= 3) {
                                respPart2 = response.substring(2, 4);

                                publishProgress("Long Term Fuel Trim - Bank4", "" + decodeTorquePercent(respPart2), "%");
                                SystemClock.sleep(100) ;
                            }
                        }

                    }

                    // PID 0A, fuel pressure, one byte.
                    if(ff0C.charAt(1) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020A00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420A00")) {
                                k = 3 ;
                            }
                        }
                        if (response.contains("420A00")) {
                            response = response.split("420A00")[1];
                            respPart1 = response.substring(0,2) ;

                            // Fuel pressure is byte A times 3, from hexToTriple, in kPa.
                            publishProgress("Fuel Rail Pressure", "" + hexToTriple(respPart1), "kPa");
                            SystemClock.sleep(100) ;
                        }

                    }

                    // PID 0B, intake manifold pressure, one byte.
                    if(ff0C.charAt(2) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020B00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420B00")) {
                                k = 3 ;
                            }
                        }
                        if (response.contains("420B00")) {
                            response = response.split("420B00")[1];
                            respPart1 = response.substring(0,2) ;

                            // Manifold pressure is the raw byte in kPa; for example, "65" reads
                            // 101.
                            publishProgress("Intake Manifold Absolute Pressure", "" + hexToIntRaw(respPart1), "kPa");
                            SystemClock.sleep(100) ;
                        }

                    }

                    // PID 0C, engine speed, two bytes.
                    if(ff0C.charAt(3) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020C00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420C00")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420C00")) {
                            response = response.split("420C00")[1];
                            respPart1 = response.substring(0, 2);
                            // Both bytes are needed. A reply with only two data digits throws here
                            // and ends the task.
                            respPart2 = response.substring(2, 4);

                            // decodeRpm joins byte A and byte B into one value and divides by 4.
                            publishProgress("Engine RPM", "" + decodeRpm(respPart1, respPart2), "RPM");
                            SystemClock.sleep(100) ;
                        }

                    }

                    // PID 0D, vehicle speed, one raw byte in km/h.
                    if(ff0C.charAt(4) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020D00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420D00")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420D00")) {
                            response = response.split("420D00")[1];
                            respPart1 = response.substring(0,2) ;

                            publishProgress("Vehicle Speed Sensor", "" + hexToInt(respPart1), "km/h");
                            SystemClock.sleep(100) ;
                        }
                    }

                    // PID 0E, timing advance, one byte passed to decodeOffset64.
                    if(ff0C.charAt(5) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020E00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420E00")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420E00")) {
                            response = response.split("420E00")[1];
                            respPart1 = response.substring(0,2) ;

                            publishProgress("Ign Timing Advance Cylinder #1", "" + decodeOffset64(respPart1), "°");
                            SystemClock.sleep(100) ;

                        }
                    }

                    // PID 0F, intake air temperature, one byte with the 40-degree offset.
                    if(ff0C.charAt(6) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("020F00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("420F00")) {
                                k = 3 ;
                            }
                        }

                        if (response.contains("420F00")) {
                            response = response.split("420F00")[1];

                            respPart1 = response.substring(0,2) ;

                            // Printed as an int, so the row shows no decimal part, unlike the
                            // float-cast temperatures further on.
                            publishProgress("Intake Air Temperature", "" + hexToTempInt(respPart1),"°C" );
                            SystemClock.sleep(100) ;

                        }
                    }

                    // PID 10, mass air flow, two bytes read as one four-digit value.
                    if(ff0C.charAt(7) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("021000");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("421000")) {
                                k = 3 ;
                            }

                        }

                        if (response.contains("421000")) {
                            response = response.split("421000")[1];

                            respPart1 = response.substring(0,4) ;

                            // decodeScaled001 applies 0.01 g/s per count.
                            publishProgress("Mass Air Flow Sensor", "" + decodeScaled001(respPart1), "g/s");
                            SystemClock.sleep(100) ;

                        }

                    }

                    // Byte C covers PIDs 11 to 18 hex. Only its first three bits, for PIDs 11, 12
                    // and 13, are checked here.
                    respPart3 = supportedPids.substring(4,6) ;

                    respPart3 = hexToBinary(respPart3);

                    String ff10 = padHexLeft(respPart3) ;

                    // PID 11, absolute throttle position, one byte.
                    if(ff10.charAt(0) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("021100");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("421100")) {
                                k = 3 ;
                            }
                        }
                        if (response.contains("421100")) {
                            response = response.split("421100")[1];
                            respPart1 = response.substring(0,2) ;

                            // Same integer 0-100 scaling as load, cast to float for display, so
                            // the text always ends in .0, for example "50.0".
                            publishProgress("Absolute Throttle Position", "" + (float) hexToPercentByte(respPart1), "%");
                            SystemClock.sleep(100) ;
                        }

                    }

                    // PID 12, commanded secondary air status.
                    if(ff10.charAt(1) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("021200");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("421200")) {
                                k = 3 ;
                            }
                        }
                        if (response.contains("421200")) {
                            response = response.split("421200")[1];

                            respPart1 = response.substring(0,2) ;

                            String binString = hexToBinary(respPart1);

                            String ff12 = padHexLeft(binString) ;

                            // Bits 0, 1 and 2 (charAt(7), charAt(6) and charAt(5)) each publish a
                            // status under one label. If more than one is set, the last one
                            // published wins in the list.
                            if(ff12.charAt(7) == '1') {
                                publishProgress("Cmd Secondary Air Status", "UPS", "");
                                SystemClock.sleep(100) ;

                            }

                            if(ff12.charAt(6) == '1') {
                                publishProgress("Cmd Secondary Air Status", "DNS", "");
                                SystemClock.sleep(100) ;

                            }

                            if(ff12.charAt(5) == '1') {
                                publishProgress("Cmd Secondary Air Status", "OFF", "");
                                SystemClock.sleep(100) ;

                            }

                        }

                    }

                    // PID 13, oxygen sensor presence in the two-bank layout.
                    if(ff10.charAt(2) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("021300");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("421300")) {
                                k = 3 ;
                            }
                        }
                        if (response.contains("421300")) {
                            response = response.split("421300")[1];

                            respPart1 = response.substring(0,2) ;

                            String binString = hexToBinary(respPart1);

                            // Each bit of this byte names one sensor. Bit i, at charAt(7 - i),
                            // leads to PIDs 14 + i and 24 + i. For example, "03" reads PIDs 14 and
                            // 24, then 15 and 25.
                            String ff13 = padHexLeft(binString) ;

                            // Bit 0, bank 1 sensor 1. A placeholder row is published first, then
                            // PID 14 supplies voltage and trim, and PID 24 supplies the
                            // equivalence ratio. The placeholder label differs from the voltage
                            // label, so both rows stay.
                            if(ff13.charAt(7) == '1') {
                                publishProgress("Location of O2 B1S1", "O2S11", "");
                                SystemClock.sleep(100) ;
                                // The nested requests use their own response1 and response4
                                // variables rather than response.
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021400");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421400")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421400")) {
                                    response1 = response1.split("421400")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    // Byte A is the sensor voltage and byte B its trim. Both must
                                    // be present; a two-digit reply throws on the second
                                    // substring.
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B1-S1)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    // Printed without a cast, so this trim shows as an integer,
                                    // for example "0". The other sensors below cast to float and
                                    // show "0.0".
                                    publishProgress("Short Term Fuel Trim (B1-S1)", "" + decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022400");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422400")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422400")) {
                                    response4 = response4.split("422400")[1];

                                    // PID 24 is read as four hex digits forming one value, which
                                    // decodeLambdaScaled turns into a ratio.
                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B1-S1)", "" + decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }

                            }

                            // Bit 1 is bank 1 sensor 2, using PIDs 15 and 25. The placeholder and
                            // voltage rows are separate because their labels differ.
                            if(ff13.charAt(6) == '1') {
                                publishProgress("Location of O2 B1S2", "O2S12", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021500");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421500")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421500")) {
                                    response1 = response1.split("421500")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B1-S2)", "" + decodeVoltageThousandths(respPart1),"V");
                                    SystemClock.sleep(100) ;

                                    // The float cast on the int trim only adds ".0" to the text;
                                    // the value is unchanged.
                                    publishProgress("Short Term Fuel Trim (B1-S2)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022500");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422500")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422500")) {
                                    response4 = response4.split("422500")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B1-S2)", "" + decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // Bit 2 is bank 1 sensor 3, using PIDs 16 and 26, with a separate
                            // "Location of O2" placeholder row.
                            if(ff13.charAt(5) == '1') {
                                publishProgress("Location of O2 B1S3" ,"O2S13", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021600");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421600")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421600")) {
                                    response1 = response1.split("421600")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B1-S3)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B1-S3)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022600");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422600")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422600")) {
                                    response4 = response4.split("422600")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B1-S3)", "" + decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // Bit 3 is bank 1 sensor 4, using PIDs 17 and 27. Here the placeholder
                            // shares the voltage label, so a successful voltage read replaces the
                            // O2S14 text in the same row.
                            if(ff13.charAt(4) == '1') {
                                publishProgress("O2 Sensor Output Volt(B1-S4)" ,"O2S14", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021700");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421700")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421700")) {
                                    response1 = response1.split("421700")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B1-S4)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B1-S4)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022700");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422700")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422700")) {
                                    response4 = response4.split("422700")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B1-S4)", "" + decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // Bit 4 is bank 2 sensor 1, using PIDs 18 and 28. Its placeholder
                            // label also matches the voltage label and is replaced when the
                            // voltage arrives.
                            if(ff13.charAt(3) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S1)","O2S21", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021800");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421800")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421800")) {
                                    response1 = response1.split("421800")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B2-S1)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B2-S1)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022800");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422800")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422800")) {
                                    response4 = response4.split("422800")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B2-S1)", "" + decodeLambdaScaled(respPart1),"");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // Bit 5 is bank 2 sensor 2, using PIDs 19 and 29. The placeholder row
                            // is replaced in place by the voltage reading.
                            if(ff13.charAt(2) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S2)","O2S22", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021900");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421900")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421900")) {
                                    response1 = response1.split("421900")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B2-S2)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B2-S2)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022900");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422900")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422900")) {
                                    response4 = response4.split("422900")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B2-S2)", "" + decodeLambdaScaled(respPart1),"");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // Bit 6 is bank 2 sensor 3, using PIDs 1A and 2A. The placeholder row
                            // is replaced in place as above.
                            if(ff13.charAt(1) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S3)","O2S23", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021A00");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421A00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421A00")) {
                                    response1 = response1.split("421A00")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B2-S3)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B2-S3)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022A00");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422A00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422A00")) {
                                    response4 = response4.split("422A00")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B2-S3)", "" + decodeLambdaScaled(respPart1),"" );
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // Bit 7, charAt(0), is bank 2 sensor 4, using PIDs 1B and 2B. It is
                            // the last sensor in this layout.
                            if(ff13.charAt(0) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S4)", "O2S24","");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021B00");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421B00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421B00")) {
                                    response1 = response1.split("421B00")[1];

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B2-S4)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B2-S4)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022B00");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422B00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422B00")) {
                                    response4 = response4.split("422B00")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B2-S4)", "" +  decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }
                            }

                        }

                    }

                    // Byte D covers PIDs 19 to 20 hex. Bits for PIDs 1D, 1E, 1F and 20 are checked
                    // at charAt(4) to charAt(7); the first four bits are not read.
                    respPart4 = supportedPids.substring(6,8) ;

                    respPart4 = hexToBinary(respPart4) ;

                    String binaryString = padHexLeft(respPart4) ;

                    // PID 1D, oxygen sensor presence in the four-bank layout.
                    if(binaryString.charAt(4) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("021D00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("421D00")) {
                                k = 3 ;
                            }
                        }
                        if (response.contains("421D00")) {
                            response = response.split("421D00")[1] ;

                            respPart1 = response.substring(0,2) ;

                            String binString = hexToBinary(respPart1) ;

                            // PID 1D reads the same PIDs, 14 to 1B and 24 to 2B, as PID 13, but
                            // labels them as four banks of two sensors. charAt(7) is B1-S1,
                            // charAt(6) is B1-S2, charAt(5) is B2-S1, and so on down to charAt(0),
                            // B4-S2. If both 13 and 1D are supported, the same PIDs are read
                            // twice, and rows whose labels match share a row.
                            String ff1D = padHexLeft(binString) ;

                            if(ff1D.charAt(7) == '1') {
                                // In this layout the B1-S1 placeholder uses the voltage label, so
                                // the voltage replaces O2S11 in the same row.
                                publishProgress("O2 Sensor Output Volt(B1-S1)", "O2S11", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021400");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421400")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421400")) {
                                    response1 = response1.split("421400")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B1-S1)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B1-S1)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022400");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422400")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422400")) {
                                    response4 = response4.split("422400")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B1-S1)", "" + decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }
                            }
                            // Bit 1 is B1-S2, using PIDs 15 and 25. The placeholder again shares
                            // the voltage label.
                            if(ff1D.charAt(6) == '1') {
                                publishProgress("O2 Sensor Output Volt(B1-S2)", "O2S12", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021500");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421500")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421500")) {
                                    response1 = response1.split("421500")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B1-S2)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B1-S2)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022500");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422500")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422500")) {
                                    response4 = response4.split("422500")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B1-S2)", "" + decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }
                            }
                            // Bit 2 is bank 2 sensor 1 in this layout, and it reads PIDs 16 and
                            // 26. PID 13 shows those same PIDs under B1-S3 labels.
                            if(ff1D.charAt(5) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S1)", "O2S21", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021600");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421600")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421600")) {
                                    response1 = response1.split("421600")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B2-S1)", "" + decodeVoltageThousandths(respPart1),"V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B2-S1)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022600");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422600")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422600")) {
                                    response4 = response4.split("422600")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B2-S1)", "" + decodeLambdaScaled(respPart1),"");
                                    SystemClock.sleep(100) ;

                                }
                            }
                            // Bit 3 is B2-S2, using PIDs 17 and 27. Its labels overlap with rows
                            // the PID 13 block may already have written for PIDs 19 and 29.
                            if(ff1D.charAt(4) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S2)", "O2S22","");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021700");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421700")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421700")) {
                                    response1 = response1.split("421700")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B2-S2)", "" + decodeVoltageThousandths(respPart1),"V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B2-S2)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022700");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422700")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422700")) {
                                    response4 = response4.split("422700")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B2-S2)", "" + decodeLambdaScaled(respPart1), "" );
                                    SystemClock.sleep(100) ;

                                }
                            }
                            // Bit 4 is bank 3 sensor 1, using PIDs 18 and 28. Its placeholder
                            // label differs from the voltage label, so both rows remain.
                            if(ff1D.charAt(3) == '1') {
                                publishProgress("Location of O2 B3S1", "O2S31", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021800");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421800")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421800")) {
                                    response1 = response1.split("421800")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B3-S1)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B3-S1)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022800");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422800")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422800")) {
                                    response4 = response4.split("422800")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B3-S1)", "" + decodeLambdaScaled(respPart1), "" );
                                    SystemClock.sleep(100) ;

                                }

                            }
                            // Bit 5 is bank 3 sensor 2, using PIDs 19 and 29. The placeholder is
                            // replaced by the voltage under the same label.
                            if(ff1D.charAt(2) == '1') {
                                publishProgress("O2 Sensor Output Volt(B3-S2)", "O2S32", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021900");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421900")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421900")) {
                                    response1 = response1.split("421900")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B3-S2)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B3-S2)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022900");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422900")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422900")) {
                                    response4 = response4.split("422900")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B3-S2)", "" + decodeLambdaScaled(respPart1), "" );
                                    SystemClock.sleep(100) ;

                                }
                            }
                            // Bit 6 is bank 4 sensor 1, using PIDs 1A and 2A.
                            if(ff1D.charAt(1) == '1') {
                                publishProgress("O2 Sensor Output Volt(B4-S1)", "O2S41", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021A00");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421A00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421A00")) {
                                    response1 = response1.split("421A00")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B4-S1)", "" + decodeVoltageThousandths(respPart1), "V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B4-S1)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022A00");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422A00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422A00")) {
                                    response4 = response4.split("422A00")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B4-S1)", "" + decodeLambdaScaled(respPart1), "" );
                                    SystemClock.sleep(100) ;

                                }
                            }
                            // Bit 7, charAt(0), is bank 4 sensor 2, using PIDs 1B and 2B. It has a
                            // separate "Location of O2" placeholder row.
                            if(ff1D.charAt(0) == '1') {
                                publishProgress("Location of O2 B4S2", "O2S42", "");
                                SystemClock.sleep(100) ;
                                String response1 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("021B00");
                                    SystemClock.sleep(100) ;
                                    response1 = FordConnectActivity.readResponse();
                                    response1 = FordConnectActivity.cleanResponse(response1,1) ;
                                    if (response1.contains("421B00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response1.contains("421B00")) {
                                    response1 = response1.split("421B00")[1] ;

                                    respPart1 = response1.substring(0,2) ;
                                    respPart2 = response1.substring(2,4) ;

                                    publishProgress("O2 Sensor Output Volt(B4-S2)", "" + decodeVoltageThousandths(respPart1),"V");
                                    SystemClock.sleep(100) ;

                                    publishProgress("Short Term Fuel Trim (B4-S2)", "" + (float) decodeTrimPercent(respPart2), "%");
                                    SystemClock.sleep(100) ;
                                }
                                String response4 = "" ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022B00");
                                    SystemClock.sleep(100) ;
                                    response4 = FordConnectActivity.readResponse();
                                    response4 = FordConnectActivity.cleanResponse(response4,1) ;
                                    if (response4.contains("422B00")) {
                                        k = 3 ;
                                    }
                                }
                                if (response4.contains("422B00")) {
                                    response4 = response4.split("422B00")[1];

                                    respPart1 = response4.substring(0,4) ;

                                    publishProgress("Equivalence Ratio(lambda)(B4-S2)", "" + decodeLambdaScaled(respPart1), "");
                                    SystemClock.sleep(100) ;

                                }
                            }
                        }

                    }

                    // PID 1E, power take-off status, one byte.
                    if(binaryString.charAt(5) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("021E00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("421E00")) {
                                k = 3 ;
                            }

                        }
                        if (response.contains("421E00")) {
                            response = response.split("421E00")[1];

                            respPart1 = response.substring(0,2) ;

                            String binString = hexToBinary(respPart1) ;

                            String ff1E = padHexLeft(binString) ;

                            // Only bit 0 is checked, so any value with that bit clear publishes
                            // OFF. PID 65 publishes under the same label and would replace this
                            // row.
                            if (ff1E.charAt(7) == '1')
                                publishProgress("Power Take Off (PTO)", "ON", "");
                            else
                                publishProgress("Power Take Off (PTO)", "OFF", "");
                            SystemClock.sleep(100) ;
                        }

                    }

                    // PID 1F, time since engine start, two bytes.
                    if(binaryString.charAt(6) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("021F00");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("421F00")) {
                                k = 3 ;
                            }

                        }
                        if (response.contains("421F00")) {
                            response = response.split("421F00")[1];

                            respPart1 = response.substring(0,4);

                            // Seconds as an unscaled two-byte count; for example, "0E10" is 3600.
                            publishProgress("Time Since Engine Start", "" + hexToCount(respPart1), "sec");
                            SystemClock.sleep(100) ;
                        }

                    }

                    // PID 20, the bitmask for PIDs 21 to 40. Every request in the 21 to 80 ranges
                    // is nested inside this block.
                    if(binaryString.charAt(7) == '1') {
                        for (int k = 0; k < 3; k++) {
                            FordConnectActivity.sendCommand("022000");
                            SystemClock.sleep(100) ;
                            response = FordConnectActivity.readResponse();
                            response = FordConnectActivity.cleanResponse(response,1) ;
                            if (response.contains("422000")) {
                                k = 3 ;
                            }

                        }
                        if (response.contains("422000")) {
                            // supported PIDs 21-40 bitmask
                            String supportedPids20 = response.split("422000")[1];

                            // Byte A covers PIDs 21 to 28: charAt(0) is PID 21, charAt(1) is 22
                            // and charAt(2) is 23; the rest are not read.
                            respPart1 = supportedPids20.substring(0,2) ;

                            String binString = hexToBinary(respPart1) ;

                            String ff20 = padHexLeft(binString);

                            // PID 21, distance travelled with the warning lamp on.
                            if(ff20.charAt(0) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022100");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("422100")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("422100")) {
                                    response = response.split("422100")[1];

                                    respPart1 = response.substring(0,4);

                                    // Two bytes read as one raw value in km.
                                    publishProgress("Distance Travelled While MIL ON", "" + hexToCount(respPart1), "km");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 22, rail pressure relative to manifold vacuum. An extra 100 ms
                            // pause comes before the first attempt here.
                            if(ff20.charAt(1) == '1') {
                                SystemClock.sleep(100) ;
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022200");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("422200")) {
                                        k = 3 ;
                                    }
                                }
                                if (response.contains("422200")) {
                                    response = response.split("422200")[1];

                                    respPart1 = response.substring(0,4);

                                    // decodeIntakeFlow applies 0.079 kPa per count to the two-byte
                                    // value.
                                    publishProgress("Fuel Rail Pressure relative to manifold vacuum", "" + decodeIntakeFlow(respPart1), "kPa");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 23, fuel rail gauge pressure.
                            if(ff20.charAt(2) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022300");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("422300")) {
                                        k = 3 ;
                                    }
                                }
                                if (response.contains("422300")) {
                                    response = response.split("422300")[1];

                                    // Four data digits are read as one count; for example, "01F4"
                                    // becomes 500 × 10 = 5000 kPa.
                                    respPart1 = response.substring(0,4);

                                    // Two bytes times 10 kPa.
                                    publishProgress("Fuel Rail Pressure", "" + hexToTens(respPart1), "kPa");
                                    SystemClock.sleep(100) ;
                                }

                            }

                            // Byte B covers PIDs 29 to 30 hex: charAt(3) is PID 2C, through
                            // charAt(7) for PID 30.
                            respPart2 = supportedPids20.substring(2,4);

                            String binString1 = hexToBinary(respPart2) ;

                            String ff21 = padHexLeft(binString1);

                            // PID 2C, commanded EGR, one byte on the 0-100 scale.
                            if(ff21.charAt(3) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022C00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("422C00")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("422C00")) {
                                    response = response.split("422C00")[1];

                                    respPart1 = response.substring(0,2);

                                    publishProgress("Commanded EGR", "" + (float) hexToPercentByte(respPart1), "%");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 2D, EGR error, one byte.
                            if(ff21.charAt(4) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022D00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("422D00")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("422D00")) {
                                    response = response.split("422D00")[1];

                                    respPart1 = response.substring(0,2);

                                    // EGR error uses the 128-centred signed formula. For example,
                                    // "7F" gives 12700 / 128 = 99, then 99 - 100 = -1 %.
                                    publishProgress("EGR Error", "" + decodeTorquePercent(respPart1), "%");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 2E, commanded evaporative purge, one byte on the 0-100 scale.
                            if(ff21.charAt(5) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022E00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("422E00")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("422E00")) {
                                    response = response.split("422E00")[1];

                                    respPart1 = response.substring(0,2);

                                    publishProgress("Commanded Evaporative Purge", "" + (float) hexToPercentByte(respPart1), "%");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 2F, fuel level, one byte on the 0-100 scale.
                            if(ff21.charAt(6) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("022F00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("422F00")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("422F00")) {
                                    response = response.split("422F00")[1];

                                    respPart1 = response.substring(0,2);

                                    publishProgress("Fuel Level Input", "" + (float) hexToPercentByte(respPart1), "%");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 30, warm-ups since codes were cleared.
                            if(ff21.charAt(7) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023000");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423000")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("423000")) {
                                    response = response.split("423000")[1];

                                    respPart1 = response.substring(0,2);

                                    // Unscaled count with an empty unit string.
                                    publishProgress("Warm-ups since DTCs cleared", "" + hexToIntRaw(respPart1), "");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // Byte C covers PIDs 31 to 38: charAt(0), charAt(1) and charAt(2) are
                            // PIDs 31, 32 and 33.
                            respPart3 = supportedPids20.substring(4,6) ;

                            String binString2 = hexToBinary(respPart3) ;

                            String ff22 = padHexLeft(binString2);

                            // PID 31, distance since codes were cleared.
                            if(ff22.charAt(0) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023100");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423100")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("423100")) {
                                    response = response.split("423100")[1];

                                    respPart1 = response.substring(0,4);

                                    // Four hex digits, raw, in km; for example, "0400" is 1024 km.
                                    publishProgress("Distance since DTCs cleared", "" + hexToIntRaw(respPart1), "km");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 32, evaporative system vapour pressure, two bytes.
                            if(ff22.charAt(1) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023200");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423200")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("423200")) {
                                    response = response.split("423200")[1];

                                    respPart1 = response.substring(0,4);

                                    // decodeSignedQuarter treats values above 7FFF as negative and
                                    // scales by a quarter pascal.
                                    publishProgress("Evap System Vapour Pressure", "" + decodeSignedQuarter(respPart1), "Pa");
                                    SystemClock.sleep(100) ;
                                }
                            }

                            // PID 33, barometric pressure, one byte.
                            if(ff22.charAt(2) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023300");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423300")) {
                                        k = 3 ;
                                    }

                                }

                                if (response.contains("423300")) {
                                    response = response.split("423300")[1];

                                    respPart1 = response.substring(0, 2);

                                    // Raw kPa cast to float, so it prints with ".0".
                                    publishProgress("Barometric Pressure", "" + (float) hexToCount(respPart1), "kPa");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // Byte D covers PIDs 39 to 40: charAt(3) is 3C, through charAt(6) for
                            // 3F, and charAt(7) is PID 40.
                            respPart4 = supportedPids20.substring(6,8);

                            String binString3 = hexToBinary(respPart4) ;

                            String ff23 = padHexLeft(binString3) ;

                            // PID 3C, catalyst temperature for bank 1 sensor 1, two bytes.
                            if(ff23.charAt(3) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023C00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423C00")) {
                                        k = 3 ;
                                    }

                                }

                                if (response.contains("423C00")) {
                                    response = response.split("423C00")[1];

                                    respPart1 = response.substring(0, 4);

                                    // decodeCatalystTemp applies 0.1 degree per count minus 40.
                                    publishProgress("Catalyst Temp B1S1", "" + decodeCatalystTemp(respPart1), "°C");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // PID 3D, catalyst temperature for bank 2 sensor 1, decoded like PID
                            // 3C.
                            if(ff23.charAt(4) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023D00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423D00")) {
                                        k = 3 ;
                                    }

                                }

                                if (response.contains("423D00")) {
                                    response = response.split("423D00")[1];

                                    respPart1 = response.substring(0, 4);

                                    publishProgress("Catalyst Temp B2S1", "" + decodeCatalystTemp(respPart1), "°C");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // PID 3E, catalyst temperature for bank 1 sensor 2.
                            if(ff23.charAt(5) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023E00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423E00")) {
                                        k = 3 ;
                                    }

                                }

                                if (response.contains("423E00")) {
                                    response = response.split("423E00")[1];

                                    respPart1 = response.substring(0, 4);

                                    publishProgress("Catalyst Temp B1S2", "" + decodeCatalystTemp(respPart1), "°C");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // PID 3F, catalyst temperature for bank 2 sensor 2.
                            if(ff23.charAt(6) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("023F00");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("423F00")) {
                                        k = 3 ;
                                    }

                                }

                                if (response.contains("423F00")) {
                                    response = response.split("423F00")[1];

                                    respPart1 = response.substring(0, 4);

                                    publishProgress("Catalyst Temp B2S2", "" + decodeCatalystTemp(respPart1), "°C");
                                    SystemClock.sleep(100) ;

                                }
                            }

                            // PID 40, the bitmask for PIDs 41 to 60. All later requests are nested
                            // inside it.
                            if(ff23.charAt(7) == '1') {
                                for (int k = 0; k < 3; k++) {
                                    FordConnectActivity.sendCommand("024000");
                                    SystemClock.sleep(100) ;
                                    response = FordConnectActivity.readResponse();
                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                    if (response.contains("424000")) {
                                        k = 3 ;
                                    }

                                }
                                if (response.contains("424000")) {
                                    // supported PIDs 41-60 bitmask
                                    String supportedPids40 = response.split("424000")[1];

                                    // Byte A covers PIDs 41 to 48. charAt(1) is PID 42 through
                                    // charAt(7) for 48; PID 41 at charAt(0) is not requested.
                                    respPart1 = supportedPids40.substring(0,2);

                                    String binString4 = hexToBinary(respPart1) ;

                                    String ff24 = padHexLeft(binString4);

                                    // PID 42, control module voltage, two bytes.
                                    if(ff24.charAt(1) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024200");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424200")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424200")) {
                                            response = response.split("424200")[1];

                                            respPart1 = response.substring(0,4);

                                            // decodeMillivolts turns the two-byte millivolt count
                                            // into volts.
                                            publishProgress("Control module voltage", "" + decodeMillivolts(respPart1), "V");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 43, absolute load, two bytes.
                                    if(ff24.charAt(2) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024300");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424300")) {
                                                k = 3 ;
                                            }
                                        }
                                        if (response.contains("424300")) {
                                            response = response.split("424300")[1];

                                            respPart1 = response.substring(0,4);

                                            // hexToPercentDouble scales the whole two-byte value
                                            // by 100 / 255 with integer division.
                                            publishProgress("Absolute Load Value", "" + hexToPercentDouble(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 44, commanded equivalence ratio, two bytes.
                                    if(ff24.charAt(3) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024400");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424400")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424400")) {
                                            response = response.split("424400")[1];

                                            respPart1 = response.substring(0,4);

                                            // decodePressure multiplies by 0.0000305, so "8000"
                                            // gives about 1.0.
                                            publishProgress("Commanded Equivalence Ratio", "" + decodePressure(respPart1), "");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 45, relative throttle position, one byte.
                                    if(ff24.charAt(4) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024500");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424500")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424500")) {
                                            response = response.split("424500")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Relative Throttle Position", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 46, ambient air temperature, one byte with a 40-degree
                                    // offset, cast to float for display.
                                    if(ff24.charAt(5) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024600");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424600")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424600")) {
                                            response = response.split("424600")[1];

                                            respPart1 = response.substring(0, 2);

                                            publishProgress("Ambient air temp", "" + (float) decodeTempOffsetInt(respPart1), "°C");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 47, absolute throttle position B.
                                    if(ff24.charAt(6) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024700");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424700")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424700")) {
                                            response = response.split("424700")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Absolute Throttle Position B", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 48, absolute throttle position C.
                                    if(ff24.charAt(7) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024800");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424800")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424800")) {
                                            response = response.split("424800")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Absolute Throttle Position C", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // Byte B covers PIDs 49 to 50: charAt(0) is PID 49 through
                                    // charAt(5) for 4E; PIDs 4F and 50 are not read.
                                    respPart2 = supportedPids40.substring(2,4);

                                    String binString5 = hexToBinary(respPart2) ;

                                    String ff25 = padHexLeft(binString5);

                                    // PID 49, accelerator pedal position D, one byte on the 0-100
                                    // scale.
                                    if(ff25.charAt(0) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024900");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424900")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424900")) {
                                            response = response.split("424900")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Accelerator Pedal Position D", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 4A, accelerator pedal position E.
                                    if(ff25.charAt(1) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024A00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424A00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424A00")) {
                                            response = response.split("424A00")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Accelerator Pedal Position E", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 4B, accelerator pedal position F.
                                    if(ff25.charAt(2) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024B00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424B00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424B00")) {
                                            response = response.split("424B00")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Accelerator Pedal Position F", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 4C, commanded throttle actuator.
                                    if(ff25.charAt(3) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024C00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424C00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424C00")) {
                                            response = response.split("424C00")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Commanded Throttle Actuator", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 4D, engine run time with the lamp on, two bytes.
                                    if(ff25.charAt(4) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024D00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("424D00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("424D00")) {
                                            response = response.split("424D00")[1];

                                            respPart1 = response.substring(0,4);

                                            // Minutes as a raw two-byte value; the float cast only
                                            // adds ".0".
                                            publishProgress("Time run engine while MIL On", "" + (float) hexToInt(respPart1), "min");
                                            SystemClock.sleep(100) ;
                                        }

                                    }

                                    // PID 4E, engine run time since codes were cleared, decoded
                                    // like PID 4D.
                                    if(ff25.charAt(5) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("024E00");
                                            SystemClock.sleep(100);
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1);
                                            if (response.contains("424E00")) {
                                                k = 3;
                                            }

                                        }
                                        if (response.contains("424E00")) {
                                            response = response.split("424E00")[1];

                                            respPart1 = response.substring(0, 4);

                                            publishProgress("Engine Run Time since DTCs cleared", "" + (float) hexToInt(respPart1), "min");
                                            SystemClock.sleep(100);
                                        }

                                    }

                                    // Byte C covers PIDs 51 to 58, all eight of which are checked
                                    // below.
                                    respPart3 = supportedPids40.substring(4,6);

                                    String binString6 = hexToBinary(respPart3) ;

                                    String ff26 = padHexLeft(binString6);

                                    // PID 51, fuel type, one byte.
                                    if(ff26.charAt(0) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025100");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425100")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425100")) {
                                            response = response.split("425100")[1];

                                            respPart1 = response.substring(0,2);

                                            // decodeFuelType matches the byte as text. Unknown
                                            // codes show N/A, and the unit is empty.
                                            publishProgress("Type of fuel currently", "" + decodeFuelType(respPart1), "");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 52, alcohol fuel percentage, one byte.
                                    if(ff26.charAt(1) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025200");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425200")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425200")) {
                                            response = response.split("425200")[1];
                                            respPart1 = response.substring(0,2);
                                            // The int percentage is cast to double, so it prints
                                            // with ".0".
                                            publishProgress("Alcohol Fuel Percentag", "" + (double) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 53, absolute evaporative system vapour pressure, two
                                    // bytes.
                                    if(ff26.charAt(2) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025300");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425300")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425300")) {
                                            response = response.split("425300")[1];

                                            respPart1 = response.substring(0,4);
                                            // decodeFlowRateHalf applies 0.005 kPa per count to
                                            // the two-byte value.
                                            publishProgress("Absolute Evap System Vapour", "" + decodeFlowRateHalf(respPart1), "kPa");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 54, evaporative system vapour pressure, two bytes.
                                    if(ff26.charAt(3) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025400");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425400")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425400")) {
                                            response = response.split("425400")[1];

                                            respPart1 = response.substring(0,4);
                                            // The cast to short makes four-digit values above 7FFF
                                            // negative. For example, "FFF0" is 65520, shown as -16
                                            // Pa.
                                            publishProgress("Evap System Vapour Pressure $54", "" + (short) hexToIntRaw(respPart1), "Pa");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 55, short-term secondary oxygen trim for banks 1 and 3.
                                    if(ff26.charAt(4) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025500");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1);
                                            if (response.contains("425500")) {
                                                k = 3;
                                            }
                                        }
                                        if (response.contains("425500")) {
                                            response = response.split("425500")[1];
                                            respPart1 = response.substring(0, 2);
                                            respPart2 = response.substring(2, 4);
                                            // Byte A is bank 1 and byte B is bank 3; both go
                                            // through decodeTrimPercent and print with ".0" after
                                            // the double cast.
                                            publishProgress("Short Term Secondary O2 Fuel Trim B1", "" + (double) decodeTrimPercent(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                            publishProgress("Short Term Secondary O2 Fuel Trim B3", "" + (double) decodeTrimPercent(respPart2), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 56, long-term secondary oxygen trim for banks 1 and 3.
                                    // An extra 100 ms pause comes before the first attempt.
                                    if(ff26.charAt(5) == '1') {
                                        SystemClock.sleep(100) ;
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025600");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425600")) {
                                                k = 3 ;
                                            }
                                        }
                                        if (response.contains("425600")) {
                                            response = response.split("425600")[1];
                                            respPart1 = response.substring(0,2) ;
                                            respPart2 = response.substring(2,4) ;
                                            // These two rows are published without a cast, so they
                                            // print as integers, unlike PIDs 55, 57 and 58.
                                            publishProgress("Long Term Secondary O2 Fuel Trim B1", "" + decodeTrimPercent(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                            publishProgress("Long Term Secondary O2 Fuel Trim B3", "" + decodeTrimPercent(respPart2), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 57, short-term secondary trim, with byte A for bank 2
                                    // and byte B for bank 4.
                                    if(ff26.charAt(6) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025700");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425700")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425700")) {
                                            response = response.split("425700")[1];

                                            respPart1 = response.substring(0,2);
                                            respPart2 = response.substring(2,4);
                                            publishProgress("Short Term Secondary O2 Fuel Trim B2", "" + (double) decodeTrimPercent(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                            publishProgress("Short Term Secondary O2 Fuel Trim B4", "" + (double) decodeTrimPercent(respPart2), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 58, long-term secondary trim for banks 2 and 4.
                                    if(ff26.charAt(7) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025800");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425800")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425800")) {
                                            response = response.split("425800")[1];

                                            respPart1 = response.substring(0,2);
                                            respPart2 = response.substring(2,4);
                                            publishProgress("Long Term Secondary O2 Fuel Trim B2", "" + (double) decodeTrimPercent(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                            publishProgress("Long Term Secondary O2 Fuel Trim B4", "" + (double) decodeTrimPercent(respPart2), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // Byte D covers PIDs 59 to 60: charAt(0) is 59 through
                                    // charAt(5) for 5E, and charAt(7) is 60. PID 5F at charAt(6)
                                    // is not read.
                                    respPart4 = supportedPids40.substring(6,8);

                                    String binString7 = hexToBinary(respPart4) ;

                                    String ff27 = padHexLeft(binString7);

                                    // PID 59, fuel rail absolute pressure, two bytes.
                                    if(ff27.charAt(0) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025900");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425900")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425900")) {
                                            response = response.split("425900")[1];

                                            respPart1 = response.substring(0,4);

                                            // Two bytes times 10 kPa, the same scaling as PID 23.
                                            publishProgress("Fuel Rail Absolute Pressure", "" + hexToTens(respPart1), "kPa");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 5A, relative accelerator pedal position.
                                    if(ff27.charAt(1) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025A00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425A00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425A00")) {
                                            response = response.split("425A00")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Relative Accelerator Pedal", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 5B, remaining life of the hybrid battery pack.
                                    if(ff27.charAt(2) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025B00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425B00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425B00")) {
                                            response = response.split("425B00")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Hybrid Battery Pack Remaining Life", "" + (float) hexToPercentByte(respPart1), "%");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 5C, engine oil temperature, one byte with the 40-degree
                                    // offset.
                                    if(ff27.charAt(3) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025C00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425C00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425C00")) {
                                            response = response.split("425C00")[1];

                                            respPart1 = response.substring(0,2);

                                            publishProgress("Engine Oil Temperature", "" + (float) hexToTempInt(respPart1), "°C");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 5D, fuel injection timing, two bytes.
                                    if(ff27.charAt(4) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025D00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425D00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425D00")) {
                                            response = response.split("425D00")[1];

                                            respPart1 = response.substring(0,4);

                                            // decodeOffset210 divides by 128 and subtracts 210;
                                            // the unit is degrees.
                                            publishProgress("Fuel Injection Timing", "" + decodeOffset210(respPart1), "°");
                                            SystemClock.sleep(100) ;

                                        }
                                    }

                                    // PID 5E, engine fuel rate, two bytes.
                                    if(ff27.charAt(5) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("025E00");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("425E00")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("425E00")) {
                                            response = response.split("425E00")[1];

                                            respPart1 = response.substring(0,4);

                                            // Divides by 20.0, then rounds to two places. For
                                            // example, "0064" is 100 / 20 = 5.0 L/h, and "0065" is
                                            // 101 / 20 = 5.05.
                                            publishProgress("Engine Fuel Rate", "" + roundTo(hexToCount(respPart1) / 20.0, 2), "L/h");
                                            SystemClock.sleep(100) ;
                                        }
                                    }

                                    // PID 60, the bitmask for PIDs 61 to 80, checked only when the
                                    // 41 to 60 mask marks it.
                                    if(ff27.charAt(7) == '1') {
                                        for (int k = 0; k < 3; k++) {
                                            FordConnectActivity.sendCommand("026000");
                                            SystemClock.sleep(100) ;
                                            response = FordConnectActivity.readResponse();
                                            response = FordConnectActivity.cleanResponse(response,1) ;
                                            if (response.contains("426000")) {
                                                k = 3 ;
                                            }

                                        }
                                        if (response.contains("426000")) {
                                            // supported PIDs 61-80 bitmask
                                            String supportedPids60 = response.split("426000")[1];

                                            // Byte A covers PIDs 61 to 68, all eight of which are
                                            // checked below.
                                            respPart1 = supportedPids60.substring(0,2);

                                            String binString8 = hexToBinary(respPart1);

                                            String ff60 = padHexLeft(binString8);

                                            // PID 61, driver's demand torque, one byte.
                                            if(ff60.charAt(0) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026100");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426100")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426100")) {
                                                    response = response.split("426100")[1];

                                                    respPart1 = response.substring(0,2);

                                                    // decodeOffset125 subtracts 125, so one byte gives
                                                    // -125 to 130 percent.
                                                    publishProgress("Driver's Demand Engine Percent Torque", "" + decodeOffset125(respPart1), "%");
                                                    SystemClock.sleep(100) ;
                                                }

                                            }

                                            // PID 62, actual engine torque, decoded like PID 61.
                                            if(ff60.charAt(1) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026200");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426200")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426200")) {
                                                    response = response.split("426200")[1];

                                                    respPart1 = response.substring(0,2);

                                                    publishProgress("Actual Engine - Percent Torque", "" + decodeOffset125(respPart1), "%");
                                                    SystemClock.sleep(100) ;
                                                }

                                            }

                                            // PID 63, engine reference torque, two bytes.
                                            if(ff60.charAt(2) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026300");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426300")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426300")) {
                                                    response = response.split("426300")[1];

                                                    respPart1 = response.substring(0,4);

                                                    // Raw two-byte value in Nm; for example, "0190" is
                                                    // 400.
                                                    publishProgress("Engine Reference Torque", "" + hexToInt(respPart1), "Nm");
                                                    SystemClock.sleep(100) ;
                                                }

                                            }

                                            // PID 64, engine torque at five points.
                                            if(ff60.charAt(3) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026400");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426400")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426400")) {
                                                    response = response.split("426400")[1];

                                                    respPart1 = response.substring(0,2);

                                                    // Five one-byte points sit at offsets 0, 2, 4, 6 and
                                                    // 8, each minus 125. The reply needs ten data
                                                    // digits, or a later substring throws and ends the
                                                    // task after the points already shown.
                                                    publishProgress("Engine Percent Torque At Point 1", "" + decodeOffset125(respPart1), "%");
                                                    SystemClock.sleep(100) ;
                                                    respPart2 = response.substring(2,4);

                                                    publishProgress("Engine Percent Torque At Point 2", "" + decodeOffset125(respPart2), "%");
                                                    SystemClock.sleep(100) ;
                                                    respPart3 =  response.substring(4,6);

                                                    publishProgress("Engine Percent Torque At Point 3", "" + decodeOffset125(respPart3), "%");
                                                    SystemClock.sleep(100) ;
                                                    respPart4 =  response.substring(6,8);

                                                    publishProgress("Engine Percent Torque At Point 4", "" + decodeOffset125(respPart4), "%");
                                                    SystemClock.sleep(100) ;
                                                    respPart5 =  response.substring(8,10);

                                                    publishProgress("Engine Percent Torque At Point 5", "" + decodeOffset125(respPart5), "%");
                                                    SystemClock.sleep(100) ;
                                                }

                                            }

                                            // PID 65, auxiliary input and output status.
                                            if(ff60.charAt(4) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026500");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426500")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426500")) {
                                                    response = response.split("426500")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString9 = hexToBinary(respPart1);

                                                    String ff65 = padHexLeft(binString9);

                                                    // Byte A says which flags are supported, and byte B
                                                    // holds their values bit for bit. For example, A
                                                    // "0F" with B "01" shows PTO ON, both neutral rows
                                                    // as NEUT and the glow plug as OFF.
                                                    respPart2 = response.substring(2,4);

                                                    // binString is the variable declared for the PID 20
                                                    // mask, reused here as scratch.
                                                    binString = hexToBinary(respPart2);

                                                    String ff65b = padHexLeft(binString);

                                                    if(ff65.charAt(7) == '1') {
                                                        if (ff65b.charAt(7) == '1')
                                                            publishProgress("Power Take Off (PTO)", "ON", "");
                                                        else
                                                            publishProgress("Power Take Off (PTO)", "OFF", "");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff65.charAt(6) == '1') {
                                                        if (ff65b.charAt(6) == '1')
                                                            publishProgress("Auto Trans Neutral Drive", "DRIVE", "");
                                                        else
                                                            publishProgress("Auto Trans Neutral Drive", "NEUT", "");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff65.charAt(5) == '1') {
                                                        if (ff65b.charAt(5) == '1')
                                                            publishProgress("Manual Trans Neutral Gear", "DRIVE", "")  ;
                                                        else
                                                            publishProgress("Manual Trans Neutral Gear", "NEUT", "");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff65.charAt(4) == '1') {
                                                        if (ff65b.charAt(4) == '1')
                                                            publishProgress("Glow Plug Lamp", "ON", "");
                                                        else
                                                            publishProgress("Glow Plug Lamp", "OFF", "");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 66, mass air flow sensors A and B. An extra 100
                                            // ms pause comes before the first attempt.
                                            if(ff60.charAt(5) == '1') {
                                                SystemClock.sleep(100) ;

                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026600");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426600")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426600")) {
                                                    response = response.split("426600")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString10 = hexToBinary(respPart1);

                                                    String ff66 = padHexLeft(binString10);

                                                    // Byte A marks which sensors follow. Sensor A is
                                                    // always read from digits 2 to 6 and sensor B from
                                                    // digits 6 to 10, whether or not A is present.
                                                    if(ff66.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,6);

                                                        // decodeThirtySecond scales each four-digit value by
                                                        // 1/32 g/s.
                                                        publishProgress("Mass Air Flow Sensor A", "" + decodeThirtySecond(respPart2), "g/s");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff66.charAt(6) == '1') {
                                                        respPart3 = response.substring(6,10);

                                                        publishProgress("Mass Air Flow Sensor B", "" + decodeThirtySecond(respPart3), "g/s");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 67, coolant temperature sensors 1 and 2.
                                            if(ff60.charAt(6) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026700");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426700")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426700")) {
                                                    response = response.split("426700")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString11 = hexToBinary(respPart1);

                                                    String ff67 = padHexLeft(binString11);

                                                    // Support bits come from byte A. Sensor 1 is at
                                                    // digits 2 to 4 and sensor 2 at 4 to 6, each minus
                                                    // 40 and printed as an int.
                                                    if(ff67.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,4);

                                                        publishProgress("Engine Coolant Temp 1", "" + hexToTempInt(respPart2), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff67.charAt(6) == '1') {
                                                        respPart3 = response.substring(4,6);

                                                        publishProgress("Engine Coolant Temp 2", "" + hexToTempInt(respPart3), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 68, intake air temperature sensors.
                                            if(ff60.charAt(7) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026800");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426800")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426800")) {
                                                    response = response.split("426800")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString12 = hexToBinary(respPart1);

                                                    String ff68 = padHexLeft(binString12);

                                                    // Up to six sensors sit in fixed two-digit slots
                                                    // from offset 2. Bit 0 is B1S1, bit 1 the row
                                                    // labelled IAT12, and so on up to bit 5 for B2S3.
                                                    if(ff68.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,4);

                                                        publishProgress("Intake Air Temp B1S1", "" + hexToTempInt(respPart2), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff68.charAt(6) == '1') {
                                                        respPart3 = response.substring(4,6);

                                                        publishProgress("IAT12", "" + hexToTempInt(respPart3), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff68.charAt(5) == '1') {
                                                        respPart4 = response.substring(6,8);

                                                        publishProgress("Intake Air Temp B1S3", "" + hexToTempInt(respPart4), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff68.charAt(4) == '1') {
                                                        respPart4 = response.substring(8,10);

                                                        publishProgress("Intake Air Temp B2S1", "" + hexToTempInt(respPart4), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff68.charAt(3) == '1') {
                                                        respPart5 = response.substring(10,12);

                                                        publishProgress("Intake Air Temp B2S2", "" + hexToTempInt(respPart5), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff68.charAt(2) == '1') {
                                                        respPart6 = response.substring(12,14);

                                                        publishProgress("Intake Air Temp B2S3", "" + hexToTempInt(respPart6), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // Byte B covers PIDs 69 to 70: charAt(0) is 69 through
                                            // charAt(5) for 6E.
                                            respPart2 = supportedPids60.substring(2,4);

                                            String binString13 = hexToBinary(respPart2) ;

                                            String ff69 = padHexLeft(binString13);

                                            // PID 69, EGR duty cycle and error values.
                                            if(ff69.charAt(0) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026900");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426900")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426900")) {
                                                    response = response.split("426900")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString14 = hexToBinary(respPart1) ;

                                                    String ff69b = padHexLeft(binString14);

                                                    // Six EGR fields sit in fixed slots from offset 2,
                                                    // chosen by bits 0 to 5. The two error fields use
                                                    // the signed trim formula, and the other four use
                                                    // the 0-100 scaling.
                                                    if(ff69b.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,4);

                                                        publishProgress("Com EGR A Duty Cycle/Position", "" + (float) hexToPercentByte(respPart2), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff69b.charAt(6) == '1') {
                                                        respPart3 = response.substring(4,6);

                                                        publishProgress("Actual EGR A Duty Cycle/Position", "" + (float) hexToPercentByte(respPart3), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff69b.charAt(5) == '1') {
                                                        respPart4 = response.substring(6,8);

                                                        publishProgress("EGR A Error", "" + decodeTorquePercent(respPart4), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff69b.charAt(4) == '1') {
                                                        respPart4 = response.substring(8,10);

                                                        publishProgress("Com EGR B Duty Cycle/Position", "" + (float) hexToPercentByte(respPart4), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff69b.charAt(3) == '1') {
                                                        respPart5 = response.substring(10,12);

                                                        publishProgress("Actual EGR B Duty Cycle/Position", "" + (float) hexToPercentByte(respPart5), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff69b.charAt(2) == '1') {
                                                        respPart6 = response.substring(12,14);

                                                        publishProgress("EGR B Error", "" + decodeTorquePercent(respPart6), "%") ;
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 6A, commanded and relative intake air flow for A
                                            // and B.
                                            if(ff69.charAt(1) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026A00");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426A00")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426A00")) {
                                                    response = response.split("426A00")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString15 = hexToBinary(respPart1) ;

                                                    String ff6Ab = padHexLeft(binString15);

                                                    // Four fields from offset 2, each on the 0-100 scale
                                                    // and each shown only when its bit in byte A is set.
                                                    if(ff6Ab.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,4);

                                                        publishProgress("Com Intake Air Flow A", "" + (float) hexToPercentByte(respPart2), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Ab.charAt(6) == '1') {
                                                        respPart3 = response.substring(4,6);

                                                        publishProgress("Relative Intake Air Flow A", "" + (float) hexToPercentByte(respPart3), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Ab.charAt(5) == '1') {
                                                        respPart4 = response.substring(6,8);

                                                        publishProgress("Com Intake Air Flow B", "" + (float) hexToPercentByte(respPart4), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Ab.charAt(4) == '1') {
                                                        respPart4 = response.substring(8,10);

                                                        publishProgress("Relative Intake Air Flow B", "" + (float) hexToPercentByte(respPart4), "%");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 6B, EGR temperatures.
                                            if(ff69.charAt(2) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026B00");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426B00")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426B00")) {
                                                    response = response.split("426B00")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString16 = hexToBinary(respPart1) ;

                                                    String ff6Bb = padHexLeft(binString16);

                                                    if(ff6Bb.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,4);

                                                        // Each of the four temperatures is one byte minus
                                                        // 40, cast to float, at the fixed slots 2, 4, 6 and
                                                        // 8.
                                                        publishProgress("Exhaust Gas Rec Temp B1S1", "" + (float) hexToTempInt(respPart2), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Bb.charAt(6) == '1') {
                                                        respPart3 = response.substring(4,6);

                                                        publishProgress("Exhaust Gas Rec Temp B1S2", "" + (float) hexToTempInt(respPart3), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Bb.charAt(5) == '1') {
                                                        respPart4 = response.substring(6,8);

                                                        publishProgress("Exhaust Gas Rec Temp B2S1", "" + (float) hexToTempInt(respPart4), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Bb.charAt(4) == '1') {
                                                        respPart4 = response.substring(8,10);

                                                        publishProgress("Exhaust Gas Rec Temp B2S2", "" + (float) hexToTempInt(respPart4), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 6C, commanded throttle actuator and relative
                                            // throttle position, with an extra 100 ms pause first.
                                            if(ff69.charAt(3) == '1') {
                                                SystemClock.sleep(100) ;
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026C00");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426C00")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426C00")) {
                                                    response = response.split("426C00")[1] ;

                                                    respPart1 = response.substring(0,2);

                                                    String binString17 = hexToBinary(respPart1) ;

                                                    String ff6Cb = padHexLeft(binString17);

                                                    // Four one-byte fields from offset 2, chosen by bits
                                                    // 0 to 3 of byte A.
                                                    if(ff6Cb.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,4);

                                                        publishProgress("Commanded Throttle Actuator A", "" + (float) hexToPercentByte(respPart2), "%") ;
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Cb.charAt(6) == '1') {
                                                        respPart3 = response.substring(4,6) ;

                                                        publishProgress("Relative Throttle A Position", "" + (float) hexToPercentByte(respPart3), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Cb.charAt(5) == '1') {
                                                        respPart4 = response.substring(6,8) ;

                                                        publishProgress("Commanded Throttle Actuator B", "" + (float) hexToPercentByte(respPart4), "%");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Cb.charAt(4) == '1') {
                                                        respPart4 = response.substring(8,10) ;

                                                        publishProgress("Relative Throttle B Position", "" + (float) hexToPercentByte(respPart4), "%");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 6D, fuel pressure control.
                                            if(ff69.charAt(4) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026D00");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426D00")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426D00")) {
                                                    response = response.split("426D00")[1] ;

                                                    respPart1 = response.substring(0,2);

                                                    String binString18 = hexToBinary(respPart1) ;

                                                    String ff6Db = padHexLeft(binString18);

                                                    // Commanded and actual rail pressure are four-digit
                                                    // values at digits 2 to 6 and 6 to 10, times 10. The
                                                    // rail temperature is one byte at 10 to 12, minus
                                                    // 40.
                                                    if(ff6Db.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,6);

                                                        publishProgress("Commanded Fuel Rail", "" + hexToTens(respPart2), "kPa");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff6Db.charAt(6) == '1') {
                                                        respPart3 = response.substring(6,10);

                                                        // This reuses the label "Fuel Rail Pressure", so it
                                                        // shares a row with PID 23 and whichever is
                                                        // published later is shown.
                                                        publishProgress("Fuel Rail Pressure", "" + hexToTens(respPart3), "kPa");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                    if(ff6Db.charAt(5) == '1') {
                                                        respPart4 = response.substring(10,12);

                                                        publishProgress("Fuel Rail Temperature", "" + (float) decodeTempOffsetInt(respPart4), "°C");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                            // PID 6E, injection pressure control.
                                            if(ff69.charAt(5) == '1') {
                                                for (int k = 0; k < 3; k++) {
                                                    FordConnectActivity.sendCommand("026E00");
                                                    SystemClock.sleep(100) ;
                                                    response = FordConnectActivity.readResponse();
                                                    response = FordConnectActivity.cleanResponse(response,1) ;
                                                    if (response.contains("426E00")) {
                                                        k = 3 ;
                                                    }

                                                }
                                                if (response.contains("426E00")) {
                                                    response = response.split("426E00")[1];

                                                    respPart1 = response.substring(0,2);

                                                    String binString19 = hexToBinary(respPart1) ;

                                                    String ff6Eb = padHexLeft(binString19);

                                                    // Commanded and actual injection control pressure
                                                    // are four digits each, at 2 to 6 and 6 to 10, times
                                                    // 10 kPa.
                                                    if(ff6Eb.charAt(7) == '1') {
                                                        respPart2 = response.substring(2,6);

                                                        publishProgress("Commanded Injection Control", "" + hexToTens(respPart2), "kPa");
                                                        SystemClock.sleep(100) ;
                                                    }
                                                    if(ff6Eb.charAt(6) == '1') {
                                                        respPart3 = response.substring(6,10);

                                                        publishProgress("Injection Control Pressure", "" + hexToTens(respPart3), "kPa");
                                                        SystemClock.sleep(100) ;
                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            } catch (Exception e) {
                // Any exception stops all remaining requests, such as a substring past the end of
                // a short reply or a non-hex digit. Rows already published stay, and onPostExecute
                // still runs.
                Log.e("error FF data task", e.toString());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog again; it may already be up from the freeze-frame read, which left
            // it open.
            progressDialog.show();
            // Clears the rows before the first request, so each live-data read starts from an
            // empty list.
            listAdapter.clear() ;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A final refresh and closing of the dialog. This runs whether the read finished or
            // stopped on an exception.
            listAdapter.notifyDataSetChanged() ;
            progressDialog.dismiss() ;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            // values holds the label, the value text and the unit, in that order. The unit is
            // stored as the row's third field.
            String title = values[0] ;
            String data = values[1] ;
            String duration = values[2] ;

            // Upsert by label, ignoring case. A row with the same label is replaced, otherwise a
            // new row is appended. If several rows match, the loop keeps the last index, so the
            // last one is replaced.
            if (dataRows.size() < 1) {
                dataRows.add(new LiveDataRow(title, data, duration));
            } else {
                boolean found = false;
                int index = 0;
                for (int i = 0; i < dataRows.size(); i++) {
                    if (title.equalsIgnoreCase(dataRows.get(i).getLabel())) {
                        index = i;
                        found = true;
                    }
                }
                if (!found) {
                    dataRows.add(new LiveDataRow(title,data, duration)) ;
                } else {
                    dataRows.set(index, new LiveDataRow(title, data, duration)) ;
                }

            }
            // Notifies the adapter and redraws the visible rows, so each value appears as soon as
            // it is published.
            listAdapter.notifyDataSetChanged() ;
            listView.invalidateViews() ;

        }
    }


    private void startLiveDataRead() {
        // Called only from showFreezeFrameDtc, once a code other than P0000 has been shown.
        new ReadLiveDataTask().execute();
    }

    public void restartFreezeFrameRead() {
        // Used by onCreate and by both menu items. It empties the views and rows first, so stale
        // values never mix with the new read.
        clearDisplay() ;
        new ReadFreezeFrameTask().execute() ;
    }


    // bit and hex byte decoding
    private int hexToPercentage(String s) {
        // The helpers below take two or four hex digits. Integer.valueOf with radix 16 throws
        // NumberFormatException on empty or non-hex text, and the calling task's catch absorbs it.
        // This one scales one byte to 0-100 with integer division: "FF" gives 100 and "80" gives
        // 12800 / 255 = 50.
        return (Integer.valueOf(s, 16) * 100 / 255);
    }

    private int hexToPercentByte(String s) {
        // Same formula as hexToPercentage. Callers cast its int to float or double only to change
        // how it prints.
        return Integer.valueOf(s, 16) * 100 / 255;
    }

    private double hexToPercentDouble(String s) {
        // Integer division runs before roundTo, so the result is a whole number. For example,
        // "0100" gives 25600 / 255 = 100, returned as 100.0.
        return roundTo(Integer.valueOf(s, 16) * 100 / 255, 2);
    }

    private int hexToIntRaw(String hex) {
        // Returns the parsed value with no scaling; four digits give at most 65535.
        return Integer.valueOf(hex, 16);
    }

    private int hexToInt(String hexa) {
        // Unscaled value, like hexToIntRaw. Used for speed, run-time minutes and reference torque.
        return Integer.valueOf(hexa, 16);
    }

    private int hexToTempInt(String s) {
        // Subtracts 40: "00" is -40, "5A" is 90 - 40 = 50, and "FF" is 215.
        return Integer.valueOf(s, 16) - 40;
    }

    private int hexToCount(String s) {
        // Unscaled count. Used for seconds, distances, barometric pressure and the fuel-rate
        // numerator.
        return Integer.valueOf(s, 16);
    }

    private int hexToTens(String s) {
        // Ten per count. With four digits the largest result is 655350, well inside int range.
        return Integer.valueOf(s, 16) * 10;
    }

    private String hexToBinary(String hex) {
        // Returns the bits without leading zeros: "0A" gives "1010" and "00" gives "0". Callers
        // pad the result with padHexLeft before indexing by position.
        return Integer.toBinaryString(Integer.parseInt(hex, 16));
    }

    private int decodeTempOffsetInt(String hexOffset) {
        // Parses through a float and casts back before subtracting 40, so the result equals
        // hexToTempInt for any one-byte input.
        float value = Integer.valueOf(hexOffset, 16);
        return (int) value - 40;
    }

    private int decodeTrimPercent(String hex) {
        // Centres the byte at 128: 128 gives 0, 0 gives -100, and 255 gives 99, because 25500 /
        // 128 truncates to 199 before the subtraction.
        return Integer.valueOf(hex, 16) * 100 / 128 - 100;
    }

    private int decodeTorquePercent(String s) {
        // Same arithmetic as decodeTrimPercent. For example, "C0" gives 19200 / 128 = 150, then
        // 150 - 100 = 50.
        return (Integer.valueOf(s, 16) * 100 / 128 - 100);
    }

    private double decodeOffset125(String s) {
        // Subtracts 125. roundTo has nothing to round, so the result is a whole number held in a
        // double; for example, "96" gives 25.0.
        return roundTo(Integer.valueOf(s, 16) - 125, 2);
    }

    private double decodeOffset210(String s) {
        // Integer division by 128 happens before subtracting 210 and before the float conversion.
        // So "6940" (26944) gives 210 - 210 = 0.0, the same as "6900".
        float value = (Integer.valueOf(s, 16) / 128 - 210);
        return roundTo(value, 2);
    }

    private double decodeOffset64(String ho) {
        double value = Integer.valueOf(ho, 16);
        // Half a degree per count, offset by 64: "A0" gives 160 × 0.5 - 64 = 16.0, and "00" gives
        // -64.0.
        value = (value * 0.5) - 64;
        return roundTo(value, 2);
    }

    private double decodeFlowRateHalf(String ho) {
        double value = Integer.valueOf(ho, 16);
        // 0.005 per count, rounded to two places: "0002" gives 0.01, and "4E20" gives 20000 ×
        // 0.005 = 100.0.
        value = value * 0.005;
        return roundTo(value, 2);
    }

    private double decodeIntakeFlow(String ho) {
        double value = Integer.valueOf(ho, 16);
        // 0.079 per count, then rounded: "0100" gives 256 × 0.079 = 20.224, returned as 20.22.
        value = value * 0.079;
        return roundTo(value, 2);
    }

    private double decodePressure(String ho) {
        double value = Integer.valueOf(ho, 16);
        // 0.0000305 per count, rounded to two places: "8000" gives 0.999424, returned as 1.0.
        // Small differences in the ratio are lost to the rounding.
        value = value * 0.0000305;
        return roundTo(value, 2);
    }

    private double decodeMillivolts(String ho) {
        double value = Integer.valueOf(ho, 16);
        // Millivolts to volts: "2EE0" is 12000 × 0.001 = 12.0.
        value = value * 0.001;
        return roundTo(value, 2);
    }

    private double decodeCatalystTemp(String ho) {
        double value = Integer.valueOf(ho, 16);
        // 0.1 degree per count, minus 40: "1388" gives 5000 × 0.1 - 40 = 460.0, and "0000" gives
        // -40.0.
        value = value * 0.1;
        value = value - 40;
        return roundTo(value, 2);
    }

    private double decodeThirtySecond(String ho) {
        float value = Integer.valueOf(ho, 16);
        // A thirty-second per count, computed in float before rounding: "0100" gives 256 × 0.03125
        // = 8.0.
        value = value * 0.03125f;
        return roundTo(value, 2);
    }

    private String decodeFuelType(String s) {
        String fuelType = null;
        // Matches the exact two-character text, so lowercase "0a", "00" and any code from "10"
        // upward return N/A. A null argument throws, since a switch on a String calls hashCode.
        switch (s) {
            case "01":
                fuelType = "Gasoline";
                break;
            case "02":
                fuelType = "Methanol";
                break;
            case "03":
                fuelType = "Ethanol";
                break;
            case "04":
                fuelType = "Diesel";
                break;
            case "05":
                fuelType = "LPG";
                break;
            case "06":
                fuelType = "CNG";
                break;
            case "07":
                fuelType = "Propane";
                break;
            case "08":
                fuelType = "Electric";
                break;
            case "09":
                fuelType = "Bi-gasoline";
                break;
            case "0A":
                fuelType = "Bi-methanol";
                break;
            case "0B":
                fuelType = "Bi-ethanol";
                break;
            case "0C":
                fuelType = "Bi-LPG";
                break;
            case "0D":
                fuelType = "Bi-CNG";
                break;
            case "0E":
                fuelType = "Bi-Propane";
                break;
            case "0F":
                fuelType = "Bi-Elec";
                break;
            default:
                fuelType = "N/A";
                break;
        }
        return fuelType;
    }

    private double decodeVoltageThousandths(String s) {
        // 2byteValue*0.005
        double value = Integer.valueOf(s, 16);
        // Callers pass a single byte here. For example, "B4" gives 180 × 0.005 = 0.9, rounded to
        // three places, so values run from 0 to 1.275.
        return roundTo((value * 0.005), 3);

    }

    private double decodeLambdaScaled(String s) {
        double value = Integer.valueOf(s, 16);
        // Two bytes scaled so that 8000 hex is 1.0: 32768 × 2 / 65536. The result is rounded to
        // three places, so "FFFF" gives 1.99997, returned as 2.0.
        return roundTo((value * 2 / 65536), 3);

    }

    private double decodeSignedQuarter(String s) {
        // For four plain hex digits the value lies between 0 and 65535. Above 7FFF the result is
        // -0.25 × (65536 - value), so "FFFC" gives -1.0, while "0010" gives 4.0.
        int value = Integer.valueOf(s, 16);
        if (value > 32767 || value < 0) {
            return roundTo(-1 * (0.25 * (32768 - (value - 32768))), 2);
        } else {
            return roundTo(0.25 * value, 2);
        }
    }

    private double decodeScaled001(String s) {
        // Computed in float: "0BB8" is 3000 × 0.01 = 30.0, after rounding to two places.
        float intval = (float) Integer.valueOf(s, 16);
        intval = intval * 0.01F;
        return roundTo(intval, 2);
    }

    private int decodeRpm(String s, String n) {
        // Byte A is the high byte. For example, "1A" and "F8" give (26 × 256 + 248) / 4 = 1726;
        // integer division drops any quarter.
        int FsByte = Integer.valueOf(s, 16);
        int HsByte = Integer.valueOf(n, 16);
        return ((FsByte * 256) + HsByte) / 4;
    }

    // roundTo method
    public static double roundTo(double value, int at) {
        // Negative place counts throw. The value is scaled by 10^at, rounded half up with
        // Math.round, then divided back, so roundTo(3.14159, 2) goes 314.159 to 314 to 3.14.
        if (at < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, at);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private int hexToTriple(String s) {
        // Three per count: "64" gives 100 × 3 = 300.
        return Integer.valueOf(s, 16) * 3;
    }

    /**
     * Runs on the main thread from the freeze-frame task's onProgressUpdate. It writes the code,
     * its definition and the status, and starts the live-data read.
     */
    private void showFreezeFrameDtc(String dtcCode) {

        try {
            // Codes of two characters or fewer only clear the definition view.
            if (dtcCode.length() <= 2) definitionView.setText("") ;
            else {
                // start marks where the current code begins within dtcCode, and each pass consumes
                // four characters.
                int start = 0 ;
                for (int i = 0 ; i < 3 ; i++) {
                    // The first hex digit goes into the high nibble of a byte. Its two top bits
                    // pick the letter and its two lower bits pick the first digit. For "0133",
                    // 0x00 gives P and 0, and "133" completes P0133. For "C123", 0xC0 gives U and
                    // 0, forming U0123.
                    byte firstByte = hexCharToHighNibble(dtcCode.charAt(start)) ;

                    String dtcPrefix = "" + dtcPrefixChars[(firstByte & 0xC0) >> 6] ; // 0-3 - P,C,B,U
                    dtcPrefix += this.hexDigits[(firstByte & 0x30) >> 4] ;      // 0-3
                    // ++start and start += 3 are evaluated left to right, so the first pass calls
                    // substring(1, 4) and leaves start at 4.
                    dtcPrefix += dtcCode.substring(++start, start+=3) ;

                    // An all-zero code means no freeze frame: the pass text shows and no live data
                    // is requested.
                    if (dtcPrefix.equals("P0000")) {
                        progressDialog.dismiss();
                        dtcView.setText(R.string.str_name_dtc_ff_pass);
                        definitionView.setText(R.string.str_name_dtc_ff_pass_description);
                        break;
                    }
                    // The code is written to dtcView before the lookup, so it shows even if the
                    // lookup throws.
                    dtcView.setText(dtcPrefix) ;

                    // This 100 ms sleep runs on the main thread, because this method is called
                    // from onProgressUpdate.
                    SystemClock.sleep(100);
                    // The lookup opens and closes the database on the main thread. A code missing
                    // from the table returns null.
                    definitionView.setText(lookupDtcDefinition(dtcPrefix)) ;
                    statusView.setText(getResources().getString(R.string.str_name_tab_dtc_ff_status)) ;
                    // Queues the live-data task, which shows the dialog again and dismisses it
                    // when it finishes.
                    startLiveDataRead() ;
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, leaving whatever the views already show and
            // the dialog in its current state.
            e.printStackTrace();
        }

    }

    private byte hexCharToHighNibble(char var){
        // Character.digit returns -1 for a non-hex character. Shifted and cast, that gives 0xF0,
        // which decodes as U and 3; "A" gives 0xA0, which decodes as B and 2.
        return (byte) (Character.digit(var,16)<<4);
    }

    private String lookupDtcDefinition(String dtcCode) {
        String toRet = null ;

        // Opens the file in private mode, creating an empty file if none exists. A file without
        // the GENERIC table makes the query throw. The handle goes into the shared static
        // MainActivity.database and is closed before returning, so that field holds a closed
        // database afterwards.
        MainActivity.database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null) ;
        // Looks up rows whose codes column equals the formatted code, passed as a bound argument
        // rather than joined into the SQL text.
        Cursor cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[]{dtcCode}, null, null, null) ;

        // When several rows match, each overwrites toRet, so the third column of the last row
        // wins.
        while (cursor.moveToNext()) {
            toRet = cursor.getString(2);
        }
        // Both the cursor and the database are closed on every normal return, but not when the
        // query or a read throws.
        cursor.close() ;
        MainActivity.database.close();
        return toRet ;
    }

    private void clearDisplay() {
        // Empties all three text views and the list rows before a new read; the adapter is cleared
        // so no old rows remain visible.
        dtcView.setText("");
        statusView.setText("");
        definitionView.setText("");
        listAdapter.clear() ;
    }

    private void setupActionBar() {
        // Needs a theme with an action bar, because getSupportActionBar returns null without one
        // and the calls below would throw.
        actionBar = getSupportActionBar() ;
        actionBar.setDisplayHomeAsUpEnabled(true) ;
        actionBar.setDisplayShowHomeEnabled(true) ;
        // Replaces the default up arrow with the white left-arrow mipmap; pressing it reaches the
        // android.R.id.home branch, which finishes the activity.
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp) ;
    }

    private String padHexLeft (String ff6F) {
        // Left-pads a bit string, not hex, to eight characters, so charAt(0) is always the top bit
        // of a byte; for example, "1010" becomes "00001010". Strings of eight or more characters,
        // and the empty string, are returned unchanged.
        switch (ff6F.length()) {
            case 1: ff6F = "0000000" + ff6F; break;
            case 2: ff6F = "000000" + ff6F;  break;
            case 3: ff6F = "00000" + ff6F;   break;
            case 4: ff6F = "0000" + ff6F;   break;
            case 5: ff6F = "000" + ff6F;   break;
            case 6: ff6F = "00" + ff6F;   break;
            case 7: ff6F = "0" + ff6F;   break;
            default:  break;
        }
        return ff6F ;
    }

}
