package oht.obd2.mode06;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import oht.connect.FordWifiConnectActivity;

import unnamed.BaseActivity;
import unnamed.DtcItem3;

/**
 * Activity for OBD-II mode 06 on-board monitoring results, read over the Wi-Fi adapter connection
 * handled by FordWifiConnectActivity. Results go into the list from getResultList and are shown
 * through getAdapter.
 */
public class Mode06WifiActivity extends BaseActivity

{

    /**
     * Scan for the non-CAN protocols. It resets the adapter, selects the chosen protocol and reads
     * the supported-OBDMID bitmap. It then queries each supported OBDMID from 01 to 0A and
     * publishes one nine-string record per test result.
     */
    public class Mode06QueryTask extends AsyncTask<Void, String, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. Clearing the adapter here keeps rows
            // from an earlier scan from mixing with the new ones.
            getProgressDialog(Mode06WifiActivity.this).show();
            getAdapter(Mode06WifiActivity.this).clear();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            runProtocolQuery();
            return null;
        }

        /**
         * The whole scan runs inside one try block. A reply shorter than the offsets read below
         * makes substring throw, and that exception ends every remaining OBDMID query. It is only
         * logged, so the user keeps whatever rows were published before it.
         */
        public final void runProtocolQuery()
        {
            try
            {
                // Reset the adapter and select the protocol chosen by the user
                if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("ISO9141")){
                    // The protocol name is compared ignoring case. ISO9141 maps to ATSP3, KW2000
                    // 5-Baud to ATSP4, KW2000 Fast to ATSP5, PWM-J1850 to ATSP1 and VPW-J1850 to
                    // ATSP2, following the ELM327 protocol numbers. Any other name skips both the
                    // reset and the protocol selection and goes straight to the ATH0 step.
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            // Setting b to 3 ends the loop after this pass. Success is recognised
                            // only by the command text appearing in the sanitized reply, that is,
                            // by the adapter echoing it. If none of the three tries matches, the
                            // code still moves on without reporting an error.
                            b=3;
                        }
                    }
                    // Waits half a second after the ATZ reset before the protocol command is sent.
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP3");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP3")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("KW2000 5-Baud")){
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP4");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP4")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("KW2000 Fast")){
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP5");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP5")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("PWM-J1850")){
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP1");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP1")){
                            b=3;
                        }
                    }
                }else if(getProtocolName(Mode06WifiActivity.this).equalsIgnoreCase("VPW-J1850")){
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATZ");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATZ")){
                            b=3;
                        }
                    }
                    SystemClock.sleep(500);
                    for(int b=0;b<3;b++){
                        FordWifiConnectActivity.sendCommand("ATSP2");
                        String mRespoSthis=FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                        if(mRespoSthis.contains("ATSP2")){
                            b=3;
                        }
                    }
                }
                // ATH0 turns headers off, so reply data starts without address bytes and the
                // marker searches below see only the data. ATL1 and ATE1 turn linefeeds and echo
                // on. Each reply is read and discarded so it is not taken as the answer to the
                // next command.
                FordWifiConnectActivity.sendCommand("ATH0");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATL1");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                FordWifiConnectActivity.sendCommand("ATE1");
                FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(), 1);
                String mRespoSthis="";
                // Ask for the supported OBDMIDs bitmap
                for(int b=0;b<2;b++){
                    // The bitmap request gets only two tries, against three for the other
                    // commands. After the loop, mRespoSthis holds the last reply even when no try
                    // matched, which is why the same contains check is repeated before parsing.
                    FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"00");
                    mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                    if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"00")){
                        b=3;
                    }
                }
                if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"00")){
                    // The text after the first 00 marker is kept in its own variable because
                    // mRespoSthis is overwritten by every OBDMID query below, and the second
                    // bitmap byte is read from this copy afterwards. The two characters right
                    // after the marker are skipped, and the first bitmap byte comes from offsets
                    // 2-4.
                    String mResponsePid=mRespoSthis.split(getPidCode(Mode06WifiActivity.this)+ "00")[1];
                    String mP =mResponsePid.substring(2,4);
                    String mBinO1= hexToBinary(Mode06WifiActivity.this, mP);
                    String mBinO2= padBinary(Mode06WifiActivity.this, mBinO1);
                    // Bits are read most significant first: charAt(0) stands for OBDMID 01 and
                    // charAt(7) for 08. This relies on padBinary returning at least eight digits;
                    // a shorter string throws here and ends the scan.
                    if(mBinO2.charAt(0)=='1'){
                        for(int b=0;b<3;b++){
                            // Same retry pattern as the bitmap request: up to three tries,
                            // stopping once the reply holds the PID code followed by the OBDMID.
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"01");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"01")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"01")){
                            // The limit of 9 keeps at most nine pieces. Piece 0 is the text before
                            // the first marker and is skipped, so at most eight records are
                            // published per OBDMID. Example, writing <m> for the marker:
                            // "..<m>8101F4022C<m>0500C800FF" gives the pieces "8101F4022C" and
                            // "0500C800FF".
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"01",9);
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                // Each piece is read at fixed offsets: characters 0-2 are the
                                // record byte, 2-6 the test value and 6-10 the single limit. A
                                // piece shorter than ten characters throws, and anything after
                                // character ten is ignored.
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                // The top bit of the record byte picks the limit type, and the
                                // other seven bits become the test ID. Padded to eight digits,
                                // "81" is "10000001": the leading '1' gives "min" and "0000001"
                                // goes to binaryToHexValue. "05" is "00000101" and gives "max".
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                // Only the limit named by the top bit is decoded. The other one
                                // stays at -0.1 and is published as the string "-0.1", so that
                                // value marks an unused limit, not a measurement.
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    // Equality passes. A value equal to the minimum, or below to
                                    // the maximum, is "ok".
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                // The nine strings are positional: OBDMID without "$", test ID,
                                // value, minimum, maximum, "ok" or "fail", description, second
                                // description, unit. Adding or reordering fields means changing
                                // every publishProgress call in this method, and the index reads
                                // on the receiving side, together.
                                publishProgress("01", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"Rich to lean sensor threshold volt",
                                        "Manufacturer CID description","v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2.charAt(1)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"02");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"02")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"02")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"02",9);
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("02", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"Lean to rich sensor threshold volt",
                                        "Manufacturer CID description","v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2.charAt(2)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"03");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"03")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"03")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"03",9);
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("03", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"Low sensor volt for sw time calculation",
                                        "Manufacturer CID description","v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2.charAt(3)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"04");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"04")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"04")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"04",9);
                            for (int i =1;i<mArrayNews.length;i++) {
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0, 2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0) == '1' ? "min" : "max";
                                String mResponseData = mResponseTest.substring(2, 6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;
                                String mResponseData3 = mResponseTest.substring(6, 10);
                                Float mMaxv=-0.1f;
                                String limitsFrom ="";
                                if (mMinMax.equalsIgnoreCase("min"))
                                {
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData3);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("04", mBid,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,"High sensor volt for sw time calculation",
                                        "Manufacturer CID description","v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2.charAt(4)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"05");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"05")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"05")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "05",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                // OBDMIDs 05 and 06 decode value and limit with convertSwitchTime
                                // and report seconds. OBDMIDs 01-04, 07 and 08 use convertVoltage
                                // and report volts.
                                Float mValueDataF = convertSwitchTime(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("05", mBid, mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Rich to lean sensor sw time",
                                        "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2.charAt(5)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"06");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"06")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"06")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "06",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                Float mValueDataF = convertSwitchTime(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertSwitchTime(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("06",mBid ,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Lean to rich sensor switch time",
                                       "Manufacturer CID description" , "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2.charAt(6)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"07");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"07")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"07")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "07",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("07",mBid ,mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Minimum sensor volt for test cycle",
                                        "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2.charAt(7)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"08");
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"08")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"08")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) + "08",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponseTest = mArrayNews[i];
                                String mResponseO = mResponseTest.substring(0,2);
                                String mBinO1st = hexToBinary(Mode06WifiActivity.this, mResponseO);
                                String mBinO2st = padBinary(Mode06WifiActivity.this, mBinO1st);
                                String mBid = binaryToHexValue(mBinO2st.substring(1));
                                String mMinMax = mBinO2st.charAt(0)=='1'?"min":"max";
                                String mResponseData = mResponseTest.substring(2,6);
                                Float mValueDataF = convertVoltage(Mode06WifiActivity.this, mResponseData);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData2 = mResponseTest.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertVoltage(Mode06WifiActivity.this, mResponseData2);
                                    limitsFrom = mValueDataF<=mMaxv?"ok":"fail";
                                }
                                publishProgress("08", mBid, mValueDataF+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Maximum sensor volt for test cycle",
                                        "Manufacturer CID description", "v");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    // Second byte of the bitmap covers OBDMIDs 09 and 0A
                    String mRespVtime=mResponsePid.substring(4,6);
                    String mBinO1timer= hexToBinary(Mode06WifiActivity.this, mRespVtime);
                    String mBinO2timer= padBinary(Mode06WifiActivity.this, mBinO1timer);
                    // In the second bitmap byte, charAt(0) stands for OBDMID 09 and charAt(1) for
                    // 0A. The other six bits are not queried.
                    if(mBinO2timer.charAt(0)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"09");
                            // Unlike OBDMIDs 01-08, the queries for 09 and 0A wait 100 ms between
                            // sending and reading.
                            SystemClock.sleep(100);
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"09")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"09")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"09",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponsePid9 = mArrayNews[i];
                                String mResponseO9 = mResponsePid9.substring(0,2);
                                String mBinO1st9 = hexToBinary(Mode06WifiActivity.this, mResponseO9);
                                String mBinO2st9 = padBinary(Mode06WifiActivity.this, mBinO1st9);
                                String mBid = binaryToHexValue(mBinO2st9.substring(1));
                                String mMinMax = mBinO2st9.charAt(0)=='1'?"min":"max";
                                String mResponseData9 = mResponsePid9.substring(2,6);
                                // OBDMIDs 09 and 0A decode with convertPeriod and report seconds.
                                Float mValueDataF9 = convertPeriod(Mode06WifiActivity.this, mResponseData9);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData29 = mResponsePid9.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9<=mMaxv?"ok":"fail";
                                }
                                publishProgress("09", mBid, mValueDataF9+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Time between sensor transitions",
                                        "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                    if(mBinO2timer.charAt(1)=='1'){
                        for(int b=0;b<3;b++){
                            FordWifiConnectActivity.sendCommand(getModeCode(Mode06WifiActivity.this) +"0A");
                            SystemClock.sleep(100);
                            mRespoSthis = FordWifiConnectActivity.sanitizeResponse(FordWifiConnectActivity.readResponse(),1);
                            if (mRespoSthis.contains(getPidCode(Mode06WifiActivity.this)+"0A")){
                                b=3;
                            }
                        }
                        if(mRespoSthis.contains(getPidCode(Mode06WifiActivity.this) +"0A")){
                            String[] mArrayNews = mRespoSthis.split(getPidCode(Mode06WifiActivity.this) +"0A",9);
                            for(int i =1;i<mArrayNews.length;i++){
                                String mResponsePid9 = mArrayNews[i];
                                String mResponseO9 = mResponsePid9.substring(0,2);
                                String mBinO1st9 = hexToBinary(Mode06WifiActivity.this, mResponseO9);
                                String mBinO2st9 = padBinary(Mode06WifiActivity.this, mBinO1st9);
                                String mBid = binaryToHexValue(mBinO2st9.substring(1));
                                String mMinMax = mBinO2st9.charAt(0)=='1'?"min":"max";
                                String mResponseData9 = mResponsePid9.substring(2,6);
                                Float mValueDataF9 = convertPeriod(Mode06WifiActivity.this, mResponseData9);
                                Float mMinv=-0.1f;Float mMaxv=-0.1f;String limitsFrom="";
                                String mResponseData29 = mResponsePid9.substring(6,10);
                                if(mMinMax.equalsIgnoreCase("min")){
                                    mMinv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9>=mMinv?"ok":"fail";
                                }else{
                                    mMaxv = convertPeriod(Mode06WifiActivity.this, mResponseData29);
                                    limitsFrom = mValueDataF9<=mMaxv?"ok":"fail";
                                }
                                publishProgress("0A", mBid, mValueDataF9+"",mMinv+"",mMaxv+"",limitsFrom,
                                        "Sensor period",
                                        "Manufacturer CID description", "s");
                                SystemClock.sleep(100);
                            }
                        }
                    }
                }else{
                    // Reached when neither bitmap request returned the 00 marker. No OBDMID is
                    // queried in that case.
                    Toast.makeText(Mode06WifiActivity.this,getResources().getString(R.string.str_mode06_mode_not_supported),Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Log.e("loi mode6",e.toString());
            }
        }
    }

    /**
     * Task whose background work is runMode06Query. When it finishes, it dismisses the progress
     * dialog and reloads the activity, and each progress update adds one result row.
     */
    public class CanMode06ScanTask extends AsyncTask<Void, String, Void>
    {
        @Override
        public Void doInBackground(Void... paramArgs)
        {
            runMode06Query();
            return null;
        }

        @Override
        public void onPostExecute(Void paramVoid)
        {
            super.onPostExecute(paramVoid);
            getProgressDialog(Mode06WifiActivity.this).dismiss();
            // The dialog is dismissed first so it is not left showing over the reloaded activity.
            Mode06WifiActivity.reloadActivity(Mode06WifiActivity.this);
        }

        @Override
        public void onProgressUpdate(String... paramArrayOfString)
        {
            int i = 0;
            super.onProgressUpdate(paramArrayOfString);
            // Runs on the UI thread and expects nine strings in publishProgress order. Index 5
            // picks the icon: "ok" in any case gives the check icon, anything else the cancel
            // icon.
            String mOBDMID = "OBDMID $" + paramArrayOfString[0];
            String mTestID = paramArrayOfString[1];
            String mTestV = paramArrayOfString[2];
            String mTMin = paramArrayOfString[3];
            String mTMax = paramArrayOfString[4];
            String mDescription = paramArrayOfString[6];
            String mLMdesc = paramArrayOfString[7];
            String mUnit = paramArrayOfString[8];
            int imageID = (paramArrayOfString[5].equalsIgnoreCase("ok")) ? R.mipmap.ic_check_circle_white_24dp : R.mipmap.ic_cancel_white_24dp;
            // One row is appended per update whether or not the OBDMID already appears in the
            // list, so several rows can share an OBDMID, one per test ID.
            if (Mode06WifiActivity.getResultList(Mode06WifiActivity.this).size() < 1)
            {
                Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(mOBDMID, "TestID $" + mTestID, mTestV, mTMin, mTMax, imageID, mDescription, mLMdesc, mUnit));
            }
            else
            {
                int matchFlag = 0;
                while (i < Mode06WifiActivity.getResultList(Mode06WifiActivity.this).size())
                {
                    if (mOBDMID.equalsIgnoreCase(((DtcItem3)Mode06WifiActivity.getResultList(Mode06WifiActivity.this).get(i)).getObdMid()))
                    {
                        matchFlag = -1;
                    }
                    i++;
                }
                if (matchFlag != -1) {
                    Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(mOBDMID, "TestID $" + mTestID, mTestV, mTMin, mTMax, imageID, mDescription, mLMdesc, mUnit));
                } else {
                    Mode06WifiActivity.getResultList(Mode06WifiActivity.this).add(new DtcItem3(mOBDMID, "TestID $" + mTestID, mTestV, mTMin, mTMax, imageID, mDescription, mLMdesc, mUnit));
                }
            }
            // The list was changed directly, so the adapter has to be told. This runs on the UI
            // thread, as notifyDataSetChanged requires.
            Mode06WifiActivity.getAdapter(Mode06WifiActivity.this).notifyDataSetChanged();
        }
    }

}
