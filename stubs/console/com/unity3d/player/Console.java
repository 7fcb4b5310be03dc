// Stand-in for Unity's side of the game: starts MainActivity under Robolectric, reads calls from
// standard input, one a line (the method name, then its arguments, separated by tabs), calls each on
// the running activity by name with its arguments converted to the parameter types, and prints each
// return value (= ...), each exception thrown back (! ...) and every line that the stand-ins and
// UnitySendMessage report. At the end of the input it finishes the activity.
package com.unity3d.player;

import android.os.Looper;

import com.elveza.bubble.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

public class Console {
    public static void main(String[] args) {
        run(Calls.class);
    }

    /** Runs a Robolectric class of one test, prints its failure if any, and ends the JVM. */
    public static void run(Class<?> steps) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(steps);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts MainActivity with every report printed. */
    public static ActivityController<MainActivity> start() {
        ShadowLog.stream = System.out;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Calls the public method of that name and number of parameters, converting each argument. */
    private static Object call(Object target, String[] parts) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(parts[0]) && method.getParameterCount() == parts.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
                    args[i] = type == String.class ? parts[i + 1]
                            : type.getMethod("valueOf", String.class).invoke(null, parts[i + 1]);
                }
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(parts[0] + " with " + (parts.length - 1) + " arguments");
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Calls {
        @Test
        public void run() throws Exception {
            ActivityController<MainActivity> controller = start();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank()) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    Object result = call(controller.get(), line.split("\t", -1));
                    if (result != null) {
                        System.out.println("= " + result);
                    }
                } catch (InvocationTargetException e) {
                    System.out.println("! " + e.getCause());
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            controller.get().finish();
            controller.pause().stop().destroy();
        }
    }
}
