/*
 * Request for a user's VIP info whose only content is an int at tag 0, optional on read, so an
 * absent tag leaves test unchanged.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取用户vip信息请求
 */
public final class VipUserInfoRequest extends JceStruct {
	public int test = 0;

	public VipUserInfoRequest() {
	}

	public VipUserInfoRequest(int test) {
		this.test = test;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.test, 0);
	}

	@Override
	public final void readFrom(JceInputStream _is) {
		this.test = _is.read(this.test, 0, false);
	}
}
