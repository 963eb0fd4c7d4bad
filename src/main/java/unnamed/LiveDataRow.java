package unnamed;

/**
 * One value row of the freeze frame: its label, value and unit.
 */
public class LiveDataRow {
	public final String label;
	public final String value;
	public final String unit;

	public LiveDataRow(String label, String value, String unit) {
		this.label = label;
		this.value = value;
		this.unit = unit;
	}

	public String getLabel() {
		return label;
	}

	/** The label, under the name the Wi-Fi freeze-frame screen reads it by. */
	public String getName() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
