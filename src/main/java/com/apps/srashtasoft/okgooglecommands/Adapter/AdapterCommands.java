/*
 * Shows a list of command strings in a RecyclerView, each as an HTML list item, and narrows it by
 * a search text. The adapter keeps two lists: the full list given to the constructor, and the
 * shown list, which starts as that same list and is replaced by each filter run. getItemCount and
 * onBindViewHolder read only the shown list, so rows always match the latest published filter
 * result, and the listener hears of each search after the list is swapped.
 */
package com.apps.srashtasoft.okgooglecommands.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.interfaces.onCheckData;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AdapterCommands extends RecyclerView.Adapter<AdapterCommands.ViewHolder> implements Filterable {

    Context context;
    /**
     * Full list used as the source for every search; nothing here adds to it or removes from it.
     */
    ArrayList<String> commandList;
    /**
     * List the rows actually show, either the full list or the latest filter result.
     */
    ArrayList<String> filterCommandList;
    onCheckData mListener;

    int selected = -1;

    public AdapterCommands(Context context, ArrayList<String> commandList, onCheckData mListener) {
        this.context = context;
        this.commandList = commandList;
        // Both fields point to the same list object until a filter publishes a result, so no copy
        // is made.
        this.filterCommandList = commandList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_command, parent, false);
        return new AdapterCommands.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String command = filterCommandList.get(position);

        // Wrapping each command in li tags makes HtmlTextView draw it as a bulleted item.
        holder.xHTVData.setHtml("<li>" + command + "</li>");
    }

    @Override
    public int getItemCount() {
        return filterCommandList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the Filter's worker thread and only returns the list; publishResults shows it.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<String> filterCommandList;
                // An empty query hands back the full list itself, so every command shows again.
                if (charString.isEmpty()) {
                    filterCommandList = commandList;
                } else {

                    ArrayList<String> filteredList = new ArrayList<>();
                    for (String row : commandList) {
                        // Matching is a case-insensitive substring test: the query "Wi" keeps "Set
                        // wifi on" because "set wifi on" contains "wi".
                        if (row.toLowerCase().contains(charString.toLowerCase()) || row.contains(charSequence)) {
                            filteredList.add(row);

                        }

                    }

                    filterCommandList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filterCommandList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Sets the shown list on the UI thread before the listener is told and the
                // rows redraw.
                filterCommandList = (ArrayList<String>) filterResults.values;
                mListener.onSearchCommand();
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.xHTVData)
        HtmlTextView xHTVData;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
