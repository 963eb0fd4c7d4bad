/*
 * Opens settings from home and changes the unit through its alert dialog, checking both the stored
 * strUnit value and the label. It then checks that the guide row starts HelpActivity and builds
 * that screen. Last, it checks that the share menu starts a chooser wrapping an ACTION_SEND
 * intent.
 */
package oht.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;
import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import oht.Ui;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Test
	public void unitChoiceIsStoredAndHelpAndShareOpen() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnSetting).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
		TextView unit = setting.findViewById(R.id.txtUnit);
		assertEquals("Unit: SI(International Units)", unit.getText().toString());

		unit.performClick();
		// Item 1 of the dialog list is the choice that stores "Metric"; before it, the label shows
		// the SI default.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The looper is idled so the pick is handled before the positive button is pressed.
		Ui.until(() -> true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.until(() -> true);
		assertEquals("Metric", setting.getSharedPreferences("sharedPreferences", 0).getString("strUnit", null));
		assertEquals("Unit: Metric", unit.getText().toString());

		setting.findViewById(R.id.txtGuide).performClick();
		assertEquals(HelpActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// HelpActivity is built only to show that it sets up without throwing.
		Robolectric.buildActivity(HelpActivity.class).setup();

		setting.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		Intent chooser = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real share intent in EXTRA_INTENT, which must be a send.
		assertEquals(Intent.ACTION_SEND,
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}
}
