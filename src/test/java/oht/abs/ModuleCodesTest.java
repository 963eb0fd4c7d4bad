/*
 * Parameterized over the ABS and SRS screens and both links. Each row gives the screen class, the
 * car property prefix the module answers from, and the status text after each code. detectAndRead
 * connects a car, opens the screen with no bus stored, runs the check screen it starts for a
 * result, and returns once the codes are read. Tests then check the stored protocol keys, the list
 * rows and the toasts, and drive erase and relink through the options menu.
 */
package oht.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elm327.Car;
import elm327.Elm327;
import oht.Link;
import oht.Ui;
import oht.pcm.PCMActivityTest;
import oht.srs.SRSActivity;
import oht.srs.SRSWifiActivity;

/** The ABS and SRS (airbag) screens, over each link. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ModuleCodesTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0} {1}")
	public static List<Object[]> screens() {
		// Columns, in order: name, used in preference keys as "str"+name+key; transport; screen
		// class; property prefix ("abs" or "rcm"); and the status suffix of each row.
		return Arrays.asList(new Object[][] {
				{ "ABS", "Bluetooth", ABSActivity.class, "abs", "ABS DTC" },
				{ "ABS", "Wi-Fi", ABSWifiActivity.class, "abs", "ABS DTC" },
				{ "SRS", "Bluetooth", SRSActivity.class, "rcm", "RCM DTC" },
				{ "SRS", "Wi-Fi", SRSWifiActivity.class, "rcm", "RCM DTC" } });
	}

	final String name, transport, module, status;
	final Class<? extends Activity> screen;

	public ModuleCodesTest(String name, String transport, Class<? extends Activity> screen, String module,
			String status) {
		this.name = name;
		this.transport = transport;
		this.screen = screen;
		this.module = module;
		this.status = status;
	}

	/**
	 * home is built before each test so that stored() can reach the app's shared preferences
	 * through it.
	 */
	MainActivity home;
	Elm327 adapter;
	Activity check;

	@Before
	public void startApp() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void settle() {
		Ui.settle();
	}

	/** A car whose module, on a bus and speaking UDS or KWP on CAN, holds the codes given. */
	Car car(String bus, String services, String codes) {
		// The base car holds the OBD properties. The module's keys are added on top under its
		// prefix; for example, "abs.codes" for the ABS rows.
		Car car = Link.car("CAN 500k 11bit");
		car.properties.setProperty(module + ".bus", bus);
		car.properties.setProperty(module + ".services", services);
		car.properties.setProperty(module + ".codes", codes);
		return car;
	}

	/** Opens the screen with no bus stored: it detects the bus, then reads the codes. */
	Activity detectAndRead(Car car) throws Exception {
		// Link.connect sets the static sockets and streams the screen reads, so it must run before
		// the screen is built.
		adapter = Link.connect(transport, car);
		Activity opened = Robolectric.buildActivity(screen).setup().get();
		// runCheck waits for the detection screen to finish, then hands its result back with the
		// adapter held, so the screen's code read starts only after the result has arrived.
		check = Ui.runCheck(opened, adapter);
		return opened;
	}

	String stored(String key) {
		// For example, name "ABS" and key "Protocol" read "strABSProtocol". A missing key gives
		// "".
		return home.getSharedPreferences("sharedPreferences", 0).getString("str" + name + key, "");
	}

	List<String> rows(Activity opened) {
		// Both modules' screens use lvABSDTCs, so one id reads the ABS and the SRS rows.
		return PCMActivityTest.rows(opened, R.id.lvABSDTCs);
	}

	@Test
	public void canUdsIsDetectedAndItsCodesRead() throws Exception {
		// UDS on CAN is stored as type "CANUDS". KWP on CAN is stored as "CAN" (see the next
		// test).
		Activity opened = detectAndRead(car("CAN 500k 11bit", "UDS", "C0035,C0040,U0100"));

		assertEquals("CAN 500k 11bit", stored("Protocol"));
		assertEquals("CANUDS", stored("TypeCANProtocol"));
		assertEquals(Arrays.asList("C0035 " + status, "C0040 " + status, "U0100 " + status), rows(opened));
		ListView list = opened.findViewById(R.id.lvABSDTCs);
		// Item 0 is C0035; its description comes from the code database lookup.
		assertEquals("Left Front Wheel Speed Sensor Circuit",
				((unnamed.DtcItem) list.getAdapter().getItem(0)).getDescription());
	}

	@Test
	public void canKwpCodesAreReadAndErased() throws Exception {
		Car car = car("CAN 500k 11bit", "KWP", "B0001,B0012");
		Activity opened = detectAndRead(car);
		assertEquals("CAN", stored("TypeCANProtocol"));
		assertEquals(Arrays.asList("B0001 " + status, "B0012 " + status), rows(opened));

		// The erase runs through the options menu, and settle waits for the queued task that sends
		// it.
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_erase));
		Ui.settle();
		assertEquals("Erase Ok", ShadowToast.getTextOfLatestToast());
		// car.codes reads the module's code list back from the car, which the erase has emptied.
		assertTrue(car.codes(module + ".codes").isEmpty());
		// After the erase, a single row remains: the module label and a space, with no code. The
		// same row shows for a module with no codes.
		assertEquals(Arrays.asList(name.equals("ABS") ? "ABS " : "RCM "), rows(opened));
	}

	@Test
	public void j1850IsDetectedAndItsCodesRead() throws Exception {
		// the digits of C0053 hold the reply's first byte, 53
		Activity opened = detectAndRead(car("PWM-J1850", "KWP", "C0045,C0053,C0050"));

		assertEquals("PWM-J1850", stored("Protocol"));
		assertEquals(Arrays.asList("C0045 " + status, "C0053 " + status, "C0050 " + status), rows(opened));
	}

	@Test
	public void isoIsDetectedAndRelinkReadsAgain() throws Exception {
		Car car = car("ISO9141", "KWP", "B0002");
		Activity opened = detectAndRead(car);
		assertEquals("ISO9141", stored("Protocol"));
		assertEquals(Arrays.asList("B0002 " + status), rows(opened));

		// The car's codes are changed before relinking, so the three rows prove that relink reads
		// again rather than keeping the first list.
		car.properties.setProperty(module + ".codes", "B0002,B0153,U0151");
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_relink_protocol));
		Ui.settle();
		assertEquals(Arrays.asList("B0002 " + status, "B0153 " + status, "U0151 " + status), rows(opened));
	}

	@Test
	public void aModuleThatDoesNotAnswerGivesTheToast() throws Exception {
		Activity opened = detectAndRead(Link.car("CAN 500k 11bit"));

		// CAN, PWM and ISO probed twice, 17 % each: past 100 % nothing was found
		int percent = name.equals("ABS") ? R.id.txtABSPhanTram : R.id.txtSRSPhanTram;
		// Six probes at 17 % each give 6 × 17 = 102, so the counter ends past 100 when no bus
		// answers.
		assertEquals("102 %", ((android.widget.TextView) check.findViewById(percent)).getText().toString());

		assertEquals(name.equals("ABS") ? "ABS lost connect!Please sure IGN ON." : "RCM lost connect!Please sure IGN ON.",
				ShadowToast.getTextOfLatestToast());

		// with no bus found, relink reads nothing, shows no pass row and closes its dialog
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.action_pcm_relink_protocol));
		Ui.settle();
		// The list is fully empty, without even the label row that a bus with no codes shows.
		assertEquals(Arrays.asList(), rows(opened));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theProTextOpensTheStorePage() throws Exception {
		// An empty code list: the UDS bus is found, but the module holds no codes.
		Activity opened = detectAndRead(car("CAN 500k 11bit", "UDS", ""));
		assertEquals(Arrays.asList(name.equals("ABS") ? "ABS " : "RCM "), rows(opened));

		View pro = opened.findViewById(R.id.txtAdsPro);
		pro.performClick();
		Intent store = shadowOf(opened).getNextStartedActivity();
		// Only the URI scheme of the started intent is checked.
		assertEquals("market", store.getData().getScheme());
	}
}
