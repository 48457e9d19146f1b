/*
 * Response carrying an error code at tag 0, required on read, and an optional VipUserInfo at tag 1
 * that writeTo omits while null.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取用户vip信息结果
 */
public final class VipUserInfoResponse extends JceStruct {
	/**
	 * Shared template telling the stream to decode tag 1 as a VipUserInfo; this class never
	 * assigns it.
	 */
	static VipUserInfo cache_vipUserInfo = new VipUserInfo();

	public int errCode = 0;

	public VipUserInfo vipUserInfo = null;

	public VipUserInfoResponse() {
	}

	public VipUserInfoResponse(int errCode) {
		this.errCode = errCode;
	}

	public VipUserInfoResponse(int errCode, VipUserInfo vipUserInfo) {
		this.errCode = errCode;
		this.vipUserInfo = vipUserInfo;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		if (null != this.vipUserInfo) {
			_os.write(this.vipUserInfo, 1);
		}
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.vipUserInfo = (VipUserInfo) _is.read(cache_vipUserInfo, 1, false);
	}
}
