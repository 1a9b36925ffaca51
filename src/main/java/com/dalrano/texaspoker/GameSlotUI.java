/*
 * Runs a three-reel slot machine popup on a scene2d Group. It lays out the reels, bet buttons, a
 * pay table, a last-winner panel and a ring of blinking border lights, and sends spin requests
 * through Connect. startRun locks the spin controls and starts the looping sound. stopRun takes a
 * result code, picks each reel's stop from TABLE, and after slot3's stop delay unlocks the
 * controls and sets isWin so draw plays a pooled particle effect. The bet tier in coin indexes
 * WORDS, maxMoney, the static maxPlayerData and selfgot, and act ends a running spin when the
 * connection drops.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrano.Connect.Connect;

public class GameSlotUI extends Group{
    /**
     * Bet tier, 0 to 3 from setCoin; it indexes WORDS, maxMoney, maxPlayerData and selfgot, and
     * tier 0 is shown with the bet buttons hidden.
     */
    public int coin;
	private boolean isRuning;
	private boolean isWin;
	/**
	 * Last-winner data per bet tier, filled by setNetMaxPlayerData; in each row refreshMax reads
	 * field 1 as the name and field 2 as the icon number.
	 */
	private static String[][] maxPlayerData;
	/**
	 * Row n gives the symbols the three reels stop on for result code n (0 to 25); stopRun reads
	 * only part of rows 24 and 25 and none of row 22, replacing those reels with random stops.
	 */
	private static final int[][] TABLE = 
		{
		{10,10,10},
		{9,9,9},
		{8,8,8},
		{7,7,7},
		{6,6,6},
		{5,5,5},
		{4,4,4},
		{2,2,2},
		
		{2,7,2},
		{2,6,2},
		{2,5,2},
		{2,4,2},
		
		{1,1,1},
		{1,7,1},
		{1,6,1},
		{1,5,1},
		{1,4,1},
		
		{0,0,0},
		{0,7,0},
		{0,6,0},
		{0,5,0},
		{0,4,0},
		
		{1,0,2},
		{3,3,3},
		{3,3,10},
		{3,5,9},
		
		
		};
	/**
	 * Stop triples for result code 22, one picked at random per spin.
	 */
	private static final int[][] SLOT22 = 
		{
		{0,1,2},
		{0,2,1},
		{1,0,2},
		{1,2,0},
		{2,1,0},
		{2,0,1},
		{0,0,1},
		{0,0,2},
		{1,1,0},
		{1,1,2},
		{2,2,0},
		{2,2,1},
		{2,1,1},
		{1,2,2},
		{0,1,1},
		};
	/**
	 * Centre x of each of the 22 border lights, paired by index with YY.
	 */
	private static final float[] XX={142.5f,142.5f,142.5f,142.5f,142.5f,142.5f,146.5f,181.5f
		,228.5f,281.5f,350.5f,441.5f,510.5f,563.5f,611.5f,647.5f
		,647.5f,647.5f,647.5f,647.5f,647.5f,647.5f};
	/**
	 * Centre y of each light measured from the top; the constructor flips it with 480 - YY into
	 * scene2d's bottom-up y.
	 */
	private static final float[] YY={446.5f,393.5f,339.5f,286.5f,233.5f,180.5f,127.5f,81.5f,
		52.5f,33.5f,21.5f,21.5f,33.5f,52.5f,81.5f,127.5f
		,180.5f,233.5f,286.5f,339.5f,393.5f,446.5f};
	private static final String[] WORDS={"WIN UP TO 100M CHIPS!","WIN UP TO 200M CHIPS!",
		"WIN UP TO 1B CHIPS!","WIN UP TO 2B CHIPS!"};
	/**
	 * Top prize shown per bet tier in the last-winner panel unless the player's own win replaces
	 * it.
	 */
	private static long[] maxMoney={100000000L,200000000L,1000000000L,2000000000L};
	
	/**
	 * Static, so every instance shares it; false while the connection is down, and startRun
	 * refuses to spin then.
	 */
	private static boolean netflag = true;
	@Override
	public void act(float delta) {
		super.act(delta);
		// Reacts only to changes of connection state: on a drop, a running spin is finished with
		// result 25 and no winnings; on reconnect spins are allowed again.
		if (!Connect.isConnection() && netflag) {
			netflag = false;
			if( isRuning){
				stopRun(25, 0, GamePlayerData.selfdata.usermoney, GamePlayerData.selfdata.doodlemoney);
			}
		}
		if (Connect.isConnection() && !netflag) {
			netflag = true;
		}
	}
	public Image bg=Resources.showImage("a0nothingshadow",0,0,800f,480f);
	public Image imclose;
	public Image imbg;
	public Image imcoins1;
	public Image imcoins2;
	public Image imcoins3;
	public Image btDoodleMoneyPurchase;
	public Image btPayTable;
	public GameSlotPayTable slotPayTable;
	public GameSlot slot1;
	public GameSlot slot2;
	public GameSlot slot3;
	public Image imfg;
	public Image imfgbar1;
	public Image imfgbar2;
	public Image imfgbar3;
	public Image btSpin;
	public Label lbword;
	public Label lbcoin;
	
	private SlotBar slotBar;
	private Label lbwinner;
	private Image imicon;
	private Label lbname;
	private Label lbmaxmoney;
	private Sound spinsound;
	public Image[] imbglight;
	private ParticleEffectPool particlepool;
	private ParticleEffectPool.PooledEffect winEffect;
	/**
	 * Set per tier by stopRun when the player's own spin gets result 0, so refreshMax keeps the
	 * player shown as last winner for that tier.
	 */
	private boolean[] selfgot={false,false,false,false,false};
	/**
	 * Actors are added back to front, so later ones draw on top: shadow, close button, background,
	 * bet and side buttons, reels, foreground lights, labels, winner panel, then the border
	 * lights.
	 */
	public GameSlotUI(){
		addActor(bg);
		
		imclose=Resources.showImage("dialogclose0",740f,420f);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose,Resources.atlas.findRegion("dialogclose0"), Resources.atlas.findRegion("dialogclose1")) {
			
			@Override
			public void click(float x, float y) {
				GameSlotUI.this.remove();
			}});
		imbg=Resources.showImage("slotbg",100,0);
		addActor(imbg);
		
		imcoins1=Resources.showImage("slotcoina0",480,260);
		imcoins2=Resources.showImage("slotcoinb0",480,218);
		imcoins3=Resources.showImage("slotcoinc0",480,175);
		addActor(imcoins1);
		addActor(imcoins2);
		addActor(imcoins3);
		
		imcoins1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameSlotUI.this.setCoin(1);
				super.clicked(event, x, y);
			}});
		imcoins2.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameSlotUI.this.setCoin(2);
				super.clicked(event, x, y);
			}});
		imcoins3.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameSlotUI.this.setCoin(3);
				super.clicked(event, x, y);
			}});
		
		btDoodleMoneyPurchase=Resources.showImage("slotgolden",500,125);
		addActor(btDoodleMoneyPurchase);
		btDoodleMoneyPurchase.addListener(new ListenerAnimationZoom(btDoodleMoneyPurchase){
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().addMenuShop(true);
			}});
		btPayTable=Resources.showImage("slotbttable",480,85);
		addActor(btPayTable);
		// Built once but added to this group only when the pay-table button is pressed; backkey
		// takes it off again.
		slotPayTable=new GameSlotPayTable();
		
		btPayTable.addListener(new ListenerAnimationZoom(btPayTable){
			@Override
			public void click(float x, float y) {
				GameSlotUI.this.addActor(GameSlotUI.this.slotPayTable);
				GameSlotUI.this.slotPayTable.initShow();
			}});
		
		slot1=new GameSlot(0);
		slot2=new GameSlot(1);
		slot3=new GameSlot(2);
		addActor(slot1);
		addActor(slot2);
		addActor(slot3);
		
		imfg=Resources.showImage("slotlight",142,106);
		addActor(imfg);
	
		imfgbar1=Resources.showImage("slotlight2",136,273);
		imfgbar2=Resources.showImage("slotlight2",243,273);
		imfgbar3=Resources.showImage("slotlight2",350,273);
		addActor(imfgbar1);
		addActor(imfgbar2);
		addActor(imfgbar3);
		btSpin=Resources.showImage("slotspin",482,8);
		addActor(btSpin);
		
		btSpin.addListener(new ListenerAnimationZoom(btSpin){
			@Override
			public void click(float x, float y) {
				GameSlotUI.this.startRun();
			}});
		
		lbword=Resources.showLabel(Resources.styleYellowWord, "0", 1, 298, 322);
		lbcoin=Resources.showLabel(Resources.styleYellowWord, "$", 8, 220, 22);
		addActor(lbword);
		addActor(lbcoin);
		
		slotBar = new SlotBar(this);
		slotBar.setPosition(645, 75);
		addActor(slotBar);
		

		lbwinner=Resources.showLabel(Resources.styleFranklin, "Last Winner", 8, 477, 351);
		imicon=Resources.showImage("player0", 457, 287);
		imicon.setScale(.6f);
		lbname=Resources.showLabel(Resources.styleFranklin, "1", 8, 527, 325,.8f);
		lbmaxmoney=Resources.showLabel(Resources.styleFranklin, "1", 8, 527, 303,.8f);
		addActor(lbwinner);
		addActor(imicon);
		addActor(lbname);
		addActor(lbmaxmoney);
		imbglight=new Image[22];
		for (int i = 0; i < imbglight.length; i++) {
			imbglight[i]=Resources.showImage("slotbglight",XX[i]-45,480-YY[i]-15);
			// neighbouring lights blink in opposite phase
			if(i%2==0){
				imbglight[i].addAction(Actions.forever(Actions.sequence(
						Actions.fadeOut(0.01f),Actions.delay(0.5f),
						Actions.fadeIn(0.01f),Actions.delay(0.5f))));
			}else{
				
				imbglight[i].addAction(Actions.forever(Actions.sequence(
						Actions.fadeIn(0.01f),Actions.delay(0.5f),
						Actions.fadeOut(0.01f),Actions.delay(0.5f))));
			}
			addActor(imbglight[i]);
		}
		 ParticleEffect effect = new ParticleEffect();
         effect.load(Gdx.files.internal("particles/dian.p"), Resources.atlas);
         // Pooled win effect, with at most 5 kept. draw() holds one effect at a time in winEffect.
         particlepool=new ParticleEffectPool(effect, 1, 5);
        // Fills the winner panel for the starting tier 0 before initShow picks the real tier.
        refreshMax();
        
        
        
	}
	/**
	 * The winner panel is refreshed for the new tier first; then the selected button swaps to its
	 * region ending in 1 and the others to 0. Tier 0 hides all three buttons and shows WORDS[0];
	 * values above 3 show the buttons but change neither images nor banner.
	 */
	private void setCoin(final int coin){
		this.coin=coin;
		refreshMax();
		if(coin == 0){
			lbword.setText(WORDS[0]);
			imcoins1.setVisible(false); 
			imcoins2.setVisible(false);
			imcoins3.setVisible(false);
		}else{
			imcoins1.setVisible(true); 
			imcoins2.setVisible(true);
			imcoins3.setVisible(true);
			
			switch (coin) {
			case 1:
				Resources.setAtlasDrawable(imcoins1, "slotcoina1");
				Resources.setAtlasDrawable(imcoins2, "slotcoinb0");
				Resources.setAtlasDrawable(imcoins3, "slotcoinc0");
				lbword.setText(WORDS[1]);
				break;
			case 2:
				Resources.setAtlasDrawable(imcoins1, "slotcoina0");
				Resources.setAtlasDrawable(imcoins2, "slotcoinb1");
				Resources.setAtlasDrawable(imcoins3, "slotcoinc0");
				lbword.setText(WORDS[2]);
				break;
			case 3:
				Resources.setAtlasDrawable(imcoins1, "slotcoina0");
				Resources.setAtlasDrawable(imcoins2, "slotcoinb0");
				Resources.setAtlasDrawable(imcoins3, "slotcoinc1");
				lbword.setText(WORDS[3]);

				break;

			default:
				break;
			}
		}
	}
	/**
	 * Needs at least four '#'-separated groups, one per tier, each split on '%' into fields; the
	 * array is allocated once and its rows are replaced on each call.
	 */
	public static void setNetMaxPlayerData(String netdata){
		if(maxPlayerData==null){
			
			maxPlayerData=new String[4][3];
		}
		
		String[] params=netdata.split("#");
		for (int i = 0; i < 4; i++) {
			maxPlayerData[i]=params[i].split("%");
		}
		
		
	
	}
	/**
	 * Closes the pay table if it is open and returns true only in that case.
	 */
	public boolean backkey(){
		
		boolean isBack = false;
		if(slotPayTable.hasParent()){
			slotPayTable.remove();
			isBack = true;
		}
		return isBack;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The effect is taken from the pool on the first frame after a win, advanced by the frame
		// delta on each draw, and returned once complete, which also clears isWin so the next win
		// gets a fresh effect.
		if(isWin){
			if(winEffect==null){
				winEffect=particlepool.obtain();
				
			}
			// (0, 480) is the top-left corner of the 800x480 layout.
			winEffect.setPosition(0, 480);
			winEffect.draw(batch,Gdx.graphics.getDeltaTime());
			if(winEffect.isComplete())
			{
				winEffect.free();
				winEffect=null;
				isWin=false;
			}
		}
	}
	/**
	 * Stops the spin loop; resuem plays it again only if a spin is still running.
	 */
	public void pause(){
		if(spinsound!=null){
			try {
				spinsound.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	public void resuem(){
		if(spinsound!=null && isRuning){
			
			try {
				spinsound.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	public void refreshMax(){
		 int icon=1;
		 String name="Rio K";
		 // Skipped when selfgot is set for the current tier and the username starts with the
		 // displayed name, so stopRun's own-win entry stays. Otherwise it starts from icon 1 and
		 // the default name, takes the server's name and icon only when that tier's field 0 is
		 // longer than 2 characters, and always shows maxMoney for the amount.
		 if(! (GamePlayerData.selfdata.username.startsWith(lbname.getText().toString()) && selfgot[coin])){
			 try {
					long money=maxMoney[coin];
					if(maxPlayerData!=null && maxPlayerData[coin][0].length()>2){
						icon=Integer.parseInt(maxPlayerData[coin][2]);
						name=maxPlayerData[coin][1];
					}
					Resources.setAtlasDrawable(imicon, "player"+icon);
					if(name.length()>8){
						name=name.substring(0, 9);
					}
					lbname.setText(name);
					lbmaxmoney.setText(DataConst.getMoneyFormat(money));
				} catch (Exception e) {
				}
		 }
		 
		// Re-adding moves both labels to the end of the child list, so they draw above actors
		// added since, such as the border lights.
		addActor(lbmaxmoney);
		addActor(lbname);
		
	}
	/**
	 * Tier 1 once the free spin has been used, tier 0 before that; a still-running spin resumes
	 * its sound, and any failure removes the popup.
	 */
	public void initShow(){
		try {
			TexasPokerGame.getThis().stage.addActor(this);
			
			if(Resources.getPrefBoolean(Resources.PrefKeys.isSlotFreeUsed.toString())){
				setCoin(1);
			}else{
				setCoin(0);
			}	
			if(isRuning && spinsound!=null){
				spinsound.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
			remove();
		}
		
	}
	@Override
	public boolean remove() {
		// Stops the loop only when leaving a parent mid-spin; isRuning stays set, so initShow can
		// restart the sound.
		if(hasParent()){
			if(isRuning && spinsound!=null){
				spinsound.stop();
			}
		}
		return super.remove();
	}
	
	/**
	 * isRuning is set after the funds check, so a spin turned away for lack of money leaves it
	 * false.
	 */
	public void startRun(){
		if(!netflag){
			return;
		}
		// With too little doodlemoney for the current tier's price the shop opens instead of a
		// spin.
		if(GamePlayerData.selfdata.doodlemoney<DataConst.getSLotPrice(coin)){
			TexasPokerGame.getThis().addMenuShop(true);
			return;
		}
		isRuning=true;
		

		if(GamePlayerData.selfdata!=null){
			Connect.netSlotRun(coin);
			// Spin and bet-bar input stay disabled until the delayed action in stopRun enables
			// them again.
			slotBar.setTouchable(Touchable.disabled);
				
			btSpin.setTouchable(Touchable.disabled);
			slot1.setRound(0);
			slot2.setRound(1);
			slot3.setRound(2);
			spinsound=Resources.playSoundLoop("spin");
		
		}
		lbcoin.setText("");
		
		// Halts any animation on the menu's slot button and resets its scale.
		TexasPokerGame.getThis().menu.btslot.clearActions();
		TexasPokerGame.getThis().menu.btslot.setScale(1);
	}
	/**
	 * Result 0 also puts the player in the winner panel with winmoney and sets selfgot for the
	 * tier. Example: n = 3 stops every reel on 7 from TABLE[3]; n = 30 becomes 25, so reel one
	 * stops on 3 and the other two on random values from 4 to 10.
	 */
	public void stopRun(final int n,final long winmoney,long userMoney,long doodleMoney){
		if (n == 0) {
			Resources.setAtlasDrawable(imicon, "player"+GamePlayerData.selfdata.usericon);
			String name=GamePlayerData.selfdata.username;
			if(name.length()>8){
				name=name.substring(0, 9);
			}
			lbname.setText(name);
			lbmaxmoney.setText(DataConst.getMoneyFormat(winmoney));
			selfgot[coin]=true;
		} 
		// out-of-range results are shown as result 25
		int result=(n<0||n>25)?25:n;
		int[] nums=TABLE[result];
		
		
		// results 25, 24 and 22 stop some reels on random symbols
		if(result==25){
			slot1.setStop(nums[0]);
			slot2.setStop(MathUtils.random(4,10));
			slot3.setStop(MathUtils.random(4,10));
		}else if(result==24){
			slot1.setStop(nums[0]);
			slot2.setStop(nums[1]);
			slot3.setStop(MathUtils.random(4,10));
		}else if (result == 22)
		{
			int[] slotid = SLOT22[MathUtils.random(0,SLOT22.length-1)]; 
			slot1.setStop(slotid[0]);
			slot2.setStop(slotid[1]);
			slot3.setStop(slotid[2]);
		}else{
			slot1.setStop(nums[0]);
			slot2.setStop(nums[1]);
			slot3.setStop(nums[2]);
		}
		
		// The rest waits for slot3's stop delay, so the controls and win display return only after
		// that delay.
		addAction(Actions.delay(slot3.getStopDelay(), Actions.run(new Runnable() {
			
			@Override
			public void run() {
					isRuning=false;
					slotBar.setTouchable(Touchable.enabled);
					btSpin.setTouchable(Touchable.enabled);
					if(spinsound!=null)spinsound.stop();
				
					// A positive winmoney starts the particle effect in draw; the win label is set
					// even when it is 0.
					isWin=winmoney>0;
					if(isWin)Resources.playSound("spin_win");
					lbcoin.setText(DataConst.getMoneyFormatsharp(winmoney));
					// The first finished spin records the free spin as used and moves to tier 1,
					// the tier initShow picks on later openings.
					if (!Resources.getPrefBoolean(Resources.PrefKeys.isSlotFreeUsed.toString())) 
					{
						setCoin(1);	
						Resources.storePref(Resources.PrefKeys.isSlotFreeUsed.toString(), true);
					}

				}
		})));
		
	}
}
