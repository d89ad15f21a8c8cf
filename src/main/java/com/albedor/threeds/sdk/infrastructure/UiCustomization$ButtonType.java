/*
 * Builds a Customization from the device build ID and produces a name string by reverse table
 * lookup over a fixed char table. Both interface methods move the static callCounter and
 * stateIndex modulo 128 and branch on their parity, so this state is shared by every instance and
 * every call. The decode helper reads the static table, key and mode flags, uses static fields of
 * initialize as its loop length and index, and hands its string back through a one-element array.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.graphics.Color;
import android.os.Build;

public class UiCustomization$ButtonType implements setDarkTextColor {
    /**
     * Each step sets one of these from the other plus a constant, modulo 128, so both stay in
     * 0..127.
     */
    private static int callCounter = 0;
    private static int stateIndex = 1;
    public static char[] get = new char[]{'\u00b0', '\u009f', '\u00a3', '\u00a8'};
    public static int values = 111;
    public static boolean ThreeDS2ServiceInstance = true;
    public static boolean valueOf = true;

    @Override
    public Customization get() {
        int n = callCounter + 37;
        stateIndex = n % 128;
        // Starting from callCounter 0, n is 37 and stateIndex becomes 37; 37 is odd, so n becomes
        // 6 and the first branch below is taken.
        n = n % 2 == 0 ? 15 : 6;
        if (n != 15) {
            Customization customization = Customization.ThreeDS2Service(Build.ID);
            // Continuing the example, 37 + 35 = 72 and callCounter becomes 72; 72 is even, so n is
            // 24 and the customization is returned, which happens only for an even sum.
            n = stateIndex + 35;
            callCounter = n % 128;
            n = n % 2 != 0 ? 58 : 24;
            if (n == 24) {
                return customization;
            }
            throw null;
        }
        Customization.ThreeDS2Service(Build.ID);
        ((UiCustomization$ButtonType) null).superHashCode();
        throw null;
    }

    @Override
    public String ThreeDS2Service() {
        int n = callCounter + 85;
        stateIndex = n % 128;
        int n2 = n % 2;
        Object[] arrobject = new Object[1];
        // Color.green(0) is 0, so the offset is 127; only the byte string is given, which matches
        // the default byte mode.
        UiCustomization$ButtonType.decode(null, Color.green(0) + 127, null, "\u0084\u0083\u0082\u0081", arrobject);
        String string = ((String) arrobject[0]).intern();
        n = callCounter + 13;
        stateIndex = n % 128;
        int n3 = n % 2;
        return string;
    }

    // Decodes an obfuscated string by reverse table lookup into arrobject[0].
    private static void decode(int[] codes, int offset, String chars, String bytes, Object[] arrobject) {
        try {
            // ISO-8859-1 gives one byte per char with the same low 8 bits; bytes are signed, so
            // chars at 0x80 or above become negative before the offset is added.
            byte[] byteCodes = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            String result;
            // The loop length and index live in static fields of initialize, so concurrent callers
            // must hold this lock or they would overwrite each other's position.
            synchronized (initialize.get) {
                char[] table = get;
                int key = values;
                // The flags pick the input: bytes when ThreeDS2ServiceInstance is set, else chars
                // when valueOf is set, else the int array; each mode reads its input from the end.
                if (ThreeDS2ServiceInstance) {
                    char[] decoded = new char[initialize.ThreeDS2Service = byteCodes.length];
                    initialize.ThreeDS2ServiceInstance = 0;
                    while (initialize.ThreeDS2ServiceInstance < initialize.ThreeDS2Service) {
                        // Output position i takes input element length-1-i, so for four inputs
                        // decoded[0] uses element 3; that element plus offset indexes the table,
                        // and the key is subtracted from the char found.
                        decoded[initialize.ThreeDS2ServiceInstance] = (char) (table[byteCodes[initialize.ThreeDS2Service - 1
                                - initialize.ThreeDS2ServiceInstance] + offset] - key);
                        initialize.ThreeDS2ServiceInstance++;
                    }
                    result = new String(decoded);
                } else if (valueOf) {
                    char[] decoded = new char[initialize.ThreeDS2Service = charCodes.length];
                    initialize.ThreeDS2ServiceInstance = 0;
                    while (initialize.ThreeDS2ServiceInstance < initialize.ThreeDS2Service) {
                        // Unlike the byte mode, the char and int modes subtract the offset before
                        // indexing.
                        decoded[initialize.ThreeDS2ServiceInstance] = (char) (table[charCodes[initialize.ThreeDS2Service - 1
                                - initialize.ThreeDS2ServiceInstance] - offset] - key);
                        initialize.ThreeDS2ServiceInstance++;
                    }
                    result = new String(decoded);
                } else {
                    char[] decoded = new char[initialize.ThreeDS2Service = codes.length];
                    initialize.ThreeDS2ServiceInstance = 0;
                    while (initialize.ThreeDS2ServiceInstance < initialize.ThreeDS2Service) {
                        decoded[initialize.ThreeDS2ServiceInstance] = (char) (table[codes[initialize.ThreeDS2Service - 1
                                - initialize.ThreeDS2ServiceInstance] - offset] - key);
                        initialize.ThreeDS2ServiceInstance++;
                    }
                    result = new String(decoded);
                }
            }
            // The method returns void, so the caller reads the string from arrobject[0].
            arrobject[0] = result;
        } catch (Throwable throwable) {
            // This rethrows any failure, including the checked encoding exception, without
            // declaring it.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
