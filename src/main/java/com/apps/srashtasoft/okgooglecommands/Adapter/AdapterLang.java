/*
 * Lists languages as radio buttons and lets one be picked. The constructor reads the current
 * choice from the default shared preferences, under APP_LANG when langType is 1 and under
 * COMMAND_LANG otherwise. Each bind checks a row if it is the last clicked position or if its
 * short name matches the current choice. A click reports the short name to the listener, records
 * it as the choice and redraws every row.
 */
package com.apps.srashtasoft.okgooglecommands.Adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.interfaces.onClicksEvent;
import com.apps.srashtasoft.okgooglecommands.model.DataLang;

import java.util.ArrayList;

public class AdapterLang extends RecyclerView.Adapter<AdapterLang.ViewHolder> {

    Context context;
    ArrayList<DataLang> langList;
    onClicksEvent mListener;
    String selectedlang;
    int langType;
    /**
     * -1 matches no row, so at first only the stored language decides which row is checked.
     */
    private int lastCheckedPosition = -1;

    public AdapterLang(Context context, ArrayList<DataLang> langList, int langType, onClicksEvent mListener) {
        this.context = context;
        this.langList = langList;
        this.mListener = mListener;
        this.langType = langType;

        if (langType == 1) {
            selectedlang = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("APP_LANG", "");
        } else {
            selectedlang = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("COMMAND_LANG", "");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_lang, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DataLang lang = langList.get(position);
        // The checked state is set on every bind because recycled rows keep their old state; the
        // name match below can only turn it on. Example: with "en" stored and a click on row 2
        // whose short name is "fr", selectedlang becomes "fr" and lastCheckedPosition 2, so after
        // the redraw only row 2 is checked.
        holder.xRbLang.setChecked(position == lastCheckedPosition);
        // The tag carries the row position to itemCheckChanged, which reads it back as an int.
        holder.xRbLang.setTag(position);
        holder.xRbLang.setText(lang.getLang_full_name());

        if (lang.getLang_short_name().equalsIgnoreCase(selectedlang)) {
            holder.xRbLang.setChecked(true);
        }
        holder.xRbLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // you get just short code of lang
                mListener.onClickCommandsLang(lang.getLang_short_name());
                // The choice is kept only in this field; nothing here writes it back to the
                // preferences.
                selectedlang = lang.getLang_short_name();
                itemCheckChanged(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return langList.size();
    }


    /**
     * Stores the clicked row from its tag and rebinds all rows so the previous choice unchecks.
     */
    private void itemCheckChanged(View v) {
        lastCheckedPosition = (int) v.getTag();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.xRbLang)
        RadioButton xRbLang;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
