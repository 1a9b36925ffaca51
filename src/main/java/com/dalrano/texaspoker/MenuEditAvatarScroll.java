/*
 * Scrolling strip of 20 avatar choices that forwards a tapped element to MenuEditFace.setAvatar.
 * Elements are built with 1-based icon numbers while click receives a 0-based index, hence the +1.
 */
package com.dalrano.texaspoker;

import java.util.ArrayList;

public class MenuEditAvatarScroll extends DalraNoScrollGroup {

	public MenuEditAvatarScroll(final MenuEditFace editUI) {
		super();
		this.editUI = editUI;
		ArrayList<DalraNoScrollElement> list = new ArrayList<DalraNoScrollElement>();
		for (int i = 1; i <= PlayerSum; i++) {
			AvatarElement avele = new AvatarElement();
			avele.initshow(i);
			addActor(avele);
			list.add(avele);
		}
		initData(list, true, 5,281,113,371);
	}

	private MenuEditFace editUI;
	private static final int PlayerSum = 20;

	@Override
	public void click(int index) {
		editUI.setAvatar(index + 1);
	}
}
