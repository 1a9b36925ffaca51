/*
 * Scrolling strip of five avatar-frame choices that passes the tapped frame to
 * MenuEditFace.setFrame, which sends it to the server. Frames are numbered 1 to 5 while click gets
 * a 0-based index, so index 0 selects frame 1.
 */
package com.dalrano.texaspoker;

import java.util.ArrayList;

public class MenuEditFrameScroll extends DalraNoScrollGroup {

	public MenuEditFrameScroll(final MenuEditFace editUI) {
		super();
		this.editUI = editUI;
		ArrayList<DalraNoScrollElement> list = new ArrayList<DalraNoScrollElement>();
		for (int i = 1; i <= FrameSUm; i++) {
			// 头像框元素
			FrameElement frame = new FrameElement();
			frame.initshow(i);
			addActor(frame);
			list.add(frame);
		}
		initData(list, true, 5,365,229,289);
	}

	private MenuEditFace editUI;
	private static final int FrameSUm = 5;

	@Override
	public void click(int index) {
		editUI.setFrame(index + 1);// 传1-5
	}
}
