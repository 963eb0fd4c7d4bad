/*
 * Parameterized by link, each row gives the vehicle info, readiness and mode 05 screen classes for
 * Bluetooth or Wi-Fi. open connects a car and stores its obd.bus as the detected OBD2 protocol. It
 * then calls Ui.open, which holds the adapter until the screen is built and returns after the
 * screen's first read. Tests check the list items, background and image drawables, toasts and
 * text, and drive relink through the options menu.
 */
package oht.obd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import oht.obd2.im.IMActivity;
import oht.obd2.im.IMWifiActivity;
import oht.obd2.mode05.Mode05Activity;
import oht.obd2.mode05.Mode05WifiActivity;
import oht.obd2.vin.VINActivity;
import oht.obd2.vin.VINWifiActivity;
import unnamed.DtcItem2;
import unnamed.MonitorItem;

/** Vehicle information (mode 09), I/M readiness and the O2 sensor test (mode 05), over each link. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class InfoScreensTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> transports() {
		return Arrays.asList(new Object[][] {
				{ "Bluetooth", VINActivity.class, IMActivity.class, Mode05Activity.class },
				{ "Wi-Fi", VINWifiActivity.class, IMWifiActivity.class, Mode05WifiActivity.class } });
	}

	final String transport;
	final Class<? extends Activity> vin, im, mode05;

	public InfoScreensTest(String transport, Class<? extends Activity> vin, Class<? extends Activity> im,
			Class<? extends Activity> mode05) {
		this.transport = transport;
		this.vin = vin;
		this.im = im;
		this.mode05 = mode05;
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

	/** Connects to a car on a bus, stored as detected, and opens a screen; returns when it has read. */
	Activity open(Class<? extends Activity> type, Car car) throws Exception {
		adapter = Link.connect(transport, car);
		// Link.car always sets obd.bus, so the "" default is not used by these tests.
		home.getSharedPreferences("sharedPreferences", 0).edit()
				.putString("strOBD2Protocol", car.get("obd.bus", "")).commit();
		return Ui.open(type, adapter);
	}

	static List<String> texts(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// String.valueOf turns a null item into "null" instead of throwing.
			rows.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return rows;
	}

	static Car carWithVehicleInfo(String bus) {
		Car car = Link.car(bus);
		// The vehicle info keys are added to the base car: the VIN, calibration ID, CVN and in-use
		// tracking counters.
		car.properties.setProperty("vin", "1FAHP3F20CL123456");
		car.properties.setProperty("calid", "QIEB1A6");
		car.properties.setProperty("cvn", "1A2B3C4D");
		// Sixteen counter values. The assertion on rows.get(7) shows the first value, 120, as
		// OBDCOND and the third, 95, as CATCOMP1.
		car.properties.setProperty("ipt", "120,400,95,120,0,0,88,120,0,0,40,120,0,0,70,120");
		return car;
	}

	@Test
	public void vehicleInfoShowsVinCalibrationCvnAndCounters() throws Exception {
		Activity screen = open(vin, carWithVehicleInfo("PWM-J1850"));
		List<String> rows = texts(screen.findViewById(R.id.lvVinInfo));

		// Rows alternate header and value: 0/1 VIN, 2/3 calibration ID, 4/5 CVN, 6/7 tracking.
		assertEquals("VIN", rows.get(0));
		assertTrue(rows.toString(), rows.get(1).endsWith("1FAHP3F20CL123456"));
		assertEquals("Calibration ID", rows.get(2));
		assertTrue(rows.toString(), rows.get(3).contains("QIEB1A6"));
		assertEquals("Calibration Verification Number", rows.get(4));
		assertEquals("1A2B3C4D", rows.get(5));
		assertEquals("In-use Performance Tracking", rows.get(6));
		assertTrue(rows.toString(), rows.get(7).contains("OBDCOND:120 cnts") && rows.get(7).contains("CATCOMP1: 95 cnts"));
	}

	@Test
	public void aCarWithoutVehicleInfoGivesTheNotSupportedImageAndRelinkReadsAgain() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		Activity screen = open(vin, car);
		ListView list = screen.findViewById(R.id.lvVinInfo);

		assertEquals("VIN not support!", ShadowToast.getTextOfLatestToast());
		// With no VIN reply, the list stays empty and its background is the not-found image.
		assertEquals(R.drawable.img_vin_not_found, shadowOf(list.getBackground()).getCreatedFromResId());
		assertEquals(0, list.getAdapter().getCount());

		// CAN: the VIN in one message over three frames
		car.properties.setProperty("vin", "1FAHP3F20CL123456");
		// The VIN is set after the first read, so a filled list after relinking proves the screen
		// queries again.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.ac_mn_relink_dtc));
		Ui.settle();
		assertTrue(texts(list).toString(), texts(list).get(1).endsWith("1FAHP3F20CL123456"));
	}

	@Test
	public void readinessShowsTheMilTheCodeCountAndEachMonitor() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		// Eight supported monitors, three of them incomplete.
		car.properties.setProperty("monitors.supported", "misfire,fuel,ccm,catalyst,evap,o2,o2heater,egr");
		car.properties.setProperty("monitors.incomplete", "evap,egr,fuel");
		Activity screen = open(im, car);

		// "2" matches the two stored codes of Link.car, P0133 and P0420; the pending and permanent
		// codes do not add to it.
		assertEquals("2", ((TextView) screen.findViewById(R.id.txtNumDTCs)).getText().toString());
		ImageView mil = screen.findViewById(R.id.imgMil);
		// With stored codes, the MIL image is the "on" icon.
		assertEquals(R.mipmap.ic_mil_on, shadowOf(mil.getDrawable()).getCreatedFromResId());
		ListView list = screen.findViewById(R.id.lvMonitorIcon);
		// There are 11 rows though only eight monitors are supported; unsupported ones are listed
		// too, with "-" marks.
		assertEquals(11, list.getAdapter().getCount());
		List<String> monitors = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is flattened to "name type supported complete" so that contains() checks
			// all four at once.
			MonitorItem m = (MonitorItem) list.getAdapter().getItem(i);
			monitors.add(m.name + " " + m.monitorType + " "
					+ (m.supportedIcon == R.mipmap.ic_check_box_black_24dp ? "supported" : "-") + " "
					+ (m.completedIcon == R.mipmap.ic_check_circle_white_24dp ? "complete" : "-"));
		}
		assertTrue(monitors.toString(), monitors.contains("Catalyst Non-continuous supported complete"));
		assertTrue(monitors.toString(), monitors.contains("Evaporative system Non-continuous supported -"));
		// Heated catalyst is not in the supported list, so both of its marks are "-".
		assertTrue(monitors.toString(), monitors.contains("Heated catalyst Non-continuous - -"));
		assertTrue(monitors.toString(), monitors.contains("Misfire Continuous supported complete"));
		assertTrue(monitors.toString(), monitors.contains("Fuel system Continuous supported -"));
	}

	@Test
	public void oxygenSensorTestShowsEachResultOnTheOlderBuses() throws Exception {
		Car car = Link.car("PWM-J1850");
		// pid.13 answers the sensors-present request; the rows that follow name sensors B1S1 and
		// B1S2.
		car.properties.setProperty("pid.13", "03");
		car.properties.setProperty("mode05.01.01", "0.45");
		// Three numbers are taken as value, minimum and maximum: 0.08 lies within 0.00 to 0.40, so
		// the row passes.
		car.properties.setProperty("mode05.07.01", "0.08,0.00,0.40");
		// 0.70 is below the 0.80 minimum of 0.80 to 1.10, so this row fails.
		car.properties.setProperty("mode05.08.02", "0.70,0.80,1.10");
		Activity screen = open(mode05, car);
		ListView list = screen.findViewById(R.id.lvMode05);

		assertEquals(3, list.getAdapter().getCount());
		DtcItem2 threshold = (DtcItem2) list.getAdapter().getItem(0);
		assertEquals("B1S1 TID $01", threshold.code);
		assertEquals("0.45 V", threshold.voltage);
		// A single number with no limits shows "n/a" as its range and still gets the check icon.
		assertEquals("n/a", threshold.range);
		assertEquals(R.mipmap.ic_check_circle_white_24dp, threshold.iconResource);
		DtcItem2 minimum = (DtcItem2) list.getAdapter().getItem(1);
		assertEquals("0.0 - 0.4 V", minimum.range);
		assertEquals(R.mipmap.ic_check_circle_white_24dp, minimum.iconResource);
		DtcItem2 maximum = (DtcItem2) list.getAdapter().getItem(2);
		assertEquals("B1S2 TID $08", maximum.code);
		// This is the failing TID $08 row, so it gets the cancel icon.
		assertEquals(R.mipmap.ic_cancel_white_24dp, maximum.iconResource);

		View pro = screen.findViewById(R.id.txtAdsPro);
		// The store check runs only when the layout has a txtAdsPro view.
		if (pro != null) {
			pro.performClick();
			Intent store = shadowOf(screen).getNextStartedActivity();
			assertEquals("market", store.getData().getScheme());
		}
	}

	@Test
	public void canCarsGetTheModeNotSupportedImage() throws Exception {
		// A CAN car gets no mode 05 rows, only the not-supported background.
		Activity screen = open(mode05, Link.car("CAN 500k 11bit"));
		ListView list = screen.findViewById(R.id.lvMode05);

		assertEquals(0, list.getAdapter().getCount());
		assertEquals(R.drawable.mode05_not_suport, shadowOf(list.getBackground()).getCreatedFromResId());
	}
}
