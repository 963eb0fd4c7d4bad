/*
 * Polls OBD-II mode 01 PIDs in the background and shows each decoded reading as a row in a live
 * list. The start menu item launches a LoadTask, which keeps looping over labelList while auto
 * refresh is on. For each label it derives a pid and address, sends the request through
 * FordConnectActivity and, when a matching reply arrives, publishes the label with its formatted
 * value. onProgressUpdate runs on the UI thread, inserts or replaces the row with that label and
 * notifies the adapter. loadTask is the one shared worker, and back, home, pause, add PID and
 * onStop all cancel it. The decode helpers turn a hex field into a scaled number rounded to fixed
 * decimals.
 */
package oht.obd2.ld;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.LiveDataItem;

public class LiveDataActivity extends BaseActivity {
    /**
     * Labels the background loop walks on every pass. If this list is empty, the start item shows
     * a toast instead of launching a task.
     */
    public ArrayList<CharSequence> labelList = new ArrayList<>();
    /**
     * Receives one describeValue result per label visited. An entry containing "-" is split into a
     * pid before the dash and an address after it.
     */
    public ArrayList<String> pendingPids = new ArrayList<>();
    /**
     * The task currently polling, if any. It is replaced on every start and cancelled on back,
     * home, pause, add PID and stop.
     */
    public LoadTask loadTask;

    /**
     * Runs the polling loop off the UI thread and hands each (label, value) pair to
     * onProgressUpdate through publishProgress.
     */
    public class LoadTask extends AsyncTask<String, String, Objects> {

        @Override
        public Objects doInBackground(String... params) {
            // The condition is checked only between full passes over labelList, so a cancel takes
            // effect once the current pass has finished.
            while (LiveDataActivity.isAutoRefresh(LiveDataActivity.this) && !isCancelled()) {
                for (int i = 0; i < LiveDataActivity.this.labelList.size(); i++) {
                    ArrayList<String> arrayList = LiveDataActivity.this.pendingPids;
                    StringBuilder s = new StringBuilder().append("");
                    // The label is turned into a String before describeValue receives it, and the
                    // result is appended to pendingPids. Entry i is then read back on the next
                    // line.
                    arrayList.add(LiveDataActivity.describeValue(LiveDataActivity.this, s.append(String.valueOf(LiveDataActivity.this.labelList.get(i))).toString()));
                    if (LiveDataActivity.this.pendingPids.get(i).toString().contains("-")) {
                        String[] addrAndPid = LiveDataActivity.this.pendingPids.get(i).toString().split("-");
                        String pid = addrAndPid[0];
                        String pidAddr = addrAndPid[1];
                        queryPid(new StringBuilder().append("").append(String.valueOf(LiveDataActivity.this.labelList.get(i))).toString(), pid, pidAddr);
                    }
                }
            }
            return null;
        }

        /**
         * Makes up to three attempts. Each one sends "01"+pid, waits 3 ms and cleans the reply. A
         * reply counts as a match when it contains "41"+pid. Any exception ends the query without
         * publishing, so that label's row simply keeps its old value.
         */
        public final void queryPid(String label, String pid, String pid_addr) {
            try {
                String clReceived = "";
                // Send the mode 01 request up to three times until the matching reply arrives
                int n = 0;
                while (n < 3) {
                    FordConnectActivity.sendCommand("01" + String.valueOf(pid));
                    SystemClock.sleep(3L);
                    clReceived = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (clReceived.contains("41" + String.valueOf(pid))) {
                        // Setting n to 3 and then incrementing it makes n 4, which stops the retry
                        // loop right after the first matching reply.
                        n = 3;
                    }
                    n++;
                }
                if (clReceived.contains("41" + String.valueOf(pid))) {
                    // Only the text after the first "41"+pid marker is decoded, together with the
                    // address split from pendingPids.
                    String decoResult = LiveDataActivity.buildLabel(LiveDataActivity.this, clReceived.split("41" + String.valueOf(pid))[1], pid_addr);
                    String summary = LiveDataActivity.getSummary(LiveDataActivity.this);
                    publishProgress(new String[]{label, LiveDataActivity.formatValue(LiveDataActivity.this, label, decoResult, summary)});
                }
            } catch (Exception e) {
            }
        }

