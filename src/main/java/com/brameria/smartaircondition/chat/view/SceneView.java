/*
 * LinearLayout that inflates the scene list layout into itself. It switches between loading, error
 * and list display by toggling a progress bar, an error view and the list's empty view. The reload
 * button passes the retry to whichever host activity type owns the context.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.activity.ModelActivity;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;

/**
 * model_scence_fragment 布局
 * 
 */
public class SceneView extends LinearLayout implements View.OnClickListener {
    private ListView listView;
    private View progressBar, errorView;
    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes this view the parent, so the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.model_scence_fragment, this, true);
        progressBar = findViewById(R.id.progressbar);
        errorView = findViewById(R.id.error_view);
        findViewById(R.id.iv_reload).setOnClickListener(this);
    }
    
    /**
     * 隐藏emptyview
     */
    private void hideEmptyView() {
        ListView v = getListView();
        // The empty view is hidden so it does not show next to the loading or error view. A list
        // with no empty view is left alone.
        View empty = v.getEmptyView();
        if(empty != null) {
            empty.setVisibility(View.GONE);
        }
    }
    
    /**
     * 切换到loading状态
     */
    public final void showLoading() {
        hideEmptyView();
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }
    
    /**
     * 切换到错误状态
     */
    public final void showError() {
        hideEmptyView();
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 隐藏状态布局
     */
    public final void hideStatus() {
        // Does not restore the empty view hidden by showLoading or showError.
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
    
    /**
     * 获取 ListView
     */
    public final ListView getListView() {
        // Looked up on the first call and cached after that.
        if(listView == null) {
            listView = (ListView) findViewById(R.id.model2xml_lv);
        }
        return listView;
    }
    
    /**
     * 加载重试按钮
     */
    @Override
    public void onClick(View v) {
        // The retry goes to loadSceneList on the host activity. For any other context type, the
        // click does nothing.
        if(getContext() instanceof ModelActivity) {
            ModelActivity activity = (ModelActivity) getContext();
            activity.loadSceneList();
        } else if(getContext() instanceof CModelActivity) {
            CModelActivity aa = (CModelActivity) getContext();
            aa.loadSceneList();
        }
    }
}
