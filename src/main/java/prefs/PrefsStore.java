/*
 * Caches string values in files named by the key's hashCode, under cacheDir/pay_cache, with one
 * store per directory path kept in a static map. DiskCache scans the directory once at
 * construction to seed a running byte total and a last-write time for each file. put keeps both in
 * step with every write, and get reads the file back as UTF-8. Both are synchronized on the store.
 */
package prefs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The pay module's disk cache of strings (bank lists, KYC input, pending pay callbacks): one file
 * per key under the app's cache directory.
 */
public final class PrefsStore {

    /** The cache's files, with the time each was last written and their total size in bytes. */
    public static final class DiskCache {
        public final File directory;
        public final AtomicLong size = new AtomicLong();
        public final Map<File, Long> entries = Collections.synchronizedMap(new HashMap<>());

        DiskCache(File directory) {
            this.directory = directory;
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    size.addAndGet(file.length());
                    entries.put(file, file.lastModified());
                }
            }
        }

        File fileFor(String key) {
            // Two keys with the same hashCode share one file, so the later put overwrites the
            // other key's value and get returns it for both.
            return new File(directory, String.valueOf(key.hashCode()));
        }
    }

    /**
     * Only touched inside the class-locked getInstance, so two callers cannot create two stores
     * for one directory.
     */
    private static final Map<String, PrefsStore> stores = new HashMap<>();

    public final DiskCache cache;

    private PrefsStore(File directory) {
        directory.mkdirs();
        this.cache = new DiskCache(directory);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        File directory = new File(context.getCacheDir(), "pay_cache");
        PrefsStore store = stores.get(directory.getAbsolutePath());
        if (store == null) {
            store = new PrefsStore(directory);
            stores.put(directory.getAbsolutePath(), store);
        }
        return store;
    }

    public synchronized void put(String key, String value) {
        File file = cache.fileFor(key);
        // Read before writing because a missing file has length 0, so a new key adds its full
        // length to the total. For example, replacing 10 bytes with 4 adds -6.
        long oldLength = file.length();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed write the partial file is deleted, so its old length comes off the
            // total and its entry is dropped.
            file.delete();
            cache.size.addAndGet(-oldLength);
            cache.entries.remove(file);
            return;
        }
        cache.size.addAndGet(file.length() - oldLength);
        cache.entries.put(file, System.currentTimeMillis());
    }

    /** The stored text, or null when nothing is stored under the key. */
    public synchronized String get(String key) {
        File file = cache.fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // Sized from the length when the file is opened; the loop stops at end of stream, so a
        // file that turns out shorter decodes only the bytes actually read.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
