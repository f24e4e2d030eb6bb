package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the support library's NonNull annotation: marks a value that is never null. It is
 * documentation only; nothing checks it.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
