// Stand-in for the app's runtime library: colour constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int Transparent = 0;
}
