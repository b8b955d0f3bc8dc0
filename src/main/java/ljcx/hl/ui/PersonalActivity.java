/*
 * Reads nickname, headImg and QRcode from the starting Intent into fields and shows the name and a
 * circular head image. The nickname row starts NicknameActivity for a result, and onActivityResult
 * puts the returned name back into both the field and the view. The QR row passes all three fields
 * on, so an edited nickname reaches QRActivity too.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.GlideCircleTransform;

/**
 * 个人信息: head and nickname; the nickname opens NicknameActivity (result 5 with nick_name), the
 * QR row opens QRActivity with the same three extras this screen was started with.
 */
public class PersonalActivity extends BaseActivity {
    /**
     * The request code checked in onActivityResult to recognize the nickname screen's answer.
     */
    private static final int REQUEST_NICKNAME = 1;

    @BindView(R.id.personal_head)
    ImageView personalHead;
    @BindView(R.id.personal_nickname)
    TextView personalNickname;

    /**
     * These fields, not the Intent, are what later screens receive, so they carry any changes made
     * here.
     */
    private String nickname;
    private String headImg;
    private String QRcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_personal);
        setTitle("个人信息");
        ButterKnife.bind(this);
        nickname = getIntent().getStringExtra("nickname");
        headImg = getIntent().getStringExtra("headImg");
        QRcode = getIntent().getStringExtra("QRcode");
        personalNickname.setText(nickname);
        // The placeholder shows while loading and when headImg is null, and GlideCircleTransform
        // crops the picture to a circle.
        Glide.with(this).load(headImg).crossFade().placeholder(R.mipmap.head_portrait).dontAnimate().transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(personalHead);
    }

    @OnClick({R.id.personal_nickname_layout, R.id.personal_qr_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            //修改昵称
            case R.id.personal_nickname_layout:
                Intent intent = new Intent(this, NicknameActivity.class);
                intent.putExtra("nickname", nickname);
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            //我的二维码
            case R.id.personal_qr_layout:
                Bundle bundle = new Bundle();
                bundle.putSerializable("nickname", nickname);
                bundle.putSerializable("headImg", headImg);
                bundle.putSerializable("QRcode", QRcode);
                startActivity(new Intent(this, QRActivity.class).putExtras(bundle));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 with data updates the name. A cancelled screen, or any other code,
        // leaves the old name unchanged.
        if (requestCode == REQUEST_NICKNAME && resultCode == 5 && data != null) {
            nickname = data.getStringExtra("nick_name");
            personalNickname.setText(nickname);
        }
    }
}
