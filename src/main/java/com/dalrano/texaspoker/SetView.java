/*
 * Scales native Android views laid out for an 800x480 landscape or 480x800 portrait design to the
 * current screen, placing each by top-left margins in a RelativeLayout.
 */
package com.dalrano.texaspoker;

import android.view.View;
import android.widget.RelativeLayout;

public class SetView {
	private static float horiScale;
	private static float vertScale;

	public static void setPositionSize(View v, int originalW, int originalH, int originalX, int originalY) {
		// Before setScale runs both scales are 0, so views get zero size; on a 1600x960 screen a
		// 100x50 view at (10,20) becomes 200x100 at margins (20,40).
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (originalW * SetView.horiScale), (int) (originalH * SetView.vertScale));
		lp.setMargins((int) (originalX * SetView.horiScale), (int) (originalY * SetView.vertScale), 0, 0);
		v.setLayoutParams(lp);
	}

	public static void setScale(int currentWidth, int currentHeight) {
		CurrentWidth = currentWidth;
		CurrentHeight = currentHeight;
		if (currentWidth > currentHeight) {
			horiScale = CurrentWidth / 800f;
			vertScale = CurrentHeight / 480f;
		} else {
			horiScale = CurrentWidth / 480f;
			vertScale = CurrentHeight / 800f;
		}
	}

	private static int CurrentWidth;
	private static int CurrentHeight;

}
