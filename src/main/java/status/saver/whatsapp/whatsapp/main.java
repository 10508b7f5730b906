/*
 * Lists the image and video files in a statuses media folder under the external storage root as
 * two tabbed grids. It copies a chosen file into an ssaver folder, which a third tab lists, and
 * places a banner ad and an interstitial ad. The Android activity lifecycle is forwarded into a
 * process-wide BA object. onCreate waits through WaitForLayout until the layout has a size; then
 * afterFirstLayout raises globals, activity_create and activity_resume, which run the static
 * underscore subs below. Activity_Create is a resumable state machine that waits for the storage
 * permission before the grid loaders run. Every sub reaches views through the static mostCurrent,
 * so they need a current instance.
 */
package status.saver.whatsapp.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import de.amberhome.dashboard.DashboardWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mflib.MF_File;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance in front. It is set in onCreate and onResume and cleared in onPause once that
	 * instance has finished its first layout, so it is null while no laid-out instance is resumed.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout; once it is true, any further
	 * queued WaitForLayout run returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed on as the
	 * firsttime argument, and SHELL is raised only while it holds.
	 */
	static boolean isFirst = true;
    /**
     * Guard that lets initializeProcessGlobals run the process subs once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing. The next onCreate finishes it if
     * it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static RuntimePermissions _runtimepermissions = null;
    
    /**
     * Shared by all instances and created by the first onCreate of the process; every event and
     * hook below goes through it.
     */
    public static BA processBA;
    /**
     * Bound to this instance's layout. It stays null until afterFirstLayout, which is what
     * onResume checks.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem and turned into real menu items in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public Common __c = null;
/**
 * Holds only the most recently created player, because each loader replaces it for every video it
 * adds.
 */
public SimpleExoPlayerWrapper player = null;
/**
 * Players made for saved videos, kept so that _loadsavedfiles can release them before it rebuilds
 * the saved grid.
 */
public List _savedplayers = null;
public SimpleExoPlayerViewWrapper _simpleexoplayerview1 = null;
public ImageViewWrapper _imageview1 = null;
public B4XViewWrapper.XUI _xui = null;
public ScrollViewWrapper _scrollview1 = null;
public TabHostWrapper _tabhost1 = null;
public ScrollViewWrapper _scrollview2 = null;
public DashboardWrapper _videogrid = null;
public DashboardWrapper _imagegrid = null;
public DashboardWrapper _savedgrid = null;
public SimpleExoPlayerViewWrapper _simpleexoplayerview2 = null;
public ButtonWrapper _btndownloadvid = null;
public PanelWrapper _pnlvid = null;
public ImageViewWrapper _imageview2 = null;
public ButtonWrapper _btndownloadimg = null;
public PanelWrapper _pnlimg = null;
public ScrollViewWrapper _scrollview3 = null;
public PanelWrapper _pnlimgsv = null;
public PanelWrapper _pnlvidsv = null;
public AdViewWrapper _banneradv = null;
public AdViewWrapper.InterstitialAdWrapper _iad = null;
public dateutils _dateutils = null;
public starter _starter = null;

/**
 * Runs the process-global subs of dateutils, this class and starter, in that order, only on the
 * first call in the process. Any exception is rethrown unchecked; the flag is already set by then,
 * so a later call does not run the subs again.
 */
