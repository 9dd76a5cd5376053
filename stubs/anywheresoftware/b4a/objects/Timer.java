// Stand-in for the app's runtime library: a timer; it starts disabled, and the app never enables it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	public BA ba;
	public String eventName;
	public long interval;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}
}
