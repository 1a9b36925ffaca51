/*
 * Runs a libGDX poker client: it owns the single Stage and every menu, dialog and overlay on it,
 * and routes between them. create opens the socket and starts asset loading; render then pumps the
 * asset manager, builds the UI once through init after the first full load, and every 30 frames
 * checks the connection to show or hide the net-down dialog. The host platform is reached through
 * doodleview for full-screen views, analytics events and saved user info. Server strings come in
 * through setselfinfo, setmoney and setdoodlemoney, are written into GamePlayerData.selfdata, and
 * are then pushed into the menu labels by updateselfinfo.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;
import com.dalrano.Connect.MsgCmdKeyValue;
import com.dalrano.texaspoker.DataConst.FlurryEventId;
import com.dalrano.texaspoker.DataConst.FlurryKey;
import com.dalrano.texaspoker.Resources.PrefKeys;

import java.util.HashMap;
import java.util.Map;

public class TexasPokerGame implements ApplicationListener {
	/**
	 * Built lazily on the first showTimeOut call, then reused; keyback closes it like any other
	 * overlay.
	 */
	public Group gpTimeOut;
	public Stage stage;
	public MenuMain menu;
	public Menu1BuyIn menu1buyin;
	public MenuShop menuShop;
	public MenuExitGame menuExitGame;
	public GameDesk game;
	public GameSlotUI gameSlot;
	public MenuLoading menuAssetLoading;
	/**
	 * Null until init runs, so isNetLoading and removeNetLoading check it before use.
	 */
	private MenuLoading menuNetLoading;
	public AndroidViewInterface doodleview;
	Image imheartcheck;
	public DialogApplyFriend dialogfriend;
	/**
	 * isLoadOnce stays true until render finishes the first asset load and runs init; it also
	 * holds off the connection polling until then. isLoadBack is set by resume so render removes
	 * the reload screen.
	 */
	private boolean isLoadOnce;
	private boolean isLoadBack;
	/**
	 * Seconds since start, summed from frame deltas; the first init waits until this passes 5.
	 */
	private float loadingTime;
	/**
	 * Wall-clock milliseconds taken in pause and compared against HOME_BACK_DELAY in resume.
	 */
	private long pauseTime;
	private String uuid;
	private String passwd;
	public int reconnecttimes;
	int frameCount=0;
	public DialogNetDown dialognetsdown;
	public DialogTouri dialogTeach;
	/**
	 * Set when render shows the net-down dialog, so each outage shows it and exits the table only
	 * once.
	 */
	private boolean isNetDown;
	/**
	 * Credentials are kept here and written to preferences in create, once the preference store
	 * can be used.
	 */
	public TexasPokerGame(String puid,String ppassword, AndroidViewInterface doodle) {
		doodleview=doodle;
		reconnecttimes=0;
		MsgCmdKeyValue.passwd=ppassword;
		GamePlayerData.initSelfData(puid);

		uuid=puid;
		passwd=ppassword;
	}


	/**
	 * Casts the running application listener, so it only works while Gdx.app is running this
	 * class.
	 */
	public static TexasPokerGame getThis(){
		return (TexasPokerGame) Gdx.app.getApplicationListener();
	}


	/**
	 * Called once from render after assets load, so Resources images and styles are ready. Order
	 * matters: imheartcheck must be on the stage before heartcheck, and menuNetLoading and
	 * dialognetsdown must exist before the checks below use them.
	 */
	private void init() {

		// The flag is cleared even when the restore throws, so the restore is tried only once.
		if(isNeedRestorePref){
			try {
				restoreAfterClear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			isNeedRestorePref=false;
		}
		 // An empty image placed off-screen that only carries the heartbeat action; stage actions
		 // run only on actors attached to the stage.
		 imheartcheck=Resources.showImage("a0nothing",-10, -10);
		 stage.addActor(imheartcheck);
		heartcheck();
		menu = new MenuMain();
		game= new GameDesk();
        gameSlot=new GameSlotUI();
        gpTimeOut=new Group();
        menu.initShow();
		menuExitGame=new MenuExitGame();
		menu1buyin =new Menu1BuyIn();
		menuShop=new MenuShop();
		dialogfriend=new DialogApplyFriend();
		doodleview.showFullScreen(false);
		menuNetLoading=new MenuLoading();
		if(!Connect.isLoginIn){
			showNetLoading();
		}
		// Snapshot of today's hand count; changeMenu compares against it to decide when to show
		// the full-screen view.
		lasthands = Resources.getPrefInt(PrefKeys.todayHands
				.toString());
		dialognetsdown=new DialogNetDown();
		if(!Resources.getPrefBoolean(PrefKeys.isSlotFreeUsed.toString())){
			// The free-slot entry is only added when neither the network loading screen nor the
			// net-down dialog covers the menu.
			if(!menuNetLoading.hasParent()&&dialognetsdown!=null&&!dialognetsdown.hasParent()){//没有在loading
				menu.addMenuSlot();
			}
		}
		if(!Resources.getPrefBoolean(PrefKeys.isSlotFreeUsed.toString())){
			menu.btslot.clearActions();
			menu.btslot.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),Actions.delay(0.2f),Actions.scaleTo(0.97f, 0.97f, 0.5f))));
		}
	}

	private void removeAssetLoading() {
		menuAssetLoading.remove();
	}
	private void removeNetDown(){
		if(dialognetsdown!=null){
			dialognetsdown.remove();
		}
	}
	private int lasthands;

	/**
	 * Copies back only keys present in the host map, storing values as strings: three fixed keys,
	 * then careerGot0 up to careerGot(N-1), where N is the length of MenuTaskCareerScroll.strText.
	 */
	private void restoreAfterClear() {
		Map<String, String> oldinfos=doodleview.getOldUserInfo();
		System.out.println(oldinfos);
		PrefKeys[] bkkey={PrefKeys.lastTimeStamp,PrefKeys.isSlotFreeUsed,PrefKeys.firstPlayerTime};
		for (int i = 0; i < bkkey.length; i++) {
			if(oldinfos.containsKey(bkkey[i].toString())){
				Resources.storePref(bkkey[i].toString(), oldinfos.get(bkkey[i].toString()));
			}
		}
		
		for (int i = 0; i < MenuTaskCareerScroll.strText.length; i++) {
			String key=PrefKeys.careerGot.toString()+i;
			if(oldinfos.containsKey(key)){
				Resources.storePref(key, oldinfos.get(key));
			}
		}
	}
	private void showAssetLoding() {
		stage.addActor(menuAssetLoading);

	}

	public void addMenu1BuyIn(int gameMode,int gameSpeed,int playerCount,int houseIndex){
		stage.addActor(menu1buyin);
		menu1buyin.initShow(gameMode,gameSpeed,playerCount,houseIndex);
	}
	public void addMenuShop(){
		addMenuShop(false);
	}
	public void addMenuShop(boolean isfromgame){
		stage.addActor(menuShop);
		menuShop.initShow(isfromgame);
	}
	/**
	 * Leaves the main menu for the table and stops the menu music.
	 */
	public void changeGame(int gameMode, int gameSpeed, int playerCount,int houseIndex) {
		menu.remove();
		game.initShow(gameMode, gameSpeed, playerCount,houseIndex);
		Resources.stopMusic();

	}

	/**
	 * Returns from the table to the main menu. A login command is sent and the desk is reset
	 * before the menu is shown again. The loading screen stays up while the net-down state holds.
	 */
	public void changeMenu() {
		Connect.writeToNetwork(CP.getLogin());
		game.remove();
		game.resetALL();
		menu.initShow();
		if(!isNetDown){
			removeNetLoading();
		}
		Resources.playMusic();
		int tdhands = Resources.getPrefInt(PrefKeys.todayHands
				.toString());
		if(tdhands>0){
			// Shows the full-screen view every three new hands: with lasthands 5, tdhands 8 gives
			// a difference of 3, so it shows and lasthands becomes 8; tdhands 7 would do nothing.
			if(tdhands-lasthands>=3){
				doodleview.showFullScreen(false);
				lasthands=tdhands;
			}
		}
		doodleview.closeFeatrueView();
		if(!Resources.getPrefBoolean(PrefKeys.isSlotFreeUsed.toString())){
			menu.addMenuSlot();
		}
		// The rate prompt shows at most once a day, only if the player has never rated and has won
		// at least one hand today.
		if(!Resources.getPrefBoolean(PrefKeys.todayRated.toString())&&!Resources.getPrefBoolean(PrefKeys.hasRated.toString())){
			if(Resources.getPrefInt(PrefKeys.todayWinHands.toString())>0){
				Resources.storePref(PrefKeys.todayRated.toString(), true);
				menu.showRate();
			}
		}
	}

	@Override
	public void create() {
		menuAssetLoading = new MenuLoading();
		// Every key press on the stage is sent to the host's back handler and reported as handled.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true){
            @Override
            public boolean keyDown(int keyCode) {
               doodleview.keyback();
                return true;
            }
        };
		OrthographicCamera camera= new OrthographicCamera();
		// Fixed 800x480 virtual viewport; the coordinates in showTimeOut assume this size.
		camera.setToOrtho(false, 800, 480);
		stage.setCamera(camera);
		Gdx.input.setInputProcessor(stage);
		FriendData.reset();
		// The socket is closed before it is created, so a re-created listener starts with a fresh
		// connection.
		Connect.closeSocket();
		Connect.createSocket();
		isLoadOnce=true;
		isLoadBack=false;
		Resources.loadall();
		// Resources.loadall only queues the assets; render finishes loading and then removes this
		// screen.
		showAssetLoding();
		Resources.storePref(PrefKeys.uuid.toString(), uuid);
		Resources.storePref(PrefKeys.passwd.toString(), passwd);

	}

	@Override
	public void dispose() {
		stage.clear();
		stage.dispose();
		Resources.dispose();

	}

	public void exit(){
		Connect.closeSocket();
		Gdx.app.exit();
	}
	/**
	 * Every 5 seconds, while connected, sends ";idle" to the server; the forever action keeps
	 * running as long as imheartcheck stays on the stage.
	 */
	public void heartcheck(){
		imheartcheck.addAction(Actions.forever(Actions.sequence(Actions.delay(5),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				if(Connect.isConnection()){
					Connect.writeToNetwork(";idle");
				}
				
			}
		}))));
	}
	public boolean isNetDownShowing(){
		// Reports true before init has created the dialog.
		return dialognetsdown==null?true:dialognetsdown.hasParent();
	}

	public boolean isNetLoading() {
		if (menuNetLoading != null) {
			return menuNetLoading.hasParent();
		}
		return false;
	}

	/**
	 * Back-key dispatch. Nothing happens while either loading screen shows. If no full-screen view
	 * is showing, the first attached overlay in the array order is closed and handling stops
	 * there. Otherwise, with no buy-in menu open, the main menu gets the key first, then the slot
	 * game or the table. If neither handles it, the exit confirmation opens.
	 */
	public void keyback() {
		if(menuAssetLoading.hasParent()||menuNetLoading.hasParent()){

		}else{
			if (dialognetsdown!=null&&dialognetsdown.hasParent()) {
				exit();
			}
			if(!doodleview.isFullScreenShowing()){
				Actor []actors=new Actor[]{dialogTeach,gpTimeOut,dialogfriend,menuExitGame,menuShop};
				for (Actor actor : actors) {
					if(actor!=null&&actor.hasParent()){
						actor.remove();
						return;
					}
				}
				if(!menu1buyin.hasParent()){
					
					if(!menu.keyback()){
						if(gameSlot.hasParent()){
							if(!gameSlot.backkey()){
								gameSlot.remove();
							}
						}else{
							if(!game.keyback()){
								stage.addActor(menuExitGame);
								menuExitGame.initshow();
							}
						}
					}
				}
			}else{
				if(menuExitGame.hasParent()){
					menuExitGame.remove();
				}
				// While a full-screen view shows, back hides it and also drops any exit dialog
				// under it.
				doodleview.hideFullScreen();
			}
		}
	}
	/**
	 * Overloads build a map of key names to values; if two keys give the same string, the later
	 * value replaces the earlier one.
	 */
	public void logEvent(FlurryEventId event){
		doodleview.logEvent(event.toString());
	}
	public void logEvent(FlurryEventId event,FlurryKey k1,String v1){
		Map<String, String> kv=new HashMap<String, String>();
		kv.put(k1.toString(), v1);
		doodleview.logEvent(event.toString(), kv);
	}
	public void logEvent(FlurryEventId event,FlurryKey k1,String v1,FlurryKey k2,String v2){
		Map<String, String> kv=new HashMap<String, String>();
		kv.put(k1.toString(), v1);
		kv.put(k2.toString(), v2);
		doodleview.logEvent(event.toString(), kv);
	}

	public void logEvent(FlurryEventId event,FlurryKey k1,String v1,FlurryKey k2,String v2,FlurryKey k3,String v3){
		Map<String, String> kv=new HashMap<String, String>();
		kv.put(k1.toString(), v1);
		kv.put(k2.toString(), v2);
		kv.put(k3.toString(), v3);
		doodleview.logEvent(event.toString(), kv);
	}
	public void logEvent(FlurryEventId event,FlurryKey k1,String v1,FlurryKey k2,String v2,FlurryKey k3,String v3,FlurryKey k4,String v4){
		Map<String, String> kv=new HashMap<String, String>();
		kv.put(k1.toString(), v1);
		kv.put(k2.toString(), v2);
		kv.put(k3.toString(), v3);
		kv.put(k4.toString(), v4);
		doodleview.logEvent(event.toString(), kv);
	}
	@Override
	public void pause() {
		// Time is recorded before the slot pauses so resume can measure how long the app was in
		// the background.
		pauseTime=System.currentTimeMillis();
		if(gameSlot!=null&&gameSlot.hasParent()){
			gameSlot.pause();
		}
	}
	
	public void recieveAddFirendApply(String friendId,String friendName){
		// The third argument selects the dialog mode: 0 for an incoming application, 1 for an
		// accepted one.
		dialogfriend.initShow(friendId,friendName,0);
		stage.addActor(dialogfriend);
	}
	public void recieveAddFirendSuccess(String friendId,String friendName){
		dialogfriend.initShow(friendId,friendName,1);
		stage.addActor(dialogfriend);
	}

	public void removeNetDownDialog() {
		if(dialognetsdown!=null){
			dialognetsdown.remove();
		}
		
	}
	public void removeNetLoading(){
		if(menuNetLoading!=null){
			menuNetLoading.remove();
		}
	}

	@Override
	public void render() {
		loadingTime+=Gdx.graphics.getDeltaTime();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		// assetmanager.update returns true once every queued asset is loaded. The first load must
		// also pass 5 seconds, so the loading screen always shows at least that long. Later
		// reloads after resume only remove the screen.
		if(Resources.assetmanager.update()){
			if (isLoadOnce&&loadingTime>5) {
				isLoadOnce=false;
				Resources.initAsset();
				init();
				removeAssetLoading();
			}
			if(isLoadBack){
				isLoadBack=false;
				removeAssetLoading();
			}
		}
		
		frameCount++;
		// Polls about twice a second at 60 fps, and only after init. Only state changes act:
		// reconnecting removes the dialog, and losing the link shows it and forces the player off
		// the table once.
		if(frameCount%30==0){
			frameCount=0;
			if(!isLoadOnce){
				if(Connect.isConnection()){
					if(isNetDown){
						removeNetDown();
						isNetDown=false;
					}
				}else if(!isNetDown){
					showNetDown();
					if(game.hasParent()){
						game.exit(GameDesk.ExitReason.NetDown);
					}
					isNetDown=true;
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
		// A pause longer than HOME_BACK_DELAY while seated at a table ends the hand. A shorter
		// pause keeps the player at the table.
		if(game!=null&&game.hasParent()&&System.currentTimeMillis()-pauseTime>HOME_BACK_DELAY){//游戏中大于5秒
			game.exit(GameDesk.ExitReason.ResumeBack);
		}
		// Shows the loading screen again; isLoadBack makes render take it down after the next full
		// asset update.
		showAssetLoding();
		isLoadBack=true;

		
		if(gameSlot!=null&&gameSlot.hasParent()){
			gameSlot.resuem();
		}
	}

	public void setdoodlemoney(String doodlemoney) {
		// Long.valueOf throws NumberFormatException on a non-numeric string, which leaves the
		// label unchanged.
		GamePlayerData.selfdata.doodlemoney=Long.valueOf(doodlemoney);
		updateselfinfo();
	}

	public void setmoney(String moneyuser) {
		GamePlayerData.selfdata.usermoney=Long.valueOf(moneyuser);
		updateselfinfo();
	}

	/**
	 * Parses a '#'-separated profile of exactly 19 fields: name, VIP level, icon, frame, two money
	 * balances, mode5, biggest win, level, growth, hands played, hands won, five best-card values,
	 * friend list and a daily timestamp. Any other count leaves the data untouched but still
	 * refreshes the labels. String.split drops trailing empty fields, so an empty final field also
	 * fails the count.
	 */
	public void setselfinfo(String selfinfo){
		String[] ss=selfinfo.split("#");
		if(ss.length==19){
			GamePlayerData.selfdata.hasPlayer=true;
			GamePlayerData.selfdata.username=ss[0];
			GamePlayerData.selfdata.viplevel=Integer.valueOf(ss[1]);
			GamePlayerData.selfdata.usericon=Integer.valueOf(ss[2]);
			GamePlayerData.selfdata.userframe=Integer.valueOf(ss[3]);
			GamePlayerData.selfdata.doodlemoney=Long.valueOf(ss[4]);
			GamePlayerData.selfdata.usermoney=Long.valueOf(ss[5]);
			GamePlayerData.selfdata.mode5=Integer.valueOf(ss[6]);
			GamePlayerData.selfdata.bigwinmoney=Long.valueOf(ss[7]);
			GamePlayerData.selfdata.level=Integer.valueOf(ss[8]);
			GamePlayerData.selfdata.grown=Integer.valueOf(ss[9]);
			GamePlayerData.selfdata.allcount=Integer.valueOf(ss[10]);
			GamePlayerData.selfdata.wincount=Integer.valueOf(ss[11]);
			GamePlayerData.selfdata.bestcard[0]=Integer.valueOf(ss[12]);
			GamePlayerData.selfdata.bestcard[1]=Integer.valueOf(ss[13]);
			GamePlayerData.selfdata.bestcard[2]=Integer.valueOf(ss[14]);
			GamePlayerData.selfdata.bestcard[3]=Integer.valueOf(ss[15]);
			GamePlayerData.selfdata.bestcard[4]=Integer.valueOf(ss[16]);
			// A single negative best-card value resets all five to 0.
			if(GamePlayerData.selfdata.bestcard[0]<0||GamePlayerData.selfdata.bestcard[1]<0||GamePlayerData.selfdata.bestcard[2]<0||GamePlayerData.selfdata.bestcard[3]<0||GamePlayerData.selfdata.bestcard[4]<0){
				GamePlayerData.selfdata.bestcard[0]=0;
				GamePlayerData.selfdata.bestcard[1]=0;
				GamePlayerData.selfdata.bestcard[2]=0;
				GamePlayerData.selfdata.bestcard[3]=0;
				GamePlayerData.selfdata.bestcard[4]=0;
			}
			FriendData.setFriendList(ss[17]);
			Resources.refreshDaily(Long.valueOf(ss[18]));
			// The level sent by the server is replaced by one derived from the growth value.
			GamePlayerData.selfdata.level=GamePlayerData.getLevel(GamePlayerData.selfdata.grown);
			
		}
		updateselfinfo();
	}

	public void showNetDown() {
		dialognetsdown.initshow();
		stage.addActor(dialognetsdown);
	}

	public void showNetLoading(){
		stage.addActor(menuNetLoading);
	}

	
	public void showTimeOut(){
		// The dialog is built only on the first call; coordinates are in the 800x480 camera space.
		if(!gpTimeOut.hasChildren()){
			Image gpshadow=Resources.showImage("a0nothingshadow", 0f, 0f, 800, 480);
			Image gpbg=Resources.showNinePatch("bgdiquit", 196, 182, 409, 198);
			Image btyes=Resources.showImage("exityes",325, 191);
			Label lbtitle=Resources.showLabel(Resources.styleFranklin, "TIME OUT", 8, 353, 325, 1.2f);
			Label lbmsg=Resources.showLabel(Resources.styleFranklin, "You've been removed from table because\n you haven't operated for a long time.", 8, 242, 257);
			
			gpTimeOut.addActor(gpshadow);
			gpTimeOut.addActor(gpbg);
			gpTimeOut.addActor(btyes);
			gpTimeOut.addActor(lbtitle);
			gpTimeOut.addActor(lbmsg);
			btyes.addListener(new ListenerAnimationZoom(btyes) {
				@Override
				public void click(float x, float y) {
                    gpTimeOut.remove();
				}
			});
		}
		stage.addActor(gpTimeOut);
	}
	public void showTouri(boolean isfirst){
		// Created on first use, then re-initialised on each call.
		if(dialogTeach==null){
			dialogTeach=new DialogTouri();
		}
		dialogTeach.initShow(isfirst);
		stage.addActor(dialogTeach);
	}
	public void updatePlayerName(String name){
		GamePlayerData.selfdata.username=name;
		// selfdata is always updated; the labels only if both name labels exist.
		if(menu!=null&&menu.lbname!=null&&menu.menuSelfMessage!=null&&menu.menuSelfMessage.lbname!=null){
			menu.lbname.setText(GamePlayerData.selfdata.username);
			menu.menuSelfMessage.lbname.setText(GamePlayerData.selfdata.username);
		}
		
	}
	public void updateselfinfo(){
		// Does nothing until init has built the menu labels. The shop labels are skipped while
		// menuShop is null.
		if(menu!=null&&menu.lbname!=null&&menu.lbmoney!=null&&menu.lblevel!=null){
			Resources.setAtlasDrawable(menu.imicon, "player"+GamePlayerData.selfdata.usericon);
			menu.lbname.setText(GamePlayerData.selfdata.username);
			menu.lblevel.setText("LV."+GamePlayerData.selfdata.level);
			menu.lbmoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.usermoney));
			menu.lbdoodlemoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.doodlemoney));
			menu.menuSelfMessage.initShow();
			if(menuShop!=null){
				menuShop.lbmoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.usermoney));
				menuShop.lbdoodlemoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.doodlemoney));
			}
			menu.menuEditFace.lbmoney.setText(DataConst.getMoneyFormatCutDecim(GamePlayerData.selfdata.usermoney));
			menu.menuEditFace.lbdoodlemoney.setText(DataConst.getMoneyFormatsharp(GamePlayerData.selfdata.doodlemoney));

			if(menu.menu4shootout.hasParent()){
				menu.menu4shootout.initShow();
			}
		}
	}
	
	/**
	 * Five seconds in milliseconds, compared against the time spent paused in resume.
	 */
	private final static long HOME_BACK_DELAY=5*1000;
	private final static float REFRESH_LONGIN_DELAY=10f;
	/**
	 * When set before the first init, the saved preferences are restored once from the host's old
	 * user info.
	 */
	public static boolean isNeedRestorePref;
}
