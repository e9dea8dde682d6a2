/*
 * Shows a paged, pull-to-refresh list of partners, filtered by two dropdowns for partner kind and
 * real-name status, and starts a dial for a tapped direct partner. onCreateView binds the views,
 * builds the option lists, wires the refresh layout and adapter, then requests the first page.
 * Filter changes, pull-down, load-more and retry all go through loadData, which sends request
 * 10002 tagged 0 (replace the list) or 1 (append to it). The answer comes back through
 * urlRequestEnd, which hands rows to showPartners, or through urlRequestException. pageIndex,
 * partnerKind and realNameFlag are shared by all these paths, and the static popup field holds the
 * one open dropdown.
 */
package com.calderen.partner.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.calderen.partner.R;
import com.calderen.partner.activity.SearchActivity;
import com.calderen.partner.adapter.MyPartnerAdapter;
import com.calderen.partner.listener.OnItemSelectedListener;
import com.calderen.partner.listener.UrlRequestListener;
import com.calderen.partner.base.BaseFragment;
import com.calderen.partner.bean.MyPartnerBean;
import com.calderen.partner.request.CallBackResult;
import com.calderen.partner.request.HttpApi;
import com.calderen.partner.request.RequestDispatcher;
import com.calderen.partner.utils.RecyclerUtils;
import com.calderen.partner.utils.SpinnerPopup;
import com.calderen.partner.view.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPartnerFragment extends BaseFragment implements View.OnClickListener, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, UrlRequestListener {
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.title_search)
	LinearLayout title_search;
	@Bind(R.id.partner_hhr)
	TextView partner_hhr;
	@Bind(R.id.partner_status)
	TextView partner_status;
	@Bind(R.id.partner_refresh)
	BGARefreshLayout partner_refresh;
	@Bind(R.id.partner_recycle)
	RecyclerView partner_recycle;
	@Bind(R.id.line)
	View line;
	@Bind(R.id.load_fail_tv)
	TextView load_fail_tv;
	@Bind(R.id.load_fail_btn)
	Button load_fail_btn;
	@Bind(R.id.load_no_message)
	ImageView load_no_message;
	@Bind(R.id.load_fail_ll)
	LinearLayout load_fail_ll;
	@Bind(R.id.wsm_num)
	TextView wsm_num;
	@Bind(R.id.sm_num)
	TextView sm_num;
	@Bind(R.id.title_back)
	LinearLayout title_back;

	/**
	 * Sent with every request as the kind filter. It is changed only by the kind dropdown and also
	 * decides whether rows can be dialled.
	 */
	String partnerKind = "direct";//我的直属合伙人
	String realNameFlag = "T";//已实名合伙人

	private Context context;
	private RefreshViewHolder refreshHolder;
	private MyPartnerAdapter partnerAdapter;
	private LinearLayoutManager layoutManager;

	private List<String> hhrTypes;//合伙人类型：直属合伙人，间接合伙人
	private List<String> statusTypes;//状态：已实名，未实名

	/**
	 * Index of the chosen row in each dropdown. OptionAdapter reads these to mark the checked row.
	 */
	private int hhrSelected = 0;
	private int statusSelected = 0;

	/**
	 * Last page requested. It goes back to 1 on every filter change or pull-down, and is undone
	 * when a load-more returns nothing or fails.
	 */
	private int pageIndex = 1;//加载页数初始为1
	private List<MyPartnerBean.Partenr> partners = new ArrayList<MyPartnerBean.Partenr>();//合伙人集合
	/**
	 * Static, so null means no dropdown is open. Each tap on a filter header checks it before
	 * opening another dropdown.
	 */
	public static OptionAdapter popup;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

		View root = layoutInflater.inflate(R.layout.activity_partner, null);
		ButterKnife.bind(this, root);

		// initData must run before initView, which reads hhrTypes.get(0) and statusTypes.get(0).
		initData();

		// context is set before initView because the refresh holder and adapter are built with it.
		context = getActivity();
		//显示加载框
		showLoading(context);
		initView();
		// The first load uses refresh 0 and page 1 with the default filters, direct and T.
		loadData(0, pageIndex);//直属合伙人+已实名

		return root;
	}

	private void initView() {
		title_name.setText("\u6211\u7684\u5408\u4f19\u4eba");//设置标题
		partner_hhr.setText(hhrTypes.get(0));
		partner_status.setText(statusTypes.get(0));


		title_back.setVisibility(View.GONE);
		title_search.setVisibility(View.VISIBLE);
		partner_refresh.setDelegate(this);

		refreshHolder = new RefreshViewHolder(context, true, true);
		partner_refresh.setRefreshViewHolder(refreshHolder);
		//设置是否是加载
		partner_refresh.setIsShowLoadingMoreView(true);

		partnerAdapter = new MyPartnerAdapter(partner_recycle, context, getActivity(), 1);
		// The adapter gets the partners list itself, which showPartners later clears and fills in
		// place.
		partnerAdapter.setData(partners);
		partnerAdapter.setOnRVItemClickListener(this);

		//设置结构管理者
		layoutManager = new LinearLayoutManager(context);
		partner_recycle.setLayoutManager(layoutManager);//默认垂直布局
		partner_recycle.setAdapter(partnerAdapter);
	}

	@OnClick({R.id.load_fail_btn, R.id.partner_hhr, R.id.partner_status, R.id.title_search, R.id.title_back})
	@Override
	public void onClick(View v) {
		// title_back is hidden in initView and has no case here, so a click on it does nothing.
		switch (v.getId()) {
			case R.id.title_search:
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("SearchType", "partner");
				startActivity(intent);
				break;
			case R.id.load_fail_btn:
				// Retry repeats the current pageIndex as a replacing load (refresh 0).
				loadData(0, pageIndex);
				break;
			case R.id.partner_hhr:
				// A tap while any dropdown is open only closes it. For example, with the kind
				// dropdown open, tapping the status header closes it, and a second tap opens the
				// status dropdown.
				if (popup != null) {
					popup.dismiss();
					popup = null;
				} else {
					setRightDrawable(R.drawable.open_popup, partner_hhr);
					showHhrPopup();
				}
				break;
			case R.id.partner_status:
				if (popup != null) {
					popup.dismiss();
					popup = null;
				} else {
					setRightDrawable(R.drawable.open_popup, partner_status);
					showStatusPopup();
				}
				break;

		}
	}

	private void showHhrPopup() {

		// Type 1 makes OptionAdapter draw hhrTypes rows and mark the one at hhrSelected.
		popup = new OptionAdapter(getActivity(), hhrTypes, R.layout.spiner_window_layout_item, 1);
		popup.toggle(line);
		popup.setOnItemClickListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(Object object, int position) {
				partner_hhr.setText(hhrTypes.get(position));
				hhrSelected = position;
				// Dismissing also fires the dismiss listener below, which resets both arrows and
				// clears popup again.
				popup.dismiss();
				popup = null;
				//重新加载数据
				showLoading(context);
				// The page goes back to 1 before the load, so an empty result shows the empty
				// panel instead of being treated as the end of paging.
				pageIndex = 1;//加载页数
				// Position 0 selects direct partners and any other position selects indirect ones.
				if (position == 0) {
					partnerKind = "direct";//我的直属合伙人
				} else {
					partnerKind = "indirect";//我的间接合伙人
				}
				loadData(0, pageIndex);
			}
		});
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Both arrows are reset because either header may have been switched to the open
				// arrow.
				setRightDrawable(R.drawable.down_jt, partner_hhr);
				setRightDrawable(R.drawable.down_jt, partner_status);
				popup = null;
			}
		});

	}

	private void showStatusPopup() {

		// Type 2 makes OptionAdapter draw statusTypes rows and mark the one at statusSelected.
		popup = new OptionAdapter(getActivity(), statusTypes, R.layout.spiner_window_layout_item, 2);
		popup.toggle(line);
		popup.setOnItemClickListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(Object object, int position) {

				statusSelected = position;
				partner_status.setText(statusTypes.get(position));
				popup.dismiss();
				popup = null;
				//重新加载数据
				showLoading(context);
				pageIndex = 1;//加载页数
				// Position 0 selects real-name partners (T) and any other position selects the
				// rest (F).
				if (position == 0) {
					realNameFlag = "T";//已实名合伙人
				} else {
					realNameFlag = "F";//未实名合伙人
				}
				loadData(0, pageIndex);
			}
		});
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setRightDrawable(R.drawable.down_jt, partner_hhr);
				setRightDrawable(R.drawable.down_jt, partner_status);
				popup = null;
			}
		});
	}

	/**
	 * The parameter shadows the pageIndex field. refresh comes back unchanged in
	 * callbackResult.refresh and picks the replace or append path, and 10002 is the action
	 * urlRequestEnd checks for.
	 */
	private void loadData(int refresh, int pageIndex) {

		Map<String, String> params = HttpApi.realNameSearchParams(partnerKind, realNameFlag, pageIndex);

		//10002：合伙人列表请求
		RequestDispatcher.getInstance().dispatch(context, params, this, 10002, 2, refresh);
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
		// Only direct partners can be dialled. ACTION_DIAL opens the dialer with the number filled
		// in but does not place the call. position indexes partners, the list the adapter shows.
		if ("direct".equals(partnerKind)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + partners.get(position).getTel()));
			context.startActivity(intent);
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		//加载数据
		pageIndex = 1;
		loadData(0, pageIndex);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// The page is advanced before the request. showPartners steps it back if the page comes
		// back empty, and a failed load-more steps it back too.
		pageIndex++;
		loadData(1, pageIndex);
		// Returning true tells the layout a load is under way. endLoadingMore in the result
		// callbacks closes the footer.
		return true;
	}

	private void initData() {

		hhrTypes = new ArrayList<String>();
		hhrTypes.add("\u76f4\u5c5e\u5408\u4f19\u4eba");
		hhrTypes.add("\u95f4\u63a5\u5408\u4f19\u4eba");

		statusTypes = new ArrayList<String>();
		statusTypes.add("\u5df2\u5b9e\u540d\u5408\u4f19\u4eba");
		statusTypes.add("\u672a\u5b9e\u540d\u5408\u4f19\u4eba");
	}

	/*设置右边图片*/
	private void setRightDrawable(int picID, TextView tv) {
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size first.
		Drawable drawable = getResources().getDrawable(picID);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void urlRequestEnd(CallBackResult callbackResult) {

		// The status panel is hidden at the start of every response, so a good result clears an
		// earlier failure or empty panel.
		load_fail_ll.setVisibility(View.GONE);

		// Only the partner list action is handled here. Responses for any other action are
		// ignored.
		if (callbackResult.requestAction == 10002) {
			if (callbackResult.payload != null) {

				MyPartnerBean myPartnerBean = null;

				// refresh 0 covers the first load, filter changes, pull-down and retry. It closes
				// the loading dialog, updates both counters, replaces the list and closes the
				// header.
				if (callbackResult.refresh == 0) {
					dismissLoading();
					//添加数据
					myPartnerBean = (MyPartnerBean) callbackResult.payload;
					wsm_num.setText(myPartnerBean.getNotRN());
					sm_num.setText(myPartnerBean.getIsRN());
					showPartners(myPartnerBean.getList(), 0);
					partner_refresh.endRefreshing();

				} else if (callbackResult.refresh == 1) {
					// refresh 1 is load-more, which shows no loading dialog, so only the footer is
					// closed.
					myPartnerBean = (MyPartnerBean) callbackResult.payload;
					showPartners(myPartnerBean.getList(), 1);
					partner_refresh.endLoadingMore();
				}
			} else {
				// A null payload means the server returned an error. Its message is shown, the
				// list is left as it was and the loading dialog and the header or footer are closed;
				// a failed load-more page is asked for again next time.
				dismissLoading();
				if (callbackResult.refresh == 1) {
					pageIndex--;
					partner_refresh.endLoadingMore();
				} else {
					partner_refresh.endRefreshing();
				}
				this.showToast(getActivity(), callbackResult.errInfo);
			}
		}
	}

	private void showPartners(List<MyPartnerBean.Partenr> list, int refresh) {
		// A non-empty page either replaces or extends partners. For example, with 20 rows shown
		// and a load-more returning 20, start_position is 20, the list grows to 40 and the view
		// moves to row 20.
		if (list != null && list.size() > 0) {
			//获取起始位置
			int start_position = 0;
			if (refresh == 0) {
				//刷新
				partners.clear();

			} else {
				//加载
				start_position = partners.size();

			}

			partners.addAll(list);
			partnerAdapter.setData(partners);
			partnerAdapter.notifyDataSetChanged();

			//设置当前位置
			if (start_position != 0) {
				RecyclerUtils.moveToPosition(layoutManager, partner_recycle, start_position);
			}

		} else {
			// An empty first page gives the adapter the returned list and shows the panel with the
			// empty image, with no text and no retry button.
			if (pageIndex == 1) {

				partnerAdapter.setData(list);
				partnerAdapter.notifyDataSetChanged();
				load_fail_tv.setVisibility(View.GONE);
				load_no_message.setImageResource(R.drawable.all_nothing);
				load_fail_btn.setVisibility(View.GONE);
				load_fail_ll.setVisibility(View.VISIBLE);

			}
			// An empty later page undoes the advance made before the request. For example, page 3
			// comes back empty, pageIndex drops to 2 and a toast appears, so the next load-more
			// asks for page 3 again.
			if (pageIndex > 1) {
				//页数回退
				pageIndex--;
				this.showToast(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
			}
		}
	}

	@Override
	public void urlRequestException(CallBackResult callbackResult) {
		dismissLoading();
		// A first-page failure shows the full panel with a retry button, which reloads the current
		// pageIndex. A load-more failure steps the page back, ends the footer and shows a toast.
		if (callbackResult.refresh == 0) {
			partner_refresh.endRefreshing();

			// The text, failure image and visible retry button tell this panel apart from the
			// empty-list panel.
			load_fail_tv.setText("\u52a0\u8f7d\u5931\u8d25");
			load_fail_tv.setVisibility(View.VISIBLE);
			load_no_message.setImageResource(R.mipmap.fail_to_load);
			load_fail_btn.setVisibility(View.VISIBLE);
			load_fail_ll.setVisibility(View.VISIBLE);
		} else {
			pageIndex--;
			partner_refresh.endLoadingMore();
			this.showToast(getActivity(), getResources().getString(R.string.load_fail));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// popup is static, so a dropdown still open is closed here and the field is reset before
		// another instance uses it.
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	/**
	 * As an inner class it reads the fragment's option lists and selected indexes directly, so it
	 * stays current with the latest choice each time rows are bound.
	 */
	class OptionAdapter extends SpinnerPopup<String> {
		int listType;

		public OptionAdapter(Context context, List<String> list, int resource, int type) {
			// The base class always receives 1. The caller's type is kept in listType and used only
			// in onBindItem.
			super(context, list, resource, 1);

			listType = type;

		}

		@Override
		public void onBindItem(SpinnerPopup<String>.SpinnerAdapter.ItemViewHolder holder, int position) {
			TextView tv = (TextView) holder.findViewById(R.id.item);
			ImageView iv = (ImageView) holder.findViewById(R.id.img);

			// listType 1 draws kind rows and any other value draws status rows. The selected row
			// shows the img view in tv_color, and the others hide it and use gray_71. For example,
			// with statusSelected 1, only the second status row is marked.
			if (this.listType == 1) {
				tv.setText(hhrTypes.get(position));
				if (hhrSelected == position) {
					iv.setVisibility(View.VISIBLE);
					tv.setTextColor(getResources().getColor(R.color.tv_color));
				} else {
					iv.setVisibility(View.GONE);
					tv.setTextColor(getResources().getColor(R.color.gray_71));
				}
			} else {
				tv.setText(statusTypes.get(position));
				if (statusSelected == position) {
					iv.setVisibility(View.VISIBLE);
					tv.setTextColor(getResources().getColor(R.color.tv_color));
				} else {
					iv.setVisibility(View.GONE);
					tv.setTextColor(getResources().getColor(R.color.gray_71));
				}
			}


		}
	}
}
