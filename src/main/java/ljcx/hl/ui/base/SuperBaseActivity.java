/*
 * Adds every activity to the application's shared activity list on create, and removes it on
 * destroy. On destroy it also cancels the HttpClient requests tied to the activity.
 */
package ljcx.hl.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import ljcx.hl.AppApplication;
import ljcx.hl.common.util.Toaster;
import ljcx.hl.data.pref.HttpClient;

public class SuperBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getActivities().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppApplication.getActivities().remove(this);

        //Cancel all the request which related to this activity
        HttpClient.cancelRequest(this);
    }

    public void openNewActivity(Class<?> cls) {
        Intent intent = new Intent(SuperBaseActivity.this, cls);
        startActivity(intent);
    }

    /**
     * A new Toaster is built on each call, using the application context rather than the activity;
     * showSingletonToast controls how repeated toasts are shown.
     */
    public void showToast(String content){
        Toaster toaster = new Toaster(this.getApplicationContext());
        toaster.showSingletonToast(content);
    }

}
