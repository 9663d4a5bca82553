/*
 * withInitial creates each thread's Random lazily on its first get, so threads never share one.
 */
package app.random;

import java.util.Random;

/**
 * One java.util.Random per thread.
 */
public final class PlatformRandom {
    public final ThreadLocal<Random> localRandom = ThreadLocal.withInitial(Random::new);
}
