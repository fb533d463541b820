/*
 * Binds goods cards into a RecyclerView. Each card loads its thumb through xUtils, shows its title
 * and price, and opens WebActivity on the goods url when tapped. The adapter works on the list it
 * was given, so refresh and addAll change that same list and then redraw every card.
 */
package com.zenvorio.xbb.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.activity.WebActivity;
import com.zenvorio.xbb.entity.main.goods.ListG;

import org.xutils.x;

import java.util.List;

/**
 * Goods cards of the home grid: picture, title and price; a tap opens the goods page.
 */
public class GoodsRecyclerAdapter extends RecyclerView.Adapter<GoodsRecyclerAdapter.ViewHolder> {

    private final List<ListG> items;

    public GoodsRecyclerAdapter(List<ListG> items) {
        this.items = items;
    }

    /**
     * Replaces the cards with the given page.
     */
    public void refresh(List<ListG> list) {
        // Clearing first means an empty page leaves the grid empty.
        items.clear();
        addAll(list);
    }

    /**
     * Appends the given page after the cards already shown.
     */
    public void addAll(List<ListG> list) {
        items.addAll(list);
        // The whole list is redrawn, not only the added range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ListG goods = items.get(position);
        x.image().bind(holder.img_goods, goods.getThumb());
        holder.tv_title.setText(goods.getTitle());
        // A price of "12.50" shows as "¥12.50"; a null price shows as "¥null".
        holder.tv_price.setText("¥" + goods.getPrice());
        // Set again on every bind, because a recycled holder must open its current goods and not
        // the goods it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WebActivity.class);
                intent.putExtra("url", goods.getUrl());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three views, found once per inflated card, so binding skips the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_goods;
        TextView tv_title, tv_price;

        ViewHolder(View itemView) {
            super(itemView);
            img_goods = itemView.findViewById(R.id.img_goods);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
