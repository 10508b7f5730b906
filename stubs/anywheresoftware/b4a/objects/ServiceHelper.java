// Stand-in for B4A's ServiceHelper: the starter service runs before the first activity goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static boolean starterCreated;
		private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

		/**
		 * Until the starter is created, starts it, keeps the activity's layout wait and returns false;
		 * afterwards returns true.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isService) {
			if (starterCreated)
				return true;
			if (waitForLayouts.isEmpty())
				activity.startService(new Intent().setClassName(activity, processBA.packageName + ".starter"));
			waitForLayouts.add(waitForLayout);
			return false;
		}

		/** Called by the starter once it is created: the kept layout waits run. */
		public static void runWaitForLayouts() {
			starterCreated = true;
			for (Runnable r : waitForLayouts)
				BA.handler.post(r);
			waitForLayouts.clear();
		}
	}
}
