/*
 * Drives an AT-command OBD adapter on a background thread and builds up the list of mode 01
 * live-data values that the connected vehicle reports as supported. The scan first resets the
 * adapter and selects the bus protocol that matches the mode string from getMode, then sets the
 * shared reply options. After that it asks for the supported-PID bitmaps and, for each flagged
 * PID, either records it straight away or queries it and records one label per data value the
 * reply carries. Each later bitmap (0120, 0140, 0160, 0180) is requested only when the last flag
 * of the one before it is set, so the PID ranges nest inside each other. All adapter traffic goes
 * through FordConnectActivity's static sendCommand, readResponse and cleanResponse, so every send
 * is paired with exactly one read. Found entries reach the activity through addResult, and the
 * activity's progress dialog is shown for the whole run.
 */
package oht.obd2.ld;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;

/**
 * The nested task reaches this activity's state only through static helpers that take the activity
 * itself: getMode gives the protocol name, resolveKey and lookupName are chained to turn two hex
 * characters into the flag string the scan indexes, addResult records one entry, and
 * getProgressDialog gives the dialog the task shows and dismisses.
 */
public class LiveDataActivity extends BaseActivity {

    /**
     * An AsyncTask: onPreExecute and onPostExecute run on the main thread, and doInBackground runs
     * between them on a worker thread. It takes no parameters and always ends with a null result.
     * As with any AsyncTask, one instance can be executed only once, so each new scan needs a new
     * PidScanTask.
     */
    public class PidScanTask extends AsyncTask<Void, String, Objects> {
        // Sets the adapter up for the selected protocol, then walks the supported-PID bitmaps
        // and records every value the vehicle reports. In each retry loop, setting i to 3 ends
        // the loop once the expected reply has arrived.
        public final void runScan() {
            // One try block covers the whole scan, so the first exception of any kind stops every
            // request after it. This includes a reply too short for substring, or a split with
            // nothing after its prefix. Entries already passed to addResult before that point stay
            // recorded.
            try {
                // getMode is compared case-insensitively against seven fixed names. If the name
                // matches none of them, the reset and protocol steps are skipped. The scan then
                // goes straight to the ATH0, ATL1 and ATE1 settings, using whatever protocol the
                // adapter already has.
                if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("CAN 500k 11bit")) {
                    // Up to three reset attempts: each one sends ATZ, reads one reply and accepts
                    // it when the echoed ATZ is in it. After three misses the loop just ends.
                    // Nothing checks the outcome afterwards, so setup goes on either way.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        // cleanResponse is called with 1 on every reply in this task. Every
                        // contains test assumes that its output keeps the echoed command text, and
                        // the OK checks below assume it also keeps the status word.
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // A pause after the reset and before the protocol command. The two CAN
                    // branches wait 100 ms, while the five serial-line branches below wait 500 ms.
                    SystemClock.sleep(100);
                    // Selects protocol 6 with up to three tries. The reply is accepted once it
                    // contains the echoed ATSP6.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP6");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP6")) {
                            i = 3;
                        }
                    }
                    // Only the 11-bit CAN branch sends ATCRA7E8, which limits the CAN frames the
                    // adapter passes on to that one receive address. The expected text joins the
                    // echo and OK with no gap, so it passes only if cleanResponse leaves nothing
                    // between them. Any other answer uses up all three tries, and the scan still
                    // continues.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATCRA7E8");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATCRA7E8OK")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("CAN 500k 29bit")) {
                    // Same reset loop as the 11-bit branch. The 29-bit branch differs only in
                    // selecting protocol 7 and in setting no receive address filter.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Same 100 ms settle time as the other CAN branch.
                    SystemClock.sleep(100);
                    // Protocol 7, with at most three tries. Success is judged by the echoed ATSP7
                    // in the reply.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP7");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP7")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("ISO9141")) {
                    // ISO9141 branch: reset with up to three tries, accepted on the echoed ATZ.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // The longer 500 ms pause is shared by all five non-CAN branches.
                    SystemClock.sleep(500);
                    // ATSP3 selects protocol 3. A reply without the echo leads to another try, up
                    // to three in total.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP3");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP3")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("KW2000 5-Baud")) {
                    // The KW2000 5-Baud branch follows the same reset, wait and select order, and
                    // selects protocol 4.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Same 500 ms wait as the ISO9141 branch.
                    SystemClock.sleep(500);
                    // Up to three ATSP4 attempts. The loop counter is set to 3 to leave early once
                    // the echo is seen.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP4");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP4")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("KW2000 Fast")) {
                    // KW2000 Fast uses the same reset sequence as the 5-baud branch; only the
                    // protocol number differs.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // 500 ms settle time before the protocol is selected.
                    SystemClock.sleep(500);
                    // ATSP5 selects protocol 5. Both KW2000 names have to match getMode exactly,
                    // apart from letter case, or neither branch is taken.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP5");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP5")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("PWM-J1850")) {
                    // PWM-J1850 branch: reset first, with up to three tries.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Same 500 ms pause before the protocol command.
                    SystemClock.sleep(500);
                    // Protocol 1 is selected for PWM-J1850, accepted on the echoed ATSP1.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP1");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP1")) {
                            i = 3;
                        }
                    }
                } else if (LiveDataActivity.getMode(LiveDataActivity.this).equalsIgnoreCase("VPW-J1850")) {
                    // VPW-J1850 branch, the last of the seven. A mode name not listed in any
                    // branch falls through past it with no reset and no protocol selection.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATZ");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATZ")) {
                            i = 3;
                        }
                    }
                    // Again 500 ms between the reset and the protocol command.
                    SystemClock.sleep(500);
                    // Protocol 2 for VPW-J1850, accepted on the echoed ATSP2.
                    for (int i = 0; i < 3; i++) {
                        FordConnectActivity.sendCommand("ATSP2");
                        if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATSP2")) {
                            i = 3;
                        }
                    }
                }
                // Every mode, including an unmatched one, runs the steps from here on. ATH0 turns
                // header bytes off in replies. Success needs ATH0 followed directly by OK in the
                // cleaned reply, and after three misses the scan goes on regardless.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATH0");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATH0OK")) {
                        i = 3;
                    }
                }
                // ATL1 turns linefeeds on. The test for ATL1OK again relies on cleanResponse
                // putting the echo and the status side by side with no gap.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATL1");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATL1OK")) {
                        i = 3;
                    }
                }
                // ATE1 turns command echo on. The AT loops in this method accept a reply by
                // finding their own command text in it, so they need the echo.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("ATE1");
                    if (FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1).contains("ATE1OK")) {
                        i = 3;
                    }
                }
                // Declared outside the loop so the reply from the last attempt is still there for
                // the check after it. It starts empty, so a missing reply simply fails that check.
                String response = "";
                // Up to three requests for the bitmap of PIDs 01 to 20. Unlike the AT loops, each
                // send is followed by a wait before the read.
                for (int i = 0; i < 3; i++) {
                    FordConnectActivity.sendCommand("0100");
                    // A 50 ms wait between send and read. Every mode 01 request below repeats it,
                    // so a full scan takes at least 50 ms per request sent.
                    SystemClock.sleep(50);
                    // Each attempt overwrites response, so after the loop it holds only the latest
                    // reply, successful or not.
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    // A reply counts when it contains 41 followed by the requested PID, here 00.
                    // All later requests use the same rule with their own PID.
                    if (response.contains("4100")) {
                        i = 3;
                    }
                }
                // The test is repeated because the loop also ends after three failures. With no
                // 4100 in the final reply, the whole PID scan is skipped and nothing is recorded.
                if (response.contains("4100")) {
                    // split returns the text between the first 4100 and the next one, or the end
                    // of the reply. Example: a cleaned reply 01004100BE1FA813 gives supported00 =
                    // BE1FA813. If 4100 ends the reply, split drops the trailing empty piece,
                    // index 1 throws, and the catch ends the scan.
                    String supported00 = response.split("4100")[1];
                    // The bitmap is read as four two-character bytes, each covering eight PIDs:
                    // characters 0-1 for 01-08, 2-3 for 09-10, 4-5 for 11-18 and 6-7 for 19-20.
                    // Fewer than eight characters after 4100 makes one of the substring calls
                    // throw, which stops the scan at that byte.
                    String hex01 = supported00.substring(0, 2);
                    // resolveKey and lookupName are always chained this way. Only lookupName's
                    // result is used, and its characters 0 to 7 are read as flags, where '1' means
                    // the PID at that position is supported.
                    String bin01 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex01);
                    // In bits01, position k stands for PID 01 + k. For example, if bits01 is
                    // 10111110, positions 2 to 6 mark PIDs 03 to 07 and position 7 leaves PID 08
                    // out. The checks for this byte start at position 2.
                    String bits01 = LiveDataActivity.lookupName(LiveDataActivity.this, bin01);
                    // Position 2 is PID 03. It is queried rather than recorded at once, because
                    // how many values get recorded depends on the length of the reply.
                    if (bits01.charAt(2) == '1') {
                        String reply = "";
                        // Same three-try pattern as the bitmap request, now for PID 03. reply
                        // keeps the last read even if all tries failed.
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0103");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4103")) {
                                i = 3;
                            }
                        }
                        // Nothing is recorded for PID 03 unless the last read contains 4103. A PID
                        // that the bitmap flags but that never answers therefore leaves no entry.
                        if (reply.contains("4103")) {
                            // data is the text after the first 4103, so the echoed 0103 in front
                            // of it is dropped. For example, 01034103 0200 cleaned to 010341030200
                            // gives data 0200.
                            String data = reply.split("4103")[1];
                            // The first value is recorded whenever the reply matches, even if
                            // nothing follows the prefix.
                            LiveDataActivity.addResult(LiveDataActivity.this, "03-A");
                            // The second value needs at least three characters after the prefix.
                            // Data 0200 (length 4) records both 03-A and 03-B, while data 02
                            // (length 2) records 03-A only.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "03-B");
                            }
                        }
                    }
                    // Position 3, PID 04, is recorded from the bitmap alone, with no request sent.
                    if (bits01.charAt(3) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "04");
                    }
                    // Position 4, PID 05, is also recorded without a request.
                    if (bits01.charAt(4) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "05");
                    }
                    // Position 5, PID 06, is queried. One or two entries are recorded, depending
                    // on how much data follows 4106.
                    if (bits01.charAt(5) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0106");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            // As in every single-PID loop, success means the reply contains 41
                            // plus this PID, and the counter is set to 3 to stop further tries.
                            if (reply.contains("4106")) {
                                i = 3;
                            }
                        }
                        // If the last read has no 4106, PID 06 stays unrecorded even though the
                        // bitmap flagged it.
                        if (reply.contains("4106")) {
                            String data = reply.split("4106")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "06-A");
                            // The same three-character threshold decides whether 06-B is added.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "06-B");
                            }
                        }
                    }
                    // Position 6, PID 07, follows the PID 06 pattern with labels 07-A and 07-B.
                    if (bits01.charAt(6) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0107");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4107")) {
                                i = 3;
                            }
                        }
                        // The match test after the loop repeats the loop's own test, because the
                        // loop also ends after three misses.
                        if (reply.contains("4107")) {
                            String data = reply.split("4107")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "07-A");
                            // For example, data of length 2 records 07-A only, and length 4
                            // records both labels.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "07-B");
                            }
                        }
                    }
                    // Position 7 is PID 08, the last one covered by the first bitmap byte.
                    if (bits01.charAt(7) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0108");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4108")) {
                                i = 3;
                            }
                        }
                        if (reply.contains("4108")) {
                            // Only the part after the first 4108 is measured, so an echo or other
                            // text before the prefix does not count toward the length.
                            String data = reply.split("4108")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "08-A");
                            // For example, data 80 (two characters) records 08-A only.
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "08-B");
                            }
                        }
                    }
                    // Second bitmap byte, characters 2-3. Position k here stands for PID 09 + k,
                    // so position 3 is 0C and position 7 is 10.
                    String hex09 = supported00.substring(2, 4);
                    String bin09 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex09);
                    String bits09 = LiveDataActivity.lookupName(LiveDataActivity.this, bin09);
                    // PID 09 at position 0 is queried like 06 to 08 and recorded as 09-A and, when
                    // enough data follows, 09-B.
                    if (bits09.charAt(0) == '1') {
                        String reply = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0109");
                            SystemClock.sleep(50);
                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (reply.contains("4109")) {
                                i = 3;
                            }
                        }
                        if (reply.contains("4109")) {
                            // Text after the first 4109. Three or more characters add 09-B
                            // alongside 09-A.
                            String data = reply.split("4109")[1];
                            LiveDataActivity.addResult(LiveDataActivity.this, "09-A");
                            if (data.length() >= 3) {
                                LiveDataActivity.addResult(LiveDataActivity.this, "09-B");
                            }
                        }
                    }
                    // Positions 1 to 7 of this byte, PIDs 0A to 10, are all recorded from the
                    // bitmap without a request.
                    if (bits09.charAt(1) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0A");
                    }
                    if (bits09.charAt(2) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0B");
                    }
                    // For example, bits09 = 00011000 records only 0C and 0D, from positions 3 and
                    // 4.
                    if (bits09.charAt(3) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0C");
                    }
                    if (bits09.charAt(4) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0D");
                    }
                    if (bits09.charAt(5) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0E");
                    }
                    if (bits09.charAt(6) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "0F");
                    }
                    // Position 7 is PID 10, ending the second byte.
                    if (bits09.charAt(7) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "10");
                    }
                    // Third byte, characters 4-5, covering PIDs 11 to 18.
                    String hex11 = supported00.substring(4, 6);
                    String bin11 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex11);
                    String bits11 = LiveDataActivity.lookupName(LiveDataActivity.this, bin11);
                    // The fourth byte is read before any checks on the third, because the PID 13
                    // and 1D branches below also test bits19 positions 0 to 2 for PIDs 19 to 1B.
                    String hex19 = supported00.substring(6, 8);
                    String bin19 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex19);
                    String bits19 = LiveDataActivity.lookupName(LiveDataActivity.this, bin19);
                    // PIDs 11 and 12 are recorded from the bitmap alone.
                    if (bits11.charAt(0) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "11");
                    }
                    if (bits11.charAt(1) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "12");
                    }
                    // flag13 and flag1D are kept in locals because they are checked again much
                    // later, when labelling the replies for PIDs 24 to 2B and 34 to 3B.
                    char flag13 = bits11.charAt(2);
                    // PIDs 14 to 1B are queried only inside this 13 branch or the 1D branch below.
                    // If neither 13 nor 1D is flagged, none of them is requested, whatever their
                    // own bits say.
                    if (flag13 == '1') {
                        // PID 13 itself is recorded from the bitmap, before any of the dependent
                        // queries.
                        LiveDataActivity.addResult(LiveDataActivity.this, "13");
                        // bits11 position 3 is PID 14. Its entries carry 13 in the middle of the
                        // label to tie them to this branch.
                        if (bits11.charAt(3) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0114");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4114")) {
                                    i = 3;
                                }
                            }
                            // 14-13-A is recorded when the reply matches, and 14-13-B is added
                            // when three or more characters follow 4114.
                            if (reply.contains("4114")) {
                                String data = reply.split("4114")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "14-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "14-13-B");
                                }
                            }
                        }
                        // Position 4 is PID 15, queried and labelled 15-13-A and 15-13-B.
                        if (bits11.charAt(4) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0115");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4115")) {
                                    i = 3;
                                }
                            }
                            // An unanswered 0115 leaves no 15-13 entry; the scan moves on to PID
                            // 16.
                            if (reply.contains("4115")) {
                                String data = reply.split("4115")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "15-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "15-13-B");
                                }
                            }
                        }
                        // PID 16 at position 5, same three-try request and same A/B rule.
                        if (bits11.charAt(5) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0116");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4116")) {
                                    i = 3;
                                }
                            }
                            // 16-13-B needs at least three characters after 4116. For example,
                            // data 5A records only 16-13-A.
                            if (reply.contains("4116")) {
                                String data = reply.split("4116")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "16-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "16-13-B");
                                }
                            }
                        }
                        // PID 17 at position 6.
                        if (bits11.charAt(6) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0117");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4117")) {
                                    i = 3;
                                }
                            }
                            // Only the last of the up to three reads is tested here.
                            if (reply.contains("4117")) {
                                String data = reply.split("4117")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "17-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "17-13-B");
                                }
                            }
                        }
                        // PID 18 at position 7, the last of the third byte.
                        if (bits11.charAt(7) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0118");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4118")) {
                                    i = 3;
                                }
                            }
                            // 18-13-A and, with enough data, 18-13-B complete the third byte's
                            // entries under 13.
                            if (reply.contains("4118")) {
                                String data = reply.split("4118")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "18-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "18-13-B");
                                }
                            }
                        }
                        // From here the 13 branch switches to bits19: position 0 is PID 19.
                        if (bits19.charAt(0) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0119");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4119")) {
                                    i = 3;
                                }
                            }
                            // Labels 19-13-A and 19-13-B follow the same length rule as PIDs 14 to
                            // 18.
                            if (reply.contains("4119")) {
                                String data = reply.split("4119")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "19-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "19-13-B");
                                }
                            }
                        }
                        // Position 1 of bits19 is PID 1A.
                        if (bits19.charAt(1) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011A");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411A")) {
                                    i = 3;
                                }
                            }
                            // The text after the first 411A decides whether 1A-13-B is added next
                            // to 1A-13-A.
                            if (reply.contains("411A")) {
                                String data = reply.split("411A")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1A-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1A-13-B");
                                }
                            }
                        }
                        // Position 2 of bits19 is PID 1B, the last PID queried under 13.
                        if (bits19.charAt(2) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011B");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411B")) {
                                    i = 3;
                                }
                            }
                            // Closes the 13 branch; its queried entries run from 14-13 to 1B-13.
                            if (reply.contains("411B")) {
                                String data = reply.split("411B")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1B-13-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1B-13-B");
                                }
                            }
                        }
                    }
                    // PID 1C lies outside both branches and is recorded from the bitmap alone.
                    if (bits19.charAt(3) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "1C");
                    }
                    // flag1D keeps bits19 position 4, PID 1D, for the same later use as flag13.
                    char flag1D = bits19.charAt(4);
                    if (flag1D == '1') {
                        // When 1D is flagged, PIDs 14 to 1B are requested again with 1D in their
                        // labels. With both 13 and 1D flagged, each of these PIDs is sent twice
                        // and recorded under both labels, for example 14-13-A and 14-1D-A.
                        LiveDataActivity.addResult(LiveDataActivity.this, "1D");
                        // Still reads bits11 position 3, PID 14, as in the 13 branch; only the
                        // label part differs.
                        if (bits11.charAt(3) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0114");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4114")) {
                                    i = 3;
                                }
                            }
                            // A fresh reply is used, so the result under 1D does not depend on
                            // whether the earlier 0114 under 13 succeeded.
                            if (reply.contains("4114")) {
                                String data = reply.split("4114")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "14-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "14-1D-B");
                                }
                            }
                        }
                        // PID 15 again, now labelled 15-1D-A and 15-1D-B.
                        if (bits11.charAt(4) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0115");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4115")) {
                                    i = 3;
                                }
                            }
                            // 15-1D-B needs at least three characters after 4115.
                            if (reply.contains("4115")) {
                                String data = reply.split("4115")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "15-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "15-1D-B");
                                }
                            }
                        }
                        // PID 16 at bits11 position 5, labelled with 1D.
                        if (bits11.charAt(5) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0116");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4116")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("4116")) {
                                String data = reply.split("4116")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "16-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "16-1D-B");
                                }
                            }
                        }
                        // PID 17 at bits11 position 6.
                        if (bits11.charAt(6) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0117");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4117")) {
                                    i = 3;
                                }
                            }
                            // Without 4117 in the last read, no 17-1D entry is made.
                            if (reply.contains("4117")) {
                                String data = reply.split("4117")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "17-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "17-1D-B");
                                }
                            }
                        }
                        // PID 18 at bits11 position 7.
                        if (bits11.charAt(7) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0118");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4118")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("4118")) {
                                String data = reply.split("4118")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "18-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "18-1D-B");
                                }
                            }
                        }
                        // bits19 position 0, PID 19, queried under 1D.
                        if (bits19.charAt(0) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("0119");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("4119")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("4119")) {
                                String data = reply.split("4119")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "19-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "19-1D-B");
                                }
                            }
                        }
                        // bits19 position 1, PID 1A.
                        if (bits19.charAt(1) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011A");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411A")) {
                                    i = 3;
                                }
                            }
                            if (reply.contains("411A")) {
                                String data = reply.split("411A")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1A-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1A-1D-B");
                                }
                            }
                        }
                        // bits19 position 2, PID 1B, the last query under 1D.
                        if (bits19.charAt(2) == '1') {
                            String reply = "";
                            for (int i = 0; i < 3; i++) {
                                FordConnectActivity.sendCommand("011B");
                                SystemClock.sleep(50);
                                reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                if (reply.contains("411B")) {
                                    i = 3;
                                }
                            }
                            // 1B-1D-A is recorded on a match, plus 1B-1D-B when at least three
                            // characters follow 411B.
                            if (reply.contains("411B")) {
                                String data = reply.split("411B")[1];
                                LiveDataActivity.addResult(LiveDataActivity.this, "1B-1D-A");
                                if (data.length() >= 3) {
                                    LiveDataActivity.addResult(LiveDataActivity.this, "1B-1D-B");
                                }
                            }
                        }
                    }
                    // PIDs 1E and 1F are recorded from the bitmap alone.
                    if (bits19.charAt(5) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "1E");
                    }
                    if (bits19.charAt(6) == '1') {
                        LiveDataActivity.addResult(LiveDataActivity.this, "1F");
                    }
                    // Position 7 of the fourth byte is PID 20. The next bitmap, PIDs 21 to 40, is
                    // requested only when this flag is '1', and everything below is nested under
                    // it.
                    if (bits19.charAt(7) == '1') {
                        // Kept outside the loop so the last of up to three replies can be tested
                        // afterwards.
                        String response20 = "";
                        for (int i = 0; i < 3; i++) {
                            FordConnectActivity.sendCommand("0120");
                            SystemClock.sleep(50);
                            response20 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response20.contains("4120")) {
                                i = 3;
                            }
                        }
                        // A failed 0120 leaves every PID from 21 upward unscanned, because the
                        // later bitmaps all sit inside this branch.
                        if (response20.contains("4120")) {
                            // Split the same way as supported00. For example, data 8007E001 after
                            // 4120 gives hex21 = 80, hex29 = 07, hex31 = E0 and hex39 = 01.
                            String supported20 = response20.split("4120")[1];
                            // Positions in bits21 stand for PIDs 21 to 28.
                            String hex21 = supported20.substring(0, 2);
                            String bin21 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex21);
                            String bits21 = LiveDataActivity.lookupName(LiveDataActivity.this, bin21);
                            // PIDs 21 to 23 are recorded from the bitmap alone.
                            if (bits21.charAt(0) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "21");
                            }
                            if (bits21.charAt(1) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "22");
                            }
                            if (bits21.charAt(2) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "23");
                            }
                            // PID 24 is queried. Its labels depend on flag13 and flag1D rather
                            // than on the reply alone.
                            if (bits21.charAt(3) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0124");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4124")) {
                                        i = 3;
                                    }
                                }
                                // Without 4124 in the last read, none of the four possible 24
                                // entries is made.
                                if (reply.contains("4124")) {
                                    String data = reply.split("4124")[1];
                                    // With flag13 set, 24-13-AB is recorded, and 24-13-CD too when
                                    // at least five characters follow 4124. For example, data 1234
                                    // (length 4) records only AB, while data 12345678 records
                                    // both.
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "24-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "24-13-CD");
                                        }
                                    }
                                    // flag1D gives a parallel 1D set. With both flags set, one
                                    // reply can record four entries; with neither flag, the
                                    // request is still sent but nothing is added.
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "24-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "24-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 25 at position 4, labelled through the same two flags.
                            if (bits21.charAt(4) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0125");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4125")) {
                                        i = 3;
                                    }
                                }
                                // The five-character threshold for CD applies under both flags.
                                if (reply.contains("4125")) {
                                    String data = reply.split("4125")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "25-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "25-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "25-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "25-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 26 at position 5.
                            if (bits21.charAt(5) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0126");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4126")) {
                                        i = 3;
                                    }
                                }
                                // For example, with only flag1D set and data of length 8, 26-1D-AB
                                // and 26-1D-CD are recorded and no 13 entry is made.
                                if (reply.contains("4126")) {
                                    String data = reply.split("4126")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "26-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "26-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "26-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "26-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 27 at position 6.
                            if (bits21.charAt(6) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0127");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4127")) {
                                        i = 3;
                                    }
                                }
                                // Same flag-driven labelling as PIDs 24 to 26.
                                if (reply.contains("4127")) {
                                    String data = reply.split("4127")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "27-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "27-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "27-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "27-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 28 at position 7, the last of the first byte of this bitmap.
                            if (bits21.charAt(7) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0128");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4128")) {
                                        i = 3;
                                    }
                                }
                                // Length is measured on the text after the first 4128, so data of
                                // exactly four characters gives AB entries but no CD entries.
                                if (reply.contains("4128")) {
                                    String data = reply.split("4128")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "28-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "28-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "28-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "28-1D-CD");
                                        }
                                    }
                                }
                            }
                            // Second byte of the 21-40 bitmap, covering PIDs 29 to 30.
                            String hex29 = supported20.substring(2, 4);
                            String bin29 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex29);
                            String bits29 = LiveDataActivity.lookupName(LiveDataActivity.this, bin29);
                            // PID 29 at position 0 is queried and labelled through flag13 and
                            // flag1D.
                            if (bits29.charAt(0) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0129");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4129")) {
                                        i = 3;
                                    }
                                }
                                // Up to four entries: 29-13-AB, 29-13-CD, 29-1D-AB and 29-1D-CD.
                                if (reply.contains("4129")) {
                                    String data = reply.split("4129")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "29-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "29-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "29-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "29-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 2A at position 1.
                            if (bits29.charAt(1) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("012A");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("412A")) {
                                        i = 3;
                                    }
                                }
                                // CD entries need at least five characters after 412A.
                                if (reply.contains("412A")) {
                                    String data = reply.split("412A")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2A-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2A-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2A-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2A-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 2B at position 2, the last flag-labelled PID in this byte.
                            if (bits29.charAt(2) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("012B");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("412B")) {
                                        i = 3;
                                    }
                                }
                                // With flag13 and flag1D both '0', the reply is read but nothing
                                // is recorded for 2B.
                                if (reply.contains("412B")) {
                                    String data = reply.split("412B")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2B-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2B-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "2B-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "2B-1D-CD");
                                        }
                                    }
                                }
                            }
                            // Position 3 is PID 2C, recorded from the bitmap.
                            if (bits29.charAt(3) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2C");
                            }
                            if (bits29.charAt(4) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2C");
                            }
                            // Positions 5 to 7, PIDs 2E to 30, are recorded without requests.
                            if (bits29.charAt(5) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2E");
                            }
                            if (bits29.charAt(6) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "2F");
                            }
                            if (bits29.charAt(7) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "30");
                            }
                            // Third byte, covering PIDs 31 to 38.
                            String hex31 = supported20.substring(4, 6);
                            String bin31 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex31);
                            String bits31 = LiveDataActivity.lookupName(LiveDataActivity.this, bin31);
                            // PIDs 31 to 33 are recorded from the bitmap alone.
                            if (bits31.charAt(0) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "31");
                            }
                            if (bits31.charAt(1) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "32");
                            }
                            if (bits31.charAt(2) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "33");
                            }
                            // PID 34 at position 3 is queried with 13/1D labels, like PIDs 24 to
                            // 2B.
                            if (bits31.charAt(3) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0134");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4134")) {
                                        i = 3;
                                    }
                                }
                                // If the last read lacks 4134, the scan moves to PID 35 with no 34
                                // entry.
                                if (reply.contains("4134")) {
                                    String data = reply.split("4134")[1];
                                    // For example, flag13 '1' and data of length 6 records
                                    // 34-13-AB and 34-13-CD.
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "34-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "34-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "34-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "34-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 35 at position 4.
                            if (bits31.charAt(4) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0135");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4135")) {
                                        i = 3;
                                    }
                                }
                                // Same four possible labels, chosen by the two flags and the
                                // five-character threshold.
                                if (reply.contains("4135")) {
                                    String data = reply.split("4135")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "35-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "35-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "35-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "35-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 36 at position 5.
                            if (bits31.charAt(5) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0136");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4136")) {
                                        i = 3;
                                    }
                                }
                                // The data text after the first 4136 is used only for its length.
                                if (reply.contains("4136")) {
                                    String data = reply.split("4136")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "36-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "36-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "36-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "36-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 37 at position 6.
                            if (bits31.charAt(6) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0137");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4137")) {
                                        i = 3;
                                    }
                                }
                                // Labelled under 13 and/or 1D like the other PIDs in this range.
                                if (reply.contains("4137")) {
                                    String data = reply.split("4137")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "37-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "37-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "37-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "37-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 38 at position 7, the last of the third byte.
                            if (bits31.charAt(7) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0138");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4138")) {
                                        i = 3;
                                    }
                                }
                                // For example, data of length 4 under both flags records 38-13-AB
                                // and 38-1D-AB only.
                                if (reply.contains("4138")) {
                                    String data = reply.split("4138")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "38-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "38-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "38-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "38-1D-CD");
                                        }
                                    }
                                }
                            }
                            // Fourth byte, covering PIDs 39 to 40.
                            String hex39 = supported20.substring(6, 8);
                            String bin39 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex39);
                            String bits39 = LiveDataActivity.lookupName(LiveDataActivity.this, bin39);
                            // PID 39 at position 0, queried with flag-dependent labels.
                            if (bits39.charAt(0) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0139");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("4139")) {
                                        i = 3;
                                    }
                                }
                                // A matching reply with neither flag set adds nothing for 39.
                                if (reply.contains("4139")) {
                                    String data = reply.split("4139")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "39-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "39-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "39-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "39-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 3A at position 1.
                            if (bits39.charAt(1) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("013A");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("413A")) {
                                        i = 3;
                                    }
                                }
                                // 3A-13-CD and 3A-1D-CD need at least five characters after 413A.
                                if (reply.contains("413A")) {
                                    String data = reply.split("413A")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3A-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3A-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3A-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3A-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PID 3B at position 2, the last flag-labelled PID of the scan.
                            if (bits39.charAt(2) == '1') {
                                String reply = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("013B");
                                    SystemClock.sleep(50);
                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (reply.contains("413B")) {
                                        i = 3;
                                    }
                                }
                                // Same labelling as 34 to 3A; after this PID, flag13 and flag1D
                                // are not read again.
                                if (reply.contains("413B")) {
                                    String data = reply.split("413B")[1];
                                    if (flag13 == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3B-13-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3B-13-CD");
                                        }
                                    }
                                    if (flag1D == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "3B-1D-AB");
                                        if (data.length() >= 5) {
                                            LiveDataActivity.addResult(LiveDataActivity.this, "3B-1D-CD");
                                        }
                                    }
                                }
                            }
                            // PIDs 3C to 3F are recorded from the bitmap alone.
                            if (bits39.charAt(3) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3C");
                            }
                            if (bits39.charAt(4) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3D");
                            }
                            if (bits39.charAt(5) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3E");
                            }
                            if (bits39.charAt(6) == '1') {
                                LiveDataActivity.addResult(LiveDataActivity.this, "3F");
                            }
                            // Position 7 is PID 40, which gates the request for the bitmap of PIDs
                            // 41 to 60.
                            if (bits39.charAt(7) == '1') {
                                // Keeps the last of up to three replies for the test after the
                                // loop.
                                String response40 = "";
                                for (int i = 0; i < 3; i++) {
                                    FordConnectActivity.sendCommand("0140");
                                    SystemClock.sleep(50);
                                    response40 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                    if (response40.contains("4140")) {
                                        i = 3;
                                    }
                                }
                                // As with 0120, a failed 0140 skips every PID from 41 up.
                                if (response40.contains("4140")) {
                                    // Text after the first 4140. Fewer than eight characters makes
                                    // a later substring throw and ends the scan at that point.
                                    String supported40 = response40.split("4140")[1];
                                    // First byte of this bitmap, covering PIDs 41 to 48. Its
                                    // checks start at position 1, PID 42.
                                    String hex41 = supported40.substring(0, 2);
                                    String bin41 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex41);
                                    String bits41 = LiveDataActivity.lookupName(LiveDataActivity.this, bin41);
                                    // PIDs in this byte are recorded from the bitmap alone; no
                                    // requests are sent.
                                    if (bits41.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "42");
                                    }
                                    if (bits41.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "43");
                                    }
                                    if (bits41.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "44");
                                    }
                                    if (bits41.charAt(4) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "45");
                                    }
                                    if (bits41.charAt(5) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "46");
                                    }
                                    if (bits41.charAt(6) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "47");
                                    }
                                    if (bits41.charAt(7) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "47");
                                    }
                                    // Second byte, covering PIDs 49 to 50. Positions 0 to 5 map to
                                    // 49 to 4E.
                                    String hex49 = supported40.substring(2, 4);
                                    String bin49 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex49);
                                    String bits49 = LiveDataActivity.lookupName(LiveDataActivity.this, bin49);
                                    // For example, bits49 = 11000000 records 49 and 4A only.
                                    if (bits49.charAt(0) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "49");
                                    }
                                    if (bits49.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4A");
                                    }
                                    if (bits49.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4B");
                                    }
                                    if (bits49.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4C");
                                    }
                                    if (bits49.charAt(4) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4D");
                                    }
                                    if (bits49.charAt(5) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "4E");
                                    }
                                    // Third byte, covering PIDs 51 to 58. PIDs 51 to 54 are
                                    // recorded directly, and 55 to 58 are queried.
                                    String hex51 = supported40.substring(4, 6);
                                    String bin51 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex51);
                                    String bits51 = LiveDataActivity.lookupName(LiveDataActivity.this, bin51);
                                    // PIDs 51 to 54 need no request.
                                    if (bits51.charAt(0) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "51");
                                    }
                                    if (bits51.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "52");
                                    }
                                    if (bits51.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "53");
                                    }
                                    if (bits51.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "54");
                                    }
                                    // PID 55 at position 4 is queried. 55-A is always recorded on
                                    // a match, and 55-B when three or more characters follow 4155.
                                    if (bits51.charAt(4) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0155");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4155")) {
                                                i = 3;
                                            }
                                        }
                                        // A silent PID 55 gives no entry, even though the bitmap
                                        // flagged it.
                                        if (reply.contains("4155")) {
                                            String data = reply.split("4155")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "55-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "55-B");
                                            }
                                        }
                                    }
                                    // PID 56 at position 5, same A/B rule.
                                    if (bits51.charAt(5) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0156");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4156")) {
                                                i = 3;
                                            }
                                        }
                                        // For example, data 7F records 56-A only, and data 7F81
                                        // records both.
                                        if (reply.contains("4156")) {
                                            String data = reply.split("4156")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "56-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "56-B");
                                            }
                                        }
                                    }
                                    // PID 57 at position 6.
                                    if (bits51.charAt(6) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0157");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4157")) {
                                                i = 3;
                                            }
                                        }
                                        // 57-B depends only on the length of the text after the
                                        // first 4157.
                                        if (reply.contains("4157")) {
                                            String data = reply.split("4157")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "57-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "57-B");
                                            }
                                        }
                                    }
                                    // PID 58 at position 7.
                                    if (bits51.charAt(7) == '1') {
                                        String reply = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0158");
                                            SystemClock.sleep(50);
                                            reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (reply.contains("4158")) {
                                                i = 3;
                                            }
                                        }
                                        // Last queried PID of the 41-60 bitmap's third byte.
                                        if (reply.contains("4158")) {
                                            String data = reply.split("4158")[1];
                                            LiveDataActivity.addResult(LiveDataActivity.this, "58-A");
                                            if (data.length() >= 3) {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "58-B");
                                            }
                                        }
                                    }
                                    // Fourth byte, covering PIDs 59 to 60.
                                    String hex59 = supported40.substring(6, 8);
                                    String bin59 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex59);
                                    String bits59 = LiveDataActivity.lookupName(LiveDataActivity.this, bin59);
                                    // PIDs 59 to 5F are recorded from the bitmap alone.
                                    if (bits59.charAt(0) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "59");
                                    }
                                    if (bits59.charAt(1) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5A");
                                    }
                                    if (bits59.charAt(2) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5B");
                                    }
                                    if (bits59.charAt(3) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5C");
                                    }
                                    if (bits59.charAt(4) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5D");
                                    }
                                    if (bits59.charAt(5) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5E");
                                    }
                                    if (bits59.charAt(6) == '1') {
                                        LiveDataActivity.addResult(LiveDataActivity.this, "5F");
                                    }
                                    // Position 7 is PID 60, which gates the bitmap of PIDs 61 to
                                    // 80.
                                    if (bits59.charAt(7) == '1') {
                                        String response60 = "";
                                        for (int i = 0; i < 3; i++) {
                                            FordConnectActivity.sendCommand("0160");
                                            SystemClock.sleep(50);
                                            response60 = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                            if (response60.contains("4160")) {
                                                i = 3;
                                            }
                                        }
                                        // A failed 0160 skips every PID from 61 onward, including
                                        // the 0180 request nested below.
                                        if (response60.contains("4160")) {
                                            // Split from response60 the same way as the earlier
                                            // bitmaps. Fewer than eight characters makes a later
                                            // substring throw and ends the scan.
                                            String supported60 = response60.split("4160")[1];
                                            // First byte, covering PIDs 61 to 68.
                                            String hex61 = supported60.substring(0, 2);
                                            String bin61 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex61);
                                            String bits61 = LiveDataActivity.lookupName(LiveDataActivity.this, bin61);
                                            // PIDs 61 to 63 are recorded from the bitmap.
                                            if (bits61.charAt(0) == '1') {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "61");
                                            }
                                            if (bits61.charAt(1) == '1') {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "62");
                                            }
                                            if (bits61.charAt(2) == '1') {
                                                LiveDataActivity.addResult(LiveDataActivity.this, "63");
                                            }
                                            // PID 64 is queried; up to five entries follow from
                                            // the length of the data.
                                            if (bits61.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0164");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4164")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4164")) {
                                                    String data = reply.split("4164")[1];
                                                    // 64-A is always recorded, and each further letter
                                                    // needs two more characters: 3 for B, 5 for C, 7 for
                                                    // D, 9 for E. For example, data of six characters
                                                    // records A, B and C.
                                                    LiveDataActivity.addResult(LiveDataActivity.this, "64-A");
                                                    if (data.length() >= 3) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-B");
                                                    }
                                                    if (data.length() >= 5) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-C");
                                                    }
                                                    if (data.length() >= 7) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-D");
                                                    }
                                                    if (data.length() >= 9) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "64-E");
                                                    }
                                                }
                                            }
                                            // PID 65 is queried. The first data byte of its reply
                                            // is turned into a flag string the same way as the
                                            // bitmaps, and each set flag adds its own entry.
                                            if (bits61.charAt(4) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0165");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4165")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4165")) {
                                                    // Only the two characters after the first 4165 are
                                                    // used. Fewer than two makes substring throw, which
                                                    // ends the scan.
                                                    String dataHex = reply.split("4165")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Here the flag string is read from the end:
                                                    // position 7 gives label B0, position 6 gives B1,
                                                    // and so on up to position 3 for B47. For example,
                                                    // flags 00000101 record 65-B0 and 65-B2.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B0");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B1");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B2");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B3");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "65-B47");
                                                    }
                                                }
                                            }
                                            // PID 66 at position 5. The first data byte of its
                                            // reply decides which of two entries is recorded.
                                            if (bits61.charAt(5) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0166");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4166")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4166")) {
                                                    // As with PID 65, two characters after 4166 must
                                                    // exist or substring throws.
                                                    String dataHex = reply.split("4166")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Position 7 adds 66-BC and position 6 adds 66-DE.
                                                    // Both can be recorded from one reply.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "66-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "66-DE");
                                                    }
                                                }
                                            }
                                            // PID 67 at position 6, read through its first data
                                            // byte.
                                            if (bits61.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0167");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4167")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4167")) {
                                                    String dataHex = reply.split("4167")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Position 7 gives 67-B and position 6 gives 67-C.
                                                    // For example, flags 00000010 record 67-C only.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "67-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "67-C");
                                                    }
                                                }
                                            }
                                            // PID 68 at position 7, the last of the first byte of
                                            // the 61-80 bitmap.
                                            if (bits61.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0168");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4168")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4168")) {
                                                    // Flag byte taken from the two characters after the
                                                    // first 4168.
                                                    String dataHex = reply.split("4168")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 down to 2 give labels B to G, one
                                                    // each. For example, flags 00000011 record 68-B and
                                                    // 68-C.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-E");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-F");
                                                    }
                                                    if (dataBits.charAt(2) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "68-G");
                                                    }
                                                }
                                            }
                                            // Second byte, covering PIDs 69 to 70.
                                            String hex69 = supported60.substring(2, 4);
                                            String bin69 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex69);
                                            String bits69 = LiveDataActivity.lookupName(LiveDataActivity.this, bin69);
                                            // PID 69 at position 0, read through its first data
                                            // byte like PID 68.
                                            if (bits69.charAt(0) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0169");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4169")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4169")) {
                                                    String dataHex = reply.split("4169")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 2 give 69-B to 69-G. For example,
                                                    // flags 00100001 record 69-B and 69-G.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-E");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-F");
                                                    }
                                                    if (dataBits.charAt(2) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "69-G");
                                                    }
                                                }
                                            }
                                            // PID 6A at position 1.
                                            if (bits69.charAt(1) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016A");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416A")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416A")) {
                                                    String dataHex = reply.split("416A")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 6A-B to 6A-E; positions 0 to
                                                    // 3 are not read.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6A-E");
                                                    }
                                                }
                                            }
                                            // PID 6B at position 2, same four-label layout as 6A.
                                            if (bits69.charAt(2) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016B");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416B")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416B")) {
                                                    String dataHex = reply.split("416B")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // For example, flags 00001111 record all four, 6B-B
                                                    // to 6B-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6B-E");
                                                    }
                                                }
                                            }
                                            // PID 6C at position 3.
                                            if (bits69.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016C");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416C")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416C")) {
                                                    String dataHex = reply.split("416C")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 6C-B to 6C-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6C-E");
                                                    }
                                                }
                                            }
                                            // PID 6D at position 4 has six labels of mixed width.
                                            if (bits69.charAt(4) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016D");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416D")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416D")) {
                                                    String dataHex = reply.split("416D")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 2 give 6D-BC, 6D-DE, 6D-F, 6D-GH,
                                                    // 6D-IJ and 6D-K in that order.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-F");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-GH");
                                                    }
                                                    if (dataBits.charAt(3) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-IJ");
                                                    }
                                                    if (dataBits.charAt(2) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6D-K");
                                                    }
                                                }
                                            }
                                            // PID 6E at position 5.
                                            if (bits69.charAt(5) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016E");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416E")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416E")) {
                                                    String dataHex = reply.split("416E")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 6E-BC, 6E-DE, 6E-FG and
                                                    // 6E-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6E-HI");
                                                    }
                                                }
                                            }
                                            // PID 6F is handled by length rather than by a flag
                                            // byte: 6F-B needs three characters after 416F and
                                            // 6F-C needs five. A shorter reply records nothing.
                                            if (bits69.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("016F");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("416F")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("416F")) {
                                                    // No substring is taken here, so a reply with
                                                    // nothing after 416F throws only through split
                                                    // indexing, not through substring.
                                                    String data = reply.split("416F")[1];
                                                    if (data.length() >= 3) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6F-B");
                                                    }
                                                    if (data.length() >= 5) {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "6F-C");
                                                    }
                                                }
                                            }
                                            // PID 70 at position 7, the last of the second byte.
                                            if (bits69.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0170");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4170")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4170")) {
                                                    String dataHex = reply.split("4170")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 70-BC, 70-DE, 70-FG and
                                                    // 70-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "70-HI");
                                                    }
                                                }
                                            }
                                            // Third byte, covering PIDs 71 to 78.
                                            String hex71 = supported60.substring(4, 6);
                                            String bin71 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex71);
                                            String bits71 = LiveDataActivity.lookupName(LiveDataActivity.this, bin71);
                                            // PID 71 at position 0, read through its first data
                                            // byte.
                                            if (bits71.charAt(0) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0171");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4171")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4171")) {
                                                    String dataHex = reply.split("4171")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 71-B to 71-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "71-E");
                                                    }
                                                }
                                            }
                                            // PID 72 at position 1, same layout as 71.
                                            if (bits71.charAt(1) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0172");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4172")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4172")) {
                                                    String dataHex = reply.split("4172")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // For example, flags 00000110 record 72-C and 72-D.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "72-E");
                                                    }
                                                }
                                            }
                                            // PID 73 at position 2.
                                            if (bits71.charAt(2) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0173");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4173")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4173")) {
                                                    String dataHex = reply.split("4173")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Position 7 gives 73-BC and position 6 gives 73-DE.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "73-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "73-DE");
                                                    }
                                                }
                                            }
                                            // PID 74 at position 3.
                                            if (bits71.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0174");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4174")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4174")) {
                                                    String dataHex = reply.split("4174")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Same two-label layout as 73.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "74-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "74-DE");
                                                    }
                                                }
                                            }
                                            // PID 75 at position 4.
                                            if (bits71.charAt(4) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0175");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4175")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4175")) {
                                                    String dataHex = reply.split("4175")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 75-B, 75-C, 75-DE and 75-FG.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-DE");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-FG");
                                                    }
                                                }
                                            }
                                            // PID 76 at position 5 is queried, and its first data
                                            // byte is read as flags.
                                            if (bits71.charAt(5) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0176");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4176")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4176")) {
                                                    String dataHex = reply.split("4176")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "76-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "76-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-DE");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "75-FG");
                                                    }
                                                }
                                            }
                                            // PID 77 at position 6.
                                            if (bits71.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0177");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4177")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4177")) {
                                                    String dataHex = reply.split("4177")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 77-B to 77-E.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-B");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-C");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-D");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "77-E");
                                                    }
                                                }
                                            }
                                            // PID 78 at position 7, the last of the third byte.
                                            if (bits71.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0178");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4178")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4178")) {
                                                    String dataHex = reply.split("4178")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 78-BC, 78-DE, 78-FG and
                                                    // 78-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "78-HI");
                                                    }
                                                }
                                            }
                                            // Fourth byte, covering PIDs 79 to 80.
                                            String hex79 = supported60.substring(6, 8);
                                            String bin79 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex79);
                                            String bits79 = LiveDataActivity.lookupName(LiveDataActivity.this, bin79);
                                            // PID 79 at position 0.
                                            if (bits79.charAt(0) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0179");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4179")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4179")) {
                                                    String dataHex = reply.split("4179")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Same four-label layout as PID 78.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "79-HI");
                                                    }
                                                }
                                            }
                                            // PID 7A at position 1.
                                            if (bits79.charAt(1) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017A");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417A")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417A")) {
                                                    String dataHex = reply.split("417A")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 5 give 7A-BC, 7A-DE and 7A-FG.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7A-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7A-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7A-FG");
                                                    }
                                                }
                                            }
                                            // PID 7B at position 2.
                                            if (bits79.charAt(2) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017B");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417B")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417B")) {
                                                    String dataHex = reply.split("417B")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Same three-label layout as 7A.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7B-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7B-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7B-FG");
                                                    }
                                                }
                                            }
                                            // PID 7C at position 3.
                                            if (bits79.charAt(3) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017C");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417C")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417C")) {
                                                    String dataHex = reply.split("417C")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    // Positions 7 to 4 give 7C-BC, 7C-DE, 7C-FG and
                                                    // 7C-HI.
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-BC");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-DE");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-FG");
                                                    }
                                                    if (dataBits.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-HI");
                                                    }
                                                }
                                            }
                                            bits79.charAt(4);
                                            // Position 6 is PID 7F, which is queried and its first
                                            // data byte read as flags, like the PIDs before it.
                                            if (bits79.charAt(6) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("017F");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("417F")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("417F")) {
                                                    String dataHex = reply.split("417F")[1].substring(0, 2);
                                                    String dataBin = LiveDataActivity.resolveKey(LiveDataActivity.this, dataHex);
                                                    String dataBits = LiveDataActivity.lookupName(LiveDataActivity.this, dataBin);
                                                    if (dataBits.charAt(7) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7F-BCDE");
                                                    }
                                                    if (dataBits.charAt(6) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-FGHI");
                                                    }
                                                    if (dataBits.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "7C-JKLM");
                                                    }
                                                }
                                            }
                                            // Position 7 is PID 80. Here the bitmap reply goes
                                            // into the same kind of reply variable used for single
                                            // PIDs, and no further bitmap is requested after it.
                                            if (bits79.charAt(7) == '1') {
                                                String reply = "";
                                                for (int i = 0; i < 3; i++) {
                                                    FordConnectActivity.sendCommand("0180");
                                                    SystemClock.sleep(50);
                                                    reply = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                                                    if (reply.contains("4180")) {
                                                        i = 3;
                                                    }
                                                }
                                                if (reply.contains("4180")) {
                                                    // supported80 splits into bytes as before:
                                                    // characters 0-1, 2-3, 4-5 and 6-7 stand for PIDs
                                                    // 81-88, 89-90, 91-98 and 99-A0.
                                                    String supported80 = reply.split("4180")[1];
                                                    String hex81 = supported80.substring(0, 2);
                                                    String bin81 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex81);
                                                    LiveDataActivity.lookupName(LiveDataActivity.this, bin81);
                                                    // The second byte covers PIDs 89 to 90. Its
                                                    // positions 4 and 5 stand for PIDs 8D and 8E, which
                                                    // are recorded from the bitmap alone.
                                                    String hex89 = supported80.substring(2, 4);
                                                    String bin89 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex89);
                                                    String bits89 = LiveDataActivity.lookupName(LiveDataActivity.this, bin89);
                                                    if (bits89.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "8D");
                                                    }
                                                    if (bits89.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "8E");
                                                    }
                                                    // Characters 6-7 are the fourth byte, PIDs 99 to A0.
                                                    // Positions 4 and 5 stand for 9D and 9E.
                                                    String hex99 = supported80.substring(6, 8);
                                                    String bin99 = LiveDataActivity.resolveKey(LiveDataActivity.this, hex99);
                                                    String bits99 = LiveDataActivity.lookupName(LiveDataActivity.this, bin99);
                                                    if (bits99.charAt(4) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "9D");
                                                    }
                                                    if (bits99.charAt(5) == '1') {
                                                        LiveDataActivity.addResult(LiveDataActivity.this, "9E");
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
                // Any exception ends up here and is logged under the tag ErroLD with its toString.
                // The method then returns normally, so doInBackground still completes and
                // onPostExecute still runs.
                Log.e("ErroLD", e.toString());
            }
        }

        /**
         * Runs on the worker thread, so all adapter I/O and every sleep in runScan happen off the
         * main thread while the dialog is showing.
         */
        @Override // android.os.AsyncTask
        public Objects doInBackground(Void... voidArr) {
            runScan();
            // Always null: results go to the activity through addResult as they are found, not
            // through the task's result.
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Objects objects) {
            super.onPostExecute(objects);
            // Runs on the main thread once doInBackground returns, whether the scan went through
            // every branch or stopped early in runScan's catch.
            LiveDataActivity.getProgressDialog(LiveDataActivity.this).dismiss();
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts, so the dialog is up for the
            // whole scan.
            LiveDataActivity.getProgressDialog(LiveDataActivity.this).show();
        }
    }
}
