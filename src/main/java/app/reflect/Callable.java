/*
 * Describes something that can be invoked. call takes positional arguments and callBy takes
 * arguments in a map. The other methods expose parameters, return type, type parameters,
 * visibility and modifier flags, and getVisibility may return null.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Callable<R> extends Annotated {
  R call(@NotNull Object... args);

  R callBy(@NotNull Map<Object, ?> args);

  @NotNull
  List<Object> getParameters();

  @NotNull
  TypeInfo getReturnType();

  @NotNull
  List<Object> getTypeParameters();

  @Nullable
  Visibility getVisibility();

  boolean isAbstract();

  boolean isFinal();

  boolean isOpen();

  boolean isSuspend();
}
