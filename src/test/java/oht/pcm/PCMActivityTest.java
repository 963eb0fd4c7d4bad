/*
 * Tests the PCM screens for each transport: the menu with its bus check, and the
 * continuous-memory, key-on-engine-off and key-on-engine-running screens. car builds a simulated
 * car whose PCM bus, services, codes, self-test results and engine speed are properties. open
 * connects that car and stores the PCM bus before the screen starts, while detect opens the menu
 * without storing a bus, so its check runs. The tests read each screen over UDS and KWP on CAN and
 * over J1850, erase codes, check the engine-speed rule of each self-test, and check that a silent
 * or cut-short reply still ends the read.
 */
package oht.pcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elm327.Car;
import elm327.Elm327;
import oht.Link;
import oht.Ui;
import unnamed.DtcItem;

/** The PCM (engine module) screens, over each link. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PCMActivityTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> transports() {
		// Each entry holds a transport and its four PCM screens: menu, continuous memory, KOEO and
		// KOER. Each test runs once per entry.
		return Arrays.asList(new Object[][] {
				{ "Bluetooth", PCMActivity.class, PCMCMCodeActivity.class, PCMKOEOActivity.class, PCMKOERActivity.class },
				{ "Wi-Fi", PCMWifiActivity.class, PCMWifiCMCodeActivity.class, PCMWifiKOEOActivity.class,
						PCMWifiKOERActivity.class } });
	}

	final String transport;
	final Class<? extends Activity> menu, cm, koeo, koer;

	public PCMActivityTest(String transport, Class<? extends Activity> menu, Class<? extends Activity> cm,
			Class<? extends Activity> koeo, Class<? extends Activity> koer) {
		this.transport = transport;
		this.menu = menu;
		this.cm = cm;
		this.koeo = koeo;
		this.koer = koer;
	}

	MainActivity home;
	Elm327 adapter;

	@Before
	public void startApp() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void settle() {
		Ui.settle();
	}

	/** A car whose PCM, on a bus and speaking UDS or KWP, holds two codes and a result of each self-test. */
	static Car car(String bus, String services, int rpm) {
		// The OBD-II side is always the CAN car; the PCM's own bus and services are set apart
		// through pcm.bus and pcm.services. In these tests rpm is 0 or 780: KOEO refuses at 780
		// and KOER refuses at 0.
		Car car = Link.car("CAN 500k 11bit");
		car.properties.setProperty("pcm.bus", bus);
		car.properties.setProperty("pcm.services", services);
		car.properties.setProperty("pcm.codes", "P0128,P0455");
		car.properties.setProperty("pcm.koeo", "P0113");
		car.properties.setProperty("pcm.koer", "P0300");
		car.properties.setProperty("rpm", String.valueOf(rpm));
		return car;
	}

	/** Connects, stores the PCM's bus as detected, opens a screen and waits for its reads. */
	Activity open(Class<? extends Activity> type, Car car) throws Exception {
		adapter = Link.connect(transport, car);
		home.getSharedPreferences("sharedPreferences", 0).edit()
				.putString("strPCMProtocol", car.get("pcm.bus", "Unknown")).commit();
		return Ui.open(type, adapter);
	}

	public static List<String> rows(Activity opened, int list) {
		ListView view = opened.findViewById(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			DtcItem item = (DtcItem) view.getAdapter().getItem(i);
			// Each row is code and status, as "P0128 Continuous Memory"; a row with an empty
			// status prints with a trailing space.
			rows.add(item.getCode() + " " + item.getStatus());
		}
		return rows;
	}

	/** Opens the menu with no bus stored: it runs its check screen. */
	Activity detect(Car car) throws Exception {
		adapter = Link.connect(transport, car);
		// Nothing writes strPCMProtocol here, so the menu starts its check screen for Ui.runCheck
		// to run. The check itself stores the bus, as the first test asserts.
		Activity opened = Robolectric.buildActivity(menu).setup().get();
		Ui.runCheck(opened, adapter);
		return opened;
	}

	@Test
	public void theMenuDetectsTheBusOfThePcm() throws Exception {
		Activity opened = detect(car("PWM-J1850", "KWP", 0));

		assertEquals("PWM-J1850", ShadowToast.getTextOfLatestToast());
		assertEquals("PWM-J1850", home.getSharedPreferences("sharedPreferences", 0).getString("strPCMProtocol", ""));
		ListView list = opened.findViewById(R.id.lvPCMList);
		// After detection, the menu offers three entries and stays enabled.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(list.isEnabled());
	}

	@Test
	public void aPcmThatDoesNotAnswerDisablesTheMenu() throws Exception {
		Activity opened = detect(Link.car("CAN 500k 11bit"));

		assertEquals("PCM lost connect!Please sure IGN ON.", ShadowToast.getTextOfLatestToast());
		// A car without PCM properties gives no answer, so after the toast the menu's list is
		// disabled.
		assertFalse(((ListView) opened.findViewById(R.id.lvPCMList)).isEnabled());
	}

	@Test
	public void continuousMemoryCodesOverUdsAreReadAndErased() throws Exception {
		Car car = car("CAN 500k 11bit", "UDS", 0);
		Activity opened = open(cm, car);
		assertEquals(Arrays.asList("P0128 Continuous Memory", "P0455 Continuous Memory"), rows(opened, R.id.lvPCMCMDTCs));
		// Over UDS the screen stores "CANUDS" as the PCM's CAN type; over KWP the next test
		// expects "CAN".
		assertEquals("CANUDS", home.getSharedPreferences("sharedPreferences", 0).getString("strPCMTypeCANProtocol", ""));

		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_erase));
		Ui.settle();
		assertEquals("Erase Ok", ShadowToast.getTextOfLatestToast());
		// After the erase, one row remains whose code is "PCM" and whose status is empty, which
		// gives "PCM ".
		assertEquals(Arrays.asList("PCM "), rows(opened, R.id.lvPCMCMDTCs));
	}

	@Test
	public void continuousMemoryCodesOverKwp() throws Exception {
		Activity opened = open(cm, car("CAN 500k 11bit", "KWP", 0));

		assertEquals(Arrays.asList("P0128 Continuous Memory", "P0455 Continuous Memory"), rows(opened, R.id.lvPCMCMDTCs));
		assertEquals("CAN", home.getSharedPreferences("sharedPreferences", 0).getString("strPCMTypeCANProtocol", ""));
	}

	@Test
	public void continuousMemoryCodesOverJ1850() throws Exception {
		Car car = car("PWM-J1850", "KWP", 0);
		// the digits of P0353 hold the reply's first byte, 53
		car.properties.setProperty("pcm.codes", "P0128,P0353,P0455");
		Activity opened = open(cm, car);

		assertEquals(Arrays.asList("P0128 Continuous Memory", "P0353 Continuous Memory", "P0455 Continuous Memory"),
				rows(opened, R.id.lvPCMCMDTCs));
	}

	@Test
	public void keyOnEngineOffSelfTestOverUdsAndErase() throws Exception {
		Activity opened = open(koeo, car("CAN 500k 11bit", "UDS", 0));
		assertEquals(Arrays.asList("P0113 KOEO"), rows(opened, R.id.lvPCMKOEOMDTCs));

		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_erase));
		Ui.settle();
		assertEquals("Erase Ok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keyOnEngineOffSelfTestOverKwp() throws Exception {
		assertEquals(Arrays.asList("P0113 KOEO"), rows(open(koeo, car("CAN 500k 11bit", "KWP", 0)), R.id.lvPCMKOEOMDTCs));
	}

	@Test
	public void keyOnEngineOffSelfTestOverJ1850() throws Exception {
		Car car = car("PWM-J1850", "KWP", 0);
		// the digits of P0731 hold the reply's first byte, 73
		car.properties.setProperty("pcm.koeo", "P0113,P0731");
		assertEquals(Arrays.asList("P0113 KOEO", "P0731 KOEO"), rows(open(koeo, car), R.id.lvPCMKOEOMDTCs));
	}

	@Test
	public void aSelfTestWhoseResultsNeverComeStillEnds() throws Exception {
		Car car = car("PWM-J1850", "KWP", 0);
		adapter = Link.connect(transport, car);
		home.getSharedPreferences("sharedPreferences", 0).edit().putString("strPCMProtocol", "PWM-J1850").commit();
		// Each silent value gets its own KOEO screen on the same adapter, and each read must end
		// with its dialog closed. After the loop pcm.silent is still "33", so the KOER screen at
		// 780 rpm also runs with it.
		for (String silent : new String[] { "32", "33" }) {
			car.properties.setProperty("pcm.silent", silent);
			Ui.open(koeo, adapter);
			assertFalse(silent, ShadowDialog.getLatestDialog().isShowing());
		}
		car.properties.setProperty("rpm", "780");
		Ui.open(koer, adapter);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anEngineReplyCutShortEndsTheSelfTestWithTheError() throws Exception {
		Car car = car("CAN 500k 11bit", "UDS", 0);
		// With pcm.1165 set, the engine's reply is cut short, and both self-test screens must end
		// with the read error.
		car.properties.setProperty("pcm.1165", "0C");
		adapter = Link.connect(transport, car);
		home.getSharedPreferences("sharedPreferences", 0).edit().putString("strPCMProtocol", "CAN 500k 11bit").commit();
		eachEndsWithTheReadError(adapter, koeo, koer);
	}

	/** Opens each screen in turn and expects its read to end with the error toast and its dialog closed. */
	@SafeVarargs
	public static void eachEndsWithTheReadError(Elm327 adapter, Class<? extends Activity>... screens) {
		for (Class<? extends Activity> type : screens) {
			// Toasts are reset before each screen so that a toast from an earlier screen cannot
			// satisfy the check. The screen's simple name labels any failure.
			ShadowToast.reset();
			Ui.open(type, adapter);
			assertEquals(type.getSimpleName(), "Error reading from adapter. Please connect again!", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void keyOnEngineOffRefusesWhileTheEngineRuns() throws Exception {
		Activity opened = open(koeo, car("CAN 500k 11bit", "UDS", 780));

		assertEquals("Please! Stop Engine to agian.", ShadowToast.getTextOfLatestToast());
		// At 780 rpm the KOEO screen toasts and finishes, and its list stays empty.
		assertTrue(opened.isFinishing());
		// the read ends there: no self-test is run and no result is shown
		assertEquals(Arrays.asList(), rows(opened, R.id.lvPCMKOEOMDTCs));
	}

	@Test
	public void keyOnEngineRunningSelfTestOverUds() throws Exception {
		assertEquals(Arrays.asList("P0300 KOER"), rows(open(koer, car("CAN 500k 11bit", "UDS", 780)), R.id.lvPCMKOERMDTCs));
	}

	@Test
	public void keyOnEngineRunningSelfTestOverKwp() throws Exception {
		assertEquals(Arrays.asList("P0300 KOER"), rows(open(koer, car("CAN 500k 11bit", "KWP", 780)), R.id.lvPCMKOERMDTCs));
	}

	@Test
	public void keyOnEngineRunningSelfTestOverJ1850() throws Exception {
		Car car = car("PWM-J1850", "KWP", 780);
		car.properties.setProperty("pcm.koer", "P0300,P0732");
		assertEquals(Arrays.asList("P0300 KOER", "P0732 KOER"), rows(open(koer, car), R.id.lvPCMKOERMDTCs));
	}

	@Test
	public void keyOnEngineRunningRefusesWhileTheEngineStands() throws Exception {
		Activity opened = open(koer, car("CAN 500k 11bit", "UDS", 0));

		assertEquals("Please! Start Engine to agian.", ShadowToast.getTextOfLatestToast());
		// At 0 rpm the KOER screen toasts and finishes.
		assertTrue(opened.isFinishing());
	}

	@Test
	public void everyThirdTapOpensTheScreenAtOnceAndTheProTextOpensTheStore() throws Exception {
		Activity opened = open(menu, car("CAN 500k 11bit", "UDS", 0));
		ListView list = opened.findViewById(R.id.lvPCMList);
		// Three taps on entry 0 are each checked right away: every tap must start the
		// continuous-memory screen.
		for (int tap = 0; tap < 3; tap++) {
			list.performItemClick(null, 0, 0);
			assertEquals(cm.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
		}

		// The pro text must start a view whose data uses the market scheme.
		opened.findViewById(R.id.txtAdsPro).performClick();
		Intent store = shadowOf(opened).getNextStartedActivity();
		assertEquals("market", store.getData().getScheme());
	}
}
