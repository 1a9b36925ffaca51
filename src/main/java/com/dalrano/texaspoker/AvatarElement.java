/*
 * An element sized 86 by 64 by default; initshow(n) adds the image named "player" plus n at 64 by
 * 64 as its button, so initshow(3) shows "player3".
 */
package com.dalrano.texaspoker;

class AvatarElement extends DalraNoScrollElement {
	private static float elemWidth = 86;
	private static float elemHeight = 64;

	public AvatarElement() {
		this("a0nothing", elemWidth, elemHeight);
	}

	public AvatarElement(String name, float width, float height) {
		super(name, width, height);
	}

	public void initshow(int index) {
		this.imButton = Resources.showImage("player" + index, 0f, 0f, 64f, 64f);
		this.addActor(this.imButton);
	}
}
