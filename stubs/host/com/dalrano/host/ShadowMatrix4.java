/*
 * Host stand-in: libGDX 0.9.9 has no native library for every machine, so the natives of Matrix4
 * run here in Java (a Robolectric shadow). Matrices are column-major float[16].
 */
package com.dalrano.host;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {
	@Implementation
	public static void mul(float[] mata, float[] matb) {
		float[] r = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int row = 0; row < 4; row++) {
				float s = 0;
				for (int k = 0; k < 4; k++) {
					s += mata[k * 4 + row] * matb[c * 4 + k];
				}
				r[c * 4 + row] = s;
			}
		}
		System.arraycopy(r, 0, mata, 0, 16);
	}

	private static void transform(float[] m, float[] v, int o, boolean translate, boolean project) {
		float x = v[o], y = v[o + 1], z = v[o + 2];
		float t = translate ? 1 : 0;
		float w = project ? 1 / (x * m[3] + y * m[7] + z * m[11] + m[15]) : 1;
		v[o] = (x * m[0] + y * m[4] + z * m[8] + m[12] * t) * w;
		v[o + 1] = (x * m[1] + y * m[5] + z * m[9] + m[13] * t) * w;
		v[o + 2] = (x * m[2] + y * m[6] + z * m[10] + m[14] * t) * w;
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, false);
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, false);
		}
	}

	@Implementation
	public static void prj(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, true);
	}

	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, true);
		}
	}

	@Implementation
	public static void rot(float[] mat, float[] vec) {
		transform(mat, vec, 0, false, false);
	}

	@Implementation
	public static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, false, false);
		}
	}

	/** The cofactor of element (row, col) of the column-major matrix m. */
	private static float cofactor(float[] m, int row, int col) {
		float[] s = new float[9];
		int n = 0;
		for (int c = 0; c < 4; c++) {
			for (int r = 0; r < 4; r++) {
				if (c != col && r != row) {
					s[n++] = m[c * 4 + r];
				}
			}
		}
		float d = s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2]) + s[6] * (s[1] * s[5] - s[4] * s[2]);
		return ((row + col) % 2 == 0) ? d : -d;
	}

	@Implementation
	public static float det(float[] values) {
		float d = 0;
		for (int c = 0; c < 4; c++) {
			d += values[c * 4] * cofactor(values, 0, c);
		}
		return d;
	}

	@Implementation
	public static boolean inv(float[] values) {
		float d = det(values);
		if (d == 0) {
			return false;
		}
		float[] r = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int row = 0; row < 4; row++) {
				r[c * 4 + row] = cofactor(values, c, row) / d;
			}
		}
		System.arraycopy(r, 0, values, 0, 16);
		return true;
	}
}
