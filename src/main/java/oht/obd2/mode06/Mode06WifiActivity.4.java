package oht.obd2.mode06;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;

/**
 * Screen that runs the mode 06 scan over the Wi-Fi link. Every adapter command and reply goes
 * through the static helpers of FordWifiConnectActivity, so this class holds no connection of its
 * own
 */
public class Mode06WifiActivity extends BaseActivity {

    // Background task that prepares the adapter, walks the mode 06 support bitmaps and publishes each test result
    public class CanMode06ScanTask extends AsyncTask<Void, String, Void> {

        /**
         * AsyncTask calls this on the main thread before the background work starts, so the dialog
         * and the list are touched here and not from the worker
         */
        @Override
        // Shows the progress dialog and clears the previous results
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown first, so it is already up while the list empties
            getProgressDialog(Mode06WifiActivity.this).show();
            // Clearing before any request goes out means every row in the list after this run came
            // from this run. Rows from an earlier scan are not merged or kept
            getAdapter(Mode06WifiActivity.this).clear();
        }

        /**
         * Runs the whole scan: adapter setup, then support bitmaps and test IDs for $00, $20, $40,
         * $60 and $80 in order. A range is only read when the last bit of the previous range's
         * fourth bitmap byte is '1'. The calling thread is blocked for the whole run by
         * SystemClock.sleep: at least 100 ms per requested test ID, plus 30 or 100 ms per
         * published record, plus 1.2 s for each continuation range, whose support request is
         * always sent three times
         */
        public final void runMode06Query() {
            // One try block covers the whole scan. Any exception, such as a reply too short for a
            // substring or a split that yields one element, stops the scan where it is. Rows
            // already published stay in the list, and the failure only reaches the log
            try {
                // Configure the ECU link based on the selected protocol
                if (getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("CAN 500k 11bit")) {

                    // Reset the adapter and confirm the ATZ response
                    for (int i = 0; i < 3; i++) {
                        // Each setup command is sent up to three times. Setting i to 3 ends the
                        // loop as soon as the cleaned reply contains the command text, so an early
                        // exit depends on the adapter echoing the command. If the text never
                        // appears, the loop simply runs out and the scan carries on; no setup step
                        // can stop the scan
                        FordWifiConnectActivity.sendCommand("ATZ");
                        // The reply is read right after sending, with no pause. The loop retries
                        // only if the echo text is missing from what came back
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        // contains, not equals: extra text around the echo, such as a version
                        // banner after a reset, still counts as a match
                        if (resp.contains("ATZ")) {
                            // Assigning 3 is this loop's only early exit. The increment then takes
                            // i to 4, which fails the i < 3 test
                            i = 3;
                        }
                    }
                    // A fixed 100 ms pause after the reset loop, whether or not the reset was
                    // confirmed, before the protocol is set
                    SystemClock.sleep(100);

                    // Force protocol 6 required for CAN 500k 11-bit ECUs
                    for (int i = 0; i < 3; i++) {
                        // Same three-try pattern as the reset. Success is judged only by the
                        // echoed command text, never by an OK
                        FordWifiConnectActivity.sendCommand("ATSP6");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (resp.contains("ATSP6")) {
                            i = 3;
                        }
                    }

                    // Only receive frames from CAN id 7E8
                    for (int i = 0; i < 3; i++) {
                        // Sent only on the 11-bit path, after the protocol is set. The 29-bit path
                        // sends no ATCRA command
                        FordWifiConnectActivity.sendCommand("ATCRA7E8");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        // Stricter than the other checks: the echo and the OK reply must sit next
                        // to each other in the cleaned text for the loop to stop early
                        if (resp.contains("ATCRA7E8OK")) {
                            i = 3;
                        }
                    }

                } else if (getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("CAN 500k 29bit")) {

                    // Same reset loop as the 11-bit path, with the same 100 ms pause after it
                    for (int i = 0; i < 3; i++) {
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (resp.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(100);

                    // 29-bit CAN requires protocol 7
                    for (int i = 0; i < 3; i++) {
                        // Protocol 7 is set here; no receive-address filter follows on this path
                        FordWifiConnectActivity.sendCommand("ATSP7");
                        String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (resp.contains("ATSP7")) {
                            i = 3;
                        }
                    }
                }

                // Turn headers off
                for (int i = 0; i < 3; i++) {
                    // This step and the next two run for every protocol name, including names that
                    // matched neither branch above
                    FordWifiConnectActivity.sendCommand("ATH0");
                    String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (resp.contains("ATH0")) {
                        i = 3;
                    }
                }

                // Turn line feeds on
                for (int i = 0; i < 3; i++) {
                    // Confirmed by the echoed command text only, like the other setup loops
                    FordWifiConnectActivity.sendCommand("ATL1");
                    String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (resp.contains("ATL1")) {
                        i = 3;
                    }
                }

                // Turn command echo on
                for (int i = 0; i < 3; i++) {
                    // Echo is left on for the rest of the scan. The support and test replies below
                    // are matched on pid code plus test ID text, not on the echo
                    FordWifiConnectActivity.sendCommand("ATE1");
                    String resp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    if (resp.contains("ATE1")) {
                        i = 3;
                    }
                }

                // mp holds the latest response; the support query is retried up to three times
                String mp = "";

                // Ask the ECU which test IDs $01-$20 are supported
                for (int i = 0; i < 3; i++) {
                    // The request is built from getModeCode, but the reply is matched against
                    // getPidCode. The two helpers must stay consistent for any reply to be
                    // recognised
                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this)+ "00");
                    // This first support request waits only 30 ms before reading. The later
                    // support requests wait 400 ms, and single test IDs wait 100 ms
                    SystemClock.sleep(30);
                    // mp is overwritten on every attempt. After the loop it holds the last reply,
                    // even when no attempt matched
                    mp = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                    // Stops retrying on the first reply that contains the pid code followed by
                    // "00". Without a match all three attempts are used
                    if (mp.contains(getPidCode(Mode06WifiActivity.this)+"00")) {
                        i = 3;
                    }
                }

                // Each supported bit of a bitmap byte triggers one test ID request; every result record is 18 hex chars
                if(mp.contains(getPidCode(Mode06WifiActivity.this)+"00")){
                    // split without a limit takes the text between the first and second marker. If
                    // the marker ends the reply, trailing empty strings are dropped, the array has
                    // one element, and [1] throws into the outer catch. split also reads the
                    // marker as a regular expression
                    mp = mp.split(getPidCode(Mode06WifiActivity.this)+"00")[1];
                    String data;
                    String value;
                    String bin;

                    // First bitmap byte: test IDs $01-$08
                    value = convertHexByte(Mode06WifiActivity.this, mp.substring(0,2));
                    // bin must have at least eight characters, because charAt(0) to charAt(7) are
                    // read. Index 0 stands for the first test ID of the byte ($01 here) and index
                    // 7 for the eighth ($08)
                    bin = toBitString(Mode06WifiActivity.this, value);

                    // Bit 0 of the first byte: test ID $01, labelled Bank 1 Sensor 1
                    if (bin.charAt(0) == '1') {
                        // Test IDs are sent once, with no retry. A lost reply only means no rows
                        // for that ID
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "01");
                        SystemClock.sleep(100);
                        // The read comes after the 100 ms pause, so the reply has that long to
                        // arrive before it is checked
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        // Rows are produced only when the reply contains the pid code followed by
                        // this test ID. Any other reply skips this ID silently
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "01")) {
                            // The limit of 2 splits at the first occurrence of the bare pid code
                            // only, without the test ID. The remainder starts with the two
                            // characters that follow that occurrence, and those become the first
                            // record's companyID
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            // data.length() / 18 counts whole 18-hex-char (9-byte) records, and a
                            // shorter tail is ignored. Example: length 40 gives 2 records, so
                            // byteCount = 18
                            int byteCount = (data.length() / 18) * 9;
                            // The bound byteCount * 2 - 4 equals records * 18 - 4, so j takes
                            // exactly one value per whole record. Example: 2 records give a bound
                            // of 32, so j = 0 and 18, then stops at 36. Length under 18 gives a
                            // bound of -4 and no rows
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                // j + 18 never exceeds the length counted above, so this substring
                                // cannot go out of range
                                String packet = data.substring(j, j + 18);
                                // Fixed offsets within a record: [0,2) companyID, [2,4) pid, [4,6)
                                // info, then three 4-hex-char fields [6,10), [10,14), [14,18)
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                // All three fields are decoded with the same info selector. infoA
                                // is treated as the measured value, infoB as the minimum and infoC
                                // as the maximum
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                // Both limits are inclusive: a value equal to the minimum or the
                                // maximum is "ok". Comparing a NaN returns false, so a NaN in any
                                // of the three gives "fail". The comparison unboxes the Float
                                // objects
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                // Unit and description are looked up per record, from info and pid
                                // respectively
                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);

                                // publishProgress argument order is companyID, pid, value, min,
                                // max, status, monitor label, description, unit. The receiving
                                // side depends on these positions. Floats become text through
                                // string concatenation
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 1",  description, unit);
                                // 30 ms pause after each record for test IDs $01 to $03. From $04
                                // on the pause is 100 ms
                                SystemClock.sleep(30);
                            }
                        }
                    }

                    // Bit 1 of the first byte: test ID $02, Bank 1 Sensor 2
                    if (bin.charAt(1) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "02");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "02")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            // Same record layout and count as for $01: whole 18-char records only
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 2", description, unit);
                                SystemClock.sleep(30);
                            }
                        }
                    }

                    // Bit 2 of the first byte: test ID $03, Bank 1 Sensor 3
                    if (bin.charAt(2) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "03");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "03")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 3", description, unit);
                                SystemClock.sleep(30);
                            }
                        }
                    }

                    // Bit 3 of the first byte: test ID $04, Bank 1 Sensor 4. From here on each
                    // record is followed by a 100 ms pause
                    if (bin.charAt(3) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "04");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "04")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 1 – Sensor 4", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 4 of the first byte: test ID $05, Bank 2 Sensor 1
                    if (bin.charAt(4) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "05");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "05")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 1", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 5 of the first byte: test ID $06, Bank 2 Sensor 2
                    if (bin.charAt(5) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "06");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "06")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 2", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 6 of the first byte: test ID $07, Bank 2 Sensor 3
                    if (bin.charAt(6) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "07");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "07")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 3", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 7 of the first byte: test ID $08, Bank 2 Sensor 4
                    if (bin.charAt(7) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "08");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "08")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 2 – Sensor 4", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }


                    // Second bitmap byte: test IDs $09-$10
                    data = mp.substring(2, 4);
                    // Needs at least four characters after the $00 marker, or substring throws
                    // into the outer catch and the rest of the scan is skipped. value and bin are
                    // reused, so the first byte's bits are gone from here on
                    value = convertHexByte(Mode06WifiActivity.this, data);
                    bin = toBitString(Mode06WifiActivity.this, value);

                    // Bit 0 of the second byte: test ID $09, Bank 3 Sensor 1
                    if (bin.charAt(0) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "09");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "09")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 1", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 1 of the second byte: test ID $0A, Bank 3 Sensor 2
                    if (bin.charAt(1) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0A");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0A")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 2", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 2 of the second byte: test ID $0B, Bank 3 Sensor 3
                    if (bin.charAt(2) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0B");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0B")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 3", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 3 of the second byte: test ID $0C, Bank 3 Sensor 4
                    if (bin.charAt(3) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0C");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0C")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 3 – Sensor 4", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 4 of the second byte: test ID $0D, Bank 4 Sensor 1
                    if (bin.charAt(4) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0D");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0D")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 1", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 5 of the second byte: test ID $0E, Bank 4 Sensor 2
                    if (bin.charAt(5) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0E");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0E")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 2", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 6 of the second byte: test ID $0F, Bank 4 Sensor 3
                    if (bin.charAt(6) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "0F");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "0F")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 3", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Bit 7 of the second byte: test ID $10, Bank 4 Sensor 4
                    if (bin.charAt(7) == '1') {
                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "10");
                        SystemClock.sleep(100);
                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "10")) {
                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                            int byteCount = (data.length() / 18) * 9;
                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                String packet = data.substring(j, j + 18);
                                String companyID = packet.substring(0, 2);
                                String pid = packet.substring(2, 4);
                                String info = packet.substring(4, 6);
                                String infoA = packet.substring(6, 10);
                                String infoB = packet.substring(10, 14);
                                String infoC = packet.substring(14, 18);
                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                String unit = getUnit(Mode06WifiActivity.this, info);
                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                        Status, "O2 Sensor Bank 4 – Sensor 4", description, unit);
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Fourth bitmap byte: its last bit says whether test IDs $21-$40 can be queried
                    data = mp.substring(6, 8);
                    // Only characters [6,8) are read here. The third byte [4,6), which covers $11
                    // to $18, is not examined, and no test ID from $11 to $20 is requested. At
                    // least eight characters must follow the $00 marker
                    value = convertHexByte(Mode06WifiActivity.this, data);
                    bin = toBitString(Mode06WifiActivity.this, value);

                    // Only bit 7 of the fourth byte is used: it opens the $21 to $40 range. When
                    // it is '0', the scan ends after $10
                    if (bin.charAt(7) == '1') {
                        String mb = "";
                        // This loop has no early exit. The $20 support request is always sent
                        // three times, 400 ms apart, and only the last reply is kept in mb
                        for (int i = 0; i < 3; i++) {
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "20");
                            SystemClock.sleep(400);
                            mb = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        }
                        // Only the last of the three replies is checked. If it lacks the marker,
                        // the rest of the scan is skipped silently with no toast
                        if (mb.contains(getPidCode(Mode06WifiActivity.this) + "20")) {
                            // Same split rule as for $00: the text between the first and second
                            // "pid code + 20" marker, and an exception if nothing follows the
                            // marker
                            mb = mb.split(getPidCode(Mode06WifiActivity.this) + "20")[1];
                            // mb must hold at least eight characters for the reads at [4,6) and
                            // [6,8) further down
                            data = mb.substring(0, 2);
                            value = convertHexByte(Mode06WifiActivity.this, data);
                            bin = toBitString(Mode06WifiActivity.this, value);

                            // Bit 0 of this range's first byte: test ID $21, Catalyst Monitor Bank
                            // 1. Only bits 0 to 3 of this byte are checked, so $25 to $28 are
                            // never requested
                            if (bin.charAt(0) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "21");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "21")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 1", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 1: test ID $22, Catalyst Monitor Bank 2
                            if (bin.charAt(1) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "22");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "22")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 2", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 2: test ID $23, Catalyst Monitor Bank 3
                            if (bin.charAt(2) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "23");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "23")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 3", description, unit, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 3: test ID $24, Catalyst Monitor Bank 4
                            if (bin.charAt(3) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "24");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "24")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Catalyst Monitor Bank 4", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Third bitmap byte: test IDs $31-$38
                            data = mb.substring(4, 6);
                            // Goes straight from the first byte to the third. The second byte
                            // [2,4), covering $29 to $30, is not read. Bits 0 to 7 here map to $31
                            // to $38
                            value = convertHexByte(Mode06WifiActivity.this, data);
                            bin = toBitString(Mode06WifiActivity.this, value);

                            // Bit 0 of the third byte: test ID $31, EGR Monitor Bank 1
                            if (bin.charAt(0) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "31");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "31")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 1", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 1: test ID $32, EGR Monitor Bank 2
                            if (bin.charAt(1) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "32");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "32")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 2", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 2: test ID $33, EGR Monitor Bank 3
                            if (bin.charAt(2) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "33");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "33")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 3", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 3: test ID $34, EGR Monitor Bank 4
                            if (bin.charAt(3) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "34");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "34")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EGR Monitor Bank 4", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 4: test ID $35, VVT Monitor Bank 1
                            if (bin.charAt(4) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "35");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "35")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 1", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 5: test ID $36, VVT Monitor Bank 2
                            if (bin.charAt(5) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "36");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "36")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 2", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 6: test ID $37, VVT Monitor Bank 3
                            if (bin.charAt(6) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "37");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "37")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 3", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 7: test ID $38, VVT Monitor Bank 4
                            if (bin.charAt(7) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "38");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "38")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "VVT Monitor Bank 4", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Fourth bitmap byte: test IDs $39-$3E, last bit gives access to $41-$60
                            data = mb.substring(6, 8);
                            // The fourth byte maps bits 0 to 7 to $39 to $40. Bits 0 to 5 request
                            // $39 to $3E, bit 6 ($3F) is not checked, and bit 7 opens the $41
                            // range
                            value = convertHexByte(Mode06WifiActivity.this, data);
                            bin = toBitString(Mode06WifiActivity.this, value);

                            // Bit 0 of the fourth byte: test ID $39, EVAP Monitor (Cap Off/0.150)
                            if (bin.charAt(0) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "39");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "39")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(Cap Off/0.150)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 1: test ID $3A, EVAP Monitor (0.090)
                            if (bin.charAt(1) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3A");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3A")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(0.090)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 2: test ID $3B, EVAP Monitor (0.040)
                            if (bin.charAt(2) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3B");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3B")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(0.040)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 3: test ID $3C, EVAP Monitor (0.020)
                            if (bin.charAt(3) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3C");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3C")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "EVAP Monitor(0.020)", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 4: test ID $3D, Purge Flow Monitor
                            if (bin.charAt(4) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3D");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3D")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "Purge Flow Monitor", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 5: test ID $3E. The label is the test ID itself
                            if (bin.charAt(5) == '1') {
                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "3E");
                                SystemClock.sleep(100);
                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "3E")) {
                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                    int byteCount = (data.length() / 18) * 9;
                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                        String packet = data.substring(j, j + 18);
                                        String companyID = packet.substring(0, 2);
                                        String pid = packet.substring(2, 4);
                                        String info = packet.substring(4, 6);
                                        String infoA = packet.substring(6, 10);
                                        String infoB = packet.substring(10, 14);
                                        String infoC = packet.substring(14, 18);
                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                Status, "OBDMID $3E", description, unit);
                                        SystemClock.sleep(100);
                                    }
                                }
                            }

                            // Bit 7 of the fourth byte opens the $41 to $60 range
                            if (bin.charAt(7) == '1') {
                                String mb2 = "";
                                // Like the $20 request, the $40 request is always sent three
                                // times, 400 ms apart, and only the last reply is kept
                                for (int i = 0; i < 3; i++) {
                                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "40");
                                    SystemClock.sleep(400);
                                    mb2 = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                }
                                // If the last reply lacks the marker, the $41 range and everything
                                // after it are skipped
                                if (mb2.contains(getPidCode(Mode06WifiActivity.this) + "40")) {
                                    // Text after the first "pid code + 40" marker, up to any
                                    // second one. A reply ending in the marker throws into the
                                    // outer catch
                                    mb2 = mb2.split(getPidCode(Mode06WifiActivity.this)+"40")[1];
                                    // mb2 must hold at least eight characters for the later reads
                                    // at [2,4) and [6,8)
                                    data = mb2.substring(0, 2);
                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                    bin = toBitString(Mode06WifiActivity.this, value);

                                    // Bit 0 of this range's first byte: test ID $41, O2 Sensor
                                    // Heater Bank 1 Sensor 1
                                    if (bin.charAt(0) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "41");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "41")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 1: test ID $42, Heater Bank 1 Sensor 2
                                    if (bin.charAt(1) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "42");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "42")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 2: test ID $43, Heater Bank 1 Sensor 3
                                    if (bin.charAt(2) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "43");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "43")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 3: test ID $44, Heater Bank 1 Sensor 4
                                    if (bin.charAt(3) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "44");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "44")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 1 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 4: test ID $45, Heater Bank 2 Sensor 1
                                    if (bin.charAt(4) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "45");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "45")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 5: test ID $46, Heater Bank 2 Sensor 2
                                    if (bin.charAt(5) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "46");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "46")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 6: test ID $47, Heater Bank 2 Sensor 3
                                    if (bin.charAt(6) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "47");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "47")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 7: test ID $48, Heater Bank 2 Sensor 4
                                    if (bin.charAt(7) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "48");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "48")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 2 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Second bitmap byte: test IDs $49-$50
                                    data = mb2.substring(2, 4);
                                    // The second byte of the $40 reply maps bits 0 to 7 to $49 to
                                    // $50
                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                    bin = toBitString(Mode06WifiActivity.this, value);

                                    // Bit 0 of the second byte: test ID $49, Heater Bank 3 Sensor
                                    // 1
                                    if (bin.charAt(0) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "49");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "49")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 1: test ID $4A, Heater Bank 3 Sensor 2
                                    if (bin.charAt(1) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4A");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4A")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 2: test ID $4B, Heater Bank 3 Sensor 3
                                    if (bin.charAt(2) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4B");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4B")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 3: test ID $4C, Heater Bank 3 Sensor 4
                                    if (bin.charAt(3) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4C");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4C")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 3 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 4: test ID $4D, Heater Bank 4 Sensor 1
                                    if (bin.charAt(4) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4D");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4D")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 1", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 5: test ID $4E, Heater Bank 4 Sensor 2
                                    if (bin.charAt(5) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4E");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4E")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 2", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 6: test ID $4F, Heater Bank 4 Sensor 3
                                    if (bin.charAt(6) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "4F");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "4F")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 3", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Bit 7: test ID $50, Heater Bank 4 Sensor 4
                                    if (bin.charAt(7) == '1') {
                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "50");
                                        SystemClock.sleep(100);
                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "50")) {
                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                            int byteCount = (data.length() / 18) * 9;
                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                String packet = data.substring(j, j + 18);
                                                String companyID = packet.substring(0, 2);
                                                String pid = packet.substring(2, 4);
                                                String info = packet.substring(4, 6);
                                                String infoA = packet.substring(6, 10);
                                                String infoB = packet.substring(10, 14);
                                                String infoC = packet.substring(14, 18);
                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                        Status, "O2 Sensor Heater Bank 4 – Sensor 4", description, unit);
                                                SystemClock.sleep(100);
                                            }
                                        }
                                    }

                                    // Fourth bitmap byte: its last bit gives access to $61-$80
                                    data = mb2.substring(6, 8);
                                    // The third byte [4,6), covering $51 to $58, is not read. Of
                                    // the fourth byte, only bit 7 is used
                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                    bin = toBitString(Mode06WifiActivity.this, value);

                                    // Bit 7 opens the $61 to $80 range
                                    if (bin.charAt(7) == '1') {
                                        // mb2 is reused for the $60 reply. The $40 bitmap is no
                                        // longer needed at this point
                                        mb2 = "";
                                        // The $60 support request is always sent three times, 400
                                        // ms apart, and only the last reply is kept
                                        for (int i = 0; i < 3; i++) {
                                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "60");
                                            SystemClock.sleep(400);
                                            mb2 = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                        }
                                        // If the last reply lacks the marker, the $61 and $81
                                        // ranges are skipped
                                        if (mb2.contains(getPidCode(Mode06WifiActivity.this) + "60")) {
                                            // Same split rule as the other support replies. At
                                            // least eight characters must follow the marker for
                                            // the reads at [4,6) and [6,8)
                                            mb2 = mb2.split(getPidCode(Mode06WifiActivity.this)+"60")[1];
                                            data = mb2.substring(0, 2);
                                            value = convertHexByte(Mode06WifiActivity.this, data);
                                            bin = toBitString(Mode06WifiActivity.this, value);

                                            // Bit 0 of this range's first byte: test ID $61,
                                            // Heated Catalyst Monitor Bank 1. Only bits 0 to 3 are
                                            // checked, so $65 to $68 are never requested
                                            if (bin.charAt(0) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "61");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "61")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 1", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 1: test ID $62, Heated Catalyst Monitor Bank 2
                                            if (bin.charAt(1) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "62");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "62")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 2", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 2: test ID $63, Heated Catalyst Monitor Bank 3
                                            if (bin.charAt(2) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "63");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "63")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 3", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 3: test ID $64, Heated Catalyst Monitor Bank 4
                                            if (bin.charAt(3) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "64");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "64")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Heated Catalyst Monitor Bank 4", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Third bitmap byte: test IDs $71-$74
                                            data = mb2.substring(4, 6);
                                            // Goes straight from the first byte to the third. The
                                            // second byte ($69 to $70) is not read. Bits 0 to 3
                                            // here map to $71 to $74, and bits 4 to 7 are not
                                            // checked
                                            value = convertHexByte(Mode06WifiActivity.this, data);
                                            bin = toBitString(Mode06WifiActivity.this, value);

                                            // Bit 0 of the third byte: test ID $71, Secondary Air
                                            // Monitor 1
                                            if (bin.charAt(0) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "71");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "71")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 1", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 1: test ID $72, Secondary Air Monitor 2
                                            if (bin.charAt(1) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "72");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "72")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 2", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 2: test ID $73, Secondary Air Monitor 3
                                            if (bin.charAt(2) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "73");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "73")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 3", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Bit 3: test ID $74, Secondary Air Monitor 4
                                            if (bin.charAt(3) == '1') {
                                                FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "74");
                                                SystemClock.sleep(100);
                                                data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                if (data.contains(getPidCode(Mode06WifiActivity.this) + "74")) {
                                                    data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                    int byteCount = (data.length() / 18) * 9;
                                                    for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                        String packet = data.substring(j, j + 18);
                                                        String companyID = packet.substring(0, 2);
                                                        String pid = packet.substring(2, 4);
                                                        String info = packet.substring(4, 6);
                                                        String infoA = packet.substring(6, 10);
                                                        String infoB = packet.substring(10, 14);
                                                        String infoC = packet.substring(14, 18);
                                                        Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                        Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                        Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                        String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                        String unit = getUnit(Mode06WifiActivity.this, info);
                                                        String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                        publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                Status, "Secondary Air Monitor 4", description, unit);
                                                        SystemClock.sleep(100);
                                                    }
                                                }
                                            }

                                            // Fourth bitmap byte: its last bit gives access to $81-$86
                                            data = mb2.substring(6, 8);
                                            // Only bit 7 of the fourth byte is used: it opens the
                                            // last range, starting at $81
                                            value = convertHexByte(Mode06WifiActivity.this, data);
                                            bin = toBitString(Mode06WifiActivity.this, value);

                                            // Last continuation. Nothing past $86 is requested,
                                            // and bits 6 and 7 of the $80 reply's first byte are
                                            // not checked
                                            if (bin.charAt(7) == '1') {
                                                mb2 = "";
                                                // The $80 support request is always sent three
                                                // times, 400 ms apart, and only the last reply is
                                                // kept
                                                for (int i = 0; i < 3; i++) {
                                                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "80");
                                                    SystemClock.sleep(400);
                                                    mb2 = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                }
                                                // If the last reply lacks the marker, the scan ends
                                                // here without a message
                                                if (mb2.contains(getPidCode(Mode06WifiActivity.this) + "80")) {
                                                    // Here the split result goes into data instead of
                                                    // mb2. Only the first byte after the marker is used,
                                                    // so two characters must follow it
                                                    data = mb2.split(getPidCode(Mode06WifiActivity.this)+"80")[1];
                                                    data = data.substring(0, 2);
                                                    value = convertHexByte(Mode06WifiActivity.this, data);
                                                    bin = toBitString(Mode06WifiActivity.this, value);

                                                    // Bit 0 of the $80 range's first byte: test ID $81,
                                                    // Fuel System Monitor Bank 1
                                                    if (bin.charAt(0) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "81");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "81")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 1", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 1: test ID $82, Fuel System Monitor Bank 2
                                                    if (bin.charAt(1) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "82");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "82")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 2", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 2: test ID $83, Fuel System Monitor Bank 3
                                                    if (bin.charAt(2) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "83");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "83")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 3", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 3: test ID $84, Fuel System Monitor Bank 4
                                                    if (bin.charAt(3) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "84");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "84")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Fuel System Monitor Bank 4", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 4: test ID $85, Boost Pressure Control Monitor
                                                    // Bank 1
                                                    if (bin.charAt(4) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "85");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "85")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Boost Pressure Control Monitor Bank 1", description, unit);
                                                                SystemClock.sleep(100);
                                                            }
                                                        }
                                                    }

                                                    // Bit 5: test ID $86, Boost Pressure Control Monitor
                                                    // Bank 2. This is the last test ID the scan requests
                                                    if (bin.charAt(5) == '1') {
                                                        FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) + "86");
                                                        SystemClock.sleep(100);
                                                        data = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                                                        if (data.contains(getPidCode(Mode06WifiActivity.this) + "86")) {
                                                            data = data.split(getPidCode(Mode06WifiActivity.this), 2)[1];
                                                            int byteCount = (data.length() / 18) * 9;
                                                            for (int j = 0; j < byteCount * 2 - 4; j += 18) {
                                                                String packet = data.substring(j, j + 18);
                                                                String companyID = packet.substring(0, 2);
                                                                String pid = packet.substring(2, 4);
                                                                String info = packet.substring(4, 6);
                                                                String infoA = packet.substring(6, 10);
                                                                String infoB = packet.substring(10, 14);
                                                                String infoC = packet.substring(14, 18);
                                                                Float VP = decodeValue(Mode06WifiActivity.this, infoA, info);
                                                                Float MinInfo = decodeValue(Mode06WifiActivity.this, infoB, info);
                                                                Float MaxInfo = decodeValue(Mode06WifiActivity.this, infoC, info);
                                                                String Status = (VP >= MinInfo && VP <= MaxInfo) ? "ok" : "fail";

                                                                String unit = getUnit(Mode06WifiActivity.this, info);
                                                                String description = getTestDescription(Mode06WifiActivity.this, pid);
                                                                publishProgress(companyID, pid, "" + VP, "" + MinInfo, "" + MaxInfo,
                                                                        Status, "Boost Pressure Control Monitor Bank 2", description, unit);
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
                    }
                }else {
                    // Reached only when none of the $00 support replies contained the marker.
                    // Later support requests that fail produce no message at all
                    Toast.makeText(Mode06WifiActivity.this, getResources().getString(R.string.str_mode06_mode_not_supported), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // The exception text goes to the log under this tag. The dialog and any rows
                // already published are not touched here
                Log.e("Loi06can", e.toString());
            }
        }

    }
}
