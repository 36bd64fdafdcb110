package com.meltavio.sdk.library.utils;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public class ReflectUtil {

    /**
     * Sets a field, private ones included, declared by the target's class or any superclass.
     * Failures (no such field, wrong type, access refused) are ignored.
     */
    public static void setFieldValue(Object target, String fieldName, Object value) {
        if (target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                LogUtil.i("ReflectUtil", "setFieldValue " + fieldName + ": " + e);
                return;
            }
        }
    }
}
