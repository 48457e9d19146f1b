package com.tencent.omgid;

/**
 * 用于返回OmgId{@link OmgIdManager#initOmgId(OmgIdCallback)}
 */
public interface OmgIdCallback {
	/**
	 * 回调函数
	 * 
	 * @param errorCode
	 *            错误代号，获取成功时为 0
	 * @param omgId
	 *            本地OMGID
	 * @param otherId
	 *            其他OMGID
	 */
	public void onOmgIdResult(int errorCode, String omgId, String otherId);
}
