/*
 * Draws one 560x80 friend row: a divider, avatar, name, formatted chip balance and the inherited
 * imButton. The button's artwork and x position encode the row's state (send, sent, open gift or
 * delete), and MenuSocialGiftScroll drives it through the setters, since the button's own click
 * does nothing. enterEdit saves the current artwork and position so cancelEdit can restore them.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MenuSocialGiftElement extends DalraNoScrollElement{

	private Image imline=Resources.showImage("socialline", 0,0);
	private Image imhead;
	private Label lbname;
	public String uuid;
	private Image imchips;
	private Label lbmoney;
	
	public MenuSocialGiftElement()
	{
		super("a0nothing",560,80);
		addActor(imline);
		imhead=Resources.showImage("player1", 10,5);
		addActor(imhead);
		lbname=Resources.showLabel(Resources.styleFranklin, "",8, 92, 50);
		addActor(lbname);
		imchips=Resources.showImage("dialogplayerinfomoneyicon", 87, 5);
		lbmoney=Resources.showLabel(Resources.styleYellowWord, "1",8, 125, 5);
		addActor(imchips);
		addActor(lbmoney);
		imButton=Resources.showImage("btnfriendsend", 415,20);
		imButton.addListener(new ListenerAnimationZoom(imButton){
			@Override
			public void click(float x, float y) {
				
			}
		});
		addActor(imButton);
	}


	/**
	 * Left empty, so pressing a row changes no artwork.
	 */
	@Override
	public void clickanim(boolean down) {
	}


	/**
	 * Reads the sent and gift state from the game's friends scroll; setGift runs after setSent, so
	 * a pending gift wins over the sent look.
	 */
	public void initShow(FriendData fdata)
	{
		uuid=fdata.friendID;
		lbname.setText(fdata.friendName);
		lbmoney.setText(DataConst.getMoneyFormatsharp(fdata.friendUserMoney));
		Resources.setAtlasDrawable(imhead, "player"+fdata.friendIcon);
		if(TexasPokerGame.getThis().menu.menuSocial.socialGiftScroll.hasSend(fdata.friendID))
			setSent();
		if(TexasPokerGame.getThis().menu.menuSocial.socialGiftScroll.hasGift(fdata.friendID))
			setGift();
	}


	private Drawable oldDrawable;
	private float oldx;
	
	
	/**
	 * Saves the artwork and x position, then shows the delete button at x 460.
	 */
	public void enterEdit()
	{
		oldDrawable=imButton.getDrawable();
		oldx=imButton.getX();
		Resources.setAtlasDrawableAndSize(imButton, "btnfrienddelete");
		imButton.setX(410+50);
	}
	
	public void cancelEdit()
	{
		// Rows that never entered edit mode have no saved artwork and are left as they are.
		if(oldDrawable!=null){
			imButton.setDrawable(oldDrawable);
			imButton.setSize(oldDrawable.getMinWidth(),oldDrawable.getMinHeight());
			imButton.setX(oldx);
		}
	}
	private static final float ButtonX=415;
	public void setSent()
	{
		Resources.setAtlasDrawableAndSize(imButton, "btnfriendsent");
		imButton.setX(ButtonX);
	}
	public void setGift()
	{
		Resources.setAtlasDrawableAndSize(imButton, "btnfriendopen");
		// The open-gift button sits 17 units left of the others, at x 398.
		imButton.setX(ButtonX-17);
	}
	public void setNormal()
	{
		Resources.setAtlasDrawableAndSize(imButton, "btnfriendsend");
		imButton.setX(ButtonX);
	}
	
	/**
	 * A floating label rises 70 units over 1.5 s and then removes itself.
	 */
	public void showSendAnim()
	{
		Label lb=Resources.showLabel(Resources.styleYellowWord, "280chips send", 8,270, 10);
		addActor(lb);
		lb.addAction(Actions.sequence(Actions.moveBy(0, 70,1.5f),Actions.removeActor()));
	}
	public void showMoneyAnim()
	{
		Label lb=Resources.showLabel(Resources.styleYellowWord, "+ 280chips", 8,270, 10);
		addActor(lb);
		lb.addAction(Actions.sequence(Actions.moveBy(0, 70,1.5f),Actions.removeActor()));
	}
}
