/*
 * Generic BaseAdapter over a list. Count and items come straight from the list, and the item id
 * equals the position. getView fetches a recycled or new ViewHolder for layoutRes and hands it,
 * with the item, to the subclass's convert. screenWidth is static, so one value is shared by every
 * adapter; PicMainActivity.onCreate sets it.
 */
package com.sy.syvip.post.pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 万能的adapter
 * 
 * @param <T> 列表数据类型
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{

    protected List<T> items;

    protected Context context;

    protected LayoutInflater inflater;

    protected final int layoutRes;

    protected static int screenWidth;

    public CommonAdapter(Context context, List<T> mDatas, int layoutRes)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = mDatas;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public T getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent)
    {
        return ViewHolder.get(context, convertView, parent, layoutRes, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A reused holder keeps the previous row's state, so convert must reset every view it
        // touches.
        final ViewHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 给View绑定显示的数据
     */
    public abstract void convert(ViewHolder holder, T item);

}
