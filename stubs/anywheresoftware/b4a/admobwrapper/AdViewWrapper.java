// Stand-in for the B4A AdMob library: ad services are not rebuilt here. The banner is a plain
// placeholder block, and no ad is ever asked of anyone.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
	public static final String SIZE_SMART_BANNER = "SMART_BANNER";

	/**
	 * Ignores adUnitId and adSize, which AdMob's banner needs for its ad request.
	 */
	public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
		TextView banner = new TextView(ba.context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(0xFFFFC107);
		setObject(banner);
	}

	/** Asks nothing of anyone: the placeholder stays as it is. */
	public void LoadAd() {
	}

	/** A full-screen ad: being shown stands for an ad shown and closed at once. */
	public static class InterstitialAdWrapper {
		private BA ba;
		private String eventName;
		private boolean ready;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.ba = ba;
			this.eventName = eventName;
		}

		public void LoadAd() {
			ready = true;
		}

		/** When ready: logs the ad as shown and raises EVENTNAME_adclosed. Otherwise nothing. */
		public void Show() {
			if (!ready)
				return;
			ready = false;
			BA.LogInfo("Interstitial ad shown");
			ba.raiseEventFromUI(this, eventName + "_adclosed");
		}
	}
}
