// Stand-in for the GPU brightness filter (OpenGL can't run here): i is its uniform's location, j its value.
package unnamed;

public class zo extends xo {
    public int i;
    public float j;
}
