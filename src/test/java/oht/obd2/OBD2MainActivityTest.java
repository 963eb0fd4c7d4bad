/*
 * Walks the path a user takes from the home screen: connect over Bluetooth or Wi-Fi, open the
 * OBD-II menu, let it detect the bus, and open the first entry to read codes. Each step starts the
 * next screen from the intent the previous one launched, through follow. Results go back through
 * returnResult, so follow with forResult must come before the matching returnResult. In each test,
 * one adapter on a CAN car serves the chosen link.
 */
package oht.obd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import elm327.Elm327;
import oht.Link;
import oht.Ui;
import oht.connect.FordConnectActivity;
import oht.connect.FordWifiConnectActivity;

/** From the home screen: connect, open the OBD-II menu, read the codes. */
@RunWith(RobolectricTestRunner.class)
public class OBD2MainActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own home screen and adapter.
	 */
	MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
	Elm327 adapter = new Elm327(Link.car("CAN 500k 11bit"));

	@After
	public void settle() {
		Ui.settle();
	}

	/** The last screen started for a result. */
	ShadowActivity.IntentForResult request;

	/** Starts the screen that the last tap asked for. */
	Activity follow(Activity from, boolean forResult) {
		Intent intent;
		if (forResult) {
			// Kept in request so that returnResult can answer this same request.
			request = shadowOf(from).getNextStartedActivityForResult();
			intent = request.intent;
		} else {
			intent = shadowOf(from).getNextStartedActivity();
		}
		try {
			// The class named in the intent is loaded and built with that intent, so its extras
			// reach the new screen. An unknown class name fails the test.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	void returnResult(Activity from, Activity to) {
		// Waits until the called screen is finishing, then hands its result code and intent to the
		// caller as the reply to request.
		Ui.until(to::isFinishing);
		shadowOf(from).receiveResult(request.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	void readCodesFromTheMenu(Class<?> menuClass, Class<?> codesClass) {
		home.findViewById(R.id.btnOBD2).performClick();
		Activity menu = follow(home, false);
		assertEquals(menuClass, menu.getClass());
		// no protocol stored yet: the menu detects it
		Activity detect = follow(menu, true);
		returnResult(menu, detect);
		assertEquals("CAN 500k 11bit", ShadowToast.getTextOfLatestToast());

		ListView entries = menu.findViewById(R.id.lvListOBD2);
		// The menu must list six entries; tapping entry 0 must open the codes screen checked
		// below.
		assertEquals(6, entries.getAdapter().getCount());
		entries.performItemClick(null, 0, 0);
		adapter.hold();
		Activity codes = follow(menu, false);
		adapter.release();
		assertEquals(codesClass, codes.getClass());
		OBD2ActivityTest.awaitRead();
		assertTrue(OBD2ActivityTest.rows(codes).toString(), OBD2ActivityTest.rows(codes).contains("P0420 Stored"));
	}

	@Test
	public void overBluetooth() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setEnabled(true);
		BluetoothDevice device = bluetooth.getRemoteDevice("00:1D:A5:68:98:8B");
		// Bonding exactly one device gives the connect screen a single device to offer at position
		// 0.
		shadowOf(bluetooth).setBondedDevices(Collections.singleton(device));
		home.findViewById(R.id.btnBluetooth).performClick();
		Activity connect = follow(home, true);
		// the screen publishes the socket once it has connected; a socket of an earlier test may still stand
		FordConnectActivity.socket = null;
		((ListView) connect.findViewById(R.id.lvDevice)).performItemClick(null, 0, 0);
		// The adapter can serve the socket only after the screen has published it; only then is
		// the result returned home.
		Ui.until(() -> FordConnectActivity.socket != null);
		adapter.serveBluetooth(FordConnectActivity.socket);
		returnResult(home, connect);

		readCodesFromTheMenu(OBD2MainActivity.class, OBD2Activity.class);
	}

	@Test
	public void overWifi() throws Exception {
		// startTcp gives the port the adapter listens on. The connect screen is given the local
		// host and that port before Save is tapped.
		int port = adapter.startTcp();
		home.findViewById(R.id.btnWifi).performClick();
		Activity connect = follow(home, true);
		((EditText) connect.findViewById(R.id.edIpAddress)).setText("127.0.0.1");
		((EditText) connect.findViewById(R.id.edPort)).setText(String.valueOf(port));
		connect.findViewById(R.id.btnSave).performClick();
		returnResult(home, connect);
		// Save must leave a connected socket in FordWifiConnectActivity.socket.
		assertTrue(FordWifiConnectActivity.socket.isConnected());

		readCodesFromTheMenu(OBD2MainWifiActivity.class, OBD2WifiActivity.class);
	}
}
