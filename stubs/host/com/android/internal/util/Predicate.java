package com.android.internal.util;

/**
 * Host stand-in, test class path only: the hidden framework interface that Fresco 0.9.0 uses and
 * Robolectric's android-all 35 lacks. Not app code.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
