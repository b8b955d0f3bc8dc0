package ljcx.hl.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import ljcx.hl.AppApplication;
import ljcx.hl.common.util.Toaster;

/**
 * Fragment whose view is getLayoutResource(), inflated once and bound with ButterKnife here. Every
 * later onCreateView returns that same root, so fields bound to an earlier result stay on the
 * view that is shown.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    protected abstract int getLayoutResource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() instanceof ViewGroup) {
            // A view re-created after onDestroyView: detach the old root if it is still attached.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public void showToast(String content) {
        new Toaster(AppApplication.getContext()).showSingletonToast(content);
    }
}
