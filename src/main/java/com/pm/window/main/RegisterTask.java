package com.pm.window.main;

final class RegisterTask implements Runnable {
    private RegisterClickListener clickListener;
    RegisterTask(RegisterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {

        // login runs on this worker thread. Afterwards the dialog is dismissed from the same
        // thread, and only if it is still showing.
        clickListener.activity.login(
                clickListener.activity.loginUsername.getText().toString(),
                clickListener.activity.loginPassword.getText().toString());

        if (clickListener.activity.progressDialog != null
                && clickListener.activity.progressDialog.isShowing()) {
            clickListener.activity.progressDialog.dismiss();
        }
    }
}
