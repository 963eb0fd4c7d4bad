package unnamed;

/**
 * One on-board monitor test row (mode 06): the monitor or test it belongs to, the second ID line,
 * the value, the two limits, the pass or fail icon, a description, the limit or component text and
 * the unit. The CAN and the older-bus screens fill the text fields in their own order.
 */
public class DtcItem3 {
	public final String id;
	public final String subId;
	public final String value;
	public final String min;
	public final String max;
	public final int icon;
	public final String description;
	public final String limit;
	public final String unit;

	public DtcItem3(String id, String subId, String value, String min, String max, int icon, String description,
			String limit, String unit) {
		this.id = id;
		this.subId = subId;
		this.value = value;
		this.min = min;
		this.max = max;
		this.icon = icon;
		this.description = description;
		this.limit = limit;
		this.unit = unit;
	}

	/** The first ID: the test ID on the older buses. */
	public String getTestId() {
		return id;
	}

	/** The first ID: the OBDMID on CAN. */
	public String getObdMid() {
		return id;
	}
}
