/*
 * Computes one UUID for the process the first time an instance is built and hands it out through
 * getDeviceUuid. A value already saved in private preferences is read back as it is. Otherwise the
 * UUID is derived by name from the ANDROID_ID setting, or drawn at random when that setting is
 * empty or equals one fixed rejected value. It is then saved so later launches read the same id.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A device id that stays the same across launches: made once from ANDROID_ID (or at random when
 * that is missing or the known shared value) and kept in preferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Static, so all instances share one value; it is set once and then only read.
     */
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Checked both outside and inside the lock, so only the first construction reads and
        // writes preferences, even when threads race.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // nameUUIDFromBytes always gives the same UUID for the same ANDROID_ID, so
                        // the id can be rebuilt after preferences are cleared; the random branch
                        // cannot.
                        uuid = !TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)
                                ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")))
                                : UUID.randomUUID();
                        // apply writes in the background; the static field already holds the value
                        // for this process.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
