/*
 * Host stand-in: the natives of libGDX's BufferUtils in Java (a Robolectric shadow). Offsets are in
 * bytes, as the natives take them.
 */
package com.dalrano.host;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {
	/**
	 * Unlike libGDX, which frees the native memory here, this does nothing and leaves the buffer
	 * to the garbage collector.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * This is the buffer's identity hash code, not a memory address as in libGDX, so it only tells
	 * buffers apart and two buffers can get the same value.
	 */
	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return System.identityHashCode(buffer);
	}

	@Implementation
	public static void clear(ByteBuffer buffer, int numBytes) {
		for (int i = 0; i < numBytes; i++) {
			buffer.put(i, (byte) 0);
		}
	}

	private static ByteBuffer bytes(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.nativeOrder());
	}

	/** Writes raw bytes into dst at a byte offset, whatever the element type of dst. */
	private static void write(ByteBuffer src, Buffer target, int dstOffset) {
		src.rewind();
		// Native code writes past the limit: work on a view whose limit is the capacity.
		Buffer dst = target instanceof ByteBuffer ? ((ByteBuffer) target).duplicate() : target instanceof FloatBuffer ? ((FloatBuffer) target).duplicate()
				: target instanceof ShortBuffer ? ((ShortBuffer) target).duplicate() : target instanceof CharBuffer ? ((CharBuffer) target).duplicate()
						: target instanceof IntBuffer ? ((IntBuffer) target).duplicate() : target instanceof LongBuffer ? ((LongBuffer) target).duplicate() : ((DoubleBuffer) target).duplicate();
		dst.limit(dst.capacity());
		if (dst instanceof ByteBuffer) {
			ByteBuffer d = (ByteBuffer) dst;
			for (int i = 0; src.hasRemaining(); i++) {
				d.put(dstOffset + i, src.get());
			}
		} else if (dst instanceof FloatBuffer) {
			for (int i = dstOffset / 4; src.remaining() >= 4; i++) {
				((FloatBuffer) dst).put(i, src.getFloat());
			}
		} else if (dst instanceof ShortBuffer) {
			for (int i = dstOffset / 2; src.remaining() >= 2; i++) {
				((ShortBuffer) dst).put(i, src.getShort());
			}
		} else if (dst instanceof CharBuffer) {
			for (int i = dstOffset / 2; src.remaining() >= 2; i++) {
				((CharBuffer) dst).put(i, src.getChar());
			}
		} else if (dst instanceof IntBuffer) {
			for (int i = dstOffset / 4; src.remaining() >= 4; i++) {
				((IntBuffer) dst).put(i, src.getInt());
			}
		} else if (dst instanceof LongBuffer) {
			for (int i = dstOffset / 8; src.remaining() >= 8; i++) {
				((LongBuffer) dst).put(i, src.getLong());
			}
		} else if (dst instanceof DoubleBuffer) {
			for (int i = dstOffset / 8; src.remaining() >= 8; i++) {
				((DoubleBuffer) dst).put(i, src.getDouble());
			}
		}
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		ByteBuffer b = bytes(numFloats * 4);
		b.asFloatBuffer().put(src, offset, numFloats);
		write(b, dst, 0);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.put(src, srcOffset, numBytes);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asCharBuffer().put(src, srcOffset / 2, numBytes / 2);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asShortBuffer().put(src, srcOffset / 2, numBytes / 2);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asIntBuffer().put(src, srcOffset / 4, numBytes / 4);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asLongBuffer().put(src, srcOffset / 8, numBytes / 8);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asFloatBuffer().put(src, srcOffset / 4, numBytes / 4);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asDoubleBuffer().put(src, srcOffset / 8, numBytes / 8);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		// Only a ByteBuffer source is accepted here, and other types fail the cast, whereas libGDX
		// reads any direct buffer by its address.
		ByteBuffer s = ((ByteBuffer) src).duplicate().order(ByteOrder.nativeOrder());
		for (int i = 0; i < numBytes; i++) {
			b.put(s.get(srcOffset + i));
		}
		write(b, dst, dstOffset);
	}
}
