/*
 * Builds the settings dialog: a shared background and close button with three swappable content
 * groups for settings, help and credits, of which showImage attaches exactly one at a time. The
 * settings page toggles music, sound and notifications, each flipping a local flag, applying it
 * through Resources and swapping the switch texture. It also shows the stored device id. keyback
 * and the back buttons return from a sub-page to the settings page, and remove closes the feature
 * view together with the dialog.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuSetting extends Group{
	//root
	public Image imnothing, imclose, imbg, imbg2;
	
	//setting root
	public Group setting;
	public Image stTitle;
	public Label stMusic, stSound;
	private Label stNotiy;
	public Image stMusicSwitch, stSoundSwitch;
	private Image stNotiySwitch;
	public Image stLine, stHelp, stCredits;
	public Label lbuuid;
	
	//help root
	public Group help;
	public Image hpBack;
	public Image hrkBack;
	
	//credits root
	public Group credits;
	public Image crdTitle, crdBack;
	public Image crdLine1, crdLine2, crdLine3, crdLine4;
	public Label crdPM, crdEngineer, crdArt, crdQA;
	public Label crdPMID, crdEngineerID, crdArtID, crdQAID;
	
	/**
	 * Switch states are copied from Resources when the dialog is built, so later changes made
	 * elsewhere are not picked up by this instance.
	 */
	private boolean isMusicOn = Resources.isMusicOn;
	private boolean isSoundOn = Resources.isSoundOn;
	/**
	 * Notification state defaults to on when no preference has been stored yet.
	 */
	protected boolean isNotiOn = Resources.getPrefBoolean(Resources.PrefKeys.isNotiOn.toString(), true);
	
	public MenuSetting() {
		//temp background
		imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
		addActor(imnothing);
		
		//root
		imclose = Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);
		
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"), Resources.atlas.findRegion("dialogclose1")) {

			@Override
			public void click(float x, float y) {
				MenuSetting.this.remove();
			}
		});
		
		//setting bg
		imbg = Resources.showNinePatch("dialogsettingbg", 166, 92, 468, 297);
		imbg2 = Resources.showNinePatch("dialogbg2", 185, 110, 430, 218);
		addActor(imbg);
		addActor(imbg2);
		
		//set setting
		setting = new Group();
		
		stTitle = Resources.showImage("dialogsettingtitle", 334, 340);
		setting.addActor(stTitle);
		
		stMusic = Resources.showLabel(Resources.styleFranklin, "M", 8, 200, 280);
		stSound = Resources.showLabel(Resources.styleFranklin, "S", 8, 410, 280);
		stNotiy = Resources.showLabel(Resources.styleFranklin, "S", 8, 200, 230);
		stMusic.setText("MUSIC");
		stSound.setText("SOUND");
		stNotiy.setText("NOTIFICATION");
		
		setting.addActor(stMusic);
		setting.addActor(stSound);
		setting.addActor(stNotiy);
		
		// Each switch's starting texture mirrors its flag; the click listeners keep the texture
		// and flag in step after that.
		stMusicSwitch = Resources.showImage(isMusicOn ? "dialogsettingon" : "dialogsettingoff", 315, 270);
		stSoundSwitch = Resources.showImage(isSoundOn ? "dialogsettingon" : "dialogsettingoff", 525, 270);
		stNotiySwitch = Resources.showImage(isNotiOn ? "dialogsettingon" : "dialogsettingoff", 315, 220);
		setting.addActor(stMusicSwitch);
		setting.addActor(stSoundSwitch);
		setting.addActor(stNotiySwitch);
		
		stLine = Resources.showImage("dialogplayerinfonameline", 305, 205);
		setting.addActor(stLine);
		
		stHelp = Resources.showImage("dialogsettinghelp", 230, 145);
		stCredits = Resources.showImage("dialogsettingcredits", 420, 145);
		
		//uuid
		String uuid = Resources.getPrefString("uuid");
		// Alignment argument 1, as used for the centred credit labels at x = 400, which centres
		// the id text under the buttons.
		lbuuid = Resources.showLabel(Resources.styleFranklin, "", 1, 400, 130, 0.8f);
		lbuuid.setText("ID: " + uuid);
		
		setting.addActor(lbuuid);
		
		setting.addActor(stHelp);
		setting.addActor(stCredits);
		
		stMusicSwitch.addListener(new ListenerAnimationZoom(stMusicSwitch) {
			
			@Override
			public void click(float x, float y) {
				isMusicOn = !isMusicOn;
				Resources.musicSwitch(isMusicOn);
				Resources.setAtlasDrawable(stMusicSwitch, isMusicOn ? "dialogsettingon" : "dialogsettingoff");
			}
		});
		
		stSoundSwitch.addListener(new ListenerAnimationZoom(stSoundSwitch) {
			
			@Override
			public void click(float x, float y) {
				isSoundOn = !isSoundOn;
				Resources.soundSwitch(isSoundOn);
				Resources.setAtlasDrawable(stSoundSwitch, isSoundOn ? "dialogsettingon" : "dialogsettingoff");
			}
		});
		
		stNotiySwitch.addListener(new ListenerAnimationZoom(stNotiySwitch) {
			
			@Override
			public void click(float x, float y) {
				isNotiOn = !isNotiOn;
				Resources.storePref(Resources.PrefKeys.isNotiOn.toString(), isNotiOn);
				// The flag is stored both in the game's own preferences and through the platform
				// view, so each side can read it.
				TexasPokerGame.getThis().doodleview.storePref(Resources.PrefKeys.isNotiOn.toString(), isNotiOn);
				Resources.setAtlasDrawable(stNotiySwitch, isNotiOn ? "dialogsettingon" : "dialogsettingoff");
			}
		});
		
		stHelp.addListener(new ListenerAnimationZoom(stHelp) {
			
			@Override
			public void click(float x, float y) {
				//show touring
				TexasPokerGame.getThis().doodleview.closeFeatrueView();
				TexasPokerGame.getThis().showTouri(false);
			}
		});
		
		stCredits.addListener(new ListenerAnimationZoom(stCredits) {
			
			@Override
			public void click(float x, float y) {
				showImage(2);
			}
		});
		
		//how to play
		help = new Group();
		
		hpBack = Resources.showImage("dialogsettingback", 185, 335);
		help.addActor(hpBack);
		
		hpBack.addListener(new ListenerAnimationZoom(hpBack) {
			
			@Override
			public void click(float x, float y) {
				initShow();
			}
		});
		
		//credit
		credits = new Group();
		crdTitle = Resources.showImage("dialogsettingcrtitle", 331, 340);
		credits.addActor(crdTitle);
		
		crdBack = Resources.showImage("dialogsettingback", 185, 335);
		credits.addActor(crdBack);
		
		crdLine1 = Resources.showImage("dialogplayerinfonameline", 305, 277);
		crdLine2 = Resources.showImage("dialogplayerinfonameline", 305, 227);
		crdLine3 = Resources.showImage("dialogplayerinfonameline", 305, 177);
		crdLine4 = Resources.showImage("dialogplayerinfonameline", 305, 127);
		credits.addActor(crdLine1);
		credits.addActor(crdLine2);
		credits.addActor(crdLine3);
		credits.addActor(crdLine4);
		
		crdPM = Resources.showLabel(Resources.styleYellowWord, "", 1, 400, 310);
		crdPM.setText("Product Manager");
		credits.addActor(crdPM);
		crdEngineer = Resources.showLabel(Resources.styleYellowWord, "", 1, 400, 260);
		crdEngineer.setText("Engineer");
		credits.addActor(crdEngineer);
		crdArt = Resources.showLabel(Resources.styleYellowWord, "", 1, 400, 210);
		crdArt.setText("Artist");
		credits.addActor(crdArt);
		crdQA = Resources.showLabel(Resources.styleYellowWord, "", 1, 400, 160);
		crdQA.setText("Quality Assurance");
		credits.addActor(crdQA);
		
		crdPMID = Resources.showLabel(Resources.styleFranklin, "", 1, 400, 290, 0.9f);
		crdPMID.setText("Alex");
		credits.addActor(crdPMID);
		crdEngineerID = Resources.showLabel(Resources.styleFranklin, "", 1, 400, 240, 0.9f);
		crdEngineerID.setText("Jordan , Casey");
		credits.addActor(crdEngineerID);
		crdArtID = Resources.showLabel(Resources.styleFranklin, "", 1, 400, 190, 0.9f);
		crdArtID.setText("Morgan");
		credits.addActor(crdArtID);
		crdQAID = Resources.showLabel(Resources.styleFranklin, "", 1, 400, 140, 0.9f);
		crdQAID.setText("Taylor");
		credits.addActor(crdQAID);
	
		crdBack.addListener(new ListenerAnimationZoom(crdBack) {
			
			@Override
			public void click(float x, float y) {
				initShow();
			}
		});
	}
	
	/**
	 * Detaches all three content groups before attaching one, so only a single page is ever shown.
	 * Index 1 selects help, 2 selects credits, and any other value falls back to settings.
	 */
	private void showImage(int index) {	
		setting.remove();
		help.remove();
		credits.remove();
		switch (index) {
		case 1:
			addActor(help);
			break;
		case 2:
			addActor(credits);
			break;
		default:
			addActor(setting);
			break;
		}
	}
	
	/**
	 * Always resets to the settings page, so reopening the dialog never resumes on credits.
	 */
	public void initShow() {
		showImage(0);
		TexasPokerGame.getThis().doodleview.showFeatrueView();
	}
	
	/**
	 * Returns true after handling back by moving from help or credits to the settings page.
	 * Returns false when the settings page is already showing, so the caller can decide what back
	 * does next.
	 */
	public boolean keyback() {
		boolean ret = true;
		Actor[] acts = {help, credits};
		for (Actor act : acts) {
			if (act != null && act.hasParent()) {
				act.remove();
				addActor(setting);
				return ret;
			}
		}
		ret = false;
		return ret;
	}
	
	@Override
	public boolean remove() {
		// Pairs with showFeatrueView in initShow; the check skips the close when the dialog is not
		// attached.
		if (hasParent()) {
			TexasPokerGame.getThis().doodleview.closeFeatrueView();
		}
		return super.remove();
	}

}
