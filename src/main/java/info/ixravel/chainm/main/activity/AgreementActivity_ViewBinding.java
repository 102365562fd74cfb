/*
 * Assigns AgreementActivity's progress bar and WebView fields from views found under a root view,
 * and clears both fields on unbind; no click handlers are bound.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // When no root is passed, the window's decor view is used as the root.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_agreement, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.webView = null;
  }
}
