// Stand-in for the GPU brightness filter (OpenGL can't run here): it keeps its
// uniform's location and value.
package unnamed;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public int brightnessLocation;
    public float brightness;
}
