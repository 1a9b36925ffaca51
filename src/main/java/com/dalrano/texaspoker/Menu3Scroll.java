/*
 * Turns eight Sit-and-Go table entries into a scrolling list and handles a click on one of them.
 * Clicking entry id looks up its buy-in and fee, charges their sum if the player can pay, starts
 * the game and reports the room over the network; otherwise it opens the shop.
 */
package com.dalrano.texaspoker;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

import java.util.ArrayList;

public class Menu3Scroll extends DalraNoScrollGroup {
	private static final long K = 1000;
	private static final long M = K * K;
	/**
	 * Indexed by element id, so both arrays must stay the same length as the eight elements built
	 * below.
	 */
	private static final long MONEY[] = { 500, K, 5 * K, 10 * K, 50 * K, 200 * K,M, 5 * M };
	private static final long TAX[] = { 25, 50, 250, 500, 2500, 6 * K, 10 * K, 50* K };
	public Menu3Scroll() {
		ArrayList<DalraNoScrollElement> elementList = new ArrayList<DalraNoScrollElement>();
		for (int i = 0; i < 8; i++) {
			Menu3Element element = new Menu3Element();
			element.initShow(i);
			addActor(element);
			elementList.add(element);
		}
		
		initData(elementList, true, 0, 100, MenuTask.adoffset + 100, 600);
	}

	@Override
	public void click(int id) {
		long money = MONEY[id];
		long tax = TAX[id];
		// For id 2 the total is 5000 + 250 = 5250; the money is deducted before the game starts,
		// and the same total is sent in the room message.
		if (GamePlayerData.selfdata.usermoney >= (money+tax)) {
			GamePlayerData.selfdata.usermoney -= (money+tax);

			TexasPokerGame.getThis().changeGame(3,
					1,
					9, id);
			
			Connect
			.writeToNetwork(CP.getRoomString(3,
					id, 9,
					1, money+tax));
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.S_N_G, DataConst.FlurryKey.type, ""+(id+1), DataConst.FlurryKey.dollars,""+GamePlayerData.selfdata.usermoney);
			TexasPokerGame.getThis().menu.menu3sitngo.remove();
		} else {
			TexasPokerGame.getThis().addMenuShop();
		}

	}
}
