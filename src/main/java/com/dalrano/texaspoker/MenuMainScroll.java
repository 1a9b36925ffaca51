/*
 * Builds the lobby's scrolling row of mode tiles, indices 0 to 5, and turns a tapped position back
 * into a mode. When the special offer is hidden, tile 0 is left out and later clicks are shifted
 * up by one. click checks the network for modes 0 to 4 and the tutorial for modes 1 to 4 before
 * dispatching.
 */
package com.dalrano.texaspoker;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

import java.util.ArrayList;

public class MenuMainScroll extends DalraNoScrollGroup {
	/**
	 * Thresholds for getHouseIndex, which returns the highest index whose value is strictly below
	 * the player's money; e.g. 10000 gives 0 because GAPS[1] is not below it, and 0 money gives
	 * -1.
	 */
	private final static long[] GAPS={0,10000,200000,5000000,100000000,2000000000};
	private boolean specialOfferRemoved;

	public MenuMainScroll() {
		ArrayList<DalraNoScrollElement> elementlist = new ArrayList<DalraNoScrollElement>();
		int beginIndex = 0;
		if(!Resources.specialOfferNeedDisplay()){
			specialOfferRemoved = true;
			beginIndex = 1;
		}
		for (int i = beginIndex; i < 6; ++i) {
			MenuMainElement me = new MenuMainElement();
			me.initShow(i);
			addActor(me);
			elementlist.add(me);
		}
		initData(elementlist, true, 30, 0, 100, 800);
	}

	static int getHouseIndex() {
		int index = 5;
		while (index >= 0 && GamePlayerData.selfdata.usermoney <= GAPS[index])
			--index;
		return index;
	}

	@Override
	public void click(int index) {
		// Once tile 0 is gone, visual position 0 is mode 1, so the index is shifted to keep the
		// switch cases aligned.
		if(specialOfferRemoved)
			index++;
		if(index<5&&index>=0&&!Connect.isConnection()){
			TexasPokerGame.getThis().showNetDown();
			return;
		}
		if (index > 0&&index<5) {
			if(!Resources.getPrefBoolean(Resources.PrefKeys.teachPlayed.toString())){
				TexasPokerGame.getThis().showTouri(true);
				return;
			}
		}
		switch (index) {
		case 0:
			TexasPokerGame.getThis().menu.addMenuSpecialOffer();
			break;
		case 1://play now
			int houseIndex = DataConst.getPlayNowIndex();
			if(houseIndex<0){// need go to shop
				TexasPokerGame.getThis().addMenuShop();
				return;
			}
			TexasPokerGame.getThis().changeGame(1, 2, 5, houseIndex);
			// The buy-in is 30% of the house maximum, e.g. 100000 gives 30000. A balance of
			// exactly 85000 uses 40000 instead, and otherwise it is capped at the player's money.
			long initMoney = (long) (DataConst.getHouseMaxMoney(houseIndex)*0.3f);
			if(GamePlayerData.selfdata.usermoney==85000)initMoney=40000;
			else if(initMoney>GamePlayerData.selfdata.usermoney)initMoney=GamePlayerData.selfdata.usermoney;
System.out.println(index+"    "+initMoney);
			// Chips are taken from the local balance and the display updated before the room
			// request goes out.
			GamePlayerData.selfdata.usermoney -= initMoney;
			TexasPokerGame.getThis().updateselfinfo();
			Connect.writeToNetwork(CP.getRoomString(
					1, houseIndex,
					5, 2,
					initMoney));
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Play_Now);
			break;
		case 2:
			TexasPokerGame.getThis().menu.addMenu1SelectTable();
			break;
		case 3:
			TexasPokerGame.getThis().menu.addMenu3SitNGo();
			break;
		case 4:
			TexasPokerGame.getThis().menu.addMenu4ShootOut();
			break;
		case 5:
			TexasPokerGame.getThis().doodleview.showMoreGame();
			break;
		}
	}

	public void removeSpecialOffer(){
		// clear() drops every existing tile so the row can be rebuilt from mode 1 without the
		// offer.
		clear();
		specialOfferRemoved = true;
		ArrayList<DalraNoScrollElement> elementlist = new ArrayList<DalraNoScrollElement>();
		for (int i = 1; i < 6; ++i) {
			MenuMainElement me = new MenuMainElement();
			me.initShow(i);
			addActor(me);
			elementlist.add(me);
		}
		initData(elementlist, true, 30, 0, 100, 800);
	}
}
