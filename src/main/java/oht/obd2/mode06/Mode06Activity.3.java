package oht.obd2.mode06;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcItem3;

/**
 * Screen that runs on-board test queries through the static send and read calls of
 * FordConnectActivity and lists each result as a row. Two AsyncTask inner classes do the serial
 * work off the UI thread.
 */
public class Mode06Activity extends BaseActivity {

    /**
     * Background task that resets the adapter, selects a protocol from the saved protocol name,
     * and then queries test IDs $01 to $0A. It reports each parsed record through publishProgress
     * as nine strings.
     */
    public class LoadDtcTask extends AsyncTask<Void, String, Void> {
        /**
         * Runs on the UI thread before doInBackground, so the dialog is already showing and the
         * old rows are gone when the first command goes out.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Mode06Activity.getProgressDialog(Mode06Activity.this).show();
            // The adapter is emptied before any query, so rows from a previous run never mix with
            // this one.
            Mode06Activity.getAdapter(Mode06Activity.this).clear();
        }
        @Override
        public Void doInBackground(Void... voids) {
            // All serial traffic happens here on the worker thread. Every wait and retry below
            // blocks this thread only.
            runTests();
            return null;
        }
        /**
         * Fixed order: reset and protocol select (only for a known protocol name), then ATH0, ATL1
         * and ATE1, then the support query, then each supported test ID in ascending order. Any
         * exception ends the run at that point.
         */
        public final void runTests() {
            try {
                int i = 0;
                // The protocol name is matched ignoring case. A name that matches none of these
                // branches skips the reset and protocol select, and the run goes straight to ATH0.
                if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("ISO9141")) {
                    // Up to three reset attempts. A reply is taken as confirmed when it contains
                    // the command text itself.
                    for (i = 0; i < 3; i++) {
                        String ATZ = "ATZ";
                        FordConnectActivity.sendCommand(ATZ);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            break;
                        }
                    }
                    // The protocol is selected only after the reset and a 500 ms pause, because a
                    // reset returns the adapter to its default settings and would undo an earlier
                    // ATSP.
                    SystemClock.sleep(500);

                    // Up to three attempts. Setting i to 3 ends the loop after the current pass,
                    // just like the break in the reset loop above.
                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP3";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP3")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("KW2000 5-Baud")) {
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP4";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP4")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("KW2000 Fast")) {
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP5";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP5")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("PWM-J1850")) {
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP1";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP1")) {
                            i = 3;
                        }
                    }
                }else if(Mode06Activity.getProtocol(Mode06Activity.this).equalsIgnoreCase("VPW-J1850")) {
                    for (i = 0; i< 3; i++) {
                        String cmd = "ATZ";
                        FordConnectActivity.sendCommand(cmd);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATZ")) {
                            i = 3;
                        }
                    }
                    SystemClock.sleep(500);

                    for (i = 0; i< 3; i++) {
                        String reset = "ATSP2";
                        FordConnectActivity.sendCommand(reset);
                        String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                        if (response.contains("ATSP2")) {
                            i = 3;
                        }
                    }
                }
                // Shared by every protocol branch. Each reply is read, but its content is never
                // checked.
                String cmd = "ATH0";
                FordConnectActivity.sendCommand(cmd);
                String response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                cmd = "ATL1";
                FordConnectActivity.sendCommand(cmd);
                response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // With echo on, replies contain the command text. That is what the "contains"
                // checks on AT commands rely on.
                cmd = "ATE1";
                FordConnectActivity.sendCommand(cmd);
                response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                // Cleared so the final check below only sees a reply to the support request.
                response = "";
                // Two attempts at the support request, compared with three for each test ID below.
                for (i = 0; i < 2; i++) {
                    FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "00");
                    response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                    if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "00")) {
                        break;
                    }
                }

                // Checked again because the loop can also end after its last attempt without a
                // match. In that case the last reply is still in response.
                if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "00")) {
                    // Only the text after the first marker is used. If the marker ends the reply,
                    // split drops the trailing empty piece, splits[1] throws, and the catch below
                    // ends the run.
                    String[] splits = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "00");
                    String allData = splits[1];
                    // Skips the first two hex characters after the marker and reads the next two
                    // as the bitmap byte. This needs at least four characters there.
                    String readinessData = allData.substring(2, 4);
                    readinessData = Mode06Activity.hexToBinary(Mode06Activity.this, readinessData);
                    // After padding, index 0 is the leftmost bit and maps to $01, index 7 to $08.
                    // With a most-significant-first string, byte C0 becomes 11000000, so only $01
                    // and $02 are queried.
                    readinessData = Mode06Activity.padToByte(Mode06Activity.this, readinessData);

                    // each bit flags one supported monitor ID ($01-$08)
                    if (readinessData.charAt(0) == '1') {
                        response = "";
                        // Up to three attempts for this ID. Setting j to 3 ends the loop after a
                        // matching reply.
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "01");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);

                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "01")) {
                                j = 3;
                            }
                        }

                        // If no attempt matched, this ID is skipped silently and the run moves on
                        // to the next bit.
                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "01")) {
                            // With limit 9 there are at most nine pieces. Piece 0 is the text
                            // before the first marker, so at most eight records are read per
                            // reply. Any further markers stay inside the last piece.
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "01", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                // Each record is fixed width: 2 hex characters for the ID byte, 4
                                // for the measured value (2 to 6), and 4 for the limit (6 to 10).
                                // A piece shorter than ten characters throws, and the run stops.
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                // The low seven bits of the ID byte form the test ID.
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                // The top bit chooses how the limit is read. 1 means the value
                                // must be at least the limit, 0 means it must be at most the
                                // limit. For example, 85 is 10000101: a minimum check on test ID
                                // from 0000101.
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                // The side with no limit keeps -0.1 and is published as the string
                                // "-0.1".
                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    // Equal to the limit counts as ok for both minimum and maximum
                                    // checks.
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                // The nine strings must keep this order, because onProgressUpdate
                                // reads them by position. The unit "v" goes with the parseVoltage
                                // readings.
                                publishProgress("01", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Rich to lean sensor threshold volt", "Manufacturer CID description", "v");
                                // Spaces the published rows 100 ms apart on the worker thread.
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Same request, retry and record layout as $01. Only the ID, description and
                    // unit differ.
                    if (readinessData.charAt(1) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "02");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "02")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "02")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "02", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("02", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Lean to rich sensor threshold volt", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Same handling as $01, published under $03.
                    if (readinessData.charAt(2) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "03");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "03")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "03")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "03", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("03", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Low sensor volt for sw time calculation", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Same handling as $01, published under $04.
                    if (readinessData.charAt(3) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "04");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "04")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "04")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "04", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("04", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "High sensor volt for sw time calculation", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Same layout as $01, but both the value and the limit go through
                    // parseSwitchTime and are published with unit "s".
                    if (readinessData.charAt(4) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "05");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "05")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "05")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "05", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                // The value and the limit must use the same parser so the
                                // comparison below is in matching units.
                                Float afrOrVolt = Mode06Activity.parseSwitchTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("05", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Rich to lean sensor sw time", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Same switch-time handling as $05, published under $06.
                    if (readinessData.charAt(5) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "06");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "06")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "06")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "06", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseSwitchTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseSwitchTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("06", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Lean to rich sensor switch time", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Back to parseVoltage and unit "v", as for $01 to $04.
                    if (readinessData.charAt(6) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "07");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "07")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "07")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "07", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("07", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Minimum sensor volt for test cycle", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Same voltage handling as $07, published under $08.
                    if (readinessData.charAt(7) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "08");
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "08")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "08")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "08", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseVoltage(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseVoltage(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("08", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Maximum sensor volt for test cycle", "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // next byte flags monitor IDs $09 and $0A
                    readinessData = allData.substring(4, 6);
                    // Only the first two bits of this byte are used: index 0 maps to $09 and index
                    // 1 to $0A.
                    readinessData = Mode06Activity.hexToBinary(Mode06Activity.this, readinessData);
                    readinessData = Mode06Activity.padToByte(Mode06Activity.this, readinessData);

                    // These two IDs use parseTransitionTime for both the value and the limit, and
                    // unit "s".
                    if(readinessData.charAt(0) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "09");
                            // Unlike $01 to $08, these two IDs wait 100 ms between send and read
                            // on every attempt.
                            SystemClock.sleep(100);
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "09")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "09")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "09", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseTransitionTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("09", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Time between sensor transitions", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                    // Same handling as $09, published under $0A.
                    if(readinessData.charAt(1) == '1') {
                        response = "";
                        for (int j = 0; j < 3; j++) {
                            FordConnectActivity.sendCommand(Mode06Activity.getModeCode(Mode06Activity.this) + "0A");
                            SystemClock.sleep(100);
                            response = FordConnectActivity.cleanResponse(FordConnectActivity.readResponse(), 1);
                            if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0A")) {
                                j = 3;
                            }
                        }


                        if (response.contains(Mode06Activity.getResponseMode(Mode06Activity.this) + "0A")) {
                            String[] splitResponse = response.split(Mode06Activity.getResponseMode(Mode06Activity.this) + "0A", 9);
                            for (int t = 1; t < splitResponse.length; t++) {
                                String value = splitResponse[t];
                                String mid = value.substring(0, 2);
                                mid = Mode06Activity.hexToBinary(Mode06Activity.this, mid);
                                mid = Mode06Activity.padToByte(Mode06Activity.this, mid);
                                String testId = Mode06Activity.binaryToHex(mid.substring(1));
                                String minMax = "";
                                if (mid.charAt(0) == '1') {
                                    minMax = "min";
                                } else {
                                    minMax = "max";
                                }
                                String panel = value.substring(2, 6);
                                Float afrOrVolt = Mode06Activity.parseTransitionTime(Mode06Activity.this, panel);
                                String els = value.substring(6, 10);

                                Float min = -0.1f;
                                Float max = -0.1f;
                                String isOk = "";

                                if (minMax.equalsIgnoreCase("min")) {
                                    min = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt >= min) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                } else {
                                    max = Mode06Activity.parseTransitionTime(Mode06Activity.this, els);
                                    if (afrOrVolt <= max) {
                                        isOk = "ok";
                                    } else {
                                        isOk = "fail";
                                    }
                                }

                                publishProgress("0A", testId, "" + afrOrVolt, "" + min, "" + max, isOk, "Sensor period", "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }

                }else{
                    // Reached when neither support attempt returned the marker. No test ID is
                    // queried then.
                    Toast.makeText(Mode06Activity.this, getResources().getString(R.string.str_mode06_mode_not_supported), Toast.LENGTH_SHORT).show();
                }
            }catch (Exception ex){
                // Any exception, including a short or oddly split reply, is logged under this tag
                // and ends the whole run. Test IDs after the failing one are not queried.
                Log.e("loi mode6",ex.toString());
            }
        }
    }

    /**
     * Background task whose rows arrive through onProgressUpdate. On completion it dismisses the
     * progress dialog and refreshes the screen.
     */
    public class CanLoadTask extends AsyncTask<Void, String, Void> {

        /**
         * Runs on the UI thread after doInBackground returns, including when it returns early.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Mode06Activity.getProgressDialog(Mode06Activity.this).dismiss();
            Mode06Activity.refresh(Mode06Activity.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            readMode06Data();
            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Row labels are built from the raw ID strings. For example, "01" becomes "OBDMID $01"
            // and a test ID "05" becomes "TestID $05".
            String mode06Id = "OBDMID $" + values[0];
            String testId = values[1];
            String atualValue = values[2];
            String specMin = values[3];
            String specMax = values[4];
            String status = values[5];
            String discription = values[6];
            String cid = values[7];
            String unit = values[8];

            int image = R.mipmap.ic_check_circle_white_24dp;
            // Only a status equal to "ok", ignoring case, shows the check icon. Every other
            // status, including an empty one, shows the cancel icon.
            if (status.equalsIgnoreCase("ok")) {
                image = R.mipmap.ic_check_circle_white_24dp;
            } else {
                image = R.mipmap.ic_cancel_white_24dp;
            }

            // Each update appends exactly one row, whether the list is empty or already holds the
            // same OBDMID.
            if (Mode06Activity.getItems(Mode06Activity.this).size() < 1) {
                Mode06Activity.getItems(Mode06Activity.this).add(new DtcItem3(mode06Id, "TestID $" + testId, atualValue, specMin, specMax, image, discription, cid, unit));
            } else {
                boolean isAdd = false;
                for (int i = 0; i < Mode06Activity.getItems(Mode06Activity.this).size(); i++) {
                    if (mode06Id.equalsIgnoreCase(((DtcItem3) Mode06Activity.getItems(Mode06Activity.this).get(i)).getObdMid())) {
                        isAdd = true;
                    }
                }
                if (isAdd) {
                    Mode06Activity.getItems(Mode06Activity.this).add(new DtcItem3(mode06Id, "TestID $" + testId, atualValue, specMin, specMax, image, discription, cid, unit));
                } else {
                    Mode06Activity.getItems(Mode06Activity.this).add(new DtcItem3(mode06Id, "TestID $" + testId, atualValue, specMin, specMax, image, discription, cid, unit));
                }
            }
            // Called after every append so the list redraws row by row as results arrive.
            Mode06Activity.getAdapter(Mode06Activity.this).notifyDataSetChanged();
        }
    }
}
