// Stand-in for the GPU sharpen filter (OpenGL can't run here): it keeps its
// uniform's location and value.
package unnamed;

public class GPUImageSharpenFilter extends GPUImageFilter {
    public int sharpnessLocation;
    public float sharpness;
}
