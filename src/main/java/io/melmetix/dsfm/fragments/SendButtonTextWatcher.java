/*
 * Text watcher that enables the dialog's send button only while the text is non-empty and checks
 * again on every change.
 */
package io.melmetix.dsfm.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class SendButtonTextWatcher implements TextWatcher {

  final DrawingFeedbackDialogFragment dialogFragment;

  SendButtonTextWatcher(DrawingFeedbackDialogFragment dialogFragment) {
    this.dialogFragment = dialogFragment;
  }


  @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

  @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Deleting the last character gives length 0 and disables the button; typing one character
    // enables it again.
    dialogFragment.mSendButton.setEnabled(s.length() > 0);
  }

  @Override public final void afterTextChanged(Editable s) { }
}
