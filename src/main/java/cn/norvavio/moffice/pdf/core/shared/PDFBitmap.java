/*
 * Wraps a native ARGB bitmap and keeps a small class-wide pool of recycled instances. obtain
 * reuses a pooled bitmap of exactly the requested size or creates a new native one. recycle
 * returns an instance to the pool, and the oldest pooled bitmap's native memory is freed when the
 * pool is full. Both pool paths lock PDFBitmap.class, obtain through a synchronized block and
 * pushToPool as a static synchronized method.
 */
package cn.norvavio.moffice.pdf.core.shared;

import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.base.jni.NativeRefs;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PDFBitmap
{
	/**
	 * Recycled bitmaps kept for reuse, oldest first, holding at most POOL_SIZE entries.
	 */
	static private final List<PDFBitmap> pool = new LinkedList<PDFBitmap>();
	static private final int POOL_SIZE = 4;
	private long nativePtr;
	private int width, height;
	private int[] pixels;
	
	private PDFBitmap(long nativePtr, int width, int height) {
		this.nativePtr = nativePtr;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Idempotent: a zero pointer marks an already freed bitmap, and the cached pixel array is
	 * dropped with it.
	 */
	private void freeNative() {
		if (nativePtr == 0) {
			return;
		}
		native_dispose(nativePtr);
		nativePtr = 0;
		pixels = null;
	}
	
	public long getNativePtr() {
		return nativePtr;
	}
	
	/**
	 * The Java array is allocated once per bitmap and refilled from native memory on each call, so
	 * every caller gets the same array.
	 */
	public int[] getPixels() {
		if (0 == nativePtr) {
			return null;
		}
		if (null == pixels) {
			pixels = new int[width * height];
		}
		native_getPixels(nativePtr, pixels);
		return pixels;
	}
	
	public static final PDFBitmap obtainFilled(int width, int height, int color) {
		PDFBitmap temp = obtain(width, height);
		if (null != temp) {
			temp.eraseColor(color);
		}
		return temp;
	}
	
	public static final PDFBitmap obtain(int width, int height) {
		// Reuse needs an exact width and height match; a pooled bitmap keeps its old pixels, which
		// obtainFilled clears.
		synchronized (PDFBitmap.class) {
			Iterator<PDFBitmap> iter = pool.iterator();
			while (iter.hasNext()) {
				PDFBitmap temp = iter.next();
				if (temp.width == width && temp.height == height) {
					iter.remove();
					return temp;
				}
			}
		}
		// The native side stores the new bitmap handle into this object.
		Long nativePtr = NativeRefs.newLong();
		int ret = native_createARGB(width, height, nativePtr);
		DebugCheck.assertTrue("PDFBitmap.native_createARGB() failed",
				ret == 0 && nativePtr.longValue() != 0L);
		// Null when native creation reports a non-zero code.
		return ret == 0 ? new PDFBitmap(nativePtr.longValue(), width, height) : null;
	}
	
	private static final synchronized void pushToPool(PDFBitmap bitmap) {
		// With four bitmaps pooled, recycling a fifth frees the oldest one's native memory before
		// adding the new one at the end.
		if (pool.size() >= POOL_SIZE) {
			pool.remove(0).freeNative();
		}
		pool.add(bitmap);
	}

	public void eraseColor(int color)
	{
		if (0 == nativePtr){
			return;
		}
		native_eraseColor(nativePtr, color);
	}

	public void recycle()
	{
		pushToPool(this);
	}

	private native void native_eraseColor(long nativePtr, int color);

	private native static int native_createARGB(int width, int height,
			Long ptr);

	private native void native_getPixels(long nativePtr, int[] pixels);

	private native void native_dispose(long nativePtr);
}
