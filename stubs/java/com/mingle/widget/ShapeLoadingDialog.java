// Stand-in for the ShapeLoading library's loading dialog (old wrapper API with getDialog()).
package com.mingle.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShapeLoadingDialog {
    private final Dialog dialog;
    private final TextView text;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ShapeLoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        layout.addView(text);
        dialog.setContentView(layout);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setLoadingText(CharSequence s) {
        text.setText(s);
    }

    public void show() {
        onMain(new Runnable() {
            public void run() {
                dialog.show();
            }
        });
    }

    public void dismiss() {
        onMain(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Off the main thread this stub posts the call to the main looper, so it takes effect only
     * when that looper runs; the library calls the dialog directly.
     */
    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}
