/*
 * Part of the game server stand-in: hold'em hand ranking and the split of the pots.
 * Ranks 0-9: high card, pair, two pair, three of a kind, straight, flush, full house, four of a
 * kind, straight flush, royal flush.
 */
package com.dalrano.server;

public class HandRank {
	private static int value(int card) {
		int r = (card - 1) % 13;
		return r == 0 ? 14 : r + 1;
	}

	/** A comparable score of five cards: rank * 15^5 plus the deciding values. */
	public static long score(int[] five) {
		if (five.length < 5 || five[0] == 0) {
			return 0;
		}
		int[] count = new int[15];
		boolean flush = true;
		for (int c : five) {
			count[value(c)]++;
			flush &= (c - 1) / 13 == (five[0] - 1) / 13;
		}
		int straightHigh = 0;
		for (int high = 14; high >= 5; high--) {
			boolean run = true;
			for (int k = 0; k < 5; k++) {
				int v = high - k == 1 ? 14 : high - k;
				run &= count[v] == 1;
			}
			if (run) {
				straightHigh = high;
				break;
			}
		}
		// the values ordered by how often they appear, then by value
		long kickers = 0;
		int pairs = 0, three = 0, four = 0;
		for (int n = 4; n >= 1; n--) {
			for (int v = 14; v >= 2; v--) {
				if (count[v] == n) {
					for (int k = 0; k < n; k++) {
						kickers = kickers * 15 + v;
					}
					pairs += n == 2 ? 1 : 0;
					three += n == 3 ? 1 : 0;
					four += n == 4 ? 1 : 0;
				}
			}
		}
		int rank;
		if (straightHigh > 0 && flush) {
			rank = straightHigh == 14 ? 9 : 8;
		} else if (four > 0) {
			rank = 7;
		} else if (three > 0 && pairs > 0) {
			rank = 6;
		} else if (flush) {
			rank = 5;
		} else if (straightHigh > 0) {
			rank = 4;
		} else if (three > 0) {
			rank = 3;
		} else {
			rank = pairs;
		}
		if (straightHigh > 0) {
			kickers = straightHigh;
		}
		return rank * 759375L + kickers;
	}

	public static int rank(long score) {
		return (int) (score / 759375L);
	}

	/** The best five of the given cards (all of them when there are fewer than five). */
	public static int[] best(int[] cards) {
		if (cards.length <= 5) {
			return cards;
		}
		int[] best = null;
		long top = -1;
		int n = cards.length;
		for (int a = 0; a < n; a++) {
			for (int b = a + 1; b < n; b++) {
				int[] five = new int[5];
				int k = 0;
				for (int i = 0; i < n; i++) {
					if (i != a && i != b) {
						five[k++] = cards[i];
					}
				}
				long s = score(five);
				if (s > top) {
					top = s;
					best = five;
				}
			}
		}
		return best;
	}

	/** What each seat wins: every side pot goes to the best live hands that paid into it, split evenly. */
	public static long[] split(Table table, long[] score) {
		int n = table.max;
		long[] won = new long[n];
		long[] paid = new long[n];
		for (int i = 0; i < n; i++) {
			paid[i] = table.seats[i] == null ? 0 : table.seats[i].total;
		}
		int last = -1;
		while (true) {
			long level = Long.MAX_VALUE;
			for (int i = 0; i < n; i++) {
				if (paid[i] > 0 && table.seats[i] != null && table.seats[i].live()) {
					level = Math.min(level, paid[i]);
				}
			}
			if (level == Long.MAX_VALUE) {
				// chips of folded seats above every live stake, and of seats that left, go with the last pot
				for (int i = 0; last < 0 && i < n; i++) {
					last = table.seats[i] != null && table.seats[i].live() ? i : -1;
				}
				won[last] += table.dead;
				for (long p : paid) {
					won[last] += p;
				}
				return won;
			}
			long pot = 0, top = -1;
			boolean[] in = new boolean[n];
			for (int i = 0; i < n; i++) {
				long part = Math.min(paid[i], level);
				pot += part;
				paid[i] -= part;
				in[i] = part > 0 && table.seats[i] != null && table.seats[i].live();
				if (in[i]) {
					top = Math.max(top, score[i]);
				}
			}
			int winners = 0;
			for (int i = 0; i < n; i++) {
				winners += in[i] && score[i] == top ? 1 : 0;
			}
			long share = pot / winners, rest = pot - share * winners;
			for (int i = 0; i < n; i++) {
				if (in[i] && score[i] == top) {
					won[i] += share + rest;
					rest = 0;
					last = i;
				}
			}
		}
	}
}
