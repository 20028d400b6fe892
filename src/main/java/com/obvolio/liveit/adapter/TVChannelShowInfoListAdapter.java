/*
 * Binds one channel's shows into rows, one per list element, each showing a start-end time, a
 * title and a description. setData swaps the whole list and redraws every row. Times are cut down
 * to hours and minutes by hora.
 */
package com.obvolio.liveit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.model.TVChannalShowInfoModel;

import java.util.ArrayList;

/**
 * One channel's EPG shows: start-end time, title and description. The rows are replaced with
 * setData.
 */
public class TVChannelShowInfoListAdapter extends RecyclerView.Adapter<TVChannelShowInfoListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Starts with an empty list, so the RecyclerView shows no rows until setData is called.
     */
    private ArrayList<TVChannalShowInfoModel> showList = new ArrayList<TVChannalShowInfoModel>();

    public TVChannelShowInfoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<TVChannalShowInfoModel> showList) {
        // Keeps the caller's list itself; changes made to it later appear only after another
        // notify call.
        this.showList = showList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_show_time;
        TextView tv_show_title;
        TextView tv_show_description;

        public MyViewHolder(View view) {
            super(view);
            tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);
            tv_show_title = (TextView) view.findViewById(R.id.tv_show_title);
            tv_show_description = (TextView) view.findViewById(R.id.tv_show_description);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.tv_channel_show_info_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TVChannalShowInfoModel show = showList.get(position);
        holder.tv_show_time.setText(hora(show.getStart()) + " - " + hora(show.getEnd()));
        holder.tv_show_title.setText(show.getTitle());
        holder.tv_show_description.setText(show.getDescription());
    }

    // "yyyy-MM-dd HH:mm:ss" -> "HH:mm"; other text is shown as it is.
    private String hora(String data) {
        // The time is the characters at indexes 11 to 15: "yyyy-MM-dd HH:mm:ss" gives "HH:mm".
        // Shorter text such as "20:30" (5 characters) is returned unchanged.
        return data != null && data.length() >= 16 ? data.substring(11, 16) : data;
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }
}
