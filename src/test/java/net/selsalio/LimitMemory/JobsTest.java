/*
 * Drives moment2 the way the game's native code does: private static methods are invoked by
 * reflection, and showDialog is called with a command or a share target and its payload. Effects
 * are read back through Robolectric shadows: started intents, the latest alert dialog, and the
 * Spot views in the layout. Much of the work lands as tasks on the main looper, so most checks
 * first call idle() or step the looper one task at a time. Each test gets a fresh activity from
 * start(), and the helpers below are shared by all of them.
 */
package net.selsalio.LimitMemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.maru.mrd.Spot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 to 12 and 14: the game's native code calls moment2's static methods and showDialog. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private moment2 activity;

	@Before
	public void start() throws Exception {
		// setup() takes the activity through create, start and resume, so the ads and dialogs made
		// at start-up already exist when a test begins.
		activity = Robolectric.buildActivity(moment2.class).setup().get();
	}

	/** Calls a private static method of moment2 as JNI does. */
	private static Object call(String name, Object... args) throws Exception {
		// Matches on name and argument count only, taking the first declared method that fits.
		// invoke with a null receiver works only for static methods. Primitive results come back
		// boxed, which is why the tests compare them with assertEquals(true, ...).
		for (Method method : moment2.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static void idle() {
		// Runs every task that is due on the main looper, so work posted by the code under test
		// has finished before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started() {
		// Pops the next intent from the shadow's queue of started activities, or returns null when
		// the queue is empty. A second call therefore shows whether more than one activity was
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/**
	 * Walks the view tree depth-first and collects every Spot it finds. It does not descend into a
	 * Spot.
	 */
	private static List<Spot> spots(View view) {
		List<Spot> found = new ArrayList<>();
		if (view instanceof Spot) {
			found.add((Spot) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(spots(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	private static boolean placeholderShown(Spot spot) {
		// The Spot's showPlaceholder sets either an opaque orange or Color.TRANSPARENT through
		// setBackgroundColor. Alpha is 255 when the placeholder shows and 0 when it is hidden.
		return ((ColorDrawable) spot.getBackground()).getAlpha() > 0;
	}

	private static String png() throws Exception {
		// Writes a real 4x4 PNG to a temporary file and returns its absolute path, for the
		// image-sharing commands to read.
		File file = File.createTempFile("shot", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	private static File screenshot() {
		// The tests expect this file to be written in the public Pictures folder. They delete it
		// first, so a nonzero length proves a fresh write.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.png");
	}

	private void assertLineMissing() {
		assertNull(started());
		assertEquals("LINEがインストールされていません。", shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void openUrlStartsView() throws Exception {
		call("openURL", "https://example.com/app");
		idle();

		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/app"), intent.getData());
	}

	@Test
	public void iconAdShowsOneSpotAndHidesIt() {
		// This is the first child of the content view. The test expects icon ads to be added to it
		// and removed from it.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		activity.showDialog("command", "iconAd@1");
		idle();
		List<Spot> shown = spots(frame);
		assertEquals(1, shown.size());
		Spot spot = shown.get(0);
		assertTrue(placeholderShown(spot));

		// Hiding is expected to take the Spot out of the frame and to clear its placeholder as
		// well.
		activity.showDialog("command", "iconAd@0");
		idle();
		assertEquals(0, frame.getChildCount());
		assertFalse(placeholderShown(spot));
		// A second hide with nothing shown must leave the frame empty and must not fail.
		activity.showDialog("command", "iconAd@0");
		idle();
		assertEquals(0, frame.getChildCount());

		// Shown again: a new spot loads, the hidden one is off the loader.
		activity.showDialog("command", "iconAd@1");
		idle();
		assertTrue(placeholderShown(spots(frame).get(0)));
		// SpotLoader.startLoading repaints only the spots in its list. The old spot staying
		// transparent proves removeFromLoader dropped it.
		assertFalse(placeholderShown(spot));
		// Hides the new ad again, so no spot is left in the frame.
		activity.showDialog("command", "iconAd@0");
		idle();
	}

	@Test
	public void backKeyShowsExitDialogWhoseButtonsReloadOrFinish() {
		activity.showDialog("command", "BackClicked");
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("終了確認", title(dialog));
		assertFalse(shadowOf(dialog).isCancelable());
		// The rectangle ad view sits inside the dialog's window: its root view is the dialog's
		// decor view.
		assertSame(dialog.getWindow().getDecorView(), activity.adView_rectangle.getRootView());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		// Two rectangle loads are expected: one from start-up and one from the negative button.
		assertEquals(2, LaunchTest.logs("AdView").stream().filter("load YOUR_ADMOB_RECTANGLE_UNIT_ID"::equals).count());

		activity.showDialog("command", "BackClicked");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameFeatCommandShowsItsWall() {
		activity.showDialog("command", "GameFeat");
		assertEquals("GameFeat", title(latestDialog()));
	}

	@Test
	public void aidCommandShowsItsDialog() {
		activity.showDialog("command", "Aid");
		assertEquals("YOUR_AID_MEDIA_CODE", title(latestDialog()));
	}

	@Test
	public void tweetGoesToTwitterWhenFoundElsePlainSend() {
		// No activity is registered for ACTION_SEND yet, so a plain send intent with no component
		// is expected.
		activity.showDialog("Twitter", "score 100");
		Intent plain = started();
		assertEquals(Intent.ACTION_SEND, plain.getAction());
		assertEquals("text/plain", plain.getType());
		assertEquals("score 100", plain.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(plain.getComponent());

		Intent query = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Registers three handlers for the share query. Each package name is the class name up to
		// its last dot, so "com.twitter.android.Composer" gives "com.twitter.android". Only the
		// Twitter composer is expected to be targeted.
		for (String name : new String[] {"com.mail.Compose", "com.twitter.android.Composer", "org.twitter.Other"}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.name = name;
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = name.substring(0, name.lastIndexOf('.'));
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(query, info);
		}
		activity.showDialog("Twitter", "score 200");
		Intent tweet = started();
		assertEquals("com.twitter.android.Composer", tweet.getComponent().getClassName());
		assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
		assertEquals("score 200", tweet.getStringExtra(Intent.EXTRA_TEXT));
		// Exactly one intent per tweet is expected.
		assertNull(started());
	}

	@Test
	public void tweetImageWritesScreenshotAndSendsIt() throws Exception {
		screenshot().delete();
		// The payload is the text and the image path joined by "&&&&&". The expected text "my
		// score" shows the split. The image is expected to be copied to the screenshot file, whose
		// file URI is sent as the stream.
		activity.showDialog("TwitterImage", "my score&&&&&" + png());

		assertTrue(screenshot().length() > 0);
		Intent intent = started();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/png", intent.getType());
		assertEquals("my score", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(screenshot()), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void lineTextOpensLineOrSaysItIsMissing() {
		activity.showDialog("LINE", "hello");
		assertLineMissing();

		LaunchTest.install("jp.naver.line.android");
		// The text is percent-encoded into the path: % becomes %25, a space %20, # %23, ? %3F and
		// & %26. The last path segment decodes back to the original text.
		activity.showDialog("LINE", "100% #1? a&b");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("line://msg/text/100%25%20%231%3F%20a%26b", intent.getDataString());
		assertEquals("100% #1? a&b", intent.getData().getLastPathSegment());
	}

	@Test
	public void lineImageWritesScreenshotAndOpensLineOrSaysItIsMissing() throws Exception {
		String path = png();
		activity.showDialog("LINEImage", path);
		assertLineMissing();

		screenshot().delete();
		LaunchTest.install("jp.naver.line.android");
		activity.showDialog("LINEImage", path);
		assertTrue(screenshot().length() > 0);
		assertEquals("line://msg/image/" + screenshot().getAbsolutePath(), started().getDataString());
	}

	@Test
	public void interstitialLoadsDisplaysAndCloses() throws Exception {
		// The dialog count taken before display proves that showing without a loaded ad opens
		// nothing.
		int dialogs = ShadowDialog.getShownDialogs().size();
		call("displayInterstitial");
		idle();
		assertEquals(true, call("isCloseInterstitial"));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		call("loadInterstitial");
		// Runs a single task, so the pending state can be read before the InterstitialAd's posted
		// completion runs.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(true, call("isLoadingInterstitial"));
		assertEquals(false, call("isLoadedInterstitial"));
		idle();
		assertEquals(false, call("isLoadingInterstitial"));
		assertEquals(true, call("isLoadedInterstitial"));
		assertEquals(true, call("isCloseInterstitial"));

		call("displayInterstitial");
		// The close flag clears as soon as display is called, before any posted task runs.
		assertEquals(false, call("isCloseInterstitial"));
		idle();
		AlertDialog ad = latestDialog();
		assertEquals("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", title(ad));
		// InterstitialAd.show clears loaded, so each ad can be shown only once per load.
		assertEquals(false, call("isLoadedInterstitial"));
		assertEquals(false, call("isCloseInterstitial"));
		// Dismissing fires onAdClosed through the dismiss listener, which sets the close flag back
		// to true.
		ad.dismiss();
		idle();
		assertEquals(true, call("isCloseInterstitial"));
	}

	@Test
	public void movieRewardPlaysClosesAndReloads() throws Exception {
		assertEquals(false, call("isLoadingMovieReward"));
		// Already prepared, because the preload posted by the AdfurikunMovieReward constructor ran
		// during setup.
		assertEquals(true, call("isLoadedMovieReward"));

		call("displayMovieReward");
		assertEquals(false, call("isCloseMovieReward"));
		idle();
		AlertDialog movie = latestDialog();
		assertEquals("YOUR_ADFURIKUN_APP_ID", title(movie));
		assertEquals(false, call("isLoadedMovieReward"));
		assertEquals(false, call("isCloseMovieReward"));

		// The end of play closes and starts a preload; loading reads true until it is prepared.
		movie.dismiss();
		// reload posts onStartPreload and nests the post of onPrepareSuccess inside it. Stepping
		// one task at a time therefore stops between the two. The limit of 10 keeps the loop from
		// spinning if loading never turns true.
		for (int task = 0; task < 10 && !(Boolean) call("isLoadingMovieReward"); task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(true, call("isCloseMovieReward"));
		assertEquals(true, call("isLoadingMovieReward"));
		assertEquals(false, call("isLoadedMovieReward"));
		idle();
		assertEquals(false, call("isLoadingMovieReward"));
		assertEquals(true, call("isLoadedMovieReward"));

		// Nothing prepared while a movie plays: closed at once, nothing more shown.
		call("displayMovieReward");
		idle();
		// The count is taken while the first movie still plays. The second display must add no
		// dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		call("displayMovieReward");
		idle();
		assertEquals(true, call("isCloseMovieReward"));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void idsAreNewUuidsEachCall() throws Exception {
		for (String name : new String[] {"funrevoUUID", "funrevoID"}) {
			String first = (String) call(name);
			assertNotEquals(first, call(name));
			// Round-tripping through UUID.fromString proves each value is in the canonical
			// lowercase form.
			assertEquals(first, UUID.fromString(first).toString());
		}
	}
}
