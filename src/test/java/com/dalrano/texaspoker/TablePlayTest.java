package com.dalrano.texaspoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalrano.host.Host;
import com.dalrano.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablePlayTest {
	static final String SELF = "0";

	/** A seat record as the server sends it. */
	static String seat(int slot, String id, long stack, long bet, int state) {
		// Fields are separated by '%': slot, id, stack, bet, state, the name "NAME" + slot, then
		// thirteen fixed fields. For example, seat(0, "a", 1000, 20, 1) starts
		// "0%a%1000%20%1%NAME0%0%1%0".
		return slot + "%" + id + "%" + stack + "%" + bet + "%" + state + "%NAME" + slot + "%0%1%0%0%0%0%0%0%0%0%0%0%0";
	}

	/**
	 * Substring match over every request received so far, including earlier ones.
	 */
	static boolean sent(Host host, String text) {
		for (String request : host.server.received) {
			if (request.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theActionBarFollowsTheTurnAndActsOnThePreselectionAndSeatsComeAndGo() throws Exception {
		Host host = TableTest.lobby(1, 20);
		TexasPokerGame game = host.game();
		GameDesk desk = game.game;
		String self = GamePlayerData.selfdata.userid;
		game.changeGame(1, 2, 5, 0);
		// slot 1 is this player; slot 0 bets 20 more and acts first
		desk.handCard(5, 6, 2, 2, 0, 0, seat(0, "a", 1000, 20, 1) + "#" + seat(1, self, 1000, 0, 1) + "#" + seat(2, "b", 1000, 10, 1), 10);
		assertEquals(5, desk.buttonState()); // waiting, a bet to call
		host.tap(568, 38); // preselect call
		assertEquals(31, gameButton(desk).xSelect);
		// Slot 0 acting hands the turn to this player, so the preselected call goes out without a
		// tap.
		operation(desk, "a", 3, 980, 20, 1); // the turn comes: the call is sent
		host.waitFor(() -> sent(host, "operation=3"), 5);
		operation(desk, self, 3, 980, 20, 2);
		assertEquals(4, desk.buttonState()); // waiting, nothing to call
		operation(desk, "b", 2, 900, 100, 0);
		operation(desk, "a", 3, 900, 100, 1);
		assertEquals(2, desk.buttonState()); // own turn, a bet to call
		operation(desk, "b", 4, 0, 1000, 1);
		assertEquals(3, desk.buttonState()); // own turn, calling needs the whole stack
		host.tap(280, 38); // fold
		host.waitFor(() -> sent(host, "operation=0"), 5);
		operation(desk, self, 0, 980, 20, -1);
		assertEquals(0, desk.buttonState()); // folded: nothing to do
		desk.showFirstCard(1, 2, 3, 0);
		host.run(2.5); // each seat's chip flies to its bet spot, then to the pot
		// 100 + 20 + 1000 = 1120, shown with one decimal as "1.1K".
		assertEquals("1.1K", desk.groupGameChip.lbChip.getText().toString()); // 100 + 20 + 1000 in the pot
		desk.showAllCard("0%7%8#2%9%10", "2%1120%1120", "0%1%7%8%1%2%3#2%5%9%10%1%2%3", 2);
		host.run(1.5);
		assertFalse(desk.groupGameChip.isVisible()); // the pot went to the winner
		// Slot 2 wins and its stack becomes the whole 1120 pot.
		assertEquals(1120, desk.gamePlayerData[2].moneySelf);
		desk.addPlayerMessageUpdate(seat(4, "c", 500, 0, 0)); // a player sits down
		assertTrue(desk.gamePlayerData[4].hasPlayer);
		assertEquals(1, desk.players[4].imIcon.getColor().a, 0); // no longer dimmed as the empty seat was
		desk.logoutUserid("c", -1, 500, 4); // and leaves
		assertFalse(desk.gamePlayerData[4].hasPlayer);
		// The state line still names the winner after a seat has come and gone.
		assertTrue(desk.lbGameState.getText().toString().contains("NAME2 wins with Flush"));
	}

	/** A "gameoperation" reply, as Connect hands it on. */
	static void operation(GameDesk desk, String from, int operation, long moneySelf, long moneyCheck, int rectfan) {
		// Cleared first, so each simulated reply is handled even if an earlier one left the lock
		// set.
		GameDesk.lockoperation = false;
		desk.checkMoneyNet(from, operation, moneySelf, moneyCheck, rectfan);
	}

	static GameButton gameButton(GameDesk desk) {
		for (Actor actor : desk.getChildren()) {
			if (actor instanceof GameButton) {
				return (GameButton) actor;
			}
		}
		// Fails the test outright when the desk has no action bar.
		throw new AssertionError("no action bar");
	}

	@Test
	public void repeatedTimeOutsRemoveThePlayerWithTheNotice() throws Exception {
		Host host = TableTest.lobby(2, 20);
		TexasPokerGame game = host.game();
		host.tap(580, 250); // Select Table
		host.tap(310, 45); // speed 1, the fast timer (the switch's right half)
		host.tap(200, 325);
		host.tap(400, 142);
		// Up to 120 s, since only repeated timeouts remove the player.
		host.waitFor(() -> game.gpTimeOut.hasParent(), 120);
		assertTrue(sent(host, "quickfoldtimeout"));
		assertFalse(game.game.hasParent());
		host.waitFor(() -> game.menu.hasParent() && GamePlayerData.selfdata.usermoney == TableTest.account(host).chips, 10);
	}

	@Test
	public void aDroppedConnectionLeavesTheTable() throws Exception {
		Host host = TableTest.lobby(4, 20);
		TexasPokerGame game = host.game();
		TableTest.playNow(host);
		synchronized (host.server) {
			TableTest.account(host).connection.drop();
		}
		host.waitFor(() -> game.menu.hasParent() && game.dialognetsdown.hasParent(), 10);
		assertFalse(game.game.hasParent());
		// The server must free the seat too, not only the client.
		assertEquals(null, TableTest.account(host).table);
	}

	@Test
	public void aResumeAfterFiveSecondsLeavesTheTable() throws Exception {
		Host host = TableTest.lobby(6, 20);
		TexasPokerGame game = host.game();
		TableTest.playNow(host);
		host.pause();
		// A real sleep across the pause, not host.run. 5.2 s clears the five-second limit by 200
		// ms.
		Thread.sleep(5200);
		host.resume();
		host.waitFor(() -> game.menu.hasParent() && GamePlayerData.selfdata.usermoney == TableTest.account(host).chips, 10);
		assertFalse(game.game.hasParent());
	}

	@Test
	public void seatInfoGivesGiftsAndFriendship() throws Exception {
		Host host = TableTest.lobby(8, 200);
		TexasPokerGame game = host.game();
		TableTest.playNow(host);
		host.tap(400, 147); // own seat
		assertTrue(game.menu.menuSelfMessage.hasParent());
		host.back();
		assertFalse(game.menu.menuSelfMessage.hasParent());
		host.tap(DataConst.PLAYERX[4] + 50, DataConst.PLAYERY[4] + 67); // a seat at the top
		assertTrue(TableTest.shows(game.game, MenuOtherMessage.class));
		long chips = TableTest.account(host).chips;
		host.tap(525, 117); // gift 5 (rose, 5 chips)
		host.waitFor(() -> TableTest.shows(game.game, ActorFrameAnimation.class), 5);
		// The rose's 5 chips are taken on the server.
		assertEquals(chips - 5, TableTest.account(host).chips);
		assertTrue(Resources.getPrefBoolean(Resources.PrefKeys.sendGift.toString())); // read by the daily tasks
		host.tap(DataConst.PLAYERX[4] + 50, DataConst.PLAYERY[4] + 67);
		host.tap(286, 242); // add friend: the stand-in's player accepts
		host.waitFor(() -> game.dialogfriend.hasParent(), 5);
		assertEquals(1, TableTest.account(host).friends.size());
	}

	@Test
	public void chatShowsOnTheSeatAndTheExitMenuOpensANewTable() throws Exception {
		Host host = TableTest.lobby(10, 200);
		TexasPokerGame game = host.game();
		TableTest.playNow(host);
		host.tap(40, 32); // chat
		host.tap(100, 66); // the first phrase
		host.waitFor(() -> TableTest.shows(game.game, GamePlayer.ChatBar.class), 5);
		host.tap(40, 32);
		host.tap(100, 340); // the input field
		host.type("nice hand; gg");
		// A message with a ';' must be sent whole.
		host.waitFor(() -> sent(host, "message=nice hand; gg"), 5);
		host.tap(40, 440); // the table menu
		host.tap(40, 385); // hand ranking
		assertTrue(TableTest.shows(game.game, MenuExitDesk.class));
		host.tap(600, 240); // outside closes it
		assertFalse(TableTest.shows(game.game, MenuExitDesk.class));
		Table before = TableTest.account(host).table;
		host.tap(40, 440);
		host.tap(40, 320); // new table
		// Waits for a different table object with this player seated on it.
		host.waitFor(() -> TableTest.account(host).table != null && TableTest.account(host).table != before && game.game.getSelfIndex() >= 0, 10);
		assertNotSame(before, TableTest.account(host).table);
	}
}
