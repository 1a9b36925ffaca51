/*
 * A scroll element, 84 by 100 by default, that stays empty until initshow adds a 64-by-64 picture
 * named "frame" plus the icon id at y 35 and an edit button at the origin, stored in the inherited
 * imButton.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class FrameElement extends DalraNoScrollElement {
	private static float elemWidth = 84f;
	private static float elemHeight = 100f;
	private Image imPic;

	public FrameElement() {
		this("a0nothing", elemWidth, elemHeight);
	}

	public FrameElement(String name, float width, float height) {
		super(name, width, height);

	}

	public void initshow(int iconid) {
		imPic = Resources.showImage("frame" + iconid, 0, 35, 64, 64);
		imButton = Resources.showImage("btnedit100k", 5, 0);
		addActor(imPic);
		addActor(imButton);

	}

}
