/*
 * Wraps a single int in an immutable object that can be created holding zero or a given value,
 * then read back, tested for non-zero, compared and hashed. Every member also updates the static
 * counter and state pair, so calls on any instance share that state and the order of calls affects
 * the parity each one sees.
 */
package com.albedor.threeds.sdk.infrastructure;

public final class CompletionEvent {
    /**
     * Set only at construction; the constructor is private, so the two static factories are the
     * only way to obtain instances.
     */
    private final int value;

    // Control-flow state; an unexpected parity aborts with an exception.
    private static int counter = 0;
    private static int state = 1;

    private CompletionEvent(int value) {
        this.value = value;
    }

    /**
     * Produces an instance holding zero, which valueOf reports as false.
     */
    public static CompletionEvent ThreeDS2Service() {
        CompletionEvent result = new CompletionEvent(0);
        int next = counter + 43;
        state = next % 128;
        return result;
    }

    /**
     * Stores the given int unchanged; any value other than zero makes valueOf return true.
     */
    public static CompletionEvent ThreeDS2ServiceInstance(int opHash) {
        CompletionEvent result = new CompletionEvent(opHash);
        int next = counter + 39;
        state = next % 128;
        return result;
    }

    public int values() {
        int current = counter;
        state = (current + 117) % 128;
        int result = this.value;
        // With counter at its initial 0, next is 101, which is odd, so the division below is
        // skipped and the stored value is returned.
        int next = current + 101;
        state = next % 128;
        if (next % 2 == 0) {
            int trap = 28 / 0;
        }
        return result;
    }

    public boolean valueOf() {
        int next = counter + 7;
        int current = next % 128;
        state = current;
        boolean result;
        if (this.value != 0) {
            // Both branch writes to counter are overwritten further down, so only the value from
            // last decides the final counter.
            counter = (current + 81) % 128;
            counter = (current + 89) % 128;
            result = true;
        } else {
            counter = (current + 79) % 128;
            result = false;
        }
        // Worked case from counter 0: current is 7, last is 122, counter becomes 122, and because
        // 122 is even the division is skipped.
        int last = current + 115;
        counter = last % 128;
        if (last % 2 != 0) {
            int trap = 44 / 0;
        }
        return result;
    }

    @Override
    public boolean equals(Object another) {
        int next = counter + 7;
        int current = next % 128;
        state = current;
        if (next % 2 == 0) {
            int trap = 2 / 0;
        }
        // Identity returns true before any class check or value comparison.
        if (this == another) {
            counter = (current + 93) % 128;
            return true;
        }
        if (another != null) {
            int check = current + 95;
            counter = check % 128;
            if (check % 2 != 0) {
                int trap = 12 / 0;
            }
            // The classes must match exactly; the outcome comes from gv's get on both stored
            // values, read through valueOf.
            if (getClass() == another.getClass()) {
                CompletionEvent that = (CompletionEvent) another;
                boolean result = new gv().get(value, that.value).valueOf();
                int after = state + 125;
                counter = after % 128;
                if (after % 2 != 0) {
                    int trap = 62 / 0;
                }
                return result;
            }
        }
        // Reached for null or for an object of another class.
        counter = (state + 99) % 128;
        return false;
    }

    @Override
    public int hashCode() {
        // The hash depends only on value, fed to gx constructed with 17 and 37; the state update
        // afterwards does not change the returned number.
        gx hashCodeBuilder = new gx(17, 37);
        int valuesValues = hashCodeBuilder.values(value).values();
        state = (counter + 65) % 128;
        return valuesValues;
    }
}