public static void initializeProcessGlobals() {
		 
            if (main.processGlobalsRun == false) {
	            main.processGlobalsRun = true;
				try {
		
						dateutils._process_globals();
main._process_globals();
starter._process_globals();
		
        
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
	}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "status.saver.whatsapp.whatsapp", "status.saver.whatsapp.whatsapp.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
       	// The no-title feature must be requested before setContentView below, as Android requires.
       	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
        // Drops the link to an earlier instance's BA until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is passed to the starter helper, and it is posted here after 5 ms only
        // when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the current layout has a non-zero width. It then copies the measured
	 * size into the layout params and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
            // mostCurrent is null if the instance was paused while waiting, and the polling then
            // stops.
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates this instance's BA and activity wrapper, then raises globals and activity_create
	 * with isFirst. If the instance is still current afterward, it marks it resumed, raises
	 * activity_resume and rebuilds the options menu.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "status.saver.whatsapp.whatsapp", "status.saver.whatsapp.whatsapp.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "status.saver.whatsapp.whatsapp.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before globals and activity_create run, because
        // Activity_Create uses _runtimepermissions.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The instance may no longer be current after activity_create; in that case no resume is
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through a reflective call; a failure is
        // only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
                if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				           MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// A click raises the lower-cased event name plus _click, with the item title as the
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is reported as activity_actionbarhomeclick and counts as handled.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and true is always returned so the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached answers to whether the activity_keypress and activity_keyup subs exist, looked up on
     * the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event); 
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
	        return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null result counts as consumed, as does true; only an explicit false lets the key
			// reach the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume on a later handler turn, and only if the instance it was made for is
      * still mostCurrent then. A resume posted for an instance that was paused or replaced in
      * between does nothing.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA first; the hook then receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs the globals sub, _globals, which makes fresh wrappers on mostCurrent.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is reported as a granted flag.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * True only while mostCurrent is set, which onPause clears.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}

private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Raises activity_keypress and treats null or true as consumed. An explicit false for Back
		 * finishes the activity and also counts as consumed. False for any other key returns
		 * false, so the caller falls back to the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				main.this.finish();
                return true;
			}
            return false;
		}
}

/**
 * Starts the Activity_Create state machine with a null parent; the machine reaches the activity
 * through mostCurrent instead.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
// Activity_Create as a resumable state machine: asks for storage permission, builds the tabs and grids, then sets up the ads.
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
MF_File _mf_file = null;
/**
 * Banner height in pixels, chosen in states 7 to 19.
 */
