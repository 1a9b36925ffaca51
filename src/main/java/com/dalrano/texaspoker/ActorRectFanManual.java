/*
 * Declares an Actor subclass that adds nothing, so it acts as a plain scene2d Actor.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorRectFanManual extends Actor {

}
