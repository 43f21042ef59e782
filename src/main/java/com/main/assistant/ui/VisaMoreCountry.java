/*
 * Downloads country names, sorts them by pinyin into a list with a letter side bar for jumping and
 * a search box for filtering, and on a tap fetches that country's pictures before opening
 * Visa_ChooseAddress. countries holds the full sorted data; filterData passes either that list or
 * a filtered copy to CountryAdapter.updateList. onCreate calls loadData before initViews, yet the
 * success path uses adapter and searchInput, which initViews assigns, so it depends on the reply
 * arriving after onCreate returns. When the "search" extra is not empty, the passed country name
 * fills the search box once loading succeeds.
 */
package com.main.assistant.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.main.assistant.R;
import com.main.assistant.adapter.CountryAdapter;
import com.main.assistant.data.model.Visa_MoreCountryBean;
import com.main.assistant.data.model.Visa_SortModel;
import com.main.assistant.data.net.tools.UrlTools;
import com.main.assistant.util.HttpHelper;
import com.main.assistant.util.JsonUtils;
import com.main.assistant.util.ToastUtils;
import com.main.assistant.tools.AppUtils;
import com.main.assistant.tools.CharacterParser;
import com.main.assistant.tools.PinyinComparator;
import com.main.assistant.ui.view.Visa_ClearEditText;
import com.main.assistant.ui.view.Visa_SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多国家界面
 */
public class VisaMoreCountry extends Activity implements View.OnClickListener {
	private Visa_ClearEditText searchInput;// 搜索控件

	private TextView title;// 标题
	private LinearLayout backLayout;// 返回键监听回调
	private TextView popupDis;// 触点listView时动态显示的中间区域开发字母
	private Visa_SideBar sidrbar;// 触点listView时动态显示的右边选择区域
	private ListView countryList;// 列表
	private CountryAdapter adapter;// 列表适配器
	private ProgressDialog progressDialog;// 进度条

	/**
	 * Filled in place in loadData and handed to CountryAdapter at construction, followed by
	 * notifyDataSetChanged.
	 */
	private List<Visa_SortModel> countries = new ArrayList<>();// 国家数据源
	/**
	 * Raw names from the country-list reply, collected before filledData turns them into sort
	 * models.
	 */
	private List<String> listCountries = new ArrayList<String>();

	private String url = "http://www.service.example/webservice/" + UrlTools.FileName.MeiXing + ".asmx/"
			+ UrlTools.InterfaceMeixing.getAllNationList;// 获取国家列表
	private String pictureUrl = "http://www.service.example/webservice/" + UrlTools.FileName.MeiXing + ".asmx/"
			+ UrlTools.InterfaceMeixing.getProvinceList;// 获取图片

	/**
	 * Shared by the list request and the picture request; each success overwrites it.
	 */
	private Visa_MoreCountryBean response;// 返回序列化成的bean;

