/*
 * Probes a Wi-Fi OBD link for a working ABS protocol by running ProbeTask off the UI thread, then
 * returns the outcome to the caller through setResult. The task runs a CAN check, a PWM check and
 * an ISO check, and repeats the set twice. Each check talks to the adapter through
 * FordWifiConnectActivity's static send, read and sanitize calls, and publishes (100, protocolId)
 * when a reply matches. Between checks the task publishes progress in steps of 17 percent with id
 * 10. onProgressUpdate runs on the UI thread and finishes with RESULT_OK at exactly 100, or with
 * RESULT_CANCELED above 100. Pausing, stopping or destroying the activity cancels the task, and
 * onResume replaces a cancelled task with a new one.
 */
package oht.abs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordWifiConnectActivity;

import unnamed.AdUnitIds;
import unnamed.BaseActivity;
import unnamed.ObdCommands;
import unnamed.ObdResponses;

public class ABSWifiCheckProtocolActivity extends BaseActivity {
	public TextView protocolText;
	public TextView percentText;
	/**
	 * Starts as Auto, and loadProtocolName overwrites it just before a successful result is
	 * returned.
	 */
	public String protocolName="Auto";
	/**
	 * Replaced in onResume because an AsyncTask instance can be executed only once.
	 */
	public ProbeTask probeTask;
	public AdUnitIds protocolReporter;

	/**
	 * Thực thi tác vụ tim protocol chạy ở background
	 * 
	 */

	public class ProbeTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		public Integer doInBackground(Void... params) {
			// Two passes of three checks give six steps of 17: 17, 34, 51, 68, 85, 102. None of
			// these equals 100, so only a check's own publishProgress(100, id) can produce
			// RESULT_OK, and the final 102 makes onProgressUpdate return RESULT_CANCELED.
			int offset = 17;
			int progress = 0;
			// task mirrors progress and is returned, but onPostExecute does not use it.
			int task = 0;
			for (int i = 0; i < 2; i++) {
				// Each check catches its own exceptions, so a failed exchange still lets progress
				// move on to the next protocol.
				checkCan();
				SystemClock.sleep(100);
				progress = progress + offset;
				task = progress;
				// Id 10 matches no case in describeProtocol, so during ordinary steps the status
				// text reads Unknown.
				publishProgress(progress, 10);
				// Cancellation from onPause, onStop, onDestroy or a found protocol is tested only
				// here, between steps.
				if (isCancelled())
					break;
				checkPwm();
				SystemClock.sleep(100);
				progress = progress + offset;
				task = progress;
				publishProgress(progress, 10);
				if (isCancelled())
					break;

				checkIso();
				SystemClock.sleep(100);
				progress = progress + offset;
				task = progress;
				publishProgress(progress, 10);
				if (isCancelled())
					break;
			}

			return task;

		}

		@Override
		public void onPostExecute(Integer result) {
			super.onPostExecute(result);

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			protocolText.setText(R.string.str_protocol_status_begin);
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// mức độ tiến trình
			int progress = values[0];
			int protocolId = values[1];

			// The same label is shown on screen and handed to protocolReporter on every update,
			// including ordinary steps.
			protocolText.setText(describeProtocol(protocolId));
			percentText.setText(progress + " %");
			protocolReporter.report(describeProtocol(protocolId));

			// Example: after the sixth step progress is 102, so the caller receives
			// RESULT_CANCELED with an empty intent and the activity finishes.
			if (progress > 100) {
				// cài đặt kết quả và hủy bỏ nếu hơn 100%,
				Intent bReturn = new Intent();
				setResult(RESULT_CANCELED, bReturn);
			} else if (progress == 100) {
				// cài đặt kết quả và hủy bỏ nếu protocol được tìm thấy
				Intent bReturn = new Intent();
				// The returned name is read from shared preferences under strABSProtocol; it is
				// not derived from protocolId.
				loadProtocolName();
				bReturn.putExtra("strProtocol", protocolName);
				setResult(RESULT_OK, bReturn);
				// Cancelling makes the background loop stop at its next isCancelled test.
				if (probeTask != null)
					probeTask.cancel(true);
			} else {
				// Values below 100 only update the display, and the activity stays open.
				return;
			}
			finish();
		}

		/**
		 * CAN protocol
		 */

