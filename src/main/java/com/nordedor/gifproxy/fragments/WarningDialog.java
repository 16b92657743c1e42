/*
 * Non-cancelable, untitled dialog with a retry button and a cancel button. Each click is forwarded
 * to the OnClickWarningDialog listener, and the dialog never dismisses itself, so the listener
 * decides whether it closes.
 */
package com.nordedor.gifproxy.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordedor.gifproxy.R;

public class WarningDialog extends Dialog {

    @BindView(R.id.txtRetry_again_warning_dialog)
    TextView txtRetry_again;
    @BindView(R.id.txtCancel_warning_dialog)
    TextView txtCancel;

    private OnClickWarningDialog listener;

    public WarningDialog(@NonNull Context context, OnClickWarningDialog listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_warning_dialog);
        // Must follow setContentView: binding searches the window's decor view, which holds the
        // buttons only after the content is set.
        ButterKnife.bind(this);
        setCancelable(false);

        // A null listener makes both buttons do nothing, and since the dialog is not cancelable it
        // then cannot be closed by the user.
        txtRetry_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickRetry();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickCancel();
            }
        });
    }

    /**
     * Callbacks for the two buttons. Implementers are responsible for dismissing the dialog.
     */
    public interface OnClickWarningDialog{
        void onClickRetry();
        void onClickCancel();
    }
}
