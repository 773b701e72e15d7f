// Stand-in for the GPU white balance filter (OpenGL can't run here): it keeps its temperature.
package unnamed;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public float temperature = 5000.0F;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
