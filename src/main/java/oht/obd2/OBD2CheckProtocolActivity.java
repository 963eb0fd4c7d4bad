/*
 * Probes an ELM327-style adapter for a working OBD-II protocol on a background AsyncTask and hands
 * the result back to the screen that started it. The task resets the adapter, selects protocol 6
 * and then protocol 1 with ATSP, and sends 0100 after each selection. A reply containing "41"
 * publishes progress 100 together with the protocol number. onProgressUpdate treats 100 as
 * success: it saves the protocol name in shared preferences, returns it as the "strProtocol" extra
 * with RESULT_OK and finishes, while lower values only move the percentage shown. Lifecycle
 * callbacks cancel the task when the screen leaves the foreground.
 */
package oht.obd2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordConnectActivity;

import unnamed.ObdCommands;

public class OBD2CheckProtocolActivity extends Activity {

    /**
     * Set by bindViews in onCreate. The task's UI callbacks reach them through the static getters,
     * so they stay null until bindViews has run.
     */
    public TextView protocolText, percentText;
    /**
     * The running probe. Each startCheckTask call replaces it, and onPause, onStop and onDestroy
     * cancel it.
     */
    public CheckProtocolTask checkTask;

    /**
     * The progress values are (percentage, protocol number). The result is the final percentage
     * counter from doInBackground.
     */
    public class CheckProtocolTask extends AsyncTask<Void ,Integer, Integer>{

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            getProtocolText(OBD2CheckProtocolActivity.this).setText(R.string.str_protocol_status_begin);
        }

        @Override
        public Integer doInBackground(Void... params)
        {
            // p grows by 26 after each probe, giving 26, 52, 78 and 104 over the two passes.
            // Ordinary progress therefore never equals 100 and cannot be taken for a match, and
            // protocol 10 maps to "Unknown" in getProtocolName.
            int p = 0;

            // Alternate between the CAN and PWM checks; 100 % is only reported on a match
            for (int i = 0; i <2; i++)
            {
                checkProtocol6();
                SystemClock.sleep(100);
                p = p + 26;
                publishProgress(p, 10);
                // Cancellation is checked only between probes, so a probe that has started is not
                // broken off here.
                if (isCancelled())
                    break;;
                checkProtocol1();
                p = p + 26;
                SystemClock.sleep(100);
                publishProgress(p, 10);
                if (isCancelled())
                    break;;
            }

            // Returns 104 after both passes. A cancelled task may return less, but AsyncTask then
            // calls onCancelled instead of onPostExecute.
            return p;
        }

