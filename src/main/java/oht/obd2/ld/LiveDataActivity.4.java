/*
 * Turns short string keys into readable labels and collects them, in call order, in one list held
 * by the activity. A caller passes one key per call to addLabelForPid. A key that matches a case
 * appends exactly one label, and any other key leaves the list as it was without raising an error.
 * The list is the only state here and it is public. Nothing here clears, sorts or reads it, so
 * resetting it between uses and consuming it are up to the code that owns the activity. Keys take
 * three shapes: a bare two-character code, a code with a hyphen and a suffix, or three
 * hyphen-separated parts.
 */
package oht.obd2.ld;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;

/**
 * Beyond what it inherits, the activity holds only the label list and the one method that fills
 * it. No constructor or other code here touches either, so the list starts empty on every new
 * instance and grows only through addLabelForPid.
 */
public class LiveDataActivity extends BaseActivity {

    /**
     * Labels build up here in the order of matching calls, and the list accepts repeats, so
     * passing "0C" twice gives two "Engine RPM" entries. The field is public and not final, so
     * other code may clear it, read it or put a different list in its place. The method always
     * appends to whichever list the field holds when the call starts.
     */
    public List<String> pidNames = new ArrayList<>();

    // Appends the display label for the given PID key; unknown keys are ignored.
    public final void addLabelForPid(String scenario) {
        // The field is read once into a local, so every branch of this call appends to that one
        // list object. The method never creates a list. If the field has been set to null, the
        // first matching key fails with a NullPointerException, while a key that matches nothing
        // still returns quietly because no branch touches the local.
        List<String> selectedPidList = this.pidNames;
        // Java matches a String switch by hashCode and then equals, so matching is exact and
        // case-sensitive: "0c", " 0C" or "0C " match nothing and add no label. A null key is not
        // treated as unknown, because switching on null throws NullPointerException before any
        // case is tried. There is no default branch, so a caller that needs to know whether a
        // label was added must compare the list size before and after the call.
        switch (scenario) {
            // The first run of cases covers bare two-character keys with no hyphen. Only the
            // listed codes get a label. For example, "01", "02" and a bare "03" append nothing,
            // and "03" yields a label only in its suffixed forms "03-A" and "03-B" further down.
            case "04":
                selectedPidList.add("Calculated LOAD");
                break;
            case "05":
                selectedPidList.add("Engine Coolant Temperature");
                break;
            case "0A":
                selectedPidList.add("Fuel Pressure (gauge)");
                break;
            case "0B":
                selectedPidList.add("Intake Manifold Absolute Pressure");
                break;
            case "0C":
                selectedPidList.add("Engine RPM");
                break;
            case "0D":
                selectedPidList.add("Vehicle Speed Sensor");
                break;
            // Each branch appends a fixed literal and then breaks. For example, a call with "0E"
            // leaves the list one entry longer, ending in "Ign Timing Advance Cylinder #1", and no
            // other branch runs for that call.
            case "0E":
                selectedPidList.add("Ign Timing Advance Cylinder #1");
                break;
            case "0F":
                selectedPidList.add("Intake Air Temperature");
                break;
            case "10":
                selectedPidList.add("Mass Air Flow Sensor");
                break;
            case "11":
                selectedPidList.add("Absolute Throttle Position");
                break;
            case "12":
                selectedPidList.add("Cmd Secondary Air Status");
                break;
            // The labels for key "13" and key "1D" sit next to each other here. The same two texts
            // reappear as the middle segment of the three-part keys near the end, such as
            // "14-13-A" and "14-1D-A", and that middle segment decides which of two labels those
            // keys receive.
            case "13":
                selectedPidList.add("Location of O2 Sensor");
                break;
            case "1C":
                selectedPidList.add("OBD vehicle is designed");
                break;
            case "1D":
                selectedPidList.add("Location of O2 Sensor ($1D)");
                break;
            case "1E":
                selectedPidList.add("Power Take Off (PTO)");
                break;
            case "1F":
                selectedPidList.add("Time Since Engine Start");
                break;
            case "21":
                selectedPidList.add("Distance Travelled While MIL ON");
                break;
            case "22":
                selectedPidList.add("Fuel Pressure relative to manifold vacuum");
                break;
            case "23":
                selectedPidList.add("Fuel Rail Pressure");
                break;
            case "2C":
                selectedPidList.add("Commanded EGR");
                break;
            case "2D":
                selectedPidList.add("EGR Error");
                break;
            case "2E":
                selectedPidList.add("Commanded Evaporative Purge");
                break;
            case "2F":
                selectedPidList.add("Fuel Level Input");
                break;
            // Keys "30" and "31" sit next to each other but give unrelated texts, a warm-up count
            // label and a distance label. Each bare key owns its text, and no label is built from
            // parts of the key or from any earlier call.
            case "30":
                selectedPidList.add("Warm-ups since DTCs cleared");
                break;
            case "31":
                selectedPidList.add("Distance since DTCs cleared");
                break;
            case "32":
                selectedPidList.add("Evap System Vapour Pressure");
                break;
            // A call with "32" gives "Evap System Vapour Pressure", while "54" further down gives
            // the same words followed by "$54". The trailing marker keeps the two entries distinct
            // when both are in the list.
            case "33":
                selectedPidList.add("Barometric Pressure");
                break;
            // The four keys "3C" to "3F" each give a catalyst label for a different bank and
            // sensor pair. Adding all four in that order leaves B1S1, B2S1, B1S2 and B2S2 at the
            // end of the list in that sequence, because the list keeps call order and never
            // re-sorts.
            case "3C":
                selectedPidList.add("Catalyst Temp B1S1");
                break;
            case "3D":
                selectedPidList.add("Catalyst Temp B2S1");
                break;
            case "3E":
                selectedPidList.add("Catalyst Temp B1S2");
                break;
            case "3F":
                selectedPidList.add("Catalyst Temp B2S2");
                break;
            // "42" gives "Control module voltage". Like every label here, it is stored exactly as
            // written, including its mixed casing, so code that later looks for a label in the
            // list must use the same spelling.
            case "42":
                selectedPidList.add("Control module voltage");
                break;
            case "43":
                selectedPidList.add("Absolute Load Value");
                break;
            case "44":
                selectedPidList.add("Fuel/Air Commanded Equivalence Ratio");
                break;
            case "45":
                selectedPidList.add("Relative Throttle Position");
                break;
            case "46":
                selectedPidList.add("Ambient air temp");

                break;
            case "47":
                selectedPidList.add("Absolute Throttle Position B");
                break;
            case "48":
                selectedPidList.add("Absolute Throttle Position C");
                break;
            case "49":
                selectedPidList.add("Absolute Throttle Position D");
                break;
            case "4A":
                selectedPidList.add("Accelerator Pedal Position E");
                break;
            case "4B":
                selectedPidList.add("Accelerator Pedal Position F");
                break;
            case "4C":
                selectedPidList.add("Commanded Throttle Actuator");
                break;
            case "4D":
                selectedPidList.add("Time run engine while MIL On");
                break;
            // "4D" and "4E" both give engine run-time labels, one tied to the MIL and one to DTCs
            // being cleared. Related texts like these still come only from their own key, so each
            // key yields its own entry.
            case "4E":
                selectedPidList.add("Engine Run Time since DTCs cleared");
                break;
            case "51":
                selectedPidList.add("Type of fuel currently");
                break;
            case "52":
                selectedPidList.add("Alcohol Fuel Percentag");
                break;
            case "53":
                selectedPidList.add("Absolute Evap System Vapour");
                break;
            case "54":
                selectedPidList.add("Evap System Vapour Pressure $54");
                break;
            case "59":
                selectedPidList.add("Fuel Rail Pressure (absolute)");
                break;
            case "5A":
                selectedPidList.add("Relative Accelerator Pedal");
                break;
            case "5B":
                selectedPidList.add("Hybrid Battery Pack Remaining Life");
                break;
            case "5C":
                selectedPidList.add("Engine Oil Temperature");
                break;
            case "5D":
                selectedPidList.add("Fuel Injection Timing");
                break;
            // "5E" and "9D" both give labels that start with "Engine Fuel Rate" and end in "$5E"
            // or "$9D". The trailing code repeats the key, so the two entries can be told apart in
            // the list.
            case "5E":
                selectedPidList.add("Engine Fuel Rate $5E");
                break;
            case "5F":
                selectedPidList.add("Emission requirements");
                break;
            case "61":
                selectedPidList.add("Driver's Demand Engine Percent Torque");
                break;
            case "62":
                selectedPidList.add("Actual Engine - Percent Torque");
                break;
            case "63":
                selectedPidList.add("Engine Reference Torque");
                break;
            // The bare keys jump from "63" to "8D", "8E", "9D" and "9E". A bare key in between,
            // such as "64" or "65", has no case and appends nothing, and those codes get labels
            // only in their suffixed forms below.
            case "8D":
                selectedPidList.add("Absolute Throttle Position G");
                break;
            case "8E":
                selectedPidList.add("Engine Friction - Percent Torque");
                break;
            case "9D":
                selectedPidList.add("Engine Fuel Rate $9D");
                break;
            case "9E":
                selectedPidList.add("Engine Exhaust Flow Rate");
                break;
            // The second run of cases uses a code, a hyphen and one capital letter: "03-A" gives
            // "Fuel system 1" and "03-B" gives "Fuel system 2". The whole suffix must match, so
            // "03-C", "03A" or "03-a" append nothing.
            case "03-A":
                selectedPidList.add("Fuel system 1");
                break;
            case "03-B":
                selectedPidList.add("Fuel system 2");
                break;
            // For the codes "06" to "09", and later "55" to "58", the A and B suffixes give labels
            // with different bank numbers. For example, "06-A" gives "Bank1" and "06-B" gives
            // "Bank3", while "08-A" gives "Bank2" and "08-B" gives "Bank4".
            case "06-A":
                selectedPidList.add("Short Term Fuel Trim - Bank1");
                break;
            case "06-B":
                selectedPidList.add("Short Term Fuel Trim - Bank3");
                break;
            case "07-A":
                selectedPidList.add("Long Term Fuel Trim - Bank1");
                break;
            case "07-B":
                selectedPidList.add("Long Term Fuel Trim - Bank3");
                break;
            case "08-A":
                selectedPidList.add("Short Term Fuel Trim - Bank2");
                break;
            case "08-B":
                selectedPidList.add("Short Term Fuel Trim - Bank4");
                break;
            case "09-A":
                selectedPidList.add("Long Term Fuel Trim - Bank2");
                break;
            case "09-B":
                selectedPidList.add("Long Term Fuel Trim - Bank4");
                break;
            case "55-A":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B1");
                break;
            case "55-B":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B3");
                break;
            case "56-A":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B1");
                break;
            case "56-B":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B3");
                break;
            case "57-A":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B2");
                break;
            case "57-B":
                selectedPidList.add("Short Term Secondary O2 Fuel Trim B4");
                break;
            case "58-A":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B2");
                break;
            case "58-B":
                selectedPidList.add("Long Term Secondary O2 Fuel Trim B4");
                break;
            // "64" has five suffixed keys, "64-A" to "64-E". The letters step in the same order as
            // the point numbers in the labels, so "64-C" gives "Engine Percent Torque At Point 3".
            case "64-A":
                selectedPidList.add("Engine Percent Torque At Point 1");
                break;
            case "64-B":
                selectedPidList.add("Engine Percent Torque At Point 2");
                break;
            case "64-C":
                selectedPidList.add("Engine Percent Torque At Point 3");
                break;
            case "64-D":
                selectedPidList.add("Engine Percent Torque At Point 4");
                break;
            case "64-E":
                selectedPidList.add("Engine Percent Torque At Point 5");
                break;
            // From "67" to "77" the single-letter suffixes start at B rather than A. A call with
            // "67-A" or "68-A" has no case and leaves the list unchanged, and "68" reaches as far
            // as "68-G" for six labels.
            case "67-B":
                selectedPidList.add("Engine Coolant Temp 1");
                break;
            case "67-C":
                selectedPidList.add("Engine Coolant Temp 2");
                break;
            case "68-B":
                selectedPidList.add("Intake Air Temp B1S1");
                break;
            case "68-C":
                selectedPidList.add("Intake Air Temp B1S2");
                break;
            case "68-D":
                selectedPidList.add("Intake Air Temp B1S3");
                break;
            case "68-E":
                selectedPidList.add("Intake Air Temp B2S1");
                break;
            case "68-F":
                selectedPidList.add("Intake Air Temp B2S2");
                break;
            case "68-G":
                selectedPidList.add("Intake Air Temp B2S3");
                break;
            case "69-B":
                selectedPidList.add("Com EGR A Duty Cycle/Position");
                break;
            case "69-C":
                selectedPidList.add("Actual EGR A Duty Cycle/Position");
                break;
            case "69-D":
                selectedPidList.add("EGR A Error");
                break;
            case "69-E":
                selectedPidList.add("Com EGR B Duty Cycle/Position");
                break;
            case "69-F":
                selectedPidList.add("Actual EGR B Duty Cycle/Position");
                break;
            case "69-G":
                selectedPidList.add("EGR B Error");
                break;
            case "6A-B":
                selectedPidList.add("Com Intake Air Flow A");
                break;
            case "6A-C":
                selectedPidList.add("Relative Intake Air Flow A");
                break;
            case "6A-D":
                selectedPidList.add("Com Intake Air Flow B");
                break;
            case "6A-E":
                selectedPidList.add("Relative Intake Air Flow B");
                break;
            case "6B-B":
                selectedPidList.add("Exhaust Gas Rec Temp B1S1");
                break;
            case "6B-C":
                selectedPidList.add("Exhaust Gas Rec Temp B1S2");
                break;
            case "6B-D":
                selectedPidList.add("Exhaust Gas Rec Temp B2S1");
                break;
            case "6B-E":
                selectedPidList.add("Exhaust Gas Rec Temp B2S2");
                break;
            case "6C-B":
                selectedPidList.add("Commanded Throttle Actuator A");
                break;
            case "6C-C":
                selectedPidList.add("Relative Throttle A Position");
                break;
            case "6C-D":
                selectedPidList.add("Commanded Throttle Actuator B");
                break;
            case "6C-E":
                selectedPidList.add("Relative Throttle B Position");
                break;
            // Code "6D" mixes single-letter suffixes, "6D-F" and "6D-K" here, with two-letter ones
            // further down, "6D-BC", "6D-DE", "6D-GH" and "6D-IJ". A shorter or partial suffix
            // such as "6D-B" or "6D-G" adds nothing.
            case "6D-F":
                selectedPidList.add("Fuel Rail Temperature A");
                break;
            case "6D-K":
                selectedPidList.add("Fuel Rail Temperature B");
                break;
            case "6F-B":
                selectedPidList.add("Turbo Compressor Inlet Pressure Sensor A");
                break;
            case "6F-C":
                selectedPidList.add("Turbo Compressor Inlet Pressure Sensor B");
                break;
            case "71-B":
                selectedPidList.add("Cmd Variable Geometry Turbo A Position");
                break;
            case "71-C":
                selectedPidList.add("Variable Geometry Turbo A Position");
                break;
            case "71-D":
                selectedPidList.add("Cmd Variable Geometry Turbo B Position");
                break;
            case "71-E":
                selectedPidList.add("Variable Geometry Turbo B Position");
                break;
            case "72-B":
                selectedPidList.add("Commanded Wastegate A Position");
                break;
            case "72-C":
                selectedPidList.add("Wastegate A Position");
                break;
            case "72-D":
                selectedPidList.add("Commanded Wastegate B Position");
                break;
            case "72-E":
                selectedPidList.add("Wastegate B Position");
                break;
            // Code "75" appears twice. "75-B" and "75-C" here give compressor temperature labels,
            // and "75-DE" and "75-FG" further down give turbine temperature labels. Code "76"
            // follows the same pattern, so each of these codes has four labels spread across two
            // places in the switch.
            case "75-B":
                selectedPidList.add("Turbocharger A Compressor Inlet Temp");
                break;
            case "75-C":
                selectedPidList.add("Turbocharger A Compressor Outlet Temp");
                break;
            case "76-B":
                selectedPidList.add("Turbocharger B Compressor Inlet Temp");
                break;
            case "76-C":
                selectedPidList.add("Turbocharger B Compressor Outlet Temp");
                break;
            case "77-B":
                selectedPidList.add("Charge Air Cooler Temp B1S1");
                break;
            case "77-C":
                selectedPidList.add("Charge Air Cooler Temp B1S2");
                break;
            case "77-D":
                selectedPidList.add("Charge Air Cooler Temp B2S1");
                break;
            case "77-E":
                selectedPidList.add("Charge Air Cooler Temp B2S2");
                break;
            // Code "65" uses a B followed by digits: "65-B0" to "65-B3" here, and "65-B47" later
            // among the three-part keys. The order of cases has no effect on matching, so where a
            // key sits in the switch does not change which label it receives.
            case "65-B0":
                selectedPidList.add("Power Take Off (PTO) Output Status");
                break;
            case "65-B1":
                selectedPidList.add("Auto Trans Neutral Drive");
                break;
            case "65-B2":
                selectedPidList.add("Manual Trans Neutral Gear");
                break;
            case "65-B3":
                selectedPidList.add("Glow Plug Lamp");
                break;
            // From here on, suffixes are two letters, such as "66-BC" and "66-DE". Each exact pair
            // names one label, so reversed or single letters, such as "66-CB" or "66-B", match
            // nothing.
            case "66-BC":
                selectedPidList.add("Mass Air Flow Sensor A");
                break;
            case "66-DE":
                selectedPidList.add("Mass Air Flow Sensor B");
                break;
            case "6D-BC":
                selectedPidList.add("Commanded Fuel Rail Pressure A");
                break;
            case "6D-DE":
                selectedPidList.add("Fuel Rail Pressure A");
                break;
            case "6D-GH":
                selectedPidList.add("Commanded Fuel Rail Pressure B");
                break;
            case "6D-IJ":
                selectedPidList.add("Fuel Rail Pressure B");
                break;
            case "6E-BC":
                selectedPidList.add("Commanded Injection Control Pressure A");
                break;
            case "6E-DE":
                selectedPidList.add("Injection Control Pressure A");
                break;
            case "6E-FG":
                selectedPidList.add("Commanded Injection Control Pressure B");
                break;
            case "6E-HI":
                selectedPidList.add("Injection Control Pressure B");
                break;
            // The "70" keys alternate between commanded and sensor labels in the order BC, DE, FG,
            // HI. "70-FG", for example, gives "Commanded Boost Pressure B". The "6E" keys above
            // follow the same alternation.
            case "70-BC":
                selectedPidList.add("Commanded Boost Pressure A");
                break;
            case "70-DE":
                selectedPidList.add("Boost Pressure Sensor A");
                break;
            case "70-FG":
                selectedPidList.add("Commanded Boost Pressure B");
                break;
            case "70-HI":
                selectedPidList.add("Boost Pressure Sensor B");
                break;
            case "73-BC":
                selectedPidList.add("Exhaust Pressure Sensor Bank 1");
                break;
            case "73-DE":
                selectedPidList.add("Exhaust Pressure Sensor Bank 2");
                break;
            // "74-BC" and "74-DE" give the two turbocharger RPM labels, A then B. Only these
            // two-letter forms are listed for "74", so a bare "74" or "74-B" appends nothing.
            case "74-BC":
                selectedPidList.add("Turbocharger A RPM");
                break;
            case "74-DE":
                selectedPidList.add("Turbocharger B RPM");
                break;
            // These are the two-letter counterparts of the single-letter "75" and "76" keys above.
            // Both forms can be added in the same session, and each adds its own separate entry to
            // the list.
            case "75-DE":
                selectedPidList.add("Turbocharger A Turbine Inlet Temp");
                break;
            case "75-FG":
                selectedPidList.add("Turbocharger A Turbine Outlet Temp");
                break;
            case "76-DE":
                selectedPidList.add("Turbocharger B Turbine Inlet Temp");
                break;
            case "76-FG":
                selectedPidList.add("Turbocharger B Turbine Outlet Temp");
                break;
            // "78" and "79" each have four keys, BC to HI, that map in order to sensors 1 to 4 of
            // bank 1 and bank 2. So "79-FG" gives "Exhaust Gas Temp B2S3".
            case "78-BC":
                selectedPidList.add("Exhaust Gas Temp B1S1");
                break;
            case "78-DE":
                selectedPidList.add("Exhaust Gas Temp B1S2");
                break;
            case "78-FG":
                selectedPidList.add("Exhaust Gas Temp B1S3");
                break;
            case "78-HI":
                selectedPidList.add("Exhaust Gas Temp B1S4");
                break;
            case "79-BC":
                selectedPidList.add("Exhaust Gas Temp B2S1");
                break;
            case "79-DE":
                selectedPidList.add("Exhaust Gas Temp B2S2");
                break;
            case "79-FG":
                selectedPidList.add("Exhaust Gas Temp B2S3");
                break;
            case "79-HI":
                selectedPidList.add("Exhaust Gas Temp B2S4");
                break;
            // "7A" and "7B" have three keys each, BC, DE and FG, for delta, inlet and outlet
            // pressure on banks 1 and 2. "7C" uses four keys, BC to HI, for inlet and outlet
            // temperature on both banks.
            case "7A-BC":
                selectedPidList.add("Diesel Particulate Filter Bank 1 Delta Pressure");
                break;
            case "7A-DE":
                selectedPidList.add("Diesel Particulate Filter Bank 1 Inlet Pressure");
                break;
            case "7A-FG":
                selectedPidList.add("Diesel Particulate Filter Bank 1 Outlet Pressure");
                break;
            case "7B-BC":
                selectedPidList.add("Diesel Particulate Filter Bank 2 Delta Pressure");
                break;
            case "7B-DE":
                selectedPidList.add("Diesel Particulate Filter Bank 2 Inlet Pressure");
                break;
            case "7B-FG":
                selectedPidList.add("Diesel Particulate Filter Bank 2 Outlet Pressure");
                break;
            case "7C-BC":
                selectedPidList.add("DPF Bank 1 Inlet Temp Sensor");
                break;
            case "7C-DE":
                selectedPidList.add("DPF Bank 1 Outlet Temp Sensor");
                break;
            case "7C-FG":
                selectedPidList.add("DPF Bank 2 Inlet Temp Sensor");
                break;
            case "7C-HI":
                selectedPidList.add("DPF Bank 2 Outlet Temp Sensor");
                break;
            // Code "7F" takes four-letter suffixes. Only "7F-BCDE", "7F-FGHI" and "7F-JKLM" match,
            // so a shorter piece such as "7F-BC" appends nothing.
            case "7F-BCDE":
                selectedPidList.add("Total Engine Run Time");
                break;
            case "7F-FGHI":
                selectedPidList.add("Total Idle Run Time");
                break;
            case "7F-JKLM":
                selectedPidList.add("Total Run Time With PTO Active");
                break;
            // From here on, most keys have three parts: a leading code, then "13" or "1D", then
            // "AB" or "CD". For example, "2A-13-AB" gives "Equivalence Ratio(lambda)(B2-S3)$2A",
            // but "2A-1D-AB" gives the B4-S1 form. The AB keys give equivalence-ratio labels and
            // the CD keys give sensor voltage or current labels.
            case "2A-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S3)$2A");
                break;
            case "2A-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S3)");
                break;
            case "2A-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S1)$2A");
                break;
            case "2A-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B4-S1)");
                break;
            // Leading codes "24" to "2B" give "O2 Sensor Volt" texts for their CD keys, and "34"
            // to "3B" give "O2 Sensor Current" texts. So "36-13-CD" gives "O2 Sensor
            // Current(B1-S3)", while "26-13-CD" gives "O2 Sensor Volt(B1-S3)".
            case "36-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S3)$36");
                break;
            case "36-13-CD":
                selectedPidList.add("O2 Sensor Current(B1-S3)");
                break;
            case "36-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$36");
                break;
            case "36-1D-CD":
                selectedPidList.add("O2 Sensor Current(B2-S1)$36");
                break;
            // Many texts end with "$" followed by the key's leading code. This keeps apart labels
            // that name the same bank and sensor: "Equivalence Ratio(lambda)(B2-S1)" appears with
            // "$36", "$28", "$26" and "$38", from four different keys.
            case "28-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$28");
                break;
            case "28-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S1)$28");
                break;
            case "28-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S1)$28");
                break;
            case "28-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B3-S1)");
                break;
            case "2B-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S4)$2B");
                break;
            case "2B-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S4)");
                break;
            case "2B-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S2)$2B");
                break;
            case "2B-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B4-S2)");
                break;
            // "24-13-AB" and "24-1D-AB" append the same text, and so do the two "24" CD keys and
            // the matching "25" keys. Code that groups entries by label treats each such pair as
            // one label, even though they came from different keys.
            case "24-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S1)$24");
                break;
            case "24-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S1)");
                break;
            case "24-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S1)$24");
                break;
            case "24-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S1)");
                break;
            case "25-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S2)$25");
                break;
            case "25-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S2)");
                break;
            case "25-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S2)$25");
                break;
            case "25-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S2)");
                break;
            // Stacked case labels with no statement between them share the next add. Both
            // "34-13-AB" and "34-1D-AB" append "Equivalence Ratio(lambda)(B1-S1)$34". Each break
            // is what stops control from falling into the following case's add, so removing one
            // would append two labels for a single key.
            case "34-13-AB":
            case "34-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S1)$34");
                break;
            case "34-13-CD":
            case "34-1D-CD":
                selectedPidList.add("O2 Sensor Current(B1-S1)");
                break;
            case "35-13-AB":
            case "35-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S2)$35");
                break;
            case "35-13-CD":
            case "35-1D-CD":
                selectedPidList.add("O2 Sensor Current(B1-S2)");
                break;
            case "37-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S4)$37");
                break;
            case "37-13-CD":
                selectedPidList.add("O2 Sensor Current(B1-S4)");
                break;
            case "37-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$37");
                break;
            case "37-1D-CD":
                selectedPidList.add("O2 Sensor Current(B2-S2)$37");
                break;
            // "65-B47" sits among the three-part keys but has only two parts. It matches only that
            // exact text, so "65-B4" or "65-B7" append nothing.
            case "65-B47":
                selectedPidList.add("Transmission gear");
                break;
            case "29-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$29");
                break;
            case "29-13-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S2)$29");
                break;
            case "29-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S2)$29");
                break;
            case "29-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B3-S2)");
                break;
            case "3A-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S3)$3A");
                break;
            case "3A-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S3)");
                break;
            case "3A-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S1)$3A");
                break;
            case "3A-1D-CD":
                selectedPidList.add("O2 Sensor Current(B4-S1)");
                break;
            case "3B-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S4)$3B");
                break;
            case "3B-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S4)");
                break;
            case "3B-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B4-S2)$3B");
                break;
            case "3B-1D-CD":
                selectedPidList.add("O2 Sensor Current(B4-S2)");
                break;
            // Leading codes "14" to "1B" end in a single letter instead of a pair. "A" gives an
            // "O2 Sensor Output Volt" label and "B" gives a "Short Term Fuel Trim" label. "14" and
            // "15" share their texts across "13" and "1D" through stacked cases.
            case "14-13-A":
            case "14-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S1)");
                break;
            case "14-13-B":
            case "14-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S1)");
                break;
            case "15-13-A":
            case "15-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S2)");
                break;
            case "15-13-B":
            case "15-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S2)");
                break;
            // From "16" on, the middle segment selects a different bank and sensor. "16-13-A"
            // gives B1-S3, but "16-1D-A" gives "O2 Sensor Output Volt(B2-S1)$16". The B2-S1 texts
            // carry "$16" or "$18" so that the two stay distinct in the list.
            case "16-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S3)");
                break;
            case "16-13-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S3)");
                break;
            case "16-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S1)$16");
                break;
            case "16-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S1)$16");
                break;
            case "17-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B1-S4)");
                break;
            case "17-13-B":
                selectedPidList.add("Short Term Fuel Trim (B1-S4)");
                break;
            case "17-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S2)$17");
                break;
            case "17-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S2)$17");
                break;
            case "18-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S1)$18");
                break;
            case "18-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S1)$18");
                break;
            case "18-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B3-S1)");
                break;
            case "18-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B3-S1)");
                break;
            // "19-13" and "17-1D" both point at bank 2, sensor 2, and their labels end in "$19" or
            // "$17". "19-1D-A" gives the bank-3 text "O2 Sensor Output Volt(B3-S2)", which has no
            // trailing code.
            case "19-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S2)$19");
                break;
            case "19-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S2)$19");
                break;
            case "19-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B3-S2)");
                break;
            case "19-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B3-S2)");
                break;
            case "1A-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S3)");
                break;
            case "1A-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S3)");
                break;
            case "1A-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B4-S1)");
                break;
            case "1A-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B4-S1)");
                break;
            case "1B-13-A":
                selectedPidList.add("O2 Sensor Output Volt(B2-S4)");
                break;
            case "1B-13-B":
                selectedPidList.add("Short Term Fuel Trim (B2-S4)");
                break;
            case "1B-1D-A":
                selectedPidList.add("O2 Sensor Output Volt(B4-S2)");
                break;
            case "1B-1D-B":
                selectedPidList.add("Short Term Fuel Trim (B4-S2)");
                break;
            // "38" returns to the AB/CD form after the single-letter keys, so cases are not
            // grouped by shape. Before adding a key, search the whole switch for the same text,
            // because Java rejects a duplicate case label at compile time.
            case "38-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$38");
                break;
            case "38-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S1)$38");
                break;
            case "38-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S1)$38");
                break;
            case "38-1D-CD":
                selectedPidList.add("O2 Sensor Current(B3-S1)");
                break;
            case "26-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S3)$26");
                break;
            case "26-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S3)");
                break;
            case "26-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S1)$26");
                break;
            case "26-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S1)$26");
                break;
            case "39-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$39");
                break;
            case "39-13-CD":
                selectedPidList.add("O2 Sensor Current(B2-S2)$39");
                break;
            case "39-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B3-S2)$39");
                break;
            case "39-1D-CD":
                selectedPidList.add("O2 Sensor Current(B3-S2)");
                break;
            // "27-13" gives bank 1, sensor 4, and "27-1D" gives bank 2, sensor 2. The "$27" on the
            // 1D texts separates them from the "$29", "$37" and "$39" labels for the same
            // position. This is the last case; the switch then ends without a default, and any
            // unmatched key returns with the list unchanged.
            case "27-13-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B1-S4)$27");
                break;
            case "27-13-CD":
                selectedPidList.add("O2 Sensor Volt(B1-S4)");
                break;
            case "27-1D-AB":
                selectedPidList.add("Equivalence Ratio(lambda)(B2-S2)$27");
                break;
            case "27-1D-CD":
                selectedPidList.add("O2 Sensor Volt(B2-S2)$27");
                break;
        }
    }

}
