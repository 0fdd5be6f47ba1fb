/*
 * Calls the activity's register with the typed email and password, then dismisses the progress
 * dialog if it is still showing.
 */
package com.pm.window.main;

final class ResetTask implements Runnable {
    private ResetClickListener clickListener;

    ResetTask(ResetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.activity.register(
                clickListener.activity.registerUsername.getText().toString(),
                clickListener.activity.registerPassword.getText().toString());

        // The dialog is dismissed from this worker thread after register returns.
        if (clickListener.activity.progressDialog != null
                && clickListener.activity.progressDialog.isShowing()) {
            clickListener.activity.progressDialog.dismiss();
        }
    }
}
