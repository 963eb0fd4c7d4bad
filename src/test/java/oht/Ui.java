package oht;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import java.util.function.BooleanSupplier;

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
