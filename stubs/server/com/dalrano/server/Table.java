/*
 * Part of the game server stand-in: one poker table. It deals real hands (shuffled deck, blinds,
 * betting rounds, side pots, HandRank at the showdown); the stand-in's own players follow a plain
 * rule. Card codes are 1-52: suit (code-1)/13, rank (code-1)%13 with 0 the ace.
 */
package com.dalrano.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Table {
	public static class Seat {
		public GameServer.Account account;
		public long stack, bet, total;
		/** 0 waiting, 1 in the hand, 2 folded, 3 all-in (the client's playstate). */
		public int state;
		public int c1, c2;
		boolean acted;

		boolean live() {
			return state == 1 || state == 3;
		}
	}

	final GameServer server;
	public final int mode, house, max, speed;
	public final Seat[] seats;
	public final int[] board = new int[5];
	public int dealer = -1, turn = -1, street, hands;
	public long small, entry;
	/** Chips in the pot from seats that left during the hand. */
	public long dead;
	private final List<Integer> deck = new ArrayList<Integer>();
	private boolean running;

	Table(GameServer server, int mode, int house, int max, int speed) {
		this.server = server;
		this.mode = mode;
		this.house = house;
		this.max = max;
		this.speed = speed;
		seats = new Seat[max];
	}

	public boolean tournament() {
		return mode != 1;
	}

	int free() {
		for (int i = 0; i < max; i++) {
			if (seats[i] == null) {
				return i;
			}
		}
		return -1;
	}

	int slotOf(GameServer.Account a) {
		for (int i = 0; i < max; i++) {
			if (seats[i] != null && seats[i].account == a) {
				return i;
			}
		}
		return -1;
	}

	public int count() {
		int n = 0;
		for (Seat s : seats) {
			if (s != null) {
				n++;
			}
		}
		return n;
	}

	String seatRecord(int i) {
		Seat s = seats[i];
		GameServer.Account a = s.account;
		return i + "%" + a.id + "%" + s.stack + "%" + s.bet + "%" + s.state + "%" + a.name + "%" + a.vip + "%" + a.icon + "%" + a.frame + "%" + a.chips + "%" + a.bigwin + "%"
				+ a.grown + "%" + a.allcount + "%" + a.wincount + "%" + a.best[0] + "%" + a.best[1] + "%" + a.best[2] + "%" + a.best[3] + "%" + a.best[4];
	}

	String allSeats() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < max; i++) {
			if (seats[i] != null) {
				sb.append(sb.length() > 0 ? "#" : "").append(seatRecord(i));
			}
		}
		return sb.toString();
	}

	void broadcast(String request, String... keyValues) {
		for (Seat s : seats) {
			if (s != null) {
				server.send(s.account, request, keyValues);
			}
		}
	}

	int sit(GameServer.Account a, long stack) {
		int slot = free();
		Seat s = new Seat();
		s.account = a;
		s.stack = stack;
		seats[slot] = s;
		a.table = this;
		broadcast("addplayer", "addplayer", seatRecord(slot));
		if (running && street >= 0) {
			server.send(a, "newplayercard", "C1", "" + board[0], "C2", "" + board[1], "C3", "" + board[2], "C4", "" + board[3], "C5", "" + board[4], "AllPlayerMessage", allSeats());
		}
		return slot;
	}

	/** Takes a seat off the table; returns the stack it had. Its chips in the pot stay there. */
	long leave(GameServer.Account a, int type) {
		int slot = slotOf(a);
		if (slot < 0) {
			return 0;
		}
		Seat s = seats[slot];
		long stack = s.stack;
		dead += street >= 0 ? s.total : 0;
		seats[slot] = null;
		a.table = null;
		boolean wasTurn = turn == slot;
		if (wasTurn) {
			advance(slot);
		}
		String[] reply = { "logoutid", a.id, "nextindex", "" + turn, "MoneySelfLogout", "" + stack, "logouttype", "" + type };
		broadcast("logoutroom", reply);
		server.send(a, "logoutroom", reply);
		if (wasTurn && turn >= 0) {
			prompt();
		}
		return stack;
	}

	void start() {
		if (!running) {
			running = true;
			street = -1;
			server.later(2, this::startHand);
		}
	}

	private int next(int from, boolean canAct) {
		for (int k = 1; k <= max; k++) {
			int i = (from + k + max) % max;
			Seat s = seats[i];
			if (s != null && (canAct ? s.state == 1 : s.stack > 0)) {
				return i;
			}
		}
		return -1;
	}

	void startHand() {
		int players = 0;
		for (Seat s : seats) {
			if (s != null) {
				s.state = s.stack > 0 ? 1 : 0;
				s.bet = s.total = 0;
				s.c1 = s.c2 = 0;
				s.acted = false;
				players += s.state;
			}
		}
		if (players < 2) {
			running = false;
			return;
		}
		hands++;
		small = tournament() ? 10L << Math.min(10, (hands - 1) / 5) : Math.max(1, GameServer.HOUSE_MIN[house] / 20);
		Arrays.fill(board, 0);
		street = 0;
		dead = 0;
		deck.clear();
		for (int c = 1; c <= 52; c++) {
			deck.add(c);
		}
		java.util.Collections.shuffle(deck, server.random);
		dealer = next(dealer, true);
		int sb = players == 2 ? dealer : next(dealer, true);
		int bb = next(sb, true);
		for (Seat s : seats) {
			if (s != null && s.state == 1) {
				s.c1 = deck.remove(0);
				s.c2 = deck.remove(0);
				s.account.allcount++;
			}
		}
		put(seats[sb], small);
		put(seats[bb], small * 2);
		turn = next(bb, true);
		if (turn < 0) {
			turn = bb;
		}
		for (Seat s : seats) {
			if (s != null && s.account.connection != null) {
				server.send(s.account, "handcard", "C1", "" + s.c1, "C2", "" + s.c2, "Dealer", "" + dealer, "Small", "" + sb, "Big", "" + bb, "Rectfan", "" + turn, "SmallMoney",
						"" + small, "AllPlayerMessage", allSeats());
			}
		}
		prompt();
	}

	private void put(Seat s, long money) {
		long add = Math.min(money, s.stack);
		s.stack -= add;
		s.bet += add;
		s.total += add;
		if (s.stack == 0) {
			s.state = 3;
		}
	}

	long maxBet() {
		long m = 0;
		for (Seat s : seats) {
			if (s != null && s.bet > m) {
				m = s.bet;
			}
		}
		return m;
	}

	/** Lets the seat whose turn it is act: the stand-in's players after a pause, a gone client at once. */
	private void prompt() {
		final int slot = turn;
		final Seat s = seats[slot];
		if (s.account.id.startsWith(Tables.BOT)) {
			server.later(1, () -> {
				if (turn == slot && seats[slot] == s) {
					botAct(slot);
				}
			});
		} else if (s.account.connection == null) {
			act(slot, 0, 0);
		}
	}

	/** The plain rule: check when free, call up to a quarter of the stack with a fair hand, else fold; raise pairs. */
	private void botAct(int slot) {
		Seat s = seats[slot];
		long toCall = maxBet() - s.bet;
		boolean pair = (s.c1 - 1) % 13 == (s.c2 - 1) % 13;
		boolean high = (s.c1 - 1) % 13 == 0 || (s.c2 - 1) % 13 == 0 || (s.c1 - 1) % 13 >= 9 || (s.c2 - 1) % 13 >= 9;
		if (toCall == 0) {
			act(slot, pair && s.stack > small * 4 ? 2 : 1, small * 4);
		} else if (toCall <= s.stack / 4 || pair || high && toCall <= s.stack / 2) {
			act(slot, 3, 0);
		} else {
			act(slot, 0, 0);
		}
	}

	/** One action of the seat whose turn it is: 0 fold, 1 check, 2 raise by number, 3 call, 4 all-in. */
	void act(int slot, int operation, long number) {
		if (slot != turn || seats[slot] == null) {
			return;
		}
		Seat s = seats[slot];
		long toCall = maxBet() - s.bet;
		if (operation == 1 && toCall > 0) {
			operation = 3;
		}
		switch (operation) {
		case 0:
			s.state = 2;
			break;
		case 2:
			put(s, Math.max(number, Math.min(s.stack, toCall + small * 2)));
			reopen(s);
			break;
		case 3:
			put(s, toCall);
			break;
		case 4:
			long before = maxBet();
			put(s, s.stack);
			if (s.bet > before) {
				reopen(s);
			}
			break;
		default:
		}
		s.acted = true;
		if (s.state == 3 && operation != 0) {
			operation = 4;
		}
		advance(slot);
		broadcast("gameoperation", "from", s.account.id, "operation", "" + operation, "MoneySelf", "" + s.stack, "MoneyCheck", "" + s.bet, "Rectfan", "" + turn);
		if (turn >= 0) {
			prompt();
		}
	}

	private void reopen(Seat raiser) {
		for (Seat o : seats) {
			if (o != null && o != raiser) {
				o.acted = false;
			}
		}
	}

	/** Moves the turn on, or ends the betting round. */
	private void advance(int from) {
		int live = 0, canAct = 0;
		long max = maxBet();
		boolean pending = false;
		for (Seat s : seats) {
			if (s != null && s.live()) {
				live++;
				if (s.state == 1) {
					canAct++;
					pending |= !s.acted || s.bet < max;
				}
			}
		}
		if (live <= 1 || !pending || canAct == 0) {
			turn = -1;
			server.later(2, this::endRound);
			return;
		}
		int n = from;
		do {
			n = next(n, true);
		} while (seats[n].acted && seats[n].bet >= max);
		turn = n;
	}

	private int live() {
		int n = 0;
		for (Seat s : seats) {
			if (s != null && s.live()) {
				n++;
			}
		}
		return n;
	}

	private void endRound() {
		if (live() <= 1 || street == 3) {
			showdown();
			return;
		}
		int canAct = 0;
		for (Seat s : seats) {
			if (s != null) {
				s.bet = 0;
				s.acted = false;
				canAct += s.state == 1 ? 1 : 0;
			}
		}
		street++;
		turn = canAct >= 2 ? next(dealer, true) : -1;
		if (street == 1) {
			deck.remove(0);
			board[0] = deck.remove(0);
			board[1] = deck.remove(0);
			board[2] = deck.remove(0);
			broadcast("threecard", "C1", "" + board[0], "C2", "" + board[1], "C3", "" + board[2], "Rectfan", "" + turn);
		} else {
			deck.remove(0);
			board[street + 1] = deck.remove(0);
			broadcast(street == 2 ? "nextcard" : "lastcard", street == 2 ? "C4" : "C5", "" + board[street + 1], "Rectfan", "" + turn);
		}
		if (turn >= 0) {
			prompt();
		} else {
			server.later(2, this::endRound);
		}
	}

	private void showdown() {
		int count = live();
		long[] score = new long[max];
		int[][] best = new int[max][];
		StringBuilder cards = new StringBuilder(), results = new StringBuilder(), resultCards = new StringBuilder();
		for (int i = 0; i < max; i++) {
			Seat s = seats[i];
			if (s != null && s.live()) {
				int[] seven = { s.c1, s.c2, board[0], board[1], board[2], board[3], board[4] };
				best[i] = HandRank.best(count > 1 ? seven : new int[] { s.c1, s.c2 });
				score[i] = count > 1 ? HandRank.score(best[i]) : 1;
				cards.append(cards.length() > 0 ? "#" : "").append(i).append('%').append(s.c1).append('%').append(s.c2);
				if (count > 1) {
					resultCards.append(resultCards.length() > 0 ? "#" : "").append(i).append('%').append(HandRank.rank(score[i]));
					for (int c : best[i]) {
						resultCards.append('%').append(c);
					}
				}
			}
		}
		long[] won = HandRank.split(this, score);
		for (int i = 0; i < max; i++) {
			Seat s = seats[i];
			if (s == null || won[i] == 0) {
				continue;
			}
			s.stack += won[i];
			GameServer.Account a = s.account;
			a.wincount++;
			a.grown += 2;
			a.bigwin = Math.max(a.bigwin, won[i]);
			if (best[i].length == 5 && HandRank.score(best[i]) > HandRank.score(a.best)) {
				a.best = best[i];
			}
			results.append(results.length() > 0 ? "#" : "").append(i).append('%').append(won[i]).append('%').append(s.stack);
			if (!a.id.startsWith(Tables.BOT)) {
				Tables.afterWin(server, this, a);
			}
		}
		broadcast("allcard", "AllHandCard", cards.toString(), "StrResult", results.toString(), "ResultCard", resultCards.length() > 0 ? resultCards.toString() : "0",
				"CountPlayer", "" + count);
		street = -1;
		turn = -1;
		server.later(4, () -> Tables.afterHand(server, this));
	}

	void nextHand() {
		server.later(1, this::startHand);
	}
}
