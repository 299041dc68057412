/*
 * Inflates the cover layout once in the constructor and sets its text; setViewListener only
 * toggles and wires the retry button inside that same view, so it can be called again to swap or
 * remove the listener.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.view.load.IMvpView;

/** A cover with a line of text and, when it has a listener, a retry button. */
public class MvpDefaultView implements IMvpView {
    public interface ViewListener {
        void onClick(View view);
    }

    private final View view;

    public MvpDefaultView(Activity activity, int textRes) {
        view = LayoutInflater.from(activity).inflate(R.layout.lr_player_cover_layout, null);
        ((TextView) view.findViewById(R.id.lr_player_cover_text)).setText(textRes);
    }

    public void setViewListener(ViewListener listener) {
        View retry = view.findViewById(R.id.lr_player_cover_retry);
        retry.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // Evaluating listener::onClick on a null listener throws, so the null case must clear the
        // click handler instead.
        retry.setOnClickListener(listener == null ? null : listener::onClick);
    }

    @Override
    public View getView() {
        return view;
    }
}
