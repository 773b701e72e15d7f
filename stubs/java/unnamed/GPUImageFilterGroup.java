// Stand-in for the GPU filter group (OpenGL can't run here): the filters in the order added.
package unnamed;

import java.util.ArrayList;

public class GPUImageFilterGroup extends GPUImageFilter {
    public final ArrayList<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    public GPUImageFilter getFilter(int index) {
        return filters.get(index);
    }
}
