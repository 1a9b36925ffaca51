/*
 * Builds the help panel for the shootout mode as a scene2d group. It stacks a full-screen shadow,
 * two nine-patch backgrounds, a close button, a title, four text labels and three divider lines at
 * fixed coordinates. The title, labels and lines are shifted vertically by MenuTask.adoffset.
 * Tapping the close button detaches the whole group, so the same instance can be added again
 * later.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuHelpShootout extends Group {
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800,
			480);
	public Image imbg,imbg2, imclose;
	private Image imtitle;
	public Label lbtext1, lbtext2, lbtext3,lbtext4;
	public Image imline1, imline2, imline3;

	public MenuHelpShootout() {
		// The shadow is added first so it stays beneath every other child and spans the whole
		// 800x480 area behind the dialog.
		addActor(imnothing);

		imbg = Resources.showNinePatch("dialogplayerinfobg", 83, 69+MenuTask.adoffset, 639, 345);
		imbg2=Resources.showNinePatch("dialogbg2",108,93+MenuTask.adoffset,595,230);
		addActor(imbg);
		addActor(imbg2);
		imclose = Resources.showImage("dialogsettingback", 652, 356);
		addActor(imclose);

		imclose.addListener(new ListenerAnimationZoom(imclose) {
			@Override
			public void click(float x, float y) {
				// Detaches the panel from its parent rather than destroying it; the owner can
				// re-add it.
				remove();
			}
		});

		imtitle = Resources.showImage("shootouthelptitle", 203, 355+MenuTask.adoffset);
		addActor(imtitle);

		lbtext1=Resources.showLabel(Resources.styleFranklin,"Each round is single table tournament with 9 plyers.",8,128,270+MenuTask.adoffset);
		lbtext2=Resources.showLabel(Resources.styleFranklin,"1.Win Round 1 to play Round 2.",8,128,222+MenuTask.adoffset);
		lbtext3=Resources.showLabel(Resources.styleFranklin,"2.Win Round 2 to play Round 3.",8,128,174+MenuTask.adoffset);
		lbtext4=Resources.showLabel(Resources.styleFranklin,"3.Win Round 3 to win 300M chips.",8,128,126+MenuTask.adoffset);
		addActor(lbtext1);
		addActor(lbtext2);
		addActor(lbtext3);
		addActor(lbtext4);

		// Each divider sits 7 units below its label's y (270→263, 222→215, 174→167), so it falls
		// between consecutive lines; the last label has no line beneath it.
		imline1 = Resources.showImage("dialogplayerinfonameline", 128, 263+MenuTask.adoffset, 400, 5);
		imline2 = Resources.showImage("dialogplayerinfonameline", 128, 215+MenuTask.adoffset, 400, 5);
		imline3 = Resources.showImage("dialogplayerinfonameline", 128, 167+MenuTask.adoffset, 400, 5);
		addActor(imline1);
		addActor(imline2);
		addActor(imline3);
	}
}
