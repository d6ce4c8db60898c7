/*
 * Feedback dialog that lists the reasons from a string array and, when one is tapped, posts it
 * with the user and app IDs to the URL given at creation. The URL travels in the fragment
 * arguments, so a recreated dialog still has it.
 */
package com.bridelix.ddsdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 广告反馈：选择原因后提交到 feedbackUrl
 */
public class DdSdkReportDialog extends DialogFragment {
    private static final String FEEDBACK_URL = "feedbackUrl";

    /**
     * Build instances here: a fragment made with the no-arg constructor has no arguments, and
     * onCreateDialog reads the URL from them.
     */
    public static DdSdkReportDialog init(String feedbackUrl) {
        DdSdkReportDialog dialog = new DdSdkReportDialog();
        Bundle args = new Bundle();
        args.putString(FEEDBACK_URL, feedbackUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] reasons = getResources().getStringArray(R.array.ddsdk_report_reasons);
        String feedbackUrl = getArguments().getString(FEEDBACK_URL);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ddsdk_report_title)
                .setItems(reasons, (dialog, which) -> OkGo.<String>post(feedbackUrl)
                        .params("UserID", DdSdkHelper.userId)
                        .params("AppID", DdSdkHelper.appId)
                        .params("Reason", reasons[which])
                        .execute(new StringCallback() {
                            // Only success is logged; a failed post produces no output from this
                            // callback.
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtil.log("反馈成功");
                            }
                        }))
                .create();
    }
}
