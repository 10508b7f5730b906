package status.saver.whatsapp.whatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewGroup;

import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The start: main under Robolectric, which does the host's part. Run by the README's start command
 * (-Dstorage=FOLDER is the phone's external storage, -Dtaps=NAME,NAME=TAG the taps); the plain test
 * run does not pick it. The tests start the app through start().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/** Robolectric's TabHost shadow adds no tabs; these empty shadows let the real TabHost run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Test
	public void start() throws Exception {
		// -Dstorage must be given: without it new File(null) throws a NullPointerException.
		main m = start(new File(System.getProperty("storage")).getAbsoluteFile(), true);
		show(m, "start");
		// No -Dtaps gives one empty name; empty names, as in "a,,b", are skipped.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty())
				continue;
			tap(m, tap);
			show(m, "tap " + tap);
		}
		View screen = m.getWindow().getDecorView();
		// The decor view must have been laid out: a zero width or height makes createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}

	/**
	 * A new process starts main with storage (null: Robolectric's own folder) as external storage,
	 * creates the starter that main started, answers the storage request (Allow when answer is true,
	 * Deny when false, not yet when null), and lets the clock run until Activity_Create has finished.
	 */
	static main start(File storage, Boolean answer) throws Exception {
		// Robolectric keeps one JVM across tests, so these statics are reset to what a new process
		// would start with.
		main.processBA = null;
		main.mostCurrent = null;
		main.previousOne = null;
		main.isFirst = true;
		main.afterFirstLayout = false;
		setStatic(main.class, "processGlobalsRun", false);
		setStatic(ServiceHelper.StarterHelper.class, "starterCreated", false);
		setStatic(Msgbox.class, "visible", null); // an earlier test's window is gone
		if (storage != null)
			ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		activity = Robolectric.buildActivity(main.class).setup();
		main m = activity.get();
		Application app = RuntimeEnvironment.getApplication();
		// The shadow only records main's startService; creating the recorded service here is the
		// system's part.
		Robolectric.buildService(starter.class, shadowOf(app).getNextStartedService()).create();
		idle(100);
		if (answer != null)
			answer(m, answer);
		idle(3000);
		return m;
	}

	private static ActivityController<main> activity;

	/** The user's answer to main's storage request, if one is open: the system's dialog pauses main until it is answered. */
	static void answer(main m, boolean allow) {
		ShadowActivity.PermissionsRequest request = shadowOf(m).getLastRequestedPermission();
		if (request == null)
			return;
		// The real dialog pauses main, and BA holds waited-for events during the pause and raises
		// them on resume.
		activity.pause();
		if (allow)
			shadowOf(m.getApplication()).grantPermissions(request.requestedPermissions);
		m.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
		activity.resume();
		shadowOf(m).getNextStartedActivity(); // the system's permission dialog
	}

	static void idle(long milliseconds) {
		// Advances the paused main looper's clock, running everything posted or delayed up to
		// then, Sleep steps included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The shown views whose id name, or text, is name (and whose tag is TAG in NAME=TAG). */
	static ArrayList<View> find(View view, String spec, ArrayList<View> found) {
		// Limit 2 keeps later '=' in the tag: "a=b=c" is name "a", tag "b=c".
		String[] nameAndTag = spec.split("=", 2);
		if (!view.isShown())
			return found;
		// Tags compare as String.valueOf, so an untagged view matches only the tag "null".
		if ((nameAndTag[0].equals(idName(view)) || view instanceof TextView && nameAndTag[0].equals(((TextView) view).getText().toString()))
				&& (nameAndTag.length == 1 || nameAndTag[1].equals(String.valueOf(view.getTag()))))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), spec, found);
		return found;
	}

	/** A user's tap on the first view that find gives, then the clock runs on. */
	static void tap(main m, String spec) {
		ArrayList<View> found = find(m.getWindow().getDecorView(), spec, new ArrayList<View>());
		if (found.isEmpty())
			throw new AssertionError("nothing shown is named " + spec);
		View view = found.get(0);
		// A matched label, such as a tab title, passes the tap to its nearest clickable ancestor.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
		// Clicks are raised through a handler post, so they run only while the clock runs.
		idle(2000);
	}

	private static int logShown;

	private static String idName(View view) {
		// Only ids in package 0x7f, the app's own resources, have an entry name to look up; others
		// give null.
		return view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
	}

	private static void show(main m, String when) {
		java.util.List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("B4A");
		for (; logShown < log.size(); logShown++)
			System.out.println("log: " + log.get(logShown).msg);
		System.out.println("== after " + when);
		print(m.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing())
			System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
		for (Intent i = shadowOf(m).getNextStartedActivity(); i != null; i = shadowOf(m).getNextStartedActivity())
			System.out.println("started: " + describe(i));
	}

	private static void print(View view, String indent) {
		if (!view.isShown())
			return;
		String name = idName(view), text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		// Views with neither id name nor text are not printed, but their children are, without
		// extra indent.
		if (name != null || !text.isEmpty())
			System.out.println(indent + (name == null ? "" : name) + (text.isEmpty() ? "" : " \"" + text + "\"")
					+ (view.getTag() == null ? "" : " tag=" + view.getTag())
					+ (view instanceof VideoView ? " video=" + shadowOf((VideoView) view).getVideoPath() : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), name == null ? indent : indent + "  ");
	}

	static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(intent.toString()).append(" data=").append(intent.getDataString());
		Bundle extras = intent.getExtras();
		if (extras != null)
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				s.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
			}
		return s.toString();
	}
}
