// Stand-in for the app's runtime library: a button; its Click and LongClick are wired when its layout loads.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
}
