package jp.co.renmeto.quiz_lib.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Debug;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdNetwork;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_lib.ApplicationService;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.study.ClickLocker;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * Settings screen whose rows mostly open other screens or dialogs through ApplicationService or
 * TextActivity, rather than storing values.
 */
public class SettingsActivity extends PreferenceActivity {
	public ClickLocker getClickLocker() {
		return mClickLocker;
	}
	/**
	 * One locker per activity instance, exposed through getClickLocker and released in every
	 * onResume.
	 */
	private ClickLocker mClickLocker = new ClickLocker();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Root screen that every create method below adds its categories to.
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);

        // Categories appear in the order they are added, so reordering these calls reorders the
        // screen.
        createGeneralSettings(root);
        if (getResources().getBoolean(R.bool.qk_settings_tegaki)) {
        	createTegakiRegonitionPreferences(root);
        }
        {
        	// The app type receives this activity and the root, so what its reset item shows and
        	// does depends on the configured app type.
        	Config.i().getApp().getAppType().createResetStudyObject(this, root);
        }
        createTrademarkPreferences(root);
        createTrademarkLongPreferences(root);
        createCopyRightPreferences(root);

        // Installed last, so the screen is shown already complete.
        setPreferenceScreen(root);
    }

	/**
	 * Builds the catch-all category: a close row, a version row, and inquiry and privacy policy
	 * rows, each shown only when its boolean resource is true.
	 */
	private void createGeneralSettings(PreferenceScreen root) {
        PreferenceCategory other_category = new PreferenceCategory(this);
        other_category.setTitle(R.string.qk_settings_etc);
        root.addPreference(other_category);
        {
        	PreferenceScreen closeView = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
        	closeView.setTitle(R.string.qk_settings_close);
            closeView.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                	// Finishing the activity returns to the previous screen; returning true marks
                	// the click as handled.
                	SettingsActivity.this.finish();
                	return true;
                }
            });
            other_category.addPreference(closeView);
        }

        // バージョン情報
		{
			PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
			screen.setTitle(R.string.qk_version_information);
			screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Version details are opened by ApplicationService.openAbout with this
					// activity as context.
					ApplicationService.openAbout(SettingsActivity.this);
					return true;
				}
			});
			other_category.addPreference(screen);
		}

        // お問い合わせ
        if (getResources().getBoolean(R.bool.qk_settings_inquiry)) {
        	// Built only when qk_settings_inquiry is true; the click hands off to
        	// ApplicationService.inquiry.
        	PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
        	screen.setTitle(R.string.qk_inquiry);
        	screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        		@Override
        		public boolean onPreferenceClick(Preference preference) {
        			ApplicationService.inquiry(SettingsActivity.this);
        			return true;
        		}
        	});
        	other_category.addPreference(screen);
        }

        // プライバシーポリシー
        if (getResources().getBoolean(R.bool.qk_settings_privacy_policty)) {
        	// Built only when qk_settings_privacy_policty is true, reusing the resource name as it
        	// is spelled.
        	PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
        	screen.setTitle(R.string.qk_privacy_policy);
        	screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        		@Override
        		public boolean onPreferenceClick(Preference preference) {
        			ApplicationService.openPlivacyPolicy(SettingsActivity.this);
        			return true;
        		}
        	});
			other_category.addPreference(screen);
        }
	}

	/**
	 * A short trademark row with its text shown inline as the summary; whether the category exists
	 * at all is decided by the title string.
	 */
	private void createTrademarkPreferences(PreferenceScreen root) {
		String trademarkTitle = getString(R.string.qk_settings_trademark_1_title);
		// When the title resource is not present by Utils.isPresent, neither the category nor its
		// row is added, so an app can drop this section through its resources alone.
		if (Utils.isPresent(trademarkTitle)) {
			PreferenceCategory category = new PreferenceCategory(this);
			category.setTitle(R.string.qk_settings_trademark);
			root.addPreference(category);
			PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
			screen.setTitle(R.string.qk_settings_trademark_1_title);
			screen.setSummary(R.string.qk_settings_trademark_1_text);
			category.addPreference(screen);
		}
	}

	/**
	 * Long trademark variant: same presence check on its own title, but the full text opens in a
	 * dialog through ApplicationService.openTextDialog instead of being inlined.
	 */
	private void createTrademarkLongPreferences(PreferenceScreen root) {
		String trademarkTitle = getString(R.string.qk_settings_trademark_long_1_title);
		if (Utils.isPresent(trademarkTitle)) {
			PreferenceCategory category = new PreferenceCategory(this);
			category.setTitle(R.string.qk_settings_trademark);
			root.addPreference(category);
			PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
			screen.setTitle(R.string.qk_settings_trademark_long_1_title);
			screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					ApplicationService.openTextDialog(SettingsActivity.this, R.string.qk_settings_trademark_long_1_title, R.string.qk_settings_trademark_long_1_text);
					return true;
				}
			});
			screen.setSummary(R.string.qk_settings_trademark_1_text);
			category.addPreference(screen);
		}
	}

	/**
	 * Returns a row that opens TextActivity with the resolved title and body; the ids are final so
	 * the click listener can read them later.
	 */
	private PreferenceScreen createCopyRightScreen(final int titleID, final int textID) {
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
		screen.setTitle(titleID);
		screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(SettingsActivity.this, TextActivity.class);
				// These extra keys must match the names TextActivity reads; strings are resolved
				// at click time, not when the row is built.
				intent.putExtra("jp.co.renmeto.quiz_lib.activity.TextActivity.title", getString(titleID));
				intent.putExtra("jp.co.renmeto.quiz_lib.activity.TextActivity.text", getString(textID));
				startActivity(intent);
				return true;
			}
		});
		return screen;
	}

	private void createCopyRightPreferences(PreferenceScreen root) {
		PreferenceCategory category = new PreferenceCategory(this);
		category.setTitle(R.string.qk_settings_copyright);
		root.addPreference(category);
		category.addPreference(createCopyRightScreen(R.string.qk_settings_apache_license, R.string.qk_settings_apache_license_text));
		category.addPreference(createCopyRightScreen(R.string.qk_settings_sound_copyright, R.string.qk_settings_sound_copyright_text));
		if (getResources().getBoolean(R.bool.qk_settings_tegaki)) {
			category.addPreference(createCopyRightScreen(R.string.qk_settings_kanji_stroke_font_copyright, R.string.qk_settings_kanji_stroke_font_copyright_text));
		}
	}

	/**
	 * Adds two list preferences, recognition level and latency; the list stores the chosen entry
	 * value as a string under each key.
	 */
	private void createTegakiRegonitionPreferences(PreferenceScreen root)
	{
		PreferenceCategory tegaki_category = new PreferenceCategory(this);
		tegaki_category.setTitle(R.string.qk_settings_tegaki_recognition);
		root.addPreference(tegaki_category);

		//手書きレベルの設定
		ListPreference level = new ListPreference(this);
		// The level list is stored under the class name of TegakiRecognitionLevel.
		level.setKey(TegakiRecognitionLevel.class.getName());
		level.setTitle(R.string.qk_settings_tegaki_recognition_level);
		// Summary and default both come from the currently resolved level, so the row opens
		// showing the active choice.
		level.setSummary(TegakiRecognitionLevel.currentValue(this).getResID());
		level.setDefaultValue(TegakiRecognitionLevel.currentValue(this).toString());
		level.setEntries(TegakiRecognitionLevel.entryStrings(this));
		// Entries and entry values must line up index by index: the user sees entryStrings and the
		// list saves the matching valueStrings item.
		level.setEntryValues(TegakiRecognitionLevel.valueStrings());
		
		final ListPreference latency = new ListPreference(this);
		latency.setKey(TegakiRecognitionLatency.KEY);
		latency.setTitle(R.string.qk_settings_tegaki_recognition_latency);
		// The latency default comes from the app type, so each app can start with its own latency.
		latency.setDefaultValue(Config.i().getApp().getAppType().getDefaultTegakiLatency().toString());

		// Summary is set from the current value; later changes update it through the listener
		// below.
		latency.setSummary(TegakiRecognitionLatency.currentValue(this).getName(this));
		latency.setEntries(TegakiRecognitionLatency.entryStrings(this)); 
		latency.setEntryValues(TegakiRecognitionLatency.valueStrings());
		
		// Added in this order, so level is listed above latency.
		tegaki_category.addPreference(level);
		tegaki_category.addPreference(latency);
		
	}
	
	/**
	 * Kept in a field so the same instance is registered in onResume and unregistered in onPause.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
			// Only level and latency keys refresh a summary; any other changed key is ignored.
			if (key.equals(TegakiRecognitionLevel.KEY)) {
				SettingsActivity.this.findPreference(key).setSummary(TegakiRecognitionLevel.currentValue(SettingsActivity.this).getResID());
			} else if (key.equals(TegakiRecognitionLatency.KEY)) {
				// The summary is read back through currentValue, so the screen shows the value as
				// that class resolves it after the change.
				SettingsActivity.this.findPreference(key).setSummary(TegakiRecognitionLatency.currentValue(SettingsActivity.this).getName(SettingsActivity.this));
			}
		}
	};

	/**
	 * Builds a plain text report of memory, screen metrics, registered ad networks and spots, and
	 * the analytics tracking id, for display in TextActivity.
	 */
	private String createDebugString() {
		StringBuilder sb = new StringBuilder();
		long linuxHeap;
		long threshold;
		
		//リナックスヒープ
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager
				= (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memoryInfo);
		// availMem is the system-wide free memory and threshold the level at which the system
		// reports low memory; both are printed in MB and in bytes.
		linuxHeap = memoryInfo.availMem;
		boolean lowMemory = memoryInfo.lowMemory;
		threshold = memoryInfo.threshold;
		sb.append("【リナックスヒープ】\n");
		sb.append(String.format("空きサイズ:%s(%d)\n", Utils.MB(linuxHeap), linuxHeap));
		sb.append(String.format("低メモリ?:%b\n", lowMemory));
		sb.append(String.format("低メモリまでのメモリ:%s(%d)\n", Utils.MB(threshold), threshold));

		//ネイティブヒープ
		sb.append("【ネイティブヒープ】\n");
		long nativeHeap = Debug.getNativeHeapAllocatedSize();
		sb.append(String.format("利用サイズ:%s(%d)\n", Utils.MB(nativeHeap), nativeHeap));

		//Javaヒープ
		Runtime runtime = Runtime.getRuntime();
		// Used Java heap is total minus free; with a 64 MB total and 16 MB free this prints 48 MB.
		long javaHeap = runtime.totalMemory() - runtime.freeMemory();
		long maxJavaHeap = runtime.maxMemory();
		sb.append("【Javaヒープ】\n");
		sb.append(String.format("利用サイズ:%s(%d)\n", Utils.MB(javaHeap), javaHeap));
		sb.append(String.format("最大サイズ:%s(%d)\n", Utils.MB(maxJavaHeap), maxJavaHeap));

		//アプリケーションヒープ
		sb.append("【アプリケーションヒープ(ネイティブヒープ＋Javaヒープ】\n");
		// Application heap is simply native plus Java use, so 10 MB native with 48 MB Java prints
		// 58 MB.
		sb.append(String.format("利用サイズ:%s(%d)\n", Utils.MB(nativeHeap + javaHeap), nativeHeap + javaHeap));

		sb.append("\n");
		sb.append(String.format("width=%d, height=%d density=%f, scale_factor(%f,%f),dip_scale_factor(%f,%f)"
				, U.UI.WIDTH, U.UI.HEIGHT, U.UI.DENSITY
				, U.UI.SCALE_FACTOR_X, U.UI.SCALE_FACTOR_Y
				, U.UI.DIP_SCALE_FACTOR_X, U.UI.DIP_SCALE_FACTOR_Y));
		sb.append("\n");
		sb.append(String.format("sccreenSize=%s", getString(R.string.qk_debug_screen_size)));
		sb.append("\n");

		sb.append("広告設定\n");
		sb.append("登録ネットワーク\n");
		// Lists each network Ad.i() holds by name, one per line.
		for (AdNetwork adNetwork : Ad.i().getAdNetworks()) {
			sb.append(adNetwork.getName() + "\n");
		}
		sb.append("登録スポット\n");
		sb.append(String.format("フッター%s\n", Config.i().getAdManager().FooterBannerAdSpot.toString()));
		sb.append(String.format("スプラッシュ:%s\n", Config.i().getAdManager().SplashInterstitialAdSpot.toString()));
		sb.append(String.format("結果画面:%s\n", Config.i().getAdManager().ChallengeResultBannerAdSpot.toString()));
		sb.append(String.format("結果画面2:%s\n", Config.i().getAdManager().ChallengeResult2BannerAdSpot.toString()));
		sb.append("MoreApps\n");
		// More-apps can hold several spots, so each one is printed on its own line.
		for (AdSpot adSpot : Config.i().getAdManager().MoreAppsWallAdSpots) {
			sb.append(String.format("%s\n", adSpot.toString()));
		}
		sb.append(String.format("終了時:%s\n", Config.i().getAdManager().FinishInterstitialAdSpot.toString()));

		sb.append("\n");
		sb.append("GoogleAnalytics\n");
		sb.append(String.format("TrackingID:%s", getString(R.string.ga_trackingId)));

		return sb.toString();
	}

    /**
     * Builds a debug category with a report row and rows that overwrite quiz progress in memory,
     * then persist it through saveQuiz.
     */
    private void createDebugSettings(PreferenceScreen root) {
        // デバッグ
        PreferenceCategory debug_category = new PreferenceCategory(this);
        debug_category.setTitle("デバッグ");
        root.addPreference(debug_category);

        // デバック情報
        {
        	PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        	screen.setTitle("デバック情報");
        	screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        		public boolean onPreferenceClick(Preference preference) {
        			Intent intent = new Intent(SettingsActivity.this, TextActivity.class);
        			intent.putExtra("jp.co.renmeto.quiz_lib.activity.TextActivity.title", "テキスト情報");
        			intent.putExtra("jp.co.renmeto.quiz_lib.activity.TextActivity.text", createDebugString());
        			// Besides title and text, an image id extra is sent so TextActivity can show a
        			// test drawable.
        			intent.putExtra("jp.co.renmeto.quiz_lib.activity.TextActivity.image_id", R.drawable.drawable_test);
        			startActivity(intent);
        			return true;
        		}
        	});

        	debug_category.addPreference(screen);
        }

        // 適当な正解数にする（トップ画面スクリーンショット用）
        {    
        	PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(SettingsActivity.this);
        	screen.setTitle("適当な正解数にする（トップ画面スクリーンショット用）");
        	screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        		@Override
        		public boolean onPreferenceClick(Preference preference) {
        			// The position of each category in getQuizCategories picks its pattern: index
        			// 0 all cleared, 1 the first half, 2 the first third, every later one none.
        			int categoryIndex = 0;
        			for  (QuizCategory quizCategory : Config.i().getModel().getQuizCategories()) {
        				if(categoryIndex == 0) {//すべてまんてん
        					for  (Quiz quiz : quizCategory.getQuizzes()) {
        						quiz.setMantenCount(1);
        						for(Question question:quiz.getQuestions()){
		        					question.isCleared(true);
		        				}
		        			}
        				} else if(categoryIndex == 1) {//半分まんてん
        					int quizCount = quizCategory.getQuizzes().size();
        					int i = 0;
        					for  (Quiz quiz : quizCategory.getQuizzes()) {
        						// Integer division rounds down: 7 quizzes give 7 / 2 = 3 cleared
        						// and 4 reset.
        						if(i < (quizCount / 2)) {
        							quiz.setMantenCount(1);
        							for(Question question:quiz.getQuestions()){
        								question.isCleared(true);
        							}
        						} else  {
        							quiz.setMantenCount(0);
        							for(Question question:quiz.getQuestions()){
        								question.isCleared(false);
        							}	
        						}
        						i++;
        					}
        				} else if(categoryIndex == 2) {//3分の1まんてん
        					int quizCount = quizCategory.getQuizzes().size();
        					int i = 0;
        					for  (Quiz quiz : quizCategory.getQuizzes()) {
        						// With 7 quizzes, 7 / 3 = 2 cleared; with fewer than 3 quizzes
        						// none are cleared.
        						if(i < (quizCount / 3)) {
        							quiz.setMantenCount(1);
        							for(Question question:quiz.getQuestions()){
        								question.isCleared(true);
        							}
        						} else  {
        							quiz.setMantenCount(0);
        							for(Question question:quiz.getQuestions()){
        								question.isCleared(false);
        							}	
        						}
        						i++;
        					}
        				}
        				else { //ゼロまんてん
    						for  (Quiz quiz : quizCategory.getQuizzes()) {
    							quiz.setMantenCount(0);
    	        				for(Question question:quiz.getQuestions()){
    	        					question.isCleared(false);
    	        				}
    	        			}
        				}
        				categoryIndex++;
        			}
        			// Changes live only in the model objects until this save writes them out.
        			Config.i().getModel().saveQuiz();
        			return true;
        		}
        	});
        	debug_category.addPreference(screen);

        	// Two rows per category, each leaving one quiz of that category uncleared and clearing
        	// every quiz elsewhere.
        	for  (QuizCategory quizCategory : Config.i().getModel().getQuizCategories()) {
        		{    
        			screen = getPreferenceManager().createPreferenceScreen(this);
        			screen.setTitle(quizCategory.getName());
        			screen.setSummary("5問だけ残して全問正解にする");
        			screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        				@Override
        				public boolean onPreferenceClick(Preference preference) {
        					// first ensures only the first quiz met in the chosen category is
        					// reset; all later quizzes there are cleared.
        					boolean first = true;
        					for  (QuizCategory quizCategory2 : Config.i().getModel().getQuizCategories()) {
        						for  (Quiz quiz : quizCategory2.getQuizzes()) {
        							// Categories are matched by reference, so the captured
        							// category must be the same object the model returns on each
        							// click.
        							if(quizCategory == quizCategory2 && first) {
        								first = false;
        								quiz.setMantenCount(0);
        	        					for(Question question:quiz.getQuestions()){
        	        						question.isCleared(false);
        	        					}
        							} else {
        								quiz.setMantenCount(1);
        	        					for(Question question:quiz.getQuestions()) {
        	        						question.isCleared(true);
        	        					}
        							}
        						}
        					}
        					Config.i().getModel().saveQuiz();
        					return true;
        				}
        			});
        			debug_category.addPreference(screen);
        		}
        		{    
        			screen = getPreferenceManager().createPreferenceScreen(this);
        			screen.setTitle(quizCategory.getName());
        			screen.setSummary("5問だけ残して全問正解にする(逆から)");
        			screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        				@Override
        				public boolean onPreferenceClick(Preference preference) {
        					for  (QuizCategory quizCategory2 : Config.i().getModel().getQuizCategories()) {
        						for  (Quiz quiz : quizCategory2.getQuizzes()) {
        							// Here the quiz left uncleared is the one getLastQuiz returns
        							// for the chosen category.
        							if (quizCategory == quizCategory2 && quiz == quizCategory2.getLastQuiz()) {
        								quiz.setMantenCount(0);
        	        					for(Question question:quiz.getQuestions()){
        	        						question.isCleared(false);
        	        					}
        							} else {
        								quiz.setMantenCount(1);
        	        					for(Question question:quiz.getQuestions()) {
        	        						question.isCleared(true);
        	        					}
        							}
        						}
        					}
        					Config.i().getModel().saveQuiz();
        					return true;
        				}
        			});
        			debug_category.addPreference(screen);
        		}
        	}
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Listening starts only once the screen is visible, so list changes made here update the
		// summaries right away.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
		// Unlocking on each resume lets clicks through again after returning from a screen this
		// one opened.
		getClickLocker().unLock();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering on pause pairs with the registration in onResume, so the listener is
		// registered once per visible period.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
	}
}
