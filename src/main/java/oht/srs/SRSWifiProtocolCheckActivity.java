/*
 * Probes an adapter to find which of the three protocols named in protocolNameFor a module answers
 * on, then returns the result to the screen that started this one. onCreate builds the views and
 * an AsyncTask whose background loop runs the CAN, PWM and ISO probes twice, in that order,
 * through the static send, read and sanitize methods of FordWifiConnectActivity. Each probe
 * reports a (percent, protocol number) pair through publishProgress. onProgressUpdate shows the
 * mapped name, stores it under "strSRSProtocol", and finishes with RESULT_OK at exactly 100
 * percent or RESULT_CANCELED above 100. Pausing, stopping or destroying the screen cancels the
 * task, and resuming starts a new one.
 */
package oht.srs;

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

public class SRSWifiProtocolCheckActivity extends BaseActivity {

    /**
     * Shows the status text and then the protocol name mapped from each progress update;
     * percentText shows the running percent.
     */
    public TextView protocolText;
    public TextView percentText;

    /**
     * Overwritten by loadProtocol before it is read; it holds the name put into the RESULT_OK
     * Intent.
     */
    public String protocol = "Auto";

    /**
     * An AsyncTask instance can run only once, so onResume replaces a cancelled task with a new
     * instance instead of executing it again.
     */
    public ProtocolCheckTask checkTask;

