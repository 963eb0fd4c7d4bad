package oht.obd2.ld;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;

/**
 * Activity that holds the labels chosen for live data display. Entries are added only by
 * addLabelForCode, and nothing in this class removes them.
 */
public class LiveDataWifiActivity extends BaseActivity {
    /**
     * This list is public and mutable. Entries keep the order of the addLabelForCode calls and may
     * repeat. ArrayList is not synchronised, so code that adds to it and code that reads it need
     * to run on the same thread or share a lock.
     */
    public List<String> commands = new ArrayList<>();

    // Maps a PID code to its display label and adds that label to the commands list;
    // unknown codes add nothing.
    public final void addLabelForCode(String code) {
        // Default label, used by the "35-13-AB" / "35-1D-AB" case.
        String label = "Equivalence Ratio(lambda)(B1-S2)$35";
        // Every case that breaks out of the switch sets target to this.commands, and the default
        // returns. That is what lets the compiler's definite-assignment check pass at the final
        // add. A new case that breaks must also set target, or the class will not compile. If it
        // breaks without setting label, it adds the initial "$35" label instead of its own.
        List<String> target;
        // This is a String switch, so matching is exact and case-sensitive. "0C" matches, but
        // "0c", " 0C" or "0C\r" fall to the default and add nothing. A null code throws
        // NullPointerException before any case is tried. Java rejects duplicate case labels at
        // compile time, so a key that already appears somewhere in this long switch cannot be
        // added a second time.
        switch (code) {
            // The middle part, 13 or 1D, chooses which bank and sensor numbering the same PID is
            // labelled with. For example, 17-13-A gives B1-S4 while 17-1D-A gives B2-S2. Both
            // variants must be listed for a PID to be recognised under either middle part.
            case "17-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B1-S4)";
                break;
            case "17-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B1-S4)";
                break;
            case "17-1D-A":
                target = this.commands;
                // The "$17" suffix keeps this label apart from "O2 Sensor Output Volt(B2-S2)$19",
                // which 19-13-A adds. Without it, two different codes would add identical text to
                // the list.
                label = "O2 Sensor Output Volt(B2-S2)$17";
                break;
            case "17-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S2)$17";
                break;
            case "18-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S1)$18";
                break;
            case "18-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S1)$18";
                break;
            case "18-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B3-S1)";
                break;
            case "18-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B3-S1)";
                break;
            case "19-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S2)$19";
                break;
            case "19-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S2)$19";
                break;
            case "19-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B3-S2)";
                break;
            case "19-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B3-S2)";
                break;
            // PID 25 gives the same label under 13 and 1D, so both keys share one case. Adding and
            // returning here skips the shared add at the end, but the effect on the list is the
            // same.
            case "25-13-AB":
            case "25-1D-AB":
                this.commands.add("Equivalence Ratio(lambda)(B1-S2)$25");
                return;
            case "25-13-CD":
            case "25-1D-CD":
                this.commands.add("O2 Sensor Volt(B1-S2)");
                return;
            case "1A-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S3)";
                break;
            case "1A-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S3)";
                break;
            case "1A-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B4-S1)";
                break;
            case "1A-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B4-S1)";
                break;
            case "1B-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S4)";
                break;
            case "1B-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S4)";
                break;
            case "1B-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B4-S2)";
                break;
            case "1B-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B4-S2)";
                break;
            // The B2-S1 equivalence ratio is reached from four codes: 38-13-AB, 26-1D-AB, 36-1D-AB
            // and 28-13-AB. The "$38", "$26", "$36" and "$28" suffixes are the only thing that
            // tells these entries apart in the list.
            case "38-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$38";
                break;
            case "38-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S1)$38";
                break;
            case "38-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S1)$38";
                break;
            case "38-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B3-S1)";
                break;
            case "3B-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S4)$3B";
                break;
            case "3B-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S4)";
                break;
            case "3B-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S2)$3B";
                break;
            case "3B-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B4-S2)";
                break;
            // PID 34 shares one label across 13 and 1D, as 25 does, so it also adds directly and
            // returns.
            case "34-13-AB":
            case "34-1D-AB":
                this.commands.add("Equivalence Ratio(lambda)(B1-S1)$34");
                return;
            case "34-13-CD":
            case "34-1D-CD":
                this.commands.add("O2 Sensor Current(B1-S1)");
                return;
            case "26-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S3)$26";
                break;
            case "26-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B1-S3)";
                break;
            case "26-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$26";
                break;
            case "26-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S1)$26";
                break;
            case "39-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$39";
                break;
            case "39-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S2)$39";
                break;
            case "39-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S2)$39";
                break;
            case "39-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B3-S2)";
                break;
            // These keys use a four-letter suffix. PID 7F yields three separate labels, one per
            // key.
            case "7F-BCDE":
                target = this.commands;
                label = "Total Engine Run Time";
                break;
            case "7F-FGHI":
                target = this.commands;
                label = "Total Idle Run Time";
                break;
            case "7F-JKLM":
                target = this.commands;
                label = "Total Run Time With PTO Active";
                break;
            // These two keys set no label and fall through to the shared add with the value label
            // was initialised with. Changing that initial string therefore changes what these keys
            // add. Every other case that breaks overwrites label first.
            case "35-13-AB":
            case "35-1D-AB":
                target = this.commands;
                break;
            case "35-13-CD":
            case "35-1D-CD":
                this.commands.add("O2 Sensor Current(B1-S2)");
                return;
            case "27-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S4)$27";
                break;
            case "27-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B1-S4)";
                break;
            case "27-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$27";
                break;
            case "27-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S2)$27";
                break;
            // These are two-character keys with no suffix. Hex letters must be upper case, as in
            // 0A to 0F, or they will not match.
            case "04":
                target = this.commands;
                label = "Calculated LOAD";
                break;
            case "05":
                target = this.commands;
                label = "Engine Coolant Temperature";
                break;
            case "0A":
                target = this.commands;
                label = "Fuel Pressure (gauge)";
                break;
            case "0B":
                target = this.commands;
                label = "Intake Manifold Absolute Pressure";
                break;
            case "0C":
                target = this.commands;
                label = "Engine RPM";
                break;
            case "0D":
                target = this.commands;
                label = "Vehicle Speed Sensor";
                break;
            case "0E":
                target = this.commands;
                label = "Ign Timing Advance Cylinder #1";
                break;
            case "0F":
                target = this.commands;
                label = "Intake Air Temperature";
                break;
            case "10":
                target = this.commands;
                label = "Mass Air Flow Sensor";
                break;
            case "11":
                target = this.commands;
                label = "Absolute Throttle Position";
                break;
            case "12":
                target = this.commands;
                label = "Cmd Secondary Air Status";
                break;
            case "13":
                target = this.commands;
                label = "Location of O2 Sensor";
                break;
            case "1C":
                target = this.commands;
                label = "OBD vehicle is designed";
                break;
            // This label differs from the one for "13" only by the "($1D)" suffix. 13 and 1D are
            // also the middle parts of the sensor keys above.
            case "1D":
                target = this.commands;
                label = "Location of O2 Sensor ($1D)";
                break;
            case "1E":
                target = this.commands;
                label = "Power Take Off (PTO)";
                break;
            case "1F":
                target = this.commands;
                label = "Time Since Engine Start";
                break;
            case "21":
                target = this.commands;
                label = "Distance Travelled While MIL ON";
                break;
            case "22":
                target = this.commands;
                label = "Fuel Pressure relative to manifold vacuum";
                break;
            case "23":
                target = this.commands;
                label = "Fuel Rail Pressure";
                break;
            case "2C":
                target = this.commands;
                label = "Commanded EGR";
                break;
            case "2D":
                target = this.commands;
                label = "EGR Error";
                break;
            case "2E":
                target = this.commands;
                label = "Commanded Evaporative Purge";
                break;
            case "2F":
                target = this.commands;
                label = "Fuel Level Input";
                break;
            case "30":
                target = this.commands;
                label = "Warm-ups since DTCs cleared";
                break;
            case "31":
                target = this.commands;
                label = "Distance since DTCs cleared";
                break;
            case "32":
                target = this.commands;
                label = "Evap System Vapour Pressure";
                break;
            case "33":
                target = this.commands;
                label = "Barometric Pressure";
                break;
            case "3C":
                target = this.commands;
                label = "Catalyst Temp B1S1";
                break;
            case "3D":
                target = this.commands;
                label = "Catalyst Temp B2S1";
                break;
            case "3E":
                target = this.commands;
                label = "Catalyst Temp B1S2";
                break;
            case "3F":
                target = this.commands;
                label = "Catalyst Temp B2S2";
                break;
            case "42":
                target = this.commands;
                label = "Control module voltage";
                break;
            case "43":
                target = this.commands;
                label = "Absolute Load Value";
                break;
            case "44":
                target = this.commands;
                label = "Fuel/Air Commanded Equivalence Ratio";
                break;
            case "45":
                target = this.commands;
                label = "Relative Throttle Position";
                break;
            case "46":
                target = this.commands;
                label = "Ambient air temp";
                break;
            case "47":
                target = this.commands;
                label = "Absolute Throttle Position B";
                break;
            case "48":
                target = this.commands;
                label = "Absolute Throttle Position C";
                break;
            case "49":
                target = this.commands;
                label = "Absolute Throttle Position D";
                break;
            case "4A":
                target = this.commands;
                label = "Accelerator Pedal Position E";
                break;
            case "4B":
                target = this.commands;
                label = "Accelerator Pedal Position F";
                break;
            case "4C":
                target = this.commands;
                label = "Commanded Throttle Actuator";
                break;
            case "4D":
                target = this.commands;
                label = "Time run engine while MIL On";
                break;
            case "4E":
                target = this.commands;
                label = "Engine Run Time since DTCs cleared";
                break;
            case "51":
                target = this.commands;
                label = "Type of fuel currently";
                break;
            case "52":
                target = this.commands;
                label = "Alcohol Fuel Percentag";
                break;
            case "53":
                target = this.commands;
                label = "Absolute Evap System Vapour";
                break;
            // The "$54" suffix keeps this label distinct from "Evap System Vapour Pressure", which
            // code 32 adds.
            case "54":
                target = this.commands;
                label = "Evap System Vapour Pressure $54";
                break;
            case "59":
                target = this.commands;
                label = "Fuel Rail Pressure (absolute)";
                break;
            case "5A":
                target = this.commands;
                label = "Relative Accelerator Pedal";
                break;
            case "5B":
                target = this.commands;
                label = "Hybrid Battery Pack Remaining Life";
                break;
            case "5C":
                target = this.commands;
                label = "Engine Oil Temperature";
                break;
            case "5D":
                target = this.commands;
                label = "Fuel Injection Timing";
                break;
            case "5E":
                target = this.commands;
                label = "Engine Fuel Rate $5E";
                break;
            case "5F":
                target = this.commands;
                label = "Emission requirements";
                break;
            case "61":
                target = this.commands;
                label = "Driver's Demand Engine Percent Torque";
                break;
            case "62":
                target = this.commands;
                label = "Actual Engine - Percent Torque";
                break;
            case "63":
                target = this.commands;
                label = "Engine Reference Torque";
                break;
            case "8D":
                target = this.commands;
                label = "Absolute Throttle Position G";
                break;
            case "8E":
                target = this.commands;
                label = "Engine Friction - Percent Torque";
                break;
            // The "$9D" suffix keeps this label distinct from "Engine Fuel Rate $5E", which code
            // 5E adds.
            case "9D":
                target = this.commands;
                label = "Engine Fuel Rate $9D";
                break;
            case "9E":
                target = this.commands;
                label = "Engine Exhaust Flow Rate";
                break;
            // A one-letter suffix splits one PID into separate labels. For 06 and 07, A and B mean
            // banks 1 and 3; for 08 and 09, they mean banks 2 and 4. So "06-B" adds "Short Term
            // Fuel Trim - Bank3", not Bank2.
            case "03-A":
                target = this.commands;
                label = "Fuel system 1";
                break;
            case "03-B":
                target = this.commands;
                label = "Fuel system 2";
                break;
            case "06-A":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank1";
                break;
            case "06-B":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank3";
                break;
            case "07-A":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank1";
                break;
            case "07-B":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank3";
                break;
            case "08-A":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank2";
                break;
            case "08-B":
                target = this.commands;
                label = "Short Term Fuel Trim - Bank4";
                break;
            case "09-A":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank2";
                break;
            case "09-B":
                target = this.commands;
                label = "Long Term Fuel Trim - Bank4";
                break;
            // These follow the same bank pairing as 06 to 09: 55 and 56 cover B1 and B3, while 57
            // and 58 cover B2 and B4.
            case "55-A":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B1";
                break;
            case "55-B":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B3";
                break;
            case "56-A":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B1";
                break;
            case "56-B":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B3";
                break;
            case "57-A":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B2";
                break;
            case "57-B":
                target = this.commands;
                label = "Short Term Secondary O2 Fuel Trim B4";
                break;
            case "58-A":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B2";
                break;
            case "58-B":
                target = this.commands;
                label = "Long Term Secondary O2 Fuel Trim B4";
                break;
            case "64-A":
                target = this.commands;
                label = "Engine Percent Torque At Point 1";
                break;
            case "64-B":
                target = this.commands;
                label = "Engine Percent Torque At Point 2";
                break;
            case "64-C":
                target = this.commands;
                label = "Engine Percent Torque At Point 3";
                break;
            case "64-D":
                target = this.commands;
                label = "Engine Percent Torque At Point 4";
                break;
            case "64-E":
                target = this.commands;
                label = "Engine Percent Torque At Point 5";
                break;
            // Suffixes for PIDs 67 to 77 start at B. There is no A key for these PIDs, so "67-A"
            // or "68-A" falls to the default and adds nothing.
            case "67-B":
                target = this.commands;
                label = "Engine Coolant Temp 1";
                break;
            case "67-C":
                target = this.commands;
                label = "Engine Coolant Temp 2";
                break;
            case "68-B":
                target = this.commands;
                label = "Intake Air Temp B1S1";
                break;
            case "68-C":
                target = this.commands;
                label = "Intake Air Temp B1S2";
                break;
            case "68-D":
                target = this.commands;
                label = "Intake Air Temp B1S3";
                break;
            case "68-E":
                target = this.commands;
                label = "Intake Air Temp B2S1";
                break;
            case "68-F":
                target = this.commands;
                label = "Intake Air Temp B2S2";
                break;
            case "68-G":
                target = this.commands;
                label = "Intake Air Temp B2S3";
                break;
            case "69-B":
                target = this.commands;
                label = "Com EGR A Duty Cycle/Position";
                break;
            case "69-C":
                target = this.commands;
                label = "Actual EGR A Duty Cycle/Position";
                break;
            case "69-D":
                target = this.commands;
                label = "EGR A Error";
                break;
            case "69-E":
                target = this.commands;
                label = "Com EGR B Duty Cycle/Position";
                break;
            case "69-F":
                target = this.commands;
                label = "Actual EGR B Duty Cycle/Position";
                break;
            case "69-G":
                target = this.commands;
                label = "EGR B Error";
                break;
            case "6A-B":
                target = this.commands;
                label = "Com Intake Air Flow A";
                break;
            case "6A-C":
                target = this.commands;
                label = "Relative Intake Air Flow A";
                break;
            case "6A-D":
                target = this.commands;
                label = "Com Intake Air Flow B";
                break;
            case "6A-E":
                target = this.commands;
                label = "Relative Intake Air Flow B";
                break;
            case "6B-B":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B1S1";
                break;
            case "6B-C":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B1S2";
                break;
            case "6B-D":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B2S1";
                break;
            case "6B-E":
                target = this.commands;
                label = "Exhaust Gas Rec Temp B2S2";
                break;
            case "6C-B":
                target = this.commands;
                label = "Commanded Throttle Actuator A";
                break;
            case "6C-C":
                target = this.commands;
                label = "Relative Throttle A Position";
                break;
            case "6C-D":
                target = this.commands;
                label = "Commanded Throttle Actuator B";
                break;
            case "6C-E":
                target = this.commands;
                label = "Relative Throttle B Position";
                break;
            // PID 6D has single-letter keys (F, K) here and two-letter keys (BC, DE, GH, IJ)
            // further down. Each key is matched as a whole string, so "6D-B" or "6D-FG" adds
            // nothing.
            case "6D-F":
                target = this.commands;
                label = "Fuel Rail Temperature A";
                break;
            case "6D-K":
                target = this.commands;
                label = "Fuel Rail Temperature B";
                break;
            case "6F-B":
                target = this.commands;
                label = "Turbo Compressor Inlet Pressure Sensor A";
                break;
            case "6F-C":
                target = this.commands;
                label = "Turbo Compressor Inlet Pressure Sensor B";
                break;
            case "71-B":
                target = this.commands;
                label = "Cmd Variable Geometry Turbo A Position";
                break;
            case "71-C":
                target = this.commands;
                label = "Variable Geometry Turbo A Position";
                break;
            case "71-D":
                target = this.commands;
                label = "Cmd Variable Geometry Turbo B Position";
                break;
            case "71-E":
                target = this.commands;
                label = "Variable Geometry Turbo B Position";
                break;
            case "72-B":
                target = this.commands;
                label = "Commanded Wastegate A Position";
                break;
            case "72-C":
                target = this.commands;
                label = "Wastegate A Position";
                break;
            case "72-D":
                target = this.commands;
                label = "Commanded Wastegate B Position";
                break;
            case "72-E":
                target = this.commands;
                label = "Wastegate B Position";
                break;
            case "75-B":
                target = this.commands;
                label = "Turbocharger A Compressor Inlet Temp";
                break;
            case "75-C":
                target = this.commands;
                label = "Turbocharger A Compressor Outlet Temp";
                break;
            case "76-B":
                target = this.commands;
                label = "Turbocharger B Compressor Inlet Temp";
                break;
            case "76-C":
                target = this.commands;
                label = "Turbocharger B Compressor Outlet Temp";
                break;
            case "77-B":
                target = this.commands;
                label = "Charge Air Cooler Temp B1S1";
                break;
            case "77-C":
                target = this.commands;
                label = "Charge Air Cooler Temp B1S2";
                break;
            case "77-D":
                target = this.commands;
                label = "Charge Air Cooler Temp B2S1";
                break;
            case "77-E":
                target = this.commands;
                label = "Charge Air Cooler Temp B2S2";
                break;
            // PID 65 uses keys made of B plus digits. 65-B0 to 65-B3 are here, and 65-B47 appears
            // much further down the switch.
            case "65-B0":
                target = this.commands;
                label = "Power Take Off (PTO) Output Status";
                break;
            case "65-B1":
                target = this.commands;
                label = "Auto Trans Neutral Drive";
                break;
            case "65-B2":
                target = this.commands;
                label = "Manual Trans Neutral Gear";
                break;
            case "65-B3":
                target = this.commands;
                label = "Glow Plug Lamp";
                break;
            case "66-BC":
                target = this.commands;
                label = "Mass Air Flow Sensor A";
                break;
            case "66-DE":
                target = this.commands;
                label = "Mass Air Flow Sensor B";
                break;
            case "6D-BC":
                target = this.commands;
                label = "Commanded Fuel Rail Pressure A";
                break;
            case "6D-DE":
                target = this.commands;
                label = "Fuel Rail Pressure A";
                break;
            case "6D-GH":
                target = this.commands;
                label = "Commanded Fuel Rail Pressure B";
                break;
            case "6D-IJ":
                target = this.commands;
                label = "Fuel Rail Pressure B";
                break;
            case "6E-BC":
                target = this.commands;
                label = "Commanded Injection Control Pressure A";
                break;
            case "6E-DE":
                target = this.commands;
                label = "Injection Control Pressure A";
                break;
            case "6E-FG":
                target = this.commands;
                label = "Commanded Injection Control Pressure B";
                break;
            case "6E-HI":
                target = this.commands;
                label = "Injection Control Pressure B";
                break;
            case "70-BC":
                target = this.commands;
                label = "Commanded Boost Pressure A";
                break;
            case "70-DE":
                target = this.commands;
                label = "Boost Pressure Sensor A";
                break;
            case "70-FG":
                target = this.commands;
                label = "Commanded Boost Pressure B";
                break;
            case "70-HI":
                target = this.commands;
                label = "Boost Pressure Sensor B";
                break;
            case "73-BC":
                target = this.commands;
                label = "Exhaust Pressure Sensor Bank 1";
                break;
            case "73-DE":
                target = this.commands;
                label = "Exhaust Pressure Sensor Bank 2";
                break;
            case "74-BC":
                target = this.commands;
                label = "Turbocharger A RPM";
                break;
            case "74-DE":
                target = this.commands;
                label = "Turbocharger B RPM";
                break;
            case "75-DE":
                target = this.commands;
                label = "Turbocharger A Turbine Inlet Temp";
                break;
            case "75-FG":
                target = this.commands;
                label = "Turbocharger A Turbine Outlet Temp";
                break;
            case "76-DE":
                target = this.commands;
                label = "Turbocharger B Turbine Inlet Temp";
                break;
            case "76-FG":
                target = this.commands;
                label = "Turbocharger B Turbine Outlet Temp";
                break;
            case "78-BC":
                target = this.commands;
                label = "Exhaust Gas Temp B1S1";
                break;
            case "78-DE":
                target = this.commands;
                label = "Exhaust Gas Temp B1S2";
                break;
            case "78-FG":
                target = this.commands;
                label = "Exhaust Gas Temp B1S3";
                break;
            case "78-HI":
                target = this.commands;
                label = "Exhaust Gas Temp B1S4";
                break;
            case "79-BC":
                target = this.commands;
                label = "Exhaust Gas Temp B2S1";
                break;
            case "79-DE":
                target = this.commands;
                label = "Exhaust Gas Temp B2S2";
                break;
            case "79-FG":
                target = this.commands;
                label = "Exhaust Gas Temp B2S3";
                break;
            case "79-HI":
                target = this.commands;
                label = "Exhaust Gas Temp B2S4";
                break;
            case "7A-BC":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 1 Delta Pressure";
                break;
            case "7A-DE":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 1 Inlet Pressure";
                break;
            case "7A-FG":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 1 Outlet Pressure";
                break;
            case "7B-BC":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 2 Delta Pressure";
                break;
            case "7B-DE":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 2 Inlet Pressure";
                break;
            case "7B-FG":
                target = this.commands;
                label = "Diesel Particulate Filter Bank 2 Outlet Pressure";
                break;
            case "7C-BC":
                target = this.commands;
                label = "DPF Bank 1 Inlet Temp Sensor";
                break;
            case "7C-DE":
                target = this.commands;
                label = "DPF Bank 1 Outlet Temp Sensor";
                break;
            case "7C-FG":
                target = this.commands;
                label = "DPF Bank 2 Inlet Temp Sensor";
                break;
            case "7C-HI":
                target = this.commands;
                label = "DPF Bank 2 Outlet Temp Sensor";
                break;
            case "2A-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S3)$2A";
                break;
            case "2A-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S3)";
                break;
            case "2A-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S1)$2A";
                break;
            case "2A-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B4-S1)";
                break;
            case "36-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S3)$36";
                break;
            case "36-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B1-S3)";
                break;
            case "36-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$36";
                break;
            case "36-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S1)$36";
                break;
            case "28-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S1)$28";
                break;
            case "28-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S1)$28";
                break;
            case "28-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S1)$28";
                break;
            case "28-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B3-S1)";
                break;
            case "2B-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S4)$2B";
                break;
            case "2B-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S4)";
                break;
            case "2B-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S2)$2B";
                break;
            case "2B-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B4-S2)";
                break;
            // PID 24 shares one label across 13 and 1D, so it adds directly and returns like 25,
            // 34 and 35.
            case "24-13-AB":
            case "24-1D-AB":
                this.commands.add("Equivalence Ratio(lambda)(B1-S1)$24");
                return;
            case "24-13-CD":
            case "24-1D-CD":
                this.commands.add("O2 Sensor Volt(B1-S1)");
                return;
            case "37-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B1-S4)$37";
                break;
            case "37-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B1-S4)";
                break;
            case "37-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$37";
                break;
            case "37-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S2)$37";
                break;
            // This key has B plus two digits, unlike 65-B0 to 65-B3, and must be matched exactly
            // as written.
            case "65-B47":
                target = this.commands;
                label = "Transmission gear";
                break;
            case "29-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S2)$29";
                break;
            case "29-13-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B2-S2)$29";
                break;
            case "29-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B3-S2)$29";
                break;
            case "29-1D-CD":
                target = this.commands;
                label = "O2 Sensor Volt(B3-S2)";
                break;
            case "3A-13-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B2-S3)$3A";
                break;
            case "3A-13-CD":
                target = this.commands;
                label = "O2 Sensor Current(B2-S3)";
                break;
            case "3A-1D-AB":
                target = this.commands;
                label = "Equivalence Ratio(lambda)(B4-S1)$3A";
                break;
            case "3A-1D-CD":
                target = this.commands;
                label = "O2 Sensor Current(B4-S1)";
                break;
            // PIDs 14 and 15 map to the same label under 13 and 1D. From 16 to 1B the two middle
            // parts differ: for example, 16-13-A is B1-S3 and 16-1D-A is B2-S1$16.
            case "14-13-A":
            case "14-1D-A":
                this.commands.add("O2 Sensor Output Volt(B1-S1)");
                return;
            case "14-13-B":
            case "14-1D-B":
                this.commands.add("Short Term Fuel Trim (B1-S1)");
                return;
            case "15-13-A":
            case "15-1D-A":
                this.commands.add("O2 Sensor Output Volt(B1-S2)");
                return;
            case "15-13-B":
            case "15-1D-B":
                this.commands.add("Short Term Fuel Trim (B1-S2)");
                return;
            case "16-13-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B1-S3)";
                break;
            case "16-13-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B1-S3)";
                break;
            case "16-1D-A":
                target = this.commands;
                label = "O2 Sensor Output Volt(B2-S1)$16";
                break;
            case "16-1D-B":
                target = this.commands;
                label = "Short Term Fuel Trim (B2-S1)$16";
                break;
            // Any key not listed above returns here and leaves the list unchanged.
            default:
                return;
        }
        // This is the single add point for every case that breaks. Each recognised code adds
        // exactly one entry per call. Nothing checks for an existing entry, so calling twice with
        // "0C" leaves "Engine RPM" in the list twice.
        target.add(label);
    }
}
