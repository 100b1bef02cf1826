/*
 * Builds the dialog shown as a drill splash interstitial. It holds an optional ad banner, a close
 * button, a randomly picked quote with its author, and the user's cleared-question progress as
 * both text and a bar. The static factories store the AdSpot in the fragment arguments under
 * "adSpot". onCreateView reads it back through an inherited helper, then fills each view in turn
 * before returning the inflated layout.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.Random;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialDialogFragment;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.util.U;

public class DrillSplashBannerInterstitialDialogFragment extends AppKitBannerInterstitialDialogFragment {

    /**
     * Kept with the base return type so callers can treat it as the generic fragment;
     * newDrillSplashInstance returns the concrete type.
     */
    public static AppKitBannerInterstitialDialogFragment newInstance(AdSpot adSpot) {
        return newDrillSplashInstance(adSpot);
    }

    /**
     * Passing the ad spot through arguments rather than a constructor lets the framework recreate
     * the fragment with the same ad spot.
     */
    public static DrillSplashBannerInterstitialDialogFragment newDrillSplashInstance(AdSpot adSpot) {
        DrillSplashBannerInterstitialDialogFragment f = new DrillSplashBannerInterstitialDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("adSpot", adSpot);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        AdSpot adSpot = getAdSpotOnCreateView(args);

        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.qk_drill_splash_interstitial, container, false);

        LinearLayout adBaseLayout = (LinearLayout) view.findViewById(R.id.qk_splash_interstitial_ad);
        // The container is GONE when the spot is disabled, so it takes no space. The ad view is
        // only created and added when the spot is enabled.
        adBaseLayout.setVisibility(adSpot.enabled() ? View.VISIBLE : View.GONE);
        if (adSpot.enabled()) {
            AdView adView = adSpot.createAdView(getActivity());
            // Hands the ad view to the base class so its listener is attached before the view
            // joins the layout.
            setAdListenerOnCreateView(adView);
            // Width and height come from the ad spot's own ad info, each passed through dp2p.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(U.UI.dp2p(adSpot.getAdInfo().getWidth()), U.UI.dp2p(adSpot.getAdInfo().getHeight()));
            adBaseLayout.addView(adView, params);
        }

        // 閉じるボタンのリスナーを設定する
        setCloseButtonListenerOnCreateView((ImageButton) view.findViewById(R.id.qk_splash_interstitial_close_button));

        // 名言を設定する
        String[] meigen = createMeigen();
        ((TextView) view.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_value)).setText(meigen[0]);
        ((TextView) view.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_author)).setText(meigen[1]);

        // 問題掲載数を設定する
        int questions = Config.i().getModel().getQuestionsCount();
        int clearedQuestions = Config.i().getModel().getClearedQuestionsCount();
        // Locale.JAPAN fixes how the numbers are formatted. With 12 of 50 questions cleared the
        // label reads "12 / 50".
        String progress = String.format(Locale.JAPAN, "%d / %d", clearedQuestions, questions);
        ((TextView) view.findViewById(R.id.qk_drill_splash_interstitial_progress)).setText(progress);

        // 進捗バーを設定する
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.qk_drill_splash_interstitial_progress_bar);
        // The maximum is the total and the progress is the cleared count, so 12 of 50 fills 24
        // percent of the bar. With no questions, both values are zero.
        progressBar.setMax(questions);
        progressBar.setProgress(clearedQuestions);

        return view;
    }

    /**
     * Returns one pair in which index 0 is the quote and index 1 is the author, matching the two
     * text views set in onCreateView. The whole table is rebuilt on every call.
     */
    private String[] createMeigen() {
        String[][] meigens = new String[][]{
                new String[]{"努力した者が成功するとは限らない。しかし、成功する者は皆努力している。", "ベートーベン"},
                new String[]{"あちこち旅をしてまわっても、自分から逃げることはできない。", "ヘミングウェイ"},
                new String[]{"知識に投資することは、常に最大の利益をもたらす。", "ベンジャミン・フランクリン"},
                new String[]{"難しいからやろうとしないのではない。やろうとしないから、難しくなるのだ。", "セネカ"},
                new String[]{"全ての夢は叶います。もし追いかける勇気があるならば。", "ウォルト・ディズニー"},
                new String[]{"「今が最悪の状態」と言える間は、まだ最悪の状態ではない。", "シェークスピア"},
                new String[]{"夢、これ以外に将来を作り出すものはない。", "ヴィクトル・ユーゴー"},
                new String[]{"誰よりも三倍、四倍、五倍勉強する者、それが天才だ。", "野口英世"},
                new String[]{"一日延ばしは、時の盗人である。", "上田敏"},
                new String[]{"あまり人生を重く見ず、捨て身になって何事も一心にすべし。", "福澤諭吉"},
                new String[]{"決してギブアップしないヤツを打ち負かすことだけはできない。", "ベーブ・ルース"},
                new String[]{"平凡なことを毎日平凡な気持ちで実行することが非凡なのである。", "アンドレ・ジッド"},
                new String[]{"不可能だと思わない限り人間は決して敗北しない。", "デール・カーネギー"},
                new String[]{"勝利は、もっとも忍耐強い人にもたらされる。", "ナポレオン"},
                new String[]{"挫折を経験した事がない者は、何も新しい事に挑戦したことが無いということだ。", "アインシュタイン"},
                new String[]{"事を成し遂げる秘訣は、ただ一つの事に集中することにある。", "リンカーン"},
                new String[]{"期待なしに恋をするものだけが、誠の恋を知る。", "シラー"},
                new String[]{"恋愛は永遠である。それが続いているかぎりは。", "アンリ・ド・レニエ"},
                new String[]{"たとえ君の為に世界を失うことがあろうとも、世界の為に君を失いたくはない。", "バイロン"},
                new String[]{"恋が入ってくると、知恵が出ていく。", "ローガウ"},
                new String[]{"安定は恋を殺し、不安は恋をかきたてる。", "マルセル・プルースト"},
                new String[]{"運命の女神は、積極果敢な行動をとる人間に味方する。", "マキャヴェッリ"},
                new String[]{"行動は必ずしも幸福をもたらさないかもしれないが、行動のないところに幸福は生まれない。", "ディズレーリ"},
                new String[]{"青年は未来があるというだけで幸福である。", "ゴーゴリ"},
                new String[]{"私の成功のもとはこれだ。決して弁解したり、弁解を受け入れたりしなかったこと。", "ナイチンゲール"},
                new String[]{"幸せでありたいというのか。まず苦悩することを覚えよ。", "ツルゲーネフ"},
                new String[]{"本当に真面目に努力することは、半ば到達したことと同じです。", "フンボルト"},
                new String[]{"出来ると決断しなさい。方法などは後から見つければいいのだ。", "リンカーン"},
                new String[]{"彼を知り、己を知れば、百戦して危うからず。", "孫子"},
                new String[]{"先ず隗より始めよ。", "郭隗"},
                new String[]{"千里の旅も一歩から。", "孔子"},
                new String[]{"学べばすなわち固ならず。", "孔子"},
                new String[]{"知らざるを知らずとなすこれ知るなり。", "孔子"},
                new String[]{"過ちて改めざるこれを過ちという。", "孔子"},
                new String[]{"大器は晩成す。", "老子"},
                new String[]{"道近しといえども、行かざれば至らず。", "荀子"},
                new String[]{"私は、それほど賢くはありません。ただ、人より長く一つのことと付き合ってきただけなのです。", "アインシュタイン"},
                new String[]{"私には特別な才能はありません。ただ、ものすごく好奇心が強いだけなのです。", "アインシュタイン"},
                new String[]{"何かを学ぶためには、自分で体験する以上にいい方法はない。", "アインシュタイン"},
                new String[]{"天才とは努力する凡才のことである。", "アインシュタイン"},
                new String[]{"輝くもの必ずしも金にあらず。", "シェークスピア"},
                new String[]{"わくわくするのは追いかけている時のこと。それに比べりゃ、後の楽しみなんて小さいものよ。", "シェイクスピア"},
                new String[]{"ほどほどに愛しなさい。長続きする恋は、そういう恋だよ。", "シェイクスピア"},
                new String[]{"行儀作法はしばしば運をもたらす。", "ラテンことわざ"},
        };
        // nextInt(meigens.length) yields 0 to length-1, so the index is always valid for this
        // non-empty table, and each pair is equally likely.
        Random random = new Random();
        int i = random.nextInt(meigens.length);
        return meigens[i];
    }
}
