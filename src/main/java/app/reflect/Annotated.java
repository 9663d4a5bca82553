package app.reflect;

/**
 * An element that can carry annotations.
 */
public interface Annotated {
}
