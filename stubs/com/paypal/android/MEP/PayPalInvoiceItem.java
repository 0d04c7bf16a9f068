// Stand-in for a PayPal invoice line (a billing service, not rebuilt).
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalInvoiceItem {
	public void setName(String name) {
	}

	public void setID(String id) {
	}

	public void setTotalPrice(BigDecimal price) {
	}

	public void setUnitPrice(BigDecimal price) {
	}

	public void setQuantity(int quantity) {
	}
}
