/*
 * A full-screen VIP purchase dialog drawn over a shadow image. The buy button needs at least 15
 * doodlemoney. When the player has enough, it requests the purchase, takes the 15, sets the VIP
 * level to 1, adds 1,000,000 chips and closes the dialog. With less than 15 it opens the shop
 * instead. Every way of closing goes through remove(), which refreshes the self message panel.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalrano.Connect.Connect;

public class MenuVip extends Group{
	
	
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
	public Image imbg;
	public Image btbuynow;
	public Image imclose;
	public MenuVip(){
		addActor(imnothing);
		
		imbg=Resources.showImage("dialogvipbg", 195, 88);
		btbuynow=Resources.showImage("dialogvipbuy", 325, 110);
		// Centres the button across the 800-unit-wide layout.
		btbuynow.setX((800-btbuynow.getWidth())/2);
		addActor(imbg);		
		addActor(btbuynow);
		btbuynow.addListener(new ListenerAnimationZoom(btbuynow){

			@Override
			public void click(float x, float y)  
			{				
				if(GamePlayerData.selfdata.doodlemoney >= 15)
				{
					Connect.netBuyVip();
					GamePlayerData.selfdata.doodlemoney -= 15;
					GamePlayerData.selfdata.viplevel = 1;
					
					GamePlayerData.selfdata.usermoney += 1000000;
					TexasPokerGame.getThis().updateselfinfo();
					MenuVip.this.remove();
				}
				else
				{
					TexasPokerGame.getThis().addMenuShop(true);
				}

			}
		});
		
		imclose = Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"), Resources.atlas.findRegion("dialogclose1")) {
			@Override
			public void click(float x, float y) {
				MenuVip.this.remove();
			}
		});
		
	}
	
	
	public void initShow(){
		
		
	}
	@Override
	public boolean remove() {
		// The check ensures the panel is refreshed only when the dialog was actually attached, so
		// a repeated remove call does nothing extra.
		if(this.hasParent())
			TexasPokerGame.getThis().menu.menuSelfMessage.initShow();
		return super.remove();
	}
}
