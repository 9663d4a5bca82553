package app.reflect;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty<V> extends Property<V>, BaseProperty<V> {

  /**
   * A setter is both a Function and a Function1 from V to Object.
   */
  public interface Setter<V> extends Function<V>, Function1<V, Object> {
  }

  @NotNull
  Setter<V> getSetter();
}
