/*
 * Wraps a SharedPreferences instance chosen by getPreferenceName(): subclasses override the name,
 * the base picks the file, and writes go through putValue or putString, each using apply() while
 * holding the instance's lock.
 */
package co.alnoto.peeper.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import co.alnoto.peeper.App

abstract class BasePreferences {



    lateinit var preferences: SharedPreferences

    /**
     * Runs inside the base constructor, before any subclass property is assigned, and calls
     * getPreferenceName() at that point. A subclass whose name comes from its own properties calls
     * initPreferences() again from its own init.
     */
    init {
        initPreferences()
    }

    protected fun initPreferences() {
        // An empty name selects the app's default preferences file, and any other name opens a
        // private file of that name.
        preferences = if(getPreferenceName().isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(App.instance)
        } else {
            App.instance.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        }
    }

    open protected fun getPreferenceName(): String {
        return ""
    }



    /**
     * Null removes the key, and String, Int and Boolean use the matching setter; any other type,
     * such as Long, throws before anything is written.
     */
    public fun <T> putValue(key: String, o: T?) {

        preferences.apply {
            synchronized(preferences) {
                val editor = edit()
                when(o) {
                    null -> editor.remove(key)
                    is String -> editor.putString(key, o)
                    is Int -> editor.putInt(key, o)
                    is Boolean -> editor.putBoolean(key, o)
                    else -> throw RuntimeException("Not implemented for given type yet. (updateValue)")
                }

                editor.apply()
            }
        }
    }

    fun putString(key: String, value: String?) {
        preferences.apply {
            synchronized(preferences) {
                edit().apply {
                    putString(key, value)
                    apply()
                }
            }
        }
    }

    /**
     * Removes every key in the selected file, not only keys this class wrote.
     */
    protected open fun clearAll() {
        preferences.edit().clear().apply()
    }
}
