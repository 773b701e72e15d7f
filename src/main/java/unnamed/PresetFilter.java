package unnamed;

/**
 * A preset look, held as a GPU colour-matrix filter holds one: a 4x4 matrix over RGBA (row by
 * row, colours from 0 to 1) plus an offset, mixed with the original colour by the intensity
 * that the filter panel's bar sets (50 to 100 percent; 100 is the full look).
 */
public class PresetFilter extends GPUImageFilter {
    public int intensity = 100;
    public final float[] colorMatrix;
    public final float[] offset;

    public PresetFilter(float[] colorMatrix, float[] offset) {
        this.colorMatrix = colorMatrix;
        this.offset = offset;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    /** The colour that the filter draws for one ARGB colour. */
    public int filterColor(int color) {
        float[] in = {(color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f, (color >>> 24) / 255f};
        float mix = intensity / 100f;
        int[] out = new int[4];
        for (int row = 0; row < 4; row++) {
            float look = offset[row];
            for (int column = 0; column < 4; column++) {
                look += colorMatrix[row * 4 + column] * in[column];
            }
            float value = mix * look + (1 - mix) * in[row];
            out[row] = Math.round(Math.max(0, Math.min(1, value)) * 255);
        }
        return out[3] << 24 | out[0] << 16 | out[1] << 8 | out[2];
    }
}
