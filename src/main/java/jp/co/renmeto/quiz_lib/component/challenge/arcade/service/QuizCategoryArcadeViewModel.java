/*
 * Decides what happens when an arcade entry is opened, using the saved progress in
 * QuizCategoryArcade. A selection sound plays first. With no saved answers the game starts at
 * once; partial progress offers resume, new game or cancel; full progress offers new game or
 * cancel. A new game asks for confirmation, then resets and saves the progress before starting.
 * Paths that back out unlock the shared ClickLocker so the entry can be tapped again, while paths
 * that start the activity leave it locked.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.study.ClickLocker;
import jp.co.renmeto.quiz_lib.study.QuizCategoryParamViewModel;

public class QuizCategoryArcadeViewModel extends QuizCategoryParamViewModel {
	
	QuizCategoryArcade mObject;
	
	public QuizCategoryArcadeViewModel(QuizCategoryArcade param, ClickLocker clickLocker) {
		super(param, clickLocker);
		mObject = param;
	}
	
	/**
	 * Starts ArcadeChallengeActivity with the category put into the intent by
	 * IntentQuizCategoryMapper.
	 */
	private void challengeArcade(final Context context) {
		final Intent intent = new Intent(context, ArcadeChallengeActivity.class);
		context.startActivity(IntentQuizCategoryMapper.setQuizCategoryToIntent(intent, mObject.getQuizCategory()));
	}
	
	private void challengeNewGame(final Context context) {
		// Not cancelable, so the dialog closes only through OK or Cancel, and Cancel is the path
		// that unlocks the click locker.
		new AlertDialog.Builder(context).setTitle(R.string.qk_challenge_arcade_reset_confirm).setMessage(R.string.qk_challenge_arcade_reset_confirm_message)
		.setPositiveButton(R.string.qk_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mObject.reset();
				try {
					mObject.getQuizCategory().saveQuizCategoryParams(context);
				} catch (final IOException e) {
					// A failed save shows a toast but the game still starts, because the in-memory
					// progress is already reset to zero.
					e.printStackTrace();
					Toast.makeText(context, context.getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show();
				}
				challengeArcade(context);
			}
		}).setCancelable(false).setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getClickLocker().unLock();
					}
				}).show();
	
	}
	
	private void onNotComplted(final Context context) {

		
		// The order of items matches the which values checked below: 0 resumes, 1 starts a new
		// game, 2 cancels.
		final CharSequence items[] = new String[] {
														context.getString(R.string.qk_challenge_arcade_resume_game),
														context.getString(R.string.qk_challenge_arcade_new_game),
														context.getString(R.string.qk_cancel),
												};

		new AlertDialog.Builder(context).setTitle(R.string.qk_arcade_challenge).setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						challengeArcade(context);
					} else if (which == 1) {
						challengeNewGame(context);
					} else {
						getClickLocker().unLock();
					}
				};
			}).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
	
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
					// Back and search unlock the click locker; returning false leaves the key
					// unconsumed so the dialog's normal handling still runs.
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
						case KeyEvent.KEYCODE_SEARCH:
							getClickLocker().unLock();
							break;
						default:
							break;
					}
					return false;
				}
			}).show();
	}
	
	private void onComplted(final Context context) {
		
		// This dialog keeps the default cancelable setting, so a cancel listener also unlocks when
		// it is dismissed without a button.
		new AlertDialog.Builder(context).setTitle(R.string.qk_arcade_challenge).setMessage(R.string.qk_challenge_arcade_already_completed)
				.setPositiveButton(R.string.qk_challenge_arcade_new_game, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						challengeNewGame(context);
					}
				}).setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getClickLocker().unLock();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						getClickLocker().unLock();
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
	
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
						switch (keyCode) {
							case KeyEvent.KEYCODE_BACK:
							case KeyEvent.KEYCODE_SEARCH:
								getClickLocker().unLock();
								break;
							default:
								break;
						}
						return false;
					}
				}).show();
	
	}
	
	@Override
	public void onOpenActivity(final Context context) {
		GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectQuizResID());
		// Zero saved answers starts the game directly; otherwise isClear separates partial
		// progress from a completed run.
		if (mObject.getUserChoicesCount() == 0) {
	        challengeArcade(context);
		} else if (mObject.isClear() == false) {
			onNotComplted(context);
		}
		else {
			onComplted(context);
		}
	}
	

}
