/*
 * Lets the user pick a Bluetooth OBD adapter from the list of paired devices, and adds devices
 * found by discovery to the same list. It opens an RFCOMM connection to the chosen device on a
 * worker thread and returns its MAC address to the caller with RESULT_OK or RESULT_CANCELED. When
 * a connect succeeds, the socket and its streams go into static fields, which the static
 * sendCommand and readResponse helpers then use for command exchanges. cleanResponse is a static
 * helper that strips the adapter's formatting from a reply. A click on a list row starts a
 * ConnectThread, whose outcome is posted to the UI thread and handled by manageConnectedSocket,
 * which finishes the activity.
 */
package oht.connect;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import unnamed.BluetoothDongleInfo;
import unnamed.DongleListAdapter;

public class FordConnectActivity extends Activity implements View.OnClickListener {
	public TextView statusText;
	public BluetoothAdapter bluetoothAdapter;
	/**
	 * Static so that the static receiver and getDeviceList can reach it. bindViews replaces it
	 * with a new list on every onCreate and hands that list to the adapter.
	 */
	public static ArrayList<BluetoothDongleInfo> deviceList;
	public DongleListAdapter deviceAdapter;
	public ListView deviceListView;
	public ProgressBar progressBar;
	/**
	 * Records whether initBluetooth registered the receiver, so that onDestroy unregisters only in
	 * that case. It stays false when the device has no Bluetooth adapter.
	 */
	private boolean receiverRegistered;
	/**
	 * Appends each discovered device's name and address to the shared static list that the
	 * ListView's adapter was built with.
	 */
	public static final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Create a new object and loading
				// data received from the hardware and saved
				BluetoothDongleInfo dongle = new BluetoothDongleInfo();
				// Add your name and MAC address to the list below
				dongle.setName(device.getName());
				dongle.setAddress(device.getAddress());
				// Add it to a list
				getDeviceList().add(dongle);

			}
		}
	};

	/**
	 * Only one connection is held at a time: every ConnectThread that connects overwrites this
	 * field.
	 */
	public static BluetoothSocket socket;
	/**
	 * Set by ConnectThread after a successful connect. readResponse and sendCommand use them
	 * directly, so they must be non-null before either is called.
	 */
	public static InputStream inputStream;
	public static OutputStream outputStream;

	public class ConnectThread extends Thread {
		public final BluetoothDevice mmDevice;
		public final String address;
		/**
		 * Null when socket creation failed, in which case run returns without connecting.
		 */
		private final BluetoothSocket mmSocket;

		public ConnectThread(BluetoothDevice device, String address) {
			BluetoothSocket tmp = null;
			mmDevice = device;

			try {
				// This is the well-known Serial Port Profile UUID, which opens an RFCOMM serial
				// channel to the adapter.
				UUID uuid = UUID
						.fromString("00001101-0000-1000-8000-00805F9B34FB");
				tmp = device.createRfcommSocketToServiceRecord(uuid);
			} catch (IOException e) {
				Log.e("ConnectThread",
						"Socket's create() method failed",
						e);
			}
			mmSocket = tmp;
			this.address = address;
		}

		public void run() {
			// Discovery is cancelled first because an ongoing scan slows down a connection
			// attempt.
			bluetoothAdapter.cancelDiscovery();
			if (mmSocket == null) {
				return;
			}

			try {
				// Kết nối đến thiết bị thông qua ổ cắm. các phương pháp kết nối () cũng sẽ
				// trả lại kiểm soát trừ khi kết nối này không thành công
				// hoặc một ngoại lệ xảy ra
				mmSocket.connect();
				// The static fields are set only after connect returns. A failed attempt therefore
				// leaves any earlier connection's fields in place.
				inputStream=mmSocket.getInputStream();
				outputStream=mmSocket.getOutputStream();
				socket = mmSocket;
				// The result is handled on the UI thread because manageConnectedSocket calls
				// setResult and finish.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					handleConnected(FordConnectActivity.this, mmSocket,address);
					}
				});
				
			} catch (IOException connectException) {
				// không thể kết nối; đóng các ổ cắm và trở lại
				Log.e("Unable",
						"Unable to connect; close the socket and return.");
				// The failure path posts the same handler. Because connect threw, isConnected
				// reports false there and the caller receives RESULT_CANCELED.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					handleConnected(FordConnectActivity.this, mmSocket,address);
					}
				});
				
				try {
					mmSocket.close();
				} catch (IOException closeException) {
					Log.e("run()",
							"Could not close the client socket",
							closeException);
				}
				
				
				
				return;
			}

		}
	}

	/**
	 * Static wrapper that ConnectThread uses to reach the activity instance.
	 */
	private static final void handleConnected(FordConnectActivity activity2,
			BluetoothSocket socket2, String address) {
		activity2.manageConnectedSocket(socket2, address);
		
	}

	/**
	 * Phase 1 example: "41 00 OK>" first loses its spaces to give "4100OK>", then OK and > are
	 * removed, leaving "4100". A phase other than 1, 2 or 3 returns the input unchanged.
	 */
	public static String cleanResponse(String rawData, int phase) {
		switch (phase) {
		case 1:
			// The first pattern removes tabs and newlines and the second removes carriage returns,
			// so a multi-line reply collapses into one string.
			rawData = rawData.replaceAll("[\t\n]", "");
			rawData = rawData.replaceAll("[\r\n]", "");
			rawData = rawData.replace(" ", "");
			rawData = rawData.replace("OK", "");
			rawData = rawData.replace(">", "");
			// Removes the line labels 0: to 14: and the status texts wherever they appear in the
			// collapsed string.
			rawData = rawData.replace("0:", "");
			rawData = rawData.replace("1:", "");
			rawData = rawData.replace("2:", "");
			rawData = rawData.replace("3:", "");
			rawData = rawData.replace("4:", "");
			rawData = rawData.replace("5:", "");
			rawData = rawData.replace("6:", "");
			rawData = rawData.replace("7:", "");
			rawData = rawData.replace("8:", "");
			rawData = rawData.replace("9:", "");
			rawData = rawData.replace("10:", "");
			rawData = rawData.replace("11:", "");
			rawData = rawData.replace("12:", "");
			rawData = rawData.replace("13:", "");
			rawData = rawData.replace("14:", "");
			rawData = rawData.replace("SEARCHING...", "");
			rawData = rawData.replace("NODATA", "");
			rawData = rawData.replace("<DATAERROR", "");
			rawData = rawData.trim();
			break;
		case 2:
			// Phase 2 strips only whitespace, OK, the prompt and an echoed ATRV command.
			rawData = rawData.replaceAll("[\t\n]", "");
			rawData = rawData.replaceAll("[\r\n]", "");
			rawData = rawData.replace(" ", "");
			rawData = rawData.replace("OK", "");
			rawData = rawData.replace(">", "");
			rawData = rawData.replace(" ", "");
			rawData = rawData.replace("ATRV", "");
			break;
		case 3:
			rawData = rawData.replaceAll("[\t\n]", "");
			rawData = rawData.replaceAll("[\r\n]", "");
			rawData = rawData.replace(" ", "");
			// Phase 3 drops the labels 0: to 5:, then removes each listed six-digit prefix
			// wherever it occurs, not only at the start.
			rawData = rawData.replace("0:", "");
			rawData = rawData.replace("1:", "");
			rawData = rawData.replace("2:", "");
			rawData = rawData.replace("3:", "");
			rawData = rawData.replace("4:", "");
			rawData = rawData.replace("5:", "");
			rawData = rawData.replace("490202", "");
			rawData = rawData.replace("490203", "");
			rawData = rawData.replace("490204", "");
			rawData = rawData.replace("490205", "");
			rawData = rawData.replace("490402", "");
			rawData = rawData.replace("490403", "");
			rawData = rawData.replace("490404", "");
			rawData = rawData.replace("490405", "");
			rawData = rawData.replace("490406", "");
			rawData = rawData.replace("490407", "");
			rawData = rawData.replace("490408", "");
			rawData = rawData.replace("490409", "");
			rawData = rawData.replace("490602", "");
			rawData = rawData.replace("490603", "");
			rawData = rawData.replace("490604", "");
			rawData = rawData.replace("490605", "");
			rawData = rawData.replace("490606", "");
			rawData = rawData.replace("490607", "");
			rawData = rawData.replace("490608", "");
			rawData = rawData.replace("490609", "");
			rawData = rawData.replace("490802", "");
			rawData = rawData.replace("490803", "");
			rawData = rawData.replace("490804", "");
			rawData = rawData.replace("490805", "");
			rawData = rawData.replace("490806", "");
			rawData = rawData.replace("490807", "");
			rawData = rawData.replace("490808", "");
			rawData = rawData.replace("490809", "");
			rawData = rawData.replace("SEARCHING...", "");
			rawData = rawData.trim();
			break;
		}
		return rawData;
	}

	/**
	 * Reads one byte at a time until the end of the stream or the > prompt; the prompt is consumed
	 * but not kept, and spaces are dropped. An IOException yields an empty string. Each byte goes
	 * through a signed cast, so values above 127 become chars in the U+FF80 to U+FFFF range.
	 */
	public static String readResponse() {
		char c;
		int b;
		StringBuilder res = new StringBuilder();
		try {
			while ((b = inputStream.read()) != -1 && (c = (char) (byte) b) != '>') {
				if (c != ' ') {
					res.append(c);
				}
			}
		} catch (IOException e) {
			Log.e("Error rowdata: ", e.toString());
			return "";
		}
		return res.toString().trim();
	}

	public static void sendCommand(String data) throws IOException {
		// Each command ends with a carriage return, and getBytes encodes it with the platform
		// default charset.
		String cmd = data + "\r";
		outputStream.write(cmd.getBytes());
		outputStream.flush();
	}

	public final void bindViews() {
		statusText = findViewById(R.id.txtTitleDevice);
		progressBar = findViewById(R.id.prgBarTim);
		progressBar.setVisibility(ProgressBar.INVISIBLE);// Invisible
		deviceListView = findViewById(R.id.lvDevice);
		deviceList = new ArrayList<BluetoothDongleInfo>();
		deviceAdapter = new DongleListAdapter(this,
				R.layout.custom_row_dongle_list, deviceList);
		deviceListView.setAdapter(deviceAdapter);
	}

	// Sự kiện click vào đối tượng trên Danh sách ListView
	public final void setDeviceClickListener() {
		deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes the shared static list, which is the list the adapter was built
				// with.
				String address = ((BluetoothDongleInfo) getDeviceList().get(position))
						.getAddress();
				String name = ((BluetoothDongleInfo) getDeviceList().get(position))
						.getName();
				// checkBluetoothAddress accepts only the upper-case XX:XX:XX:XX:XX:XX form; any
				// other value ends the click without connecting.
				if (!BluetoothAdapter.checkBluetoothAddress(address)) {
					return;
				}
				Toast.makeText(getApplicationContext(),
						"Conneting to : " + name, Toast.LENGTH_SHORT).show();
				BluetoothDevice device = getBluetoothAdapter(FordConnectActivity.this)
						.getRemoteDevice(address);
				// Start a connectThread to connect to device
				ConnectThread mConnectThread = new ConnectThread(
						device, address);
				// Each click starts a separate thread, and every one that connects replaces the
				// static socket and streams.
				mConnectThread.start();

			}
		});
	}

	// Kiểm tra thiết bị có hỗ trợ bluetooth không
	public final void initBluetooth() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter the activity finishes and the receiver is never registered. The null
		// adapter then makes loadDeviceList in onCreate throw, which onCreate's catch absorbs.
		if (bluetoothAdapter == null) {
			// Device does not support Bluetooth
			statusText.setText("Bluetooth not supported");
			Toast.makeText(this,
					"Your device does not support Bluetooth",
					Toast.LENGTH_SHORT).show();
			finish();

		} else {
			if (!bluetoothAdapter.isEnabled()) { // if Bluetooth is disabled
				// Intent to enable it.
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 1 is matched in onActivityResult, which reloads the paired devices
				// once Bluetooth is on.
				startActivityForResult(enableIntent, 1);
			}
			// Register the BroadcastReceiver
			IntentFilter filter = new IntentFilter(
					BluetoothDevice.ACTION_FOUND);
			registerReceiver(deviceFoundReceiver, filter); // Don't forget to
															// unregister during
															// onDestroy
			receiverRegistered = true;
		}
	}

	// Hiển thị danh sách thiết bị đã ghép nối
	public void loadDeviceList() {
		statusText.setText("Paired Device List");
		deviceAdapter.clear();

		Set<BluetoothDevice> pairedDevices = bluetoothAdapter
				.getBondedDevices();

		// When nothing is paired, one placeholder entry is built from the none_paired strings, so
		// the list holds at least one row after this call.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				BluetoothDongleInfo dongle = new BluetoothDongleInfo();
				dongle.setName(device.getName());
				dongle.setAddress(device.getAddress());
				deviceList.add(dongle);

			}
		} else {
			String noDevices = getResources().getText(R.string.none_paired)
					.toString();
			String guide = getResources().getText(R.string.none_paired_guide)
					.toString();
			deviceList.add(new BluetoothDongleInfo(noDevices, guide));
		}
	}

	public final void manageConnectedSocket(BluetoothSocket socket2, String address) {
		try {
			Log.e("mmSocket.isConnected()",
					socket2.isConnected() + "");
			// A connected socket returns RESULT_OK and any other socket returns RESULT_CANCELED.
			// Both results carry the address, so the caller knows which device was tried.
			if (socket2.isConnected()) {

				Intent bReturn = new Intent();
				bReturn.putExtra("macAddress", address);
				setResult(RESULT_OK, bReturn);

			} else {
				Intent bReturn = new Intent();
				bReturn.putExtra("macAddress", address);
				setResult(RESULT_CANCELED, bReturn);
			}

			finish();

		} catch (Exception e) {
			// Any exception in this method returns RESULT_CANCELED without an address.
			Intent bReturn = new Intent();
			setResult(RESULT_CANCELED, bReturn);
			finish();
			Log.e("manageMyConnectedSocket",
					e.toString());
		}
	}

	public void onClick(View v) {

	}

	// Sự kiện kết quả Activity
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Only request code 1 is handled. If Bluetooth is still off, the list stays as
			// onCreate built it.
			if (bluetoothAdapter.isEnabled()) {
				// load paired devices list as BluetoothDevice Object
				loadDeviceList();
			}

			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ford_connect);
		try {
			// Order matters: bindViews creates the views and the list that initBluetooth and
			// loadDeviceList write to.
			bindViews();
			initBluetooth();
			setDeviceClickListener();
			loadDeviceList();
		} catch (Exception e) {
			// If any setup step throws, a static socket that exists but is not connected is
			// closed.
			try {
				if (socket != null && !socket.isConnected())
					socket.close();
			} catch (IOException closeException) {
				 Log.e("Exception()",
				 "Could not close the client socket", closeException);
			}
		}

	}

	/**
	 * Trả về một danh sách các thiết bị
	 * @return danh sách các thiết bị
	 */
	
	public static ArrayList getDeviceList() {
		// Returns the static list itself, not a copy.
		return deviceList;
	}

	public static BluetoothAdapter getBluetoothAdapter(
			FordConnectActivity FordConnectActivity) {

		return FordConnectActivity.bluetoothAdapter;
	}

	public void onDestroy() {
		super.onDestroy();
		if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}

		// Make sure we're not doing discovery anymore
		// Unregister broadcast listeners
		if (deviceFoundReceiver != null && receiverRegistered) {
			// Guarded by receiverRegistered because unregistering a receiver that was never
			// registered throws IllegalArgumentException.
			unregisterReceiver(deviceFoundReceiver);
		}

	}

}
