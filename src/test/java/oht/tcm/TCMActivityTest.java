/*
 * Parameterized Robolectric tests that drive the transmission-module screens once per transport:
 * each row names the menu, continuous-memory, key-on-engine-off and key-on-engine-running screen
 * classes. Each test builds a Car with TCM codes and an engine speed, connects an Elm327 for the
 * current transport, and opens a screen. Most tests store the CAN bus first; the detection tests
 * leave it unset so the menu runs its check. The tests then assert on list rows, toasts, finishing
 * state and started intents.
 */
package oht.tcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import elm327.Car;
import elm327.Elm327;
import oht.Link;
import oht.Ui;
import oht.pcm.PCMActivityTest;

/** The TCM (transmission module) screens, over each link. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TCMActivityTest {
	/**
	 * The name pattern "{0}" labels each run with its transport string, "Bluetooth" or "Wi-Fi".
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> transports() {
		// The order in each row must match the constructor's parameters: transport, menu, cm,
		// koeo, koer.
		return Arrays.asList(new Object[][] {
				{ "Bluetooth", TCMActivity.class, TCMCMCodeActivity.class, TCMKOEOActivity.class, TCMKOERActivity.class },
				{ "Wi-Fi", TCMWifiActivity.class, TCMWifiCMCodeActivity.class, TCMWifiKOEOActivity.class,
						TCMWifiKOERActivity.class } });
	}

	final String transport;
	final Class<? extends Activity> menu, cm, koeo, koer;

	public TCMActivityTest(String transport, Class<? extends Activity> menu, Class<? extends Activity> cm,
			Class<? extends Activity> koeo, Class<? extends Activity> koer) {
		this.transport = transport;
		this.menu = menu;
		this.cm = cm;
		this.koeo = koeo;
		this.koer = koer;
	}

	MainActivity home;
	/**
	 * Holds the most recent connection, set by open, detect or a test that connects directly.
	 */
	Elm327 adapter;

	@Before
	public void startApp() {
		// A fresh home activity per test; its "sharedPreferences" store is the one the screens
		// read for "strTCMProtocol".
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void settle() {
		Ui.settle();
	}

	/** A car whose TCM on CAN, speaking UDS or KWP, holds two codes and a result of each self-test. */
	static Car car(String services, int rpm) {
		Car car = Link.car("CAN 500k 11bit");
		// Without "tcm.bus" the adapter's busOf check fails and every request to header 7E1 gets
		// NO DATA, which is what the silent-TCM test relies on.
		car.properties.setProperty("tcm.bus", "CAN 500k 11bit");
		// "UDS" or "KWP" selects which branch of the adapter's module replies answers, such as
		// 19028F for UDS and 1800FF00 for KWP.
		car.properties.setProperty("tcm.services", services);
		car.properties.setProperty("tcm.codes", "P0715,P0740");
		car.properties.setProperty("tcm.koeo", "P0705");
		car.properties.setProperty("tcm.koer", "P0750");
		// The adapter sends rpm times four in two bytes, so 780 becomes 3120, or 0C30, in the
		// replies to DIDs 1165 and F40C.
		car.properties.setProperty("rpm", String.valueOf(rpm));
		return car;
	}

	Activity open(Class<? extends Activity> type, Car car) throws Exception {
		adapter = Link.connect(transport, car);
		// Storing the bus here lets the screen skip detection, unlike detect below.
		home.getSharedPreferences("sharedPreferences", 0).edit().putString("strTCMProtocol", "CAN 500k 11bit").commit();
		return Ui.open(type, adapter);
	}

	/** Opens the menu with no bus stored: it runs its check screen. */
	Activity detect(Car car) throws Exception {
		adapter = Link.connect(transport, car);
		// No protocol is stored in this path, so the menu runs its check screen against the
		// adapter.
		Activity opened = Robolectric.buildActivity(menu).setup().get();
		Ui.runCheck(opened, adapter);
		return opened;
	}

	@Test
	public void theMenuFindsTheTcmOnCan() throws Exception {
		Activity opened = detect(car("UDS", 0));

		assertEquals("CAN 500k 11bit", ShadowToast.getTextOfLatestToast());
		assertEquals("CAN 500k 11bit", home.getSharedPreferences("sharedPreferences", 0).getString("strTCMProtocol", ""));
		assertTrue(((ListView) opened.findViewById(R.id.lvPCMList)).isEnabled());
	}

	@Test
	public void aTcmThatDoesNotAnswerDisablesTheMenu() throws Exception {
		// This car has no "tcm.bus", so the module never answers and the menu ends up disabled.
		Activity opened = detect(Link.car("CAN 500k 11bit"));

		assertEquals("TCM lost connect or not support! Please sure IGN ON.", ShadowToast.getTextOfLatestToast());
		assertFalse(((ListView) opened.findViewById(R.id.lvPCMList)).isEnabled());
	}

	@Test
	public void continuousMemoryCodesOverUdsAreReadAndErased() throws Exception {
		Activity opened = open(cm, car("UDS", 0));
		assertEquals(Arrays.asList("P0715 Continuous Memory", "P0740 Continuous Memory"),
				PCMActivityTest.rows(opened, R.id.lvPCMCMDTCs));

		// The erase sends service 14, which empties "tcm.codes"; the list then holds only the "TCM
		// " row.
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_erase));
		Ui.settle();
		assertEquals("Erase Ok", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("TCM "), PCMActivityTest.rows(opened, R.id.lvPCMCMDTCs));
	}

	@Test
	public void continuousMemoryCodesOverKwp() throws Exception {
		assertEquals(Arrays.asList("P0715 Continuous Memory", "P0740 Continuous Memory"),
				PCMActivityTest.rows(open(cm, car("KWP", 0)), R.id.lvPCMCMDTCs));
	}

	@Test
	public void keyOnEngineOffSelfTestOverUdsAndErase() throws Exception {
		Activity opened = open(koeo, car("UDS", 0));
		assertEquals(Arrays.asList("P0705 KOEO"), PCMActivityTest.rows(opened, R.id.lvPCMKOEOMDTCs));

		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_erase));
		Ui.settle();
		assertEquals("Erase Ok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keyOnEngineOffSelfTestOverKwp() throws Exception {
		assertEquals(Arrays.asList("P0705 KOEO"), PCMActivityTest.rows(open(koeo, car("KWP", 0)), R.id.lvPCMKOEOMDTCs));
	}

	@Test
	public void keyOnEngineOffRefusesWhileTheEngineRuns() throws Exception {
		// A nonzero engine speed makes the key-on-engine-off screen refuse and finish without
		// running a self-test.
		Activity opened = open(koeo, car("UDS", 780));

		assertEquals("Please! Stop Engine to agian.", ShadowToast.getTextOfLatestToast());
		assertTrue(opened.isFinishing());
		// the read ends there: no self-test is run and no result is shown
		assertEquals(Arrays.asList(), PCMActivityTest.rows(opened, R.id.lvPCMKOEOMDTCs));
	}

	@Test
	public void anEngineReplyCutShortEndsTheSelfTestWithTheError() throws Exception {
		Car car = car("UDS", 0);
		// DID 1165 then returns the single byte 0C instead of the two engine-speed bytes, so the
		// reply is one byte short.
		car.properties.setProperty("tcm.1165", "0C");
		adapter = Link.connect(transport, car);
		home.getSharedPreferences("sharedPreferences", 0).edit().putString("strTCMProtocol", "CAN 500k 11bit").commit();
		// The same short reply is checked against both self-test screens.
		PCMActivityTest.eachEndsWithTheReadError(adapter, koeo, koer);
	}

	@Test
	public void keyOnEngineRunningSelfTestOverUdsAndErase() throws Exception {
		Activity opened = open(koer, car("UDS", 780));
		assertEquals(Arrays.asList("P0750 KOER"), PCMActivityTest.rows(opened, R.id.lvPCMKOERMDTCs));

		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_erase));
		Ui.settle();
		assertEquals("Erase Ok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keyOnEngineRunningSelfTestOverKwp() throws Exception {
		assertEquals(Arrays.asList("P0750 KOER"), PCMActivityTest.rows(open(koer, car("KWP", 780)), R.id.lvPCMKOERMDTCs));
	}

	@Test
	public void keyOnEngineRunningRefusesWhileTheEngineStands() throws Exception {
		Activity opened = open(koer, car("UDS", 0));

		assertEquals("Please! Start Engine to agian.", ShadowToast.getTextOfLatestToast());
		assertTrue(opened.isFinishing());
	}

	@Test
	public void everyThirdTapOpensTheScreenAtOnceAndTheProTextOpensTheStore() throws Exception {
		Activity opened = open(menu, car("UDS", 0));
		ListView list = opened.findViewById(R.id.lvPCMList);
		// Each of the three taps on row 1 must start the key-on-engine-off screen at once.
		for (int tap = 0; tap < 3; tap++) {
			list.performItemClick(null, 1, 1);
			assertEquals(koeo.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
		}

		opened.findViewById(R.id.txtAdsPro).performClick();
		Intent store = shadowOf(opened).getNextStartedActivity();
		// The pro text starts an intent whose data uses the "market" scheme.
		assertEquals("market", store.getData().getScheme());
	}
}
