package utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.velnezo.R;
import com.yalantis.ucrop.UCrop;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlbumContentUtil {
    /**
     * Context captured by the first init call and used for every ContentResolver query, insert,
     * update and delete below.
     */
    private Context context;
    /**
     * Single shared instance; it stays null until init is called, so getUtil returns null before
     * that.
     */
    private static AlbumContentUtil util;
    /**
     * Crop output size in pixels, starting at 200 and overwritten by cropPicture whenever that
     * method gets a positive outSize.
     */
    private static int outputX = 200;
    private static int outputY = 200;

    private AlbumContentUtil(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; later calls return it unchanged and ignore
     * their context argument.
     */
    public static AlbumContentUtil init(Context c) {
        if (util == null) {
            util = new AlbumContentUtil(c);
        }
        return util;
    }

    public final static void openAlbum(Activity mContext, int count) {
        // The picker opens only after the album permission is granted; on denial a short toast
        // lists the denied permissions instead.
        TedPermissionUtils.checkAlbums(mContext, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(10);
                FilePickerBuilder picker = FilePickerBuilder.getInstance();
                picker.setMaxCount(count);
                // An empty selection list starts the picker with nothing preselected, while
                // setMaxCount caps how many photos can be chosen.
                picker.setSelectedFiles(new ArrayList<String>());
                picker.setActivityTheme(R.style.AppTheme);
                picker.pickPhoto(mContext);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                if (deniedPermissions !=null){
                    Toast.makeText(mContext, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //多选
    public final static void openAlbumForMultip(Activity mContext, int count) {
        // Same picker setup as openAlbum, but opened at once with no permission request
        // beforehand.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(10);
        FilePickerBuilder picker = FilePickerBuilder.getInstance();
        picker.setMaxCount(count);
        picker.setSelectedFiles(new ArrayList<String>());
        picker.setActivityTheme(R.style.AppTheme);
        picker.pickPhoto(mContext);
    }

    public static String openCram(Activity context, int requestCode) {
        String url = getCropImageUrl();
        // dstPath is the same location without the scheme, so the empty file can be created on
        // disk before the camera writes to it.
        String dstPath = url.replace("file://", "");
        // 保存文件
        File imageFile = new File(dstPath);
        try {
            // A failure to create the directory or the file is only printed; the camera intent is
            // still started with that output URI.
            if (!new File(ApiConstants.IMAGE_DIR).exists()) {
                new File(ApiConstants.IMAGE_DIR).mkdirs();
            }
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // EXTRA_OUTPUT makes the camera app write the full image to photoUrl, and the returned url
        // names that file for the caller's result handling.
        Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUrl = Uri.fromFile(imageFile);
        imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUrl);
        context.startActivityForResult(imgIntent, requestCode);
        return url;
    }

    public final static String cropPicture(Activity context, Uri uri, int outSize, int requestCode) {
        // Zero or negative outSize keeps the last size used; for example, a call with 300 followed
        // by one with 0 still crops to 300 by 300.
        if (outSize > 0) {
            outputX = outputY = outSize;
        }
        String url = getCropImageUrl();
        Intent intent = new Intent();
        // The extras ask for a square 1:1 frame scaled to outputX by outputY and written as JPEG
        // to url, not returned as data.
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);// 输出图片大小
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(url));// 输出路径
        intent.putExtra("_return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出格式
        intent.putExtra("noFaceDetection", true);
        context.startActivityForResult(intent, requestCode);
        return url;
    }

    /**
     * Ensures IMAGE_DIR exists and names the file after the current time in milliseconds. The name
     * is appended straight to IMAGE_DIR with no separator added, so the directory string decides
     * where the file lands.
     */
    private static String getCropImageUrl() {
        File dirFile = new File(ApiConstants.IMAGE_DIR);

        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }

        return new StringBuffer("file://")
                .append(ApiConstants.IMAGE_DIR).append(String.valueOf(System.currentTimeMillis()))
                .append(".jpg")
                .toString();
    }

    public static String getCropVideoUrl() {
        File dirFile = new File(ApiConstants.VIDEO_DIR);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        return new StringBuffer()
                .append(ApiConstants.VIDEO_DIR).append(String.valueOf(System.currentTimeMillis()))
                .append(".mp4")
                .toString();
    }

    // 插入照片数据
    public Uri addNewPhotoRecord(String filePath) {
        // DATE_ADDED gets the current time in seconds and DATE_TAKEN in milliseconds. DATA is
        // left unset when filePath is null.
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.Media.DATE_ADDED,
                System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN,
                System.currentTimeMillis());
        if (filePath != null) {
            values.put(MediaStore.Images.Media.DATA, filePath);
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Returns the content URI of the new row as given by insert.
        Uri uri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    // 删除最新拍摄的照片的记录
    public void deleteLastestPhotoRecord() {
        String filePath = getTheLastestTakePhote();
        if (filePath != null) {
            deletePhotoRecord(filePath);
        }
    }

    // 删除照片数据，没有记录时直接删除文件
    public void deletePhotoRecord(String filePath) {
        // Rows are matched by exact equality of the stored path in DATA. When at least one row is
        // removed, this method does not delete the file itself.
        String where = new String(MediaStore.Images.Media.DATA + "=?");
        String[] selectionArgs = {filePath};

        int ret = context.getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
                selectionArgs);
        if (ret < 1) {
            File file = new File(filePath);
            file.delete();
        }
    }

    // 查询指定范围的照片，to 为 0 时不限上限
    public List<String> getPhotoPaths(long from, long to) {
        List<String> paths = new ArrayList<String>();
        String[] columns = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN};

        // Rows come back with the newest DATE_TAKEN first, which lets the loop stop at the first
        // photo older than from.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // Example with from 15, to 25 and rows dated 30, 20 and 10: 30 is skipped as above to, 20
        // is kept, and 10 ends the loop, so only the path dated 20 is returned.
        while (cursor.moveToNext()) {
            long date = Long.parseLong(cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
            if (date < from) {
                break;
            }
            if ((date <= to) || (to == 0)) {
                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Inserting at index 0 reverses the descending scan, so the list ends up oldest
                // first.
                paths.add(0, filePath);
            }
        }
        cursor.close();
        return paths;
    }

    // 获取最新拍摄的照片
    public String getTheLastestTakePhote() {
        // Uses the same newest-first ordering as getPhotoPaths; only the first row's DATA path is
        // read.
        String[] columns = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // On an empty result moveToFirst returns false, and null is returned.
        String filePath = null;
        if (cursor.moveToFirst()) {
            filePath = cursor
                    .getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return filePath;
    }

    // 更改照片的路径以及对应的记录
    public boolean renamePhotoRecord(String srcFilePath, String dstFilePath) {
        // An empty or null destination returns false before any file is touched.
        if (dstFilePath == null || dstFilePath.equals("")) {
            return false;
        }
        File fromFile = new File(srcFilePath);
        File destFile = new File(dstFilePath);
        // The file is moved first; if the move fails, the MediaStore rows are left unchanged.
        if (!fromFile.renameTo(destFile)) {
            return false;
        }

        // 更改数据库的照片的路径内容为新路径
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, dstFilePath);

        String where = new String(MediaStore.Images.Media.DATA + "=?");
        String[] selectionArgs = {srcFilePath};

        int ret = context.getContentResolver().update(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, where,
                selectionArgs);
        // Returns true only when exactly one row changed; if none or several matched, false is
        // returned even though the file was already moved.
        if (ret == 1) {
            return true;
        }
        return false;
    }

    public static AlbumContentUtil getUtil() {
        return util;
    }
}
