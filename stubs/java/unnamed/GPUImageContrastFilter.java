// Stand-in for the GPU contrast filter (OpenGL can't run here): it keeps its
// uniform's location and value.
package unnamed;

public class GPUImageContrastFilter extends GPUImageFilter {
    public int contrastLocation;
    public float contrast;
}
