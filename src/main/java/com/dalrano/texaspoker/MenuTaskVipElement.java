/*
 * One row of the VIP task list, showing the task text, the reward amount with a coin icon, and
 * either a claim button, an acquired stamp or a progress label. initShow(index) fills the row from
 * MenuTaskVipScroll's static tables and uses its checkEnable to choose which of the three states
 * to show. clickanim gives press feedback only while the button accepts touches. After a claim,
 * showMoneyAnim floats the reward text upward.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuTaskVipElement extends DalraNoScrollElement {
	private Label lbTaskText, lbReward, lbMoney, lbProgress;
	private Image imline, imMoneyIcon;

	public MenuTaskVipElement() {
		super("a0nothing", 570, 80);

		imline = Resources.showImage("socialline", 0, 0);
		addActor(imline);

		lbTaskText = Resources.showLabel(Resources.styleFranklin, "0", 8, 10, 50, 1.1f);
		addActor(lbTaskText);
		lbReward = Resources.showLabel(Resources.styleYellowWord, "Reward:", 8, 10, 15, .9f);
		addActor(lbReward);
		imMoneyIcon = Resources.showImage("dialogplayerinfomoneyicon", 75, 15);
		addActor(imMoneyIcon);

		lbMoney = Resources.showLabel(Resources.styleYellowWord, "0", 8, 110, 15, .9f);
		addActor(lbMoney);

		imButton = Resources.showImage("dialogtaskclaim", 375, 15);
		addActor(imButton);

		lbProgress = Resources.showLabel(Resources.styleFranklin, "Progress:0/1", 8, 390, 25);
	}

	private void setProgress(int index) {
		long progress=0;
		long fullamount=1;
		
		lbProgress.setText("Progress:" + progress + "/" + fullamount);
		addActor(lbProgress);
	}

	@Override
	public void clickanim(boolean pointin) {
		// A claimed row has its button disabled, so it gets no zoom feedback.
		if (imButton.getTouchable() != Touchable.disabled) {
			if (pointin) {
				imButton.setScale(1.05f);
				Resources.setAtlasDrawable(imButton, "dialogtaskclaim");
			} else {
				Resources.setAtlasDrawable(imButton, "dialogtaskclaim");
				imButton.setScale(1);
			}
		}
	}

	public void initShow(int index) {

		lbTaskText.setText(MenuTaskVipScroll.strText[index]);
		lbMoney.setText(DataConst.getMoneyFormatsharp(MenuTaskVipScroll.intMoney[index]));

		// A false checkEnable covers two cases: the reward was already claimed, or the task is not
		// done yet. The stored vipGot+index flag tells them apart.
		if (MenuTaskVipScroll.checkEnable(index) == false) {
			if (Resources.getPrefBoolean(Resources.PrefKeys.vipGot.toString()+index) == true) {//已经领取了
				imButton.setTouchable(Touchable.disabled);
				Resources.setAtlasDrawableAndSize(imButton, "dialogtaskacquired");
				imButton.setX(385);
			} else {
				// The task is not done yet, so the button is taken off the row and the progress
				// label is shown in its place.
				imButton.remove();
				setProgress(index);
			}
		}else{

			// The row can be claimed, so the button is added back, because an earlier initShow
			// call on the not-done branch may have removed it.
			lbProgress.remove();
			addActor(imButton);
			imButton.setTouchable(Touchable.enabled);
		}
	}
	//金币动画
	public void showMoneyAnim() {

		Label lbAdMoney = Resources.showLabel(Resources.styleYellowWord, "+ " + lbMoney.getText()+"chips", 8,
				270, 10);
		addActor(lbAdMoney);
		// The label rises 70 units over 1.5 seconds and then removes itself, so repeated claims
		// leave no stray actors.
		lbAdMoney.addAction(Actions.sequence(Actions.moveBy(0, 70, 1.5f), Actions.removeActor()));

	}

}
