/*
 * Robolectric tests of the home screen. The first checks that the screen starts unconnected with
 * its Bluetooth button shown, then opens the installed code database and queries it for one DTC.
 * The second checks that a module button pressed before any connection only toasts. The third sets
 * the screen's connection field and checks which Bluetooth or Wi-Fi module screen each button
 * starts.
 */
package forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void homeScreenOpensAndInstallsTheCodeDatabase() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(home.findViewById(R.id.btnBluetooth).isShown());
		assertEquals(home.getString(R.string.str_main_not_connected),
				((TextView) home.findViewById(R.id.txtConnectStatus)).getText().toString());

		// the lookup the screens make: column 2 of GENERIC where codes = the DTC
		MainActivity.database = home.openOrCreateDatabase("ford.bin", SQLiteDatabase.OPEN_READWRITE, null);
		// The description is read by index, so the check depends on GENERIC's column order. P0420
		// must be in the table, or moveToNext returns false and the test fails.
		Cursor cursor = MainActivity.database.query("GENERIC", null, "codes=?", new String[] { "P0420" }, null,
				null, null);
		assertTrue(cursor.moveToNext());
		assertEquals("Catalyst System Efficiency Below Threshold (Bank 1)", cursor.getString(2));
		cursor.close();
	}

	@Test
	public void aModuleBeforeAnyConnectionGivesTheToast() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnOBD2).performClick();

		assertEquals(home.getString(R.string.str_main_not_connected), ShadowToast.getTextOfLatestToast());
		// Null means no activity was started, so the click did nothing but toast.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void eachModuleOpensItsScreenOfTheConnection() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.btnPCM, R.id.btnTCM, R.id.btnABS, R.id.btnSRS };
		String[][] screens = { { "oht.pcm.PCMActivity", "oht.pcm.PCMWifiActivity" },
				{ "oht.tcm.TCMActivity", "oht.tcm.TCMWifiActivity" }, { "oht.abs.ABSActivity", "oht.abs.ABSWifiActivity" },
				{ "oht.srs.SRSActivity", "oht.srs.SRSWifiActivity" } };
		// link 0 sets Bluetooth and link 1 sets Wi-Fi. The expected class is screens[i][link]; for
		// example, i=1 and link=1 gives oht.tcm.TCMWifiActivity.
		for (int link = 0; link < 2; link++) {
			home.connection = link == 0 ? MainActivity.REQUEST_BLUETOOTH : MainActivity.REQUEST_WIFI;
			for (int i = 0; i < buttons.length; i++) {
				// getNextStartedActivity removes the entry it returns, so each click is matched
				// only with the start it caused.
				home.findViewById(buttons[i]).performClick();
				assertEquals(screens[i][link], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}
}
