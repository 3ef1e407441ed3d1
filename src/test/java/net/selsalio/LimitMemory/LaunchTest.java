/*
 * Starts moment2 under different device configurations and checks what start-up and the pause,
 * resume and destroy lifecycle leave behind: log lines, dialogs, the requested orientation and
 * whether the process was killed. Its logs and install helpers are also used by JobsTest.
 */
package net.selsalio.LimitMemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1 and 13: the host starts moment2, then pauses, resumes and destroys it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Returns the messages logged under the tag, in the order they were logged.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Registers a package with the package manager, so getPackageInfo finds it. This makes the
	 * Play services check pass and makes LINE count as installed.
	 */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void phoneWithoutPlayServicesShowsTheirErrorDialog() {
		moment2 activity = Robolectric.buildActivity(moment2.class).setup().get();

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// Default qualifiers give "Phone", while sw600dp in the next test gives "Tablet".
		assertEquals(List.of("Phone"), logs("SIZE"));
		assertEquals(List.of("init"), logs("game"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Google Play services", shadowOf(dialog).getTitle().toString());
		// The banner is added straight to the content view.
		assertSame(activity.findViewById(android.R.id.content), activity.adView.getParent());
		assertTrue(logs("AdView").contains("load YOUR_ADMOB_BANNER_UNIT_ID"));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletWithPlayServicesShowsNoDialog() {
		// Play services must be installed before launch, or the availability check shows the error
		// dialog.
		install("com.google.android.gms");

		Robolectric.buildActivity(moment2.class).setup();

		assertEquals(List.of("Tablet"), logs("SIZE"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void lifecycleReachesBannerAndMovieRewardAndDestroyEndsTheProcess() {
		ActivityController<moment2> controller = Robolectric.buildActivity(moment2.class).setup();
		controller.pause().resume().destroy();

		String banner = " YOUR_ADMOB_BANNER_UNIT_ID";
		// The two loads happen during create. After that, each lifecycle step reaches only the
		// banner, once per step in order.
		assertEquals(List.of("load" + banner, "load YOUR_ADMOB_RECTANGLE_UNIT_ID", "resume" + banner,
				"pause" + banner, "resume" + banner, "destroy" + banner), logs("AdView"));
		assertEquals(List.of("resume", "pause", "resume", "destroy"), logs("AdfurikunMovieReward"));
		// Destroying the activity is expected to kill the app's own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
