/*
 * Turns touch gestures into movement and zoom of an OrthographicCamera over a fixed 800x480 view.
 * pan moves the camera directly, fling stores a velocity, and a pinch sets the zoom plus a target
 * to settle on. update applies the decaying velocity, eases the zoom toward its target and clamps
 * the position. A smaller camera.zoom magnifies more, so the limit fields are used as reciprocals.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class GestureZoom implements GestureDetector.GestureListener {
	
	private static final float EPSILON = 0.01f;
	private static final float HEIGHT = 480f;
	private static final float WIDTH = 800f;
	
	private OrthographicCamera camera;
	private boolean isUpdateVelocity = false;
	private float velocityX;
	private float velocityY;
	private boolean isUpdateZoom = false;
	private float initZoom;
	private float updateZoom;
	
	private float zoomMinAnim;
	private float zoomMin;
	private float zoomMax;
	private float zoomMaxAnim;
	
	/**
	 * During a pinch the zoom may range from 1/3 to 2, but it settles between 1/2 and 1.
	 */
	public GestureZoom(OrthographicCamera camera) {
		this.camera = camera;
		zoomMinAnim = 1 / 2.f;
		zoomMin = 1 / 1.f;
		zoomMax = 1 / 0.5f;
		zoomMaxAnim = 3.f;
	}
	
	/**
	 * Converts screen pixels to units of the 800x480 view.
	 */
	private float getDeviceScaleX() {
		return WIDTH / Gdx.graphics.getWidth();
	}
	
	private float getDeviceScaleY() {
		return HEIGHT / Gdx.graphics.getHeight();
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		isUpdateVelocity = true;
		// Scaled by zoom so the view moves with the finger at any magnification.
		this.velocityX = velocityX * getDeviceScaleX() * camera.zoom;
		this.velocityY = velocityY * getDeviceScaleY() * camera.zoom;
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// x is negated so content follows the finger; y keeps its sign because screen y grows
		// downward while world y grows upward.
		camera.position.add(-deltaX * getDeviceScaleX() * camera.zoom, 
				deltaY * getDeviceScaleY() * camera.zoom, 0);
		return false;
	}
	
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		// A pinch's target is only eased toward after the gesture ends.
		isUpdateZoom = true;
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// double tap toggles between the default and the maximum zoom
		if (count == 2) {
			// Example: at zoom 1, 1/1 < 1.8, so the target becomes 1/2.
			if (1 / camera.zoom < zoomMax * .9f ) {
				updateZoom = 1 / zoomMax;
			} else {
				updateZoom = 1 / zoomMin;
			}
			isUpdateZoom = true;
		}
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// A new touch halts any fling or easing and brings a zoom above 1 back to 1, the base the
		// next pinch scales from.
		isUpdateVelocity = false;
		velocityY = 0;
		velocityX = 0;
		isUpdateZoom = false;
		if (camera.zoom > 1f) {
			camera.zoom = 1f;
		} 
		initZoom = camera.zoom;
		updateZoom = initZoom;
		return false;
	}
	
	public void update() {
		if (isUpdateVelocity) {
			// Velocity shrinks by 5% per update and is zeroed below EPSILON.
			velocityX *= .95f;
			velocityY *= .95f;
			if (Math.abs(velocityX) < EPSILON) {
				velocityX = 0;
			}
			if (Math.abs(velocityY) < EPSILON) {
				velocityY = 0;
			}
			camera.position.add(-velocityX * Gdx.graphics.getDeltaTime(), velocityY * Gdx.graphics.getDeltaTime(), 0);
		}
		if (isUpdateZoom) {
			// Moves a fifth of the remaining gap per update, then snaps within EPSILON; 0.4 toward
			// 0.5 goes 0.42, then 0.436.
			camera.zoom -= (camera.zoom - updateZoom) / 5;
			if (Math.abs(camera.zoom - updateZoom) < EPSILON ) {
				camera.zoom = updateZoom;
			}
		}
		// keep the zoomed view inside the screen bounds
		if (camera.zoom < 1) {
			// At zoom 0.5 the view is 400 wide, so x is held between 200 and 600.
			if (camera.position.x < camera.zoom * WIDTH / 2) {
				camera.position.x = camera.zoom * WIDTH / 2;
			} else if (camera.position.x > WIDTH - camera.zoom * WIDTH / 2) {
				camera.position.x = WIDTH - camera.zoom * WIDTH / 2;
			}
			if (camera.position.y < camera.zoom * HEIGHT / 2) {
				camera.position.y = camera.zoom * HEIGHT / 2;
			} else if (camera.position.y > HEIGHT - camera.zoom * HEIGHT / 2) {
				camera.position.y = HEIGHT - camera.zoom * HEIGHT / 2;
			}
		} else {
			camera.position.x = WIDTH / 2;
			camera.position.y = HEIGHT / 2 ;
		}
	}
	
	
	
	@Override
	public boolean zoom(float initialDistance, float distance) {
			// Example: from zoom 1 with fingers spreading from 100 to 250 apart, zoom becomes 0.4,
			// between 1/3 and 1/2, so the target is 1/2.
			camera.zoom = initZoom * initialDistance / distance;
			if (camera.zoom < 1 / zoomMaxAnim) {
				camera.zoom = 1 / zoomMaxAnim;
				updateZoom = 1 / zoomMax;
			} else if (camera.zoom < 1 / zoomMax) {
				updateZoom = 1 / zoomMax;
			} else if (camera.zoom < 1 / zoomMin) {
				updateZoom = camera.zoom;
			} else if (camera.zoom < 1 / zoomMinAnim) {
				updateZoom = 1 / zoomMin;
			} else {
				camera.zoom = 1 / zoomMinAnim;
				updateZoom = 1 / zoomMin;
			}
		
		return false;
	}

}
