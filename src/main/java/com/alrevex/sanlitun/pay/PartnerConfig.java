/*
 * Holds the partner and seller ids, the payment plugin file name and the RSA keys;
 * alipay.checkInfo tests the ids and alipay.sign signs with RSA_PRIVATE.
 */
package com.alrevex.sanlitun.pay;

public class PartnerConfig {
	public static final String PARTNER = "YOUR_PARTNER_ID"; // parter编号
	public static final String SELLER = "YOUR_SELLER_ID"; // seller id

	// 安全支付服务apk文件名称
	public static final String ALIPAY_PLUGIN_NAME = "Alipay_msp_2.5.2_0426.apk";

	// 支付宝公钥
	public static final String RSA_ALIPAY_PUBLIC = "YOUR_ALIPAY_PUBLIC_KEY";

	// 私钥
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

}
