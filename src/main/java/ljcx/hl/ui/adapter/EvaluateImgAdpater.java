/*
 * Shows the images attached to a shop review in a RecyclerView. Each row is inflated from
 * evaluate_img_item, and its ViewHolder finds the ImageView once. Binding loads the image URL of
 * the item at that position through Glide, so recycled rows get their new image in place. The item
 * count is read from the list on each call.
 */
package ljcx.hl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.ShopDetailBean;

public class EvaluateImgAdpater extends RecyclerView.Adapter<EvaluateImgAdpater.ViewHolder> {
    /**
     * This is the same list object the caller passed in, so after changing it the caller must
     * notify the adapter before rows update.
     */
    private final List<ShopDetailBean.StorereviewListBean.CommentImgListBean> evaluateImgBeen;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public EvaluateImgAdpater(List<ShopDetailBean.StorereviewListBean.CommentImgListBean> evaluateImgBeen, Context context) {
        this.evaluateImgBeen = evaluateImgBeen;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public EvaluateImgAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View itemView = mLayoutInflater.inflate(R.layout.evaluate_img_item, parent, false);
        return new EvaluateImgAdpater.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopDetailBean.StorereviewListBean.CommentImgListBean evaluateImgBean = evaluateImgBeen.get(position);
        // Glide.with(mContext) ties the image load to that context's lifecycle.
        Glide.with(mContext).load(evaluateImgBean.getCommentImg()).into(holder.commentImg);
    }

    @Override
    public int getItemCount() {
        return evaluateImgBeen.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView commentImg;

        public ViewHolder(View itemView) {
            super(itemView);
            commentImg = itemView.findViewById(R.id.evaluate_img_it);
        }
    }
}
