// Stand-in for the avast android-styled-dialogs library: listener for a dialog's positive button.
package com.avast.android.dialogs.iface;

public interface IPositiveButtonDialogListener {

    void onPositiveButtonClicked(int requestCode);
}
