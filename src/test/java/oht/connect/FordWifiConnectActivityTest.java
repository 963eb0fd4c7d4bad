/*
 * Covers the Wi-Fi connect screen. Before each test, an Elm327 object listens on a local TCP port,
 * home's Wi-Fi button starts the connect screen for a result, and the screen is built from that
 * intent. type fills the IP and port fields and presses save. A full address connects, stores
 * "ip:port" and finishes OK, while an empty port only toasts. @After stops the listener so the
 * port is freed between tests.
 */
package oht.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import elm327.Car;
import elm327.Elm327;
import oht.Ui;

@RunWith(RobolectricTestRunner.class)
public class FordWifiConnectActivityTest {
	Elm327 adapter;
	int port;
	MainActivity home;
	ShadowActivity.IntentForResult started;
	FordWifiConnectActivity connect;

	@Before
	public void openFromHome() throws Exception {
		adapter = new Elm327(new Car(new Properties()));
		// startTcp returns the port it listens on, which the tests type into the screen.
		port = adapter.startTcp();
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnWifi).performClick();
		started = shadowOf(home).getNextStartedActivityForResult();
		connect = Robolectric.buildActivity(FordWifiConnectActivity.class, started.intent).setup().get();
	}

	@After
	public void stopAdapter() throws Exception {
		adapter.stop();
	}

	void type(String ip, String port) {
		((EditText) connect.findViewById(R.id.edIpAddress)).setText(ip);
		((EditText) connect.findViewById(R.id.edPort)).setText(port);
		connect.findViewById(R.id.btnSave).performClick();
	}

	@Test
	public void savedAddressConnectsToTheAdapter() {
		type("127.0.0.1", String.valueOf(port));
		Ui.until(connect::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
		// links counts the connections the adapter accepted: one after a valid save, zero in the
		// empty-port case.
		assertEquals(1, adapter.links);
		assertEquals("127.0.0.1:" + port,
				connect.getSharedPreferences("sharedPreferences", 0).getString("strIpPort", null));
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(connect).getResultIntent());
		assertEquals(home.getString(R.string.str_main_connected_wifi),
				((TextView) home.findViewById(R.id.txtConnectStatus)).getText().toString());
	}

	@Test
	public void emptyPortGivesAToastAndNoConnection() {
		type("127.0.0.1", "");
		// A condition that is already true makes until idle the main looper once, so the posted
		// toast is shown before it is read.
		Ui.until(() -> true);

		assertEquals("Please! Add IP or Port.", ShadowToast.getTextOfLatestToast());
		// The screen stays open and the adapter saw no connection.
		assertFalse(connect.isFinishing());
		assertEquals(0, adapter.links);
	}
}
