// Stand-in for the IM UI kit (not served): the "photo" action: picks an image, copies it into the
// app's cache and hands the file to onPicked.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PickImageAction extends BaseAction {
    private static final int PICK_IMAGE = 4;
    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copy(getActivity(), data.getData(), "jpg");
        if (file != null) {
            onPicked(file);
        }
    }

    /** Copies the picked content into the cache directory; a file: uri is used as it is. */
    public static File copy(Activity activity, Uri uri, String ext) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = new File(activity.getCacheDir(), System.currentTimeMillis() + "." + ext);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
