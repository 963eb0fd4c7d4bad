package oht.obd2.ld;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.LiveDataItem;

public class LiveDataWifiActivity extends BaseActivity {

    public PidPollTask loadTask;
    public ArrayList<CharSequence> displayNames = new ArrayList<>();
    public ArrayList<String> pendingItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data_wifi);

        setupActionBar();
        loadProtocol();
        setupViews();
        setAdClickListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_data_custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Stop polling before leaving, so no query keeps using the connection after finish.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }

        if (id == R.id.ac_add_pid) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            Handler handler = new Handler();
            // The delay lets the cancelled task stop before the list is cleared. The selection
            // dialog opens only once the adapter is empty.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clear the list
                    int listStart = getAdapter(LiveDataWifiActivity.this).getCount();
                    for (int i = 0; i <= listStart; i++) {
                        getAdapter(LiveDataWifiActivity.this).clear();
                        getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();
                    }

                    if (getAdapter(LiveDataWifiActivity.this).getCount() > 0) {
                        getDataItems(LiveDataWifiActivity.this).clear();
                        getAdapter(LiveDataWifiActivity.this).clear();
                        getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();
                    } else {
                        showPidSelectionDialog();
                    }
                }
            }, 1500);
        }

        if (id == R.id.ac_mn_live_data_pause) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }

        if (id == R.id.ac_mn_live_data_start) {
            // Polling needs at least one selected PID name.
            if (displayNames.size() == 0) {
                Toast.makeText(this, "Please! Add PIDs", Toast.LENGTH_SHORT).show();
            } else {
                loadTask = new PidPollTask();
                loadTask.execute();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Polling stops whenever the screen is no longer visible.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * (A*100)/255
     */
    public final float decodePercent(String hex) {
        // Integer.valueOf throws NumberFormatException for an empty or non-hex string. The same
        // holds for every decoder below.
        float temp = (Integer.valueOf(hex, 16) * 100.0f / 255.0f);
        // Rounds to two decimals by formatting and re-parsing. Locale.ENGLISH keeps the dot
        // separator that parseFloat needs. For example, "80" = 128 gives 50.196, which becomes
        // 50.2.
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.01
     */
    public final float decodeCentiScaled(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.01f);
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.03125
     */
    public final float decodeOneThirtySecond(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.03125f);
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * Direct value
     */
    public final int decodeRaw(String hex) {
        return Integer.valueOf(hex, 16);
    }

    /**
     * A*0.005
     */
    public final float decodeThousandth(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.005f);
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*100)/128 - 100
     */
    public final float decodePercentOffset100(String hex) {
        // 0x80 is the zero point: "80" gives 0.0, "00" gives -100.0, and "FF" gives 99.2.
        float temp = ((Integer.valueOf(hex, 16) * 100.0f) / 128) - 100.0f;
        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*100)/128 - 100
     */
    public final float decodePercentOffset100Alt(String hex) {
        float temp = ((Integer.valueOf(hex, 16) * 100.0f) / 128) - 100.0f;
        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.000122
     */
    public final float decodeTinyScaled(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.000122f);
        // With three decimals, raw values up to 4 round to 0.0, and 5 gives 0.001.
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A/128) - 210
     */
    public final float decodeOffset210(String hex) {
        float temp = (Integer.valueOf(hex, 16) / 128.0f) - 210.0f;
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*0.00390625)-128
     */
    public final float decodeSignedByteScaled(String hex) {
        // Centred on 0x8000: 32768 * 0.00390625 = 128, so "8000" gives 0.0.
        float temp = (Integer.valueOf(hex, 16) * 0.00390625f) - 128.0f;
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*3.05e-5
     */
    public final float decodeMicroScaled(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.0000305f);
        // With three decimals, raw values up to 16 round to 0.0, and 17 gives 0.001.
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * (A*100)/255, integer
     */
    public final int decodePercent255(String hex) {
        // Integer division truncates: "80" gives 12800 / 255 = 50, and "FF" gives 100.
        return (Integer.valueOf(hex, 16)*100/255);
    }

    /**
     * A/4
     */
    public final int decodeQuarter(String hex) {
        return Integer.valueOf(hex, 16)/4;
    }

    /**
     *
     */
    public final int decodeOffset40(String hex) {
        return Integer.valueOf(hex, 16)-40;
    }

    /**
     * (A*0.1)-40
     */
    public final float decodeTenthsOffset40(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.1f) - 40;
        // "%.0f" rounds to a whole number, so "190" (400) gives 0.0.
        String value = String.format(Locale.ENGLISH, "%.0f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.02
     */
    public final float decodeHundredthsScaled(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.02f);
        String value = String.format(Locale.ENGLISH, "%.2f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*3.05e-5
     */
    public final float decodeFineScaled(String hex) {
        float temp = (Integer.valueOf(hex, 16) * 0.0000305f);
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * Direct value
     */
    public final int decodeRawInt(String hex) {
        return Integer.valueOf(hex, 16);
    }

    /**
     * A*3
     */
    public final int decodeTimes3(String hex) {
        return Integer.valueOf(hex, 16) * 3;
    }

    /**
     * A*0.079
     */
    public final float decodeScale079(String hex) {
        int intValue = Integer.valueOf(hex, 16);
        // For example, "64" = 100 gives 7.9.
        float temp = (float) intValue * 0.079f;
        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*10
     */
    public final int decodeTimes10(String hex) {
        return Integer.valueOf(hex, 16) * 10;
    }

    /**
     * Signed 16-bit value times 0.25
     */
    public final float decodeSignedQuarter(String hex) {
        int intValue = Integer.valueOf(hex, 16);
        float temp = 0;
        if (intValue >= 0 & intValue <= 32767) {
            temp = (float) intValue * 0.25f;
        } else {
            // Values from 0x8000 up are the negative half of a 16-bit two's complement number. For
            // example, 0xFFFF gives (32768 - 32767) * -0.25 = -0.25, and 0x8000 gives -8192.0.
            temp = (float) ((32768 - (intValue - 32768)) * (-0.25f));
        }

        String value = String.format(Locale.ENGLISH, "%.1f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A*0.005
     */
    public final Float decodeMilliScaled(String hex) {
        int intValue = Integer.valueOf(hex, 16);
        float temp = (float) intValue * 0.005f;
        String value = String.format(Locale.ENGLISH, "%.3f", temp);
        return Float.parseFloat(value);
    }

    /**
     * A - 40
     */
    public final int decodeTemperatureOffset40(String hex) {
        return (Integer.valueOf(hex, 16) - 40);
    }

    /**
     * Polls the selected PIDs in the background
     */
    public class PidPollTask extends AsyncTask<String, String, Objects> {

        @Override
        public Objects doInBackground(String... params) {
            // Cancellation is only checked here, between full passes. A pass that is already
            // running finishes its queries first.
            while (isAutoRefresh(LiveDataWifiActivity.this) && !isCancelled()) {
                for (int i = 0; i < displayNames.size(); i++) {

                    // Get PID code and formula
                    pendingItems.add(formatRawValue(LiveDataWifiActivity.this, displayNames.get(i) + ""));
                    // Each entry must hold "hex-formula". Without a dash, response[1] throws
                    // outside any catch and ends the task.
                    String[] response = pendingItems.get(i).toString().split("-");
                    String hex = response[0];
                    String formula = response[1];

                    queryPid(displayNames.get(i) + "", hex, formula);
                }
            }
            return null;
        }

        public final void queryPid(String pidName, String hex, String formula) {
            String rawData = "";
            try {
                // 3 Attempts
                for (int i = 0; i < 3; i++) {
                    // Mode 01 request. A matching reply carries "41" followed by the same PID hex.
                    FordWifiConnectActivity.sendCommand("01" + hex);
                    rawData = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);

                    if (rawData.contains("41" + hex)) {
                        // Setting i to 3 ends the retry loop as soon as a matching reply arrives.
                        // After three misses nothing is published for this PID.
                        i = 3;
                    }
                }

                if (rawData.contains("41" + hex)) {
                    // Takes the text between the first and second occurrence of the reply marker.
                    // If nothing follows the marker, the index throws and is caught below.
                    String hexValue = rawData.split("41" + hex)[1];
                    String inputValue = combineWithSeparator(LiveDataWifiActivity.this, hexValue, formula);
                    String outputValue = getProtocolLabel(LiveDataWifiActivity.this);
                    String refinedData = formatThreeParts(LiveDataWifiActivity.this, pidName, inputValue, outputValue);
                    publishProgress(pidName, refinedData);
                }
            } catch (Exception e) {
                // Do nothing
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            String name = progress[0];
            String temp = progress[1];

            boolean updateValue = false;
            int position = 0;

            if (getDataItems(LiveDataWifiActivity.this).size() < 1) {
                getDataItems(LiveDataWifiActivity.this).add(new LiveDataItem(name, temp));
            } else {
                // Matches by label, ignoring case. If several items match, the last one is
                // replaced. Otherwise the value is appended.
                for (int i = 0; i < getDataItems(LiveDataWifiActivity.this).size(); i++) {
                    if (name.equalsIgnoreCase(((LiveDataItem) getDataItems(LiveDataWifiActivity.this).get(i)).getLabel())) {
                        updateValue = true;
                        position = i;
                    }
                }

                if (updateValue) {
                    getDataItems(LiveDataWifiActivity.this).set(position, new LiveDataItem(name, temp));
                } else {
                    LiveDataItem item = new LiveDataItem(name, temp);
                    getDataItems(LiveDataWifiActivity.this).add(item);
                }
            }
            // Runs on the UI thread, so the adapter can be refreshed directly.
            getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();
        }
    }
}
