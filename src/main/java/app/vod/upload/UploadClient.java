package app.vod.upload;

import app.vod.upload.config.UploadConfig;
import app.vod.upload.model.FileInfo;
import app.vod.upload.model.UploadFileInfo;

/**
 * Call setCallback before start, because the implementation sets up its uploader there. addFile
 * rejects a path that is already queued.
 */
public interface UploadClient {

	/**
	 * 设置上传配置
	 * 
	 */
	public void setUploadConfig(UploadConfig uploadConfig);

	/**
	 * 设置监听器
	 * 
	 * @param callback
	 */
	public void setCallback(UploadCallback callback);

	/**
	 * 添加文件
	 * 
	 * @param filePath
	 */
	public void addFile(String filePath, FileInfo uploadInfo);

	/**
	 * The file must already have been added by path. Both strings are Base64-encoded JSON, and the
	 * file is set back to waiting so the queue picks it up again.
	 */
	public void uploadWithAuthAndAddress(UploadFileInfo uploadFileInfo,
			String uploadAuth, String uploadAddress);

	/**
	 * 开始上传流程
	 */
	public void start();

	/** Pauses the queue; resumeWithToken goes on with it. */
	public void pause();

	/**
	 * 使用新的accessKeyId、accessKeySecret、securityToken 和过期时间 恢复上传
	 * 
	 * @param accessKeyId
	 * @param accessKeySecret
	 * @param securityToken
	 * @param expireTime
	 */
	public void resumeWithToken(String accessKeyId, String accessKeySecret,
			String securityToken, String expireTime);
}
