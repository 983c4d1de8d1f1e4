package com.dortero.sdk.android.core;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Class that allows to edit encrypted preferences saved in xml file.
 */
public final class PrefsEditor implements SharedPreferences.Editor {

    /**
     * Private editor object. Used to store edited preferences. 
     */
    private android.content.SharedPreferences.Editor editor;
    
    /**
     * Default constructor. Retrieves a reference to 
     *  shared preferences editor.
     */
    PrefsEditor() {
        this.editor = ContextPreferences.preferences.edit();
    }
    
    /**
     * Asynchronous commit of changes where supported, 
     *  synchronous commit otherwise.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public final void apply() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.editor.apply();
        } else {
            this.commit();
        }
    }

    /**
     * Clear all preferences.
     * @return Editor object which was used to clear all the preferences.
     */
    @Override
    public final SharedPreferences.Editor clear() {
        this.editor.clear();
        return this;
    }

    /**
     * To save your preferences to disk, you must call either commit() or apply().
     * @return True if the new values were successfully written to 
     *  persistent storage.
     */
    @Override
    public final boolean commit() {
        return this.editor.commit();
    }

    /**
     * Set a Boolean value in the preferences editor, to be 
     *  written back once commit() or apply() are called.
     * @param key The name of the preference to modify.
     * @param value The new value for the preference. 
     * @return Returns a reference to the same Editor object
     *  so you can chain put calls together.
     */
    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        this.editor.putString(ContextPreferences.encrypt(key), 
                ContextPreferences.encrypt(Boolean.toString(value)));
        return this;
    }

    /**
     * Set a float value in the preferences editor, to be 
     *  written back once commit() or apply() are called.
     * @param key The name of the preference to modify.
     * @param value The new value for the preference. 
     * @return Returns a reference to the same Editor object
     *  so you can chain put calls together.
     */
    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        this.editor.putString(ContextPreferences.encrypt(key), 
                ContextPreferences.encrypt(Float.toString(value)));
        return this;
    }

    /**
     * Set an int value in the preferences editor, to be 
     *  written back once commit() or apply() are called.
     * @param key The name of the preference to modify.
     * @param value The new value for the preference. 
     * @return Returns a reference to the same Editor object
     *  so you can chain put calls together.
     */
    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        this.editor.putString(ContextPreferences.encrypt(key), 
                ContextPreferences.encrypt(Integer.toString(value)));
        return this;
    }

    /**
     * Set a long value in the preferences editor, to be 
     *  written back once commit() or apply() are called.
     * @param key The name of the preference to modify.
     * @param value The new value for the preference. 
     * @return Returns a reference to the same Editor object
     *  so you can chain put calls together.
     */
    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        this.editor.putString(ContextPreferences.encrypt(key), 
                ContextPreferences.encrypt(Long.toString(value)));
        return this;
    }

    /**
     * Set a String value in the preferences editor, to be 
     *  written back once commit() or apply() are called.
     * @param key The name of the preference to modify.
     * @param value The new value for the preference. 
     * @return Returns a reference to the same Editor object
     *  so you can chain put calls together.
     */
    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        this.editor.putString(ContextPreferences.encrypt(key), 
                ContextPreferences.encrypt(value));
        return this;
    }

    /**
     * Set a StringSet value in the preferences editor, to be 
     *  written back once commit() or apply() are called.
     * @param key The name of the preference to modify.
     * @param values The new values for the preference. 
     * @return Returns a reference to the same Editor object
     *  so you can chain put calls together.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set values) {
        Set<String> encValues = new HashSet<String>(values.size());
        
        for (Object value : values) {
            encValues.add(ContextPreferences.encrypt((String) value));
        }
        
        this.editor.putStringSet(ContextPreferences.encrypt(key), encValues);
        return this;
    }

    /**
     * Mark in the Editor that a preference value should be 
     *  removed, which will be done in the actual preferences 
     *  once commit() is called.
     * @param key The name of the preference to remove.
     * @return Returns a reference to the same Editor object
     *  so you can chain put calls together.
     */
    @Override
    public final SharedPreferences.Editor remove(String key) {
        this.editor.remove(ContextPreferences.encrypt(key));
        return this;
    }
    
}
