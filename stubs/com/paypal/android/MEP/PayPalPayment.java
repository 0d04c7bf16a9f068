// Stand-in for a PayPal payment description (a billing service, not rebuilt): holds nothing, pays nothing.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {
	public void setCurrencyType(String currency) {
	}

	public void setRecipient(String recipient) {
	}

	public void setSubtotal(BigDecimal subtotal) {
	}

	public void setPaymentType(int type) {
	}

	public void setInvoiceData(PayPalInvoiceData data) {
	}

	public void setMerchantName(String name) {
	}

	public void setCustomID(String id) {
	}
}
