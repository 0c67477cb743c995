package ads;

/**
 * An advertising id read from Google Play services, with the source it came from.
 */
public class AdInfo {
    public final String id;
    public final int source;

    public AdInfo(String id, int source) {
        this.id = id;
        this.source = source;
    }
}
