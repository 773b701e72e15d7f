// Stand-in for the GPU saturation filter (OpenGL can't run here): i is its uniform's location, j its value.
package unnamed;

public class cp extends xo {
    public int i;
    public float j;
}
