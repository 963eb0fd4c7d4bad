/*
 * Runs a diagnostic self test on a vehicle module through a shared OBD adapter connection and
 * lists the trouble codes it returns. onCreate builds the list and progress dialog, reads the
 * saved protocol from shared preferences and starts a background ScanTask. That task picks a PWM
 * or CAN command sequence from the protocol, checks for a zero engine reading, starts the module's
 * test and passes the reply to one of three parsers. The parsers turn hex text into codes, look up
 * each description in a local SQLite database and append items to the shared dtcs list on the UI
 * thread. The erase menu item runs the erase task that matches the protocol and CAN variant, then
 * rescans.
 */
package oht.pcm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.io.IOException;
import java.util.ArrayList;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class PCMKOERActivity extends BaseActivity {

	/**
	 * Indexed by the top two bits of a code's first hex digit (0 to 3), giving the letter that
	 * starts each displayed code.
	 */
	public static final char[] dtcPrefixChars = {'P','C','B','U'};
	/**
	 * The parsers only reach indexes 0 to 3, taken from the low two bits of the first hex digit,
	 * which become the code's second character.
	 */
	public static final char[] hexDigits = {'0' , '1' , '2' , '3' , '4' , '5' , '6' , '7' , '8' , '9' , 'A' , 'B' , 'C' , 'D' , 'E' , 'F'};

	private AdRequest adRequest;
	private AdView adView;

	private ActionBar actionBar;
	private ProgressDialog progressDialog;

	private ListView dtcList;
	private ArrayList<DtcItem> dtcs;
	private DtcAdapter adapter;

	/**
	 * Both are overwritten from shared preferences before use: protocol picks the scan and erase
	 * path, and canProtocol picks the CAN variant.
	 */
	private String protocol = "Auto", canProtocol = "Auto";

	public String dbName = "ford.bin";

	/**
	 * Holds the most recently started scan so onDestroy can cancel it; startScan replaces it each
	 * time it runs.
	 */
	private ScanTask scanTask;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pcmkoer);
		setupActionBar();
		initViews();
		// Loaded here as well as in ScanTask because onOptionsItemSelected reads protocol to
		// choose the erase task.
		loadProtocol();
		loadAd();
		startScan();
	}

	void initViews() {
		// One dialog is shared by the scan and erase tasks, and only ScanTask dismisses it: in
		// onPostExecute, or when a zero reading finishes the activity.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getResources().getString(R.string.str_title_diaglog_koer));
		progressDialog.setMessage(getResources().getString(R.string.str_title_diaglog_koer_guide));
		progressDialog.setCanceledOnTouchOutside(false);

		dtcList = findViewById(R.id.lvPCMKOERMDTCs);
		dtcs = new ArrayList<DtcItem>();
		adapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcs);
		dtcList.setAdapter(adapter);
	}

	void startScan() {
		scanTask = new ScanTask();
		scanTask.execute();
	}

	void loadAd() {
		// When offline no ad view is looked up, so adView stays null, and the lifecycle methods
		// check for that before pausing, resuming or destroying it.
		if (isNetworkConnected(this)) {
			adView = findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	boolean isNetworkConnected(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
	}

	@Override
	protected void onPause() {
		if(adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adView != null)
			adView.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adView != null)
			adView.destroy();
		if(scanTask != null)
			scanTask.cancel(true);
	}

	/**
	 * Records which CAN variant answered the probes in scanCan; loadCanProtocol reads it back
	 * under the same key.
	 */
	void saveCanProtocol(String can) {
		SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("strPCMTypeCANProtocol", can);
		editor.commit();
	}

	void loadProtocol() {
		SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		// Falls back to Unknown, which matches neither scan branch, so ScanTask sends nothing and
		// the list shows only the pass entry.
		protocol = sharedPreferences.getString("strPCMProtocol", "Unknown");
	}

	void loadCanProtocol() {
		SharedPreferences sharedPreferences = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		// Unknown also sends scanCan and the erase menu down the non-UDS CAN path.
		canProtocol = sharedPreferences.getString("strPCMTypeCANProtocol", "Unknown");
	}

	/**
	 * Shifts the digit's value into the high nibble so the parsers' masks 0xC0 and 0x30 pick its
	 * top and bottom two bits. For 'C' (12) the byte is 0xC0, giving letter index 3 (U) and second
	 * digit 0. A non-hex character gives -1, which becomes 0xF0 and yields U3.
	 */
	byte hexDigitToByte(char c) {
		return (byte)(Character.digit(c, 16) << 4);
	}

	// Each code is four hex digits; the top two bits of the first digit select the P/C/B/U letter
	void parseDtcsStep3(String raw) {
		// Codes start at index 2 and sit back to back. The first digit is read at i, ++i moves to
		// the three digits taken by substring(i, i + 3), and the loop's += 3 lands on the next
		// code four characters on. For raw "AA0133C456" this yields P0133 and then U0456. P0000
		// ends the whole parse. A group that is cut short throws StringIndexOutOfBoundsException,
		// caught below, and the codes already posted stay.
		try {
			if(raw.length() > 2) {
				for (int i = 2; i < raw.length();i += 3) {
					for (int j = 0; j < 1; j++) {
						byte highNibble = hexDigitToByte(raw.charAt(i));
						String dtcBytes = "" + PCMKOERActivity.dtcPrefixChars[(highNibble & 0xC0) >> 6] + PCMKOERActivity.hexDigits[(highNibble & 0x30) >> 4] + raw.substring(++i, i + 3);
						if(dtcBytes.equals("P0000"))
							return;
						DtcItem dtcItem = new DtcItem();
						dtcItem.setCode(dtcBytes);
						dtcItem.setDescription(lookupDtcDescription(dtcBytes.trim()));
						dtcItem.setCode(dtcBytes);
						dtcItem.setDescription(lookupDtcDescription(dtcBytes.trim()));
						dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));
						// Each code waits 100 ms and is then posted to the UI thread, so dtcs and
						// the adapter are only changed on the main thread.
						SystemClock.sleep(100);
						runOnUiThread(() -> { dtcs.add(dtcItem); adapter.notifyDataSetChanged(); });
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void parseDtcsStep5(String raw) {
		// Same layout as parseDtcsStep3, except two extra characters follow each code, so each
		// step advances six (++i plus five). For raw "AA013324C45624" the codes are P0133 and
		// U0456, and the 24 after each code is skipped.
		try {
			if(raw.length() > 2) {
				for (int i = 2; i < raw.length();i += 5) {
					for (int j = 0; j < 1; j++) {
						byte highNibble = hexDigitToByte(raw.charAt(i));
						String dtcBytes = "" + PCMKOERActivity.dtcPrefixChars[(highNibble & 0xC0) >> 6] + PCMKOERActivity.hexDigits[(highNibble & 0x30) >> 4] + raw.substring(++i, i + 3);
						if(dtcBytes.equals("P0000"))
							return;
						DtcItem dtcItem = new DtcItem();
						dtcItem.setCode(dtcBytes);
						dtcItem.setDescription(lookupDtcDescription(dtcBytes.trim()));
						dtcItem.setCode(dtcBytes);
						dtcItem.setDescription(lookupDtcDescription(dtcBytes.trim()));
						dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));
						SystemClock.sleep(100);
						runOnUiThread(() -> { dtcs.add(dtcItem); adapter.notifyDataSetChanged(); });
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void parseDtcsSequential(String raw) {
		// Reads from index 0 with no leading characters, four hex digits per code: ++i and the i
		// += 3 below move past each group. The inner loop reads up to three codes without
		// rechecking the length, so a short tail throws into the catch below. For "0133C456" the
		// codes are P0133 and U0456, and then charAt(8) throws.
		try {
			for (int i = 0; i < raw.length();) {
				for (int j = 0; j < 3; j++) {
					byte highNibble = hexDigitToByte(raw.charAt(i));
					String dtcBytes = "" + PCMKOERActivity.dtcPrefixChars[(highNibble & 0xC0) >> 6] + PCMKOERActivity.hexDigits[(highNibble & 0x30) >> 4] + raw.substring(++i, i + 3);
					SystemClock.sleep(100);
					i += 3;
					if(dtcBytes.equals("P0000"))
						return;
					DtcItem dtcItem = new DtcItem();
					dtcItem.setCode(dtcBytes);
					dtcItem.setDescription(lookupDtcDescription(dtcBytes.trim()));
					dtcItem.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));
					SystemClock.sleep(100);
					runOnUiThread(() -> { dtcs.add(dtcItem); adapter.notifyDataSetChanged(); });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the dialog and clears old results on the UI thread, then runs the protocol-specific
	 * sequence in the background. In onPostExecute it either reports a read failure or adds the
	 * pass entry when no code arrived. scanFailed is written only by the background scan and read
	 * after it returns.
	 */
	private class ScanTask extends AsyncTask<Void, String, Void> {
		private boolean scanFailed;

		public ScanTask() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared before the background work starts, so codes and any pass row from a previous
			// run are dropped.
			adapter.clear();
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadProtocol();
			// These strings must match what is stored under strPCMProtocol; any other value skips
			// both scans.
			if(protocol.equalsIgnoreCase("PWM-J1850")) {
				scanPwm();
			} else if(protocol.equalsIgnoreCase("CAN 500k 11bit")) {
				scanCan();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// start is published when the engine check reads zero. The dialog is closed and the
			// activity finished, and onDestroy then requests cancellation of the task.
			if(values[0].equalsIgnoreCase("start")) {
				Toast.makeText(PCMKOERActivity.this, "Please! Start Engine to agian.", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
				finish();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A NullPointerException in a scan leaves scanFailed false, so that path still reaches
			// addPassDtc after its own toast.
			if (scanFailed) {
				Toast.makeText(PCMKOERActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
			} else {
				// Codes posted through runOnUiThread were queued on the main thread before this
				// callback. addPassDtc therefore sees them and adds the pass entry only when none
				// arrived.
				addPassDtc();
			}
			adapter.notifyDataSetChanged();
			progressDialog.dismiss();
		}

		private void showAdapterError() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(PCMKOERActivity.this, "Error null from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * Before each request group it runs the ELM327 setup: ATZ resets the adapter, ATSP1
		 * selects protocol 1 and ATSHC410F1 sets the header. It sends 220200 twice, then checks
		 * 1165 for a zero reading, falling back to F40C when 1165 gets no reply. It then sends
		 * 3182, polls 328200 for a status and fetches codes with 33820000 only when the status is
		 * 61.
		 */
		private void scanPwm() {
			try {
				FordConnectActivity.sendCommand("ATZ");
				// Reads up to three responses and stops early once one echoes ATZ; setting the
				// counter to 3 is how these loops break.
				for (int i = 0; i < 3; i++) {
					String mResult = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
					if(mResult.contains("ATZ")) {
						i = 3;
					}
				}

				FordConnectActivity.sendCommand("ATSP1");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
				FordConnectActivity.sendCommand("ATSHC410F1");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);

				// The replies to 220200 are read only to consume them before the next command and
				// are never checked.
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("220200");
					SystemClock.sleep(100);
					FordConnectActivity.readResponse();
				}
				SystemClock.sleep(500);
				String response = "";
				// The full setup and request run twice, and only the second raw reply is kept in
				// response.
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("ATZ");
					for (int j = 0; j < 3; j++) {
						String mResult = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
						if(mResult.contains("ATZ")) {
							j = 3;
						}
					}
					FordConnectActivity.sendCommand("ATSP1");
					FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					FordConnectActivity.sendCommand("ATSHC410F1");
					FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					FordConnectActivity.sendCommand("221165");
					SystemClock.sleep(100);
					response = FordConnectActivity.readResponse();
				}
				String result = FordConnectActivity.cleanResponse(response,1);
				// A positive reply echoes the request with 0x40 added to the service byte, hence
				// 621165. The next four hex digits go to scaleHex, so 0000 gives 0.0 and publishes
				// start. Fewer than four digits throws and marks the scan failed.
				if (result.contains("621165")) {
					String kL = result.split("621165")[1].substring(0, 4);
					float scaledKL = scaleHex(kL);
					if(scaledKL == 0) {
						publishProgress("start");
					}
				} else {
					// F40C is tried only when 621165 is absent, with the same two-round setup and
					// zero check.
					response = "";
					for (int i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("ATZ");
						for (int j = 0; j < 3; j++) {
							String mResult = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
							if(mResult.contains("ATZ")) {
								j = 3;
							}
						}
						FordConnectActivity.sendCommand("ATSP1");
						FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
						FordConnectActivity.sendCommand("ATSHC410F1");
						FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
						FordConnectActivity.sendCommand("22F40C");
						SystemClock.sleep(100);
						response = FordConnectActivity.readResponse();
					}
					result = FordConnectActivity.cleanResponse(response,1);
					if (result.contains("62F40C")) {
						String spd = result.split("62F40C")[1].substring(0, 4);
						float scaledSpd = scaleHex(spd);
						if(scaledSpd == 0) {
							publishProgress("start");
						}
					}
				}
				SystemClock.sleep(500);
				String input;
				FordConnectActivity.sendCommand("ATZ");
				for (int i = 0; i < 3; i++) {
					String mResult = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if(mResult.contains("ATZ")) {
						i = 3;
					}
				}

				FordConnectActivity.sendCommand("ATSP1");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
				FordConnectActivity.sendCommand("ATSHC410F1");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
				FordConnectActivity.sendCommand("3182");
				// Resends 3182 until a reply holds 7F3182 or 71, for up to three reads; the
				// sequence continues either way.
				for (int i = 0; i < 3; i++) {
					SystemClock.sleep(200);
					input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if(!(input.contains("7F3182") || input.contains("71"))) {
						FordConnectActivity.sendCommand("3182");
					}
					else
						i = 3;
				}
				SystemClock.sleep(500);
				// Each round sets up the adapter again and polls 328200. Status 61 after 7F3282
				// 0000 reads the codes, 21 repeats the same round, 64 stops without codes, and any
				// other reply moves to the next round.
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("ATZ");
					FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					FordConnectActivity.sendCommand("ATSP1");
					FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					FordConnectActivity.sendCommand("ATSHC410F1");
					FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					FordConnectActivity.sendCommand("328200");
					input = "";
					for (int j = 0; j < 3; j++) {
						SystemClock.sleep(100);
						input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
						if(!(input.contains("7F3282") || input.contains("72"))) {
							FordConnectActivity.sendCommand("328200");
						}
						else
							j = 3;
					}
					if(input.contains("7F3282000061")) {
						for (int j = 0; j < 2; j++) {
							// 33820000 is sent at most twice; j = 3 ends the loop once a reply
							// contains 73.
							FordConnectActivity.sendCommand("33820000");
							SystemClock.sleep(400);
							// Kept uncleaned so the multiline pattern below can find 73 at line
							// starts; each part is cleaned only after the split.
							input = FordConnectActivity.readResponse();
							if(input.contains("73")) {
								// Each frame (line) starts with 73. At most 15 parts; each part
								// after the first is cleaned and parsed as a run of codes.
								String[] inputParts = input.split("(?m)^73",15);
								for (int k = 1; k < inputParts.length; k++) {
									parseDtcsSequential(FordConnectActivity.cleanResponse(inputParts[k],1));
									j = 3;
								}
							}
						}
					} else if(input.contains("7F3282000021")) {
						// Module busy: repeat this attempt
						i--;
						continue;
					} else if(!input.contains("7F3282000064")) {
						continue;
					}
					// Reached after status 61 or 64, and ends the rounds.
					i = 3;
				}
			} catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
				// Only input and parse failures from this method land here. Failures inside the
				// three parsers never reach this catch because each parser catches its own.
				scanFailed = true;
				e.printStackTrace();
			} catch (NullPointerException e) {
				// Reported by toast only; scanFailed is not set.
				showAdapterError();
			}
		}

		/**
		 * Selects 11-bit CAN with ATSP6, addresses requests to 7E0 and, with ATCRA7E8, accepts
		 * replies only from 7E8. It probes 220202 and 220200 to decide which variant to store and
		 * runs both engine checks. It then starts the module's test and reads the results with the
		 * request set of the stored variant.
		 */
		private void scanCan() {
			try {
				String input;
				// Unlike scanPwm, ATZ is resent before every read, up to three times, until a
				// reply echoes it.
				for (int i = 0; i < 3; i++) {
					FordConnectActivity.sendCommand("ATZ");
					String mResult = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
					if(mResult.contains("ATZ")) {
						i = 3;
					}
				}

				FordConnectActivity.sendCommand("ATSP6");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
				FordConnectActivity.sendCommand("ATSH7E0");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
				FordConnectActivity.sendCommand("ATCRA7E8");
				FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
				// Each probe that gets 6202 saves its variant. When both answer, the later 220200
				// probe leaves CAN stored; when neither answers, the value from an earlier run
				// stays.
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("220202");
					SystemClock.sleep(100);
					input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if (input.contains("6202")) {
						saveCanProtocol("CANUDS");
						i = 3;
					}
				}
				for (int i = 0; i < 3; i++) {
					FordConnectActivity.sendCommand("220200");
					SystemClock.sleep(300);
					input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if (input.contains("6202")) {
						saveCanProtocol("CAN");
						i = 3;
					}
				}
				// Both checks run here, 1165 up to twice and F40C up to three times, and either
				// reading zero publishes start.
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("221165");
					SystemClock.sleep(100);
					input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if (input.contains("621165")) {
						String kL = input.split("621165")[1].substring(0, 4);
						float scaledKL = scaleHex(kL);
						if(scaledKL == 0) {
							publishProgress("start");
						}
						i = 3;
					}
				}
				for (int i = 0; i < 3; i++) {
					FordConnectActivity.sendCommand("22F40C");
					SystemClock.sleep(100);
					input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if (input.contains("62F40C")) {
						String spd = input.split("62F40C")[1].substring(0, 4);
						float scaledSpd = scaleHex(spd);
						if(scaledSpd == 0) {
							publishProgress("start");
						}
						i = 3;
					}
				}
				// The variant is read back from preferences rather than kept from the probes, so
				// it reflects what the probes saved or what an earlier run left.
				loadCanProtocol();
				if (canProtocol.equalsIgnoreCase("CANUDS")) {
					for (int i = 0; i < 3; i++) {
						FordConnectActivity.sendCommand("220202");
						SystemClock.sleep(300);
						input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
						if (input.contains("6202")) {
							i = 3;
						}
					}
					SystemClock.sleep(300);
					// The replies to this request and the three after it are read only to clear
					// them; none is checked.
					FordConnectActivity.sendCommand("3E80");
					SystemClock.sleep(100);
					FordConnectActivity.readResponse();

					SystemClock.sleep(700);
					FordConnectActivity.sendCommand("1083");
					SystemClock.sleep(100);
					FordConnectActivity.readResponse();

					SystemClock.sleep(700);
					FordConnectActivity.sendCommand("8582");
					SystemClock.sleep(100);
					FordConnectActivity.readResponse();

					SystemClock.sleep(700);
					FordConnectActivity.sendCommand("8501");
					SystemClock.sleep(100);
					FordConnectActivity.readResponse();

					// 31010282 starts the test, and 31030282 below asks for its results, which a
					// positive reply echoes as 71030282.
					FordConnectActivity.sendCommand("31010282");
					SystemClock.sleep(100);
					FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					SystemClock.sleep(500);
					// Read the test results, retrying while the module reports busy
					for (int i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("31030282");
						SystemClock.sleep(100);
						input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
						if(input.contains("71030282")) {
							String[] inputParts = input.split("71030282", 2);
							// What follows 71030282 holds the codes, each followed by two extra
							// characters, which is the layout parseDtcsStep5 expects.
							parseDtcsStep5(inputParts[1]);
							i = 3;
						}
						else if (input.contains("7F3121")){
							// Undoes the loop's increment, so a busy reply does not use up one of
							// the two attempts.
							i--;
						}
					}
				} else {
					for (int i = 0; i < 3; i++) {
						FordConnectActivity.sendCommand("220200");
						SystemClock.sleep(300);
						input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
						if (input.contains("6202")) {
							i = 3;
						}
					}
					// The non-UDS path starts the test with 318200 and fetches results with 3382,
					// whose positive reply 7382 precedes the codes parsed by parseDtcsStep3.
					FordConnectActivity.sendCommand("318200");
					SystemClock.sleep(100);
					FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					SystemClock.sleep(500);
					// Read the test results, retrying while the module reports busy
					for (int i = 0; i < 2; i++) {
						FordConnectActivity.sendCommand("3382");
						SystemClock.sleep(100);
						input = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
						if (input.contains("7382")) {
							String[] inputParts = input.split("7382", 2);
							parseDtcsStep3(inputParts[1]);
							i = 3;
						}
						else if (input.contains("7F3321")) {
							// Same retry as the UDS path, keyed on the 7F3321 reply to 33.
							i--;
						}
					}
				}
			} catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
				scanFailed = true;
				e.printStackTrace();
			} catch (NullPointerException e) {
				showAdapterError();
			}
		}
	}

	/**
	 * Sends 14 up to twice, treats any reply containing 54 as confirmation, and reports by toast.
	 * It does no adapter setup, so it relies on the protocol and header the last scan configured.
	 * It shows the shared dialog and leaves closing it to the scan started after it.
	 */
	private class ErasePwmTask extends AsyncTask<Void, Boolean, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				boolean passed = false;
				String result;
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("14");
					result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if (result.contains("54")) {
						passed = true;
						i = 2;
					}
				}
				publishProgress(passed);
			} catch (Exception e) {
				// A failure is only logged; publishProgress is skipped, so no toast appears.
				Log.e("Eloi",e.toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			// False means neither attempt got 54, and that is reported as sent rather than as
			// failed.
			if(values[0])
				Toast.makeText(PCMKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(PCMKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pattern as ErasePwmTask with request 14FF00; a 54 in the reply counts as success.
	 */
	private class EraseCanTask extends AsyncTask<Void, Boolean, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				boolean passed = false;
				String result;
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("14FF00");
					result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if (result.contains("54")) {
						passed = true;
						i = 2;
					}
				}
				publishProgress(passed);
			} catch (Exception e) {
				Log.e("Eloi",e.toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			if(values[0])
				Toast.makeText(PCMKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(PCMKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pattern with 14FFFFFF, chosen when the stored CAN variant is CANUDS.
	 */
	private class EraseCanUdsTask extends AsyncTask<Void, Boolean, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				boolean passed = false;
				String result;
				for (int i = 0; i < 2; i++) {
					FordConnectActivity.sendCommand("14FFFFFF");
					result = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(),1);
					if (result.contains("54")) {
						passed = true;
						i = 2;
					}
				}
				publishProgress(passed);
			} catch (Exception e) {
				Log.e("Eloi",e.toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			if(values[0])
				Toast.makeText(PCMKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(PCMKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Parses the hex text, divides by 4 and rounds to one decimal with String.format. The comma
	 * replacement covers locales that write a decimal comma. For example, 0C80 is 3200, which
	 * gives 800.0, and 0000 gives 0.0. Non-hex text throws NumberFormatException, which the scans
	 * count as a failure.
	 */
	float scaleHex(String hexStr) {
		return Float.parseFloat(String.format("%.1f", Integer.valueOf(hexStr, 16) * 1.0f / 4).replace(",", "."));
	}

	/**
	 * Opens the database on every call and stores it in MainActivity.database. It returns column 2
	 * of the last GENERIC row whose codes column equals the code, or null when no row matches.
	 */
	String lookupDtcDescription(String dtcCode) {
		String description = null;
		MainActivity.database = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
		Cursor c = MainActivity.database.query("GENERIC", null, "codes=?", new String[] { dtcCode }, null, null, null);
		while (c.moveToNext())
			description = c.getString(2);
		c.close();
		MainActivity.database.close();
		return description;
	}

	private void addPassDtc() {
		// Runs on the UI thread from onPostExecute; the PCM row stands for a pass result only when
		// no code was added.
		if (dtcs.size() == 0) {
			DtcItem passDtcItem = new DtcItem();
			passDtcItem.setCode("PCM");
			passDtcItem.setDescription(getResources().getString(R.string.dtc_pass_description));
			passDtcItem.setStatus("");
			dtcs.add(passDtcItem);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_pcmkoer, menu);
		return true;
	}

	private void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		if(id == R.id.action_pcm_erase) {
			// Each erase task starts before the rescan. AsyncTask.execute runs tasks one at a time
			// on a single background thread, so the erase finishes before the new scan's
			// doInBackground. The scan's onPreExecute still clears the list at once.
			if(protocol.equalsIgnoreCase("PWM-J1850")) {
				new ErasePwmTask().execute();
				startScan();
			} else if(protocol.equalsIgnoreCase("CAN 500k 11bit")) {
				// The CAN variant is reread so the erase request matches what the last scan
				// stored; other protocol values trigger neither an erase nor a rescan.
				loadCanProtocol();
				if(canProtocol.equalsIgnoreCase("CANUDS")) {
					new EraseCanUdsTask().execute();
				} else {
					new EraseCanTask().execute();
				}
				startScan();
			}
		}
		return super.onOptionsItemSelected(item);
	}

}
