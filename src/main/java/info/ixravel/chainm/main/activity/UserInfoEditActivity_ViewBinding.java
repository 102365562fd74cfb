/*
 * Wires the edit-profile screen to its layout with ButterKnife. The constructor looks up nine
 * input and display views by id and stores them in the activity's fields. It then attaches one
 * shared click handler, the activity's onViewClicked, to the avatar, gender and birth rows and to
 * the edit button, so that handler must tell the four views apart by id. unbind reverses all of
 * this exactly once, clearing the fields and the listeners. The binding keeps its own references
 * to the four clickable views because the activity has no fields for them.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings were already cleared.
   */
  private UserInfoEditActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the three view fields below exist for the
   * same reason.
   */
  private View viewAvatarLayout;

  private View viewBirthLayout;

  private View viewGenderLayout;

  private View viewEditBtn;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or every required lookup fails.
   */
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted string names the field in that error.
    target.userInfoEditAvatar = Utils.findRequiredViewAsType(source, R.id.user_info_edit_avatar, "field 'userInfoEditAvatar'", ImageView.class);
    target.userInfoEditName = Utils.findRequiredViewAsType(source, R.id.user_info_edit_name, "field 'userInfoEditName'", EditText.class);
    target.userInfoEditGender = Utils.findRequiredViewAsType(source, R.id.user_info_edit_gender, "field 'userInfoEditGender'", TextView.class);
    target.userInfoEditBirth = Utils.findRequiredViewAsType(source, R.id.user_info_edit_birth, "field 'userInfoEditBirth'", TextView.class);
    target.userInfoEditCity = Utils.findRequiredViewAsType(source, R.id.user_info_edit_city, "field 'userInfoEditCity'", EditText.class);
    target.userInfoEditSchool = Utils.findRequiredViewAsType(source, R.id.user_info_edit_school, "field 'userInfoEditSchool'", EditText.class);
    target.userInfoEditCompany = Utils.findRequiredViewAsType(source, R.id.user_info_edit_company, "field 'userInfoEditCompany'", EditText.class);
    target.userInfoEditVocation = Utils.findRequiredViewAsType(source, R.id.user_info_edit_vocation, "field 'userInfoEditVocation'", EditText.class);
    target.userInfoEditPost = Utils.findRequiredViewAsType(source, R.id.user_info_edit_post, "field 'userInfoEditPost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_info_edit_avatar_layout, "method 'onViewClicked'");
    viewAvatarLayout = view;
    // The debouncing listener drops rapid repeated taps, so one gesture does not fire
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_edit_gender_layout, "method 'onViewClicked'");
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_edit_birth_layout, "method 'onViewClicked'");
    viewBirthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_edit_btn, "method 'onViewClicked'");
    viewEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // A second call to unbind fails here instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoEditAvatar = null;
    target.userInfoEditName = null;
    target.userInfoEditGender = null;
    target.userInfoEditBirth = null;
    target.userInfoEditCity = null;
    target.userInfoEditSchool = null;
    target.userInfoEditCompany = null;
    target.userInfoEditVocation = null;
    target.userInfoEditPost = null;

    // Detaching the listeners removes the views' references to the activity held through the
    // anonymous listener classes.
    viewAvatarLayout.setOnClickListener(null);
    viewAvatarLayout = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewBirthLayout.setOnClickListener(null);
    viewBirthLayout = null;
    viewEditBtn.setOnClickListener(null);
    viewEditBtn = null;
  }
}
