package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps2d.model.Marker;

/**
 * Turns the location marker to the phone's heading from the orientation sensor. Registering twice
 * is harmless: the sensor manager keeps one registration per listener.
 */
public class SensorEventHelper implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private Marker marker;

    public SensorEventHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    public void registerListener() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterListener() {
        if (sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (marker != null) {
            // values[0] is the heading clockwise from north; the map turns markers counter-clockwise
            marker.setRotateAngle(360 - event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
