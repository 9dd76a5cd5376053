// Stand-in for the b4xcollections library module: main runs only its process globals, and it has none.
package com.Pelvirio.MAC_UTM_84_V2;

public class b4xcollections {
	public static String _process_globals() throws Exception {
		return "";
	}
}
