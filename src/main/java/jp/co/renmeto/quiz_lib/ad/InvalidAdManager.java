/*
 * Adds nothing to AdManager: each spot stays NullAdSpot and the more-apps wall list stays empty.
 */
package jp.co.renmeto.quiz_lib.ad;

import android.content.Context;

import jp.co.renmeto.app_kit.ad.AdSpot;

/**
 * 広告非表示用AdManager
 */
public class InvalidAdManager extends AdManager {
    public InvalidAdManager(Context context) throws AdSpot.InvalidAdSpotException {
        super(context);
    }
}
