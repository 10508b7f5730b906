// Stand-in for the B4A runtime's BA (no registry serves the B4A runtime): the sub table of a
// module, raising events by name, and the state that the process BA and the activity BA share.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Locale cul = Locale.US;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public final Context context;
	public final BALayout vg;
	public final String packageName;
	public Activity activity;
	public final SharedProcessBA sharedProcessBA;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		final HashMap<String, Method> htSubs = new HashMap<String, Method>();
		final HashMap<String, ResumableSub> waitForEvents = new HashMap<String, ResumableSub>();
		final HashMap<String, Object[]> heldEvents = new HashMap<String, Object[]>();
		boolean isActivityPaused = true;
		public Object sender;
		public Exception lastException;
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.packageName = packageName;
		if (context instanceof Activity)
			activity = (Activity) context;
		sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
	}

	/** The subs of a module are its static methods named _name; the event name is name. */
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				sharedProcessBA.htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return sharedProcessBA.htSubs.containsKey(sub.toLowerCase(cul));
	}

	/** On a resume, the events held during the pause are raised. */
	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		if (value)
			return;
		HashMap<String, Object[]> held = new HashMap<String, Object[]>(sharedProcessBA.heldEvents);
		sharedProcessBA.heldEvents.clear();
		for (String event : held.keySet())
			raiseEvent2(null, false, event, false, held.get(event));
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	/** The next event of that name resumes the sub (with the event's parameters) instead of raising the sub of that name. */
	public void waitFor(String event, ResumableSub sub) {
		sharedProcessBA.waitForEvents.put(event.toLowerCase(cul), sub);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		String key = event.toLowerCase(cul);
		if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
			// An event that a sub waits for (such as a permission answer, which comes before the
			// resume) is held until the activity resumes.
			if (sharedProcessBA.waitForEvents.containsKey(key))
				sharedProcessBA.heldEvents.put(key, params);
			return null;
		}
		ResumableSub waiting = sharedProcessBA.waitForEvents.remove(key);
		if (waiting != null) {
			try {
				waiting.resume(this, params);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return null;
		}
		Method m = sharedProcessBA.htSubs.get(key);
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object oldSender = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			sharedProcessBA.sender = oldSender;
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissing, params);
			}
		});
	}

	/** A hook is a sub of the hook's name; it returns true when it handled the call. */
	public boolean runHook(String hook, Object target, Object[] args) {
		return subExists(hook) && Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
	}

	/** No activity is started for a result here, so no callback waits for one. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The B4A debug shell runs its own subclass of BA. */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return ba.getClass() != BA.class;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	/** A sub that waits (Sleep, Wait For) as a state machine: resume runs it on from state. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
