/*
 * Readable property. get returns its value, getGetter its accessor and getDelegate a possibly null
 * delegate. Extending Function0 lets the property itself be invoked with no arguments.
 */
package app.reflect;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Property<V> extends BaseProperty<V>, Function0<V> {

  public interface Getter<V> extends BaseProperty.Accessor<V>, Function0<V> {
  }

  V get();

  @SinceKotlin(version = "1.1")
  @Nullable
  Object getDelegate();

  @NotNull
  Getter<V> getGetter();
}
