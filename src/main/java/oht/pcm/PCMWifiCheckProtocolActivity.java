/*
 * Finds which protocol a vehicle module answers on over the shared Wi-Fi adapter link, then
 * returns the result to the calling activity. onCreate builds the views and a ProtocolCheckTask
 * and starts it. The task alternates a CAN probe and a PWM probe in the background and publishes
 * progress after each one. Each progress update is shown, and its protocol name is saved to shared
 * preferences under strPCMProtocol. A probe that gets a positive reply publishes 100, which ends
 * the activity with RESULT_OK. Running out of probes pushes progress past 100, which ends it with
 * RESULT_CANCELED.
 */
package oht.pcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;

public class PCMWifiCheckProtocolActivity extends BaseActivity {
    public TextView protocolText;
    public TextView percentText;
    public ProtocolCheckTask checkTask;
    /**
     * Starts as Auto and is only overwritten by loadProtocol, which reads back the name saved in
     * preferences.
     */
    public String protocol = "Auto";


    public final void initViews() {
        protocolText = findViewById(R.id.txtPCMProtocol);
        percentText = findViewById(R.id.txtPCMPhanTram);
        // An AsyncTask instance can execute only once, so onResume creates a fresh one instead of
        // reusing this one.
        checkTask = new ProtocolCheckTask();
    }

    public final void loadProtocol(){
        SharedPreferences sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // Falls back to Unknown when nothing has been saved yet.
        protocol = sharedPref.getString("strPCMProtocol","Unknown");
    }

    /**
     * Maps the code carried in the second progress value to a label. The probes report 6 for CAN
     * and 1 for PWM, matching the ATSP numbers they send. The outer loop reports 10, which falls
     * through to Unknown.
     */
    public String protocolName(int protocol) {
        String title = "Unknown";
        switch (protocol) {
            case 1:
                title = "PWM-J1850";
                break;

            case 3:
                title = "ISO9141";
                break;

            case 6:
                title = "CAN 500k 11bit";
                break;

            default:
                break;
        }
        return title;
    }
    public void saveProtocol(String protocol){
        SharedPreferences sharedPref = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("strPCMProtocol", protocol);
        // commit applies the change before returning, so the loadProtocol call right after it in
        // onProgressUpdate reads this value.
        editor.commit();
    }

