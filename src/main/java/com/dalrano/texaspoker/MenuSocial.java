/*
 * Builds the friends dialog: backgrounds, a title and a count label, a MenuSocialGiftScroll
 * listing friends, an edit/done button and a close button. The scroll keeps the edit state and
 * writes the friend count into lbcount. initShow opens the feature view and rebuilds the list,
 * while remove leaves edit mode, resets the button and closes that view again.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuSocial extends Group{

	
	public Image imnothing=Resources.showImage("a0nothingshadow",0,0,800,480);
	public Image imbg;
	private Image imbg1;
	public Image imfacebookbutton;
	public Image imfacebookselect;
	public Image imfacebookframe;
	public Image imtitle;
	private Label lbtitle;
	private Label lbcount;
	public MenuSocialGiftScroll socialGiftScroll;
	private Image btedit;
	
	public Image imclose;
	
	public MenuSocial()
	{
		addActor(imnothing);
		imbg=Resources.showNinePatch("dialogplayerinfobg",94,MenuTask.adoffset+40+20,617,380);
		imbg1=Resources.showNinePatch("dialogbg2",94+13,MenuTask.adoffset+40+11+20,575,267);
		addActor(imbg);
		addActor(imbg1);
		lbtitle=Resources.showLabel(Resources.styleFranklin, "FRIENDS",1,336,MenuTask.adoffset+390,2.0f);
		lbcount=Resources.showLabel(Resources.styleFranklin, "0 Friends",1,129,MenuTask.adoffset+351);
		addActor(lbcount);
		addActor(lbtitle);
		
		// The scroll receives lbcount so it can write "N Friends" each time it rebuilds.
		socialGiftScroll=new MenuSocialGiftScroll(lbcount);
		addActor(socialGiftScroll);
		
		btedit=Resources.showImage("btnfriendedit",560,MenuTask.adoffset+348);
		btedit.addListener(new ListenerAnimationZoom(btedit){
			@Override
			public void click(float x, float y) {
				// Edit mode cannot be entered while the friend list is empty.
				if(FriendData.friendlist.size()<1)return;
				// The scroll's inEdit holds the state; the button artwork only mirrors it.
				if(socialGiftScroll.inEdit)
				{
					socialGiftScroll.cancelEdit();
					Resources.setAtlasDrawable(btedit,"btnfriendedit");
				}
				else
				{
					socialGiftScroll.enterEdit();
					Resources.setAtlasDrawable(btedit,"btnfrienddone");
				}
			}
		});
		addActor(btedit);
		
		imclose=Resources.showImage("dialogclose0",740,420);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose,Resources.atlas.findRegion("dialogclose0"),Resources.atlas.findRegion("dialogclose1")){
			@Override
			public void click(float x, float y) {
				MenuSocial.this.remove();
			}
		});
	}
	

	public boolean hasGift()
	{
		return socialGiftScroll.hasGift();
	}
	
	
	public void initShow()
	{
		TexasPokerGame.getThis().doodleview.showFeatrueView();
		socialGiftScroll.initshow();
	}
	
	
	@Override
	public boolean remove() {
		// Cleanup runs only while the dialog is attached, so removing it again does not close the
		// feature view twice.
		if(hasParent())
		{
			socialGiftScroll.cancelEdit();
			resetEdit();
			TexasPokerGame.getThis().doodleview.closeFeatrueView();
		}
		return super.remove();
	}

	/**
	 * Only restores the button artwork; the scroll calls it when its last friend is deleted.
	 */
	public void resetEdit()
	{
		Resources.setAtlasDrawable(btedit,"btnfriendedit");
	}
}
