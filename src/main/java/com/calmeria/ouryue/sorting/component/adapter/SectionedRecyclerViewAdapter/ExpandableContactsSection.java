/*
 * A section for a sectioned RecyclerView adapter that shows one pre-sorting category as a header
 * row, with its product SKUs as item rows beneath it. Tapping a row or the header's choose icon
 * flips the choose flag on the bean and then calls the ClickListener. Tapping the header root
 * hands this section to the listener. The views are not redrawn here, so the listener's owner must
 * rebind them after each callback.
 */
package com.calmeria.ouryue.sorting.component.adapter.SectionedRecyclerViewAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.sorting.domain.PreSortingProductsBean;

import java.util.List;

public class ExpandableContactsSection extends Section {

  /**
   * Each callback runs after the bean's choose flag has already been flipped, so receivers see the
   * new state.
   */
  public interface ClickListener {

    void onItemRootViewClicked();

    void onHeaderRootViewClicked(ExpandableContactsSection section);

    void onHeaderChooseStatusChange(PreSortingProductsBean.PreSortingListBean preSorting);
  }

  private final PreSortingProductsBean.PreSortingListBean preSorting;
  private final List<PreSortingProductsBean.PreSortingListBean.ProductSkuListBean> list;
  private final ClickListener clickListener;

  /**
   * Starts true, so every section opens showing all its items. Both the item count and the header
   * arrow read it.
   */
  private boolean expanded = true;

  public ExpandableContactsSection(
          PreSortingProductsBean.PreSortingListBean preSorting,
          List<PreSortingProductsBean.PreSortingListBean.ProductSkuListBean> list, ClickListener clickListener) {
    super(SectionParameters.builder()
        .itemResourceId(R.layout.item_pre_sorting_product_list)
        .headerResourceId(R.layout.item_pre_sorting_sub_category)
        .build());

    this.preSorting = preSorting;
    this.list = list;
    this.clickListener = clickListener;
  }

  @Override
  public int getContentItemsTotal() {
    // When collapsed, the section reports zero items, which hides the rows while the list itself
    // stays intact.
    return expanded ? list.size() : 0; // number of items of this section
  }

  @Override
  public RecyclerView.ViewHolder getItemViewHolder(View view) {
    // return a custom instance of ViewHolder for the items of this section
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ItemViewHolder itemHolder = (ItemViewHolder) holder;
    PreSortingProductsBean.PreSortingListBean.ProductSkuListBean skuBean = list.get(position);
    itemHolder.tvItem.setText(skuBean.getProductName() + " " + skuBean.getSkuName());
    // Each count falls back to "无" when it is null. Otherwise the count is followed by the unit
    // name, so a count of 5 with unit 箱 shows 下单数:5箱.
    itemHolder.tvOrderCount.setText(skuBean.getPlanOrderCount() == null ? "下单数:" + "无" : "下单数:" + skuBean.getPlanOrderCount() + skuBean.getProductUnitName());
    itemHolder.tvSortedCount.setText(skuBean.getSortedCount() == null ? "已预拣:" + "无" : "已预拣:" + skuBean.getSortedCount() + skuBean.getProductUnitName());
    itemHolder.tvNotSortedCount.setText(skuBean.getNotSortedCount() == null ? "未分拣:" + "无" : "未分拣:" + skuBean.getNotSortedCount() + skuBean.getProductUnitName());
    // A new listener is created on each bind and captures this position's bean. It only flips the
    // flag, so the icon changes only after the owner refreshes the row.
    itemHolder.rootView.setOnClickListener(v -> {
      boolean choose = skuBean.isChoose();
      skuBean.setChoose(!choose);
      clickListener.onItemRootViewClicked();
    });
    // Both branches are needed because holders are recycled and would otherwise keep the previous
    // row's icon.
    if (skuBean.isChoose()) {
      itemHolder.ivChoose.setImageResource(R.mipmap.choose_on);
    } else {
      itemHolder.ivChoose.setImageResource(R.mipmap.choose_off);
    }
  }

  @Override
  public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
    return new HeaderViewHolder(view);
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

    headerHolder.tvTitle.setText(preSorting.getCategoryName());

    // The arrow points up while the section is expanded and down while it is collapsed.
    final int arrowImageRes = expanded
        ? R.drawable.ic_keyboard_arrow_up_black_18dp
        : R.drawable.ic_keyboard_arrow_down_black_18dp;
    headerHolder.imgArrow.setImageResource(arrowImageRes);

    if (preSorting.isChoose()) {
      headerHolder.imgChoose.setImageResource(R.mipmap.choose_on);
    } else {
      headerHolder.imgChoose.setImageResource(R.mipmap.choose_off);
    }

    headerHolder.imgChoose.setOnClickListener(v->{
      // This toggles only the category's own flag. Carrying the change over to its SKU items is
      // left to the listener.
      preSorting.setChoose(!preSorting.isChoose());
      clickListener.onHeaderChooseStatusChange(preSorting);
    });

    // The section passes itself so the listener can call setExpanded and refresh the adapter.
    headerHolder.rootView.setOnClickListener(v -> clickListener.onHeaderRootViewClicked(this));
  }

  public boolean isExpanded() {
    return expanded;
  }

  /**
   * This only stores the flag. The item count changes only on the adapter's next query.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }
}
