package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import jp.co.renmeto.quiz_kit.ad.AppHouseAd

/**
 * Read-only access to per-app configuration such as feature switches, URLs and defaults, so each
 * app built on this kit can differ only by its resources while callers stay independent of Android
 * resource lookup.
 */
interface ResourceGateway {
    /** App URL */
    val appUrl: String

    /** 認定証ボタンをナビゲーションバーに配置するか */
    val awardCertificateOnNavBar: Boolean

    /** 課金機能の有効/無効 */
    val billing: Boolean

    /** 課金プロモーション画面 */
    val billingPromotionScreen: String

    /** しおり機能を有効にするか */
    val bookmark: Boolean

    /** しおり画面にサブジェクトがあるか */
    val bookmarkHasSubject: Boolean

    /** コース選択機能が有効か否か */
    val courseSelection: Boolean

    /** CSSファイル名 */
    val cssFileName: String

    /** ディープリンク機能を有効にするか */
    val deepLink: Boolean

    /** 説明文をセンタリングするか */
    val descriptionIsInCenter: Boolean

    /** house ad */
    val houseAdApps: List<AppHouseAd>

    /** 問題プレイヤー機能が有効か否か */
    val player: Boolean

    /** プライバシーポリシーのURL */
    val privacyPolicyUrl: String

    /** 課金プロダクトID */
    val productIDs: List<String>

    /** 英語データ利用が有効か否か */
    val localeEnFeature: Boolean

    /** MathJaxテガキ機能の有効/無効 */
    val mathJaxTegakiFeature: Boolean

    /** メニューUIのバージョン */
    val menuUIVersion: Int

    /** More Appsの有効/無効 */
    val moreAppsEnabled: Boolean

    /** More Appsにサブジェクトがあるか */
    val moreAppsHasSubject: Boolean

    /** Firebase Remote Config 有効/無効 */
    val remoteConfig: Boolean

    /** もどるボタンテキスト */
    val returnText: String

    /** ゲームモード機能を有効にするか */
    val survival: Boolean

    /** テガキ機能の有効/無効 */
    val tegakiFeatureEnabled: Boolean

    /** テガキ認識の待ち時間(ms)のデフォルト */
    val tegakiRecognitionLatency: Int

    /** テガキ認識レベルのデフォルト */
    val tegakiRecognitionLevel: String

    /** 利用規約のURL */
    val termsOfUseUrl: String

    /** 試験機能を有効にするか */
    val testQuiz: Boolean

    /** 試験画面にサブジェクトがあるか */
    val testQuizHasSubject: Boolean
    /** 忍者アプリのようなメニュー画面の挙動を有効にするか */
    val isNinjaAppStyleMenuAnimationEnabled: Boolean
    /** 資格判定 **/
    val isShikaku: Boolean
}
