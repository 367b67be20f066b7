// Stand-in for the avast android-styled-dialogs library: listener for a dialog's negative button.
package com.avast.android.dialogs.iface;

public interface INegativeButtonDialogListener {

    void onNegativeButtonClicked(int requestCode);
}
