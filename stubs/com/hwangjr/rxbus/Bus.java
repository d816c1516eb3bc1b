/*
 * Stand-in for RxBus (com.hwangjr.rxbus): a tagged event bus. Registered objects receive posted
 * events in their @Subscribe methods, on the Android main thread.
 */
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery: a post made on the main thread calls the matching methods before post returns; a post
 * from any other thread is handed to the main looper and delivered there. A method matches when
 * one of its tags equals the posted tag and the event is an instance of its single parameter type
 * (a primitive parameter takes the boxed event, so an Integer reaches an int).
 */
public class Bus {

    /** Subscriber methods of each registered object, keyed by the object itself. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Collects the @Subscribe methods of the object's class and its superclasses. Registering the
     * same object again changes nothing.
     */
    public void register(Object object) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (subscribers) {
            subscribers.put(object, methods);
        }
    }

    /**
     * Stops deliveries to the object, including ones already handed to the main looper. An object
     * that was never registered is ignored.
     */
    public void unregister(Object object) {
        synchronized (subscribers) {
            subscribers.remove(object);
        }
    }

    /**
     * Sends the event to every registered method listening on the tag whose parameter fits it.
     */
    public void post(final String tag, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(tag, event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(tag, event);
                }
            });
        }
    }

    private void deliver(String tag, Object event) {
        List<Object> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers.keySet());
        }
        for (Object target : targets) {
            List<Method> methods;
            synchronized (subscribers) {
                // A subscriber called earlier in this loop may have unregistered this one.
                methods = subscribers.get(target);
            }
            if (methods == null) {
                continue;
            }
            for (Method method : methods) {
                if (listensOn(method, tag) && fits(method.getParameterTypes()[0], event)) {
                    invoke(target, method, event);
                }
            }
        }
    }

    private static boolean listensOn(Method method, String tag) {
        for (Tag t : method.getAnnotation(Subscribe.class).tags()) {
            if (t.value().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean fits(Class<?> parameter, Object event) {
        if (event == null) {
            return !parameter.isPrimitive();
        }
        return box(parameter).isInstance(event);
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
