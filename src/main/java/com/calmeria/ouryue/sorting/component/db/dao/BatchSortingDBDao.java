/*
 * Declares storage of batch sorting quantity records keyed by sorting product ID: saving new
 * records, listing, deleting, and replacing the whole set for one ID.
 */
package com.calmeria.ouryue.sorting.component.db.dao;

import com.calmeria.ouryue.sorting.component.model.BatchSortingData;

import java.util.List;

public interface BatchSortingDBDao {

    void save(List<BatchSortingData> batchSortingDataList);

    List<BatchSortingData> list(String sortingProdId);

    void delete(String sortingProdId);

    void update(String sortingProdId, List<BatchSortingData> batchSortingDataList);
}
