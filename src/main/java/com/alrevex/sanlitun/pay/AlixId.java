/*
 * Defines the integer request codes for a pay request and an install check.
 */
package com.alrevex.sanlitun.pay;

public final class AlixId {
	public static final int BASE_ID = 0;
	// 支付请求
	public static final int RQF_PAY = BASE_ID + 1;
	// 安装安全支付服务
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
	
}
