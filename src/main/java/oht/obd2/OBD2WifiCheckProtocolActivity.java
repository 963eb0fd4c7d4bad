/*
 * Probes an ELM327-style adapter over the Wi-Fi link for a working OBD-II protocol, shows
 * progress, and stores the result. onCreate binds two text views and starts a background task that
 * alternates CAN (ATSP6) and PWM (ATSP1) attempts. Each attempt resets the adapter with ATZ and
 * sends 0100 through FordWifiConnectActivity's static send and read helpers. A reply containing
 * "41" publishes progress 100 with a protocol code, and the UI thread then saves the name, returns
 * RESULT_OK with it, and finishes. If no attempt succeeds, the activity finishes with
 * RESULT_CANCELED, and lifecycle callbacks cancel or restart the task.
 */
package oht.obd2;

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

public class OBD2WifiCheckProtocolActivity extends BaseActivity {

    public TextView protocolText;
    public TextView percentText;
    /**
     * Current probe task, replaced by each startProtocolCheck call and cancelled by the lifecycle
     * callbacks and after a successful match.
     */
    public OBD2WifiCheckProtocolActivity.ProtocolCheckTask protocolTask;

    /**
     * These static accessors let the inner task reach the activity's views and its task field.
     */
    public static TextView getProtocolText(OBD2WifiCheckProtocolActivity activity) {
        return activity.protocolText;
    }

    public static TextView getPercentText(OBD2WifiCheckProtocolActivity activity) {
        return activity.percentText;
    }

    public static OBD2WifiCheckProtocolActivity.ProtocolCheckTask getProtocolTask(OBD2WifiCheckProtocolActivity activity) {
        return activity.protocolTask;
    }
    
    /**
     * Maps the code passed as the second progress value to a display name. Any code outside 1 to
     * 9, such as the 10 sent with plain progress steps, yields "Unknown".
     */
    public String getProtocolName(final int code) {
        String name = "Unknown";
        switch (code) {
            case 1: {
                name = "PWM-J1850";
                break;
            }
            case 2: {
                name = "VPW-J1850";
                break;
            }
            case 3: {
                name = "ISO9141";
                break;
            }
            case 4: {
                name = "KW2000 5-Baud";
                break;
            }
            case 5: {
                name = "KW2000 Fast";
                break;
            }
            case 6: {
                name = "CAN 500k 11bit";
                break;
            }
            case 7: {
                name = "CAN 500k 29bit";
                break;
            }
            case 8: {
                name = "CAN 250k 11bit";
                break;
            }
            case 9: {
                name = "CAN 250k 29bit";
                break;
            }
        }
        return name;
    }

    /**
     * commit writes synchronously on the calling thread, which here is the UI thread via
     * onProgressUpdate.
     */
    public void saveProtocol(String protocolName) {
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = pref.edit();
        editor.putString("strOBD2Protocol", protocolName);
        editor.commit();
    }

    /**
     * A new task is always built because an AsyncTask instance can run only once, and any previous
     * task is not cancelled here.
     */
    public final void startProtocolCheck() {
        this.protocolTask = new OBD2WifiCheckProtocolActivity.ProtocolCheckTask();
        this.protocolTask.execute(new Void[0]);
    }

    public class ProtocolCheckTask extends AsyncTask<Void, Integer, Integer> {
        public ProtocolCheckTask() {
        }

