/*
 * Binds six views of the FriendActivity layout onto the activity's fields and sends clicks on the
 * title image and the two share rows to the activity's onClick. The constructor fails fast if any
 * id is missing or has the wrong type. It keeps the three clickable views in private fields so
 * that unbind can detach their listeners, and then it clears the target.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class FriendActivity_ViewBinding<T extends FriendActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the title_right_img view for listener removal; this field and the two below are null
   * after unbind.
   */
  private View view2131624535;

  private View view2131624132;

  private View view2131624134;

  @UiThread
  public FriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The title image is bound both as a field and as a click source, so it is fetched untyped,
    // cast, and stored here.
    View view = Utils.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onClick'");
    target.titleRightImg = Utils.castView(view, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    view2131624535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three TextViews are plain fields whose text is set later from the network reply; they
    // get no listener.
    target.shareInviter = Utils.findRequiredViewAsType(source, R.id.share_inviter, "field 'shareInviter'", TextView.class);
    target.oneFriendNum = Utils.findRequiredViewAsType(source, R.id.one_friend_num, "field 'oneFriendNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_one_friend, "field 'shareOneFriend' and method 'onClick'");
    target.shareOneFriend = Utils.castView(view, R.id.share_one_friend, "field 'shareOneFriend'", RelativeLayout.class);
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.twoFriendNum = Utils.findRequiredViewAsType(source, R.id.two_friend_num, "field 'twoFriendNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_two_friend, "field 'shareTwoFriend' and method 'onClick'");
    target.shareTwoFriend = Utils.castView(view, R.id.share_two_friend, "field 'shareTwoFriend'", RelativeLayout.class);
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRightImg = null;
    target.shareInviter = null;
    target.oneFriendNum = null;
    target.shareOneFriend = null;
    target.twoFriendNum = null;
    target.shareTwoFriend = null;

    // Removing the listeners drops the anonymous objects that capture target, and only after that
    // are the view references cleared.
    view2131624535.setOnClickListener(null);
    view2131624535 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624134.setOnClickListener(null);
    view2131624134 = null;

    this.target = null;
  }
}
