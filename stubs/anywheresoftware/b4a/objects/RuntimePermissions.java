// Stand-in for the app's runtime library: runtime permissions; the answer comes as Activity_PermissionResult.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

	/** Already granted: the event is raised with true, after this returns. Else Android asks the user. */
	public void CheckAndRequest(BA ba, String permission) {
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[] {permission, true});
		else
			ba.topActivity().requestPermissions(new String[] {permission}, 1);
	}
}
