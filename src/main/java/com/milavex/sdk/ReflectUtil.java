/*
 * Finds and calls methods reflectively. findMethod walks from a class up through its superclasses
 * using declared methods, so private and inherited methods are found. MethodInvoker collects a
 * name, ordered typed arguments and flags, then resolves and invokes the method through
 * findMethod.
 */
package com.milavex.sdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectUtil {
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Preconditions.Checks.checkNotNull(methodName);
        Preconditions.Checks.checkNotNull(parameterTypes);

        // The most-derived declaration wins. A null class or an exhausted hierarchy ends in
        // NoSuchMethodException. Parameter types must match exactly, so int.class does not find a
        // method declared with Integer.
        while(clazz != null) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Throwable e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException();
    }

    public static List<Method> getPublicMethods(Class<?> clazz) {
        Preconditions.Checks.checkNotNull(clazz);
        try{
            Method[] methods = clazz.getMethods();
            // Returns a fixed-size list of all public methods, including inherited ones, or null
            // if reflection fails.
            return Arrays.asList(methods);
        }catch (Throwable e){
            return null;
        }
    }

    public static class MethodInvoker {
        public Class<?> targetClass;
        public final Object target;
        public final String methodName;
        public final List<Class<?>> parameterTypes;
        public final List<Object> parameters;
        public boolean isStatic;
        public boolean accessible;

        public MethodInvoker(Object target, String methodName) {
            Preconditions.Checks.checkNotNull(methodName);
            this.target = target;
            this.methodName = methodName;
            this.parameterTypes = new ArrayList<>();
            this.parameters = new ArrayList<>();
            // With a null target, the class stays null, so invoke throws NoSuchMethodException
            // unless targetClass is set first.
            this.targetClass = target != null ? target.getClass() : null;
        }

        public <T> MethodInvoker addParameter(Class<T> parameterType, T parameter){
            Preconditions.Checks.checkNotNull(parameterType);
            this.parameterTypes.add(parameterType);
            this.parameters.add(parameter);
            return this;
        }

        public Object invoke() throws Exception {
            Class[] array = new Class[parameterTypes.size()];
            Class[] arguments = parameterTypes.toArray(array);
            Method method = ReflectUtil.findMethod(targetClass, this.methodName, arguments);
            if(accessible){
                method.setAccessible(true);
            }
            Object[] invoke_arguments = this.parameters.toArray();
            // isStatic passes a null receiver, and accessible allows calling non-public methods.
            // Example: addParameter(int.class, 5) on method name foo, then invoke(), calls
            // foo(int) with 5.
            return method.invoke(isStatic ? null : target, invoke_arguments);
        }

    }


}
