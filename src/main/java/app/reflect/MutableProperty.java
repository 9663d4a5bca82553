package app.reflect;

import functions.Consumer;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty<V> extends Property<V>, BaseProperty<V> {

  /**
   * A setter is both a Function and a Consumer over V and Object.
   */
  public interface Setter<V> extends Function<V>, Consumer<V, Object> {
  }

  @NotNull
  Setter<V> getSetter();
}