int _height = 0;
String _permission = "";
/**
 * Grant flag from the permission result; false skips the grid loaders and the saved files.
 */
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        try {
        // Resumable state machine: each case runs one step, and a return after Sleep or WaitFor hands
        // control back until the framework calls resume again with the state set just before.
        // State -1 ends the sub.
        switch (state) {
            case -1:
return;

case 0:
// State 1 is set first but overwritten with 21 before the return, so resumption lands on the
// permission result.
this.state = 1;
// Loads the newmain layout before anything touches the tab host or the grids.
mostCurrent._activity.LoadLayout("newmain",mostCurrent.activityBA);
_mf_file = new MF_File();
// The sub waits for the user's answer (Wait For Activity_PermissionResult), which it hands to
// _activity_permissionresult to create the ssaver folder, before the grids read external storage.
_runtimepermissions.CheckAndRequest(main.processBA,RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
_activity_permissionresult(_permission,_result);
// The two status grids are initialized before the loaders add cells to them.
mostCurrent._videogrid.Initialize(mostCurrent.activityBA,"hh");
mostCurrent._imagegrid.Initialize(mostCurrent.activityBA,"hgh");
// The dialog is hidden inside _loadimagegrid and _loadsavedfiles (not by _loadvideogrid), or below on a denial.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("loading..."),true);
// Sleeps one second with the dialog showing, then resumes at state 22.
Common.Sleep(mostCurrent.activityBA,this,1000);
this.state = 22;
return;
case 22:
this.state = 1;
// Tabs take indexes 0, 1 and 2 in this order; the download subs switch to index 2, and the
// tab-change sub tests for index 0.
mostCurrent._tabhost1.AddTab(mostCurrent.activityBA,"Images","main");
mostCurrent._tabhost1.AddTab(mostCurrent.activityBA,"Videos","main2");
mostCurrent._tabhost1.AddTab(mostCurrent.activityBA,"Saved Files","main3");
mostCurrent._tabhost1.setColor(Common.Colors.LightGray);
// Without the permission nothing is listed: the dialog is hidden and the ads are set up.
if (_result) {
_loadvideogrid();
_loadimagegrid();
} else {
Common.ProgressDialogHide();
this.state = 6;
}
// When permission was granted, state is still 1 from the start of this case, so the loop goes on
// to case 1 and loads the saved files under a catch; a denial set state 6, which skips them.
if (true) break;
case 1:
this.state = 6;
// catchState 5 makes the catch below send an exception from _loadsavedfiles to case 5 instead of
// rethrowing it; state 3 overrides the 6 set just above.
this.catchState = 5;
this.state = 3;
if (true) break;
case 3:
this.state = 6;
this.catchState = 5;
_loadsavedfiles();
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// Logs the exception recorded by the catch and carries on to the ads, so a failed saved-files load
// does not end the sub.
Common.LogImpl("4131101",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 6:
this.state = 7;
// From here on, catchState 0 means any exception is thrown out of resume.
this.catchState = 0;
mostCurrent._banneradv.Initialize2(mostCurrent.activityBA,"BannerAd","YOUR_BANNER_AD_UNIT_ID",AdViewWrapper.SIZE_SMART_BANNER);
_height = 0;
if (true) break;

case 7:
// Screens under 6 inches get 32 dip when wider than tall and 50 dip otherwise; larger screens get
// 90 dip. A 5 inch phone held upright gives 50 dip.
this.state = 20;
if ((Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6.0)) { 
this.state = 9;
}else {
this.state = 19;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 17;
if ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA))) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 17;
_height = Common.DipToCurrent((int) (32));
 if (true) break;

case 14:
this.state = 17;
_height = Common.DipToCurrent((int) (50));
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
_height = Common.DipToCurrent((int) (90));
 if (true) break;

case 20:
this.state = -1;
// The banner spans the full width at the bottom. For an activity 640 pixels tall at density 2, 50
// dip is 100 pixels, so the top is 540.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._banneradv.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_height),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_height);
mostCurrent._banneradv.LoadAd();
// The interstitial is loaded now so that _tabhost1_tabchanged has one to show.
mostCurrent._iad.Initialize(mostCurrent.activityBA,"iad","YOUR_INTERSTITIAL_AD_UNIT_ID");
mostCurrent._iad.LoadAd();
 if (true) break;
            }
        } catch (Exception e) {
            // With catchState 0 the exception leaves resume; otherwise the loop goes on at the
            // catch state, with the exception stored for Common.LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Creates the ssaver folder under the external root only when the write-storage permission was
 * granted; any other permission or a denial does nothing.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals(RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE) && _result) { 
File.MakeDir(File.getDirRootExternal(),"ssaver");
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Copies the status file named in the tapped button's tag into ssaver under the same name. It then
 * rebuilds the saved grid, shows a confirmation and switches to the Saved Files tab. Sender is the
 * button that raised the click, so one sub serves every image cell.
 */
public static String  _btndownloadimg_click() throws Exception{
ButtonWrapper _btn = null;
_btn = new ButtonWrapper();
_btn.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
File.Copy(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses",BA.ObjectToString(_btn.getTag()),File.getDirRootExternal()+"/ssaver",BA.ObjectToString(_btn.getTag()));
// The old saved grid is detached before _loadsavedfiles re-initializes it and adds it back to
// scrollview3.
mostCurrent._savedgrid.RemoveView();
_loadsavedfiles();
Common.Msgbox(BA.ObjectToCharSequence("Image Saved"),BA.ObjectToCharSequence("Status Saver"),mostCurrent.activityBA);
mostCurrent._tabhost1.setCurrentTab((int) (2));
return "";
}
/**
 * Same steps as the image download, for a video cell whose tag _loadvideogrid set.
 */
public static String  _btndownloadvid_click() throws Exception{
ButtonWrapper _btn = null;
_btn = new ButtonWrapper();
_btn.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
File.Copy(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses",BA.ObjectToString(_btn.getTag()),File.getDirRootExternal()+"/ssaver",BA.ObjectToString(_btn.getTag()));
mostCurrent._savedgrid.RemoveView();
_loadsavedfiles();
Common.Msgbox(BA.ObjectToCharSequence("Video Saved"),BA.ObjectToCharSequence("Status Saver"),mostCurrent.activityBA);
mostCurrent._tabhost1.setCurrentTab((int) (2));
return "";
}
/**
 * Runs as the globals event before each activity_create, so every new instance starts with new,
 * unbound wrappers and an empty _savedplayers list.
 */
public static String  _globals() throws Exception{
mostCurrent.player = new SimpleExoPlayerWrapper();
mostCurrent._savedplayers = new List();
mostCurrent._savedplayers.Initialize();
mostCurrent._simpleexoplayerview1 = new SimpleExoPlayerViewWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._tabhost1 = new TabHostWrapper();
mostCurrent._scrollview2 = new ScrollViewWrapper();
mostCurrent._videogrid = new DashboardWrapper();
mostCurrent._imagegrid = new DashboardWrapper();
mostCurrent._savedgrid = new DashboardWrapper();
mostCurrent._simpleexoplayerview2 = new SimpleExoPlayerViewWrapper();
mostCurrent._btndownloadvid = new ButtonWrapper();
mostCurrent._pnlvid = new PanelWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._btndownloadimg = new ButtonWrapper();
mostCurrent._pnlimg = new PanelWrapper();
mostCurrent._scrollview3 = new ScrollViewWrapper();
mostCurrent._pnlimgsv = new PanelWrapper();
mostCurrent._pnlvidsv = new PanelWrapper();
mostCurrent._banneradv = new AdViewWrapper();
mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
return "";
}
/**
 * Loads the next interstitial each time one closes, so a later tab change has one to show.
 */
public static String  _iad_adclosed() throws Exception{
mostCurrent._iad.LoadAd();
return "";
}
public static String  _imgmenu_click() throws Exception{
return "";
}
/**
 * Opens the store listing for this package through an ACTION_VIEW intent.
 */
public static String  _imgrate_click() throws Exception{
IntentWrapper _in = null;
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"market://details?id=status.saver.whatsapp.whatsapp");
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Shares a plain-text message through a chooser wrapped around an ACTION_SEND intent.
 */
public static String  _imgshare_click() throws Exception{
IntentWrapper _in = null;
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/plain");
_in.PutExtra("android.intent.extra.TEXT","Download at Google Play: https://play.google.com/store/apps/details?id=status.saver.whatsapp.whatsapp");
_in.WrapAsIntentChooser("some info text");
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Lists the entries of a folder, keeps those that are directories and shows the kept names in a
 * message box. For an empty folder the limit is -1, so the loop does not run.
 */
public static String  _showdirectories(String _dirname) throws Exception{
List _mylist = null;
List _folders = null;
int _i = 0;
_mylist = new List();
_folders = new List();
_folders.Initialize();
_mylist = File.ListFiles(_dirname);
{
final int step14 = 1;
final int limit14 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
if (File.IsDirectory(_dirname,BA.ObjectToString(_mylist.Get(_i)))==Common.True) { 
_folders.Add(_mylist.Get(_i));
 };
 }
};
Common.Msgbox(BA.ObjectToCharSequence(_folders.getObject()),BA.ObjectToCharSequence("j"),mostCurrent.activityBA);
return "";
}
/**
 * Stacks one square panel per entry of the statuses folder in scrollview1. Each panel sits 20 dip
 * in from the left and is 100%x minus 20 dip on a side, and _top advances by 100%x, leaving a 20
 * dip gap. On a 360 dip wide screen at density 1, three entries sit at tops 0, 360 and 720, and
 * the content height is 1080.
 */
public static String  _loadimages() throws Exception{
int _top = 0;
int _i = 0;
String _filename = "";
PanelWrapper _pnl = null;
List _mylist = null;
mostCurrent._scrollview1.setColor(Common.Colors.Gray);
_mylist = new List();
_mylist = File.ListFiles(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses");
{
final int step8 = 1;
final int limit8 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_filename = BA.ObjectToString(_mylist.Get(_i));
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
if (_filename.contains(".jpg") || _filename.contains(".png")) { 
// A new wrapper is set before LoadLayout, which binds it to this panel's image view, so the lines
// after it size that view.
mostCurrent._imageview1 = new ImageViewWrapper();
_pnl.LoadLayout("image",mostCurrent.activityBA);
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses",_filename).getObject()));
mostCurrent._imageview1.setHeight(Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20)));
mostCurrent._imageview1.setWidth((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))));
 };
Common.LogImpl("416187409",BA.ObjectToString(_mylist.Get(_i)),0);
mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_pnl.getObject()),Common.DipToCurrent((int) (20)),_top,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))));
_top = (int) (_top+Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 }
};
mostCurrent._scrollview1.getPanel().setHeight(_top);
Common.ProgressDialogHide();
return "";
}
/**
 * Builds a two-column grid of 130 dip cells in _imagegrid for the .jpg and .png files in the
 * statuses folder; each cell holds the picture and a download button. It then places the grid in
 * scrollview1's panel at the height counted in _rows and hides the progress dialog.
 */
