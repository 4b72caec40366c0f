package com.zalbetix.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.group.data.BaseCache;
import com.zalbetix.sdk.util.JJUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 登录界面下拉框中保存的账号；删除一项时同时从登录记录（按 uid 保存）中删除
 */
public class EditPopAdapter extends BaseAdapter {

    public interface OnClickRemoveListener {
        void OnClickRemove();
    }

    private final ArrayList<JSONObject> mList;
    private final Context mContext;
    private OnClickRemoveListener mListener;

    public EditPopAdapter(ArrayList<JSONObject> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnClickRemoveListener(OnClickRemoveListener listener) {
        mListener = listener;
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
        if (convertView == null) {
            convertView = View.inflate(mContext, JJUtils.getLayoutResId(mContext, "xy_item_edit_pop"), null);
        }
        final JSONObject item = mList.get(position);
        ((TextView) convertView.findViewById(JJUtils.getIDResId(mContext, "xy_tv_edit_pop_account")))
                .setText(item.optString("user_name"));
        convertView.findViewById(JJUtils.getIDResId(mContext, "xy_tv_edit_pop_remove")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCache.CACHE.deletePRElogin(item.optString("uid"));
                mList.remove(item);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.OnClickRemove();
                }
            }
        });
        return convertView;
    }
}
