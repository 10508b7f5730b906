// Stand-in for the B4A runtime's Msgbox: the message box on screen, closed when the activity pauses.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog visible;

	public static void show(CharSequence message, CharSequence title, Context context) {
		visible = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static void dismiss(boolean onlyMsgbox) {
		if (visible != null)
			visible.dismiss();
		visible = null;
	}
}
