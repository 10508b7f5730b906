// Stand-in for B4A's PanelWrapper: a panel in which views stand at absolute positions, and the
// loading of layout files into it.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TabHost;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	/**
	 * Adds the views of res/layout/NAME.xml to this panel. A view whose id is N fills the module's
	 * field _N, and raises N_click and N_tabchanged where the module has those subs.
	 */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		ViewGroup panel = getObject();
		int first = panel.getChildCount();
		// Looks up an Android XML layout, unlike B4A, which loads a designer .bal file.
		int id = panel.getResources().getIdentifier(layoutFile, "layout", panel.getContext().getPackageName());
		LayoutInflater.from(panel.getContext()).inflate(id, panel, true);
		for (int i = first; i < panel.getChildCount(); i++)
			bind(panel.getChildAt(i), ba);
	}

	@SuppressWarnings("unchecked")
	private static void bind(final View view, final BA ba) throws Exception {
		if (view.getId() != View.NO_ID) {
			final String name = view.getResources().getResourceEntryName(view.getId()).toLowerCase(BA.cul);
			Field field = null;
			try {
				field = ba.activity.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				// the module keeps no field for this view
			}
			if (field != null && ViewWrapper.class.isAssignableFrom(field.getType())) {
				((ViewWrapper<View>) field.get(ba.activity)).setObject(view);
			}
			if (ba.subExists(name + "_click")) {
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ba.raiseEventFromUI(v, name + "_click");
					}
				});
			}
			if (view instanceof TabHost && ba.subExists(name + "_tabchanged")) {
				((TabHost) view).setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					public void onTabChanged(String tabId) {
						ba.raiseEventFromUI(view, name + "_tabchanged");
					}
				});
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				bind(group.getChildAt(i), ba);
		}
	}
}
