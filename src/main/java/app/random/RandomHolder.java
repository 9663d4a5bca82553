/*
 * Exposes one shared Default instance whose nextInt returns the next int from the Random that
 * PlatformRandom's localRandom yields, looked up again on every call.
 */
package app.random;

import java.util.Random;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(
   version = "1.3"
)
public abstract class RandomHolder {
   public static final PlatformRandom implStorage;
   @NotNull
   public static final RandomHolder.Default defaultInstance = new RandomHolder.Default();

   static {
      implStorage = new PlatformRandom();
   }

   public static final class Default extends RandomHolder {
      /**
       * implStorage is read only when this runs, by which time the static block has assigned it,
       * even though defaultInstance is built first.
       */
      public final int nextInt() {
         PlatformRandom platformRandom = RandomHolder.implStorage;
         Object random = platformRandom.localRandom.get();
         return ((Random) random).nextInt();
      }
   }
}
