/*
 * Loads a whole log file as UTF-8 text in one call.
 */
package app.report;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads log files.
 */
public final class LogFile {
    /**
     * The text of file name in directory dir, or "" when it cannot be read.
     */
    public static String read(String dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any IOException, a missing or an unreadable file alike, yields "", so callers cannot
            // tell it from an empty file.
            return "";
        }
    }
}
