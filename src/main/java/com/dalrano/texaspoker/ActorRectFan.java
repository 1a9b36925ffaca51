/*
 * Draws a countdown as a textured 140x140 square that is eaten away clockwise from the top-center,
 * one eighth at a time, over 20 seconds (10 in fast mode). Green, yellow and red meshes share one
 * ten-vertex triangle fan. On each scene2d draw while visible, update() advances the angle, picks
 * the color stage, fades the outgoing layer's alpha and slides the one vertex on the sweep edge.
 * draw() then renders the stacked meshes with alpha blending. start() must run first to reset the
 * geometry and show it; a full turn hides the actor and, when isSelf is true, reports a timeout to
 * the game.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.NumberUtils;

public class ActorRectFan extends Actor {

	/**
	 * Gates both update() and rendering; cleared by stop() and when the sweep completes a full
	 * turn.
	 */
	private boolean isVisible = false;
	/**
	 * Only when true does finishing the sweep call setTimeOut() on the game.
	 */
	private boolean isSelf;

	/**
	 * Offset applied with glTranslatef around the mesh drawing; the group wrapper always passes 0,
	 * 0.
	 */
	private float px, py;
	/**
	 * Static, so setSpeed() changes every instance at once; it scales both the sweep rate and the
	 * per-frame fade step.
	 */
	private static int SPEED = 1;// doubled in fast mode

	/**
	 * Floats per vertex: x, y, z, u, v and one packed color, matching the three attributes (3 + 2
	 * + 1 packed float).
	 */
	private final int VERLEN = 6;
	/**
	 * Center, eight points around the square, and a repeat of top-center that closes the fan.
	 */
	private final int VERNUMS = 10;
	/**
	 * Value given to start(); set to -1 when the sweep finishes or stop() runs.
	 */
	private int index;
	/**
	 * Angle between the sweep line and the boundary of the current eighth, kept within
	 * 0..thresholdAngle so its tangent stays in 0..1 and the moving point stays on its edge
	 * segment.
	 */
	private float tmpcurangle;

	/**
	 * Fade countdown: starts at 255 and drops by SPEED per frame in step with the green alpha, so
	 * both reach 0 together.
	 */
	private int countGreenYellow = 255;
	private int countYellowRed = 255;

	/**
	 * Stages in increasing order; draw() and update() compare them with < and >=, so the order
	 * matters. Stage 0 is plain green.
	 */
	private final int GreenYellow = 1;
	private final int Yellow = 2;
	private final int YellowRed = 3;
	private final int Red = 4;
	/**
	 * Recomputed at the top of each update() before the geometry step reads it.
	 */
	private int currStatus = 0;

	private Texture textureGreen, textureYellow, textureRed;

	public float width;
	public float height;

	// angle from the center to the rectangle's corner
	private float thresholdAngle;
	/**
	 * Elapsed sweep in radians, 0 up to 2π; both the stage and the shrinking eighth are read from
	 * it.
	 */
	private float angleRadius;

	/**
	 * One mesh per color, all using the same fan indices; each is reshaped only while its color
	 * can still be seen.
	 */
	private Mesh meshG;
	private Mesh meshY;
	private Mesh meshR;

	/**
	 * Starting positions and texture coordinates of vertices 0..8, kept so start() can restore the
	 * full square.
	 */
	private float beginx[], beginy[], beginu[], beginv[];
	/**
	 * Client-side copies edited in place by update() and re-uploaded with setVertices after each
	 * change.
	 */
	private float verticesG[], verticesY[], verticesR[];

	private short indices[];
	/**
	 * Indices drawn, 3 per remaining triangle, from 24 down to 3; one value shared by all three
	 * meshes.
	 */
	private int renderCount;

	/**
	 * One-shot flag per eighth, so that eighth's index cut (and the hurry sound) happens once per
	 * run; start() re-arms them.
	 */
	private boolean bflag[];

	public int getIndex() {
		return index;
	}

	/**
	 * Played once when the sweep enters its last quarter; stop() stops it.
	 */
	private Sound sound;

	/**
	 * Sets linear filtering on the given textures, builds the full-square geometry and uploads it
	 * to all three meshes.
	 */
	public ActorRectFan(Texture textureG, Texture textureY, Texture textureR) {

		textureGreen = textureG;
		textureGreen.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		textureYellow = textureY;
		textureYellow.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		textureRed = textureR;
		textureRed.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		width = 140;
		height = 140;

		// With width == height == 140 this is about π/4, so tan(thresholdAngle) ≈ 1 and the
		// corners land at x, y = ±70.
		thresholdAngle = MathUtils.atan2(width, height);
		angleRadius = 0;

		if (meshG == null) {
			// Static mesh sized for 10 vertices and 24 indices.
			meshG = new Mesh(true, VERNUMS, 24, // maximum vertices, maximum indices
					new VertexAttribute(Usage.Position, 3, "a_position"), // semantic,
					// type and
					// alias
					new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"), new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		}
		if (meshY == null) {
			meshY = new Mesh(true, VERNUMS, 24, // maximum vertices, maximum indices
					new VertexAttribute(Usage.Position, 3, "a_position"), // semantic,
					// type and
					// alias
					new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"), new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		}
		if (meshR == null) {
			meshR = new Mesh(true, VERNUMS, 24, // maximum vertices, maximum indices
					new VertexAttribute(Usage.Position, 3, "a_position"), // semantic,
					// type and
					// alias
					new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"), new VertexAttribute(Usage.ColorPacked, 4, "a_color"));
		}

		// Vertex order: center, top-center, then counterclockwise through top-left, left-center,
		// bottom-left, bottom-center, bottom-right, right-center, top-right.
		beginx = new float[] { 0, 0, -(float) (Math.tan(thresholdAngle) * height * 0.5), -(float) (Math.tan(thresholdAngle) * height * 0.5),
				-(float) (Math.tan(thresholdAngle) * height * 0.5), 0, (float) (Math.tan(thresholdAngle) * height * 0.5),
				(float) (Math.tan(thresholdAngle) * height * 0.5), (float) (Math.tan(thresholdAngle) * height * 0.5) };
		beginy = new float[] { 0, 0.5f * height, 0.5f * height, 0, -0.5f * height, -0.5f * height, -0.5f * height, 0, 0.5f * height };

		// Maps the square onto the whole texture: u = 0.5 + x/140, v = 0.5 - y/140, so top-left
		// gets (0, 0) and bottom-right (1, 1).
		beginu = new float[] { 0.5f, 0.5f, (float) (0.5 - Math.tan(thresholdAngle) * 0.5), (float) (0.5 - Math.tan(thresholdAngle) * 0.5),
				(float) (0.5 - Math.tan(thresholdAngle) * 0.5), 0.5f, 0.5f + (float) (Math.tan(thresholdAngle) * 0.5),
				0.5f + (float) (Math.tan(thresholdAngle) * 0.5), 0.5f + (float) (Math.tan(thresholdAngle) * 0.5) };

		beginv = new float[] { 0.5f, 0, 0, 0.5f, 1, 1, 1, 0.5f, 0 };
		// The tenth vertex repeats top-center so triangle (0,8,9) closes the fan; every vertex
		// starts opaque white, so only alpha varies later.
		verticesG = new float[] { beginx[0], beginy[0], 0, beginu[0], beginv[0], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[1], beginy[1], 0,
				beginu[1], beginv[1], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[2], beginy[2], 0, beginu[2], beginv[2],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[3], beginy[3], 0, beginu[3], beginv[3], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF),
				beginx[4], beginy[4], 0, beginu[4], beginv[4], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[5], beginy[5], 0, beginu[5], beginv[5],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[6], beginy[6], 0, beginu[6], beginv[6], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF),
				beginx[7], beginy[7], 0, beginu[7], beginv[7], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[8], beginy[8], 0, beginu[8], beginv[8],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[1], beginy[1], 0, beginu[1], beginv[1], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF) };
		verticesY = new float[] { beginx[0], beginy[0], 0, beginu[0], beginv[0], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[1], beginy[1], 0,
				beginu[1], beginv[1], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[2], beginy[2], 0, beginu[2], beginv[2],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[3], beginy[3], 0, beginu[3], beginv[3], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF),
				beginx[4], beginy[4], 0, beginu[4], beginv[4], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[5], beginy[5], 0, beginu[5], beginv[5],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[6], beginy[6], 0, beginu[6], beginv[6], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF),
				beginx[7], beginy[7], 0, beginu[7], beginv[7], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[8], beginy[8], 0, beginu[8], beginv[8],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[1], beginy[1], 0, beginu[1], beginv[1], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF) };
		verticesR = new float[] { beginx[0], beginy[0], 0, beginu[0], beginv[0], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[1], beginy[1], 0,
				beginu[1], beginv[1], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[2], beginy[2], 0, beginu[2], beginv[2],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[3], beginy[3], 0, beginu[3], beginv[3], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF),
				beginx[4], beginy[4], 0, beginu[4], beginv[4], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[5], beginy[5], 0, beginu[5], beginv[5],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[6], beginy[6], 0, beginu[6], beginv[6], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF),
				beginx[7], beginy[7], 0, beginu[7], beginv[7], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[8], beginy[8], 0, beginu[8], beginv[8],
				Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF), beginx[1], beginy[1], 0, beginu[1], beginv[1], Color.toFloatBits(0xFF, 0xFF, 0xFF, 0xFF) };

		// Eight triangles fanned from the center, (0,1,2) through (0,8,9); cutting the count by 3
		// drops the last one.
		indices = new short[] { 0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4, 5, 0, 5, 6, 0, 6, 7, 0, 7, 8, 0, 8, 9 };

		meshG.setVertices(verticesG);
		meshG.setIndices(indices);
		meshY.setVertices(verticesY);
		meshY.setIndices(indices);
		meshR.setVertices(verticesR);
		meshR.setIndices(indices);

		renderCount = indices.length;

		bflag = new boolean[8];
		for (int i = 0; i < 8; i++) {
			bflag[i] = true;
		}

		sound = Resources.soundMap.get("table_hurry");
	}

	/**
	 * Renders through the fixed-function GL10 pipeline inside a push/pop so the translation by
	 * (px, py) does not leak. In the two fade stages the next color is drawn first and the fading
	 * one on top, so the lower layer shows through as alpha drops.
	 */
	private void draw() {
		GL10 gl = Gdx.app.getGraphics().getGL10();
		gl.glPushMatrix();
		gl.glTranslatef(px, py, 0);
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
		// Tests run from the highest stage down because each uses >=.
		if (currStatus >= Red) {
			textureRed.bind();
			meshR.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else if (currStatus >= YellowRed) {
			textureRed.bind();
			meshR.render(GL10.GL_TRIANGLES, 0, renderCount);

			textureYellow.bind();

			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else if (currStatus >= Yellow) {
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else if (currStatus >= GreenYellow) {
			textureYellow.bind();
			meshY.render(GL10.GL_TRIANGLES, 0, renderCount);

			textureGreen.bind();
			meshG.render(GL10.GL_TRIANGLES, 0, renderCount);
		} else {
			textureGreen.bind();
			meshG.render(GL10.GL_TRIANGLES, 0, renderCount);
		}

		Gdx.gl.glDisable(GL10.GL_BLEND);

		gl.glPopMatrix();
	}

	/**
	 * Builds white color bits with the given alpha, clamped to 0 when negative; the result depends
	 * only on alpha.
	 */
	private float setAlpha(float fbcolor, int alpha) {
		alpha = (alpha < 0 ? 0 : alpha);
		return Color.toFloatBits(0xFF, 0xFF, 0xFF, alpha);
	}

	/**
	 * Fast mode doubles both the sweep rate and the fade step for every instance.
	 */
	public static void setSpeed(boolean fast) {
		if (fast)
			SPEED = 2;
		else
			SPEED = 1;
	}

	/**
	 * Takes the alpha byte from the top 8 bits of the packed color, subtracts subvalue and floors
	 * at 0, e.g. alpha 255 minus 2 gives 253; RGB is set back to white.
	 */
	private float subAlpha(float fbcolor, int subvalue) {
		final int a = (NumberUtils.floatToIntColor(fbcolor) >>> 24 & 0xff) - subvalue;
		return Color.toFloatBits(0xFF, 0xFF, 0xFF, (a < 0 ? 0 : a));
	}

	/**
	 * Fades all ten green vertices by the same step so the whole layer dims evenly.
	 */
	private void subGreenVerticeColor(int subvalue) {
		for (int i = 0; i < VERNUMS; i++) {
			verticesG[5 + i * VERLEN] = subAlpha(verticesG[5 + i * VERLEN], subvalue);
		}
	}

	private void subYellowVerticeColor(int subvalue) {
		for (int i = 0; i < VERNUMS; i++) {
			verticesY[5 + i * VERLEN] = subAlpha(verticesY[5 + i * VERLEN], subvalue);
		}

	}

	/**
	 * Advances the angle by deltaTime·π/10·SPEED, so a full turn takes 20 s at speed 1 and 10 s at
	 * speed 2; then sets the stage, then reshapes the meshes for the eighth the angle is in.
	 */
	private void update() {
		angleRadius += Gdx.graphics.getDeltaTime() * MathUtils.PI / 10.0f * SPEED;

		// Reached only when no time passed; the stage is left unchanged.
		if (angleRadius <= 0) {
			// do nothing
		} else if (angleRadius < MathUtils.PI * 0.5f) {
			currStatus = 0;
		} else if (angleRadius < MathUtils.PI * 1.5f) {
			// From π/2 to 3π/2 green fades over yellow by SPEED per frame; at speed 1 that takes
			// 255 frames, after which the stage settles on Yellow.
			if (countGreenYellow > 0) {
				currStatus = GreenYellow;
				subGreenVerticeColor(SPEED);
				countGreenYellow -= SPEED;
			} else {
				currStatus = Yellow;
			}
		} else if (angleRadius < MathUtils.PI * 2.0f) {
			// Last quarter: yellow fades over red the same way, then Red.
			if (countYellowRed > 0) {
				currStatus = YellowRed;
				subYellowVerticeColor(SPEED);
				countYellowRed -= SPEED;
			} else {
				currStatus = Red;
			}
		} else {
			// Full turn: hide, reset the angle so the geometry step below falls into the first
			// eighth, and clear index.
			isVisible = false;
			angleRadius = 0;
			index = -1;
			if (isSelf)
				TexasPokerGame.getThis().game.setTimeOut();
		}

		// Eighths are tested from last to first, so the first match is the current one; each
		// branch slides one vertex along its edge and cuts the trailing triangle on first entry.
		if (angleRadius >= MathUtils.PI * 2.0f - thresholdAngle) {
			if (bflag[7]) {
				bflag[7] = false;
				// Only triangle (0,1,2) remains.
				renderCount = 3;
				meshR.setIndices(indices, 0, renderCount);
			}

			// Vertex 2 slides right along the top edge, e.g. at 15π/8 the tangent is about 0.414,
			// giving x ≈ -29 and u ≈ 0.29.
			tmpcurangle = MathUtils.PI * 2 - angleRadius;
			// update Red
			verticesR[0 + 2 * VERLEN] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
			verticesR[3 + 2 * VERLEN] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
			meshR.setVertices(verticesR);
		} else if (angleRadius >= MathUtils.PI * 1.5f) {
			if (bflag[6]) {
				bflag[6] = false;
				renderCount = 6;
				if (currStatus < Red)
					meshY.setIndices(indices, 0, renderCount);
				meshR.setIndices(indices, 0, renderCount);

				// Retries the lookup when the constructor got null.
				if (sound == null) {
					sound = Resources.soundMap.get("table_hurry");
				}
				sound.play();
			}
			// Vertex 3 climbs the left edge from y = 0 toward the top-left corner.
			tmpcurangle = angleRadius - MathUtils.PI * 1.5f;
			// update Red
			verticesR[1 + 3 * VERLEN] = (float) (Math.tan(tmpcurangle) * width * 0.5);
			verticesR[4 + 3 * VERLEN] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
			meshR.setVertices(verticesR);
			if (currStatus < Red) {
				// update Yellow
				verticesY[1 + 3 * VERLEN] = (float) (Math.tan(tmpcurangle) * width * 0.5);
				verticesY[4 + 3 * VERLEN] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshY.setVertices(verticesY);
			}
		} else if (angleRadius >= MathUtils.PI + thresholdAngle) {
			if (bflag[5]) {
				bflag[5] = false;
				renderCount = 9;
				if (currStatus < Red)
					meshY.setIndices(indices, 0, renderCount);

				meshR.setIndices(indices, 0, renderCount);
			}
			// Vertex 4 climbs the left edge from the bottom-left corner to y = 0.
			tmpcurangle = MathUtils.PI * 1.5f - angleRadius;
			// update Red
			verticesR[1 + 4 * VERLEN] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
			verticesR[4 + 4 * VERLEN] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5);
			meshR.setVertices(verticesR);

			if (currStatus < Red) {
				// update Yellow
				verticesY[1 + 4 * VERLEN] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
				verticesY[4 + 4 * VERLEN] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5);
				meshY.setVertices(verticesY);
			}
		} else if (angleRadius >= MathUtils.PI) {
			if (bflag[4]) {
				bflag[4] = false;
				renderCount = 12;
				if (currStatus < Red)
					meshY.setIndices(indices, 0, renderCount);
				if (currStatus > Yellow)
					meshR.setIndices(indices, 0, renderCount);
			}

			// Vertex 5 slides left along the bottom edge from x = 0 to -70.
			tmpcurangle = angleRadius - MathUtils.PI;
			if (currStatus < Red) {
				// update Yellow
				verticesY[0 + 5 * VERLEN] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
				verticesY[3 + 5 * VERLEN] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshY.setVertices(verticesY);
			}

			if (currStatus > Yellow) {
				// update Red
				verticesR[0 + 5 * VERLEN] = -(float) (Math.tan(tmpcurangle) * height * 0.5);
				verticesR[3 + 5 * VERLEN] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
				meshR.setVertices(verticesR);
			}
		} else if (angleRadius >= MathUtils.PI - thresholdAngle) {
			if (bflag[3]) {
				bflag[3] = false;
				renderCount = 15;
				if (currStatus < Red)
					meshY.setIndices(indices, 0, renderCount);
				if (currStatus > Yellow)
					meshR.setIndices(indices, 0, renderCount);
				if (currStatus < Yellow)
					meshG.setIndices(indices, 0, renderCount);
			}
			// Vertex 6 slides left along the bottom edge from the bottom-right corner to x = 0;
			// yellow is reshaped here whatever the stage.
			tmpcurangle = MathUtils.PI - angleRadius;
			if (currStatus < Yellow) {
				// update Green
				verticesG[0 + 6 * VERLEN] = (float) (Math.tan(tmpcurangle) * height * 0.5);
				verticesG[3 + 6 * VERLEN] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5);
				meshG.setVertices(verticesG);
			}
			// update Yellow
			verticesY[0 + 6 * VERLEN] = (float) (Math.tan(tmpcurangle) * height * 0.5);
			verticesY[3 + 6 * VERLEN] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5);
			meshY.setVertices(verticesY);
		} else if (angleRadius >= MathUtils.PI * 0.5f) {
			if (bflag[2]) {
				bflag[2] = false;
				renderCount = 18;
				if (currStatus < Red)
					meshY.setIndices(indices, 0, renderCount);
				if (currStatus < Yellow)
					meshG.setIndices(indices, 0, renderCount);
			}
			// Vertex 7 slides down the right edge from y = 0 to -70; yellow follows only once the
			// green fade has begun.
			tmpcurangle = angleRadius - MathUtils.PI * 0.5f;
			// update Green
			verticesG[1 + 7 * VERLEN] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
			verticesG[4 + 7 * VERLEN] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5);
			meshG.setVertices(verticesG);

			if (currStatus >= GreenYellow) {
				// update Yellow
				verticesY[1 + 7 * VERLEN] = -(float) (Math.tan(tmpcurangle) * width * 0.5);
				verticesY[4 + 7 * VERLEN] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5);
				meshY.setVertices(verticesY);
			}
		} else if (angleRadius >= thresholdAngle) {
			if (bflag[1]) {
				bflag[1] = false;
				renderCount = 21;
				meshG.setIndices(indices, 0, renderCount);
			}
			// Vertex 8 slides down the right edge from the top-right corner to y = 0.
			tmpcurangle = MathUtils.PI / 2 - angleRadius;
			// update Green
			verticesG[1 + 8 * VERLEN] = (float) (Math.tan(tmpcurangle) * width * 0.5);
			verticesG[4 + 8 * VERLEN] = (float) (0.5 - Math.tan(tmpcurangle) * 0.5);
			meshG.setVertices(verticesG);
		} else {
			if (bflag[0]) {
				bflag[0] = false;
				renderCount = 24;
				meshG.setIndices(indices, 0, renderCount);
			}
			// Vertex 9 slides right along the top edge; at π/8 the tangent is about 0.414, giving
			// x ≈ 29 and u ≈ 0.71.
			tmpcurangle = angleRadius;
			// update Green
			verticesG[0 + 9 * VERLEN] = (float) (Math.tan(tmpcurangle) * height * 0.5);
			verticesG[3 + 9 * VERLEN] = (float) (Math.tan(tmpcurangle) * 0.5 + 0.5);
			meshG.setVertices(verticesG);

		}

	}

	/**
	 * Also disposes the textures handed to the constructor, so other holders of those textures
	 * lose them too.
	 */
	public void dispose() {
		meshG.dispose();
		meshY.dispose();
		meshR.dispose();

		textureGreen.dispose();
		textureYellow.dispose();
		textureRed.dispose();
	}

	/**
	 * Flushes queued sprites before the raw GL calls so they draw beneath the fan; the animation
	 * only advances on frames drawn while visible.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.flush();
		if (isVisible) {
			update();
			draw();
		}
	}

	/**
	 * Resets angle, stage and fade counters, restores every vertex's position, UV and full alpha
	 * in all three arrays, and re-arms the flags; the arrays reach the GPU as update() calls
	 * setVertices.
	 */
	public void start(float px, float py, boolean isSelf, int index) {
		this.px = px;
		this.py = py;
		this.isSelf = isSelf;
		this.index = index;
		angleRadius = 0;
		isVisible = true;
		currStatus = 0;

		countGreenYellow = 0xFF;
		countYellowRed = 0xFF;

		// Vertices 0..8 come from the saved starting values; vertex 9 follows separately because
		// it repeats vertex 1.
		for (int i = 0; i < 9; i++) {
			verticesG[0 + i * VERLEN] = beginx[i];
			verticesG[1 + i * VERLEN] = beginy[i];
			verticesG[2 + i * VERLEN] = 0;
			verticesG[3 + i * VERLEN] = beginu[i];
			verticesG[4 + i * VERLEN] = beginv[i];
			verticesG[5 + i * VERLEN] = setAlpha(verticesG[5 + i * VERLEN], 0xFF);
		}
		verticesG[VERLEN * 9 + 0] = beginx[1];
		verticesG[VERLEN * 9 + 1] = beginy[1];
		verticesG[VERLEN * 9 + 2] = 0;
		verticesG[VERLEN * 9 + 3] = beginu[1];
		verticesG[VERLEN * 9 + 4] = beginv[1];
		verticesG[VERLEN * 9 + 5] = setAlpha(verticesG[VERLEN * 9 + 5], 0xFF);

		for (int i = 0; i < 9; i++) {
			verticesY[0 + i * VERLEN] = beginx[i];
			verticesY[1 + i * VERLEN] = beginy[i];
			verticesY[2 + i * VERLEN] = 0;
			verticesY[3 + i * VERLEN] = beginu[i];
			verticesY[4 + i * VERLEN] = beginv[i];
			verticesY[5 + i * VERLEN] = setAlpha(verticesY[5 + i * VERLEN], 0xFF);
		}
		verticesY[VERLEN * 9 + 0] = beginx[1];
		verticesY[VERLEN * 9 + 1] = beginy[1];
		verticesY[VERLEN * 9 + 2] = 0;
		verticesY[VERLEN * 9 + 3] = beginu[1];
		verticesY[VERLEN * 9 + 4] = beginv[1];
		verticesY[VERLEN * 9 + 5] = setAlpha(verticesY[VERLEN * 9 + 5], 0xFF);
		for (int i = 0; i < 9; i++) {
			verticesR[0 + i * VERLEN] = beginx[i];
			verticesR[1 + i * VERLEN] = beginy[i];
			verticesR[2 + i * VERLEN] = 0;
			verticesR[3 + i * VERLEN] = beginu[i];
			verticesR[4 + i * VERLEN] = beginv[i];
			verticesR[5 + i * VERLEN] = setAlpha(verticesR[5 + i * VERLEN], 0xFF);
		}
		verticesR[VERLEN * 9 + 0] = beginx[1];
		verticesR[VERLEN * 9 + 1] = beginy[1];
		verticesR[VERLEN * 9 + 2] = 0;
		verticesR[VERLEN * 9 + 3] = beginu[1];
		verticesR[VERLEN * 9 + 4] = beginv[1];
		verticesR[VERLEN * 9 + 5] = setAlpha(verticesR[VERLEN * 9 + 5], 0xFF);

		for (int i = 0; i < 8; i++) {
			bflag[i] = true;
		}
	}

	/**
	 * Hides and clears index but leaves the angle; start() resets it. Sound.stop() stops every
	 * playing instance of the hurry sound.
	 */
	public void stop() {

		isVisible = false;
		index = -1;
		if (sound != null) {
			sound.stop();
		}
	}

}
