// Stand-in for the GPU sharpen filter (OpenGL can't run here): i is its uniform's location, j its value.
package unnamed;

public class dp extends xo {
    public int i;
    public float j;
}
