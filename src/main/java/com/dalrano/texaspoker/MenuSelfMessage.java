/*
 * Builds a modal player-profile panel of avatar, name, money, level bar, play statistics and best
 * five-card hand over a full-screen shadow, first filled with placeholder text and then refreshed
 * through initShow. The no-argument initShow fills it from the own player's record and turns on
 * the edit controls (avatar, edit badge, pen, name cover). The GamePlayerData overload fills the
 * shared fields and turns those controls off, so it serves as the view of any player. Name edits
 * run through openEditNameDialog, which validates input before sending it to the network and the
 * game. Attaching and removing the panel is paired with showing and closing the platform feature
 * view.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

import java.text.DecimalFormat;

public class MenuSelfMessage extends Group{
	
	//background shadow and panels
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
	public Image imbg, imbg1, imbg2;
	
	//left up for user info
	public Image imicon, imedit, imvip;
	public Image impen, imnameline, immoneyicon;
	public Image imlevelbarbg, imlevelbarleft, imlevelbarright, imlevelbarline;
	public Label lbname, lbmoney, lblevel, lblevelbar;
	/**
	 * Fully transparent hit area laid over the name, so taps near the name open the rename dialog
	 * even where the label has no glyphs.
	 */
	private Image imnamecover;  
	
	//middle stats title
	public Image imstates;
	public Label mlbcoungall, mlbcountwon, mlbcountbigwonmoney, mlbwonrate, mimbigwoncards;
	public Label lbcountall, lbcountwon, lbcountbigwonmoney, lbwonrate;
	/**
	 * Five card images for the best hand, indexed 0 to 4 in step with GamePlayerData.bestcard.
	 */
	public Image[] imbigwoncards;
	
	//close btn
	public Image imclose;
	
	public MenuSelfMessage() {
		addActor(imnothing);
		
		imbg = Resources.showNinePatch("dialogplayerinfobg", 210, 75, 381, 353);
		imbg1 = Resources.showNinePatch("dialogbg2", 225, 280, 350, 130);
		imbg2 = Resources.showNinePatch("dialogbg2", 225, 90, 350, 180);
		
		addActor(imbg);
		addActor(imbg1);
		addActor(imbg2);
		
		//left up-1st row
		imicon = Resources.showImage("player1", 250, 320, 80, 80);
		imedit = Resources.showImage("dialogplayerinfoiconedit", 250, 368);
		// Centres a badge assumed 50 wide under the 80-wide avatar: 250 + (80 - 50) / 2 = 265.
		imvip = Resources.showImage("othervip", imicon.getX() + (imicon.getWidth() - 50)/2, 291);
		imedit.addListener(new ListenerAnimationZoom(imedit) {
			
			@Override
			public void click(float x, float y) {
				//open self dialog
				TexasPokerGame.getThis().menu.addMenuEdit();
			}
		});
		//vip purchase dialog
		imvip.addListener(new ListenerAnimationZoom(imvip) {
			
			@Override
			public void click(float x, float y) {
				// The purchase dialog opens only for non-VIP players; initShow also disables touch
				// on the badge once viplevel is above 0.
				if(GamePlayerData.selfdata.viplevel < 1) {
					TexasPokerGame.getThis().menu.addMenuVip();
				}
			}
			
		});
		
		addActor(imicon);
		addActor(imedit);
		addActor(imvip);
		
		
		//left up-2nd row
		impen = Resources.showImage("dialogplayerinfonamepen", 530, 375);
		imnameline = Resources.showImage("dialogplayerinfonameline", 360, 370);
		immoneyicon = Resources.showImage("dialogplayerinfomoneyicon", 360, 340);
		
		addActor(impen);
		addActor(imnameline);
		addActor(immoneyicon);
		
		//3rd
		imlevelbarbg = Resources.showImage("dialogplayerinfolevelbarbg", 370, 295);
		imlevelbarleft = Resources.showImage("dialogplayerinfolevelbarleft", 370, 296);
		imlevelbarright = Resources.showImage("dialogplayerinfolevelbarright", 416, 296);
		imlevelbarline = Resources.showImage("dialogplayerinfolevelbar", 376, 296);
		// A bottom-left origin keeps the bar's left edge fixed when setBar changes its width.
		imlevelbarline.setOrigin(0, 0);
		
		addActor(imlevelbarbg);
		addActor(imlevelbarleft);
		addActor(imlevelbarright);
		addActor(imlevelbarline);
		
		//label,str dummy
		lbname = Resources.showLabel(Resources.styleFranklin, "Demo Player", 8, 370, 370);
		lbmoney = Resources.showLabel(Resources.styleFranklin, "$1,234,567,890", 8, 395, 340, 0.9f);
		lblevel = Resources.showLabel(Resources.styleYellowWord, "LV.99", 8, 370, 310);
		lblevelbar = Resources.showLabel(Resources.styleFranklin, "10/100", 16, 460, 310, 0.8f);
		//over top of the name for making it clickable
		imnamecover = Resources.showImage("a0nothingshadow", 370, 360, 183, 36);
		// Alpha 0 hides the cover while leaving it able to receive touches.
		imnamecover.setColor(1, 1, 1, 0);
		
		addActor(lbname);
		addActor(lbmoney);
		addActor(lblevel);
		addActor(lblevelbar);
		
		//stats title
		imstates = Resources.showImage("dialogplayerinfostats", 322, 239);
		addActor(imstates);
		
		//stats field description
		mlbcoungall = Resources.showLabel(Resources.styleFranklin, "HANDS PLAYED:", 8, 240, 217, 0.9f);
		mlbcountwon = Resources.showLabel(Resources.styleFranklin, "HANDS WON:", 8, 240, 195, 0.9f);
		mlbcountbigwonmoney = Resources.showLabel(Resources.styleFranklin, "BIGGEST WIN:", 8, 240, 173, 0.9f);
		mlbwonrate = Resources.showLabel(Resources.styleFranklin, "WIN RATIO:", 8, 240, 151, 0.9f);
		mimbigwoncards = Resources.showLabel(Resources.styleFranklin, "BEST HAND:", 8, 240, 129, 0.9f);
		
		mlbcoungall.setColor(DataConst.titleColor);
		mlbcountwon.setColor(DataConst.titleColor);
		mlbcountbigwonmoney.setColor(DataConst.titleColor);
		mlbwonrate.setColor(DataConst.titleColor);
		mimbigwoncards.setColor(DataConst.titleColor);
		
		addActor(mlbcoungall);
		addActor(mlbcountwon);
		addActor(mlbcountbigwonmoney);
		addActor(mlbwonrate);
		addActor(mimbigwoncards);
		
		//stats field values, dummy
		lbcountall = Resources.showLabel(Resources.styleFranklin, "1", 16, 550, 217, 0.9f);
		lbcountwon = Resources.showLabel(Resources.styleFranklin, "2", 16, 550, 195, 0.9f);
		lbcountbigwonmoney = Resources.showLabel(Resources.styleFranklin, "3", 16, 550, 173, 0.9f);
		lbwonrate = Resources.showLabel(Resources.styleFranklin, "4", 16, 550, 151, 0.9f);
		lbwonrate.setText("99.99%");
		
		addActor(lbcountall);
		addActor(lbcountwon);
		addActor(lbcountbigwonmoney);
		addActor(lbwonrate);
		
		
		//bestcards window
		imbigwoncards = new Image[5];
		for (int i = 0; i < 5; i++) {
			// Card textures are first taken from the own record; initShow(GamePlayerData) swaps
			// them for whichever player is shown.
			imbigwoncards[i] = Resources.showImage("card" + GamePlayerData.selfdata.bestcard[i], i*30+365, 90);
			imbigwoncards[i].setScale(0.55f);
			addActor(imbigwoncards[i]);
		}
		
		imclose = Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"), Resources.atlas.findRegion("dialogclose1")) {

			@Override
			public void click(float x, float y) {
				// Goes through the overridden remove so the feature view is closed as well.
				MenuSelfMessage.this.remove();
			}
		});
		
		lbname.setTouchable(Touchable.enabled);
		lbname.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				openEditNameDialog();
			}
		});
		
		impen.addListener(new ListenerAnimationZoom(impen) {

			@Override
			public void click(float x, float y) {
				openEditNameDialog();
			}
		});
		
		// Added after every other actor, so it sits on top and gets hit tests before the name
		// label beneath it.
		addActor(imnamecover);
		imnamecover.addListener(new ListenerAnimationZoom(imnamecover) {

			@Override
			public void click(float x, float y) {
				openEditNameDialog();
			}
		});
		
		imicon.addListener(new ListenerAnimationZoom(imicon) {
			
			@Override
			public void click(float x, float y) {
				//open self dialog
				TexasPokerGame.getThis().menu.addMenuEdit();
			}
		});
	}
	
	//length = 151
	private void setBar(float ratio) {
		// Sizes the level bar from ratio (inLevel / sum). At 0 or below, the fill and end caps are
		// hidden. Between 0 and 1, the fill is ratio × 151 wide; for example 0.4 gives 60.4, and
		// the right cap moves to 376 + 60.4 = 436.4. At 1 or above, the width is clamped to the
		// full 151.
		if(ratio <= 0) {
			imlevelbarleft.setVisible(false);
			imlevelbarright.setVisible(false);
			imlevelbarline.setVisible(false);
		}
		else if(ratio < 1) {
			imlevelbarleft.setVisible(true);
			imlevelbarright.setVisible(true);
			imlevelbarline.setVisible(true);
			
			imlevelbarline.setWidth(ratio * 151);
			imlevelbarright.setX(imlevelbarline.getX() + imlevelbarline.getWidth());
		}
		else {
			imlevelbarleft.setVisible(true);
			imlevelbarright.setVisible(true);
			imlevelbarline.setVisible(true);
			
			imlevelbarline.setWidth(151);
			imlevelbarright.setX(imlevelbarline.getX() + imlevelbarline.getWidth());
		}
	}
	
	/**
	 * Fills the panel from the own record first, because the overload hides the owner-only
	 * controls, and then shows them again. Call it after the panel is attached if the feature view
	 * should appear.
	 */
	public void initShow() {
		initShow(GamePlayerData.selfdata);
		//for own
		imedit.setVisible(true);
		impen.setVisible(true);
		imnamecover.setVisible(true);
		
		imicon.setTouchable(Touchable.enabled);
		lbname.setTouchable(Touchable.enabled);
		
		// The feature view is shown only while the panel is in the stage tree, matching the
		// hasParent check in remove.
		if (hasParent()) {
			TexasPokerGame.getThis().doodleview.showFeatrueView();
		}
	}
	
	/**
	 * Writes username, counts, money and level from data, then hides the edit affordances. The
	 * level bar text, its fill and the VIP badge state are still computed from
	 * GamePlayerData.selfdata, whatever data is passed.
	 */
	public void initShow(GamePlayerData data) {
		lbname.setText(data.username);
		lbcountall.setText(data.allcount + "");
		lbcountbigwonmoney.setText(DataConst.getMoneyFormatsharp(data.bigwinmoney));
		lbcountwon.setText(data.wincount + "");
		lbmoney.setText(DataConst.getMoneyFormatsharp(data.usermoney));
		int level = GamePlayerData.getLevel(data.grown);
		lblevel.setText("LV." + level);
		
		//for others
		imedit.setVisible(false);
		impen.setVisible(false);
		imnamecover.setVisible(false);
		lbname.setTouchable(Touchable.disabled);
		
		Resources.setAtlasDrawable(imicon, "player"+data.usericon);
		
		// The allcount guard avoids dividing by zero. 3 wins in 8 hands formats as "37.50%", and
		// no hands shows "0%".
		if(data.allcount > 0) {
			float winRate = data.wincount * 1f / data.allcount;
			DecimalFormat df = new DecimalFormat("0.00%");
			String ratestr = df.format(winRate);
			lbwonrate.setText(ratestr);
		}
		else {
			lbwonrate.setText("0%");
		}
		
		for (int i = 0; i < 5; i++) {
			Resources.setAtlasDrawable(imbigwoncards[i], "card" + data.bestcard[i]);
		}
		
		
		int sum = GamePlayerData.getGrownSumLevel(GamePlayerData.selfdata.level);
		int inLevel = GamePlayerData.getGrownInLevel(GamePlayerData.selfdata.level, GamePlayerData.selfdata.grown);
		lblevelbar.setText(inLevel + "/" + sum);
		// A float divide gives a fractional ratio; for example 10 of 100 gives 0.1 and a fill 15.1
		// wide.
		setBar(inLevel * 1f / sum);
		
		if(GamePlayerData.selfdata.viplevel > 0) {
			imvip.setColor(Color.WHITE);
			imvip.setTouchable(Touchable.disabled);
		}
		else {
			imvip.setColor(Color.GRAY);
			imvip.setTouchable(Touchable.enabled);
		}
		
		// The avatar is left untouchable here; only the no-argument initShow re-enables it.
		imicon.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Opens the platform text prompt. Accepted input passes these checks in order: non-empty,
	 * ASCII letters, digits or whitespace only, at least one non-space character, and 3 to 15
	 * characters with spaces counted. A failed check shows a toast, apart from empty input and
	 * cancel, which do nothing.
	 */
	protected void openEditNameDialog() {
		Gdx.input.getTextInput(new Input.TextInputListener() {
			
			@Override
			public void input(String text) {
				if(text.length() > 0) {
					// The regex allows tabs and other whitespace, but the blank check below looks
					// only for the space character.
					if (text.matches("^[0-9a-zA-Z\\s]*")) {
						boolean hasword = false;
						char[] chars = text.toCharArray();
						for (char c : chars) {
							if (c != ' ') {
								hasword = true;
								break;
							}
						}
						if (hasword) {
							//limit len: min 3, max 15
							if(text.length() < 3) {
								TexasPokerGame.getThis().doodleview.showToast("Mminimum is 3 characters");
								return;
							}
							if(text.length() > 15) {
								TexasPokerGame.getThis().doodleview.showToast("Maximum is 15 characters");
								return;
							}
							//connect
							Connect.writeToNetwork(CP.getusername(text));
							TexasPokerGame.getThis().updatePlayerName(text);
						}
						else {
							TexasPokerGame.getThis().doodleview.showToast("Can't be all blank.");
						}
					}
					else {
						TexasPokerGame.getThis().doodleview.showToast("All characters must be english.");
					}
				}
			}
			
			@Override
			public void canceled() {
				
			}
		}, "Input a new name:", "");
	}
	
	@Override
	public boolean remove() {
		// Closes the feature view only when actually attached, so repeated remove calls do not
		// close it twice.
		if (hasParent()) {
			TexasPokerGame.getThis().doodleview.closeFeatrueView();
		}
		return super.remove();
	}
}
