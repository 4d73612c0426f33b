/*
 * Shows subjects, each with an icon loaded by Picasso and a title, and highlights the one tapped
 * last. The selected field holds that position; each bind paints the row light blue when it
 * matches and white otherwise, so recycled rows never keep an old highlight. A tap stores the
 * position, redraws all rows and passes the subject's title and content to the listener.
 */
package com.apps.srashtasoft.okgooglecommands.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.interfaces.onClicksEvent;
import com.apps.srashtasoft.okgooglecommands.model.DataModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterSubject extends RecyclerView.Adapter<AdapterSubject.ViewHolder> {

    Context context;
    ArrayList<DataModel> dataList;
    onClicksEvent mlistener;

    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    int selected = -1;

    public AdapterSubject(Context context, ArrayList<DataModel> modelArrayList, onClicksEvent mlistener) {
        this.context = context;
        this.dataList = modelArrayList;
        this.mlistener = mlistener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subject, parent, false);
        return new AdapterSubject.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DataModel dataModel = dataList.get(position);
        holder.xTvSubject.setText(dataModel.getSubject());

        if (position == selected) {
            holder.xLlCommand.setBackgroundColor(context.getResources().getColor(R.color.colorBlueLight));
        } else {
            holder.xLlCommand.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        // fit() scales the image to the ImageView's size, so Picasso waits until the view is
        // measured; the placeholder shows meanwhile, and the callback does nothing on success or
        // error.
        Picasso.with(context).load(dataModel.getIcon())
                .placeholder(R.drawable.placeholder)
                .fit()
                .into(holder.xIvIcon, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });

        holder.xLlCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping row 3 after row 1 sets selected to 3, and the full redraw turns
                // row 1 white and row 3 light blue before the listener runs.
                selected = position;
                notifyDataSetChanged();
                mlistener.onClick(dataModel.getSubject(), dataModel.getContent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.xLlCommand)
        LinearLayout xLlCommand;
        @BindView(R.id.xIvIcon)
        ImageView xIvIcon;
        @BindView(R.id.xTvSubject)
        TextView xTvSubject;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
