// Stand-in for the Aliyun short-video upload client. The vendor's storage service is not reachable, so the
// stand-in checks the request the way the client does (STS credentials and both files present), reads both
// files through, reporting progress as it goes, and answers with an id made from the video file's content;
// the cover's "URL" is its local file URI. Callbacks come on a worker thread, as the vendor client's do.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.exception.VODClientException;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private final Context context;
    private volatile boolean initialized;
    private volatile boolean cancelled;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        initialized = true;
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        if (!initialized) {
            throw new VODClientException("IllegalState", "init() must be called before uploading");
        }
        if (callback == null) {
            throw new VODClientException("MissingArgument", "The specified parameter \"callback\" cannot be null");
        }
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(info, callback);
            }
        }, "vod-upload").start();
    }

    /**
     * This stub never calls onSTSTokenExpried, which the vendor client calls when the STS token
     * runs out during an upload.
     */
    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        if (TextUtils.isEmpty(info.getAccessKeyId()) || TextUtils.isEmpty(info.getAccessKeySecret())
                || TextUtils.isEmpty(info.getSecurityToken())) {
            callback.onUploadFailed("MissingArgument", "STS credentials are required");
            return;
        }
        File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        File image = info.getImagePath() == null ? null : new File(info.getImagePath());
        if (video == null || !video.isFile()) {
            callback.onUploadFailed("FileNotExist", "The video file does not exist");
            return;
        }
        if (image == null || !image.isFile()) {
            callback.onUploadFailed("FileNotExist", "The image file does not exist");
            return;
        }
        long total = video.length() + image.length();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            long done = read(image, null, 0, total, callback);
            read(video, digest, done, total, callback);
            if (cancelled) {
                return;
            }
            StringBuilder id = new StringBuilder();
            for (byte b : digest.digest()) {
                id.append(String.format("%02x", b));
            }
            callback.onUploadSucceed(id.toString(), image.toURI().toString());
        } catch (IOException | NoSuchAlgorithmException e) {
            callback.onUploadFailed("UploadError", e.getMessage());
        }
    }

    private long read(File file, MessageDigest digest, long done, long total, VODSVideoUploadCallback callback) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while (!cancelled && (n = in.read(buffer)) > 0) {
                if (digest != null) {
                    digest.update(buffer, 0, n);
                }
                done += n;
                callback.onUploadProgress(done, total);
            }
        }
        return done;
    }

    /**
     * This stub ignores all four arguments, unlike the vendor client, which takes fresh STS
     * credentials to go on with an upload whose token ran out.
     */
    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void release() {
        cancelled = true;
        initialized = false;
    }
}
