/*
 * Base ListView adapter for merchant rows; a subclass only maps its item type to six strings
 * through row. getView inflates or reuses a row view, fills it from those strings by index, and
 * wires the tap to WebActivity with the url at index 5. clear and refresh change the list given to
 * the constructor in place, then redraw.
 */
package com.zenvorio.xbb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.activity.WebActivity;

import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

/**
 * Merchant rows: logo, name, sale category, distance and duration; a tap opens the merchant's page.
 * Subclasses tell where an item keeps each of these.
 */
public abstract class MerchListAdapter<T> extends BaseAdapter {

    private final LinkedList<T> items;
    private final Context context;

    public MerchListAdapter(LinkedList<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * The item's logo, name, sale category, distance, duration and page url, in that order.
     */
    protected abstract String[] row(T item);

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; only clear empties the list.
     */
    public void refresh(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item across a clear and
        // refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; every field and the listener are set again below, so
        // nothing from its last row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merch, parent, false);
        }
        final String[] row = row(items.get(position));
        x.image().bind((ImageView) convertView.findViewById(R.id.img_logo), row[0]);
        ((TextView) convertView.findViewById(R.id.tv_merchname)).setText(row[1]);
        ((TextView) convertView.findViewById(R.id.tv_salecate)).setText(row[2]);
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(row[3] + " · " + row[4]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                // Starting an activity from a context that is not an activity requires a new task;
                // this flag lets the start work from any context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", row[5]);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
