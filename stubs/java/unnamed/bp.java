// Stand-in for the GPU exposure filter (OpenGL can't run here): i is its uniform's location, j its value.
package unnamed;

public class bp extends xo {
    public int i;
    public float j;
}
