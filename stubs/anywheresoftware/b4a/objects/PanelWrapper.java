// Stand-in for the app's runtime library: a panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void LoadLayout(String layoutFile, BA ba) {
		LayoutBuilder.loadLayout(ba, getObject(), layoutFile);
	}
}
