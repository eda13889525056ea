/*
 * Builds a modal dialog with a transparent window background, no title bar and one button, and
 * fills its title, message and button text from the constructor. Views are found through ResUtil
 * by resource name. The callback gets SUCCESS when the button is pressed, or CANCEL with a message
 * when building the view throws; the dialog dismisses itself in both cases.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.log.Log;

public class LYYYBWarnDialog extends Dialog implements View.OnClickListener {

    public enum ActivateStatus {
        SUCCESS, CANCEL
    }

    public interface WarnCallBackInterface {
        void call(ActivateStatus status, String errMsg);
    }

    private WarnCallBackInterface callBack;
    private Button okBtn;
    private Activity mActivity;

    public LYYYBWarnDialog(Activity activity, String title, String content, String btnStr,
                           WarnCallBackInterface callBack) {
        super(activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to run before setContentView, which initView calls, so this
        // line must stay ahead of initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps cannot dismiss the dialog, so the button is the normal way
        // out.
        setCancelable(false);

        mActivity = activity;
        this.callBack = callBack;
        this.initView(activity, title, content, btnStr);
    }

    private void initView(Context context, String title, String content, String btnStr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            View view = inflater.inflate(ResUtil.getLayoutId(context, "ly_yyb_warning_dialog_view"), null);
            setContentView(view);
            TextView contentView = view.findViewById(ResUtil.getId(context, "ly_yyb_warn_dialog_view_content"));
            TextView titleView = view.findViewById(ResUtil.getId(context, "ly_yyb_warn_dialog_view_title"));
            okBtn = view.findViewById(ResUtil.getId(context, "ly_yyb_warn_dialog_view_ok"));
            okBtn.setOnClickListener(this);
            okBtn.setText(btnStr);
            titleView.setText(title);
            contentView.setText(content);
        } catch (Exception e) {
            Log.e("LYSDK", "UI hava a problem " + e.getMessage());
            // On failure the callback runs inside the constructor, before the caller holds the
            // dialog, so callBack must already be non-null.
            callBack.call(ActivateStatus.CANCEL, "UI hava a problem");
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(getContext(), "ly_yyb_warn_dialog_view_ok")) {
            callBack.call(ActivateStatus.SUCCESS, null);
            dismiss();
        }
    }
}