        /**
         * Updates the row whose label equals s1, ignoring case, or appends a new row when none
         * matches. Because this runs on the UI thread, touching the adapter here is allowed.
         */
        @Override
        public void onProgressUpdate(String... update) {
            super.onProgressUpdate(update);
            String s1 = update[0];
            String s2 = update[1];
            boolean b = false;
            if (LiveDataActivity.getDataItems(LiveDataActivity.this).size() < 1) {
                LiveDataActivity.getDataItems(LiveDataActivity.this).add(new LiveDataItem(s1, s2));
            } else {
                int i2 = 0;
                int i3 = 0;
                // Find an existing row with the same label to update in place
                while (i2 < LiveDataActivity.getDataItems(LiveDataActivity.this).size()) {
                    if (s1.equalsIgnoreCase(((LiveDataItem) LiveDataActivity.getDataItems(LiveDataActivity.this).get(i2)).getLabel())) {
                        // The scan never breaks, so if several rows share the label, the last one
                        // is the one replaced.
                        i3 = i2;
                        b = true;
                    }
                    i2++;
                }
                if (!b) {
                    LiveDataActivity.getDataItems(LiveDataActivity.this).add(new LiveDataItem(s1, s2));
                } else {
                    LiveDataActivity.getDataItems(LiveDataActivity.this).set(i3, new LiveDataItem(s1, s2));
                }
            }
            LiveDataActivity.getDataSource(LiveDataActivity.this).notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data);
        setupActionBar();
        loadProtocol();
        initViews();
        initAds();
        reset();
    }

    /**
     * Hex to integer, times 0.1, minus 40, then rounded to a whole number. For example, "01F4" is
     * 500, giving 50 - 40 = 10.0. Locale.ENGLISH keeps "." as the decimal separator so
     * Float.parseFloat can read the formatted text back. Input that isn't hex throws
     * NumberFormatException.
     */
    public final float decodeTenthsMinus40(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 0.1f) - 40.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.0f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeOffset40(String addr) {
        return Integer.valueOf(addr, 16).intValue() - 40;
    }

