/*
 * Profile-edit dialog showing the player's chip balances, VIP badge, current avatar and a
 * scrollable grid of 20 avatars. The constructor builds the layout once from
 * GamePlayerData.selfdata, and initShow is called before each display to tint the VIP badge and
 * mark bought avatars. Purchases are kept in preferences as a comma-separated list of icon ids:
 * iconBuyed reads it, and setAvatar appends to it, charges the price, updates every avatar image
 * on screen and reports the change to the server.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.dalrano.Connect.Connect;

import java.util.ArrayList;

public class MenuEditFace extends Group {

	private Image imclose;
	private ArrayList<AvatarGroup> avlist = new ArrayList<AvatarGroup>();
	/**
	 * Transparent full-screen backdrop, added first so it lies beneath the dialog; no listener is
	 * attached to it.
	 */
	private Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
	public Image btnvip;
	public Label lbmoney, lbdoodlemoney;
	private Image imbg, imbg1, imcoin, imbg2, btnbuymoney, imavatar, imbg3,
			imgold;

	private static final int SUM = 20;

	public MenuEditFace() {
		imnothing.setColor(new Color(1, 1, 1, 0));
		addActor(imnothing);

		imbg = Resources.showNinePatch("dialogplayerinfobg", 125 + 9,
				75 + 5, 535 + 15, 312 + 10);
		imbg1 = Resources.showNinePatch("dialogbg2", 143, 231,
				380 - 251, 393 - 231);

		imbg2 = Resources.showNinePatch("dialogbg2", 275, 91, 687 - 285,
				394 - 91);

		imbg3 = Resources.showNinePatch("dialogmoneygold", 143, 152,
				270 - 143, 218 - 152);

		addActor(imbg);
		addActor(imbg1);
		addActor(imbg2);
		addActor(imbg3);
		imcoin = Resources.showImage("singlecoin", 155, 157);
		imgold = Resources.showImage("dialogplayerinfomoneyicon", 153, 189);
		addActor(imcoin);
		addActor(imgold);

		btnbuymoney = Resources.showImage("btneditmoney", 155, 85);
		btnvip = Resources.showImage("othervip", 185, 247);

		btnbuymoney.addListener(new ListenerAnimationZoom(btnbuymoney) {
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().addMenuShop();
			}
		});

		addActor(btnbuymoney);
		addActor(btnvip);
		lbmoney = Resources.showLabel(Resources.styleFranklin, "1", 16, 250, 190,
				0.9f);
		lbdoodlemoney = Resources.showLabel(Resources.styleFranklin, "2", 16, 250, 155,
				0.9f);

		addActor(lbmoney);
		addActor(lbdoodlemoney);

		imavatar = Resources.showImage("player" + GamePlayerData.selfdata.usericon,
				171, 280);
		addActor(imavatar);

		imclose = Resources.showImage("dialogclose0", 800 - 60, 480 - 60);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose,
				Resources.atlas.findRegion("dialogclose0"), Resources.atlas
						.findRegion("dialogclose1")) {

			@Override
			public void click(float x, float y) {
				remove();
			}
		});

		// Balances are read only at construction; initShow does not refresh these labels.
		lbmoney.setText(DataConst.getMoneyFormat(GamePlayerData.selfdata.usermoney));
		lbdoodlemoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.doodlemoney));
		Group gpall = new Group();
		for (int i = 1; i <= SUM; i++) {
			AvatarGroup avgp = new AvatarGroup(i);
			// Grid of 5 columns and 4 rows filled from the top: avatar 7 has index 6, so x = 6 % 5
			// * 80 = 80 and y = (3 - 6 / 5) * 115 = 230.
			avgp.setPosition((i - 1) % 5 * 80, (3 - (i - 1) / 5) * 115);
			gpall.addActor(avgp);
			avlist.add(avgp);
		}
		gpall.setBounds(0, 0, 410+20, 369 + 91);
		ScrollPane scpane = new ScrollPane(gpall);
		// Vertical scrolling only; the 460-pixel-tall content is viewed through a window about 259
		// pixels high (345 * 0.75).
		scpane.setScrollingDisabled(true, false);
		scpane.setPosition(281, 113);
		scpane.setSize(410, 345 * 0.75f);
		addActor(scpane);
	}

	/**
	 * Returns true when iconid appears as a whole token in the stored comma list, so 1 does not
	 * match 11. A missing or empty preference means nothing has been bought.
	 */
	public boolean iconBuyed(int iconid) {
		String str = Resources.getPrefString(Resources.PrefKeys.iconBuyed.toString());
		if (str == null || str.length() < 1) {
			return false;
		}
		String[] strs = str.split(",");
		for (String string : strs) {
			if (string.equals("" + iconid)) {
				return true;
			}
		}
		return false;
	}

	public void initShow() {
		if (GamePlayerData.selfdata.viplevel > 0) {
			btnvip.setColor(Color.WHITE);
		} else {
			btnvip.setColor(Color.GRAY);
		}
		for (int i = 1; i <= SUM; i++) {
			AvatarGroup avgp = avlist.get(i - 1);
			boolean isfree = iconBuyed(i);
			if (isfree) {
				avgp.setFree();
			}
		}
	}

	public void setAvatar(int icon) {
		// Selecting the current avatar again sends and charges nothing.
		if (GamePlayerData.selfdata.usericon == icon) {
			return;
		}

		Resources.setAtlasDrawable(imavatar, "player" + icon);
		GamePlayerData.selfdata.usericon = icon;
		Resources.setAtlasDrawable(TexasPokerGame.getThis().menu.imicon, "player" + icon);
		Resources.setAtlasDrawable(TexasPokerGame.getThis().menu.menuSelfMessage.imicon, "player" + icon);
		// An owned avatar is switched with cost 0; otherwise the id is recorded as bought before
		// the price is deducted and sent.
		if (iconBuyed(icon)) {
			Connect.changeIcion(icon, 0);
		} else {
			String str = Resources.getPrefString(Resources.PrefKeys.iconBuyed.toString());
			str = str + "," + icon;
			Resources.storePref(Resources.PrefKeys.iconBuyed.toString(), str);
			int cost = 0;
			// Price tiers: icons 1 and 2 cost 0, 3 to 6 cost 1000, and 7 or higher cost 10000, so
			// icon 5 costs 1000.
			if (icon >= 3) {
				cost = (icon < 7) ? 1000 : 10000;
			}
			GamePlayerData.selfdata.usermoney -= cost;
			TexasPokerGame.getThis().updateselfinfo();
			Connect.changeIcion(icon, cost);
		}
	}

	// 设置现在的头像框
	public void setFrame(int frameId) {
		Connect.changeFrame(frameId);
	}

}
