/*
 * Lazily builds a single instance of a class found by name through reflection, passing the given
 * Context and Config to its two-argument constructor, and keeps both the class and the instance in
 * static fields. The two invoke helpers then call public methods by name on that cached instance.
 * They read those fields, so getFuseManager must have succeeded first. Each helper catches any
 * exception, including the one raised while the fields are still null, and only prints it.
 */
package cn.draritro.gamesdk;

import android.content.Context;

import cn.draritro.gamesdk.base.util.Config;
import cn.draritro.gamesdk.base.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class FuseManagerLoader {
    static Object instance = null;
    static Class fuseClass = null;

    public static Object getFuseManager(Context context, Config configParameter) {
        // Once an instance exists, later calls return it and ignore the new context and config.
        if (instance != null) {
            return instance;
        }

        try {
            Logger.d("load FuseManager start...");
            fuseClass = Class.forName("cn.draritro.gamesdk.fuse.CommonSdkMangerImpl");
            Constructor constructor = fuseClass.getDeclaredConstructor(Context.class, Config.class);
            // If the constructor throws, fuseClass is already set but instance stays null, so the
            // next call tries loading again.
            instance = constructor.newInstance(context, configParameter);
            Logger.d("load FuseManager end :" + instance.toString());
        } catch (Exception e) {
            Logger.d("e = " + e.getMessage());
            e.printStackTrace();
        }
        // Returns null when loading or construction failed.
        return instance;
    }

    //    调用类中没有返回值的方法(可以带参数)
    public static void invoke(String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            // getMethod finds only public methods, including inherited ones, and parameterTypes
            // must match the declared types exactly; a boxed Integer.class will not match an int
            // parameter.
            Method method = fuseClass.getMethod(methodName, parameterTypes);
            method.invoke(instance, parameterValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //   调用类中，带有返回值的方法时使用该方法
    public static Object invokeWithResult(String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        Object result = null;
        try {
            Method method = fuseClass.getMethod(methodName, parameterTypes);
            // result stays null both for void methods and on any failure, so a null return does
            // not tell the caller which case happened.
            result = method.invoke(instance, parameterValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
