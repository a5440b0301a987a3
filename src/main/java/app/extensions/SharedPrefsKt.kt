/*
 * Thin wrappers that read and write boolean and int values in private SharedPreferences files by
 * name and key. Writes use apply, which saves to disk asynchronously. Boolean writes need an
 * AppCompatActivity, while reads and int writes accept any Context.
 */
@file:JvmName("SharedPrefsKt")

package app.extensions

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

fun Context.getBooleanPref(prefName: String, prefKey: String, defaultValue: Boolean) : Boolean =
    getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(prefKey, defaultValue)

fun AppCompatActivity.putBooleanPref(prefName: String, prefKey: String, prefValue: Boolean) =
    getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(prefKey, prefValue).apply()

fun Context.putIntPref(prefName: String, prefKey: String, prefValue: Int) =
    getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(prefKey, prefValue).apply()
