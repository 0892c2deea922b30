/*
 * Base for list popups. The constructor stores the items and context and passes any extra options
 * to applyOptions. It makes the window close on outside touches, then calls the subclass hooks
 * initViews, initData and initListeners in that order. These hooks run inside the super
 * constructor, so fields that a subclass assigns in its own constructor are still unset when they
 * run.
 */
package com.sy.syvip.post.pic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * PopupWindow基类.
 * 
 * @param <T> 列表数据类型
 */
public abstract class BasePopupWindow<T> extends PopupWindow
{

    protected View anchorView;

    protected Context context;

    protected List<T> items;

    public BasePopupWindow(View anchorView, int contentWidth, int contentHeight, boolean isMatchParent, List<T> items)
    {
        this(anchorView, contentWidth, contentHeight, isMatchParent, items, new Object[0]);
    }

    public BasePopupWindow(View anchorView, int contentWidth, int contentHeight, boolean isMatchParent, List<T> items,
            Object... extraOptions)
    {

        super(anchorView, contentWidth, contentHeight, isMatchParent);
        this.anchorView = anchorView;
        this.context = anchorView.getContext();

        if (items != null) 
        {
            this.items = items;
        }
        // applyOptions runs before the init hooks, so the options can shape the views they build.
        if (extraOptions != null && extraOptions.length > 0) 
        {
            applyOptions(extraOptions);
        }

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new DismissOnTouchListener(this));

        initViews();
        initData();
        initListeners();
    }

    /**
     * Searches the view given to the constructor, which is also passed to PopupWindow as the
     * window's content view.
     */
    public View findView(int id)
    {
        return anchorView.findViewById(id);
    }

    public abstract void initViews();

    // 这个Object参数是用来处理一些特殊的事情
    protected abstract void applyOptions(Object... extraOptions);

    public abstract void initData();

    public abstract void initListeners();

}
