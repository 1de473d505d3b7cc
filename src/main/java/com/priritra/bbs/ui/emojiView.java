/*
 * Emoji keyboard built entirely in code: a vertical stack of rows, each holding up to eight
 * equal-width text cells. A tap records the emoji in the view and passes it to the callback set
 * with setonClick, if there is one.
 */
package com.priritra.bbs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class emojiView extends LinearLayout {
    /**
     * Splitting on single spaces gives 24 entries, which fill exactly three rows of eight.
     */
    private static final String[] EMOJI = ("😀 😁 😂 😃 😄 😅 😉 😊 😋 😎 😍 😘 "
            + "🙂 😐 😏 😣 😥 😮 😪 😫 😭 😡 👍 👏").split(" ");
    private static final int COLUMNS = 8;

    public interface ICoallBack {
        void onClickButton(String s);
    }

    private ICoallBack callBack;
    private String emoji = "";

    public emojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Eight density-independent pixels converted to pixels; it is used as the top and bottom
        // padding of each cell.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < EMOJI.length; i++) {
            // Starts a new row at indexes 0, 8 and 16. Index 0 is always among them, so row is set
            // before the first cell is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String e = EMOJI[i];
            TextView tv = new TextView(context);
            tv.setText(e);
            tv.setTextSize(24);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the last tapped emoji even when no callback is set, so getEmoji can
                    // still return it.
                    emoji = e;
                    if (callBack != null) callBack.onClickButton(e);
                }
            });
            // Zero width with weight 1 shares each row's width equally among its cells.
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setonClick(ICoallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns an empty string until some emoji has been tapped.
     */
    public String getEmoji() {
        return emoji;
    }
}
