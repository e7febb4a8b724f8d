package app.init;

/**
 * Wraps whatever failed while AppInitializer was creating a component.
 */
public final class InitializationException extends RuntimeException {

    public InitializationException(Throwable throwable) {
        super(throwable);
    }
}
