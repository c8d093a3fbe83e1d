package com.dorvirel.srickers.wastickerapps;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvirel.stickermakerforwhatsapp.R;

/**
 * A dialog with a title, a content text and a confirm button. Type 2 is a success dialog and
 * shows a success mark; type 0 is a plain one.
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleText;
    private final TextView contentText;
    private final Button confirmButton;
    private OnConfirmListener confirmListener;

    /**
     * Called when the confirm button is pressed.
     */
    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog confirmDialog);
    }

    public ConfirmDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleText = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content_text);
        confirmButton = findViewById(R.id.confirm_button);
        findViewById(R.id.success_mark).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(ConfirmDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public ConfirmDialog setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public ConfirmDialog setContentText(String text) {
        contentText.setText(text);
        contentText.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public ConfirmDialog setConfirmClickListener(OnConfirmListener listener) {
        confirmListener = listener;
        return this;
    }
}
