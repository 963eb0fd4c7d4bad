package oht.obd2.ld;

import unnamed.BaseActivity;

/**
 * Holds the lookup from live-data display names to PID request codes used by this activity.
 */
public class LiveDataWifiActivity extends BaseActivity
{
	/**
	 * Maps a live-data display name to a code of the form "<PID>-<bytes>". The PID is two
	 * uppercase hex digits, zero-padded as in "04-A", and the letters after the dash name the
	 * response data bytes to read. For example "0C-AB" reads bytes A and B of PID 0C, and
	 * "7F-BCDE" reads the four bytes B through E. Names must match exactly, including case,
	 * spacing and spelling. A name that matches nothing returns an empty string, never null.
	 */
	public final String getPidCode(final String name) {

		final String pidCode;

		// Switching on a String throws NullPointerException when name is null, so callers must
		// pass a non-null name.
		switch ( name ) {

			//1
			case "Ign Timing Advance Cylinder #1":
				// A single letter means the value is one data byte.
				pidCode = "0E-A";
				return pidCode;

			//2
			case "Engine RPM":
				pidCode = "0C-AB";
				return pidCode;

			//3
			case "O2 Sensor Volt(B1-S1)":
				pidCode = "24-CD";
				return pidCode;

			case "O2 Sensor Volt(B1-S2)":
				pidCode = "25-CD";
				return pidCode;

			case "O2 Sensor Volt(B1-S3)":
			// Each code in this family answers to two labels. The plain label and the "$26" form
			// both return "26-CD". The "$xx" suffix names the PID so that a label like "O2 Sensor
			// Volt(B2-S1)", which occurs under both 26 and 28, stays unique, because duplicate
			// case labels do not compile.
			case "O2 Sensor Volt(B2-S1)$26":
				pidCode = "26-CD";
				return pidCode;

			case "O2 Sensor Volt(B1-S4)":
			case "O2 Sensor Volt(B2-S2)$27":
				pidCode = "27-CD";
				return pidCode;

			case "O2 Sensor Volt(B2-S3)":
			// Neither label here repeats elsewhere in this family, so both stay plain. B2-S3 and
			// B4-S1 occur only under 2A.
			case "O2 Sensor Volt(B4-S1)":
				pidCode = "2A-CD";
				return pidCode;

			case "O2 Sensor Volt(B2-S4)":
			case "O2 Sensor Volt(B4-S2)":
				pidCode = "2B-CD";
				return pidCode;

			case "O2 Sensor Volt(B3-S1)":
			case "O2 Sensor Volt(B2-S1)$28":
				pidCode = "28-CD";
				return pidCode;

			case "O2 Sensor Volt(B3-S2)":
			case "O2 Sensor Volt(B2-S2)$29":
				pidCode = "29-CD";
				return pidCode;

			//4
			case "O2 Sensor Current(B1-S1)":
				pidCode = "34-CD";
				return pidCode;

			case "O2 Sensor Current(B1-S2)":
				pidCode = "35-CD";
				return pidCode;

			case "O2 Sensor Current(B1-S3)":
			case "O2 Sensor Current(B2-S1)$36":
				pidCode = "36-CD";
				return pidCode;

			case "O2 Sensor Current(B1-S4)":
			case "O2 Sensor Current(B2-S2)$37":
				pidCode = "37-CD";
				return pidCode;

			case "O2 Sensor Current(B2-S3)":
			case "O2 Sensor Current(B4-S1)":
				pidCode = "3A-CD";
				return pidCode;

			case "O2 Sensor Current(B2-S4)":
			case "O2 Sensor Current(B4-S2)":
				pidCode = "3B-CD";
				return pidCode;

			case "O2 Sensor Current(B3-S1)":
			case "O2 Sensor Current(B2-S1)$38":
				pidCode = "38-CD";
				return pidCode;

			case "O2 Sensor Current(B3-S2)":
			case "O2 Sensor Current(B2-S2)$39":
				pidCode = "39-CD";
				return pidCode;

			//5
			case "Short Term Secondary O2 Fuel Trim B1":
				// Banks 3 and 4 share a PID with banks 1 and 2 and differ only in the byte. Bank 1
				// is "55-A" and bank 3 is "55-B".
				pidCode = "55-A";
				return pidCode;

			case "Short Term Secondary O2 Fuel Trim B2":
				pidCode = "57-A";
				return pidCode;

			case "Short Term Secondary O2 Fuel Trim B3":
				pidCode = "55-B";
				return pidCode;

			case "Short Term Secondary O2 Fuel Trim B4":
				pidCode = "57-B";
				return pidCode;

			//6
			case "Long Term Secondary O2 Fuel Trim B1":
				pidCode = "56-A";
				return pidCode;

			case "Long Term Secondary O2 Fuel Trim B2":
				pidCode = "58-A";
				return pidCode;

			case "Long Term Secondary O2 Fuel Trim B3":
				pidCode = "56-B";
				return pidCode;

			case "Long Term Secondary O2 Fuel Trim B4":
				pidCode = "58-B";
				return pidCode;

			//7
			case "Engine Coolant Temp 1":
				pidCode = "67-B";
				return pidCode;

			case "Engine Coolant Temp 2":
				pidCode = "67-C";
				return pidCode;

			//8
			case "Absolute Throttle Position B":
				pidCode = "47-A";
				return pidCode;

			case "Absolute Throttle Position C":
				pidCode = "48-A";
				return pidCode;

			case "Absolute Throttle Position D":
				pidCode = "49-A";
				return pidCode;

			case "Absolute Throttle Position G":
				pidCode = "8D-A";
				return pidCode;

			//9
			case "Fuel Rail Temperature A":
				pidCode = "6D-F";
				return pidCode;

			case "Fuel Rail Temperature B":
				pidCode = "6D-K";
				return pidCode;

			//10
			case "Relative Intake Air Flow A":
				pidCode = "6A-C";
				return pidCode;

			case "Relative Intake Air Flow B":
				pidCode = "6A-E";
				return pidCode;

			//11
			case "Diesel Particulate Filter Bank 1 Delta Pressure":
				pidCode = "7A-BC";
				return pidCode;

			case "Diesel Particulate Filter Bank 2 Delta Pressure":
				pidCode = "7B-BC";
				return pidCode;

			//12
			case "Exhaust Gas Temp B1S1":
				pidCode = "78-BC";
				return pidCode;

			case "Exhaust Gas Temp B1S2":
				pidCode = "78-DE";
				return pidCode;

			case "Exhaust Gas Temp B1S3":
				pidCode = "78-FG";
				return pidCode;

			case "Exhaust Gas Temp B1S4":
				pidCode = "78-HI";
				return pidCode;

			case "Exhaust Gas Temp B2S1":
				pidCode = "79-BC";
				return pidCode;

			case "Exhaust Gas Temp B2S2":
				pidCode = "79-DE";
				return pidCode;

			case "Exhaust Gas Temp B2S3":
				pidCode = "79-FG";
				return pidCode;

			case "Exhaust Gas Temp B2S4":
				pidCode = "79-HI";
				return pidCode;

			//13
			case "Catalyst Temp B1S1":
				pidCode = "3C-AB";
				return pidCode;

			case "Catalyst Temp B1S2":
				pidCode = "3E-AB";
				return pidCode;

			case "Catalyst Temp B2S1":
				pidCode = "3D-AB";
				return pidCode;

			case "Catalyst Temp B2S2":
				pidCode = "3F-AB";
				return pidCode;

			//14
			case "Equivalence Ratio(lambda)(B1-S1)$24":
				// These are the same PIDs as the O2 voltage and current entries, but read bytes
				// A-B instead of C-D. So "24-AB" and "24-CD" are two values taken from one
				// response. Every label here carries a suffix, because each bank/sensor pair
				// occurs under both a 2x and a 3x PID.
				pidCode = "24-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S1)$34":
				pidCode = "34-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S2)$25":
				pidCode = "25-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S2)$35":
				pidCode = "35-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S3)$26":
			case "Equivalence Ratio(lambda)(B2-S1)$26":
				pidCode = "26-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S3)$36":
			case "Equivalence Ratio(lambda)(B2-S1)$36":
				pidCode = "36-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S4)$27":
			case "Equivalence Ratio(lambda)(B2-S2)$27":
				pidCode = "27-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B1-S4)$37":
			case "Equivalence Ratio(lambda)(B2-S2)$37":
				pidCode = "37-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S1)$28":
			case "Equivalence Ratio(lambda)(B2-S1)$28":
				pidCode = "28-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S1)$38":
			case "Equivalence Ratio(lambda)(B2-S1)$38":
				pidCode = "38-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S2)$29":
			case "Equivalence Ratio(lambda)(B2-S2)$29":
				pidCode = "29-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B3-S2)$39":
			case "Equivalence Ratio(lambda)(B2-S2)$39":
				pidCode = "39-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S3)$2A":
			case "Equivalence Ratio(lambda)(B4-S1)$2A":
				pidCode = "2A-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S3)$3A":
			case "Equivalence Ratio(lambda)(B4-S1)$3A":
				pidCode = "3A-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S4)$2B":
			case "Equivalence Ratio(lambda)(B4-S2)$2B":
				pidCode = "2B-AB";
				return pidCode;

			case "Equivalence Ratio(lambda)(B2-S4)$3B":
			case "Equivalence Ratio(lambda)(B4-S2)$3B":
				pidCode = "3B-AB";
				return pidCode;

			//15
			case "O2 Sensor Output Volt(B1-S1)":
				pidCode = "14-A";
				return pidCode;

			case "O2 Sensor Output Volt(B1-S2)":
				pidCode = "15-A";
				return pidCode;

			case "O2 Sensor Output Volt(B1-S3)":
			case "O2 Sensor Output Volt(B2-S1)$16":
				pidCode = "16-A";
				return pidCode;

			case "O2 Sensor Output Volt(B1-S4)":
			case "O2 Sensor Output Volt(B2-S2)$17":
				pidCode = "17-A";
				return pidCode;

			case "O2 Sensor Output Volt(B2-S3)":
			case "O2 Sensor Output Volt(B4-S1)":
				pidCode = "1A-A";
				return pidCode;

			case "O2 Sensor Output Volt(B2-S4)":
			case "O2 Sensor Output Volt(B4-S2)":
				pidCode = "1B-A";
				return pidCode;

			case "O2 Sensor Output Volt(B3-S1)":
			case "O2 Sensor Output Volt(B2-S1)$18":
				pidCode = "18-A";
				return pidCode;

			case "O2 Sensor Output Volt(B3-S2)":
			case "O2 Sensor Output Volt(B2-S2)$19":
				pidCode = "19-A";
				return pidCode;

			//16
			case "Engine Reference Torque":
				pidCode = "63-AB";
				return pidCode;

			//17
			case "Engine Oil Temperature":
				pidCode = "5C-A";
				return pidCode;

			//18
			case "Engine Percent Torque At Point 1":
				pidCode = "64-A";
				return pidCode;

			case "Engine Percent Torque At Point 2":
				pidCode = "64-B";
				return pidCode;

			case "Engine Percent Torque At Point 3":
				pidCode = "64-C";
				return pidCode;

			case "Engine Percent Torque At Point 4":
				pidCode = "64-D";
				return pidCode;

			case "Engine Percent Torque At Point 5":
				pidCode = "64-E";
				return pidCode;

			//19
			case "Engine Fuel Rate $5E":
				// The suffix is part of the key, since the same label exists under PID 5E and PID
				// 9D.
				pidCode = "5E-AB";
				return pidCode;

			case "Engine Fuel Rate $9D":
				pidCode = "9D-AB";
				return pidCode;

			//20
			case "Engine Run Time since DTCs cleared":
				pidCode = "4E-AB";
				return pidCode;

			case "Warm-ups since DTCs cleared":
				pidCode = "30-A";
				return pidCode;

			//21
			case "Evap System Vapour Pressure":
				pidCode = "32-AB";
				return pidCode;

			// "$54" separates this reading from the unsuffixed one above, which reads PID 32.
			case "Evap System Vapour Pressure $54":
				pidCode = "54-AB";
				return pidCode;

			//22
			case "Control module voltage":
				pidCode = "42-AB";
				return pidCode;

			//24
			case "Absolute Evap System Vapour":
				pidCode = "53-AB";
				return pidCode;

			//25
			case "DPF Bank 1 Inlet Temp Sensor":
				pidCode = "7C-BC";
				return pidCode;

			case "DPF Bank 1 Outlet Temp Sensor":
				pidCode = "7C-DE";
				return pidCode;

			case "DPF Bank 2 Inlet Temp Sensor":
				pidCode = "7C-FG";
				return pidCode;

			case "DPF Bank 2 Outlet Temp Sensor":
				pidCode = "7C-HI";
				return pidCode;

			//26
			case "Actual Engine - Percent Torque":
				pidCode = "62-A";
				return pidCode;

			//27
			case "Exhaust Gas Rec Temp B1S1":
				pidCode = "6B-B";
				return pidCode;

			case "Exhaust Gas Rec Temp B1S2":
				pidCode = "6B-C";
				return pidCode;

			case "Exhaust Gas Rec Temp B2S1":
				pidCode = "6B-D";
				return pidCode;

			case "Exhaust Gas Rec Temp B2S2":
				pidCode = "6B-E";
				return pidCode;

			//28
			case "Time Since Engine Start":
				pidCode = "1F-AB";
				return pidCode;

			//29
			case "Absolute Throttle Position":
				pidCode = "11-A";
				return pidCode;

			case "Relative Throttle Position":
				pidCode = "45-A";
				return pidCode;

			//30
			case "Fuel Injection Timing":
				pidCode = "5D-AB";
				return pidCode;

			//31
			case "Boost Pressure Sensor A":
				// Within PID 70, commanded and measured values interleave. Commanded A is B-C,
				// sensor A is D-E, commanded B is F-G and sensor B is H-I. Keep this pairing if
				// entries are added.
				pidCode = "70-DE";
				return pidCode;

			case "Boost Pressure Sensor B":
				pidCode = "70-HI";
				return pidCode;

			//32
			case "Commanded Boost Pressure A":
				pidCode = "70-BC";
				return pidCode;

			case "Commanded Boost Pressure B":
				pidCode = "70-FG";
				return pidCode;

			//33
			case "Turbo Compressor Inlet Pressure Sensor A":
				pidCode = "6F-B";
				return pidCode;

			case "Turbo Compressor Inlet Pressure Sensor B":
				pidCode = "6F-C";
				return pidCode;

			//34
			case "Turbocharger A Compressor Inlet Temp":
				pidCode = "75-B";
				return pidCode;

			case "Turbocharger B Compressor Inlet Temp":
				pidCode = "76-B";
				return pidCode;

			case "Turbocharger A Compressor Outlet Temp":
				pidCode = "75-C";
				return pidCode;

			case "Turbocharger B Compressor Outlet Temp":
				pidCode = "76-C";
				return pidCode;

			case "Charge Air Cooler Temp B1S1":
				pidCode = "77-B";
				return pidCode;

			case "Charge Air Cooler Temp B1S2":
				pidCode = "77-C";
				return pidCode;

			case "Charge Air Cooler Temp B2S1":
				pidCode = "77-D";
				return pidCode;

			case "Charge Air Cooler Temp B2S2":
				pidCode = "77-E";
				return pidCode;

			//35
			case "Turbocharger A Turbine Outlet Temp":
				pidCode = "75-FG";
				return pidCode;

			case "Turbocharger B Turbine Outlet Temp":
				pidCode = "76-FG";
				return pidCode;

			//37
			case "Turbocharger A Turbine Inlet Temp":
				pidCode = "75-DE";
				return pidCode;

			case "Turbocharger B Turbine Inlet Temp":
				pidCode = "76-DE";
				return pidCode;

			//38
			case "Engine Friction - Percent Torque":
					pidCode = "8E-A";
					return pidCode;

			//40
			case "Engine Exhaust Flow Rate":
				pidCode = "9E-AB";
				return pidCode;

			//42
			case "Intake Air Temp B1S1":
				pidCode = "68-B";
				return pidCode;

			case "Intake Air Temp B1S2":
				pidCode = "68-C";
				return pidCode;

			case "Intake Air Temp B1S3":
				pidCode = "68-D";
				return pidCode;

			case "Intake Air Temp B2S1":
				pidCode = "68-E";
				return pidCode;

			case "Intake Air Temp B2S2":
				pidCode = "68-F";
				return pidCode;

			case "Intake Air Temp B2S3":
				pidCode = "68-G";
				return pidCode;

			//43
			case "EGR Error":
				pidCode = "2D-A";
				return pidCode;

			// EGR A and B values share PID 69 and differ only in the byte. Commanded is the lower
			// letter, actual the next, and error the one after that.
			case "EGR A Error":
				pidCode = "69-D";
				return pidCode;

			case "EGR B Error":
				pidCode = "69-G";
				return pidCode;

			//44
			case "Commanded Evaporative Purge":
				pidCode = "2E-A";
				return pidCode;

			//45
			case "Actual EGR A Duty Cycle/Position":
				pidCode = "69-C";
				return pidCode;

			case "Com EGR A Duty Cycle/Position":
				pidCode = "69-B";
				return pidCode;

			case "Actual EGR B Duty Cycle/Position":
				pidCode = "69-F";
				return pidCode;

			case "Com EGR B Duty Cycle/Position":
				pidCode = "69-E";
				return pidCode;

			//46
			case "Relative Accelerator Pedal":
				pidCode = "5A-A";
				return pidCode;

			//47
			case "Time run engine while MIL On":
				pidCode = "4D-AB";
				return pidCode;

			//49
			case "Accelerator Pedal Position E":
				pidCode = "4A-A";
				return pidCode;

			case "Accelerator Pedal Position F":
				pidCode = "4B-A";
				return pidCode;

			//50
			case "Commanded Throttle Actuator A":
				pidCode = "6C-B";
				return pidCode;

			case "Commanded Throttle Actuator B":
				pidCode = "6C-D";
				return pidCode;

			case "Commanded Throttle Actuator":
				pidCode = "4C-A";
				return pidCode;

			//52
			case "Driver's Demand Engine Percent Torque":
				pidCode = "61-A";
				return pidCode;

			//53
			case "Turbocharger A RPM":
				pidCode = "74-BC";
				return pidCode;

			case "Turbocharger B RPM":
				pidCode = "74-DE";
				return pidCode;

			//54
			case "Commanded EGR":
				pidCode = "2C-A";
				return pidCode;

			//55
			case "Cmd Secondary Air Status":
				pidCode = "12-A";
				return pidCode;

			//56
			case "Exhaust Pressure Sensor Bank 1":
				pidCode = "73-BC";
				return pidCode;

			case "Exhaust Pressure Sensor Bank 2":
				pidCode = "73-DE";
				return pidCode;

			//57
			case "Wastegate B Position":
				pidCode = "72-E";
				return pidCode;

			case "Variable Geometry Turbo B Position":
				pidCode = "71-E";
				return pidCode;

			case "Commanded Wastegate B Position":
				pidCode = "72-D";
				return pidCode;

			case "Cmd Variable Geometry Turbo B Position":
				pidCode = "71-D";
				return pidCode;

			case "Wastegate A Position":
				pidCode = "72-C";
				return pidCode;

			case "Variable Geometry Turbo A Position":
				pidCode = "71-C";
				return pidCode;

			case "Commanded Wastegate A Position":
				pidCode = "72-B";
				return pidCode;

			case "Cmd Variable Geometry Turbo A Position":
				pidCode = "71-B";
				return pidCode;

			//58
			case "Relative Throttle A Position":
				pidCode = "6C-C";
				return pidCode;

			case "Relative Throttle B Position":
				pidCode = "6C-E";
				return pidCode;

			//59
			case "Fuel Rail Pressure":
				pidCode = "23-AB";
				return pidCode;

			// PID 6D packs several values into one response. Commanded A is B-C, actual A is D-E
			// and temperature A is the single byte F. The B values follow as G-H, I-J and K.
			case "Commanded Fuel Rail Pressure A":
				pidCode = "6D-BC";
				return pidCode;

			case "Commanded Fuel Rail Pressure B":
				pidCode = "6D-GH";
				return pidCode;

			case "Fuel Rail Pressure A":
				pidCode = "6D-DE";
				return pidCode;

			case "Fuel Rail Pressure B":
				pidCode = "6D-IJ";
				return pidCode;

			case "Fuel Rail Pressure (absolute)":
				pidCode = "59-AB";
				return pidCode;

			//60
			case "Commanded Injection Control Pressure A":
				// PID 6E follows the same commanded-then-actual order as 70: commanded A is B-C,
				// actual A D-E, commanded B F-G, actual B H-I.
				pidCode = "6E-BC";
				return pidCode;

			case "Commanded Injection Control Pressure B":
				pidCode = "6E-FG";
				return pidCode;

			//61
			case "Injection Control Pressure A":
				pidCode = "6E-DE";
				return pidCode;

			case "Injection Control Pressure B":
				pidCode = "6E-HI";
				return pidCode;

			//62
			case "Absolute Load Value":
				pidCode = "43-AB";
				return pidCode;

			case "Calculated LOAD":
				pidCode = "04-A";
				return pidCode;

			//63
			case "Fuel Pressure (gauge)":
				pidCode = "0A-A";
				return pidCode;

			//64
			case "Fuel Pressure relative to manifold vacuum":
				pidCode = "22-AB";
				return pidCode;

			//65
			case "Diesel Particulate Filter Bank 2 Inlet Pressure":
				pidCode = "7B-DE";
				return pidCode;

			case "Diesel Particulate Filter Bank 2 Outlet Pressure":
				pidCode = "7B-FG";
				return pidCode;

			case "Diesel Particulate Filter Bank 1 Inlet Pressure":
				pidCode = "7A-DE";
				return pidCode;

			case "Diesel Particulate Filter Bank 1 Outlet Pressure":
				pidCode = "7A-FG";
				return pidCode;

			//68
			case "Ambient air temp":
				pidCode = "46-A";
				return pidCode;

			//69
			case "Distance Travelled While MIL ON":
				pidCode = "21-AB";
				return pidCode;

			//72
			case "Mass Air Flow Sensor":
				pidCode = "10-AB";
				return pidCode;

			case "Mass Air Flow Sensor A":
				pidCode = "66-BC";
				return pidCode;

			case "Mass Air Flow Sensor B":
				pidCode = "66-DE";
				return pidCode;

			case "Com Intake Air Flow A":
				pidCode = "6A-B";
				return pidCode;

			case "Com Intake Air Flow B":
				pidCode = "6A-D";
				return pidCode;

			//74
			case "Fuel/Air Commanded Equivalence Ratio":
				pidCode = "44-AB";
				return pidCode;

			//75
			case "Fuel Level Input":
				pidCode = "2F-A";
				return pidCode;

			//77
			case "Total Idle Run Time":
				// PID 7F carries three four-byte counters in one response: engine run time in B-E,
				// idle time in F-I and PTO time in J-M. No entry reads byte A.
				pidCode = "7F-FGHI";
				return pidCode;

			//78
			case "Total Engine Run Time":
				pidCode = "7F-BCDE";
				return pidCode;

			//79
			case "Total Run Time With PTO Active":
				pidCode = "7F-JKLM";
				return pidCode;

			//81
			case "Engine Coolant Temperature":
				pidCode = "05-A";
				return pidCode;

			//82
			case "Intake Manifold Absolute Pressure":
				pidCode = "0B-A";
				return pidCode;

			//83
			case "Distance since DTCs cleared":
				pidCode = "31-AB";
				return pidCode;

			//84
			case "Barometric Pressure":
				pidCode = "33-A";
				return pidCode;

			//87
			case "Vehicle Speed Sensor":
				pidCode = "0D-A";
				return pidCode;

			//88
			case "Intake Air Temperature":
				pidCode = "0F-A";
				return pidCode;

			//129
			case "Fuel system 1":
				pidCode = "03-A";
				return pidCode;

			case "Fuel system 2":
				pidCode = "03-B";
				return pidCode;

			//130
			case "Manual Trans Neutral Gear":
			// These five names all return the single byte "65-B". Nothing in this method tells
			// them apart, so anything that separates them must work from that byte itself.
			case "Auto Trans Neutral Drive":
			case "Power Take Off (PTO) Output Status":
			case "Transmission gear":
			case "Glow Plug Lamp":
				pidCode = "65-B";
				return pidCode;

			//131
			case "Long Term Fuel Trim - Bank1":
				// The same pairing applies as for the secondary trims: banks 3 and 4 read byte B
				// of the bank 1 and bank 2 PIDs.
				pidCode = "07-A";
				return pidCode;

			case "Long Term Fuel Trim - Bank2":
				pidCode = "09-A";
				return pidCode;

			case "Long Term Fuel Trim - Bank3":
				pidCode = "07-B";
				return pidCode;

			case "Long Term Fuel Trim - Bank4":
				pidCode = "09-B";
				return pidCode;

			//132
			case "Short Term Fuel Trim - Bank1":
				pidCode = "06-A";
				return pidCode;

			case "Short Term Fuel Trim - Bank2":
				pidCode = "08-A";
				return pidCode;

			case "Short Term Fuel Trim - Bank3":
				pidCode = "06-B";
				return pidCode;

			case "Short Term Fuel Trim - Bank4":
				pidCode = "08-B";
				return pidCode;

			//134
			case "Power Take Off (PTO)":
				pidCode = "1E-A";
				return pidCode;

			//135
			case "Emission requirements":
				pidCode = "5F-A";
				return pidCode;

			//136
			case "Type of fuel currently":
				pidCode = "51-A";
				return pidCode;

			//138
			case "OBD vehicle is designed":
				pidCode = "1C-A";
				return pidCode;

			//139
			case "Alcohol Fuel Percentag":
				pidCode = "52-A";
				return pidCode;

			//140
			case "Location of O2 Sensor":
				pidCode = "13-A";
				return pidCode;

			//141
			case "Location of O2 Sensor ($1D)":
				// The "($1D)" label keeps this entry separate from "Location of O2 Sensor", which
				// reads PID 13.
				pidCode = "1D-A";
				return pidCode;

			//142
			case "Hybrid Battery Pack Remaining Life":
				pidCode = "5B-A";
				return pidCode;

			//143
			case "Short Term Fuel Trim (B1-S1)":
				pidCode = "14-B";
				return pidCode;

			case "Short Term Fuel Trim (B1-S2)":
				pidCode = "15-B";
				return pidCode;

			// Here the two labels are plain, like the 1A/1B entries of the other O2 families. Only
			// the 16-19 entries need a suffix on the B2 label.
			case "Short Term Fuel Trim (B2-S3)":
			case "Short Term Fuel Trim (B4-S1)":
				pidCode = "1A-B";
				return pidCode;

			case "Short Term Fuel Trim (B2-S4)":
			case "Short Term Fuel Trim (B4-S2)":
				pidCode = "1B-B";
				return pidCode;

			case "Short Term Fuel Trim (B1-S3)":
			case "Short Term Fuel Trim (B2-S1)$16":
				pidCode = "16-B";
				return pidCode;

			case "Short Term Fuel Trim (B1-S4)":
			case "Short Term Fuel Trim (B2-S2)$17":
				pidCode = "17-B";
				return pidCode;

			case "Short Term Fuel Trim (B3-S1)":
			case "Short Term Fuel Trim (B2-S1)$18":
				pidCode = "18-B";
				return pidCode;

			case "Short Term Fuel Trim (B3-S2)":
			case "Short Term Fuel Trim (B2-S2)$19":
				pidCode = "19-B";
				return pidCode;

			default:
				pidCode = "";

		}

		// Only the default path reaches this line, so the value returned here is always an empty
		// string.
		return pidCode;

	}

}
