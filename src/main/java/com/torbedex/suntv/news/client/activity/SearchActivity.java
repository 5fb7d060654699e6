/*
 * Runs a keyword search driven by a remote control: the on-screen key pad edits the input box, and
 * every text change restarts the search at page 1 with the trimmed keyword, lower-cased when not
 * empty. Responses arrive in initHandler as message 100019 (XML text in obj) or 100020 (failure),
 * are parsed and collected in contentListSum, and that list backs the grid adapter. Scrolling to
 * the grid's end requests the next page only when the last load has finished and every loaded page
 * was full. Pressing OK on the highlighted grid cell opens SearchVideoActivity with that item,
 * provided it has a media address.
 */
package com.torbedex.suntv.news.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torbedex.suntv.news.client.R;
import com.torbedex.suntv.news.client.adapter.NewsSearchAdapter;
import com.torbedex.suntv.news.client.base.BaseActivity;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.net.manager.SearchContentManager;
import com.torbedex.suntv.news.client.view.KeyInputView;
import com.torbedex.suntv.news.client.view.MyGridView;
import com.torbedex.suntv.news.client.xutils.ReadConnXml;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>ClassName: SearchActivity</p>
 *<p>Description: 模糊匹配</p>
 */
@ContentView(value = R.layout.news_search_layout)
public class SearchActivity extends BaseActivity {
	
	/**
	 * Adapter of the result grid; it is given contentListSum itself on each successful load, so it
	 * shows every page gathered so far.
	 */
	private NewsSearchAdapter newsSearchAdapter;
	@ViewInject(R.id.search_loading)
	private ProgressBar search_loading;//加载图标
	@ViewInject(R.id.news_search_input)
	private EditText news_search_input;
	@ViewInject(R.id.search_result)
	private TextView search_result;//搜索结果
	@ViewInject(R.id.news_search_grid)
	private MyGridView news_search_grid;
	@ViewInject(R.id.search_key_input)
	private KeyInputView search_key_input;
	@ViewInject(R.id.news_search_data)
	private TextView news_search_data;
	@ViewInject(R.id.input_rel)
	private RelativeLayout input_rel;
	@ViewInject(R.id.news_search_linear)
	private LinearLayout news_search_linear;
	@ViewInject(R.id.search_remind)
	private TextView search_remind;
	private Context mContext;
	/**
	 * Page of the latest request: set to 1 on each keyword change, raised by one for each scroll
	 * load and lowered again if that load fails.
	 */
	private int page;
	/**
	 * Keyword of the current search; scroll loads reuse it so later pages belong to the same
	 * query.
	 */
	private String key;
	/**
	 * Kept in step with the grid selection and read by the OK key to pick from contentListSum, so
	 * it can outlast a shorter new result list.
	 */
	private int position;//记录当前项数组的索引
	/**
	 * Starts false, so no scroll load can run before the first non-empty response; it is false
	 * again while a page request is pending.
	 */
	private boolean scrollUnlocked = false;//防止无效的重复加载
	/**
	 * Items parsed from the latest response only, unlike contentListSum.
	 */
	private List<ConnectContentBean> connectContentList;
	/**
	 * True while the pending request is for a new keyword, so initHandler drops the old results
	 * first; scroll loads set it false so their items are appended.
	 */
	private boolean tagKeySum = false;//flag标记获取关键字改变时的请求数据
	/**
	 * Every item for the current keyword over all loaded pages; the grid, the count label and the
	 * OK-key lookup all read it.
	 */
	private List<ConnectContentBean> contentListSum = new ArrayList<ConnectContentBean>();
	
