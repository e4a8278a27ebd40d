/*
 * Keeps an optional location as a JSON string in SharedPreferences, with input, name, lat and lon
 * fields. The summary shows the location's name, or an automatic label when none is stored.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.oblavel.lockscreen.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocationInfo;

public class LocationPreference extends DialogPreference {
    public LocationPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPersistent(true);
    }

    public final LocationInfo getLocation() {
        // A missing key and malformed or incomplete JSON both end in null, the latter after
        // printing the stack trace.
        String prefValue = getSharedPreferences().getString(getKey(), null);
        if (prefValue != null) {
            try {
                JSONObject json = new JSONObject(prefValue);
                return new LocationInfo(json.getString("input"), json.getString("name"),
                        json.getDouble("lat"), json.getDouble("lon"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void setLocation(LocationInfo locationInfo) {
        // Null means automatic: the summary says so and the key is removed rather than stored
        // empty.
        if (locationInfo == null) {
            setSummary(R.string.automatic);
        } else {
            setSummary(locationInfo.name);
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        String key = getKey();
        if (locationInfo != null) {
            editor.putString(key, locationInfo.toJson());
        } else {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // Declared defaults are ignored; an empty string is handed to LocationInfo.parse when
        // nothing is stored, and a null result shows the automatic label.
        LocationInfo location = LocationInfo.parse(getPersistedString(""));
        if (location == null) {
            setSummary(R.string.automatic);
        } else {
            setSummary(location.name);
        }
    }
}
