package app.ads.listener;

import com.bykv.vk.openvk.phM.phM.phM.tO.tO;

/** Base listener that gives onLayoutDetected an empty default. */
public abstract class AbstractAdListener implements AdBridge.AdListener {
  /**
   * Empty so subclasses need only implement onAdEvent and onAdEventDetail.
   */
  @Override public void onLayoutDetected(tO ad, int h) { }
}
