package net.talvezo.watchface.render.dial;

import java.util.List;

/**
 * Turns lists of boxed colours and positions into the primitive arrays a gradient takes.
 */
public class ColorArrayConverter {

    /**
     * An empty list gives an empty array.
     */
    public int[] toIntArray(List<Integer> values) {
        int[] out = new int[values.size()];
        for (int i = 0; i < out.length; i++) {
            // Unboxing throws NullPointerException on a null entry.
            out[i] = values.get(i);
        }
        return out;
    }

    public float[] toFloatArray(List<Float> values) {
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }
}
