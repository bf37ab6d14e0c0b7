package com.tellalia.longridedriver.SupportingMaterial;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Wraps the "UserPref" preferences file, which holds the driver state and the walk-through flag.
 */
public class SessionManager {
    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private Context _context;

    // Shared pref mode
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "UserPref";

    // All Shared Preferences Keys
    public static final String IS_LOGIN = "IsLoggedIn";

    public static final String IS_Driver_In_Progress = "IS_Driver_In_Progress";
    public static final String IS_Walk_Through = "IS_Walk_Through";



    // Constructor
    public SessionManager(Context context){
        this._context = context;
        // Only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    /**
     * Create login session
     * */
    public void createLoginSession(String state){

        // Storing driver state in pref
        editor.putString(IS_Driver_In_Progress, state);
        // commit() writes synchronously before returning. The boolean result is not checked.
        editor.commit();
    }


    public void  createWalkThroughSession(String walk_through){
        editor.putString(IS_Walk_Through,walk_through);
        editor.commit();
    }
    /**
     * Get stored session data
     * */
    public String getIS_Walk_Through(){
        // Returns "" when the walk-through has never been stored.
        return pref.getString(IS_Walk_Through,"");
    }
    /**
     * Get stored session data
     * */
    public String getState(){
        // Returns "" when no driver state has been stored.
        return pref.getString(IS_Driver_In_Progress,"");
    }

    /**
     * Unlike getState(), the value here is null when nothing is stored.
     */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // driver state
        user.put(IS_Driver_In_Progress, pref.getString(IS_Driver_In_Progress, null));

        return user;
    }

}