        @Override
        public void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);
            // Reached only when both passes ended without a match, at 104. The activity closes
            // with result code 0, which OBD2MainActivity treats as not detected because it is not
            // RESULT_OK.
            if (integer > 100)
            {
                Intent intent = new Intent();
                setResult(0, intent);
                finish();
            }

        }

        @Override
        public void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            // The labels are updated on every call, so the in-between progress shows "Unknown" for
            // protocol 10.
            int percent = (int) values[0];
            int protocol = (int) values[1];
            getProtocolText(OBD2CheckProtocolActivity.this).setText(getProtocolName(protocol));
            getPercentText(OBD2CheckProtocolActivity.this).setText(percent + " %");

            // Only the two probes publish exactly 100, so this branch runs only on a matching
            // reply. Example: a "41" reply after ATSP6 publishes (100, 6), which saves and returns
            // "CAN 500k 11bit".
            if (percent == 100)
            {
                Intent intent = new Intent();
                intent.putExtra("strProtocol", getProtocolName(protocol));
                saveProtocol(getProtocolName(protocol));
                Log.e("strProtocol", getProtocolName(protocol));
                setResult(RESULT_OK, intent);

                // The cancel makes the loop stop at its next isCancelled check, so no further
                // probe runs after the result is set.
                if (getCheckTask(OBD2CheckProtocolActivity.this) != null)
                    getCheckTask(OBD2CheckProtocolActivity.this).cancel(true);
                finish();
            }
        }

        /**
         * Resets the adapter, selects protocol 1 and requests 0100 twice. A reply containing "41",
         * the mode 01 positive response, publishes (100, 1). Any exception is logged and
         * swallowed, so doInBackground goes on to the next step.
         */
        public final void checkProtocol1()
        {
            try
            {
                FordConnectActivity.sendCommand(ObdCommands.RESET_COMMAND);
                for (int i = 0; i < 3; i++)
                {
                    // Up to three reads check the cleaned reply for the command text. After each
                    // miss the reset is sent again, and setting i to 3 ends the loop early.
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                        i = 3;
                    }
                    else {
                        FordConnectActivity.sendCommand(ObdCommands.RESET_COMMAND);
                    }
                }

                // Gives the adapter 500 ms after the reset before the protocol is chosen.
                SystemClock.sleep(500);

                FordConnectActivity.sendCommand("ATSP1");
                for (int i = 0; i < 3; i++)
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1).contains("ATSP1"))
                    {
                        i = 3;
                    }
                    else
                    {
                        FordConnectActivity.sendCommand("ATSP1");
                    }

                // Both requests are sent even after a match, and each match publishes 100 again.
                for (int i = 0; i < 2; i++)
                {
                    FordConnectActivity.sendCommand("0100");
                    String strCheck = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    // Waits 1000 ms per request here, against 100 ms in checkProtocol6.
                    SystemClock.sleep(1000);
                    if (strCheck.contains("41"))
                    {
                        this.publishProgress(100, 1);
                    }
                }
            }
            catch (Exception ex)
            {
                Log.e("checkFordCAN", ex.toString());
            }
        }

        /**
         * Follows the same sequence as checkProtocol1, but with a literal ATZ reset, ATSP6 and a
         * 100 ms wait per request. A match publishes (100, 6).
         */
        public final void checkProtocol6()
        {
            try
            {
                FordConnectActivity.sendCommand("ATZ");
                for (int i = 0; i < 3; i++)
                {
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ"))
                        i = 3;
                    else
                        FordConnectActivity.sendCommand("ATZ");
                }
                SystemClock.sleep(500);
                FordConnectActivity.sendCommand("ATSP6");
                for (int i = 0; i < 3; i++)
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP6"))
                        i = 3;
                    else
                        FordConnectActivity.sendCommand("ATSP6");

                for (int i = 0; i < 2; i++)
                {
                    FordConnectActivity.sendCommand("0100");
                    String strCheck = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    SystemClock.sleep(100);
                    if (strCheck.contains("41")) {
                        this.publishProgress(100, 6);
                    }
                }

            }
            catch (Exception ex)
            {
                Log.e("checkFordCAN", ex.toString());
            }
        }
    }

    /**
     * Static accessors that the inner task uses to reach the outer activity's views and task.
     */
    public static TextView getProtocolText(OBD2CheckProtocolActivity activity)
    {
        return activity.protocolText;
    }

    public static TextView getPercentText(OBD2CheckProtocolActivity activity)
    {
        return activity.percentText;
    }

    public static CheckProtocolTask getCheckTask(OBD2CheckProtocolActivity activity)
    {
        return activity.checkTask;
    }

    public final void bindViews()
    {
        protocolText = findViewById(R.id.txtOBD2Protocol);
        percentText = findViewById(R.id.txtObs2PhanTram);
    }

    /**
     * Maps a published protocol number to a display name. The probes publish 1 and 6, matching the
     * digit each sends with ATSP. Any unlisted value, such as the 10 sent with ordinary progress,
     * gives "Unknown".
     */
    public String getProtocolName(int protocol)
    {
        String strProtocol = "Unknown";
        switch (protocol)
        {
            case 1: strProtocol = "PWM-J1850"; break;
            case 2: strProtocol = "VPW-J1850"; break;
            case 3: strProtocol = "ISO9141"; break;
            case 4: strProtocol = "KW2000 5-Baud"; break;
            case 5: strProtocol = "KW2000 Fast"; break;
            case 6: strProtocol = "CAN 500k 11bit"; break;
            case 7: strProtocol = "CAN 500k 29bit"; break;
            case 8: strProtocol = "CAN 250k 11bit"; break;
            case 9: strProtocol = "CAN 250k 29bit"; break;
            default:
                break;

        }
        return strProtocol;
    }

    /**
     * Stores the name under "strOBD2Protocol", the key that both menu screens read at start.
     * commit writes synchronously.
     */
    public void saveProtocol(String protocol)
    {
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("strOBD2Protocol", protocol);
        editor.commit();
    }

    /**
     * Creates a new task every time because an AsyncTask instance can be executed only once.
     */
    public final void startCheckTask()
    {
        checkTask = new CheckProtocolTask();
        checkTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd2_check_protocol);
        bindViews();
        // The task starts here, and onResume starts a new one if onPause or onStop has cancelled
        // it, so coming back to the screen probes again.
        startCheckTask();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onResume also runs right after onCreate. The task is not cancelled then, so no second
        // probe starts.
        if (checkTask != null && checkTask.isCancelled())
            startCheckTask();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (checkTask != null)
            checkTask.cancel(true);
    }

    @Override
    public void onPause()
    {
        // Cancels before super.onPause, so no further probe starts while the screen is away.
        if (checkTask != null)
            checkTask.cancel(true);
        super.onPause();
    }

    @Override
    public void onStop()
    {
        if (checkTask != null)
            checkTask.cancel(true);
        super.onStop();
    }
}
