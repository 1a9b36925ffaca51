/*
 * Host stand-in: the natives of libGDX's Gdx2DPixmap in Java (a Robolectric shadow). Images are
 * decoded with javax.imageio; colours are RGBA8888 ints as in libGDX.
 */
package com.dalrano.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Keeps each pixmap as a direct buffer in a map keyed by a counting id instead of in native
 * memory, and every drawing call goes through setPixel, blending pixel by pixel when blending is
 * on.
 */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private static final int[] BYTES = { 0, 1, 2, 3, 4, 2, 2 };
	private static final Map<Long, long[]> pixmaps = new HashMap<Long, long[]>();
	private static final Map<Long, ByteBuffer> pixels = new HashMap<Long, ByteBuffer>();
	private static long next = 1;
	private static String failure = "";
	private static int blend = 1;

	private static synchronized ByteBuffer create(long[] nativeData, int width, int height, int format) {
		long ptr = next++;
		ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * BYTES[format]).order(ByteOrder.nativeOrder());
		nativeData[0] = ptr;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		pixmaps.put(ptr, new long[] { width, height, format });
		pixels.put(ptr, buffer);
		return buffer;
	}

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			if (image == null) {
				failure = "unknown image format";
				return null;
			}
			// In libGDX a requested format of 0 keeps the file's own pixel format, but here it
			// always becomes format 4; any other request is stored as asked.
			int format = requestedFormat == 0 ? 4 : requestedFormat;
			ByteBuffer pixelBuffer = create(nativeData, image.getWidth(), image.getHeight(), format);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					int argb = image.getRGB(x, y);
					setPixel(nativeData[0], x, y, (argb << 8) | (argb >>> 24));
				}
			}
			return pixelBuffer;
		} catch (Exception e) {
			failure = e.toString();
			return null;
		}
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		return create(nativeData, width, height, format);
	}

	@Implementation
	protected static synchronized void free(long pixmap) {
		pixmaps.remove(pixmap);
		pixels.remove(pixmap);
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
		long[] p = pixmaps.get(pixmap);
		for (int y = 0; y < p[1]; y++) {
			for (int x = 0; x < p[0]; x++) {
				setPixel(pixmap, x, y, color);
			}
		}
	}

	@Implementation
	protected static void setPixel(long pixmap, int x, int y, int color) {
		long[] p = pixmaps.get(pixmap);
		if (x < 0 || y < 0 || x >= p[0] || y >= p[1]) {
			return;
		}
		int format = (int) p[2];
		int r = color >>> 24, g = (color >>> 16) & 0xff, b = (color >>> 8) & 0xff, a = color & 0xff;
		ByteBuffer buf = pixels.get(pixmap);
		int at = (int) ((y * p[0] + x) * BYTES[format]);
		switch (format) {
		case 1:
			buf.put(at, (byte) a);
			break;
		case 2:
			buf.put(at, (byte) ((r + g + b) / 3));
			buf.put(at + 1, (byte) a);
			break;
		case 3:
			buf.put(at, (byte) r);
			buf.put(at + 1, (byte) g);
			buf.put(at + 2, (byte) b);
			break;
		case 5:
			buf.putShort(at, (short) (((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3)));
			break;
		case 6:
			buf.putShort(at, (short) (((r >> 4) << 12) | ((g >> 4) << 8) | ((b >> 4) << 4) | (a >> 4)));
			break;
		default:
			buf.put(at, (byte) r);
			buf.put(at + 1, (byte) g);
			buf.put(at + 2, (byte) b);
			buf.put(at + 3, (byte) a);
		}
	}

	@Implementation
	protected static int getPixel(long pixmap, int x, int y) {
		long[] p = pixmaps.get(pixmap);
		if (x < 0 || y < 0 || x >= p[0] || y >= p[1]) {
			return 0;
		}
		int format = (int) p[2];
		ByteBuffer buf = pixels.get(pixmap);
		int at = (int) ((y * p[0] + x) * BYTES[format]);
		switch (format) {
		case 1:
			return 0xffffff00 | (buf.get(at) & 0xff);
		case 2: {
			int l = buf.get(at) & 0xff;
			return (l << 24) | (l << 16) | (l << 8) | (buf.get(at + 1) & 0xff);
		}
		case 3:
			return ((buf.get(at) & 0xff) << 24) | ((buf.get(at + 1) & 0xff) << 16) | ((buf.get(at + 2) & 0xff) << 8) | 0xff;
		case 5: {
			int v = buf.getShort(at) & 0xffff;
			return (((v >> 11) << 3) << 24) | ((((v >> 5) & 0x3f) << 2) << 16) | (((v & 0x1f) << 3) << 8) | 0xff;
		}
		case 6: {
			int v = buf.getShort(at) & 0xffff;
			return (((v >> 12) * 17) << 24) | ((((v >> 8) & 15) * 17) << 16) | ((((v >> 4) & 15) * 17) << 8) | ((v & 15) * 17);
		}
		default:
			return ((buf.get(at) & 0xff) << 24) | ((buf.get(at + 1) & 0xff) << 16) | ((buf.get(at + 2) & 0xff) << 8) | (buf.get(at + 3) & 0xff);
		}
	}

	/** Draws one pixel, blending over the one below when blending is on. */
	private static void blendPixel(long pixmap, int x, int y, int color) {
		int a = color & 0xff;
		if (blend == 0 || a == 0xff) {
			setPixel(pixmap, x, y, color);
			return;
		}
		int d = getPixel(pixmap, x, y);
		int out = 0;
		for (int shift = 24; shift >= 8; shift -= 8) {
			int c = ((color >>> shift) & 0xff) * a / 255 + ((d >>> shift) & 0xff) * (255 - a) / 255;
			out |= c << shift;
		}
		out |= Math.min(255, a + (d & 0xff) * (255 - a) / 255);
		setPixel(pixmap, x, y, out);
	}

	@Implementation
	protected static void drawLine(long pixmap, int x, int y, int x2, int y2, int color) {
		int steps = Math.max(Math.abs(x2 - x), Math.abs(y2 - y));
		for (int i = 0; i <= steps; i++) {
			float t = steps == 0 ? 0 : (float) i / steps;
			blendPixel(pixmap, Math.round(x + (x2 - x) * t), Math.round(y + (y2 - y) * t), color);
		}
	}

	@Implementation
	protected static void drawRect(long pixmap, int x, int y, int width, int height, int color) {
		drawLine(pixmap, x, y, x + width - 1, y, color);
		drawLine(pixmap, x, y + height - 1, x + width - 1, y + height - 1, color);
		drawLine(pixmap, x, y, x, y + height - 1, color);
		drawLine(pixmap, x + width - 1, y, x + width - 1, y + height - 1, color);
	}

	@Implementation
	protected static void drawCircle(long pixmap, int x, int y, int radius, int color) {
		// Plots 360 points one degree apart instead of libGDX's midpoint circle, so for a radius
		// above about 57 neighbouring points lie more than a pixel apart.
		for (int i = 0; i < 360; i++) {
			double t = Math.toRadians(i);
			blendPixel(pixmap, (int) Math.round(x + radius * Math.cos(t)), (int) Math.round(y + radius * Math.sin(t)), color);
		}
	}

	@Implementation
	protected static void fillRect(long pixmap, int x, int y, int width, int height, int color) {
		for (int j = y; j < y + height; j++) {
			for (int i = x; i < x + width; i++) {
				blendPixel(pixmap, i, j, color);
			}
		}
	}

	@Implementation
	protected static void fillCircle(long pixmap, int x, int y, int radius, int color) {
		for (int j = -radius; j <= radius; j++) {
			for (int i = -radius; i <= radius; i++) {
				if (i * i + j * j <= radius * radius) {
					blendPixel(pixmap, x + i, y + j, color);
				}
			}
		}
	}

	@Implementation
	protected static void fillTriangle(long pixmap, int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		int minX = Math.min(x1, Math.min(x2, x3)), maxX = Math.max(x1, Math.max(x2, x3));
		int minY = Math.min(y1, Math.min(y2, y3)), maxY = Math.max(y1, Math.max(y2, y3));
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				long d1 = (long) (x - x2) * (y1 - y2) - (long) (x1 - x2) * (y - y2);
				long d2 = (long) (x - x3) * (y2 - y3) - (long) (x2 - x3) * (y - y3);
				long d3 = (long) (x - x1) * (y3 - y1) - (long) (x3 - x1) * (y - y1);
				boolean neg = d1 < 0 || d2 < 0 || d3 < 0, pos = d1 > 0 || d2 > 0 || d3 > 0;
				if (!(neg && pos)) {
					blendPixel(pixmap, x, y, color);
				}
			}
		}
	}

	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
		for (int j = 0; j < dstHeight; j++) {
			for (int i = 0; i < dstWidth; i++) {
				// Always takes the nearest source pixel, whatever setScale chose, whereas libGDX
				// can scale with a bilinear filter.
				int color = getPixel(src, srcX + i * srcWidth / dstWidth, srcY + j * srcHeight / dstHeight);
				blendPixel(dst, dstX + i, dstY + j, color);
			}
		}
	}

	@Implementation
	public static void setBlend(int value) {
		blend = value;
	}

	/**
	 * Ignored here, unlike libGDX, where this setting picks nearest or bilinear scaling for
	 * drawPixmap.
	 */
	@Implementation
	public static void setScale(int scale) {
	}

	@Implementation
	public static String getFailureReason() {
		return failure;
	}
}
