/*
 * Base view model for study objects. It passes the online-check settings to QKViewModel and adds a
 * reset flow: ask, reset the model, save, then confirm. Subclasses provide getModel, which reset
 * uses both for the name shown in the dialogs and for the object it resets.
 */
package jp.co.renmeto.quiz_lib.study;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.StudyObject;

/**
 * 学習対象を表示するビューモデルの基底クラスです
 */
public abstract class StudyObjectViewModel extends QKViewModel<StudyObject> {


	/**
	 * コンストラクタ
	 * 
	 * 
	 * @param isRequireOnline
	 *					オンライン接続を確認するかどうか
	 * @param offlineErrorMessageID
	 *					オフライン時のメッセージ文字列リソースID
	 */
	public StudyObjectViewModel(ClickLocker clickLocker, boolean isRequireOnline, int offlineErrorMessageID) {
		super(clickLocker, isRequireOnline, offlineErrorMessageID);
	}

    public StudyObjectViewModel(ClickLocker clickLocker) {
        // The default used by the subclasses shown here: no online check, and -1 as the offline
        // message ID.
        this(clickLocker, false, -1);
    }

    /**
     * 　リセットを実行します。
     */
    public void reset(final Context context) {
        // Nothing changes until the user taps yes. Tapping no just closes the dialog.
        new AlertDialog.Builder(context).
                setMessage(context.getString(R.string.qk_settings_reset_study_object_ask, getModel().getName())).
                setPositiveButton(context.getString(R.string.qk_yes),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The model is reset in memory first and then saved with saveQuiz,
                                // so the saved data includes the reset. The done message appears
                                // only after both steps.
                                getModel().reset();
                                Config.i().getModel().saveQuiz();

                                // The second dialog reuses the same context, so that context must
                                // still be showing when the user taps yes.
                                new AlertDialog.Builder(context).
                                        setMessage(context.getString(R.string.qk_settings_reset_study_object_done, getModel().getName())).
                                        setPositiveButton(R.string.qk_ok, null).
                                        show();
                            }
                        }).
                setNegativeButton(context.getString(R.string.qk_no), null).
                show();
    }

}
