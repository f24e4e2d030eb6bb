package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: the framework's Fragment, so the activity's own
 * FragmentManager hosts it.
 */
public class Fragment extends android.app.Fragment {
}
