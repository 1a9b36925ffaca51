/*
 * Scrolling gift picker with one element per GiftAnimation.GiftName value, addressed to the player
 * given by toUUID. A tap is checked against VIP status or chip balance, then sent through
 * netToPlayGift, after which otherMessageUI is removed.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public class MenuGiftScroll extends DalraNoScrollGroup{
	
	private String toUUID;
	private Group otherMessageUI;
	public MenuGiftScroll(String toUUID, Group otherMessageUI) {
		super();
		this.toUUID = toUUID;
		this.otherMessageUI = otherMessageUI;
		ArrayList<DalraNoScrollElement> eleList = new ArrayList<DalraNoScrollElement>();
		for (int i = 0; i < GiftAnimation.GiftName.values().length; i++) {
			MenuGiftElement gift = new MenuGiftElement();
			gift.initShow(i);
			addActor(gift);
			eleList.add(gift);
		}
		initData(eleList, true, 5,205,70,385);
	}

	@Override
	public void click(int index) {
		// use stays 0 for VIP gifts and for any index of 12 or more; a refused tap shows a toast
		// and leaves the picker open.
		long use = 0;
		// gifts 0-3 are VIP only, 4-7 cost 5 chips, 8-11 cost 50 chips
		if (index < 4) {
			if (GamePlayerData.selfdata.viplevel == 0) {
				TexasPokerGame.getThis().doodleview.showToast("VIP only");
				return;
			}
		} else if (index < 8) {
			if (GamePlayerData.selfdata.usermoney < 5) {
				TexasPokerGame.getThis().doodleview.showToast("Not enough chips.");
				return;
			}
			use = 5;
		} else if (index < 12) {
			if (GamePlayerData.selfdata.usermoney < 50) {
				TexasPokerGame.getThis().doodleview.showToast("Do not have enough chips.");
				return;
			}
			use = 50;
		}
		TexasPokerGame.getThis().game.netToPlayGift(toUUID, index, use);
		otherMessageUI.remove();
	}
}
