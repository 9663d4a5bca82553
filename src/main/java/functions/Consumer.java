package functions;

/**
 * A function of one argument, as a property setter is seen.
 */
public interface Consumer<P, R> {
}
