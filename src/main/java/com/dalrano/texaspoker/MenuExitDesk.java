/*
 * In-table side menu offering exit, a hand-ranking chart and a quick switch to a new table, plus a
 * quit confirmation. Three child groups are swapped in and out above a transparent full-screen
 * backdrop: gpmenu holds the sidebar, gprank the ranking image and gpdialog the confirmation.
 * initshow runs before each display; it records whether a hand is in progress, resets to the
 * sidebar and shows the new-table option only in game mode 1.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MenuExitDesk extends Group{
	public MenuExitDesk(){
		// The groups used below are assigned in field initializers, which Java runs before this
		// constructor body, so they already exist here although they are declared further down.
		imnothing.setColor(1, 1, 1, 0);
		addActor(imnothing);
		
		
		imnothing2 = Resources.showImage("a0nothingshadow", 0,0,200,480);
		imnothing2.setColor(1, 1, 1, 0.8f);
		gpmenu.addActor(imnothing2);
		
		btexit = Resources.showImage("gameexitdesk", 10, 480-65);
		btranking = Resources.showImage("gamehandrank", 10, 480-64*2+1);
		btnewtable = Resources.showImage("gamenewtable", 10, 480-64*3);
		
		lbexit = Resources.showLabel(Resources.styleFranklin, "EXIT     ", 8, 74, 425);
		lbranking = Resources.showLabel(Resources.styleFranklin, "HAND    \nRANKING     ", 8, 74, 350);
		lbnewtable = Resources.showLabel(Resources.styleFranklin, "NEW    \nTABLE     ", 8, 74, 285);
		
		gpmenu.addActor(btexit);
		gpmenu.addActor(btranking);
		gpmenu.addActor(btnewtable);
		gpmenu.addActor(lbexit);
		gpmenu.addActor(lbranking);
		gpmenu.addActor(lbnewtable);
		
		imranklist = Resources.showImage("gamehelp");
		imnothing3 = Resources.showImage("a0nothingshadow", 0,0,250,480);
		imnothing3.setColor(1, 1, 1, 0.8f);
		gprank.addActor(imnothing3);
		gprank.addActor(imranklist);
		
		
		imdialogbigbg = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
		// The nine-patch spans 630 by 158 pixels, from (82,176) to (712,334).
		imdialogbg = Resources.showNinePatch("bgdiquit", 82, 176, 712-82, 334-176);
		imyes = Resources.showImage("exityes", 157, 194);
		imno = Resources.showImage("exitno", 486, 194);
		

		Label lbdialogtitle = Resources.showLabel(Resources.styleFranklin, "Quit to Lobby", 8, 323, 290, 1.2f);
		Label lbdialogtext = Resources.showLabel(Resources.styleFranklin, "You'll lost your chips added on table, are you sure?", 8, 210,
				480-223);

		gpdialog.addActor(imdialogbigbg);
		gpdialog.addActor(imdialogbg);
		gpdialog.addActor(imyes);
		gpdialog.addActor(imno);
		gpdialog.addActor(lbdialogtitle);
		gpdialog.addActor(lbdialogtext);

		imyes.addListener(new ListenerAnimationZoom(imyes) {
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().game.exit(GameDesk.ExitReason.PressExitButton);
				MenuExitDesk.this.gpdialog.remove();
				MenuExitDesk.this.remove();
			}
		});
		imno.addListener(new ListenerAnimationZoom(imno) {
			@Override
			public void click(float x, float y) {
				MenuExitDesk.this.gpdialog.remove();
				MenuExitDesk.this.remove();
			}
		});

		// One listener instance serves both the icon and its label, so tapping either behaves the
		// same.
		ListenerAnimationZoom exitListener = new ListenerAnimationZoom(btexit) {

			public void click(float x, float y) {
				// isPlaying comes from the last initshow call; while true the confirmation, which
				// warns that chips on the table are lost, must be answered; otherwise the table is
				// left at once.
				if(isPlaying){
					addActor(MenuExitDesk.this.gpdialog);
				}else{
					TexasPokerGame.getThis().game.exit(GameDesk.ExitReason.PressExitButton);
					MenuExitDesk.this.remove();
				}
			};
		};
		btexit.addListener(exitListener);
		lbexit.setTouchable(Touchable.enabled);
		lbexit.addListener(exitListener);

		btranking.addListener(new ListenerAnimationZoom(btranking) {
			@Override
			public void click(float x, float y) {
				// The ranking view replaces the sidebar instead of stacking on it; a backdrop tap
				// later removes both.
				addActor(gprank);
				gpmenu.remove();
			}
		});
		lbranking.setTouchable(Touchable.enabled);
		lbranking.addListener( new ListenerAnimationZoom(btranking) {
			@Override
			public void click(float x, float y) {
				addActor(gprank);
				gpmenu.remove();
			}
		});
		
		btnewtable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				TexasPokerGame.getThis().game.quikSwitchTable();
				remove();
			}
		});
		lbnewtable.setTouchable(Touchable.enabled);
		lbnewtable.addListener( new ListenerAnimationZoom(btnewtable) {

			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().game.quikSwitchTable();
				remove();
			}
		});
		
		// Detaches the ranking and sidebar groups along with the menu itself; initshow re-adds the
		// sidebar on the next display.
		imnothing.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				gprank.remove();
				gpmenu.remove();
				remove();
			};
		});

	}
	private boolean isPlaying;	
	/**
	 * Actor.remove changes nothing when the actor has no parent, so these calls work whether or
	 * not the dialog and ranking are showing.
	 */
	public void initshow(boolean isPlaying){
		this.isPlaying = isPlaying;
		gpdialog.remove();
		gprank.remove();
		addActor(gpmenu);
		// the new-table buttons are only offered in game mode 1
		if (TexasPokerGame.getThis().game.gameMode != 1) {
			btnewtable.setVisible(false);
			lbnewtable.setVisible(false);
		}
		else
		{
			btnewtable.setVisible(true);
			lbnewtable.setVisible(true);
		}
	}
	
	private Group gpmenu = new Group();
	private Group gprank = new Group(), gpdialog = new Group();

	private Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480), imnothing2, imnothing3;
	private Image btexit, btranking,btnewtable, imranklist;
	private Label lbexit, lbranking, lbnewtable;
	private Image imdialogbigbg, imdialogbg, imyes, imno;
}
