package com.dorvalor.plugin.a.f;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class f {

    // Resolves the object a search starts from: the static field named fieldName of the class
    // named className. Null when the class or field is missing.
    protected static Object a(String fieldName, String className) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    // Collects the declared fields of the class and of its superclasses
    protected static void a(Class<?> cls, List<Field> fields) {
        for (; cls != null; cls = cls.getSuperclass()) {
            Collections.addAll(fields, cls.getDeclaredFields());
        }
    }
}
