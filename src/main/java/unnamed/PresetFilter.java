package unnamed;

/**
 * A preset look, drawn at the intensity the filter panel's bar sets (50 to 100 percent).
 */
public class PresetFilter extends xo {
    public int intensity = 100;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
}
