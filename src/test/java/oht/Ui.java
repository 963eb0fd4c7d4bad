package oht;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import elm327.Elm327;

/** Runs the main looper while the app's worker threads talk to the adapter stand-in. */
public final class Ui {
	private Ui() {
	}

	/** Waits until the app's queued tasks have run, so that none talks to the next test's link. */
	public static void settle() {
		CountDownLatch done = new CountDownLatch(1);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				done.countDown();
				return null;
			}
		}.execute();
		until(() -> done.getCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a screen as the app does; the adapter answers once it shows. Returns when it has read. */
	public static Activity open(Class<? extends Activity> type, Elm327 adapter) {
		adapter.hold();
		Activity opened = Robolectric.buildActivity(type).setup().get();
		adapter.release();
		settle();
		return opened;
	}

	/**
	 * Runs the check screen that a screen started for a result to its end, hands its result back
	 * and waits for what the screen then reads. Returns the check screen.
	 */
	public static Activity runCheck(Activity screen, Elm327 adapter) throws ClassNotFoundException {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		Activity check = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
				.asSubclass(Activity.class), started.intent).setup().get();
		until(check::isFinishing);
		adapter.hold();
		shadowOf(screen).receiveResult(started.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		adapter.release();
		settle();
		return check;
	}

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for the app");
	}
}
