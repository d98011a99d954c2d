/*
 * Shows the user's messages in a swipe-menu list and reloads them from the server on every
 * onResume into the shared list behind NewsAdapter. Tapping a row reports it through
 * getMessageDetail and opens its content in a rich-text screen. Swiping a row reveals one delete
 * item, which removes that message on the server. A clear button, enabled only while the adapter
 * has rows, asks for confirmation and then empties the list once the server call returns. Every
 * server call is asynchronous, and the list and adapter are updated in the callbacks.
 */
package com.gizwits.framework.activity.more;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import app.logic.controller.AirpurifierController;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.view.RichTextViewActivity;
import app.view.swipemenulistview.SwipeMenu;
import app.view.swipemenulistview.SwipeMenuCreator;
import app.view.swipemenulistview.SwipeMenuItem;
import app.view.swipemenulistview.SwipeMenuListView;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.adapter.NewsAdapter;
import com.gizwits.framework.entity.News;

import java.util.ArrayList;
import java.util.List;

import org.ql.app.alert.AlertDialog;

public class MessageActivity extends BaseActivity{

	private ImageView ivBack;
	private SwipeMenuListView listView ;
	private Button cleanMsgTv;
	private NewsAdapter adapter;

	/**
	 * One list instance is reused by every refresh; callbacks clear and refill it instead of
	 * replacing it.
	 */
	private ArrayList<News> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_list);
		initViews();
	}

	/**
	 * Converts dp to pixels using the screen density, and adding 0.5 makes the int cast round to
	 * nearest; for example, 90 dp at density 2.75 gives 247.5 + 0.5 = 248.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void initViews() {
		list = new ArrayList<News>();
		adapter = new NewsAdapter(this);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		cleanMsgTv = (Button) findViewById(R.id.clean_msg_btn);
		cleanMsgTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeAllMessage();
			}
		});

		listView = (SwipeMenuListView)findViewById(R.id.lvMessage);

		// Each row gets exactly one menu item, so delete sits at index 0, which onMenuItemClick
		// matches.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override

			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(MessageActivity.this);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
						0x46,0x46)));

				deleteItem.setWidth(dip2px(MessageActivity.this,90));
				deleteItem.setTitle(getString(R.string.trash));
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				News item = (News) parent.getAdapter().getItem(position);
				if(item!= null){
					String uid = YYDeviceController.getShareInstance().getGizUserUID();
					// The detail call passes a null listener, so its result is not used; the
					// screen opens with the content the row already holds.
					AirpurifierController.getMessageDetail(MessageActivity.this, uid, item.getNews_id(), item.getType(), null);

					String title = item.getNews_title();
					// A missing or empty title falls back to the generic message-details string.
					if(title == null || TextUtils.isEmpty(title)){
						title = getString(R.string.message_details);
					}
					RichTextViewActivity.startRichTextViewWithContent(MessageActivity.this, title, item.getNews_content());
				}
			}
		});

		// set MenuItemClickListener
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position counts adapter rows, and any menu index other than 0 does nothing.
				final News item = (News) adapter.getItem(position);
				switch (index) {
					case 0:
						removeMessage(item);
						break;
				}
				return false;
			}
		});
		listView.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The list refreshes each time the screen becomes visible, not only when it is first
		// created.
		getMessageList();
	}

	private void getMessageList(){
		AirpurifierController.getMessageList(this, YYDeviceController.getShareInstance().getGizUserUID(), new Listener<Void, List<News>>() {
			@Override
			public void onCallBack(Void aVoid, List<News> list1) {
				list.clear();
				// A null server result is treated as an empty list.
				if(list1 != null) {
					list.addAll(list1);
				}
				adapter.setDatas(list);
				// The clear button is enabled only when there is at least one row, so an empty or
				// null result disables it.
				cleanMsgTv.setEnabled(adapter.getCount() > 0);
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void removeAllMessage(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(true);
		dialog.setMessage(getString(R.string.clear_msg));
		dialog.setIcon(0);
		dialog.setTitle(getResources().getString(org.ql.bundle.R.string.app_name));
		// The confirm action sits on the negative button and cancel sits on the neutral one.
		dialog.setNegativeButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String uid = YYDeviceController.getShareInstance().getGizUserUID();
				AirpurifierController.cleanAllMessage(MessageActivity.this, uid, new Listener<Void, Boolean>() {
					@Override
					public void onCallBack(Void aVoid, Boolean isSuccess) {
						// The local list and the button state are updated only after the server
						// call returns.
						list.clear();
						adapter.setDatas(list);
						cleanMsgTv.setEnabled(adapter.getCount() > 0);
					}
				});
				dialog.dismiss();
			}
		});

		dialog.setNeutralButton(getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dialog.create().show();

	}

	private void removeMessage(final News msg){
		// A null item sends nothing to the server.
		if(msg == null){
			return;
		}
		final String uid = YYDeviceController.getShareInstance().getGizUserUID();
		AirpurifierController.removeMessageById(this, msg.getNews_id(), msg.getType(), uid, new Listener<Void, Boolean>() {
			@Override
			public void onCallBack(Void aVoid, Boolean isSuccess) {
				getMessageList();
				list.remove(msg);
				adapter.setDatas(list);

			}
		});
	}
}
