/*
 * Robolectric tests of the lobby's account features against the server run by Host: renaming,
 * buying avatars and VIP with chips or gold, shop packs, purchases made before login, the special
 * offer and the slot machine. Each test checks that the server's account and the client's
 * GamePlayerData agree. Where funds are short, it checks that the shop opens and the account is
 * left unchanged.
 */
package com.dalrano.texaspoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;
import com.dalrano.host.Host;
import com.dalrano.server.GameServer;
import com.doodlemobile.gamecenter.billing.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	/** Makes the client log in again, so it shows what the stand-in's account holds. */
	static void login(Host host) {
		// Sends the login request and runs the host for half a second to get the reply. Callers
		// use it after changing the account under the server's lock.
		Connect.writeToNetwork(CP.getLogin());
		host.run(0.5);
	}

	@Test
	public void profileRenameIsKeptByTheServer() throws Exception {
		Host host = TableTest.lobby(21, 20);
		TexasPokerGame game = host.game();
		host.tap(118, 37); // profile
		assertTrue(game.menu.menuSelfMessage.hasParent());
		assertEquals("0", game.menu.menuSelfMessage.lbcountall.getText().toString());
		host.tap(545, 390); // the name pen
		host.type("Lucky Seven");
		// The name is checked on the server first; the login then proves the client reads it back
		// rather than keeping its own copy.
		host.waitFor(() -> "Lucky Seven".equals(TableTest.account(host).name), 5);
		login(host);
		assertEquals("Lucky Seven", game.menu.lbname.getText().toString());
	}

	@Test
	public void anAvatarIsPaidForOrSendsToTheShop() throws Exception {
		Host host = TableTest.lobby(22, 20);
		TexasPokerGame game = host.game();
		host.tap(118, 37);
		host.tap(265, 383); // edit avatar
		assertTrue(game.menu.menuEditFace.hasParent());
		// Picks whichever of avatars 3 and 4 the player does not hold, so the purchase always
		// changes the icon.
		int icon = GamePlayerData.selfdata.usericon == 3 ? 4 : 3;
		// Avatars sit 80 pixels apart starting at x 241, so avatar 3 is tapped at 481 and avatar 4
		// at 561.
		host.tap(241 + icon * 80, 327); // avatar 3 or 4: 1000 chips
		host.waitFor(() -> TableTest.account(host).icon == icon, 5);
		assertEquals(GameServer.START_CHIPS - 1000, TableTest.account(host).chips);
		assertEquals(GameServer.START_CHIPS - 1000, GamePlayerData.selfdata.usermoney);
		synchronized (host.server) {
			TableTest.account(host).chips = 500;
		}
		// The 500 chips reach the client only through a fresh login, which puts the 10000-chip
		// avatar out of reach.
		login(host);
		host.tap(401, 212); // avatar 7: 10000 chips, more than the player has
		assertTrue(game.menuShop.hasParent());
		assertEquals(icon, TableTest.account(host).icon);
	}

	@Test
	public void vipTakesGoldOrOpensTheGoldShop() throws Exception {
		Host host = TableTest.lobby(23, 20);
		TexasPokerGame game = host.game();
		host.tap(118, 37);
		host.tap(290, 303); // the VIP badge
		host.tap(400, 140); // buy VIP: 15 gold
		host.waitFor(() -> TableTest.account(host).vip == 1, 5);
		GameServer.Account account = TableTest.account(host);
		assertEquals(GameServer.START_GOLD - 15, account.gold);
		assertEquals(account.chips, GamePlayerData.selfdata.usermoney);
		assertEquals(account.gold, GamePlayerData.selfdata.doodlemoney);
		game.menu.addMenuVip();
		host.tap(400, 140); // 5 gold left: the gold shop
		assertTrue(game.menuShop.hasParent());
	}

	@Test
	public void shopPacksArePaidOnlyWhenTheStoreSaysSo() throws Exception {
		Host host = TableTest.lobby(24, 20);
		TexasPokerGame game = host.game();
		host.tap(387, 37); // the chip shop
		host.tap(234, 280); // chip pack 1, unpaid
		// Half a second gives any wrongly granted chips time to reach the server before the check.
		host.run(0.5);
		assertEquals(GameServer.START_CHIPS, TableTest.account(host).chips);
		// Only the purchase after this call counts as paid, which is why the first tap left the
		// chips at START_CHIPS.
		Store.payNextPurchase();
		host.tap(234, 280);
		host.waitFor(() -> GamePlayerData.selfdata.usermoney == GameServer.START_CHIPS + GameServer.CHIP_PACKS[0], 5);
		assertEquals(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.usermoney), game.menuShop.lbmoney.getText().toString());
		host.tap(640, 400); // gold
		Store.payNextPurchase();
		host.tap(234, 280);
		host.waitFor(() -> GamePlayerData.selfdata.doodlemoney == GameServer.START_GOLD + GameServer.GOLD_PACKS[0], 5);
		assertEquals(GamePlayerData.selfdata.doodlemoney, TableTest.account(host).gold);
	}

	@Test
	public void aPurchasePaidBeforeLoginIsSentAfterIt() throws Exception {
		Host host = TableTest.lobby(25, 20);
		// Marking the client as logged out makes the paid purchase wait. The server balance stays
		// at START_CHIPS until the login sends it.
		Connect.isLoginIn = false;
		Store.payNextPurchase();
		host.activity.purchase(7); // chip pack 2
		host.run(0.5);
		assertEquals(GameServer.START_CHIPS, TableTest.account(host).chips);
		login(host);
		host.waitFor(() -> TableTest.account(host).chips == GameServer.START_CHIPS + GameServer.CHIP_PACKS[1], 5);
	}

	@Test
	public void theSpecialOfferGivesSixMillionAndGoesAway() throws Exception {
		Host host = TableTest.lobby(26, 20);
		TexasPokerGame game = host.game();
		host.tap(140, 250); // the special offer tile
		assertTrue(game.menu.menuSpecialOffer.hasParent());
		Store.payNextPurchase();
		host.tap(400, 120); // $1.99
		// Both sides are awaited: the server grants the 6000000 chips first, then the client's
		// balance follows.
		host.waitFor(() -> TableTest.account(host).chips == GameServer.START_CHIPS + 6000000, 5);
		host.waitFor(() -> GamePlayerData.selfdata.usermoney == GameServer.START_CHIPS + 6000000, 5);
		assertFalse(game.menu.menuSpecialOffer.hasParent());
		assertFalse(host.screen().contains("mainroundf0"));
	}

	@Test
	public void theSlotMachineSpinsFreeThenForGold() throws Exception {
		// Uses Host.start rather than lobby, so the slot machine that opened by itself is still
		// showing.
		Host host = Host.start(27, 20);
		TexasPokerGame game = host.game();
		assertTrue(game.gameSlot.hasParent()); // opened by itself: the free spin is unused
		host.tap(552, 38); // spin coin 0, free
		host.waitFor(() -> host.server.received.toString().contains("slot;coin=0"), 5);
		host.waitFor(() -> GamePlayerData.selfdata.usermoney == TableTest.account(host).chips, 5);
		assertEquals(GameServer.START_GOLD, TableTest.account(host).gold);
		host.waitFor(() -> Resources.getPrefBoolean(Resources.PrefKeys.isSlotFreeUsed.toString()), 15); // the reels stop
		host.tap(530, 280); // coin 1
		host.drag(665, 225, 665, 40); // pull the lever (the knob, under the lights)
		// Coin 1 costs SLOT_PRICE[1] gold. It is taken on the server and then mirrored in
		// doodlemoney.
		host.waitFor(() -> TableTest.account(host).gold == GameServer.START_GOLD - GameServer.SLOT_PRICE[1], 5);
		host.waitFor(() -> GamePlayerData.selfdata.doodlemoney == TableTest.account(host).gold, 5);
		// Eight seconds lets this spin finish before the pay table is opened.
		host.run(8);
		host.tap(530, 105); // the pay table
		assertTrue(host.screen().contains("slottable"));
		host.tap(765, 445);
		assertFalse(host.screen().contains("slottable"));
		// With gold at 0 and a fresh login, coin 1 can no longer be paid, so the spin sends the
		// player to the shop instead.
		synchronized (host.server) {
			TableTest.account(host).gold = 0;
		}
		login(host);
		host.tap(552, 38); // no gold for coin 1: the gold shop
		assertTrue(game.menuShop.hasParent());
	}
}
