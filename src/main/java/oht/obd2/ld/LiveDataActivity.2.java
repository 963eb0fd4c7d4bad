/*
 * Translates the display name of a live data item into a short code string: two hex characters, a
 * hyphen, then one or more capital letters naming byte positions, such as "0C-AB" for "Engine
 * RPM". All the work is one switch inside toPidCode, which reads no fields and calls nothing else,
 * so the result depends only on the name passed in and calls may come in any order. Several names
 * can share one code, and a two-character prefix often appears with different letters, so one
 * prefix can feed several items.
 */
package oht.obd2.ld;

import unnamed.BaseActivity;

/**
 * The class declares no fields, so the lookup below gives the same answer on any instance and at
 * any point in the activity's life.
 */
public class LiveDataActivity extends BaseActivity {
    // Maps a live data item name to its "PID-data bytes" code; unknown names give "".
    public final String toPidCode(String src){
        // This starting value is not a neutral fallback. Every case except the $2A
        // equivalence-ratio pair overwrites it, and default replaces it with "", so it reaches the
        // caller only through that pair. A new case that breaks without assigning would also
        // return "2A-AB".
        String pidCode = "2A-AB";
        // A String switch matches with equals after a hash lookup, so a name must match exactly,
        // including case, spaces, parentheses and any "$NN" suffix. A null src throws
        // NullPointerException before any case is tried. Java rejects duplicate case labels at
        // compile time, so each name maps to exactly one code.
        switch (src){
            // Two spellings of the O2 sensor location item exist. This plain one gives "13-A", and
            // the one tagged "($1D)" further down gives "1D-A", so the suffix is what picks the
            // prefix.
            case "Location of O2 Sensor":
                pidCode = "13-A";
                break;
            case "Ign Timing Advance Cylinder #1":
                pidCode = "0E-A";
                break;
            case "Absolute Throttle Position B":
                pidCode = "47-A";
                break;
            case "Absolute Throttle Position C":
                pidCode = "48-A";
                break;
            case "Absolute Throttle Position D":
                pidCode = "49-A";
                break;
            case "Absolute Throttle Position G":
                pidCode = "8D-A";
                break;
            case "Fuel Rail Temperature A":
                pidCode = "6D-F";
                break;
            case "Fuel Rail Temperature B":
                pidCode = "6D-K";
                break;
            // The two fuel system items read letters A and B of the same "03" prefix, so one
            // response carries both.
            case "Fuel system 1":
                pidCode = "03-A";
                break;
            case "Fuel system 2":
                pidCode = "03-B";
                break;
            // Five labels fall through to the same "65-B". The returned code alone cannot tell
            // them apart, so any later step that must know which one was requested has to keep the
            // name as well.
            case "Manual Trans Neutral Gear":
            case "Auto Trans Neutral Drive":
            case "Power Take Off (PTO) Output Status":
            case "Transmission gear":
            case "Glow Plug Lamp":
                pidCode = "65-B";
                break;
            // Each fall-through pair names one prefix in two ways: a bank 2 label tagged "$16" and
            // an untagged label with another bank/sensor numbering. Either label gives "16-B". The
            // same pattern repeats for 18, 17 and 19, and the O2 output volt pairs below take
            // letter A of those prefixes.
            case "Short Term Fuel Trim (B2-S1)$16":
            case "Short Term Fuel Trim (B1-S3)":
                pidCode = "16-B";
                break;
            case "Short Term Fuel Trim (B2-S1)$18":
            case "Short Term Fuel Trim (B3-S1)":
                pidCode = "18-B";
                break;
            case "Short Term Fuel Trim (B2-S2)$17":
            case "Short Term Fuel Trim (B1-S4)":
                pidCode = "17-B";
                break;
            case "Short Term Fuel Trim (B2-S2)$19":
            case "Short Term Fuel Trim (B3-S2)":
                pidCode = "19-B";
                break;
            // Intake air flow items split the "6A" prefix across letters: relative A and B use C
            // and E, and the commanded A and B further down use B and D.
            case "Relative Intake Air Flow A":
                pidCode = "6A-C";
                break;
            case "Relative Intake Air Flow B":
                pidCode = "6A-E";
                break;
            case "O2 Sensor Output Volt(B2-S1)$16":
            case "O2 Sensor Output Volt(B1-S3)":
                pidCode = "16-A";
                break;
            case "O2 Sensor Output Volt(B2-S1)$18":
            case "O2 Sensor Output Volt(B3-S1)":
                pidCode = "18-A";
                break;
            case "O2 Sensor Output Volt(B2-S2)$17":
            case "O2 Sensor Output Volt(B1-S4)":
                pidCode = "17-A";
                break;
            case "O2 Sensor Output Volt(B2-S2)$19":
            case "O2 Sensor Output Volt(B3-S2)":
                pidCode = "19-A";
                break;
            // Two-letter suffixes span two bytes. The exhaust gas temperatures step through BC,
            // DE, FG and HI, under "78" for bank 1 and "79" for bank 2, so there are four sensors
            // per prefix.
            case "Exhaust Gas Temp B1S1":
                pidCode = "78-BC";
                break;
            case "Exhaust Gas Temp B1S2":
                pidCode = "78-DE";
                break;
            case "Exhaust Gas Temp B1S3":
                pidCode = "78-FG";
                break;
            case "Exhaust Gas Temp B1S4":
                pidCode = "78-HI";
                break;
            case "Exhaust Gas Temp B2S1":
                pidCode = "79-BC";
                break;
            case "Exhaust Gas Temp B2S2":
                pidCode = "79-DE";
                break;
            case "Exhaust Gas Temp B2S3":
                pidCode = "79-FG";
                break;
            case "Exhaust Gas Temp B2S4":
                pidCode = "79-HI";
                break;
            // Secondary O2 trims pair banks across prefixes: B1 and B3 share "55" with letters A
            // and B, and B2 and B4 share "57". The long term ones further down use the same layout
            // with "56" and "58".
            case "Short Term Secondary O2 Fuel Trim B1":
                pidCode = "55-A";
                break;
            case "Short Term Secondary O2 Fuel Trim B2":
                pidCode = "57-A";
                break;
            case "Short Term Secondary O2 Fuel Trim B3":
                pidCode = "55-B";
                break;
            case "Short Term Secondary O2 Fuel Trim B4":
                pidCode = "57-B";
                break;
            case "Diesel Particulate Filter Bank 1 Delta Pressure":
                pidCode = "7A-BC";
                break;
            case "Calculated LOAD":
                pidCode = "04-A";
                break;
            // O2 sensor current items take letters CD of prefixes 34 to 3B. Equivalence ratio
            // items carrying the matching "$34"-style tag take AB of the same prefix, so one
            // prefix supplies both readings.
            case "O2 Sensor Current(B1-S1)":
                pidCode = "34-CD";
                break;
            case "O2 Sensor Current(B1-S2)":
                pidCode = "35-CD";
                break;
            case "O2 Sensor Current(B1-S3)":
            case "O2 Sensor Current(B2-S1)$36":
                pidCode = "36-CD";
                break;
            case "O2 Sensor Current(B1-S4)":
            case "O2 Sensor Current(B2-S2)$37":
                pidCode = "37-CD";
                break;
            case "O2 Sensor Current(B2-S3)":
            // Here the pairing is B2-S3 with B4-S1 and B2-S4 with B4-S2, unlike the B1/B2 pairs
            // around it, so check each group's labels before adding a sensor.
            case "O2 Sensor Current(B4-S1)":
                pidCode = "3A-CD";
                break;
            case "O2 Sensor Current(B2-S4)":
            case "O2 Sensor Current(B4-S2)":
                pidCode = "3B-CD";
                break;
            case "O2 Sensor Current(B3-S1)":
            case "O2 Sensor Current(B2-S1)$38":
                pidCode = "38-CD";
                break;
            case "O2 Sensor Current(B3-S2)":
            case "O2 Sensor Current(B2-S2)$39":
                pidCode = "39-CD";
                break;
            case "Fuel Rail Pressure (absolute)":
                pidCode = "59-AB";
                break;
            case "Variable Geometry Turbo B Position":
                pidCode = "71-E";
                break;
            case "Control module voltage":
                pidCode = "42-AB";
                break;
            case "Com Intake Air Flow A":
                pidCode = "6A-B";
                break;
            case "Com Intake Air Flow B":
                pidCode = "6A-D";
                break;
            case "Engine Coolant Temperature":
                pidCode = "05-A";
                break;
            case "Fuel/Air Commanded Equivalence Ratio":
                pidCode = "44-AB";
                break;
            case "Variable Geometry Turbo A Position":
                pidCode = "71-C";
                break;
            case "Wastegate B Position":
                pidCode = "72-E";
                break;
            // The catalyst prefixes are not in sensor order. B1S1 is 3C, B2S1 is 3D, B1S2 is 3E
            // and B2S2 is 3F, so the bank changes before the sensor does.
            case "Catalyst Temp B1S1":
                pidCode = "3C-AB";
                break;
            case "Catalyst Temp B1S2":
                pidCode = "3E-AB";
                break;
            case "Catalyst Temp B2S1":
                pidCode = "3D-AB";
                break;
            case "Catalyst Temp B2S2":
                pidCode = "3F-AB";
                break;
            case "Diesel Particulate Filter Bank 2 Inlet Pressure":
                pidCode = "7B-DE";
                break;
            case "Diesel Particulate Filter Bank 1 Outlet Pressure":
                pidCode = "7A-FG";
                break;
            // Single letters B to E under "77" give four one-byte readings, one for each
            // bank/sensor combination.
            case "Charge Air Cooler Temp B1S1":
                pidCode = "77-B";
                break;
            case "Charge Air Cooler Temp B1S2":
                pidCode = "77-C";
                break;
            case "Charge Air Cooler Temp B2S1":
                pidCode = "77-D";
                break;
            case "Charge Air Cooler Temp B2S2":
                pidCode = "77-E";
                break;
            case "Wastegate A Position":
                pidCode = "72-C";
                break;
            case "Engine Run Time since DTCs cleared":
                pidCode = "4E-AB";
                break;
            case "Cmd Variable Geometry Turbo B Position":
                pidCode = "71-D";
                break;
            case "DPF Bank 2 Inlet Temp Sensor":
                pidCode = "7C-FG";
                break;
            case "Warm-ups since DTCs cleared":
                pidCode = "30-A";
                break;
            case "Cmd Variable Geometry Turbo A Position":
                pidCode = "71-B";
                break;
            case "Long Term Secondary O2 Fuel Trim B1":
                pidCode = "56-A";
                break;
            case "Long Term Secondary O2 Fuel Trim B2":
                pidCode = "58-A";
                break;
            case "Long Term Secondary O2 Fuel Trim B3":
                pidCode = "56-B";
                break;
            case "Long Term Secondary O2 Fuel Trim B4":
                pidCode = "58-B";
                break;
            // Boost pressure items interleave on "70". Commanded A is BC and commanded B is FG,
            // and the sensor readings further down take DE and HI.
            case "Commanded Boost Pressure A":
                pidCode = "70-BC";
                break;
            case "Commanded Boost Pressure B":
                pidCode = "70-FG";
                break;
            case "Type of fuel currently":
                pidCode = "51-A";
                break;
            // These two names are worded the same and differ only by their "$5E" and "$9D" tags,
            // which are the prefixes they return. Without the tags they would be duplicate labels
            // and fail to compile.
            case "Engine Fuel Rate $5E":
                pidCode = "5E-AB";
                break;
            case "Engine Fuel Rate $9D":
                pidCode = "9D-AB";
                break;
            case "Location of O2 Sensor ($1D)":
                pidCode = "1D-A";
                break;
            case "Fuel Injection Timing":
                pidCode = "5D-AB";
                break;
            case "Diesel Particulate Filter Bank 1 Inlet Pressure":
                pidCode = "7A-DE";
                break;
            case "Engine RPM":
                pidCode = "0C-AB";
                break;
            // Four-letter suffixes cover four bytes. "7F" carries three such values: BCDE for
            // total engine run time, FGHI here, and JKLM for run time with PTO active.
            case "Total Idle Run Time":
                pidCode = "7F-FGHI";
                break;
            case "Hybrid Battery Pack Remaining Life":
                pidCode = "5B-A";
                break;
            case "Commanded Evaporative Purge":
                pidCode = "2E-A";
                break;
            // Both labels in each pair give the same code. These $-tagged equivalence ratio pairs
            // take AB of 28, 38, 29 and 39. The O2 volt items take CD of 28 and 29, and the
            // current items take CD of 38 and 39.
            case "Equivalence Ratio(lambda)(B3-S1)$28":
            case "Equivalence Ratio(lambda)(B2-S1)$28":
                pidCode = "28-AB";
                break;
            case "Equivalence Ratio(lambda)(B3-S1)$38":
            case "Equivalence Ratio(lambda)(B2-S1)$38":
                pidCode = "38-AB";
                break;
            case "Equivalence Ratio(lambda)(B3-S2)$29":
            case "Equivalence Ratio(lambda)(B2-S2)$29":
                pidCode = "29-AB";
                break;
            case "Equivalence Ratio(lambda)(B3-S2)$39":
            case "Equivalence Ratio(lambda)(B2-S2)$39":
                pidCode = "39-AB";
                break;
            // The "$54" tag keeps this item apart from the untagged "Evap System Vapour Pressure",
            // which returns "32-AB".
            case "Evap System Vapour Pressure $54":
                pidCode = "54-AB";
                break;
            case "Power Take Off (PTO)":
                pidCode = "1E-A";
                break;
            case "Emission requirements":
                pidCode = "5F-A";
                break;
            case "Relative Accelerator Pedal":
                pidCode = "5A-A";
                break;
            case "Ambient air temp":
                pidCode = "46-A";
                break;
            case "Barometric Pressure":
                pidCode = "33-A";
                break;
            case "Fuel Level Input":
                pidCode = "2F-A";
                break;
            case "Time run engine while MIL On":
                pidCode = "4D-AB";
                break;
            case "Mass Air Flow Sensor A":
                pidCode = "66-BC";
                break;
            case "Mass Air Flow Sensor B":
                pidCode = "66-DE";
                break;
            case "DPF Bank 1 Inlet Temp Sensor":
                pidCode = "7C-BC";
                break;
            case "Intake Air Temperature":
                pidCode = "0F-A";
                break;
            case "Turbocharger B Compressor Outlet Temp":
                pidCode = "76-C";
                break;
            case "Total Engine Run Time":
                pidCode = "7F-BCDE";
                break;
            case "EGR Error":
                pidCode = "2D-A";
                break;
            case "Turbocharger A Compressor Outlet Temp":
                pidCode = "75-C";
                break;
            case "Fuel Pressure (gauge)":
                pidCode = "0A-A";
                break;
            case "Diesel Particulate Filter Bank 2 Outlet Pressure":
                pidCode = "7B-FG";
                break;
            // Injection control pressure readings use DE and HI of "6E", and the commanded values
            // further down take BC and FG of the same prefix.
            case "Injection Control Pressure A":
                pidCode = "6E-DE";
                break;
            case "Injection Control Pressure B":
                pidCode = "6E-HI";
                break;
            case "Intake Manifold Absolute Pressure":
                pidCode = "0B-A";
                break;
            case "Turbocharger A Compressor Inlet Temp":
                pidCode = "75-B";
                break;
            case "Fuel Pressure relative to manifold vacuum":
                pidCode = "22-AB";
                break;
            case "Commanded Wastegate B Position":
                pidCode = "72-D";
                break;
            // EGR items spread over "69": commanded A and B are B and E, actual A and B are C and
            // F, and the error items are D and G.
            case "EGR A Error":
                pidCode = "69-D";
                break;
            case "Equivalence Ratio(lambda)(B1-S1)$24":
                pidCode = "24-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S1)$34":
                pidCode = "34-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S2)$25":
                pidCode = "25-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S2)$35":
                pidCode = "35-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S3)$26":
            case "Equivalence Ratio(lambda)(B2-S1)$26":
                pidCode = "26-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S3)$36":
            case "Equivalence Ratio(lambda)(B2-S1)$36":
                pidCode = "36-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S4)$27":
            case "Equivalence Ratio(lambda)(B2-S2)$27":
                pidCode = "27-AB";
                break;
            case "Equivalence Ratio(lambda)(B1-S4)$37":
            case "Equivalence Ratio(lambda)(B2-S2)$37":
                pidCode = "37-AB";
                break;
            case "Distance since DTCs cleared":
                pidCode = "31-AB";
                break;
            // Long term fuel trims put banks 1 and 3 on "07" and banks 2 and 4 on "09", with
            // letter A for the lower bank and B for the higher. The short term bank trims further
            // down do the same with "06" and "08".
            case "Long Term Fuel Trim - Bank1":
                pidCode = "07-A";
                break;
            case "Long Term Fuel Trim - Bank2":
                pidCode = "09-A";
                break;
            case "Long Term Fuel Trim - Bank3":
                pidCode = "07-B";
                break;
            case "Long Term Fuel Trim - Bank4":
                pidCode = "09-B";
                break;
            case "Driver's Demand Engine Percent Torque":
                pidCode = "61-A";
                break;
            case "Actual EGR A Duty Cycle/Position":
                pidCode = "69-C";
                break;
            case "Commanded Wastegate A Position":
                pidCode = "72-B";
                break;
            // Fuel rail items share "6D" across many letters: commanded A is BC, A is DE,
            // temperature A is F, commanded B is GH, B is IJ and temperature B is K.
            case "Fuel Rail Pressure A":
                pidCode = "6D-DE";
                break;
            case "Fuel Rail Pressure B":
                pidCode = "6D-IJ";
                break;
            // The untagged O2 volt labels for B1-S1 and B1-S2 return CD of 24 and 25. From B1-S3
            // on, each code is shared with a tagged or alternate-numbered label, mirroring the
            // current items.
            case "O2 Sensor Volt(B1-S1)":
                pidCode = "24-CD";
                break;
            case "O2 Sensor Volt(B1-S2)":
                pidCode = "25-CD";
                break;
            case "O2 Sensor Volt(B1-S3)":
            case "O2 Sensor Volt(B2-S1)$26":
                pidCode = "26-CD";
                break;
            case "O2 Sensor Volt(B1-S4)":
            case "O2 Sensor Volt(B2-S2)$27":
                pidCode = "27-CD";
                break;
            case "O2 Sensor Volt(B2-S3)":
            case "O2 Sensor Volt(B4-S1)":
                pidCode = "2A-CD";
                break;
            case "O2 Sensor Volt(B2-S4)":
            case "O2 Sensor Volt(B4-S2)":
                pidCode = "2B-CD";
                break;
            case "O2 Sensor Volt(B3-S1)":
            case "O2 Sensor Volt(B2-S1)$28":
                pidCode = "28-CD";
                break;
            case "O2 Sensor Volt(B3-S2)":
            case "O2 Sensor Volt(B2-S2)$29":
                pidCode = "29-CD";
                break;
            case "Actual EGR B Duty Cycle/Position":
                pidCode = "69-F";
                break;
            case "DPF Bank 2 Outlet Temp Sensor":
                pidCode = "7C-HI";
                break;
            case "Engine Oil Temperature":
                pidCode = "5C-A";
                break;
            case "Turbocharger A RPM":
                pidCode = "74-BC";
                break;
            case "Turbocharger B RPM":
                pidCode = "74-DE";
                break;
            case "Turbo Compressor Inlet Pressure Sensor A":
                pidCode = "6F-B";
                break;
            case "Turbo Compressor Inlet Pressure Sensor B":
                pidCode = "6F-C";
                break;
            case "Absolute Evap System Vapour":
                pidCode = "53-AB";
                break;
            // The name is matched exactly as written here, so a caller passing a differently
            // spelled name falls to default and gets "".
            case "Alcohol Fuel Percentag":
                pidCode = "52-A";
                break;
            case "Absolute Throttle Position":
                pidCode = "11-A";
                break;
            case "OBD vehicle is designed":
                pidCode = "1C-A";
                break;
            case "Exhaust Pressure Sensor Bank 1":
                pidCode = "73-BC";
                break;
            case "Exhaust Pressure Sensor Bank 2":
                pidCode = "73-DE";
                break;
            case "DPF Bank 1 Outlet Temp Sensor":
                pidCode = "7C-DE";
                break;
            case "EGR B Error":
                pidCode = "69-G";
                break;
            case "Vehicle Speed Sensor":
                pidCode = "0D-A";
                break;
            case "Actual Engine - Percent Torque":
                pidCode = "62-A";
                break;
            // These untagged O2 output volt items take letter A of 14 and 15. The short term fuel
            // trim items for the same sensors take letter B, so one prefix yields both values.
            case "O2 Sensor Output Volt(B1-S1)":
                pidCode = "14-A";
                break;
            case "O2 Sensor Output Volt(B1-S2)":
                pidCode = "15-A";
                break;
            case "O2 Sensor Output Volt(B2-S3)":
            case "O2 Sensor Output Volt(B4-S1)":
                pidCode = "1A-A";
                break;
            case "O2 Sensor Output Volt(B2-S4)":
            case "O2 Sensor Output Volt(B4-S2)":
                pidCode = "1B-A";
                break;
            // This pair depends on the starting value of pidCode. Changing that initial string
            // changes what these two labels return, unless the pair is given its own assignment.
            case "Equivalence Ratio(lambda)(B4-S1)$2A":
            case "Equivalence Ratio(lambda)(B2-S3)$2A":
                // keeps the initial "2A-AB"
                break;
            // The remaining equivalence ratio pairs match B4 labels with B2-S3 or B2-S4 labels and
            // return AB of 3A, 2B and 3B.
            case "Equivalence Ratio(lambda)(B4-S1)$3A":
            case "Equivalence Ratio(lambda)(B2-S3)$3A":
                pidCode = "3A-AB";
                break;
            case "Equivalence Ratio(lambda)(B4-S2)$2B":
            case "Equivalence Ratio(lambda)(B2-S4)$2B":
                pidCode = "2B-AB";
                break;
            case "Equivalence Ratio(lambda)(B4-S2)$3B":
            case "Equivalence Ratio(lambda)(B2-S4)$3B":
                pidCode = "3B-AB";
                break;
            case "Cmd Secondary Air Status":
                pidCode = "12-A";
                break;
            case "Short Term Fuel Trim - Bank1":
                pidCode = "06-A";
                break;
            case "Short Term Fuel Trim - Bank2":
                pidCode = "08-A";
                break;
            case "Short Term Fuel Trim - Bank3":
                pidCode = "06-B";
                break;
            case "Short Term Fuel Trim - Bank4":
                pidCode = "08-B";
                break;
            case "Relative Throttle B Position":
                pidCode = "6C-E";
                break;
            case "Time Since Engine Start":
                pidCode = "1F-AB";
                break;
            case "Turbocharger B Compressor Inlet Temp":
                pidCode = "76-B";
                break;
            // Turbine outlet temperatures take FG of "75" for A and "76" for B. Compressor inlet,
            // compressor outlet and turbine inlet readings take B, C and DE of those same
            // prefixes.
            case "Turbocharger A Turbine Outlet Temp":
                pidCode = "75-FG";
                break;
            case "Relative Throttle Position":
                pidCode = "45-A";
                break;
            case "Relative Throttle A Position":
                pidCode = "6C-C";
                break;
            case "Engine Reference Torque":
                pidCode = "63-AB";
                break;
            case "Commanded EGR":
                pidCode = "2C-A";
                break;
            case "Exhaust Gas Rec Temp B1S1":
                pidCode = "6B-B";
                break;
            case "Exhaust Gas Rec Temp B1S2":
                pidCode = "6B-C";
                break;
            case "Exhaust Gas Rec Temp B2S1":
                pidCode = "6B-D";
                break;
            case "Exhaust Gas Rec Temp B2S2":
                pidCode = "6B-E";
                break;
            case "Turbocharger B Turbine Outlet Temp":
                pidCode = "76-FG";
                break;
            case "Evap System Vapour Pressure":
                pidCode = "32-AB";
                break;
            case "Distance Travelled While MIL ON":
                pidCode = "21-AB";
                break;
            case "Commanded Injection Control Pressure A":
                pidCode = "6E-BC";
                break;
            case "Commanded Injection Control Pressure B":
                pidCode = "6E-FG";
                break;
            case "Accelerator Pedal Position E":
                pidCode = "4A-A";
                break;
            case "Accelerator Pedal Position F":
                pidCode = "4B-A";
                break;
            case "Turbocharger B Turbine Inlet Temp":
                pidCode = "76-DE";
                break;
            // These two read B and C of "67" and are separate from "Engine Coolant Temperature",
            // which returns "05-A".
            case "Engine Coolant Temp 1":
                pidCode = "67-B";
                break;
            case "Engine Coolant Temp 2":
                pidCode = "67-C";
                break;
            case "Commanded Throttle Actuator A":
                pidCode = "6C-B";
                break;
            case "Commanded Throttle Actuator B":
                pidCode = "6C-D";
                break;
            case "Engine Friction - Percent Torque":
                pidCode = "8E-A";
                break;
            case "Com EGR A Duty Cycle/Position":
                pidCode = "69-B";
                break;
            // The five torque points take letters A to E of the single "64" prefix, in point
            // order.
            case "Engine Percent Torque At Point 1":
                pidCode = "64-A";
                break;
            case "Engine Percent Torque At Point 2":
                pidCode = "64-B";
                break;
            case "Engine Percent Torque At Point 3":
                pidCode = "64-C";
                break;
            case "Engine Percent Torque At Point 4":
                pidCode = "64-D";
                break;
            case "Engine Percent Torque At Point 5":
                pidCode = "64-E";
                break;
            case "Commanded Fuel Rail Pressure A":
                pidCode = "6D-BC";
                break;
            case "Commanded Fuel Rail Pressure B":
                pidCode = "6D-GH";
                break;
            case "Absolute Load Value":
                pidCode = "43-AB";
                break;
            // Names that start alike are still separate cases: "Fuel Rail Pressure" gives "23-AB",
            // "Fuel Rail Pressure (absolute)" gives "59-AB" and "Fuel Rail Pressure A" gives
            // "6D-DE".
            case "Fuel Rail Pressure":
                pidCode = "23-AB";
                break;
            case "Short Term Fuel Trim (B1-S1)":
                pidCode = "14-B";
                break;
            case "Short Term Fuel Trim (B1-S2)":
                pidCode = "15-B";
                break;
            case "Short Term Fuel Trim (B2-S3)":
            case "Short Term Fuel Trim (B4-S1)":
                pidCode = "1A-B";
                break;
            case "Short Term Fuel Trim (B2-S4)":
            case "Short Term Fuel Trim (B4-S2)":
                pidCode = "1B-B";
                break;
            case "Diesel Particulate Filter Bank 2 Delta Pressure":
                pidCode = "7B-BC";
                break;
            case "Com EGR B Duty Cycle/Position":
                pidCode = "69-E";
                break;
            case "Total Run Time With PTO Active":
                pidCode = "7F-JKLM";
                break;
            case "Engine Exhaust Flow Rate":
                pidCode = "9E-AB";
                break;
            case "Turbocharger A Turbine Inlet Temp":
                pidCode = "75-DE";
                break;
            // The six intake air temps run through letters B to G of "68", with the bank 1 sensors
            // first and then bank 2.
            case "Intake Air Temp B1S1":
                pidCode = "68-B";
                break;
            case "Intake Air Temp B1S2":
                pidCode = "68-C";
                break;
            case "Intake Air Temp B1S3":
                pidCode = "68-D";
                break;
            case "Intake Air Temp B2S1":
                pidCode = "68-E";
                break;
            case "Intake Air Temp B2S2":
                pidCode = "68-F";
                break;
            case "Intake Air Temp B2S3":
                pidCode = "68-G";
                break;
            case "Commanded Throttle Actuator":
                pidCode = "4C-A";
                break;
            case "Boost Pressure Sensor A":
                pidCode = "70-DE";
                break;
            case "Boost Pressure Sensor B":
                pidCode = "70-HI";
                break;
            // This is separate from "Mass Air Flow Sensor A" and "B", which return BC and DE of
            // "66".
            case "Mass Air Flow Sensor":
                pidCode = "10-AB";
                break;
            // Any name not listed ends here. A null never reaches this point because the switch
            // has already thrown.
            default:
                pidCode = "";
                break;
        }
        // The result is never null, so callers can check for an empty string to detect an unknown
        // name.
        return pidCode;
    }

}
