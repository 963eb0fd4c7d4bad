/*
 * Tests whether the transmission module answers on CAN 500k 11bit and returns the result to the
 * calling screen. ProtocolCheckTask resets the adapter, addresses the module and sends several
 * probes per pass; any matching reply publishes {100, 6}, and each finished pass publishes 52 or
 * 104 with code 10. onProgressUpdate stores the mapped name under the key the code screen reads.
 * At 100 it returns RESULT_OK with that name and finishes, and above 100 it returns
 * RESULT_CANCELED and finishes. The lifecycle callbacks cancel the task when the screen leaves,
 * and onResume starts a fresh one.
 */
package oht.tcm;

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

public class TCMWifiCheckProtocolActivity extends BaseActivity {
    public ProtocolCheckTask checkTask;

    public TextView protocolText;

    public TextView percentText;

    public String protocol = "Auto";

    public final void initViews() {
        this.protocolText = findViewById(R.id.txtPCMProtocol);
        this.percentText = findViewById(R.id.txtPCMPhanTram);
        // The task is created here and executed in onCreate; a cancelled task is replaced in
        // onResume, since an AsyncTask cannot be executed twice.
        this.checkTask = new ProtocolCheckTask();
    }

    public final void readSavedProtocol() {
        this.protocol = getSharedPreferences("sharedPreferences", MODE_PRIVATE).getString("strTCMProtocol", "Unknown");
    }

    /**
     * Codes 1, 3 and 6 have names; every other code, including the 10 published after each pass,
     * maps to "Unknown".
     */
    public String protocolNameForCode(int protocolCode) {
        if (protocolCode == 1) {
            return "PWM-J1850";
        }
        if (protocolCode == 3) {
            return "ISO9141";
        }
        return protocolCode != 6 ? "Unknown" : "CAN 500k 11bit";
    }

    public void saveProtocol(String str) {
        SharedPreferences.Editor edit = getSharedPreferences("sharedPreferences", MODE_PRIVATE).edit();
        edit.putString("strTCMProtocol", str);
        // commit writes synchronously, so readSavedProtocol in the same update reads back the name
        // just stored.
        edit.commit();
    }

    public final void startCheckTask() {
        // Must be called on a task that has not run yet, because execute throws on a second call.
        this.checkTask.execute(new Void[0]);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tcmwifi_check_protocol);
        initViews();
        startCheckTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolCheckTask protocolCheckTask = this.checkTask;
        if (protocolCheckTask != null) {
            protocolCheckTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        ProtocolCheckTask protocolCheckTask = this.checkTask;
        if (protocolCheckTask != null) {
            protocolCheckTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate the task is running and not cancelled, so it is not
        // restarted; only a task cancelled by onPause or onStop is replaced.
        if (this.checkTask != null && this.checkTask.isCancelled()) {
            this.checkTask = new ProtocolCheckTask();
            startCheckTask();
        }
    }

    @Override
    public void onStop() {
        ProtocolCheckTask protocolCheckTask = this.checkTask;
        if (protocolCheckTask != null) {
            protocolCheckTask.cancel(true);
        }
        super.onStop();
    }

    public class ProtocolCheckTask extends AsyncTask<Void, Integer, Integer> {

        // Reports {100, 6} (CAN 500k 11bit) as soon as the TCM answers one of the probes.
        public final void runCheckSequence() {
            try {
                for (int i = 0; i < 3; i++) {
                    FordWifiConnectActivity.sendCommand("ATZ");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                }
                FordWifiConnectActivity.sendCommand("ATSP6");
                FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATSH7E1");
                FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATCRA7E9");
                FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1);
                for (int i2 = 0; i2 < 2; i2++) {
                    // Services 10, 22 and 3E answered with 50, 62 and 7E are positive replies.
                    // Each probe tries twice, and all four probes run even after one succeeds, so
                    // a single pass can publish {100, 6} several times.
                    FordWifiConnectActivity.sendCommand("10");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("50")) {
                        publishProgress(new Integer[]{100, 6});
                        i2 = 3;
                    }
                }
                SystemClock.sleep(100);
                for (int i3 = 0; i3 < 2; i3++) {
                    FordWifiConnectActivity.sendCommand("220200");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("62")) {
                        publishProgress(new Integer[]{100, 6});
                        i3 = 3;
                    }
                }
                SystemClock.sleep(100);
                for (int i4 = 0; i4 < 2; i4++) {
                    FordWifiConnectActivity.sendCommand("3E00");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("7E")) {
                        publishProgress(new Integer[]{100, 6});
                        i4 = 3;
                    }
                }
                SystemClock.sleep(100);
                for (int i5 = 0; i5 < 2; i5++) {
                    FordWifiConnectActivity.sendCommand("220202");
                    if (FordWifiConnectActivity.cleanResponse(FordWifiConnectActivity.readResponse(), 1).contains("62")) {
                        publishProgress(new Integer[]{100, 6});
                        i5 = 3;
                    }
                }
            } catch (Exception e) {
                // Errors are only logged; the pass still counts toward the 52 step.
                Log.e("checkFordCAN", e.toString());
            }
        }

        @Override
        public Integer doInBackground(Void... voidArr) {
            // Progress grows by 52 per pass: 52 after the first and 104 after the second, which is
            // above 100 and makes onProgressUpdate give up.
            int i = 0;
            for (int i2 = 0; i2 < 2; i2++) {
                runCheckSequence();
                i += 52;
                SystemClock.sleep(100);
                publishProgress(new Integer[]{i, 10});
                // Cancellation is checked only between passes, so a pass already under way keeps
                // sending its probes.
                if (isCancelled()) {
                    break;
                }
            }
            return i;
        }

        @Override
        public void onPostExecute(Integer num) {
            super.onPostExecute(num);
        }

        @Override
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            int intValue = numArr[0];
            int intValue2 = numArr[1];
            TCMWifiCheckProtocolActivity.this.protocolText.setText(TCMWifiCheckProtocolActivity.this.protocolNameForCode(intValue2));
            TCMWifiCheckProtocolActivity.this.percentText.setText(intValue + " %");
            // Every update stores the mapped name, so a pass without an answer writes "Unknown"
            // over any saved protocol.
            TCMWifiCheckProtocolActivity.this.saveProtocol(TCMWifiCheckProtocolActivity.this.protocolNameForCode(intValue2));
            // Worked cases: {52, 10} stores "Unknown" and returns without finishing; {104, 10}
            // sets RESULT_CANCELED (0) and finishes; {100, 6} stores "CAN 500k 11bit", returns it
            // as strProtocol with RESULT_OK (-1), cancels the task and finishes.
            if (intValue > 100) {
                Intent intent = new Intent();
                TCMWifiCheckProtocolActivity.this.setResult(0, intent);
            } else if (intValue == 100) {
                Intent intent2 = new Intent();
                TCMWifiCheckProtocolActivity.this.readSavedProtocol();
                intent2.putExtra("strProtocol", TCMWifiCheckProtocolActivity.this.protocol);
                TCMWifiCheckProtocolActivity.this.setResult(-1, intent2);
                if (TCMWifiCheckProtocolActivity.this.checkTask != null) {
                    TCMWifiCheckProtocolActivity.this.checkTask.cancel(true);
                }
            } else {
                return;
            }
            TCMWifiCheckProtocolActivity.this.finish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            TCMWifiCheckProtocolActivity.this.protocolText.setText(R.string.str_protocol_status_begin);
        }
    }
}
