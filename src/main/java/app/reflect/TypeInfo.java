package app.reflect;

/**
 * The type of a value, as Callable.getReturnType describes it.
 */
public interface TypeInfo {
}
