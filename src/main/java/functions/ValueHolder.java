package functions;

/**
 * Something that yields a value of type V, as a property and its getter are seen.
 */
public interface ValueHolder<V> {
}
