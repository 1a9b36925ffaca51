/*
 * Builds the help panel for the sit-and-go mode as a scene2d group, using the same layout scheme
 * as the shootout help. A full-screen shadow comes first, then two nine-patch backgrounds, a close
 * button, a title, five text labels and four dividers. The title, labels and dividers are offset
 * vertically by MenuTask.adoffset. The close button detaches the group so its holder can show it
 * again later without rebuilding.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MenuHelpSitingo extends Group {
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800,
			480);
	public Image imbg,imbg2, imclose;
	private Image imtitle;
	public Label lbtext1, lbtext2, lbtext3,lbtext4,lbtext5;
	public Image imline1, imline2, imline3, imline4;

	public MenuHelpSitingo() {
		addActor(imnothing);

		// The outer background is slightly wider and taller than the shootout version (645x360
		// from x=78) to fit the extra line of text.
		imbg = Resources.showNinePatch("dialogplayerinfobg", 78, 69+MenuTask.adoffset, 645, 360);
		imbg2=Resources.showNinePatch("dialogbg2",108,93+MenuTask.adoffset,595,230);
		addActor(imbg);
		addActor(imbg2);
		imclose = Resources.showImage("dialogsettingback", 652, 356);
		addActor(imclose);

		imclose.addListener(new ListenerAnimationZoom(imclose) {
			@Override
			public void click(float x, float y) {
				// Removes this panel, not just the button, from whatever group currently holds it.
				remove();
			}
		});

		imtitle = Resources.showImage("sitingohelptitle", 203, 355+MenuTask.adoffset);
		addActor(imtitle);
		lbtext1=Resources.showLabel(Resources.styleFranklin,"Each table runs a knockout match with 9 players.",8,123,270+MenuTask.adoffset);
		lbtext2=Resources.showLabel(Resources.styleFranklin,"1.Each player holds 1000 chips in table.",8,123,230+MenuTask.adoffset);
		lbtext3=Resources.showLabel(Resources.styleFranklin,"2.If you lose all your chips you'll lose your seat.",8,123,190+MenuTask.adoffset);
		lbtext4=Resources.showLabel(Resources.styleFranklin,"3.The last three player will win different chips according to their ranking.",8,123,150+MenuTask.adoffset);
		lbtext5=Resources.showLabel(Resources.styleFranklin,"4.Play higher tables to win more chips.",8,123,110+MenuTask.adoffset);
		addActor(lbtext1);
		addActor(lbtext2);
		addActor(lbtext3);
		addActor(lbtext4);
		addActor(lbtext5);

		// Labels are spaced 40 apart (270, 230, 190, 150, 110), and each divider sits 7 below its
		// label (263, 223, 183, 143), separating the five lines; no divider follows the last
		// label.
		imline1 = Resources.showImage("dialogplayerinfonameline", 125, 263+MenuTask.adoffset, 400, 5);
		imline2 = Resources.showImage("dialogplayerinfonameline", 125, 223+MenuTask.adoffset, 400, 5);
		imline3 = Resources.showImage("dialogplayerinfonameline", 125, 183+MenuTask.adoffset, 400, 5);
		imline4 = Resources.showImage("dialogplayerinfonameline", 125, 143+MenuTask.adoffset, 400, 5);
		addActor(imline1);
		addActor(imline2);
		addActor(imline3);
		addActor(imline4);
	}

}