public static String  _loadimagegrid() throws Exception{
int _i = 0;
String _filename = "";
PanelWrapper _pnl = null;
List _mylist = null;
_mylist = new List();
_mylist = File.ListFiles(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses");
int _cols = (int) (0);
int _rows = (int) (0);
{
final int step5 = 1;
final int limit5 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_filename = BA.ObjectToString(_mylist.Get(_i));
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
if (_filename.contains(".jpg") || _filename.contains(".png")) { 
// New wrappers are made before LoadLayout binds them to this cell's views, so the lines below
// change only this cell.
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._btndownloadimg = new ButtonWrapper();
mostCurrent._pnlimg = new PanelWrapper();
_pnl.LoadLayout("image2",mostCurrent.activityBA);
mostCurrent._imageview2.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses",_filename).getObject()));
// the tag holds the file name that the download button copies
mostCurrent._btndownloadimg.setTag(_mylist.Get(_i));
mostCurrent._imagegrid.AddView((android.view.View)(_pnl.getObject()),Common.DipToCurrent((int) (130)),Common.DipToCurrent((int) (130)));
// Button and image sit 3 dip inside the 130 dip cell and are 123 dip wide; the button starts 88
// dip down.
mostCurrent._btndownloadimg.setLeft(Common.DipToCurrent((int) (3)));
mostCurrent._btndownloadimg.setTop(Common.DipToCurrent((int) (88)));
mostCurrent._btndownloadimg.setWidth(Common.DipToCurrent((int) (123)));
mostCurrent._imageview2.setWidth(Common.DipToCurrent((int) (123)));
mostCurrent._imageview2.setLeft(Common.DipToCurrent((int) (3)));
mostCurrent._pnlimg.setElevation(Common.DipToCurrent((int) (6)));
_cols = (int) (_cols+1);
// Two 130 dip cells fill a row, so 150 dip is added to the height after every second item, and after
// the loop once more for a last half-row: for 3 images, _rows is 300 dip.
if (_cols==2) { 
_rows = (int) (_rows+Common.DipToCurrent((int) (150)));
_cols = (int) (0);
 };
 };
Common.LogImpl("416908322",BA.ObjectToString(_mylist.Get(_i)),0);
 }
};
if (_cols==1) { _rows = (int) (_rows+Common.DipToCurrent((int) (150))); };
// The grid takes the full width and exactly the counted height, and the scroll panel is set to the
// same height.
mostCurrent._scrollview1.getPanel().AddView((android.view.View)(mostCurrent._imagegrid.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (0)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),_rows);
mostCurrent._scrollview1.getPanel().setHeight(_rows);
Common.ProgressDialogHide();
return "";
}
/**
 * Rebuilds the Saved Files tab from the ssaver folder. Images use the image layout, and .mp4 files
 * get a prepared player in the video layout. The grid is then placed in scrollview3 at the counted
 * height. It runs from Activity_Create and after each download.
 */
