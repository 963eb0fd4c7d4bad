/*
 * Works out whether the module at CAN header 7E1 answers on the adapter's protocol 6, and reports
 * the result back to the calling activity. ProtocolCheckTask runs the probe twice on a worker
 * thread. Any probe that gets its expected reply publishes (100, 6), and each pass end publishes
 * the running total with code 10. onProgressUpdate shows and saves the protocol name under
 * strTCMProtocol. It finishes with RESULT_OK and the name at 100, or with RESULT_CANCELED once the
 * total exceeds 100. Lifecycle callbacks cancel the task when the screen leaves, and onResume
 * starts a fresh one.
 */
package oht.tcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordConnectActivity;

/**
 * Check VEHICHLE Protocol
 */

public class TCMCheckProtocolActivity extends Activity {
    public TextView protocolText;
    public TextView percentText;
    public ProtocolCheckTask checkProtocolTask;
    public String protocol = "Auto";

    public void initViews() {
        protocolText = findViewById(R.id.txtPCMProtocol);
        percentText = findViewById(R.id.txtPCMPhanTram);
        checkProtocolTask = new ProtocolCheckTask();
    }//initViews

    public void readSavedProtocol() {
        //Read the protocol
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        protocol = prefs.getString("strTCMProtocol", "Unknown");
    }//readSavedProtocol

    /**
     * Maps the second progress value; the 10 sent at each pass end has no case and becomes
     * "Unknown".
     */
    public String protocolName(int number) {
        String string = "Unknown";
        switch (number) {
            case 1:
                string = "PWM-J1850";
                break;
            case 3:
                string = "ISO9141";
                break;
            case 6:
                string = "CAN 500k 11bit";
                break;
        }
        return string;
    }//protocolName

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcmcheck_protocol);
        initViews();
        startCheck();
    }//onCreate

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkProtocolTask != null) {
            checkProtocolTask.cancel(true);
        }
    }//onDestroy

    @Override
    public void onPause() {
        if (checkProtocolTask != null) {
            checkProtocolTask.cancel(true);
        }
        super.onPause();
    }//onPause

    @Override
    public void onResume() {
        super.onResume();
        // A task runs only once, so after onPause has cancelled it a new instance takes its place.
        // On the first resume it is not cancelled, so nothing restarts.
        if (checkProtocolTask != null && checkProtocolTask.isCancelled()) {
            checkProtocolTask = new ProtocolCheckTask();
            startCheck();
        }
    }//onResume

    @Override
    public void onStop() {
        if (checkProtocolTask != null) {
            checkProtocolTask.cancel(true);
        }
        super.onStop();
    }//onStop

    public void saveProtocol(String strProtocol) {
        // Save a protocol
        SharedPreferences sharedPrefs = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("strTCMProtocol", strProtocol);
        editor.commit();
    }//saveProtocol

    public void startCheck() {
        // Must follow initViews, which creates the task instance.
        checkProtocolTask.execute();
    }//startCheck


    public class ProtocolCheckTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            protocolText.setText(R.string.str_protocol_status_begin);
        }

        @Override
        public Integer doInBackground(Void... voids) {
            int percentComplete = 0;
            int i;
            for (i = 0; i < 2; i++) {
                runProtocolProbe();
                // Two passes of 52 give 52 and then 104. The second total exceeds 100 and closes
                // the screen as cancelled when no probe succeeded.
                percentComplete += 52;
                SystemClock.sleep(100);
                publishProgress(percentComplete, 10);
                // Ends the loop early once a success or a lifecycle callback has cancelled the
                // task.
                if (isCancelled()) break;
            }
            return percentComplete;
        }//doInBackground

        /**
         * Each of the four probes is tried up to twice and stops on the first reply containing its
         * expected text. Exceptions are only logged, so a failed pass still counts toward the
         * total.
         */
        public void runProtocolProbe() {
            try {
                int j;
                FordConnectActivity.sendCommand("ATSP6");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATSH7E1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand("ATCRA7E9");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                for (j = 0; j < 2; j++) {
                    FordConnectActivity.sendCommand("10");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("50")) {
                        j = 3;
                        // Success is reported as 100 percent with protocol number 6.
                        publishProgress(100, 6);
                    }
                }
                SystemClock.sleep(100);
                for (j = 0; j < 2; j++) {
                    //CAN
                    FordConnectActivity.sendCommand("220200");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("62")) {
                        j = 3;
                        publishProgress(100, 6);
                    }
                }
                SystemClock.sleep(100);
                for (j = 0; j < 2; j++) {
                    FordConnectActivity.sendCommand("3E00");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("7E")) {
                        j = 3;
                        publishProgress(100, 6);
                    }
                }
                SystemClock.sleep(100);
                for (j = 0; j < 2; j++) {
                    FordConnectActivity.sendCommand("220202");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("62")) {
                        j = 3;
                        publishProgress(100, 6);
                    }
                }
            } catch (Exception e) {
                Log.e("checkFordCAN", e.toString());
            }
        }//runProtocolProbe

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            int percentCompleted = progress[0];
            int protocolNumber = progress[1];
            protocolText.setText(protocolName(protocolNumber));
            percentText.setText(percentCompleted + " %");
            // Runs on every update, so a pass end without success saves "Unknown" under
            // strTCMProtocol.
            saveProtocol(protocolName(protocolNumber));
            if (percentCompleted > 100) {
                Intent mIntent = new Intent();
                setResult(RESULT_CANCELED, mIntent);
            } else if (percentCompleted == 100) {
                //Check Protocol successful
                Intent mIntent = new Intent();
                // saveProtocol commits synchronously, so this reads back the name just saved, "CAN
                // 500k 11bit".
                readSavedProtocol();
                mIntent.putExtra("strProtocol", protocol);
                setResult(RESULT_OK, mIntent);
                if (checkProtocolTask != null) {
                    // Cancelling stops the remaining probes from reporting after the result is
                    // set.
                    checkProtocolTask.cancel(true);
                }
            } else {
                // At 52 percent the screen stays open for the second pass.
                return;
            }
            finish();
        }//onProgressUpdate

        @Override
        public void onPostExecute(Integer percentComplete) {
            super.onPostExecute(percentComplete);
        }//onPostExecute

    }//ProtocolCheckTask

}//TCMCheckProtocolActivity
