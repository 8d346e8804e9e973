package com.zendavel.qvpn.nas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import sun.misc.Unsafe;

/**
 * Runs the main looper until a screen's background work has answered (at most 15 s). On a device
 * Retrofit hands its callbacks to the main thread (it tells a device by the VM's name); on the
 * host it calls them on OkHttp's threads: screen tests switch it to the device's way and back.
 */
public final class Await {
    private static Object sHostPlatform;

    private Await() {
    }

    public static void retrofitOnMainThread(boolean on) throws Exception {
        Field platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        platform.setAccessible(true);
        if (sHostPlatform == null) {
            sHostPlatform = platform.get(null);
        }
        Object value = sHostPlatform;
        if (on) {
            Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
            android.setAccessible(true);
            value = android.newInstance();
        }
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(platform), unsafe.staticFieldOffset(platform), value);
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
