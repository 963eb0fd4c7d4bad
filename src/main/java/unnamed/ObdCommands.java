/*
 * Holds the strings sent to the adapter as constants, in one group per screen; the groups name the
 * same few strings each in their own way. They are either adapter AT commands (reset, protocol
 * select, header, CAN receive address, bus init) or hex request bytes sent to the module. Some AT
 * commands are split into a prefix and a value, so the full command is that group's prefix joined
 * to its value.
 */
package unnamed;

/**
 * Commands sent to the ELM327 adapter by the screens that name them. Each screen has its own
 * names; values repeat across them. The Ford ABS module is addressed at CAN 760 (answering from
 * 768), on J1850 PWM by header C4 28 F1 and on ISO 9141 by 44 28 F1 and 64 28 F1; the RCM at CAN
 * 737 (73F), C4 58 F5, 44 58 F1 and 64 58 F1.
 */
public class ObdCommands {
	/** Resets the adapter; its echo "ATZ" tells that the adapter answered. */
	public static final String RESET_COMMAND = "ATZ";

	// ABSActivity
	public static final String CMD_PING = "ATZ";
	/**
	 * ATSP selects the adapter's protocol and takes a protocol number after it.
	 */
	public static final String CMD_HEADER = "ATSP";
	/**
	 * Joined to a suffix, this makes the full command: "AT" + "SHC428F1" gives "ATSHC428F1", the
	 * same string as configPrefix + j1850Config in the Wi-Fi group.
	 */
	public static final String CMD_PREFIX = "AT";
	public static final String CMD_PWM_INIT_SUFFIX = "SHC428F1";
	public static final String CMD_ISO_INIT_SUFFIX = "SH4428F1";
	/**
	 * "AT" + "SH760" and "AT" + "CRA768" give ATSH760 and ATCRA768: requests are sent to 760 and
	 * only replies from 768 are taken in.
	 */
	public static final String CMD_CAN_SUFFIX_A = "SH760";
	public static final String CMD_CAN_SUFFIX_B = "CRA768";
	/**
	 * Both probes are service 22 with an identifier starting 02, so a positive reply to either
	 * begins 6202.
	 */
	public static final String CMD_CAN_POLL = "220200";
	public static final String CMD_CANUDS_POLL = "220202";
	/**
	 * Each read here has an erase on the same bus: 13 pairs with 14, 1800FF00 with 14FF00 and
	 * 19028F with 14FFFFFF, and a positive reply to any of the three erases begins 54.
	 */
	public static final String CMD_READ_DTC_ISO = "13";
	public static final String CMD_READ_CANUDS_DTC = "19028F";
	public static final String CMD_READ_CAN_DTC = "1800FF00";
	public static final String CMD_ERASE_CANUDS = "14FFFFFF";
	public static final String CMD_ERASE_CAN = "14FF00";
	public static final String CMD_ERASE_ISO = "14";

	// ABSWifiActivity
	public static final String initCommand = "ATZ";
	public static final String protocolPrefix = "ATSP";
	public static final String configPrefix = "ATSH";
	public static final String j1850Config = "C428F1";
	public static final String iso9141Config = "4428F1";
	public static final String canConfig = "760";
	public static final String canSetupPrefix = "ATCRA";
	public static final String canSetupValue = "768";
	public static final String sessionCheck = "220200";
	public static final String udsSessionCheck = "220202";
	public static final String streamDtcRequest = "13";
	public static final String udsDtcRequest = "19028F";
	public static final String canDtcRequest = "1800FF00";
	public static final String eraseJ1850 = "14";
	public static final String eraseCan = "14FF00";
	public static final String eraseCanUds = "14FFFFFF";

