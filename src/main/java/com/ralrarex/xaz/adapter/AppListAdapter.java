/*
 * Binds a list of AppInfo rows into a RecyclerView and turns taps into picks. Each tap asks the
 * listener whether another pick is allowed, given the count so far, then raises the count and
 * reports the app with the new count. The count lives in the adapter and only ever grows; setData
 * does not reset it, so it spans every list the adapter shows.
 */
package com.ralrarex.xaz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.xaz.R;
import com.ralrarex.xaz.bean.AppInfo;

import java.util.List;

/**
 * Rows of installed apps, each with its icon and name. A tap hands the app on while the listener
 * lets one more be picked.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    /** How many apps one visit may pick. */
    private static final int MAX_SELECT = 1;
    private final Context context;
    private List<AppInfo> apps;
    /**
     * Number of taps accepted so far; starts at 0.
     */
    private int selectedCount;
    private OnAppItemListener listener;

    public interface OnAppItemListener {
        /**
         * Receives the number of apps already picked; returning false ignores the tap and leaves
         * the count unchanged.
         */
        boolean canSelect(int appCount);

        /**
         * appCount is the count after this pick, so the first accepted tap reports 1.
         */
        void onItemClick(AppInfo appInfo, int appCount);
    }

    public AppListAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setData(List<AppInfo> data) {
        apps = data;
        // Redraws every row but keeps selectedCount.
        notifyDataSetChanged();
    }

    /** Whether one more app may be picked after appCount already are. */
    public boolean isSelectable(int appCount) {
        return appCount < MAX_SELECT;
    }

    public void setOnAppItemListener(OnAppItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click lambda captures this position's app, so a holder rebound to another row gets a
        // new listener for its new app.
        final AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.name.setText(app.name);
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps do nothing and the count stays where it was.
            if (listener != null && listener.canSelect(selectedCount)) {
                selectedCount++;
                listener.onItemClick(app, selectedCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
