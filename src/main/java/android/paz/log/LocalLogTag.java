package android.paz.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The log tag that AdLog uses for the messages of the annotated class or method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface LocalLogTag {
    // Kept at runtime because AdLog reads it by reflection; a method's tag wins over its class's
    // tag.
    String value();
}