    public final void startCheckTask(){
        checkTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcmwifi_check_protocol);
        initViews();
        startCheckTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(checkTask!=null){
            checkTask.cancel(true);
        }
    }
    @Override
    public void onPause() {
        if(checkTask!=null){
            checkTask.cancel(true);
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only a task cancelled by onPause or onStop is replaced. On the first resume after
        // onCreate the task is still running and is left alone.
        if (checkTask != null && checkTask.isCancelled()) {
            checkTask = new ProtocolCheckTask();
            startCheckTask();
        }
    }
    @Override
    public void onStop() {
        if(checkTask!=null){
            checkTask.cancel(true);
        }
        super.onStop();
    }

    public class ProtocolCheckTask extends AsyncTask<Void,Integer,Integer> {

        @Override
        public Integer doInBackground(Void... params) {
            // Percent grows by 26 per probe: 26, 52, 78, then 104 over the two rounds. It never
            // lands on 100, so only a successful probe reaches the success branch, and the final
            // 104 reaches the cancelled branch.
            int percent = 0;
            for (int protocol = 0; protocol < 2; protocol++) {
                checkFordCan();
                // SystemClock.sleep ignores thread interrupts, so a cancel(true) is only noticed
                // at the isCancelled checks between probes.
                SystemClock.sleep(100);
                percent = percent + 26;
                publishProgress(percent,10);

                // Stops before the next probe once the task is cancelled, including when the
                // success branch in onProgressUpdate cancels it.
                if (isCancelled()) break;

                checkFordPwm();
                SystemClock.sleep(100);
                percent = percent + 26;
                publishProgress(percent,10);

                if (isCancelled()) break;
            }
            return percent;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percent and values[1] the protocol code. Probes send 100 with 6 or
            // 1, and the loop sends its running percent with 10.
            int progress = values[0];
            final int protocol = values[1];
            protocolText.setText(protocolName(protocol));
            percentText.setText(progress+" %");
            // Saves on every update, so an update from the loop overwrites the stored name with
            // Unknown.
            saveProtocol(protocolName(protocol));

            if(progress>100){
                Intent resultIntent = new Intent();
                setResult(RESULT_CANCELED,resultIntent);
            }
            else if(progress == 100){
                Intent resultIntent = new Intent();
                // Reads back the name that saveProtocol just stored, which after a probe success
                // is that probe's label.
                loadProtocol();
                resultIntent.putExtra("strProtocol",PCMWifiCheckProtocolActivity.this.protocol);
                setResult(RESULT_OK, resultIntent);
                if(checkTask!=null) {
                    checkTask.cancel(true);
                }
            }
            else {
                // still checking, keep the activity open
                return;
            }
            // Reached from both the RESULT_CANCELED branch and the RESULT_OK branch.
            finish();

        }
        public final void checkFordPwm() {
            try {
                // The command is sent once, and up to three reads look for its echo.
                FordWifiConnectActivity.sendCommand("ATSP1"); //set protocol PWM
                for(int i = 0;i<3;i++) {
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATSP1")) {
                        break;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSHC4 10 F1"); //set header
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                for (int can = 0; can < 2; can++) {
                    FordWifiConnectActivity.sendCommand("10"); //diagnostic session control
                    // A positive reply to service 0x10 starts with 0x50 (the request id plus
                    // 0x40). Publishing 100 with code 1 reports PWM as found.
                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("50") ){
                        publishProgress(100,1);
                        break;
                    }
                }
                SystemClock.sleep(100);

                    // Runs even when the session request already succeeded, so success can be
                    // published a second time.
                    for (int can = 0; can < 2; can++) {
                        FordWifiConnectActivity.sendCommand("22 02 00"); //read data by identifier

                        // 0x62 is the positive reply to read-by-identifier 0x22.
                        if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("62")) {
                            publishProgress(100,1);
                            break;
                        }
                    }

            } catch (Exception e) {
                Log.e("checkFordPWM", e.toString());
            }
        }
        public final void checkFordCan() {
            try {
                // Unlike the PWM echo loop, each attempt resends ATZ, up to three times, and stops
                // when the reply echoes it.
                for(int i = 0;i<3;i++){
                    FordWifiConnectActivity.sendCommand("ATZ"); //reset
                    String response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if(response.contains("ATZ")){
                        break;
                    }
                }

                FordWifiConnectActivity.sendCommand("ATSP6"); //set protocol CAN
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                FordWifiConnectActivity.sendCommand("ATSH7E0"); //set header
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                // With header 7E0 and receive filter 7E8, only replies from that address are
                // accepted.
                FordWifiConnectActivity.sendCommand("ATCRA7E8"); //set receive address
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                for (int can = 0; can < 2; can++) {
                    FordWifiConnectActivity.sendCommand("10"); //diagnostic session control

                    if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("50")) {
                        // Code 6 marks CAN as found, matching ATSP6 above.
                        publishProgress(100,6);
                        break;
                    }
                }
                SystemClock.sleep(100);

                    for (int can = 0; can < 2; can++) {
                        FordWifiConnectActivity.sendCommand("22 02 00");  //read data by identifier

                        if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("62")) {
                            publishProgress(100,6);
                            break;
                        }
                    }
                    SystemClock.sleep(100);


                    for (int can = 0; can < 2; can++) {
                        FordWifiConnectActivity.sendCommand("3E 00"); //Keep Alive

                        // 0x7E is the positive reply to tester present 0x3E.
                        if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("7E")) {
                            publishProgress(100,6);
                            break;
                        }
                    }
                    SystemClock.sleep(100);
                    for (int can = 0; can < 2; can++) {
                        FordWifiConnectActivity.sendCommand("22 02 02"); //read data by identifier

                        if (FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1).contains("62")) {
                            publishProgress(100,6);
                            break;
                        }
                    }
            } catch (Exception e) {
                Log.e("checkFordCAN", e.toString());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts, showing the starting status.
            protocolText.setText(R.string.str_protocol_status_begin);

        }
    }
}
