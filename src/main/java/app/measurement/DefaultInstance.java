/*
 * Stateless ComponentHandler shared through a single static instance.
 */
package app.measurement;

import handlers.ComponentHandler;

public final class DefaultInstance implements ComponentHandler {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
