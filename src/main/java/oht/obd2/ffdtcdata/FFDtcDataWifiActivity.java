/*
 * Reads one stored trouble code and its freeze-frame values from a vehicle adapter through
 * FordWifiConnectActivity's static send and read calls, and shows them in three text views and a
 * list. refreshData clears the screen and runs DtcReadTask. When that task gets a code, the code
 * is shown with a description from a local SQLite file, and FuelDataTask follows the supported-PID
 * bitmaps, publishing one label, value and unit per row. EraseTask runs before a reread. All three
 * tasks share one progress dialog, the rows list and the protocol field, and AsyncTask.execute
 * runs their background work one task at a time, so adapter exchanges never interleave.
 */
package oht.obd2.ffdtcdata;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;

import unnamed.AdUnitIds;
import unnamed.BaseActivity;
import unnamed.LiveDataAdapter;
import unnamed.LiveDataRow;

/**
 * Each task below is a non-static inner class, so it holds this activity and reads and writes the
 * views, the dialog, rows and protocol directly. A task still running after the activity finishes
 * keeps that reference until its background work returns.
 */
public class FFDtcDataWifiActivity extends BaseActivity {

    /**
     * Created in initViews over rows. FuelDataTask changes rows and then calls
     * notifyDataSetChanged here, while clearDisplay and FuelDataTask.onPreExecute call clear on it
     * before a read fills the list again.
     */
    private LiveDataAdapter adapter;
    /**
     * File opened by lookupDtcDescription with openOrCreateDatabase in private mode. It must
     * contain a GENERIC table with a codes column, since the query names both. If the file is
     * absent, openOrCreateDatabase creates an empty one, the query then throws, and showDtcCode's
     * catch absorbs the exception.
     */
    private String databaseName = "ford.bin";

    /**
     * Three views are filled in order: the code, a status string and the code's description.
     * showDtcCode writes all three, clearDisplay empties them before each read, and showNoFaults
     * writes the pass strings or the no-description string after the read ends.
     */
    private TextView codeView;
    private TextView statusView;
    private TextView descriptionView;
    /**
     * One dialog serves all three tasks, and each task's onPreExecute shows it.
     * DtcReadTask.onPostExecute dismisses it when no code came back; otherwise
     * FuelDataTask.onPostExecute does. EraseTask never dismisses it and leaves that to the read
     * that follows.
     */
    private ProgressDialog progressDialog;
    private ListView listView;
    /**
     * The list handed to the adapter. FuelDataTask.onProgressUpdate keeps at most one entry per
     * label, compared without regard to case, and replaces an entry in place when its label comes
     * again.
     */
    private ArrayList<LiveDataRow> rows;
    /**
     * Built in initViews from this activity; both read tasks ask it for the protocol name before
     * choosing their setup commands.
     */
    private AdUnitIds connection;
    /**
     * Starts as "Auto" and is replaced by connection.getProtocol() at the start of each read task.
     * The comparisons ignore case but need the exact text, so any other spelling takes the non-CAN
     * setup in DtcReadTask and skips the extra CAN command in FuelDataTask.
     */
    private String protocol = "Auto";
    private ActionBar actionBar;

    /**
     * Digit table for the second character of a trouble code. showDtcCode indexes it with a
     * two-bit value, so only the first four entries, 0 to 3, are ever read.
     */
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Indexed by the top two bits of a code's first hex character: 0 gives P, 1 C, 2 B and 3 U.
     * Example: '8' is 1000 in binary, its top bits are 10, so the code starts with B.
     */
    private static final char[] dtcPrefixChars = {'P', 'C', 'B', 'U'};

