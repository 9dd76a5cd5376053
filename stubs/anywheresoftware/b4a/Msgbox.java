// Stand-in for the app's runtime library: the open message boxes, closed when the activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	public static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	public static void dismiss(boolean all) {
		isDismissing = true;
		for (Dialog d : open)
			d.dismiss();
		open.clear();
	}
}
