/*
 * ButterKnife binding for FansActivity. The constructor resolves the three display views and the
 * share button by id, checks their types, and wires a debounced click listener that calls
 * onClick(). unbind nulls those fields, detaches the listener and clears the target. Calling it a
 * second time throws IllegalStateException.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class FansActivity_ViewBinding<T extends FansActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the share button's listener.
   */
  private View shareFriendView;

  @UiThread
  public FansActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.peopleImg = Utils.findRequiredViewAsType(source, R.id.people_img, "field 'peopleImg'", ImageView.class);
    target.fristPeople = Utils.findRequiredViewAsType(source, R.id.frist_people, "field 'fristPeople'", TextView.class);
    target.scendPeople = Utils.findRequiredViewAsType(source, R.id.scend_people, "field 'scendPeople'", TextView.class);
    // Fetched as a plain View first because the same instance is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.share_friend, "field 'shareFriend' and method 'onClick'");
    target.shareFriend = Utils.castView(view, R.id.share_friend, "field 'shareFriend'", Button.class);
    shareFriendView = view;
    // Debouncing drops a second tap that comes right after the first, so a quick double tap does
    // not open the share flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.peopleImg = null;
    target.fristPeople = null;
    target.scendPeople = null;
    target.shareFriend = null;

    shareFriendView.setOnClickListener(null);
    shareFriendView = null;

    this.target = null;
  }
}
