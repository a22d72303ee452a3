/*
 * Supplies a RecyclerView with one square, centred text item per entry of the config array,
 * labelled with its 1-based position; the config strings themselves are only counted, never read.
 */
package com.valsaria.portrantdslreffect.depth.blureimage;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.narendermalik002.fullhdcamera.R;

/**
 * One item per effect config, showing the effect's number.
 */
public class Recy_adapter extends RecyclerView.Adapter<Recy_adapter.ViewHolder> {
    Context context;
    String[] configs;

    public Recy_adapter(Context context, String[] configs) {
        this.context = context;
        this.configs = configs;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number;

        ViewHolder(TextView number) {
            super(number);
            this.number = number;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView number = new TextView(context);
        // 48 dp turned into pixels, so each item is a square of the same physical size on any
        // screen; at density 2.0 it is 96 px on a side.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        number.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        number.setGravity(Gravity.CENTER);
        number.setTextColor(context.getResources().getColor(R.color.orignalcolor));
        return new ViewHolder(number);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Labels start at 1: position 0 shows "1", position 29 shows "30".
        holder.number.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return configs.length;
    }
}
