/*
 * Runs a single shared full-screen popup with a grid of titles that the user toggles on and off.
 * Each toggle is written at once through DBManager. Every dismissal reads the selection back from
 * DBManager and pushes it to the LoadTitleLinearLayoutView. Callers use getInstance, then
 * addPopWindow to build the views, adapter and listeners, then setMsgEntity, then showPopupWindow.
 * The grid and close-button listeners share currentPos, currView and selected so they can restyle
 * the last grid item when focus moves between them.
 */
package com.torbedex.suntv.news.client.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lidroid.xutils.util.LogUtils;
import com.torbedex.suntv.news.client.activity.R;
import com.torbedex.suntv.news.client.adapter.TitleSelectAdapter;
import com.torbedex.suntv.news.client.bean.LoadTitleBean.MsgEntity;
import com.torbedex.suntv.news.client.db.DBManager;

import java.util.List;

public class TitleSelectWindow extends PopupWindow {

	private View conentView;
	MyGridView drawerContentGrid;
	Button drawerContentClose;

	TitleSelectAdapter drawerAdapter;

	/**
	 * One instance per process. The private constructor builds nothing, so addPopWindow must run
	 * before the window is used.
	 */
	private static TitleSelectWindow singleton = null;
	
	List<MsgEntity> msgEntity;
	private static  Context mContext;
	
	LoadTitleLinearLayoutView loadTitleView;
	
	private TitleSelectWindow() {
	}
	
	public static TitleSelectWindow getInstance(Context context) {
	    // The context is overwritten on every call, but the same instance is returned.
	    mContext=context;
	    if(singleton == null){
	        singleton = new TitleSelectWindow();
	    }
		return singleton;
	}
	
	
	public   List<MsgEntity> getMsgEntity() {
		return msgEntity;
	}

	/**
	 * drawerAdapter is created in addPopWindow, so this must be called after it.
	 */
	public void setMsgEntity( List<MsgEntity> msgEntity) {
		this.msgEntity = msgEntity;
		drawerAdapter.setMsgEntity(msgEntity);
	}

	public void addPopWindow(Activity context,LoadTitleLinearLayoutView loadTitleView) {
		// Stored for dismiss, which refreshes this view on every close.
		this.loadTitleView=loadTitleView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popup_title_select_dialog, null);
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		drawerContentClose = (Button) conentView.findViewById(R.id.bt_close);
		drawerContentGrid = (MyGridView) conentView.findViewById(R.id.drawer_content_grid);

		drawerAdapter = new TitleSelectAdapter(context);
		drawerContentGrid.setAdapter(drawerAdapter);
		setListener();
	}

	public void showPopupWindow(View parent) {

		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	
	/**
	 * These three fields are written by the grid listeners and read by both key listeners.
	 */
	private View currView;
	private int currentPos;
	private int selected;
	private void setListener() {

		drawerContentClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 点击切换标题的选中状态并保存
		drawerContentGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The flag toggles between 0 and 1; any non-zero value counts as selected and
				// becomes 0.
				int selected = msgEntity.get(position).getSelected();
			
				if(selected==0){

				    msgEntity.get(position).setSelected(1);
				    // The change is saved to DBManager right away, so the data dismiss reads back
				    // already holds it.
				    DBManager.getInstance().updatePopTitleData(msgEntity.get(position));
					view.setBackgroundResource(R.drawable.grid_selected_item);
					
				}else{

				    msgEntity.get(position).setSelected(0);
				    DBManager.getInstance().updatePopTitleData(msgEntity.get(position));
					view.setBackgroundResource(R.drawable.grid_unselected_item);
				}
				// The key handlers below restyle the item by its toggled state.
				TitleSelectWindow.this.selected = msgEntity.get(position).getSelected();
				// The changed list is handed back to the adapter so it redraws.
				drawerAdapter.setMsgEntity(msgEntity);
			}
		});

		drawerContentGrid
				.setOnItemSelectedListener(new OnItemSelectedListener() {
				

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The position, view and state are recorded for the key handlers that
						// restyle this item later.
						currentPos=position;
						currView=view;
						selected = msgEntity.get(position).getSelected();
						drawerContentGrid.getChildAt(position);
						if(selected==0){
							view.setBackgroundResource(R.drawable.grid_unselected_item);
						}else{
							view.setBackgroundResource(R.drawable.grid_selected_item);
						}
						drawerAdapter.notifyDataSetChanged();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		
		drawerContentGrid.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction()==KeyEvent.ACTION_DOWN){
					if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
						// Acts only when DOWN is pressed while the last grid item is selected.
						// Example: with 8 titles, only currentPos 7 matches. That item then gets
						// the normal or selecter background instead of the grid-item ones.
						if(msgEntity!=null&&msgEntity.size()>0&&currentPos==msgEntity.size()-1){
							if(selected==0){
								currView.setBackgroundResource(R.drawable.grid_item_bg_normal);
							}else{
								currView.setBackgroundResource(R.drawable.selecter_bg);
							}
						}
					}
				}
				return false;
			}
		});
		
		drawerContentClose.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction()==KeyEvent.ACTION_DOWN){
					// UP pressed on the close button restores the grid-style background on the
					// last item, again only when currentPos is the final index.
					if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
					    LogUtils.i("currentPos...."+currentPos + "....."+"msgEntity.size..."+(msgEntity==null?0:msgEntity.size()));
						if(msgEntity!=null&&msgEntity.size()>0&&currentPos==msgEntity.size()-1){
							if(selected==0){
								currView.setBackgroundResource(R.drawable.grid_unselected_item);
							}else{
								currView.setBackgroundResource(R.drawable.grid_selected_item);
							}
						}
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public void dismiss() {
		//把当前标题选择的数据显示到首页
        loadTitleView.setMsgEntity(DBManager.getInstance().getTitleSelectData());
        super.dismiss();
    }
}