		public final void checkCan() {
			try {
				// Sends INIT up to three times and stops as soon as the reply contains the INIT
				// command text itself.
				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.INIT);
					String init = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (init.contains(ObdCommands.INIT))
						break;
				}
				// set protocol
				FordWifiConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL_PREFIX
						+ "6");
				// Protocol 6 is also the id this check publishes on success, which
				// describeProtocol maps to the CAN label. The reply is read and discarded so the
				// next read returns the answer to the next command.
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);
				// set header
				FordWifiConnectActivity.sendCommand(ObdCommands.HEADER_PREFIX
						+ ObdCommands.HEADER_FOUR);
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);
				// set header
				FordWifiConnectActivity.sendCommand(ObdCommands.HEADER_SET_PREFIX
						+ ObdCommands.HEADER_FIVE);
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);

				// Each query group retries a few times and publishes 100 with id 6 on the first
				// matching reply. The later groups still run until the loop reaches a cancellation
				// test.
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_1);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_2)) {
						publishProgress(100, 6);
						break;
					}
				}

				SystemClock.sleep(100);

				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_2);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_3)) {
						publishProgress(100, 6);
						break;
					}
				}
				SystemClock.sleep(100);

				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_3);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_1)) {
						publishProgress(100, 6);
						break;
					}
				}
				SystemClock.sleep(100);
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_4);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_3)) {
						publishProgress(100, 6);
						break;
					}
				}

			} catch (Exception ex) {
				// Logs and swallows any failure, so doInBackground moves on to its next step.
				Log.e("checkFordCAN", ex.toString());
			}

		}

		/**
		 * PWM protocol
		 */

		public final void checkPwm() {
			try {
				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.INIT);
					String init = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (init.contains(ObdCommands.INIT))
						break;
				}
				// set protocol
				FordWifiConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL_PREFIX
						+ "1");
				// Protocol 1 pairs with the id 1 published below, which is shown as the PWM label.
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);

				// set header 3
				FordWifiConnectActivity.sendCommand(ObdCommands.HEADER_PREFIX
						+ ObdCommands.HEADER_THREE);
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);

				// Follows the same pattern as checkCan, but the first two queries get three tries
				// and there is no fourth query.
				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_1);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_2)) {
						publishProgress(100, 1);
						break;
					}
				}
				SystemClock.sleep(100);
				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_2);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_3)) {
						publishProgress(100, 1);
						break;
					}
				}
				SystemClock.sleep(100);
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_3);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_1)) {
						publishProgress(100, 1);
						break;
					}
				}

			} catch (Exception ex) {
				Log.e("checkFordPMW", ex.toString());
			}

		}

		/**
		 * ISO
		 */

		public final void checkIso() {

			try {
				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.INIT);
					String init = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (init.contains(ObdCommands.INIT))
						break;
				}
				// set protocol
				FordWifiConnectActivity.sendCommand(ObdCommands.SET_PROTOCOL_PREFIX
						+ "3");
				// Protocol 3 pairs with the id 3 published below, which is shown as the ISO label.
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);
				// set ISO header
				FordWifiConnectActivity.sendCommand(ObdCommands.HEADER_PREFIX
						+ ObdCommands.ISO_HEADER);
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);
				// send confirm
				FordWifiConnectActivity.sendCommand(ObdCommands.CONFIRM);
				// ISO sends CONFIRM after each header change and before querying; its reply is
				// also discarded.
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);

				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_1);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_2)) {
						publishProgress(100, 3);
						break;
					}
				}
				// Switches to a second header before the QUERY_2 attempts.
				SystemClock.sleep(100);
				// set ISO header 2
				FordWifiConnectActivity.sendCommand(ObdCommands.HEADER_PREFIX
						+ ObdCommands.HEADER_TWO);
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);

				// send confirm
				FordWifiConnectActivity.sendCommand(ObdCommands.CONFIRM);
				FordWifiConnectActivity.sanitizeResponse(
						FordWifiConnectActivity.readResponse(), 1);

				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand(ObdCommands.QUERY_2);
					String response = FordWifiConnectActivity.sanitizeResponse(
							FordWifiConnectActivity.readResponse(), 1);
					if (response.contains(ObdResponses.RESPONSE_3)) {
						publishProgress(100, 3);
						break;
					}
				}

			} catch (Exception ex) {
				Log.e("checkFordISO", ex.toString());
			}
		}
	}

	/**
	 * Khởi tạo tìm protocol view và biến
	 */

	public final void initViews() {
		// Must run before startProbe, because the task's callbacks write to these views and to the
		// reporter.
		protocolText = findViewById(R.id.txtABSProtocol);
		percentText = findViewById(R.id.txtABSPhanTram);
		probeTask = new ProbeTask();
		protocolReporter = new AdUnitIds(this);
	}

	/**
	 * Tải tên Protocol
	 */

	public final void loadProtocolName() {
		// Reads the private sharedPreferences file; if the key is missing the result is Unknown.
		SharedPreferences pres = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		protocolName = pres.getString("strABSProtocol", "Unknown");

	}

	/**
	 * Trả về tên Protocol
	 * 
	 * @return tên protocol
	 */
	public String describeProtocol(int id) {
		// Ids 6, 1 and 3 match the protocol suffixes sent by checkCan, checkPwm and checkIso. Any
		// other id, such as the 10 used for plain progress, returns Unknown.
		String protocol = "Unknown";
		switch (id) {
		case 6:
			protocol = "CAN 500k 11bit";
			break;
		case 1:
			protocol = "PWM-J1850";
			break;
		case 3:
			protocol = "ISO9141";
			break;
		}
		return protocol;
	}

	public final void startProbe() {
		// execute works only once per AsyncTask instance, which is why onResume builds a new
		// ProbeTask before calling this.
		probeTask.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abswifi_check_protocol);
		// initViews creates the views and the task that startProbe and the callbacks rely on, so
		// it must come first.
		initViews();
		startProbe();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (probeTask != null) {
			probeTask.cancel(true);

		}
	}

	@Override
	public void onPause() {
		// Leaving the screen stops the probe; onResume starts a new one. Cancelling a task that
		// has already finished has no effect.
		if (probeTask != null) {
			probeTask.cancel(true);

		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume after onCreate the task is running and not cancelled, so it is left
		// alone. After a pause it was cancelled, so a new run starts from zero progress.
		if (probeTask != null && probeTask.isCancelled()) {
			probeTask = new ProbeTask();
			startProbe();
		}
	}

	@Override
	public void onStop() {
		if (probeTask != null) {
			probeTask.cancel(true);

		}
		super.onStop();
	}

}
