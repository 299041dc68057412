/*
 * Shows the quick-reply card. The constructor registers a QuickReplySignalParser, built around
 * this presenter, with the global message dispatcher. showChatQuickReplyCard creates or updates
 * one TextView card in the bottom end corner of the root. release unregisters the parser and
 * removes the card.
 */
package com.dradenor.yike.mvp.mix.quickreply;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradenor.yike.mvp.message.MvpMessageDispather;

import org.json.JSONObject;

/**
 * The room's quick-reply card: the teacher's quick question (signal 36121, through
 * QuickReplySignalParser) shows as a card over the room; a tap closes it.
 */
public class QuickReplyPresenter {
    private final ViewGroup root;
    private final QuickReplySignalParser parser;
    private TextView card;

    public QuickReplyPresenter(ViewGroup root) {
        this.root = root;
        parser = new QuickReplySignalParser(this);
        MvpMessageDispather.getInstance().registerParser(parser);
    }

    public void showChatQuickReplyCard(JSONObject json) {
        // The card is built once and reused; a tap removes it, and the next call adds it back.
        if (card == null) {
            card = new TextView(root.getContext());
            card.setBackgroundColor(0xFFFFFFFF);
            card.setTextColor(0xFF333333);
            card.setPadding(24, 16, 24, 16);
            card.setOnClickListener(v -> root.removeView(card));
        }
        card.setText(json == null ? "" : json.optString("content"));
        // The card is added only when detached, so a repeated signal updates the text of the card
        // already shown.
        if (card.getParent() == null) {
            root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
    }

    public void release() {
        MvpMessageDispather.getInstance().unregisterParser(parser);
        if (card != null) {
            root.removeView(card);
        }
    }
}
