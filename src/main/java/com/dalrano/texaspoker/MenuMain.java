/*
 * Builds and drives the main lobby screen: a background and title, the scrolling mode menu, a
 * bottom bar of player and shop buttons, and setting and slot buttons. Every sub-panel is created
 * once in the constructor and kept. Each add method attaches one to this group and then calls its
 * initShow. initShow puts the lobby on the stage, refreshes player info, detaches every sub-panel
 * and updates the red notification marks. keyback closes one open panel per back press in a fixed
 * priority order. The rate dialog and both help panels are created lazily, so they may still be
 * null.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuMain extends Group {
	public Image imbg = Resources.showImage("bgmenu");
	public Image imtitleline = Resources.showImage("e0titleline", 0, 392);
	public Image imtitle = Resources.showImage("e0title", 130, 363);
	public MenuMainScroll scrollmenu;
	public Image imicon, bticon, btmoney, btsocial, bttask;
	/**
	 * Overlay drawn over the task button while rewards are unclaimed; touch is disabled so taps
	 * fall through to bttask.
	 */
	private Image imTaskMark;
	public Label lbname, lblevel, lbmoney,lbdoodlemoney;
	public Image btsetting, btslot;
	private Image unclaimMark;
	/**
	 * Created on first showRate call and null until then, which keyback and refreshTask check for.
	 */
	private DialogRate dialogRate;
	public MenuHelpShootout menuHelpShootout;
	private MenuHelpSitingo menuHelpSitingo;
	private Image unOpenMark;

	public MenuSelfMessage menuSelfMessage;
	public MenuSocial menuSocial;
	public MenuTask menuTask;
	public MenuSetting menuSetting;
	public MenuVip menuVip;
	public MenuEditFace menuEditFace;
	public MenuSpecialOffer menuSpecialOffer;
	public Menu1SelectTables menu1selecttable;//select table
	public Menu3SitNGoTourney menu3sitngo;//sit&go
	public Menu4ShootOut menu4shootout;

	public MenuMain() {
		addActor(imbg);
		addActor(imtitleline);

		addActor(imtitle);
		scrollmenu = new MenuMainScroll();
		addActor(scrollmenu);

		imicon = Resources.showImage("player0", 13, 12, 49, 49);
		addActor(imicon);
		bticon = Resources.showImage("mainbta1", 3, 4);
		btmoney = Resources.showImage("mainbtb1", 242, 4);
		btsocial = Resources.showImage("mainbtc1", 539, 4);
		bttask = Resources.showImage("mainbtd1", 665, 4);
		imTaskMark=Resources.showImage("mainbtd3", 665, 4);
		imTaskMark.setTouchable(Touchable.disabled);
		addActor(bticon);
		addActor(btmoney);
		addActor(btsocial);
		addActor(bttask);

		lbname = Resources.showLabel(Resources.styleFranklin, "DalraNo", 8, 80,
				42);
		lblevel = Resources.showLabel(Resources.styleFranklin, "LV.99", 8, 80,
				12, 0.9f);

		lbmoney = Resources.showLabel(Resources.styleFranklin, "$1", 8, 300, 40);
		lbdoodlemoney = Resources.showLabel(Resources.styleFranklin, "$1", 8, 300, 12);
		addActor(lbname);
		addActor(lblevel);
		addActor(lbmoney);
		addActor(lbdoodlemoney);

		btsetting = Resources.showImage("e2setting0", 730, 420);
		btslot = Resources.showImage("e2slot", 660, 420);

		addActor(btsetting);
		addActor(btslot);

		bticon.addListener(new ListenerAnimationDoubleRegion(bticon, Resources.atlas.findRegion("mainbta1"), Resources.atlas
				.findRegion("mainbta2")) {

			@Override
			public void click(float x, float y) {
				addMenuSelfMessage();
			}
		});
		btmoney.addListener(new ListenerAnimationDoubleRegion(btmoney, Resources.atlas.findRegion("mainbtb1"),
				Resources.atlas.findRegion("mainbtb2")) {

			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().addMenuShop();
			}
		});
		btsocial.addListener(new ListenerAnimationDoubleRegion(btsocial, Resources.atlas.findRegion("mainbtc1"),
				Resources.atlas.findRegion("mainbtc2")) {

			@Override
			public void click(float x, float y) {
				addMenuSocial();
			}
		});
		bttask.addListener(new ListenerAnimationDoubleRegion(bttask, Resources.atlas.findRegion("mainbtd1"), Resources.atlas
				.findRegion("mainbtd2")) {

			@Override
			public void click(float x, float y) {
				addMenuTask();
			}
		});

		btsetting.addListener(new ListenerAnimationDoubleRegion(btsetting, Resources.atlas.findRegion("e2setting0"),
				Resources.atlas.findRegion("e2setting0")) {

			@Override
			public void click(float x, float y) {
				addMenuSetting();
			}
		});
		btslot.addListener(new ListenerAnimationDoubleRegion(btslot, Resources.atlas.findRegion("e2slot"), Resources.atlas
				.findRegion("e2slot")) {

			@Override
			public void click(float x, float y) {
				addMenuSlot();
			}
		});

		// Both red marks are built but not attached here; refreshTask and refreshFriendGift add or
		// remove them.
		unclaimMark=Resources.showImage("redmark", 763, 55);
		unOpenMark=Resources.showImage("redmark", 641, 55);

		// Panels are constructed once and reused, so any state they hold carries over between
		// openings.
		menuSelfMessage = new MenuSelfMessage();
		menuSocial = new MenuSocial();
		menuTask = new MenuTask();
		menuSetting = new MenuSetting();
		menuVip = new MenuVip();
		menuEditFace = new MenuEditFace();
		menuSpecialOffer=new MenuSpecialOffer();
		menu1selecttable=new Menu1SelectTables();
		menu3sitngo=new Menu3SitNGoTourney();
		menu4shootout=new Menu4ShootOut();
	}

	public void addMenu1SelectTable(){
		// addActor appends the panel as the last child, or moves it there if already attached, so
		// it draws above the lobby before initShow fills it.
		addActor(menu1selecttable);
		menu1selecttable.initShow();
	}
	public void addMenu3SitNGo(){
		addActor(menu3sitngo);
		menu3sitngo.initShow();
	}
	public void addMenu4ShootOut(){
		addActor(menu4shootout);
		menu4shootout.initShow();
	}

	public void addMenuEdit() {
		addActor(menuEditFace);
		menuEditFace.initShow();

	}

	// 打开个人信息面板
	public void addMenuSelfMessage() {
		addActor(menuSelfMessage);
		menuSelfMessage.initShow();
	}

	// 打开圆盘设置面板
	public void addMenuSetting() {
		addActor(menuSetting);
		menuSetting.initShow();
	}
	public void addMenuSlot(){
		// The slot game is not a child of this group; it is shown through the game object's
		// gameSlot.
		TexasPokerGame.getThis().gameSlot.initShow();
	}

	// 打开好友等级面板
	public void addMenuSocial() {
		addActor(menuSocial);
		menuSocial.initShow();
	}

	//特价商店
	public void addMenuSpecialOffer(){
		addActor(menuSpecialOffer);
		menuSpecialOffer.initShow();
	}

	// 打开目标面板
	public void addMenuTask() {
		addActor(menuTask);
		menuTask.initShow();
	}

	// 打开VIP面板
	public void addMenuVip() {
		addActor(menuVip);
		menuVip.initShow();
	}

	// 打开主菜单
	public void initShow() {
		// Re-adding to the stage moves the lobby to the top of the stage's actors if it is already
		// there.
		TexasPokerGame.getThis().stage.addActor(this);

		// The icon region name is built from the saved icon number, e.g. usericon 3 gives
		// "player3".
		Resources.setAtlasDrawable(imicon, "player" + GamePlayerData.selfdata.usericon);

		TexasPokerGame.getThis().updateselfinfo();

		// Detaching every reusable panel makes the lobby open with none showing; the lazily
		// created help panels and rate dialog are not in this list.
		menuSelfMessage.remove();
		menuSocial.remove();
		menuTask.remove();
		menuSetting.remove();
		menuVip.remove();
		menuEditFace.remove();
		menuSpecialOffer.remove();
		menu1selecttable.remove();
		menu3sitngo.remove();
		menu4shootout.remove();

		refreshTask();
		refreshFriendGift();
		// Keep the slot button pulsing until the free slot spin has been used. Cleared first so
		// repeated initShow calls don't stack several forever actions, nor keep one once it is used.
		btslot.clearActions();
		btslot.setScale(1);
		if(!Resources.getPrefBoolean(Resources.PrefKeys.isSlotFreeUsed.toString())){
			btslot.addAction(Actions.forever(
					Actions.sequence(Actions.scaleTo(1.1f, 1.1f,0.5f), Actions.delay(0.2f),Actions.scaleTo(0.97f, 0.97f,0.5f))));
		}

	}

	public boolean keyback() {
		// The settings panel gets first chance at the back key while attached, and if it handles
		// the press nothing else is closed.
		if (menuSetting.hasParent() && menuSetting.keyback())
			return true;
		// Array order is the close priority: the rate dialog, then the help panels, then the other
		// panels, with menuSelfMessage last. Null entries are skipped because the lazy ones may
		// not exist yet.
		Actor[] actors = { dialogRate,menuHelpSitingo,menuHelpShootout, menuVip, menuEditFace, menuSetting, menuSocial, menuTask,menuSpecialOffer,
				menu1selecttable,menu3sitngo,menu4shootout,menuSelfMessage, };
		for (Actor actor : actors) {
			if (actor != null && actor.hasParent()) {
				actor.remove();
				return true;
			}
		}
		// Returning false tells the caller that nothing was open here, so it can handle the back
		// key itself.
		return false;
	}

	public void refreshFriendGift() {
		if (menuSocial.hasGift()) {
			addActor(unOpenMark);
			// The mark is first appended as the last child, then moved to just above btsocial, so
			// it covers the button without drawing over panels opened later.
			unOpenMark.setZIndex(btsocial.getZIndex() + 1);
		} else {
			unOpenMark.remove();
		}
	}

	public void refreshTask() {
		// Both marks are detached and the flashing is reset first; clearing actions and restoring
		// full white undoes any partial fade, so repeated calls neither stack forever loops nor
		// leave the mark half transparent.
		unclaimMark.remove();
		imTaskMark.remove();
		imTaskMark.clearActions();
		imTaskMark.setColor(Color.WHITE);
		if (menuTask.hasUnclaim()){
			addActor(imTaskMark);
			addActor(unclaimMark);
			// One flash cycle lasts 0.9 s: a 0.2 s fade in, a 0.5 s hold and a 0.2 s fade out.
			imTaskMark.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.2f), Actions
					.delay(0.5f),Actions.fadeOut(0.2f))));
		}
		// The marks were just appended above everything else, so an open rate dialog is brought
		// back to the front to stay on top.
		if(dialogRate!=null&&dialogRate.hasParent())dialogRate.toFront();
	}

	protected void showRate() {
		// Created once and reused; toFront keeps it above panels already attached.
		if (dialogRate == null) dialogRate = new DialogRate();
		addActor(dialogRate);
		dialogRate.toFront();
	}

	public void showShootHelp(){
		// Lazily built on first request; closing it only detaches it, so later calls re-add the
		// same instance.
		if(menuHelpShootout==null)menuHelpShootout=new MenuHelpShootout();
		addActor(menuHelpShootout);
	}

	public void showSitHelp(){
		if(menuHelpSitingo==null)menuHelpSitingo=new MenuHelpSitingo();
		addActor(menuHelpSitingo);
	}
}
