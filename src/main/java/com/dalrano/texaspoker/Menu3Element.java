package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Menu3Element extends DalraNoScrollElement{
	private Image imbg;
	public Menu3Element(){
		// The element image index is set later by initShow. The constructor always loads table 0.
		super("a0nothing", 167, 280);
		imbg = Resources.showImage("sitngotable0", 6, 7);
		addActor(imbg);

		imButton = Resources.showImage("sitngoplay", 26, 18);
		addActor(imButton);
		
	}
	/**
	 * The button shows the "sitngoplay" frame in both states; only the scale marks a drag-in.
	 */
	@Override
	public void clickanim(boolean isDragIn) {
		if(isDragIn){
			imButton.setScale(1.05f);
			Resources.setAtlasDrawable(imButton, "sitngoplay");
		}else{
			Resources.setAtlasDrawable(imButton, "sitngoplay");
			imButton.setScale(1);
		}
	}
	public void initShow(int i) {
		Resources.setAtlasDrawable(imbg, "sitngotable"+i);
	}
}
