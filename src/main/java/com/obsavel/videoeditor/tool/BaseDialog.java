/*
 * Dialog base that hands the given theme to the platform Dialog.
 */
package com.obsavel.videoeditor.tool;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
