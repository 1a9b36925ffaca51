/*
 * Stand-in for a store purchase record of the DoodleMobile billing library.
 */
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	@Override
	public String toString() {
		return "Purchase(" + sku + ")";
	}
}
