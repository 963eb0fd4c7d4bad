/*
 * Checks the Bluetooth ABS screen's banner area against the network state. With the default
 * network, lnAds shows and txtAdsPro is gone; after the active network is cleared, it is the
 * reverse. Both tests connect a CAN car and store the protocol first. The @After settle lets
 * queued tasks finish before the next test's link.
 */
package oht.abs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elm327.Car;
import oht.Link;
import oht.Ui;

/** The Bluetooth ABS screen shows the banner while a network is up, else the "Pro" text. */
@RunWith(RobolectricTestRunner.class)
public class ABSActivityTest {
	@After
	public void settle() {
		Ui.settle();
	}

	Activity open() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		Link.connect("Bluetooth", car);
		// The bus is stored before the screen is built, so the screen starts with a known protocol
		// and does not run the detection seen in ModuleCodesTest.
		RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", 0).edit()
				.putString("strABSProtocol", "CAN 500k 11bit").commit();
		return Robolectric.buildActivity(ABSActivity.class).setup().get();
	}

	@Test
	public void online() throws Exception {
		Activity opened = open();
		assertEquals(View.VISIBLE, opened.findViewById(R.id.lnAds).getVisibility());
		assertEquals(View.GONE, opened.findViewById(R.id.txtAdsPro).getVisibility());
	}

	@Test
	public void offline() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The visibilities are read after setup, so the missing network must be in place before
		// open() builds the screen.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity opened = open();
		assertEquals(View.GONE, opened.findViewById(R.id.lnAds).getVisibility());
		assertEquals(View.VISIBLE, opened.findViewById(R.id.txtAdsPro).getVisibility());
	}
}
