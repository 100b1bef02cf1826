/*
 * Holds three values fixed at construction: an enabled flag, an AdInfo returned as the size and an
 * AdSpot returned as the network. No setter exists, so each getter returns exactly what the
 * constructor received.
 */
package jp.co.renmeto.quiz_lib.ad;

import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdSpot;

/**
 * このクラスは広告の位置に関するクラス
 */
public class AdLocation {
    private boolean mEnabled;
    private AdInfo mAdSize;
    private AdSpot mAdNetwork;

    /**
     * 広告表示の有効性
     *
     * @return 有効ならtrue
     */
    public boolean enabled() {
        return mEnabled;
    }

    /**
     * 広告サイズの取得
     *
     * @return 広告サイズ
     */
    public AdInfo getAdSize() {
        return mAdSize;
    }

    /**
     * 広告ネットワークの取得
     *
     * @return 広告ネットワーク
     */
    public AdSpot getAdNetwork() {
        return mAdNetwork;
    }

    /**
     * コンストラクタ
     */
    public AdLocation(boolean enabled, AdInfo adSize, AdSpot adNetwork) {
        // Arguments are stored as passed, with no null check.
        this.mEnabled = enabled;
        this.mAdSize = adSize;
        this.mAdNetwork = adNetwork;
    }
}
