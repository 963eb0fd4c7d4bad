/*
 * Probes an ELM327-style adapter, through FordConnectActivity's static send and read calls, for
 * the bus protocol the engine module answers on, and returns the result to the calling activity.
 * onCreate builds the views and a ProbeTask and runs it. The task alternates a CAN 11-bit probe
 * and a J1850 PWM probe on a background thread and reports pairs of percent and protocol number as
 * progress updates. Each update is shown and saved under "strPCMProtocol". A percent of exactly
 * 100 ends the activity with RESULT_OK and the saved name, while a percent above 100 ends it with
 * RESULT_CANCELED.
 */
package oht.pcm;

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

	public class PCMCheckProtocolActivity extends Activity {
		/**
		 * Overwritten by loadProtocol with the saved name just before it goes into the result
		 * intent.
		 */
		public String protocol = "Auto";

		public TextView protocolText, percentText;
		/**
		 * An AsyncTask instance can run only once, so onResume builds a new one instead of
		 * executing this one again.
		 */
		public ProbeTask probeTask;

		public final void initViews() {
			protocolText	= findViewById(R.id.txtPCMProtocol);
			percentText 		= findViewById(R.id.txtPCMPhanTram);
			probeTask 		= new ProbeTask();
		}
		public final void loadProtocol() {
			SharedPreferences sh = PCMCheckProtocolActivity.this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
			protocol = sh.getString("strPCMProtocol", "Unknown");
		}

		/**
		 * Protocol 1 and 6 are the ATSP numbers the probes select. Any unlisted number, including
		 * the 10 that doInBackground sends with plain ticks, yields "Unknown".
		 */
		public String protocolName(int position) {
			String str = "Unknown";
			switch (position) {
				case 1:
					str = "PWM-J1850";
					break;
				case 3:
					str = "ISO9141";
					break;
				case 6:
					str = "CAN 500k 11bit";
					break;
			}
			return str;
		}

		public void saveProtocol(String str) {
			SharedPreferences.Editor editor = PCMCheckProtocolActivity.this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit();
			editor.putString("strPCMProtocol", str);
			// commit writes before returning, so loadProtocol in onProgressUpdate reads this value
			// straight after on the same thread.
			editor.commit();
		}
		public final void startProbe() {
			this.probeTask.execute();
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_pcmcheck_protocol);
			initViews();
			startProbe();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (this.probeTask != null) {
				this.probeTask.cancel(true);
			}
		}

		@Override
		public void onPause() {
			if (this.probeTask != null) {
				this.probeTask.cancel(true);
			}
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			// A cancelled AsyncTask cannot be executed again, so a fresh ProbeTask is made before
			// startProbe.
			if (this.probeTask != null && this.probeTask.isCancelled()) {
				this.probeTask = new ProbeTask();
				startProbe();
			}
		}

		@Override
		public void onStop() {
			if (this.probeTask != null) {
				this.probeTask.cancel(true);
			}
			super.onStop();
		}
		public class ProbeTask extends AsyncTask<Void, Integer, Integer> {
			public final void probeJ1850() {
				int i;
				try {
					i = 0;
					// The reset is tried up to three times. A reply echoing "ATZ" sets i to 3, and
					// the following i++ makes it 4, which ends the loop.
					while (i < 3) {
						FordConnectActivity.sendCommand("ATZ");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
							i = 3;
						}
						i++;
					}

					// ATSP1 selects J1850 PWM and ATSHC4 10 F1 sets the request header. Each reply
					// is read and cleaned only to drain it before the next command.
					FordConnectActivity.sendCommand("ATSP1");	FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
					FordConnectActivity.sendCommand("ATSHC4 10 F1");	FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

					// Each request is tried twice. A reply holding the positive-response code
					// (service ID plus 0x40: 10→50, 22→62, 3E→7E) publishes 100 with protocol 1,
					// and i = 3 stops the retries.
					for (i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("10");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("50")) {
							publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(1)});
							i = 3;
						}
					}
					SystemClock.sleep(100);
					for (i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("22 02 00");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("62")) {
							publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(1)});
							i = 3;
						}
					}
					SystemClock.sleep(100);
					for (i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("3E 00");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("7E")) {
							publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(1)});
							i = 3;
						}
					}

				} catch (Exception e) {
					Log.e("checkFordCAN", e.toString());
				}
			}

			public final void probeCan11() {
				int i;
				try {
					i = 0;
					while (i < 3) {
						FordConnectActivity.sendCommand("ATZ");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
							i = 3;
						}
						i++;
					}

					// ATSP6 selects CAN 11-bit 500 kbaud. ATSH7E0 addresses requests to 7E0, and
					// ATCRA7E8 accepts replies only from 7E8.
					FordConnectActivity.sendCommand("ATSP6");	FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
					FordConnectActivity.sendCommand("ATSH7E0");	FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
					FordConnectActivity.sendCommand("ATCRA7E8");	FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

					// These loops do not stop on a match, so every matching reply, up to two per
					// request, publishes 100 with protocol 6.
					for (i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("10");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("50")) {
							publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(6)});
						}
					}
					SystemClock.sleep(100);
					for (i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("22 02 00");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("62")) {
							publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(6)});
						}
					}
					SystemClock.sleep(100);
					for (i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("3E 00");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("7E")) {
							publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(6)});
						}
					}
					SystemClock.sleep(100);
					for (i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("22 02 02");
						if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("62")) {
							publishProgress(new Integer[]{Integer.valueOf(100), Integer.valueOf(6)});
						}
					}

				} catch (Exception e) {
					Log.e("checkFordCAN", e.toString());
				}
			}


			@Override
			public Integer doInBackground(Void... params) {
				// Each probe adds 26, so the four probes over two rounds give 26, 52, 78 and 104.
				// A tick never equals 100, and only 104 exceeds it.
				int tick_percent = 0;
				for (int i = 0; i < 2; i++) {
					probeCan11();
					tick_percent += 26;
					SystemClock.sleep(100);
					publishProgress(new Integer[]{Integer.valueOf(tick_percent), Integer.valueOf(10)});
					// Cancellation is checked only between probes, so a running probe sends all
					// its commands first.
					if (isCancelled()){
						break;
					}

					probeJ1850();
					tick_percent += 26;
					SystemClock.sleep(100);
					publishProgress(new Integer[]{Integer.valueOf(tick_percent), Integer.valueOf(10)});
					if (isCancelled()) {
						break;
					}
				}
				return tick_percent;
			}
			@Override
			public void onPostExecute(Integer result) {
				super.onPostExecute(result);
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				PCMCheckProtocolActivity.this.protocolText.setText(R.string.str_protocol_status_begin);
			}
			@Override
			public void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				// values[0] is a percent and values[1] a protocol number, as published by the
				// probes and by doInBackground.
				int tick_percent = values[0].intValue();
				int curr_protocol = values[1].intValue();

				PCMCheckProtocolActivity.this.protocolText.setText(protocolName(curr_protocol));
				PCMCheckProtocolActivity.this.percentText.setText(tick_percent + " %");
				// Every update overwrites the saved name, including plain ticks carrying protocol
				// 10, which save "Unknown".
				saveProtocol(protocolName(curr_protocol));

				// For example, the fourth tick of 104 leaves with RESULT_CANCELED (0) and no
				// protocol extra.
				if (tick_percent > 100) {
					// all probes ran without a match
					Intent mIntent = new Intent();
					PCMCheckProtocolActivity.this.setResult(0, mIntent);
				} else if (tick_percent == 100) {
					// a probe matched: return the saved protocol
					Intent mIntent = new Intent();
					// Reads back the name saved just above, for example "CAN 500k 11bit" after a
					// CAN match.
					loadProtocol();
					mIntent.putExtra("strProtocol", protocol);
					PCMCheckProtocolActivity.this.setResult(-1, mIntent);
					// Cancelling keeps doInBackground from starting further probes once a match is
					// reported.
					if (probeTask != null) {
						probeTask.cancel(true);
					}
				} else {
					// Ticks below 100 only refresh the screen and leave the activity open.
					return;
				}
				PCMCheckProtocolActivity.this.finish();
			}
		}
	}
