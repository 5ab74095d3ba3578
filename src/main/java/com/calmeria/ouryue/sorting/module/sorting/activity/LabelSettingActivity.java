/*
 * Runs a label-template editor: a draggable, checkable list of label fields, a live preview panel,
 * shared font, spacing, thickness and label-size controls, and a test print. The rows live in
 * labelContents, which also backs the list adapter, and the shared choices live in labelSetting.
 * Both are saved as JSON in SharedPreferences under "labelContentSettingJson" and
 * "labelSettingJson". Custom labels come from and go to the presenter, are held in customLabels
 * and are mirrored into HomeActivity.instance.labelContents. onCreate builds the adapter, loads
 * the stored rows and settings, then renders them, while the isInit flag holds back spinner and
 * font callbacks fired during that setup.
 */
package com.calmeria.ouryue.sorting.module.sorting.activity;

import android.app.ListActivity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeria.ouryue.PrinterHelper;
import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.commonlibrary.utils.DateUtils;
import com.calmeria.ouryue.commonlibrary.utils.JsonUtil;
import com.calmeria.ouryue.printerlibrary.domain.LabelContentBean;
import com.calmeria.ouryue.printerlibrary.enumeration.PrinterStatusEnum;
import com.calmeria.ouryue.printerlibrary.wired.DeviceConnFactoryManager;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.dialog.LabelDialog;
import com.calmeria.ouryue.sorting.component.utils.BluetoothUtils;
import com.calmeria.ouryue.commonlibrary.utils.MapUtil;
import com.calmeria.ouryue.sorting.module.sorting.domain.LabelSettingBean;
import com.calmeria.ouryue.sorting.module.sorting.presenter.LabelContract;
import com.calmeria.ouryue.sorting.module.sorting.presenter.LabelPresenter;
import com.alrara.common.uitls.JsonUtils;
import com.alrara.common.uitls.SharePreferenceUtil;
import com.alrara.common.uitls.ToastUtils;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class LabelSettingActivity extends ListActivity implements LabelContract.View {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.sp_label_size)
    Spinner spLabelSize;
    @BindView(R.id.tv_font_one)
    TextView tvFontOne;
    @BindView(R.id.tv_font_two)
    TextView tvFontTwo;
    @BindView(R.id.tv_font_three)
    TextView tvFontThree;
    @BindView(R.id.tv_font_four)
    TextView tvFontFour;
    @BindView(R.id.tv_font_five)
    TextView tvFontFive;
    @BindView(R.id.tv_space_small)
    TextView tvSpaceSmall;
    @BindView(R.id.tv_space_middle)
    TextView tvSpaceMiddle;
    @BindView(R.id.tv_space_big)
    TextView tvSpaceBig;
    @BindView(R.id.tv_tv_thickness_thin)
    TextView tvThicknessThin;
    @BindView(R.id.tv_tv_thickness_thick)
    TextView tvThicknessThick;

    /**
     * Row adapter; it is built over labelContents itself, so its remove and insert calls reorder
     * that list directly.
     */
    private ArrayAdapter<LabelContentBean> adapter;
    /**
     * Every label row, built-in and custom, in display and print order; only checked rows appear
     * in the preview.
     */
    private List<LabelContentBean> labelContents = new ArrayList<>();
    private List<String> fontCategory;
    private ArrayAdapter fontAdapter;
    /**
     * Custom labels as last fetched from or edited for the presenter; rows with a non-empty id in
     * labelContents are kept in step with this list.
     */
    private List<LabelContentBean> customLabels = new ArrayList<>();

    /**
     * Shared template settings; the label size is a spinner index 0–4, the font size 1–5, the
     * spacing 0–2 and the thickness 0–1.
     */
    private LabelSettingBean labelSetting = new LabelSettingBean();


    public LabelSettingActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkable_main);
        ButterKnife.bind(this);
        activity = this;
        initData();
        addFooterView();
    }

    @Override
    public DragSortListView getListView() {
        // The layout's list is a DragSortListView, so this cast lets the drop listener and
        // moveCheckState be used without casting at each call site.
        return (DragSortListView) super.getListView();
    }


    /**
     * While true, font spinner selections and changeFontSize leave each row's own font size alone,
     * so restoring saved values at startup does not overwrite per-row choices.
     */
    private boolean isInit = true;
    private LabelPresenter presenter;
    private void initData() {

        // Seeds customLabels from the shared list so initLabelContent can compare counts before
        // the presenter answers.
        presenter = new LabelPresenter(this, this);
        customLabels.clear();
        if (CollectionUtil.isNotEmpty(HomeActivity.instance.labelContents)) {
            customLabels.addAll(HomeActivity.instance.labelContents);
        }


        // Keeps isInit true for the first two seconds, covering the spinner selection callbacks
        // the framework fires while rows are first laid out.
        countDown(2000);
        labelContents = new ArrayList<>();


        adapter =
                new ArrayAdapter<LabelContentBean>(this,
                        R.layout.list_item_checkable, labelContents) {

                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {
                        // A fresh row is inflated on every call and convertView is never reused,
                        // so each row gets its own spinner and listeners bound to its current
                        // position.
                        View view =
                                LayoutInflater.from(getContext())
                                        .inflate(R.layout.list_item_checkable, null);
                        LabelContentBean item = labelContents.get(position);
                        CheckBox checkBox = view.findViewById(R.id.text);
                        Spinner spFont = view.findViewById(R.id.sp_font);
                        RelativeLayout rlEdit = view.findViewById(R.id.rl_edit);

                        initSpFont(position, spFont);

                        // Spinner entries are "1号" to "5号" at indexes 0–4, so a font size of 3
                        // selects index 2.
                        spFont.setSelection(item.getFontSize() - 1);


                        // A row with an empty id is built-in, so its edit control is hidden; a row
                        // with an id is a custom label and shows its value plus an edit button.
                        if (StringUtils.isEmpty(item.getId())) {
                            checkBox.setText(item.getName());
                            rlEdit.setVisibility(View.GONE);
                        } else {
                            checkBox.setText(item.getName() + " (内容:" + item.getValue() + ")");
                            rlEdit.setVisibility(View.VISIBLE);
                        }


                        checkBox.setChecked(item.isChecked());
                        // Checking or unchecking a row redraws the preview, which also saves the
                        // template.
                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            item.setChecked(isChecked);
                            updateLabelContentView();
                        });


                        rlEdit.setOnClickListener(v -> {
                            showLabelDialog(item);
                        });
                        return view;
                    }
                };
        setListAdapter(adapter);

        DragSortListView listView = getListView();
        listView.setDividerHeight(2);
        listView.setDropListener(onDrop);

        initSpinnerData();
        initLabelContent();
        initLabelSetting();
        initView();


    }

    private void countDown(long milliSeconds) {
        // The tick interval matches the two-second duration used at startup; onTick keeps isInit
        // true while the timer runs, and onFinish clears it and saves the template.
        new CountDownTimer(milliSeconds, 2000) {//毫秒为单位倒计时
            @Override
            public void onFinish() {
                isInit = false;
                savePrintTemplate();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                isInit = true;
            }
        }.start();
    }


    /**
     * Gives one row's spinner its own adapter and listener; the row position stored as the
     * spinner's tag tells the listener which labelContents entry to change.
     */
    private void initSpFont(int position, Spinner sp_font) {
        fontCategory = new ArrayList<>();
        fontCategory.add("1号");
        fontCategory.add("2号");
        fontCategory.add("3号");
        fontCategory.add("4号");
        fontCategory.add("5号");
        fontAdapter = new ArrayAdapter(this, R.layout.item_select, fontCategory);
        //Spinner样式
        fontAdapter.setDropDownViewResource(R.layout.item_drop);
        sp_font.setAdapter(fontAdapter);
        sp_font.setTag(position);
        //添加Spinner事件监听
        sp_font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long l) {
                // Selection index 0–4 is stored as font size 1–5; e.g. picking "4号" at index 3
                // sets fontSize 4 and redraws the preview.
                if (!isInit) {
                    int tag = (int) parent.getTag();
                    labelContents.get(tag).setFontSize(index + 1);
                    updateLabelContentView();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initView() {
        updateLabelContentView();
        updateLabelSettingView();

    }

    /**
     * Applies the restored shared settings to the controls; the label-size spinner's listener then
     * resizes the preview, and the change methods push spacing and thickness onto every row.
     */
    private void updateLabelSettingView() {
        spLabelSize.setSelection(labelSetting.getLabelSize());

        changeFontSize(labelSetting.getFontSize());
        changeSpaceSize(labelSetting.getSpaceSize());
        changeThicknessSize(labelSetting.getThicknessSize());
    }

    private void initLabelSetting() {
        // An absent or unparsable value leaves a default LabelSettingBean in place, either from
        // the null check or from the field's initial value when parsing throws.
        String labelSettingJson = SharePreferenceUtil.getInstance(this).getStringValue("labelSettingJson");

        Log.i("print", "print: " + labelSettingJson);

        try {
            labelSetting = JsonUtil.jsonToBean(labelSettingJson, LabelSettingBean.class);
            if (labelSetting == null) {
                labelSetting = new LabelSettingBean();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_back,
            R.id.tv_font_one, R.id.tv_font_two, R.id.tv_font_three, R.id.tv_font_four, R.id.tv_font_five,
            R.id.tv_space_small, R.id.tv_space_middle, R.id.tv_space_big,
            R.id.tv_tv_thickness_thin, R.id.tv_tv_thickness_thick,
            R.id.btn_test_print})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_font_one:
                changeFontSize(1);
                break;
            case R.id.tv_font_two:
                changeFontSize(2);
                break;
            case R.id.tv_font_three:
                changeFontSize(3);
                break;
            case R.id.tv_font_four:
                changeFontSize(4);
                break;
            case R.id.tv_font_five:
                changeFontSize(5);
                break;

            case R.id.tv_space_small:
                changeSpaceSize(0);
                break;
            case R.id.tv_space_middle:
                changeSpaceSize(1);
                break;
            case R.id.tv_space_big:
                changeSpaceSize(2);
                break;

            case R.id.tv_tv_thickness_thin:
                changeThicknessSize(0);
                break;
            case R.id.tv_tv_thickness_thick:
                changeThicknessSize(1);
                break;

            case R.id.btn_test_print:
                testPrint();
                break;

            default:
                break;
        }
    }

    /**
     * Saves both the row list and the shared settings each time, so every preview redraw and every
     * size change persists the whole template.
     */
    private void savePrintTemplate() {
        String json = JsonUtils.toJson(labelContents);
        SharePreferenceUtil.getInstance(this).setStringValue("labelContentSettingJson", json);
        Log.i("TAG", "labelContentJson: " + json);


        String labelSettingJson = JsonUtils.toJson(labelSetting);
        SharePreferenceUtil.getInstance(this).setStringValue("labelSettingJson", labelSettingJson);
        Log.i("TAG", "labelSettingJson: " + labelSettingJson);
    }

    private void initLabelContent() {
        String labelContentJson = SharePreferenceUtil.getInstance(this).getStringValue("labelContentSettingJson");
        List<LabelContentBean> labelContentList = JsonUtil.jsonToList(labelContentJson, LabelContentBean.class);
        String[] names = getResources().getStringArray(R.array.label_names);
        // Stored rows are reused only when their count equals the built-in names plus the known
        // custom labels; e.g. 10 names and 2 custom labels need exactly 12 stored rows, otherwise
        // defaults are rebuilt.
        if (CollectionUtil.isEmpty(labelContentList) || (HomeActivity.instance.labelContents != null && names.length + HomeActivity.instance.labelContents.size() != labelContentList.size())) {
            labelContents.clear();
            labelContents.addAll(createLabelContent());
        } else {
            labelContents.clear();
            labelContents.addAll(labelContentList);
        }
        adapter.notifyDataSetChanged();


    }

    /**
     * Builds the default rows from four parallel string arrays read at the same index i, so each
     * array needs at least as many entries as label_names.
     */
    private List<LabelContentBean> createLabelContent() {
        List<LabelContentBean> labelContentBeanList = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.label_names);
        String[] printNames = getResources().getStringArray(R.array.label_print_names);
        String[] labelCodes = getResources().getStringArray(R.array.label_code);
        String[] testValues = getResources().getStringArray(R.array.label_test_values);
        for (int i = 0; i < names.length; i++) {
            LabelContentBean labelContentBean = new LabelContentBean();
            labelContentBean.setName(names[i]);
            labelContentBean.setIndex(i);
            labelContentBean.setThicknessSize(0);
            labelContentBean.setSpaceSize(0);
            labelContentBean.setPrintName(printNames[i]);
            // The test value "now" is replaced by the current date and time in the format without
            // seconds, so the preview shows a live timestamp.
            labelContentBean.setValue(testValues[i].equals("now") ? DateUtils.DATETIME_NOT_SECOND_FORMAT.format(new Date()) : testValues[i]);
            labelContentBean.setLabelCode(labelCodes[i]);
            // Only these four label codes start out checked, so a fresh template previews just
            // those fields.
            if (labelContentBean.getLabelCode().equals("customerName") ||
                    labelContentBean.getLabelCode().equals("productName") ||
                    labelContentBean.getLabelCode().equals("completedQuantity") ||
                    labelContentBean.getLabelCode().equals("PR")) {
                labelContentBean.setChecked(true);
            }
            labelContentBeanList.add(labelContentBean);
        }
        // Requests the custom labels; onGetLabels later merges them into labelContents after these
        // defaults.
        presenter.getLabels();
        String labelContentJson = JsonUtil.listToJson(labelContentBeanList);
        // Writes the defaults at once so the next visit finds a stored list to compare against.
        SharePreferenceUtil.getInstance(this).setStringValue("labelContentSettingJson", labelContentJson);
        return labelContentBeanList;

    }

    private void initSpinnerData() {
        List<String> categories = new ArrayList<>();
        categories.add("40mm*30mm");
        categories.add("40mm*60mm");
        categories.add("40mm*70mm");
        categories.add("60mm*40mm");
        categories.add("70mm*90mm");
        ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.item_select, categories);

        //Spinner样式
        dataAdapter.setDropDownViewResource(R.layout.item_drop);
        //spinner设置适配器
        spLabelSize.setAdapter(dataAdapter);
        //添加Spinner事件监听
        spLabelSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long l) {
                // The view can be null during layout, so the text colour and the preview resize
                // are applied only once a real item view exists.
                if (view != null) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(activity, R.color.commonFontColor));
                    setLabelSize(index);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Each size option has fixed preview dimensions in pixels; e.g. index 3, "60mm*40mm", gives a
     * 276×192 preview panel.
     */
    private void setLabelSize(int index) {
        RelativeLayout.LayoutParams layoutParams = null;
        if (index == 0) {
            layoutParams = new RelativeLayout.LayoutParams(180, 156);
        } else if (index == 1) {
            layoutParams = new RelativeLayout.LayoutParams(216, 276);
        } else if (index == 2) {
            layoutParams = new RelativeLayout.LayoutParams(240, 324);
        } else if (index == 3) {
            layoutParams = new RelativeLayout.LayoutParams(276, 192);
        } else if (index == 4) {
            layoutParams = new RelativeLayout.LayoutParams(324, 360);
        }
        labelSetting.setLabelSize(index);

        llContent.setLayoutParams(layoutParams);

        savePrintTemplate();
    }

    /**
     * Rebuilds the preview from scratch in list order, adding one line per checked row, then saves
     * the template.
     */
    private void updateLabelContentView() {
        llContent.removeAllViews();
        for (LabelContentBean labelContent : labelContents
        ) {
            if (!labelContent.isChecked()) {
                continue;
            }
            View view = View.inflate(this, R.layout.layout_label, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView ivValue = view.findViewById(R.id.iv_value);

            // A row whose value is the QR-code marker shows only its print name (or the marker
            // itself) plus the image, not "name:value" text.
            if ("[二维码]".equals(labelContent.getValue())) {
                if (StringUtils.isNoneBlank(labelContent.getPrintName())) {
                    tvName.setText(labelContent.getPrintName());
                } else {
                    tvName.setText(labelContent.getValue());
                }
                ivValue.setVisibility(View.VISIBLE);
            } else {
                if (StringUtils.isNoneBlank(labelContent.getPrintName())) {
                    tvName.setText(labelContent.getPrintName() + ":" + labelContent.getValue());
                } else {
                    tvName.setText(labelContent.getValue());
                }
                ivValue.setVisibility(View.GONE);
            }


            // Smaller numbers print larger: 1 is 32sp and 5 is 14sp, while 4 uses 20sp at half
            // horizontal scale, so it is narrower than 3 at the same height.
            if (labelContent.getFontSize() == 5) {
                tvName.setTextSize(14);
                tvName.setTextScaleX(1f);
            } else if (labelContent.getFontSize() == 4) {
                tvName.setTextSize(20);
                tvName.setTextScaleX(0.5f);
            } else if (labelContent.getFontSize() == 3) {
                tvName.setTextSize(20);
                tvName.setTextScaleX(1f);
            } else if (labelContent.getFontSize() == 2) {
                tvName.setTextSize(26);
            } else if (labelContent.getFontSize() == 1) {
                tvName.setTextSize(32);
            }

            // Spacing 0, 1 and 2 add 0, 2 and 4 pixels of padding above and below each preview
            // line.
            if (labelContent.getSpaceSize() == 0) {
                view.setPadding(0, 0, 0, 0);
            } else if (labelContent.getSpaceSize() == 1) {
                view.setPadding(0, 2, 0, 2);
            } else if (labelContent.getSpaceSize() == 2) {
                view.setPadding(0, 4, 0, 4);
            }

            if (labelContent.getThicknessSize() == 0) {
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (labelContent.getThicknessSize() == 1) {
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            tvName.setTextColor(ContextCompat.getColor(this, R.color.sub_font));
            // One line per field, so a long value does not wrap into the next field on the
            // preview.
            tvName.setLines(1);
            llContent.addView(view);
        }
        savePrintTemplate();
    }


    /**
     * Highlights the chosen font button and records it as the shared size; rows take the size only
     * after startup, then the list refreshes so each row spinner shows its new size.
     */
    private void changeFontSize(int fontSize) {
        tvFontFive.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        tvFontFour.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        tvFontThree.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        tvFontTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        tvFontOne.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        if (fontSize == 1) {
            tvFontOne.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        } else if (fontSize == 2) {
            tvFontTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        } else if (fontSize == 3) {
            tvFontThree.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        } else if (fontSize == 4) {
            tvFontFour.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        } else if (fontSize == 5) {
            tvFontFive.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        }

        labelSetting.setFontSize(fontSize);


        for (LabelContentBean labelContentBean : labelContents
        ) {
            if (!isInit) {
                labelContentBean.setFontSize(fontSize);
            }
        }
        updateLabelContentView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike font size, spacing is pushed onto every row with no isInit check, replacing any
     * per-row spacing.
     */
    private void changeSpaceSize(int spaceSize) {
        tvSpaceSmall.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        tvSpaceMiddle.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        tvSpaceBig.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        if (spaceSize == 0) {
            tvSpaceSmall.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        } else if (spaceSize == 1) {
            tvSpaceMiddle.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        } else if (spaceSize == 2) {
            tvSpaceBig.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        }

        for (LabelContentBean labelContentBean : labelContents
        ) {
            labelContentBean.setSpaceSize(spaceSize);
        }
        labelSetting.setSpaceSize(spaceSize);
        updateLabelContentView();
    }


    /**
     * Thickness 0 is a normal face and 1 is bold; like spacing, it is written to every row at
     * once.
     */
    private void changeThicknessSize(int thicknessSize) {
        tvThicknessThin.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        tvThicknessThick.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_white));
        if (thicknessSize == 0) {
            tvThicknessThin.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        } else if (thicknessSize == 1) {
            tvThicknessThick.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
        }
        for (LabelContentBean labelContentBean : labelContents
        ) {
            labelContentBean.setThicknessSize(thicknessSize);
        }
        labelSetting.setThicknessSize(thicknessSize);
        updateLabelContentView();
    }


    private void testPrint() {
        // Printing needs either a Bluetooth connection or a wired connection; with neither, the
        // user is told and nothing is sent.
        if (!BluetoothUtils.isBTConnected() && !DeviceConnFactoryManager.getDefaultConnState()) {
            ToastUtils.show("蓝牙未开启，请打开蓝牙或者有线连接打印机");
            return;
        }

        if (StringUtils.isEmpty(SharePreferenceUtil.getInstance(this).getStringValue("PRINTER_MAC_ADDRESS")) && !DeviceConnFactoryManager.getDefaultConnState()) {
            ToastUtils.show("打印机未连接");
        }

        // Even when connected, the helper's reported status must be CONNECTED, and its text is
        // shown otherwise.
        PrinterStatusEnum printerStatus = PrinterHelper.getInstance(this).getPrinterStatus();
        if (PrinterStatusEnum.CONNECTED != printerStatus) {
            ToastUtils.show("打印机状态异常:" + printerStatus.getText());
            return;
        }

        PrinterHelper.PrintParam printParam = new PrinterHelper.PrintParam();
        printParam.context = this;
        // The whole row list is passed, unchecked rows included, in its current dragged order.
        printParam.labelContents = labelContents;
        PrinterHelper.getInstance(this).printLabel(printParam);
    }


    /**
     * footer的view会跟着scroll划走
     */
    public void addFooterView() {
        DragSortListView listView = getListView();
        // The footer opens the dialog with no label, which means a new custom label is being
        // created.
        View footerView = getLayoutInflater().inflate(R.layout.layout_add_custom_label, null);
        footerView.setOnClickListener(v -> showLabelDialog(null));
        listView.addFooterView(footerView);
    }

    /**
     * Kept as a field so onSaveLabel can dismiss the dialog once the presenter confirms the save.
     */
    private LabelDialog labelDialog;


    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        DragSortListView listView = getListView();
                        // Removing and reinserting through the adapter also moves the item within
                        // labelContents, since that list backs the adapter.
                        LabelContentBean item = adapter.getItem(from);
                        adapter.remove(item);
                        adapter.insert(item, to);
                        // Moves the list's checked state along with the item so the checkbox state
                        // stays with the dragged row.
                        listView.moveCheckState(from, to);

                        LabelContentBean temp = labelContents.get(to);
                        labelContents.set(to, labelContents.get(from));
                        labelContents.set(to, temp);


                        updateLabelContentView();


                        adapter.notifyDataSetChanged();


                        // Restarts the timer so the new order is saved when it finishes.
                        countDown(1000);

                    }
                }
            };


    private void showLabelDialog(LabelContentBean customLabel) {
        labelDialog = new LabelDialog(this, customLabel, R.style.dialogWindowAnim_Transparent);
        labelDialog.show();
        // Confirm merges the returned label into customLabels and sends the whole list to the
        // presenter; a null result does nothing.
        labelDialog.setOnConfirmClickListener(labelContent -> {
            if (labelContent == null) {
                return;
            }
            addCustomLabels(labelContent);
            presenter.saveLabel(customLabels);

        });

        // Delete removes every custom label with that id and saves the rest; an empty id is
        // ignored.
        labelDialog.setOnDeleteClickListener(id -> {
            if (StringUtils.isEmpty(id)) {
                return;
            }
            removeCustomLabel(id);
            presenter.saveLabel(customLabels);
        });
    }

    /**
     * An id that matches an existing custom label updates that label in place, with its label code
     * set to its name; no id or no match appends the label.
     */
    private void addCustomLabels(LabelContentBean labelContent) {
        if (StringUtils.isNotEmpty(labelContent.getId())) {

            for (LabelContentBean customLabel : customLabels) {
                if (labelContent.getId().equals(customLabel.getId())) {
                    customLabel.setName(labelContent.getName());
                    customLabel.setValue(labelContent.getValue());
                    customLabel.setPrintName(labelContent.getPrintName());
                    customLabel.setLabelCode(labelContent.getName());
                    return;
                }
            }
        }
        customLabels.add(labelContent);
    }

    /**
     * Removes every entry with this id, since the iterator does not stop at the first match;
     * entries without an id are skipped.
     */
    private void removeCustomLabel(String labelId) {
        Iterator<LabelContentBean> iterator = customLabels.iterator();
        while (iterator.hasNext()) {
            LabelContentBean customLabel = iterator.next();
            if (customLabel.getId() == null || !customLabel.getId().equals(labelId)) {
                continue;
            }
            iterator.remove();
        }
    }

    private void removeCustomLabel() {
        Iterator<LabelContentBean> iterator = labelContents.iterator();
        while (iterator.hasNext()) {
            LabelContentBean labelContent = iterator.next();
            if (labelContent.getId() == null) {
                continue;
            }
            iterator.remove();
        }
    }

    @Override
    public void onGetLabels(List<LabelContentBean> labels) {
        updateContents(labels);
    }

    /**
     * Replaces both customLabels and the shared HomeActivity list with the fetched labels; an
     * empty or null result leaves both empty.
     */
    private void updateContents(List<LabelContentBean> labels) {
        customLabels.clear();

        if (HomeActivity.instance.labelContents != null) {
            HomeActivity.instance.labelContents.clear();
        }
        if (CollectionUtil.isNotEmpty(labels)) {
            customLabels.addAll(labels);
            if (HomeActivity.instance.labelContents != null) {
                HomeActivity.instance.labelContents.addAll(labels);
            }
        }
        updateLabelContentsByCustomLabels();
    }


    /**
     * Order matters: stale custom rows are dropped, then the remaining ones are refreshed, and
     * only then are new ones appended. E.g. rows with ids A and B and a fetched list of B and C
     * leave B updated and C added at the end.
     */
    private void updateLabelContentsByCustomLabels() {
        removeNotInLabelContentsCustomLabel();
        updateInLabelContentsCustomLabel();
        addLabelContent();
        adapter.notifyDataSetChanged();
    }

    private void addLabelContent() {

        // Keeps only the custom labels whose id is not yet a row and appends them after all
        // existing rows.
        Map<String, LabelContentBean> customLabelContentMap = MapUtil.convertMap(customLabels, LabelContentBean::getId);
        Map<String, LabelContentBean> inLabelContentMap = MapUtil.convertMap(labelContents, LabelContentBean::getId);
        MapUtil.removeEntries(customLabelContentMap, inLabelContentMap.keySet());
        if (customLabelContentMap.size() > 0) {
            labelContents.addAll(customLabelContentMap.values());
        }
    }

    /**
     * Copies the name, print name and value onto rows whose id is among the custom labels, and
     * sets the label code to the name, as addCustomLabels does.
     */
    private void updateInLabelContentsCustomLabel() {
        Map<String, LabelContentBean> customLabelContentMap = MapUtil.convertMap(customLabels, LabelContentBean::getId);
        Map<String, LabelContentBean> inLabelContentMap = MapUtil.convertMap(labelContents, LabelContentBean::getId);
        for (Map.Entry<String, LabelContentBean> entry : inLabelContentMap.entrySet()) {

            if (customLabelContentMap.containsKey(entry.getKey())) {
                LabelContentBean labelContent = inLabelContentMap.get(entry.getKey());
                LabelContentBean customLabelContent = customLabelContentMap.get(entry.getKey());
                labelContent.setPrintName(customLabelContent.getPrintName());
                labelContent.setValue(customLabelContent.getValue());
                labelContent.setName(customLabelContent.getName());
                labelContent.setLabelCode(customLabelContent.getName());
            }
        }
    }

    private void removeNotInLabelContentsCustomLabel() {
        try {

            Map<String, LabelContentBean> customLabelContentMap = MapUtil.convertMap(customLabels, LabelContentBean::getId);
            Set<String> keySet = customLabelContentMap.keySet();
            Iterator<LabelContentBean> iterator = labelContents.iterator();
            while (iterator.hasNext()) {
                LabelContentBean labelContent = iterator.next();
                // Built-in rows have no id and are always kept; a custom row survives only while
                // its id is still among the custom labels.
                if (StringUtils.isEmpty(labelContent.getId())) {
                    continue;
                }

                if (!keySet.contains(labelContent.getId())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveLabel() {
        // Fetches the labels again so the rows reflect what was saved, then closes the dialog if
        // one is open.
        presenter.getLabels();

        if (labelDialog != null) {
            labelDialog.dismiss();
        }
    }
}
