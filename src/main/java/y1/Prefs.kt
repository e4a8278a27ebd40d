package y1

import android.content.Context
import android.content.SharedPreferences
import unnamed.AppPreferences

/** Name of the app's SharedPreferences file (AppPreferences: "<package>_preferences"). */
fun Context.getPrefsName(): String = AppPreferences.getPrefsName(this)

/** The app's SharedPreferences file. */
fun Context.getPrefs(): SharedPreferences = AppPreferences.getPrefs(this)