public static String  _loadsavedfiles() throws Exception{
int _i = 0;
String _filename = "";
PanelWrapper _pnl = null;
List _mylist = null;
int _cols = 0;
int _rows = 0;
// The grid is re-initialized and the scroll panel emptied, so repeated calls do not stack old
// cells.
mostCurrent._savedgrid.Initialize(mostCurrent.activityBA,"hgh");
mostCurrent._scrollview3.getPanel().RemoveAllViews();
// The players of the removed cells are released before new ones are made.
for (_i = 0; _i < mostCurrent._savedplayers.getSize(); _i++) ((SimpleExoPlayerWrapper) mostCurrent._savedplayers.Get(_i)).Release();
mostCurrent._savedplayers.Clear();
_mylist = new List();
_mylist = File.ListFiles(File.getDirRootExternal()+"/ssaver");
_cols = (int) (0);
_rows = (int) (0);
{
final int step11 = 1;
final int limit11 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_filename = BA.ObjectToString(_mylist.Get(_i));
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
if (_filename.contains(".jpg") || _filename.contains(".png")) { 
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._pnlimgsv = new PanelWrapper();
_pnl.LoadLayout("image",mostCurrent.activityBA);
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirRootExternal()+"/ssaver",_filename).getObject()));
mostCurrent._savedgrid.AddView((android.view.View)(_pnl.getObject()),Common.DipToCurrent((int) (130)),Common.DipToCurrent((int) (130)));
mostCurrent._imageview1.setWidth(Common.DipToCurrent((int) (123)));
mostCurrent._imageview1.setLeft(Common.DipToCurrent((int) (3)));
mostCurrent._pnlimgsv.setElevation(Common.DipToCurrent((int) (6)));
 }else 
{ if (_filename.contains(".mp4")) { 
// Each saved video gets its own player, prepared from the file in ssaver and tracked in
// _savedplayers.
mostCurrent.player = new SimpleExoPlayerWrapper();
mostCurrent.player.Initialize(processBA,"player");
mostCurrent._simpleexoplayerview1 = new SimpleExoPlayerViewWrapper();
mostCurrent._pnlvidsv = new PanelWrapper();
_pnl.LoadLayout("video",mostCurrent.activityBA);
mostCurrent.player.Prepare(mostCurrent.player.CreateFileSource(File.getDirRootExternal()+"/ssaver",_filename));
mostCurrent._simpleexoplayerview1.setPlayer(mostCurrent.player);
mostCurrent._savedplayers.Add((Object)(mostCurrent.player));
mostCurrent._savedgrid.AddView((android.view.View)(_pnl.getObject()),Common.DipToCurrent((int) (130)),Common.DipToCurrent((int) (130)));
mostCurrent._simpleexoplayerview1.setWidth(Common.DipToCurrent((int) (123)));
mostCurrent._simpleexoplayerview1.setLeft(Common.DipToCurrent((int) (3)));
mostCurrent._pnlvidsv.setElevation(Common.DipToCurrent((int) (6)));
 }}
