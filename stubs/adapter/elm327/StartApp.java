/*
 * The start command (README.md), not a test: it starts the ELM327 adapter stand-in on its sample
 * car over TCP on 127.0.0.1, then MainActivity under Robolectric, the app's host here, and prints
 * what the home screen shows.
 */
package elm327;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import forderror.forddtc.elm327.fordtroublecode.oht.fordscan.fordsysscan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Elm327 adapter = new Elm327(Car.load(System.getProperty("car", "stubs/adapter/sample-car.properties")));
		int port = adapter.startTcp();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("ELM327 adapter stand-in listening on 127.0.0.1:" + port);
		System.out.println("Home screen (MainActivity):");
		print(home.getWindow().getDecorView());
		adapter.stop();
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
