/*
 * Checks that LibraryVersionRegistrar builds a HeartBeatInfo whose user agent joins the library
 * version components it is given. Container is a minimal ComponentContainer that supplies only a
 * Context and builds set components on demand. The registrar's create call uses it to reach the
 * three components. The expected string shows each as name/version, space-separated and in list
 * order, with the context component's version computed from the container's Context.
 */
package libversion;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The library version components, made by a container, are listed by the registrar's user agent.
 */
public class LibraryVersionRegistrarTest {

    /**
     * Holds one Context and makes the set components asked for, each with this container.
     */
    static final class Container implements ComponentContainer {
        final Context context;
        final List<Component<?>> components;

        Container(Context context, List<Component<?>> components) {
            this.context = context;
            this.components = components;
        }

        @Override
        public <T> T get(Class<T> anInterface) {
            // Only Context is provided; any other interface yields null, which setOf treats as
            // missing when a dependency is required.
            return anInterface == Context.class ? anInterface.cast(context) : null;
        }

        @Override
        public <T> Set<T> setOf(Class<T> anInterface) {
            // LinkedHashSet keeps the components' list order, which the expected user agent string
            // depends on.
            Set<T> set = new LinkedHashSet<>();
            for (Component<?> component : components) {
                if (component.isIntoSet() && component.getProvidedInterface() == anInterface) {
                    for (Dependency dependency : component.getDependencies()) {
                        // Required dependencies are checked before the factory runs, so a
                        // component needing anything but Context fails with IllegalStateException
                        // instead of receiving null.
                        if (dependency.isRequired() && get(dependency.getInterface()) == null) {
                            throw new IllegalStateException("Missing " + dependency.getInterface());
                        }
                    }
                    // The factory gets this container, so a context component reads the same
                    // Context given to the constructor.
                    set.add(anInterface.cast(component.getFactory().create(this)));
                }
            }
            return set;
        }
    }

    @Test
    public void listsTheLibraryVersions() {
        // A ContextWrapper with no base suffices, since the test only compares its identity.
        Context context = new ContextWrapper(null);
        // The context component answers "given" only for this exact instance, so "context/given"
        // proves the container passed its own Context.
        Container container = new Container(context, Arrays.asList(
                LibraryVersionComponents.libraryComponent("belrito", "1.0"),
                LibraryVersionComponents.libraryComponent("kotlin", "2.1.21"),
                LibraryVersionComponents.contextLibraryComponent("context",
                        ctx -> ctx == context ? "given" : "other")));

        HeartBeatInfo info = (HeartBeatInfo) LibraryVersionRegistrar.INSTANCE.create(container);

        assertEquals("belrito/1.0 kotlin/2.1.21 context/given", info.getUserAgent());
    }
}
