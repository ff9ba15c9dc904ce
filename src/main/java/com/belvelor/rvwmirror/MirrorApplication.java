/*
 * Stores the Application instance in a static field when onCreate runs, giving other code a global
 * Context.
 */
package com.belvelor.rvwmirror;

import android.app.Application;
import android.content.Context;

public class MirrorApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
