/*
 * Wraps one fan actor in a scene2d group so callers place and scale it through the group, and
 * forwards start, stop and dispose to it.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ActorRectFanGroup extends Group {

	private ActorRectFan actorRectFan;

	public ActorRectFanGroup(Texture tg, Texture ty, Texture tr) {
		actorRectFan = new ActorRectFan(tg, ty, tr);

		addActor(actorRectFan);
	}

	public void dispose() {
		actorRectFan.dispose();
	}

	public void start(float px, float py, boolean isSelf, int index, float scale) {
		this.setScale(scale);
		// The offset scales too: scale 0.5 places it at (px + 23, py + 33.5).
		this.setPosition(46 * scale + px, 67 * scale + py);
		actorRectFan.start(0, 0, isSelf, index);
	}

	public void stop() {
		actorRectFan.stop();
	}
}
