/*
 * Static helpers that grab a frame from local or remote video with MediaMetadataRetriever and turn
 * it into a drawable, a bitmap or a JPEG file. Other helpers load images into ImageViews through
 * Glide, with fixed sizes and fallback resources, and for user and doctor avatars a circle
 * transform and pictures chosen by a sex string. The network-frame path runs on the RxJava io
 * scheduler, caches the JPEG keyed by video name, and hands a path back on the main thread to
 * loadUrlHead. Retrievers are released in finally blocks so native resources are freed even when
 * extraction throws. Only resourceIdToUri needs an instance, for its stored Context.
 */
package com.rentaria.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.rentaria.R;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.widget.glide.GlideCircleTransform;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorFailedException;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;

public class ImageManager{

    private Context mContext;
    public static final String FOREWARD_SLASH = "/";
    public static final String ANDROID_RESOURCE = "android.resource://";
    /**
     * Image-type codes for loadUrlHeadForLearning; there any type above zero turns on the size
     * override, so these three must stay positive.
     */
    public  static final int  LEARNING_SINGLE_OR_MEETING_IMG = 233; //单图或者直播
    public  static final int  LEARNING_MUTIL_IMG = 234; //多图
    public  static final int  LEARNING_VIDEO_OR_SUBJECT_IMG = 235; //视频或者专题
    /**
     * Internal codes produced by mapping a sex string; SEX_UNKNOW covers empty strings and any
     * value matching neither localized word.
     */
    private static final int SEX_MAN = 1; // 性别是男
    private static final int SEX_WOMAN = 2; //性别是女
    private static final int SEX_UNKNOW = 3;
    /**
     * Target size in pixels passed to Glide override for every avatar load, so each request asks
     * for a 100 by 100 result.
     */
    private static final int OVERRIDE_WIDTH = 100;
    private static final int OVERRIDE_HEIGHT = 100;

    public ImageManager(Context context){
        mContext = context;
    }

