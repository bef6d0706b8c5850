// Stand-in for one face landmark (x, y in frame pixels).
package component.alivc.com.facearengine;

public class FacePoint {
    public float x;
    public float y;

    public FacePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
