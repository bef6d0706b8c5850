package app.vod.upload;

import app.vod.upload.model.UploadFileInfo;

/**
 * Per-file events carry the UploadFileInfo involved. onUploadError has none because it relays
 * uploader failures, while onUploadFailed names the file, such as one missing from disk.
 */
public interface UploadCallback {
	
	/**
	 * 上传文件开始
	 * 
	 * @param uploadInfo
	 *            关于上传文件的信息
	 */
	void onUploadStarted(UploadFileInfo uploadInfo);

	/**
	 * 上传文件完毕
	 */
	void onUploadSucceed();

	/**
	 * 上传文件失败回调
	 * 
	 * @param uploadInfo
	 *            关于上传文件的信息
	 * @param code
	 *            错误码
	 * @param message
	 *            描述
	 */
	void onUploadFailed(UploadFileInfo uploadInfo, String code, String message);

	/**
	 * 上传错误回调
	 * 
	 * @param code
	 *            错误码
	 * @param message
	 *            错误信息
	 */
	void onUploadError(String code, String message);

	/**
	 * 上传暂停
	 */
	void onUploadPaused();

	/**
	 * 上传恢复
	 * 
	 * @param uploadFileInfo
	 *            信息
	 */
	void onUploadResumed(UploadFileInfo uploadFileInfo);

	/**
	 * 上传中回调
	 * 
	 * @param uploadInfo
	 *            关于上传文件的信息
	 * @param uploadedSize
	 *            已上传文件大小
	 * @param totalSize
	 *            总共文件大小
	 */
	void onUploadProgress(UploadFileInfo uploadInfo, long uploadedSize,
			long totalSize);

}
