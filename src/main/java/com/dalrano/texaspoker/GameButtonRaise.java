/*
 * Shows a vertical raise slider. initShow sets the minimum (leastMoney), the maximum (allMoney)
 * and the step (bigMoney), then labels three marks and selects the lowest point. A drag on the
 * invisible imtouch area maps the touch height to one of 33 points. setRaisePoint turns that point
 * into an amount through div, which rounds to whole steps. The plus and minus buttons go through
 * setRaise, which clamps the amount and moves the chip column to match. getRaiseMoney returns the
 * current amount.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameButtonRaise extends Group {
	
	/**
	 * allMoney is the cap, leastMoney the floor, bigMoney the step size, and raiseMoney the amount
	 * currently chosen.
	 */
	private long allMoney;
	private long bigMoney;
	private long leastMoney;
	private long raiseMoney;
	// 小于100才行
	private boolean whichPoint; // 1,2
	/**
	 * Both POINT tables hold 33 non-decreasing entries, one per slider position 0–32, so the
	 * amount never falls as the index rises. The LABEL tables hold the fractions shown on the
	 * scale marks.
	 */
	int[] POINT1 = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32 };
	int[] LABEL1 = new int[] { 0, 9, 22, 30 };

	int[] POINT2 = new int[] { 0, 1, 2, 3, 4, 5, 6, 8, 10, 15, 20, 25, 30, 32, 34, 36, 38, 40, 42, 44, 46, 50, 55, 60, 65, 70, 74, 78, 82, 86, 90, 95, 100 };
	int[] LABEL2 = new int[] { 0, 10, 50, 90 };

	public Image imbg;// 218，480
	public Image imbg1;
	public Image imdot1;
	public Label lbmoney1;
	public Image imdot2;
	public Image imdot3;
	public Label lbmoney2;
	public Image imdot4;
	public Label lbmoney3;
	public Label lballin;

	public Image[] imchip;
	public Image imtouch;
	public Image imadd;
	public Image imsub;
	public Label lbmoney;

	public GameButtonRaise() {
		imbg = Resources.showNinePatch("gamebgshadowright", 582, 0, 218, 480);
		addActor(imbg);
		imbg1 = Resources.showNinePatch("gameraisebg", 718, 0, 36, 480);
		addActor(imbg1);
		imdot1 = Resources.showImage("gameraisedot", 735, 175);
		lbmoney1 = Resources.showLabel(Resources.styleYellowWord, "$", 1, 735 - 3, 200);
		imdot2 = Resources.showImage("gameraisedot", 735, 245);
		imdot3 = Resources.showImage("gameraisedot", 735, 280);
		lbmoney2 = Resources.showLabel(Resources.styleYellowWord, "$", 1, 735 - 3, 305);
		imdot4 = Resources.showImage("gameraisedot", 735, 350);
		lbmoney3 = Resources.showLabel(Resources.styleYellowWord, "$", 1, 735 - 3, 375);
		lballin = Resources.showLabel(Resources.styleYellowWord, "$", 1, 735 - 3, 420);
		lballin.setText("ALL IN");
		addActor(imdot1);
		addActor(imdot2);
		addActor(imdot3);
		addActor(imdot4);
		addActor(lbmoney1);
		addActor(lbmoney2);
		addActor(lbmoney3);
		addActor(lballin);

		// Chips are stacked 8 px apart and alternate 6 px sideways. Chips 0–7 are the base that is
		// always shown; chips 8–39 show how far the slider has moved.
		imchip = new Image[40];
		for (int i = 0; i < imchip.length; i++) {
			imchip[i] = Resources.showImage("gameraisechip", 700 - 3 + i % 2 * 6, 60 + i * 8);
			addActor(imchip[i]);
		}
		// 最少8个显示
		imtouch = Resources.showImage("a0nothingred", 690, 60, 110, 420);
		// 自动改变点击点，80-352(32个点)
		imtouch.setColor(1, 1, 1, 0f);
		addActor(imtouch);
		imadd = Resources.showImage("gameraiseadd", 630, 180);
		imsub = Resources.showImage("gameraisesub", 630, 80);
		lbmoney = Resources.showLabel(Resources.styleFranklin, "$", 1, 650, 140);
		addActor(imadd);
		addActor(imsub);
		addActor(lbmoney);

		imtouch.addListener(new InputListener() {
			private boolean isDragout = false;

			// At 352 and above, y selects point 32. Between 80 and 352 every i below (y - 12) /
			// 8.5 calls setRaisePoint, and the last call wins. Example: y = 200 gives 22.1, so the
			// final call is setRaisePoint(15).
			private void setButtonY(float y) {
				if (y < 80) {
					setRaisePoint(0);
				} else if (y < 352) {
					for (int i = 8; i < 40; i++) {
						if (i < (y - 80 + 68) / 8.5f) {
							setRaisePoint(i - 7);
						}
					}
				} else {
					setRaisePoint(32);
				}
			}

			// Uses imtouch's local coordinates, with the edges excluded.
			public boolean hit(float x, float y) {
				if (x > 0 && x < imtouch.getWidth() && y > 0 && y < imtouch.getHeight())
					return true;
				else
					return false;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (hit(x, y)) {
					isDragout = false;
					setButtonY(y);
					return true;
				}
				return false;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Once a drag leaves the area, later drags and the release are ignored until the
				// next touchDown.
				if (!isDragout) {
					if (hit(x, y)) {
						setButtonY(y);
					} else {
						isDragout = true;
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (hit(x, y) && !isDragout) {
					setButtonY(y);
				}
			}
		});

		imadd.addListener(new ListenerAnimationZoom(imadd) {
			@Override
			public void click(float x, float y) {
				// Steps by one big blind; setRaise clamps the result to the allowed range.
				setRaise(raiseMoney + bigMoney);
			}
		});
		imsub.addListener(new ListenerAnimationZoom(imsub) {
			@Override
			public void click(float x, float y) {
				setRaise(raiseMoney - bigMoney);
			}
		});
	}

	/**
	 * Rounds the fraction of the range down to a whole number of steps, then adds the minimum.
	 * Example: all 1000, least 100, big 50, fraction 0.5 gives 450, rounded to 450, plus 100 is 550.
	 */
	private long div(float fraction) {
		// bigMoney must be non-zero, because it is used as a divisor here and in initShow.
		long amount = (long) ((allMoney - leastMoney) * fraction);
		if (amount < 0)
			amount = 0;
		return amount / bigMoney * bigMoney + leastMoney;
	}

	private long getLabelMoney(int index) {
		if (whichPoint)
			return div(LABEL1[index] / 32f);
		else
			return div(LABEL2[index] / 100f);
	}

	private long getPointMoney(int index) {
		if (whichPoint)
			return div(POINT1[index] / 32f);
		else
			return div(POINT2[index] / 100f);
	}

	/**
	 * The amount is kept exactly as clamped, not rounded to a point. Chip i shows when i < j + 7,
	 * where j is the first point above the amount (33 if none). Example: j = 1 shows only the base
	 * chips, and j = 33 shows all 40.
	 */
	private void setRaise(long money) {
		if (money < leastMoney)
			money = leastMoney;
		if (money > allMoney)
			money = allMoney;
		int j = 33;
		for (int i = 0; i < 33; i++) {
			if (getPointMoney(i) > money) {
				j = i;
				break;
			}
		}
		for (int i = 8; i < 40; i++) {
			imchip[i].setVisible(i < j + 8 - 1);
		}
		raiseMoney = money;
		lbmoney.setText(DataConst.getMoneyFormatShort(raiseMoney));
	}

	/**
	 * index2 is the last point after index1 whose amount is still equal, so the slider jumps to
	 * the far end of a run of equal amounts. Example: least 100, all 300, big 100 with POINT1:
	 * points 0–15 all give 100. Index 3 therefore becomes 15, shows chips 8–22, and sets the raise
	 * to 100.
	 */
	private void setRaisePoint(int index1) {
		if (index1 < 0)
			index1 = 0;
		if (index1 > 32)
			index1 = 32;
		int index2 = 32;
		for (int i = index1; i < 33; i++) {
			if (getPointMoney(i) > getPointMoney(index1)) {
				index2 = i - 1;
				break;
			}
		}
		for (int i = 8; i < 40; i++) {
			imchip[i].setVisible(i < index2 + 8);
		}
		raiseMoney = getPointMoney(index2);
		lbmoney.setText(DataConst.getMoneyFormatShort(raiseMoney));
	}

	public long getRaiseMoney() {
		return raiseMoney;
	}

	/**
	 * Resets the game's timeout counter, hides every chip above the base eight, then fills the
	 * labels and sets the slider to its minimum.
	 */
	public void initShow(long big, long all, long mymoney, long raise) {
		TexasPokerGame.getThis().game.timeoutcount = 0;
		for (int i = 0; i < 40; i++) {
			imchip[i].setVisible(i < 8);
		}
		bigMoney = big;
		allMoney = all;
		// Example: raise 200, mymoney 50, big 20 gives a minimum of 170. It is capped at all, so
		// the range is never negative.
		leastMoney = raise - mymoney + bigMoney;
		if (leastMoney > allMoney)
			leastMoney = allMoney;

		// Fewer than 100 steps between minimum and maximum uses the even 32-step table; wider
		// ranges use the percentage table.
		if ((allMoney - leastMoney) / bigMoney < 100) {
			whichPoint = true;
		} else {
			whichPoint = false;
		}
		lbmoney1.setText(DataConst.getMoneyFormatShort(getLabelMoney(1)));
		lbmoney2.setText(DataConst.getMoneyFormatShort(getLabelMoney(2)));
		lbmoney3.setText(DataConst.getMoneyFormatShort(getLabelMoney(3)));
		// With a range of only 2 or 3 steps, the middle label is replaced by a dot.
		if ((allMoney - leastMoney) / bigMoney == 2 || (allMoney - leastMoney) / bigMoney == 3)
			lbmoney2.setText(".");
		setRaisePoint(0);
	}
}
