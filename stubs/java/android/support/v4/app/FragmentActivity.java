package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity. Only Glide 3.7.0 names it (its
 * Glide.with(FragmentActivity) overload, and a type check on the context it is given), so the
 * class must exist; no activity of the app extends it.
 */
public class FragmentActivity extends Activity {
}
