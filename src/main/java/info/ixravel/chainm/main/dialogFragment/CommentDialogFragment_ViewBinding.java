/*
 * Binds the comment dialog's message box and send icon to the fragment's fields from the given
 * root view, and clears both when unbind is called. Only the fields are bound here; no click
 * listener is attached to the send icon in this binding.
 */
package info.ixravel.chainm.main.dialogFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  public CommentDialogFragment_ViewBinding(CommentDialogFragment target, View source) {
    this.target = target;

    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'messageEditText'", EditText.class);
    target.sendMessageButtonInInputBar = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'sendMessageButtonInInputBar'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentDialogFragment target = this.target;
    // Guards against a second unbind, which would otherwise find an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageEditText = null;
    target.sendMessageButtonInInputBar = null;
  }
}
