package com.dalrano.texaspoker;

import com.badlogic.gdx.graphics.Color;

import java.text.DecimalFormat;

public class DataConst {
	public enum FlurryEventId {
		Add_Firiend_Send, Buy_Chip, Buy_Gold, Chat_Send, Chip_Send, First_Chip_Buy, First_Gold_Buy, Limited_Buy, Money_Use, Play_Now, Portrait_Change, S_N_G, S_O, Select_Table, Slot_count, Vip_Buy
	}

	public enum FlurryKey {
		chips, day, dollars, fold, gold, speed, table, type
	}

	// Seat corners on the 800x480 desk, by suit: 0 is the local player at the bottom, then clockwise.
	public static final float[] PLAYERX = { 350, 110, 10, 110, 250, 450, 590, 690, 590 };
	public static final float[] PLAYERY = { 80, 75, 190, 330, 340, 340, 330, 190, 75 };
	// Bet chip relative to its seat: above the bottom seats, beside the side seats, below the top ones.
	public static final float[] CHIPXX = { 30, 60, 105, 50, 30, 30, 20, -70, 10 };
	public static final float[] CHIPYY = { 140, 140, 50, -30, -30, -30, -30, 50, 140 };
	/**
	 * This is a direction by suit: 0 for the local seat, +1 for suits 1-4 on the left half and -1
	 * for suits 5-8 on the right.
	 */
	public static final float[] CARDDX = { 0, 1, 1, 1, 1, -1, -1, -1, -1 };

	public static final String[] Dollars = { "1.99", "4.99", "9.99", "19.99", "49.99", "99.99" };
	public static final Color titleColor = new Color(1f, 0.82f, 0.3f, 1f);

	private static final long[] HOUSE_MIN = { 200, 2000, 20000, 500000, 10000000, 100000000 };
	private static final long[] SLOT_PRICE = { 0, 1, 5, 10 };

	public static String getMoneyFormatsharp(long money) {
		return new DecimalFormat("#,##0").format(money);
	}

	public static String getMoneyFormat(long money) {
		return getMoneyFormatsharp(money);
	}

	/**
	 * Compact form such as 950, 12.5K, 1M or 2.1B, with at most one decimal.
	 */
	public static String getMoneyFormatShort(long money) {
		String[] units = { "", "K", "M", "B" };
		double value = money;
		int unit = 0;
		// The loop stops at B, so a trillion reads as 1000B.
		while (Math.abs(value) >= 1000 && unit < units.length - 1) {
			value /= 1000;
			unit++;
		}
		// The value is floored to one decimal, not rounded: 12,590 gives 12.5K and 999,999 gives
		// 999.9K. Negative amounts floor away from zero, so -1,250 gives -1.3K.
		return new DecimalFormat("0.#").format(Math.floor(value * 10) / 10) + units[unit];
	}

	public static String getMoneyFormatCutDecim(long money) {
		return getMoneyFormatsharp(money);
	}

	public static long getHouseMinMoney(int houseIndex) {
		// houseIndex must be 0-5, or the array access throws.
		return HOUSE_MIN[houseIndex];
	}

	public static long getHouseMaxMoney(int houseIndex) {
		// A table's maximum is 20 times its minimum, so a minimum of 200 allows 4000.
		return HOUSE_MIN[houseIndex] * 20;
	}

	public static long getSLotPrice(int coin) {
		// coin must be 0-3.
		return SLOT_PRICE[coin];
	}

	public static int getPlayNowIndex() {
		return MenuMainScroll.getHouseIndex();
	}
}
