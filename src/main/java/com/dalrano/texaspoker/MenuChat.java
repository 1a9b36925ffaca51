/*
 * Chat overlay that sends either a typed line or one of eight preset phrases through
 * Connect.netSendChat, then calls remove(). A transparent 800x480 backdrop sits underneath and
 * dismisses the menu when a tap lands outside the 200-pixel panel. The input box opens the
 * platform text-input dialog, and each preset row gets a ChatListener bound to its index in
 * wordlist. Typed messages are logged with type "1" and presets with type "2". initshow puts the
 * placeholder text back before the menu is shown again.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrano.Connect.Connect;

public class MenuChat extends Group {

	private Image imnothing = Resources.showImage("a0nothingshadow", 0, 0, 800, 480);
	private Image iminputbg, imnothing2;
	private Label lbtext;

	public MenuChat() {
		// Alpha 0 hides the backdrop while it still receives touches, so taps outside the panel
		// reach the listener added at the end of the constructor.
		imnothing.setColor(1, 1, 1, 0);
		imnothing2 = Resources.showImage("a0nothingshadow", 0, 0, 200, 365);
		imnothing2.setColor(1, 1, 1, 0.8f);
		addActor(imnothing);
		addActor(imnothing2);
		iminputbg = Resources.showNinePatch("whitedot", 10, 320, 186, 40);
		iminputbg.setOrigin(iminputbg.getWidth() / 2, iminputbg.getHeight() / 2);
		addActor(iminputbg);

		lbtext = Resources.showLabel(Resources.styleFranklin, "Input here", 8, 13, 330,
				0.8f);
		lbtext.setColor(Color.BLACK);
		addActor(lbtext);

		iminputbg.addListener(new ListenerAnimationZoom(iminputbg) {
			@Override
			public void click(float x, float y) {
				Gdx.input.getTextInput(new Input.TextInputListener() {

					@Override
					public void input(String text) {
						// Empty input sends nothing and leaves the menu open; cancelling the
						// dialog likewise does nothing.
						if (text.length() > 0) {
							Connect.netSendChat(text);
							TexasPokerGame
									.getThis()
									.logEvent(DataConst.FlurryEventId.Chat_Send, DataConst.FlurryKey.type,
											"1");
							remove();
						}
					}

					@Override
					public void canceled() {
					}
				}, "Input what you want to say:", "");
			}
		});

		// Rows stack upward from LIST_Y in 33-pixel steps: row 3 ("So Close") has its hit area at
		// y=149 and its label at y=152. The listener goes on the background image, which spans the
		// full row width.
		for (int i = 0; i < wordlist.length; i++) {
			Image imbg = Resources.showImage("a0nothingshadow", 0, LIST_Y + 33
					* i, 200, 33);
			addActor(imbg);
			addActor(Resources.showLabel(Resources.styleFranklin, wordlist[i], 8,
					LIST_X, LIST_Y + 33 * i + 3));
			imbg.addListener(new ChatListener(i));
		}
		imnothing.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				remove();
			};
		});

	}

	public void initshow() {
		lbtext.setText("Input here");
	}

	public static final String wordlist[] = { "Let's go all-in!", "Good Luck",
			"What a Nice Face!", "So Close", "Well Played", "Bluffing!",
			"Nice Hand!", "Thanks", };
	private static final int LIST_Y = 50;
	private static final int LIST_X = 15;

	class ChatListener extends ClickListener {
		private int index;

		public ChatListener(int i) {
			index = i;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Connect.netSendChat(wordlist[index]);
			TexasPokerGame.getThis()
					.logEvent(DataConst.FlurryEventId.Chat_Send, DataConst.FlurryKey.type, "2");
			// ClickListener has no remove method, so this call closes the enclosing MenuChat.
			remove();
		}

	};
}
