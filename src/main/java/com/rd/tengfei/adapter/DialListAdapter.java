/*
 * Shows watch dials from DialData in a staggered grid. When the list is empty, it shows a single
 * full-width progress/button item instead. With no dials, the count is 1 and the view type is 1,
 * and a click on that item reports position 0 to the listener. Each dial item is sized in
 * updateItemSize: rectangular screens given as width*height are stretched by their aspect ratio,
 * and the rest are square. The editMode flag goes to the placeholder's setLoading. The single
 * addBinding field is reassigned by every holder, so setItemSize acts on whichever holder was
 * bound last.
 */
package com.rd.tengfei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rd.rdhttp.bean.ResponseBean.DialData;
import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.gilde.ImageLoader;
import com.rd.runlucky.bdnotification.R;
import com.rd.runlucky.bdnotification.binding.ImageTextBinding2;
import com.rd.runlucky.bdnotification.binding.ProgressButtonBinding;
import com.rd.tengfei.adapter.listener.ItemClickListener;

import java.util.ArrayList;

public class DialListAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all dial holders and overwritten on each holder's construction and bind.
     * setItemSize reads it, so sizing has to happen right after bind reassigns it.
     */
    private ImageTextBinding2 addBinding;
    private boolean editMode = false;
    private ArrayList<DialData> dials = new ArrayList<>();
    private ItemClickListener clickListener;
    private Context context;

    public DialListAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }


    /**
     * Reports 0, the same position value a click on the first dial would report.
     */
    private void onAddClick(View v) {
        clickListener.onItemClick(0);
    }


    private void setItemSize(int width,int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) addBinding.ivImg.getLayoutParams();
        lp.height = height;
        lp.width = width;
        addBinding.ivImg.setLayoutParams(lp);
    }


    private void updateItemSize(int position, int viewType) {
        // viewType 为 1 时不调整大小
        if (viewType==1) return;
        DialData dialData = dials.get(position);
        // Example: screen size "240*280" gives a ratio of 280/240 ≈ 1.167, so the height is
        // defWidth*1.167. The larger side is always divided by the smaller, so a landscape
        // "280*240" also comes out taller than wide.
        if (NumberUtils.toInt(dialData.getScreenType())==0){
            // 屏幕尺寸格式为 "宽*高"，按宽高比拉伸
            String[] size = dialData.getScreenSize().split("\\*");
            // A size that does not split into exactly two parts, or has equal sides, falls through
            // to a square of the rectangle width.
            if (size.length==2){
                int width = NumberUtils.toInt(size[0]);
                int height = NumberUtils.toInt(size[1]);
                if (width!=height){
                    float bUrl = 0f;
                    if (width>height){
                        bUrl = width*1f/height;
                    }else {
                        bUrl = height*1f/width;
                    }
                    int defWidth = (int) context.getResources().getDimension(R.dimen.dial_rect_width);
                    setItemSize(defWidth,(int)(defWidth*bUrl));
                    return;
                }
            }
            int defWidth = (int) context.getResources().getDimension(R.dimen.dial_rect_width);
            setItemSize(defWidth,defWidth);

        }else {
            // Any non-zero screen type gets a square of the round dial size.
            int defWidth = (int) context.getResources().getDimension(R.dimen.dial_round_size);
            setItemSize(defWidth,defWidth);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, the placeholder.
        return dials.size()>0?dials.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on whether the list is empty, not on position: 0 for every dial, or 1
        // for the lone placeholder.
        return dials.size()>0?0:1;
    }

    /**
     * Returns the live list. Changes made by a caller reach the adapter without any notify call.
     */
    public ArrayList<DialData> getDials() {
        return dials;
    }

    /**
     * Appends without removing duplicates. A full refresh is used because the placeholder may be
     * replaced by dials.
     */
    public void addDials(ArrayList<DialData> dials) {
        this.dials.addAll(dials);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DialViewHolder) {
            ((DialViewHolder) holder).bind(position);
        } else if (holder instanceof ProgressViewHolder) {
            // Makes the placeholder span every grid column. The params can be null before the view
            // is attached.
            StaggeredGridLayoutManager.LayoutParams layoutParams= (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
            if(layoutParams!=null){
                layoutParams.setFullSpan(true);
            }
            ((ProgressViewHolder) holder).setLoading(editMode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            ImageTextBinding2 binding = ImageTextBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DialViewHolder(binding.getRoot(), viewType);
        } else {
            ProgressButtonBinding binding = ProgressButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProgressViewHolder(binding.getRoot(), this::onAddClick);
        }

    }

    class DialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView nameText;
        private int position;
        private int viewType;

        public DialViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            addBinding = ImageTextBinding2.bind(itemView);
            addBinding.getRoot().setOnClickListener(this);
            imageView = addBinding.ivImg;
            nameText = addBinding.tvItem;
        }

        public void bind(int position) {
            this.position = position;
            addBinding = ImageTextBinding2.bind(itemView);
            updateItemSize(position,viewType);
            // The dial id is what is shown as the item's name.
            String name = dials.get(position).getDialId();
            String url = dials.get(position).getImagePath();
            nameText.setText(name);
            // The image style keys on the string "1", while sizing keys on the numeric value 0.
            if (dials.get(position).getScreenType().equals("1")) {
                ImageLoader.showRoundImage(context, url, imageView);
            } else {
                ImageLoader.showImage(context, url, imageView);
            }

        }

        @Override
        public void onClick(View v) {
            // Uses the position stored by the last bind.
            clickListener.onItemClick(position);
        }
    }


}
