/*
 * Forms one tile of the main scroll menu: a button image picked by index, padded 10 units on each
 * side horizontally and 40 above and below. Tile 0 also gets a countdown while the special offer
 * is displayed.
 */
package com.dalrano.texaspoker;

public class MenuMainElement extends DalraNoScrollElement {
	public static ActorCountDown lbLeftTime;

	public MenuMainElement() {
		super("a0nothing", 0, 0);
		imButton = Resources.showImage("mainroundf0");
		addActor(imButton);
		setSize(imButton.getWidth() + 20, imButton.getHeight() + 80);
		imButton.setPosition(10, 40);
	}
	public void initShow(int index){
		Resources.setAtlasDrawable(imButton, "mainroundf"+index);
		if(index==0 && Resources.specialOfferNeedDisplay()){
			lbLeftTime=new ActorCountDown();
			lbLeftTime.setPosition(100, 240);
			addActor(lbLeftTime);
		}
	}
}
