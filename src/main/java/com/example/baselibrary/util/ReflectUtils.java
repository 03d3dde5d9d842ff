/*
 * constructHttpResponse just builds an HttpResponseHandler from its arguments. invokeMethod splits
 * its varargs into arguments and parameter types, looks the method up on the target's class and
 * then each superclass, makes it accessible and invokes it. The lookup matches declared parameter
 * types exactly, so a method taking int needs int.class, not Integer.class.
 */
package com.example.baselibrary.util;

import com.example.baselibrary.http.HttpResponseHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 反射调用界面上的回调方法（含父类中的非public方法）
 */
public class ReflectUtils {

    public static HttpResponseHandler constructHttpResponse(Object tag, Class<?> resultClass, String refreshMethod) {
        return new HttpResponseHandler(tag, resultClass, refreshMethod);
    }

    /**
     * 参数写法：先是实参，后是同样个数的参数类型（或一个Class数组）。
     * 方法找不到时不调用。
     */
    public static Object invokeMethod(Object target, String methodName, Object... argsThenTypes) {
        Object[] args;
        Class<?>[] types;
        // invokeMethod(v, "refresh", data, new Class[]{String.class}) uses the trailing array as
        // the types. invokeMethod(v, "refresh", data, String.class) splits its two items into one
        // argument and one type. With an odd count the types get one more entry than the
        // arguments.
        if (argsThenTypes.length > 0 && argsThenTypes[argsThenTypes.length - 1] instanceof Class[]) {
            types = (Class<?>[]) argsThenTypes[argsThenTypes.length - 1];
            args = Arrays.copyOf(argsThenTypes, argsThenTypes.length - 1);
        } else {
            int n = argsThenTypes.length / 2;
            args = Arrays.copyOf(argsThenTypes, n);
            // If any item in the second half is not a Class, copying into a Class[] throws
            // ArrayStoreException.
            types = Arrays.copyOfRange(argsThenTypes, n, argsThenTypes.length, Class[].class);
        }
        Method method = findMethod(target.getClass(), methodName, types);
        if (method == null) {
            // Null is returned both when no method matches and when the method itself returns null
            // or is void.
            return null;
        }
        try {
            // Needed so that private or protected methods found on a superclass can be called.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The callee's RuntimeException propagates unchanged; checked exceptions and Errors
            // are wrapped in IllegalStateException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod only sees methods declared on c itself, hence the walk up to
                // Object; an override in a subclass is found before the parent's version.
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // 到父类中查找
            }
        }
        return null;
    }
}
