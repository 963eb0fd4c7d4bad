package unnamed;

/**
 * One live-data row: the PID's label and its value with unit.
 */
public class LiveDataItem {
	public final String label;
	public final String value;

	public LiveDataItem(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
