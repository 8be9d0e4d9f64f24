/*
 * Stand-in for the platform's hidden interface com.android.internal.util.Predicate: Fresco 1.8.1's image
 * pipeline uses it, and the Android 15 classes that Robolectric runs (android-all 35) no longer have it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
