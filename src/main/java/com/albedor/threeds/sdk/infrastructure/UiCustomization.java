/*
 * Builds a Customization from the device bootloader name and produces a name string with a
 * running-sum decoder over a static byte table. As in the sibling class, both methods move static
 * counters modulo 128. ThreeDS2Service derives the decoder's five arguments from platform calls on
 * one of two parity branches. The decoder keeps its cursor, counter and previous char in static
 * fields of getParamValue, so it locks on getParamValue.ThreeDS2ServiceInstance.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public class UiCustomization implements setDarkTextColor {
    private static int callCounter = 0;
    private static int stateIndex = 1;
    public static byte[] valueOf = new byte[]{-53, -1, 4, -17};
    public static int ThreeDS2ServiceInstance = 1323520469;
    public static int values = 57;
    public static int ThreeDS2Service = -873501862;
    public static short[] get;

    @Override
    public Customization get() {
        // Starting from stateIndex 1, n is 94 and callCounter becomes 94.
        int n = stateIndex + 93;
        callCounter = n % 128;
        int n2 = n % 2;
        Customization customization = Customization.ThreeDS2Service(Build.BOOTLOADER);
        int n3 = callCounter + 3;
        stateIndex = n3 % 128;
        int n4 = n3 % 2;
        return customization;
    }

    @Override
    public String ThreeDS2Service() {
        int n = callCounter + 75;
        stateIndex = n % 128;
        boolean bl = n % 2 == 0;
        long l = ViewConfiguration.getZoomControlsTimeout();
        Object[] arrobject2 = new Object[1];
        if (!bl) {
            // indexOf on an empty string returns -1, so by is 0; a positive CPU time gives signum
            // 1, so n4 is 873501862, and resolveOpacity(0, 0) is 0, so n6 is -58.
            byte by = (byte) (-1 - TextUtils.indexOf("", '0'));
            long l2 = android.os.Process.getElapsedCpuTime();
            int n4 = Long.signum(l2) + 873501861;
            int n6 = Drawable.resolveOpacity(0, 0) - 58;
            // Shifting right by 16 yields 0 for any fling velocity below 65536.
            short s = (short) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            UiCustomization.decode(Long.signum(l) - 1323520405, by, n4, n6, s, arrobject2);
        } else {
            // Here -1 / -1 makes by 1, and n6 is 88 shifted by 0, so the decoder gets a positive
            // length directly.
            byte by = (byte) (-1 / TextUtils.indexOf("", '2'));
            long l2 = android.os.Process.getElapsedCpuTime();
            int n4 = Long.signum(l2) + 873501861;
            int n6 = 88 << Drawable.resolveOpacity(0, 0);
            short s = (short) (ViewConfiguration.getMinimumFlingVelocity() / 86);
            UiCustomization.decode(-1323520405 << Long.signum(l), by, n4, n6, s, arrobject2);
        }
        // intern returns the canonical pooled instance of the decoded string.
        return ((String) arrobject2[0]).intern();
    }

    // Decodes an obfuscated string from the key tables into arrobject[0].
    private static void decode(int n, byte by, int n2, int n3, short s, Object[] arrobject) {
        String result;
        synchronized (getParamValue.ThreeDS2ServiceInstance) {
            StringBuilder builder = new StringBuilder();
            int key = values;
            int length = n3 + key;
            // A computed length of -1 means the length is read from the table; in the first branch
            // -58 + 57 gives exactly -1.
            boolean fromTable = length == -1;
            if (fromTable) {
                if (valueOf != null) {
                    // With n2 equal to 873501862 the index ThreeDS2Service + n2 is 0, so the first
                    // table entry plus the key gives the length.
                    length = (byte) (valueOf[ThreeDS2Service + n2] + key);
                } else {
                    length = (short) (get[ThreeDS2Service + n2] + key);
                }
            }
            // A length of zero or less leaves the builder empty, giving an empty string.
            if (length > 0) {
                // For a table-read length L and a zero base index, the cursor starts at L - 1 and
                // moves down, so entry 0, which held the length, is never read as a char.
                getParamValue.valueOf = n2 + length - 2 + ThreeDS2Service + (fromTable ? 1 : 0);
                // The first char is n plus ThreeDS2ServiceInstance, truncated to 16 bits.
                getParamValue.values = (char) (n + ThreeDS2ServiceInstance);
                builder.append(getParamValue.values);
                getParamValue.get = getParamValue.values;
                getParamValue.ThreeDS2Service = 1;
                while (getParamValue.ThreeDS2Service < length) {
                    if (valueOf != null) {
                        byte b1 = valueOf[getParamValue.valueOf--];
                        // Each entry is a delta: entry plus s, cut to a byte and XORed with by, is
                        // added to the previous char.
                        getParamValue.values = (char) (getParamValue.get + ((byte) (b1 + s) ^ by));
                    } else {
                        short s2 = get[getParamValue.valueOf--];
                        getParamValue.values = (char) (getParamValue.get + ((short) (s2 + s) ^ by));
                    }
                    builder.append(getParamValue.values);
                    getParamValue.get = getParamValue.values;
                    getParamValue.ThreeDS2Service++;
                }
            }
            result = builder.toString();
        }
        arrobject[0] = result;
    }
}
