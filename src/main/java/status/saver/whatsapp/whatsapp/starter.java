package status.saver.whatsapp.whatsapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.objects.ServiceHelper;

// The Starter service: the activity's first layout wait is kept back until this service is created.
public class starter extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		// Releases main's held-back first layout wait, so this must run once the starter exists.
		ServiceHelper.StarterHelper.runWaitForLayouts();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
