package unnamed;

/**
 * Commands sent to the ELM327 adapter.
 */
public class ObdCommands {
	/** Resets the adapter; its echo "ATZ" tells that the adapter answered. */
	public static final String RESET_COMMAND = "ATZ";
}
