/*
 * Creates app components once each, through a process-wide singleton. initialize builds an
 * initializer class through its no-argument constructor, first initializes every dependency it
 * lists that is not yet built, then stores the object returned by create under the initializer
 * class. The initializing set carries the current dependency chain through the recursion to detect
 * cycles. All work runs under one lock, so components are built one at a time across threads.
 */
package app.init;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.tracing.Trace;

public final class AppInitializer {

    /**
     * Guards both singleton creation and all of initialize. Because synchronized is reentrant,
     * recursive dependency calls on the same thread do not block.
     */
    public static final Object lock = new Object();
    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null instance also sees its fields fully set.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final Set<Class<? extends ComponentInitializer<?>>> initializedSet;

    /**
     * Maps each initializer class to the component it created; a key being present is also the
     * record that the class is done.
     */
    public final Map<Class<?>, Object> components;

    public AppInitializer(Context context) {
        // Only the application context is kept, so a short-lived context passed by the caller is
        // not held by the singleton.
        appContext = context.getApplicationContext();
        initializedSet = new HashSet<>();
        components = new HashMap<>();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached component, or builds it after its dependencies. Example cycle: A needs B
     * and B needs A. initialize(A, {}) reaches initialize(B, {A}), which reaches initialize(A, {A,
     * B}); that call throws IllegalStateException, which B's frame wraps in
     * InitializationException and A's frame wraps again.
     */
    @SuppressWarnings("unchecked")
    public <T> T initialize(
            Class<? extends ComponentInitializer<?>> initializer,
            Set<Class<?>> initializing) {
        T component;
        synchronized (lock) {
            boolean isTraceEnabled = Trace.isEnabled();
            try {
                if (isTraceEnabled) Trace.beginSection(initializer.getSimpleName());
                // The set holds only the classes on the current chain, so a class repeated across
                // separate branches is not flagged; the components check below handles that case.
                if (initializing.contains(initializer)) {
                    String message =
                            String.format(
                                    "Cannot initialize %s. Cycle detected.", initializer.getName());
                    throw new IllegalStateException(message);
                }
                if (!components.containsKey(initializer)) {
                    initializing.add(initializer);
                    try {
                        Constructor<? extends ComponentInitializer<?>> ctor =
                                initializer.getDeclaredConstructor();
                        ComponentInitializer<?> componentInitializer = ctor.newInstance();
                        List<Class<? extends ComponentInitializer<?>>> dependencies = componentInitializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends ComponentInitializer<?>> clazz : dependencies) {
                                if (!components.containsKey(clazz)) {
                                    initialize(clazz, initializing);
                                }
                            }
                        }
                        // The component is created only after the dependency loop ends, so create
                        // can rely on its dependencies already being in components.
                        component = (T) componentInitializer.create(appContext);
                        initializing.remove(initializer);
                        // If the constructor, a dependency or create throws, nothing is stored, so
                        // a later call tries again.
                        components.put(initializer, component);
                    } catch (Throwable throwable) {
                        // Every failure inside, including reflection errors and nested cycle
                        // errors, reaches the caller as InitializationException.
                        throw new InitializationException(throwable);
                    }
                } else {
                    component = (T) components.get(initializer);
                }
            } finally {
                Trace.endSection();
            }
        }
        return component;
    }
}
