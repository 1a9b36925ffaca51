/*
 * Shows a bet as a chip icon with a formatted amount on a background that widens to fit the text.
 * setText hides the group for amounts of zero or less and chooses one of seven icons by magnitude.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameChip extends Group {
	private static final long[] money = {1000, 10000, 100000, 1000000, 10000000, 100000000};
	private static final float LBASE = 25;
	private static final float LADD = 15;

	public Image imChipBg;
	public Image imChip;
	public Label lbChip;

	public GameChip() {
		imChipBg = Resources.showImage("playerchipbg");
		imChip = Resources.showImage("playerchip");
		lbChip = Resources.showLabel(Resources.styleFranklin, "0", 8, 25, 0);
		addActor(imChipBg);
		addActor(imChip);
		addActor(lbChip);
	}

	public void setText(long mo) {
		setVisible(mo > 0);
		String mys = DataConst.getMoneyFormatShort(mo);
		lbChip.setText(mys);
		// Text up to 55 px wide keeps an 80 px background; wider text gets 25 px before and 15 px
		// after it.
		if (lbChip.getTextBounds().width > 55) {
			imChipBg.setWidth(LBASE + lbChip.getTextBounds().width + LADD);
		} else {
			imChipBg.setWidth(80);
		}
		// The first threshold above the amount picks the icon. Example: 25000 gives playerchip2,
		// and anything of 100000000 or more gives playerchip6.
		for (int i = 0; i < 6; i++) {
			if (mo < money[i]) {
				Resources.setAtlasDrawable(imChip, "playerchip" + i);
				return;
			}
		}
		Resources.setAtlasDrawable(imChip, "playerchip6");
	}

}
