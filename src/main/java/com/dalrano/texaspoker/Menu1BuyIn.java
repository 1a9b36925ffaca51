/*
 * Buy-in dialog where the player picks a stake before joining a table. initShow records the table
 * settings, fills the labels and selects the smallest stake; touches on the bar area then move the
 * knob in steps of the house minimum. The buy-in button checks the choice against the balance and
 * the house limits: on success the stake is deducted and the game and server are told the room,
 * otherwise any open table is left and the shop opens. Showing the dialog opens the platform
 * feature view and removing it closes that view again.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

public class Menu1BuyIn extends Group {

	public Image imnothing;
	public Image imbg;
	public Image imbg2;
	public Image imclose;
	public Image immoneyaddbar;
	public Image immoneyadd;
	public Image immoneyaddzone;
	public Image imbuyin;

	public Label lbtitle,lbmoney,lbmin,lbmax;

	/**
	 * Chosen stake, a whole multiple of the house minimum once setMoneyBar accepts a step; it
	 * starts at 0.
	 */
	private long selectMoney;	
	/**
	 * Set only by initShow and read for the step size and when the buy-in is confirmed.
	 */
	private int gameMode,gameSpeed,playerCount,houseIndex;

	public Menu1BuyIn() {

		imnothing=Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
		addActor(imnothing);

		imbg=Resources.showNinePatch("dialogbuyinbg", 114, MenuTask.adoffset+79, 572, 322);
		imbg2=Resources.showNinePatch("dialogbg2", 132, MenuTask.adoffset+180, 536, 155);
		addActor(imbg);
		addActor(imbg2);

		imclose=Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);

		// Closing also leaves the current table, if one is attached, with the BuyInNoMoney reason.
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"), Resources.atlas.findRegion("dialogclose1")) {
			@Override
			public void click(float x, float y) {
				remove();				
				if(TexasPokerGame.getThis().game.hasParent())
					TexasPokerGame.getThis().game.exit(GameDesk.ExitReason.BuyInNoMoney);
			}
		});

		immoneyaddbar=Resources.showImage("dialogbuyinline", 165, MenuTask.adoffset+235);
		immoneyadd=Resources.showImage("dialogbuyinadd", 155, MenuTask.adoffset+221);
		// Invisible image over the imbg2 panel that receives the slider touches.
		immoneyaddzone=Resources.showImage("a0nothing", imbg2.getX(), imbg2.getY(),imbg2.getWidth(), imbg2.getHeight());
		addActor(immoneyaddbar);
		addActor(immoneyadd);
		addActor(immoneyaddzone);

		imbuyin=Resources.showImage("dialogbuyinbutton", 325, MenuTask.adoffset+100);
		addActor(imbuyin);

		lbtitle=Resources.showLabel(Resources.styleFranklin, "Your account Balance: 5,000,000,000", 8, 150, MenuTask.adoffset+350);
		lbmoney=Resources.showLabel(Resources.styleYellowWord, "$", 1, 182, MenuTask.adoffset+295);
		lbmin=Resources.showLabel(Resources.styleFranklin, "$", 1, 182, MenuTask.adoffset+190);
		lbmax=Resources.showLabel(Resources.styleFranklin, "$", 1, 602, MenuTask.adoffset+190);
		lbmin.setColor(DataConst.titleColor);
		lbmax.setColor(DataConst.titleColor);
		addActor(lbtitle);
		addActor(lbmoney);
		addActor(lbmin);
		addActor(lbmax);

		{
			immoneyaddzone.addListener(new InputListener() {

				// Set once a drag leaves the zone; after that this touch no longer moves the bar
				// until the next touchDown.
				private boolean isDragOut=false;

				public boolean hit(float x, float y) {
					return x > 0 && x < immoneyaddzone.getWidth() && y > 0 && y < immoneyaddzone.getHeight();
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Only touches inside the zone are claimed, and scene2d delivers the later
					// drag and release events only for a claimed touch.
					boolean handle=false;
					if (hit(x, y)) {
						isDragOut=false;
						handle=true;
					}
					return handle;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					if (!isDragOut) {
						if (!hit(x, y)) {
							isDragOut=true;
						}
						// The move that first leaves the zone still updates the bar, which
						// setMoneyBar clamps to its ends.
						setMoneyBar(x);
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					// A tap updates the bar on release, unless the touch was dragged out.
					if (hit(x, y)) {
						if (!isDragOut)
							setMoneyBar(x);
					}
				}

			});
		}

		imbuyin.addListener(new ListenerAnimationZoom(imbuyin) {
			@Override
			public void click(float x, float y) {
				remove();
				// All three checks must pass: enough balance, a stake of at least the house
				// minimum and at most the house maximum. The stake is deducted locally before the
				// game switches and the room string is sent; the dialog is removed in both cases.
				if (GamePlayerData.selfdata.usermoney >= selectMoney && selectMoney >= DataConst.getHouseMinMoney(houseIndex) && selectMoney<=DataConst.getHouseMaxMoney(houseIndex)) {
					//钱已经付出
					GamePlayerData.selfdata.usermoney-=selectMoney;
					TexasPokerGame.getThis().updateselfinfo();

					TexasPokerGame.getThis().changeGame(gameMode, gameSpeed, playerCount, houseIndex);
					Connect.writeToNetwork(CP.getRoomString(gameMode,houseIndex,playerCount,gameSpeed,selectMoney));

				} else {
					if(TexasPokerGame.getThis().game.hasParent())
						TexasPokerGame.getThis().game.exit(GameDesk.ExitReason.BuyInNoMoney);
					//金币不足
					TexasPokerGame.getThis().addMenuShop();
				}
			}
		});


	}

	/**
	 * Maps a touch x to a stake step from 1 to 20: x below 58 gives 155, up to 478 it is shifted
	 * by 97, beyond that 575, then (pos-155)/22+1. For x = 200: 297-155 = 142, 142/22 = 6, step 7,
	 * knob at 287 and stake 7 times the minimum. A step the balance cannot cover leaves knob and
	 * stake unchanged.
	 */
	private void setMoneyBar(float x){
		int xInt=(int)x;
		if (x<58) {
			xInt=155;
		}else{
			if (x<478) {
				xInt=(int) (97+x);
			}else{
				xInt=575;
			}
		}
		xInt=xInt-155;
		xInt=xInt/22+1;		
		final long cost=DataConst.getHouseMinMoney(houseIndex)*xInt;
		if (GamePlayerData.selfdata.usermoney>=cost) {
			immoneyadd.setX((xInt-1)*22+155);
			lbmoney.setX((xInt-1)*22+155+27);		
			selectMoney=xInt*DataConst.getHouseMinMoney(houseIndex);
			lbmoney.setText("$"+DataConst.getMoneyFormatShort(selectMoney));
		}
	}

	/**
	 * Must run before the dialog is shown, since the stake bounds depend on houseIndex;
	 * setMoneyBar(0) selects step 1, the house minimum, if the balance covers it.
	 */
	public void initShow(int gameMode,int gameSpeed,int playerCount,int houseIndex){	
		this.gameMode=gameMode;
		this.gameSpeed=gameSpeed;
		this.playerCount=playerCount;
		this.houseIndex=houseIndex;
		lbtitle.setText("Your account Balance: "+DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.usermoney));
		lbmin.setText("$"+DataConst.getMoneyFormat(DataConst.getHouseMinMoney(houseIndex)));
		lbmax.setText("$"+DataConst.getMoneyFormat(DataConst.getHouseMaxMoney(houseIndex)));

		setMoneyBar(0);
		TexasPokerGame.getThis().doodleview.showFeatrueView();
	}

	@Override
	public boolean remove() {
		if (this.hasParent())
			TexasPokerGame.getThis().doodleview.closeFeatrueView();		
		return super.remove();
	}
}
