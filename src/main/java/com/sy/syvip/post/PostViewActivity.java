/*
 * Screen for writing a red packet post: a title, a wish text, and a bottom container that the
 * toolbar tabs switch between photo, emoji and amount panels. The helper listener classes read and
 * change this activity's package-visible fields directly. Each panel is inflated once, kept, and
 * re-attached on each switch. submit checks the inputs, sets packetType, amount, count and total,
 * shows progress, and runs SubmitRunnable on a worker thread. The static
 * PicSelection.selectedImages list is cleared on create and on destroy.
 */
package com.sy.syvip.post;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.post.pic.ImageLoader;
import com.sy.syvip.post.pic.LoadOrder;
import com.sy.syvip.post.pic.PicSelection;
import com.sy.syvip.tool.ApiClient;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.view.lists.HuodongListView;
import com.sy.syvip.view.lists2.PostListView;
import com.seldalio.main.ToastUtils;

/**
 * 新增红包的activity
 */
public class PostViewActivity extends Activity {

	/** 新红包的标题 */
	EditText titleEdit;
	/** 新红包的新年寄语 */
	EditText wishEdit;
	/** 表情管理器 */
	SmileyParser emojiManager;
	/** 输入法管理器 */
	InputMethodManager inputMethodManager;

	/** 图片显示的父控件 */
	FrameLayout container;
	/**
	 * Null until showPhotoPanel first runs; onResume and PhotoRemoveListener check it before
	 * touching the photo slots.
	 */
	View photoView;// 图片显示
	View[] photoItemViews;// 图片显示父控件
	ImageView[] photoImages;// 图片显示主图标
	/**
	 * Set true by showPhotoPanel and false by every toolbar click before the panel switches; while
	 * false, thumbnails are not redrawn.
	 */
	boolean photoShown;// 判断当前容器中的显示是否为图片显示页

	private View emojiView;
	private GridView emojiGrid;
	private EmojiAdapter emojiAdapter;

	private View amountView;

	int packetType;// 红包类型
	/**
	 * submit treats 1 as total = amount and any other value as total = amount × count;
	 * showTextPanel resets it to 1.
	 */
	int packetMode = 1;// 当前选择的红包类型，1为单个红包，2为群红包
	int amount;// 红包单个金额
	int count;// 红包个数
	int total;// 红包总金额
	EditText countEdit;// 红包个数/随机数量输入框
	EditText amountEdit;// 红包金额输入框
	ImageView singleTypeIcon;// 固定单个红包选择图标
	ImageView groupTypeIcon;// 群红包选择图标
	TextView totalView;// 总金额显示
	boolean isSingle = false;// 是否单个红包
	/**
	 * Comes from the id extra; onDestroy reloads PostListView only when it is set.
	 */
	String redPacketId = null;

	ImageView photoTab;
	ImageView emojiTab;
	ImageView textTab;

	private Dialog dialog;
	private TextView titleView;// 弹出框标题
	TextView okButton;// 弹出框确认
	TextView cancelButton;// 弹出框取消

	TextView closeButton;
	TextView sendButton;
	ProgressDialog progressDialog;
	ApiClient activityHelper;

	/**
	 * Each listener is created once per activity and shared by several views; for example, the
	 * send and close buttons both use sendClickListener.
	 */
	private View.OnClickListener sendClickListener = new ActionClickListener(
			this);
	private View.OnClickListener dialogClickListener = new BuyClickListener(
			this);
	private View.OnFocusChangeListener focusListener = new FocusClearListener(this);
	private View.OnClickListener editClickListener = new ClearClickListener(this);
	private View.OnClickListener tabClickListener = new ToolbarClickListener(
			this);
	private AdapterView.OnItemClickListener emojiItemClickListener = new EmojiItemClickListener(
			this);

	private View.OnClickListener photoRemoveListener = new PhotoRemoveListener(this);

	private View.OnClickListener photoAddListener = new PicOpenListener(this);

	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener typeClickListener = new TypeToggleListener(this);

