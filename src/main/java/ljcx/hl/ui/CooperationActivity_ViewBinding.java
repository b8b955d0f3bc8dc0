/*
 * Connects the cooperation form's image, two inputs, city label and confirm button to the
 * activity's fields by id. Clicks on the city label and the confirm button go to the activity's
 * single onClick(View) through debouncing listeners. unbind clears the fields, detaches both
 * listeners and may run only once.
 */
package ljcx.hl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ljcx.hl.R;

public class CooperationActivity_ViewBinding<T extends CooperationActivity> implements Unbinder {
  protected T target;

  /**
   * view2131624112 and view2131624113 keep the city label and the confirm button so unbind can
   * detach their listeners after the activity's fields are cleared.
   */
  private View view2131624112;

  private View view2131624113;

  @UiThread
  public CooperationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cooperationImg = Utils.findRequiredViewAsType(source, R.id.cooperation_img, "field 'cooperationImg'", ImageView.class);
    target.cooperationName = Utils.findRequiredViewAsType(source, R.id.cooperation_name, "field 'cooperationName'", EditText.class);
    target.cooperationPhone = Utils.findRequiredViewAsType(source, R.id.cooperation_phone, "field 'cooperationPhone'", EditText.class);
    // findRequiredView checks only that the id exists; castView then checks the type. The message
    // mentions the method because the view also carries a click binding.
    view = Utils.findRequiredView(source, R.id.cooperation_city, "field 'cooperationCity' and method 'onClick'");
    target.cooperationCity = Utils.castView(view, R.id.cooperation_city, "field 'cooperationCity'", TextView.class);
    view2131624112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's switch on its id picks the branch; the
        // confirm listener below does the same.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_sure, "field 'cooperationSure' and method 'onClick'");
    target.cooperationSure = Utils.castView(view, R.id.cooperation_sure, "field 'cooperationSure'", Button.class);
    view2131624113 = view;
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
    // The target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cooperationImg = null;
    target.cooperationName = null;
    target.cooperationPhone = null;
    target.cooperationCity = null;
    target.cooperationSure = null;

    // Detaching both listeners drops the views' references to the activity.
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;

    this.target = null;
  }
}
