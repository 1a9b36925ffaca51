/*
 * Checks a fresh start: after Host.start the lobby shows, loading is over, and the name and chips
 * shown match the server account for this user id.
 */
package com.dalrano.texaspoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrano.host.Host;
import com.dalrano.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	@Test
	public void lobbyShowsTheServerAccountAfterLogin() throws Exception {
		Host host = Host.start(1, 50);
		TexasPokerGame game = host.game();
		// The account is looked up by the client's own userid, so a match proves the login used
		// it.
		GameServer.Account account = host.server.account(GamePlayerData.selfdata.userid);
		assertTrue(game.menu.hasParent());
		assertFalse(game.isNetLoading());
		assertEquals(account.name, game.menu.lbname.getText().toString());
		assertEquals(DataConst.getMoneyFormatsharp(GameServer.START_CHIPS), game.menu.lbmoney.getText().toString());
		assertEquals(40, GamePlayerData.selfdata.userid.length());
	}
}
