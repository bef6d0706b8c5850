// Stand-in for a face-detection result: the faces found in a frame.
package component.alivc.com.facearengine;

import java.util.ArrayList;
import java.util.List;

public class FaceResult {
    public List<Face> faces = new ArrayList<>();

    public int getFaceCount() {
        return faces.size();
    }
}
