/*
 * Reads and writes a named field declared directly on an object's runtime class, including private
 * fields. setValue converts text to the field's type, so string data can fill typed fields.
 */
package cn.com.beldelix.data.utils;

import java.lang.reflect.Field;

/**
 * 反射工具类，读写对象自身声明的成员变量（包括私有的）
 */
public class ReflectionUtil {

    public static Object getValue(Object object, String fieldName) throws Exception {
        // getDeclaredField ignores inherited fields, and unlike setValue a missing name throws
        // NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * Sets the field from text converted to its type. A name with no such field is skipped.
     */
    public static void setValue(Object object, String fieldName, String text) throws Exception {
        Field field;
        try {
            field = object.getClass().getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            return;
        }
        field.setAccessible(true);
        // Field.set unboxes the converted value into a primitive field, and a null for a primitive
        // field throws IllegalArgumentException.
        field.set(object, convert(field.getType(), text));
    }

    private static Object convert(Class<?> type, String text) {
        if (text == null || type == String.class) return text;
        // For example, "41" for an int field becomes Integer 41. Text that is not a number throws
        // NumberFormatException.
        if (type == int.class || type == Integer.class) return Integer.valueOf(text);
        if (type == long.class || type == Long.class) return Long.valueOf(text);
        if (type == short.class || type == Short.class) return Short.valueOf(text);
        if (type == byte.class || type == Byte.class) return Byte.valueOf(text);
        if (type == float.class || type == Float.class) return Float.valueOf(text);
        if (type == double.class || type == Double.class) return Double.valueOf(text);
        // Any text other than "true" in any letter case gives false.
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text);
        // Only the first character is kept, and empty text throws StringIndexOutOfBoundsException.
        if (type == char.class || type == Character.class) return text.charAt(0);
        // Other field types receive the String itself, which Field.set accepts only if the field's
        // type can hold a String.
        return text;
    }
}
