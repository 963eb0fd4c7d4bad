package oht.obd2.ld;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;

/**
 * Activity for the Wi-Fi live-data screen. The PID probe runs in LiveDataTask so the adapter round
 * trips stay off the UI thread.
 */
public class LiveDataWifiActivity extends BaseActivity {

	/**
	 * Background task that sets up the adapter through FordWifiConnectActivity's static
	 * sendCommand and readResponse, then probes the supported mode 01 PIDs. A progress dialog
	 * stays up for the whole run.
	 */
	public class LiveDataTask extends AsyncTask<Void, String, Objects> {

		// Sets up the adapter for the selected protocol, then reads the supported-PID bitmaps and registers every supported PID
		public final void detectSupportedPids() {
			try {
				// Each request in this method is send, an optional 50 ms wait, then a blocking
				// read. response, Temp and inputLine are reused from step to step, so every block
				// sets response again before it checks it.
				String response = "";
				String Temp = "";
				String inputLine = "";

				// CAN 500k 11 bit (ATSP6)
				if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("CAN 500k 11bit")){

					// Each protocol branch resets the adapter first, and the ATSPn that follows
					// runs on that fresh state. If the protocol mode matches no branch, no reset
					// and no protocol command is sent, and only the common settings below are
					// applied. A null protocol mode makes equalsIgnoreCase throw, which ends the
					// method in the catch.
					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						// A reply counts as success when it echoes the command text. Setting x to
						// 3 ends the loop early, so there are at most three tries. If all three
						// fail, setup carries on with the next command anyway; nothing here
						// aborts.
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					// Pause after the reset before the protocol command: 100 ms in the CAN
					// branches, 500 ms in the others. SystemClock.sleep ignores interrupts, so the
					// full wait always elapses.
					SystemClock.sleep(100);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP6");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP6")){
							x = 3;
						}
					}

