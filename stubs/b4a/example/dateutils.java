// Stand-in for the DateUtils library module: main runs only its process globals, and it has none.
package b4a.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
