/*
 * Loads the native library "megjb" once when the application process starts.
 */
package com.pritenix.MT;

import android.app.Application;

public class CmgameApplication extends Application{
	public void onCreate() {
        try {
            System.loadLibrary("megjb");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
