package unnamed;

/**
 * One menu row: an icon, a name and a second line (a description, or the test's full name). The
 * menus set the icon and the second line under several names.
 */
public class ModuleItem {
	public int icon;
	public String name;
	public String description;

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconRes(int icon) {
		setIcon(icon);
	}

	public void setIconResId(int icon) {
		setIcon(icon);
	}

	public void setImage(int icon) {
		setIcon(icon);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFullName(String fullName) {
		setDescription(fullName);
	}
}
