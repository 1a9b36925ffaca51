/*
 * Shows the Sit-and-Go dialog: a dimmed backdrop, a close button, a background and title, the
 * Menu3Scroll list, edge shadows and a help button. initShow opens the feature view, and remove
 * closes it again whenever the dialog is detached from a parent.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Menu3SitNGoTourney extends Group{
	public Image imnothing;
	public Image imclose;
	public Image imbg;
	public Image imtitle;
	public Image imbga1,imbga2,imbga3,implay1,implay2,implay3;
	public Image imshadowleft,imshadowright;
	public Image imhelp,imwin;
	public Menu3SitNGoTourney(){
		imnothing = Resources.showImage("a0nothingshadow",0, 0, 800, 480);
		addActor(imnothing);
		imclose = Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);
		
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"),Resources.atlas.findRegion("dialogclose1")) {
			@Override
			public void click(float x, float y) {
				Menu3SitNGoTourney.this.remove();
			}
		});
		imbg = Resources.showNinePatch("sitngobg",78,87+MenuTask.adoffset,644,336);
		addActor(imbg);
		imtitle = Resources.showImage("sitngotitile", 228, 352+MenuTask.adoffset);
		addActor(imtitle);
		addActor(new Menu3Scroll());
		// Added after the scroll list so these strips are drawn on top of its left and right
		// edges.
		imshadowleft = Resources.showImage("sitngobg2", 78,87+MenuTask.adoffset,30,336);
		imshadowright = Resources.showImage("sitngobg3", 692,87+MenuTask.adoffset,30,336);
		addActor(imshadowleft);
		addActor(imshadowright);
		imhelp = Resources.showImage("shootouthelp", 655,360+MenuTask.adoffset);
		addActor(imhelp);
		imhelp.addListener(new ListenerAnimationZoom(imhelp) {
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().menu.showSitHelp();
				
			}
		});
		
	}
	public void initShow() {
		TexasPokerGame.getThis().doodleview.showFeatrueView();
	}
	@Override
	public boolean remove() {
		// The check skips closing the feature view when the dialog is not currently shown, for
		// example on a repeated remove.
		if(hasParent()){
			TexasPokerGame.getThis().doodleview.closeFeatrueView();
		}
		return super.remove();
	}
}
