package com.taltetia.ads;

import com.bytedance.adsdk.p.p.p.ut;

/** Calls the SDK's hidden helper reflectively; a name that is not found gives null. */
public class ReflectInvoker {
    private static final ReflectInvoker INSTANCE = new ReflectInvoker();
    public final Object targetObject;

    private ReflectInvoker() {
        Object target = null;
        try {
            target = Class.forName(ut.oOoo00(new byte[]{}, new byte[]{})).getDeclaredConstructor().newInstance();
        } catch (Throwable ignored) {
        }
        targetObject = target;
    }

    public static ReflectInvoker getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return targetObject != null;
    }

    /** Calls method on target, or statically on className when target is null. */
    public static Object invoke(Object target, String method, String className, Class<?>[] types, Object[] args) {
        try {
            Class<?> c = target != null ? target.getClass() : Class.forName(className);
            return c.getMethod(method, types).invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
