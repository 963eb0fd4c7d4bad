package oht.obd2.ld;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ElmAdapter;
import unnamed.LiveDataItem;

@SuppressWarnings({"RedundantCast","deprecation"})
public class LiveDataWifiActivity extends BaseActivity {
    public ProgressDialog progressDialog;
    public ListView listView;
    public ArrayList<LiveDataItem> dataItems = new ArrayList<>();
    public ElmAdapter adapter;
    public ActionBar actionBar;
    /**
     * PID names offered in the selection dialog.
     */
    public List<String> commands = new ArrayList<>();

    /**
     * PID names the user has checked in the selection dialog.
     */
    public ArrayList<CharSequence> displayNames = new ArrayList<>();

    public ArrayList<String> pendingItems = new ArrayList<>();


    public final void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp); // set a custom icon for the default home button

    }
    public CharSequence[] entries;

    public void showPidSelectionDialog() {
        pendingItems.clear();

        entries = this.commands.toArray(new CharSequence[commands.size()]);
        boolean[] checkedItems = new boolean[entries.length];

        for (int i = 0, l = entries.length; i < l; i++) {
            // Pre-checks names chosen earlier, so reopening the dialog shows the previous
            // selection.
            checkedItems[i] = displayNames.contains(entries[i]);
        }

        // Edits displayNames at once on every tap, so the selection is already changed before OK
        // is pressed.
        DialogInterface.OnMultiChoiceClickListener multiChoiceDialogListener = new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                // Reads the entries field, so entries must stay the array this dialog was built
                // with.
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    displayNames.add(entries[indexSelected]);
                } else {
                    // Else, if the item is already in the array, remove it
                    displayNames.remove(entries[indexSelected]);
                }
            }
        };
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Not cancelable and has only an OK button, so the dialog can only close through OK.
        dialog.setTitle("Select PIDs").setMultiChoiceItems(entries, checkedItems, multiChoiceDialogListener).setCancelable(false)

                // Set the action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Appends one row per checked name, each starting with the value "N/A".
                        // Rows already in dataItems are kept.
                        for (int i = 0; i < displayNames.size(); i++) {
                            LiveDataWifiActivity.getDataItems(LiveDataWifiActivity.this).add(new LiveDataItem("" + displayNames.get(i), "N/A"));
                            LiveDataWifiActivity.getAdapter(LiveDataWifiActivity.this).notifyDataSetChanged();

                        }
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }


    // Maps byte letters A to M onto two-hex-character slices, so "1A2B3C" with "B" gives "2B" and
    // with "AB" gives "1A2B". Matching ignores case. The input must reach the slice end or
    // substring throws StringIndexOutOfBoundsException.
    public final String extractBytes(String bytes, String byteType) {
        String data;
        if (byteType.equalsIgnoreCase("A")) {
            data = bytes.substring(0, 2);
        } else if (byteType.equalsIgnoreCase("B")) {
            data = bytes.substring(2, 4);
        } else if (byteType.equalsIgnoreCase("C")) {
            data = bytes.substring(4, 6);
        } else if (byteType.equalsIgnoreCase("D")) {
            data = bytes.substring(6, 8);
        } else if (byteType.equalsIgnoreCase("E")) {
            data = bytes.substring(8, 10);
        } else if (byteType.equalsIgnoreCase("F")) {
            data = bytes.substring(10, 12);
        } else if (byteType.equalsIgnoreCase("G")) {
            data = bytes.substring(12, 14);
        } else if (byteType.equalsIgnoreCase("H")) {
            data = bytes.substring(14, 16);
        } else if (byteType.equalsIgnoreCase("I")) {
            data = bytes.substring(16, 18);
        } else if (byteType.equalsIgnoreCase("J")) {
            data = bytes.substring(18, 20);
        } else if (byteType.equalsIgnoreCase("K")) {
            data = bytes.substring(20, 22);
        } else if (byteType.equalsIgnoreCase("L")) {
            data = bytes.substring(22, 24);
        } else if (byteType.equalsIgnoreCase("M")) {
            data = bytes.substring(24, 26);
        }
        // double bytes
        else if (byteType.equalsIgnoreCase("AB")) {
            data = bytes.substring(0, 4);
        } else if (byteType.equalsIgnoreCase("BC")) {
            data = bytes.substring(2, 6);
        } else if (byteType.equalsIgnoreCase("CD")) {
            data = bytes.substring(4, 8);
        } else if (byteType.equalsIgnoreCase("DE")) {
            data = bytes.substring(6, 10);
        } else if (byteType.equalsIgnoreCase("EF")) {
            data = bytes.substring(8, 12);
        } else if (byteType.equalsIgnoreCase("FG")) {
            data = bytes.substring(10, 14);
        } else if (byteType.equalsIgnoreCase("GH")) {
            data = bytes.substring(12, 16);
        } else if (byteType.equalsIgnoreCase("HI")) {
            data = bytes.substring(14, 18);
        } else if (byteType.equalsIgnoreCase("IJ")) {
            data = bytes.substring(16, 20);
        } else if (byteType.equalsIgnoreCase("JK")) {
            data = bytes.substring(18, 22);
        } else if (byteType.equalsIgnoreCase("KL")) {
            data = bytes.substring(20, 24);
        } else if (byteType.equalsIgnoreCase("LM")) {
            data = bytes.substring(22, 26);
        }
        // four bytes
        else if (byteType.equalsIgnoreCase("BCDE")) {
            data = bytes.substring(2, 10);
        } else if (byteType.equalsIgnoreCase("FGHI")) {
            data = bytes.substring(10, 18);
        } else if (byteType.equalsIgnoreCase("JKLM")) {
            data = bytes.substring(18, 26);
        }
        // default
        else {
            // Any other byteType name yields "00" instead of an error.
            data = "00";
        }
        return data;
    }

    public final void setupViews() {

        //noinspection deprecation
        progressDialog = new ProgressDialog(LiveDataWifiActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_get_pid));
        // Taps outside the progress dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);

        listView = (ListView) findViewById(R.id.listView1);

        // The adapter shows dataItems directly, so later additions to that list need
        // notifyDataSetChanged to appear.
        adapter = new ElmAdapter(LiveDataWifiActivity.this, R.layout.custom_row_live_data, dataItems);
        listView.setAdapter(adapter);
        // The task starts only while no PIDs have been chosen.
        if(displayNames.size() == 0) {
            new LiveDataTask().execute();
        }
        // setAdClickListener uses this view, so it must run after setupViews.
        adsTextView = (TextView)findViewById(R.id.txtAdsPro);
    }


    // Output has no leading zeros: "0A" gives "1010". Empty or non-hex input, or a value above
    // 7FFFFFFF, throws NumberFormatException.
    public final String hexToBinary(String hex)
    {
        int i = Integer.parseInt(hex, 16);   //Here 16 is for hexadecimal to integer
        return Integer.toBinaryString(i);   //we convert integer into binary string
    }


    /**
     * Left-pads a binary string with zeros to 8 characters.
     */
    public final String padBinary(String s)
    {

        // Pairs with hexToBinary, for example "1010" becomes "00001010". Strings that are empty or
        // already 8 or more characters come back unchanged.
        switch (s.length()) {
            case 1:
                s = "0000000" + s;
                break;
            case 2:
                s = "000000" + s;
                break;
            case 3:
                s = "00000" + s;
                break;
            case 4:
                s = "0000" + s;
                break;
            case 5:
                s = "000" + s;
                break;
            case 6:
                s = "00" + s;
                break;
            case 7:
                s = "0" + s;
                break;
            default:
                break;
        }
        return s;
    }

    public TextView adsTextView;


    public final void setAdClickListener() {
        adsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDataWifiActivity.openPlayStoreFromActivity(LiveDataWifiActivity.this);
            }
        });
    }


    public String protocol = "Auto";

    /**
     * Get selected protocol, return 'Unknown' if no value can be found.
     */
    public final void loadProtocol() {
        SharedPreferences prefs = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // Replaces the "Auto" default, and gives "Unknown" when the key was never saved.
        protocol = prefs.getString("strOBD2Protocol", "Unknown");
    }

    /**
     * return true if activity is started successfully
     */
    public final boolean startActivitySafely(Intent intent) {
        // Only ActivityNotFoundException is turned into false. Other exceptions still propagate.
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Get selected unit as saved earlier
     * @return String value. Returns 'SI(International Units' if no value is found.
     */
    public final String getUnit() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        return sharedPreferences.getString("strUnit", "SI(International Units");
    }

}
