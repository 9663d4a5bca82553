/*
 * Reaches the replacement server by reflection through the system class loader, so every sandboxed
 * test talks to one server class and its static state. Each helper forwards to the static method
 * of the same name.
 */
package testing;

import java.lang.reflect.Method;

/**
 * The replacement server (stubs/replacement), run once per test JVM outside Robolectric's
 * sandboxes so that every test talks to the same one; a test's own calls set what it answers.
 */
public final class Server {
    /**
     * Loaded and initialised by the system class loader rather than the sandbox's, so each test
     * sees the same class.
     */
    static Class<?> server() throws ClassNotFoundException {
        return Class.forName("replacement.ReplacementServer", true, ClassLoader.getSystemClassLoader());
    }

    /**
     * Calls the first public method with that name, whatever its parameters. A missing name and
     * any reflective failure both surface as IllegalStateException.
     */
    static Object call(String name, Object... args) {
        try {
            for (Method method : server().getMethods()) {
                if (method.getName().equals(name)) {
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on 443, where the app's https URLs go, and clears what tests set. */
    public static void start() {
        call("start", 443);
        // The reset comes after start, so a server already running from an earlier test loses what
        // that test set.
        call("reset");
    }

    /** The server is down: requests to it fail to connect. */
    public static void stop() {
        call("stop");
    }

    public static void markPaid(String openid) {
        call("markPaid", openid);
    }

    public static void setLatestVersion(int versionCode) {
        call("setLatestVersion", versionCode);
    }
}
