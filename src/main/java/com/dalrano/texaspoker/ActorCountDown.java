/*
 * Label group showing the time left in a 48-hour window measured from the first-player time kept
 * in preferences. When the window runs out, timeOver marks the special offer as bought and removes
 * the offer menu, its scroll entry and the main-menu timer label.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ActorCountDown extends Group{
	
	/**
	 * 48 hours in milliseconds; public and static, so every countdown shares it.
	 */
	public   static Long deadline=1000l * 60 * 60 * 48; 
	
	private long firstClickTime=Resources.getPrefLong(Resources.PrefKeys.firstPlayerTime.toString(), System.currentTimeMillis());
	
	private Label lbLeftTime=Resources.showLabel(Resources.styleYellowWord, "", 1, 0, 0);

	public ActorCountDown(){
		
		this.addActor(lbLeftTime);
	}

	public static void timeOver(){
		Resources.storePref(Resources.PrefKeys.isSpecialBuyed.toString(), "true");
		MenuMain mymenu=TexasPokerGame.getThis().menu;
		if(mymenu!=null){
		mymenu.menuSpecialOffer.remove();
		mymenu.scrollmenu.removeSpecialOffer();
		}
		if(MenuMainElement.lbLeftTime!=null){
			MenuMainElement.lbLeftTime.remove();
		}
		
	}
	
	@Override
	public void act(float delta) {
		
		long mil =  System.currentTimeMillis() - firstClickTime;
		long diff = deadline - mil;
		long diffseconds = diff / 1000;
		// Once past the deadline, the actor removes itself after calling timeOver, and it shows
		// 00:00:00 on this last frame.
		if (diffseconds < 0) {
			diffseconds = 0;
			timeOver();
			this.remove();
		}
		// Hours are not wrapped at 24: 90061 seconds shows 25:01:01.
		int hour = (int) (diffseconds / 3600);
		int minute = (int) (diffseconds / 60 % 60);
		int second = (int) (diffseconds % 60);

		lbLeftTime.setText("TIME LEFT: " + (hour > 9 ? "" + hour : "0" + hour)
				+ ":" + (minute > 9 ? "" + minute : "0" + minute)
				+ ":" + (second > 9 ? "" + second : "0" + second));
		
		super.act(delta);
	}
}
