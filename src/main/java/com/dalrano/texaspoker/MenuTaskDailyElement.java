/*
 * Shows one row of the daily task list, with the same layout and three states as the career rows.
 * initShow reads MenuTaskDailyScroll's tables, its checkEnable rule and the todayGot flag to show
 * a claim button, an acquired badge or a progress line. showMoneyAnim floats the reward after a
 * claim. Progress here is built from plain integers, with no money formatting.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuTaskDailyElement extends DalraNoScrollElement{
	private Image imline = Resources.showImage("socialline", 0, 0);
	private Label lbTaskText,lbReward,lbMoney,lbProgress;
	private Image imMoneyIcon;
	public MenuTaskDailyElement() {
		super("a0nothing",570,80);
		addActor(imline);
		lbTaskText = Resources.showLabel(Resources.styleFranklin,"0",8,10,50,1.1f);
		addActor(lbTaskText);
		lbReward = Resources.showLabel(Resources.styleYellowWord,"Reward:",8,10,15,0.9f);
		addActor(lbReward);
		imMoneyIcon = Resources.showImage("dialogplayerinfomoneyicon", 75, 15);
		addActor(imMoneyIcon);
		lbMoney= Resources.showLabel(Resources.styleYellowWord,"0",8,110,15,0.9f);
		addActor(lbMoney);
		imButton = Resources.showImage("dialogtaskclaim", 375, 15);
		addActor(imButton);
		// Created unattached; only setProgress attaches it.
		lbProgress = Resources.showLabel(Resources.styleFranklin,"Progress:0/1",8,390,25);
	}
	@Override
	public void clickanim(boolean show) {
		// No press scaling once the button is disabled as the acquired badge.
		if(imButton.getTouchable()!=Touchable.disabled){
			if (show) {
				imButton.setScale(1.05f);
				Resources.setAtlasDrawable(imButton, "dialogtaskclaim");
			} else {
				Resources.setAtlasDrawable(imButton, "dialogtaskclaim");
				imButton.setScale(1f);
			}
		}
	}
	/**
	 * Only the hand count tasks show real progress: indexes 1 and 2 read todayHands against 5 and
	 * 20, and indexes 6 and 7 read todayWinHands against 5 and 20. Every other index keeps "0"
	 * over "1". For example, with 3 hands played today, index 1 reads Progress:3/5.
	 */
	private void setProgress(int idx){
		String need = "1",progress="0";
		switch (idx) {
		case 0:;break;
		case 1:need = "5";progress = Resources.getPrefInt(Resources.PrefKeys.todayHands.toString())+"";break;
		case 2:need = "20";progress = Resources.getPrefInt(Resources.PrefKeys.todayHands.toString())+"";break;
		case 3:;break;
		case 4:;break;
		case 5:;break;
		case 6:need = "5";progress = Resources.getPrefInt(Resources.PrefKeys.todayWinHands.toString())+"";break;
		case 7:need = "20";progress = Resources.getPrefInt(Resources.PrefKeys.todayWinHands.toString())+"";break;
		case 8:;break;
		case 9:;break;
		default:break;
		}
		lbProgress.setText("Progress:"+progress+"/"+need);
		addActor(lbProgress);
	}
	/**
	 * Claimable rows show the enabled button. Rows with the todayGot flag for this index show the
	 * disabled acquired badge at x 385. Any other row detaches the button and shows progress.
	 */
	public void initShow(int index) {
		lbTaskText.setText(MenuTaskDailyScroll.strText[index]);
		lbMoney.setText(DataConst.getMoneyFormatsharp(MenuTaskDailyScroll.intMoney[index]));
		if(!MenuTaskDailyScroll.checkEnable(index)){
			if(Resources.getPrefBoolean(Resources.PrefKeys.todayGot.toString()+index)){
				imButton.setTouchable(Touchable.disabled);
				Resources.setAtlasDrawableAndSize(imButton, "dialogtaskacquired");
				imButton.setX(385);
			}else{
				imButton.remove();
				setProgress(index);
			}
		}else{
			lbProgress.remove();
			addActor(imButton);
			imButton.setTouchable(Touchable.enabled);
		}
	}
	/**
	 * The label rises 70 units over 1.5 seconds, then removes itself.
	 */
	public void showMoneyAnim() {
		Label lbAdd = Resources.showLabel(Resources.styleYellowWord,"+ "+lbMoney.getText()+"chips",8,270,10);
		addActor(lbAdd);
		lbAdd.addAction(Actions.sequence(Actions.moveBy(0,70,1.5f),Actions.removeActor()));
	}
}
