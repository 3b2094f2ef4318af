package pdfs.apps.common.io;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file into an object with Gson.
 */
public final class JsonFileReader {
    private JsonFileReader() {
    }

    /** The file's content as the given class; null when the file is missing, unreadable or not valid JSON. */
    public static <T> T read(String path, Class<T> clazz) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Reader reader = null;
        try {
            InputStream in = new FileInputStream(path);
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Gson().fromJson(reader, clazz);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
