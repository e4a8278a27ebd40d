package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;

/**
 * The builder of a lite message: setters change message, build() freezes it and hands it out.
 * A builder used again after build() first works on a copy, so built messages never change.
 */
public class LiteWrapperBase {
    public final GeneratedMessage2 defaultInstance;
    public GeneratedMessage2 message;

    public LiteWrapperBase(GeneratedMessage2 defaultInstance) {
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.defaultInstance = defaultInstance;
        this.message = defaultInstance.newMutableInstance();
    }

    /** Call before changing message: replaces a built (frozen) message by a mutable copy. */
    public final void ensureMutable() {
        if (!message.isMutable()) {
            GeneratedMessage2 copy = defaultInstance.newMutableInstance();
            copyFields(message, copy);
            message = copy;
        }
    }

    public final void ensureWritable() {
        ensureMutable();
    }

    /** Freezes the message (and its lists) and returns it. */
    public GeneratedMessage2 build() {
        if (message.isMutable()) {
            for (Class<?> type = message.getClass(); type != GeneratedMessage2.class && type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(message);
                        if (value instanceof ListField && ((ListField) value).isModifiable()) {
                            ((ListField) value).makeImmutable();
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            message.markImmutable();
        }
        return message;
    }

    /** Copies every field of from into to; lists are copied so that to can grow them. */
    private static void copyFields(GeneratedMessage2 from, GeneratedMessage2 to) {
        for (Class<?> type = from.getClass(); type != GeneratedMessage2.class && type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(from);
                    if (value instanceof ListField) {
                        value = GeneratedMessage2.mutableCopy((ListField) value);
                    }
                    field.set(to, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Adds values to list; a null value fails with NullPointerException before anything is added. */
    public static void addAll(Iterable values, List list) {
        if (values instanceof Collection) {
            int index = 0;
            for (Object value : (Collection) values) {
                if (value == null) {
                    throw new NullPointerException("Element at index " + index + " is null.");
                }
                index++;
            }
            list.addAll((Collection) values);
            return;
        }
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + list.size() + " is null.");
            }
            list.add(value);
        }
    }
}
