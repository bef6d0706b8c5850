// Stand-in for the IM UI kit (not served): the largest edge of a chat image thumbnail.
package com.netease.nim.uikit.session.viewholder;

import android.content.res.Resources;

public class MsgViewHolderThumbBase {
    public static int getImageMaxEdge() {
        return (int) (165.0f / 320.0f * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
