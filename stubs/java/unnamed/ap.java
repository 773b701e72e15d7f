// Stand-in for the GPU contrast filter (OpenGL can't run here): i is its uniform's location, j its value.
package unnamed;

public class ap extends xo {
    public int i;
    public float j;
}
