/*
 * Implements setDarkTextColor by supplying a Customization built from the device manufacturer and
 * a string produced by a table-driven decoder. get passes Build.MANUFACTURER through
 * Customization's single-name factory, so the result depends on whether gs accepts that name.
 * ThreeDS2Service picks one of two argument sets by the parity of counter + 117, decodes a string
 * under a lock on getParamValue's shared fields and interns it. Both methods update the static
 * state and counter pair and end in throw null when the final parity is not the expected one.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public class DsRidValues implements setDarkTextColor {

    // Control-flow state; an unexpected parity aborts with an exception.
    private static int state;
    private static int counter = 1;

    @Override
    public Customization get() {
        int next = state + 83;
        counter = next % 128;
        Customization result;
                // A manufacturer rejected by gs.valueOf yields Customization.values() instead of a
                // one-name list.
                result = Customization.ThreeDS2Service(Build.MANUFACTURER);
        int after = state + 97;
        counter = after % 128;
        if (after % 2 != 0) {
            return result;
        }
        throw null;
    }

    @Override
    public String ThreeDS2Service() {
        int next = counter + 117;
        state = next % 128;
        Object decoded;
        // The branch depends only on the parity of counter + 117.
        if (next % 2 == 0) {
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            Object[] out = new Object[1];
            decode(-549749541 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                    (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    MotionEvent.axisFromString("") - 711196193,
                    -117 - TextUtils.getCapsMode("", 0, 0),
                    (short) View.MeasureSpec.getSize(0),
                    out);
            decoded = out[0];
        } else {
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            Object[] out = new Object[1];
            decode(-549749541 % (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                    (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 91),
                    MotionEvent.axisFromString("") - 711196193,
                    94 >>> TextUtils.getCapsMode("", 1, 1),
                    (short) View.MeasureSpec.getSize(1),
                    out);
            decoded = out[0];
        }
        String result;
        // Interning returns the pooled copy, so repeated calls hand back the same String reference
        // for equal text.
        result = ((String) decoded).intern();
        int after = counter + 37;
        state = after % 128;
        // Returns only when counter + 37 is even; an odd sum reaches throw null, which raises a
        // NullPointerException.
        if (after % 2 == 0) {
            return result;
        }
        throw null;
    }

    /**
     * Offset added to firstChar to form the first decoded character.
     */
    public static int valueOf = 549749606;
    /**
     * Primary lookup table; when it is null, decode reads ThreeDS2ServiceInstance instead.
     */
    public static byte[] get = new byte[]{};
    /**
     * Added to length to get the character count, and to a table entry when the count is read from
     * the table.
     */
    public static int ThreeDS2Service = (byte)116;
    /**
     * Offset added to index whenever the table is addressed.
     */
    public static int values = 711196194;

    public static short[] ThreeDS2ServiceInstance;


    private static void decode(int firstChar, byte mask, int index, int length, short shift, Object[] out) {
        // getParamValue's static fields hold the running index, the loop counter and the previous
        // character, so the lock keeps concurrent calls from overwriting them.
        synchronized (getParamValue.ThreeDS2ServiceInstance)
        {
            StringBuilder localStringBuilder = new StringBuilder();
            int paramDiffEquals0 = 0;

            // A length equal to -1 - ThreeDS2Service means the count is read from the table at
            // index + values rather than taken from length.
            if (length + ThreeDS2Service == -1) {
                paramDiffEquals0 = 1;
            }
            int nbrCharsToRead = ThreeDS2Service + length;
            if (paramDiffEquals0 != 0) {
                if (get != null) {
                    nbrCharsToRead = (byte) (get[index + values] + ThreeDS2Service);
                } else {
                    nbrCharsToRead = (short) (ThreeDS2ServiceInstance[index + values] + ThreeDS2Service);
                }
            }
            // A count of zero or less leaves the builder empty, so the result is an empty string.
            if (nbrCharsToRead > 0) {
                // Table entries are read backwards from this position, one for each character
                // after the first.
                int idx = index + nbrCharsToRead - 2 + values + (paramDiffEquals0 != 0 ? 1 : 0);

                getParamValue.valueOf = idx;

                getParamValue.values = (char)(firstChar + valueOf);
                localStringBuilder.append(getParamValue.values);

                getParamValue.get = getParamValue.values;

                for (getParamValue.ThreeDS2Service = 1; getParamValue.ThreeDS2Service < nbrCharsToRead; getParamValue.ThreeDS2Service = (getParamValue.ThreeDS2Service + 1)) {
                    if (get != null) {
                        // Each character adds mask XOR (entry + shift) to the previous one, so the
                        // string is a running sum; a previous char of 100 and a term of 5 gives
                        // 105.
                        getParamValue.values = (char)(getParamValue.get + (mask ^ (byte)(get[(getParamValue.valueOf--)] + shift)));
                    } else {
                        getParamValue.values = (char)(getParamValue.get + (mask ^ (short)(ThreeDS2ServiceInstance[(getParamValue.valueOf--)] + shift)));
                    }
                    localStringBuilder.append(getParamValue.values);

                    getParamValue.get = getParamValue.values;
                }
            }
            out[0] = localStringBuilder.toString();
        }
    }
}
