// Stand-in for the maker's private library class com.google.android.utils.bus.MessageEvent
// (not published). Written from its callers: the in-app bus event carrying a payload array.
package com.google.android.utils.bus;

/**
 * An event posted on the in-app bus; {@link #a} holds its payload (e.g. a Long address id or a
 * Boolean flag in a[0]).
 */
public class MessageEvent {

    public Object[] a;

    public MessageEvent(Object... a) {
        this.a = a;
    }
}
