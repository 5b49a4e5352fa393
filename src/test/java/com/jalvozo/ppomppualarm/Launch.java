/*
 * Robolectric base test: before each test it takes MainActivity through setup and waits until the
 * post list shows at least two rows. Subclasses reuse its helpers.
 */
package com.jalvozo.ppomppualarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

// The start: prints the first page; the tests build on it.
@RunWith(RobolectricTestRunner.class)
public class Launch {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// split drops trailing empty strings, so "a," gives length 1 and "a,b," gives 2: the wait
		// ends once two rows exist.
		await(() -> rows().split(",").length > 1);
	}

	@Test
	public void printRows() {
		System.out.println(rows());
	}

	void await(BooleanSupplier done) throws Exception {
		// Tries up to 1000 times, sleeping 10 ms and then running pending main-looper tasks, so
		// callbacks posted to the main thread get delivered. That allows about 10 s before the
		// assertion fails.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	String rows() {
		ViewGroup list = activity.findViewById(R.id.postList);
		String rows = "";
		for (int i = 0; i < list.getChildCount(); i++)
			rows += ((TextView) list.getChildAt(i)).getText() + ",";
		return rows;
	}
}
