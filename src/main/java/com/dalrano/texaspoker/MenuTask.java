/*
 * Builds the task dialog: a full-screen shadow, a framed background, three tab buttons that each
 * swap in one of three scroll panels, a close button, and one red mark per tab. A tab's red mark
 * shows while that tab's panel has a reward ready to claim. Tab clicks go through initShow(int),
 * which rebuilds the chosen panel and then recomputes the marks with checkMarks. The panels' claim
 * handlers call checkMarks again after paying out. Opening goes through initShow(), which shows
 * the feature view, and closing goes through remove(), which calls the menu's refreshTask and
 * closes the feature view.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashSet;

public class MenuTask extends Group{
	/**
	 * Vertical offset added to the dialog's y positions; the scroll panels add it to their own y
	 * too, so changing it moves the panels with the frame.
	 */
	public static int adoffset = 15;
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
	public Image imbg;
	public Image imbg2;
	public Image btdaily;
	public Image btcareer;
	public Image btspecial;
	
	/**
	 * The three panels are built here but not attached; initShow(int) attaches only the one for
	 * the selected tab.
	 */
	public MenuTaskDailyScroll menuTaskDailyScroll;
	public MenuTaskCareerScroll menuTaskCareerScroll;
	public MenuTaskVipScroll menuTaskVipScroll;
	
	public Image imclose;
	
	/**
	 * The marks are created unattached and appear only when checkMarks adds them.
	 */
	private Image markdaily,markcareer,markvip;
	
	public MenuTask() {
		addActor(imnothing);
		imbg = Resources.showNinePatch("dialogtaskbg", 92,adoffset+35+20,620,390);
		imbg2 = Resources.showNinePatch("dialogbg2", 115,adoffset+60+20,575,292);
		addActor(imbg);
		addActor(imbg2);
		
		btdaily = Resources.showImage("dialogtaskdaily0", 130,adoffset+370);
		btcareer = Resources.showImage("dialogtaskcareer1", 255,adoffset+370);
		btspecial = Resources.showImage("dialogtaskspecial1", 380,adoffset+370);
		addActor(btdaily);
		addActor(btcareer);
		addActor(btspecial);
		
		menuTaskDailyScroll = new MenuTaskDailyScroll();
		menuTaskCareerScroll = new MenuTaskCareerScroll();
		menuTaskVipScroll = new MenuTaskVipScroll();
		
		imclose = Resources.showImage("dialogclose0", 740,420);
		addActor(imclose);
		
		markdaily = Resources.showImage("redmark", 230,adoffset+395);
		markcareer = Resources.showImage("redmark", 350,adoffset+395);
		markvip = Resources.showImage("redmark", 470,adoffset+395);
		
		// The close button goes through remove(), so the menu refresh and feature view close in
		// remove() also run here.
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"),
				Resources.atlas.findRegion("dialogclose1")) {
			@Override
			public void click(float x, float y) {
				MenuTask.this.remove();
			}
			
		});
		btdaily.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				initShow(0);
				super.clicked(event, x, y);
			}
		});
		btcareer.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				initShow(1);
				super.clicked(event, x, y);
			}
		});
		btspecial.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				initShow(2);
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * Detaches all three panels, then sets the chosen page's tab to the variant ending in 0 and
	 * the other two to 1, and attaches and refreshes that page's panel. Any id other than 1 or 2
	 * falls to the daily page, so initShow(0) and initShow(7) behave alike.
	 */
	private void initShow(int pageId){
		menuTaskDailyScroll.remove();
		menuTaskCareerScroll.remove();
		menuTaskVipScroll.remove();
		menuTaskDailyScroll.initShow();
		switch (pageId) {
		case 1:
			Resources.setAtlasDrawable(btdaily, "dialogtaskdaily1");
			Resources.setAtlasDrawable(btcareer, "dialogtaskcareer0");
			Resources.setAtlasDrawable(btspecial, "dialogtaskspecial1");
			addActor(menuTaskCareerScroll);
			menuTaskCareerScroll.initShow();
			// Re-adding an attached actor moves it to the end of the child list, so the two
			// unselected tabs draw above the panel just added.
			addActor(btdaily);
			addActor(btspecial);
			break;
		case 2:
			Resources.setAtlasDrawable(btdaily, "dialogtaskdaily1");
			Resources.setAtlasDrawable(btcareer, "dialogtaskcareer1");
			Resources.setAtlasDrawable(btspecial, "dialogtaskspecial0");
			addActor(menuTaskVipScroll);
			menuTaskVipScroll.initShow();
			addActor(btdaily);
			addActor(btcareer);
			break;

		default:
			Resources.setAtlasDrawable(btdaily, "dialogtaskdaily0");
			Resources.setAtlasDrawable(btcareer, "dialogtaskcareer1");
			Resources.setAtlasDrawable(btspecial, "dialogtaskspecial1");
			addActor(menuTaskDailyScroll);
			menuTaskDailyScroll.initShow();
			addActor(btcareer);
			addActor(btspecial);
			break;
		}
		checkMarks();
	}

	/**
	 * True when the player's best cards, each taken modulo 13, cover all of 10, 11, 12, 0 and 1;
	 * only the remainders are tested. For example, bestcard {10, 24, 38, 13, 27} gives 10, 11, 12,
	 * 0, 1 and returns true. With no selfdata the result is false.
	 */
	public static boolean isRoyal() {
		boolean isroyal = false;
		if(GamePlayerData.selfdata!=null){
			int[] bestcard = GamePlayerData.selfdata.bestcard;
			HashSet<Integer> hasCard = new HashSet<Integer>();
			for(int card:bestcard)hasCard.add(card%13);
			if(hasCard.contains(10)&&hasCard.contains(11)&&hasCard.contains(12)&&hasCard.contains(0)&&hasCard.contains(1))isroyal = true;
		}
		return isroyal;
	}

	/**
	 * Each mark is attached or detached to match its own panel, so calling this again after a
	 * claim clears a tab's mark once that panel has nothing left to claim.
	 */
	public void checkMarks() {
		if(menuTaskDailyScroll.hasUnclaim())this.addActor(markdaily);
		else markdaily.remove();
		
		if(menuTaskCareerScroll.hasUnclaim())this.addActor(markcareer);
		else markcareer.remove();
		
		if(menuTaskVipScroll.hasUnclaim())this.addActor(markvip);
		else markvip.remove();
	}

	/**
	 * True if any panel has a claimable task; the || chain stops at the first panel that does.
	 */
	public boolean hasUnclaim() {
		return menuTaskCareerScroll.hasUnclaim()||menuTaskDailyScroll.hasUnclaim()||menuTaskVipScroll.hasUnclaim();
	}

	public void initShow() {
		this.initShow(0);
		TexasPokerGame.getThis().doodleview.showFeatrueView();
	}

	@Override
	public boolean remove() {
		if(this.hasParent()){
			TexasPokerGame.getThis().menu.refreshTask();
			TexasPokerGame.getThis().doodleview.closeFeatrueView();
		}
		return super.remove();
	}

}
