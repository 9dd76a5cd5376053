// Stand-in for the app's runtime library: the phone's sensors.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Raises (EventName)_OrientationChanged (Azimuth, Pitch, Roll), in degrees, from the orientation sensor. */
	public static class PhoneOrientation {
		private SensorEventListener listener;

		@SuppressWarnings("deprecation")
		public void StartListening(final BA ba, String eventName) {
			final String event = eventName.toLowerCase(BA.cul) + "_orientationchanged";
			SensorManager sm = (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
			StopListening(ba);
			listener = new SensorEventListener() {
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(null, event, e.values[0], e.values[1], e.values[2]);
				}

				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
		}

		public void StopListening(BA ba) {
			if (listener != null)
				((SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
			listener = null;
		}
	}
}
