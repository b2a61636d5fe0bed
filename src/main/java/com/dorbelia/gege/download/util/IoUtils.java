package com.dorbelia.gege.download.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams whose failures to close no longer matter.
 */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
