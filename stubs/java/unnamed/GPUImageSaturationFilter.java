// Stand-in for the GPU saturation filter (OpenGL can't run here): it keeps its
// uniform's location and value.
package unnamed;

public class GPUImageSaturationFilter extends GPUImageFilter {
    public int saturationLocation;
    public float saturation;
}
