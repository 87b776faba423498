/*
 * Builds an alert dialog around a single EditText and passes the trimmed text to an EditMethod
 * callback when the user confirms. Cancel and empty input both leave the callback uncalled.
 */
package com.telvalix.xiazmsuperslide.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * A dialog with one input field.
 */
public class EditDialogUtil {
    private static final EditDialogUtil sEditDialogUtil = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return sEditDialogUtil;
    }

    /**
     * Hands the entered text to the method on confirm. Empty input is refused with a warning.
     */
    public void edit(Context context, int inputType, String title, String message, String hint, String value, final EditMethod method) {
        final EditText editText = new EditText(context);
        // A fixed id lets the field be found in the dialog's view tree.
        editText.setId(android.R.id.edit);
        editText.setInputType(inputType);
        editText.setHint(hint);
        // value pre-fills the field, and hint shows when it is empty.
        editText.setText(value);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so input made only of spaces counts as empty.
                        String text = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.warning("内容不能为空");
                            // The dialog still closes, because the positive button dismisses it,
                            // so the user must open it again.
                            return;
                        }
                        method.edit(text);
                    }
                })
                .show();
    }

    public interface EditMethod {
        void edit(String string);
    }
}
