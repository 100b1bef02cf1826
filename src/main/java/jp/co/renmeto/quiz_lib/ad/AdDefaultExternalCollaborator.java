/*
 * Supplies the AdManager for this collaborator; this override always builds a ValidAdManager, and
 * any InvalidAdSpotException from building it passes to the caller.
 */
package jp.co.renmeto.quiz_lib.ad;

import android.content.Context;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_lib.external_access.ExternalAccessExternalCollaborator;

/**
 * 広告表示用AdManagerを生成するコラボレーター
 */
public class AdDefaultExternalCollaborator extends ExternalAccessExternalCollaborator {
    @Override
    public AdManager createAdManager(Context context) throws AdSpot.InvalidAdSpotException {
        return new ValidAdManager(context);
    }
}
