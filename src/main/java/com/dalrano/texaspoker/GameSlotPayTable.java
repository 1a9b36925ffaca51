/*
 * Shows the slot pay table as a modal overlay: a full-screen 800x480 shade, the table image scaled
 * to 90%, and a close button whose click removes the whole group from its parent.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameSlotPayTable extends Group {
	public Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
	public Image imbg;
	public Image imclose;
	
	public GameSlotPayTable() {
		super();
		// Added first so it sits beneath the table and the close button.
		addActor(imnothing);
		
		imbg = Resources.showImage("slottable", 27, 16);
		imbg.setScale(0.9f);
		addActor(imbg);
		
		imclose = Resources.showImage("dialogclose0", 740, 420);
		addActor(imclose);
		imclose.addListener(new ListenerAnimationDoubleRegion(imclose, Resources.atlas.findRegion("dialogclose0"), Resources.atlas.findRegion("dialogclose1")) {
				@Override
				public void click(float x, float y) {
					GameSlotPayTable.this.remove();
				}
			});
		
	}
	
	public void initShow() {
	}
}
