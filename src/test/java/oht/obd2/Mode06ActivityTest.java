/*
 * Checks the mode 06 screens once per transport by giving a simulated car its monitor results as
 * properties and comparing the rows the screen's list shows. Each test builds a car and adds
 * mode06 entries to it. It then opens the screen through open, which connects the adapter and
 * stores the car's bus as the OBD-II protocol, and compares the text rows built by rows. The cases
 * are CAN results with their unit and scaling IDs, the older buses with one-sided limits, and a
 * car with no results followed by a relink.
 */
package oht.obd2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import elm327.Car;
import elm327.Elm327;
import oht.Link;
import oht.Ui;
import oht.obd2.mode06.Mode06Activity;
import oht.obd2.mode06.Mode06WifiActivity;
import unnamed.DtcItem3;

/** The on-board monitor test results (mode 06), over each link. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class Mode06ActivityTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> transports() {
		// Each entry makes one run of every test: a transport name for Link.connect and the screen
		// class to open. The "{0}" pattern labels the run with that name.
		return Arrays.asList(new Object[][] { { "Bluetooth", Mode06Activity.class },
				{ "Wi-Fi", Mode06WifiActivity.class } });
	}

	final String transport;
	final Class<? extends Activity> screen;

	public Mode06ActivityTest(String transport, Class<? extends Activity> screen) {
		this.transport = transport;
		this.screen = screen;
	}

	/**
	 * Built fresh before each test; its shared preferences are where open stores strOBD2Protocol
	 * before the screen starts.
	 */
	MainActivity home;

	@Before
	public void startApp() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void settle() {
		// JUnit runs this after every test, including one whose assertion failed.
		Ui.settle();
	}

	Activity open(Car car) throws Exception {
		Elm327 adapter = Link.connect(transport, car);
		// commit writes at once, so the protocol is in the preferences before Ui.open builds the
		// screen. A car without "obd.bus" stores an empty string.
		home.getSharedPreferences("sharedPreferences", 0).edit()
				.putString("strOBD2Protocol", car.get("obd.bus", "")).commit();
		return Ui.open(screen, adapter);
	}

	/** Each row as: first ID, second ID, value, minimum, maximum, pass or fail. */
	static List<String> rows(Activity opened) {
		// Walks the adapter's items in list order, so the comparison also checks row order. Any
		// icon other than the check circle prints as fail.
		ListView list = opened.findViewById(R.id.lvMode06);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			DtcItem3 item = (DtcItem3) list.getAdapter().getItem(i);
			rows.add(item.id + " " + item.subId + " " + item.value + " " + item.min + " " + item.max + " "
					+ (item.icon == R.mipmap.ic_check_circle_white_24dp ? "pass" : "fail"));
		}
		return rows;
	}

	@Test
	public void canShowsEachTestWithItsLimitsAndVerdict() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		// MID 01 (O2 sensor B1S1), test 01 in volts; MID 21 (catalyst B1), test 80 in counts
		car.properties.setProperty("mode06.01.01", "0B,0.45,0.40,0.60");
		car.properties.setProperty("mode06.21.80", "01,120,0,100");
		Activity opened = open(car);

		// 0.45 lies between 0.40 and 0.60, so the first row passes. 120 is above the maximum of
		// 100, so the second row fails. That row also shows the whole numbers as 120.0 and 0.0.
		assertEquals(Arrays.asList("OBDMID $01 TestID $01 0.45 0.4 0.6 pass", "OBDMID $21 TestID $80 120.0 0.0 100.0 fail"),
				rows(opened));
	}

	@Test
	public void eachResultIsScaledByItsUnitAndScalingId() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		// unit and scaling 16: 0.1 °C from -40 °C; 08: 0.01 km/h; 05 and 06: 1/32768 and ten times
		// that; 1D: 0.5°; 1E: lambda, 1/32768
		car.properties.setProperty("mode06.01.02", "16,85,-10,120");
		car.properties.setProperty("mode06.01.03", "08,50,0,100");
		car.properties.setProperty("mode06.01.04", "05,1.5,0,1.9");
		car.properties.setProperty("mode06.01.05", "06,15,0,19");
		car.properties.setProperty("mode06.01.06", "1D,30,0,90");
		car.properties.setProperty("mode06.01.07", "1E,1,0.9,1.1");
		Activity opened = open(car);

		// Each row expects the very number set on the car, so a wrong factor for one ID changes
		// that row alone. All six values lie within their limits and pass.
		assertEquals(Arrays.asList("OBDMID $01 TestID $02 85.0 -10.0 120.0 pass", "OBDMID $01 TestID $03 50.0 0.0 100.0 pass",
				"OBDMID $01 TestID $04 1.5 0.0 1.9 pass", "OBDMID $01 TestID $05 15.0 0.0 19.0 pass",
				"OBDMID $01 TestID $06 30.0 0.0 90.0 pass", "OBDMID $01 TestID $07 1.0 0.9 1.1 pass"), rows(opened));
	}

	@Test
	public void theOlderBusesShowEachTestAgainstItsLimit() throws Exception {
		Car car = Link.car("PWM-J1850");
		// test 01, component 01: at least 0.30 V; test 02, component 01: at most 0.10 V
		car.properties.setProperty("mode06.01.01", "0.45,0.30,min");
		car.properties.setProperty("mode06.02.01", "0.20,0.10,max");
		// Here an entry is the value, one limit, and the side that limit bounds. 0.45 against a
		// minimum of 0.30 passes; 0.20 against a maximum of 0.10 fails. The component ID prints
		// without its leading zero, as $1.
		Activity opened = open(car);

		// a side without a limit shows "N/A"
		assertEquals(Arrays.asList("TestID $01 ComponentID $1 0.45 0.3 N/A pass", "TestID $02 ComponentID $1 0.2 N/A 0.1 fail"),
				rows(opened));
	}

	@Test
	public void aCarWithoutTestsIsNotSupportedAndRelinkReadsAgain() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		Activity opened = open(car);
		ListView list = opened.findViewById(R.id.lvMode06);

		// With no mode06 entries, the screen toasts and sets the not-supported image as the list's
		// background.
		assertEquals("Mode 06 not supported", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.mode06_not_support, shadowOf(list.getBackground()).getCreatedFromResId());

		// The entry is added only after the first read, so the single row can come only from the
		// relink's fresh read.
		car.properties.setProperty("mode06.01.01", "0B,0.45,0.40,0.60");
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.ac_mn_relink_dtc));
		Ui.settle();
		assertEquals(1, rows(opened).size());

		View pro = opened.findViewById(R.id.txtAdsPro);
		// The pro text is tapped only if the layout has it; when it is there, the tap must start a
		// view of a market link.
		if (pro != null) {
			pro.performClick();
			Intent store = shadowOf(opened).getNextStartedActivity();
			assertEquals("market", store.getData().getScheme());
		}
	}
}