    /**
     * Grabs a frame at the retriever's default time; any RuntimeException from setting the source
     * or extracting is swallowed, so on failure the returned drawable wraps a null bitmap instead
     * of throwing.
     */
    public static Drawable createVideoThumbnail(Context ctx, String filepath, int width, int height) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // On API 14 and later the overload taking a URI and a header map is used, here with an
            // empty map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(filepath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filepath);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
        } finally {
            // Release is guarded on its own so an error while freeing the retriever cannot replace
            // the result.
            try {
                retriever.release();
            } catch (RuntimeException ex) {
            }
        }

        return new BitmapDrawable(ctx.getResources(),bitmap);
    }

    /***
     * 获取网络图片之后最大某一帧图片 并且在Imageview中显示
     * @param context
     * @param url
     * @param videoName   视频名字
     * @param imageView
     */
    public static void getNetWorkFVideoBitMap(final Context context, final String url,final String videoName, final ImageView imageView) {
        // The file check, network frame fetch and JPEG write are deferred into an Observable so
        // they run on the io scheduler, while the path is delivered on the main thread, where the
        // ImageView may be touched.
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                String imgName = videoName + ".jpg";
                String path = ApiConstants.FILE_DIR + imgName;
                // 先查询是否存在
                File file = new File(path);
                // A JPEG cached by an earlier call skips the network fetch; for example videoName
                // "intro" looks for FILE_DIR + "intro.jpg".
                if (file.exists()) {
                    subscriber.onNext(path);
                    return;
                }
                MediaMetadataRetriever media = null;
                try {
                    // 使用android自带的MediaMetadataRetriever
                    media = new MediaMetadataRetriever();
                    // Everything from the first "?" on is cut off before fetching. A url without
                    // "?" is used as it is.
                    int queryIndex = url.indexOf("?");
                    String imgUri = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
                    // These headers are sent with the request the retriever makes for the video.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept-Encoding",
                            "gzip, deflate, sdch");
                    headers.put(
                            "Accept",
                            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
                    media.setDataSource(imgUri, headers);
                    Bitmap bitmap = media.getFrameAtTime();
                    // 没有取到帧时不回调
                    if (bitmap == null) {
                        return;
                    }
                    // The frame is written as JPEG at quality 100 to the FILE_DIR path, and the
                    // stream is closed in finally even if compress throws.
                    FileOutputStream out = new FileOutputStream(new File(path));
                    // From here the path emitted to the subscriber is the one getSDFileDir gives
                    // for the same image name.
                    path = ApiConstants.getSDFileDir(imgName);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                } catch (OnErrorFailedException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    if (null != media) {
                        try {
                            media.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                subscriber.onNext(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {

            @Override
            public void call(String thumbPath) {
                // The default picture doubles as the error image, so a path Glide cannot read
                // shows that picture.
                loadUrlHead(context,thumbPath,imageView,R.mipmap.lszd_morenpicture);
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Takes the sync frame at or before 1,000,000 microseconds (one second) of the video that
     * localPath names as a Uri. Unlike the other extractors, errors from setDataSource reach the
     * caller, after the retriever has been released.
     */
    public static Drawable getThumbnail(Context context,String localPath) {
        Uri uri = Uri.parse(localPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(context, uri);
            bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } finally {
            release(retriever);
        }
        return new BitmapDrawable(context.getResources(),bitmap);
    }

    /** Frees the retriever; an error from release itself is only logged. */
    public static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the sync frame closest to 1 microsecond from a local path and writes it as JPEG to a
     * randomly named file, returning that path. Errors from setDataSource reach the caller; errors
     * writing the file are only logged, and the path is still returned, or null if getSDFileDir
     * itself threw.
     */
    public static String getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        String videoThumb = null;
        Bitmap bitmap;
        try {
            media.setDataSource(path);
            bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            release(media);
        }
        // Without a frame the path of an empty file is still returned: the callers open it as the cover.
        try {
            // The name is a random number from 0 to 9999 plus ".jpg", for example "4821.jpg", in
            // the directory getSDFileDir resolves.
            videoThumb = ApiConstants.getSDFileDir(new Random().nextInt(10000) + ".jpg");
            File file = new File(videoThumb);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoThumb;
    }

    /**
     * 加载大的网络图片
     * @param mContext
     * @param path
     * @param view
     * @param error
     */
    public static void loadImageDetail(Context mContext, String path, ImageView view, int error) {

        // Decodes as a still bitmap and center-crops it to the view; with the memory cache
        // skipped, repeat loads are served from the disk cache, which ALL fills with both source
        // and transformed data.
        Glide.with(mContext).load(path).asBitmap()
                .skipMemoryCache(true).error(error)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * 加载大的网络图片
     * @param mContext
     * @param path
     * @param view
     */
    public static void loadImageDetail(Context mContext, String path, ImageView view) {
        // Same settings as the overload above, but no error drawable is set.
        Glide.with(mContext).load(path).asBitmap()
                .skipMemoryCache(true)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    /**
     * 带有占位图片的加载头像方法
     * @param mContext
     * @param url
     * @param view
     * @param error
     */
    public static void loadUrlHead(Context mContext,String url,ImageView view, int error){
        // getNetWorkFVideoBitMap calls this with a local file path, which Glide loads from a
        // string just as it does a URL.
        Glide.with(mContext).load(url).asBitmap()
                .skipMemoryCache(true)
                .error(error) // 出错显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存多分辨率，当需要ImageView.ScaleType.FIT_CENTER
                .override(OVERRIDE_WIDTH,OVERRIDE_HEIGHT) // 设置图片的宽高
                .into(view); // into(Target)---通用, Target:网络请求
    }

    /**
     * 带有占位图片的加载头像方法
     * @param mContext
     * @param imgPath
     * @param view
     * @param error
     */
    public static void loadUrlHead(Context mContext, int imgPath, ImageView view, int error){
        // Overload for a drawable resource id, so a bundled image goes through the same size and
        // cache settings as a URL.
        Glide.with(mContext).load(imgPath).asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存多分辨率，当需要ImageView.ScaleType.FIT_CENTER
                .override(OVERRIDE_WIDTH,OVERRIDE_HEIGHT) // 设置图片的宽高
                .error(error) // 出错显示的图片
                .into(view); // into(Target)---通用, Target:网络请求
    }

    /**
     * 带有占位图片的加载头像方法
     * @param mContext
     * @param url
     * @param view
     * @param error
     */
    public static void loadUrlHeadForLearning(Context mContext,String url,ImageView view, int error,int imageType){
        // Sizes are doubled before override; for example LEARNING_MUTIL_IMG gives 110 by 110,
        // requested as 220 by 220, and LEARNING_VIDEO_OR_SUBJECT_IMG gives 345 by 195, requested
        // as 690 by 390.
        int width = 0;
        if(imageType == LEARNING_SINGLE_OR_MEETING_IMG || imageType == LEARNING_MUTIL_IMG){
            width = 110;
        }else  if(imageType == LEARNING_VIDEO_OR_SUBJECT_IMG){
            width = 345;
        }

        int height = 0;
        if(imageType == LEARNING_SINGLE_OR_MEETING_IMG){
            height = 75;
        }else  if(imageType == LEARNING_MUTIL_IMG){
            height = 110;
        }else  if(imageType == LEARNING_VIDEO_OR_SUBJECT_IMG){
            height = 195;
        }

        // A zero or negative type skips the override, so Glide sizes the image to the view; in
        // both branches the error resource also serves as placeholder.
        if(imageType > 0){
            Glide.with(mContext).load(url).placeholder(error)
                .override(width * 2,height * 2).diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存多分辨率，当需要ImageView.ScaleType.FIT_CENTER
                .error(error)
                .into(view); // into(Target)---通用, Target:网络请求

        }else{
            Glide.with(mContext).load(url).placeholder(error)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存多分辨率，当需要ImageView.ScaleType.FIT_CENTER
                    .into(view); // into(Target)---通用, Target:网络请求
        }
    }

    /***
     * 设置动态表情在文本中
     * @param context
     * @param resId
     * @return
     */
    public static SpannableString setSpan(Context context, int resId) {
        // The four-character text "pics" exists only to carry the span; the ImageSpan covers all
        // of it, so the drawable is drawn in place of the text.
        SpannableString ss = new SpannableString("pics");
        Drawable d = context.getResources().getDrawable(resId);
        // An ImageSpan draws within the drawable's bounds, so these must be set; using intrinsic
        // size keeps the image at its natural size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // INCLUSIVE_EXCLUSIVE means text inserted at the start joins the span but text appended at
        // the end does not.
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /***
     * 设置图片的占位图
     * @param context
     * @param url
     * @param view
     * @param sex
     */
    public static void loadUrlImageUser(Context context,String url, ImageView view, String sex){
        // Compares sex with the localized boy and girl strings; for example the girl string gives
        // SEX_WOMAN, and "" or any other value gives SEX_UNKNOW.
        int sexType = TextUtils.isEmpty(sex) ? SEX_UNKNOW : sex.equals(context.getString(R.string.boy)) ? SEX_MAN : sex
                .equals(context.getString(R.string.girl)) ? SEX_WOMAN : SEX_UNKNOW;
        // Unknown sex falls back to the man picture for both placeholder and error; the circle
        // transform then crops the 100 by 100 result round.
        Glide.with(context).load(url).asBitmap()
                .skipMemoryCache(true)
                .placeholder(sexType == SEX_MAN ? R.mipmap.default_user_man : (sexType == SEX_WOMAN ? R.mipmap.default_user_weman : R.mipmap.default_user_man)) // 占位图, 加载过程中显示的图片
                .error(sexType == SEX_MAN ? R.mipmap.default_user_man : (sexType == SEX_WOMAN ? R.mipmap.default_user_weman : R.mipmap.default_user_man)) // 出错显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存多分辨率，当需要ImageView.ScaleType.FIT_CENTER
                .override(OVERRIDE_WIDTH,OVERRIDE_HEIGHT) // 设置图片的宽高
                .transform(new GlideCircleTransform(context)) // 自定义处理图片转化的方法
                .into(view); // into(Target)---通用, Target:网络请求
    }

    /***
     * 设置医生详情加载过程的占位图
     * @param context
     * @param url
     * @param view
     * @param sex
     */
    public static void loadUrlImageDoc(Context context,String url, ImageView view, String sex){
        // Same mapping as loadUrlImageUser, but here unknown sex gets the unsexed header picture
        // instead of the man picture.
        int sexType = TextUtils.isEmpty(sex) ? SEX_UNKNOW : sex.equals(context.getString(R.string.boy)) ? SEX_MAN : sex
                .equals(context.getString(R.string.girl)) ? SEX_WOMAN : SEX_UNKNOW;
        Glide.with(context).load(url).asBitmap()
                .skipMemoryCache(true)
                .placeholder(sexType == SEX_MAN ? R.mipmap.default_doc_man : (sexType == SEX_WOMAN ? R.mipmap.default_doc_weman : R.mipmap.default_header_unsex)) // 占位图, 加载过程中显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存多分辨率，当需要ImageView.ScaleType.FIT_CENTER
                .override(OVERRIDE_WIDTH,OVERRIDE_HEIGHT) // 设置图片的宽高
                .error(sexType == SEX_MAN ? R.mipmap.default_doc_man : (sexType == SEX_WOMAN ? R.mipmap.default_doc_weman : R.mipmap.default_header_unsex)) // 出错显示的图片
                .transform(new GlideCircleTransform(context)) // 自定义处理图片转化的方法
                .into(view); // into(Target)---通用, Target:网络请求
    }

    /**
     * 获取图片
     * @param resId
     * @return
     */
    public Uri resourceIdToUri(int resId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resId);
    }

    /**
     * 获取视频的缩略图
     * @param filePath
     * @param kind
     * @return
     * @throws IOException 
     */
    public static Bitmap createVideoThumbnail(String filePath, int kind) throws IOException {
        // Grabs the sync frame nearest time 0 and sizes it by kind, returning null when no frame
        // was obtained; extraction errors are logged, not thrown.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Plain paths use the file overload; http, https and widevine URIs go through the
            // header-map overload with an empty Hashtable.
            if (!filePath.startsWith("http://") && !filePath.startsWith("https://") && !filePath.startsWith("widevine://")) {
                retriever.setDataSource(filePath);
            } else {
                retriever.setDataSource(filePath, new Hashtable<String, String>());
            }
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        if (bitmap == null){
                return null;
        }

        // MINI_KIND scales the longer side down to 512 and keeps the aspect ratio; for example
        // 1920x1080 gives scale 512/1920 = 0.2667 and 512x288, while frames whose longer side is
        // 512 or less are returned unscaled.
        if (kind == Images.Thumbnails.MINI_KIND) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == Images.Thumbnails.MICRO_KIND) {
            // MICRO_KIND center-crops and scales to 96 by 96, recycling the full frame; any other
            // kind returns the frame unchanged.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
