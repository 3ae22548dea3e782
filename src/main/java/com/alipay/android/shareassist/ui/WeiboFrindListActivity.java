/*
 * Shows the signed-in user's Weibo friends in a paged list, lets the user search for names to
 * mention, and returns the tapped name to the caller. onCreate wires up the list, the search bar
 * and the token from the intent, then loadFriends fetches the first page. The adapter's onMore
 * calls loadFriends again with the cursor from the last response until paging stops. searchUser
 * replaces the list with suggestions and turns paging off. Network callbacks parse JSON, then post
 * list changes to the list view, where the shared users list is changed and the adapter notified.
 */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.shareassist.api.WeiboApi;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.misc.WeiboParameters;
import com.alipay.android.shareassist.ui.widget.APSearchBar;
import com.alipay.android.shareassist.ui.widget.ScrollMoreListAdapter;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.framework.app.ui.DialogHelper;
import com.alipay.mobile.share.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFrindListActivity extends BaseActivity {

	DialogHelper dialogHelper;
	/**
	 * Sent as count on each friends request, so one page holds at most this many entries.
	 */
	private static int pageSize = 20;
	/**
	 * Sent as count on the search request; search results come back in a single batch.
	 */
	private static int searchCount = 200;
	ListView listView;
	FriendListAdapter adapter;
	/**
	 * Backing data for the adapter, changed only inside Runnables posted to listView.
	 */
	final List<FriendEntry> users = new ArrayList<FriendEntry>();
	/**
	 * Cursor for the next friends request: 0 for the first page, then replaced by next_cursor from
	 * each response.
	 */
	private int nextCursor = 0;
	private int totalNumber = 0;
	/**
	 * Reported by the adapter's hasMore; cleared when next_cursor is 0 or less, when a friends
	 * response fails to parse, or when a search completes.
	 */
	boolean hasMoreData = true;
	private WeiboApi weiboApi;
	private View loadingView;
	private APSearchBar searchBar;
	private Oauth2AccessToken accessToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_frind_list);
		searchBar=(APSearchBar)findViewById(R.id.at_urer_search_bar);
		loadingView = LayoutInflater.from(this).inflate(R.layout.footview_more_loading, null);
		listView = (ListView) this.findViewById(R.id.frind_list);
		weiboApi=new WeiboApi();
		adapter = new FriendListAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		// If no token is passed, loadFriends does nothing and the list stays empty.
		accessToken = (Oauth2AccessToken) getIntent().getSerializableExtra("weibo_token");
		dialogHelper = new DialogHelper(this);
		searchBar.getmSearchBarButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchUser();
			}
		});
		// Loads only the first page; later pages come from FriendListAdapter.onMore.
		loadFriends();
	}


	final class FriendEntry {
		String screenName = null;
		String avatarUrl = null;
	}

	final class FriendListAdapter extends ScrollMoreListAdapter {

		public FriendListAdapter(Context context, ListView listView) {
			super(context, listView);
		}

		@Override
		protected View getFailView() {
			return null;
		}

		public int getCount() {
			return users.size();
		}

		public Object getItem(int position) {
			return users.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		protected View getItemView(int position, View convertView, ViewGroup parent) {
			FriendEntry user = users.get(position);
			ViewHolder holder;
			if (convertView == null) { //如果 convertView 为空， 则表示第一次显示该条目， 需要创建一个 view
				convertView = LayoutInflater.from(WeiboFrindListActivity.this).inflate(R.layout.frind_item_view, null);
				holder = new ViewHolder();
				holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_iv);
				holder.nameView = (TextView) convertView.findViewById(R.id.usename_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag(); // 取得 ViewHolder 对象
			}
			// The avatar is hidden on every row, so avatarUrl is never displayed.
			holder.avatarView.setVisibility(View.GONE);
			TextView textView = (TextView) convertView.findViewById(R.id.usename_tv);
			textView.setText(user.screenName);
			return convertView;
		}

		@Override
		protected View getLoadingView() {
			return loadingView;
		}

		@Override
		protected boolean hasMore() {
			return hasMoreData;
		}

		@Override
		protected void itemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions at or past getCount() do not map to an entry and are ignored.
			if (position < getCount()) {
				Intent data = new Intent();
				data.putExtra("user_name", users.get(position).screenName);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}

		@Override
		protected void onMore() {
			loadFriends();
		}

		@Override
		protected void onRetry() {
		}
	}

	private final class ViewHolder {
		ImageView avatarView;
		TextView nameView;
	}

	private void loadFriends() {
		if (accessToken != null) {
			// The uid must be numeric, since Long.parseLong throws NumberFormatException
			// otherwise.
			if (!TextUtils.isEmpty(accessToken.uid)) {
				long uid = Long.parseLong(accessToken.uid);
				WeiboApi.RequestListener listener = new WeiboApi.RequestListener() {

					@Override
					public void onException(Exception e) {
						listView.post(new Runnable() {

							@Override
							public void run() {
								// Marks the load as failed; nextCursor and hasMoreData are
								// unchanged, so the next onMore asks for the same page again.
								adapter.getMoreFinish(false);
							}
						});
					}

					@Override
					public void onComplete(String response) {
						final List<FriendEntry> loaded = new ArrayList<FriendEntry>();
						try {
							JSONObject json = new JSONObject(response);
							JSONArray userArray = json.optJSONArray("users");
							// For example, the first call sends cursor 0 and count 20; next_cursor
							// 20 keeps hasMoreData true and the next call sends cursor 20, while
							// next_cursor 0 ends paging.
							nextCursor = Integer.parseInt(json.getString("next_cursor"));
							totalNumber = Integer.parseInt(json.getString("total_number"));
							hasMoreData = nextCursor > 0;
							for (int i = 0; i < userArray.length(); i++) {
								json = userArray.getJSONObject(i);
								FriendEntry user = new FriendEntry();
								user.screenName = json.optString("screen_name");
								user.avatarUrl = json.optString("avatar_large");
								loaded.add(user);
							}
						} catch (JSONException e) {
							// Malformed JSON stops paging, but entries parsed before the error are
							// still appended.
							hasMoreData = false;
						}
						// Appending and notifying run together on the list view's thread, so the
						// adapter never sees users change between calls.
						listView.post(new Runnable() {

							@Override
							public void run() {
								adapter.getMoreFinish(true);
								users.addAll(loaded);
								adapter.notifyDataSetChanged();
							}
						});
					}
				};
				// searchUser does not set a token itself, so its request carries whatever token
				// was assigned here.
				weiboApi.accessToken = accessToken;
				WeiboParameters params = new WeiboParameters();
				params.keys.add("uid");
				params.values.add(String.valueOf(uid));
				params.add("count", pageSize);
				params.add("cursor", nextCursor);
				weiboApi.request("https://api.weibo.com/2/friendships/friends.json", params, "GET", listener);
			}
		}

	}
	
	private void searchUser(){
		// The text is taken as typed and may be empty.
		final String searchStr=searchBar.getmSearchBarInputBox().getEditableText().toString();
		WeiboParameters params = new WeiboParameters();
		params.add("q", searchStr);
		params.add("count", searchCount);
		params.add("type", 0);
		params.add("range", 2);
		weiboApi.request("https://api.weibo.com/2/search/suggestions/at_users.json", params, "GET",
				new WeiboApi.RequestListener() {

					@Override
					public void onException(Exception e) {
						// On failure the current list is left unchanged.
						dialogHelper.dismissProgressDialog();
					}

					@Override
					public void onComplete(String response) {
						dialogHelper.dismissProgressDialog();
						final List<FriendEntry> found = new ArrayList<FriendEntry>();
						// Search results are not paged, so paging is cleared before parsing and
						// hasMore then reports false.
						hasMoreData=false;
						try {
							// The response is expected to be a top-level array with a nickname per
							// item; a parse error silently keeps the entries read so far.
							JSONArray userArray = new JSONArray(response);
							JSONObject json=null;
							for (int i = 0; i < userArray.length(); i++) {
								json = userArray.getJSONObject(i);
								FriendEntry user = new FriendEntry();
								user.screenName = json.optString("nickname");
								user.avatarUrl =null;
								found.add(user);
							}
						} catch (JSONException e) {
						}
						listView.post(new Runnable() {

							@Override
							public void run() {
								// Replaces the friends list with the search results. nextCursor is
								// left as it was.
								users.clear();
								users.addAll(found);
								adapter.getMoreFinish(true);
								adapter.notifyDataSetChanged();
							}
						});
					}
				});
	}

}
