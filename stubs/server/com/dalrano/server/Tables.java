/*
 * Part of the game server stand-in: the table requests (room, gameoperation, logoutroom,
 * changeroom, updatedeskindex, quickfoldtimeout, chat, senddeskgift) and the friend requests, with
 * the stand-in's own players who fill the tables.
 */
package com.dalrano.server;

import com.dalrano.Connect.MsgCmdKeyValue;

public class Tables {
	public static final String BOT = "bot-";
	private static final String[] NAMES = { "ANNA", "BORIS", "CARLA", "DENIS", "EVA", "FRANK", "GINA", "HUGO", "IDA", "JONAS", "KIM", "LEO" };
	public static final long SNG_STACK = 1500;

	public static GameServer.Account bot(GameServer server) {
		int n = server.bots++;
		GameServer.Account b = server.newAccount(BOT + n, NAMES[n % NAMES.length], 1 + n % 20);
		b.vip = n % 3 == 0 ? 1 : 0;
		return b;
	}

	static long botStack(Table t) {
		return t.tournament() ? SNG_STACK : GameServer.HOUSE_MIN[t.house] * (5 + t.server.random.nextInt(10));
	}

	private static long num(MsgCmdKeyValue m, String key) {
		return Long.parseLong(m.getStrValue(key));
	}

	static void handle(GameServer server, GameServer.Connection c, GameServer.Account a, String request, MsgCmdKeyValue m) {
		Table t = a.table;
		int slot = t == null ? -1 : t.slotOf(a);
		switch (request) {
		case "room":
			room(server, c, a, (int) num(m, "gamemode"), (int) num(m, "houseindex"), (int) num(m, "maxplayercount"), (int) num(m, "speed"), num(m, "money"));
			break;
		case "gameoperation":
			if (t != null) {
				t.act(slot, (int) num(m, "operation"), num(m, "number"));
			}
			break;
		case "quickfoldtimeout":
			if (t != null) {
				t.act(slot, 0, 0);
			}
			break;
		case "logoutroom":
			if (t != null) {
				long stack = t.leave(a, (int) num(m, "logouttype"));
				if (!t.tournament()) {
					a.chips += stack;
				}
			}
			c.send("login", "login", server.loginRecord(a));
			GameServer.Account asking = server.asked.get(a.id);
			if (asking != null && !a.friends.contains(asking.id)) {
				c.send("applyfriend", "friendid", asking.id, "friendname", asking.name);
			}
			break;
		case "changeroom":
			if (t != null && !t.tournament()) {
				long stack = t.leave(a, 4);
				Table other = new Table(server, t.mode, t.house, t.max, t.speed);
				server.tables.add(other);
				seat(server, c, a, other, stack);
			}
			break;
		case "updatedeskindex":
			int to = (int) num(m, "applyindex");
			if (t != null && t.seats[to] == null && t.seats[slot].state != 1) {
				t.seats[to] = t.seats[slot];
				t.seats[slot] = null;
				t.broadcast("updatedeskindex", "applyindex", "" + to, "applyid", a.id);
			}
			break;
		case "chat":
			if (t != null) {
				t.broadcast("chat", "fromid", a.id, "message", m.getStrValue("message"));
			}
			break;
		case "senddeskgift":
			a.chips -= num(m, "costmoney");
			if (t != null) {
				t.broadcast("senddeskgift", "fromid", a.id, "toid", m.getStrValue("todeviceid"), "giftindex", m.getStrValue("giftindex"));
			}
			break;
		case "applyfriend":
			GameServer.Account to2 = server.accounts.get(m.getStrValue("friendid"));
			if (to2 != null && to2.id.startsWith(BOT)) {
				befriend(server, a, to2);
			} else if (to2 != null) {
				server.send(to2, "applyfriend", "friendid", a.id, "friendname", a.name);
			}
			break;
		case "addfriend":
			GameServer.Account f = server.accounts.get(m.getStrValue("friendid"));
			if (f != null) {
				befriend(server, a, f);
				server.send(f, "addfriendsuccess", "friendid", a.id, "friendname", a.name);
			}
			break;
		case "deletefriend":
			GameServer.Account d = server.accounts.get(m.getStrValue("friendid"));
			a.friends.remove(m.getStrValue("friendid"));
			if (d != null) {
				d.friends.remove(a.id);
			}
			break;
		case "sendfriendgift":
			GameServer.Account g = server.accounts.get(m.getStrValue("todeviceid"));
			if (g != null && g.id.startsWith(BOT)) {
				c.send("sendfriendgift", "fromid", g.id);
			} else if (g != null) {
				server.send(g, "sendfriendgift", "fromid", a.id);
			}
			break;
		default:
		}
	}

