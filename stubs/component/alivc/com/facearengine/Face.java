// Stand-in for one detected face: its landmarks.
package component.alivc.com.facearengine;

import java.util.ArrayList;
import java.util.List;

public class Face {
    public List<FacePoint> landmarks = new ArrayList<>();
}
