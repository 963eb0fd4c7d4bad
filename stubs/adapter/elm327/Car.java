/*
 * STAND-IN (not the real thing): the car behind the ELM327 adapter stand-in, a small vehicle
 * state read from a properties file (sample-car.properties beside this package). See README.md.
 */
package elm327;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * The state the adapter stand-in computes its replies from: the OBD-II bus, the trouble codes,
 * the freeze frame ("ff.PP") and the sensor values ("pid.PP"), each PID in the units of SAE J1979
 * (a PID without a scaling below holds its data bytes in hex).
 */
public class Car {
	public final Properties properties;

	public Car(Properties properties) {
		this.properties = properties;
	}

	public static Car load(String path) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			properties.load(in);
		}
		return new Car(properties);
	}

	public synchronized String get(String key, String fallback) {
		return properties.getProperty(key, fallback).trim();
	}

	/** The Ford modules by the header that addresses them (CAN ID, or J1850 and ISO header). */
	public static final java.util.Map<String, String> MODULES = new java.util.HashMap<String, String>();
	static {
		MODULES.put("7E0", "pcm");
		MODULES.put("C410F1", "pcm");
		MODULES.put("7E1", "tcm");
		MODULES.put("760", "abs");
		MODULES.put("C428F1", "abs");
		MODULES.put("4428F1", "abs");
		MODULES.put("6428F1", "abs");
		MODULES.put("737", "rcm");
		MODULES.put("C458F5", "rcm");
		MODULES.put("4458F1", "rcm");
		MODULES.put("6458F1", "rcm");
	}

	/** The ATSP digit of the car's OBD-II bus. */
	public String busDigit() {
		return busDigit("obd");
	}

	/** The ATSP digit of the bus of "obd" or of a module ("pcm.bus" …). */
	public String busDigit(String module) {
		switch (get(module + ".bus", "CAN 500k 11bit")) {
		case "PWM-J1850":
			return "1";
		case "VPW-J1850":
			return "2";
		case "ISO9141":
			return "3";
		default:
			return "6";
		}
	}

	public boolean isCan() {
		return busDigit().equals("6");
	}

	/** The codes under a key, e.g. "obd.stored" = "P0133,P0420". */
	public synchronized List<String> codes(String key) {
		String list = get(key, "");
		return list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split("\\s*,\\s*"));
	}

	/** Erasing (mode 04): stored and pending codes and the freeze frame go; permanent ones stay. */
	public synchronized void clearObdCodes() {
		properties.setProperty("obd.stored", "");
		properties.setProperty("obd.pending", "");
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith("ff.")) {
				properties.remove(key);
			}
		}
	}

	/** A code in the two bytes of SAE J2012: "P0133" gives "0133", "U0100" gives "C100". */
	public static String dtcHex(String code) {
		int letter = "PCBU".indexOf(Character.toUpperCase(code.charAt(0)));
		int first = (letter << 2) | Character.digit(code.charAt(1), 16);
		return Integer.toHexString(first).toUpperCase(Locale.ROOT) + code.substring(2).toUpperCase(Locale.ROOT);
	}

	/** PIDs held under a prefix ("pid." or "ff."), as numbers. */
	public synchronized List<Integer> pids(String prefix) {
		List<Integer> pids = new ArrayList<Integer>();
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				try {
					pids.add(Integer.parseInt(key.substring(prefix.length()), 16));
				} catch (NumberFormatException e) {
					// not a PID, e.g. "ff.code"
				}
			}
		}
		if (prefix.equals("pid.") && properties.getProperty("monitors.supported") != null) {
			pids.add(0x01);
		}
		return pids;
	}

	static final List<String> CONTINUOUS = Arrays.asList("misfire", "fuel", "ccm");
	static final List<String> NON_CONTINUOUS = Arrays.asList("catalyst", "heatedcatalyst", "evap", "secondaryair",
			"ac", "o2", "o2heater", "egr");

	/**
	 * Mode 01 PID 01 of a spark-ignition engine: byte A the MIL (on while codes are stored) and
	 * the number of stored codes; B, C, D which monitors the car has and which have not completed
	 * ("monitors.supported", "monitors.incomplete").
	 */
	public synchronized String monitorStatus() {
		List<String> supported = codes("monitors.supported");
		List<String> incomplete = codes("monitors.incomplete");
		int stored = codes("obd.stored").size();
		int a = (stored > 0 ? 0x80 : 0) | stored, b = 0, c = 0, d = 0;
		for (String monitor : supported) {
			int continuous = CONTINUOUS.indexOf(monitor), other = NON_CONTINUOUS.indexOf(monitor);
			boolean done = !incomplete.contains(monitor);
			if (continuous >= 0) {
				b |= (1 << continuous) | (done ? 0 : 0x10 << continuous);
			} else {
				c |= 1 << other;
				d |= done ? 0 : 1 << other;
			}
		}
		return String.format("%02X%02X%02X%02X", a, b, c, d);
	}

	/**
	 * Mode 09 data items: 02 the VIN, 04 the calibration IDs (16 characters each), 06 the CVNs,
	 * 08 the in-use performance counters (two bytes each); null when the car has none.
	 */
	public synchronized List<String> vehicleInfo(int pid) {
		List<String> items = new ArrayList<String>();
		switch (pid) {
		case 0x02:
			if (!get("vin", "").isEmpty()) {
				items.add(ascii(get("vin", ""), 17));
			}
			break;
		case 0x04:
			for (String calid : codes("calid")) {
				items.add(ascii(calid, 16));
			}
			break;
		case 0x06:
			for (String cvn : codes("cvn")) {
				items.add(cvn.toUpperCase(Locale.ROOT));
			}
			break;
		case 0x08:
			StringBuilder counters = new StringBuilder();
			for (String counter : codes("ipt")) {
				counters.append(bytes(Double.parseDouble(counter), 2));
			}
			if (counters.length() > 0) {
				items.add(counters.toString());
			}
			break;
		default:
			break;
		}
		return items.isEmpty() ? null : items;
	}

	static String ascii(String text, int length) {
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < length; i++) {
			hex.append(String.format("%02X", i < text.length() ? (int) text.charAt(i) : 0));
		}
		return hex.toString();
	}

	/** SAE J1979 unit and scaling IDs of mode 06 on CAN: the size of one count. */
	static double uasScale(int uasid) {
		switch (uasid) {
		case 0x02: case 0x11: case 0x16: return 0.1;
		case 0x03: case 0x08: case 0x0C: return 0.01;
		case 0x04: case 0x0B: case 0x10: return 0.001;
		case 0x0A: return 0.000122;
		case 0x05: case 0x1E: return 0.0000305;
		case 0x06: return 0.000305;
		case 0x1D: return 0.5;
		default: return 1;
		}
	}

	/**
	 * Mode 06 tests: on CAN "mode06.MID.TID" = UASID, value, minimum, maximum (in the unit of the
	 * UASID); on the older buses "mode06.TID.CID" = value, limit, "min" or "max" (volts for TIDs
	 * 01-04, 07, 08; seconds in steps of 0.004 for 05-06 and of 0.04 for 09-0A).
	 */
	public synchronized List<String> monitorTests(int id) {
		List<String> keys = new ArrayList<String>();
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith(String.format("mode06.%02X.", id))) {
				keys.add(key);
			}
		}
		java.util.Collections.sort(keys);
		List<String> records = new ArrayList<String>();
		for (String key : keys) {
			String sub = key.substring(10);
			String[] f = properties.getProperty(key).split("\\s*,\\s*");
			if (isCan()) {
				int uasid = Integer.parseInt(f[0], 16);
				double scale = uasScale(uasid);
				// temperatures (0x16) count from -40 °C
				double offset = uasid == 0x16 ? 40 : 0;
				records.add(String.format("%02X", id) + sub + f[0] + bytes((Double.parseDouble(f[1]) + offset) / scale, 2)
						+ bytes((Double.parseDouble(f[2]) + offset) / scale, 2) + bytes((Double.parseDouble(f[3]) + offset) / scale, 2));
			} else {
				double scale = id <= 4 || id == 7 || id == 8 ? 0.005 : id <= 6 ? 0.004 : 0.04;
				int cid = Integer.parseInt(sub, 16) | (f[2].equals("min") ? 0x80 : 0);
				records.add(String.format("%02X%02X", id, cid) + bytes(Double.parseDouble(f[0]) / scale, 2)
						+ bytes(Double.parseDouble(f[1]) / scale, 2));
			}
		}
		return records;
	}

	/** The IDs that have mode 06 tests (MIDs on CAN, TIDs on the older buses). */
	public synchronized List<Integer> monitorIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith("mode06.")) {
				int id = Integer.parseInt(key.substring(7, 9), 16);
				if (!ids.contains(id)) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	/** Mode 05: test value, minimum and maximum of an oxygen-sensor test in volts ("mode05.TID.O2S"). */
	public synchronized String oxygenTest(String tid, String sensor) {
		String test = properties.getProperty("mode05." + tid + "." + sensor);
		if (test == null) {
			return null;
		}
		String[] volts = test.split(",");
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			data.append(i < volts.length ? bytes(Double.parseDouble(volts[i].trim()) / 0.005, 1) : "FF");
		}
		return data.toString();
	}

	/**
	 * The data bytes of a PID (hex, no spaces) or null when the car does not support it. PIDs 00,
	 * 20, 40 … are the support bitmaps: bit 7 of the first byte is PID base+1, the last bit tells
	 * whether the next bitmap is supported.
	 */
	public synchronized String pidData(String prefix, int pid) {
		List<Integer> pids = pids(prefix);
		if (prefix.equals("ff.") && properties.getProperty("ff.code") != null) {
			pids.add(0x02);
		}
		if (pid % 0x20 == 0) {
			long bits = 0;
			boolean any = pid == 0;
			for (int p : pids) {
				if (p > pid && p <= pid + 0x20) {
					bits |= 1L << (pid + 0x20 - p);
				}
				if (p > pid + 0x20) {
					bits |= 1;
				}
				any |= p > pid;
			}
			return any ? String.format("%08X", bits) : null;
		}
		if (pid == 0x01 && prefix.equals("pid.") && properties.getProperty("monitors.supported") != null) {
			return monitorStatus();
		}
		if (pid == 0x02 && prefix.equals("ff.")) {
			return dtcHex(get("ff.code", "P0000"));
		}
		String value = properties.getProperty(prefix + String.format("%02X", pid));
		return value == null ? null : encode(pid, value.trim());
	}

	/** SAE J1979 scaling, from the value in its unit to the data bytes. */
	public static String encode(int pid, String value) {
		double v;
		switch (pid) {
		case 0x04: case 0x11: case 0x2C: case 0x2E: case 0x2F: case 0x45: case 0x47: case 0x49:
		case 0x4A: case 0x4C: case 0x52:
			return bytes(Double.parseDouble(value) * 255 / 100, 1);
		case 0x05: case 0x0F: case 0x46: case 0x5C:
			return bytes(Double.parseDouble(value) + 40, 1);
		case 0x06: case 0x07: case 0x08: case 0x09:
			return bytes(Double.parseDouble(value) * 128 / 100 + 128, 1);
		case 0x0A:
			return bytes(Double.parseDouble(value) / 3, 1);
		case 0x0B: case 0x0D: case 0x33:
			return bytes(Double.parseDouble(value), 1);
		case 0x0C:
			return bytes(Double.parseDouble(value) * 4, 2);
		case 0x0E:
			return bytes((Double.parseDouble(value) + 64) * 2, 1);
		case 0x10:
			return bytes(Double.parseDouble(value) * 100, 2);
		case 0x1F: case 0x21: case 0x31: case 0x4D: case 0x4E:
			return bytes(Double.parseDouble(value), 2);
		case 0x42:
			return bytes(Double.parseDouble(value) * 1000, 2);
		default:
			return value.replace(" ", "").toUpperCase(Locale.ROOT);
		}
	}

	static String bytes(double value, int count) {
		long n = Math.round(value);
		return String.format("%0" + (2 * count) + "X", n & ((1L << (8 * count)) - 1));
	}
}
