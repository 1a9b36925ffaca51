/*
 * Loads and lays out the loading screen straight from image files: a background plus two centred
 * images, a chip and a running indicator. Everything is positioned in an 800x480 virtual space.
 * The group is then stretched horizontally and the background rescaled from the real screen size
 * read once at construction.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuLoading extends Group {
	private Image imbg;
	private TextureRegion region1,region2;
	
	public MenuLoading() {
		imbg=new Image(new Texture(Gdx.files.internal("image/loadingbg.png")));
		imbg.setSize(800, 480);
		addActor(imbg);
		
		region1=new TextureRegion(new Texture(Gdx.files.internal("image/loadingchip.png")));	
		region1.getTexture().setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
		region2=new TextureRegion(new Texture(Gdx.files.internal("image/loadingrun.png")));	
		region2.getTexture().setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
		
		Image image1 = new Image(region1);
		Image image2 = new Image(region2);
		addActor(image1);
		addActor(image2);
		float screenHeight = Gdx.graphics.getHeight();
		float screenWidth = Gdx.graphics.getWidth();
		
		image1.setPosition((800-image1.getWidth())/2, (480-image1.getHeight())/2+40);
		image2.setPosition((800-image2.getWidth())/2, (480-image2.getHeight())/2-90);
		setOrigin(400,240);
		// The horizontal scale maps the virtual width to the screen's aspect ratio; for 1280x720,
		// 480/720*1280 = 853.33 and 853.33/800 ≈ 1.067, while 800x480 gives 1.
		setScale(1, (480/screenHeight*screenWidth)/800 );
		imbg.setPosition((800-screenWidth)/2, (480-screenHeight)/2);
		// On narrow screens the background is tripled to 2400x1440 and placed at (-800, -480), so
		// it spans -800..1600 by -480..960 and is centred on (400, 240).
		if(screenWidth<800) {
			imbg.setScale(3, 3);
			imbg.setPosition(-800, -480);
		}else {
			// For 1280x720 this scales by 1.6 and 1.5, and the position set above, (-240, -120),
			// centres the enlarged image on the virtual area.
			imbg.setScale(screenWidth/800, screenHeight/480);
		}
	}
}
