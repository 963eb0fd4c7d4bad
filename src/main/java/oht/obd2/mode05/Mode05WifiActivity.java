/*
 * Shows OBD-II mode 05 oxygen sensor test results read over the Wifi link reached through
 * FordWifiConnectActivity's static send and read calls. onCreate builds the list, adapter and
 * dialog, then checkProtocol chooses by the stored protocol name. The five older buses start a
 * DtcReadTask; CAN buses and any other name only get a not-supported background. The task sends
 * commands on a background thread and hands each decoded test to onProgressUpdate as seven
 * strings, which become rows in resultList behind the adapter. When the task ends the dialog
 * closes, and an empty list gets the no-data background.
 */
package oht.obd2.mode05;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.AdUnitIds;
import unnamed.DtcRowAdapter;
import unnamed.DtcItem2;

/**
 * Activity for displaying Mode05 data via Wifi connection
 */
public class Mode05WifiActivity extends BaseActivity {

	public ArrayList<DtcItem2> resultList;
	public DtcRowAdapter adapter;
	public ListView listView;
	public ActionBar actionBar;
	public TextView adView;
	/**
	 * Supplies the stored protocol name that checkProtocol reads.
	 */
	public AdUnitIds connection;
	/**
	 * Holds "Auto" only until checkProtocol overwrites it; readDtc reads this field to pick the
	 * ATSP number.
	 */
	public String protocol = "Auto";
	/**
	 * Created once in initViews and reused by every read. startReadTask shows it, and
	 * onPostExecute or onDestroy dismisses it.
	 */
	public ProgressDialog progressDialog;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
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
		setContentView(R.layout.activity_mode05_wifi);
		// Must run before checkProtocol, which uses connection and listView and, through
		// startReadTask, progressDialog and adapter.
		initViews();
		setupActionBar();
		checkProtocol();
		setupListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_vehicle_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The relink case has no break but sits in its own switch, so the item still passes the
		// second switch and reaches super. Relink empties the rows and repeats the protocol check,
		// which may start a new read.
		switch (item.getItemId()) {
		case R.id.ac_mn_relink_dtc:
			adapter.clear();
			checkProtocol();
		}

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	public final void initViews() {
		connection = new AdUnitIds(this);

		this.listView = findViewById(R.id.lvMode05);
		this.resultList = new ArrayList<DtcItem2>();
		adapter = new DtcRowAdapter(this, R.layout.custom_row_mode_05, this.resultList);
		this.listView.setAdapter(adapter);
		this.progressDialog = new ProgressDialog(this);
		String message = this.getResources().getString(R.string.str_name_diaglog_dtc_tab);
		this.progressDialog.setMessage(message);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.adView = findViewById(R.id.txtAdsPro);
	}

