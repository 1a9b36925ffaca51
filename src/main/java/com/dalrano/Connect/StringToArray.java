/*
 * Splits server strings that are "#"-separated lists whose entries are "%"-separated numbers. The
 * "#" splitters drop empty entries, the "%" splitters turn numbers into int or long arrays, and
 * getSplitIndexAndResultCard combines both into a fixed 9x6 table.
 */
package com.dalrano.Connect;

public class StringToArray {
	/**
	 * Empty pieces are dropped, so "#a##b#" gives ["a","b"]; if nothing remains the result is
	 * [""], one empty string rather than an empty array.
	 */
	public static String[] getSplitAIndex(String str) {
		String aindex = "";
		String s_origin[] = str.split("#");
		for (int i = 0; i < s_origin.length; i++) {
			if (s_origin[i] != null && s_origin[i].length() >= 1) {
				aindex = aindex + s_origin[i] + "#";
			}
		}
		if (aindex.length() < 1) {
			aindex = "#";
		}

		aindex = aindex.substring(0, aindex.length() - 1);

		return aindex.split("#");

	}

	public static String[] getSplitAMoney(String str) {
		String aindex = "";
		String s_origin[] = str.split("#");
		for (int i = 0; i < s_origin.length; i++) {
			if (s_origin[i] != null && s_origin[i].length() >= 1) {
				// Also drops entries starting with "0", such as "0" or "05".
				if (!s_origin[i].startsWith("0")) {
					aindex = aindex + s_origin[i] + "#";
				}
			}
		}
		if (aindex.length() < 1) {
			aindex = "#";
		}

		aindex = aindex.substring(0, aindex.length() - 1);

		return aindex.split("#");

	}

	public static int[] getSplitB(String str) {
		// Leading and trailing "%" are stripped and inner empty pieces become 0: "%3%%5%" becomes
		// "3%%5" and then [3,0,5]. An empty string gives [0], and non-numeric text throws
		// NumberFormatException.
		while (str.startsWith("%")) {
			str = str.substring(1);
		}
		while (str.endsWith("%")) {
			str = str.substring(0, str.length() - 1);
		}

		String s[] = str.split("%");
		int[] si = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			if (s[i].length() < 1) {
				si[i] = 0;
			} else {
				si[i] = Integer.valueOf(s[i]);
			}

		}
		return si;

	}

	/**
	 * Same rules as getSplitB, but parses each piece as a long.
	 */
	public static long[] getSplitBLong(String str) {
		while (str.startsWith("%")) {
			str = str.substring(1);
		}
		while (str.endsWith("%")) {
			str = str.substring(0, str.length() - 1);
		}

		String s[] = str.split("%");
		long[] si = new long[s.length];
		for (int i = 0; i < s.length; i++) {
			if (s[i].length() < 1) {
				si[i] = 0;
			} else {
				si[i] = Long.valueOf(s[i]);
			}
		}
		return si;
	}

	// 9x6 array filled from entries "index%v1%...%v6"; unset cells stay 0
	public static int[][] getSplitIndexAndResultCard(String str) {
		int dArray[][] = new int[9][6];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 6; j++) {
				dArray[i][j] = 0;
			}
		}

		String s[] = getSplitAIndex(str);

		for (int i = 0; i < s.length; i++) {
			int[] x = getSplitB(s[i]);
			// Entries with fewer than seven numbers are skipped, and numbers past the seventh are
			// ignored. x[0] must be 0-8 or the row access throws; "2%1%2%3%4%5%6" fills row 2 with
			// 1 to 6.
			if (x.length >= 7) {
				for (int j = 1; j < 7; j++) {
					dArray[x[0]][j - 1] = x[j];
				}
			}
		}

		return dArray;

	}
}
