package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * One avatar of the edit grid with its price; a tap picks it, or opens the shop when the player
 * cannot pay for it.
 */
public class AvatarGroup extends Group {
	private final int iconId;
	private Label lbprice;
	private boolean isFree;

	public AvatarGroup(int iconId) {
		this.iconId = iconId;
		setSize(80, 115);
		final Image imicon = Resources.showImage("player" + iconId, 5, 35, 70, 70);
		addActor(imicon);
		// Only icons 0 to 2 start free; setFree later marks an icon as owned once it has been
		// picked.
		isFree = getPrice() == 0;
		lbprice = Resources.showLabel(Resources.styleYellowWord, isFree ? "FREE" : "$" + DataConst.getMoneyFormatShort(getPrice()), 1, 40, 5);
		addActor(lbprice);
		imicon.addListener(new ListenerAnimationZoom(imicon) {
			@Override
			public void click(float x, float y) {
				// A free or owned icon can always be picked, while too little money for a priced
				// one opens the shop instead.
				if (!isFree && GamePlayerData.selfdata.usermoney < getPrice()) {
					TexasPokerGame.getThis().addMenuShop();
					return;
				}
				TexasPokerGame.getThis().menu.menuEditFace.setAvatar(AvatarGroup.this.iconId);
				setFree();
			}
		});
	}

	/** The price rule of MenuEditFace.setAvatar. */
	public long getPrice() {
		// Icons 0-2 cost 0, icons 3-6 cost 1000, and 7 and above cost 10000.
		if (iconId < 3) {
			return 0;
		}
		return iconId < 7 ? 1000 : 10000;
	}

	public void setFree() {
		isFree = true;
		lbprice.setText("OWNED");
	}
}
