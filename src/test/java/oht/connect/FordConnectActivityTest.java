/*
 * Drives the Bluetooth connect flow end to end. A paired device named OBDII is set on the shadow
 * adapter, and the home screen's Bluetooth button starts the connect screen for a result. Tapping
 * the single list row makes the screen connect and publish its socket, which an Elm327 object then
 * serves. The screen finishes with RESULT_OK and the device address, the static send and read
 * helpers reach the adapter, and the result handed back sets home's status to connected.
 */
package oht.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.Collections;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import elm327.Car;
import elm327.Elm327;
import oht.Ui;

@RunWith(RobolectricTestRunner.class)
public class FordConnectActivityTest {
	static final String MAC = "00:1D:A5:68:98:8B";

	@Test
	public void tappingAPairedAdapterConnectsAndReturnsItsAddress() throws Exception {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth is enabled and the device bonded before the connect screen is built, because
		// the list count is checked right after setup.
		shadowOf(bluetooth).setEnabled(true);
		BluetoothDevice device = bluetooth.getRemoteDevice(MAC);
		shadowOf(device).setName("OBDII");
		shadowOf(bluetooth).setBondedDevices(Collections.singleton(device));

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnBluetooth).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		FordConnectActivity connect = Robolectric.buildActivity(FordConnectActivity.class, started.intent).setup()
				.get();

		ListView list = connect.findViewById(R.id.lvDevice);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("OBDII", ((TextView) row.findViewById(R.id.txtDongleName)).getText().toString());

		// the screen publishes the socket once it has connected; a socket of an earlier test may still stand
		FordConnectActivity.socket = null;
		list.performItemClick(null, 0, 0);
		// A car with empty properties: nothing configured, but enough to answer ATZ.
		Elm327 adapter = new Elm327(new Car(new Properties()));
		Ui.until(() -> FordConnectActivity.socket != null);
		// Serving starts only once the socket is non-null, since the screen creates it on its own
		// thread after the tap.
		adapter.serveBluetooth(FordConnectActivity.socket);
		Ui.until(connect::isFinishing);

		ShadowActivity result = shadowOf(connect);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		assertEquals(MAC, result.getResultIntent().getStringExtra("macAddress"));
		FordConnectActivity.sendCommand("ATZ");
		// The version is compared with its spaces removed, so the check holds whichever spacing
		// the reply keeps.
		assertTrue(FordConnectActivity.readResponse().contains(Elm327.VERSION.replace(" ", "")));

		// Home changes its status text only when it receives the result, so the assertion must
		// come after this call.
		shadowOf(home).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
		assertEquals(home.getString(R.string.str_main_connected_bluetooth),
				((TextView) home.findViewById(R.id.txtConnectStatus)).getText().toString());
	}
}
