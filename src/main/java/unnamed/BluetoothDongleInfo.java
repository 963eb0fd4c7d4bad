package unnamed;

/**
 * One row of the Bluetooth device list: the device name and its MAC address.
 */
public class BluetoothDongleInfo {
	public String name;
	public String address;

	public BluetoothDongleInfo() {
	}

	public BluetoothDongleInfo(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
