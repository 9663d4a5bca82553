package app.reflect;

import functions.ValueHolder;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Property<V> extends BaseProperty<V>, ValueHolder<V> {

  public interface Getter<V> extends BaseProperty.Accessor<V>, ValueHolder<V> {
  }

  V get();

  /**
   * Annotated nullable, so callers must handle a null delegate.
   */
  @SinceKotlin(version = "1.1")
  @Nullable
  Object getDelegate();

  @NotNull
  Getter<V> getGetter();
}
