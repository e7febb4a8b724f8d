package app.init;

import android.content.Context;

import java.util.List;

/**
 * Creates one component; AppInitializer creates the dependencies first.
 */
public interface ComponentInitializer<T> {

    T create(Context context);

    List<Class<? extends ComponentInitializer<?>>> dependencies();
}
