/*
 * STAND-IN (not the real thing): the car behind the ELM327 adapter stand-in, a small vehicle
 * state read from a properties file (sample-car.properties beside this package). See README.md.
 */
package elm327;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The state the adapter stand-in computes its replies from. */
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

	public String get(String key, String fallback) {
		return properties.getProperty(key, fallback).trim();
	}

	/** The ATSP digit of the car's OBD-II bus. */
	public String busDigit() {
		switch (get("obd.bus", "CAN 500k 11bit")) {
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
}
