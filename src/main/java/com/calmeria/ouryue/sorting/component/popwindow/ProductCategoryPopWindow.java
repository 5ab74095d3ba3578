/*
 * Three-level category picker in one focusable popup. The constructor fills the first level from
 * the caller's list and seeds the second and third levels from the first branch. Each level has
 * its own ArrayAdapter over its own list. A tap on a row marks that bean chosen and passes it to
 * the listener for its level, but the popup never refills a lower level or clears other flags by
 * itself. Listeners refresh the view by changing the lists from the getters in place and calling
 * notifyDataSetChanged on the matching adapter.
 */
package com.calmeria.ouryue.sorting.component.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmeria.ouryue.commonlibrary.utils.CollectionUtil;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.SortingProdCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryPopWindow extends PopupWindow {
    private ArrayAdapter parentCategoryAdapter;
    private ArrayAdapter subCategoryAdapter;
    private ArrayAdapter thirdCategoryAdapter;
    /**
     * These three list objects are what the adapters were built on, so their identity matters for
     * later updates.
     */
    private List<SortingProdCategoryBean> productCategory = new ArrayList<>();
    private List<SortingProdCategoryBean> subCategory = new ArrayList<>();
    private List<SortingProdCategoryBean> thirdCategory = new ArrayList<>();
    private ListView parentListView;
    private ListView subListView;
    private ListView lvThirdCategory;
    private Context context;

    ProductCategoryPopWindow(){}
    /**
     * contentView must contain the three category ListViews. The window wraps its height, takes
     * focus and closes on an outside touch.
     */
    public ProductCategoryPopWindow(Context context, View contentView, int width, List<SortingProdCategoryBean> categories){
        super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // categories must not be null, because addAll would throw; its elements are shared rather
        // than copied, so choose flags set here change the caller's beans.
        this.productCategory.clear();
        this.productCategory.addAll(categories);

        // Initially shows the children of the first category, then the children of that first
        // child. If the first category has no children, the third level starts empty.
        if (CollectionUtil.isNotEmpty(categories)){
            // Throws if the first category's getChildren() returns null, because addAll rejects
            // null; the same holds for the first child at the next level.
            this.subCategory.addAll(categories.get(0).getChildren());
            if (CollectionUtil.isNotEmpty(subCategory)){
                this.thirdCategory.addAll(subCategory.get(0).getChildren());
            }
        } else {
            this.subCategory.clear();
            this.thirdCategory.clear();
        }

        // Must be assigned before init, because the adapters use it for inflating and for colours.
        this.context = context;
        this.setOutsideTouchable(true);
        init(contentView);
    }

    private void init(View view){
        parentListView = view.findViewById(R.id.lv_parent_category);
        subListView = view.findViewById(R.id.lv_sub_category);
        lvThirdCategory = view.findViewById(R.id.lv_third_category);
        // The third list is hidden when the seeded third level is empty, for example when the
        // first child has no children.
        if (CollectionUtil.isEmpty(thirdCategory)){
            lvThirdCategory.setVisibility(View.GONE);
        }
        initAdapter();
    }

    /**
     * Each adapter inflates a new row on every getView call, ignoring convertView, and fetches its
     * bean by position from the outer list field.
     */
    private void initAdapter(){
        this.parentCategoryAdapter = new ArrayAdapter<SortingProdCategoryBean>(this.context, R.layout.item_category, this.productCategory){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SortingProdCategoryBean bean = productCategory.get(position);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_category, null);
                TextView textView = itemView.findViewById(R.id.tv_name);
                CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                TextView tvArrow = itemView.findViewById(R.id.tv_arrow);
                textView.setText(bean.getCategoryName());
                checkBox.setChecked(bean.isChoose());
                // Only first-level rows change their background as well as their text colour when
                // chosen.
                if (bean.isChoose()){
                    textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_light_primary));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.sub_font));
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
                }
                // The flag is set only when a listener is registered, and it is only ever set to
                // true, so the listener must clear other rows and refresh the adapters.
                itemView.setOnClickListener(v->{
                    if (firstItemOnClickListener != null){
                        bean.setChoose(true);
                        firstItemOnClickListener.onItemClick(bean);
                    }
                });
                return itemView;
            }
        };

        this.subCategoryAdapter = new ArrayAdapter<SortingProdCategoryBean>(this.context, R.layout.item_category, this.subCategory){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SortingProdCategoryBean bean = subCategory.get(position);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_category, null);
                TextView textView = itemView.findViewById(R.id.tv_name);
                CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                TextView arrow = itemView.findViewById(R.id.tv_arrow);

                textView.setText(bean.getCategoryName());
                checkBox.setChecked(bean.isChoose());
                // Second-level rows hide the arrow; third-level rows leave it as the layout
                // inflates it.
                arrow.setVisibility(View.GONE);
                if (bean.isChoose()){
                    textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.sub_font));
                }
                itemView.setOnClickListener(v->{
                    if (subItemOnClickListener != null){
                        bean.setChoose(true);
                        subItemOnClickListener.onItemClick(bean);
                    }
                });
                return itemView;
            }
        };

        this.thirdCategoryAdapter = new ArrayAdapter<SortingProdCategoryBean>(this.context, R.layout.item_category, this.thirdCategory){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SortingProdCategoryBean bean = thirdCategory.get(position);
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_category, null);
                TextView textView = itemView.findViewById(R.id.tv_name);
                CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                textView.setText(bean.getCategoryName());
                checkBox.setChecked(bean.isChoose());
                if (bean.isChoose()){
                    textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.sub_font));
                }
                itemView.setOnClickListener(v->{
                    if (thirdItemOnClickListener != null){
                        bean.setChoose(true);
                        thirdItemOnClickListener.onItemClick(bean);
                    }
                });
                return itemView;
            }
        };


        parentListView.setAdapter(parentCategoryAdapter);
        subListView.setAdapter(subCategoryAdapter);
        lvThirdCategory.setAdapter(thirdCategoryAdapter);

    }

    /**
     * Returns the live list behind the first-level adapter; changes become visible after
     * notifyDataSetChanged on getFirstCategoryAdapter.
     */
    public List<SortingProdCategoryBean> getProductCategory() {
        return productCategory;
    }

    /**
     * Rebinds this field only; the first-level adapter still holds the list it was constructed
     * with.
     */
    public void setProductCategory(List<SortingProdCategoryBean> productCategory) {
        this.productCategory = productCategory;
    }

    public List<SortingProdCategoryBean> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<SortingProdCategoryBean> subCategory) {
        // Rebinds the field only; the second-level adapter keeps its original list.
        this.subCategory = subCategory;
    }

    /**
     * Returns the first-level adapter, the one stored as parentCategoryAdapter.
     */
    public ArrayAdapter getFirstCategoryAdapter() {
        return parentCategoryAdapter;
    }

    public void setParentCategoryAdapter(ArrayAdapter parentCategoryAdapter) {
        this.parentCategoryAdapter = parentCategoryAdapter;
    }

    public ArrayAdapter getSubCategoryAdapter() {
        return subCategoryAdapter;
    }

    public void setSubCategoryAdapter(ArrayAdapter subCategoryAdapter) {
        this.subCategoryAdapter = subCategoryAdapter;
    }

    /**
     * Each listener is optional; while one is null, taps on its level do nothing, not even set the
     * flag.
     */
    private ParentItemOnClickListener firstItemOnClickListener;
    private SubItemOnClickListener subItemOnClickListener;
    private ThirdItemOnClickListener thirdItemOnClickListener;

    public interface ParentItemOnClickListener{
        void onItemClick(SortingProdCategoryBean bean);
    }

    public interface SubItemOnClickListener{
        void onItemClick(SortingProdCategoryBean bean);
    }

    public interface ThirdItemOnClickListener{
        void onItemClick(SortingProdCategoryBean bean);
    }

    public ParentItemOnClickListener getFirstItemOnClickListener() {
        return firstItemOnClickListener;
    }

    public void setFirstItemOnClickListener(ParentItemOnClickListener firstItemOnClickListener) {
        this.firstItemOnClickListener = firstItemOnClickListener;
    }

    public SubItemOnClickListener getSubItemOnClickListener() {
        return subItemOnClickListener;
    }

    public void setSubItemOnClickListener(SubItemOnClickListener subItemOnClickListener) {
        this.subItemOnClickListener = subItemOnClickListener;
    }

    public ThirdItemOnClickListener getThirdItemOnClickListener() {
        return thirdItemOnClickListener;
    }

    public void setThirdItemOnClickListener(ThirdItemOnClickListener thirdItemOnClickListener) {
        this.thirdItemOnClickListener = thirdItemOnClickListener;
    }

    public ListView getSubListView() {
        return subListView;
    }

    public void setSubListView(ListView subListView) {
        this.subListView = subListView;
    }

    public ArrayAdapter getThirdCategoryAdapter() {
        return thirdCategoryAdapter;
    }

    public void setThirdCategoryAdapter(ArrayAdapter thirdCategoryAdapter) {
        this.thirdCategoryAdapter = thirdCategoryAdapter;
    }

    public List<SortingProdCategoryBean> getThirdCategory() {
        return thirdCategory;
    }

    public void setThirdCategory(List<SortingProdCategoryBean> thirdCategory) {
        // Rebinds the field only; the third-level adapter keeps its original list.
        this.thirdCategory = thirdCategory;
    }
}
