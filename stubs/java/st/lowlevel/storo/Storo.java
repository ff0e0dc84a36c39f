/*
 * Stand-in for the Storo library (st.lowlevel.storo), which no registry here serves. Written from
 * its callers: a key-value store that keeps each value as Gson JSON in its own file under the
 * app's files dir, so stored values outlive the process. Storo.init(Context) must run once
 * (from the Application) before any other call.
 */
package st.lowlevel.storo;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Storo {

    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();
    private static File sDirectory;

    /** Sets the store's folder: "storo" in the app's files dir. */
    public static void init(Context context) {
        File directory = new File(context.getApplicationContext().getFilesDir(), "storo");
        directory.mkdirs();
        synchronized (LOCK) {
            sDirectory = directory;
        }
    }

    public static boolean contains(String key) {
        synchronized (LOCK) {
            return file(key).isFile();
        }
    }

    /** The value stored under the key, read when executed; null when there is none. */
    public static <T> Get<T> get(String key, Class<T> type) {
        return new Get<>(key, type);
    }

    /** Stores the value under the key, replacing any earlier one, when executed. */
    public static Put put(String key, Object value) {
        return new Put(key, value);
    }

    /** @return whether a value was stored under the key */
    public static boolean delete(String key) {
        synchronized (LOCK) {
            return file(key).delete();
        }
    }

    private static File file(String key) {
        if (sDirectory == null) {
            throw new IllegalStateException("Storo.init(Context) has not been called");
        }
        try {
            return new File(sDirectory, URLEncoder.encode(key, "UTF-8") + ".json");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Get<T> {
        private final String mKey;
        private final Class<T> mType;

        Get(String key, Class<T> type) {
            mKey = key;
            mType = type;
        }

        /** @return the stored value, or null when there is none or it cannot be read */
        public T execute() {
            synchronized (LOCK) {
                File file = file(mKey);
                if (!file.isFile()) {
                    return null;
                }
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    return GSON.fromJson(reader, mType);
                } catch (IOException | RuntimeException e) {
                    return null;
                }
            }
        }
    }

    public static class Put {
        private final String mKey;
        private final Object mValue;

        Put(String key, Object value) {
            mKey = key;
            mValue = value;
        }

        /** @return whether the value was written */
        public boolean execute() {
            synchronized (LOCK) {
                File file = file(mKey);
                File temp = new File(file.getPath() + ".tmp");
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
                    GSON.toJson(mValue, writer);
                } catch (IOException | RuntimeException e) {
                    temp.delete();
                    return false;
                }
                return temp.renameTo(file);
            }
        }
    }
}
