// Stand-in for the avast android-styled-dialogs library: dialog with a title, a message and up to
// two buttons, whose clicks reach the target fragment or the activity that implements the listener.
package com.avast.android.dialogs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;

public class SimpleDialogFragment extends BaseDialogFragment {
    public static final String TAG = "simple_dialog";
    public static final int DEFAULT_REQUEST_CODE = -42;

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive_button";
    private static final String ARG_NEGATIVE = "negative_button";

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        builder.setTitle(args.getCharSequence(ARG_TITLE));
        builder.setMessage(args.getCharSequence(ARG_MESSAGE));
        if (args.getCharSequence(ARG_POSITIVE) != null) {
            builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object listener = findListener(IPositiveButtonDialogListener.class);
                    if (listener != null) {
                        ((IPositiveButtonDialogListener) listener).onPositiveButtonClicked(DEFAULT_REQUEST_CODE);
                    }
                    dismiss();
                }
            });
        }
        if (args.getCharSequence(ARG_NEGATIVE) != null) {
            builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object listener = findListener(INegativeButtonDialogListener.class);
                    if (listener != null) {
                        ((INegativeButtonDialogListener) listener).onNegativeButtonClicked(DEFAULT_REQUEST_CODE);
                    }
                    dismiss();
                }
            });
        }
        return builder;
    }

    /**
     * The target fragment answers first; the hosting activity when the fragment does not.
     */
    private Object findListener(Class<?> type) {
        Fragment target = getTargetFragment();
        if (type.isInstance(target)) {
            return target;
        }
        if (type.isInstance(getActivity())) {
            return getActivity();
        }
        return null;
    }

    /**
     * Accepts only resource ids and has no request code or target fragment setter, unlike the
     * library's builder, so both buttons always report DEFAULT_REQUEST_CODE.
     */
    public static class SimpleDialogBuilder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private final Bundle mArgs = new Bundle();

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setTitle(int titleResId) {
            mArgs.putCharSequence(ARG_TITLE, mContext.getText(titleResId));
            return this;
        }

        public SimpleDialogBuilder setMessage(int messageResId) {
            mArgs.putCharSequence(ARG_MESSAGE, mContext.getText(messageResId));
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int textResId) {
            mArgs.putCharSequence(ARG_POSITIVE, mContext.getText(textResId));
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(int textResId) {
            mArgs.putCharSequence(ARG_NEGATIVE, mContext.getText(textResId));
            return this;
        }

        public DialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(new Bundle(mArgs));
            // Callers show it from network callbacks, which may arrive after the state is saved.
            mFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            return fragment;
        }
    }
}
