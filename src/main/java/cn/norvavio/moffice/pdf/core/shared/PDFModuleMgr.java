/*
 * Loads the native PDF library together with the OpenCV libraries it is loaded after, and brackets
 * the native module's lifetime. initialize and dispose each return -1 when the module handle is
 * not in the state they expect, and dispose zeroes the handle after finalizing.
 */
package cn.norvavio.moffice.pdf.core.shared;

import pdfs.apps.editores.appes.DebugCheck;

public class PDFModuleMgr
{
	public int initialize()
	{
		DebugCheck.assertTrue("PDFModuleMgr should has NOT been initialized.",
				mNativePdfModule == 0);
		
		if (0 != mNativePdfModule) {
			return -1;
		}
		
		return native_initialize();
	}
	
	public int dispose()
	{
		DebugCheck.assertTrue("PDFModuleMgr should has been initialized.",
				mNativePdfModule != 0);
		
		if (0 == mNativePdfModule) {
			return -1;
		}
		
		int ret = native_finalize(mNativePdfModule);
		mNativePdfModule = 0;
		return ret;
	}
	
	private native int native_initialize();
	private native int native_finalize(long nativePtr);
	
	private long mNativePdfModule;
	
	static 
	{
		// If any library is missing, System.loadLibrary throws UnsatisfiedLinkError and the class
		// fails to initialize.
		System.loadLibrary("opencv_core");
		System.loadLibrary("opencv_highgui");
		System.loadLibrary("opencv_imgproc");
		System.loadLibrary("opencv_imgcodecs");
		System.loadLibrary("opencv_videoio");
		System.loadLibrary("kwopdf");
	}
}
