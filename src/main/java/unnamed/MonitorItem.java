package unnamed;

/**
 * One readiness monitor row: its name, whether it runs continuously, and the icons that tell
 * whether it is supported and whether it has completed. The two I/M screens set each under its
 * own name.
 */
public class MonitorItem {
	public String name;
	public String monitorType;
	public int supportedIcon;
	public int completedIcon;

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		setName(label);
	}

	public void setMonitorType(String monitorType) {
		this.monitorType = monitorType;
	}

	public void setStatus(String status) {
		setMonitorType(status);
	}

	public void setSupportedIcon(int supportedIcon) {
		this.supportedIcon = supportedIcon;
	}

	public void setCheckIcon(int checkIcon) {
		setSupportedIcon(checkIcon);
	}

	public void setCompletedIcon(int completedIcon) {
		this.completedIcon = completedIcon;
	}

	public void setStatusIcon(int statusIcon) {
		setCompletedIcon(statusIcon);
	}
}
