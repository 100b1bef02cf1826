/*
 * An image button that plays a sound given by path when tapped, and hides itself when no path is
 * set.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.util.U;

public class PlaySoundButton extends ImageButton {
    private String mSoundPath;

    public PlaySoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is checked on every tap, so a later setSoundPath changes what plays
                // without re-registering the listener.
                if (!Utils.isBlank(mSoundPath)) {
                    GR.i().play(getContext(), U.UI.getRawResourceId(mSoundPath), 1f);
                }
            }
        });
    }

    public void setSoundPath(String soundPath) {
        mSoundPath = soundPath;
        // GONE rather than INVISIBLE, so the button also gives up its layout space when there is
        // nothing to play.
        setVisibility(Utils.isPresent(mSoundPath) ? View.VISIBLE : View.GONE);
    }
}
