/*
 * Builder for a dialog with one message and one button. Setters store values and return this, and
 * show() constructs the Dialog on the main thread through showOnMain. showOnMain is
 * package-private and also used by ActionSheetDialog, so both dialogs share the same threading and
 * finishing-Activity check.
 */
package com.priritra.bbs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.priritra.bbs.R;

public class AlertDialog {
    private final Context context;
    private String msg;
    /**
     * Both values are set together by setNegativeButton. If it is never called, the button text is
     * null and a tap only dismisses.
     */
    private String negText;
    private View.OnClickListener negListener;
    /**
     * Defaults to true, letting the back key close the dialog.
     */
    private boolean cancelable = true;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        return this;
    }

    public AlertDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        negText = text;
        negListener = listener;
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        showOnMain(context, new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
                ((TextView) view.findViewById(R.id.txt_msg)).setText(msg);
                TextView btn = (TextView) view.findViewById(R.id.btn_neg);
                btn.setText(negText);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be null. When present it runs first, and the dialog is
                        // dismissed afterwards in both cases.
                        if (negListener != null) negListener.onClick(v);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        });
    }

    /** Runs show on the main thread (callers may be worker or page-script threads), unless there is no Activity (a fragment that has left it) or it is finishing. */
    static void showOnMain(final Context context, final Runnable show) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The check runs when r actually executes. A posted show that arrives after the
                // Activity began finishing is dropped, while a non-Activity context is checked
                // only for null.
                if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) show.run();
            }
        };
        // On the main looper the dialog is built before show() returns; from any other thread it
        // is posted and show() returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
