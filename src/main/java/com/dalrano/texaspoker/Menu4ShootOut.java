/*
 * Shows the Shoot-Out dialog with three round buttons. Round 0 is paid in chips; rounds 1 and 2
 * are entered through enterRound, which charges a second currency unless the player's saved
 * progress already matches the round. Every successful entry starts the game, sends a room message
 * and removes the dialog, while a player who cannot pay is sent to the shop. initShow greys out
 * and disables the buttons for rounds that the saved progress has moved past.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

public class Menu4ShootOut extends Group{
	public Image imnothing;
	public Image imclose;
	public Image imbg;
	public Image imround0,imround1,imround2;
	public Image imtitle;
	public Label lbtitlewin;
	public Image imline;
	public Image imwin;
	public Image implay0,implay1,implay2;
	public Image imword1,imword2;
	public Image imhelp;
	public Menu4ShootOut(){
		imnothing = Resources.showImage("a0nothingshadow",0, 0, 800, 480);
		addActor(imnothing);
		imclose = Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);
		
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"),Resources.atlas.findRegion("dialogclose1")) {
			@Override
			public void click(float x, float y) {
				Menu4ShootOut.this.remove();
			}
		});
		
		imbg = Resources.showNinePatch("shootoutbg",78,62+MenuTask.adoffset,644,356);
		addActor(imbg);
		imround0 = Resources.showImage("shootoutround1",100,85+MenuTask.adoffset);
		addActor(imround0);
		imround1 = Resources.showImage("shootoutround2",306,85+MenuTask.adoffset);
		addActor(imround1);
		imround2 = Resources.showImage("shootoutround3",512,85+MenuTask.adoffset);
		addActor(imround2);
		imtitle = Resources.showImage("shootouttitle",207,345+MenuTask.adoffset);
		addActor(imtitle);
		
		lbtitlewin = Resources.showLabel(Resources.styleYellowWord, "0", 1, 400,328+MenuTask.adoffset);
		// Overwrites the "0" placeholder text that the label is created with.
		lbtitlewin.setText("Win: 300,000,000 Chips");
		addActor(lbtitlewin);

		
		imline = Resources.showImage("dialogplayerinfonameline",305,325+MenuTask.adoffset);
		addActor(imline);
		imhelp = Resources.showImage("shootouthelp", 655,350+MenuTask.adoffset);
		addActor(imhelp);
		imwin = Resources.showImage("shootoutwin", 500,248+MenuTask.adoffset);
		addActor(imwin);
		
		implay0 = Resources.showImage("shootoutplay", 118, 97+MenuTask.adoffset);
		addActor(implay0);
		implay1 = Resources.showImage("shootoutplay", 324, 97+MenuTask.adoffset);
		addActor(implay1);
		implay2 = Resources.showImage("shootoutplay", 530, 97+MenuTask.adoffset);
		addActor(implay2);
		imword1 = Resources.showImage("shootround2word",348,148+MenuTask.adoffset);
		imword2 = Resources.showImage("shootround3word",550,148+MenuTask.adoffset);
		addActor(imword1);
		addActor(imword2);
		
		implay0.addListener(new ListenerAnimationZoom(implay0) {
			@Override
			public void click(float x, float y) {
				// The first round costs 25000 chips taken from usermoney, while the room message
				// carries 1000.
				if (GamePlayerData.selfdata.usermoney >= 25000L) {
					GamePlayerData.selfdata.usermoney -= 25000L;

					TexasPokerGame.getThis().changeGame(4,
							1,
							9, 0);

					Connect
							.writeToNetwork(CP.getRoomString(4,
									0, 9,
									1, 1000L));
					TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.S_O, DataConst.FlurryKey.type, "1");
					Menu4ShootOut.this.remove();
				}else {
					TexasPokerGame.getThis().addMenuShop();
				}
				
			}
		});
		implay1.addListener(new ListenerAnimationZoom(implay1) {
			@Override
			public void click(float x, float y) {
				enterRound(1);
				
			}
		});
		implay2.addListener(new ListenerAnimationZoom(implay2) {
			@Override
			public void click(float x, float y) {

				enterRound(2);

			}


		});
		imhelp.addListener(new ListenerAnimationZoom(imhelp) {
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().menu.showShootHelp();
				
			}
		});
	}
	public void enterRound(int round) {
		// Round 1 costs 5 and any other round 50, paid from doodlemoney.
		long cost = round == 1 ? 5 : 50;
		// When the saved progress mode5 equals this round, entry is free and nothing is deducted.
		if(GamePlayerData.selfdata.mode5 == round){
			TexasPokerGame.getThis().changeGame(4,
					1,
					9,round);
			
			Connect
			.writeToNetwork(CP.getRoomString(4,
					round, 9,
					1, 1000L));
			// The logged type is one-based, so round 2 is logged as "3".
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.S_O, DataConst.FlurryKey.type, ""+(round+1));
			Menu4ShootOut.this.remove();
		}else if(GamePlayerData.selfdata.doodlemoney >= cost){
			GamePlayerData.selfdata.doodlemoney -= cost;

			TexasPokerGame.getThis().changeGame(4,
					1,
					9,round);

			Connect
			.writeToNetwork(CP.getRoomString(4,
					round, 9,
					1, 1000L));
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.S_O, DataConst.FlurryKey.type, ""+(round+1));
			Menu4ShootOut.this.remove();
		}else {
			// Reached only when the round is not already unlocked and doodlemoney is below the
			// cost; this calls the shop overload that takes a flag.
			TexasPokerGame.getThis().addMenuShop(true);
		}
	}
	public void initShow() {
		// Every button is first reset to enabled and white, so greying left over from an earlier
		// showing does not carry over.
		implay0.setColor(Color.WHITE);
		implay0.setTouchable(Touchable.enabled);
		implay1.setColor(Color.WHITE);
		implay1.setTouchable(Touchable.enabled);
		implay2.setColor(Color.WHITE);
		implay2.setTouchable(Touchable.enabled);
		imword1.setVisible(true);
		imword2.setVisible(true);
		TexasPokerGame.getThis().doodleview.showFeatrueView();
		// Progress 1 locks round 0 and hides the round-2 caption; progress 2 locks rounds 0 and 1
		// and hides the round-3 caption.
		if(GamePlayerData.selfdata.mode5 == 1){
			implay0.setColor(Color.DARK_GRAY);
			implay0.setTouchable(Touchable.disabled);
			imword1.setVisible(false);
		}
		if(GamePlayerData.selfdata.mode5 == 2){
			imword2.setVisible(false);
			implay1.setColor(Color.DARK_GRAY);
			implay0.setColor(Color.DARK_GRAY);
			
			implay1.setTouchable(Touchable.disabled);
			implay0.setTouchable(Touchable.disabled);
		}
	}
	@Override
	public boolean remove() {
		// Mirrors the showFeatrueView call in initShow, and closes the feature view only while the
		// dialog is attached.
		if(hasParent()){
			TexasPokerGame.getThis().doodleview.closeFeatrueView();
		}
		return super.remove();
	}
}
