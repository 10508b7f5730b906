// Stand-in for B4A's TabHostWrapper: tabs whose pages are layouts.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.TabHost;

import anywheresoftware.b4a.BA;

public class TabHostWrapper extends ViewWrapper<TabHost> {
	/** Adds a tab titled title whose page is a panel holding the layout file. */
	public void AddTab(BA ba, String title, String layoutFile) throws Exception {
		TabHost host = getObject();
		if (host.getTabWidget() == null)
			host.setup();
		final PanelWrapper page = new PanelWrapper();
		page.Initialize(ba, "");
		page.LoadLayout(layoutFile, ba);
		host.addTab(host.newTabSpec(title).setIndicator(title).setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return page.getObject();
			}
		}));
	}

	public int getCurrentTab() {
		return getObject().getCurrentTab();
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}
}