	private TextWatcher textWatch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Each edit, including setText calls made by the key pad, starts a new search:
		// news_search_linear is hidden, the grid and count label are shown and paging goes back to
		// page 1.
		@Override
		public void afterTextChanged(Editable cont) {
			LogUtils.i("cont.toString().trim()"+cont.toString().trim());
			news_search_linear.setVisibility(View.GONE);
			news_search_grid.setVisibility(View.VISIBLE);
			search_result.setVisibility(View.VISIBLE);
			key = cont.toString().trim();
			tagKeySum = true;
			page = 1;
			// An empty keyword is still sent as a request; only a non-empty one is lower-cased.
			if(!key.equals("")) {
				key = key.toLowerCase();
			}
			LogUtils.i("key......"+key);
			startSerach(key, page);
		}
	};
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = this;
		newsSearchAdapter = new NewsSearchAdapter(mContext);
		news_search_grid.setAdapter(newsSearchAdapter);
		// DPAD_DOWN on the input area selects the grid's first cell; returning false lets the key
		// go on to normal focus handling.
		input_rel.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					switch(keyCode) {
					case KeyEvent.KEYCODE_DPAD_DOWN:
						LogUtils.i("执行监听..");
						news_search_grid.setSelection(0);
						break;
					}
				}
				return false;
			}
		});
		news_search_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				
			}
		});
		// The grid's OK key reads this stored index, not the selection from the key event.
		news_search_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				position = pos;
				LogUtils.i("position..."+position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		news_search_grid.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					switch(keyCode) {
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_DPAD_CENTER:
						// Guards against OK before any result exists or with a stale index, e.g.
						// position 5 after a new keyword brought back 3 items.
						if(contentListSum != null && contentListSum.size() > 0 
								&& contentListSum.size() > position) {
							LogUtils.i("执行跳转....contentListSum.size.."+contentListSum.size());
							LogUtils.i("执行跳转..contentListSum.get(position).getMediaUrl().."+contentListSum.get(position).getMediaUrl());
							Intent intent = new Intent(SearchActivity.this, SearchVideoActivity.class);
							// An item whose media URL is null or empty gets a toast instead of the
							// player.
							if(contentListSum.get(position).getMediaUrl() == null 
									|| contentListSum.get(position).getMediaUrl().equals("")) {
								Toast.makeText(mContext, "播放地址异常", Toast.LENGTH_SHORT).show();
							} else {
								intent.putExtra("bean", contentListSum.get(position));
								startActivity(intent);
							}
						} else {
							LogUtils.i("contentListSum.size...."+contentListSum.size());
						}
						// OK and Enter are consumed here whether or not the player was opened.
						return true;
					}
				}
				return false;
			}
		});
		input_rel.requestFocus();
		news_search_input.setText("");
		setRemindColor();
		ShowKeyboard(news_search_input);
	}
	
	/**
	 * The clear runs before the message type is checked, so a failed first request for a new
	 * keyword also empties the list, while page loads (tagKeySum false) keep earlier pages. The
	 * spinner and the no-data text are hidden for either outcome.
	 */
	@Override
	protected void initHandler(Message msg) {
		String result = "";
		if(msg.obj != null) {
			result = msg.obj.toString();
		}
		if(contentListSum != null && tagKeySum) {//获取关键字改变时的请求数据
			contentListSum.clear();
		}
		news_search_data.setVisibility(View.GONE);
		search_loading.setVisibility(View.GONE);
		LogUtils.i("result.."+result);
		switch (msg.what) {
			case 100019://获取XML数据成功
				searchResult(result);
				break;
			case 100020://获取XML数据失败
				Toast.makeText(mContext, "搜索失败，请重试", Toast.LENGTH_LONG).show();
				search_loading.setVisibility(View.GONE);
				// Unlocking after a failure lets the next scroll to the bottom retry the same page;
				// without it paging would stay locked for good.
				scrollUnlocked = true;//数据获取完毕或失败时，重置下拉状态
				// A failed scroll load takes back its page increment, so the retry asks for the
				// same page: page 3 fails, page returns to 2, and the next bottom scroll requests
				// 3 again.
				if(!tagKeySum) {
					page = page - 1;
				}
				search_result.setText(getResources().getString(R.string.search_result)
					+" "+"("+contentListSum.size()+")");
				break;
		}
	}

	/**
	 * Parses the XML and appends its items. Since the new items are added to contentListSum first,
	 * the test is true whenever anything has been collected; e.g. a later page with 0 items after
	 * 20 shown keeps the grid, and only a first page with 0 items swaps in the no-data text.
	 */
	private void searchResult(String result) {
		if(result != null && !result.equals("")) {
			// Empty or null results never reset scrollUnlocked, so an empty success response leaves
			// paging locked until the keyword changes.
			scrollUnlocked = true;//数据获取完毕或失败时，重置下拉状态
			connectContentList = ReadConnXml.readXml(result);
			contentListSum.addAll(connectContentList);
			if(connectContentList != null && (connectContentList.size() != 0 || contentListSum.size() >= 1)) {
				search_result.setText(getResources().getString(R.string.search_result)
						+" "+"("+contentListSum.size()+")");
				newsSearchAdapter.setSearchList(contentListSum);
			} else {
				news_search_grid.setVisibility(View.GONE);
				news_search_data.setVisibility(View.VISIBLE);
				search_result.setText(getResources().getString(R.string.search_result)
						+" "+"("+contentListSum.size()+")");
			}
		}	
	}
	
	/**
	 * 呼出输入法
	 */
	public static void ShowKeyboard(View v) {
		// SHOW_FORCED keeps the input method open until the user closes it.
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}
	
	@Override
	public void loadData() {
		// Each key pad action edits the box through setText, which reaches textWatch and sends the
		// request, so the spinner is shown here first.
		search_key_input.setKeyInputListener(new KeyInputView.KeyInputListener() {
			@Override
			public void onkeyClick(String tag) {
				search_loading.setVisibility(View.VISIBLE);
				String input = news_search_input.getText().toString();
				LogUtils.i("input.."+input+"..tag..."+tag);
				news_search_input.setText(input+tag);
			}       
			@Override
			public void onLoseFocusToRight() {
				
			}
			@Override
			public void onDelete() {
				search_loading.setVisibility(View.VISIBLE);
				String str = news_search_input.getText().toString();
				// Delete on an empty box leaves it empty but still calls setText.
				if(str!=null && str.length()>0){
					str = str.substring(0, str.length()-1);
				}
				news_search_input.setText(str);
			}
			@Override
			public void onClear() {
				search_loading.setVisibility(View.VISIBLE);
				news_search_input.setText("");
			}    
			@Override
			public void onBottomLoseFocus() {
				// Moving down out of the key pad gives focus to the grid's first cell.
				news_search_grid.setFocusable(true);
				news_search_grid.requestFocus();
				news_search_grid.setSelection(0);
			}
		});
		news_search_grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				LogUtils.i("contentListSum.size()%20....."+contentListSum.size()%20);
				LogUtils.i("contentListSum.size()/20......"+contentListSum.size()/20);
				// Bottom check: the last visible cell is the last item, and the positive sum keeps
				// an empty grid from counting.
				if((firstVisibleItem + visibleItemCount > 0) 
						&& firstVisibleItem + visibleItemCount == totalItemCount) {//滑倒了底部
					if(scrollUnlocked) {//上一次加载已结束
						// More pages are assumed only when the total is a whole multiple of 20: 40
						// items lead to a page request, 35 mean the last page was short and paging
						// stops.
						if(contentListSum.size() >= 20 
								&& (contentListSum.size()%20 == 0)) {//已加载的都是满页，可能还有下一页
							// Locking before the request stops repeated scroll events from sending
							// the same page twice, and tagKeySum false makes the response append.
							scrollUnlocked = false;//数据未获取完毕或失败前，锁定下拉状态
							search_loading.setVisibility(View.VISIBLE);
							page = page + 1;
							tagKeySum = false;
							startSerach(key, page);
						}
					}
				}
			}
		});
		news_search_input.addTextChangedListener(textWatch);
	}


	@Override
	public void setOnListener() {
	}
	
	/** 
	 * - 开始搜索.
	 */
	public void startSerach(String key,int page) {
		// Sends the request through the shared SearchContentManager with this activity, the page
		// as text and the keyword.
		SearchContentManager.getInstance().requestSearchContentData(this,
				String.valueOf(page), key);
	}
	
	/**
	 * Returns true for every key, so none reaches the default handling; Back therefore needs its
	 * own finish. Up and down move focus between the input area and the grid.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				LogUtils.i("执行监听..1");
				input_rel.requestFocus();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				LogUtils.i("执行监听..1");
				news_search_grid.requestFocus();
				news_search_grid.setSelection(0);
				break;
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
			}
		}
		return true;
	}
	
	/***
	 * 搜索结果提示文字字体变换显示颜色
	 */
	private void setRemindColor() {
		// Colors the first lowercase f, c, w and r and the first uppercase run FCWR in the
		// reminder text with the focus title color; indexOf is case-sensitive, so the letters
		// inside FCWR never match the single-letter searches.
		String remind_one = getResources().getString(R.string.search_remind_content_one);
		int fstart = remind_one.indexOf("f");//获取"f"字母的起点索引
		int fend = fstart + "f".length();//获取"f"字母的终点索引
		int cstart = remind_one.indexOf("c");//获取"c"字母的起点索引
		int cend = cstart + "c".length();//获取"c"字母的终点索引
		int wstart = remind_one.indexOf("w");//获取"w"字母的起点索引
		int wend = wstart + "w".length();//获取"w"字母的终点索引
		int rstart = remind_one.indexOf("r");//获取"r"字母的起点索引
		int rend = rstart + "r".length();//获取"r"字母的终点索引
		int sstart = remind_one.indexOf("FCWR");//获取"FCWR"字母的起点索引
		int ssend = sstart + "FCWR".length();//获取"FCWR"字母的终点索引
		SpannableStringBuilder style = new SpannableStringBuilder(remind_one);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tittle_colors_focus)), 
				fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tittle_colors_focus)), 
				cstart, cend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tittle_colors_focus)), 
				wstart, wend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tittle_colors_focus)), 
				rstart, rend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tittle_colors_focus)), 
				sstart, ssend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		search_remind.setText(style);
	}

	
}