	/**
	 * 显示购买确认框
	 */
	final void showPayDialog() {
		// Closing the previous dialog first keeps at most one open.
		dismissDialog();
		dialog = new Dialog(this, R.style.mydialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.huodong_buy_dialog, null);
		titleView = (TextView) view.findViewById(R.id.buy_dialog_text);
		titleView.setText(R.string.hint_vip_expired);
		okButton = (TextView) view.findViewById(R.id.buy_dialog_submit);
		okButton.setText(R.string.hint_buy_vip);
		okButton.setOnClickListener(dialogClickListener);
		cancelButton = (TextView) view.findViewById(R.id.buy_dialog_cancel);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(dialogClickListener);
		dialog.setContentView(view);
		// Any exception from show is caught and printed, so this method does not throw it.
		try {
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void dismissDialog() {
		// Does nothing when no dialog was created or it is not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * 显示表情面板
	 */
	final void showEmojiPanel() {
		photoTab.setImageResource(R.drawable.ic_photo_tab);
		emojiTab.setImageResource(R.drawable.ic_emoji_tab_s);
		textTab.setImageResource(R.drawable.ic_text_tab);
		// The view is cached, but a new adapter is attached to the grid on every call.
		if (emojiView == null) {
			emojiView = LayoutInflater.from(this).inflate(
					R.layout.huodong_post_smiley, null);
		}
		emojiGrid = (GridView) emojiView.findViewById(R.id.grid_view);
		emojiAdapter = new EmojiAdapter(this);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(emojiItemClickListener);

		container.removeAllViews();
		container.addView(emojiView);
	}

	/**
	 * 显示图片上传界面
	 */
	final void showPhotoPanel() {
		photoShown = true;
		photoTab.setImageResource(R.drawable.ic_photo_tab_selected);
		emojiTab.setImageResource(R.drawable.ic_emoji_tab);
		textTab.setImageResource(R.drawable.ic_text_tab);
		if (photoView == null) {
			photoView = LayoutInflater.from(this).inflate(
					R.layout.huodong_post_photo, null);
		}
		// The arrays are rebuilt from the cached view on each call, and all slots start hidden.
		// Selected images reappear only when onResume or PhotoRemoveListener shows them.
		photoImages = new ImageView[3];
		photoImages[0] = (ImageView) photoView
				.findViewById(R.id.huodong_post_registration_camera_1);
		photoImages[1] = (ImageView) photoView
				.findViewById(R.id.huodong_post_registration_camera_2);
		photoImages[2] = (ImageView) photoView
				.findViewById(R.id.huodong_post_registration_camera_3);
		photoItemViews = new View[3];
		photoItemViews[0] = photoView
				.findViewById(R.id.huodong_post_registration_camera_1_layout);
		photoItemViews[1] = photoView
				.findViewById(R.id.huodong_post_registration_camera_2_layout);
		photoItemViews[2] = photoView
				.findViewById(R.id.huodong_post_registration_camera_3_layout);
		for (int i = 0; i < photoItemViews.length; i++) {
			photoItemViews[i].setVisibility(View.GONE);
			photoItemViews[i].setOnClickListener(photoRemoveListener);
			// Tapping a slot's container removes that photo; tapping its image opens the picker.
			photoImages[i].setOnClickListener(photoAddListener);
		}

		container.removeAllViews();
		container.addView(photoView);
	}

	/**
	 * 显示文字编辑界面
	 */
	final void showTextPanel() {
		photoTab.setImageResource(R.drawable.ic_photo_tab);
		emojiTab.setImageResource(R.drawable.ic_emoji_tab);
		if (amountView == null) {
			amountView = LayoutInflater.from(this).inflate(
					R.layout.huodong_post_amount, null);
		}
		// Fields are looked up again from the cached view on each call, so amountEdit and
		// countEdit stay null until this panel has been opened once; submit allows for that.
		amountEdit = (EditText) amountView
				.findViewById(R.id.huodong_post_title_edit);
		amountEdit.setHint(R.string.huodong_amount_hint);
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		countEdit = (EditText) amountView
				.findViewById(R.id.huodong_post_wish_edit);
		countEdit.addTextChangedListener(new CountTextWatcher(this));
		singleTypeIcon = (ImageView) amountView
				.findViewById(R.id.huodong_post_pos_single);
		groupTypeIcon = (ImageView) amountView
				.findViewById(R.id.huodong_post_pos_group);
		packetMode = 1;
		singleTypeIcon.setImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_red_packet_single_s));
		groupTypeIcon.setImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_red_packet_group));
		singleTypeIcon.setOnClickListener(typeClickListener);
		groupTypeIcon.setOnClickListener(typeClickListener);
		totalView = (TextView) amountView.findViewById(R.id.total_amount);
		if (packetMode == 2) {
			if (countEdit.getText().length() > 0) {
				totalView
						.setText("￥"
								+ Integer.valueOf(amountEdit.getText()
										.toString())
										.intValue()
								* Integer.valueOf(
										countEdit.getText().toString())
										.intValue());
			} else {
				totalView.setText("￥0");
			}
		} else {
			// In single mode the total shows the amount text as typed; for example, 5 shows ￥5.
			totalView.setText("￥" + amountEdit.getText().toString());
		}

