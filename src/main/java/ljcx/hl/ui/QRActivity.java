/*
 * Shows the user's QR screen: the nickname, an avatar and the QR image, all taken from intent
 * extras and loaded once in onCreate.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.GlideCircleTransform;

public class QRActivity extends BaseActivity {
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.qr_head)
    ImageView qrHead;
    @BindView(R.id.qr_name)
    TextView qrName;
    private String nickname;
    private String qr_code;
    private String headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_qr);
        setTitle("我的二维码");
        ButterKnife.bind(this);
        // The extras are read after ButterKnife.bind, so the views they fill are already bound.
        // The "QRcode" and "headImg" values are handed to Glide as image sources.
        qr_code = getIntent().getStringExtra("QRcode");
        headImg = getIntent().getStringExtra("headImg");
        nickname = getIntent().getStringExtra("nickname");
        qrName.setText(nickname);
        // The avatar goes through GlideCircleTransform before display, with the square placeholder
        // shown while it loads.
        Glide.with(this).load(headImg).crossFade().placeholder(R.mipmap.placeholder_square).dontAnimate().transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(qrHead);
        Glide.with(this).load(qr_code).placeholder(R.mipmap.placeholder_square).crossFade().into(qrCode);
    }
}
