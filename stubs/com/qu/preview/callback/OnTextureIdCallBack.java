// Stand-in for the QuPai texture hook: lets the app replace the camera texture (0 keeps it).
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int width, int height, float[] matrix);

    int onScaledIdBack(int scaledId, int width, int height, float[] matrix);
}
