/*
 * Runs the home screen of the sorting app. On creation it binds the views, starts a printer
 * connection thread, asks for storage access, schedules a scale connection, turns Bluetooth on,
 * starts a ten-second poll for new sorting tasks and starts the version service. Each resume
 * reloads the delivery-date range, the user name and all presenter data, then counts local sorting
 * records that failed to sync. The presenter answers through the HomeContract.View callbacks,
 * which fill the progress counters, cache weights, labels and settings, and drive warehouse
 * switching. onDestroy stops the poll, disconnects the devices and quits the printer thread's
 * looper.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.enumeration.DeviceModelEnum;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.base.BaseActivity;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDao;
import com.calmeria.ouryue.sorting.component.db.dao.SortingDBDaoImpl;
import com.calmeria.ouryue.sorting.component.dialog.PersonalInfoPop;
import com.calmeria.ouryue.sorting.component.timer.PollingUtil;
import com.calmeria.ouryue.sorting.component.utils.ListUtil;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.component.utils.SharePreferenceUtils;
import com.calmeria.ouryue.sorting.component.utils.SortingUtils;
import com.calmeria.ouryue.sorting.component.utils.SystemUtil;
import com.calmeria.ouryue.sorting.datasource.DeliveryDateViewUtils;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.main.domain.LoginBean;
import com.calmeria.ouryue.sorting.module.main.service.VersionService;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingTaskProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.TenantSortingSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductBean;
import com.calmeria.ouryue.sorting.module.sorting.domain.WarehouseSortingProductStats;
import com.calmeria.ouryue.sorting.module.sorting.domain.Weight;
import com.calmeria.ouryue.sorting.module.sorting.param.DeliveryDateSortingIdParam;
import com.calmeria.ouryue.sorting.module.sorting.presenter.HomeContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.HomePresenter;
import com.calmeria.ouryue.steelyardlibrary.SteelyardHelper;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements HomeContract.View {

	/**
	 * Both storage-access paths in requestPermissions use this code: the all-files settings screen
	 * and the runtime permission request.
	 */
	private static final int REQUEST_CODE = 1024;

	@BindView(R.id.tv_customer_sorting)
	TextView tvCustomerSorting;
	@BindView(R.id.tv_shortage_sorting)
	TextView tvShortageSorting;
	@BindView(R.id.tv_weight_sorting)
	TextView tvWeightSorting;
	@BindView(R.id.tv_no_weight_sorting)
	TextView tvNoWeightSorting;
	@BindView(R.id.btn_today)
	Button btnToday;
	@BindView(R.id.btn_tomorrow)
	Button btnTomorrow;
	@BindView(R.id.tv_start_date)
	TextView tvStartDate;
	@BindView(R.id.tv_end_date)
	TextView tvEndDate;
	@BindView(R.id.tv_sorting_name)
	TextView tvSortingName;
	@BindView(R.id.ll_customer_sorting)
	LinearLayout llCustomerSorting;
	@BindView(R.id.ll_shortage_sorting)
	LinearLayout llShortageSorting;
	@BindView(R.id.ll_right)
	LinearLayout llRight;
	@BindView(R.id.tv_sorting_history)
	TextView tvSortingHistory;
	@BindView(R.id.tv_warehouse)
	TextView tvWarehouse;
	@BindView(R.id.rl_change)
	RelativeLayout rlChange;
	@BindView(R.id.rl_above)
	RelativeLayout rlAbove;
	@BindView(R.id.ll_pre_sorting)
	LinearLayout llPreSorting;

	private ListView warehouseListView;
	private PopupWindow warehousePopup;
	private ArrayAdapter<WarehouseBean> warehouseAdapter;

	/**
	 * Starts as SUNMI_D1S, and initView replaces it with the model the system reports. The delayed
	 * scale connect in initSteelyard uses whatever value the field holds when that connect fires.
	 */
	private DeviceModelEnum deviceModel = DeviceModelEnum.SUNMI_D1S;
	private String sortingId = "";
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
	 * 0, the first press always shows the toast, since the current time minus 0 is far above 2000.
	 */
	private long exitTime = 0;
	/**
	 * Set in onCreate to the home screen created most recently. The printer thread, the delayed
	 * scale connect and the colour lookups in inspectSync use it as their Context.
	 */
	public static HomeActivity instance;
	public HomeContract.Presenter presenter;
	private List<WarehouseBean> warehouseBeans;
	private SortingDBDao sortingDBDao;
	/**
	 * onGetLabels replaces this with a new list on each call, so it stays null until the first
	 * labels reply arrives.
	 */
	public List<LabelContentBean> labelContents;
	/**
	 * A LinkedHashMap, so iteration returns the products in the order they were put in.
	 */
	public Map<String, SortingTaskProductBean> sortingChooseProductMap = new LinkedHashMap<>();
	/**
	 * Stays false until onIsOpenProductSplit reports. It decides whether the product split entry
	 * opens its screen or only shows a toast.
	 */
	private boolean isOpenProductSplit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ButterKnife.bind(this);
		// This has to be set before init, because initPrinter's thread and initSteelyard's delayed
		// task both pass instance as their context.
		instance = this;
		// The DAO is created before the first onResume, because inspectSync queries it there.
		sortingDBDao = new SortingDBDaoImpl(this);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dates are read again on every resume, before initData and inspectSync run, because
		// inspectSync takes its range from these two text views.
		initDeliveryDate(tvStartDate, tvEndDate);
		DeliveryDateViewUtils.update(btnToday, btnTomorrow);
		initData();
		inspectSync();
	}

	/**
	 * Runs once for each creation. The printer connects on its own thread and the scale after a
	 * ten-second delay, so this order only decides when each of them starts, not when it finishes.
	 */
	private void init() {
		initView();
		initPrinter();
		requestPermissions();
		initSteelyard();
		openBluetooth();
		startNewSortingTask();
		showMetrics();
		checkVersion();
	}

	private void initView() {
		// The presenter has to exist before onResume calls initData, because every data request
		// goes through it.
		presenter = new HomePresenter(this, this);
		getDeviceInfo();
		// Today is selected by default. The DeliveryDateViewUtils.update call in onResume may then
		// change the selection to match the stored dates.
		btnToday.setSelected(true);
	}

	/**
	 * Sends every presenter request at once. Each reply arrives in its matching on… callback, in
	 * whatever order the replies come back.
	 */
	private void initData() {
		LoginBean user = LocalCacheUtils.getInstance().getUser();
		if (user != null) {
			tvSortingName.setText(user.getRealName());
		}
		handleSupplierView();
		getSortingTask();
		presenter.getWeightList();
		presenter.getSortingSetting();
		presenter.getCurrentWarehouse();
		presenter.getCurrentEmployeeWarehouseList();
		presenter.getLabels();
		presenter.isOpenProductSplit();
	}

	/**
	 * Takes two paths depending on what SortingUtils.getSortingId reports. If any delivery dates
	 * lack a sorting id, those dates are joined into one string and fetched as tasks, and
	 * onGetSortingTaskSuccess then caches the ids and asks for stats. Otherwise the stats are
	 * requested straight away with the ids already cached.
	 */
	private void getSortingTask() {
		final DeliveryDateSortingIdParam sortingIdParam = SortingUtils.getSortingId();
		if (CollectionUtil.isNotEmpty(sortingIdParam.getNotExistDeliveryDate())) {
			presenter.getSortingTask(ListUtil.convertSplitString(sortingIdParam.getNotExistDeliveryDate()));
		} else {
			presenter.getWarehouseSortingProductStats(sortingIdParam.getExistSortingIds());
		}
	}

	/**
	 * Users whose identities include IDENTITY_SUPPLIER have the right panel and the shortage and
	 * customer entries hidden. INVISIBLE keeps their space, so the layout does not shift. Nothing
	 * here sets them back to visible for other users.
	 */
	private void handleSupplierView() {
		LoginBean user = LocalCacheUtils.getInstance().getUser();
		if (user != null) {
			tvSortingName.setText(user.getRealName());
			List<String> identitys = user.getIdentitys();
			if (CollectionUtil.isNotEmpty(identitys) && identitys.contains("IDENTITY_SUPPLIER")) {
				llRight.setVisibility(View.INVISIBLE);
				llShortageSorting.setVisibility(View.INVISIBLE);
				llCustomerSorting.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Logs the screen width and height in pixels at warn level. Nothing else reads these values.
	 */
	private void showMetrics() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		int height = metric.heightPixels;  // 屏幕高度（像素）

		String show = "手机屏幕分辨率为：" + width + "x" + height;
		Log.w("TAG", "showMetrics:" + show, null);
	}

	private SoundPool soundPool;
	private int newSortingSoundId;
	private volatile Looper printerLooper;
	private Handler steelyardHandler;
	private PollingUtil pollingUtil;
	private Runnable runnable;

	/**
	 * The sound is loaded once here and reused by playNewSortingTaskVolume. SoundPool loads
	 * asynchronously, so a play request that arrives before loading finishes gives no sound.
	 */
	private void startNewSortingTask() {
		soundPool = new SoundPool(10, 1, 5);
		newSortingSoundId = soundPool.load(this, R.raw.new_sorting, 1);
		// The poll is given a main-looper Handler, so the runnable and the presenter request it
		// makes run on the UI thread.
		pollingUtil = new PollingUtil(new Handler(getMainLooper()));
		// The preference is checked on every tick rather than once. Turning the new-task option on
		// or off therefore takes effect at the next tick without restarting the poll.
		runnable = () -> {
			if (SharePreferenceUtils.getOpenNewSortingTask()) {
				getNewSortingTask();
			}
		};
		// 10 * 1000 ms gives a ten-second polling interval.
		pollingUtil.startPolling(runnable, 10 * 1000, false);
	}

	/**
	 * 轮询新任务
	 */
	private void getNewSortingTask() {
		// The request is skipped while no sorting id is cached, for example before any task fetch
		// for the chosen dates has succeeded.
		final DeliveryDateSortingIdParam sortingIdParam = SortingUtils.getSortingId();
		if (CollectionUtil.isEmpty(sortingIdParam.getExistSortingIds())) {
			return;
		}
		Log.e("HomeActivity", "----------getNewSortingTask 定时轮询任务----------");
		presenter.getNewSortingTask(sortingIdParam.getExistSortingIds());
	}

	/**
	 * A null default adapter means the device has no Bluetooth, and that case is only logged. If
	 * the adapter exists but is off, it is switched on.
	 */
	private void openBluetooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Log.e("TAG", "--------------- 不支持蓝牙");
		} else {
			boolean enabled = mBluetoothAdapter.isEnabled();
			if (!enabled) {
				mBluetoothAdapter.enable();
			}
		}
	}

	/**
	 * Counts local records for the displayed date range whose status is SYNC_FAILED. With three
	 * such records, the history entry becomes visible in orange and shows the count 3. With none,
	 * the entry is hidden and its plain text and dark colour are restored.
	 */
	private void inspectSync() {
		List<String> deliveryDates = SortingUtils.getDeliveryDates(tvStartDate.getText().toString(), tvEndDate.getText().toString());
		List<?> list = sortingDBDao.list(null, deliveryDates, SortingDBDao.SYNC_FAILED);
		if (CollectionUtil.isNotEmpty(list)) {
			tvSortingHistory.setText("分拣记录\n" + "未同步(" + list.size() + ")");
			tvSortingHistory.setTextColor(ContextCompat.getColor(instance, R.color.orange));
			tvSortingHistory.setVisibility(View.VISIBLE);
		} else {
			tvSortingHistory.setVisibility(View.GONE);
			tvSortingHistory.setText("分拣记录");
			tvSortingHistory.setTextColor(ContextCompat.getColor(instance, R.color.dark_primary));
		}
	}

	/**
	 * One ButterKnife handler serves every listed view and dispatches on the view id. Ids that are
	 * not handled fall through to default and do nothing.
	 */
	@OnClick({R.id.tv_end_date, R.id.ll_weight_sorting, R.id.ll_no_weight_sorting, R.id.ll_customer_sorting,
		R.id.ll_shortage_sorting, R.id.tv_sorting_history, R.id.ll_connect_wired,
		R.id.ll_connect_bluetooth, R.id.tv_start_date, R.id.btn_today, R.id.btn_tomorrow, R.id.rl_change,
		R.id.ll_personal_info, R.id.ll_setting, R.id.ll_pre_sorting, R.id.ll_product_split, R.id.ll_group_sorting})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_start_date:
				// After a date is picked, the callback brings the today and tomorrow buttons in
				// line with the new range and reloads tasks for it. The end-date case below does
				// the same.
				showDateDialog(tvStartDate, deliveryDate -> {
					DeliveryDateViewUtils.update(btnToday, btnTomorrow);
					getSortingTask();
				});
				break;
			case R.id.tv_end_date:
				showDateDialog(tvEndDate, deliveryDate -> {
					DeliveryDateViewUtils.update(btnToday, btnTomorrow);
					getSortingTask();
				});
				break;
			case R.id.btn_today:
				// Both ends of the range are written to the preferences and to the text views.
				// getSortingTask, inspectSync and the next resume therefore all see the same
				// single-day range. The tomorrow case below follows the same steps with the date
				// from DateUtils.getLastDay.
				String todayDate = DateUtils.DATE_FORMAT.format(new Date());
				SharePreferenceUtils.setDeliveryDateStartDate(todayDate);
				SharePreferenceUtils.setDeliveryDateEndDate(todayDate);
				tvStartDate.setText(todayDate);
				tvEndDate.setText(todayDate);
				getSortingTask();
				changeBtn(btnToday);
				break;
			case R.id.btn_tomorrow:
				String tomorrowDate = DateUtils.DATE_FORMAT.format(DateUtils.getLastDay(new Date()));
				SharePreferenceUtils.setDeliveryDateStartDate(tomorrowDate);
				SharePreferenceUtils.setDeliveryDateEndDate(tomorrowDate);
				tvStartDate.setText(tomorrowDate);
				tvEndDate.setText(tomorrowDate);
				getSortingTask();
				changeBtn(btnTomorrow);
				break;
			case R.id.ll_weight_sorting:
				// Both the weighed and the unweighed entries open the same list screen. Only the
				// isWeigh extra differs between them.
				Intent intent = new Intent(this, SortingProductListActivity.class);
				intent.putExtra("isWeigh", true);
				startActivity(intent);
				break;
			case R.id.ll_no_weight_sorting:
				Intent intent1 = new Intent(this, SortingProductListActivity.class);
				intent1.putExtra("isWeigh", false);
				startActivity(intent1);
				break;
			case R.id.ll_customer_sorting:
				Intent intent2 = new Intent(this, SortingCustomerListActivity.class);
				startActivity(intent2);
				break;
			case R.id.ll_shortage_sorting:
				// The shortage entry opens the single-product screen with the isShortage and
				// allWeight extras set to true.
				Intent intent3 = new Intent(this, SortingProductActivity.class);
				intent3.putExtra("isShortage", true);
				intent3.putExtra("allWeight", true);
				startActivity(intent3);
				break;
			case R.id.tv_sorting_history:
				Intent intent4 = new Intent(this, SortingHistoryActivity.class);
				startActivity(intent4);
				break;
			case R.id.ll_connect_wired:
				Intent intent5 = new Intent(this, WiredSettingActivity.class);
				startActivity(intent5);
				break;
			case R.id.ll_connect_bluetooth:
				Intent intent6 = new Intent(this, BluetoothSettingActivity.class);
				startActivity(intent6);
				break;
			case R.id.ll_group_sorting:
				Intent intent7 = new Intent(this, SortingProductGroupActivity.class);
				startActivity(intent7);
				break;
			case R.id.rl_change:
				// The picker opens only when there are at least two warehouses, the same condition
				// under which onGetCurrentEmployeeWarehouseList shows rlChange. The popup is
				// rebuilt from the current list on every open.
				if (CollectionUtil.isNotEmpty(warehouseBeans) && warehouseBeans.size() > 1) {
					showWarehousePop();
					if (warehousePopup != null) {
						if (!warehousePopup.isShowing()) {
							warehousePopup.showAsDropDown(rlChange, 0, 10);
						}
					}
				}
				break;
			case R.id.ll_personal_info:
				showPersonalInfoPop();
				break;
			case R.id.ll_setting:
				Intent intent8 = new Intent(this, SettingActivity.class);
				startActivity(intent8);
				break;
			case R.id.ll_pre_sorting:
				Intent intent9 = new Intent(this, PreSortingProductListActivity.class);
				startActivity(intent9);
				break;
			case R.id.ll_product_split:
				// Until the presenter answers onIsOpenProductSplit, the flag is false, so this
				// branch shows the toast.
				if (isOpenProductSplit) {
					Intent intent10 = new Intent(this, ProductSplitActivity.class);
					startActivity(intent10);
				} else {
					ToastUtils.show("商品拆分应用未开通，请先开通应用");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Selects the pressed button and deselects the other one. Any button other than btnToday is
	 * treated as tomorrow.
	 */
	private void changeBtn(Button button) {
		button.setSelected(true);
		if (button.getId() == R.id.btn_today) {
			btnTomorrow.setSelected(false);
		} else {
			btnToday.setSelected(false);
		}
	}

	/**
	 * 显示仓库弹窗
	 */
	private void showWarehousePop() {
		initWarehousePopup();
	}


	/**
	 * On API 30 (R) and above, the user is sent to the all-files access settings screen when that
	 * access is missing. On API 23 to 29, read and write storage are requested together if either
	 * one is missing. Below API 23 nothing is requested, because those permissions are granted at
	 * install.
	 */
	private void requestPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (!Environment.isExternalStorageManager()) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				Uri uri = Uri.parse("package:" + getPackageName());
				intent.setData(uri);
				startActivityForResult(intent, REQUEST_CODE);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
			}
		}
	}

	private PersonalInfoPop personalInfoPop;

	/**
	 * A new popup is made on each call and kept in the field, so that dispatchKeyEvent can close
	 * it.
	 */
	private void showPersonalInfoPop() {
		personalInfoPop = new PersonalInfoPop(this);
		View rootview = getLayoutInflater().inflate(R.layout.activity_home, null);
		personalInfoPop.showAtLocation(rootview, Gravity.LEFT, 0, 1500);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is dimmed to 0.7 alpha while the popup is open, and the dismiss listener
		// below restores it to 1.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		//添加pop窗口关闭事件
		personalInfoPop.setOnDismissListener(() -> {
			WindowManager.LayoutParams lp1 = getWindow().getAttributes();
			lp1.alpha = 1f;
			getWindow().setAttributes(lp1);
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			//按返回键 弹出框消失
			if (personalInfoPop != null && personalInfoPop.isShowing()) {
				personalInfoPop.dismiss();
				return true;
			}
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onGetTenantSortingSetting(TenantSortingSettingBean tenantSortingSettingBean) {
		// BaseActivity reads it back on the next resume of any screen.
		SharePreferenceUtil.getInstance(this).setStringValue("tenantSortingSettingJson", JsonUtil.beanToJson(tenantSortingSettingBean));
	}

	@Override
	public void onGetWarehouseSortingProductStats(WarehouseSortingProductStats warehouseSortingProductStats) {
		if (warehouseSortingProductStats != null) {
			tvWeightSorting.setText("(进度:" + warehouseSortingProductStats.getWeighCompletedCount() + "/" + warehouseSortingProductStats.getWeighProdCount() + "件" + ")");
			tvNoWeightSorting.setText("(进度:" + warehouseSortingProductStats.getNotWeighCompletedCount() + "/" + warehouseSortingProductStats.getNotWeighProdCount() + "件" + ")");
			tvCustomerSorting.setText("(进度:" + warehouseSortingProductStats.getCustomerCompletedCount() + "/" + warehouseSortingProductStats.getCustomerCount() + "位" + ")");
			// The shortage count can be null, and then it is shown as 0.
			tvShortageSorting.setText("(进度:" + (warehouseSortingProductStats.getShortageProdCount() == null ? "0" : warehouseSortingProductStats.getShortageProdCount()) + "件" + ")");
		} else {
			tvWeightSorting.setText("(进度:" + 0 + "/" + 0 + "件" + ")");
			tvNoWeightSorting.setText("(进度:" + 0 + "/" + 0 + "件" + ")");
			tvCustomerSorting.setText("(进度:" + 0 + "/" + 0 + "位" + ")");
			tvShortageSorting.setText("(进度:" + 0 + "件" + ")");
		}
	}

	@Override
	public void onGetSortingTaskSuccess(List<SortingTaskBean> sortingTaskBeans) {
		if (CollectionUtil.isNotEmpty(sortingTaskBeans)) {
			SortingUtils.setSortingId(sortingTaskBeans);
			DeliveryDateSortingIdParam sortingIdParam = SortingUtils.getSortingId();
			presenter.getWarehouseSortingProductStats(sortingIdParam.getExistSortingIds());
		} else {
			tvWeightSorting.setText("(进度:" + 0 + "/" + 0 + "件" + ")");
			tvNoWeightSorting.setText("(进度:" + 0 + "/" + 0 + "件" + ")");
			tvCustomerSorting.setText("(进度:" + 0 + "/" + 0 + "位" + ")");
			tvShortageSorting.setText("(进度:" + 0 + "件" + ")");
		}
	}

	@Override
	public void onGetWeightList(List<Weight> weightList) {
		if (weightList == null || weightList.size() == 0) {
			return;
		}
		LocalCacheUtils.getInstance().saveWeightList(weightList);
	}

	@Override
	public void onLogoutSuccess() {
		LocalCacheUtils.getInstance().clearToken();
		SharePreferenceUtils.clearDeliveryDateSortingId();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onGetCurrentWarehouse(WarehouseBean warehouseBean) {
		if (warehouseBean != null) {
			tvWarehouse.setText(warehouseBean.getWarehouseName());
		}
	}

	@Override
	public void onGetCurrentEmployeeWarehouseList(List<WarehouseBean> warehouseBeans) {
		this.warehouseBeans = warehouseBeans;
		if (CollectionUtil.isNotEmpty(warehouseBeans) && warehouseBeans.size() > 1) {
			rlChange.setVisibility(View.VISIBLE);
		} else {
			rlChange.setVisibility(View.GONE);
		}
	}


	@Override
	public void onChange() {
		// After a warehouse change, the warehouse name and the task progress are reloaded for the
		// new warehouse. The cached sorting ids belong to the old warehouse's tasks.
		SharePreferenceUtils.clearDeliveryDateSortingId();
		presenter.getCurrentWarehouse();
		getSortingTask();
	}


	@Override
	public void onGetLabels(List<LabelContentBean> labelBeanList) {
		labelContents = new ArrayList<>();
		if (CollectionUtil.isNotEmpty(labelBeanList)) {
			labelContents.addAll(labelBeanList);
		}
	}

	@Override
	public void onIsOpenProductSplit(Boolean openProductSplit) {
		this.isOpenProductSplit = openProductSplit;
	}

	@Override
	public void onGetNewSortingTask(WarehouseSortingProductBean warehouseSortingProductBean) {
		if (warehouseSortingProductBean == null) {
			return;
		}
		WarehouseSortingProductBean lastSortingProduct = HomeActivity.LAST_SORTING_PRODUCT.get();
		HomeActivity.LAST_SORTING_PRODUCT.set(warehouseSortingProductBean);
		if (lastSortingProduct == null) {
			return;
		}
		// The sound plays only when compareDate returns -1 for the new creation time against the
		// stored one. Any other result, including null, plays nothing.
		Integer compareDate = DateUtils.compareDate(warehouseSortingProductBean.getCreationTime(), lastSortingProduct.getCreationTime());
		if (compareDate == -1) {
			playNewSortingTaskVolume();
		}
	}

	/**
	 * soundPool is set to null in onDestroy after it is released, so a poll reply that arrives
	 * late cannot play on a released pool.
	 */
	private void playNewSortingTaskVolume() {
		// The clip loaded at startup is played once at full volume on both channels.
		if (soundPool == null) {
			return;
		}
		soundPool.play(newSortingSoundId, 1, 1, 0, 0, 1);
	}

	/**
	 * 检查更新
	 */
	private void checkVersion() {
		Intent intent = new Intent(this, VersionService.class);
		startService(intent);
	}

	@Override
	protected void onDestroy() {
		SteelyardHelper.getInstance(this).disConnect(null);
		PrinterHelper.getInstance(this).disconnect();
		if (pollingUtil != null) {
			pollingUtil.endPolling(runnable);
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (printerLooper != null) {
			// quitSafely lets messages already due finish first. Looper.loop then returns and the
			// printer thread ends.
			printerLooper.quitSafely();
		}
		if (steelyardHandler != null) {
			steelyardHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	public void initPrinter() {
		// The printer connects on its own thread. Looper.prepare gives that thread a looper for
		// the connect callback and its toasts, and Looper.loop keeps the thread running
		// until onDestroy quits the looper.
		Thread initThread = new Thread(() -> {
			Looper.prepare();
			printerLooper = Looper.myLooper();
			// Every status report is shown as a toast. CONNECTED gets its own message, and any
			// other status shows its text.
			PrinterHelper.getInstance(instance).connect((status, errorMsg) -> {
				if (PrinterStatusEnum.CONNECTED == status) {
					ToastUtils.show("打印机已连接");
				} else {
					ToastUtils.show("打印机状态:" + status.getText());
				}
				// The status is also broadcast under PRINTER_STATUS_ACTION, with the status as the
				// PRINTER_STATUS extra, so other parts of the app can follow it.
				Intent intent = new Intent();
				intent.setAction("PRINTER_STATUS_ACTION");
				intent.putExtra("PRINTER_STATUS", status);
				sendBroadcast(intent);
			});
			Looper.loop();
		});
		initThread.start();
	}

	/**
	 * Builds a new list view, adapter and popup on every call from the current warehouseBeans.
	 * Selecting a row sends that warehouse's id to presenter.change and closes the popup.
	 */
	private void initWarehousePopup() {
		warehouseListView = new ListView(this);
		// getView inflates a fresh row for each position and reads the name straight from
		// warehouseBeans. It does not use convertView.
		warehouseAdapter = new ArrayAdapter<WarehouseBean>(this, R.layout.popup_text_item, warehouseBeans) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final WarehouseBean bean = warehouseBeans.get(position);
				LayoutInflater mInflater = LayoutInflater.from(getContext());
				View inflate = mInflater.inflate(R.layout.popup_text_item, null);
				TextView textView = inflate.findViewById(R.id.tv_select_input);
				textView.setText(bean.getWarehouseName());
				return inflate;
			}
		};
		warehouseListView.setAdapter(warehouseAdapter);
		warehouseListView.setOnItemClickListener((parent, view, position, id) -> {
			presenter.change(warehouseBeans.get(position).getWarehouseId());
			warehousePopup.dismiss();
		});
		// The popup takes the width of rlChange. rlChange is laid out by the time this runs,
		// because it can only be clicked while it is visible.
		warehousePopup = new PopupWindow(warehouseListView, rlChange.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		warehousePopup.setFocusable(true);
		warehousePopup.setOutsideTouchable(true);
		warehousePopup.setOnDismissListener(() -> warehousePopup.dismiss());
	}

	/**
	 * 获取设备信息
	 */
	private void getDeviceInfo() {
		// Turns the model string reported by the system into a DeviceModelEnum. The scale connect
		// uses that value.
		deviceModel = DeviceModelEnum.convertEnum(SystemUtil.getDeviceModel());
	}

	/**
	 * 加载绑定电子秤
	 */
	private void initSteelyard() {
		// The handler is created on the main thread during onCreate, so it uses the main looper.
		// The connect waits 10 seconds, and onDestroy cancels it if the screen closes first.
		steelyardHandler = new Handler();
		steelyardHandler.postDelayed(() -> SteelyardHelper.getInstance(instance).connect(deviceModel), 10 * 1000);
	}

	/**
	 * A back press more than 2000 ms after the last toast shows the toast again, and a press
	 * within that time closes the screen. For example, a press at 0 ms shows the toast, a press at
	 * 1500 ms finishes, and a press at 2500 ms would instead show the toast again. Other keys
	 * return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//两秒内连按两次返回键退出应用
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次后退键退出应用", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	public HomeContract.Presenter getPresenter() {
		return presenter;
	}

	/**
	 * Replaces the presenter that all later data requests and clicks go through.
	 */
	public void setPresenter(HomeContract.Presenter presenter) {
		this.presenter = presenter;
	}
}
