// Stand-in for XUI's MaterialDialog (no registry serves XUI): an AlertDialog whose two buttons
// call their callbacks and close it.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class MaterialDialog {
    private final AlertDialog dialog;

    private MaterialDialog(AlertDialog.Builder builder, Builder own) {
        builder.setPositiveButton(own.positiveText, (d, w) -> call(own.onPositive, DialogAction.POSITIVE));
        builder.setNegativeButton(own.negativeText, (d, w) -> call(own.onNegative, DialogAction.NEGATIVE));
        dialog = builder.create();
    }

    private void call(SingleButtonCallback callback, DialogAction which) {
        if (callback != null) {
            callback.onClick(this, which);
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private CharSequence positiveText, negativeText;
        private SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /**
         * wrapInScrollView is ignored and the view is set as it is, where XUI's MaterialDialog
         * puts it inside a ScrollView when the flag is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            builder.setView(view);
            return this;
        }

        public Builder title(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog materialDialog = new MaterialDialog(builder, this);
            materialDialog.dialog.show();
            return materialDialog;
        }
    }
}
