/*
 * Modal result panel for an SNG table: a half-transparent 800-by-480 shade, a dialog with a title,
 * a placement image and an optional reward row. Its OK button removes the panel and exits the desk
 * with SNGExit. initShow picks the art for the finishing place, centres it, and updates the
 * todayplaySng, sngtotalwin and todayWinSng preferences.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Game3Result extends Group {
	public static final float TitleY = 342;
	public static final float DetailY = 272;
	public Image imbg, imclose;
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800,
			480);
	private Image imbg1, imline, imcardsChips, immoney;
	private Group gpreward, gpchampion;

	private Label imreward, lbrewardmoney;
	private Image imrewardchip;
	private Image imtitle, imdetail;

	private Image imButton;

	public Game3Result() {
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

		imtitle = Resources.showImage("dialogtournamentover");
		imdetail = Resources.showImage("dialoguwin1");
		addActor(imdetail);
		addActor(imtitle);

		gpreward.addActor(lbrewardmoney);
		gpreward.addActor(imreward);
		gpreward.addActor(imrewardchip);

		imButton = Resources.showImage("dialogok", 337, 152);
		// The handler is attached once in the constructor, so every display of this panel ends the
		// same way: detach, then exit the desk.
		imButton.addListener(new ListenerAnimationZoom(imButton) {

			@Override
			public void click(float x, float y) {
				Game3Result.this.remove();
				TexasPokerGame.getThis().game.exit(GameDesk.ExitReason.SNGExit);
			}
		});
		addActor(imButton);

	}

	// ///////////////////////////////////////////////

	public void initShow(int iplace, long irewardmoney) {

		// Skips the update when the panel is already attached and both arguments are zero, so a
		// repeated (0, 0) call keeps what is shown. The same call on a detached panel still runs
		// and shows the failure art.
		if (this.hasParent() && iplace == 0 && irewardmoney == 0) {
			return;
		} else {
			gpchampion.clear();
			gpreward.setVisible(false);
			imdetail.setVisible(true);
			imcardsChips.setVisible(true);
			immoney.setVisible(true);
			Resources.setAtlasDrawableAndSize(immoney, "dialogcoins");
			Resources.setAtlasDrawableAndSize(imtitle, "dialogtournamentover");
			// Set on every call that gets past the guard, whatever the place.
			Resources.storePref(
					Resources.PrefKeys.todayplaySng.toString(), true);
			// Places 1 to 3 get matching art, e.g. iplace 2 uses "dialoguwin2", and show the
			// reward row. Only place 1 increments sngtotalwin, once per call, so two calls for the
			// same win count twice.
			if (iplace > 0 && iplace < 4) {
				if (iplace == 1) {
					int pretotal = Resources
							.getPrefInt(Resources.PrefKeys.sngtotalwin
									.toString());
					Resources.storePref(
							Resources.PrefKeys.sngtotalwin.toString(),
							pretotal + 1);
					Resources.storePref(
							Resources.PrefKeys.todayWinSng.toString(), true);
				}
				String s = "dialoguwin" + iplace;
				Resources.setAtlasDrawableAndSize(imdetail, s);
				lbrewardmoney
						.setText(DataConst.getMoneyFormatsharp(irewardmoney));
				gpreward.setVisible(true);
			} else {
				Resources.setAtlasDrawableAndSize(imdetail, "dialogufailinto3");
				imcardsChips.setVisible(false);
				immoney.setVisible(false);
			}

			// Centres both images around x 400 after their sizes change, with offsets of 5 and 10;
			// e.g. a 300-wide title lands at x 255.
			imtitle.setPosition(400 - imtitle.getWidth() / 2 + 5, TitleY);
			imdetail.setPosition(400 - imdetail.getWidth() / 2 + 10, DetailY);
		}
	}
}
