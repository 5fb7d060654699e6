/*
 * Shows a right-anchored popup listing special-subject entries and reports which one the user
 * picks with the remote. The constructor inflates the layout, attaches the adapter and installs
 * the list listeners. setSpecialBeans appends each page of entries to subjectlist, which the
 * adapter displays. The selection listener records rightPos, and on a centre key press that
 * position and the whole list go to the OnSubjectFocuseListner, while MENU dismisses the window
 * stored by showPopupWindow. Scrolling to the last row posts a message to a SubjectActivity
 * handler; setFocuseListner must have been called before the centre key is pressed.
 */
package com.torbedex.suntv.news.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.activity.SubjectActivity;
import com.torbedex.suntv.news.client.adapter.SubjectLvAdapter;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean.MsgEntity.DataEntity;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailRightWindow extends PopupWindow {
    private View conentView;
    private Activity context;
    private ListView subject_right_lv;
    /**
     * The window passed to showPopupWindow, which the MENU key dismisses; it stays null until
     * showPopupWindow has shown the window once.
     */
    private SubjectDetailRightWindow subjectDetailRightWindow;
    /**
     * Last list position reported by the selection listener, read by the centre-key handler; it is
     * 0 until a row is selected.
     */
    private int rightPos;
    private SubjectActivity subjectActivity;
    private LetterSpacingTextView subject_right_title;
    private SubjectLvAdapter subjectLvAdapter;
    /**
     * Only ever appended to here, so each call to setSpecialBeans adds to the entries already
     * loaded and positions stay continuous across loads.
     */
    private List<DataEntity> subjectlist = new ArrayList<SpecialSubjectDetailBean.MsgEntity.DataEntity>();
    public SubjectDetailRightWindow(Activity cons) {
        super(cons);
        addPopWindow(cons);
    }

    @SuppressLint("NewApi")
    public void addPopWindow(Activity mContext) {
        this.context = mContext;
        conentView = LayoutInflater.from(context).inflate(R.layout.popup_subject_right, null);
        this.setContentView(conentView);
        subject_right_lv = (ListView) conentView.findViewById(R.id.subject_right_list);
        subject_right_title = (LetterSpacingTextView) conentView.findViewById(R.id.subject_right_title);
        subject_right_title.setText("专题");
        subject_right_title.setLetterSpacing(20.0F);
        // The width is fixed at 830 pixels and the height fills the parent; focusable lets the
        // list inside receive D-pad and MENU key events.
        this.setWidth(830);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimationRight);
        subjectLvAdapter = new SubjectLvAdapter(context);
        subject_right_lv.setAdapter(subjectLvAdapter);
        subjectActivity=new SubjectActivity();
        setListener();
    }
    
    /**
     * The adapter is handed the same accumulated list rather than just the new page.
     */
    public void setSpecialBeans( List<DataEntity> list){
        this.subjectlist.addAll(list);
        subjectLvAdapter.setSpecialBean(this.subjectlist);
    }

    /**
     * Acts as a toggle: it shows the window at the right edge when hidden, otherwise dismisses it.
     * The window reference is stored only on the show path.
     */
    public void showPopupWindow(View parent,SubjectDetailRightWindow subjectDetailRightWindow) {
        // 如果此时没被显示,点击一次，弹出PopupWindow
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.RIGHT, 0, 0);
            this.subjectDetailRightWindow=subjectDetailRightWindow;
        } else {
            // 否则退出popWindow
            this.dismiss();
        }
    }
    
    private void setListener() {
        // 列表选中某条数据监听
        subject_right_lv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("onItemSelected.." + position);
                // The ListView changes its selection as the D-pad moves, so this tracks the row
                // the centre key will act on.
                rightPos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        
        // 滑动到底部时通知加载更多数据
        subject_right_lv.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last visible index reaches the end of the data; the sum > 0 guard
                // skips an empty list, where 0 + 0 == 0. Example: first 5, visible 6, total 11
                // gives 11 == 11. Because onScroll is called repeatedly, this can send the message
                // more than once while the bottom is visible.
                if (firstVisibleItem + visibleItemCount > 0
                        && firstVisibleItem + visibleItemCount == totalItemCount) {
                        subjectActivity.mHandler.sendEmptyMessage(10012);
                        LogUtils.i("再次加载数据...");
                }
            }
        });
        
        subject_right_lv.setOnKeyListener(new OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        LogUtils.i("onKey.." + rightPos);
                        onSubjectFocuseListner.onSubjectFocuse(rightPos,subjectlist);
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        windowDismiss(subjectDetailRightWindow);
                        LogUtils.i("onKey..KEYCODE_MENU");
                        break;

                    default:
                        break;
                    }
                }
                // Returning false lets the ListView also handle the key, so D-pad navigation still
                // moves the selection.
                return false;
            }
        });
        
        
    }
    private OnSubjectFocuseListner onSubjectFocuseListner;
    
    public void setFocuseListner(OnSubjectFocuseListner onSubjectFocuseListner){
        this.onSubjectFocuseListner=onSubjectFocuseListner;
    }
    public interface OnSubjectFocuseListner{
        void onSubjectFocuse(int position ,List<DataEntity> subjectlist);
    }
    
    /**
     * Dismisses only when the given window is showing; it must not be null, so MENU relies on
     * showPopupWindow having run.
     */
    private void windowDismiss(SubjectDetailRightWindow subjectDetailRightWindow) {
        if (subjectDetailRightWindow.isShowing()) {
            subjectDetailRightWindow.dismiss();
        }
    }
}
