package com.google.android.gms.wearable;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' data map, under its shrunk name: String and boolean values by
 * key, serialized through a Parcel.
 */
public class m {

    final Map<String, Object> values = new HashMap<>();

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(String key, boolean value) {
        values.put(key, value);
    }

    /** The String at the key, or the default when there is none. */
    public String b(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** The boolean at the key, or the default when there is none. */
    public boolean b(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** The serialized map. */
    public byte[] a() {
        // The bytes are a Parcel map, not the library's data-map format, so only these stubs can
        // read them back.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeMap(values);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    static m fromBytes(byte[] data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            m map = new m();
            parcel.readMap(map.values, m.class.getClassLoader());
            return map;
        } finally {
            parcel.recycle();
        }
    }
}
