/*
 * Shows the end-of-round dialog for a tournament: a title image, a result image, an optional
 * reward amount or continue cost, and one button whose region also changes per case. The
 * constructor builds the actors once. `initShow(round, rank, prize)` resets visibility and chooses
 * the images, with round 0 as the opening stage, rounds 1–2 as intermediate stages and round 3 or
 * higher as the final. `initShow` clears both the callback and the champion group. So
 * `setRunnanle` and `setChampion` must be called after it. Pressing the button removes the dialog
 * and then runs the stored callback.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuOverDialog extends Group {
	/**
	 * Equal to the continue costs that `initShow` writes as literals: 5 after round 1 and 20 after
	 * later intermediate rounds.
	 */
	public static final int ContiuePrice1 =5;
	public static final int ContiuePrice2 = 20;
	/**
	 * Fixed heights where `initShow` re-centres the result and title images after swapping their
	 * regions.
	 */
	public static final float DetailY = 272;
	public static final float TitleY = 342;
	public Runnable runnable;
	public Image imnothing = Resources.showImage("a0nothingshadow",0,0,800,480); //遮罩
    public Image imbg,imbg1,imline;
    public Image imcardsChips,immoney;//m  左右的视觉效果

    public Group gpreward,gpchampion ;

    public Label imreward;
    public Image imrewardchip;//m  钱前面的标志
    public Label lbrewardmoney;//m  钱
    public Image imsinglemoney;
    public Label lbcontinuecost;//m  继续消耗多少Label
    public Image imtitle;
    private Image imdetail;
    public Image imButton;//m  继续游戏按钮
	public MenuOverDialog() {
		imnothing.setColor(1,1,1,0.5f);
        addActor(imnothing );
		imbg= Resources.showNinePatch("dialogplayerinfobg", 172, 125, 462, 262);
		imbg1= Resources.showNinePatch("dialogbg2",188, 140, 428, 192);
		addActor(imbg);
		addActor(imbg1);
        imline= Resources.showImage("socialline", 236, 218,350,5);
        imcardsChips = Resources.showImage("dialogchips", 192, 255);
        immoney = Resources.showImage("dialogcoins", 552, 255);
        addActor(imcardsChips);
        addActor(immoney);
        addActor(imline);

        // Reward label, chip and amount share one group, so a single `setVisible` toggles all
        // three. The champion group is added first and is drawn beneath it.
        gpreward=new Group();
		gpchampion=new Group();
		addActor(gpchampion);
        addActor(gpreward);

		 imreward =  Resources.showLabel(Resources.styleYellowWord, "Reward:", 8, 280, 225);
    	imrewardchip = Resources.showImage("dialogplayerinfomoneyicon", 355, 225);
    	lbrewardmoney = Resources.showLabel(Resources.styleYellowWord, "5,000,000,000", 8, 393, 225);

        imsinglemoney = Resources.showImage("singlecoin", 372,  193);
        lbcontinuecost = Resources.showLabel(Resources.styleFranklin, "1", 8, 405, 193);
        addActor(imsinglemoney);
        addActor(lbcontinuecost);

        imtitle= Resources.showImage("dialogtournamentover");
        imdetail= Resources.showImage("dialoguwin1");
        addActor(imdetail );
        addActor(imtitle );

        
        gpreward.addActor(lbrewardmoney);
        gpreward.addActor(imreward);
        gpreward.addActor(imrewardchip);

        imButton = Resources.showImage("dialogok", 337, 152);
        imButton.addListener(new ListenerAnimationZoom(imButton) {
			@Override
			public void click(float x, float y) {
				// The dialog removes itself before the callback runs, so the callback can open the
				// next screen or dialog without this one on top.
				remove();
				if (runnable!=null)
					runnable.run();
			}
		});
        addActor(imButton);
		
	}
	
	/**
	 * @param round 当前是第多少round
	 * @param rank 名次
	 * @param prize 奖品
	 */
	public void initShow(int round,int rank,long prize) {
		// Every visibility flag touched below is reset first, because the same dialog is reused
		// between rounds.
		runnable=null;
		gpchampion.clear();
		gpreward.setVisible(false);
		imsinglemoney.setVisible(false);
		lbcontinuecost.setVisible(false);
		imdetail.setVisible(true);
		imcardsChips.setVisible(true);
		immoney.setVisible(true);
		runnable=null;
		String key="";
		if (round==0) {//初赛
			Resources.setAtlasDrawableAndSize(immoney, "dialogcoins");
			Resources.setAtlasDrawableAndSize(imtitle, "dialogtournamentover");
			Resources.setAtlasDrawableAndSize(imButton, "dialogok");
			// Ranks 1 to 3 reach the next stage and show "dialoguwin"+rank with the prize. Any
			// other rank, including 0, shows the failure image and hides both side decorations.
			if(rank>0&&rank<4){//进入了复活赛
				key="dialoguwin"+rank;
				Resources.setAtlasDrawableAndSize(imdetail, key);
				lbrewardmoney.setText(""+prize);
				gpreward.setVisible(true);
			}
			else {//失败了
				Resources.setAtlasDrawableAndSize(imdetail, "dialogufailinto3");
				imcardsChips.setVisible(false);
				immoney.setVisible(false);
			}
		}
		else { //round >0 在复活赛中
			Resources.setAtlasDrawableAndSize(immoney, "dialogcup");
			if (round<3) {//复活赛阶段
				String titlerstr="";
				// In rounds 1 and 2, a nonzero rank means the round was won. Rank 0 means it was
				// lost, and the dialog then shows what continuing costs.
				if (rank!=0) {//round成功 到了round+1
					Resources.setAtlasDrawableAndSize(imdetail, "dialoguwin");
					titlerstr="dialoground";
					}
					else{//失败了，就有一次继续机会
						Resources.setAtlasDrawableAndSize(imdetail, "dialogufailed");
						imsinglemoney.setVisible(true);
						lbcontinuecost.setText(""+(round>1?20:5));
						lbcontinuecost.setVisible(true);
						titlerstr="dialoground";
					}
				// Example: round 2 gives the title "dialoground2over" and the button
				// "dialogenterround3".
				titlerstr+=round;
				titlerstr+="over";
				Resources.setAtlasDrawableAndSize(imtitle, titlerstr);
				Resources.setAtlasDrawableAndSize(imButton, "dialogenterround"+(1+round));//进入
				} 				
				else {//(round >=3 顶层赛)
					Resources.setAtlasDrawableAndSize(imtitle, "dialogtournamentover");
					Resources.setAtlasDrawableAndSize(imButton, "dialogok");
					gpreward.setVisible(true);
					if (rank==0) {
						Resources.setAtlasDrawableAndSize(imdetail, "dialoguwinchampionship");
						lbrewardmoney.setText(""+prize);
					}
					
				}
			}
		// Runs after the region swaps, since `setAtlasDrawableAndSize` changes the widths used to
		// centre each image around x=400.
		imtitle.setPosition(400-imtitle.getWidth()/2+5,TitleY);
		imdetail.setPosition(400-imdetail.getWidth()/2+10,DetailY);

	}

	/**
	 * Hides the result image and puts a champion banner, that player's avatar and name in
	 * `gpchampion`. The next `initShow` clears them.
	 */
	public void setChampion(int uiconid,String corname ) {
		imdetail.setVisible(false);
		Image imchampion = Resources.showImage("dialogchampion", 255,270);
		imchampion.setScale(0.8f);
		Image imicon = Resources.showImage("player"+uiconid, 385,255);
		Label lbname=  Resources.showLabel(Resources.styleYellowWord, corname, 8, 463, 274);
		gpchampion.addActor(imchampion);
		gpchampion.addActor(lbname);
		gpchampion.addActor(imicon);
	}

	/**
	 * Replaces the callback run after the button removes the dialog.
	 */
	public void setRunnanle(Runnable run) {
		runnable=run;
	}
}
