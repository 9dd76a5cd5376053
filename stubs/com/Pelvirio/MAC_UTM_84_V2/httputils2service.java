// Stand-in for the httputils2service library module: main runs only its process globals, and it has none.
package com.Pelvirio.MAC_UTM_84_V2;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}
}