;
// This counter advances only for the images and videos that get a cell.
if (_filename.contains(".jpg") || _filename.contains(".png") || _filename.contains(".mp4")) { _cols = (int) (_cols+1); };
// For a.jpg, notes.txt and b.mp4, _cols reaches 2 at b.mp4, so _rows becomes 150 dip and no
// half-row is added after the loop.
if (_cols==2) { 
_rows = (int) (_rows+Common.DipToCurrent((int) (150)));
_cols = (int) (0);
 };
Common.LogImpl("417236019",BA.ObjectToString(_mylist.Get(_i)),0);
 }
};
if (_cols==1) { _rows = (int) (_rows+Common.DipToCurrent((int) (150))); };
mostCurrent._scrollview3.getPanel().AddView((android.view.View)(mostCurrent._savedgrid.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (0)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),_rows);
mostCurrent._scrollview3.getPanel().setHeight(_rows);
Common.ProgressDialogHide();
return "";
}
/**
 * Stacks one square panel per entry of the statuses folder in scrollview2, using the same geometry
 * as _loadimages. Only .mp4 names get a prepared player in a view 100%x minus 20 dip tall.
 */
public static String  _loadvideos() throws Exception{
int _top = 0;
int _i = 0;
String _filename = "";
PanelWrapper _pnl = null;
List _mylist = null;
mostCurrent._scrollview2.setColor(Common.Colors.Gray);
_top = (int) (0);
_mylist = new List();
_mylist = File.ListFiles(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses");
{
final int step6 = 1;
final int limit6 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_filename = BA.ObjectToString(_mylist.Get(_i));
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
if (_filename.contains(".mp4")) { 
mostCurrent.player = new SimpleExoPlayerWrapper();
mostCurrent.player.Initialize(processBA,"player");
mostCurrent._simpleexoplayerview1 = new SimpleExoPlayerViewWrapper();
_pnl.LoadLayout("video",mostCurrent.activityBA);
mostCurrent.player.Prepare(mostCurrent.player.CreateFileSource(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses",_filename));
mostCurrent._simpleexoplayerview1.setPlayer(mostCurrent.player);
mostCurrent._simpleexoplayerview1.setHeight((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))));
 };
Common.LogImpl("416646164",BA.ObjectToString(_mylist.Get(_i)),0);
mostCurrent._scrollview2.getPanel().AddView((android.view.View)(_pnl.getObject()),Common.DipToCurrent((int) (20)),_top,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))));
_top = (int) (_top+Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 }
};
mostCurrent._scrollview2.getPanel().setHeight(_top);
Common.ProgressDialogHide();
return "";
}
/**
 * Builds a two-column grid of 130 dip cells in _videogrid for the .mp4 files in the statuses
 * folder; each cell holds a prepared player view and a download button. It then places the grid in
 * scrollview2 at the counted height.
 */
