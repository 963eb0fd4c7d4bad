/*
 * Drives the OBD-II fault-code screen, its protocol check screen and its freeze-frame screen for
 * each transport against a simulated car. A test picks a car, connects the adapter and writes
 * strOBD2Protocol through home. It then opens the codes screen and calls awaitRead before reading
 * rows. Storing "Unknown" makes the codes screen start its check screen for a result, which
 * Ui.runCheck drives. Further tests cover erase, relink, codes of each system letter, the pass row
 * for a car without codes, the freeze-frame screen with its own erase, and the pro text.
 */
package oht.obd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elm327.Car;
import elm327.Elm327;
import oht.Link;
import oht.Ui;
import oht.obd2.ffdtcdata.FFDtcDataActivity;
import oht.obd2.ffdtcdata.FFDtcDataWifiActivity;
import unnamed.DtcItem;
import unnamed.LiveDataRow;

/** The OBD-II fault-code screens, over each link: the same jobs through the twin screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OBD2ActivityTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> transports() {
		// Each entry names a transport and that transport's three screens: codes, protocol check
		// and freeze frame. Every test runs once per entry.
		return Arrays.asList(new Object[][] {
				{ "Bluetooth", OBD2Activity.class, OBD2CheckProtocolActivity.class, FFDtcDataActivity.class },
				{ "Wi-Fi", OBD2WifiActivity.class, OBD2WifiCheckProtocolActivity.class, FFDtcDataWifiActivity.class } });
	}

	final String transport;
	final Class<? extends Activity> screen, check, freezeFrame;
	/**
	 * This is the status text of the row that leads to the freeze frame; in the default car's
	 * rows, it comes first.
	 */
	static final String FREEZE_FRAME = "Freeze Frame: Click view Data";

	public OBD2ActivityTest(String transport, Class<? extends Activity> screen, Class<? extends Activity> check,
			Class<? extends Activity> freezeFrame) {
		this.transport = transport;
		this.screen = screen;
		this.check = check;
		this.freezeFrame = freezeFrame;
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

	void storeProtocol(String protocol) {
		// commit writes synchronously, so the protocol is stored before open builds the screen.
		// Each test calls this before open.
		home.getSharedPreferences("sharedPreferences", 0).edit().putString("strOBD2Protocol", protocol).commit();
	}

	/**
	 * Each test sets this through Link.connect before open or Ui.runCheck uses it.
	 */
	Elm327 adapter;

	Activity open(Class<? extends Activity> type) {
		return Ui.open(type, adapter);
	}

	/** The screen's reads end when its progress dialog closes. */
	static void awaitRead() {
		// The dialog is taken once, when awaitRead is called. The call must therefore follow the
		// showing of the dialog of the read in question; a dialog opened later is not watched.
		Dialog dialog = ShadowDialog.getLatestDialog();
		Ui.until(() -> !dialog.isShowing());
	}

	static List<String> rows(Activity screen) {
		ListView list = screen.findViewById(R.id.lvObd2Dtc);
		List<String> rows = new ArrayList<String>();
		// Rows come in list order, each as code and status, e.g. "P0420 Stored".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			DtcItem item = (DtcItem) list.getAdapter().getItem(i);
			rows.add(item.getCode() + " " + item.getStatus());
		}
		return rows;
	}

	@Test
	public void detectsTheBusThenReadsEveryKindOfCode() throws Exception {
		adapter = Link.connect(transport, Link.car("PWM-J1850"));
		storeProtocol("Unknown");
		Activity codes = open(screen);

		// Ui.runCheck returns the check screen the codes screen started. That screen must end with
		// RESULT_OK, put the found bus under "strProtocol", and toast the same name.
		Activity detect = Ui.runCheck(codes, adapter);
		assertEquals(check, detect.getClass());
		assertEquals(Activity.RESULT_OK, shadowOf(detect).getResultCode());
		assertEquals("PWM-J1850", shadowOf(detect).getResultIntent().getStringExtra("strProtocol"));
		assertEquals("PWM-J1850", ShadowToast.getTextOfLatestToast());
		awaitRead();
		// The freeze-frame row comes first, then stored, pending and permanent codes. P0133
		// therefore appears twice, once as the freeze-frame row and once as stored.
		assertEquals(Arrays.asList("P0133 " + FREEZE_FRAME, "P0133 Stored", "P0420 Stored", "P0171 Pending",
				"P0420 Permanent"), rows(codes));
		// Index 2 is the third row above, "P0420 Stored".
		DtcItem catalyst = (DtcItem) ((ListView) codes.findViewById(R.id.lvObd2Dtc)).getAdapter().getItem(2);
		assertEquals("Catalyst System Efficiency Below Threshold (Bank 1)", catalyst.getDescription());
	}

	@Test
	public void aDetectionPausedAndResumedStillFindsTheBus() throws Exception {
		adapter = Link.connect(transport, Link.car("PWM-J1850"));
		storeProtocol("Unknown");
		Activity codes = open(screen);
		// The check screen is built by hand from the intent the codes screen started for a result.
		// This lets the test pause and resume it during detection and still expect the bus in its
		// result.
		Intent started = shadowOf(codes).getNextStartedActivityForResult().intent;
		ActivityController<? extends Activity> detect = Robolectric.buildActivity(check, started).setup();
		detect.pause().resume();

		Ui.until(detect.get()::isFinishing);
		assertEquals("PWM-J1850", shadowOf(detect.get()).getResultIntent().getStringExtra("strProtocol"));
	}

	@Test
	public void aBusThatNoProbeFindsGivesTheToast() throws Exception {
		adapter = Link.connect(transport, Link.car("ISO9141"));
		storeProtocol("Unknown");
		Activity codes = open(screen);
		Activity detect = Ui.runCheck(codes, adapter);

		// On ISO9141 no probe of the check screen answers, so it cancels and toasts the IGN ON
		// hint. The stored protocol stays "Unknown".
		assertEquals(Activity.RESULT_CANCELED, shadowOf(detect).getResultCode());
		assertEquals("Not Detected Protocol!Please sure IGN ON.", ShadowToast.getTextOfLatestToast());
		assertEquals("Unknown", home.getSharedPreferences("sharedPreferences", 0).getString("strOBD2Protocol", ""));
	}

	@Test
	public void eraseClearsTheCodesAndReadsAgain() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		adapter = Link.connect(transport, car);
		storeProtocol("CAN 500k 11bit");
		Activity codes = open(screen);
		awaitRead();
		assertEquals(5, rows(codes).size());

		codes.onOptionsItemSelected(new RoboMenuItem(R.id.action_obd2_erase));
		// The second awaitRead waits for the dialog shown after the erase, so the rows below come
		// from the read that follows it.
		awaitRead();
		assertEquals("Erase Ok", ShadowToast.getTextOfLatestToast());
		// mode 04 leaves the permanent code
		assertEquals(Arrays.asList("P0420 Permanent"), rows(codes));
	}

	@Test
	public void relinkReadsAgain() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		adapter = Link.connect(transport, car);
		storeProtocol("CAN 500k 11bit");
		Activity codes = open(screen);
		awaitRead();

		// This is changed after the first read, so "P0300 Pending" can come only from the relink's
		// read.
		car.properties.setProperty("obd.pending", "P0300");
		codes.onOptionsItemSelected(new RoboMenuItem(R.id.action_obd2_relink));
		awaitRead();
		assertTrue(rows(codes).contains("P0300 Pending"));
	}

	@Test
	public void codesOfEverySystemAreNamedByTheirFirstDigit() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		// four codes: a reply over two CAN frames
		car.properties.setProperty("obd.stored", "P0420,C0035,B0001,U0100");
		// Emptying pending and permanent and removing "ff.code" leaves only stored codes, with no
		// freeze-frame row. The four rows keep the order set, one per first letter P, C, B and U.
		car.properties.setProperty("obd.pending", "");
		car.properties.setProperty("obd.permanent", "");
		car.properties.remove("ff.code");
		adapter = Link.connect(transport, car);
		storeProtocol("CAN 500k 11bit");
		Activity codes = open(screen);
		awaitRead();

		assertEquals(Arrays.asList("P0420 Stored", "C0035 Stored", "B0001 Stored", "U0100 Stored"), rows(codes));
	}

	@Test
	public void aPermanentCodeWithTheDigits4AKeepsTheCodesAfterIt() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		// Both permanent codes must be listed, so the digits 4A in the first code must not end the
		// reading of the code after it.
		car.properties.setProperty("obd.permanent", "P044A,P0420");
		adapter = Link.connect(transport, car);
		storeProtocol("CAN 500k 11bit");
		Activity codes = open(screen);
		awaitRead();

		assertTrue(rows(codes).toString(), rows(codes).containsAll(Arrays.asList("P044A Permanent", "P0420 Permanent")));
	}

	@Test
	public void aCarWithoutCodesGivesThePassRow() throws Exception {
		Car car = Link.car("PWM-J1850");
		car.clearObdCodes();
		// clearObdCodes plus an empty permanent list leaves no code of any kind. The screen must
		// then show a single row whose code and description are the pass strings.
		car.properties.setProperty("obd.permanent", "");
		adapter = Link.connect(transport, car);
		storeProtocol("PWM-J1850");
		Activity codes = open(screen);
		awaitRead();

		assertEquals(1, rows(codes).size());
		DtcItem pass = (DtcItem) ((ListView) codes.findViewById(R.id.lvObd2Dtc)).getAdapter().getItem(0);
		assertEquals(codes.getString(R.string.str_name_dtc_pass), pass.getCode());
		assertEquals(codes.getString(R.string.str_name_dtc_pass_description), pass.getDescription());
	}

	@Test
	public void theFreezeFrameRowShowsItsValuesAndErasesFromThereToThePassText() throws Exception {
		Car car = Link.car("CAN 500k 11bit");
		// The two values set here, 12 and 300, must come back with their labels and km. The
		// coolant row checks a value not set in this test.
		car.properties.setProperty("ff.21", "12");
		car.properties.setProperty("ff.31", "300");
		adapter = Link.connect(transport, car);
		storeProtocol("CAN 500k 11bit");
		Activity codes = open(screen);
		awaitRead();

		ListView list = codes.findViewById(R.id.lvObd2Dtc);
		// Position 0 is the freeze-frame row. Tapping it must start the freeze-frame screen of the
		// same transport, which is then built from that intent.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(codes).getNextStartedActivity();
		assertEquals(freezeFrame.getName(), started.getComponent().getClassName());
		Activity frame = Robolectric.buildActivity(freezeFrame, started).setup().get();
		awaitRead();
		assertEquals("P0133", ((TextView) frame.findViewById(R.id.txtDTCFF)).getText().toString());
		assertEquals("O2 Sensor Circuit Slow Response (Bank 1 Sensor 1)",
				((TextView) frame.findViewById(R.id.txtDTCFFDefinition)).getText().toString());
		ListView values = frame.findViewById(R.id.lvFFDtcData);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < values.getAdapter().getCount(); i++) {
			LiveDataRow row = (LiveDataRow) values.getAdapter().getItem(i);
			shown.add(row.getLabel() + " " + row.getValue() + " " + row.getUnit());
		}
		assertTrue(shown.toString(), shown.contains("Engine Coolant Temperature 88 °C"));
		assertTrue(shown.toString(), shown.contains("Distance Travelled While MIL ON 12 km"));
		assertTrue(shown.toString(), shown.contains("Distance since DTCs cleared 300 km"));

		frame.onOptionsItemSelected(new RoboMenuItem(R.id.action_obd2_erase));
		// The erase is checked by its toast and then on the car, whose stored codes must be empty.
		// Only after that does awaitRead wait for the screen's next read, after which the header
		// must show the pass text.
		Ui.until(() -> "Erase Ok".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(car.codes("obd.stored").isEmpty());
		awaitRead();
		assertEquals(frame.getString(R.string.str_name_dtc_ff_pass),
				((TextView) frame.findViewById(R.id.txtDTCFF)).getText().toString());
	}

	@Test
	public void theProTextOpensTheStorePage() throws Exception {
		adapter = Link.connect(transport, Link.car("CAN 500k 11bit"));
		storeProtocol("CAN 500k 11bit");
		Activity codes = open(screen);
		awaitRead();

		codes.findViewById(R.id.txtAdsPro).performClick();
		Intent store = shadowOf(codes).getNextStartedActivity();
		// The pro text must start an ACTION_VIEW whose data uses the market scheme.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
	}
}
