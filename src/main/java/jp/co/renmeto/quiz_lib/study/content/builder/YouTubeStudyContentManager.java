/*
 * Plays a category's YouTube video in the standalone YouTube player, taking the video ID from the
 * category description. Its isCheckOnline override tells callers to check connectivity first, and
 * it supplies an offline prompt message to show. If no installed app can handle the player intent,
 * the library's service-missing error dialog is shown instead.
 */
package jp.co.renmeto.quiz_lib.study.content.builder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

/**
 * YouTubeコンテンツ管理
 */
public class YouTubeStudyContentManager extends StudyContentManager {

    private static final int REQ_START_STANDALONE_PLAYER = 1;
    /**
     * Request code passed to the service-missing error dialog.
     */
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    public static final YouTubeStudyContentManager I =
            new YouTubeStudyContentManager();

    private YouTubeStudyContentManager() {}

    /**
     * True when the package manager finds at least one activity that can handle the intent; a null
     * or empty result counts as unresolvable.
     */
    private boolean canResolveIntent(Activity activity,Intent intent) {
        List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && ! resolveInfo.isEmpty();
    }

    @Override
    public void openStudyContent(QuizCategory quizCategory, Activity activity) {
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());
        // The arguments after the key are the video ID taken from the description, a start time of
        // 0 ms, no autoplay and no lightbox mode.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                activity,
                activity.getString(R.string.qk_google_api_developer_key),
                quizCategory.getDescription(), 0, false, false);
        // A null intent ends the method with nothing opened, although the selection sound has
        // already played.
        if (intent != null) {
            if (canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
            } else {
                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(activity,REQ_RESOLVE_SERVICE_MISSING).show();
            }
        }
    }

    @Override
    public int challengeListCellBackgroundResourceID() {
        return R.drawable.qk_challenge_list_youtube_study_content_cell_background;
    }

    @Override
    public int challengeListCellNameResourceID() {
        return R.string.qk_youtube_study_content_name;
    }

    @Override
    public int offlinePromptMessageResourceID() {
        return R.string.qk_youtube_study_content_offline_prompt_message;
    }

    @Override
    public boolean isCheckOnline() {
        return true;
    }
}
