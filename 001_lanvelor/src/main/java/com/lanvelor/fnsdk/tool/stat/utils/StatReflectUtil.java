package com.lanvelor.fnsdk.tool.stat.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class StatReflectUtil {

    /**
     * @return the class's public static field when it exists and holds a value of def's type,
     * else def
     */
    @SuppressWarnings("unchecked")
    public static <T> T getStaticFieldValue(Class<?> aClass, String name, T def) {
        try {
            Field field = aClass.getField(name);
            // Instance fields are skipped, because get(null) works only on static fields.
            if (Modifier.isStatic(field.getModifiers())) {
                Object value = field.get(null);
                // The check uses def's runtime class, so an int field never replaces a String
                // default. A null field value never matches. A null def ends in the catch, and
                // null is returned.
                if (def.getClass().isInstance(value)) {
                    return (T) value;
                }
            }
        } catch (Exception e) {
            // 字段不存在
        }
        return def;
    }
}
