// Stand-in for Firebase common's com.google.firebase.components.ComponentContainer (the Firebase Android SDK
// is not served as a jar): what a component factory is given to look up the components it depends on.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    /**
     * The one instance provided for anInterface, or null when none is.
     */
    <T> T get(Class<T> anInterface);

    /**
     * Every instance that set components add for anInterface; empty when there is none.
     */
    <T> Set<T> setOf(Class<T> anInterface);
}
