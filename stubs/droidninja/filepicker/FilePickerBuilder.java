// Stand-in for the droidninja FilePickerBuilder: opens the stand-in photo picker for a result
// (request code 233, chosen paths in the "SELECTED_PHOTOS" string-list extra).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    private int maxCount = 9;
    private int theme;
    private ArrayList<String> selected = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPhotos) {
        selected = selectedPhotos == null ? new ArrayList<String>() : selectedPhotos;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public void pickPhoto(Activity context) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
        intent.putExtra("THEME", theme);
        context.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }
}
