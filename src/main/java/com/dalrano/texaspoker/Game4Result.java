/*
 * Result panel for shoot-out rounds, with the same shaded dialog layout as the SNG panel plus a
 * coin and continue-cost label. initShow reconfigures everything on each call: it resets
 * visibility, rewires the button, and picks title, detail and button art from circleindex, where 0
 * is a loss, 1 or 2 a cleared round and 3 the championship. The default button handler removes the
 * panel, exits the desk with ShootOutExit and opens the shoot-out menu. Rounds 1 and 2 replace
 * that handler with one that calls enterRound instead.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Game4Result extends Group {
	public static final float TitleY = 342;
	public static final float DetailY = 272;
	/**
	 * For a loss, the continue cost is ContiuePrice1 when houseIndex is 1 or less and
	 * ContiuePrice2 when it is above 1.
	 */
	public static final int ContiuePrice1 = 5;
	public static final int ContiuePrice2 = 20;
	public Image imbg, imclose;
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800,
			480);
	private Image imbg1, imline, imcardsChips, immoney;
	private Group gpreward, gpchampion;

	private Label imreward, lbrewardmoney, lbcontinuecost;
	private Image imrewardchip, imsinglemoney;
	private Image imtitle, imdetail;

	private Image imButton;

	public Game4Result() {
		imnothing.setColor(1, 1, 1, 0.5f);
		addActor(imnothing);
		imbg = Resources.showNinePatch("dialogplayerinfobg", 172, 125, 462, 262);
		imbg1 = Resources.showNinePatch("dialogbg2", 188, 140, 428, 192);
		addActor(imbg);
		addActor(imbg1);

		imline = Resources.showImage("socialline", 236, 218, 350, 5);
		imcardsChips = Resources.showImage("dialogchips", 192, 255);
		immoney = Resources.showImage("dialogcoins", 552, 255);

		addActor(imcardsChips);
		addActor(immoney);
		addActor(imline);

		gpreward = new Group();
		gpchampion = new Group();
		addActor(gpchampion);
		addActor(gpreward);

		imreward = Resources.showLabel(Resources.styleYellowWord, "Reward:", 8,
				280, 225);
		imrewardchip = Resources.showImage("dialogplayerinfomoneyicon", 355,
				225);

		lbrewardmoney = Resources.showLabel(Resources.styleYellowWord,
				"5,000,000,000", 8, 393, 225);
		imsinglemoney = Resources.showImage("singlecoin", 372, 193);
		lbcontinuecost = Resources.showLabel(Resources.styleFranklin, "1", 8,
				405, 193);

		addActor(imsinglemoney);
		addActor(lbcontinuecost);
		imtitle = Resources.showImage("dialogtournamentover");
		imdetail = Resources.showImage("dialoguwin1");
		addActor(imdetail);
		addActor(imtitle);

		gpreward.addActor(lbrewardmoney);
		gpreward.addActor(imreward);
		gpreward.addActor(imrewardchip);

		imButton = Resources.showImage("dialogok", 337, 152);
		addActor(imButton);

	}

	// ///////////////////////////////////////////////

	public void initShow(int circleindex, long irewardmoney) {
		// Listeners are cleared first so repeated initShow calls never stack handlers; the case 1
		// and 2 branch clears again and installs its own.
		imButton.clearListeners();
		imButton.addListener(new ListenerAnimationZoom(imButton) {

			@Override
			public void click(float x, float y) {
				Game4Result.this.remove();
				TexasPokerGame.getThis().game
						.exit(GameDesk.ExitReason.ShootOutExit);
				TexasPokerGame.getThis().menu.addMenu4ShootOut();
			}
		});

		gpchampion.clear();
		gpreward.setVisible(false);
		imsinglemoney.setVisible(false);
		lbcontinuecost.setVisible(false);
		imdetail.setVisible(true);
		imcardsChips.setVisible(true);
		immoney.setVisible(true);
		Resources.setAtlasDrawableAndSize(immoney, "dialogcup");

		String title = null;
		String detail = null;
		String button = null;
		switch (circleindex) {
		case 0: {// lose
			int index = TexasPokerGame.getThis().game.houseIndex;
			// houseIndex 0 or 1 gives a per-round title, e.g. index 1 gives "dialoground2over";
			// any other value uses the tournament-over art.
			if (index == 0 || index == 1) {
				title = "dialoground" + (index + 1) + "over";
			} else {
				title = "dialogtournamentover";
			}

			imsinglemoney.setVisible(false);
			lbcontinuecost.setText(""
					+ ((index > 1) ? ContiuePrice2 : ContiuePrice1));
			lbcontinuecost.setVisible(false);
			detail = "dialogufailed";
			button = "dialogok";

			break;
		}
		case 1:
		case 2: {
			title = "dialoground" + circleindex + "over";
			detail = "dialoguwin";
			button = "dialogenterround" + circleindex;
			// Records the cleared round in the player's mode5 as soon as the panel is set up,
			// before any button press; case 3 resets it to 0.
			GamePlayerData.selfdata.mode5 = circleindex;
			// Copied into a final local so the anonymous listener can capture it.
			final int roundIndex = circleindex;
			imButton.clearListeners();
			// Unlike the default handler, this one does not exit the desk; it only enters round
			// circleindex and removes the panel.
			imButton.addListener(new ListenerAnimationZoom(imButton) {
				@Override
				public void click(float x, float y) {
					TexasPokerGame.getThis().menu.menu4shootout
							.enterRound(roundIndex);
					Game4Result.this.remove();
				}
			});
			break;
		}
		case 3:
			GamePlayerData.selfdata.mode5 = 0;
			Resources.storePref(
					Resources.PrefKeys.shootoutwin.toString(), true);
			title = "dialogtournamentover";
			detail = "dialoguwinchampionship";
			button = "dialogok";
			gpreward.setVisible(true);
			lbrewardmoney.setText(DataConst.getMoneyFormatsharp(irewardmoney));
			break;
		}
		// A circleindex outside 0 to 3 leaves title null. The art and positions from the previous
		// call then stay, while the visibility resets, the dialogcup art and the default button
		// handler above still apply.
		if (title != null) {
			Resources.setAtlasDrawableAndSize(imButton, button);
			Resources.setAtlasDrawableAndSize(imdetail, detail);
			Resources.setAtlasDrawableAndSize(imtitle, title);
			imtitle.setPosition(400 - imtitle.getWidth() / 2 + 5, TitleY);
			imdetail.setPosition(400 - imdetail.getWidth() / 2 + 10, DetailY);
		}
	}

}
