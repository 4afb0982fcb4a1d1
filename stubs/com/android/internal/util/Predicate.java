// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which Fresco 1.5.0
// calls and which Android 10 and later (the SDK the app runs on in Robolectric) no longer ship.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
