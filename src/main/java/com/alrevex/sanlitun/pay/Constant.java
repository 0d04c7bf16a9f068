package com.alrevex.sanlitun.pay;

/**
 * 常量
 */
public class Constant {
	// 服务接口地址
	public static final String server_url = "https://msp.alipay.com/x.htm";
}
