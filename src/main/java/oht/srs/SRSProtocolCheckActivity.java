/*
 * Probes an OBD adapter for the protocol an SRS module answers on, shows progress, and returns the
 * found protocol to the caller. A background task runs CAN, PWM and ISO9141 probes in two passes,
 * sending commands through FordConnectActivity's static send and read helpers. A probe match
 * publishes (100, code), and the loop publishes (running percent, 10) after each probe. On the UI
 * thread, onProgressUpdate turns the code into a name, stores it in shared preferences, and at 100
 * reads it back into the result and finishes; above 100 it finishes with RESULT_CANCELED.
 */
package oht.srs;

import android.app.Activity;
import android.content.Context;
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
import unnamed.ObdResponses;

/**
 * Class chức năng: Kiểm tra giao thức SRS
 */

public class SRSProtocolCheckActivity extends Activity {

	/**
	 * Overwritten by the stored name in loadProtocol before it is sent back; the initial value
	 * never reaches a result.
	 */
	public String protocol = "Auto";
	public TextView protocolView, percentView;
	/**
	 * An AsyncTask executes only once, so initViews builds a new instance before each startCheck.
	 */
	public ProtocolCheckTask checkTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_srsprotocol_check);
		initViews();
		startCheck();
	}

	@Override
	public void onPause() {
		// cancel(true) interrupts the thread, but SystemClock.sleep ignores interrupts, so the
		// task stops only at the isCancelled checks between probes.
		if (checkTask != null) {
			checkTask.cancel(true);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a task cancelled by onPause or onStop is restarted; on the first resume after
		// onCreate the task is not cancelled, so no second check starts.
		if (checkTask != null && checkTask.isCancelled()) {
			initViews();
			startCheck();
		}
	}



	public final void initViews() {

		protocolView = (TextView) this.findViewById(R.id.txtSRSProtocol);
		percentView = (TextView) this.findViewById(R.id.txtSRSPhanTram);
		checkTask = new ProtocolCheckTask();
	}

	public final void startCheck() {
		checkTask.execute();
	}

	/**
	 * Yields "Unknown" when nothing was saved under strSRSProtocol.
	 */
	public final void loadProtocol() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
		protocol = sharedPreferences.getString("strSRSProtocol", "Unknown");
	}

	@Override
	public void onStop() {
		if (checkTask != null) {

			checkTask.cancel(true);
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (checkTask != null) {

			checkTask.cancel(true);
		}
		super.onDestroy();
	}

	public class ProtocolCheckTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			protocolView.setText(R.string.str_protocol_status_begin);
		}

		@Override
		public Integer doInBackground(Void... params) {
			// Each probe adds 17, so after the six probes of both passes percent is 102, which
			// onProgressUpdate treats as no match; 17 to 85 only update the text.
			int percent = 0;
			for (int i = 0; i < 2; i++) {
				probeCan500k();
				SystemClock.sleep(100);
				percent += 17;
				// Module code 10 has no case in protocolName, so these updates show and store
				// "Unknown".
				publishProgress(percent, 10);
				if (isCancelled())
					break;
				probePwm();
				SystemClock.sleep(100);
				percent += 17;
				publishProgress(percent, 10);
				if (isCancelled())
					break;
				probeIso9141();
				SystemClock.sleep(100);
				percent += 17;
				publishProgress(percent, 10);
				if (isCancelled())
					break;
			}

			return percent;
		}

		/**
		 * Adds nothing; the activity is finished from onProgressUpdate, because matches arrive
		 * through publishProgress.
		 */
		@Override
		public void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values are either (running percent, 10) from the loop or (100, code 1, 3 or 6) from
			// a probe match.
			int percent = values[0];
			int Module = values[1];

			protocolView.setText(protocolName(Module));
			percentView.setText(percent + " %");
			// Saved on every update, so any no-match update writes "Unknown" over a stored name.
			saveProtocol(protocolName(Module));

			// Above 100 % every probe has run without a match
			if (percent > 100) {
				Intent data = new Intent();
				SRSProtocolCheckActivity.this.setResult(RESULT_CANCELED, data);
			} else if (percent == 100) {
				Intent data = new Intent();
				loadProtocol();
				data.putExtra("strProtocol", protocol);
				SRSProtocolCheckActivity.this.setResult(RESULT_OK, data);
				// Stops the background loop at its next isCancelled check so no further probes run
				// after a match.
				if (checkTask != null) {
					checkTask.cancel(true);
				}
			} else {
				// Percentages below 100 keep the activity open.
				return;
			}

			SRSProtocolCheckActivity.this.finish();
		}

		/**
		 * Selects protocol 3, then tries two headers, each followed by BUS_INIT: the primary
		 * request under the first header, the secondary under the alternate one, each up to twice.
		 */
		public final void probeIso9141() {

			try {
				// Setting the counter to 3 ends the loop early
				for (int a = 0; a < 3; a++) {
					FordConnectActivity.sendCommand(ObdCommands.ECHO_TEST);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdCommands.ECHO_TEST)) {
						a = 3;
					}
				}
				// The digit matches the code published on a match and named by protocolName.
				// Replies to setup commands are read and dropped; only the request loops inspect
				// content.
				FordConnectActivity.sendCommand(ObdCommands.SELECT_PROTOCOL + "3");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

				FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.ISO9141_HEADER);
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
				FordConnectActivity.sendCommand(ObdCommands.BUS_INIT);
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_PRIMARY);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.PRIMARY_REPLY)) {
						// a = 3 is past this loop's bound of 2, so no retry follows a match.
						publishProgress(100, 3);
						a = 3;
					}
				}
				SystemClock.sleep(100);
				FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.ISO9141_ALT_HEADER);
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
				FordConnectActivity.sendCommand(ObdCommands.BUS_INIT);
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_SECONDARY);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.SECONDARY_REPLY)) {
						publishProgress(100, 3);
						a = 3;
					}
				}
			} catch (Exception e) {
				// An exception ends only this probe; doInBackground goes on to the next one.
				Log.e("checkFordCAN", e.toString());
			}
		}

		/**
		 * Selects protocol 1 with one header and no bus init, then tries primary, secondary and
		 * extended requests up to twice each; after a match the remaining requests still run.
		 */
		public final void probePwm() {
			try {
				for (int a = 0; a < 3; a++) {
					FordConnectActivity.sendCommand(ObdCommands.ECHO_TEST);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdCommands.ECHO_TEST)) {
						a = 3;
					}
				}

				FordConnectActivity.sendCommand(ObdCommands.SELECT_PROTOCOL + "1");

				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

				FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.PWM_HEADER);
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_PRIMARY);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.PRIMARY_REPLY)) {
						publishProgress(100, 1);
						a = 3;
					}
				}
				SystemClock.sleep(100);

				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_SECONDARY);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.SECONDARY_REPLY)) {
						publishProgress(100,1);
						a = 3;
					}
				}
				SystemClock.sleep(100);
				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_EXTENDED);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.EXTENDED_REPLY)) {
						publishProgress(100,1);
						a = 3;
					}
				}

			} catch (Exception e) {
				Log.e("checkFordCAN", e.toString());
			}
		}

		/**
		 * Selects protocol 6, sets the header and CAN filter, then tries four requests up to twice
		 * each, publishing (100, 6) on each match.
		 */
		public final void probeCan500k() {

			try {
				for (int a = 0; a < 3; a++) {
					// Sends ECHO_TEST up to three times until the cleaned reply contains the sent
					// text; if none does, the probe continues regardless.
					FordConnectActivity.sendCommand(ObdCommands.ECHO_TEST);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdCommands.ECHO_TEST)) {
						a = 3;
					}
				}

				FordConnectActivity.sendCommand(ObdCommands.SELECT_PROTOCOL + "6");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

				FordConnectActivity.sendCommand(ObdCommands.SET_HEADER + ObdCommands.CAN_HEADER);
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

				FordConnectActivity.sendCommand(ObdCommands.SET_CAN_FILTER + ObdCommands.CAN_FILTER);
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_PRIMARY);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.PRIMARY_REPLY)) {
						publishProgress(100, 6);
						a = 3;
					}
				}
				SystemClock.sleep(100);
				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_SECONDARY);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.SECONDARY_REPLY)) {
						publishProgress(100, 6);
						a = 3;
					}
				}
				SystemClock.sleep(100);
				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_EXTENDED);
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.EXTENDED_REPLY)) {
						publishProgress(100, 6);
						a = 3;
					}
				}
				SystemClock.sleep(100);
				for (int a = 0; a < 2; a++) {
					FordConnectActivity.sendCommand(ObdCommands.REQUEST_ALTERNATE);
					// The alternate request counts as a match when its reply contains
					// SECONDARY_REPLY.
					if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains(ObdResponses.SECONDARY_REPLY)) {
						publishProgress(100, 6);
						a = 3;
					}
				}

			} catch (Exception e) {
				Log.e("checkFordCAN", e.toString());

			}
		}
	}

	/**
	 * Any code other than 1, 3 or 6, such as the loop's 10, gives "Unknown".
	 */
	public String protocolName(int Module) {
		String protocolName = "Unknown";
		switch (Module) {
		case 1:
			protocolName = "PWM-J1850";
			break;
		case 3:
			protocolName = "ISO9141";
			break;
		case 6:
			protocolName = "CAN 500k 11bit";
			break;
		}
		return protocolName;
	}

	public void saveProtocol(String protocolName) {
		SharedPreferences sharedPreferences = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("strSRSProtocol", protocolName);
		// commit writes synchronously, before loadProtocol reads the same key within the same
		// progress update.
		editor.commit();
	}
}
