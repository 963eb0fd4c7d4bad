/*
 * Parameterized over the Bluetooth and Wi-Fi live data screens. open builds a CAN car with several
 * live PIDs, connects it, stores the protocol and optional unit, and returns once the screen has
 * scanned the supported PIDs. pickList opens the Add PID dialog. poll picks two PIDs, confirms,
 * starts polling until no row reads N/A, pauses, and returns the rows. Tests check the pick list,
 * the values under each unit choice, and the toast for a start with nothing picked.
 */
package oht.obd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import elm327.Car;
import elm327.Elm327;
import oht.Link;
import oht.Ui;
import oht.obd2.ld.LiveDataActivity;
import oht.obd2.ld.LiveDataWifiActivity;
import unnamed.LiveDataItem;

/** The live data screens, over each link. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LiveDataActivityTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> transports() {
		return Arrays.asList(new Object[][] { { "Bluetooth", LiveDataActivity.class },
				{ "Wi-Fi", LiveDataWifiActivity.class } });
	}

	final String transport;
	final Class<? extends Activity> screen;

	public LiveDataActivityTest(String transport, Class<? extends Activity> screen) {
		this.transport = transport;
		this.screen = screen;
	}

	MainActivity home;

	@Before
	public void startApp() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void settle() {
		Ui.settle();
	}

	/** A CAN car with load, coolant temperature, RPM, speed and fuel level; the screen has scanned it. */
	Activity open(String unit) throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		car.properties.setProperty("pid.04", "22.7");
		car.properties.setProperty("pid.05", "90");
		car.properties.setProperty("pid.0C", "780");
		car.properties.setProperty("pid.0D", "50");
		// past PID 20: found through the second bitmap
		car.properties.setProperty("pid.2F", "75");
		Elm327 adapter = Link.connect(transport, car);
		home.getSharedPreferences("sharedPreferences", 0).edit().putString("strOBD2Protocol", "CAN 500k 11bit")
				.commit();
		// With a null unit, strUnit stays unset, so the screen uses its default: °C and km/h in
		// the first polling test.
		if (unit != null) {
			home.getSharedPreferences("sharedPreferences", 0).edit().putString("strUnit", unit).commit();
		}
		return Ui.open(screen, adapter);
	}

	/** "Add PID": the pick list opens after the screen has emptied its rows. */
	static AlertDialog pickList(Activity opened) {
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.ac_add_pid));
		// The list appears only after the screen has emptied its rows, so the main looper's clock
		// is advanced 1.5 s before the latest dialog is fetched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static List<String> rows(Activity opened) {
		ListView list = opened.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			LiveDataItem item = (LiveDataItem) list.getAdapter().getItem(i);
			rows.add(item.getLabel() + " = " + item.getValue());
		}
		return rows;
	}

	List<String> poll(String unit) throws Exception {
		Activity opened = open(unit);
		AlertDialog dialog = pickList(opened);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
			labels.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
		}
		for (String label : new String[] { "Engine Coolant Temperature", "Vehicle Speed Sensor" }) {
			// Rows are found by label, so the picks do not depend on list order; a missing label
			// would give index -1.
			dialog.getListView().performItemClick(null, labels.indexOf(label), 0);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.until(() -> true);
		// Picked rows read N/A until polling starts.
		assertEquals(Arrays.asList("Engine Coolant Temperature = N/A", "Vehicle Speed Sensor = N/A"), rows(opened));

		opened.onOptionsItemSelected(new RoboMenuItem(R.id.ac_mn_live_data_start));
		// Waits until every row has a value; the pause then stops polling so the rows stay fixed
		// while they are read.
		Ui.until(() -> !rows(opened).toString().contains("N/A"));
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.ac_mn_live_data_pause));
		Ui.settle();
		return rows(opened);
	}

	@Test
	public void theScanListsTheSupportedPidsInThePickList() throws Exception {
		AlertDialog dialog = pickList(open(null));
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
			labels.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
		}
		assertTrue(labels.toString(), labels.containsAll(
				Arrays.asList("Calculated LOAD", "Engine Coolant Temperature", "Engine RPM", "Vehicle Speed Sensor",
						"Fuel Level Input")));
		// Exactly five labels: four from the first bitmap, and fuel level at 2F found through the
		// second. Link.car's pid.0C is the same PID as the RPM here, so it adds no label.
		assertEquals(labels.toString(), 5, labels.size());
	}

	@Test
	public void startPollsThePickedPidsInTheUnitsOfSettings() throws Exception {
		assertEquals(Arrays.asList("Engine Coolant Temperature = 90\u00b0C", "Vehicle Speed Sensor = 50km/h"), poll(null));
	}

	@Test
	public void theOtherUnitChoiceConvertsTheValues() throws Exception {
		List<String> rows = poll("Metric");
		// Under "Metric", 90 °C shows as 90 × 9/5 + 32 = 194 °F, and 50 km/h as about 31.07, so
		// only the leading 31 of the speed is checked.
		assertEquals("Engine Coolant Temperature = 194\u00b0F", rows.get(0));
		assertTrue(rows.get(1), rows.get(1).startsWith("Vehicle Speed Sensor = 31"));
	}

	@Test
	public void startWithNonePickedGivesTheToast() throws Exception {
		Activity opened = open(null);
		opened.onOptionsItemSelected(new RoboMenuItem(R.id.ac_mn_live_data_start));
		// With no PIDs picked, start only toasts.
		assertEquals("Please! Add PIDs", ShadowToast.getTextOfLatestToast());

		View pro = opened.findViewById(R.id.txtAdsPro);
		// The store check runs only when the layout has a txtAdsPro view.
		if (pro != null) {
			pro.performClick();
			Intent store = shadowOf(opened).getNextStartedActivity();
			assertEquals("market", store.getData().getScheme());
		}
	}
}
