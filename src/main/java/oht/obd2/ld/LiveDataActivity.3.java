/*
 * Shows live OBD2 values as rows in a list and lets the user choose which PIDs to show. Row items
 * sit in dataItems, which an ElmAdapter binds to the ListView. labelList holds the labels the user
 * has chosen; it decides whether initViews starts a PID scan and which boxes start ticked in the
 * selection dialog. Helper methods cut byte fields out of hex responses, turn hex into binary or
 * pad it, and read the saved unit and protocol settings.
 */
package oht.obd2.ld;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ElmAdapter;
import unnamed.LiveDataItem;

public class LiveDataActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter in initViews, so changes to it appear in the ListView
     * once the adapter is notified.
     */
    public ArrayList<LiveDataItem> dataItems = new ArrayList<>();

    public ListView listView;
    public ElmAdapter adapter;
    public ProgressDialog progressDialog;
    public ActionBar actionBar;
    /**
     * Source of the choices in the PID selection dialog; it is copied into labels each time the
     * dialog opens.
     */
    public List<String> pidNames = new ArrayList<>();
    /**
     * Labels the user has ticked. It outlives any one dialog, so earlier choices come back
     * pre-ticked.
     */
    public ArrayList<CharSequence> labelList = new ArrayList<>();
    /**
     * Copy of pidNames taken when the dialog opens, so click positions index the same array the
     * dialog shows.
     */
    public CharSequence[] labels;

    public ArrayList<String> pendingPids = new ArrayList<>();


    /**
     * Starts as "Auto" and stays that way until loadProtocol replaces it with the saved protocol,
     * or "Unknown" if none is saved.
     */
    public String mode = "Auto";


    /**
     * Returns the hex characters of the response that belong to the named data byte(s);
     * "A" is the first byte, "AB" the first two, and so on. Unknown positions give "00".
     */
    public final String extractByteField(String response, String position) {
        // Letter n, counting A as 0, covers characters 2n to 2n+2. For example, response "1AF8"
        // with position "ab" matches "AB" and gives substring(0, 4) = "1AF8". Pairs not listed,
        // such as "AC", give "00". A response too short for the asked position throws
        // StringIndexOutOfBoundsException.
        return position.equalsIgnoreCase("A") ? response.substring(0, 2)
                : position.equalsIgnoreCase("B") ? response.substring(2, 4)
                : position.equalsIgnoreCase("C") ? response.substring(4, 6)
                : position.equalsIgnoreCase("D") ? response.substring(6, 8)
                : position.equalsIgnoreCase("E") ? response.substring(8, 10)
                : position.equalsIgnoreCase("F") ? response.substring(10, 12)
                : position.equalsIgnoreCase("G") ? response.substring(12, 14)
                : position.equalsIgnoreCase("H") ? response.substring(14, 16)
                : position.equalsIgnoreCase("I") ? response.substring(16, 18)
                : position.equalsIgnoreCase("J") ? response.substring(18, 20)
                : position.equalsIgnoreCase("K") ? response.substring(20, 22)
                : position.equalsIgnoreCase("L") ? response.substring(22, 24)
                : position.equalsIgnoreCase("M") ? response.substring(24, 26)
                : position.equalsIgnoreCase("AB") ? response.substring(0, 4)
                : position.equalsIgnoreCase("BC") ? response.substring(2, 6)
                : position.equalsIgnoreCase("CD") ? response.substring(4, 8)
                : position.equalsIgnoreCase("DE") ? response.substring(6, 10)
                : position.equalsIgnoreCase("EF") ? response.substring(8, 12)
                : position.equalsIgnoreCase("FG") ? response.substring(10, 14)
                : position.equalsIgnoreCase("GH") ? response.substring(12, 16)
                : position.equalsIgnoreCase("HI") ? response.substring(14, 18)
                : position.equalsIgnoreCase("IJ") ? response.substring(16, 20)
                : position.equalsIgnoreCase("JK") ? response.substring(18, 22)
                : position.equalsIgnoreCase("KL") ? response.substring(20, 24)
                : position.equalsIgnoreCase("LM") ? response.substring(22, 26)
                : position.equalsIgnoreCase("BCDE") ? response.substring(2, 10)
                : position.equalsIgnoreCase("FGHI") ? response.substring(10, 18)
                : position.equalsIgnoreCase("JKLM") ? response.substring(18, 26) : "00";
    }

    public final String getUnitSystem() {
        // Mode 0 is MODE_PRIVATE. The default string is returned when "strUnit" has never been
        // saved.
        return getSharedPreferences("sharedPreferences", 0).getString("strUnit", "SI(International Units");
    }

    public final String hexToBinary(String hex) {
        // "0A" parses to 10 and gives "1010". No leading zeros are kept, so the result can be
        // shorter than eight bits. Non-hex input, or a value past the int range, throws
        // NumberFormatException.
        return Integer.toBinaryString(Integer.parseInt(hex, 16));
    }

    public boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Gives false when no network is active, and also when one exists but is not connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void showPidSelectionDialog() {
        pendingPids.clear();
        labels = pidNames.toArray(new CharSequence[pidNames.size()]);

        // Each box starts ticked only if its label is already in labelList, so earlier choices
        // carry over.
        boolean[] checked = new boolean[labels.length];
        for (int i = 0; i < labels.length; i++) {
            if (labelList.contains(labels[i])) {
                checked[i] = true;
            } else {
                checked[i] = false;
            }
        }

        DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Changes labelList at once on each tick, so unticking removes a label even before
                // OK is pressed.
                if (isChecked) {
                    labelList.add(labels[which]);
                } else {
                    labelList.remove(labels[which]);
                }
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LiveDataActivity.this);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One row with the value "N/A" is appended for every selected label. Rows already
                // in the list are left in place.
                dialog.dismiss();
                for (int j = 0; j < labelList.size(); j++) {
                    getDataItems(LiveDataActivity.this).add(new LiveDataItem("" + labelList.get(j), "N/A"));
                    getDataSource(LiveDataActivity.this).notifyDataSetChanged();
                }
            }
        };


        dialogBuilder.setTitle("Select PIDs").
                setMultiChoiceItems(labels, checked, multiChoiceListener).
                setCancelable(false).
                setPositiveButton("OK", clickListener);

        AlertDialog alertDialog1 = dialogBuilder.create();
        alertDialog1.show();

    }

    /**
     * Left-pads the value with zeros to eight characters.
     */
    public final String padWithZeros(String oldPid) {
        String newPid = null;
        switch (oldPid.length()) {
            case 1:
                // For example, "1A" has length 2 and becomes "0000001A". Input of eight or more
                // characters hits the default branch and comes back unchanged.
                oldPid = "0000000" + oldPid;
                newPid = oldPid;
                break;
            case 2:
                oldPid = "000000" + oldPid;
                newPid = oldPid;
                break;
            case 3:
                oldPid = "00000" + oldPid;
                newPid = oldPid;
                break;
            case 4:
                oldPid = "0000" + oldPid;
                newPid = oldPid;
                break;
            case 5:
                oldPid = "000" + oldPid;
                newPid = oldPid;
                break;
            case 6:
                oldPid = "00" + oldPid;
                newPid = oldPid;
                break;
            case 7:
                oldPid = "0" + oldPid;
                newPid = oldPid;
                break;
            default:
                newPid = oldPid;
        }

        return newPid;
    }

    /**
     * Sets up the progress dialog and list adapter, and starts the PID scan if nothing is selected.
     */
    public final void initViews() {
        progressDialog = new ProgressDialog(LiveDataActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_get_pid));
        progressDialog.setCanceledOnTouchOutside(false);

        listView = findViewById(R.id.listView1);
        adapter = new ElmAdapter(this, R.layout.custom_row_live_data, dataItems);
        listView.setAdapter(adapter);

        // The scan runs only when no label is selected yet, so labels chosen earlier stop a new
        // scan.
        if (labelList.size() == 0)
            new PidScanTask().execute();

    }

    /**
     * Loads the saved OBD2 protocol.
     */
    public final void loadProtocol() {
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // Replaces the "Auto" starting value of mode.
        mode = pref.getString("strOBD2Protocol", "Unknown");
    }

    /**
     * Action Bar
     */
    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    public final void reset() {

    }
}
