/*
 * Stand-in for a DoodleMobile billing item: a SKU told of its successful purchase.
 */
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Goods {
	private final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public void onPurchaseSuccess(Purchase purchase) {
	}
}