        @Override
        public Integer doInBackground(Void... params) {
            // Progress percentage, raised by 26 after each attempt.
            int thanhcong = 0;

            // Two rounds of CAN then PWM give at most four steps: 26, 52, 78, 104. None of these
            // equals 100, so only a successful check reaches the finish path in onProgressUpdate.
            for (int i = 0; i < 2; ++i) {
                this.checkCanProtocol();
                SystemClock.sleep(100L);
                thanhcong += 26;
                this.publishProgress(new Integer[]{thanhcong, 10});
                if (this.isCancelled()) {
                    break;
                }
                this.checkPwmProtocol();
                thanhcong += 26;
                SystemClock.sleep(100L);
                this.publishProgress(new Integer[]{thanhcong, 10});
                if (this.isCancelled()) {
                    break;
                }
             }

            // Returns 104 when all four attempts ran, or less when a cancellation check broke the
            // loop early.
            return thanhcong;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Only the full 104 passes, so the activity closes with RESULT_CANCELED after every
            // attempt failed. A cancelled task never reaches onPostExecute.
            if (integer > 100) {
                Intent in = new Intent();
                OBD2WifiCheckProtocolActivity.this.setResult(0, in);
                OBD2WifiCheckProtocolActivity.this.finish();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            OBD2WifiCheckProtocolActivity.
            getProtocolText(OBD2WifiCheckProtocolActivity.this).setText(R.string.str_protocol_status_begin);
        }

        /**
         * Errors from the connection helpers are caught and logged, so a failed attempt simply
         * counts as no match.
         */
        public final void checkPwmProtocol() {
            try {
                int k;

                FordWifiConnectActivity.sendCommand("ATZ");

                // Reads up to three responses and stops once the ATZ echo appears by forcing k to
                // 3. Each miss resends ATZ.
                for (k = 0; k < 3; ++k) {
                    String tmp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (tmp.contains("ATZ")) {
                        k = 3;
                    }
                    else {
                        FordWifiConnectActivity.sendCommand("ATZ");
                    }
                }

                SystemClock.sleep(50L);
                FordWifiConnectActivity.sendCommand("ATSP1");

                // Unlike the reset loop, a missing ATSP1 echo is not followed by a resend. Up to
                // three reads are drained, and the code moves on either way.
                for (k = 0; k < 3; ++k) {
                    String result = FordWifiConnectActivity
                            .sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (result.contains("ATSP1")) {
                        k = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("0100");
                String r = "";
                // r keeps the last response read, so after three reads without the echo it holds
                // the third one. The one-second pause after each read means this loop can take
                // about three seconds.
                for (k = 0; k < 3; ++k) {
                    r = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    SystemClock.sleep(1000L);
                    if (r.contains("0100")) {
                        k = 3;
                    }
                }
                // "41" is the positive reply prefix for service 01, so PWM is reported as code 1
                // at 100 percent.
                if (r.contains("41")) {
                    this.publishProgress(new Integer[]{100, 1});
                }
            } catch (Exception e) {
                Log.e("checkFordPWM", e.toString());
            }
        }

        public final void checkCanProtocol() {
            try {
                int k;

                // reset ELM327
                FordWifiConnectActivity.sendCommand("ATZ");
                for (k = 0; k < 3; ++k) {
                    String r = FordWifiConnectActivity
                            .sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (r.contains("ATZ")) {
                        k = 3;
                    }
                    else {
                        FordWifiConnectActivity.sendCommand("ATZ");
                    }
                }
                SystemClock.sleep(100L);

                //send command
                FordWifiConnectActivity.sendCommand("ATSP6");
                // Same drain-without-resend pattern as the PWM check, here confirming ATSP6.
                for (k = 0; k < 3; ++k) {
                    String r = FordWifiConnectActivity
                            .sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (r.contains("ATSP6")) {
                        k = 3;
                    }
                }

                FordWifiConnectActivity.sendCommand("0100");
                String mm = "";
                for (k = 0; k < 3; ++k) {
                    mm = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    // Waits only 50 ms per read here, against one second in the PWM check.
                    SystemClock.sleep(50L);
                    if (mm.contains("0100")) {
                        k = 3;
                    }
                }
                if (mm.contains("41")) {
                    // Code 6 maps to "CAN 500k 11bit" in getProtocolName.
                    this.publishProgress(new Integer[]{100, 6});
                }
            } catch (Exception e) {
                Log.e("checkFordCAN", e.toString());
            }
        }


        @Override
        public void onProgressUpdate(Integer... integers) {
            super.onProgressUpdate(integers);
            // Index 0 is the percentage and index 1 the protocol code, matching every
            // publishProgress call in the task.
            int phantram = integers[0];
            int giaothuc = integers[1];
            getProtocolText(OBD2WifiCheckProtocolActivity.this).setText(OBD2WifiCheckProtocolActivity.this.getProtocolName(giaothuc));
            getPercentText(OBD2WifiCheckProtocolActivity.this).setText(phantram + " %");
            // Only the check methods publish exactly 100, which marks a found protocol.
            if (phantram == 100) {

                Intent in = new Intent();
                in.putExtra("strProtocol", OBD2WifiCheckProtocolActivity.this.getProtocolName(giaothuc));
                saveProtocol(OBD2WifiCheckProtocolActivity.this.getProtocolName(giaothuc));
                Log.e("strProtocol", OBD2WifiCheckProtocolActivity.this.getProtocolName(giaothuc));
                // -1 is RESULT_OK, and the intent carries the protocol name under "strProtocol".
                OBD2WifiCheckProtocolActivity.this.setResult(-1, in);
                // Cancelling makes the next isCancelled check in doInBackground break the loop. It
                // also keeps onPostExecute from running and overriding this result with
                // RESULT_CANCELED.
                if (OBD2WifiCheckProtocolActivity.getProtocolTask(OBD2WifiCheckProtocolActivity.this) != null) {
                    OBD2WifiCheckProtocolActivity.getProtocolTask(OBD2WifiCheckProtocolActivity.this).cancel(true);
                }

                OBD2WifiCheckProtocolActivity.this.finish();

            }

        }

    }

    public final void bindViews() {
        protocolText = findViewById(R.id.txtOBD2Protocol);
        percentText = findViewById(R.id.txtObs2PhanTram);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd2_wifi_check_protocol);
        bindViews();
        // Starts probing at once, so bindViews must run before this call.
        startProtocolCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (protocolTask != null) {
            protocolTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen abandons the probe, and onResume then restarts it from zero percent.
        if (protocolTask != null) {
            protocolTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a cancelled task is replaced, so the resume that follows onCreate keeps the task
        // already running.
        if (protocolTask != null && protocolTask.isCancelled()) {
            startProtocolCheck();
        }
    }

    @Override
    public void onStop() {
        // Repeats the cancel from onPause, and cancelling an already cancelled task has no further
        // effect.
        if (protocolTask != null) {
            protocolTask.cancel(true);
        }
        super.onStop();
    }
}
