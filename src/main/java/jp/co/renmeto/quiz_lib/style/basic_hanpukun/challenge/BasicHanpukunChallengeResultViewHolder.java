/*
 * Builds the summary view for a challenge's result screen. It inflates a layout, picks a result
 * icon from the result level, and fills in a status text from the correct count and the number of
 * answers, plus a score text. The challenge data comes from the inherited challenge service, and
 * the activity supplies the context for inflation and string lookup.
 */
package jp.co.renmeto.quiz_lib.style.basic_hanpukun.challenge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.style.basic_hanpukun.R;

public class BasicHanpukunChallengeResultViewHolder extends ChallengeResultViewHolder {
	/**
	 * The result level is used directly as the index, so it must be 0 to 5; any other level throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] _quizResultImageIDs = {
		R.drawable.qk_basic_hanpukun_challenge_result_level0,
		R.drawable.qk_basic_hanpukun_challenge_result_level1,
		R.drawable.qk_basic_hanpukun_challenge_result_level2,
		R.drawable.qk_basic_hanpukun_challenge_result_level3,
		R.drawable.qk_basic_hanpukun_challenge_result_level4,
		R.drawable.qk_basic_hanpukun_challenge_result_level5,
	};
	
	public BasicHanpukunChallengeResultViewHolder(ChallengeActivity activity) {
		super(activity);
	}
	
	@Override
	protected View buildChallengeResultSummaryView(ViewGroup parentView) {
		Challenge challenge = getChallengeService().getChallenge();
		// The parent is passed only for layout parameters (attachToRoot is false), so the caller
		// attaches the returned view.
		ViewGroup view = (ViewGroup) LayoutInflater.from(getChallengeActivity()).inflate(R.layout.qk_basic_hanpukun_challenge_result_quiz_result, parentView, false);	
		ImageView imageView = (ImageView) view.findViewById(R.id.qk_challenge_result_quiz_result_icon);
		imageView.setImageResource(_quizResultImageIDs[challenge.getResult().level]);
		TextView statusView = (TextView) view.findViewById(R.id.qk_challenge_result_quiz_result_score_status);
		// maruCount fills the first format argument and the number of user choices the second,
		// e.g. 7 and 10 for seven of ten.
		statusView.setText(String.format(getChallengeActivity().getString(R.string.qk_score_status), challenge.getStatus().maruCount, challenge.getUserChoices().size()));
		((TextView) view.findViewById(R.id.qk_challenge_result_quiz_result_score)).setText(Integer.valueOf(challenge.getResult().score).toString());
		return view;
	}
}
