// Stand-in for the GPU filter group (OpenGL can't run here): the filters in the order added.
package unnamed;

import java.util.ArrayList;

public class wo extends xo {
    public final ArrayList<xo> filters = new ArrayList<>();

    public void a(xo filter) {
        filters.add(filter);
    }

    public xo getFilter(int index) {
        return filters.get(index);
    }
}
