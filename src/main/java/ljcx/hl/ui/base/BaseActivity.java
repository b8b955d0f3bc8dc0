/*
 * Gives each screen that extends it a shared title bar. onCreate installs the title_layout shell
 * and looks up the back text, the right-side text and image, and the content container. Subclasses
 * then call setContentLayout to inflate their own layout into that container. Each instance also
 * sits in the static allActivitys list from onCreate until onDestroy, alongside the
 * application-wide list the parent class keeps.
 */
package ljcx.hl.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import ljcx.hl.R;

public class BaseActivity extends SuperBaseActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Static, so it is shared by every instance and outlives any one activity; an entry is present
     * only between that activity's onCreate and onDestroy.
     */
    public static LinkedList<Activity> allActivitys = new LinkedList<>();

    TextView titleBack;
    TextView titleRightText;
    ImageView titleRightImg;
    LinearLayout ViewContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allActivitys.add(this);
        setContentView(R.layout.title_layout);
        titleBack = findViewById(R.id.title_back);
        titleRightText = findViewById(R.id.title_right_text);
        titleRightImg = findViewById(R.id.title_right_img);
        ViewContent = findViewById(R.id.ly_content);

    }

    /**
     * Call only after onCreate, because the container is looked up there; if title_layout has no
     * ly_content view, the inflated layout is dropped without error.
     */
    public void setContentLayout(int resId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(resId, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // Removes any background the inflated layout declares on its root view.
        view.setBackgroundDrawable(null);
        if(ViewContent != null)
            ViewContent.addView(view);
    }

    @Override
    public void setTitle(int resId) {
        // The title text is written into the back TextView, so the back control and the title
        // share one view; this needs onCreate to have run first.
        titleBack.setText(getString(resId));
    }

    public void setTitle(String title) {
        titleBack.setText(title);
    }

    public void setRightImg(int resId) {
        if (titleRightImg != null) {
            titleRightImg.setImageResource(resId);
        }
    }

    @Override
    public void openNewActivity(Class<?> cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        allActivitys.remove(this);
    }

    /**
     * Takes a View so it can serve as a click handler, ignores it, and behaves like the system
     * back key.
     */
    public void onBack(View view) {
        onBackPressed();
    }
}
