/*
 * Builds the shop dialog: a full-screen shadow, a close button, framed backgrounds, six
 * purchasable tiles, a chip/dollar toggle and two balance labels. The toggle listener feeds
 * setChips, which changes chipdollar at once and swaps the tile artwork when its short slide
 * animation ends. Each tile's click reads chipdollar at tap time to choose which product number to
 * pass to purchase. initShow must be called on each opening to set the toggle and refresh both
 * balances.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuShop extends Group{

	/**
	 * Covers the whole 800x480 screen beneath the dialog, added first so it sits behind every
	 * other actor.
	 */
	public Image imnothing=Resources.showImage("a0nothingshadow",0,0,800,480);
	public Image imclose;
	public Image imbg;
	public Image imbg2;
	public Image imtitle;
	public Image immoneybg;
	public Image[] imshopchip;
	public Image[] imshopadfree;
	public Image imchipdollarbg;
	public Image imchipdollarshadow;
	public Image imchipdollar;
	public Label lbmoney;
	public Label lbdoodlemoney;
	
	public MenuShop()
	{
		addActor(imnothing);
		
		imclose=Resources.showImage("dialogclose0",740,420);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose,Resources.atlas.findRegion("dialogclose0"),Resources.atlas.findRegion("dialogclose1")){
			@Override
			public void click(float x, float y) {
				MenuShop.this.remove();
			}
		});
		imbg=Resources.showNinePatch("shopbg",90,35,619,409);
		imbg2=Resources.showNinePatch("dialogbg2",112,55,576,313);
		addActor(imbg);
		addActor(imbg2);
		imtitle=Resources.showImage("shoptitle",112,385);
		addActor(imtitle);
		immoneybg=Resources.showImage("shopmoneybg",240,374);
		addActor(immoneybg);
		imshopchip=new Image[6];
		imshopadfree=new Image[6];
		for(int i=0;i<6;i++)
		{
			// Lays the tiles out in two rows of three, for example i=0 lands at (149,215) and i=4
			// at (329,65).
			imshopchip[i]=Resources.showImage("shopcoin"+i,(i%3-1)*180+329,215-(i/3)*150);
			addActor(imshopchip[i]);
			// Tile 0 gets no badge, so imshopadfree[0] stays null.
			if(i>0){
				imshopadfree[i]=Resources.showImage("shopadfree",imshopchip[i].getX()-20,imshopchip[i].getY()+95);
				addActor(imshopadfree[i]);
			}
			// A final copy of the loop variable lets the anonymous listener capture this tile's
			// index.
			final int index=i;
			imshopchip[i].addListener(new ListenerAnimationZoom(imshopchip[i]){
				@Override
				public void click(float x, float y) {
					
					// With chipdollar at 1 the taps buy products 6 to 11; in state 2 they buy 0 to
					// 5.
					if(chipdollar==1)TexasPokerGame.getThis().doodleview.purchase(index+6);
					else TexasPokerGame.getThis().doodleview.purchase(index);
				}
			});
		}
		imchipdollarbg=Resources.showImage("shopChipsDollarbg",495,380);
		addActor(imchipdollarbg);
		imchipdollarshadow=Resources.showImage("shopChipsDollarbar",495,380);
		imchipdollarshadow.setVisible(false);
		addActor(imchipdollarshadow);
		imchipdollar=Resources.showImage("shopChipsDollarC",495,380);
		addActor(imchipdollar);
		
		// switch between chip and dollar prices by tapping either half or swiping
		imchipdollar.addListener(new InputListener(){
			
			// Set once a swipe has toggled or the finger has left the image, so touchUp does not
			// toggle a second time.
			boolean isDragOut=false;
			private float xx;
			
			public boolean hit(float x,float y)
			{
				// Bounds are tested in the image's local coordinates, with the edges excluded.
				return x>0&&x<imchipdollar.getWidth()&&y>0&&y<imchipdollar.getHeight();
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boolean ret=false;
				if(hit(x,y))
				{
					isDragOut=false;
					xx=x;
					// Returning true claims the touch, so this listener also receives the drag and
					// up events.
					ret=true;
				}
				return ret;
			}
			

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if(!isDragOut)
				{
					if(!hit(x,y))isDragOut=true;
					// The swipe threshold scales with screen density, for example 0.8 units at 160
					// ppi; left swipes call setChips(false), right swipes setChips(true).
					if(xx-x>Gdx.graphics.getPpiX()*MYPPI)
					{
						setChips(false);
						isDragOut=true;
					}
					else if(x-xx>Gdx.graphics.getPpiX()*MYPPI)
					{
						setChips(true);
						isDragOut=true;
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if(hit(x,y)&&!isDragOut)
				{
					// A tap on the right half calls setChips(true), a tap on the left half
					// setChips(false).
					if(x>imchipdollar.getWidth()/2)setChips(true);
					else setChips(false);
				}
			}
			
		});
		lbmoney=Resources.showLabel(Resources.styleFranklin, "$0             ",8,280,405);
		lbdoodlemoney=Resources.showLabel(Resources.styleFranklin, "$0            ",8,280,375);
		addActor(lbmoney);
		addActor(lbdoodlemoney);
	}
	/**
	 * Fraction of the horizontal pixels-per-inch a drag must cover to count as a swipe.
	 */
	private static final float MYPPI=0.005f;
	// 1: coin images shown, 2: dollar images shown
	private int chipdollar=1;
	
	
	/**
	 * Passing true moves state 1 to 2, sliding the shadow from x 495 to 590 in 0.1 s and ending
	 * with the shopdollar tile images; false slides back and restores shopcoin. chipdollar changes
	 * at once, while the artwork changes only when the animation ends, and a call that asks for
	 * the current state starts no animation.
	 */
	private void setChips(boolean chips)
	{
		if(chips)
		{
			if(chipdollar==1)
			{
				imchipdollarshadow.addAction(Actions.sequence(
						Actions.run(new Runnable(){
							@Override
							public void run() {
								Resources.setAtlasDrawable(imchipdollar,"shopChipsDollar0");
								imchipdollarshadow.setPosition(495, 380);
								imchipdollarshadow.setVisible(true);
							}}),
						Actions.moveTo(590,380,0.1f),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								Resources.setAtlasDrawable(imchipdollar,"shopChipsDollarD");
								imchipdollarshadow.setVisible(false);
								setChipsDollar(false);
							}})
						));	
			}
			chipdollar=2;
		}
		else 
		{
			if(chipdollar==2)
			{
				imchipdollarshadow.addAction(Actions.sequence(
						Actions.run(new Runnable(){
							@Override
							public void run() {
								Resources.setAtlasDrawable(imchipdollar,"shopChipsDollar0");
								imchipdollarshadow.setPosition(590, 380);
								imchipdollarshadow.setVisible(true);
							}}),
							Actions.moveTo(495,380,0.1f),
							Actions.run(new Runnable(){
								@Override
								public void run() {
									Resources.setAtlasDrawable(imchipdollar,"shopChipsDollarC");
									imchipdollarshadow.setVisible(false);
									setChipsDollar(true);
								}})
								));	
			}
			chipdollar=1;
		}
	}
	
	private void setChipsDollar(boolean chips){
		for(int i=0;i<imshopchip.length;i++)
		{
			Resources.setAtlasDrawable(imshopchip[i],chips?("shopcoin"+i):("shopdollar"+i));
		}
	}
	
	/**
	 * Sets the toggle side, writes the formatted usermoney and doodlemoney balances into the
	 * labels, and closes the feature view.
	 */
	public void initShow(boolean chipsDollar)
	{
		setChips(chipsDollar);
		lbmoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.usermoney));
		lbdoodlemoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.doodlemoney));
		TexasPokerGame.getThis().doodleview.closeFeatrueView();
	}
}
