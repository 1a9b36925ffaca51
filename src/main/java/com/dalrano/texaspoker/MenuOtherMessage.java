/*
 * Builds and fills a modal profile panel for another player on an 800x480 screen: avatar, VIP
 * mark, name, money, level with a progress bar, hand statistics, a five-card best hand, a gift
 * scroll, an add-friend button and a close button. The constructor lays out every actor once at
 * fixed coordinates with placeholder text. `initShow` must then be called with a `GamePlayerData`
 * to swap in the player's images and numbers. It can be called again on the same panel, because it
 * replaces the previous gift scroll. The add-friend and close buttons both end by removing this
 * group from its parent.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrano.Connect.Connect;

import java.text.DecimalFormat;
import java.util.Iterator;

public class MenuOtherMessage extends Group {
	/**
	 * Full-screen backdrop drawn at 0.7 alpha behind the panel.
	 */
	public Image imnothing = Resources.showImage("a0nothingshadow", 0,0, 800, 480);
	public Image imbg, imbg1,imbg2,imicon,imvip,imadd,imnameline,immoneyicon,imlevelbarbg,imlevelbarleft,imlevelbarright,imlevelbarline;
	public Label lbname,lbmoney,lblevel,
	mlbcoungall,mlbcountwon,mlbcountbigwonmoney,mlbwinrate;

	 public Label mimbigwoncards;//m最大赢取牌型
	 public Label lbcountall;
	 public Label lbcountwon;//m已赢手数Lable
	 public Label lbcountbigwonmoney;//m赢取金额Label
	private Label lbratio;//m胜率Label
	public Image[] imbigwoncards;//m大赢的5张牌
	public Image imclose;
	public Label lblevelbar;
	private String uuid;
	private GamePlayerData playerData;
	public Image impen;
	public MenuOtherMessage() {
		imnothing.setColor(1,1,1,0.7f);
        addActor(imnothing );
		imbg= Resources.showNinePatch("dialogplayerinfobg", 179, 55, 441, 370);
		imbg1= Resources.showNinePatch("dialogbg2",196, 188, 406, 227);
		imbg2= Resources.showNinePatch("dialogbg2", 196, 66, 406, 108);
        addActor(imbg );addActor(imbg1);addActor(imbg2);

       
        imicon=Resources.showImage("player1", 230, 315, 80, 80);
        imvip=Resources.showImage("othervip", 244, 279);
        imadd=Resources.showImage("btnotherpadd", 206, 220);
        addActor(imicon );addActor(imvip);addActor(imadd);

        imnameline=Resources.showImage("dialogplayerinfonameline",330,370);
        immoneyicon=Resources.showImage("dialogplayerinfomoneyicon",335,315);
        addActor(imnameline );addActor(immoneyicon);
        
        imlevelbarbg = Resources.showImage("dialogplayerinfolevelbarbg",385,352);
        imlevelbarleft= Resources.showImage("dialogplayerinfolevelbarleft",385,352);
        imlevelbarright=Resources.showImage("dialogplayerinfolevelbarright",431,352);
        imlevelbarline=Resources.showImage("dialogplayerinfolevelbar",391,352);
        // The bar's origin is its bottom-left corner, the same point its width grows from in
        // `setBar`.
        imlevelbarline.setOrigin(0, 0);
        addActor(imlevelbarbg);
        addActor(imlevelbarleft);
        addActor(imlevelbarright);
        addActor(imlevelbarline);
        
        
        
        lbname = Resources.showLabel(Resources.styleFranklin, "name", 8, 335, 375);
        lbmoney = Resources.showLabel(Resources.styleFranklin, "$123,456,789", 8, 368, 316,0.9f);
        lblevel = Resources.showLabel(Resources.styleYellowWord, "LV.99", 8, 335, 344,0.8f);
        addActor(lbname );addActor(lbmoney);addActor(lblevel);


		mlbcoungall=Resources.showLabel(Resources.styleFranklin, "HANDS PLAYED:", 8,337, 297,0.8f);
		mlbcountwon=Resources.showLabel(Resources.styleFranklin, "HANDS WON:", 8,337, 279,0.8f);
		mlbcountbigwonmoney=Resources.showLabel(Resources.styleFranklin, "BIGGEST WIN:", 8,337, 261,0.8f);
		mlbwinrate=Resources.showLabel(Resources.styleFranklin, "WIN RATIO:", 8,337, 243,0.8f);
		mimbigwoncards=Resources.showLabel(Resources.styleFranklin, "BEST HAND:", 8,337, 225,0.8f);
		mlbcoungall.setColor(DataConst.titleColor);
		mlbcountwon.setColor(DataConst.titleColor);
		mlbcountbigwonmoney.setColor(DataConst.titleColor);
		mimbigwoncards.setColor(DataConst.titleColor);
		mlbwinrate.setColor(DataConst.titleColor);
        addActor(mlbcoungall);addActor(mlbcountwon);addActor(mlbcountbigwonmoney);addActor(mimbigwoncards);addActor(mlbwinrate);
        
        lbcountall =Resources.showLabel(Resources.styleFranklin, "1", 16,550, 297,0.8f);
        lbcountwon =Resources.showLabel(Resources.styleFranklin, "2", 16,  550, 279,0.8f);
        lbcountbigwonmoney=Resources.showLabel(Resources.styleFranklin, "3",16, 550, 261,0.8f);
        lbratio = Resources.showLabel(Resources.styleFranklin, "%",16, 550, 243,0.8f);

        addActor(lbcountall);addActor( lbcountwon);addActor(lbcountbigwonmoney);addActor(lbratio);



		// `initShow` later swaps each card's region to "card"+`bestcard[i]`, so the player data
		// must carry at least five entries.
		imbigwoncards = new Image[5];
		for (int i = 0; i < 5; i++) {
        	// Cards sit 30 px apart starting at x=420, which at 0.55 scale makes them overlap.
        	imbigwoncards[i] =Resources.showImage("card0",420 + 30*i, 180);
        	imbigwoncards[i].setScale(0.55f);
            addActor(imbigwoncards[i]);
        }
		
		imadd.addListener( new ListenerAnimationZoom(imadd)  {
			@Override
			public void click(float x, float y) {
				// `uuid` is only set by `initShow`; a click before that skips the request but
				// still grays the button and closes the panel.
				if (uuid!=null) {
					Connect.netAddFriend(uuid);
					// Recording the id in `templist` lets a later `initShow` for the same player
					// treat them as a friend before the server's friend list includes them.
					FriendData.templist.add(uuid);
				}
				disableAddFriend();
				// The half-second delay runs on this group, so the grayed button is seen briefly
				// before the panel removes itself.
				addAction(Actions.delay(0.5f, Actions.run (
						new Runnable(){
								@Override
								public void run() {
								remove();
								}
						})));
			}
		});

        imclose=Resources.showImage("dialogclose0", 740,420);
        addActor(imclose);
        imclose.addListener(new ListenerAnimationDoubleRegion(imclose,
                Resources.atlas.findRegion("dialogclose0"), Resources.atlas.findRegion("dialogclose1")) {
            @Override
            public void click(float x, float y) {
                remove();
            }
        });

	}

	private void  disableAddFriend(){
		imadd.setColor(Color.GRAY);
		imadd.setTouchable(Touchable.disabled);
	}

	private void  enableAddFriend(){
		imadd.setColor(Color.WHITE);
		imadd.setTouchable(Touchable.enabled);
	}

	/**
	 * Takes the fraction of the level already earned. Zero or less hides the fill and both caps,
	 * leaving only the background. 1 or more is clamped to the full 151 px.
	 */
	private void setBar(float value) {
    	if (value <= 0) {
    		imlevelbarleft.setVisible(false);
    		imlevelbarright.setVisible(false);
    		imlevelbarline.setVisible(false);
		}
    	else  if (value < 1) {
    		imlevelbarleft.setVisible(true);
    		imlevelbarright.setVisible(true);
    		imlevelbarline.setVisible(true);
    		// Example: 0.5 gives a 75.5 px fill starting at x=391, so the next line puts the right
    		// cap at 466.5.
    		imlevelbarline.setWidth(value*151);
    		imlevelbarright.setX(imlevelbarline.getX()+imlevelbarline.getWidth());
		}
    	else {
    		imlevelbarleft.setVisible(true);
    		imlevelbarright.setVisible(true);
    		imlevelbarline.setVisible(true);
    		imlevelbarline.setWidth(151);
    		imlevelbarright.setX(imlevelbarline.getX()+imlevelbarline.getWidth());
		}
	}
	public MenuGiftScroll giftScroll;
	/**
	 * Stores the id used by the add-friend click and rebuilds every data-driven actor, so repeated
	 * calls fully overwrite an earlier player.
	 */
	public void initShow(GamePlayerData data) {
		playerData = data;
		uuid = data.userid;
		Resources.setAtlasDrawable(imicon, "player"+data.usericon);
		lbname.setText(data.username);
		lbmoney.setText(""+data.usermoney);
		int level = GamePlayerData.getLevel(data.grown);
		lblevel.setText("LV."+level);
		lbcountall.setText(""+data.allcount);
		lbcountwon.setText(""+data.wincount);
		lbcountbigwonmoney.setText(DataConst.getMoneyFormatsharp(data.bigwinmoney));
		for (int i = 0; i < 5; i++) {
			Resources.setAtlasDrawable(imbigwoncards[i], "card"+data.bestcard[i]);
		}
		// Detach the previous player's scroll first, so reopening the panel does not stack gift
		// scrolls.
		if(giftScroll!=null&&giftScroll.hasParent()) giftScroll.remove();

		giftScroll=new MenuGiftScroll(data.userid,this);
		  addActor(giftScroll);
		// A VIP level of zero or below leaves the VIP mark grayed.
		if (data.viplevel > 0) {
			imvip.setColor(Color.WHITE);
		} else {
			imvip.setColor(Color.GRAY);
		}
		// A player counts as a friend if they appear in the confirmed list by `friendID`, or if a
		// request to them was already sent through this panel (`templist`).
		boolean isfriend = false;
		for (FriendData frienddata : FriendData.friendlist) {
			if(frienddata.friendID.equals(data.userid)){
                isfriend=true;
				break;
			}
		}

		if(!isfriend&&FriendData.templist.contains(data.userid)) isfriend=true;


        // The guard avoids dividing by zero for a player with no hands. Example: 3 wins of 8 hands
        // gives 0.375, formatted as "37.50%".
        if (data.allcount>0){
            float n = data.wincount*1.0f/data.allcount;
            DecimalFormat df = new DecimalFormat("0.00%");
            String s = df.format(n);
            lbratio.setText(s);
        }
        else {
			lbratio.setText("0%");
        }

		if (isfriend){
			disableAddFriend();
		} else {
			enableAddFriend();
		}


        // The level bar shows the shown player's level, as its label does.
        int max = GamePlayerData.getGrownSumLevel(level);
        // Growth within the current level divided by that level's total. Example: 30 of 120 gives
        // 0.25, a 37.75 px fill.
        setBar(GamePlayerData.getGrownInLevel(level, data.grown)*1.0f/max);
		
	}

}
