// Stand-in for PayPal invoice data (a billing service, not rebuilt).
package com.paypal.android.MEP;

import java.util.ArrayList;

public class PayPalInvoiceData {
	private final ArrayList<PayPalInvoiceItem> items = new ArrayList<PayPalInvoiceItem>();

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return items;
	}
}
