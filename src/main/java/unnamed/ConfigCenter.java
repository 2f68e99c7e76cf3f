package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.paz.log.LocalLogTag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps named configs in step with their URLs. Syncs run off the main thread, on the center's own
 * thread; each sync saves the value it got as the entry's local copy.
 */
@LocalLogTag("ConfigCenter")
public class ConfigCenter {
    /**
     * One center per process; its maps are guarded by the instance lock.
     */
    private static final ConfigCenter instance = new ConfigCenter();

    private final Map<String, ConfigEntry<?>> entries = new HashMap<>();
    private final Map<String, Runnable> schedules = new HashMap<>();
    private Handler syncHandler;

    public static ConfigCenter getInstance() {
        return instance;
    }

    /**
     * Hears each sync's result: code 0 when the value was replaced, else non-zero.
     */
    public interface ConfigListener {
        void onResult(int code, String cfgName);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ConfigEntry<T> getEntry(String name) {
        return (ConfigEntry<T>) entries.get(name);
    }

    /**
     * Makes the named entry from the local copy of an earlier sync, or else from loader.load(),
     * then syncs it from url at once and again after each interval of its current policy.
     * Registering a name again replaces its entry and its schedule.
     */
    public synchronized <T extends Cacheable> void register(Context context, final String name, String url,
            ConfigLoader<T> loader, ConfigListener listener, UpdatePolicy policy) {
        final ConfigEntry<T> entry = new ConfigEntry<>(url, loader, listener,
                new File(context.getFilesDir(), name), policy);
        // A saved copy wins over the bundled value. If the copy can't be read, or parse gives
        // null, the value stays null until a sync succeeds; load() is not tried.
        if (entry.localCopy.exists()) {
            try {
                entry.value = loader.parse(readAll(new FileInputStream(entry.localCopy)));
            } catch (IOException e) {
                AdLog.w("local copy of %s not read: %s", name, e);
            }
        } else {
            entry.value = loader.load();
        }
        entries.put(name, entry);

        // A single sync thread, started by the first registration and never quit.
        if (syncHandler == null) {
            HandlerThread thread = new HandlerThread("ConfigCenter");
            thread.start();
            syncHandler = new Handler(thread.getLooper());
        }
        // Cancels the old schedule's pending run. A run already in progress is stopped by the
        // check in run().
        Runnable previous = schedules.remove(name);
        if (previous != null) {
            syncHandler.removeCallbacks(previous);
        }
        Runnable schedule = new Runnable() {
            @Override
            public void run() {
                sync(name, entry);
                synchronized (ConfigCenter.this) {
                    // Only the current schedule reposts itself. It reads the policy each time, so
                    // setPolicy applies from the next delay.
                    if (schedules.get(name) == this) {
                        syncHandler.postDelayed(this, entry.getPolicy().getIntervalMillis());
                    }
                }
            }
        };
        schedules.put(name, schedule);
        syncHandler.post(schedule);
    }

    /**
     * Runs on the sync thread without the lock, and the listener is called on that thread too.
     */
    private <T extends Cacheable> void sync(String name, ConfigEntry<T> entry) {
        int code;
        try {
            T value = entry.loader.parse(readAll(new URL(entry.url).openStream()));
            if (value != null) {
                // The value is replaced before the save, so a failed write reports code 1 even
                // though the entry already holds the new value.
                entry.value = value;
                FileOutputStream out = new FileOutputStream(entry.localCopy);
                try {
                    out.write(value.toBytes());
                } finally {
                    out.close();
                }
                code = 0;
            } else {
                // parse gave null, so the value and the local copy stay as they were.
                code = 2;
            }
        } catch (IOException e) {
            AdLog.w("sync of %s failed: %s", name, e);
            code = 1;
        }
        entry.listener.onResult(code, name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read gives -1 at the end of the stream.
            while ((count = in.read(buffer)) >= 0) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
