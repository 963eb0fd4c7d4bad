package unnamed;

/**
 * One oxygen-sensor test row (mode 05): the test, its description, the raw value, the value in
 * volts, the limits, the pass or fail icon and when it was read.
 */
public class DtcItem2 {
	public String code;
	public String description;
	public String rawValue;
	public String voltage;
	public String range;
	public int iconResource;
	public String timestamp;

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRawValue(String rawValue) {
		this.rawValue = rawValue;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
