/*
 * Validates the register email, password and confirmation fields, then shows progress and hands
 * registration to ResetTask on a worker thread.
 */
package com.pm.window.main;

import android.view.View;

import com.pm.window.tool.ToolUtil;

final class ResetClickListener implements View.OnClickListener {
    UserActivity activity;

    ResetClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each check shows one tip and returns, so only the first failure is reported.
        if (activity.registerUsername.getText().length() == 0) {
            ToolUtil.showTip(activity.context, "邮箱不能为空");
            return;
        }
        if (!ToolUtil.isEmail(activity.registerUsername.getText().toString())) {
            ToolUtil.showTip(activity.context, "邮箱格式错误");
            return;
        }
        if (activity.registerPassword.getText().length() < 6) {
            ToolUtil.showTip(activity.context, "密码不能少于6位");
            return;
        }
        // Compared as strings after the length check, so a six-character password still fails if
        // the confirmation differs by one character.
        if (!activity.registerPassword.getText().toString()
                .equals(activity.registerConfirm.getText().toString())) {
            ToolUtil.showTip(activity.context, "两次输入的密码不一致");
            return;
        }
        activity.showProgress();
        // register runs on a worker thread after the progress dialog is shown.
        new Thread(new ResetTask(this)).start();
    }

}
