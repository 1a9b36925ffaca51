/*
 * Robolectric tests of the social and daily features: friends and gifts, friend requests, task
 * rewards, VIP task rules, royal-flush detection, settings switches, the tutorial gate and the
 * rate prompt. Server-side friends are set up under host.server's lock and then pulled to the
 * client by LobbyTest.login. The VIP task and royal-flush tests call the client's static checks
 * directly, with no server exchange.
 */
package com.dalrano.texaspoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;
import com.dalrano.host.Host;
import com.dalrano.server.GameServer;
import com.dalrano.server.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	@Test
	public void friendsSendOpenAndDelete() throws Exception {
		Host host = TableTest.lobby(31, 20);
		TexasPokerGame game = host.game();
		GameServer.Account friend;
		synchronized (host.server) {
			friend = Tables.bot(host.server);
			// The friendship is made on both accounts, so the delete below can be seen removing it
			// from each.
			friend.friends.add(GamePlayerData.selfdata.userid);
			TableTest.account(host).friends.add(friend.id);
		}
		LobbyTest.login(host);
		assertEquals(friend.name, FriendData.friendlist.get(0).friendName);
		host.tap(599, 37); // friends
		assertTrue(game.menu.menuSocial.hasParent());
		host.tap(588, 308); // the first row's button: send chips; the friend sends some back
		// The gift row appears only after the friend's return gift arrives. Opening it adds 280
		// chips.
		host.waitFor(() -> game.menu.menuSocial.socialGiftScroll.hasGift(friend.id), 5);
		assertTrue(TablePlayTest.sent(host, "sendfriendgift;todeviceid=" + friend.id));
		long chips = GamePlayerData.selfdata.usermoney;
		host.tap(588, 308); // open the gift
		assertEquals(chips + 280, GamePlayerData.selfdata.usermoney);
		host.tap(615, 383); // edit
		host.tap(623, 308); // delete the row
		// The server must empty both friend lists, not only the player's.
		host.waitFor(() -> TableTest.account(host).friends.isEmpty(), 5);
		assertTrue(friend.friends.isEmpty());
	}

	@Test
	public void aFriendRequestIsAcceptedAndTheFriendListed() throws Exception {
		Host host = TableTest.lobby(32, 20);
		TexasPokerGame game = host.game();
		GameServer.Account other;
		synchronized (host.server) {
			other = Tables.bot(host.server);
			// Registers the bot as having asked this player, so the server sends the request when
			// the player leaves the room.
			host.server.asked.put(GamePlayerData.selfdata.userid, other); // asked at the table
		}
		Connect.writeToNetwork(CP.getLogoutRoom(4)); // leaving the table: the request comes
		host.waitFor(() -> game.dialogfriend.hasParent(), 5);
		host.tap(297, 221); // accept
		// After accepting, the dialog stays up as a confirmation, which the OK tap below then
		// closes.
		host.waitFor(() -> TableTest.account(host).friends.contains(other.id) && game.dialogfriend.hasParent(), 5);
		host.tap(400, 218); // OK: the friend list is loaded again
		host.waitFor(() -> FriendData.friendlist.size() == 1 && !game.dialogfriend.hasParent(), 5);
		assertEquals(other.id, FriendData.friendlist.get(0).friendID);
	}

	@Test
	public void aClaimedTaskAddsItsRewardOnce() throws Exception {
		Host host = TableTest.lobby(33, 20);
		TexasPokerGame game = host.game();
		host.tap(730, 37); // tasks
		assertTrue(game.menu.menuTask.hasParent());
		host.tap(548, 340); // claim daily task 1: login, 500
		host.waitFor(() -> TableTest.account(host).chips == GameServer.START_CHIPS + 500, 5);
		assertEquals(GameServer.START_CHIPS + 500, GamePlayerData.selfdata.usermoney);
		// A second claim must change nothing. Half a second gives any duplicate reward time to
		// reach the server.
		host.tap(548, 340); // claimed already
		host.run(0.5);
		assertEquals(GameServer.START_CHIPS + 500, TableTest.account(host).chips);
	}

	@Test
	public void vipTasksAskForTheirOwnDeedAndStartOverEachDay() throws Exception {
		TableTest.lobby(35, 20);
		// VIP task 4 needs a VIP level and the sendVipGift flag. Tasks 2 and 3 stay off without
		// their own deeds.
		GamePlayerData.selfdata.viplevel = 1;
		Resources.storePref(Resources.PrefKeys.sendVipGift.toString(), true);
		assertTrue(MenuTaskVipScroll.checkEnable(4));
		assertFalse(MenuTaskVipScroll.checkEnable(2)); // no sit & go played today
		assertFalse(MenuTaskVipScroll.checkEnable(3)); // no hand won at MACAU or higher
		// The stored stamp is two days back in milliseconds, while refreshDaily takes seconds. The
		// call is therefore a new day, and task 4 is off again.
		Resources.storePref(Resources.PrefKeys.lastTimeStamp.toString(), System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		Resources.refreshDaily(System.currentTimeMillis() / 1000); // the next day's login
		assertFalse(MenuTaskVipScroll.checkEnable(4));
	}

	@Test
	public void aRoyalFlushIsTheTenToAceOfTheCardCodes() {
		// Codes 10 to 13 plus 1 make ten to ace; the second hand, 9 to 13, is a straight flush
		// that is not royal.
		GamePlayerData.selfdata.bestcard = new int[] { 10, 11, 12, 13, 1 }; // spades 10, J, Q, K, A
		assertTrue(MenuTask.isRoyal());
		GamePlayerData.selfdata.bestcard = new int[] { 9, 10, 11, 12, 13 }; // spades 9 to K
		assertFalse(MenuTask.isRoyal());
	}

	@Test
	public void settingsSwitchesHelpAndCredits() throws Exception {
		Host host = TableTest.lobby(34, 20);
		TexasPokerGame game = host.game();
		host.tap(760, 448); // settings
		host.tap(360, 288); // music off
		assertFalse(Resources.isMusicOn);
		host.tap(570, 288); // sound off
		assertFalse(Resources.getPrefBoolean(Resources.PrefKeys.isSoundOn.toString(), true));
		// The reminder switch is written to both the game preferences and the ADFree store, and
		// both are checked.
		host.tap(360, 238); // reminders off, in both stores
		assertFalse(Resources.getPrefBoolean(Resources.PrefKeys.isNotiOn.toString(), true));
		assertFalse(host.activity.getSharedPreferences("ADFree", 0).getBoolean("isNotiOn", true));
		host.tap(495, 170); // credits
		assertTrue(host.screen().contains("dialogsettingcrtitle"));
		host.tap(215, 355); // back
		assertFalse(host.screen().contains("dialogsettingcrtitle"));
		host.tap(305, 170); // help: the tutorial
		assertTrue(game.dialogTeach.hasParent());
	}

	@Test
	public void theTutorialGatesTheGameTilesUntilPlayed() throws Exception {
		// Host.start may leave the slot machine open, so it is closed first. Unlike lobby, it
		// leaves teachPlayed unset.
		Host host = Host.start(35, 20);
		TexasPokerGame game = host.game();
		if (game.gameSlot.hasParent()) {
			host.tap(765, 445);
		}
		host.tap(580, 250); // Select Table: the tutorial first
		assertTrue(game.dialogTeach.hasParent());
		// Three taps step through the tutorial. The gate then lifts because teachPlayed has been
		// stored.
		host.tap(400, 147);
		host.tap(400, 147);
		host.tap(400, 147);
		assertFalse(game.dialogTeach.hasParent());
		assertTrue(Resources.getPrefBoolean(Resources.PrefKeys.teachPlayed.toString()));
		host.tap(580, 250);
		assertTrue(game.menu.menu1selecttable.hasParent());
	}

	@Test
	public void theRatePromptFollowsAWonHandAndOpensTheMarket() throws Exception {
		Host host = TableTest.lobby(36, 20);
		TexasPokerGame game = host.game();
		// A win recorded today makes the return to the lobby show the rate prompt.
		Resources.storePref(Resources.PrefKeys.todayWinHands.toString(), 1);
		TableTest.playNow(host); // Play Now, then back to the lobby
		TableTest.leaveTable(host);
		assertTrue(host.screen().contains("RATE US"));
		if (game.gameSlot.hasParent()) {
			host.tap(765, 445); // the free slot machine opens over it
		}
		host.tap(297, 221); // rate
		assertTrue(Resources.getPrefBoolean(Resources.PrefKeys.hasRated.toString()));
		host.run(0.2);
		assertEquals("market://details?id=com.dalrano.texaspoker",
				org.robolectric.Shadows.shadowOf(host.activity).getNextStartedActivity().getData().toString());
		assertFalse(host.screen().contains("RATE US"));
	}
}
