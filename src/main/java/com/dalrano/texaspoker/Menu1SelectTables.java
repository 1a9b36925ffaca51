/*
 * Builds the table-selection dialog: six table images, a two-state speed switch, a two-state
 * player-count switch (5 or 9) and a close button, stacked in the order they are added. Tapping a
 * table checks the player's money against that table's minimum, then opens either the buy-in
 * dialog or the shop, passing along the current mode, speed and player count. The switch listeners
 * turn a horizontal drag or a tap into calls to setSpeedAnim or setPlayerAnim, which play a short
 * slide and update the static choices. initShow pushes those static values back onto the images.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Menu1SelectTables extends Group{
	/**
	 * Scales the screen's horizontal pixels-per-inch into the drag distance that counts as a
	 * swipe; at 160 ppi the threshold is 160 * 0.005 = 0.8 units.
	 */
	private final static float MYPPI = 0.005f;
	public Image imnothing;
	public Image imbg;
	public Image imbg2;
	public Image imtitle;
	public Image imstlight;
	public Image imstable[];
	public Image imselectFNname;
	public Image imselectFNbg;
	public Image imselectFNshadow;
	public Image imselectFN;
	public Image imselect59name;
	public Image imselect59bg;
	public Image imselect59shadow;
	public Image imselect59;
	public Image imclose;
	public Menu1SelectTables(){
		// Added first so the full-screen 800x480 shadow sits behind every other child.
		imnothing = Resources.showImage("a0nothingshadow",0, 0, 800, 480);
		addActor(imnothing);
		
		imbg = Resources.showNinePatch("dialogbuyinbg",80,18,640,445);
		imbg2 = Resources.showNinePatch("dialogbg2", 97, 75, 606, 329);
		addActor(imbg);
		addActor(imbg2);
		
		
		imtitle = Resources.showImage("menu1title", 339, 412);
		addActor(imtitle);
		
		imstlight = Resources.showImage("menu1selecttablelight");
		imstlight.setVisible(false);
		addActor(imstlight);
		
		imstable = new Image[6];
		for(int i = 0;i<6;i++){
			// Lays the tables out in two rows of three: i % 3 picks the column 200 units apart and
			// i / 3 picks the row 155 units lower; for example i = 4 gives x = 310 and y = 100.
			imstable[i] = Resources.showImage("menu1selecttable"+i, i%3*200+110, 255-i/3*155);
			addActor(imstable[i]);
			// Copied into a final local so the anonymous listener below can capture this loop's
			// index.
			final int houseIndex = i;
			imstable[i].addListener(new ListenerAnimationAddNewImage(imstable[i], imstlight){
				@Override
				public void click(float x, float y) {
					// Only a player holding at least the table's minimum is sent to buy-in; this
					// dialog is removed first, so the buy-in screen replaces it.
					if (GamePlayerData.selfdata.usermoney >= DataConst.getHouseMinMoney(houseIndex)) {
						Menu1SelectTables.this.remove();
						TexasPokerGame.getThis().addMenu1BuyIn(gameMode, gameSpeed, playerCount, houseIndex);
					}else {
						TexasPokerGame.getThis().addMenuShop();
					}

					// Logged in both branches, including when the player is sent to the shop;
					// speed is logged as gameSpeed - 1, and fold is "0" when gameMode is 1.
					TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Select_Table, DataConst.FlurryKey.type, ""+(houseIndex+1), DataConst.FlurryKey.table, ""+playerCount, DataConst.FlurryKey.speed, ""+(gameSpeed-1), DataConst.FlurryKey.fold, gameMode == 1?"0":"1");
				}
			});
		}
		
		imselectFNname = Resources.showImage("menu1sFNword",98,40);
		addActor(imselectFNname);
		imselectFNbg = Resources.showImage("menu1sFNsbg",170,27);
		addActor(imselectFNbg);
		imselectFNshadow = Resources.showImage("menu1sFNsline",170,27);
		imselectFNshadow.setVisible(false);
		addActor(imselectFNshadow);
		imselectFN = Resources.showImage("menu1sFNs1",170,27);
		addActor(imselectFN);
		
		imselect59name = Resources.showImage("menu1s59word",368,40);
		addActor(imselect59name);
		imselect59bg = Resources.showImage("menu1s59sbg",440,27);
		addActor(imselect59bg);
		imselect59shadow = Resources.showImage("menu1s59sline", 440, 27);
		imselect59shadow.setVisible(false);
		addActor(imselect59shadow);
		imselect59 = Resources.showImage("menu1s59s5", 440, 27);
		addActor(imselect59);
		
		
		imselectFN.addListener(new InputListener() {
			// Set once a drag has already toggled the switch or left the image, so the rest of the
			// gesture and its touchUp do nothing more.
			private boolean isDragOut = false;
			private float downX;
			public boolean hit(float x,float y){
				// Strict bounds, so a touch exactly on the image edge counts as outside.
				return x>0&&x<imselectFN.getWidth()&&y>0&&y<imselectFN.getHeight();
			}

						
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boolean isCanclick = false;
				if(hit(x, y)){
					isDragOut = false;
					downX = x;
					isCanclick = true;
				}
				// Returning true only for a hit makes scene2d send this touch's later drag and up
				// events to this listener.
				return isCanclick;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
				if(!isDragOut){
					if(!hit(x, y))
						isDragOut = true;
					// Dragging left past the threshold selects speed 2; dragging right selects
					// speed 1; either one ends the gesture.
					if(downX-x>Gdx.graphics.getPpiX()*MYPPI){
						setSpeedAnim(false);
						isDragOut = true;
					}
					if(x-downX>Gdx.graphics.getPpiX()*MYPPI){
						setSpeedAnim(true);
						isDragOut = true;
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if(hit(x, y) && !isDragOut){
					// A plain tap on the right half selects speed 1 and on the left half speed 2.
					setSpeedAnim(x > imselectFN.getWidth()/2);
				}
			}
		});
		
		
		
		imselect59.addListener(new InputListener() {
			private boolean isDragOut = false;
			private float downX;
			public boolean hit(float x,float y){
				return x> 0  && x <imselect59.getWidth() &&y > 0&&y<imselect59.getHeight();
			}
			
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				boolean isCanclick = false;
				if(hit(x, y)){
					isDragOut = false;
					downX=x;
					isCanclick = true;
				}
				return isCanclick;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
				if(!isDragOut){
					if(!hit(x, y))
						isDragOut = true;
					if(downX-x>Gdx.graphics.getPpiX()*MYPPI){
						// Dragging left picks 5 players and dragging right picks 9.
						setPlayerAnim(false);
						isDragOut = true;
					}
					if(x-downX>Gdx.graphics.getPpiX()*MYPPI){
						setPlayerAnim(true);
						isDragOut = true;
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if(hit(x, y) && !isDragOut){
					// A tap on the right half picks 9 players and on the left half 5.
					setPlayerAnim(x > imselect59.getWidth()/2);
				}
			}
		});
		
		
		
		imclose = Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);
		
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"),Resources.atlas.findRegion("dialogclose1")) {
			@Override
			public void click(float x, float y) {
				Menu1SelectTables.this.remove();
			}
		});
		
	}
	/**
	 * The three choices are static, so they survive closing and rebuilding this dialog and are
	 * restored by initShow.
	 */
	private static int gameMode = 1;
	private void setGameMode(int gameMode) {
		Menu1SelectTables.gameMode = gameMode;
	}
	private static int playerCount = 5;
	private void setPlayer(int playerCount) {
		Menu1SelectTables.playerCount = playerCount;
		Resources.setAtlasDrawable(imselect59, "menu1s59s"+playerCount);
	}
	
	/**
	 * Plays the slide only when the value actually changes: the shadow moves between x 440 and 485
	 * over 0.1 seconds while the switch shows its blank frame, then the final frame is set.
	 */
	private void setPlayerAnim(boolean isenlarge){
		if(isenlarge){
			if(playerCount==5){
				imselect59shadow.addAction(Actions.sequence(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselect59, "menu1s59s0");
						imselect59shadow.setPosition(440, 31);
						imselect59shadow.setVisible(true);
					}
				}),Actions.moveTo(485, 31, 0.1f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselect59, "menu1s59s9");
						imselect59shadow.setVisible(false);
					}
				})));
			}
			// Assigned directly rather than through setPlayer, so the switch image changes only
			// through the animation above and stays as it is when already 9.
			playerCount = 9;
		}else{
			if(playerCount == 9){
				
				imselect59shadow.addAction(Actions.sequence(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselect59, "menu1s59s0");
						imselect59shadow.setPosition(485, 31);
						imselect59shadow.setVisible(true);
					}
				}),Actions.moveTo(440, 31, 0.1f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselect59, "menu1s59s5");
						imselect59shadow.setVisible(false);
					}
				})));
				
				
			}
			playerCount = 5;
			
		}
	}
	private static int gameSpeed = 1;
	private void setSpeed(int gameSpeed){
		Menu1SelectTables.gameSpeed = gameSpeed;
		Resources.setAtlasDrawable(imselectFN, "menu1sFNs"+gameSpeed);
	}
	/**
	 * Like setPlayerAnim but for speed; true leads to speed 1 and false to speed 2, with the
	 * shadow sliding between x 170 and 261.
	 */
	private void setSpeedAnim(boolean isLeft){
		if(isLeft){
			if(gameSpeed == 2){
				imselectFNshadow.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselectFN, "menu1sFNs0");
						imselectFNshadow.setPosition(170, 27);
						imselectFNshadow.setVisible(true);
					}
				}),Actions.moveTo(261, 27, 0.1f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselectFN, "menu1sFNs"+1);
						imselectFNshadow.setVisible(false);
					}
				})));
			}
			// Runs at once, before the queued animation, so gameSpeed is already updated while the
			// slide is still playing.
			setSpeed(1);
			
		}else{
			if(gameSpeed == 1){
				imselectFNshadow.addAction(Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselectFN, "menu1sFNs0");
						imselectFNshadow.setPosition(261, 27);
						imselectFNshadow.setVisible(true);
					}
				}),Actions.moveTo(170, 27, 0.1f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						Resources.setAtlasDrawable(imselectFN, "menu1sFNs"+2);
						imselectFNshadow.setVisible(false);
					}
				})));
				
			}
			setSpeed(2);
		}
	}
	/**
	 * Reapplies the saved static choices to this instance's images; gameMode is only rewritten
	 * with its own value.
	 */
	public void initShow(){
		setSpeed(gameSpeed);
		setPlayer(playerCount);
		setGameMode(gameMode);
		
	}
}
