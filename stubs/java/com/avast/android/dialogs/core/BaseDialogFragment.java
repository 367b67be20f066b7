// Stand-in for the avast android-styled-dialogs library: base dialog fragment whose content view
// is put together by a Builder in code (title, message or custom view, buttons).
package com.avast.android.dialogs.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view becomes the dialog's content, and onViewCreated runs on it.
        return build(new Builder(inflater.getContext())).create();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The dialog takes most of the screen width, so custom views are not squeezed.
        Window window = ((Dialog) dialog).getWindow();
        if (window != null) {
            int width = getResources().getDisplayMetrics().widthPixels * 9 / 10;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract Builder build(Builder initialBuilder);

    /**
     * Covers only a title, a message, a custom view and two buttons; the library's Builder also
     * offers a neutral button and item lists.
     */
    protected static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private CharSequence mPositiveText;
        private View.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private View.OnClickListener mNegativeListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        View create() {
            int padding = dp(16);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setPadding(padding, padding, padding, 0);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setPadding(padding, padding, padding, padding);
                root.addView(message);
            }
            if (mView != null) {
                root.addView(mView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (mPositiveText != null || mNegativeText != null) {
                LinearLayout buttons = new LinearLayout(mContext);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                buttons.setGravity(Gravity.END);
                addButton(buttons, mNegativeText, mNegativeListener);
                addButton(buttons, mPositiveText, mPositiveListener);
                root.addView(buttons);
            }
            return root;
        }

        private void addButton(LinearLayout parent, CharSequence text, View.OnClickListener listener) {
            if (text == null) {
                return;
            }
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(listener);
            parent.addView(button);
        }

        private int dp(int value) {
            return Math.round(value * mContext.getResources().getDisplayMetrics().density);
        }
    }
}
