/*
 * Feeds a list of ModoUserinfo accounts into an AdapterView, one row per account showing its user
 * name. Count and item come straight from the list, and the item id is the position itself.
 * getView picks a rounded background for each row so that the rows read as one grouped block.
 */
package com.gn.sdk.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gn.sdk.R;
import com.gn.sdk.bean.ModoUserinfo;

import java.util.List;

public class HistoryAccountAdapter extends BaseAdapter {
    private List<ModoUserinfo> mList;
    private Context mContext;

    public HistoryAccountAdapter(Context mContext, List<ModoUserinfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call instead of reusing convertView, and with a null
        // parent the inflater does not apply parent-dependent layout params from the layout root.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.modo_item_account, null);
        if (itemView != null) {
            LinearLayout rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            // The background depends on position. A single account gets the all-round background.
            // With three accounts, row 0 gets the top background, row 2 gets the bottom one, and
            // row 1 keeps whatever the layout declares.
            if (position == 0) {
                if (mList.size() == 1) {
                    rootView.setBackgroundResource(R.drawable.modo_item_bg);
                } else {
                    rootView.setBackgroundResource(R.drawable.modo_item_top_bg);
                }
            }

            if (mList.size() > 1) {
                if (position == mList.size() - 1) {
                    rootView.setBackgroundResource(R.drawable.modo_item_bottom_bg);
                }
            }

            TextView accountTv = (TextView) itemView.findViewById(R.id.modo_account_tv);
            accountTv.setText(mList.get(position).getUserName());
        }
        return itemView;
    }
}