public static String  _loadvideogrid() throws Exception{
int _i = 0;
String _filename = "";
PanelWrapper _pnl = null;
List _mylist = null;
_mylist = new List();
_mylist = File.ListFiles(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses");
int _cols = (int) (0);
int _rows = (int) (0);
{
final int step5 = 1;
final int limit5 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_filename = BA.ObjectToString(_mylist.Get(_i));
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
if (_filename.contains(".mp4")) { 
// Each video gets its own player; the player field ends up holding the last one.
mostCurrent.player = new SimpleExoPlayerWrapper();
mostCurrent.player.Initialize(processBA,"player");
mostCurrent._simpleexoplayerview2 = new SimpleExoPlayerViewWrapper();
mostCurrent._btndownloadvid = new ButtonWrapper();
mostCurrent._pnlvid = new PanelWrapper();
_pnl.LoadLayout("video2",mostCurrent.activityBA);
mostCurrent.player.Prepare(mostCurrent.player.CreateFileSource(File.getDirRootExternal()+"/WhatsApp/Media/.Statuses",_filename));
mostCurrent._simpleexoplayerview2.setPlayer(mostCurrent.player);
// the tag holds the file name that the download button copies
mostCurrent._btndownloadvid.setTag(_mylist.Get(_i));
mostCurrent._videogrid.AddView((android.view.View)(_pnl.getObject()),Common.DipToCurrent((int) (130)),Common.DipToCurrent((int) (130)));
mostCurrent._btndownloadvid.setLeft(Common.DipToCurrent((int) (3)));
mostCurrent._btndownloadvid.setTop(Common.DipToCurrent((int) (88)));
mostCurrent._btndownloadvid.setWidth(Common.DipToCurrent((int) (123)));
mostCurrent._simpleexoplayerview2.setWidth(Common.DipToCurrent((int) (123)));
mostCurrent._simpleexoplayerview2.setLeft(Common.DipToCurrent((int) (3)));
mostCurrent._pnlvid.setElevation(Common.DipToCurrent((int) (6)));
_cols = (int) (_cols+1);
if (_cols==2) { 
_rows = (int) (_rows+Common.DipToCurrent((int) (150)));
_cols = (int) (0);
 };
 };
Common.LogImpl("416711715",BA.ObjectToString(_mylist.Get(_i)),0);
 }
};
// An odd count leaves one cell in a last row, which adds another 150 dip: 3 videos give 300 dip.
if (_cols==1) { _rows = (int) (_rows+Common.DipToCurrent((int) (150))); };
mostCurrent._scrollview2.getPanel().AddView((android.view.View)(mostCurrent._videogrid.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (0)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),_rows);
mostCurrent._scrollview2.getPanel().setHeight(_rows);
return "";
}
/**
 * Runs once per process from initializeProcessGlobals and creates the permissions helper that
 * Activity_Create uses.
 */
public static String  _process_globals() throws Exception{
_runtimepermissions = new RuntimePermissions();
return "";
}
/**
 * Shows the interstitial whenever the selected tab is any index other than 0, that is Videos or
 * Saved Files.
 */
public static String  _tabhost1_tabchanged() throws Exception{
if (mostCurrent._tabhost1.getCurrentTab()!=0) { 
mostCurrent._iad.Show();
 };
return "";
}
}
