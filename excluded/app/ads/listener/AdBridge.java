/*
 * Declares a bridge that binds an ad view within a context and reports its layout and event
 * callbacks to a listener.
 */
package app.ads.listener;

import android.content.Context;

import com.bykv.vk.openvk.phM.phM.phM.tO.tO;

public interface AdBridge {
  /** Callbacks for ad events. */
  interface AdListener { void onLayoutDetected(tO ad,int h);void onAdEvent(tO ad,int e);void onAdEventDetail(tO ad,int e,String msg); }
  void bindAd(Context context, tO view, AdListener listener);
}