	private static void befriend(GameServer server, GameServer.Account a, GameServer.Account f) {
		a.friends.add(f.id);
		f.friends.add(a.id);
		server.send(a, "addfriendsuccess", "friendid", f.id, "friendname", f.name);
	}

	static void room(GameServer server, GameServer.Connection c, GameServer.Account a, int mode, int house, int max, int speed, long money) {
		if (a.table != null) {
			boolean ring = !a.table.tournament();
			long stack = a.table.leave(a, 4);
			a.chips += ring ? stack : 0;
		}
		long chips = mode == 1 || mode == 3 ? money : (house == 0 ? 25000 : 0);
		long gold = mode == 4 && house > 0 && a.mode5 != house ? (house == 1 ? 5 : 50) : 0;
		if (a.chips < chips || a.gold < gold || mode == 4 && house > 0 && gold == 0 && a.mode5 != house) {
			c.send("moneynoenough");
			return;
		}
		a.chips -= chips;
		a.gold -= gold;
		Table t = null;
		for (Table o : server.tables) {
			if (mode == 1 && o.mode == 1 && o.house == house && o.max == max && o.speed == speed && o.free() >= 0) {
				t = o;
			}
		}
		if (t == null) {
			t = new Table(server, mode, house, max, speed);
			server.tables.add(t);
			int bots = mode == 1 ? Math.min(max, 4) - 1 : max - 1;
			for (int i = 0; i < bots; i++) {
				t.sit(bot(server), botStack(t));
			}
		}
		t.entry = money;
		seat(server, c, a, t, mode == 1 ? money : SNG_STACK);
	}

	static void seat(GameServer server, GameServer.Connection c, GameServer.Account a, Table t, long stack) {
		t.sit(a, stack);
		c.send("allplayer", "allplayer", t.allSeats());
		t.start();
	}

	/** After the first hand a player wins, one of the stand-in's players at the table asks for friendship once the player leaves. */
	static void afterWin(GameServer server, Table t, GameServer.Account a) {
		for (Table.Seat s : t.seats) {
			if (s != null && s.account.id.startsWith(BOT) && !a.friends.contains(s.account.id) && !server.asked.containsKey(a.id)) {
				server.asked.put(a.id, s.account);
				return;
			}
		}
	}

	/** Busted seats leave (a tournament tells the player its place), then the next hand starts. */
	static void afterHand(GameServer server, Table t) {
		int left = 0;
		for (Table.Seat s : t.seats) {
			left += s != null && s.stack > 0 ? 1 : 0;
		}
		for (Table.Seat s : t.seats.clone()) {
			if (s == null || s.stack > 0) {
				continue;
			}
			GameServer.Account a = s.account;
			if (a.id.startsWith(BOT)) {
				t.leave(a, 4);
				if (!t.tournament()) {
					t.sit(bot(server), botStack(t));
				}
			} else if (t.tournament()) {
				tournamentEnd(server, t, a, left + 1);
				t.leave(a, 2);
			}
		}
		if (t.tournament() && left == 1) {
			for (Table.Seat s : t.seats) {
				if (s != null && !s.account.id.startsWith(BOT)) {
					tournamentEnd(server, t, s.account, 1);
				}
			}
		}
		boolean human = false;
		for (Table.Seat s : t.seats) {
			human |= s != null && !s.account.id.startsWith(BOT);
		}
		if (human && !(t.tournament() && left == 1)) {
			t.nextHand();
		} else {
			server.tables.remove(t);
		}
	}

	/** Sit & go: places 1-3 are paid from the entries. Shoot-out: a won table opens the next round. */
	public static void tournamentEnd(GameServer server, Table t, GameServer.Account a, int place) {
		if (t.mode == 3) {
			long prize = place <= 3 ? (long) (GameServer.SNG_PRIZE[place - 1] * t.entry) : 0;
			a.chips += prize;
			server.send(a, "mode3win", "Prise", "" + place, "PriseMoney", "" + prize);
		} else if (place == 1 && t.house < 2) {
			a.mode5 = t.house + 1;
			server.send(a, "mode4win", "RoundIndex", "" + (t.house + 1), "PriseMoney", "0");
		} else if (place == 1) {
			a.mode5 = 0;
			a.chips += GameServer.SHOOTOUT_PRIZE;
			server.send(a, "mode4win", "RoundIndex", "3", "PriseMoney", "" + GameServer.SHOOTOUT_PRIZE);
		} else {
			a.mode5 = 0;
			server.send(a, "mode4win", "RoundIndex", "0", "PriseMoney", "0");
		}
		if (a.table == t) {
			a.table = null;
		}
	}
}
