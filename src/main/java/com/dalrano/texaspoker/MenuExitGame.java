/*
 * Exit prompt with quit, cancel and a more-games button, whose layout depends on a full-screen
 * view from doodleview. initshow resets the title and the button row to their start positions and
 * slides them in; when the ad-free preference is unset, it also opens that view and uses lower
 * targets. act moves the row to y=181 and the title to y=315 whenever the view is not showing and
 * the row has no running action. remove hides the view only when the menu is attached.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuExitGame extends Group{
	public MenuExitGame(){
		addActor(imnothing);
		
		imtitle = Resources.showImage("exittitle", 278, 421);
		addActor(imtitle);
		
		gpbuttons = new Group();

		addActor(gpbuttons);		
		
		immore = Resources.showImage("exitmore", 322, 18);
		imyes = Resources.showImage("exityes", 94, 18);
		imno = Resources.showImage("exitno", 552, 18);		
		
		gpbuttons.addActor(immore);
		gpbuttons.addActor(imyes);
		gpbuttons.addActor(imno);		
		
		immore.addListener(new ListenerAnimationZoom(immore)
		{
			@Override
			public void click(float x, float y) {
				remove();
				TexasPokerGame.getThis().doodleview.showMoreGame();
			}
		});		
		imyes.addListener(new ListenerAnimationZoom(imyes)
		{
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().exit();
			}
		});
		imno.addListener(new ListenerAnimationZoom(imno)
		{
			@Override
			public void click(float x, float y) {
				remove();
			}
		});		
		
	}
	
	private Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480), imtitle;
	private Image immore, imyes, imno;
	private Group gpbuttons;
	
	@Override
	public void act(float delta) {
		// The check on getActions().size lets the slide from initshow finish first; after that a
		// move is queued again each time the previous one ends, which holds the row at 181.
		if(!TexasPokerGame.getThis().doodleview.isFullScreenShowing() && gpbuttons.getActions().size == 0){
			gpbuttons.addAction(Actions.moveTo(gpbuttons.getX(), 181, 0.5f, Interpolation.pow3Out));
			imtitle.addAction(Actions.moveTo(imtitle.getX(), 315, 0.5f, Interpolation.pow3Out));
		}
		super.act(delta);
	}
	
	private boolean isShowing;	
	
	public void initshow(){
			gpbuttons.setY(0);
			imtitle.setY(421);
		
		gpbuttons.clearActions();
		imtitle.clearActions();
		
		float buttonsY = 160;
		float titleY = 315;
		// Without the ad-free flag, the full-screen view opens and the targets become y=20 for the
		// buttons and y=400 for the title; otherwise they are 160 and 315.
		if (!Resources.getPrefBoolean(Resources.PrefKeys.isAdfree.toString())) {
			TexasPokerGame.getThis().doodleview.showFullScreen(true);
			buttonsY = 20;
			titleY = 400;
		}
		
		gpbuttons.addAction(Actions.moveTo(gpbuttons.getX(), buttonsY, 0.5f, Interpolation.pow3Out));
			imtitle.addAction(Actions.moveTo(imtitle.getX(), titleY, 0.5f, Interpolation.pow3Out));
		
		TexasPokerGame.getThis().doodleview.closeFeatrueView();
		
	}
	
	@Override
	public boolean remove() {
		// Guarding on hasParent keeps a remove call on a detached menu from hiding the full-screen
		// view.
		if(hasParent()){
			TexasPokerGame.getThis().doodleview.hideFullScreen();
		}
		return super.remove();
	}
}