	/**
	 * Appended with every picture URL on each successful lookup, across taps; only the first URL
	 * is forwarded to the next screen.
	 */
	private List<Map<String, String>> listImgUrl = new ArrayList<Map<String, String>>();// 图片地址数据源
	private String countryName; // 选择的国家
	/**
	 * Only tested for emptiness; when it is not empty, countryName is applied as a search after
	 * loading.
	 */
	private String flag; // 标志
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private String letter = "SSSSSSSS";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visamorecountry);
		countryName = getIntent().getStringExtra("country_name");
		flag = getIntent().getStringExtra("search"); // 不为空时按传入的国家名称直接过滤
		loadData();
		initViews();

	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		// 右侧首字母索引
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sidrbar = (Visa_SideBar) findViewById(R.id.sidrbar);
		popupDis = (TextView) findViewById(R.id.dialog);
		sidrbar.setTextView(popupDis);
		// 标题
		title = (TextView) findViewById(R.id.topbar_title);
		title.setVisibility(View.VISIBLE);
		title.setText("更多国家");
		// 返回键
		backLayout = (LinearLayout) findViewById(R.id.topbar_back_lay);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		// getPositionForSection returns -1 when no row starts with the touched letter, and the
		// list then stays where it is.
		sidrbar.setOnTouchingLetterChangedListener(new Visa_SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(letter.charAt(0));
				if (position != -1) {
					countryList.setSelection(position);
				}

			}
		});
		countryList = (ListView) findViewById(R.id.country_lvcountry);
		countryList.setVerticalScrollBarEnabled(false);
		// adapter.getItem reads from the list currently shown, so a tap after filtering picks from
		// the filtered rows.
		countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				/* 后台异步加载资源 */
				loadCountryPicture(position);
			}

		});
		adapter = new CountryAdapter(this, countries);
		countryList.setAdapter(adapter);

		// 搜索内容
		searchInput = (Visa_ClearEditText) findViewById(R.id.cet_input);
		// 搜索框的文本变化实时监听
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every change, including the setText call in applySearch.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 获取所选国家的图片地址后跳转到选择地址界面
	 */
	private void loadCountryPicture(final int position) {
		final Visa_SortModel country = (Visa_SortModel) adapter.getItem(position);
		showProgress();
		// The dialog is shown first and closed at once when offline, so it never stays open
		// without a request.
		if (!AppUtils.isNetworkAvailable()) {
			dismissProgress();
			ToastUtils.show("网络异常，请稍后重试");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("nationName", country.getCountryName());
			HttpHelper.request(pictureUrl, params, new HttpHelper.HttpCallback() {

				@Override
				public void onSuccess(String result) {
					dismissProgress();
					response = JsonUtils.fromJson(result, Visa_MoreCountryBean.class);
					String status = response.getStatus();
					// Status "1" means the lookup succeeded. The next screen opens in every case,
					// with pic_url set to the first URL on success and null otherwise.
					if (status.equals("1")) {
						for (int i = 0; i < response.getMessageJson().size(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("pic_url", response.getMessageJson().get(i).getUrl());
							listImgUrl.add(map);
						}
					}
					Intent intent = new Intent();
					intent.putExtra("country_name", country.getCountryName());
					intent.putExtra("pic_url", status.equals("1") ? response.getMessageJson().get(0).getUrl() : null);
					intent.setClass(VisaMoreCountry.this, Visa_ChooseAddress.class);
					startActivity(intent);
				}

				@Override
				public void onFailure(int code, Exception e) {
					dismissProgress();
					ToastUtils.show("网络异常，请稍后重试");
				}

				@Override
				public void onFinish() {

				}
			});
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<Visa_SortModel> filledData(List<String> date) {
		// Each name's pinyin supplies one upper-case sort letter. A pinyin starting with "mei"
		// gives "M"; one whose first character is not A–Z gives "#".
		List<Visa_SortModel> mSortList = new ArrayList<>();

		for (int i = 0; i < date.size(); i++) {
			Visa_SortModel sortModel = new Visa_SortModel();
			sortModel.setCountryName(date.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.toPinyin(date.get(i));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<Visa_SortModel> filterDateList = new ArrayList<>();

		// An empty filter reuses countries itself, so the following sort works on that list in
		// place. Otherwise a row matches when its name contains the text or its pinyin starts with
		// it; for example "mei" matches any name whose pinyin begins with "mei". The comparison is
		// case-sensitive.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = countries;
		} else {
			filterDateList.clear();
			for (Visa_SortModel sortModel : countries) {
				String name = sortModel.getCountryName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.toPinyin(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateList(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back_lay:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 通过网络请求获得国家列表
	 */
	private void loadData() {
		showProgress();
		if (!AppUtils.isNetworkAvailable()) {
			dismissProgress();
			ToastUtils.show("网络异常，请您稍后重试");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("", "");
			HttpHelper.request(url, params, new HttpHelper.HttpCallback() {

				@Override
				public void onSuccess(String result) {
					dismissProgress();
					response = JsonUtils.fromJson(result, Visa_MoreCountryBean.class);
					String status = response.getStatus();
					// Only status "1" fills the list; any other status just closes the dialog and
					// leaves the list empty.
					if (status.equals("1")) {
						for (int i = 0; i < response.getMessageJson().size(); i++) {
							listCountries.add(response.getMessageJson().get(i).getName());
						}
						List<Visa_SortModel> tempDateList = filledData(listCountries);
						// Cleared and refilled rather than replaced, so the adapter's list object
						// keeps receiving the new rows.
						countries.clear();
						Collections.sort(tempDateList, pinyinComparator);
						countries.addAll(tempDateList);
						adapter.notifyDataSetChanged();

						// 带有搜索标志时直接按传入的国家名称过滤
						if (!TextUtils.isEmpty(flag)) {
							// Runs after the list is filled, because filtering before then would
							// match nothing.
							applySearch();
						}
					}
				}

				@Override
				public void onFailure(int code, Exception e) {
					dismissProgress();
					ToastUtils.show("网络异常，请您稍后重试");
				}

				@Override
				public void onFinish() {
				}
			});
		}
	}

	/**
	 * 把传入的国家名称放入搜索框并过滤列表
	 */
	private void applySearch() {
		// setText fires the text watcher, so the list is filtered a second time with the same
		// name.
		filterData(countryName);
		searchInput.setText(countryName);

	}

	/**
	 * 隐藏进度条
	 */
	private void dismissProgress() {
		// The dialog is cancelled and cleared, so the next showProgress builds a new one.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {

		if (progressDialog == null) {
			// Indeterminate and not cancelable, so the back key cannot close it; only
			// dismissProgress does.
			progressDialog = ProgressDialog.show(VisaMoreCountry.this, "", "正在加载...", true,
					false);
		} else {
			progressDialog.show();
		}
	}

}
