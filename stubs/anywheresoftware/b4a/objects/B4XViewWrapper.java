// Stand-in for the app's runtime library: cross-platform views; the app only creates its XUI object.
package anywheresoftware.b4a.objects;

public class B4XViewWrapper {
	public static class XUI {
	}
}
