package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication. On the Java runtime every class is
 * reachable already, so it is a plain Application.
 */
public class MultiDexApplication extends Application {
}
