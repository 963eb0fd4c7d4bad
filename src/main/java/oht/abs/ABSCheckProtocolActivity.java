/*
 * Probes an OBD adapter from a background task, cycling twice through CAN, PWM and ISO command
 * sequences and showing progress in two text views. Each check sends commands through
 * FordConnectActivity's static sendCommand, readResponse and cleanResponse, and publishes 100 %
 * with a protocol code when an expected stage reply appears. onProgressUpdate turns that 100 %, or
 * the loop's overrun past 100 %, into an activity result and closes the screen. Lifecycle
 * callbacks cancel the task and replace it with a new one when needed.
 */
package oht.abs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordConnectActivity;

import unnamed.ObdCommands;
import unnamed.ObdResponses;
import unnamed.AdUnitIds;

public class ABSCheckProtocolActivity extends Activity {
    public TextView protocolView;
    public TextView percentView;
    /**
     * Replaced in onResume because an AsyncTask instance can be executed only once;
     * startProtocolCheck always executes whichever instance this field holds.
     */
    public ProtocolCheckTask checkTask;
    public AdUnitIds scanner;
    /**
     * Stays "Auto" unless a check succeeds, and is written into the result only on the success
     * path.
     */
    public String protocolName = "Auto";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abscheck_protocol);
        // Must run before startProtocolCheck, since it creates the task being executed and the
        // views and scanner that the task's callbacks use.
        initViews();
        startProtocolCheck();
    }

    public final void initViews() {
        protocolView = findViewById(R.id.txtABSProtocol);
        percentView = findViewById(R.id.txtABSPhanTram);
        checkTask = new ProtocolCheckTask();
        // Created with this activity; onProgressUpdate pushes the shown protocol text into it and
        // reads back the protocol string for the result.
        scanner = new AdUnitIds(this);
    }

    /**
     * Codes 1, 3 and 6 match the protocol numbers sent after SET_PROTOCOL_PREFIX and the codes
     * that checkPwmProtocol, checkIsoProtocol and checkCanProtocol send with their 100 % progress.
     */
    public String describeProtocol(int protocol) {
        switch (protocol) {
            case 1:
                return "PWM-J1850";
            case 3:
                return "ISO9141";
            case 6:
                return "CAN 500k 11bit";
            // The probing loop publishes code 10 with each step's percent, which lands here, so
            // the protocol view reads "Unknown" until a check succeeds.
            default:
                return "Unknown";
        }
    }

    public final void startProtocolCheck() {
        // Calling execute a second time on the same instance throws, which is why onResume builds
        // a new task before calling this.
        checkTask.execute();
    }

    public class ProtocolCheckTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        public Integer doInBackground(Void... params) {
            // Grows by 17 after each of the three checks per cycle, giving 17, 34, 51, 68, 85 and
            // 102 over two cycles. It never equals 100, so only a check's own publishProgress(100,
            // code) reaches the success branch, while 102 on the final step reaches the cancelled
            // branch.
            int percent = 0;
            int cycles = 2;
            for (int i = 0; i < cycles; i++) {
                // CAN
                checkCanProtocol();
                SystemClock.sleep(100);
                percent += 17;
                publishProgress(percent, 10);
                // Cancellation is tested only between checks, so a check that is already running
                // sends its whole command sequence before the loop stops.
                if (isCancelled()) break;

                // PWM
                checkPwmProtocol();
                SystemClock.sleep(100);
                percent += 17;
                publishProgress(percent, 10);
                if (isCancelled()) break;

                // ISO
                checkIsoProtocol();
                SystemClock.sleep(100);
                percent += 17;
                publishProgress(percent, 10);
                if (isCancelled()) break;
            }
            // The value only reaches onPostExecute, which does nothing with it; a cancelled task
            // gets onCancelled instead.
            return percent;
        }

        @Override
        public void onPostExecute(Integer percent) {
            super.onPostExecute(percent);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            protocolView.setText(R.string.str_protocol_status_begin);
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Index 0 is the percent and index 1 the protocol code passed to describeProtocol;
            // every publishProgress call in this class sends both.
            int percent = progress[0];
            int protocolCode = progress[1];

            protocolView.setText(describeProtocol(protocolCode));
            percentView.setText(percent + " %");
            scanner.setProtocolText(describeProtocol(protocolCode));

            // Above 100 means both cycles ended without any check publishing success, so the
            // caller gets RESULT_CANCELED with an empty intent.
            if (percent > 100) {
                Intent data = new Intent();
                setResult(Activity.RESULT_CANCELED, data);
            } else if (percent == 100) {
                Intent data = new Intent();
                // The "strProtocol" extra comes from scanner.getProtocol(), not from the text just
                // shown in the view.
                protocolName = scanner.getProtocol();
                data.putExtra("strProtocol", protocolName);
                setResult(Activity.RESULT_OK, data);

                // Hủy các yêu cầu đang chạy lại nếu cần
                if (checkTask != null) {
                    // This stops the outer loop at its next isCancelled test; until then the
                    // running check may publish 100 again from a later stage.
                    checkTask.cancel(true);
                }
            } else {
                // Progress below 100 %: keep the screen open
                return;
            }
            // Reached from both result branches; setResult has to come before finish for the
            // caller to receive the value.
            finish();
        }

        public final void checkIsoProtocol() {
            try {
                // Ping/echo
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.PING);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdCommands.PING)) break;
                }
                // Selects protocol 3, which describeProtocol maps to ISO9141; the replies to these
                // setup commands are read and cleaned but never inspected.
                FordConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL_PREFIX + "3");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand(ObdCommands.PROTOCOL_PREFIX + ObdCommands.ISO_PROTOCOL_CODE);
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand(ObdCommands.PROTOCOL_QUERY);
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                // Stage 1
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_1_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    // A match reports code 3. The method then moves to the alternate code and
                    // stage 2 whether or not stage 1 matched, so one run can report success twice.
                    if (res.contains(ObdResponses.STAGE_1)) {
                        publishProgress(100, 3);
                        break;
                    }
                }
                SystemClock.sleep(100);
                // Alt protocol
                FordConnectActivity.sendCommand(ObdCommands.PROTOCOL_PREFIX + ObdCommands.ISO_PROTOCOL_CODE_ALT);
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand(ObdCommands.PROTOCOL_QUERY);
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                // Stage 2
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_2_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_2)) {
                        publishProgress(100, 3);
                        break;
                    }
                }
            } catch (Exception ex) { Log.e("checkFordISO", ex.toString()); }
        }

        /**
         * Follows the ISO pattern with protocol 1 and three stage queries, each tried up to three
         * times and each reporting code 1 on a match.
         */
        public final void checkPwmProtocol() {
            // Any exception skips the rest of the sequence and is only logged, so doInBackground
            // still sleeps, adds 17 and publishes after this returns.
            try {
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.PING);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdCommands.PING)) break;
                }
                FordConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL_PREFIX + "1");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand(ObdCommands.PROTOCOL_PREFIX + ObdCommands.PWM_PROTOCOL_CODE);
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                // Stage 1,2,3
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_1_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_1)) { publishProgress(100, 1); break; }
                }
                SystemClock.sleep(100);
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_2_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_2)) { publishProgress(100, 1); break; }
                }
                SystemClock.sleep(100);
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_3_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_3)) { publishProgress(100, 1); break; }
                }
            } catch (Exception ex) { Log.e("checkFordPWM", ex.toString()); }
        }

        /**
         * Uses protocol 6 and sends the DATA_PREFIX plus DATA_SUFFIX command before four stage
         * queries, reporting code 6 on any match.
         */
        public final void checkCanProtocol() {
            try {
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.PING);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains("ATZ")) break;
                }
                FordConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL_PREFIX + "6");
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand(ObdCommands.PROTOCOL_PREFIX + ObdCommands.CAN_PROTOCOL_CODE);
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                FordConnectActivity.sendCommand(ObdCommands.DATA_PREFIX + ObdCommands.DATA_SUFFIX);
                FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                // Stage 1,2,3,4
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_1_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_1)) { publishProgress(100, 6); break; }
                }
                // Each stage is separated by a 100 ms pause, so a full run with no matches costs
                // at least 300 ms of sleeping plus up to twelve stage round trips.
                SystemClock.sleep(100);
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_2_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_2)) { publishProgress(100, 6); break; }
                }
                SystemClock.sleep(100);
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_3_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_3)) { publishProgress(100, 6); break; }
                }
                SystemClock.sleep(100);
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand(ObdCommands.STAGE_4_QUERY);
                    String res = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (res.contains(ObdResponses.STAGE_2)) { publishProgress(100, 6); break; }
                }
            } catch (Exception ex) { Log.e("checkFordCAN", ex.toString()); }
        }
    }

    @Override
    public void onDestroy() {
        // The task is also cancelled in onPause and onStop, so leaving the screen stops the
        // probing. Returning to this instance starts a new check in onResume.
        if (checkTask != null) checkTask.cancel(true);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // onPause comes before onStop and onDestroy, so this cancel is normally the one that takes
        // effect; the later calls find the task already cancelled and have no further effect.
        if (checkTask != null) checkTask.cancel(true);
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only a cancelled task is replaced. On first launch the task from onCreate is still
        // running and is left alone, and a task that ended without being cancelled is not
        // restarted.
        if (checkTask != null && checkTask.isCancelled()) {
            checkTask = new ProtocolCheckTask();
            startProtocolCheck();
        }
    }
    @Override
    public void onStop() {
        if (checkTask != null) checkTask.cancel(true);
        super.onStop();
    }
}
