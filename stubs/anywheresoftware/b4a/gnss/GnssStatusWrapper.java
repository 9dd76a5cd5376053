// Stand-in for the app's runtime library: the satellites of a GNSS status.
package anywheresoftware.b4a.gnss;

import android.location.GnssStatus;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GnssStatusWrapper extends AbsObjectWrapper<GnssStatus> {
	public int SatelliteCount() {
		return getObject().getSatelliteCount();
	}

	public int ConstellationType(int index) {
		return getObject().getConstellationType(index);
	}

	public boolean UsedInFix(int index) {
		return getObject().usedInFix(index);
	}

	public int Svid(int index) {
		return getObject().getSvid(index);
	}

	public int getCONSTELLATION_BEIDOU() {
		return GnssStatus.CONSTELLATION_BEIDOU;
	}

	public int getCONSTELLATION_GALILEO() {
		return GnssStatus.CONSTELLATION_GALILEO;
	}

	public int getCONSTELLATION_GLONASS() {
		return GnssStatus.CONSTELLATION_GLONASS;
	}

	public int getCONSTELLATION_GPS() {
		return GnssStatus.CONSTELLATION_GPS;
	}
}
