package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat: hands on to the framework's Context.
 */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        // No fallback below API 23.
        return context.getColor(id);
    }
}
