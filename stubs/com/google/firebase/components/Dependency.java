// Stand-in for Firebase common's com.google.firebase.components.Dependency (the Firebase Android SDK is not
// served as a jar): an interface a component needs from the container.
package com.google.firebase.components;

public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;

    private Dependency(Class<?> anInterface, boolean required) {
        if (anInterface == null) {
            throw new NullPointerException("Null dependency anInterface.");
        }
        this.anInterface = anInterface;
        this.required = required;
    }

    /**
     * The container must provide one instance of anInterface before the component is made.
     */
    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, true);
    }

    public Class<?> getInterface() {
        return anInterface;
    }

    public boolean isRequired() {
        return required;
    }
}