					for (int x = 0; x < 3; x++) {
						// Only the 11-bit CAN branch sets this: the adapter accepts only frames
						// with CAN ID 7E8. This command answers OK instead of echoing, so the loop
						// checks for OK.
						FordWifiConnectActivity.sendCommand("ATCRA7E8");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("OK")){
							x = 3;
						}
					}

				// CAN 500k 29 bit (ATSP7)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("CAN 500k 29bit")){

					// Same reset, retry and echo check as the 11-bit branch. No ATCRA receive
					// filter is set in this branch.
					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(100);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP7");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP7")){
							x = 3;
						}
					}

				// ISO9141 (ATSP3)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("ISO9141")){

					// The ISO9141, KW2000 and J1850 branches differ only in their ATSPn number.
					// Each waits 500 ms after the reset.
					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP3");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP3")){
							x = 3;
						}
					}

				// KW2000 5-baud init (ATSP4)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("KW2000 5-Baud")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP4");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP4")){
							x = 3;
						}
					}

				// KW2000 fast init (ATSP5)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("KW2000 Fast")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP5");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP5")){
							x = 3;
						}
					}

				// PWM-J1850 (ATSP1)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("PWM-J1850")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP1");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP1")){
							x = 3;
						}
					}

				// VPW-J1850 (ATSP2)
				}else if(getProtocolMode(LiveDataWifiActivity.this).equalsIgnoreCase("VPW-J1850")){

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATZ");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATZ")){
							x = 3;
						}
					}

					SystemClock.sleep(500);

					for (int x = 0; x < 3; x++) {
						FordWifiConnectActivity.sendCommand("ATSP2");
						response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
						if(response.contains("ATSP2")){
							x = 3;
						}
					}
				}

				// These common settings come after the protocol branch because ATZ returns the
				// adapter to its defaults. Sending them earlier would have them wiped. The
				// settings are headers off (ATH0), linefeeds on (ATL1) and echo on (ATE1); each
				// retries on OK.
				for (int x = 0; x < 3; x++) {
					FordWifiConnectActivity.sendCommand("ATH0");
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					if(response.contains("OK")){
						x = 3;
					}
				}

				for (int x = 0; x < 3; x++) {
					FordWifiConnectActivity.sendCommand("ATL1");
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					if(response.contains("OK")){
						x = 3;
					}
				}

				// With echo on, each reply also carries the request text. The markers searched for
				// below are the 41xx reply codes, which the echoed 01xx request never contains, so
				// the echo does not cause false matches.
				for (int x = 0; x < 3; x++) {
					FordWifiConnectActivity.sendCommand("ATE1");
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					if(response.contains("OK")){
						x = 3;
					}
				}

				for (int x = 0; x < 3; x++) {
					// PID requests wait 50 ms between send and read; the AT commands above do not.
					FordWifiConnectActivity.sendCommand("0100");
					SystemClock.sleep(50);
					response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
					// A mode 01 reply starts with 41 followed by the requested PID. So 0100 is
					// answered with 4100 and the bitmap of PIDs 01–20, and every later request is
					// matched the same way: 01NN against 41NN.
					if(response.contains("4100")){
						x = 3;
					}
				}

				// If no 4100 arrived in three tries, the whole PID scan is skipped. The method
				// returns with only the adapter setup done.
				if (response.contains("4100")) {
					// Bitmap of supported PIDs 01-20
					String supported01 = response.split("4100")[1];

					// The four bitmap bytes are the first 8 hex digits after the marker, taken two
					// at a time at offsets 0, 2, 4 and 6. A tail shorter than 8 digits makes one
					// of these substrings throw, which ends the scan through the catch.
					inputLine = supported01.substring(0, 2);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine01 = formatUnit(LiveDataWifiActivity.this,inputLine);

					// Each bitmap character maps to one PID: PID = group base + 8 × byte index +
					// character index + 1. This first byte is byte 0 of the 01–20 group, so
					// character 2 is 0×8 + 2 + 1 = PID 03, and character 7 of byte 3 is 3×8 + 7 +
					// 1 = 0x20. Every check assumes formatUnit returns at least 8 characters, with
					// '1' marking a supported PID.
					if(inputLine01.charAt(2) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0103");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4103")){
								x = 3;
							}
						}

						// The A label needs only the marker. B needs at least three characters
						// after it, meaning more than the first two-digit data byte. For example,
						// "4103" followed by "0200" leaves "0200" (length 4), so both labels are
						// passed.
						if (response.contains("4103")){
							// split keeps the text after the first marker. If the marker ends the
							// reply, split drops the trailing empty piece, so [1] throws. The
							// catch at the bottom then ends the whole scan, and every later PID is
							// skipped.
							Temp = response.split("4103")[1];
							showMessage(LiveDataWifiActivity.this, "03-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "03-B");
							}
						}
					}

					// 04 and 05 are passed on from the bitmap alone, with no request to the
					// vehicle.
					if(inputLine01.charAt(3) == '1'){
						showMessage(LiveDataWifiActivity.this, "04");
					}

					if(inputLine01.charAt(4) == '1'){
						showMessage(LiveDataWifiActivity.this, "05");
					}

					// 06 to 08 follow the 03 pattern: request, A on the marker, B when more than
					// two characters follow.
					if(inputLine01.charAt(5) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0106");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4106")){
								x = 3;
							}
						}

						if (response.contains("4106")){
							Temp = response.split("4106")[1];
							showMessage(LiveDataWifiActivity.this, "06-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "06-B");
							}
						}
					}

					if(inputLine01.charAt(6) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0107");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4107")){
								x = 3;
							}
						}

						if (response.contains("4107")){
							Temp = response.split("4107")[1];
							showMessage(LiveDataWifiActivity.this, "07-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "07-B");
							}
						}
					}

					if(inputLine01.charAt(7) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0108");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4108")){
								x = 3;
							}
						}

						if (response.contains("4108")){
							Temp = response.split("4108")[1];
							showMessage(LiveDataWifiActivity.this, "08-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "08-B");
							}
						}
					}

					// Second bitmap byte: characters 0 to 7 stand for PIDs 09 to 10, counted in
					// hex.
					inputLine = supported01.substring(2, 4);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine02 = formatUnit(LiveDataWifiActivity.this,inputLine);

					// 09 follows the same request-and-length pattern as 03; 0A to 10 below need no
					// request.
					if(inputLine02.charAt(0) == '1'){
						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0109");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4109")){
								x = 3;
							}
						}

						if (response.contains("4109")){
							Temp = response.split("4109")[1];
							showMessage(LiveDataWifiActivity.this, "09-A");

							if(Temp.length() >= 3){
								showMessage(LiveDataWifiActivity.this, "09-B");
							}
						}
					}

					// From here to 10, each supported bit is passed on directly, with no round
					// trip to the vehicle.
					if(inputLine02.charAt(1) == '1'){
						showMessage(LiveDataWifiActivity.this, "0A");
					}

					if(inputLine02.charAt(2) == '1'){
						showMessage(LiveDataWifiActivity.this, "0B");
					}

					if(inputLine02.charAt(3) == '1'){
						showMessage(LiveDataWifiActivity.this, "0C");
					}

					if(inputLine02.charAt(4) == '1'){
						showMessage(LiveDataWifiActivity.this, "0D");
					}

					if(inputLine02.charAt(5) == '1'){
						showMessage(LiveDataWifiActivity.this, "0E");
					}

					if(inputLine02.charAt(6) == '1'){
						showMessage(LiveDataWifiActivity.this, "0F");
					}

					if(inputLine02.charAt(7) == '1'){
						showMessage(LiveDataWifiActivity.this, "10");
					}

					// Bytes three and four are both decoded before either is used, because the 13
					// and 1D branches below read bits from both inputLine03 and inputLine04.
					inputLine = supported01.substring(4,6);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine03 = formatUnit(LiveDataWifiActivity.this,inputLine);

					inputLine = supported01.substring(6,8);
					inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
					String inputLine04 = formatUnit(LiveDataWifiActivity.this,inputLine);

					// 11 and 12 are passed on from the bitmap alone. 13 below also gates the 14–1B
					// requests.
					if(inputLine03.charAt(0) == '1'){
						showMessage(LiveDataWifiActivity.this, "11");
					}

					if(inputLine03.charAt(1) == '1'){
						showMessage(LiveDataWifiActivity.this, "12");
					}

					// PID 13: oxygen sensors present in 2 banks
					char check13 = inputLine03.charAt(2);
					// check13 is kept in a local because the 24–3B branches much further down use
					// it to choose their -13 labels. Keeping it avoids re-reading the first bitmap
					// there.
					if(check13 == '1'){
						showMessage(LiveDataWifiActivity.this, "13");

						// This block is nested inside the 13 check, so PIDs 14–1B are only
						// requested here when 13 is set. If 13 is clear, these same bits are
						// looked at again only under 1D.
						if(inputLine03.charAt(3) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0114");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4114")){
									x = 3;
								}
							}

							if (response.contains("4114")){
								Temp = response.split("4114")[1];
								showMessage(LiveDataWifiActivity.this, "14-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "14-13-B");
								}
							}
						}

						if(inputLine03.charAt(4) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0115");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4115")){
									x = 3;
								}
							}

							if (response.contains("4115")){
								Temp = response.split("4115")[1];
								showMessage(LiveDataWifiActivity.this, "15-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "15-13-B");
								}
							}
						}

						if(inputLine03.charAt(5) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0116");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4116")){
									x = 3;
								}
							}

							if (response.contains("4116")){
								Temp = response.split("4116")[1];
								showMessage(LiveDataWifiActivity.this, "16-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "16-13-B");
								}
							}
						}

						if(inputLine03.charAt(6) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0117");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4117")){
									x = 3;
								}
							}

							if (response.contains("4117")){
								Temp = response.split("4117")[1];
								showMessage(LiveDataWifiActivity.this, "17-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "17-13-B");
								}
							}
						}

						if(inputLine03.charAt(7) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0118");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4118")){
									x = 3;
								}
							}

							if (response.contains("4118")){
								Temp = response.split("4118")[1];
								showMessage(LiveDataWifiActivity.this, "18-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "18-13-B");
								}
							}
						}

						if(inputLine04.charAt(0) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0119");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4119")){
									x = 3;
								}
							}

							if (response.contains("4119")){
								Temp = response.split("4119")[1];
								showMessage(LiveDataWifiActivity.this, "19-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "19-13-B");
								}
							}
						}

						if(inputLine04.charAt(1) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011A");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411A")){
									x = 3;
								}
							}

							if (response.contains("411A")){
								Temp = response.split("411A")[1];
								showMessage(LiveDataWifiActivity.this, "1A-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1A-13-B");
								}
							}
						}

						if(inputLine04.charAt(2) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011B");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411B")){
									x = 3;
								}
							}

							if (response.contains("411B")){
								Temp = response.split("411B")[1];
								showMessage(LiveDataWifiActivity.this, "1B-13-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1B-13-B");
								}
							}
						}
					}

					// 1C is checked outside both oxygen-sensor branches, so it is passed whenever
					// its bit is set, regardless of 13 and 1D.
					if(inputLine04.charAt(3) == '1'){
						showMessage(LiveDataWifiActivity.this, "1C");
					}

					// PID 1D: oxygen sensors present in 4 banks
					char check1D = inputLine04.charAt(4);
					// check1D is kept for the 24–3B branches, like check13. Both locals stay in
					// scope for the whole 01–20 block.
					if(check1D == '1'){
						showMessage(LiveDataWifiActivity.this, "1D");

						// The 14–1B bits are read again from inputLine03 and inputLine04, exactly
						// as in the 13 branch; only the label suffix changes. When both 13 and 1D
						// are set, each of these PIDs is requested twice and passed to showMessage
						// under both suffixes.
						if(inputLine03.charAt(3) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0114");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4114")){
									x = 3;
								}
							}

							if (response.contains("4114")){
								Temp = response.split("4114")[1];
								showMessage(LiveDataWifiActivity.this, "14-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "14-1D-B");
								}
							}
						}

						if(inputLine03.charAt(4) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0115");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4115")){
									x = 3;
								}
							}

							if (response.contains("4115")){
								Temp = response.split("4115")[1];
								showMessage(LiveDataWifiActivity.this, "15-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "15-1D-B");
								}
							}
						}

						if(inputLine03.charAt(5) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0116");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4116")){
									x = 3;
								}
							}

							if (response.contains("4116")){
								Temp = response.split("4116")[1];
								showMessage(LiveDataWifiActivity.this, "16-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "16-1D-B");
								}
							}
						}

						if(inputLine03.charAt(6) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0117");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4117")){
									x = 3;
								}
							}

							if (response.contains("4117")){
								Temp = response.split("4117")[1];
								showMessage(LiveDataWifiActivity.this, "17-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "17-1D-B");
								}
							}
						}

						if(inputLine03.charAt(7) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0118");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4118")){
									x = 3;
								}
							}

							if (response.contains("4118")){
								Temp = response.split("4118")[1];
								showMessage(LiveDataWifiActivity.this, "18-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "18-1D-B");
								}
							}
						}

						if(inputLine04.charAt(0) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("0119");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("4119")){
									x = 3;
								}
							}

							if (response.contains("4119")){
								Temp = response.split("4119")[1];
								showMessage(LiveDataWifiActivity.this, "19-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "19-1D-B");
								}
							}
						}

						if(inputLine04.charAt(1) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011A");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411A")){
									x = 3;
								}
							}

							if (response.contains("411A")){
								Temp = response.split("411A")[1];
								showMessage(LiveDataWifiActivity.this, "1A-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1A-1D-B");
								}
							}
						}

						if(inputLine04.charAt(2) == '1'){
							response = "";
							for (int x = 0; x < 3; x++) {
								FordWifiConnectActivity.sendCommand("011B");
								SystemClock.sleep(50);
								response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
								if(response.contains("411B")){
									x = 3;
								}
							}

							if (response.contains("411B")){
								Temp = response.split("411B")[1];
								showMessage(LiveDataWifiActivity.this, "1B-1D-A");

								if(Temp.length() >= 3){
									showMessage(LiveDataWifiActivity.this, "1B-1D-B");
								}
							}
						}
					}

					// 1E and 1F need no request; only the final bit of the byte leads to another
					// round trip.
					if(inputLine04.charAt(5) == '1'){
						showMessage(LiveDataWifiActivity.this, "1E");
					}

					if(inputLine04.charAt(6) == '1'){
						showMessage(LiveDataWifiActivity.this, "1F");
					}

					// The last bit of a group (PID 20 here) says whether the next bitmap can be
					// asked for. 0120, 0140, 0160 and 0180 are each nested inside the previous
					// group, so one missing link stops the chain there.
					if(inputLine04.charAt(7) == '1'){

						response = "";
						for (int x = 0; x < 3; x++) {
							FordWifiConnectActivity.sendCommand("0120");
							SystemClock.sleep(50);
							response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
							if(response.contains("4120")){
								x = 3;
							}
						}

						if (response.contains("4120")){
							// Bitmap of supported PIDs 21-40
							String supported21 = response.split("4120")[1];

							// Same layout as the 01–20 group, with base 0x21: byte k, character i
							// stands for PID 0x21 + 8k + i. For example, byte 0 character 3 is
							// 0x24.
							inputLine = supported21.substring(0, 2);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine05 = formatUnit(LiveDataWifiActivity.this,inputLine);

							// 21 to 23 are passed on from the bitmap alone. 24 to 2B below send a
							// request and label by 13/1D.
							if(inputLine05.charAt(0) == '1')
								showMessage(LiveDataWifiActivity.this, "21");

							if(inputLine05.charAt(1) == '1')
								showMessage(LiveDataWifiActivity.this, "22");

							if(inputLine05.charAt(2) == '1')
								showMessage(LiveDataWifiActivity.this, "23");

							if(inputLine05.charAt(3) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0124");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4124")){
										x = 3;
									}
								}

								if (response.contains("4124")){
									// Here response itself is replaced by the text after the
									// marker, not Temp. Every later block sets response again
									// before reading it, so nothing relies on the old value.
									response = response.split("4124")[1];

									// check13 and check1D were taken once from the first bitmap,
									// and they pick the label set here. If both are set, both
									// label sets are passed for the same reply. If neither is set,
									// the request is still sent but nothing is passed on.
									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "24-13-AB");
										// A length of 5 or more means there is text beyond the
										// first two two-digit data bytes. For example, "80001234"
										// after the marker has length 8, so the CD label is passed
										// as well as AB.
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "24-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "24-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "24-1D-CD");
										}
									}
								}
							}

							// 25 to 28 repeat the 24 pattern: AB on the marker, CD when 5 or more
							// characters follow, each under the 13 or 1D labels.
							if(inputLine05.charAt(4) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0125");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4125")){
										x = 3;
									}
								}

								if (response.contains("4125")){
									response = response.split("4125")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "25-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "25-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "25-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "25-1D-CD");
										}
									}
								}
							}

							if(inputLine05.charAt(5) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0126");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4126")){
										x = 3;
									}
								}

								if (response.contains("4126")){
									response = response.split("4126")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "26-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "26-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "26-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "26-1D-CD");
										}
									}
								}
							}

							if(inputLine05.charAt(6) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0127");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4127")){
										x = 3;
									}
								}

								if (response.contains("4127")){
									response = response.split("4127")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "27-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "27-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "27-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "27-1D-CD");
										}
									}
								}
							}

							if(inputLine05.charAt(7) == '1'){
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0128");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4128")){
										x = 3;
									}
								}

								if (response.contains("4128")){
									response = response.split("4128")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "28-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "28-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "28-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "28-1D-CD");
										}
									}
								}
							}

							// Second byte of the 21–40 group: characters 0 to 7 stand for PIDs 29
							// to 30.
							inputLine = supported21.substring(2, 4);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine06 = formatUnit(LiveDataWifiActivity.this,inputLine);

							if(inputLine06.charAt(0) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0129");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4129")){
										x = 3;
									}
								}

								if (response.contains("4129")){
									response = response.split("4129")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "29-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "29-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "29-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "29-1D-CD");
										}
									}
								}
							}

							if(inputLine06.charAt(1) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("012A");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("412A")){
										x = 3;
									}
								}

								if (response.contains("412A")){
									response = response.split("412A")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "2A-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2A-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "2A-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2A-1D-CD");
										}
									}
								}
							}

							if(inputLine06.charAt(2) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("012B");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("412B")){
										x = 3;
									}
								}

								if (response.contains("412B")){
									response = response.split("412B")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "2B-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2B-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "2B-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "2B-1D-CD");
										}
									}
								}
							}

							if(inputLine06.charAt(3) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2C");
							}

							if(inputLine06.charAt(4) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2C");
							}

							if(inputLine06.charAt(5) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2E");
							}

							if(inputLine06.charAt(6) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "2F");
							}

							if(inputLine06.charAt(7) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "30");
							}

							// Third byte of the 21–40 group: characters 0 to 7 stand for PIDs 31
							// to 38. 31 to 33 need no request, and 34 to 38 follow the 24 pattern.
							inputLine = supported21.substring(4,6);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine07 = formatUnit(LiveDataWifiActivity.this,inputLine);

							if(inputLine07.charAt(0) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "31");
							}

							if(inputLine07.charAt(1) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "32");
							}

							if(inputLine07.charAt(2) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "33");
							}

							if(inputLine07.charAt(3) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0134");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4134")){
										x = 3;
									}
								}

								if (response.contains("4134")){
									response = response.split("4134")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "34-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "34-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "34-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "34-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(4) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0135");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4135")){
										x = 3;
									}
								}

								if (response.contains("4135")){
									response = response.split("4135")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "35-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "35-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "35-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "35-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(5) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0136");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4136")){
										x = 3;
									}
								}

								if (response.contains("4136")){
									response = response.split("4136")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "36-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "36-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "36-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "36-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(6) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0137");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4137")){
										x = 3;
									}
								}

								if (response.contains("4137")){
									response = response.split("4137")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "37-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "37-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "37-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "37-1D-CD");
										}
									}
								}
							}

							if(inputLine07.charAt(7) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0138");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4138")){
										x = 3;
									}
								}

								if (response.contains("4138")){
									response = response.split("4138")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "38-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "38-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "38-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "38-1D-CD");
										}
									}
								}
							}

							// Fourth byte of the 21–40 group. 39 to 3B follow the 24 pattern, 3C
							// to 3F are passed directly, and character 7 is PID 40.
							inputLine = supported21.substring(6, 8);
							inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
							String inputLine08 = formatUnit(LiveDataWifiActivity.this,inputLine);

							if(inputLine08.charAt(0) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0139");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4139")){
										x = 3;
									}
								}

								if (response.contains("4139")){
									response = response.split("4139")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "39-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "39-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "39-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "39-1D-CD");
										}
									}
								}
							}

							if(inputLine08.charAt(1) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("013A");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("413A")){
										x = 3;
									}
								}

								if (response.contains("413A")){
									response = response.split("413A")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "3A-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3A-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "3A-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3A-1D-CD");
										}
									}
								}
							}

							if(inputLine08.charAt(2) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("013B");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("413B")){
										x = 3;
									}
								}

								if (response.contains("413B")){
									response = response.split("413B")[1];

									if(check13 == '1'){
										showMessage(LiveDataWifiActivity.this, "3B-13-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3B-13-CD");
										}
									}

									if(check1D == '1'){
										showMessage(LiveDataWifiActivity.this, "3B-1D-AB");
										if(response.length() >= 5){
											showMessage(LiveDataWifiActivity.this, "3B-1D-CD");
										}
									}
								}
							}

							if(inputLine08.charAt(3) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3C");
							}

							if(inputLine08.charAt(4) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3D");
							}

							if(inputLine08.charAt(5) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3E");
							}

							if(inputLine08.charAt(6) == '1')
							{
								showMessage(LiveDataWifiActivity.this, "3F");
							}

							// The bit for PID 40 gates the 0140 request. Everything from 41 to 80
							// is nested under it.
							if(inputLine08.charAt(7) == '1')
							{
								response = "";
								for (int x = 0; x < 3; x++) {
									FordWifiConnectActivity.sendCommand("0140");
									SystemClock.sleep(50);
									response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
									if(response.contains("4140")){
										x = 3;
									}
								}

								if (response.contains("4140")){
									// Bitmap of supported PIDs 41-60
									String supported41 = response.split("4140")[1];

									// Base 0x41 for this group: byte 0 character i stands for PID
									// 0x41 + i, and byte 3 character 7 is 0x60.
									inputLine = supported41.substring(0, 2);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine09 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine09.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "42");

									if(inputLine09.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "43");

									if(inputLine09.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "44");

									if(inputLine09.charAt(4) == '1')
										showMessage(LiveDataWifiActivity.this, "45");

									if(inputLine09.charAt(5) == '1')
										showMessage(LiveDataWifiActivity.this, "46");

									if(inputLine09.charAt(6) == '1')
										showMessage(LiveDataWifiActivity.this, "47");

									if(inputLine09.charAt(7) == '1')
										showMessage(LiveDataWifiActivity.this, "47");

									// Second byte of the 41–60 group: character i stands for PID
									// 0x49 + i.
									inputLine = supported41.substring(2, 4);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine10 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine10.charAt(0) == '1')
										showMessage(LiveDataWifiActivity.this, "49");

									if(inputLine10.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "4A");

									if(inputLine10.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "4B");

									if(inputLine10.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "4C");

									if(inputLine10.charAt(4) == '1')
										showMessage(LiveDataWifiActivity.this, "4D");

									if(inputLine10.charAt(5) == '1')
										showMessage(LiveDataWifiActivity.this, "4E");

									// Third byte of the 41–60 group: character i stands for PID
									// 0x51 + i. 51 to 54 need no request, and 55 to 58 are
									// requested.
									inputLine = supported41.substring(4, 6);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine11 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine11.charAt(0) == '1')
										showMessage(LiveDataWifiActivity.this, "51");

									if(inputLine11.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "52");

									if(inputLine11.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "53");

									if(inputLine11.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "54");

									// 55 to 58 follow the A/B pattern: A on the marker, B when
									// more than two characters follow.
									if(inputLine11.charAt(4) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0155");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4155")){
												x = 3;
											}
										}

										if (response.contains("4155")){
											Temp = response.split("4155")[1];
											showMessage(LiveDataWifiActivity.this, "55-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "55-B");
											}
										}
									}

									if(inputLine11.charAt(5) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0156");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4156")){
												x = 3;
											}
										}

										if (response.contains("4156")){
											Temp = response.split("4156")[1];
											showMessage(LiveDataWifiActivity.this, "56-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "56-B");
											}
										}
									}

									if(inputLine11.charAt(6) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0157");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4157")){
												x = 3;
											}
										}

										if (response.contains("4157")){
											Temp = response.split("4157")[1];
											showMessage(LiveDataWifiActivity.this, "57-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "57-B");
											}
										}
									}

									if(inputLine11.charAt(7) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0158");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4158")){
												x = 3;
											}
										}

										if (response.contains("4158")){
											Temp = response.split("4158")[1];
											showMessage(LiveDataWifiActivity.this, "58-A");

											if(Temp.length() >= 3){
												showMessage(LiveDataWifiActivity.this, "58-B");
											}
										}
									}

									// Fourth byte of the 41–60 group: characters 0 to 6 stand for
									// 59 to 5F, and character 7 is PID 60, the next bitmap.
									inputLine = supported41.substring(6, 8);
									inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
									String inputLine12 = formatUnit(LiveDataWifiActivity.this,inputLine);

									if(inputLine12.charAt(0) == '1')
										showMessage(LiveDataWifiActivity.this, "59");

									if(inputLine12.charAt(1) == '1')
										showMessage(LiveDataWifiActivity.this, "5A");

									if(inputLine12.charAt(2) == '1')
										showMessage(LiveDataWifiActivity.this, "5B");

									if(inputLine12.charAt(3) == '1')
										showMessage(LiveDataWifiActivity.this, "5C");

									if(inputLine12.charAt(4) == '1')
										showMessage(LiveDataWifiActivity.this, "5D");

									if(inputLine12.charAt(5) == '1')
										showMessage(LiveDataWifiActivity.this, "5E");

									if(inputLine12.charAt(6) == '1')
										showMessage(LiveDataWifiActivity.this, "5F");

									// The bit for PID 60 gates the 0160 request for the 61–80
									// group.
									if(inputLine12.charAt(7) == '1'){

										response = "";
										for (int x = 0; x < 3; x++) {
											FordWifiConnectActivity.sendCommand("0160");
											SystemClock.sleep(50);
											response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
											if(response.contains("4160")){
												x = 3;
											}
										}

										if (response.contains("4160")){
											// Bitmap of supported PIDs 61-80
											String supported61 = response.split("4160")[1];

											// Base 0x61: byte 0 character i stands for PID 0x61 +
											// i. This makes character 3 the request for 0164 and
											// character 4 the request for 0165.
											inputLine = supported61.substring(0, 2);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine13 = formatUnit(LiveDataWifiActivity.this,inputLine);

											if(inputLine13.charAt(0) == '1')
												showMessage(LiveDataWifiActivity.this, "61");

											if(inputLine13.charAt(1) == '1')
												showMessage(LiveDataWifiActivity.this, "62");

											if(inputLine13.charAt(2) == '1')
												showMessage(LiveDataWifiActivity.this, "63");

											// 64 is the only PID here whose labels depend on reply
											// length up to five data bytes.
											if(inputLine13.charAt(3) == '1'){

												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0164");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4164")){
														x = 3;
													}
												}

												if (response.contains("4164")){
													Temp = response.split("4164")[1];
													showMessage(LiveDataWifiActivity.this, "64-A");

													if(Temp.length() >= 3){
														showMessage(LiveDataWifiActivity.this, "64-B");
													}
													// Each further data byte adds two characters after
													// the marker, so lengths 3, 5, 7 and 9 unlock labels
													// B, C, D and E in turn. For a tail "0102030405"
													// (length 10), all five labels are passed.
													if(Temp.length() >= 5){
														showMessage(LiveDataWifiActivity.this, "64-C");
													}
													if(Temp.length() >= 7){
														showMessage(LiveDataWifiActivity.this, "64-D");
													}
													if(Temp.length() >= 9){
														showMessage(LiveDataWifiActivity.this, "64-E");
													}
												}
											}

											if(inputLine13.charAt(4) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0165");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4165")){
														x = 3;
													}
												}

												if (response.contains("4165")){
													response = response.split("4165")[1];
													// Only the first data byte is decoded. From 65 on,
													// that byte decides which parts of the reply are
													// passed on. A reply with fewer than two characters
													// after the marker makes substring throw and ends
													// the scan.
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine14 = formatUnit(LiveDataWifiActivity.this,inputLine);

													// The first data byte of this reply is itself a
													// bitmap, read from its last character upward:
													// charAt(7) gates B0, charAt(6) B1, charAt(5) B2,
													// charAt(4) B3 and charAt(3) B47. If formatUnit
													// gives "00000011", only B0 and B1 are passed.
													if(inputLine14.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B0");

													if(inputLine14.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B1");

													if(inputLine14.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B2");

													if(inputLine14.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B3");

													if(inputLine14.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "65-B47");
												}
											}

											// 66 reads the first data byte as a bitmap, like 65:
											// charAt(7) gates BC and charAt(6) gates DE.
											if(inputLine13.charAt(5) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0166");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4166")){
														x = 3;
													}
												}

												if (response.contains("4166")){
													response = response.split("4166")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine15 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine15.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "66-BC");

													if(inputLine15.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "66-DE");
												}
											}

											// 67 and 68 read the first data byte as a bitmap too,
											// with labels running B, C, D… as the character index
											// falls from 7.
											if(inputLine13.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0167");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4167")){
														x = 3;
													}
												}

												if (response.contains("4167")){
													response = response.split("4167")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine16 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine16.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "67-B");

													if(inputLine16.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "67-C");
												}
											}

											if(inputLine13.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0168");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4168")){
														x = 3;
													}
												}

												if (response.contains("4168")){
													response = response.split("4168")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine17 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine17.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "68-B");

													if(inputLine17.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "68-C");

													if(inputLine17.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "68-D");

													if(inputLine17.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "68-E");

													if(inputLine17.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "68-F");

													if(inputLine17.charAt(2) == '1')
														showMessage(LiveDataWifiActivity.this, "68-G");
												}
											}

											// Second byte of the 61–80 group: character i stands
											// for PID 0x69 + i. Every PID in this byte is
											// requested, because its labels come from the reply.
											inputLine = supported61.substring(2, 4);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine18 = formatUnit(LiveDataWifiActivity.this,inputLine);

											// From 69 to 7F, each reply's first byte gates its
											// labels from charAt(7) downward. A '0' in that byte
											// drops the matching label even though the PID itself
											// is supported.
											if(inputLine18.charAt(0) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0169");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4169")){
														x = 3;
													}
												}

												if (response.contains("4169")){
													response = response.split("4169")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine19 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine19.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "69-B");

													if(inputLine19.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "69-C");

													if(inputLine19.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "69-D");

													if(inputLine19.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "69-E");

													if(inputLine19.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "69-F");

													if(inputLine19.charAt(2) == '1')
														showMessage(LiveDataWifiActivity.this, "69-G");
												}
											}

											if(inputLine18.charAt(1) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016A");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416A")){
														x = 3;
													}
												}

												if (response.contains("416A")){
													response = response.split("416A")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine20 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine20.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-B");

													if(inputLine20.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-C");

													if(inputLine20.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-D");

													if(inputLine20.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6A-E");
												}
											}

											if(inputLine18.charAt(2) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016B");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416B")){
														x = 3;
													}
												}

												if (response.contains("416B")){
													response = response.split("416B")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine21 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine21.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-B");

													if(inputLine21.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-C");

													if(inputLine21.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-D");

													if(inputLine21.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6B-E");
												}
											}

											if(inputLine18.charAt(3) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016C");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416C")){
														x = 3;
													}
												}

												if (response.contains("416C")){
													response = response.split("416C")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine22 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine22.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-B");

													if(inputLine22.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-C");

													if(inputLine22.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-D");

													if(inputLine22.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6C-E");
												}
											}

											if(inputLine18.charAt(4) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016D");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416D")){
														x = 3;
													}
												}

												if (response.contains("416D")){
													response = response.split("416D")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine23 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine23.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-BC");

													if(inputLine23.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-DE");

													if(inputLine23.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-F");

													if(inputLine23.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-GH");

													if(inputLine23.charAt(3) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-IJ");

													if(inputLine23.charAt(2) == '1')
														showMessage(LiveDataWifiActivity.this, "6D-K");
												}
											}

											if(inputLine18.charAt(5) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016E");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416E")){
														x = 3;
													}
												}

												if (response.contains("416E")){
													response = response.split("416E")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine24 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine24.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-BC");

													if(inputLine24.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-DE");

													if(inputLine24.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-FG");

													if(inputLine24.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "6E-HI");
												}
											}

											if(inputLine18.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("016F");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("416F")){
														x = 3;
													}
												}

												if (response.contains("416F")){
													Temp = response.split("416F")[1];

													// 6F passes no A label. B needs 3 or more characters
													// after the marker, and C needs 5 or more.
													if(Temp.length() >= 3){
														showMessage(LiveDataWifiActivity.this, "6F-B");
													}
													if(Temp.length() >= 5){
														showMessage(LiveDataWifiActivity.this, "6F-C");
													}
												}
											}

											if(inputLine18.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0170");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4170")){
														x = 3;
													}
												}

												if (response.contains("4170")){
													response = response.split("4170")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine25 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine25.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "70-BC");

													if(inputLine25.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "70-DE");

													if(inputLine25.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "70-FG");

													if(inputLine25.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "70-HI");
												}
											}

											// Third byte of the 61–80 group: character i stands
											// for PID 0x71 + i, and all eight are requested.
											inputLine = supported61.substring(4, 6);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine26 = formatUnit(LiveDataWifiActivity.this,inputLine);

											if(inputLine26.charAt(0) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0171");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4171")){
														x = 3;
													}
												}

												if (response.contains("4171")){
													response = response.split("4171")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine27 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine27.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "71-B");

													if(inputLine27.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "71-C");

													if(inputLine27.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "71-D");

													if(inputLine27.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "71-E");
												}
											}

											if(inputLine26.charAt(1) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0172");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4172")){
														x = 3;
													}
												}

												if (response.contains("4172")){
													response = response.split("4172")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine28 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine28.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "72-B");

													if(inputLine28.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "72-C");

													if(inputLine28.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "72-D");

													if(inputLine28.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "72-E");
												}
											}

											if(inputLine26.charAt(2) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0173");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4173")){
														x = 3;
													}
												}

												if (response.contains("4173")){
													response = response.split("4173")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine29 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine29.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "73-BC");

													if(inputLine29.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "73-DE");
												}
											}

											if(inputLine26.charAt(3) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0174");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4174")){
														x = 3;
													}
												}

												if (response.contains("4174")){
													response = response.split("4174")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine30 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine30.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "74-BC");

													if(inputLine30.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "74-DE");
												}
											}

											if(inputLine26.charAt(4) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0175");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4175")){
														x = 3;
													}
												}

												if (response.contains("4175")){
													response = response.split("4175")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine31 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine31.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "75-B");

													if(inputLine31.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "75-C");

													if(inputLine31.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "75-DE");

													if(inputLine31.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "75-FG");
												}
											}

											if(inputLine26.charAt(5) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0176");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4176")){
														x = 3;
													}
												}

												if (response.contains("4176")){
													response = response.split("4176")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine32 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine32.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "76-B");

													if(inputLine32.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "76-C");

													if(inputLine32.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "75-DE");

													if(inputLine32.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "75-FG");
												}
											}

											if(inputLine26.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0177");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4177")){
														x = 3;
													}
												}

												if (response.contains("4177")){
													response = response.split("4177")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine33 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine33.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "77-B");

													if(inputLine33.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "77-C");

													if(inputLine33.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "77-D");

													if(inputLine33.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "77-E");
												}
											}

											if(inputLine26.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0178");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4178")){
														x = 3;
													}
												}

												if (response.contains("4178")){
													response = response.split("4178")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine34 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine34.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "78-BC");

													if(inputLine34.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "78-DE");

													if(inputLine34.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "78-FG");

													if(inputLine34.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "78-HI");
												}
											}

											// Fourth byte of the 61–80 group: character i stands
											// for PID 0x79 + i, and character 7 is 0x80, the next
											// bitmap.
											inputLine = supported61.substring(6, 8);
											inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
											String inputLine35 = formatUnit(LiveDataWifiActivity.this,inputLine);

											if(inputLine35.charAt(0) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0179");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4179")){
														x = 3;
													}
												}

												if (response.contains("4179")){
													response = response.split("4179")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine36 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine36.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "79-BC");

													if(inputLine36.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "79-DE");

													if(inputLine36.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "79-FG");

													if(inputLine36.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "79-HI");
												}
											}

											// 7A to 7C use the same first-byte gating; 7A and 7B
											// stop at charAt(5), while 7C goes down to charAt(4).
											if(inputLine35.charAt(1) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017A");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417A")){
														x = 3;
													}
												}

												if (response.contains("417A")){
													response = response.split("417A")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine37 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine37.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7A-BC");

													if(inputLine37.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7A-DE");

													if(inputLine37.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7A-FG");
												}
											}

											if(inputLine35.charAt(2) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017B");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417B")){
														x = 3;
													}
												}

												if (response.contains("417B")){
													response = response.split("417B")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine38 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine38.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7B-BC");

													if(inputLine38.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7B-DE");

													if(inputLine38.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7B-FG");
												}
											}

											if(inputLine35.charAt(3) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017C");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417C")){
														x = 3;
													}
												}

												if (response.contains("417C")){
													response = response.split("417C")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine39 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine39.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-BC");

													if(inputLine39.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-DE");

													if(inputLine39.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-FG");

													if(inputLine39.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-HI");
												}
											}

											// PIDs 7D and 7E are not read
											inputLine35.charAt(4);

											if(inputLine35.charAt(6) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("017F");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("417F")){
														x = 3;
													}
												}

												if (response.contains("417F")){
													response = response.split("417F")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine40 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine40.charAt(7) == '1')
														showMessage(LiveDataWifiActivity.this, "7F-BCDE");

													if(inputLine40.charAt(6) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-FGHI");

													if(inputLine40.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "7C-JKLM");
												}
											}

											// PID 80 is the next bitmap. Only its second and
											// fourth bytes (offsets 2–4 and 6–8) feed the label
											// checks below, so its tail needs at least 8
											// characters to avoid a substring error.
											if(inputLine35.charAt(7) == '1'){
												response = "";
												for (int x = 0; x < 3; x++) {
													FordWifiConnectActivity.sendCommand("0180");
													SystemClock.sleep(50);
													response = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
													if(response.contains("4180")){
														x = 3;
													}
												}

												if (response.contains("4180")){
													response = response.split("4180")[1];
													inputLine = response.substring(0, 2);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													formatUnit(LiveDataWifiActivity.this,inputLine);

													inputLine = response.substring(2, 4);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine42 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine42.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "8D");

													if(inputLine42.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "8E");

													inputLine = response.substring(6, 8);
													inputLine = decodeHex(LiveDataWifiActivity.this,inputLine);
													String inputLine43 = formatUnit(LiveDataWifiActivity.this,inputLine);

													if(inputLine43.charAt(4) == '1')
														showMessage(LiveDataWifiActivity.this, "9D");

													if(inputLine43.charAt(5) == '1')
														showMessage(LiveDataWifiActivity.this, "9E");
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
			catch (Exception e) {
				// Any exception ends the scan here and is only logged. This includes index errors
				// from short or marker-final replies and a null protocol mode. showMessage calls
				// already made are not undone, and doInBackground still returns normally, so
				// onPostExecute runs.
				Log.e("ErroLD", e.toString());
			}
		}

		@Override
		public Objects doInBackground(Void... arg0) {
			// doInBackground runs on the AsyncTask worker thread, so the sleeps and blocking reads
			// in detectSupportedPids do not hold up the UI thread.
			detectSupportedPids();
			// The result is always null. onPostExecute uses the callback only to close the dialog.
			return null;
		}

		@Override
		public void onPostExecute(Objects result) {
			super.onPostExecute(result);
			// Runs on the UI thread after detectSupportedPids returns, whether the scan finished
			// or was cut short by its catch.
			getProgressDialog(LiveDataWifiActivity.this).dismiss();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before doInBackground starts, so the dialog covers both the
			// adapter setup and the PID scan.
			getProgressDialog(LiveDataWifiActivity.this).show();
		}
	}
}
