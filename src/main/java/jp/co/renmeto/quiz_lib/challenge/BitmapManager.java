/*
 * Process-wide cache of decoded resource bitmaps keyed by resource ID, reached through i().
 * createBitmap decodes a resource on the first request and returns the cached Bitmap afterwards.
 * releaseAllBitmap recycles every cached bitmap and empties the cache, so bitmaps handed out
 * earlier must not be drawn after it.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

public class BitmapManager {
    private static BitmapManager mInstance = new BitmapManager();
    SparseArray<Bitmap> mBitmaps = new SparseArray<Bitmap>();

    public static BitmapManager i() {
        return mInstance;
    }

    public Bitmap createBitmap(Context context, int resourceID) {
        Bitmap bmp = mBitmaps.get(resourceID);
        // If decodeResource returns null, null is stored, and the next call for that ID decodes
        // again.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), resourceID);
            mBitmaps.put(resourceID, bmp);
        }
        return bmp;
    }

    public synchronized void releaseAllBitmap() {
        for (int i = 0; i < mBitmaps.size(); i++) {
            mBitmaps.valueAt(i).recycle();
        }
        mBitmaps.clear();
    }
}
