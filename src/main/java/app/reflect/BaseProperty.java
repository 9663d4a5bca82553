/*
 * Property view of a callable. It adds const and lateinit flags and a nested accessor type that
 * extends the raw Callable.
 */
package app.reflect;

public interface BaseProperty<V> extends Callable<V> {

  public interface Accessor<V> extends Callable {
  }

  boolean isConst();

  boolean isLateinit();
}
