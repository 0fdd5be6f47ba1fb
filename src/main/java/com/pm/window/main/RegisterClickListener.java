/*
 * Validates the login username and password fields, then shows progress and starts RegisterTask on
 * a new thread.
 */
package com.pm.window.main;

import android.view.View;

import com.pm.window.tool.ToolUtil;

final class RegisterClickListener implements View.OnClickListener {
    UserActivity activity;
    RegisterClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Checks run in order and stop at the first failure: empty email, bad email form, then a
        // password under six characters; e.g. five characters is rejected.
        if (activity.loginUsername.getText().length() == 0) {
            ToolUtil.showTip(activity.context, "邮箱不能为空");
            return;
        }
        if (!ToolUtil.isEmail(activity.loginUsername.getText().toString())) {
            ToolUtil.showTip(activity.context, "邮箱格式错误");
            return;
        }
        if (activity.loginPassword.getText().length() < 6) {
            ToolUtil.showTip(activity.context, "密码不能少于6位");
            return;
        }
        activity.showProgress();
        new Thread(new RegisterTask(this)).start();
    }

}
