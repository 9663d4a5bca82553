/*
 * Marker interface that extends the raw Callable, so its call results are typed as Object.
 */
package app.reflect;

public interface Function<V> extends Callable {
}
