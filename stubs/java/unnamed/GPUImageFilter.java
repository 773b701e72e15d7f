// Stand-in for the GPU image filter base (OpenGL can't run here): a plain filter that keeps the
// uniform values it is given.
package unnamed;

import java.util.HashMap;

public class GPUImageFilter {
    public final HashMap<Integer, Float> values = new HashMap<>();

    public void setFloat(int location, float value) {
        values.put(location, value);
    }
}
