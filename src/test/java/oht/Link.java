package oht;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Properties;
import java.util.UUID;

import elm327.Car;
import elm327.Elm327;
import oht.connect.FordConnectActivity;
import oht.connect.FordWifiConnectActivity;

/** A link to the adapter stand-in, left as the connect screens leave it. */
public final class Link {
	private Link() {
	}

	/** A car on a bus, with two stored codes, a pending one, a permanent one and a freeze frame. */
	public static Car car(String bus) {
		Properties p = new Properties();
		p.setProperty("obd.bus", bus);
		p.setProperty("obd.stored", "P0133,P0420");
		p.setProperty("obd.pending", "P0171");
		p.setProperty("obd.permanent", "P0420");
		p.setProperty("ff.code", "P0133");
		p.setProperty("ff.05", "88");
		p.setProperty("ff.0C", "812");
		p.setProperty("pid.0C", "780");
		return new Car(p);
	}

	/** Once a test: Robolectric gives every Bluetooth socket of a test the same streams. */
	public static Elm327 connect(String transport, Car car) throws Exception {
		Elm327 adapter = new Elm327(car);
		if (transport.equals("Wi-Fi")) {
			FordWifiConnectActivity.socket = new Socket("127.0.0.1", adapter.startTcp());
			return adapter;
		}
		BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:1D:A5:68:98:8B")
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		socket.connect();
		FordConnectActivity.socket = socket;
		// Robolectric's piped stream gives up a read when its thread is interrupted (a task
		// cancelled with cancel(true)); a Bluetooth socket's stream reads on, as here
		InputStream piped = socket.getInputStream();
		FordConnectActivity.inputStream = new InputStream() {
			@Override
			public int read() throws IOException {
				while (true) {
					try {
						return piped.read();
					} catch (InterruptedIOException e) {
						// read on
					}
				}
			}
		};
		FordConnectActivity.outputStream = socket.getOutputStream();
		adapter.serveBluetooth(socket);
		return adapter;
	}
}
