/*
 * Adapter for a share board where each cell shows a platform's display word and, for two
 * platforms, an icon. getView inflates a cell once and keeps its two views in a ViewHolder tag for
 * recycled cells. It then fills them from the SnsPlatform at that position.
 */
package com.example.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.List;

/**
 * 分享面板：每个平台一格（图标和名称），顺序与传入列表一致。
 */
public class ShareAdapter extends BaseAdapter {
    private Context context;
    private List<SnsPlatform> platforms;

    public ShareAdapter(Context context, List<SnsPlatform> platforms) {
        this.context = context;
        this.platforms = platforms;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public Object getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Cells follow list order, and the position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
            holder.iv_icon = convertView.findViewById(R.id.iv_share_icon);
            holder.tv_name = convertView.findViewById(R.id.tv_share_name);
            // Storing the holder in the tag lets recycled cells skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SnsPlatform platform = platforms.get(position);
        holder.tv_name.setText(platform.mShowWord);
        // 只有微信和朋友圈有图标，其他平台只显示名称
        if (platform.mPlatform == SHARE_MEDIA.WEIXIN) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageResource(R.drawable.share_weixin);
        } else if (platform.mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageResource(R.drawable.share_weixin_circle);
        } else {
            // The icon must be hidden here because a recycled cell may still show a previous
            // platform's icon.
            holder.iv_icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the icon and name views of one inflated cell.
     */
    class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
