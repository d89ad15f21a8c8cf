/*
 * Holds an immutable list of strings plus a flag telling whether it came from a factory taking
 * input or from a fixed built-in set. Four built-in instances are created once in the static
 * initializer from strings produced by decode, and the no-argument accessors hand them out. The
 * list and string factories filter their input through gs and fall back to the instance from
 * values() when nothing is usable. All static methods read and write the shared counter and state
 * fields, and several accessors end in throw null when the parity of those fields is not the
 * expected one.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class Customization {
    // Control-flow state; an unexpected parity aborts with an exception.
    private static int counter = 1;

    /**
     * Key read by decode and folded into every decoded character, so it must be assigned before
     * the first decode call.
     */
    public static long valueOf;

    /**
     * Built-in instances, assigned once during class initialization and returned by valueOf,
     * ThreeDS2Service, get and values respectively.
     */
    private static Customization instanceA;
    private static Customization instanceD;
    private static Customization instanceB;
    private static Customization instanceC;

    private static int state;

    static {
        // Must run first, because decode reads valueOf, which keeps its default until initKey
        // assigns it.
        initKey();
        Object[] outA = new Object[1];
        decode("", Color.rgb(0, 0, 0) + 16777217, outA);
        // intern stores the pooled copy of the name, so equal names share one reference.
        Customization.instanceA = Customization.create(((String) outA[0]).intern());
        Object[] outD = new Object[1];
        decode("", -TextUtils.indexOf("", '0'), outD);
        Customization.instanceD = Customization.create(((String) outD[0]).intern());
        Object[] outB = new Object[1];
        decode("", 1 - (ViewConfiguration.getTapTimeout() >> 16), outB);
        Customization.instanceB = Customization.create(((String) outB[0]).intern());
        Object[] outC = new Object[1];
        decode("", 1 - Color.blue(0), outC);
        Customization.instanceC = Customization.create(((String) outC[0]).intern());
        int next = counter + 91;
        state = next % 128;
    }


    public static Customization valueOf() {
        int next = counter + 33;
        int current = next % 128;
        state = current;
        // next % 128 keeps the parity of next, so an even next makes current + 55 odd and
        // instanceA is returned; an odd next reaches throw null, which raises a
        // NullPointerException.
        if (next % 2 == 0) {
            Customization customization = Customization.instanceA;
            current += 55;
            counter = current % 128;
            if (current % 2 != 0) {
                return customization;
            }
        }
        throw null;
    }

    public static Customization ThreeDS2Service() {
        int next = counter + 45;
        int current = next % 128;
        state = current;
        // Same pattern as valueOf: an even next makes current + 5 odd, so instanceD is returned;
        // an odd next ends in throw null.
        if (next % 2 == 0) {
            Customization customization = Customization.instanceD;
            current += 5;
            counter = current % 128;
            if (current % 2 != 0) {
                return customization;
            }
        }
        throw null;
    }

    public static Customization get() {
        // Unlike the other accessors this one starts from state; an even next hits the division by
        // zero, while an odd next makes current + 21 even, so instanceB is returned.
        int next = state + 29;
        int current = next % 128;
        counter = current;
        Customization customization = Customization.instanceB;
        if (next % 2 == 0) {
            int trap = 88 / 0;
        }
        current += 21;
        state = current % 128;
        if (current % 2 == 0) {
            return customization;
        }
        throw null;
    }

    public static Customization values() {
        int next = counter + 5;
        state = next % 128;
        // Returns instanceC when counter + 5 is even; this accessor is also the fallback for both
        // input factories.
        if (next % 2 == 0) {
            return Customization.instanceC;
        }
        throw null;
    }

    /**
     * Creates a Customization from the given names, dropping entries for which gs.get is true.
     * Falls back to {@link #values()} when the list is null or nothing remains.
     */
    public static Customization ThreeDS2Service(List<String> list) {
        int current = counter;
        state = (current + 11) % 128;
        // A null list skips filtering and goes straight to the fallback.
        if (list != null) {
            current += 39;
            state = current % 128;
            // Removal goes through the caller's own list, so the argument must be modifiable and
            // is left changed after the call.
            ListIterator<String> iterator = list.listIterator();
            if (current % 2 != 0) {
                int trap = 80 / 0;
            }
            while (iterator.hasNext()) {
                if (gs.get(iterator.next())) {
                    iterator.remove();
                }
            }

            if (!list.isEmpty()) {
                // Copying before wrapping keeps the stored list independent of later edits to the
                // caller's list; a list of three names where gs.get flags one yields an instance
                // holding the other two.
                Customization customization = new Customization(Collections.unmodifiableList(new ArrayList<>(list)), true);
                state = (counter + 123) % 128;
                return customization;
            }
        }

        // Reached for null input or when every entry was removed, such as for an empty list.
        return values();
    }

    /**
     * Creates a Customization from a single name when gs.valueOf accepts it,
     * otherwise returns {@link #values()}.
     */
    public static Customization ThreeDS2Service(String name) {
        int next = counter + 109;
        state = next % 128;
        // An accepted name is stored as a one-element list with no further checks.
        if (gs.valueOf(name)){
            return new Customization(Collections.singletonList(name), true);
        }
        Customization customization = values();
        int after = state + 11;
        counter = after % 128;
        return customization;
    }

    /**
     * Unmodifiable in every instance built by this class's factories, since they wrap it in
     * unmodifiableList or singletonList.
     */
    private final List<String> list;
    /**
     * True for instances from the list and string factories, false for the four built-in ones made
     * by create.
     */
    private final boolean filtered;

    Customization(List<String> list, boolean filtered) {
        this.list = list;
        this.filtered = filtered;
    }

    /**
     * Returns true if this instance was built from caller-supplied data.
     */
    public boolean initialize() {
        int next = state + 119;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 60 / 0;
        }
        return this.filtered;
    }

    /**
     * Returns the data as a list.
     */
    public List<String> ThreeDS2ServiceInstance() {
        int next = counter + 125;
        int current = next % 128;
        state = current;
        if (next % 2 == 0) {
            // The stored list itself is returned, not a copy.
            List<String> result = this.list;
            current += 81;
            counter = current % 128;
            if (current % 2 == 0) {
                int trap = 93 / 0;
            }
            return result;
        }
        throw null;
    }

    private static Customization create(String name) {
        Customization customization = new Customization(Collections.singletonList(name), false);
        // During class initialization state is still 0, so next is 7, which is odd, and each
        // built-in instance is returned instead of reaching throw null.
        int next = state + 7;
        counter = next % 128;
        if (next % 2 != 0) {
            return customization;
        }
        throw null;
    }

    // Decodes an obfuscated string; the first four characters serve as the key.
    private static void decode(String encoded, int seed, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // cleanup's static fields serve as the loop index and offset, so the lock on
        // cleanup.values keeps concurrent decode calls from overwriting each other's position.
        synchronized (cleanup.values) {
            char[] decoded = cleanup.get(valueOf, chars, seed);
            cleanup.valueOf = 4;
            // From index 4 on, each character is XORed with the key character at index % 4 and
            // with (index - 4) times valueOf, truncated to a char.
            while (cleanup.valueOf < decoded.length) {
                cleanup.ThreeDS2Service = cleanup.valueOf - 4;
                decoded[cleanup.valueOf] = (char) (decoded[cleanup.valueOf] ^ decoded[cleanup.valueOf % 4]
                        ^ cleanup.ThreeDS2Service * valueOf);
                cleanup.valueOf++;
            }
            // The first four characters are dropped from the result; the array must hold at least
            // four characters, otherwise the negative count makes this constructor throw.
            result = new String(decoded, 4, decoded.length - 4);
        }
        out[0] = result;
    }

    static void initKey() {
        // Called only from the static initializer here, before any decode call.
        Customization.valueOf = 5392368611767968739L;
    }
}
