/*
 * Builds the special-offer dialog: a full-screen shadow, background, light and chip art, a fixed
 * "6,000,000 CHIPS" label, a countdown actor, a buy button and a close button. The buy button
 * calls purchase with product 12, and the close button removes the dialog. initShow has an empty
 * body.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuSpecialOffer extends Group{

	public Image imnothing=Resources.showImage("a0nothingshadow",0,0,800,480);

	public Image imbg;
	public Image imlight;
	public Image imchips;
	public Image imspecialoffer;
	public Image imfree;
	public Image btonly;
	public Label lbNeedChips;
	public ActorCountDown lbLeftTime;
	public Image imclose;
	
	
	public MenuSpecialOffer()
	{
		addActor(imnothing);
		imbg=Resources.showNinePatch("dialogspbg", 206,76,388,328);
		imlight=Resources.showImage("dialogsplight", 295,165);
		imchips=Resources.showImage("dialogspchips", 308,193);
		addActor(imbg);
		addActor(imlight);
		addActor(imchips);
		addActor(Resources.showImage("dialogplayerinfonameline",305,340));
		addActor(Resources.showImage("dialogplayerinfonameline",305,175));
		
		imspecialoffer=Resources.showImage("dialogspspecialoffer", 210,310);
		imfree=Resources.showImage("dialogspfree", 480,90);
		addActor(imspecialoffer);
		addActor(imfree);
		btonly=Resources.showImage("dialogspbtonly", 325,90);
		addActor(btonly);
		btonly.addListener(new ListenerAnimationZoom(btonly){
			@Override
			public void click(float x, float y) {
				// Product 12 is outside the 0 to 11 range the shop tiles use.
				TexasPokerGame.getThis().doodleview.purchase(12);
			}
		});
		// Created empty, then given its fixed text a few lines below.
		lbNeedChips=Resources.showLabel(Resources.styleYellowWord, "",1,400,160);
		lbLeftTime=new ActorCountDown();
		lbLeftTime.setPosition(400, 360);
		lbNeedChips.setText("6,000,000 CHIPS");
		addActor(lbLeftTime);
		addActor(lbNeedChips);
		
		imclose=Resources.showImage("dialogclose0",740,420);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose,Resources.atlas.findRegion("dialogclose0"),Resources.atlas.findRegion("dialogclose1")){
			@Override
			public void click(float x, float y) {
				MenuSpecialOffer.this.remove();
			}
		});
	}
	
	public void initShow()
	{
		
	}
	
}
