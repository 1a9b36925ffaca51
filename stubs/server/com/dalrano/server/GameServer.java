/*
 * Stand-in for the game's server, which is not rebuilt: it listens on 127.0.0.1 and speaks the
 * project's own frames (MsgHandleProtocal, MsgCmdKeyValue). Accounts live in memory, keyed by the
 * deviceid, and change only through the requests the client sends. Replies carry exactly the
 * request names and keys that Connect.handleRecieveData reads.
 */
package com.dalrano.server;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.MsgCmdKeyValue;
import com.dalrano.Connect.MsgDataTrans;
import com.dalrano.Connect.MsgHandleProtocal;
import com.dalrano.Connect.ProtocalMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GameServer {
	public static final long START_CHIPS = 50000, START_GOLD = 20;
	/** Pack sizes, as MainActivity.SKU_ADD_NUM: gold packs 0-5, chip packs 0-5. */
	public static final long[] GOLD_PACKS = { 10, 25, 50, 150, 450, 1000 };
	public static final long[] CHIP_PACKS = { 1000000, 3000000, 9000000, 25000000, 150000000, 350000000 };
	public static final long[] SLOT_PRICE = { 0, 1, 5, 10 };
	/** Win per result index in thousandths of the coin's top prize (0 = three 10s, the top prize). */
	public static final long[] SLOT_WIN = { 1000, 500, 300, 200, 150, 100, 80, 60, 50, 40, 30, 25, 20, 15, 12, 10, 8, 6, 5, 4, 3, 2, 2, 1, 0, 0 };
	/** The top prize of each coin, as the slot's "WIN UP TO" banners say. */
	public static final long[] SLOT_TOP = { 100000000L, 200000000L, 1000000000L, 2000000000L };
	/** Sit & go prizes of places 1-3, times the entry paid; the shoot-out champion's prize. */
	public static final double[] SNG_PRIZE = { 4, 2, 1 };
	public static final long SHOOTOUT_PRIZE = 20000000;
	/** The ring houses' smallest buy-in, as DataConst.getHouseMinMoney. */
	public static final long[] HOUSE_MIN = { 200, 2000, 20000, 500000, 10000000, 100000000 };
	private final java.util.concurrent.ScheduledExecutorService timer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "game-server-timer");
		t.setDaemon(true);
		return t;
	});

	public static class Account {
		public String id, name;
		public int icon, frame, vip, mode5, grown, allcount, wincount;
		public long gold = START_GOLD, chips = START_CHIPS, bigwin;
		public int[] best = new int[5];
		public Set<String> friends = new LinkedHashSet<String>();
		public Connection connection;
		public Table table;
	}

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** The last top-prize winner of each coin: "win%name%icon". */
	public final String[] slotTop = { "0%NOBODY%0", "0%NOBODY%0", "0%NOBODY%0", "0%NOBODY%0" };
	/** Every request but idle, in the order received, as "deviceid;request;key=value...". */
	public final java.util.List<String> received = new java.util.concurrent.CopyOnWriteArrayList<String>();
	public final java.util.List<Table> tables = new java.util.ArrayList<Table>();
	/** The stand-in's player who asks each player for friendship, by player. */
	public final Map<String, Account> asked = new java.util.HashMap<String, Account>();
	int bots;
	/** Sends each frame's 4-byte head in two pieces, as a slow network may deliver it. */
	public volatile boolean splitFrames;
	public final Random random;
	public final long pace;
	private ServerSocket serverSocket;

	public GameServer(long seed, long paceMillis) {
		random = new Random(seed);
		pace = paceMillis;
	}

	public int start() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					new Connection(serverSocket.accept()).start();
				} catch (IOException e) {
					return;
				}
			}
		}, "game-server");
		t.setDaemon(true);
		t.start();
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	/** Runs a step of play after the given number of paces, under the server's lock. */
	public void later(int paces, Runnable step) {
		timer.schedule(() -> {
			synchronized (GameServer.this) {
				try {
					step.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}, paces * pace, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	public synchronized Account account(String id) {
		return accounts.get(id);
	}

	/** One client's socket: frames in, frames out. */
	public class Connection extends Thread {
		private final Socket socket;
		private Account account;

		Connection(Socket socket) {
			this.socket = socket;
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] head = new byte[4];
					in.readFully(head);
					byte[] frame = new byte[(int) MsgDataTrans.toNetLong(head, 0) + 4];
					System.arraycopy(head, 0, frame, 0, 4);
					in.readFully(frame, 4, frame.length - 4);
					ProtocalMessage.ProtoMessage msg = MsgHandleProtocal.byteArrayToMsg(frame);
					if (msg == null) {
						break;
					}
					synchronized (GameServer.this) {
						handle(this, new MsgCmdKeyValue(msg));
					}
				}
			} catch (IOException e) {
				// the client went away
			}
			synchronized (GameServer.this) {
				if (account != null && account.connection == this) {
					account.connection = null;
					// a player who is gone leaves the table with the stack
					if (account.table != null) {
						boolean ring = !account.table.tournament();
						long stack = account.table.leave(account, 0);
						account.chips += ring ? stack : 0;
					}
				}
			}
		}

		/** Drops the connection, as a network failure would. */
		public void drop() throws IOException {
			socket.close();
		}

		public synchronized void send(String request, String... keyValues) {
			StringBuilder sb = new StringBuilder(account == null ? "server" : account.id).append(';').append(request);
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				sb.append(';').append(keyValues[i]).append('=').append(CP.escape(keyValues[i + 1]));
			}
			try {
				OutputStream out = socket.getOutputStream();
				byte[] frame = MsgHandleProtocal.msgToByteArray(new MsgCmdKeyValue(sb.toString()).toProtoMessage());
				if (splitFrames) {
					out.write(frame, 0, 2);
					out.flush();
					Thread.sleep(50);
					frame = java.util.Arrays.copyOfRange(frame, 2, frame.length);
				}
				out.write(frame);
				out.flush();
			} catch (IOException | InterruptedException e) {
				// the client went away; its reader ends the connection
			}
		}
	}

	/** Sends to an account's client, if it is connected. */
	public void send(Account to, String request, String... keyValues) {
		if (to != null && to.connection != null) {
			to.connection.send(request, keyValues);
		}
	}

	/** The login record that TexasPokerGame.setselfinfo reads: 19 fields split by '#'. */
	public String loginRecord(Account a) {
		StringBuilder friends = new StringBuilder("%%");
		for (String id : a.friends) {
			Account f = accounts.get(id);
			if (friends.length() > 2) {
				friends.append("%%");
			}
			friends.append(f.id).append('%').append(f.name).append('%').append(f.icon).append('%').append(f.frame).append('%').append(f.vip).append('%').append(f.chips)
					.append('%').append(f.bigwin).append('%').append(0).append('%').append(f.grown).append('%').append(f.allcount).append('%').append(f.wincount);
			for (int c : f.best) {
				friends.append('%').append(c);
			}
		}
		return a.name + "#" + a.vip + "#" + a.icon + "#" + a.frame + "#" + a.gold + "#" + a.chips + "#" + a.mode5 + "#" + a.bigwin + "#0#" + a.grown + "#" + a.allcount + "#"
				+ a.wincount + "#" + a.best[0] + "#" + a.best[1] + "#" + a.best[2] + "#" + a.best[3] + "#" + a.best[4] + "#" + friends + "#" + System.currentTimeMillis() / 1000;
	}

	public Account newAccount(String id, String name, int icon) {
		Account a = new Account();
		a.id = id;
		a.name = name;
		a.icon = icon;
		accounts.put(id, a);
		return a;
	}

	private static long num(MsgCmdKeyValue m, String key) {
		return Long.parseLong(m.getStrValue(key));
	}

	void handle(Connection c, MsgCmdKeyValue m) {
		String request = m.getRequest();
		if (!request.equals("idle")) {
			received.add(m.toString());
		}
		if (request.equals("login")) {
			Account a = accounts.get(m.getDeviceid());
			if (a == null) {
				a = newAccount(m.getDeviceid(), m.getStrValue("username"), Integer.parseInt(m.getStrValue("usericon")));
			}
			a.connection = c;
			c.account = a;
			c.send("login", "login", loginRecord(a));
			return;
		}
		Account a = c.account;
		if (a == null || request.equals("idle")) {
			return;
		}
		switch (request) {
		case "purchasemoney":
			a.chips += CHIP_PACKS[(int) num(m, "index")];
			c.send("purchasemoney", "money", "" + a.chips);
			break;
		case "purchasedoodlemoney":
			a.gold += GOLD_PACKS[(int) num(m, "index")];
			c.send("purchasedoodlemoney", "doodlemoney", "" + a.gold);
			break;
		case "updatename":
			a.name = m.getStrValue("username");
			break;
		case "updateicon":
			a.icon = (int) num(m, "usericon");
			a.chips -= num(m, "costmoney");
			break;
		case "updateframe":
			a.frame = (int) num(m, "userframe");
			break;
		case "updatevip":
			if (a.gold >= 15) {
				a.gold -= 15;
				a.vip = (int) num(m, "uservip");
				a.chips += 1000000;
			}
			break;
		case "updatetask":
			a.chips += num(m, "taskindex");
			break;
		case "slot":
			slot(c, a, (int) num(m, "coin"));
			break;
		default:
			Tables.handle(this, c, a, request, m);
		}
	}

	private void slot(Connection c, Account a, int coin) {
		if (a.gold < SLOT_PRICE[coin]) {
			return;
		}
		a.gold -= SLOT_PRICE[coin];
		int index = random.nextInt(SLOT_WIN.length);
		long win = SLOT_WIN[index] * SLOT_TOP[coin] / 1000;
		a.chips += win;
		if (index == 0) {
			slotTop[coin] = win + "%" + a.name + "%" + a.icon;
		}
		c.send("slotresult", "slotindex", "" + index, "winmoney", "" + win, "usermoney", "" + a.chips, "doodlemoney", "" + a.gold);
		c.send("slotmax", "slotmaxresult", String.join("#", slotTop));
	}
}
