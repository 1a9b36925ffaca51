/*
 * Robolectric tests of the app shell around the game: reconnecting after a dropped link, frames
 * split on arrival, the order in which the back key closes panels, reminder alarms and analytics
 * reports, and getting the user id back after preferences are wiped. Each test starts a lobby
 * through TableTest.lobby with its own seed and drives it by screen taps. It locks host.server
 * before changing any server-side account.
 */
package com.dalrano.texaspoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.dalrano.Connect.Connect;
import com.dalrano.host.Host;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void aLostConnectionIsOpenedAgainFromItsDialog() throws Exception {
		Host host = TableTest.lobby(41, 20);
		TexasPokerGame game = host.game();
		// The account is changed under the server's lock, as every test here does when it touches
		// server-side state.
		synchronized (host.server) {
			TableTest.account(host).connection.drop();
		}
		host.waitFor(() -> game.dialognetsdown.hasParent(), 5);
		host.tap(297, 221); // YES: connect again
		// All three must hold at once: the dialog is gone, loading is over and the account holds a
		// new connection.
		host.waitFor(() -> !game.dialognetsdown.hasParent() && !game.isNetLoading() && TableTest.account(host).connection != null, 10);
		assertTrue(game.menu.hasParent());
	}

	@Test
	public void aFrameWhoseHeadArrivesInTwoPiecesKeepsTheConnection() throws Exception {
		Host host = TableTest.lobby(45, 20);
		// Makes the server split its frames, so the client must join a frame's head from two reads
		// before the login reply can show the new name.
		host.server.splitFrames = true;
		synchronized (host.server) {
			TableTest.account(host).name = "Split Head";
		}
		LobbyTest.login(host);
		host.waitFor(() -> "Split Head".equals(host.game().menu.lbname.getText().toString()), 5);
		assertTrue(Connect.isConnection());
	}

	@Test
	public void backClosesThePanelFirstThenAsksToQuit() throws Exception {
		Host host = TableTest.lobby(42, 20);
		TexasPokerGame game = host.game();
		host.tap(760, 448); // settings
		host.back();
		assertFalse(game.menu.menuSetting.hasParent());
		host.back();
		assertTrue(game.menuExitGame.hasParent());
		host.run(1.3); // the buttons slide up, past the small full-screen ad's place
		host.tap(629, 229); // NO
		assertFalse(game.menuExitGame.hasParent());
		host.back();
		host.run(1.3);
		// Counts Platform messages before the tap, so only the ones sent because of it are
		// searched for code 2.
		int before = Platform.received.size();
		host.tap(399, 229); // more games
		host.run(0.2);
		assertTrue(Platform.received.subList(before, Platform.received.size()).contains(2));
		host.back();
		host.run(1.3);
		host.tap(171, 229); // YES
		host.run(0.2);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void theAndroidLayerSchedulesRemindersAndReportsToItsServices() throws Exception {
		Host host = TableTest.lobby(43, 20);
		assertTrue(Platform.received.contains(4)); // ads prepared, not ad-free
		assertTrue(Platform.received.contains(9)); // the full-screen ad at start
		assertTrue(FlurryAgent.inSession);
		host.tap(360, 250); // Play Now
		host.waitFor(() -> FlurryAgent.events.contains("Play_Now"), 5);
		AlarmManager alarms = (AlarmManager) host.activity.getSystemService(Context.ALARM_SERVICE);
		// Pausing schedules the two reminders and resuming clears them, so the count goes from 2
		// to 0.
		host.pause();
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size()); // 12 h and 72 h reminders
		host.resume();
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void clearedPreferencesAreTakenBackFromTheFileHelper() throws Exception {
		Host host = TableTest.lobby(44, 20);
		String uuid = GamePlayerData.selfdata.userid;
		assertEquals(40, uuid.length());
		Resources.storePref(Resources.PrefKeys.careerGot.toString() + 3, true);
		host.quit(); // onDestroy keeps the user information
		// Both preference stores are wiped between launches, so the relaunch must restore the id,
		// the career flag and the ADFree uuid from elsewhere.
		host.activity.getSharedPreferences("ADFree", 0).edit().clear().commit();
		host.activity.getSharedPreferences(Resources.PrefName, 0).edit().clear().commit();
		host.launch();
		assertEquals(uuid, GamePlayerData.selfdata.userid);
		assertTrue(Resources.getPrefBoolean(Resources.PrefKeys.careerGot.toString() + 3));
		assertEquals(uuid, host.activity.getSharedPreferences("ADFree", 0).getString("uuid", null));
	}
}