    /**
     * Must run before startCheck, because startCheck executes the task created here.
     */
    public final void initViews() {
        protocolText = findViewById(R.id.txtSRSProtocol);
        percentText = findViewById(R.id.txtSRSPhanTram);
        checkTask = new ProtocolCheckTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srswifi_protocol);
        initViews();
        startCheck();
    }

    public final void startCheck() {
        // doInBackground runs on a background thread, while onPreExecute and onProgressUpdate run
        // on the main thread, so view updates stay in those callbacks.
        checkTask.execute();
    }

    public final void loadProtocol() {
        // Reads the same private preferences file that saveProtocol writes, and gives "Unknown"
        // when the key is absent.
        SharedPreferences ss = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        protocol = ss.getString("strSRSProtocol", "Unknown");
    }

    public void saveProtocol(String _protocol) {
        SharedPreferences ss = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = ss.edit();
        editor.putString("strSRSProtocol", _protocol);
        // commit writes synchronously, so the loadProtocol call that follows in onProgressUpdate
        // reads back the value just stored.
        editor.commit();
    }

    /**
     * Maps the protocol number in a progress update to a display name. The PWM, ISO and CAN probes
     * publish 1, 3 and 6; any other number, including the 10 sent after each probe, gives
     * "Unknown".
     */
    public String protocolNameFor(int productId) {
        String protocolName = "Unknown";

        switch (productId) {
            case 1:
                protocolName = "PWM-J1850";
                break;
            case 3:
                protocolName = "ISO9141";
                break;
            case 6:
                protocolName = "CAN 500k 11bit";
                break;
            default:
                break;
        }

        return protocolName;
    }

    /**
     * Takes no parameters. Progress values are (percent, protocol number) pairs, and the Integer
     * result only reaches onPostExecute, which does nothing beyond super.
     */
    public class ProtocolCheckTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            protocolText.setText(R.string.str_protocol_status_begin);
        }

        @Override
        public Integer doInBackground(Void... params) {
            // The running percent: each probe adds 17, so the six probes report 17, 34, 51, 68, 85
            // and 102. The sum never equals 100, so success comes only from a probe's own
            // publishProgress(100, n), and 102 means no probe matched.
            int totalProtocol = 0;

            for (int i = 0; i < 2; i++) {
                totalProtocol += 17;
                checkCan();
                SystemClock.sleep(100L);
                // Code 10 maps to "Unknown", so this update shows and stores "Unknown" with the
                // running percent. After the sixth probe the percent is 102, which ends the screen
                // with RESULT_CANCELED.
                publishProgress(totalProtocol, 10);
                // Cancellation is checked only between probes, so a probe that has started runs to
                // its end. A successful probe cancels the task from onProgressUpdate, and this
                // check then skips the remaining probes.
                if (isCancelled()) {
                    break;
                }

                totalProtocol += 17;
                checkPwm();
                SystemClock.sleep(100L);
                publishProgress(totalProtocol, 10);
                if (isCancelled()) {
                    break;
                }

                totalProtocol += 17;
                checkIso();
                SystemClock.sleep(100L);
                publishProgress(totalProtocol, 10);
                if (isCancelled()) {
                    break;
                }
            }

            // After an early break this returns the partial sum.
            return totalProtocol;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percent and values[1] the protocol number, in the order every
            // publishProgress call passes them.
            int phanTram = values[0];
            int protocolNum = values[1];

            protocolText.setText(protocolNameFor(protocolNum));
            percentText.setText(phanTram + " %");

            // Every update stores its mapped name, including the code-10 updates after each probe,
            // which store "Unknown".
            saveProtocol(protocolNameFor(protocolNum));

            // Only the sixth code-10 update (102) gets here, after all probes ran without a
            // success ending the screen.
            if (phanTram > 100) {
                Intent i = new Intent();
                setResult(RESULT_CANCELED, i);
            } else if (phanTram == 100) {
                Intent i = new Intent();

                // Reads back the name saved just above, so the extra carries the name of the probe
                // that matched, for example "CAN 500k 11bit" for a (100, 6) update.
                loadProtocol();

                i.putExtra("strProtocol", protocol);
                setResult(RESULT_OK, i);

                if (null != checkTask) {
                    checkTask.cancel(true);
                }
            } else {
                // Percents below 100 only refresh the display; 100 and above fall through to
                // finish.
                return;
            }

            finish();
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }

        /**
         * Resets the adapter, selects protocol 3, then for each of two headers sends a probe
         * request twice. A reply containing "50" to "10" or "62" to "220200" publishes (100, 3).
         * These loops do not stop on a match, so a success can be published more than once.
         */
        public final void checkIso() {
            try {
                FordWifiConnectActivity.sendCommand("ATZ");
                // Reads at most three replies to the reset. A reply containing "ATZ" sets i to 3
                // and ends the loop; any other reply sends the reset again.
                for (int i = 0; i < 3; i++) {
                    String inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);
                    if (inStr.contains("ATZ")) {
                        i = 3;
                    } else {
                        FordWifiConnectActivity.sendCommand("ATZ");
                    }
                }

                FordWifiConnectActivity.sendCommand("ATSP3");
                // The replies to the setup commands are read and sanitized but never examined;
                // only the probe replies below decide success.
                String inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                FordWifiConnectActivity.sendCommand("ATSH4458F1");
                inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                FordWifiConnectActivity.sendCommand("ATBI");
                inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("10");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                    if (inStr.contains("50")) {
                        publishProgress(100, 3);
                    }
                }

                SystemClock.sleep(100L);

                FordWifiConnectActivity.sendCommand("ATSH6458F1");
                inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                FordWifiConnectActivity.sendCommand("ATBI");
                inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                    if (inStr.contains("62")) {
                        publishProgress(100, 3);
                    }
                }
            } catch (Exception e) {
                Log.e("checkFordISO", e.toString());
            }
        }

        /**
         * Same flow as checkIso, with protocol 1 and a single header. Three probe rounds ("10"
         * expecting "50", "220200" expecting "62", "3E00" expecting "7E") each publish (100, 1) on
         * a match, without stopping the round.
         */
        public final void checkPwm() {
            try {
                FordWifiConnectActivity.sendCommand("ATZ");
                for (int i = 0; i < 3; i++) {
                    String inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);
                    if (inStr.contains("ATZ")) {
                        i = 3;
                    } else {
                        FordWifiConnectActivity.sendCommand("ATZ");
                    }
                }

                FordWifiConnectActivity.sendCommand("ATSP1");
                String inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                FordWifiConnectActivity.sendCommand("ATSHC458F5");
                inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("10");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);
                    if (inStr.contains("50")) {
                        publishProgress(100, 1);
                    }
                }

                SystemClock.sleep(100L);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                    if (inStr.contains("62")) {
                        publishProgress(100, 1);
                    }
                }

                SystemClock.sleep(100L);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("3E00");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                    if (inStr.contains("7E")) {
                        publishProgress(100, 1);
                    }
                }
            } catch (Exception e) {
                Log.e("checkFordPWM", e.toString());
            }
        }

        public final void checkCan() {
            try {
                // Unlike the other probes, this sends the reset at the start of each of up to
                // three attempts, so no reset is sent after the final failed read.
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    String inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);
                    if (inStr.contains("ATZ")) {
                        i = 3;
                    }
                }

                FordWifiConnectActivity.sendCommand("ATSP6");
                String inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                FordWifiConnectActivity.sendCommand("ATSH737");
                inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                // Sets a receive filter after the header; its reply, like the other setup replies,
                // is not examined.
                FordWifiConnectActivity.sendCommand("ATCRA73F");
                inStr = FordWifiConnectActivity.readResponse();
                inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("10");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);
                    if (inStr.contains("50")) {
                        publishProgress(100, 6);
                        // Setting i to 3 stops retrying this request after a match. Later probe
                        // rounds still run and can publish (100, 6) again.
                        i = 3;
                    }
                }

                SystemClock.sleep(100L);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                    if (inStr.contains("62")) {
                        publishProgress(100, 6);
                        i = 3;
                    }
                }

                SystemClock.sleep(100L);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("3E00");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                    if (inStr.contains("7E")) {
                        publishProgress(100, 6);
                        i = 3;
                    }
                }

                SystemClock.sleep(100L);

                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("220202");
                    inStr = FordWifiConnectActivity.readResponse();
                    inStr = FordWifiConnectActivity.sanitizeResponse(inStr, 1);

                    if (inStr.contains("62")) {
                        publishProgress(100, 6);
                        i = 3;
                    }
                }
            } catch (Exception e) {
                Log.e("checkFordCAN", e.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling on destroy, pause and stop stops the background loop at its next check
        // between probes.
        if (null != checkTask) {
            checkTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (null != checkTask) {
            checkTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start the task is not cancelled, so this only restarts after a pause or
        // stop. The new run begins again from 0 percent with a fresh task.
        if (null != checkTask && checkTask.isCancelled()) {
            checkTask = new ProtocolCheckTask();
            startCheck();
        }
    }

    @Override
    public void onStop() {
        if (null != checkTask) {
            checkTask.cancel(true);
        }
        super.onStop();
    }
}