		container.removeAllViews();
		container.addView(amountView);
	}

	/**
	 * 提交新增红包
	 */
	final void submit() {
		// Checks run in order, and the first failure shows a toast and stops: title, then wish,
		// then count from 1 to 100, then amount from 1 to 5000. The count and amount checks run
		// only when those fields exist and are not empty.
		if (titleEdit.getText().length() == 0) {
			AppUtils.showToast(this, R.string.huodong_post_title_error);
		} else if (wishEdit.getText().length() == 0) {
			AppUtils.showToast(this, R.string.huodong_post_wish_error);
		} else {
			if (countEdit != null && countEdit.getText().length() != 0) {
				if (Integer.valueOf(countEdit.getText().toString()).intValue() == 0) {
					AppUtils.showToast(this, "红包个数不能为0");
					return;
				}
				if (Integer.valueOf(countEdit.getText().toString()).intValue() > 100) {
					ToastUtils.showToast(this, "红包个数不能超过100");
					return;
				}
			}

			if (amountEdit != null && amountEdit.getText().length() != 0) {
				if (Integer.valueOf(amountEdit.getText().toString()).intValue() == 0) {
					AppUtils.showToast(this, "红包金额不能为0");
					return;
				}
				if (Integer.valueOf(amountEdit.getText().toString()).intValue() > 5000) {
					ToastUtils.showToast(this, "红包金额不能超过5000");
					return;
				}
			}

			String string = wishEdit.getText().toString();
			// The default wish text is rejected unless both count and amount are present and
			// non-zero.
			if ("恭喜发财,快来抢红包啦!".equals(string)
					&& (countEdit == null || countEdit.getText().length() == 0
							|| "0".equals(countEdit.getText().toString())
							|| amountEdit == null
							|| amountEdit.getText().length() == 0 || "0"
							.equals(amountEdit.getText().toString()))) {
				AppUtils.showToast(this, "红包信息错误");
				return;
			}

			// For example, amount 10 and count 5 give total 10 in mode 1 and 50 otherwise. In
			// group mode an amount above 200 stops the submit. Without both fields, packetType,
			// amount and count become 0 and total is left unchanged.
			if (amountEdit != null && !(amountEdit.getText().length() == 0)
					&& countEdit != null && !(countEdit.getText().length() == 0)) {
				amount = Integer.valueOf(amountEdit.getText().toString())
						.intValue();
				count = Integer.valueOf(countEdit.getText().toString())
						.intValue();
				if (packetMode == 1) {
					total = amount;
				} else {
					if (Integer.valueOf(amountEdit.getText().toString())
							.intValue() > 200) {
						ToastUtils.showToast(this, "单个红包金额不能超过200");
						return;
					}
					total = amount * count;
				}

				this.packetType = packetMode;
			} else {
				packetType = 0;
				amount = count = 0;
			}
			// runOnUiThread runs at once when called on the UI thread, so any old progress dialog
			// is dismissed before the new one is shown and the submit thread starts.
			refresh();

			// 提交开始
			runOnUiThread(new ShowProgressRunnable(this));

			new Thread(new SubmitRunnable(this)).start();
		}
	}

	public void refresh() {
		// Posting to the UI thread lets this be called from a worker thread.
		runOnUiThread(new DismissProgressRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_post);
		Bundle extras = this.getIntent().getExtras();
		// Without extras, isSingle stays false and redPacketId stays null.
		if (extras != null) {
			this.isSingle = extras.getBoolean("issingle");
			if (extras.containsKey("id")) {
				this.redPacketId = extras.getString("id");
			} else {
				this.redPacketId = null;
			}
		}

		activityHelper = new ApiClient(this);

		container = (FrameLayout) findViewById(R.id.center_container);
		titleEdit = (EditText) findViewById(R.id.huodong_post_title_edit);
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		wishEdit = (EditText) findViewById(R.id.huodong_post_wish_edit);
		wishEdit.addTextChangedListener(new WishTextWatcher(this));

		photoTab = (ImageView) findViewById(R.id.huodong_post_registration_camera_1);
		emojiTab = (ImageView) findViewById(R.id.huodong_post_registration_camera_2);
		textTab = (ImageView) findViewById(R.id.huodong_post_registration_camera_3);
		closeButton = (TextView) findViewById(R.id.huodong_post_close);
		sendButton = (TextView) findViewById(R.id.huodong_send_button);

		titleEdit.setOnFocusChangeListener(focusListener);
		wishEdit.setOnFocusChangeListener(focusListener);
		titleEdit.setOnClickListener(editClickListener);
		wishEdit.setOnClickListener(editClickListener);
		sendButton.setOnClickListener(sendClickListener);
		closeButton.setOnClickListener(sendClickListener);
		photoTab.setOnClickListener(tabClickListener);
		emojiTab.setOnClickListener(tabClickListener);
		textTab.setOnClickListener(tabClickListener);

		// Starts with no photos from an earlier post; the picker fills this shared list.
		PicSelection.selectedImages = null;
		photoShown = false;

		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);

		// init runs before getInstance; emojiManager is then used by EmojiItemClickListener to
		// insert and render smileys.
		SmileyParser.init(this);
		emojiManager = SmileyParser.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reloads HuodongListView whenever it exists, but reloads PostListView only when an
		// existing packet id was passed in.
		PicSelection.selectedImages = null;
		if (HuodongListView.instance != null) {
			HuodongListView.instance.reloadData();
		}
		if (redPacketId != null && PostListView.instance != null) {
			PostListView.instance.reload();
		}
		// Dismissing here keeps the dialog from outliving the activity's window.
		dismissDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Redraws thumbnails after returning from the picker, using the same loader arguments
			// as PhotoRemoveListener. If the photo panel is showing while the selection list is
			// still null, the exception is caught and the slots stay hidden.
			if (photoShown && photoView != null) {
				for (int i = 0; i < PicSelection.selectedImages.size(); i++) {
					photoItemViews[i].setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance(3, LoadOrder.LIFO)
							.loadImage(PicSelection.selectedImages.get(i), photoImages[i]);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