	public final void setupListeners() {
		this.adView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openPlayStore();
			}
		});
	}

	public final void showNoDataBackground() {
		// Runs after each read; if any row was added, the list background is left unchanged.
		if (this.resultList.size() <= 0)
			this.listView.setBackgroundResource(R.drawable.o2_not_support);
	}

	public final void openPlayStore() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(
				"market://details?id=com.example.diagpro"));
		// A false result means no app handles the market scheme, so the web page is tried next,
		// then a toast is shown.
		if (!tryStartActivity(intent)) {
			intent.setData(Uri.parse(
					"https://play.google.com/store/apps/details?id=com.example.diagpro"));
			if (!tryStartActivity(intent)) {
				Toast.makeText(this, "Could not open Play Store, please install the Play Store.", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public final boolean tryStartActivity(Intent intent) {
		try {
			// Only ActivityNotFoundException turns into false; any other exception propagates.
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			return false;
		}

		return true;
	}

	public final void setupActionBar() {
		// set action bar
		this.actionBar = getSupportActionBar();
		this.actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.actionBar.setDisplayShowHomeEnabled(true);
	}

	public final void checkProtocol() {
		protocol = connection.getProtocolName();
		// These five names are the only ones that start a read. The four CAN names get their own
		// not-supported image, and any other name gets the generic one.
		if (protocol.equalsIgnoreCase("PWM-J1850") || protocol.equalsIgnoreCase("VPW-J1850")
				|| protocol.equalsIgnoreCase("ISO9141") || protocol.equalsIgnoreCase("KW2000 Fast")
				|| protocol.equalsIgnoreCase("KW2000 5-Baud")) {
			startReadTask();
		} else if (this.protocol.equalsIgnoreCase("CAN 500k 11bit") || this.protocol.equalsIgnoreCase("CAN 500k 29bit")
				|| this.protocol.equalsIgnoreCase("CAN 250k 11bit") || this.protocol.equalsIgnoreCase("CAN 250k 29bit")) {
			this.listView.setBackgroundResource(R.drawable.mode05_not_suport);
		} else {
			this.listView.setBackgroundResource(R.drawable.o2_not_support);
		}
	}

	public final void startReadTask() {
		DtcReadTask dtcReadTask = new DtcReadTask();
		// Shown before execute so it stays up while commands run; onPostExecute dismisses it.
		this.progressDialog.show();
		dtcReadTask.execute();
	}

	public final String hexToBinaryString(String hexString) {
		// Here the input is two hex digits, so the result has 1 to 8 binary digits without leading
		// zeros, e.g. "05" gives "101".
		int intValue = Integer.parseInt(hexString, 16);
		String binary = Integer.toBinaryString(intValue);
		return binary;
	}

	public final Float hexToVolts(String value) {
		// Each count is 5 mV, so "5A" = 90 gives 0.45. Formatting with Locale.ENGLISH keeps a dot
		// separator that parseFloat accepts, and rounds to three decimals.
		float voltage = Integer.valueOf(value, 16) * 0.005f;
		return Float.parseFloat(String.format(Locale.ENGLISH, "%.3f", voltage));
	}

	public final String padToEightDigits(String str) {
		String returnStr = str;
		// Left-pads to eight characters so character 7 - bit is bit number bit, e.g. "101" becomes
		// "00000101". Strings of eight or more characters come back unchanged.
		switch (str.length()) {
		case 1:
			returnStr = "0000000" + str;
			return returnStr;
		case 2:
			returnStr = "000000" + str;
			return returnStr;
		case 3:
			returnStr = "00000" + str;
			return returnStr;
		case 4:
			returnStr = "0000" + str;
			return returnStr;
		case 5:
			returnStr = "000" + str;
			return returnStr;
		case 6:
			returnStr = "00" + str;
			return returnStr;
		case 7:
			returnStr = "0" + str;
			return returnStr;
		default:
			return returnStr;
		}

	}

	public class DtcReadTask extends AsyncTask<Void, String, Void> {

		@Override
		public Void doInBackground(Void... params) {
			// Runs off the UI thread; rows reach resultList only through publishProgress, which
			// delivers them to onProgressUpdate on the UI thread.
			readDtc();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Always reached after readDtc returns, because readDtc catches its own exceptions.
			progressDialog.dismiss();
			showNoDataBackground();
		}

		@Override
		public void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			// Indexes follow readDtc's publishProgress order: label, test name, raw hex, voltage,
			// range, result, time.
			DtcItem2 dtcItem = new DtcItem2();
			dtcItem.setCode(values[0]);
			dtcItem.setDescription(values[1]);
			dtcItem.setRawValue(values[2]);

			// A voltage text of exactly "255" is shown as n/a; range below follows the same
			// rule.
			if (values[3].equals("255")) {
				dtcItem.setVoltage("n/a");
			} else {
				dtcItem.setVoltage(values[3]);
			}

			if (values[4].equals("255")) {
				dtcItem.setRange("n/a");
			} else {
				dtcItem.setRange(values[4]);
			}

			// readDtc sends either "ok" or "fail".
			dtcItem.setIconResource(
					values[5].contains("ok") ? R.mipmap.ic_check_circle_white_24dp : R.mipmap.ic_cancel_white_24dp);
			dtcItem.setTimestamp(values[6]);

			resultList.add(dtcItem);
			adapter.notifyDataSetChanged();
		}

		/**
		 * The same read as Mode05Activity's: the stored bus, the oxygen sensors present (mode 01
		 * PID 13), then the voltage tests of each (mode 05), one row each.
		 */
		public final void readDtc() {
			try {
				// Resets the adapter, then selects the bus by its 1-based position in
				// Mode05Activity.BUSES. Each readResponse consumes the reply before the next
				// command.
				FordWifiConnectActivity.sendCommand("ATZ");
				FordWifiConnectActivity.readResponse();
				FordWifiConnectActivity.sendCommand("ATSP" + (Mode05Activity.BUSES.indexOf(protocol) + 1));
				FordWifiConnectActivity.readResponse();
				FordWifiConnectActivity.sendCommand("0113");
				String rsp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
				// Without the 4113 echo there is no sensor map, so the read ends with no rows and
				// onPostExecute shows the no-data background.
				if (!rsp.contains("4113")) {
					return;
				}
				// Example: reply "411333" gives "33" = 51, which pads to "00110011"; bits 0, 1, 4
				// and 5 are set, so sensors 01, 02, 05 and 06 are tested.
				String sensors = padToEightDigits(hexToBinaryString(rsp.split("4113")[1].substring(0, 2)));
				for (int bit = 0; bit < 8; bit++) {
					if (sensors.charAt(7 - bit) != '1') {
						continue;
					}
					// Sensor number is bit + 1 in two hex digits. The label has bank bit / 4 + 1
					// and sensor bit % 4 + 1, so bit 5 gives "06" and B2S2.
					String o2s = String.format("%02X", bit + 1);
					for (int t = 0; t < Mode05Activity.TESTS.length; t++) {
						String tid = Mode05Activity.TESTS[t];
						FordWifiConnectActivity.sendCommand("05" + tid + o2s);
						rsp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						String marker = "45" + tid + o2s;
						// A reply lacking the echo of this test and sensor produces no row.
						if (!rsp.contains(marker)) {
							continue;
						}
						// A short data string or bad hex drops only this test. The outer catch
						// ends the whole read.
						try {
							String data = rsp.split(marker)[1];
							String value = data.substring(0, 2), min = data.substring(2, 4), max = data.substring(4, 6);
							// FF in either limit means no limit. Such a test always passes, and
							// its range is sent as "255", which shows as n/a.
							boolean limited = !min.equals("FF") && !max.equals("FF");
							int raw = Integer.parseInt(value, 16);
							boolean ok = !limited || (raw >= Integer.parseInt(min, 16) && raw <= Integer.parseInt(max, 16));
							// A value of FF is sent as "255" and shown as n/a; any other value is
							// sent as text like "0.45 V".
							publishProgress("B" + (bit / 4 + 1) + "S" + (bit % 4 + 1) + " TID $" + tid,
									Mode05Activity.TEST_NAMES[t], "$" + value,
									value.equals("FF") ? "255" : hexToVolts(value) + " V",
									limited ? hexToVolts(min) + " - " + hexToVolts(max) + " V" : "255", ok ? "ok" : "fail",
									new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()));
						} catch (RuntimeException e) {
							Log.e("readDtc", e.toString());
						}
					}
				}
			} catch (Exception e) {
				Log.e("readDtc", e.toString());
			}
		}
	}

}