    /**
     * Turns on the up arrow with a custom icon; a press arrives in onOptionsItemSelected as
     * android.R.id.home, which finishes the activity. getSupportActionBar returns null when the
     * theme supplies no action bar, and the first call on it would then throw.
     */
    private void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
    }

    @Override
    public void onDestroy() {
        // A read still running would close this dialog after its window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffdtc_data_wifi);
        setupActionBar();
        // initViews must run before refreshData: clearDisplay uses the views and the adapter, and
        // DtcReadTask uses progressDialog and connection, all of which are created there.
        initViews();

        // A read starts as soon as the screen is built. No saved state is restored, so a new
        // instance always begins from an empty display.
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_obd2, menu);
        // Returning true makes the inflated items show; the erase and relink ids handled below
        // come from this menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids are tested with separate if statements, not else-if, so after any match control
        // still falls through to super.onOptionsItemSelected, whose return value is passed back.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // finish ends the activity, but tasks already running continue, and their main-thread
            // callbacks still touch this activity's views.
            finish();
        }
        if (id == R.id.action_obd2_erase) {
            // EraseTask is queued before the reread. Because AsyncTask.execute runs background
            // work one task at a time, DtcReadTask's requests go out only after the erase exchange
            // ends. refreshData's clearDisplay, however, runs right now on the main thread, before
            // either task finishes.
            new EraseTask().execute();
            refreshData();
        }
        if (id == R.id.action_obd2_relink) {
            // Relink only clears the screen and reads again; the protocol setup that DtcReadTask
            // sends first is the only reconfiguration it performs.
            refreshData();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        // AdUnitIds receives this activity as its argument and is asked for the protocol by both
        // read tasks; it is created here, once per activity instance.
        connection = new AdUnitIds(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.str_name_diaglog_dtc_tab));
        // Outside touches are ignored. setCancelable is left at its default, so the back key can
        // still close the dialog while a task keeps running.
        progressDialog.setCanceledOnTouchOutside(false);

        codeView = findViewById(R.id.txtDTCFF);
        statusView = findViewById(R.id.txtStatusFF);
        descriptionView = findViewById(R.id.txtDTCFFDefinition);

        listView = findViewById(R.id.lvFFDtcData);
        // A new empty list per activity instance. The tasks later append to and replace entries in
        // this same list object, so it must not be reassigned after the adapter is built.
        rows = new ArrayList<LiveDataRow>();

        adapter = new LiveDataAdapter(this, R.layout.custom_row_live_data, rows);
        // Setting the adapter once here is enough; later changes go through rows and
        // notifyDataSetChanged.
        listView.setAdapter(adapter);
    }

    /**
     * Resets the screen before a read: the three text views become empty and the adapter is
     * cleared, so rows from an earlier read do not mix with new ones.
     */
    private void clearDisplay() {
        codeView.setText("");
        statusView.setText("");
        descriptionView.setText("");
        // This is the reset before DtcReadTask; FuelDataTask.onPreExecute clears the adapter again
        // before the freeze-frame rows arrive.
        adapter.clear();
    }

    /**
     * Entry point for a reread, used by onCreate and both menu items. It must be called on the
     * main thread, because clearDisplay touches views and AsyncTask.execute must be invoked there.
     * The clearing happens at once, while DtcReadTask's background part may wait behind a task
     * already running.
     */
    public void refreshData() {
        clearDisplay();
        new DtcReadTask().execute();
    }

    /**
     * Runs from DtcReadTask.onPostExecute at the end of every read, whether or not a code was
     * found. It tests codeView's text to decide whether to show the pass code and pass
     * description. If that branch is not taken, it tests descriptionView's text to decide whether
     * to write the no-description string there. statusView is cleared only in the first branch.
     */
    private void showNoFaults() {
        if (codeView.getText().toString() == "") {
            codeView.setText(getResources().getString(R.string.str_name_dtc_ff_pass));
            statusView.setText("");
            descriptionView.setText(getResources().getString(R.string.str_name_dtc_ff_pass_description));
        } else if (descriptionView.getText().toString() == "") {
            descriptionView.setText(R.string.str_dtc_no_description);
        }
    }

    /**
     * Called from DtcReadTask.onProgressUpdate on the main thread, so FuelDataTask.onPreExecute
     * runs at once, while its doInBackground waits until DtcReadTask's background work has
     * returned.
     */
    private void startFfDataTask() {
        new FuelDataTask().execute();
    }

    /**
     * Left-pads a binary string with zeros to eight characters, so charAt(0) is always the highest
     * bit of the byte and charAt(7) the lowest; the bitmap tests below depend on that fixed order.
     * Example: hexToBinary("05") gives "101", padded to "00000101". A string of eight characters
     * or more, or an empty one, comes back unchanged; hexToBinary of two hex digits never exceeds
     * eight.
     */
    private String padToByte(String input) {
        switch (input.length()) {
            case 7:
                input = "0" + input;
                break;
            case 6:
                input = "00" + input;
                break;
            case 5:
                input = "000" + input;
                break;
            case 4:
                input = "0000" + input;
                break;
            case 3:
                input = "00000" + input;
                break;
            case 2:
                input = "000000" + input;
                break;
            case 1:
                input = "0000000" + input;
                break;
        }
        return input;
    }

    /**
     * Maps the fuel-type byte, given as two hex characters, to a name. The switch compares exact
     * strings, so lower-case text such as "0a", and any other text including "00" or codes past
     * "0F", returns "N/A".
     */
    private String decodeFuelType(String input) {
        switch (input) {
            case "01":
                return "Gasoline";
            case "02":
                return "Methanol";
            case "03":
                return "Ethanol";
            case "04":
                return "Diesel";
            case "05":
                return "LPG";
            case "06":
                return "CNG";
            case "07":
                return "Propane";
            case "08":
                return "Electric";
            case "09":
                return "Bi-gasoline";
            case "0A":
                return "Bi-methanol";
            case "0B":
                return "Bi-ethanol";
            case "0C":
                return "Bi-LPG";
            case "0D":
                return "Bi-CNG";
            case "0E":
                return "Bi-Propane";
            case "0F":
                return "Bi-Elec";
        }
        return "N/A";
    }

    /**
     * Moves one hex character's value into the upper four bits of a byte. Example: 'C' is 12,
     * shifted to 192, stored as byte -64. Values 8 to F come out negative, but showDtcCode masks
     * with 192 and 48, which keep only bits of the low byte, so the sign extension never reaches
     * the result.
     */
    private byte charToHighNibble(char c) {
        return (byte) (Character.digit(c, 16) << 4);
    }

    /**
     * Parses hex text and returns its binary digits with no leading zeros, which is why callers
     * pass the result through padToByte before testing positions. Example: "1A" is 26, giving
     * "11010". Non-hex text makes parseInt throw NumberFormatException; inside FuelDataTask that
     * ends the whole read through the outer catch.
     */
    private String hexToBinary(String inputHex) {
        int hex = Integer.parseInt(inputHex, 16);
        return Integer.toBinaryString(hex);
    }

    /**
     * Turns groups of four hex characters into five-character trouble codes and shows each with
     * its description. For each group, the first character's top two bits choose the letter from
     * dtcPrefixChars and its next two bits the digit from hexDigits. The other three characters
     * are copied as they are. Example: "0133" gives P0133 and "C123" gives U0123. It runs on the
     * main thread from DtcReadTask.onProgressUpdate, so its sleep and database work hold the UI
     * while it runs.
     */
    private void showDtcCode(String input) {
        try {
            // Two characters or fewer cannot hold a group, so only the description is cleared; the
            // code and status views are left as they were.
            if (input.length() <= 2) {
                descriptionView.setText("");
                return;
            }
            int index = 0;
            // The passes read characters 0 to 3, 4 to 7 and 8 to 11. When the input ends early,
            // charAt throws, the catch below prints the trace and the method returns. The four
            // characters that DtcReadTask passes therefore yield at most one code.
            for (int i = 0; i < 3; i++) {
                // top two bits pick the system letter, the next two the first digit
                byte bite = charToHighNibble(input.charAt(index));
                // Masking with 192 keeps the two highest bits of the shifted character, and the
                // shift by 6 turns them into an index from 0 to 3.
                int i2 = (bite & 192) >> 6;
                // The empty string in front makes the concatenation build a String; adding two
                // chars without it would sum their numeric codes instead.
                String obdString = "" + dtcPrefixChars[i2];

                // Masking with 48 keeps the next two bits, giving the code's first digit, 0 to 3.
                // Example: '6' shifts to 96. 96 & 48 is 32, which gives digit 2, and 96 & 192 is
                // 64, which gives C, so "6ABC" becomes C2ABC.
                obdString += hexDigits[(bite & 48) >> 4];
                index++;
                // The three characters after the first are copied unchanged, in whatever case the
                // reply used.
                obdString = obdString + input.substring(index, index + 3);
                index += 3;
                // An all-zero group returns from the whole method, not just this pass, leaving the
                // code and description views as they stood.
                if (obdString.equals("P0000")) {
                    return;
                }
                // Every pass writes the same three views, so when more than one group decodes,
                // only the last code stays on screen.
                codeView.setText(obdString);
                // The 100 ms pause runs on the main thread, before the lookup, once for each
                // decoded code.
                SystemClock.sleep(100);
                String description = lookupDtcDescription(obdString);
                descriptionView.setText(description);
                // The status line is set only when a code decodes; a group that returns early
                // leaves it as clearDisplay set it.
                statusView.setText(getResources().getString(R.string.str_name_tab_dtc_ff_status));
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the databaseName file on each call, queries GENERIC for rows whose codes column equals
     * the code, and returns column index 2 of the last matching row, or null when none match. The
     * handle is also assigned to the static MainActivity.database and is closed before returning,
     * so that field refers to a closed database once this ends. Example: for "P0133" it returns
     * the third column of that code's row if the file holds one.
     */
    private String lookupDtcDescription(String code_input) {
        SQLiteDatabase db;
        String description = null;
        db = MainActivity.database = this.openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
        // The code goes in as a bound argument, so its characters are passed as a value and not
        // parsed as SQL.
        Cursor resultSet = db.query("GENERIC", null, "codes=?", new String[]{code_input}, null, null, null);
        // The loop keeps overwriting description, so with duplicate codes the last row in the
        // cursor's order wins.
        while (resultSet.moveToNext()) {
            description = resultSet.getString(2); //get description
        }
        // Cursor and database are both closed before returning, so nothing stays open between
        // lookups.
        resultSet.close();
        db.close();
        return description;
    }

    /**
     * Two bytes times 3.05e-05, kept to two places; used for the commanded ratio. Example: "8000"
     * is 32768, giving 0.99942, which rounds to 1.0.
     */
    private double decodeLambdaRatio(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc = A;
        perc = perc * 3.05e-05;
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * Scales a two-byte value by 2/65536 and keeps three decimals. Example: "8000" is 32768, which
     * gives 1.0.
     */
    private double decodeLambdaCurrent(String input_hex) {
        // Callers pass the first four characters after the reply marker; bytes past them in the
        // reply are not read. Example: "4000" is 16384, giving 0.5.
        int A = Integer.valueOf(input_hex, 16);
        double perc = A;
        perc = perc * 2 / 65536;
        perc = roundTo(perc, 3);
        return perc;
    }

    /**
     * Integer percent of 255 with truncating division. Example: "80" is 128, and 12800 / 255 is
     * 50; "FF" gives 100 and "01" gives 0.
     */
    private int decodeLoadPercent(String input) {
        int decimal = Integer.valueOf(input, 16);
        decimal = (decimal * 100) / 255;
        return decimal;
    }

    /**
     * The percent is computed in int, so roundTo gets a whole number and the text ends in .0.
     * Example: "0100" is 256, and 25600 / 255 is 100, shown as 100.0. Four hex digits reach at
     * most 65535, and 65535 * 100 fits an int, so there is no overflow.
     */
    private double decodeAbsoluteLoad(String input) {
        int decimal = Integer.valueOf(input, 16);
        decimal = (decimal * 100 / 255);
        double measure = roundTo(decimal, 2);
        return measure;
    }

    /**
     * Reads two bytes as a signed value in quarter units. Values 0 to 32767 are divided by 4
     * directly; values 32768 to 65535 become 65536 minus the value, negated, which is the
     * two's-complement reading. Example: "0010" gives 4.0, and "FFF0" is 65520, so 65536 - 65520 =
     * 16, giving -4.0. Integer.valueOf of hex digits without a sign is never negative, so the
     * lower bound always holds.
     */
    private double decodeEvapPressure(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc;
        if (A <= 32767 && A >= 0) {
            perc = A;
            perc = perc * (1.0 / 4);
        } else {
            perc = (32768 - (A - 32768));
            perc = perc * (-1.0 / 4);
        }
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * Two bytes in steps of 1/200, kept to two places. Example: "03E8" is 1000, giving 5.0.
     */
    private double decodeAbsoluteVapour(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc = A;
        perc = perc * (1.0 / 200);
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * One byte times 3, as an int. Example: "50" is 80, giving 240.
     */
    private int decodeFuelRailPressure(String input) {
        int decimal = Integer.valueOf(input, 16);
        decimal = decimal * 3;
        return decimal;
    }

    /**
     * Two bytes times 0.079, kept to two places. Example: "0064" is 100, giving 7.9.
     */
    private double decodeRelativePressure(String input) {
        int A = Integer.valueOf(input, 16);
        double perc = A;
        perc = perc * 0.079;
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * Reads one byte as an offset around 128: (A * 100 / 128) - 100 with truncating division.
     * Example: "80" gives 0; "A0" is 160, and 16000 / 128 = 125, giving 25; "00" gives -100. The
     * arithmetic matches decodeFuelTrimPercent exactly.
     */
    private int decodeFuelTrimValue(String trim) {
        int decimal = Integer.valueOf(trim, 16);
        decimal = (decimal * 100 / 128) - 100;
        return decimal;
    }

    /**
     * Same arithmetic as decodeFuelTrimValue; used for the primary trims and for the EGR error
     * values. Example: "FF" is 255, and 25500 / 128 = 199, giving 99.
     */
    private int decodeFuelTrimPercent(String trim) {
        int decimal = Integer.valueOf(trim, 16);
        decimal = (decimal * 100 / 128) - 100;
        return decimal;
    }

    /**
     * Two bytes times 10, as an int. Example: "0100" is 256, giving 2560; the largest input,
     * 65535, gives 655350, well inside int range.
     */
    private int decodeFuelRail10(String input) {
        int A = Integer.valueOf(input, 16);
        A = A * 10;
        return A;
    }

    /**
     * A / 128 divides two ints, so the fraction is dropped before 210 is subtracted and the result
     * is always whole. Example: "6900" is 26880, and 26880 / 128 = 210, giving 0.0; "8080" is
     * 32896, and 257 - 210 gives 47.0.
     */
    private double decodeInjectionTiming(String input) {
        int A = Integer.valueOf(input, 16);
        double B = A / 128 - 210;
        B = roundTo((float) B, 2);
        return B;
    }

    /**
     * Two bytes in steps of 0.05. Example: "0064" is 100, which gives 5.0.
     */
    private double decodeFuelRate(String input) {
        // roundTo trims the binary error of the multiply. Example: "0003" gives 3 * 0.05 =
        // 0.15000000000000002, returned as 0.15.
        int A = Integer.valueOf(input, 16);
        double rate = A * 0.05;
        rate = roundTo(rate, 2);
        return rate;
    }

    /**
     * One byte minus 40, so inputs 00 to FF cover -40 to 215. Example: "5A" is 90, giving 50.
     */
    private int decodeTemperatureOffset(String input) {
        int decimal = Integer.valueOf(input, 16);
        decimal = decimal - 40;
        return decimal;
    }

    /**
     * Same arithmetic as decodeTemperatureOffset; callers use it for intake air, oil, coolant and
     * EGR temperatures. Example: "28" is 40, giving 0.
     */
    private int decodeTemperatureC(String input) {
        int decimal = Integer.valueOf(input, 16);
        decimal = decimal - 40;
        return decimal;
    }

    /**
     * Two bytes in tenths of a degree, less 40, kept to two places. Example: "1000" is 4096, and
     * 409.6 - 40 gives 369.6.
     */
    private double decodeCatalystTemp(String input) {
        int A = Integer.valueOf(input, 16);
        double temp = A;
        temp = temp * 0.1;
        temp = temp - 40;
        temp = roundTo(temp, 2);
        return temp;
    }

    /**
     * One byte in half steps, less 64. Example: "80" is 128, giving 0.0; "90" is 144, giving 8.0.
     */
    private double decodeTimingDegrees(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc = A;
        perc = perc * 0.5 - 64;
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * Two bytes in hundredths. 0.01F is a float, so the product is formed in float before
     * widening, and roundTo to two places removes the float error. Example: "0BB8" is 3000, giving
     * 30.0.
     */
    private double decodeAirFlow(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc = A * 0.01F;
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * Two bytes times 1/32. 0.03125 is exact in binary, so the product carries no error and
     * rounding only trims places. Example: "0320" is 800, giving 25.0.
     */
    private double decodeMafRate(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc = A;
        perc = perc * 0.03125F;
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * Two bytes in thousandths, kept to two places. Example: "30D4" is 12500, giving 12.5.
     */
    private double decodeModuleVoltage(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc = A;
        perc = perc * 0.001;
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * One byte in steps of 0.005, kept to three places. Example: "B4" is 180, giving 0.9.
     */
    private double decodeVoltage(String input_hex) {
        int A = Integer.valueOf(input_hex, 16);
        double perc = A;
        perc = perc * 0.005;
        perc = roundTo(perc, 3);
        return perc;
    }

    /**
     * Returns the hex value unchanged. Callers pass two or four characters, and one caller casts
     * the result to short to read it as signed.
     */
    private int decodeByteValue(String input_hex) {
        int perc = Integer.valueOf(input_hex, 16);
        return perc;
    }

    /**
     * One byte less 125. Example: "7D" is 125, giving 0.0, and "FF" gives 130.0.
     */
    private double decodeTorquePercent(String input) {
        int A = Integer.valueOf(input, 16);
        double perc = A;
        perc = perc - 125;
        perc = roundTo(perc, 2);
        return perc;
    }

    /**
     * Integer percent of 255 with truncating division. Every caller casts it to float or double,
     * so the shown text ends in .0. Example: "80" is 128, giving 50, shown as 50.0.
     */
    private int decodePercentValue(String input_hex) {
        int perc = Integer.valueOf(input_hex, 16);
        perc = (perc * 100 / 255);
        return perc;
    }

    /**
     * Returns the hex value unchanged; used for speed, reference torque and minute counters.
     * Example: "0100" gives 256.
     */
    private int decodeDirectValue(String input_hex) {
        int perc = Integer.valueOf(input_hex, 16);
        return perc;
    }

    /**
     * Same result as decodeDirectValue; used for run time, distance and barometric pressure.
     * Example: "012C" gives 300.
     */
    private int decodeSeconds(String input_hex) {
        int perc = Integer.valueOf(input_hex, 16);
        return perc;
    }

    /**
     * Joins two bytes, high byte first, in quarter units with truncating division. Example: "1A"
     * and "F8" give 26 * 256 + 248 = 6904, so 1726.
     */
    private int decodeRpm(String A_hex, String B_hex) {
        int A = Integer.valueOf(A_hex, 16);
        int B = Integer.valueOf(B_hex, 16);
        int rpm = (256 * A + B) / 4;
        return rpm;
    }

    /**
     * Prepares the adapter link, asks up to three times for the stored code and hands the first
     * matching reply to the main thread. It publishes at most once, since a match sets i to 3.
     * onProgressUpdate then shows the code and starts FuelDataTask, and onPostExecute uses found
     * to decide whether to close the dialog.
     */
    public class DtcReadTask extends AsyncTask<Void, String, Void> {

        /**
         * Written in onProgressUpdate and read in onPostExecute. Both run on the main thread and
         * the progress message is delivered before the result, so the value is settled when it is
         * read. true means FuelDataTask will close the dialog.
         */
        private boolean found = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This dialog stays up across both tasks. When a DTC reply arrives, FuelDataTask's
            // onPostExecute dismisses it; otherwise this task's onPostExecute does.
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Only the exact name "CAN 500k 11bit", case ignored, takes the first setup pair;
                // every other value, including the "Auto" default, takes the second pair.
                protocol = connection.getProtocol();
                if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
                    Log.e("Read FF", "CAN");
                    // Each setup command is followed by one read, so its reply is consumed before
                    // the next command goes out; the reply text itself is not checked.
                    FordWifiConnectActivity.sendCommand("ATSP6");
                    FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    FordWifiConnectActivity.sendCommand("ATCRA7E8");
                    FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                } else {
                    Log.e("Read FF", "PWM");
                    // This pair is used for every name other than "CAN 500k 11bit", including the
                    // default and any CAN name spelled differently.
                    FordWifiConnectActivity.sendCommand("ATZ");
                    FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    FordWifiConnectActivity.sendCommand("ATSP1");
                    FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                }

                String readBack = null;
                for (int i = 0; i < 3; i++) {
                    // Up to three requests, 100 ms apart. readBack keeps the latest reply, matched
                    // or not, and only a match is published.
                    FordWifiConnectActivity.sendCommand("020200");
                    // The 100 ms wait comes between the send and the read on every attempt.
                    SystemClock.sleep(100);
                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    // contains finds the marker anywhere in the reply, so any text before it does
                    // not prevent a match; onProgressUpdate later splits on the same marker.
                    if (readBack.contains("420200")) {
                        i = 3;
                        // Only a matching reply is published. After three misses nothing is
                        // published, and onPostExecute closes the dialog.
                        publishProgress(readBack);
                    }
                }

            } catch (Exception e) {
                // Any exception ends the attempts without publishing. found stays false, so
                // onPostExecute closes the dialog and showNoFaults runs.
                Log.e("err readFFDTCs", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... value) {
            super.onProgressUpdate(value);
            // Only the first published value is read; doInBackground publishes one string per
            // call.
            String tempValue = value[0];
            // A reply with fewer than four characters after the first 420200 is skipped. Example:
            // "4202000133" gives "0133", which showDtcCode turns into P0133.
            String[] parts = tempValue.split("420200");
            if (parts.length < 2 || parts[1].length() < 4) {
                return;
            }
            // Set before the code is decoded, because onPostExecute reads this flag after this
            // method and must then leave the dialog for FuelDataTask.
            found = true;
            String dtcCode = parts[1];
            // Only the first four characters after the marker reach showDtcCode, so one group is
            // decoded even when the reply carries more.
            dtcCode = dtcCode.substring(0, 4);
            showDtcCode(dtcCode);

            // FuelDataTask.onPreExecute runs now, clearing the list and showing the dialog again;
            // its requests start only after this task's doInBackground has returned.
            startFfDataTask();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!found) {
                // Closing only when nothing was found keeps the dialog open through the
                // FuelDataTask that onProgressUpdate started.
                progressDialog.dismiss();
            }
            // Called after a found code too; the view tests inside showNoFaults decide whether
            // anything is written.
            showNoFaults();
        }
    }

    /**
     * Reads the freeze-frame values for the stored code. It asks for the first supported-PID
     * bitmap, requests each PID whose bit is set, decodes the data bytes, and publishes label,
     * value and unit. The bits for PIDs 20, 40 and 60 open the next bitmap, so the blocks nest.
     * Each request sends "02" + PID + "00" up to three times and accepts the reply containing "42"
     * + PID + "00". A parse or index error ends the rest of the read through the outer catch, and
     * onPostExecute still closes the dialog.
     */
    public class FuelDataTask extends AsyncTask<Void, String, Void> {
        @Override
        public Void doInBackground(Void... params) {
            try {
                // Three setup commands, each followed by one read into readBack. The replies are
                // consumed but never checked, and readBack is overwritten before it is used.
                FordWifiConnectActivity.sendCommand("ATH0");
                String readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATL1");
                readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATE1");
                readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                // The protocol is read again here. Both CAN names select the extra command below,
                // while DtcReadTask's branch tests only the 500k name.
                protocol = connection.getProtocol();
                if (protocol.equalsIgnoreCase("CAN 500k 11bit") || protocol.equalsIgnoreCase("CAN 250k 11bit")) {
                    // Sent only for the two CAN names; its reply is read and left unchecked, like
                    // the others.
                    FordWifiConnectActivity.sendCommand("ATCRA7E8");
                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                }

                // One flag serves every request in this method. Each block sets it to false before
                // its own retry loop, so a failure in one block does not hide later ones.
                boolean is_ok = false;
                for (int i = 0; i < 3; i++) {
                    // PID 00 comes first: its reply holds four bitmap bytes after the marker, and
                    // those bytes decide which requests follow.
                    FordWifiConnectActivity.sendCommand("020000");
                    SystemClock.sleep(100);
                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    // The same contains test as in DtcReadTask, so text before the marker is
                    // tolerated.
                    if (readBack.contains("420000")) {
                        i = 3;
                        is_ok = true;
                    }
                }
                // Without a PID 00 reply nothing else is requested, and the list stays empty when
                // onPostExecute runs.
                if (is_ok) {
                    // The matched reply is logged before any parsing, so a reply that later fails
                    // to parse still appears in the log.
                    Log.e("resp020000", readBack);
                    String RespData = readBack.split("420000")[1]; //split the PID that always come back with the code
                    // Byte A covers PIDs 01 to 08: after padToByte, a set charAt(k) means PID k+1,
                    // so charAt(2) gates PID 03 and charAt(7) gates PID 08. Positions 0 and 1 are
                    // not tested. Example: "BE" pads to "10111110", which sets positions 0 and 2
                    // to 6, so PIDs 03 to 07 are requested.
                    String PID_1_20_bitwise = RespData.substring(0, 2);
                    // Parse and pad: two hex characters become an eight-character bit string,
                    // tested position by position below.
                    String PID_1_20_bitwise_A = hexToBinary(PID_1_20_bitwise);
                    String PID_1_20_bitwise_A_padded = padToByte(PID_1_20_bitwise_A);
                    if (PID_1_20_bitwise_A_padded.charAt(2) == '1') {
                        // get fuel system status first (PID '03')
                        is_ok = false;
                        // The retry pattern used for every request: send, wait 100 ms, read, and
                        // stop on a reply containing the marker by setting i to 3, which fails the
                        // loop test. After three misses is_ok stays false and the block's decoding
                        // is skipped; readBack then holds the last miss but is not used.
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020300");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420300")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420300")[1]; //split the PID that always come back with the code
                            // The first data byte is fuel system 1; its bits are tested from
                            // charAt(7), the lowest, up to charAt(3).
                            String tempdata = find_PID.substring(0, 2);
                            String PID_0320_bitwise_A_bin = hexToBinary(tempdata);
                            String PID_0320_bitwise_A_bin_padded = padToByte(PID_0320_bitwise_A_bin);
                            if (PID_0320_bitwise_A_bin_padded.charAt(7) == '1') {
                                // Each set bit publishes under one label, and onProgressUpdate
                                // keeps one row per label, so the last set bit tested wins.
                                // Example: "0A" pads to "00001010". CL is published from
                                // charAt(6), then OL-Fault from charAt(4) replaces it.
                                publishProgress("Fuel system 1", "OL", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(6) == '1') {
                                publishProgress("Fuel system 1", "CL", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(5) == '1') {
                                publishProgress("Fuel system 1", "OL-Drive", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(4) == '1') {
                                publishProgress("Fuel system 1", "OL-Fault", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(3) == '1') {
                                publishProgress("Fuel system 1", "CL-Fault ", "");
                                SystemClock.sleep(100);
                            }

                            // Characters 2 and 3 are fuel system 2, tested in the same order and
                            // with the same label rule. A reply with only one data byte makes
                            // substring throw, which ends the whole read after fuel system 1's
                            // rows are published.
                            tempdata = find_PID.substring(2, 4);
                            PID_0320_bitwise_A_bin = hexToBinary(tempdata);
                            PID_0320_bitwise_A_bin_padded = padToByte(PID_0320_bitwise_A_bin);
                            if (PID_0320_bitwise_A_bin_padded.charAt(7) == '1') {
                                publishProgress("Fuel system 2", "OL", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(6) == '1') {
                                publishProgress("Fuel system 2", "CL", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(5) == '1') {
                                publishProgress("Fuel system 2", "OL-Drive", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(4) == '1') {
                                publishProgress("Fuel system 2", "OL-Fault", "");
                                SystemClock.sleep(100);
                            }
                            if (PID_0320_bitwise_A_bin_padded.charAt(3) == '1') {
                                publishProgress("Fuel system 2", "CL-Fault", "");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Position 3 of byte A gates PID 04; its single data byte goes to
                    // decodeLoadPercent, so "80" shows 50 %.
                    if (PID_1_20_bitwise_A_padded.charAt(3) == '1') {
                        // calculated load by percentage
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020400");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420400")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420400")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            // The value text is built by string concatenation, so an int prints
                            // with no decimals, "50" rather than "50.0".
                            publishProgress("Calculated LOAD", "" + decodeLoadPercent(find_PID), "%");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 4 gates PID 05. decodeTemperatureOffset subtracts 40, so "7B",
                    // which is 123, shows 83 °C.
                    if (PID_1_20_bitwise_A_padded.charAt(4) == '1') {
                        // engine coolant temp
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020500");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420500")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420500")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            publishProgress("Engine Coolant Temperature", "" + decodeTemperatureOffset(find_PID), "°C");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 5 gates PID 06. The first data byte is shown as bank 1 and, when
                    // more text follows it, the next two characters as bank 3, both with the trim
                    // arithmetic.
                    if (PID_1_20_bitwise_A_padded.charAt(5) == '1') {
                        // short term fuel trim bank 1
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020600");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420600")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420600")[1]; //split the PID that always come back with the code
                            String tempdata = find_PID.substring(0, 2);

                            // The first data byte, characters 0 and 1, is bank 1; "A0" shows 25 %.
                            publishProgress("Short Term Fuel Trim - Bank1", "" + decodeFuelTrimPercent(tempdata), "%");
                            SystemClock.sleep(100);

                            if (find_PID.length() >= 3) {
                                tempdata = find_PID.substring(2, 4);
                                publishProgress("Short Term Fuel Trim - Bank3", "" + decodeFuelTrimPercent(tempdata), "%");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Position 6 gates PID 07, read and shown like PID 06 with the long-term
                    // labels for banks 1 and 3.
                    if (PID_1_20_bitwise_A_padded.charAt(6) == '1') {
                        // long term fuel trim bank 1
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020700");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420700")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420700")[1]; //split the PID that always come back with the code
                            String tempdata = find_PID.substring(0, 2);
                            publishProgress("Long Term Fuel Trim - Bank1", "" + decodeFuelTrimPercent(tempdata), "%");
                            SystemClock.sleep(100);

                            if (find_PID.length() >= 3) {
                                tempdata = find_PID.substring(2, 4);
                                publishProgress("Long Term Fuel Trim - Bank3", "" + decodeFuelTrimPercent(tempdata), "%");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Position 7 gates PID 08, the short-term pair for banks 2 and 4.
                    if (PID_1_20_bitwise_A_padded.charAt(7) == '1') {
                        // short term fuel trim bank 2
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020800");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420800")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420800")[1]; //split the PID that always come back with the code
                            String tempdata = find_PID.substring(0, 2);
                            publishProgress("Short Term Fuel Trim - Bank2", "" + decodeFuelTrimPercent(tempdata), "%");
                            SystemClock.sleep(100);
                            if (find_PID.length() >= 3) {
                                tempdata = find_PID.substring(2, 4);
                                publishProgress("Short Term Fuel Trim - Bank4", "" + decodeFuelTrimPercent(tempdata), "%");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Byte B, characters 2 and 3 of the PID 00 data, covers PIDs 09 to 10 hex:
                    // charAt(0) gates 09 and charAt(7) gates 10. Example: "3F" pads to "00111111",
                    // so PIDs 0B to 10 are requested.
                    String PID_1_20_bitwise_B = RespData.substring(2, 4); //next Bitwise Register PID 00-20 portion B
                    String PID_1_20_bitwise_B_bin = hexToBinary(PID_1_20_bitwise_B);
                    String PID_1_20_bitwise_B_bin_padded = padToByte(PID_1_20_bitwise_B_bin);
                    // Position 0 gates PID 09; its first byte is bank 2 and a second byte, when
                    // present, is bank 4.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(0) == '1') {
                        // long term fuel trim bank 2
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020900");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420900")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420900")[1]; //split the PID that always come back with the code
                            String tempdata = find_PID.substring(0, 2);
                            publishProgress("Long Term Fuel Trim - Bank2", "" + decodeFuelTrimPercent(tempdata), "%");
                            SystemClock.sleep(100);
                            if (find_PID.length() >= 3) {
                                tempdata = find_PID.substring(2, 4);
                                publishProgress("Long Term Fuel Trim - Bank4", "" + decodeFuelTrimPercent(tempdata), "%");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Position 1 gates PID 0A. decodeFuelRailPressure multiplies the byte by 3, so
                    // "50" shows 240 kPa.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(1) == '1') {
                        // fuel rail pressure
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020A00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420A00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420A00")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            publishProgress("Fuel Rail Pressure", "" + decodeFuelRailPressure(find_PID), "kPa");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 2 gates PID 0B; the byte is shown as is, so "65" shows 101 kPa.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(2) == '1') {
                        // intake manifold pressure
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020B00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420B00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420B00")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            publishProgress("Intake Manifold Absolute Pressure", "" + decodeByteValue(find_PID), "kPa");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 3 gates PID 0C. Two data bytes are needed, so the reply must carry
                    // four characters after the marker; "1AF8" shows 1726 RPM.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(3) == '1') {
                        // engine RPM
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020C00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420C00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420C00")[1]; //split the PID that always come back with the code
                            String tempdata = find_PID.substring(0, 2);
                            String tempdata2 = find_PID.substring(2, 4);
                            // decodeRpm takes the two bytes separately, high byte first.
                            publishProgress("Engine RPM", "" + decodeRpm(tempdata, tempdata2), "RPM");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 4 gates PID 0D; the byte is the speed itself, so "3C" shows 60
                    // km/h.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(4) == '1') {
                        // vehicle speed sensor
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020D00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420D00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420D00")[1]; //split the PID that always come back with the code
                            String tempdata = find_PID.substring(0, 2);
                            publishProgress("Vehicle Speed Sensor", "" + decodeDirectValue(tempdata), "km/h");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 5 gates PID 0E; "90" is 144, shown as 8.0 degrees.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(5) == '1') {
                        // timing advance cylinder 1
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020E00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420E00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420E00")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            publishProgress("Ign Timing Advance Cylinder #1", "" + decodeTimingDegrees(find_PID), "°");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 6 gates PID 0F; "3C" is 60, shown as 20 °C.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(6) == '1') {
                        // intake air temperature
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("020F00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("420F00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("420F00")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            publishProgress("Intake Air Temperature", "" + decodeTemperatureC(find_PID), "°C");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 7 gates PID 10. Four characters are read as one two-byte value for
                    // decodeAirFlow, so "0BB8" shows 30.0 g/s.
                    if (PID_1_20_bitwise_B_bin_padded.charAt(7) == '1') {
                        // mass air flow sensor
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("021000");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("421000")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("421000")[1]; //split the PID that always come back with the code
                            // Four characters are taken so that both bytes reach decodeAirFlow as
                            // one value.
                            find_PID = find_PID.substring(0, 4);
                            publishProgress("Mass Air Flow Sensor", "" + decodeAirFlow(find_PID), "g/s");
                            SystemClock.sleep(100);
                        }
                    }

                    // Byte C covers PIDs 11 to 18, with charAt(k) gating PID 11 + k. Only
                    // positions 0 to 2 are tested here; the per-sensor PIDs 14 to 1B are requested
                    // from the PID 13 and PID 1D location maps instead.
                    String PID_1_20_bitwise_C = RespData.substring(4, 6); //next Bitwise Register PID 00-20 portion C
                    String PID_1_20_bitwise_C_bin = hexToBinary(PID_1_20_bitwise_C);
                    String PID_1_20_bitwise_C_bin_padded = padToByte(PID_1_20_bitwise_C_bin);
                    // Position 0 gates PID 11. The int percent is cast to float only for the text,
                    // so "FF" shows 100.0 %.
                    if (PID_1_20_bitwise_C_bin_padded.charAt(0) == '1') {
                        //absolute throttle position
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("021100");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("421100")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("421100")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            publishProgress("Absolute Throttle Position", "" + (float) decodePercentValue(find_PID) + "", "%");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 1 gates PID 12. Bits charAt(7) to charAt(5) are tested in that
                    // order under one label, so when more than one is set, the last one tested
                    // stays in the list.
                    if (PID_1_20_bitwise_C_bin_padded.charAt(1) == '1') {
                        // secondary air status
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("021200");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("421200")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("421200")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);

                            String find_PID_bin = hexToBinary(find_PID);
                            String find_PID_bin_padded = padToByte(find_PID_bin);

                            if (find_PID_bin_padded.charAt(7) == '1') {
                                publishProgress("Cmd Secondary Air Status", "UPS", "");
                                SystemClock.sleep(100);
                            }
                            if (find_PID_bin_padded.charAt(6) == '1') {
                                publishProgress("Cmd Secondary Air Status", "DNS", "");
                                SystemClock.sleep(100);
                            }
                            if (find_PID_bin_padded.charAt(5) == '1') {
                                publishProgress("Cmd Secondary Air Status", "OFF", "");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Position 2 gates PID 13, the sensor location map. charAt(7) down to
                    // charAt(0) each stand for one sensor. A set bit at position k publishes a
                    // location row and then requests two PIDs for that sensor: 14 + (7 - k) for
                    // voltage and trim, and 24 + (7 - k) for the ratio.
                    if (PID_1_20_bitwise_C_bin_padded.charAt(2) == '1') {
                        // oxygen sensor locations
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("021300");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("421300")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("421300")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);

                            String find_PID_bin = hexToBinary(find_PID);
                            String find_PID_bin_padded = padToByte(find_PID_bin);

                            // charAt(7): PIDs 14 and 24.
                            if (find_PID_bin_padded.charAt(7) == '1') {
                                publishProgress("Location of O2 B1S1", "O2S11", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021400");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421400")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421400")[1]; //split the PID that always come back with the code
                                    // Byte one is the voltage in 0.005 steps and byte two the
                                    // trim, so "B480" shows 0.9 V and 0 %.
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B1-S1)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    // This sensor's trim prints as a plain int, "25"; the same
                                    // value from the other sensors prints as "25.0" because of
                                    // their float cast.
                                    publishProgress("Short Term Fuel Trim (B1-S1)", "" + decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                // is_ok is reset, so the ratio request runs whether or not the
                                // voltage request matched; the two results are independent.
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022400");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422400")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422400")[1]; //split the PID that always come back with the code
                                    // Only the first two data bytes are kept; decodeLambdaCurrent
                                    // scales them by 2/65536.
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    // The PID 1D map's first sensor publishes the same label, so a
                                    // second reading replaces this row.
                                    publishProgress("Equivalence Ratio(lambda)(B1-S1)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(6): PIDs 15 and 25.
                            if (find_PID_bin_padded.charAt(6) == '1') {
                                publishProgress("Location of O2 B1S2", "O2S12", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021500");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421500")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421500")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B1-S2)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B1-S2)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022500");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422500")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422500")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B1-S2)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(5): PIDs 16 and 26.
                            if (find_PID_bin_padded.charAt(5) == '1') {
                                publishProgress("Location of O2 B1S3", "O2S13", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021600");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421600")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421600")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B1-S3)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B1-S3)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022600");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422600")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }

                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422600")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B1-S3)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(4): PIDs 17 and 27. This placeholder row uses the voltage
                            // label, so the voltage published below replaces it in the list
                            // instead of adding a row.
                            if (find_PID_bin_padded.charAt(4) == '1') {
                                publishProgress("O2 Sensor Output Volt(B1-S4)", "O2S14", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021700");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421700")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421700")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B1-S4)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B1-S4)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022700");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422700")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422700")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B1-S4)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(3): PIDs 18 and 28. The placeholder again shares the voltage
                            // label and is replaced the same way.
                            if (find_PID_bin_padded.charAt(3) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S1)", "O2S21", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021800");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421800")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421800")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B2-S1)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B2-S1)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022800");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422800")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422800")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B2-S1)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(2): PIDs 19 and 29, with the same label sharing.
                            if (find_PID_bin_padded.charAt(2) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S2)", "O2S22", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021900");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421900")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421900")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B2-S2)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B2-S2)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022900");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422900")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422900")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B2-S2)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(1): PIDs 1A and 2A, with the same label sharing.
                            if (find_PID_bin_padded.charAt(1) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S3)", "O2S23", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021A00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421A00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421A00")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B2-S3)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B2-S3)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022A00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422A00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422A00")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B2-S3)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(0): PIDs 1B and 2B, the last sensor in this map.
                            if (find_PID_bin_padded.charAt(0) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S4)", "O2S24", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021B00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421B00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421B00")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B2-S4)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B2-S4)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022B00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422B00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422B00")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B2-S4)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }

                        }
                    }

                    // Byte D covers PIDs 19 to 20, with charAt(k) gating PID 19 + k. Positions 4
                    // to 7 are tested, for PIDs 1D, 1E, 1F and 20.
                    String PID_1_20_bitwise_D = RespData.substring(6, 8); //next Bitwise Register PID 00-20 portion D
                    String PID_1_20_bitwise_D_bin = hexToBinary(PID_1_20_bitwise_D);
                    String PID_1_20_bitwise_D_bin_padded = padToByte(PID_1_20_bitwise_D_bin);
                    // Position 4 gates PID 1D, a second location map. Its bits request the same
                    // PIDs 14 to 1B and 24 to 2B as the PID 13 map, but some carry other bank
                    // labels. When both maps are supported those requests go out twice; rows whose
                    // labels match are replaced and the rest are added.
                    if (PID_1_20_bitwise_D_bin_padded.charAt(4) == '1') {
                        //o2 sensors
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("021D00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("421D00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("421D00")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            String find_PID_bin = hexToBinary(find_PID);
                            String find_PID_bin_padded = padToByte(find_PID_bin);
                            // charAt(7): PIDs 14 and 24, labelled B1-S1 as in the PID 13 map. The
                            // placeholder uses the voltage label and is replaced by the voltage.
                            if (find_PID_bin_padded.charAt(7) == '1') {
                                publishProgress("O2 Sensor Output Volt(B1-S1)", "O2S11", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021400");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421400")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421400")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B1-S1)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B1-S1)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022400");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422400")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422400")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B1-S1)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(6): PIDs 15 and 25, labelled B1-S2.
                            if (find_PID_bin_padded.charAt(6) == '1') {
                                publishProgress("O2 Sensor Output Volt(B1-S2)", "O2S12", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021500");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421500")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421500")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B1-S2)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B1-S2)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }

                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022500");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422500")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422500")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B1-S2)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(5): PIDs 16 and 26, here labelled B2-S1, while the PID 13 map
                            // labels PID 16 as B1-S3.
                            if (find_PID_bin_padded.charAt(5) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S1)", "O2S21", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021600");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421600")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421600")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B2-S1)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B2-S1)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022600");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422600")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422600")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B2-S1)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(4): PIDs 17 and 27, labelled B2-S2.
                            if (find_PID_bin_padded.charAt(4) == '1') {
                                publishProgress("O2 Sensor Output Volt(B2-S2)", "O2S22", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021700");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421700")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421700")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B2-S2)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B2-S2)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022700");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422700")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422700")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B2-S2)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(3): PIDs 18 and 28, labelled B3-S1.
                            if (find_PID_bin_padded.charAt(3) == '1') {
                                publishProgress("Location of O2 B3S1", "O2S31", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021800");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421800")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421800")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B3-S1)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B3-S1)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022800");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422800")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422800")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B3-S1)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(2): PIDs 19 and 29, labelled B3-S2.
                            if (find_PID_bin_padded.charAt(2) == '1') {
                                publishProgress("O2 Sensor Output Volt(B3-S2)", "O2S32", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021900");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421900")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421900")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B3-S2)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B3-S2)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022900");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422900")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422900")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B3-S2)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(1): PIDs 1A and 2A, labelled B4-S1.
                            if (find_PID_bin_padded.charAt(1) == '1') {
                                publishProgress("O2 Sensor Output Volt(B4-S1)", "O2S41", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021A00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421A00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421A00")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B4-S1)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B4-S1)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022A00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422A00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422A00")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B4-S1)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // charAt(0): PIDs 1B and 2B, labelled B4-S2.
                            if (find_PID_bin_padded.charAt(0) == '1') {
                                publishProgress("Location of O2 B4S2", "O2S42", "");
                                SystemClock.sleep(100);
                                // get sensor output volt and fuel trim
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("021B00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("421B00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_volt = readBack.split("421B00")[1]; //split the PID that always come back with the code
                                    String tempdata_volt = find_PID_volt.substring(0, 2);
                                    String tempdata_trim = find_PID_volt.substring(2, 4);

                                    publishProgress("O2 Sensor Output Volt(B4-S2)", "" + decodeVoltage(tempdata_volt), "V");
                                    SystemClock.sleep(100);
                                    publishProgress("Short Term Fuel Trim (B4-S2)", "" + (float) decodeFuelTrimValue(tempdata_trim), "%");
                                    SystemClock.sleep(100);
                                }
                                is_ok = false;
                                // get equiv. ratio lambda and fuel current
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022B00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422B00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_lambda = readBack.split("422B00")[1]; //split the PID that always come back with the code
                                    find_PID_lambda = find_PID_lambda.substring(0, 4);
                                    publishProgress("Equivalence Ratio(lambda)(B4-S2)", "" + decodeLambdaCurrent(find_PID_lambda), "");
                                    SystemClock.sleep(100);
                                }
                            }
                        }
                    }
                    // Position 5 gates PID 1E. Both outcomes publish: charAt(7), the lowest bit,
                    // set gives ON and clear gives OFF. Example: "01" shows ON and "00" shows OFF.
                    // PID 65's PTO row carries the same label and replaces this one when reported.
                    if (PID_1_20_bitwise_D_bin_padded.charAt(5) == '1') {
                        // power take off
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("021E00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("421E00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("421E00")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 2);
                            String find_PID_bin = hexToBinary(find_PID);
                            String find_PID_bin_padded = padToByte(find_PID_bin);
                            if (find_PID_bin_padded.charAt(7) == '1') {
                                publishProgress("Power Take Off (PTO)", "ON", "");
                            } else {
                                publishProgress("Power Take Off (PTO)", "OFF", "");
                            }
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 6 gates PID 1F; two bytes in seconds, so "012C" shows 300 sec.
                    if (PID_1_20_bitwise_D_bin_padded.charAt(6) == '1') {
                        // time since engine start
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("021F00");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("421F00")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("421F00")[1]; //split the PID that always come back with the code
                            find_PID = find_PID.substring(0, 4);
                            publishProgress("Time Since Engine Start", "" + decodeSeconds(find_PID), "sec");
                            SystemClock.sleep(100);
                        }
                    }
                    // Position 7 gates PID 20, the next bitmap. Its four bytes are tested like PID
                    // 00's, offset by 20 hex: charAt(k) of byte n gates PID 20 + 8n + k + 1, so
                    // byte A's charAt(0) is PID 21.
                    if (PID_1_20_bitwise_D_bin_padded.charAt(7) == '1') {
                        // PIDs 21-40 supported
                        is_ok = false;
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand("022000");
                            SystemClock.sleep(100);
                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                            if (readBack.contains("422000")) {
                                i = 3;
                                is_ok = true;
                            }
                        }
                        if (is_ok) {
                            String find_PID = readBack.split("422000")[1]; //split the PID that always come back with the code
                            String temp_data = find_PID.substring(0, 2);
                            String find_PID_bin = hexToBinary(temp_data);
                            String find_PID_bin_padded = padToByte(find_PID_bin);
                            // Byte A position 0 gates PID 21; two bytes are read as a whole
                            // number, so "0100" shows 256 km.
                            if (find_PID_bin_padded.charAt(0) == '1') {
                                // distance traveled with MIL on (pid 21)
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022100");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422100")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("422100")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Distance Travelled While MIL ON", "" + decodeSeconds(find_PID_dis), "km");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Position 1 gates PID 22; two bytes times 0.079, so "0064" shows 7.9
                            // kPa.
                            if (find_PID_bin_padded.charAt(1) == '1') {
                                // fuel rail pressure relative to manifold vacuum
                                SystemClock.sleep(100);
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022200");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422200")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("422200")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Fuel Rail Pressure relative to manifold vacuum", "" + decodeRelativePressure(find_PID_dis), "kPa");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Position 2 gates PID 23; two bytes through decodeFuelRail10.
                            if (find_PID_bin_padded.charAt(2) == '1') {
                                // diesel or gas direct inject fuel rail gauge pressure
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022300");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422300")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("422300")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    // Two bytes times 10 kPa.
                                    publishProgress("Fuel Rail Pressure", "" + decodeFuelRail10(find_PID_dis), "kPa");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Byte B of the PID 20 map; positions 3 to 7 gate PIDs 2C to 30.
                            // find_PID_bin is reused and from here holds this byte, so the tests
                            // below read byte B, not byte A.
                            String find_PID_B = find_PID.substring(2, 4);
                            find_PID_bin = hexToBinary(find_PID_B);
                            find_PID_bin = padToByte(find_PID_bin);
                            if (find_PID_bin.charAt(3) == '1') {
                                // commanded egr
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022C00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422C00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("422C00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 2);
                                    publishProgress("Commanded EGR", "" + (float) decodePercentValue(find_PID_dis), "%");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Position 4 gates PID 2D, decoded with the trim arithmetic, so "80"
                            // shows 0 % and "00" shows -100 %.
                            if (find_PID_bin.charAt(4) == '1') {
                                // egr error
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022D00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422D00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("422D00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 2);
                                    publishProgress("EGR Error", "" + decodeFuelTrimPercent(find_PID_dis), "%");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Position 5 gates PID 2E, shown as a float percent.
                            if (find_PID_bin.charAt(5) == '1') {
                                // commanded evap purge
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022E00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422E00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("422E00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 2);
                                    publishProgress("Commanded Evaporative Purge", "" + (float) decodePercentValue(find_PID_dis), "%");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Position 6 gates PID 2F; "80" shows 50.0 %.
                            if (find_PID_bin.charAt(6) == '1') {
                                // fuel level input
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("022F00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("422F00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("422F00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 2);
                                    publishProgress("Fuel Level Input", "" + (float) decodePercentValue(find_PID_dis), "%");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Position 7 gates PID 30, a count shown as is.
                            if (find_PID_bin.charAt(7) == '1') {
                                // warmups since codes cleared
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023000");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423000")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423000")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 2);
                                    publishProgress("Warm-ups since DTCs cleared", "" + decodeByteValue(find_PID_dis), "");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Byte C: positions 0 to 2 gate PIDs 31 to 33.
                            String find_PID_C = find_PID.substring(4, 6);
                            find_PID_bin = hexToBinary(find_PID_C);
                            find_PID_bin = padToByte(find_PID_bin);
                            // PID 31 reads two bytes as is, so "0100" shows 256 km.
                            if (find_PID_bin.charAt(0) == '1') {
                                // distance traveled since codes cleared
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023100");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423100")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423100")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Distance since DTCs cleared", "" + decodeByteValue(find_PID_dis), "km");
                                    SystemClock.sleep(100);
                                }
                            }
                            // PID 32: two signed bytes in quarter steps through
                            // decodeEvapPressure, so "FFF0" shows -4.0 Pa.
                            if (find_PID_bin.charAt(1) == '1') {
                                // evap sys vapour pressure
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023200");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423200")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423200")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Evap System Vapour Pressure", "" + decodeEvapPressure(find_PID_dis), "Pa");
                                    SystemClock.sleep(100);
                                }
                            }
                            // PID 33: one byte shown as a float, so "65" shows 101.0 kPa.
                            if (find_PID_bin.charAt(2) == '1') {
                                // barometric pressure
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023300");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423300")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423300")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 2);
                                    publishProgress("Barometric Pressure", "" + (float) decodeSeconds(find_PID_dis), "kPa");
                                    SystemClock.sleep(100);
                                }
                            }

                            // Byte D: positions 3 to 7 gate PIDs 3C to 40.
                            String find_PID_D = find_PID.substring(6, 8);
                            find_PID_bin = hexToBinary(find_PID_D);
                            find_PID_bin = padToByte(find_PID_bin);
                            // Positions 3 to 6 gate PIDs 3C to 3F, each two bytes through
                            // decodeCatalystTemp, so "1000" shows 369.6 °C.
                            if (find_PID_bin.charAt(3) == '1') {
                                // catalyst temp B1S1
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023C00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423C00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423C00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Catalyst Temp B1S1", "" + decodeCatalystTemp(find_PID_dis), "°C");
                                    SystemClock.sleep(100);
                                }
                            }
                            if (find_PID_bin.charAt(4) == '1') {
                                // catalyst temp B2S1
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023D00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423D00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423D00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Catalyst Temp B2S1", "" + decodeCatalystTemp(find_PID_dis), "°C");
                                    SystemClock.sleep(100);
                                }
                            }
                            if (find_PID_bin.charAt(5) == '1') {
                                // catalyst temp B1S2
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023E00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423E00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423E00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Catalyst Temp B1S2", "" + decodeCatalystTemp(find_PID_dis), "°C");
                                    SystemClock.sleep(100);
                                }
                            }
                            if (find_PID_bin.charAt(6) == '1') {
                                // catalyst temp B2S2
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("023F00");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("423F00")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_dis = readBack.split("423F00")[1]; //split the PID that always come back with the code
                                    find_PID_dis = find_PID_dis.substring(0, 4);
                                    publishProgress("Catalyst Temp B2S2", "" + decodeCatalystTemp(find_PID_dis), "°C");
                                    SystemClock.sleep(100);
                                }
                            }
                            // Position 7 gates PID 40, the third bitmap, read with the same layout
                            // and an offset of 40 hex.
                            if (find_PID_bin.charAt(7) == '1') {
                                // PIDs 41-60 supported
                                is_ok = false;
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand("024000");
                                    SystemClock.sleep(100);
                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                    if (readBack.contains("424000")) {
                                        i = 3;
                                        is_ok = true;
                                    }
                                }
                                if (is_ok) {
                                    String find_PID_ext = readBack.split("424000")[1]; //split the PID that always come back with the code
                                    // Byte A of the PID 40 map; positions 1 to 7 gate PIDs 42 to
                                    // 48.
                                    String find_PID_ext_A = find_PID_ext.substring(0, 2);
                                    String find_PID_bin_ext = hexToBinary(find_PID_ext_A);
                                    find_PID_bin_ext = padToByte(find_PID_bin_ext);

                                    // PID 42: two bytes in thousandths, so "30D4" shows 12.5 V.
                                    if (find_PID_bin_ext.charAt(1) == '1') {
                                        // control module voltage
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024200");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424200")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_2 = readBack.split("424200")[1]; //split the PID that always come back with the code
                                            find_PID_ext_2 = find_PID_ext_2.substring(0, 4);
                                            publishProgress("Control module voltage", "" + decodeModuleVoltage(find_PID_ext_2), "V");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 43: four characters through decodeAbsoluteLoad.
                                    if (find_PID_bin_ext.charAt(2) == '1') {
                                        // absolute load
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024300");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424300")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_2 = readBack.split("424300")[1]; //split the PID that always come back with the code
                                            find_PID_ext_2 = find_PID_ext_2.substring(0, 4);
                                            publishProgress("Absolute Load Value", "" + decodeAbsoluteLoad(find_PID_ext_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 44: two bytes through decodeLambdaRatio, so "8000" shows
                                    // 1.0.
                                    if (find_PID_bin_ext.charAt(3) == '1') {
                                        // commanded eqv ratio
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024400");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424400")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_2 = readBack.split("424400")[1]; //split the PID that always come back with the code
                                            find_PID_ext_2 = find_PID_ext_2.substring(0, 4);
                                            publishProgress("Commanded Equivalence Ratio", "" + decodeLambdaRatio(find_PID_ext_2), "");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 45: one byte as a float percent.
                                    if (find_PID_bin_ext.charAt(4) == '1') {
                                        // relative throttle position
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024500");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424500")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_2 = readBack.split("424500")[1]; //split the PID that always come back with the code
                                            find_PID_ext_2 = find_PID_ext_2.substring(0, 2);
                                            publishProgress("Relative Throttle Position", "" + (float) decodePercentValue(find_PID_ext_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 46: one byte less 40, as a float, so "3C" shows 20.0 °C.
                                    if (find_PID_bin_ext.charAt(5) == '1') {
                                        // ambient air temp
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024600");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424600")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_2 = readBack.split("424600")[1]; //split the PID that always come back with the code
                                            find_PID_ext_2 = find_PID_ext_2.substring(0, 2);
                                            publishProgress("Ambient air temp", "" + (float) decodeTemperatureOffset(find_PID_ext_2), "°C");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 47: one-byte percent.
                                    if (find_PID_bin_ext.charAt(6) == '1') {
                                        // absolute throttle position B
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024700");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424700")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_2 = readBack.split("424700")[1]; //split the PID that always come back with the code
                                            find_PID_ext_2 = find_PID_ext_2.substring(0, 2);
                                            publishProgress("Absolute Throttle Position B", "" + (float) decodePercentValue(find_PID_ext_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 48: one-byte percent.
                                    if (find_PID_bin_ext.charAt(7) == '1') {
                                        // absolute throttle position C
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024800");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424800")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_2 = readBack.split("424800")[1]; //split the PID that always come back with the code
                                            find_PID_ext_2 = find_PID_ext_2.substring(0, 2);
                                            publishProgress("Absolute Throttle Position C", "" + (float) decodePercentValue(find_PID_ext_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }

                                    // Byte B: positions 0 to 5 gate PIDs 49 to 4E.
                                    String find_PID_bin_ext_2 = find_PID_ext.substring(2, 4);
                                    find_PID_bin_ext_2 = hexToBinary(find_PID_bin_ext_2);
                                    find_PID_bin_ext_2 = padToByte(find_PID_bin_ext_2);

                                    // PID 49: one-byte percent.
                                    if (find_PID_bin_ext_2.charAt(0) == '1') {
                                        // accelerator pedal position D
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024900");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424900")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_3 = readBack.split("424900")[1]; //split the PID that always come back with the code
                                            find_PID_ext_3 = find_PID_ext_3.substring(0, 2);
                                            publishProgress("Accelerator Pedal Position D", "" + (float) decodePercentValue(find_PID_ext_3), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 4A: one-byte percent.
                                    if (find_PID_bin_ext_2.charAt(1) == '1') {
                                        // accelerator pedal position E
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024A00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424A00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_3 = readBack.split("424A00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_3 = find_PID_ext_3.substring(0, 2);
                                            publishProgress("Accelerator Pedal Position E", "" + (float) decodePercentValue(find_PID_ext_3), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 4B: one-byte percent.
                                    if (find_PID_bin_ext_2.charAt(2) == '1') {
                                        // accelerator pedal position F
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024B00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424B00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_3 = readBack.split("424B00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_3 = find_PID_ext_3.substring(0, 2);
                                            publishProgress("Accelerator Pedal Position F", "" + (float) decodePercentValue(find_PID_ext_3), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 4C: one-byte percent.
                                    if (find_PID_bin_ext_2.charAt(3) == '1') {
                                        // commanded throttle actuator
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024C00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424C00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_3 = readBack.split("424C00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_3 = find_PID_ext_3.substring(0, 2);
                                            publishProgress("Commanded Throttle Actuator", "" + (float) decodePercentValue(find_PID_ext_3), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 4D: two bytes as whole minutes shown as a float, so
                                    // "0064" shows 100.0 min.
                                    if (find_PID_bin_ext_2.charAt(4) == '1') {
                                        // time mil on
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024D00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424D00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_3 = readBack.split("424D00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_3 = find_PID_ext_3.substring(0, 4);
                                            publishProgress("Time run engine while MIL On", "" + (float) decodeDirectValue(find_PID_ext_3), "min");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 4E, decoded like PID 4D.
                                    if (find_PID_bin_ext_2.charAt(5) == '1') {
                                        // time since ddt cleared
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("024E00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("424E00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_3 = readBack.split("424E00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_3 = find_PID_ext_3.substring(0, 4);
                                            publishProgress("Engine Run Time since DTCs cleared", "" + (float) decodeDirectValue(find_PID_ext_3), "min");
                                            SystemClock.sleep(100);
                                        }
                                    }

                                    // Byte C: all eight positions are tested, gating PIDs 51 to
                                    // 58.
                                    String find_PID_bin_ext_3 = find_PID_ext.substring(4, 6);
                                    find_PID_bin_ext_3 = hexToBinary(find_PID_bin_ext_3);
                                    find_PID_bin_ext_3 = padToByte(find_PID_bin_ext_3);

                                    // PID 51: the byte text goes straight to decodeFuelType, so
                                    // "04" shows Diesel.
                                    if (find_PID_bin_ext_3.charAt(0) == '1') {
                                        // fuel type
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025100");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425100")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425100")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 2);
                                            publishProgress("Type of fuel currently", "" + decodeFuelType(find_PID_ext_4), "");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 52: one-byte percent cast to double.
                                    if (find_PID_bin_ext_3.charAt(1) == '1') {
                                        // alc fu%
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025200");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425200")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425200")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 2);
                                            publishProgress("Alcohol Fuel Percentag", "" + (double) decodePercentValue(find_PID_ext_4), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 53: two bytes in steps of 1/200, so "03E8" shows 5.0
                                    // kPa.
                                    if (find_PID_bin_ext_3.charAt(2) == '1') {
                                        // abs evapor pressure
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025300");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425300")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425300")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 4);
                                            publishProgress("Absolute Evap System Vapour", "" + decodeAbsoluteVapour(find_PID_ext_4), "kPa");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 54: the two-byte value is cast to short, which reads
                                    // 8000 to FFFF hex as negatives. Example: "FFF6" is 65526,
                                    // shown as -10 Pa.
                                    if (find_PID_bin_ext_3.charAt(3) == '1') {
                                        // evap vap pressure
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025400");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425400")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425400")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 4);
                                            publishProgress("Evap System Vapour Pressure $54", "" + (short) decodeByteValue(find_PID_ext_4), "Pa");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 55: two trim bytes for banks 1 and 3; the double cast
                                    // makes the text end in .0.
                                    if (find_PID_bin_ext_3.charAt(4) == '1') {
                                        //short term secondary O2 bank 1 and 3
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025500");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425500")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425500")[1]; //split the PID that always come back with the code
                                            String find_PID_ext_4_1 = find_PID_ext_4.substring(0, 2);
                                            String find_PID_ext_4_2 = find_PID_ext_4.substring(2, 4);
                                            publishProgress("Short Term Secondary O2 Fuel Trim B1", "" + (double) decodeFuelTrimValue(find_PID_ext_4_1), "%");
                                            SystemClock.sleep(100);
                                            publishProgress("Short Term Secondary O2 Fuel Trim B3", "" + (double) decodeFuelTrimValue(find_PID_ext_4_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 56: the same pair, printed as plain ints because no cast
                                    // is applied.
                                    if (find_PID_bin_ext_3.charAt(5) == '1') {
                                        //long term secondary O2 bank 1 and 3
                                        SystemClock.sleep(100);
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025600");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425600")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425600")[1]; //split the PID that always come back with the code
                                            String find_PID_ext_4_1 = find_PID_ext_4.substring(0, 2);
                                            String find_PID_ext_4_2 = find_PID_ext_4.substring(2, 4);
                                            publishProgress("Long Term Secondary O2 Fuel Trim B1", "" + decodeFuelTrimValue(find_PID_ext_4_1), "%");
                                            SystemClock.sleep(100);
                                            publishProgress("Long Term Secondary O2 Fuel Trim B3", "" + decodeFuelTrimValue(find_PID_ext_4_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 57: short-term pair for banks 2 and 4.
                                    if (find_PID_bin_ext_3.charAt(6) == '1') {
                                        //short term secondary O2 bank 2 and 4
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025700");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425700")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425700")[1]; //split the PID that always come back with the code
                                            String find_PID_ext_4_1 = find_PID_ext_4.substring(0, 2);
                                            String find_PID_ext_4_2 = find_PID_ext_4.substring(2, 4);
                                            publishProgress("Short Term Secondary O2 Fuel Trim B2", "" + (double) decodeFuelTrimValue(find_PID_ext_4_1), "%");
                                            SystemClock.sleep(100);
                                            publishProgress("Short Term Secondary O2 Fuel Trim B4", "" + (double) decodeFuelTrimValue(find_PID_ext_4_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 58: long-term pair for banks 2 and 4.
                                    if (find_PID_bin_ext_3.charAt(7) == '1') {
                                        //long term secondary O2 bank 2 and 4
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025800");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425800")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425800")[1]; //split the PID that always come back with the code
                                            String find_PID_ext_4_1 = find_PID_ext_4.substring(0, 2);
                                            String find_PID_ext_4_2 = find_PID_ext_4.substring(2, 4);
                                            publishProgress("Long Term Secondary O2 Fuel Trim B2", "" + (double) decodeFuelTrimValue(find_PID_ext_4_1), "%");
                                            SystemClock.sleep(100);
                                            publishProgress("Long Term Secondary O2 Fuel Trim B4", "" + (double) decodeFuelTrimValue(find_PID_ext_4_2), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }

                                    // Byte D: positions 0 to 5 gate PIDs 59 to 5E and position 7
                                    // gates PID 60; position 6 is not tested.
                                    String find_PID_bin_ext_4 = find_PID_ext.substring(6, 8);
                                    find_PID_bin_ext_4 = hexToBinary(find_PID_bin_ext_4);
                                    find_PID_bin_ext_4 = padToByte(find_PID_bin_ext_4);

                                    // PID 59: two bytes in steps of 10.
                                    if (find_PID_bin_ext_4.charAt(0) == '1') {
                                        //fuel rail absolute pressure
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025900");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425900")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425900")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 4);
                                            // Two data bytes in steps of 10 kPa.
                                            publishProgress("Fuel Rail Absolute Pressure", "" + decodeFuelRail10(find_PID_ext_4), "kPa");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 5A: one-byte percent.
                                    if (find_PID_bin_ext_4.charAt(1) == '1') {
                                        //rel accel pedal pos
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025A00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425A00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425A00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 2);
                                            publishProgress("Relative Accelerator Pedal", "" + (float) decodePercentValue(find_PID_ext_4), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 5B: one-byte percent.
                                    if (find_PID_bin_ext_4.charAt(2) == '1') {
                                        //hybrid battery pack Remaining Life
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025B00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425B00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425B00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 2);
                                            publishProgress("Hybrid Battery Pack Remaining Life", "" + (float) decodePercentValue(find_PID_ext_4), "%");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 5C: one byte less 40, as a float.
                                    if (find_PID_bin_ext_4.charAt(3) == '1') {
                                        //engine oil temperature
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025C00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425C00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425C00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 2);
                                            publishProgress("Engine Oil Temperature", "" + (float) decodeTemperatureC(find_PID_ext_4), "°C");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 5D: two bytes through decodeInjectionTiming, so "6900"
                                    // shows 0.0.
                                    if (find_PID_bin_ext_4.charAt(4) == '1') {
                                        //fuel injection timing
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025D00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425D00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425D00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 4);
                                            publishProgress("Fuel Injection Timing", "" + decodeInjectionTiming(find_PID_ext_4), "°");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // PID 5E: two bytes in 0.05 steps, so "0064" shows 5.0 L/h.
                                    if (find_PID_bin_ext_4.charAt(5) == '1') {
                                        //engine fuel rate
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("025E00");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("425E00")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_4 = readBack.split("425E00")[1]; //split the PID that always come back with the code
                                            find_PID_ext_4 = find_PID_ext_4.substring(0, 4);
                                            publishProgress("Engine Fuel Rate", "" + decodeFuelRate(find_PID_ext_4), "L/h");
                                            SystemClock.sleep(100);
                                        }
                                    }
                                    // Position 7 gates PID 60, the last bitmap read. Only its
                                    // bytes A and B are tested, gating PIDs 61 to 68 and 69 to 6E.
                                    if (find_PID_bin_ext_4.charAt(7) == '1') {
                                        // PIDs 61-80 supported
                                        is_ok = false;
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand("026000");
                                            SystemClock.sleep(100);
                                            readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                            if (readBack.contains("426000")) {
                                                i = 3;
                                                is_ok = true;
                                            }
                                        }
                                        if (is_ok) {
                                            String find_PID_ext_5 = readBack.split("426000")[1]; //split the PID that always come back with the code
                                            String find_PID_bin_ext_5 = find_PID_ext_5.substring(0, 2);
                                            find_PID_bin_ext_5 = hexToBinary(find_PID_bin_ext_5);
                                            find_PID_bin_ext_5 = padToByte(find_PID_bin_ext_5);

                                            // PID 61: one byte less 125, so "7D" shows 0.0 %.
                                            if (find_PID_bin_ext_5.charAt(0) == '1') {
                                                //drivers demand engine percent torque
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026100");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426100")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426100")[1]; //split the PID that always come back with the code
                                                    find_PID_ext_6 = find_PID_ext_6.substring(0, 2);
                                                    publishProgress("Driver's Demand Engine Percent Torque", "" + decodeTorquePercent(find_PID_ext_6), "%");
                                                    SystemClock.sleep(100);
                                                }
                                            }
                                            // PID 62, decoded like PID 61.
                                            if (find_PID_bin_ext_5.charAt(1) == '1') {
                                                //actual engine percent torque
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026200");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426200")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426200")[1]; //split the PID that always come back with the code
                                                    find_PID_ext_6 = find_PID_ext_6.substring(0, 2);
                                                    publishProgress("Actual Engine - Percent Torque", "" + decodeTorquePercent(find_PID_ext_6), "%");
                                                    SystemClock.sleep(100);
                                                }
                                            }
                                            // PID 63: two bytes as is.
                                            if (find_PID_bin_ext_5.charAt(2) == '1') {
                                                //engine reference torque
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026300");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426300")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426300")[1]; //split the PID that always come back with the code
                                                    find_PID_ext_6 = find_PID_ext_6.substring(0, 4);
                                                    publishProgress("Engine Reference Torque", "" + decodeDirectValue(find_PID_ext_6), "Nm");
                                                    SystemClock.sleep(100);
                                                }
                                            }
                                            // PID 64: five one-byte points at characters 0 to 9.
                                            // Each point is published before the next is cut, so a
                                            // shorter reply shows the points already read before
                                            // substring throws and ends the read.
                                            if (find_PID_bin_ext_5.charAt(3) == '1') {
                                                //engine percent torque
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026400");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426400")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426400")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);
                                                    publishProgress("Engine Percent Torque At Point 1", "" + decodeTorquePercent(find_PID_ext_6_1), "%");
                                                    SystemClock.sleep(100);
                                                    String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                    publishProgress("Engine Percent Torque At Point 2", "" + decodeTorquePercent(find_PID_ext_6_2), "%");
                                                    SystemClock.sleep(100);
                                                    String find_PID_ext_6_3 = find_PID_ext_6.substring(4, 6);
                                                    publishProgress("Engine Percent Torque At Point 3", "" + decodeTorquePercent(find_PID_ext_6_3), "%");
                                                    SystemClock.sleep(100);
                                                    String find_PID_ext_6_4 = find_PID_ext_6.substring(6, 8);
                                                    publishProgress("Engine Percent Torque At Point 4", "" + decodeTorquePercent(find_PID_ext_6_4), "%");
                                                    SystemClock.sleep(100);
                                                    String find_PID_ext_6_5 = find_PID_ext_6.substring(8, 10);
                                                    publishProgress("Engine Percent Torque At Point 5", "" + decodeTorquePercent(find_PID_ext_6_5), "%");
                                                    SystemClock.sleep(100);
                                                }
                                            }
                                            // PID 65: the first byte flags which inputs are
                                            // reported and the second gives their states, bit for
                                            // bit. An input is shown only when its flag is set,
                                            // and then as one of two states. Example: "0101" shows
                                            // PTO ON and "0100" shows PTO OFF. The PTO label
                                            // matches PID 1E's, so this row replaces that one.
                                            if (find_PID_bin_ext_5.charAt(4) == '1') {
                                                //auxiliary inputs and status
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026500");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426500")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426500")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);
                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);

                                                    String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                    String find_PID_ext_6_2_bin = hexToBinary(find_PID_ext_6_2);
                                                    find_PID_ext_6_2_bin = padToByte(find_PID_ext_6_2_bin);

                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        if (find_PID_ext_6_2_bin.charAt(7) == '1') {
                                                            publishProgress("Power Take Off (PTO)", "ON", "");
                                                        } else {
                                                            publishProgress("Power Take Off (PTO)", "OFF", "");
                                                        }
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        if (find_PID_ext_6_2_bin.charAt(6) == '1') {
                                                            publishProgress("Auto Trans Neutral Drive", "DRIVE", "");
                                                        } else {
                                                            publishProgress("Auto Trans Neutral Drive", "NEUT", "");
                                                        }
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(5) == '1') {
                                                        if (find_PID_ext_6_2_bin.charAt(5) == '1') {
                                                            publishProgress("Manual Trans Neutral Gear", "DRIVE", "");
                                                        } else {
                                                            publishProgress("Manual Trans Neutral Gear", "NEUT", "");
                                                        }
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(4) == '1') {
                                                        if (find_PID_ext_6_2_bin.charAt(4) == '1') {
                                                            publishProgress("Glow Plug Lamp", "ON", "");
                                                        } else {
                                                            publishProgress("Glow Plug Lamp", "OFF", "");
                                                        }
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                            // PID 66: a flag byte, then sensor A at characters 2
                                            // to 5 and sensor B at 6 to 9, each in 1/32 steps. The
                                            // offsets are fixed, so sensor B is read at 6 to 9
                                            // whether or not sensor A is flagged.
                                            if (find_PID_bin_ext_5.charAt(5) == '1') {
                                                //mass air flow sensor
                                                is_ok = false;
                                                SystemClock.sleep(100);
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026600");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426600")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426600")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        // Characters 2 to 5 are sensor A's two bytes; "0320"
                                                        // here shows 25.0 g/s.
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 6);
                                                        publishProgress("Mass Air Flow Sensor A", "" + decodeMafRate(find_PID_ext_6_2), "g/s");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        // Characters 6 to 9 hold sensor B's two bytes.
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 10);
                                                        publishProgress("Mass Air Flow Sensor B", "" + decodeMafRate(find_PID_ext_6_2), "g/s");
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                            // PID 67: a flag byte, then two temperatures at fixed
                                            // offsets 2 and 4, each less 40.
                                            if (find_PID_bin_ext_5.charAt(6) == '1') {
                                                //engine coolant temp
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026700");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426700")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426700")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        // Coolant sensor 1 at characters 2 and 3; "5A" shows
                                                        // 50 °C.
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                        publishProgress("Engine Coolant Temp 1", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(4, 6);
                                                        publishProgress("Engine Coolant Temp 2", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                            // PID 68: a flag byte, then six temperatures at fixed
                                            // offsets, from charAt(7) reading characters 2 and 3
                                            // through charAt(2) reading 12 and 13.
                                            if (find_PID_bin_ext_5.charAt(7) == '1') {
                                                //intake air temp
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026800");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426800")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426800")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                        publishProgress("Intake Air Temp B1S1", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(4, 6);
                                                        publishProgress("IAT12", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(5) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 8);
                                                        publishProgress("Intake Air Temp B1S3", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(4) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(8, 10);
                                                        publishProgress("Intake Air Temp B2S1", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(3) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(10, 12);
                                                        publishProgress("Intake Air Temp B2S2", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(2) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(12, 14);
                                                        publishProgress("Intake Air Temp B2S3", "" + decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }

                                                }
                                            }

                                            // Byte B of the PID 60 map: positions 0 to 5 gate PIDs
                                            // 69 to 6E.
                                            String find_PID_bin_ext_7 = find_PID_ext_5.substring(2, 4);
                                            find_PID_bin_ext_7 = hexToBinary(find_PID_bin_ext_7);
                                            find_PID_bin_ext_7 = padToByte(find_PID_bin_ext_7);

                                            // PID 69: a flag byte, then six one-byte values at
                                            // fixed offsets. The two error values use the trim
                                            // arithmetic, so "80" shows 0 %; the rest are
                                            // percents.
                                            if (find_PID_bin_ext_7.charAt(0) == '1') {
                                                //EGR commanded duty cycle A
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026900");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426900")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426900")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                        publishProgress("Com EGR A Duty Cycle/Position", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(4, 6);
                                                        publishProgress("Actual EGR A Duty Cycle/Position", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(5) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 8);
                                                        // The error value uses the trim arithmetic: "A0"
                                                        // shows 25 %.
                                                        publishProgress("EGR A Error", "" + decodeFuelTrimPercent(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(4) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(8, 10);
                                                        publishProgress("Com EGR B Duty Cycle/Position", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(3) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(10, 12);
                                                        publishProgress("Actual EGR B Duty Cycle/Position", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(2) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(12, 14);
                                                        publishProgress("EGR B Error", "" + decodeFuelTrimPercent(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                            // PID 6A: a flag byte and four percents at fixed
                                            // offsets.
                                            if (find_PID_bin_ext_7.charAt(1) == '1') {
                                                //Commanded / Desired Intake Air Flow rate A / Relative Intake Air Flow A
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026A00");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426A00")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426A00")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                        publishProgress("Com Intake Air Flow A", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(4, 6);
                                                        publishProgress("Relative Intake Air Flow A", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(5) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 8);
                                                        publishProgress("Com Intake Air Flow B", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(4) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(8, 10);
                                                        publishProgress("Relative Intake Air Flow B", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                            // PID 6B: a flag byte and four temperatures less 40,
                                            // shown as floats.
                                            if (find_PID_bin_ext_7.charAt(2) == '1') {
                                                //Exhaust Gas Recirc Temp B1S1
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026B00");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426B00")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426B00")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                        publishProgress("Exhaust Gas Rec Temp B1S1", "" + (float) decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(4, 6);
                                                        publishProgress("Exhaust Gas Rec Temp B1S2", "" + (float) decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(5) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 8);
                                                        publishProgress("Exhaust Gas Rec Temp B2S1", "" + (float) decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(4) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(8, 10);
                                                        publishProgress("Exhaust Gas Rec Temp B2S2", "" + (float) decodeTemperatureC(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }

                                                }
                                            }
                                            // PID 6C: a flag byte and four percents at fixed
                                            // offsets.
                                            if (find_PID_bin_ext_7.charAt(3) == '1') {
                                                //Commanded / Desired Throttle A / Rel Throttle A Pos
                                                is_ok = false;
                                                SystemClock.sleep(100);
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026C00");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426C00")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426C00")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 4);
                                                        publishProgress("Commanded Throttle Actuator A", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(4, 6);
                                                        publishProgress("Relative Throttle A Position", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(5) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 8);
                                                        publishProgress("Commanded Throttle Actuator B", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(4) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(8, 10);
                                                        publishProgress("Relative Throttle B Position", "" + (float) decodePercentValue(find_PID_ext_6_2), "%");
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                            // PID 6D: two two-byte pressures in steps of 10 at
                                            // characters 2 to 5 and 6 to 9, then a one-byte
                                            // temperature at 10 and 11.
                                            if (find_PID_bin_ext_7.charAt(4) == '1') {
                                                //Fuel Rail Pressure Absolute / Commanded / Pressure / Temperature
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026D00");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426D00")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426D00")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        // Characters 2 to 5 hold two bytes times 10; "0100"
                                                        // shows 2560 kPa.
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 6);
                                                        publishProgress("Commanded Fuel Rail", "" + decodeFuelRail10(find_PID_ext_6_2), "kPa");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 10);
                                                        publishProgress("Fuel Rail Pressure", "" + decodeFuelRail10(find_PID_ext_6_2), "kPa");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(5) == '1') {
                                                        // A single byte at characters 10 and 11, less 40,
                                                        // shown as a float.
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(10, 12);
                                                        publishProgress("Fuel Rail Temperature", "" + (float) decodeTemperatureOffset(find_PID_ext_6_2), "°C");
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                            // PID 6E: two pressures laid out as in PID 6D.
                                            if (find_PID_bin_ext_7.charAt(5) == '1') {
                                                //Injection Pressure Control System Commanded Pressure / Pressure / Temperature
                                                is_ok = false;
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand("026E00");
                                                    SystemClock.sleep(100);
                                                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                    if (readBack.contains("426E00")) {
                                                        i = 3;
                                                        is_ok = true;
                                                    }
                                                }
                                                if (is_ok) {
                                                    String find_PID_ext_6 = readBack.split("426E00")[1]; //split the PID that always come back with the code
                                                    String find_PID_ext_6_1 = find_PID_ext_6.substring(0, 2);

                                                    String find_PID_ext_6_1_bin = hexToBinary(find_PID_ext_6_1);
                                                    find_PID_ext_6_1_bin = padToByte(find_PID_ext_6_1_bin);
                                                    if (find_PID_ext_6_1_bin.charAt(7) == '1') {
                                                        // Characters 2 to 5 hold two bytes times 10.
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(2, 6);
                                                        publishProgress("Commanded Injection Control", "" + decodeFuelRail10(find_PID_ext_6_2), "kPa");
                                                        SystemClock.sleep(100);
                                                    }
                                                    if (find_PID_ext_6_1_bin.charAt(6) == '1') {
                                                        String find_PID_ext_6_2 = find_PID_ext_6.substring(6, 10);
                                                        publishProgress("Injection Control Pressure", "" + decodeFuelRail10(find_PID_ext_6_2), "kPa");
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is only logged; rows already published stay in the list, and
                // onPostExecute still runs.
                Log.e("error FF data task", e.toString());
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread inside startFfDataTask, so the list is cleared before
            // DtcReadTask's onPostExecute. The dialog shown again here is the one DtcReadTask left
            // open.
            progressDialog.show();
            adapter.clear();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after any outcome, including an early exit through the catch, so the dialog
            // always closes at the end of the freeze-frame read.
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values always has three elements here, since every publishProgress call in
            // doInBackground passes label, value and unit.
            String PID = values[0];
            String value = values[1];
            String measureUnit = values[2];

            // The empty-list case takes its own branch, though the scan below would also find no
            // match and append.
            if (rows.size() < 1) {
                rows.add(new LiveDataRow(PID, value, measureUnit));
            } else {
                int location = 0;
                boolean added = false;
                // The scan does not stop at a match, so location ends at the last matching row.
                // Since rows are added only when none matches, at most one row carries each label.
                for (int i = 0; i < rows.size(); i++) {
                    if (PID.equalsIgnoreCase(rows.get(i).getName())) {
                        added = true;
                        location = i;
                    }

                }
                if (!added) {
                    LiveDataRow row = new LiveDataRow(PID, value, measureUnit);
                    rows.add(row);
                } else {
                    // A new row object replaces the old one instead of updating it, so the row
                    // keeps its position in the list.
                    LiveDataRow newRow = new LiveDataRow(PID, value, measureUnit);
                    rows.set(location, newRow);
                }
            }
            adapter.notifyDataSetChanged();
            // notifyDataSetChanged tells the adapter the list changed, and invalidateViews also
            // redraws the rows on screen.
            listView.invalidateViews();
        }
    }

    /**
     * Sends the clear command up to two times and shows a toast with the result. It shows the
     * shared dialog but never dismisses it; the DtcReadTask that onOptionsItemSelected queues
     * right after closes it, either directly or through FuelDataTask.
     */
    public class EraseTask extends AsyncTask<Void, Boolean, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog at once on the main thread; refreshData's clearDisplay runs right
            // after, in the same menu callback.
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                boolean sent = false;
                String readBack = null;
                // A match sets i to 3, ending the loop as in the read tasks; with a bound of 2,
                // one miss leads to one more attempt. There is no sleep between send and read
                // here.
                for (int i = 0; i < 2; i++) {
                    FordWifiConnectActivity.sendCommand("04");
                    readBack = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    // Success is any reply containing the characters 44.
                    if (readBack.contains("44")) {
                        i = 3;
                        sent = true;
                    }
                }
                // Published once after the attempts, so exactly one toast appears per run unless
                // the link throws first.
                publishProgress(sent);
            } catch (Exception e) {
                // On an exception no toast appears, and the dialog stays open until the following
                // read closes it.
                Log.e("Eloi", e.toString());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            // true shows "Erase Ok"; false shows "Erase sent!", because the command went out even
            // without the expected reply.
            if (values[0]) {
                Toast.makeText(FFDtcDataWifiActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FFDtcDataWifiActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Rounds to a number of decimal places: scales by 10^places, rounds to a long and divides
     * back. Example: roundTo(1.23456, 2) scales to 123.456, rounds to 123 and returns 1.23.
     * Math.round takes halves toward positive infinity, so a scaled -234.5 becomes -234. Negative
     * places throw IllegalArgumentException, and a scaled value outside the long range saturates
     * in Math.round.
     */
    public static double roundTo(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        } else {
            // The callers here pass 2 or 3, so factor is 100 or 1000, both exact as doubles and
            // longs.
            long factor = (long) Math.pow(10.0D, (double) places);
            value *= (double) factor;
            // Math.round(double) already returns a long; the cast changes nothing.
            long tmp = (long) Math.round(value);
            // Dividing two doubles restores the scale, and the result is the nearest double to the
            // rounded decimal, so 123 / 100 prints as 1.23.
            return (double) tmp / (double) factor;
        }
    }

}
