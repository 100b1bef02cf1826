/*
 * Shows a quiz category as a list whose first rows are optional extra cells (a daily more-apps
 * wall, a more-apps link, study content, a test quiz) followed by one row per quiz. The category
 * comes from the launching intent in setObjectsOnCreate and drives the banner, style and title.
 * The inner adapter decides which extra cells exist from the ad config, resource flags and the
 * category's study content manager, then maps positions to renderers; quiz rows use renderers
 * supplied by the app type. A shared ClickLocker blocks repeated taps while an action starts, and
 * onResume releases it and redraws the rows.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.util.ArrayList;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.app_kit.ad.AdService;
import jp.co.renmeto.app_kit.ad.MultipleAdWallsManager;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.study.content.builder.NullStudyContentManager;
import jp.co.renmeto.quiz_lib.study.content.builder.StudyContentManager;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public class ChallengeListActivity extends CommonActivity {
    private QuizCategory mQuizCategory;
    private LayoutInflater mInflater;
    private int mQuizIconCount;
    private ListView mView;
    private QuizCellAdapter mAdapter;
    private MultipleAdWallsManager mMoreAppsAdManager;
    /**
     * Shared with the row renderers, including those in other classes through getClickLocker; a
     * tap sets it, and it is cleared in onResume or when a tapped action cannot start offline.
     */
    private ClickLocker mClickLocker = new ClickLocker();

    @Override
    protected void setObjectsOnCreate() {
        // hasBanner and getQKStyle dereference this field, so they rely on it having been set here
        // first.
        mQuizCategory = IntentQuizCategoryMapper.getQuizCategoryFromIntent(getIntent());
    }

    @Override
    protected boolean hasBanner() {
        return !mQuizCategory.disableAd();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.qk_list;
    }

    @Override
    protected QKStyle getQKStyle() {
        return mQuizCategory.getQKStyle();
    }

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public int getQuizIconCount() {
        return mQuizIconCount;
    }

    public MultipleAdWallsManager getMoreAppsAdManager() {
        return mMoreAppsAdManager;
    }

    public ClickLocker getClickLocker() {
        return mClickLocker;
    }

    /**
     * True when the config model has no study subject, making this list the first screen: it then
     * shows the app name as title, the one-time help dialog, and prepares a finish interstitial.
     */
    public boolean isTopActivity() {
        return !Config.i().getModel().hasStudySubject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        mMoreAppsAdManager = new MultipleAdWallsManager(Config.i().getAdManager().MoreAppsWallAdSpots, this);
        // Passed to each quiz cell bind; the drill renderer cycles its default icons by this
        // count.
        mQuizIconCount = getResources().getInteger(R.integer.qk_challenge_list_icon_count);

        mView = (ListView) findViewById(R.id.qk_objects);
        mView.setScrollingCacheEnabled(false);
        mView.setDrawingCacheEnabled(true);
        // The adapter is built after the inflater and ad manager are set, since its cells use
        // both.
        mAdapter = new QuizCellAdapter();
        mView.setAdapter(mAdapter);
        setTitle(isTopActivity() ? getString(R.string.qk_app_name) : mQuizCategory.getName());
        setNavigationBarForTop(isTopActivity(), isTopActivity());

        QuizApplication.i().getExternalCollaborator().sendGaTracker("ChallengeList", getQuizCategory().getName());

        if (isTopActivity()) {
            QuizApplication.i().getExternalCollaborator().onCreateAtStudy(getApplicationContext(), this);

            U.UI.showOneTimeHelpDialog(this, R.string.qk_study_study_activity_message_help_dialog, "StudyActivity.IsHelpDialogShown");

            if (Config.i().getAdManager().FinishInterstitialAdSpot.enabled()) {
                mFinishInterstitial = Config.i().getAdManager().FinishInterstitialAdSpot.createAdService(this);
            }
        }
    }

    /**
     * Assigned only for the top screen when the finish interstitial spot is enabled; otherwise it
     * stays null.
     */
    AdService mFinishInterstitial;

    @Override
    public void onResume() {
        super.onResume();
        GR.i().playStudyBGM(getApplicationContext());
        // Rebinds the visible rows so stamps, counts and records reflect the current quiz data
        // when returning to this screen.
        mView.invalidateViews();
        // Releases the lock taken when a row was tapped, so rows respond again after returning.
        mClickLocker.unLock();
    }

    /**
     * Rows 0 to n-1 are the extra cells in the order the constructor added them, n being
     * mOtherContentCellTypes.size(); rows from n on are quizzes at index position - n.
     */
    private class QuizCellAdapter extends BaseAdapter {
        /**
         * These constants name cell kinds and are stored in mOtherContentCellTypes; the Android
         * view type values are indexes into that list, not these numbers.
         */
        private static final int TODAYS_MORE_APPS_VIEW_TYPE = 0;
        private static final int MORE_APPS_VIEW_TYPE = 1;
        private static final int STUDY_CONTENT_CELL_VIEW_TYPE = 2;
        private static final int TEST_QUIZ_CELL_VIEW_TYPE = 3;
        private static final int QUIZ_CELL_VIEW_TYPE = 4;

        private QuizCellRendererInterface mRenderer;
        private QuizCellRendererInterface mTestQuizCellRenderer;
        private TodaysMoreAppsCellRenderer mTodaysMoreAppsCellRenderer = new TodaysMoreAppsCellRenderer();
        private MoreAppsCellRenderer mMoreAppsCellRenderer = new MoreAppsCellRenderer();
        private StudyContentCellRenderer mStudyContentCellRenderer = new StudyContentCellRenderer();
        private ArrayList<Integer> mOtherContentCellTypes;


        public QuizCellAdapter() {
            mInflater = LayoutInflater.from(ChallengeListActivity.this);
            mRenderer = Config.i().getApp().getAppType().buildQuizCellRenderer();
            mTestQuizCellRenderer = Config.i().getApp().getAppType().buildTestQuizCellRenderer();
            // The order of the adds below fixes the order of the extra rows; the list grows past
            // its initial capacity if all four are enabled.
            mOtherContentCellTypes = new ArrayList<Integer>(2);

            if (Config.i().getAdManager().moreAppsAdWallEnabled()) {
                mOtherContentCellTypes.add(TODAYS_MORE_APPS_VIEW_TYPE);
            }

            if (getResources().getBoolean(R.bool.qk_challenge_list_more_apps_enabled)) {
                mOtherContentCellTypes.add(MORE_APPS_VIEW_TYPE);
            }

            StudyContentManager studyContentManager = mQuizCategory.getStudyContentManager();
            // Compared by identity with the null-object instance, so any other manager adds a
            // study content row.
            if (studyContentManager != NullStudyContentManager.I) {
                mOtherContentCellTypes.add(STUDY_CONTENT_CELL_VIEW_TYPE);
            }

            if (getResources().getBoolean(R.bool.qk_test_quiz_enabled)) {
                mOtherContentCellTypes.add(TEST_QUIZ_CELL_VIEW_TYPE);
            }
        }

        @Override
        public int getViewTypeCount() {
            // One view type per extra row plus one shared by every quiz row.
            return mOtherContentCellTypes.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Each extra row gets its own type and all quiz rows share type n; with two extras,
            // positions 0 and 1 give types 0 and 1, and position 5 gives 2.
            return position >= mOtherContentCellTypes.size() ? mOtherContentCellTypes.size() : position;
        }

        @Override
        public int getCount() {
            return mQuizCategory.getQuizzes().size() + mOtherContentCellTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // Extra rows have no item, so null is returned for them.
            if (position < mOtherContentCellTypes.size()) {
                return null;
            } else {
                return mQuizCategory.getQuizzes().get(position - mOtherContentCellTypes.size());
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // Converts the Android view type back to a cell kind: with extras [MORE_APPS,
            // TEST_QUIZ], position 1 gives index 1 and kind TEST_QUIZ_CELL_VIEW_TYPE.
            int typeIndex = getItemViewType(position);
            int type;
            if (typeIndex < mOtherContentCellTypes.size()) {
                type = mOtherContentCellTypes.get(typeIndex);
            } else {
                type = QUIZ_CELL_VIEW_TYPE;
            }

            if (type == TODAYS_MORE_APPS_VIEW_TYPE) {
                // ListView only recycles a view of the same view type, so convertView came from
                // this same renderer; binding still runs every time to attach the click listener.
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = mTodaysMoreAppsCellRenderer.newView(ChallengeListActivity.this, parent);
                }
                mTodaysMoreAppsCellRenderer.bindView(view, ChallengeListActivity.this);
            } else if (type == MORE_APPS_VIEW_TYPE) {
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = mMoreAppsCellRenderer.newView(ChallengeListActivity.this, parent);
                }
                mMoreAppsCellRenderer.bindView(view, ChallengeListActivity.this);
            } else if (type == STUDY_CONTENT_CELL_VIEW_TYPE) {
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = mStudyContentCellRenderer.newView(ChallengeListActivity.this, parent);
                }
                mStudyContentCellRenderer.bindView(view, ChallengeListActivity.this);
            } else if (type == TEST_QUIZ_CELL_VIEW_TYPE) {
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = mTestQuizCellRenderer.newView(ChallengeListActivity.this, parent);
                }
                // The test quiz comes from the category because getItem returns null for extra
                // rows.
                mTestQuizCellRenderer.bindView(ChallengeListActivity.this, view, getQuizCategory().getTestQuiz(), getQuizIconCount(), position);
            } else {
                if (convertView != null) {
                    view = convertView;
                } else {
                    view = mRenderer.newView(ChallengeListActivity.this, parent);
                }
                // position counts the extra rows too, so the renderer's icon cycling is offset by
                // them.
                mRenderer.bindView(ChallengeListActivity.this, view, (Quiz) getItem(position), getQuizIconCount(), position);
            }
            return view;
        }

        protected class TodaysMoreAppsCellRenderer {
            public View newView(Context context, ViewGroup parent) {
                return mInflater.inflate(R.layout.qk_challenge_list_todays_more_apps_row, parent, false);
            }

            public void bindView(View row, Context context) {
                AQuery aq = new AQuery(row);
                aq.find(R.id.qk_quiz_cell_button).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View targetView) {
                        // This listener neither checks nor sets the ClickLocker; offline it shows
                        // a toast and clears the lock, online it opens the more-apps wall manager
                        // made in onCreate.
                        if (!Utils.isConnectedToNetwork(ChallengeListActivity.this)) {
                            Toast.makeText(ChallengeListActivity.this, getString(R.string.qk_more_apps_cell_text_offline_prompt_message), Toast.LENGTH_LONG).show();
                            mClickLocker.unLock();
                        } else {
                            getMoreAppsAdManager().open();
                        }
                    }
                });
            }
        }

        protected class MoreAppsCellRenderer {
            public View newView(Context context, ViewGroup parent) {
                return mInflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false);
            }

            public void bindView(View row, Context context) {
                AQuery aq = new AQuery(row);
                aq.find(R.id.qk_challenge_list_text_image_cell_button).text(R.string.qk_more_apps_cell_text).background(R.drawable.qk_challenge_list_more_apps_developer_cell_background).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View targetView) {
                        // The lock stops a double tap from starting the action twice; it is
                        // released here when offline, otherwise by onResume on return.
                        if (!mClickLocker.isLock()) {
                            mClickLocker.lock();
                            if (!Utils.isConnectedToNetwork(ChallengeListActivity.this)) {
                                Toast.makeText(ChallengeListActivity.this
                                        , getString(R.string.qk_more_apps_cell_text_offline_prompt_message)
                                        , Toast.LENGTH_LONG).show();
                                mClickLocker.unLock();
                            } else {
                                QuizApplication.i().getExternalCollaborator().openMoreApplications(ChallengeListActivity.this);
                            }
                        }
                    }
                });
            }
        }

        protected class StudyContentCellRenderer {
            public View newView(Context context, ViewGroup parent) {
                return mInflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false);
            }

            public void bindView(View row, Context context) {
                final StudyContentManager manager = getQuizCategory().getStudyContentManager();
                AQuery aq = new AQuery(row);
                // Label, background and offline message all come from the category's study content
                // manager.
                aq.find(R.id.qk_challenge_list_text_image_cell_button).text(manager.challengeListCellNameResourceID()).background(manager.challengeListCellBackgroundResourceID()).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View targetView) {
                        if (!mClickLocker.isLock()) {
                            mClickLocker.lock();

                            // The network is checked only when the manager asks for it; otherwise
                            // the content opens regardless of connectivity.
                            if (!manager.isCheckOnline() || Utils.isConnectedToNetwork(ChallengeListActivity.this)) {
                                manager.openStudyContent(getQuizCategory(), ChallengeListActivity.this);
                            } else {
                                Toast.makeText(ChallengeListActivity.this
                                        , getString(manager.offlinePromptMessageResourceID())
                                        , Toast.LENGTH_LONG).show();
                                mClickLocker.unLock();
                            }
                        }
                    }
                });
            }
        }
    }
}
