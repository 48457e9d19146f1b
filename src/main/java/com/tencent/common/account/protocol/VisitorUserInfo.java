/*
 * Visitor membership flag and period encoded as JCE tags 0 to 2, carried inside VipUserInfo at tag
 * 14.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 游客信息
 */
public final class VisitorUserInfo extends JceStruct {
	public boolean isVip = true;

	public long beginTime = 0;

	public long endTime = 0;

	public VisitorUserInfo() {
	}

	public VisitorUserInfo(boolean isVip) {
		this.isVip = isVip;
	}

	public VisitorUserInfo(boolean isVip, long beginTime) {
		this.isVip = isVip;
		this.beginTime = beginTime;
	}

	public VisitorUserInfo(boolean isVip, long beginTime, long endTime) {
		this.isVip = isVip;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		// All three fields are primitives, so every tag is always written.
		_os.write(this.isVip, 0);
		_os.write(this.beginTime, 1);
		_os.write(this.endTime, 2);
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		// Tag 0 is required, so decoding fails without it; the two times fall back to their
		// current values, 0 on a fresh instance, when tags 1 or 2 are absent.
		this.isVip = _is.read(this.isVip, 0, true);
		this.beginTime = _is.read(this.beginTime, 1, false);
		this.endTime = _is.read(this.endTime, 2, false);
	}
}
