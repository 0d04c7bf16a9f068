package com.alrevex.sanlitun.pay;

/**
 * Checks the Alipay signature of a pay result: 0 when the result carries none, 1 when it is wrong,
 * 2 when it holds.
 */
public class ResultChecker {
	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	public int checkSign() {
		int start = content.indexOf("result={");
		String result = start < 0 ? "" : content.substring(start + 8);
		int type = result.indexOf("&sign_type="), sign = result.indexOf("&sign=\"");
		if (type < 0 || sign < 0) return 0;
		String value = result.substring(sign + 7, result.indexOf('"', sign + 7));
		return Rsa.doCheck(result.substring(0, type), value, PartnerConfig.RSA_ALIPAY_PUBLIC) ? 2 : 1;
	}
}