	// ABSCheckProtocolActivity
	public static final String PING = "ATZ";
	public static final String PROTOCOL_PREFIX = "ATSH";
	public static final String ISO_PROTOCOL_CODE = "4428F1";
	public static final String ISO_PROTOCOL_CODE_ALT = "6428F1";
	public static final String PWM_PROTOCOL_CODE = "C428F1";
	public static final String CAN_PROTOCOL_CODE = "760";
	public static final String DATA_PREFIX = "ATCRA";
	public static final String DATA_SUFFIX = "768";
	/**
	 * ATBI has the adapter bypass the bus initialization; only the ISO and RCM groups use it.
	 */
	public static final String PROTOCOL_QUERY = "ATBI";
	/**
	 * The four stages expect these replies in ObdResponses: 10 gives 50, 220200 gives 62, 3E00
	 * gives 7E and 220202 gives 62.
	 */
	public static final String STAGE_1_QUERY = "10";
	public static final String STAGE_2_QUERY = "220200";
	public static final String STAGE_3_QUERY = "3E00";
	public static final String STAGE_4_QUERY = "220202";

	// ABSWifiCheckProtocolActivity
	public static final String INIT = "ATZ";
	public static final String SET_PROTOCOL_PREFIX = "ATSP";
	public static final String HEADER_PREFIX = "ATSH";
	/**
	 * HEADER_FOUR with HEADER_SET_PREFIX + HEADER_FIVE makes the same ATSH760 and ATCRA768 pair as
	 * the ABS screen; the numbers in these names are not an order of sending.
	 */
	public static final String HEADER_FOUR = "760";
	public static final String HEADER_SET_PREFIX = "ATCRA";
	public static final String HEADER_FIVE = "768";
	public static final String HEADER_THREE = "C428F1";
	public static final String ISO_HEADER = "4428F1";
	public static final String HEADER_TWO = "6428F1";
	public static final String CONFIRM = "ATBI";
	public static final String QUERY_1 = "10";
	public static final String QUERY_2 = "220200";
	public static final String QUERY_3 = "3E00";
	public static final String QUERY_4 = "220202";

	// SRSActivity
	public static final String ECHO_CHECK = "ATZ";
	public static final String SET_PROTOCOL = "ATSP";
	public static final String SET_HEADER = "ATSH";
	/**
	 * The SRS groups repeat the ABS requests with the RCM addresses: on CAN, ATSH737 is sent with
	 * ATCRA73F.
	 */
	public static final String RCM_CAN_HEADER = "737";
	public static final String SET_FLOW_CONTROL = "ATCRA";
	public static final String RCM_CAN_FLOW_CONTROL = "73F";
	public static final String CAN_UDS_PROBE = "220202";
	public static final String CAN_PROBE = "220200";
	public static final String READ_DTC_CAN_UDS = "19028F";
	public static final String READ_DTC_CAN = "1800FF00";
	public static final String RCM_ISO_HEADER = "6458F1";
	public static final String ISO_SETUP = "ATBI";
	public static final String RCM_ISO_SECOND_HEADER = "4458F1";
	public static final String READ_DTC_ISO_PWM = "13";
	/**
	 * The PWM header ends in F5, while both ISO headers end in F1.
	 */
	public static final String RCM_PWM_HEADER = "C458F5";
	public static final String ERASE_DTC_ISO_PWM = "14";
	public static final String ERASE_DTC_CAN = "14FF00";
	public static final String ERASE_DTC_CAN_UDS = "14FFFFFF";

	// SRSProtocolCheckActivity
	public static final String ECHO_TEST = "ATZ";
	public static final String SELECT_PROTOCOL = "ATSP";
	public static final String ISO9141_HEADER = "4458F1";
	public static final String ISO9141_ALT_HEADER = "6458F1";
	public static final String BUS_INIT = "ATBI";
	public static final String PWM_HEADER = "C458F5";
	public static final String CAN_HEADER = "737";
	public static final String SET_CAN_FILTER = "ATCRA";
	public static final String CAN_FILTER = "73F";
	/**
	 * Same four requests as the ABS stage queries, so they expect the same 50, 62 and 7E replies.
	 */
	public static final String REQUEST_PRIMARY = "10";
	public static final String REQUEST_SECONDARY = "220200";
	public static final String REQUEST_EXTENDED = "3E00";
	public static final String REQUEST_ALTERNATE = "220202";
}
