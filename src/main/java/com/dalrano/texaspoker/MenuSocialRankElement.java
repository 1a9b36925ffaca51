/*
 * Draws one 560x80 ranking row with a divider, avatar, name and the friend's chip count. Its
 * button's artwork swaps between socialsend1 and socialsend0 as clickanim reports press and
 * release.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuSocialRankElement extends DalraNoScrollElement{

	private Image imline=Resources.showImage("socialline", 0,0);
	private Image imhead;
	private Label lbname;
	private Label lbmessage;
	
	public MenuSocialRankElement()
	{
		super("a0nothing",560,80);
		addActor(imline);
		imhead=Resources.showImage("socialhead", 10,5);
		addActor(imhead);
		lbname=Resources.showLabel(Resources.styleFranklin, "", 8, 105, 55);
		addActor(lbname);
		lbmessage=Resources.showLabel(Resources.styleFranklin, "", 8, 105, 20);
		addActor(lbmessage);
		imButton=Resources.showImage("socialsend0", 350,20);
		addActor(imButton);
	}

	@Override
	public void clickanim(boolean down) {
		if(down)Resources.setAtlasDrawable(imButton, "socialsend1");
		else Resources.setAtlasDrawable(imButton,"socialsend0");
	}


	public void initShow(FriendData fdata)
	{
		lbname.setText(fdata.friendName);
		// Shows the raw number, with none of the money formatting used in the gift rows.
		lbmessage.setText(""+fdata.friendUserMoney);
		Resources.setAtlasDrawable(imhead, "player"+fdata.friendIcon);
	}
}
