/*
 * Keeps its own copy of the chosen images and shows them as square tiles, with a trailing "+" tile
 * while the count is below maxImgCount. Both tile kinds are built in code with a 4dp margin.
 * Clicks are resolved at click time to a position or ITEM_ADD and passed to the listener set by
 * the owner.
 */
package ljcx.hl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import ljcx.hl.R;

/**
 * The chosen images in a grid, followed by an "add" tile while fewer than the maximum are chosen.
 * A tap on an image reports its position; a tap on the add tile reports -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    /**
     * The click value for the add tile, which never equals a valid image position.
     */
    private static final int ITEM_ADD = -1;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    private int maxImgCount;
    /**
     * Replaced as a whole by setImages and never exposed, so the grid changes only through
     * setImages.
     */
    private List<ImageItem> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null. A copy is kept, so later changes to the caller's list do not show
     * until setImages is called again.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * A copy, so callers cannot change the adapter's list without notifying it.
     */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three images give 4 items (three images plus the add tile), and nine
        // images give 9 items with no add tile.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last image, position == mData.size(), is the add tile.
        return position < mData.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_IMAGE) {
            ImageView imageView = new SquareImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView = imageView;
        } else {
            TextView addView = new SquareTextView(mContext);
            addView.setText("+");
            addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            addView.setTextColor(0xff909090);
            addView.setGravity(Gravity.CENTER);
            addView.setBackgroundColor(0xffeeeeee);
            itemView = addView;
        }
        // 4dp in pixels, for example 8px at a density of 2.0.
        int margin = (int) (4 * mContext.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        itemView.setLayoutParams(lp);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add tile needs no binding because its view is fully set up when created.
        if (getItemViewType(position) == TYPE_IMAGE) {
            Glide.with(mContext).load(mData.get(position).path)
                    .placeholder(R.mipmap.placeholder_square)
                    .centerCrop()
                    .into((ImageView) holder.itemView);
        }
        // A new listener is set on each bind, so a recycled view never keeps an old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The position is read at click time because items may have moved since binding.
                // NO_POSITION means the item is being removed or not yet laid out.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemClick(v, getItemViewType(position) == TYPE_ADD ? ITEM_ADD : position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Measures with the width spec in both directions, so the tile's height always equals its
     * width.
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * Same square measuring as SquareImageView, used for the add tile.
     */
    private static class SquareTextView extends TextView {

        SquareTextView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
