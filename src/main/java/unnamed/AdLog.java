package unnamed;

import android.paz.log.LocalLogTag;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Logs to android.util.Log under the calling class's or method's @LocalLogTag. The message is
 * formatted only when arguments are given, so a message may carry any text.
 */
public class AdLog {

    public static void d(String message, Object... args) {
        Log.d(tag(), format(message, args));
    }

    public static void i(String message, Object... args) {
        Log.i(tag(), format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(tag(), format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(tag(), format(message, args));
    }

    private static String format(String message, Object... args) {
        // With arguments, the message is a format string, so a literal % must be written %%.
        // Without arguments it is logged as is.
        return args.length == 0 ? message : String.format(message, args);
    }

    /**
     * The caller's method tag first, then that of its class or of a class enclosing it; without
     * one, the caller's simple class name.
     */
    private static String tag() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            // Frames inside AdLog are skipped; the first other frame is the caller.
            if (frame.getClassName().equals(AdLog.class.getName())) {
                continue;
            }
            try {
                // false: looking up a tag does not run the caller class's static initializers.
                Class<?> type = Class.forName(frame.getClassName(), false, AdLog.class.getClassLoader());
                for (Method method : type.getDeclaredMethods()) {
                    // Matched by name only, so a tag on any overload of the method counts.
                    if (method.getName().equals(frame.getMethodName()) && method.isAnnotationPresent(LocalLogTag.class)) {
                        return method.getAnnotation(LocalLogTag.class).value();
                    }
                }
                // Walks outward, so nested, inner and anonymous classes take an outer class's tag.
                for (Class<?> owner = type; owner != null; owner = owner.getEnclosingClass()) {
                    if (owner.isAnnotationPresent(LocalLogTag.class)) {
                        return owner.getAnnotation(LocalLogTag.class).value();
                    }
                }
                return type.getSimpleName();
            } catch (ClassNotFoundException e) {
                return frame.getClassName();
            }
        }
        // Reached only when no frame outside AdLog is seen.
        return "AdLog";
    }
}
