// Stand-in for the app's runtime library: the activity's root view.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.layout);
	}

	public void LoadLayout(String layoutFile, BA ba) {
		LayoutBuilder.loadLayout(ba, getObject(), layoutFile);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		getObject().addView(view, lp);
	}

	/** Only the debugger shell calls this, and there is none here. */
	public void reinitializeForShell(BA ba, String eventName) {
	}
}
