// Stand-in for the app's runtime library: what an activity module offers the runtime.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
