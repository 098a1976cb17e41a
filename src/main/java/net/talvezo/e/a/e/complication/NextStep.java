/*
 * Pairs each forecast step with an integer offset: three upcoming steps at 0, 1 and 2, and
 * TOMORROW at -1.
 */
package net.talvezo.e.a.e.complication;

public enum NextStep {
    STEP_1_NEXT(0),
    STEP_2_NEXT(1),
    STEP_3_NEXT(2),
    TOMORROW(-1);

    private int offset = -1;

    NextStep(int value) {
        offset = value;
    }

    /**
     * Reverses getOffset; any value outside -1 to 2, such as 3, returns null.
     */
    public static NextStep fromOffset(int offset) {
        return offset == -1 ? TOMORROW :
                offset == 0 ? STEP_1_NEXT :
                        offset == 1 ? STEP_2_NEXT :
                                offset == 2 ? STEP_3_NEXT : null;
    }

    public int getOffset() {
        return offset;
    }
}
