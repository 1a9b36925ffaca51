/*
 * Draws the bottom row of table buttons (back, chat, fold, check/fold, call, raise) and a movable
 * highlight image, all driven by one button state from 0 to 6. setStateFromNet sets that state;
 * setState then swaps each button's image from the WORDA tables and clears the highlight. In
 * states 1–3 a tap sends the action straight to the game (fold, check, call, all-in, or opening
 * the raise panel). In states 4–6 a tap only toggles a pre-selected option: setXSelect records a
 * code in xSelect and setLight moves imLight over the chosen button.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameButton extends Group {
	/**
	 * Each table has one column per button state 0–6. The WORDA names are the at-rest images that
	 * setState applies and that become the listener's region1 on press. The WORDB names at the
	 * same index become region2.
	 */
	private static final String[] WORDA1 = {"gamebt1foldx", "gamebt1fold0", "gamebt1fold0", "gamebt1fold0", "gamebt1xfold0", "gamebt1xfold0", "gamebt1xfold0"};
	private static final String[] WORDA2 = {"gamebt2cfx", "gamebt2cfx", "gamebt2cfx", "gamebt2cfx", "gamebt2xcf0", "gamebt2xcfx", "gamebt2xcfx"};
	private static final String[] WORDA3 = {"gamebt3callx", "gamebt3check0", "gamebt3call0", "gamebt3allin0", "gamebt3xcheck0", "gamebt3xcall0", "gamebt3xcallx"};
	private static final String[] WORDA4 = {"gamebt4raisex", "gamebt4bet0", "gamebt4raise0", "gamebt4raisex", "gamebt4xcallany0", "gamebt4xcallany0", "gamebt4xallin0"};
	private static final String[] WORDB1 = {"gamebt1foldx", "gamebt1fold1", "gamebt1fold1", "gamebt1fold1", "gamebt1xfold1", "gamebt1xfold1", "gamebt1xfold1"};
	private static final String[] WORDB2 = {"gamebt2cfx", "gamebt2cfx", "gamebt2cfx", "gamebt2cfx", "gamebt2xcf1", "gamebt2xcfx", "gamebt2xcfx"};
	private static final String[] WORDB3 = {"gamebt3callx", "gamebt3check1", "gamebt3call1", "gamebt3allin1", "gamebt3xcheck1", "gamebt3xcall1", "gamebt3xcallx"};
	private static final String[] WORDB4 = {"gamebt4raisex", "gamebt4bet1", "gamebt4raise1", "gamebt4raisex", "gamebt4xcallany1", "gamebt4xcallany1", "gamebt4xallin1"};
	/**
	 * X positions for imLight, indexed by option: 1 to 4 sit 10 px right of the fold, check/fold,
	 * call and raise buttons (210, 355, 498, 640). Index 0 parks the light at 1000, away from all
	 * of them.
	 */
	private static final int[] xLight = {1000, 220, 365, 508, 650};
	/**
	 * Kept within 0–6, because every touchDown and setState uses it directly as an index into the
	 * WORD tables.
	 */
	private int btState;// 状态
	/**
	 * Codes are 0 for none, 10 fold, 20 check/fold, 30 or 31 call in state 4 or 5, and 40 or 41
	 * for the fourth button in states 4–5 or 6.
	 */
	public int xSelect;// 高亮的选择

	public Image btBack;
	public Image btChat;
	public Image btFold;
	public Image btCheckFold;
	public Image btCall;
	public Image btRaise;
	public Image imLight;

	private ListenerAnimationDoubleRegion lchat;
	private ListenerAnimationDoubleRegion lfold;
	private ListenerAnimationDoubleRegion lcheckfold;
	private ListenerAnimationDoubleRegion lcall;
	private ListenerAnimationDoubleRegion lriase;

	public GameButton() {
		btState = 0;
		xSelect = 0;
		btBack = Resources.showImage("gamebtback", 10, 415);
		btChat = Resources.showImage("gamebtchat", 10, 5);
		btFold = Resources.showImage(WORDA1[0], 210, 8);
		btCheckFold = Resources.showImage(WORDA2[0], 355, 8);
		btCall = Resources.showImage(WORDA3[0], 498, 8);
		btRaise = Resources.showImage(WORDA4[0], 640, 8);
		addActor(btBack);
		addActor(btChat);
		addActor(btFold);
		addActor(btCheckFold);
		addActor(btCall);
		addActor(btRaise);
		imLight = Resources.showImage("gamebtx", 220, 8);
		// Disabled so that taps pass through the light to the button it covers.
		imLight.setTouchable(Touchable.disabled);
		addActor(imLight);

		btBack.addListener(new ListenerAnimationDoubleRegion(btBack, Resources.atlas.findRegion("gamebtback"), Resources.atlas.findRegion("gamebtback")) {
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().game.showExit();
			}
		});

		lchat = new ListenerAnimationDoubleRegion(btChat, Resources.atlas.findRegion("gamebtchat"), Resources.atlas.findRegion("gamebtchat")) {
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().game.showChat();
			}
		};
		btChat.addListener(lchat);
		lfold = new ListenerAnimationDoubleRegion(btFold, Resources.atlas.findRegion(WORDA1[0]), Resources.atlas.findRegion(WORDB1[0])) {
			@Override
			public void click(float x, float y) {
				resetRaise();
				// Only states 1–3 act at once and only states 4–6 pre-select; state 0 does nothing
				// beyond resetRaise.
				if (btState == 1 || btState == 2 || btState == 3)
					TexasPokerGame.getThis().game.netFold();
				else if (btState == 4 || btState == 5 || btState == 6)
					setXSelect(1);
			}

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The listener was built with the state-0 regions, so each press reloads both
				// regions from the current btState before the press animation runs.
				region1 = Resources.atlas.findRegion(WORDA1[btState]);
				region2 = Resources.atlas.findRegion(WORDB1[btState]);
				return super.touchDown(event, x, y, pointer, button);
			}
		};
		btFold.addListener(lfold);

		lcheckfold = new ListenerAnimationDoubleRegion(btCheckFold, Resources.atlas.findRegion(WORDA2[0]), Resources.atlas.findRegion(WORDB2[0])) {
			@Override
			public void click(float x, float y) {
				resetRaise();
				// Only state 4 gives this button an option to pre-select; in every other state a
				// tap only resets the raise.
				if (btState == 4) {
					setXSelect(2);
				}
			}

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				region1 = Resources.atlas.findRegion(WORDA2[btState]);
				region2 = Resources.atlas.findRegion(WORDB2[btState]);
				return super.touchDown(event, x, y, pointer, button);
			}
		};
		btCheckFold.addListener(lcheckfold);

		lcall = new ListenerAnimationDoubleRegion(btCall, Resources.atlas.findRegion(WORDA3[0]), Resources.atlas.findRegion(WORDB3[0])) {
			@Override
			public void click(float x, float y) {
				resetRaise();
				switch (btState) {
				case 1:// 过牌
					TexasPokerGame.getThis().game.netCheck();
					break;
				case 2:// 跟注
					TexasPokerGame.getThis().game.netCall();
					break;
				case 3:// 全下
					TexasPokerGame.getThis().game.netAllIn();
					break;
				// States 4 and 5 pre-select; states 0 and 6 fall through to default and do
				// nothing.
				case 4:
				case 5:
					setXSelect(3);
					break;
				default:
				}
			}

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				region1 = Resources.atlas.findRegion(WORDA3[btState]);
				region2 = Resources.atlas.findRegion(WORDB3[btState]);
				return super.touchDown(event, x, y, pointer, button);
			}
		};
		btCall.addListener(lcall);

		lriase = new ListenerAnimationDoubleRegion(btRaise, Resources.atlas.findRegion(WORDA4[0]), Resources.atlas.findRegion(WORDB4[0])) {
			@Override
			public void click(float x, float y) {
				// Unlike the other buttons, this click does not call resetRaise. States 1 and 2
				// turn the button into a confirm button and ask the game to open the raise, while
				// states 0 and 3 do nothing.
				switch (btState) {
				case 1:// 下注
				case 2:
					// The confirm regions last only until the next touchDown, which reloads the
					// WORDA4/WORDB4 regions for btState.
					region1 = Resources.atlas.findRegion("gamebt4confirm0");
					region2 = Resources.atlas.findRegion("gamebt4confirm1");
					Resources.setAtlasDrawable(btRaise, "gamebt4confirm0");
					setRaise();
					break;
				case 4:
				case 5:
				case 6:
					setXSelect(4);
					break;
				default:
				}
			}

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				region1 = Resources.atlas.findRegion(WORDA4[btState]);
				region2 = Resources.atlas.findRegion(WORDB4[btState]);
				return super.touchDown(event, x, y, pointer, button);
			}
		};
		btRaise.addListener(lriase);
	}

	private void resetRaise() {
		TexasPokerGame.getThis().game.resetRaise();
	}

	private void setRaise() {
		TexasPokerGame.getThis().game.setRaise();
	}

	/**
	 * Calling setXSelect(0) last means a pre-selection never carries over into a new state.
	 */
	private void setState(int bt) {
		btState = bt;
		Resources.setAtlasDrawable(btFold, WORDA1[bt]);
		Resources.setAtlasDrawable(btCheckFold, WORDA2[bt]);
		Resources.setAtlasDrawable(btCall, WORDA3[bt]);
		Resources.setAtlasDrawable(btRaise, WORDA4[bt]);
		setXSelect(0);
	}

	private void setXSelect(int x) {
		// A second tap on the same option clears it. Example: in state 4, tapping call sets
		// xSelect to 30 and moves the light to 508; tapping it again calls setLight(0, 0), which
		// sends the light to 1000.
		switch (x) {
		case 0:
			setLight(0, 0);
			break;
		case 1:
			if (xSelect == 10)// fold
				setLight(0, 0);
			else
				setLight(x, 10);
			break;
		case 2:
			if (xSelect == 20)
				setLight(0, 0);
			else
				setLight(x, 20);
			break;
		case 3:
			// The code depends on the state, 30 in state 4 and 31 in state 5. In other states the
			// highlight is left unchanged.
			if (btState == 4) {
				if (xSelect == 30)
					setLight(0, 0);
				else
					setLight(x, 30);
			} else if (btState == 5) {
				if (xSelect == 31)
					setLight(0, 0);
				else
					setLight(x, 31);
			}
			break;
		case 4:
			// States 4 and 5 share code 40, state 6 uses 41, and other states leave the highlight
			// unchanged.
			if (btState == 4 || btState == 5) {
				if (xSelect == 40)
					setLight(0, 0);
				else
					setLight(x, 40);
			} else if (btState == 6) {
				if (xSelect == 41)
					setLight(0, 0);
				else
					setLight(x, 41);
			}
			break;
		default:
		}
	}

	/**
	 * Returns the buttons to state 0 and clears any raise in progress in the game.
	 */
	public void initShow() {
		setState(0);
		resetRaise();
	}

	/**
	 * The index must be 0–4 to stay within xLight. The xSelect code is stored exactly as given.
	 */
	public void setLight(int index, int xSelect) {
		imLight.setX(xLight[index]);
		this.xSelect = xSelect;
	}

	/**
	 * A repeated non-zero state is ignored, so an existing pre-selection survives. State 0 is
	 * always reapplied.
	 */
	public void setStateFromNet(int st) {
		if (st != 0 && st == btState)
			return;
		setState(st);
		// In state 0 with a game present, all four buttons are silent. Otherwise fold, call and
		// raise click with sound, and check/fold sounds only in state 4, the only state where it
		// reacts.
		if (st == 0 && TexasPokerGame.getThis().game != null) {
			lcall.setSound(false);
			lcheckfold.setSound(false);
			lfold.setSound(false);
			lriase.setSound(false);
		} else {
			lcall.setSound(true);
			lfold.setSound(true);
			lriase.setSound(true);
			if (st == 4) {
				lcheckfold.setSound(true);
			} else {
				lcheckfold.setSound(false);
			}
		}
	}
}
