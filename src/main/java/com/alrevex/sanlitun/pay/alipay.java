/*
 * Builds pieces of a payment request: checks the configured ids, makes an order number, returns
 * fixed sign-type and charset parameters, and signs content.
 */
package com.alrevex.sanlitun.pay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class alipay {

	/**
	 * 检查partner和seller是否已配置
	 */
	public boolean checkInfo() {
		String partner = PartnerConfig.PARTNER;
		String seller = PartnerConfig.SELLER;
		return !((partner == null || partner.length() <= 0)
				|| (seller == null || seller.length() <= 0));
	}

	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key += r.nextInt();
		// The 14-character timestamp plus a random int is cut to 15 characters, so only the int's
		// first character, a digit or a minus sign, remains.
		key = key.substring(0, 15);
		return key;
	}

	public String getSignType() {
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}

	public String getCharset() {
		return "charset=\"utf-8\"";
	}

	public String sign(String signType, String content) {
		return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
	}
}
