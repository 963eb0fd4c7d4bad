/*
 * Holds the reply markers in groups per screen, parallel to the command groups. Each marker is the
 * request's first byte plus 40 hex: 13 gives 53, 18 gives 58, 19 gives 59, 14 gives 54, 10 gives
 * 50 and 3E gives 7E.
 */
package unnamed;

/**
 * Markers looked for in the adapter's cleaned replies: a positive reply is the request's service
 * byte plus 40 (hex).
 */
public class ObdResponses {
	// ABSActivity
	public static final String RESPONSE_OK = "6202";
	public static final String RESPONSE_DTC_PREFIX = "53";
	public static final String RESPONSE_CANUDS_PID = "59";
	public static final String RESPONSE_CAN_PID = "58";
	public static final String RESPONSE_ERASE_DONE = "54";

	// ABSWifiActivity
	public static final String sessionOk = "6202";
	public static final String streamDtcs = "53";
	public static final String udsDtcs = "59";
	public static final String canDtcs = "58";
	public static final String eraseOk = "54";

	// ABSCheckProtocolActivity
	public static final String STAGE_1 = "50";
	/**
	 * A bare 62 accepts the reply to 220200 and to 220202 alike.
	 */
	public static final String STAGE_2 = "62";
	public static final String STAGE_3 = "7E";

	// ABSWifiCheckProtocolActivity
	public static final String RESPONSE_1 = "7E";
	public static final String RESPONSE_2 = "50";
	public static final String RESPONSE_3 = "62";

	// SRSActivity
	public static final String PROBE_OK = "6202";
	public static final String READ_DTC_CAN_UDS_OK = "59";
	public static final String READ_DTC_CAN_OK = "58";
	public static final String READ_DTC_ISO_PWM_OK = "53";
	public static final String ERASE_OK = "54";

	// SRSProtocolCheckActivity
	public static final String PRIMARY_REPLY = "50";
	public static final String SECONDARY_REPLY = "62";
	public static final String EXTENDED_REPLY = "7E";
}
