// Stand-in for Firebase common's com.google.firebase.components.Component (the Firebase Android SDK is not
// served as a jar): a description of one component, the interface it provides, the components it needs and
// the factory that makes it, with only the builder members the app calls.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component<T> {
    private final Class<T> providedInterface;
    private final List<Dependency> dependencies;
    private final boolean intoSet;
    private final ComponentFactory<T> factory;

    private Component(Class<T> providedInterface, List<Dependency> dependencies, boolean intoSet,
            ComponentFactory<T> factory) {
        this.providedInterface = providedInterface;
        this.dependencies = Collections.unmodifiableList(new ArrayList<>(dependencies));
        this.intoSet = intoSet;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public Class<T> getProvidedInterface() {
        return providedInterface;
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    /**
     * A set component adds its instance to the set of its interface (ComponentContainer.setOf)
     * instead of being the one instance of it.
     */
    public boolean isIntoSet() {
        return intoSet;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {
        private final Class<T> providedInterface;
        private final List<Dependency> dependencies = new ArrayList<>();
        private boolean intoSet;
        private ComponentFactory<T> factory;

        private Builder(Class<T> providedInterface) {
            if (providedInterface == null) {
                throw new NullPointerException("Null interface");
            }
            this.providedInterface = providedInterface;
        }

        public Builder<T> add(Dependency dependency) {
            if (dependency == null) {
                throw new NullPointerException("Null dependency");
            }
            if (dependency.getInterface() == providedInterface) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            if (factory == null) {
                throw new NullPointerException("Null factory");
            }
            this.factory = factory;
            return this;
        }

        public Builder<T> intoSet() {
            this.intoSet = true;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(providedInterface, dependencies, intoSet, factory);
        }
    }
}
