/*
 * Reads diagnostic trouble codes from an engine control module through a Wi-Fi OBD adapter and
 * lists each code with a description from a local SQLite table. Commands go out through the static
 * send, read and sanitize helpers of FordWifiConnectActivity. onCreate builds the views and starts
 * ScanTask, whose background thread picks a J1850 PWM or 11-bit 500k CAN command sequence from the
 * stored protocol. The parseDtcs methods turn reply hex into codes, and each item is posted to
 * dtcList on the UI thread. A zero reading from a probed data identifier makes the activity ask
 * for the engine to be started and close. The erase menu item queues one or two erase tasks and a
 * fresh scan; they share progressDialog, which only the scan's onPostExecute dismisses.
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

import java.util.ArrayList;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcAdapter;
import unnamed.DtcItem;

public class PCMWifiKOERActivity extends BaseActivity {

	public AdRequest adRequest;
	public AdView adView;

	// First character of a DTC, selected by the two top bits of the first nibble
	public static final char[] PREFIX_CHARS = { 'P', 'C', 'B', 'U' };
	/**
	 * Indexed with bits 5-4 of the prefix byte, so only entries '0' to '3' are ever picked; the
	 * other three code digits are copied from the reply as they are.
	 */
	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public ActionBar actionBar;
	public ListView listView;
	public DtcAdapter adapter;
	/**
	 * Changed only on the UI thread, through the runOnUiThread posts of the parse methods and
	 * addPassEntry in onPostExecute.
	 */
	public ArrayList<DtcItem> dtcList;
	public ProgressDialog progressDialog;
	/**
	 * Replaced by loadProtocol in onCreate and again at the start of each scan; a missing
	 * preference gives "Unknown", which matches neither the scan branches nor the erase branches.
	 */
	public String protocol = "Auto";
	/**
	 * Read from preferences only after scanCanUds has probed and stored its result; "CANUDS" picks
	 * the routine-control read, and any other value, including the "Unknown" default, picks the
	 * other read.
	 */
	public String canProtocol = "Auto";

	public String databaseName = "ford.bin";
	/**
	 * Holds only the newest scan; onDestroy cancels just this one.
	 */
	public ScanTask scanTask;

	/**
	 * Must run before startScan, since ScanTask clears the adapter and shows progressDialog, both
	 * made here; the adapter is given dtcList, which the parse methods add to.
	 */
	public final void initViews() {
		progressDialog = new ProgressDialog(PCMWifiKOERActivity.this);
		progressDialog.setTitle(getResources().getString(R.string.str_title_diaglog_koer));
		progressDialog.setMessage(getResources().getString(R.string.str_title_diaglog_koer_guide));
		progressDialog.setCanceledOnTouchOutside(false);
		listView = findViewById(R.id.lvPCMKOERMDTCs);
		dtcList = new ArrayList<>();
		adapter = new DtcAdapter(this, R.layout.custom_row_dtc, dtcList);
		listView.setAdapter(adapter);
	}

	// Parses a hex value, divides it by 4 and rounds it to one decimal place
	public final float parseHex(String hex) {
		int i = Integer.valueOf(hex, 16);
		float f = i * 1.0f / 4.0f;

		// String.format uses the default locale, which may write a comma as the decimal mark, and
		// replacing it keeps Float.parseFloat from failing. Example: "0190" is 400, and 400 / 4
		// gives 100.0. A non-hex input throws NumberFormatException into the caller's catch.
		String formatFloat = String.format("%.1f", f).replace(",", ".");
		float parseFloat = Float.parseFloat(formatFloat);

		return parseFloat;
	}

	public final void addPassEntry() {
		// Added only when the scan found no codes, so a completed scan shows at least one row.
		if (dtcList.size() == 0) {
			DtcItem item = new DtcItem();
			item.setCode("PCM");
			item.setDescription(getResources().getString(R.string.dtc_pass_description));
			item.setStatus("");
			dtcList.add(item);
		}
	}

	/**
	 * With no active network the ad view is never looked up, so adView stays null; onPause,
	 * onResume and onDestroy check for that.
	 */
	public final void initAds() {
		if (isNetworkConnected(PCMWifiKOERActivity.this)) {
			adView = findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	public final void loadCanProtocol() {
		SharedPreferences settings = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		canProtocol = settings.getString("strPCMTypeCANProtocol", "Unknown");
	}

	public final void loadProtocol() {
		SharedPreferences settings = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		protocol = settings.getString("strPCMProtocol", "Unknown");
	}

	/**
	 * Shifts the digit into the top nibble, so bits 7-6 choose the letter and bits 5-4 the second
	 * digit. Example: '4' gives 0x40, which is 01 → 'C' and 00 → '0'. 'C' (12) gives 0xC0, which
	 * the cast makes -64, but masking the sign-extended int with 0xC0 still yields 3 → 'U'. A
	 * non-hex character gives digit -1, so 0xF0, read as "U3".
	 */
	public final byte hexCharToHighNibble(char hexChar) {
		return (byte) (Character.digit(hexChar, 16) << 4);
	}

	public boolean isNetworkConnected(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Reads four-character codes from index 2 on, after the two characters left past the "7382"
	 * marker. Example: "xx01331300" gives P0133 from index 2 ('0' → "P0" plus "133"), then P1300
	 * from index 6 ('1' → 0x10 → "P1" plus "300").
	 */
	public final void parseDtcsStride3(String string) {
		try {
			if (string.length() > 2) {
				for (int i = 2; i < string.length(); i += 3) {
					for (int j = 0; j < 1; j++) {
						byte hexCharToHighNibble = hexCharToHighNibble(string.charAt(i));
						String dtc = "";

						dtc += PREFIX_CHARS[(hexCharToHighNibble & 0b11000000) >> 6];
						dtc += HEX_DIGITS[(hexCharToHighNibble & 0b110000) >> 4];

						// Java evaluates ++i before i + 3, so this takes the three characters
						// after the prefix one; with the loop's i += 3, each code uses four
						// characters.
						dtc += string.substring(++i, i + 3);

						// Parsing stops at the first all-zero code, and anything after it in the
						// reply is dropped.
						if (dtc.equals("P0000")) {
							return;
						} else {
							DtcItem item = new DtcItem();
							item.setCode(dtc);
							item.setDescription(lookupDtcDescription(dtc.trim()));

							item.setCode(dtc);
							item.setDescription(lookupDtcDescription(dtc.trim()));
							item.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));

							// This runs on the ScanTask thread, so each item is posted to the UI
							// thread separately, 100 ms apart, and the list and adapter are
							// touched only there.
							SystemClock.sleep(100);
							runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });
						}

					}
				}
			}
		} catch (Exception e) {
			// A reply cut short makes charAt or substring throw, and this ends parsing; items
			// already posted stay in the list.
			e.printStackTrace();
		}
	}

	/**
	 * Decodes like parseDtcsStride3, but the loop adds 5, so each code takes six characters: four
	 * for the code and two skipped. Example: "xx0301AA0420BB" gives P0301 from index 2 and P0420
	 * from index 8, then i reaches 14 and the loop ends.
	 */
	public final void parseDtcsStride5(String string) {
		try {
			if (string.length() > 2) {
				for (int i = 2; i < string.length(); i += 5) {
					for (int j = 0; j < 1; j++) {
						byte hexCharToHighNibble = hexCharToHighNibble(string.charAt(i));
						String dtc = "";

						dtc += PREFIX_CHARS[(hexCharToHighNibble & 0b11000000) >> 6];
						dtc += HEX_DIGITS[(hexCharToHighNibble & 0b110000) >> 4];

						dtc += string.substring(++i, i + 3);

						if (dtc.equals("P0000")) {
							return;
						} else {
							DtcItem item = new DtcItem();
							item.setCode(dtc);
							item.setDescription(lookupDtcDescription(dtc.trim()));

							item.setCode(dtc);
							item.setDescription(lookupDtcDescription(dtc.trim()));
							item.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));

							SystemClock.sleep(100);
							runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads from index 0, four characters per code and three codes per pass; the outer loop has no
	 * step, so i moves only through ++i and i += 3. Example: "013304200000" gives P0133, P0420,
	 * then stops at P0000. A length that is not a multiple of 12 throws inside a pass, and the
	 * catch ends it with the codes so far kept.
	 */
	public final void parseDtcsTriplets(String string) {
		try {
			int dtcCount = string.length();

			// Each DTC takes four hex characters; three DTCs are read per pass
			for (int i = 0; i < string.length();) {
				for (int j = 0; j < 3; j++) {
					byte hexCharToHighNibble = hexCharToHighNibble(string.charAt(i));
					String dtc = "";
					dtc += PREFIX_CHARS[(hexCharToHighNibble & 0b11000000) >> 6];
					dtc += HEX_DIGITS[(hexCharToHighNibble & 0b110000) >> 4];
					SystemClock.sleep(100);
					dtc += string.substring(++i, i + 3);
					if (dtc.equals("P0000")) {
						return;
					} else {
						DtcItem item = new DtcItem();
						item.setCode(dtc);
						item.setDescription(lookupDtcDescription(dtc.trim()));
						item.setStatus(getResources().getString(R.string.str_name_pcm_koer_dtc_status));
						SystemClock.sleep(100);
						runOnUiThread(() -> { dtcList.add(item); adapter.notifyDataSetChanged(); });
					}

					i += 3;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * commit writes synchronously, so loadCanProtocol later on the same thread reads the new
	 * value.
	 */
	public void saveCanProtocol(String protocol) {
		SharedPreferences settings = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("strPCMTypeCANProtocol", protocol);
		editor.commit();
	}

	public final void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeAsUpIndicator(R.mipmap.ic_keyboard_arrow_left_white_36dp);
	}

	/**
	 * Opens the database on every call and stores it in the shared static MainActivity.database
	 * before querying. The description is column 2 of the last row in GENERIC whose codes match,
	 * or null when there is no row. Runs on the scan thread.
	 */
	public final String lookupDtcDescription(String dtcCode) {
		String dtcMeaning = null;
		MainActivity.database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
		Cursor cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[] { dtcCode }, null, null, null);
		while (cursor.moveToNext()) {
			dtcMeaning = cursor.getString(2);
		}
		cursor.close();
		MainActivity.database.close();
		return dtcMeaning;
	}

	/**
	 * execute() runs tasks one after another on AsyncTask's serial executor, so a scan started
	 * after erase tasks starts its exchange only when theirs is done.
	 */
	public void startScan() {
		scanTask = new ScanTask();
		scanTask.execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pcmwifi_koer);
		setupActionBar();
		initViews();
		// Loaded here as well so the erase menu item sees the stored protocol before any scan
		// completes; ScanTask reloads it.
		loadProtocol();
		initAds();
		startScan();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_pcmkoer, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null)
			adView.destroy();
		// cancel(true) skips onPostExecute, so the list is not touched after destroy; the dialog
		// is dismissed here. The task's SystemClock.sleep calls ignore the interrupt.
		if (progressDialog != null)
			progressDialog.dismiss();
		// The background loops never check isCancelled.
		if (scanTask != null)
			scanTask.cancel(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity but still falls through to the erase check and super.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}

		// Erase applies only to the two protocols the scan handles, and other values do nothing.
		// The tasks' onPreExecute runs at once in call order, while their background parts queue
		// serially before the new scan's reads.
		if (id == R.id.action_pcm_erase) {
			if (protocol.equalsIgnoreCase("PWM-J1850")) {
				new EraseJ1850Task().execute();
				startScan();
			} else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
				// For CAN both the "14FF00" and "14FFFFFF" clears are sent, and each task toasts
				// its own result.
				new EraseCanSectorTask().execute();
				new EraseCanFullTask().execute();
				startScan();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	/**
	 * Fills dtcList through the UI thread, one posted item at a time.
	 */
	public class ScanTask extends AsyncTask<Void, String, Void> {
		/**
		 * Set only by the catch in scanCanUds. A failure in scanJ1850 is only printed, so the pass
		 * row is added instead of the error toast.
		 */
		private boolean scanFailed;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Empties the list on the UI thread before the background part starts.
			adapter.clear();
			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			// Protocol values other than the two matched leave the list empty, and onPostExecute
			// then adds the pass row.
			loadProtocol();
			if (protocol.equalsIgnoreCase("PWM-J1850")) {
				scanJ1850();
			} else if (protocol.equalsIgnoreCase("CAN 500k 11bit")) {
				scanCanUds();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (scanFailed) {
				Toast.makeText(PCMWifiKOERActivity.this, "Error reading from adapter. Please connect again!", Toast.LENGTH_SHORT).show();
			} else {
				// The item posts were queued on the main thread before this callback, so dtcList
				// is complete when its size is checked.
				addPassEntry();
			}
			adapter.notifyDataSetChanged();
			progressDialog.dismiss();
		}

		@Override
		public void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// "start" is published when a read value is zero; the activity closes, but the
			// background exchange is not stopped by it.
			if (values[0].equalsIgnoreCase("start")) {

				Toast.makeText(PCMWifiKOERActivity.this, "Please! Start Engine to agian.", Toast.LENGTH_SHORT).show();
				PCMWifiKOERActivity.this.finish();
			}
		}

		/**
		 * Works in order: setup on protocol 1 with header C410F1, a zero check on 1165 (or F40C
		 * when 1165 gets no positive reply), 3182, then requesting codes through 328200 and
		 * 33820000.
		 */
		public final void scanJ1850() {
			try {
				for (int i = 0; i < 3; i++) {
					// Up to three resets; setting i to 3 ends the loop once the sanitized reply
					// echoes "ATZ".
					FordWifiConnectActivity.sendCommand("ATZ");
					String echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					if (echo.contains("ATZ")) {
						i = 3;
					}
				}

				FordWifiConnectActivity.sendCommand("ATSP1");
				String echo = FordWifiConnectActivity.readResponse();
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

				FordWifiConnectActivity.sendCommand("ATSHC410F1");
				echo = FordWifiConnectActivity.readResponse();
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

				for (int i = 0; i < 2; i++) {
					// Both 220200 replies are read but never checked.
					FordWifiConnectActivity.sendCommand("220200");
					SystemClock.sleep(100);
					echo = FordWifiConnectActivity.readResponse();
				}

				SystemClock.sleep(500);
				// Only the second round's reply reaches the test below; the first round's echo is
				// overwritten.
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand("ATZ");
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					FordWifiConnectActivity.sendCommand("ATSP1");
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					FordWifiConnectActivity.sendCommand("ATSHC410F1");
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					FordWifiConnectActivity.sendCommand("221165");
					SystemClock.sleep(100);
					echo = FordWifiConnectActivity.readResponse();
				}
				// The four characters after the first "621165" are the value. Example:
				// "6211650000" gives parseHex("0000") = 0.0 and publishes "start". Fewer than four
				// characters after the marker make substring throw, ending the scan in the catch.
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
				if (echo.contains("621165")) {
					String byteA = echo.split("621165")[1].substring(0, 4);
					float koer = parseHex(byteA);
					if (koer == 0) {
						publishProgress("start");
					}
				} else {
					// Runs only when no positive 1165 reply came: the same two-round setup, taking
					// up to three replies after ATZ, then 22F40C.
					for (int i = 0; i < 2; i++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						for (int j = 0; j < 3; j++) {
							echo = FordWifiConnectActivity.readResponse();
							echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

							if (echo.contains("ATZ")) {
								j = 3;
							}
						}

						FordWifiConnectActivity.sendCommand("ATSP1");
						echo = FordWifiConnectActivity.readResponse();
						echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

						FordWifiConnectActivity.sendCommand("ATSHC410F1");
						echo = FordWifiConnectActivity.readResponse();
						echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

						FordWifiConnectActivity.sendCommand("22F40C");
						SystemClock.sleep(100);
						echo = FordWifiConnectActivity.readResponse();

					}
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					if (echo.contains("62F40C")) {
						String byteA = echo.split("62F40C")[1].substring(0, 4);
						float koer = parseHex(byteA);
						if (koer == 0) {
							publishProgress("start");
						}
					}
				}

				SystemClock.sleep(500);

				// Sends ATZ and reads up to three replies, resending ATZ after each reply that
				// lacks the echo.
				FordWifiConnectActivity.sendCommand("ATZ");
				for (int i = 0; i < 3; i++) {
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					if (echo.contains("ATZ")) {
						i = 3;
					} else {
						FordWifiConnectActivity.sendCommand("ATZ");
					}

				}

				FordWifiConnectActivity.sendCommand("ATSP1");
				echo = FordWifiConnectActivity.readResponse();
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

				FordWifiConnectActivity.sendCommand("ATSHC410F1");
				echo = FordWifiConnectActivity.readResponse();
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

				FordWifiConnectActivity.sendCommand("3182");

				// Up to three reads 200 ms apart, resending 3182 until the reply holds "7F3182" or
				// "71"; after three misses the scan goes on anyway.
				for (int i = 0; i < 3; i++) {
					SystemClock.sleep(200);
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					if (echo.contains("7F3182") || echo.contains("71")) {
						i = 3;
					} else {
						FordWifiConnectActivity.sendCommand("3182");
					}
				}

				SystemClock.sleep(500);

				// Up to two rounds of setup and 328200, each round allowing three reads for a
				// reply holding "7F3282" or "72".
				for (int i = 0; i < 2; i++) {

					FordWifiConnectActivity.sendCommand("ATZ");
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);


					FordWifiConnectActivity.sendCommand("ATSP1");
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					FordWifiConnectActivity.sendCommand("ATSHC410F1");
					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					FordWifiConnectActivity.sendCommand("328200");
					for (int j = 0; j < 3; j++) {
						SystemClock.sleep(100);
						echo = FordWifiConnectActivity.readResponse();
						echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

						if (echo.contains("7F3282") || echo.contains("72")) {
							j = 3;
						} else {
							FordWifiConnectActivity.sendCommand("328200");
						}

					}

					// On "7F3282000061" the codes are requested with 33820000 up to twice. k = 3
					// after a "73" reply stops the second request, and i = 3 below ends the
					// rounds.
					if (echo.contains("7F3282000061")) {
						for (int k = 0; k < 2; k++) {
							FordWifiConnectActivity.sendCommand("33820000");
							SystemClock.sleep(400);
							echo = FordWifiConnectActivity.readResponse();
							if (echo.contains("73")) {
								// Each frame (line) starts with "73". The limit of 15 gives at
								// most 14 segments after the first. Each is cleaned and parsed as
								// its own block of codes, and k = 3 ends the request loop.
								String[] split = echo.split("(?m)^73", 15);
								for (int j = 1; j < split.length; j++) {
									parseDtcsTriplets(FordWifiConnectActivity.sanitizeResponse(split[j], 1));
									k = 3;

								}

							}
							// A reply without "73" uses up one of the two requests.
						}

					} else if (echo.contains("7F3282000021")) {
						// --i cancels the loop's i++, so setup and 328200 repeat, uncounted, for
						// as long as this reply returns.
						--i;
						continue;
					} else if (!echo.contains("7F3282000064")) {
						// Any other reply without "7F3282000064" uses up a round; a reply with it
						// ends the rounds at i = 3 without requesting codes.
						continue;
					}

					i = 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sets protocol 6 with requests sent to 7E0 and replies filtered to 7E8, probes which read
		 * method the module answers, checks 1165 and F40C for zero, then reads codes one of two
		 * ways.
		 */
		public final void scanCanUds() {
			try {
				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand("ATZ");
					String echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					if (echo.contains("ATZ")) {
						i = 3;
					}
				}

				FordWifiConnectActivity.sendCommand("ATSP6");
				String echo = FordWifiConnectActivity.readResponse();
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

				FordWifiConnectActivity.sendCommand("ATSH7E0");
				echo = FordWifiConnectActivity.readResponse();
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

				FordWifiConnectActivity.sendCommand("ATCRA7E8");
				echo = FordWifiConnectActivity.readResponse();
				echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

				// A "6202" reply to 220202 stores "CANUDS", then a "6202" reply to 220200 stores
				// "CAN". The later write wins, so a module answering both ends up "CAN". If
				// neither answers, the stored value from an earlier scan, or "Unknown", decides
				// the branch.
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand("220202");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					if (echo.contains("6202")) {
						saveCanProtocol("CANUDS");
						i = 3;
					}
				}

				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand("220200");
					SystemClock.sleep(300);

					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					if (echo.contains("6202")) {
						saveCanProtocol("CAN");
						i = 3;
					}
				}

				// Unlike the J1850 path, both 1165 and F40C are tried here, each loop stopping at
				// its first positive reply.
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand("221165");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					if (echo.contains("621165")) {
						String byteA = echo.split("621165")[1].substring(0, 4);
						float koer = parseHex(byteA);
						if (koer == 0) {
							publishProgress("start");
						}
						i = 3;
					}
				}

				for (int i = 0; i < 3; i++) {
					FordWifiConnectActivity.sendCommand("22F40C");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
					// The full marker is tested, as the split below uses it.
					if (echo.contains("62F40C")) {
						String byteA = echo.split("62F40C")[1].substring(0, 4);
						float koer = parseHex(byteA);
						if (koer == 0) {
							publishProgress("start");
						}
						i = 3;
					}
				}

				loadCanProtocol();

				if (canProtocol.equalsIgnoreCase("CANUDS")) {
					for (int i = 0; i < 3; i++) {
						FordWifiConnectActivity.sendCommand("220202");
						SystemClock.sleep(300);

						echo = FordWifiConnectActivity.readResponse();
						echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
						if (echo.contains("6202")) {
							i = 3;
						}
					}

					// The replies to 3E80, 1083, 8582 and 8501 are read but not checked; fixed
					// sleeps space the requests.
					SystemClock.sleep(300);
					FordWifiConnectActivity.sendCommand("3E80");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();

					SystemClock.sleep(700);
					FordWifiConnectActivity.sendCommand("1083");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();

					SystemClock.sleep(700);
					FordWifiConnectActivity.sendCommand("8582");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();

					SystemClock.sleep(700);
					FordWifiConnectActivity.sendCommand("8501");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();

					FordWifiConnectActivity.sendCommand("31010282");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();

					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					SystemClock.sleep(500);

					// On "71030282" the text after the first marker goes to parseDtcsStride5,
					// whose start at index 2 skips two characters. "7F3121" cancels the loop's
					// i++, so the request repeats, uncounted, while that reply continues; any
					// other reply uses one of two tries.
					for (int i = 0; i < 2; i++) {
						FordWifiConnectActivity.sendCommand("31030282");
						SystemClock.sleep(100);
						echo = FordWifiConnectActivity.readResponse();
						echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
						if (echo.contains("71030282")) {
							echo = echo.split("71030282", 2)[1];
							parseDtcsStride5(echo);
							i = 3;
						} else if (echo.contains("7F3121")) {
							--i;
						}
					}
				} else {
					for (int i = 0; i < 3; i++) {
						FordWifiConnectActivity.sendCommand("220200");
						SystemClock.sleep(300);

						echo = FordWifiConnectActivity.readResponse();
						echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
						if (echo.contains("6202")) {
							i = 3;
						}
					}

					FordWifiConnectActivity.sendCommand("318200");
					SystemClock.sleep(100);

					echo = FordWifiConnectActivity.readResponse();

					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					SystemClock.sleep(500);

					// Same scheme for 3382: text after "7382" goes to parseDtcsStride3, and
					// "7F3321" repeats the request without counting.
					for (int i = 0; i < 2; i++) {
						FordWifiConnectActivity.sendCommand("3382");
						SystemClock.sleep(100);
						echo = FordWifiConnectActivity.readResponse();
						echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);
						if (echo.contains("7382")) {
							echo = echo.split("7382", 2)[1];
							parseDtcsStride3(echo);
							i = 3;
						} else if (echo.contains("7F3321")) {
							--i;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including one from a reply cut short after a marker, ends the
				// scan and makes onPostExecute show the error toast.
				scanFailed = true;
			}
		}
	}

	/**
	 * Sends "14" up to twice, and any reply containing "54" counts as success. The result is
	 * published to toast "Erase Ok" or "Erase sent!", while an exception is only logged and
	 * nothing is toasted. The dialog shown in onPreExecute stays open for the following scan to
	 * dismiss.
	 */
	public class EraseJ1850Task extends AsyncTask<Void, Boolean, Void> {

		@Override
		public Void doInBackground(Void... params) {
			
			boolean isSuccessErased = false;
			try {
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand("14");

					String echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					if (echo.contains("54")) {
						isSuccessErased = true;
						i = 2;
					}

				}
				publishProgress(isSuccessErased);

			} catch (Exception e) {
				Log.e("Tavin", e.toString());
			}
			return null;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			if (values[0]) {
				Toast.makeText(PCMWifiKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(PCMWifiKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Works as EraseJ1850Task does, sending "14FF00" instead.
	 */
	public class EraseCanSectorTask extends AsyncTask<Void, Boolean, Void> {

		@Override
		public Void doInBackground(Void... params) {
			boolean isSuccessErased = false;
			try {
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand("14FF00");

					String echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					if (echo.contains("54")) {
						isSuccessErased = true;
						i = 2;
					}

				}

				publishProgress(isSuccessErased);

			} catch (Exception e) {
				Log.e("Tavin", e.toString());
			}
			return null;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			if (values[0]) {
				Toast.makeText(PCMWifiKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(PCMWifiKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Works as EraseJ1850Task does, sending "14FFFFFF"; its exchange is queued after
	 * EraseCanSectorTask's on the serial executor.
	 */
	public class EraseCanFullTask extends AsyncTask<Void, Boolean, Void> {

		@Override
		public Void doInBackground(Void... params) {
			boolean isSuccessErased = false;
			try {
				for (int i = 0; i < 2; i++) {
					FordWifiConnectActivity.sendCommand("14FFFFFF");

					String echo = FordWifiConnectActivity.readResponse();
					echo = FordWifiConnectActivity.sanitizeResponse(echo, 1);

					if (echo.contains("54")) {
						isSuccessErased = true;
						i = 2;
					}

				}
				
				publishProgress(isSuccessErased);

			} catch (Exception e) {
				Log.e("Tavin", e.toString());
			}
			return null;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		public void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			if (values[0]) {
				Toast.makeText(PCMWifiKOERActivity.this, "Erase Ok", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(PCMWifiKOERActivity.this, "Erase sent!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
