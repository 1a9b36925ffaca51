/*
 * Robolectric tests of table play, plus the helpers other test classes share. lobby starts a host
 * ready to play, account finds the player's server account, shows searches the actor tree, and
 * playNow, allInOnTurn and leaveTable drive the table by taps. The tests cover Play Now to a
 * showdown, table choice and buy-in, busting, Sit & Go, Shoot Out rounds and a refused room. Each
 * checks the server account against the client's balance.
 */
package com.dalrano.texaspoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalrano.host.Host;
import com.dalrano.server.GameServer;
import com.dalrano.server.Table;
import com.dalrano.server.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableTest {
	/** The lobby with the slot machine closed and the tutorial played. */
	static Host lobby(long seed, long pace) throws Exception {
		// Starts a host with the given seed and pace, then closes the slot machine if it opened by
		// itself.
		Host host = Host.start(seed, pace);
		if (host.game().gameSlot.hasParent()) {
			host.tap(765, 445);
		}
		Resources.storePref(Resources.PrefKeys.teachPlayed.toString(), true);
		return host;
	}

	/** Taps Play Now and waits until the player is seated. */
	static void playNow(Host host) {
		host.tap(360, 250);
		host.waitFor(() -> host.game().game.getSelfIndex() >= 0, 10);
	}

	static GameServer.Account account(Host host) {
		return host.server.account(GamePlayerData.selfdata.userid);
	}

	static boolean shows(Group group, Class<?> type) {
		for (Actor actor : group.getChildren()) {
			// Searches depth first through nested groups, so an actor inside a panel still counts.
			if (type.isInstance(actor) || actor instanceof Group && shows((Group) actor, type)) {
				return true;
			}
		}
		return false;
	}

	/** Goes all-in whenever it is this player's turn: through the call button when it offers all-in, else the raise panel at its top. */
	static void allInOnTurn(Host host) {
		int state = host.game().game.buttonState();
		// State 3 means calling needs the whole stack, so the call button itself goes all-in.
		if (state == 3) {
			host.tap(568, 38);
		} else if (state == 1 || state == 2) {
			host.tap(710, 38);
			host.drag(745, 100, 745, 470);
			host.tap(710, 38);
		}
	}

	static void leaveTable(Host host) {
		TexasPokerGame game = host.game();
		host.tap(40, 440); // the table menu
		host.tap(40, 447); // EXIT
		// The confirm step appears only while the table is still showing after EXIT.
		if (game.game.hasParent()) {
			host.tap(235, 224); // confirm
		}
		// Waits until the lobby is back and the client's chips equal the server's, so the returned
		// stack has been settled.
		host.waitFor(() -> game.menu.hasParent() && GamePlayerData.selfdata.usermoney == account(host).chips, 10);
	}

	@Test
	public void playNowPlaysAHandToTheShowdownAndLeavesWithTheBalanceKept() throws Exception {
		Host host = lobby(7, 40);
		TexasPokerGame game = host.game();
		playNow(host); // Play Now
		// Play Now buys in for 30 percent of the house maximum, cut down to whole chips.
		long buyIn = (long) (DataConst.getHouseMaxMoney(DataConst.getPlayNowIndex()) * 0.3f);
		assertEquals(GameServer.START_CHIPS - buyIn, GamePlayerData.selfdata.usermoney);
		assertEquals(1, game.game.gameMode);
		// The condition taps the action bar on every poll during the player's turn, so the hand is
		// played out while waiting for a winner.
		host.waitFor(() -> {
			int state = game.game.buttonState();
			if (state >= 1 && state <= 3) {
				host.tap(568, 38); // check, call or all-in
			}
			return game.game.lbGameState.getText().toString().contains("wins");
		}, 60);
		assertTrue(Resources.getPrefInt(Resources.PrefKeys.todayHands.toString()) >= 1); // read by the daily tasks
		leaveTable(host);
		assertEquals(DataConst.getMoneyFormatsharp(account(host).chips), game.menu.lbmoney.getText().toString());
	}

	@Test
	public void selectTableSwitchesAndBuyInSeatTheChosenAmount() throws Exception {
		Host host = lobby(3, 20);
		TexasPokerGame game = host.game();
		host.tap(580, 250); // Select Table
		host.tap(600, 170); // house 6: too little money opens the shop
		assertTrue(game.menuShop.hasParent());
		host.tap(765, 445);
		host.tap(200, 45); // speed 2 (the switch's left half)
		host.tap(550, 45); // 9 seats
		host.tap(200, 325); // house 1
		assertTrue(game.menu1buyin.hasParent());
		// The 160-pixel drag is taken as 6 steps, so the buy-in is 6 times the minimum of house
		// index 0.
		host.drag(140, 260, 300, 260); // the slider: 6 steps of the house minimum
		host.tap(400, 142); // BUY IN
		long buyIn = 6 * DataConst.getHouseMinMoney(0);
		host.waitFor(() -> game.game.getSelfIndex() >= 0, 10);
		assertEquals(GameServer.START_CHIPS - buyIn, GamePlayerData.selfdata.usermoney);
		assertEquals(buyIn, game.game.gamePlayerData[game.game.getSelfIndex()].moneySelf);
		Table table = account(host).table;
		assertEquals(9, table.max);
		assertEquals(2, table.speed);
		assertEquals(GameServer.START_CHIPS - buyIn, account(host).chips);
	}

	@Test
	public void aBustedPlayerIsOfferedTheBuyInAgainAtTheTable() throws Exception {
		Host host = lobby(5, 10);
		TexasPokerGame game = host.game();
		playNow(host);
		host.waitFor(() -> {
			// Each poll caps the player's server stack at 50, so an all-in soon loses everything
			// and the buy-in offer appears.
			synchronized (host.server) {
				Table.Seat seat = account(host).table.seats[game.game.getSelfIndex()];
				seat.stack = Math.min(seat.stack, 50);
			}
			allInOnTurn(host);
			return game.menu1buyin.hasParent();
		}, 90);
		assertTrue(game.game.hasParent());
		assertEquals(0, game.game.gamePlayerData[game.game.getSelfIndex()].moneySelf);
	}

	@Test
	public void sitAndGoTakesEntryAndTaxAndEndsWithItsResult() throws Exception {
		Host host = lobby(9, 10);
		TexasPokerGame game = host.game();
		host.tap(750, 250); // Sit & Go
		host.tap(180, 155); // the first table: 500 + 25
		host.waitFor(() -> game.game.getSelfIndex() >= 0, 10);
		assertEquals(3, game.game.gameMode);
		// 525 is the 500 entry plus the 25 tax.
		assertEquals(GameServer.START_CHIPS - 525, account(host).chips);
		assertEquals(9, account(host).table.count());
		host.waitFor(() -> {
			allInOnTurn(host);
			return shows(game.game, Game3Result.class);
		}, 120);
		host.tap(400, 180); // OK
		host.waitFor(() -> game.menu.hasParent() && GamePlayerData.selfdata.usermoney == account(host).chips, 10);
		assertFalse(game.game.hasParent());
	}

	@Test
	public void shootOutRoundOneCostsChipsAndAWonRoundEntersTheNextForFree() throws Exception {
		Host host = lobby(13, 20);
		TexasPokerGame game = host.game();
		// Drags the game tiles left so that the Shoot Out tile comes into reach.
		host.drag(700, 250, 300, 250);
		host.tap(440, 250); // Shoot Out
		host.tap(173, 134); // round 1
		host.waitFor(() -> game.game.getSelfIndex() >= 0, 10);
		assertEquals(GameServer.START_CHIPS - 25000, account(host).chips);
		assertEquals(0, game.game.houseIndex);
		synchronized (host.server) {
			// Ends the table's tournament on the server as won by this account, without playing it
			// out.
			Tables.tournamentEnd(host.server, account(host).table, account(host), 1); // the table is won
		}
		host.waitFor(() -> shows(game.game, Game4Result.class), 10);
		assertEquals(1, account(host).mode5);
		long gold = account(host).gold;
		host.tap(400, 180); // enter round 2
		host.waitFor(() -> game.game.houseIndex == 1 && game.game.getSelfIndex() >= 0, 10);
		// Unchanged gold proves round 2 was free after the win, unlike the 5 gold paid when the
		// round was not reached.
		assertEquals(gold, account(host).gold);
		assertEquals(1, account(host).table.house);
	}

	@Test
	public void shootOutRoundTwoCostsGoldUntilReached() throws Exception {
		Host host = lobby(14, 20);
		TexasPokerGame game = host.game();
		host.drag(700, 250, 300, 250);
		host.tap(440, 250); // Shoot Out
		host.tap(379, 134); // round 2, not reached: 5 gold
		host.waitFor(() -> game.game.getSelfIndex() >= 0, 10);
		assertEquals(1, game.game.houseIndex);
		assertEquals(GameServer.START_GOLD - 5, account(host).gold);
		assertEquals(account(host).gold, GamePlayerData.selfdata.doodlemoney);
	}

	@Test
	public void theServerRefusesARoomThePlayerCannotPay() throws Exception {
		Host host = lobby(15, 20);
		TexasPokerGame game = host.game();
		synchronized (host.server) {
			// Only the server balance drops, so the refusal must come from the server rather than
			// from the client's own check.
			account(host).chips = 100; // the client still shows the old balance
		}
		host.tap(360, 250);
		host.waitFor(() -> "No enough money.".equals(game.game.lbGameState.getText().toString()), 5);
		assertEquals(100, account(host).chips);
		assertEquals(null, account(host).table);
	}
}
