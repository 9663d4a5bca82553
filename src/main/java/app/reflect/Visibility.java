/*
 * The four visibility levels a Callable can report through getVisibility.
 */
package app.reflect;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.1")
public enum Visibility {
  PUBLIC,
  PROTECTED,
  INTERNAL,
  PRIVATE
}
