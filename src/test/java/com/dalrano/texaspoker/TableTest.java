package com.dalrano.texaspoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrano.host.Host;
import com.dalrano.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableTest {
	@Test
	public void playNowPlaysAHandToTheShowdownAndLeavesWithTheBalanceKept() throws Exception {
		Host host = Host.start(7, 40);
		TexasPokerGame game = host.game();
		GameServer.Account account = host.server.account(GamePlayerData.selfdata.userid);
		if (game.gameSlot.hasParent()) {
			host.tap(765, 445); // close the slot machine
		}
		Resources.storePref(Resources.PrefKeys.teachPlayed.toString(), true);
		host.tap(360, 250); // Play Now
		host.waitFor(() -> game.game.getSelfIndex() >= 0, 10);
		long buyIn = (long) (DataConst.getHouseMaxMoney(DataConst.getPlayNowIndex()) * 0.3f);
		assertEquals(GameServer.START_CHIPS - buyIn, GamePlayerData.selfdata.usermoney);
		host.waitFor(() -> {
			int state = game.game.buttonState();
			if (state >= 1 && state <= 3) {
				host.tap(568, 38); // check, call or all-in
			}
			return game.game.lbGameState.getText().toString().contains("wins");
		}, 60);
		assertTrue(GamePlayerData.selfdata.userid.length() > 0);
		host.tap(40, 440); // the table menu
		host.tap(40, 447); // EXIT
		if (game.game.hasParent()) {
			host.tap(235, 224); // confirm
		}
		host.waitFor(() -> game.menu.hasParent() && GamePlayerData.selfdata.usermoney == account.chips, 10);
		assertEquals(DataConst.getMoneyFormatsharp(account.chips), game.menu.lbmoney.getText().toString());
	}

	@Test
	public void raiseOpensThePanelAndItsConfirmRaisesAtLeastOneBigBlind() throws Exception {
		Host host = Host.start(11, 40);
		TexasPokerGame game = host.game();
		if (game.gameSlot.hasParent()) {
			host.tap(765, 445);
		}
		Resources.storePref(Resources.PrefKeys.teachPlayed.toString(), true);
		host.tap(360, 250);
		host.waitFor(() -> game.game.buttonState() == 1 || game.game.buttonState() == 2, 30);
		GamePlayerData self = game.game.gamePlayerData[game.game.getSelfIndex()];
		long highest = 0;
		for (GamePlayerData data : game.game.gamePlayerData) {
			highest = Math.max(highest, data.moneyCheck);
		}
		long before = self.moneyCheck, stack = self.moneySelf, least = highest + DataConst.getHouseMinMoney(DataConst.getPlayNowIndex()) / 10;
		host.tap(710, 38); // raise: the panel opens
		assertTrue(hasRaisePanel(game.game));
		host.tap(710, 38); // confirm
		host.waitFor(() -> self.moneySelf < stack, 10);
		assertTrue(!hasRaisePanel(game.game));
		// the table waits for this player's next turn, so only the raise has left the stack
		assertTrue(stack - self.moneySelf >= least - before);
	}

	private static boolean hasRaisePanel(GameDesk desk) {
		for (com.badlogic.gdx.scenes.scene2d.Actor actor : desk.getChildren()) {
			if (actor instanceof GameButtonRaise) {
				return true;
			}
		}
		return false;
	}
}
