// Stand-in for the GPU exposure filter (OpenGL can't run here): it keeps its
// uniform's location and value.
package unnamed;

public class GPUImageExposureFilter extends GPUImageFilter {
    public int exposureLocation;
    public float exposure;
}