    /**
     * Multiplies by 0.02 and rounds to two decimals. For example, "64" is 100, giving 2.0.
     */
    public final float decodeScale002(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.02f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeUnit3Decimals(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 3.05E-5f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * Reads the 16-bit field as signed quarter units. Above 32767, 32768 - (x - 32768) equals
     * 65536 - x, which is then scaled by -0.25. For example, "FFFC" is 65532, giving 4 * -0.25 =
     * -1.0. "0010" gives 4.0.
     */
    public final float decodeSignedQuarter(String addr) {
        int remaining = Integer.valueOf(addr, 16).intValue();
        // Values above 32767 are treated as negative quarter units
        float v = (remaining < 0 || remaining > 32767) ? ((float) (32768 - (remaining - 32768))) * -0.25f : ((float) remaining) * 0.25f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final Float decodeScale0005(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.005f;
        return Float.valueOf(Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)})));
    }

    public final int decodeTimes3(String addr) {
        return Integer.valueOf(addr, 16).intValue() * 3;
    }

    public final float decodeScale079(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.079f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeTimes10(String addr) {
        return Integer.valueOf(addr, 16).intValue() * 10;
    }

    /**
     * Divides by 128 and subtracts 210, rounded to two decimals. For example, "6900" is 26880,
     * giving 210 - 210 = 0.0.
     */
    public final float decodeDiv128Minus210(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) / 128.0f) - 210.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeOffset40Alt(String addr) {
        return Integer.valueOf(addr, 16).intValue() - 40;
    }

    public final float decodeUnit3DecimalsAlt(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 3.05E-5f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * Uses integer arithmetic, so the fraction is truncated. For example, "80" is 128, and 12800 /
     * 255 gives 50.
     */
    public final int decodePercentInt(String addr) {
        return (Integer.valueOf(addr, 16).intValue() * 100) / 255;
    }

    /**
     * The float form of the same ratio. "80" gives 50.196..., rounded to 50.2.
     */
    public final float decodePercent(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 255.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeCentiValue(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.01f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * 0.03125 is 1/32, so "0040" (64) gives 2.0.
     */
    public final float decodeScale003125(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.03125f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeRawInt(String addr) {
        return Integer.valueOf(addr, 16).intValue();
    }

    public final float decodeScale0005Alt(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 0.005f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeScale000122(String addr) {
        float v = ((float) Integer.valueOf(addr, 16).intValue()) * 1.22E-4f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * 0.00390625 is 1/256, so the field is divided by 256 and shifted down by 128. "8000" gives
     * 128 - 128 = 0.0, and "0000" gives -128.0.
     */
    public final float decodeSignedByteOffset(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 0.00390625f) - 128.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", new Object[]{Float.valueOf(v)}));
    }

    public final int decodeDivide4(String addr) {
        return Integer.valueOf(addr, 16).intValue() / 4;
    }

    public final int decodeRawHex(String addr) {
        return Integer.valueOf(addr, 16).intValue();
    }

    /**
     * Maps "80" (128) to 0.0, "00" to -100.0 and "FF" to 99.2 after rounding to one decimal.
     */
    public final float decodeSignedPercent(String addr) {
        float v = ((((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 128.0f) - 100.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodeSignedPercentAlt(String addr) {
        float v = ((((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 128.0f) - 100.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    /**
     * Halves the value and subtracts 64. "80" (128) gives 0.0.
     */
    public final float decodeHalfOffset64(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 0.5f) - 64.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    public final float decodePercentOneDecimal(String addr) {
        float v = (((float) Integer.valueOf(addr, 16).intValue()) * 100.0f) / 255.0f;
        return Float.parseFloat(String.format(Locale.ENGLISH, "%.1f", new Object[]{Float.valueOf(v)}));
    }

    @Override
    public void onBackPressed() {
        // The cancel still runs after super.onBackPressed, so polling stops while the activity
        // finishes.
        super.onBackPressed();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_data_custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (this.loadTask != null) {
                this.loadTask.cancel(true);
            }
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        if (id == R.id.ac_add_pid) {
            if (this.loadTask != null) {
                this.loadTask.cancel(true);
            }
            // The 1500 ms delay gives the cancelled task's current pass time to end before the
            // list is cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int count = LiveDataActivity.getDataSource(LiveDataActivity.this).getCount();
                    // Clears the adapter count + 1 times, notifying after each clear.
                    for (int i = 0; i <= count; i++) {
                        LiveDataActivity.getDataSource(LiveDataActivity.this).clear();
                        LiveDataActivity.getDataSource(LiveDataActivity.this).notifyDataSetChanged();
                    }
                    // The PID selection dialog opens only when the adapter is empty after
                    // clearing. Otherwise the backing items are also cleared and the method
                    // returns without showing it.
                    if (LiveDataActivity.getDataSource(LiveDataActivity.this).getCount() > 0) {
                        LiveDataActivity.getDataItems(LiveDataActivity.this).clear();
                        LiveDataActivity.getDataSource(LiveDataActivity.this).clear();
                        LiveDataActivity.getDataSource(LiveDataActivity.this).notifyDataSetChanged();
                        return;
                    }
                    LiveDataActivity.this.showPidSelectionDialog();
                }
            }, 1500L);
        }
        if (id == R.id.ac_mn_live_data_pause && this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        if (id == R.id.ac_mn_live_data_start) {
            if (this.labelList.size() == 0) {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, "Please! Add PIDs", 0).show();
            } else {
                // Each start creates a fresh task, because an AsyncTask can be executed only once.
                this.loadTask = new LoadTask();
                this.loadTask.execute(new String[0]);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the activity cancels polling, so the loop does not go on sending commands while
        // the screen is hidden.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

}
