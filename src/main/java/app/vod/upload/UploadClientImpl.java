/*
 * Keeps a queue of files to upload and sends them one at a time through an Uploader, relaying the
 * uploader's events to the UploadCallback. The status field gates the queue: each success,
 * cancel-while-started or resume calls uploadNext, which does nothing while PAUSED or STOPED and
 * sets FINISHED once no INIT file is left. setCallback must run before start, since it initialises
 * the uploader with this listener and the shared authInfo. resumeWithToken and
 * uploadWithAuthAndAddress later fill that same AuthInfo object with new credentials.
 */
package app.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.exception.VODClientException;
import com.aliyun.vod.log.core.AliyunLogger;
import com.aliyun.vod.log.core.LogService;

import app.vod.client.RequestConfig;
import app.vod.client.log.Logger;
import app.vod.upload.common.ClientStatus;
import app.vod.upload.common.FileStatus;
import app.vod.upload.common.utils.StringUtils;
import app.vod.upload.config.UploadConfig;
import app.vod.upload.internal.Uploader;
import app.vod.upload.internal.UploaderImpl;
import app.vod.upload.internal.UploaderListener;
import app.vod.upload.model.AuthInfo;
import app.vod.upload.model.FileInfo;
import app.vod.upload.model.UploadFileInfo;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadClientImpl implements UploaderListener, UploadClient {
    /**
     * A synchronized list, because logQueueSize reads its size from the log service's thread; a
     * file is picked for upload only while its status is INIT.
     */
    private List<UploadFileInfo> fileList;
    private AuthInfo authInfo;
    /**
     * Stays null until setCallback sets INIT.
     */
    private ClientStatus status;
    private Uploader uploader;
    private UploadCallback callback;
    private Context context;
    /**
     * The file last handed to the uploader; progress, failure and resume reports all refer to it.
     */
    private UploadFileInfo currentFileInfo;

    public UploadClientImpl(Context context) {
        this.context = context.getApplicationContext();
        fileList = Collections.synchronizedList(new ArrayList<UploadFileInfo>());
        this.authInfo = new AuthInfo();

        // The logger is created under this class name so that logQueueSize can look it up by the
        // same name.
        com.aliyun.vod.log.core.AliyunLoggerManager.createLogger(this.context,
                UploadClientImpl.class.getName());
        uploader = new UploaderImpl(this.context);
    }

    @Override
    public void onProgress(final long uploadedLength, final long totalLength) {
        // Requires setCallback to have run first, otherwise callback is still null.
        callback.onUploadProgress(currentFileInfo, uploadedLength, totalLength);
    }

    @Override
    public void onFailure(String code, String message) {
        // Only reports; neither status nor the queue changes here.
        callback.onUploadError(code, message);
    }

    @Override
    public void onSucceed() {
        callback.onUploadSucceed();
        // Success is reported before the next INIT file is started.
        uploadNext();
    }

    @Override
    public void setCallback(UploadCallback callback) {
        if (callback == null) {
            throw new VODClientException("MissingArgument",
                    "The specified parameter \"callback\" cannot be null");
        }

        // The uploader is initialised with the shared authInfo before the callback is stored and
        // the status moves to INIT.
        uploader.init(this.authInfo, this);
        this.callback = callback;
        status = ClientStatus.INIT;
    }

    /**
     * Scans from the start for the first INIT file and returns true once one is handed to the
     * uploader. For example, with A and B both INIT and A missing on disk, A gets onUploadStarted
     * then onUploadFailed, the loop goes on, and B is started.
     */
    private boolean uploadNext() {
        // paused or stopped: do not upload the next file
        if (this.status == ClientStatus.PAUSED
                || this.status == ClientStatus.STOPED) {
            return false;
        }

        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getStatus() == FileStatus.INIT) {
                currentFileInfo = fileList.get(i);
                callback.onUploadStarted(currentFileInfo);
                logQueueSize();
                try {
                    uploader.upload(currentFileInfo);
                    return true;
                } catch (FileNotFoundException e) {
                    callback.onUploadFailed(currentFileInfo, "FileNotExist",
                            "The file \"" + currentFileInfo.getFilePath()
                                    + "\" is not exist!");
                }
            }
        }
        // Reached when no INIT file could be handed off, including when every INIT file was
        // missing.
        this.status = ClientStatus.FINISHED;
        return false;
    }

    // 上报文件列表长度
    private void logQueueSize() {
        final AliyunLogger logger = com.aliyun.vod.log.core.AliyunLoggerManager.getLogger(UploadClientImpl.class
                .getName());

        // The logger or its service may be absent, in which case nothing is reported.
        if (logger != null) {
            LogService logService = logger.getLogService();
            if (logService != null) {
                logService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> content = new HashMap<String, String>();
                        // The size is read when the task runs, so it may differ from the size when
                        // it was queued.
                        content.put("ql", String.valueOf(getFileList().size()));
                        logger.pushLog(content, "upload", "debug", "uploader",
                                "upload", 20001, "upload", null);
                    }
                });
            }
        }
    }

    @Override
    public void onError(String code, String message) {
        // A CANCELED code counts as a cancel, not an error. While STARTED the queue moves on;
        // while STOPED the current file goes back to INIT so a later start picks it up again. In
        // any other status nothing happens.
        if (code.equals(FileStatus.CANCELED.toString())) {
            if (status == ClientStatus.STARTED) {
                uploadNext();
            } else if (status == ClientStatus.STOPED) {
                currentFileInfo.setStatus(FileStatus.INIT);
            }
        } else {
            callback.onUploadFailed(currentFileInfo, code, message);
            // The queue does not advance after a failure; start still works from FAIlURE because
            // it only refuses STARTED and PAUSED.
            status = ClientStatus.FAIlURE;
        }
    }

    @Override
    public void onResume() {
        callback.onUploadResumed(currentFileInfo);
        // Resuming reports the current file and then looks for the next INIT file.
        uploadNext();
    }

    // 留出接口
    public List<UploadFileInfo> getFileList() {
        return fileList;
    }

    @Override
    public void start() {
        Logger.debug("[VODUploadClientImpl] - start called status: "
                + status);
        // A paused client can only go on through resumeWithToken; INIT, FINISHED, FAIlURE and
        // STOPED all let start run again.
        if (ClientStatus.STARTED == status || ClientStatus.PAUSED == status) {
            Logger.debug("[VODUploadClientImpl] - status: " + status
                    + " cann't be start!");
            return;
        }
        status = ClientStatus.STARTED;
        if (!this.uploadNext()) {
        }
    }

    @Override
    public void setUploadConfig(UploadConfig uploadConfig) {
        // A fresh RequestConfig is built on each call from the three UploadConfig values and given
        // to the uploader.
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMaxRetryCount(uploadConfig.getMaxRetryCount());
        requestConfig.setConnectionTimeout(uploadConfig.getConnectionTimeout());
        requestConfig.setSocketTimeout(uploadConfig.getSocketTimeout());
        this.uploader.setRequestConfig(requestConfig);
    }

    @Override
    public void pause() {
        // Only the status and callback change here; uploadNext then refuses to start another file
        // until the status leaves PAUSED.
        status = ClientStatus.PAUSED;
        callback.onUploadPaused();
    }

    @Override
    public void addFile(final String filePath, FileInfo fileInfo) {
        // 去重判断
        for (int i = 0; i < fileList.size(); i++) {
            // Paths are compared with equals, so adding the same path twice throws instead of
            // queueing a second entry.
            if (fileList.get(i).getFilePath().equals(filePath)) {
                throw new VODClientException("FileAlreadyExist",
                        "The file is already exist!");
            }
        }
        final UploadFileInfo uploadFileInfo = new UploadFileInfo();
        uploadFileInfo.setFilePath(filePath);
        uploadFileInfo.setFileInfo(fileInfo);
        uploadFileInfo.setStatus(FileStatus.INIT);
        fileList.add(uploadFileInfo);
    }

    @Override
    public void resumeWithToken(String accessKeyId, String accessKeySecret,
                                String securityToken, String expireTime) {
        Logger.debug("[VODUploadClientImpl] - resumeWithToken called status: "
                + status);
        // Credentials are only swapped while paused. The status returns to started so the queue
        // continues.
        if (ClientStatus.PAUSED != status) {
            Logger.debug("[VODUploadClientImpl] - status: " + status
                    + " cann't be resume with token!");
            return;
        }
        // The credentials are written into the same AuthInfo object that setCallback passed to
        // uploader.init.
        authInfo.setAccessKeyId(accessKeyId);
        authInfo.setAccessKeySecret(accessKeySecret);
        authInfo.setSecurityToken(securityToken);
        authInfo.setExpiration(expireTime);
        // The status is STARTED before uploader.resume, so uploadNext, when reached through
        // onResume, is not stopped by the PAUSED check.
        status = ClientStatus.STARTED;
        uploader.resume();
    }

    @Override
    public void uploadWithAuthAndAddress(
            UploadFileInfo uploadFileInfo,
            String uploadAuth,
            String uploadAddress) {
        if (uploadFileInfo == null) {
            throw new VODClientException("MissingArgument",
                    "The specified parameter \"uploadFileInfo\" cannot be null");
        }

        if (StringUtils.isEmpty(uploadAuth)) {
            throw new VODClientException("MissingArgument",
                    "The specified parameter \"uploadAuth\" cannot be null");
        }

        if (StringUtils.isEmpty(uploadAddress)) {
            throw new VODClientException("MissingArgument",
                    "The specified parameter \"uploadAddress\" cannot be null");
        }

        // find uploadFileInfo in fileList; if not exist, throw
        UploadFileInfo findObj = null;
        // The loop does not break: every entry with a matching path is reset to INIT, and the last
        // match is the one kept.
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getFilePath()
                    .equals(uploadFileInfo.getFilePath())) {
                fileList.get(i).setStatus(FileStatus.INIT);
                findObj = fileList.get(i);
            }
        }
        if (findObj == null) {
            throw new VODClientException("InvalidArgument",
                    "The specified parameter \"uploadFileInfo\" is invalid");
        }

        // parse json
        try {
            // Both parameters are Base64-encoded JSON; optString does not throw on a missing key,
            // so only JSON that fails to parse reaches the catch.
            String authJson = new String(Base64.decode(uploadAuth,
                    Base64.DEFAULT));
            JSONObject jsonObj = new JSONObject(authJson);

            // These credentials replace the shared authInfo and apply to every later upload, not
            // only this file.
            authInfo.setAccessKeyId(jsonObj
                    .optString("AccessKeyId"));
            authInfo.setAccessKeySecret(jsonObj
                    .optString("AccessKeySecret"));
            authInfo.setSecurityToken(jsonObj
                    .optString("SecurityToken"));
            authInfo.setExpiration(jsonObj
                    .optString("Expiration"));

        } catch (JSONException e) {
            throw new VODClientException("MissingArgument",
                    "The specified parameter \"uploadAuth\" format is error");
        }

        try {
            String addressJson = new String(Base64.decode(uploadAddress,
                    Base64.DEFAULT));
            JSONObject jsonObj = new JSONObject(addressJson);
            // The endpoint, bucket and file name go on the queued entry that was found, not on the
            // uploadFileInfo argument. Uploading starts only through start or the queue moving on.
            findObj.setEndpoint(jsonObj
                    .optString("Endpoint"));
            findObj.setBucket(jsonObj
                    .optString("Bucket"));
            findObj.setFileName(jsonObj
                    .optString("FileName"));
        } catch (JSONException e) {
            throw new VODClientException("MissingArgument",
                    "The specified parameter \"uploadAddress\" format is error");
        }
    }
}
