package unnamed;

/**
 * One trouble-code row: the code (or the module name of a "pass" row), its description and its
 * status (stored, pending, permanent, freeze frame, or the module's status text).
 */
public class DtcItem {
	public String code;
	public String description;
	public String status = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		setCode(name);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
