/*
 * Collects a star grade in three categories, a text review and up to eight photos for one ordered
 * item, then sends them all in one upload request. onCreate reads the item's picture, store name
 * and amount from the launching Intent and the session token from preferences, then sets up the
 * shared ImagePicker and the photo grid. One listener class writes the three grades into int
 * fields. Picker and preview results come back through onActivityResult into selImageList, which
 * the grid adapter shows and onClick later turns into file paths.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.ImagePickerAdapter;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.GlideImageLoade;

import me.xiaopan.android.preference.PreferencesUtils;

public class EvaluateActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.evaluation_img)
    ImageView evaluationImg;
    @BindView(R.id.evaluation_shop)
    TextView evaluationShop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evaluation_sure)
    Button evaluationSure;
    @BindView(R.id.price_evaluate)
    RatingBar priceEvaluate;
    @BindView(R.id.environment_evaluate)
    RatingBar environmentEvaluate;
    @BindView(R.id.serve_evaluate)
    RatingBar serveEvaluate;
    @BindView(R.id.content_evaluate)
    EditText contentEvaluate;
    @BindView(R.id.evaluation_price)
    TextView evaluationPrice;

    /**
     * Created in initWidget and handed to the adapter. onActivityResult edits this same instance
     * in place and passes it back through setImages.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Limit for the whole list. Each picker launch only gets the slots that are still free.
     */
    private int maxImgCount = 8;               //允许选择图片最大数

    private String token;


    /**
     * Whole-star grades written by RatingBarListener. Each stays 0 until the user moves the
     * matching bar.
     */
    private int priceRat;
    private int environmentRat;
    private int serveRat;
    private String commentstate;
    /**
     * Filled from the "sorderid" extra but sent to the server under the key "commodityid".
     */
    private String commodityid;
    private String commentimg;
    private String commentstore;
    private String commentmoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_evaluate);
        setTitle("用户评价");
        ButterKnife.bind(this);

        token = PreferencesUtils.getString(this, "token");
        commentstate = getIntent().getStringExtra("commentstate");
        commodityid = getIntent().getStringExtra("sorderid");
        commentimg = getIntent().getStringExtra("commentimg");
        commentstore = getIntent().getStringExtra("commentstore");
        commentmoney = getIntent().getStringExtra("commentmoney");

        // A separate instance per bar, although any instance could serve all three because the
        // listener dispatches on the view id.
        priceEvaluate.setOnRatingBarChangeListener(new RatingBarListener());
        environmentEvaluate.setOnRatingBarChangeListener(new RatingBarListener());
        serveEvaluate.setOnRatingBarChangeListener(new RatingBarListener());

        Glide.with(this).load(commentimg)
                .crossFade()
                .placeholder(R.mipmap.placeholder_square)
                .into(evaluationImg);
        evaluationShop.setText(commentstore);
        // The amount is shown exactly as received, with only a currency sign in front; no number
        // formatting is applied.
        evaluationPrice.setText("￥" + commentmoney);
        initImagePicker();
        initWidget();
    }

    @OnClick(R.id.evaluation_sure)
    public void onClick() {
        String content = contentEvaluate.getText().toString().trim();

        // Rejects only when all three grades are 0. For example, price 3, environment 0 and serve
        // 0 passes, and "0" is then sent for the two bars left unrated.
        if ((String.valueOf(priceRat).equals("0") & String.valueOf(environmentRat).equals("0") & String.valueOf(serveRat).equals("0"))) {
            showToast("请评论星级");
        } else if (TextUtils.isEmpty(content)) {

            showToast("请填写评论");
        } else {
            // Only the local file paths of the chosen images are collected. With no photos the
            // list stays empty and the request is still made.
            List<String> list = new ArrayList<>();
            for (ImageItem imageItem : selImageList) {
                list.add(imageItem.path);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("commentstate", commentstate);
            map.put("commodityid", commodityid);
            map.put("environmentgrade", String.valueOf(environmentRat));
            map.put("pricegrade", String.valueOf(priceRat));
            map.put("servegrade", String.valueOf(serveRat));
            map.put("token", token);
            map.put("content", content);

            // The paths go with the field name "myfiles" alongside the text fields in the map.
            HttpClient.postImage(this, "https://203.0.113.10:8080/hlAppService/My/comment.action", "myfiles", map, list, new CallBack<String>() {

                @Override
                public void onSuccess(String result) {
                    // Success closes the screen. On failure the screen stays open with the grades,
                    // text and photos kept, so the user can press submit again.
                    showToast("评论成功");
                    finish();
                }

                @Override
                public void onFailure(int errorType, String message) {
                    super.onFailure(errorType, message);
                    showToast("评论失败");
                }
            });
        }

    }

    /**
     * ImagePicker is a process-wide singleton, so these settings replace whatever another screen
     * set. onItemClick overwrites the select limit again before each launch.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoade());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private ImagePickerAdapter adapter;

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    /**
     * IMAGE_ITEM_ADD is the position value that means the "add" tile was tapped. The two request
     * codes let onActivityResult tell picker results from preview results.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * For the add tile, the limit is the number of free slots. For example, with 3 photos already
     * chosen the picker allows 8 - 3 = 5 more. Any other position opens the preview on the full
     * list at the tapped index.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * 图片选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Preview returns the whole list that remains after any deletions, so it replaces
        // selImageList. The picker returns only the new picks, so they are appended. Each branch
        // needs non-null data and the matching request code; any other result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }

        }
    }


    /**
     * Casting truncates the float, so 3.5 stars is stored as 3. Ids other than the three bars fall
     * through without effect.
     */
    private class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            switch (ratingBar.getId()) {
                case R.id.price_evaluate:
                    priceRat = (int) rating;
                    break;
                case R.id.environment_evaluate:
                    environmentRat = (int) rating;
                    break;
                case R.id.serve_evaluate:
                    serveRat = (int) rating;
                    break;
            }
        }
    }
}
