/*
 * One 70x95 cell of the gift picker: the gift's picture and its price image are centred
 * horizontally, and a transparent imButton covering the whole cell is added last, so it lies on
 * top. initShow takes a position in GiftAnimation.GiftName and builds both image names from that
 * gift.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuGiftElement extends DalraNoScrollElement{
	public MenuGiftElement() {
		this("a0nothing", elemWidth, elemHeight);
	}
	public MenuGiftElement(String regionName, float width, float height) {
		super(regionName, width, height);
	}
	
	private static final float picY = 34;
	private static final float elemHeight = 95;
	private static final float elemWidth = 70;

	public void initShow(int index) {
		GiftAnimation.GiftName giftname = GiftAnimation.GiftName.values()[index];
		Image imgift = Resources.showImage("btngift" + giftname.toString());
		imButton = Resources.showImage("a0nothingshadow", 0, 0, 70, 95);
		imButton.setColor(1, 1, 1, 0);
		Image imcoin = Resources.showImage("btngift" + giftname.getPrice());
		// Centring example: a 40-pixel-wide image gets x = (70 - 40) / 2 = 15. The price image
		// sits at the bottom and the picture starts at y=34.
		imcoin.setPosition((elemWidth - imcoin.getWidth())/2, 0);
		imgift.setPosition((elemWidth - imgift.getWidth())/2, picY);
		addActor(imgift);
		addActor(imcoin);
		addActor(imButton);

	}
}
