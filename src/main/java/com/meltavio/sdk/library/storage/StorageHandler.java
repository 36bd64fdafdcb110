/*
 * Singleton whose one method returns the trimmed UTF-8 text of a named file in the app's external
 * files directory. It gives "" when that directory is unavailable or the name is not a regular
 * file; read errors surface as IOException.
 */
package com.meltavio.sdk.library.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads small text files that the SDK keeps in the app's external files directory.
 */
public class StorageHandler {

    private static final StorageHandler INSTANCE = new StorageHandler();

    private StorageHandler() {
    }

    public static StorageHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Text of the file, "" when there is no such file.
     */
    public String readFromExternalFilesDir(Context context, String fileName) throws IOException {
        // getExternalFilesDir returns null when shared storage is not available, which is treated
        // like a missing file.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return "";
        }
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full; if the file shrank and the stream ends early, only the bytes actually read are
            // decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
        } finally {
            // Closing in finally releases the stream even when a read throws.
            in.close();
        }
    }
}
