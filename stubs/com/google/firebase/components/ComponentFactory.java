// Stand-in for Firebase common's com.google.firebase.components.ComponentFactory (the Firebase Android SDK is
// not served as a jar): makes a component's instance from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
