/*
 * Checks AppInitializer's ordering, caching and failure handling with small initializers that log
 * each create call into a shared list. B depends on A and also fetches A itself inside create, so
 * a second create of A would show up in the log. The cycle pair and the failing initializer check
 * that problems reach the caller as InitializationException.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * This is static because initialize receives only a class, so the test has no initializer
     * instance whose state it could read. The first test clears it because it survives between
     * tests.
     */
    static final List<String> created = new ArrayList<>();

    public static class A implements ComponentInitializer<String> {
        public String create(Context context) {
            created.add("A");
            return "a";
        }

        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class B implements ComponentInitializer<StringBuilder> {
        public StringBuilder create(Context context) {
            created.add("B");
            // A was already created as B's dependency, so this nested call must be served from the
            // cache, which is why the log stays A then B.
            String a = AppInitializer.getInstance(context).initialize(A.class, new HashSet<>());
            return new StringBuilder(a).append("b");
        }

        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.singletonList(A.class);
        }
    }

    public static class CycleA extends A {
        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.singletonList(CycleB.class);
        }
    }

    public static class CycleB extends A {
        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.singletonList(CycleA.class);
        }
    }

    public static class Failing extends A {
        public String create(Context context) {
            throw new UnsupportedOperationException("boom");
        }
    }

    @Test
    public void createsDependenciesFirstAndCaches() {
        created.clear();
        AppInitializer initializer = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
        assertSame(initializer, AppInitializer.getInstance(RuntimeEnvironment.getApplication()));
        Set<Class<?>> initializing = new HashSet<>();
        StringBuilder b = initializer.initialize(B.class, initializing);
        assertEquals("ab", b.toString());
        assertEquals(List.of("A", "B"), created);
        // Passing the same set again still returns the cached object, and the log confirms that
        // nothing is created twice.
        assertSame(b, initializer.initialize(B.class, initializing));
        assertEquals(List.of("A", "B"), created);
    }

    @Test
    public void cycleAndFailingCreateComeWrapped() {
        AppInitializer initializer = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
        try {
            initializer.initialize(CycleA.class, new HashSet<>());
            fail();
        } catch (InitializationException e) {
            Throwable cause = e;
            // The cycle message may sit several wrappers deep, so the loop walks the cause chain
            // to the first IllegalStateException.
            while (!(cause instanceof IllegalStateException))
                cause = cause.getCause();
            assertEquals("Cannot initialize " + CycleA.class.getName() + ". Cycle detected.", cause.getMessage());
        }
        try {
            initializer.initialize(Failing.class, new HashSet<>());
            fail();
        } catch (InitializationException e) {
            // A failure inside create is expected as the direct cause, with no extra wrapping.
            assertTrue(e.getCause() instanceof UnsupportedOperationException);
        }
    }
}
