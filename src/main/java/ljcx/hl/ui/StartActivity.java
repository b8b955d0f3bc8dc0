/*
 * Launch screen. It goes full screen, starts StatService statistics, and requests location, SMS,
 * camera, phone-call, phone-state and storage permissions in one request with code 100. For that
 * code it ends by opening MainActivity and finishing: 1.5 s after success, or 1.5 s after the user
 * dismisses the explanation dialog on failure. When the system asks for an explanation first, the
 * rationale listener lets the user resume or cancel the request. onDestroy() drops the pending
 * message.
 */
package ljcx.hl.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

public class StartActivity extends AppCompatActivity implements PermissionListener {

    // Opens the main screen: sent 1.5 s after the permission request is answered (a refusal once its dialog
    // is closed), dropped when this screen is destroyed.
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run as well, and for a plain
            // Handler that does nothing.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return false;
        }
    });

    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // setCancelable(false) means back or an outside tap cannot dismiss the dialog, so the
            // request stays paused until the user chooses resume or cancel.
            new AlertDialog.Builder(StartActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("没有定位权限将不能为您推荐店铺，请把定位权限赐给我吧！")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).setCancelable(false).show();
        }


    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stat();

        // 请求使用到的权限
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(mRationaleListener)
                .send();
    }

    /**
     * 百度统计
     */
    private void stat() {
        StatService.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible period
        // is recorded as one page visit.
        StatService.onPageStart(this, "StartActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "StartActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a screen closed during the 1.5 s wait would still start MainActivity
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSucceed(int requestCode) {
        // The toast depends on request code 100, but the delayed start is sent for any code.
        if (requestCode == 100) {
            Toast.makeText(this, "获取权限成功", Toast.LENGTH_SHORT).show();
        }
        handler.sendEmptyMessageDelayed(0, 1500);//延迟1.5秒发送Message
    }

    @Override
    public void onFailed(int requestCode) {
        // Only code 100 shows the dialog, and only its button leads on to the main screen.
        if (requestCode == 100) {
            Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            new AlertDialog.Builder(this)
                    .setTitle("友好提醒")
                    .setMessage("您已拒绝权限，并且下次不再提示，可能会影响您的使用，请在设置中为我们授权权限。！")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Same 1.5 s delay as on success, counted from the button tap.
                            handler.sendEmptyMessageDelayed(0, 1500);
                        }
                    }).setCancelable(false).show();
        }
    }
}
