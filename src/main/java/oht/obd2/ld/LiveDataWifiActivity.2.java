package oht.obd2.ld;

import unnamed.BaseActivity;

/**
 * Activity whose formatPidValue maps each live-data name to a decoding helper inherited from
 * BaseActivity, plus a unit suffix.
 */
public class LiveDataWifiActivity extends BaseActivity {

    /**
     * Turns a live-data PID name, its raw payload and the selected unit system into display text.
     * Unknown names give "N/A".
     */
    public final String formatPidValue(String type, String value, String unit) {
        // A known name whose payload matches none of its branches also returns this text. A caller
        // cannot tell an unknown name from an unrecognised code.
        String retVal = "N/A";
        // The variable a helper's result lands in decides how it prints. A float goes through
        // Float.toString and always shows a fractional part, so 90 prints as "90.0". An int prints
        // as "90". Keep this in mind when moving a name from one group to another.
        float rVal;
        int iVal;

        // Matching is exact and case-sensitive. A caller's name must equal a label character for
        // character, including any "$xx" suffix and spacing, or it falls to default and gets
        // "N/A". A null type throws NullPointerException here, because switching on a String calls
        // hashCode. Java rejects duplicate labels, so a name already listed cannot be added to a
        // second group.
        switch (type) {
            case "Location of O2 Sensor":
                // The binary text is read at indexes 0 to 7. It must be at least eight characters
                // long, or charAt throws StringIndexOutOfBoundsException. Every bit test in this
                // method relies on that same length.
                value = padBinary(hexToBinary(value));
                if (value.charAt(7) == '1') {
                    retVal = "O2S11";
                }
                if (value.charAt(6) == '1') {
                    retVal = retVal + ",O2S12";
                }
                if (value.charAt(5) == '1') {
                    retVal = retVal + ",O2S13";
                }
                if (value.charAt(4) == '1') {
                    retVal = retVal + ",O2S14";
                }
                if (value.charAt(3) == '1') {
                    retVal = retVal + ",O2S21";
                }
                if (value.charAt(2) == '1') {
                    retVal = retVal + ",O2S22";
                }
                if (value.charAt(1) == '1') {
                    retVal = retVal + ",O2S23";
                }
                if (value.charAt(0) == '1') {
                    retVal = retVal + ",O2S24";
                }
                break;
            case "Location of O2 Sensor ($1D)":
                // This uses the same bit positions as the previous case but a different label per
                // bit. Keep the two tables separate when editing either.
                value = padBinary(hexToBinary(value));
                if (value.charAt(7) == '1') {
                    retVal = "O2S11";
                }
                if (value.charAt(6) == '1') {
                    retVal = retVal + ",O2S12";
                }
                if (value.charAt(5) == '1') {
                    retVal = retVal + ",O2S21";
                }
                if (value.charAt(4) == '1') {
                    retVal = retVal + ",O2S22";
                }
                if (value.charAt(3) == '1') {
                    retVal = retVal + ",O2S31";
                }
                if (value.charAt(2) == '1') {
                    retVal = retVal + ",O2S32";
                }
                if (value.charAt(1) == '1') {
                    retVal = retVal + ",O2S41";
                }
                if (value.charAt(0) == '1') {
                    retVal = retVal + ",O2S42";
                }
                break;
            case "Ign Timing Advance Cylinder #1":
                rVal = parseCoolantTemp(value);
                retVal = rVal + "\u00b0";
                break;
            case "Fuel Injection Timing":
                rVal = decodeOffset210(value);
                retVal = rVal + "\u00b0";
                break;
            case "Absolute Throttle Position B":
            case "Absolute Throttle Position C":
            case "Absolute Throttle Position D":
            case "Absolute Throttle Position G":
            case "Relative Intake Air Flow A":
            case "Relative Intake Air Flow B":
            case "Variable Geometry Turbo B Position":
            case "Com Intake Air Flow A":
            case "Com Intake Air Flow B":
            case "Variable Geometry Turbo A Position":
            case "Wastegate B Position":
            case "Wastegate A Position":
            case "Cmd Variable Geometry Turbo B Position":
            case "Cmd Variable Geometry Turbo A Position":
            case "Hybrid Battery Pack Remaining Life":
            case "Commanded Evaporative Purge":
            case "Relative Accelerator Pedal":
            case "Fuel Level Input":
            case "Commanded Wastegate B Position":
            case "Actual EGR A Duty Cycle/Position":
            case "Commanded Wastegate A Position":
            case "Actual EGR B Duty Cycle/Position":
            case "Alcohol Fuel Percentag":
            case "Absolute Throttle Position":
            case "EGR B Error":
            case "Relative Throttle B Position":
            case "Relative Throttle Position":
            case "Relative Throttle A Position":
            case "Commanded EGR":
            case "Accelerator Pedal Position E":
            case "Accelerator Pedal Position F":
            case "Commanded Throttle Actuator A":
            case "Commanded Throttle Actuator B":
            case "Com EGR A Duty Cycle/Position":
            case "Com EGR B Duty Cycle/Position":
            case "Commanded Throttle Actuator":
                // Every name in this group shares one decoder and the "%" suffix. The result goes
                // through float, so values print with a decimal part.
                rVal = parseEnginePercent(value);
                retVal = rVal + "%";
                break;
            case "Short Term Fuel Trim (B2-S1)$16":
            case "Short Term Fuel Trim (B2-S1)$18":
            case "Short Term Fuel Trim (B2-S2)$17":
            case "Short Term Fuel Trim (B2-S2)$19":
            case "Short Term Secondary O2 Fuel Trim B1":
            case "Short Term Secondary O2 Fuel Trim B2":
            case "Short Term Secondary O2 Fuel Trim B3":
            case "Short Term Secondary O2 Fuel Trim B4":
            case "Long Term Secondary O2 Fuel Trim B1":
            case "Long Term Secondary O2 Fuel Trim B2":
            case "Long Term Secondary O2 Fuel Trim B3":
            case "Long Term Secondary O2 Fuel Trim B4":
            case "Short Term Fuel Trim (B1-S1)":
            case "Short Term Fuel Trim (B1-S2)":
            case "Short Term Fuel Trim (B1-S3)":
            case "Short Term Fuel Trim (B1-S4)":
            case "Short Term Fuel Trim (B2-S3)":
            case "Short Term Fuel Trim (B2-S4)":
            case "Short Term Fuel Trim (B3-S1)":
            case "Short Term Fuel Trim (B3-S2)":
            case "Short Term Fuel Trim (B4-S1)":
            case "Short Term Fuel Trim (B4-S2)":
                rVal = decodePercentOffset100Alt(value);
                retVal = rVal + "%";
                break;
            case "EGR Error":
            case "EGR A Error":
            case "Long Term Fuel Trim - Bank1":
            case "Long Term Fuel Trim - Bank2":
            case "Long Term Fuel Trim - Bank3":
            case "Long Term Fuel Trim - Bank4":
            case "Short Term Fuel Trim - Bank1":
            case "Short Term Fuel Trim - Bank2":
            case "Short Term Fuel Trim - Bank3":
            case "Short Term Fuel Trim - Bank4":
                rVal = decodePercentOffset100(value);
                retVal = rVal + "%";
                break;
            case "Driver's Demand Engine Percent Torque":
            case "Actual Engine - Percent Torque":
            case "Engine Friction - Percent Torque":
            case "Engine Percent Torque At Point 1":
            case "Engine Percent Torque At Point 2":
            case "Engine Percent Torque At Point 3":
            case "Engine Percent Torque At Point 4":
            case "Engine Percent Torque At Point 5":
                rVal = parseOffsetValue(value);
                retVal = rVal + "%";
                break;
            case "Absolute Load Value":
                rVal = decodePercent(value);
                retVal = rVal + "%";
                break;
            case "Calculated LOAD":
                // Only this case puts a space before the percent sign, as in "40 %". The decoder
                // feeds an int, so no decimal part appears.
                iVal = decodePercent255(value);
                retVal = iVal + " %";
                break;
            case "Fuel Rail Temperature A":
            case "Fuel Rail Temperature B":
            case "Charge Air Cooler Temp B1S1":
            case "Charge Air Cooler Temp B1S2":
            case "Charge Air Cooler Temp B2S1":
            case "Charge Air Cooler Temp B2S2":
            case "Ambient air temp":
            case "Turbocharger B Compressor Outlet Temp":
            case "Turbocharger A Compressor Outlet Temp":
            case "Turbocharger A Compressor Inlet Temp":
            case "Turbocharger B Compressor Inlet Temp":
            case "Turbocharger A Turbine Outlet Temp":
            case "Turbocharger B Turbine Outlet Temp":
            case "Turbocharger B Turbine Inlet Temp":
            case "Turbocharger A Turbine Inlet Temp":
                // Only this exact text, in any letter case, selects metric output. Every other
                // string, including an empty one, gives imperial. A null unit throws
                // NullPointerException, but only for names that reach a unit check.
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeTemperatureOffset40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    // The product is truncated toward zero before 32 is added. For 21 the product
                    // is 37.8, kept as 37, shown as 69°F. For -1 it is -1.8, kept as -1, shown as
                    // 31°F.
                    iVal = (int) (decodeTemperatureOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Exhaust Gas Temp B1S1":
            case "Exhaust Gas Temp B1S2":
            case "Exhaust Gas Temp B1S3":
            case "Exhaust Gas Temp B1S4":
            case "Exhaust Gas Temp B2S1":
            case "Exhaust Gas Temp B2S2":
            case "Exhaust Gas Temp B2S3":
            case "Exhaust Gas Temp B2S4":
            case "Catalyst Temp B1S1":
            case "Catalyst Temp B1S2":
            case "Catalyst Temp B2S1":
            case "Catalyst Temp B2S2":
            case "DPF Bank 2 Inlet Temp Sensor":
            case "DPF Bank 1 Inlet Temp Sensor":
            case "DPF Bank 2 Outlet Temp Sensor":
            case "DPF Bank 1 Outlet Temp Sensor":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeTenthsOffset40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeTenthsOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Engine Oil Temperature":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // decodeOffset40 feeds int variables in the cases below. Only this case prints
                    // its Celsius value through float, with a decimal part such as "90.0°C".
                    rVal = decodeOffset40(value);
                    retVal = rVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Engine Coolant Temperature":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // decodeTemperatureOffset40 is assigned to an int here, so it must return an
                    // int-compatible type. This SI text therefore has no decimal part, while the
                    // fuel rail and turbocharger temperatures above go through float. The same
                    // reading shows as "90°C" here and "90.0°C" there.
                    iVal = decodeTemperatureOffset40(value);
                    retVal = iVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeTemperatureOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Intake Air Temperature":
            case "Exhaust Gas Rec Temp B1S1":
            case "Exhaust Gas Rec Temp B1S2":
            case "Exhaust Gas Rec Temp B2S1":
            case "Exhaust Gas Rec Temp B2S2":
            case "Engine Coolant Temp 1":
            case "Engine Coolant Temp 2":
            case "Intake Air Temp B1S1":
            case "Intake Air Temp B1S2":
            case "Intake Air Temp B1S3":
            case "Intake Air Temp B2S1":
            case "Intake Air Temp B2S2":
            case "Intake Air Temp B2S3":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeOffset40(value);
                    retVal = iVal + "\u00b0C";
                } else {
                    iVal = (int) (decodeOffset40(value) * 1.8F) + 32;
                    retVal = iVal + "\u00b0F";
                }
                break;
            case "Fuel system 1":
            case "Fuel system 2":
                value = padBinary(hexToBinary(value));
                // Later tests overwrite earlier ones. When several bits are set, the one at the
                // lowest index wins. A byte with none of indexes 3 to 7 set keeps "N/A".
                if (value.charAt(7) == '1') {
                    retVal = "OL";
                }
                if (value.charAt(6) == '1') {
                    retVal = "CL";
                }
                if (value.charAt(5) == '1') {
                    retVal = "OL-Drive";
                }
                if (value.charAt(4) == '1') {
                    retVal = "OL-Fault";
                }
                if (value.charAt(3) == '1') {
                    retVal = "CL-Fault ";
                }
                break;
            case "Manual Trans Neutral Gear":
                // A ternary always yields one of its two words, so this status case never returns
                // "N/A". The same holds for the PTO and glow plug cases below.
                retVal = padBinary(hexToBinary(value)).charAt(5) == '1' ? "DRIVE" : "NEUT";
                break;
            case "Auto Trans Neutral Drive":
                retVal = padBinary(hexToBinary(value)).charAt(6) == '1' ? "DRIVE" : "NEUT";
                break;
            case "Power Take Off (PTO)":
            case "Power Take Off (PTO) Output Status":
                retVal = padBinary(hexToBinary(value)).charAt(7) == '1' ? "ON" : "OFF";
                break;
            case "Glow Plug Lamp":
                retVal = padBinary(hexToBinary(value)).charAt(4) == '1' ? "ON" : "OFF";
                break;
            case "O2 Sensor Output Volt(B2-S1)$16":
            case "O2 Sensor Output Volt(B2-S1)$18":
            case "O2 Sensor Output Volt(B2-S2)$17":
            case "O2 Sensor Output Volt(B2-S2)$19":
            case "O2 Sensor Output Volt(B1-S1)":
            case "O2 Sensor Output Volt(B1-S2)":
            case "O2 Sensor Output Volt(B1-S3)":
            case "O2 Sensor Output Volt(B1-S4)":
            case "O2 Sensor Output Volt(B2-S3)":
            case "O2 Sensor Output Volt(B2-S4)":
            case "O2 Sensor Output Volt(B3-S1)":
            case "O2 Sensor Output Volt(B3-S2)":
            case "O2 Sensor Output Volt(B4-S1)":
            case "O2 Sensor Output Volt(B4-S2)":
                // These names differ from the "O2 Sensor Volt" group below only by decoder. Both
                // keep the "V" suffix and print through float.
                rVal = decodeThousandth(value);
                retVal = rVal + "V";
                break;
            case "O2 Sensor Volt(B1-S1)":
            case "O2 Sensor Volt(B1-S2)":
            case "O2 Sensor Volt(B1-S3)":
            case "O2 Sensor Volt(B1-S4)":
            case "O2 Sensor Volt(B2-S3)":
            case "O2 Sensor Volt(B2-S4)":
            case "O2 Sensor Volt(B3-S1)":
            case "O2 Sensor Volt(B3-S2)":
            case "O2 Sensor Volt(B4-S1)":
            case "O2 Sensor Volt(B4-S2)":
            case "O2 Sensor Volt(B2-S1)$26":
            case "O2 Sensor Volt(B2-S1)$28":
            case "O2 Sensor Volt(B2-S2)$27":
            case "O2 Sensor Volt(B2-S2)$29":
                rVal = decodeTinyScaled(value);
                retVal = rVal + "V";
                break;
            case "Control module voltage":
                rVal = parseMilliVolts(value);
                retVal = rVal + "V";
                break;
            case "O2 Sensor Current(B1-S1)":
            case "O2 Sensor Current(B1-S2)":
            case "O2 Sensor Current(B1-S3)":
            case "O2 Sensor Current(B1-S4)":
            case "O2 Sensor Current(B2-S3)":
            case "O2 Sensor Current(B2-S4)":
            case "O2 Sensor Current(B3-S1)":
            case "O2 Sensor Current(B3-S2)":
            case "O2 Sensor Current(B4-S1)":
            case "O2 Sensor Current(B4-S2)":
            case "O2 Sensor Current(B2-S1)$36":
            case "O2 Sensor Current(B2-S1)$38":
            case "O2 Sensor Current(B2-S2)$37":
            case "O2 Sensor Current(B2-S2)$39":
                rVal = decodeSignedByteScaled(value);
                retVal = rVal + "mA";
                break;
            case "Fuel/Air Commanded Equivalence Ratio":
                rVal = decodeFineScaled(value);
                retVal = "" + rVal;
                break;
            case "Equivalence Ratio(lambda)(B3-S1)$28":
            case "Equivalence Ratio(lambda)(B3-S1)$38":
            case "Equivalence Ratio(lambda)(B3-S2)$29":
            case "Equivalence Ratio(lambda)(B3-S2)$39":
            case "Equivalence Ratio(lambda)(B1-S1)$24":
            case "Equivalence Ratio(lambda)(B1-S1)$34":
            case "Equivalence Ratio(lambda)(B1-S2)$25":
            case "Equivalence Ratio(lambda)(B1-S2)$35":
            case "Equivalence Ratio(lambda)(B1-S3)$26":
            case "Equivalence Ratio(lambda)(B1-S3)$36":
            case "Equivalence Ratio(lambda)(B1-S4)$27":
            case "Equivalence Ratio(lambda)(B1-S4)$37":
            case "Equivalence Ratio(lambda)(B4-S1)$2A":
            case "Equivalence Ratio(lambda)(B4-S1)$3A":
            case "Equivalence Ratio(lambda)(B4-S2)$2B":
            case "Equivalence Ratio(lambda)(B4-S2)$3B":
            case "Equivalence Ratio(lambda)(B2-S1)$26":
            case "Equivalence Ratio(lambda)(B2-S1)$28":
            case "Equivalence Ratio(lambda)(B2-S1)$36":
            case "Equivalence Ratio(lambda)(B2-S1)$38":
            case "Equivalence Ratio(lambda)(B2-S2)$27":
            case "Equivalence Ratio(lambda)(B2-S2)$29":
            case "Equivalence Ratio(lambda)(B2-S2)$37":
            case "Equivalence Ratio(lambda)(B2-S2)$39":
            case "Equivalence Ratio(lambda)(B2-S3)$2A":
            case "Equivalence Ratio(lambda)(B2-S3)$3A":
            case "Equivalence Ratio(lambda)(B2-S4)$2B":
            case "Equivalence Ratio(lambda)(B2-S4)$3B":
                rVal = decodeMicroScaled(value);
                retVal = "" + rVal;
                break;
            case "Warm-ups since DTCs cleared":
                iVal = decodeRaw(value);
                retVal = "" + iVal;
                break;
            case "Diesel Particulate Filter Bank 1 Delta Pressure":
            case "Diesel Particulate Filter Bank 2 Delta Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = parseSignedScaled(value);
                    retVal = rVal + "kPa";
                } else {
                    // One kPa is 0.1450377 psi, and the cast drops the fraction. A reading of 300
                    // kPa gives 43.51, shown as 43psi.
                    iVal = (int) (parseSignedScaled(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Diesel Particulate Filter Bank 2 Inlet Pressure":
            case "Diesel Particulate Filter Bank 1 Outlet Pressure":
            case "Diesel Particulate Filter Bank 1 Inlet Pressure":
            case "Diesel Particulate Filter Bank 2 Outlet Pressure":
            case "Exhaust Pressure Sensor Bank 1":
            case "Exhaust Pressure Sensor Bank 2":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = parseMilliVolts(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (parseMilliVolts(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Commanded Boost Pressure A":
            case "Commanded Boost Pressure B":
            case "Boost Pressure Sensor A":
            case "Boost Pressure Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeOneThirtySecond(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeOneThirtySecond(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Pressure relative to manifold vacuum":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeScale079(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeScale079(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Rail Pressure (absolute)":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // The SI branch keeps the decoder's integral result. The psi branch multiplies
                    // by the float factor and truncates toward zero.
                    iVal = decodeRawInt(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Pressure (gauge)":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeTimes3(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeTimes3(value) * 0.145F);
                    retVal = iVal + "psi";
                }
                break;
            case "Injection Control Pressure A":
            case "Injection Control Pressure B":
            case "Fuel Rail Pressure A":
            case "Fuel Rail Pressure B":
            case "Commanded Injection Control Pressure A":
            case "Commanded Injection Control Pressure B":
            case "Commanded Fuel Rail Pressure A":
            case "Commanded Fuel Rail Pressure B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeTimes10(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeTimes10(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Fuel Rail Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeRaw(value);
                    retVal = iVal + "kPa";
                } else {
                    iVal = (int) (decodeRaw(value) * 0.1450377F);
                    retVal = iVal + "psi";
                }
                break;
            case "Intake Manifold Absolute Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeRaw(value);
                    retVal = iVal + "kPa";
                } else {
                    // The factor is 0.3 inHg per kPa, truncated. A reading of 101 kPa gives 30.3,
                    // shown as 30inHg.
                    iVal = (int) (decodeRaw(value) * 0.3F);
                    retVal = iVal + "inHg";
                }
                break;
            case "Barometric Pressure":
            case "Turbo Compressor Inlet Pressure Sensor A":
            case "Turbo Compressor Inlet Pressure Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // decodeRawInt feeds int variables elsewhere, but here it goes through float.
                    // The SI text reads like "101.0kPa", while the inHg branch stays integral.
                    rVal = decodeRawInt(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.3F);
                    retVal = iVal + "inHg";
                }
                break;
            case "Evap System Vapour Pressure $54":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeSignedQuarter(value);
                    retVal = rVal + "kPa";
                } else {
                    // The cast truncates, so any decoded value below about 249.1 shows as 0inH2O.
                    // For example, 100 times 0.0040146 is about 0.40.
                    iVal = (int) (decodeSignedQuarter(value) * 0.0040146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Absolute Evap System Vapour":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeMilliScaled(value);
                    retVal = rVal + "kPa";
                } else {
                    iVal = (int) (decodeMilliScaled(value) * 0.0040146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Evap System Vapour Pressure":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeSignedQuarter(value);
                    retVal = rVal + "Pa";
                } else {
                    iVal = (int) (decodeSignedQuarter(value) * 0.0040146F);
                    retVal = iVal + "inH2O";
                }
                break;
            case "Engine Run Time since DTCs cleared":
            case "Time run engine while MIL On":
                // parseHexInt goes through float here, so run time prints like "120.0min". Vehicle
                // speed and reference torque use the int route and print without a decimal part.
                rVal = parseHexInt(value);
                retVal = rVal + "min";
                break;
            case "Total Idle Run Time":
            case "Total Engine Run Time":
            case "Time Since Engine Start":
            case "Total Run Time With PTO Active":
                iVal = decodeRawInt(value);
                retVal = iVal + "sec";
                break;
            case "Engine Fuel Rate $5E":
                rVal = decodeOffset210(value);
                retVal = rVal + "L/h";
                break;
            case "Engine Fuel Rate $9D":
            case "Engine Exhaust Flow Rate":
                rVal = decodeHundredthsScaled(value);
                retVal = rVal + "g/s";
                break;
            case "Mass Air Flow Sensor A":
            case "Mass Air Flow Sensor B":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeOneThirtySecond(value);
                    retVal = rVal + "g/s";
                } else {
                    // One g/s is 0.132277 lb/min, truncated. A reading of 10 g/s gives 1.32, shown
                    // as 1lb/min. Anything under about 7.56 g/s shows 0.
                    iVal = (int) (decodeOneThirtySecond(value) * 0.132277F);
                    retVal = iVal + "lb/min";
                }
                break;
            case "Mass Air Flow Sensor":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    rVal = decodeCentiScaled(value);
                    retVal = rVal + "g/s";
                } else {
                    iVal = (int) (decodeCentiScaled(value) * 0.132277F);
                    retVal = iVal + "lb/min";
                }
                break;
            case "Distance since DTCs cleared":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeRaw(value);
                    retVal = iVal + "km";
                } else {
                    // The factor is 0.6213712 miles per km, truncated. A reading of 100 km gives
                    // 62.14, shown as 62miles.
                    iVal = (int) (decodeRaw(value) * 0.6213712F);
                    retVal = iVal + "miles";
                }
                break;
            case "Distance Travelled While MIL ON":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    iVal = decodeRawInt(value);
                    retVal = iVal + "km";
                } else {
                    iVal = (int) (decodeRawInt(value) * 0.6213712F);
                    retVal = iVal + "miles";
                }
                break;
            case "Engine RPM":
                iVal = decodeQuarter(value);
                retVal = iVal + "rpm";
                break;
            case "Turbocharger A RPM":
            case "Turbocharger B RPM":
                // decodeTimes10 also feeds int variables in the pressure cases. Here it goes
                // through float, so the text carries ".0". Float.toString switches to exponent
                // form at ten million or more.
                rVal = decodeTimes10(value);
                retVal = rVal + "min^-1";
                break;
            case "Vehicle Speed Sensor":
                if (unit.equalsIgnoreCase("SI(International Units)")) {
                    // The SI and imperial branches call different helpers. Changing one does not
                    // affect the other.
                    iVal = parseHexInt(value);
                    retVal = iVal + "km/h";
                } else {
                    iVal = (int) (decodeRaw(value) * 0.6213712F);
                    retVal = iVal + "mph";
                }
                break;
            case "Engine Reference Torque":
                iVal = parseHexInt(value);
                retVal = iVal + "Nm";
                break;
            case "Type of fuel currently":
                // The payload is compared as text, ignoring letter case. It must be exactly two
                // hex characters with no spaces or prefix. Codes without a branch, such as 0F to
                // 17, stay "N/A". A null value throws NullPointerException here.
                if (value.equalsIgnoreCase("01")) {
                    retVal = "Gasoline/petrol";
                } else if (value.equalsIgnoreCase("02")) {
                    retVal = "Methanol";
                } else if (value.equalsIgnoreCase("03")) {
                    retVal = "Ethanol";
                } else if (value.equalsIgnoreCase("04")) {
                    retVal = "Diesel";
                } else if (value.equalsIgnoreCase("05")) {
                    retVal = "LPG";
                } else if (value.equalsIgnoreCase("06")) {
                    retVal = "CNG";
                } else if (value.equalsIgnoreCase("07")) {
                    retVal = "Propane";
                } else if (value.equalsIgnoreCase("08")) {
                    retVal = "Battery/electric";
                } else if (value.equalsIgnoreCase("09")) {
                    retVal = "Bi-fuel gasoline";
                } else if (value.equalsIgnoreCase("0A")) {
                    retVal = "Bi-fuel methanol";
                } else if (value.equalsIgnoreCase("0B")) {
                    retVal = "Bi-fuel ethanol";
                } else if (value.equalsIgnoreCase("0C")) {
                    retVal = "Bi-fuel LPG";
                } else if (value.equalsIgnoreCase("0D")) {
                    retVal = "Bi-fuel CNG";
                } else if (value.equalsIgnoreCase("0E")) {
                    retVal = "Bi-fuel propane";
                } else if (value.equalsIgnoreCase("18")) {
                    retVal = "Bi-fuel Natural Gas";
                } else if (value.equalsIgnoreCase("19")) {
                    retVal = "Bi-fuel diesel";
                } else if (value.equalsIgnoreCase("1A")) {
                    retVal = "Natural Gas";
                } else if (value.equalsIgnoreCase("1B")) {
                    retVal = "Diesel and CNG";
                } else if (value.equalsIgnoreCase("1C")) {
                    retVal = "Diesel and NG";
                }
                break;
            case "Emission requirements":
                // Only these three codes are mapped; every other code returns "N/A".
                if (value.equalsIgnoreCase("0E")) {
                    retVal = "EURO IV B1";
                } else if (value.equalsIgnoreCase("0F")) {
                    retVal = "EURO V B2";
                } else if (value.equalsIgnoreCase("10")) {
                    retVal = "EURO C";
                }
                break;
            case "OBD vehicle is designed":
                // Codes 10, 16, 19 to 1B and anything above 20 have no branch and return "N/A".
                if (value.equalsIgnoreCase("01")) {
                    retVal = "OBD II";
                } else if (value.equalsIgnoreCase("02")) {
                    retVal = "OBD";
                } else if (value.equalsIgnoreCase("03")) {
                    retVal = "OBD and OBD II";
                } else if (value.equalsIgnoreCase("04")) {
                    retVal = "OBD I";
                } else if (value.equalsIgnoreCase("05")) {
                    retVal = "No OBD";
                } else if (value.equalsIgnoreCase("06")) {
                    retVal = "EOBD";
                } else if (value.equalsIgnoreCase("07")) {
                    retVal = "EOBD and OBD II";
                } else if (value.equalsIgnoreCase("08")) {
                    retVal = "EOBD and OBD";
                } else if (value.equalsIgnoreCase("09")) {
                    retVal = "EOBD, OBD and OBD II";
                } else if (value.equalsIgnoreCase("0A")) {
                    retVal = "JOBD";
                } else if (value.equalsIgnoreCase("0B")) {
                    retVal = "JOBD and OBD II";
                } else if (value.equalsIgnoreCase("0C")) {
                    retVal = "JOBD and EOBD";
                } else if (value.equalsIgnoreCase("0D")) {
                    retVal = "JOBD,EOBD, OBD II";
                } else if (value.equalsIgnoreCase("0E")) {
                    retVal = "OBD,EOBD,KOBD";
                } else if (value.equalsIgnoreCase("0F")) {
                    retVal = "OBD,OBDII,EOBD,KOBD";
                } else if (value.equalsIgnoreCase("11")) {
                    retVal = "EMD";
                } else if (value.equalsIgnoreCase("12")) {
                    retVal = "EMD+";
                } else if (value.equalsIgnoreCase("13")) {
                    retVal = "HD OBD-C";
                } else if (value.equalsIgnoreCase("14")) {
                    retVal = "HD OBD";
                } else if (value.equalsIgnoreCase("15")) {
                    retVal = "WWH OBD";
                } else if (value.equalsIgnoreCase("17")) {
                    retVal = "HD EOBD-I";
                } else if (value.equalsIgnoreCase("18")) {
                    retVal = "HD EOBD-I N";
                } else if (value.equalsIgnoreCase("1C")) {
                    retVal = "OBD Brazil-1";
                } else if (value.equalsIgnoreCase("1D")) {
                    retVal = "OBD Brazil-2";
                } else if (value.equalsIgnoreCase("1E")) {
                    retVal = "Korean OBD";
                } else if (value.equalsIgnoreCase("1F")) {
                    retVal = "India OBD I";
                } else if (value.equalsIgnoreCase("20")) {
                    retVal = "India OBD II";
                }
                break;
            case "Transmission gear":
                // the gear is held in the low four bits
                value = padBinary(hexToBinary(value)).substring(4);
                // substring(4) keeps every character from index 4 onward. It yields exactly four
                // characters only when the binary text is eight long; a longer text matches no
                // branch. The patterns 1010 to 1111 also have no branch and stay "N/A".
                if (value.equalsIgnoreCase("0000")) {
                    retVal = "Reserved";
                } else if (value.equalsIgnoreCase("0001")) {
                    retVal = "1";
                } else if (value.equalsIgnoreCase("0010")) {
                    retVal = "2";
                } else if (value.equalsIgnoreCase("0011")) {
                    retVal = "3";
                } else if (value.equalsIgnoreCase("0100")) {
                    retVal = "4";
                } else if (value.equalsIgnoreCase("0101")) {
                    retVal = "5";
                } else if (value.equalsIgnoreCase("0110")) {
                    retVal = "6";
                } else if (value.equalsIgnoreCase("0111")) {
                    retVal = "7";
                } else if (value.equalsIgnoreCase("1000")) {
                    retVal = "8";
                } else if (value.equalsIgnoreCase("1001")) {
                    retVal = "9";
                }
                break;
            case "Cmd Secondary Air Status":
                value = padBinary(hexToBinary(value));
                // As with the fuel system, a later test overwrites an earlier one. Index 4 takes
                // precedence over 5, 6 and 7, and a byte with none of them set keeps "N/A".
                if (value.charAt(7) == '1') {
                    retVal = "UPS";
                }
                if (value.charAt(6) == '1') {
                    retVal = "DNS";
                }
                if (value.charAt(5) == '1') {
                    retVal = "OFF";
                }
                if (value.charAt(4) == '1') {
                    retVal = "DIAG";
                }
                break;
            default:
                break;
        }
        return retVal;
    }
}
