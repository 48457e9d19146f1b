/*
 * Plain mutable holder for retry count, enabled flag and report type.
 */
package com.tencent.qqlivebroadcast.log.config;

public class ReportConfig implements Cloneable{

	public int retryCount = 2;
	public Boolean enabled = false;
	public int reportType = 0;

}
