/*
 * Stacks three rows in this LinearLayout: a fixed-height TextImageQuestionDescriptionView, a
 * fixed-height TextView with the answer, and a WebView with a centred ProgressBar overlay filling
 * the rest. Each setQuestion stops the WebView, sets mIsLoadingClear and loads about:blank; when
 * that blank page finishes, the WebViewClient clears the flag and loads a Google image search for
 * the question's description, and when the search page finishes it runs a script to scroll the
 * results into view. Question, answer visibility, background and text colour setters are passed on
 * to the inner views as well as the base class.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.Question;

public class ImageSearchableQuestionDescriptionView extends QuestionDescriptionView {

    String mQuery;
    QuestionDescriptionView mQuestionDescriptionView;
    TextView mAnswerView;
    ProgressBar mWebViewProgressBar;
    WebView mWebView;

    String mScrollToImagesJavascript = "javascript:document.getElementById('rg').scrollIntoView(true);";

    @SuppressLint("SetJavaScriptEnabled")
    public ImageSearchableQuestionDescriptionView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // The inner description view holds the question whose description becomes the search
        // query, so it must receive setQuestion before the blank page finishes loading.
        mQuestionDescriptionView = new TextImageQuestionDescriptionView(context, attrs);
        mQuestionDescriptionView.setOrientation(
                LinearLayout.HORIZONTAL);

        // 回答表示用のテキスト
        mAnswerView = new TextView(context, attrs);
        mAnswerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // 回答のフォント
        if (Config.i().getApp().getChallengeTextTypeFace() != null) {
            mAnswerView.setTypeface(Config.i().getApp().getChallengeTextTypeFace());
        }
        mAnswerView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(
                        R.dimen.qk_challenge_image_searchable_answer_view_textSize
                )
        );

        // WebViewの読み込み進捗を重ねて表示する
        mWebViewProgressBar = new ProgressBar(context, attrs);

        // WebView
        mWebView = new WebView(context, attrs);
        // JavaScript is needed for the scroll script run after the search page loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            @SuppressLint("NewApi")
            public void onPageFinished(WebView view,
                                       String url) {

                // The flag tells the blank page apart from the search page; without it every
                // finished load would start a new search again, endlessly.
                if (mIsLoadingClear) {

                    // about:blank の読み込み後に画像検索を開く
                    mIsLoadingClear = false;
                    try {
                        // The description is URL-encoded as UTF-8 so spaces and non-ASCII text
                        // survive in the query string; if encoding fails, nothing more is loaded
                        // and the blank page stays.
                        String query = URLEncoder.encode(mQuestionDescriptionView.getQuestion().getDescription(), "UTF-8");
                        String searchUrl = String.format("https://www.google.co.jp/search?tbm=isch&q=%s&lr=lang_en&pws=0&safe=high", query);
                        mWebView.loadUrl(searchUrl);
                    } catch (
                            UnsupportedEncodingException e) {

                    }
                }
                else {

                    // 検索結果の読み込み後、画像部分までスクロール
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // evaluateJavascript exists from KitKat; older versions run the same
                        // script by loading it as a javascript: URL. Any later page that finishes,
                        // including one opened from the results, also gets this script.
                        mWebView.evaluateJavascript(mScrollToImagesJavascript, null);
                    }
                    else {
                        mWebView.loadUrl(mScrollToImagesJavascript);
                    }
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {

                // The bar shows at any progress below 100 and is hidden with GONE once a load
                // reports 100, so it reappears for each new load.
                mWebViewProgressBar.setProgress(newProgress);
                if (newProgress == 100) {

                    mWebViewProgressBar.setVisibility(View.GONE);

                } else {

                    mWebViewProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });


        // 上
        addView(mQuestionDescriptionView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_image_searchable_text_view_layoutHeight),
                0.0f
        ));

        // 中
        addView(mAnswerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_image_searchable_answer_view_layoutHeight),
                0.0f
        ));

        // 下

        // ProgressBar付きwebview
        FrameLayout fl0 = new FrameLayout(context, attrs);
        // The progress bar is added after the WebView so it draws on top, centred in the frame.
        fl0.addView(mWebView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl0.addView(mWebViewProgressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        // merge
        addView(
                fl0,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1.0f)
        );
    }

    /**
     * Empty because this view paints nothing itself; its child views do all the drawing.
     */
    @Override
    public void drawContent(Canvas canvas, boolean shareMessage) {}

    @Override
    public void onChallengeStart(Challenge quizChallenge) {
        super.onChallengeStart(quizChallenge);
        mQuestionDescriptionView.onChallengeStart(quizChallenge);

        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChallengeFinish(Challenge quizChallenge) {
        super.onChallengeFinish(quizChallenge);
        // INVISIBLE keeps the WebView's row size, so the layout does not reflow when a challenge
        // ends; onChallengeStart makes it visible again.
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);

        mQuestionDescriptionView.setQuestion(question);
        mAnswerView.setText(question.getAnswer());

        // 読み込み中のページを停止
        mWebView.stopLoading();

        // Both branches reset the WebView the same way; offline, a long toast with the offline
        // message is shown as well.
        if (Utils.isConnectedToNetwork(getContext())) {
            mIsLoadingClear = true;
            mWebView.loadUrl("about:blank");
        } else {
            mIsLoadingClear = true;
            mWebView.loadUrl("about:blank");
            Toast.makeText(getContext(), R.string.qk_challenge_image_searchable_offline_message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setIsShowAnswer(Boolean isShowAnswer) {
        super.setIsShowAnswer(isShowAnswer);
        mQuestionDescriptionView.setIsShowAnswer(isShowAnswer);
        // The answer row uses INVISIBLE, not GONE, so hiding the answer leaves the WebView's
        // position unchanged.
        mAnswerView.setVisibility(isShowAnswer ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setBackgroundResource(int resID) {
        super.setBackgroundResource(resID);
        mQuestionDescriptionView.setBackgroundResource(resID);
        mAnswerView.setBackgroundResource(resID);
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        mQuestionDescriptionView.setTextColor(textColor);
        mAnswerView.setTextColor(textColor);
    }

    /**
     * Shared between setQuestion and onPageFinished; it is true only from a setQuestion until the
     * next page finishes.
     */
    boolean mIsLoadingClear;
}
