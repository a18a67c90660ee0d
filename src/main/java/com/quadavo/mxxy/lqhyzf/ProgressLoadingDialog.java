/*
 * Shows a full-screen loading dialog whose text cycles through one, two and three dots. Its style,
 * layout, views and background are looked up by name at runtime through getIdentifier. The
 * constructor applies the style and centers the window. onCreate, which runs on the first show,
 * inflates the layout, finds the views, installs a dismiss listener and sets the width to the
 * display width. showDialog shows the dialog before starting the Handler loop, so txt_loading is
 * bound before the first message is handled. Dismissing clears the handler, which ends the loop.
 */
package com.quadavo.mxxy.lqhyzf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProgressLoadingDialog extends Dialog {
    /**
     * UI变量
     */
    private TextView txt_loading;
    private LinearLayout ll_shanpin;
    /**
     * 上下文
     */
    private Activity mActivity;

    private Window dialogWindow;

    /**
     * Cycles 1, 2, 3. For 1 the text is "." and the counter becomes 2. For 2 it is ".." and
     * becomes 3. For 3 (3 % 3 == 0) it is "..." and resets to 1.
     */
    int number = 1;

    /**
     * Non-null only while an animation loop is live. It is replaced on each showDialog and nulled
     * on dismiss.
     */
    Handler handler;

    public ProgressLoadingDialog(Context context) {
        super(context, getStyleId(context, "Game_Progress_Dialog"));
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app package.
     */
    public static int getId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", getPackageName(context));
    }

    public static int getStyleId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "style", getPackageName(context));
    }

    public static int getLayoutId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "layout", getPackageName(context));
    }

    @SuppressLint("HandlerLeak")
    public void showDialog(Activity activity) {
        this.mActivity = activity;

        // The early return keeps a second handler loop from starting while the dialog is already
        // visible.
        if (isShowing()) {
            return;
        }
        // show() triggers onCreate on first use, which binds txt_loading before the message posted
        // below is handled.
        super.show();
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (number % 3 == 1) {
                    txt_loading.setText(".");
                    number++;
                } else if (number % 3 == 2) {
                    txt_loading.setText("..");
                    number++;
                } else {
                    txt_loading.setText("...");
                    number = 1;
                }
                // onDismiss sets handler to null, and a new showDialog replaces it. A message
                // already queued still runs once, then stops its own loop.
                if (handler == this) {
                    handler.sendEmptyMessageDelayed(msg.what, 400); //每隔0.4秒发送一条消息，可以不断刷新textView
                }
            }
        };
        // The first update runs right away, and later ones are re-posted every 400 ms from
        // handleMessage.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(false);//设置点击Dialog外部任意处dialog将不被消失
        // 设置返回键不可取消
        setCancelable(false);
        setContentView(getLayoutId(mActivity, "game_progressloading_dialog"));
        dialogWindow = this.getWindow();

        initView();
        // Relies on dialogWindow having been assigned just above.
        setDefaultPosition();
    }

    private void initView() {
        ll_shanpin = findViewById(getId(mActivity, "ll_shanpin"));
        txt_loading = findViewById(getId(mActivity, "txt_loading"));
        ll_shanpin.setBackgroundResource(mActivity.getResources().getIdentifier("bg", "drawable", mActivity.getPackageName()));
        /**
         * dialog关闭时销毁handler
         */
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler = null;
            }
        });
    }


    /**
     * 初始化dialog在屏幕中的位置大小
     */
    private void setDefaultPosition() {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Both branches set the width to the display width, and the height keeps its existing
        // value.
        if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;
        } else {
            lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;
        }
        dialogWindow.setAttributes(lp);
    }

}
