// Stand-in for the app's runtime library: a view; Height answers its layout size, before Android lays it out too.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public int getHeight() {
		return getObject().getLayoutParams().height;
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}
}
