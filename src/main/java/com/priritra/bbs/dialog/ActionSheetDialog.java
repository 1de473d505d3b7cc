/*
 * Builds a bottom-anchored action sheet from items added with addSheetItem. Each item is a label,
 * a colour and a click listener stored at the same index in three parallel lists. show() hands the
 * construction to AlertDialog.showOnMain, so the dialog is built on the main thread and skipped
 * when the context is a finishing Activity. Each call to show() inflates a fresh dialog from the
 * lists as they stand then, with one row per item followed by a cancel row. Listeners receive the
 * item's 1-based position.
 */
package com.priritra.bbs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritra.bbs.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    public enum SheetItemColor { Blue, Red }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    /**
     * names, colors and listeners must stay the same length. addSheetItem is the only method that
     * appends, and it adds to all three together.
     */
    private final List<String> names = new ArrayList<>();
    private final List<SheetItemColor> colors = new ArrayList<>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<>();
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns the same instance so a call chain can start with it; it resets nothing.
     */
    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        names.add(name);
        colors.add(color);
        listeners.add(listener);
        return this;
    }

    public void show() {
        AlertDialog.showOnMain(context, new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
                LinearLayout content = (LinearLayout) view.findViewById(R.id.lLayout_content);
                // Row height is 48 density-independent pixels converted to pixels. At density 2.0
                // that is 96 px, and at density 1.5 it is 72; the cast drops any fraction.
                int h = (int) (48 * context.getResources().getDisplayMetrics().density);
                for (int i = 0; i < names.size(); i++) {
                    // which is a per-row final copy of the index plus one. The first item reports
                    // 1 to its listener and is looked up as listeners.get(0).
                    final int which = i + 1;
                    TextView tv = new TextView(context);
                    tv.setText(names.get(i));
                    tv.setTextSize(18);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundColor(0xFFFFFFFF);
                    // Only Red gets the red text colour; Blue, or a null colour, gets blue.
                    tv.setTextColor(colors.get(i) == SheetItemColor.Red ? 0xFFFD4A2E : 0xFF037BFF);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sheet is dismissed before the item's listener is called.
                            dialog.dismiss();
                            listeners.get(which - 1).onClick(which);
                        }
                    });
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                    // A one-pixel bottom margin leaves a gap under every row.
                    lp.bottomMargin = 1;
                    content.addView(tv, lp);
                }
                // The cancel row only dismisses the sheet; no item listener is told.
                view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // Bottom gravity with full width and wrapped height keeps the sheet along the
                // bottom edge, sized to its rows.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });
    }
}
