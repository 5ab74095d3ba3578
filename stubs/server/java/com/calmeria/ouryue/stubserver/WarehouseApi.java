// Stand-in for the sorting app's back-end (not the real server): baskets, pre-sorting and product split of the current warehouse.
package com.calmeria.ouryue.stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.calmeria.ouryue.stubserver.StubServer.fail;
import static com.calmeria.ouryue.stubserver.StubServer.m;
import static com.calmeria.ouryue.stubserver.StubServer.n;

final class WarehouseApi {

    private WarehouseApi() {
    }

    static void register(StubServer srv) {
        srv.route("GET", "w/sortingBasket/list", WarehouseApi::baskets);
        srv.route("POST", "w/sortingBasket/save", c -> saveBasket(c, null));
        srv.route("POST", "w/sortingBasket/update", c -> saveBasket(c, basket(c)));
        srv.route("POST", "w/sortingBasket/delete", c -> { c.st.baskets.remove(basket(c)); return null; });
        srv.route("GET", "w/preSorting/preSortingList", WarehouseApi::preSortingList);
        srv.route("POST", "w/sortingProd/listProductSkuSortingInfo", WarehouseApi::skuSortingInfo);
        srv.route("GET", "w/sortingData/prepareList", c -> StubServer.page(prepared(c, false), c.p.integer("pageNum"), c.p.integer("pageSize")));
        srv.route("GET", "w/sortingData/prepareListCombine", WarehouseApi::prepareCombine);
        srv.route("POST", "w/sortingData/savePrepare", WarehouseApi::savePrepare);
        srv.route("POST", "w/sortingData/invalid", WarehouseApi::invalid);
        srv.route("GET", "w/sortingData/splitBomlist", WarehouseApi::bomList);
        srv.route("POST", "w/sortingData/saveSplit", WarehouseApi::saveSplit);
        srv.route("GET", "w/sortingData/splitList", WarehouseApi::splitList);
    }

    // ---------------- baskets ----------------

    private static Object baskets(StubServer.Call c) {
        List<Store.Basket> list = new ArrayList<>();
        for (int i = c.st.baskets.size() - 1; i >= 0; i--)
            if (c.st.baskets.get(i).warehouseId.equals(c.s.warehouseId)) list.add(c.st.baskets.get(i));
        list.sort(Comparator.comparing((Store.Basket b) -> b.creationTime).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.Basket b : list)
            out.add(m("sortingBasketId", b.sortingBasketId, "warehouseId", b.warehouseId, "name", b.name, "weight", n(b.weight),
                    "weightTypeId", b.weightTypeId, "weightTypeText", b.weightTypeId == 0 ? "斤" : "公斤", "creationTime", b.creationTime));
        return out;
    }

    private static Store.Basket basket(StubServer.Call c) {
        String id = c.p.req("sortingBasketId", "请选择筐");
        for (Store.Basket b : c.st.baskets) if (b.sortingBasketId.equals(id) && b.warehouseId.equals(c.s.warehouseId)) return b;
        throw fail("筐不存在");
    }

    private static Object saveBasket(StubServer.Call c, Store.Basket b) {
        String name = c.p.req("name", "请输入筐名称");
        BigDecimal weight = c.p.dec("weight");
        if (weight == null || weight.signum() <= 0) throw fail("筐重量必须大于0");
        Integer type = c.p.integer("weightType");
        if (type == null || (type != 0 && type != 1)) throw fail("重量单位错误");
        if (b == null) {
            b = new Store.Basket();
            b.sortingBasketId = c.st.nextId("B");
            b.warehouseId = c.s.warehouseId;
            b.creationTime = LocalDateTime.now().format(Store.DATETIME);
            c.st.baskets.add(b);
        }
        b.name = name;
        b.weight = weight;
        b.weightTypeId = type;
        return null;
    }

    // ---------------- pre-sorting ----------------

    /**
     * Per pre-sorting SKU of the current warehouse's orders from today on: {planned quantity, pre-sorted quantity}, in the
     * sorting unit. Pre-sorted = valid pre-sort records made since today's start (the labels read "下单数/已预拣/未预拣").
     */
    private static Map<String, BigDecimal[]> preSortingCounts(StubServer.Call c) {
        Map<String, BigDecimal[]> out = new LinkedHashMap<>();
        for (Store.Order o : c.st.orders) {
            if (!o.warehouseId.equals(c.s.warehouseId) || o.deliveryDate.isBefore(LocalDate.now())) continue;
            for (Store.OrderLine ol : o.lines) {
                Store.Sku k = c.st.sku(ol.productSkuId);
                if (k == null || !k.preSorting) continue;
                BigDecimal[] v = out.computeIfAbsent(k.productSkuId, x -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                v[0] = v[0].add(ol.plannedQuantity);
            }
        }
        for (Store.Record r : c.st.records) {
            BigDecimal[] v = out.get(r.productSkuId);
            if (v != null && r.wayId == Store.WAY_PRE && r.statusId == 1 && r.warehouseId.equals(c.s.warehouseId)
                    && !r.creationTime.toLocalDate().isBefore(LocalDate.now())) v[1] = v[1].add(r.actualQuantity);
        }
        return out;
    }

    private static void putCounts(Map<String, Object> o, BigDecimal[] v) {
        BigDecimal plan = v == null ? BigDecimal.ZERO : v[0], done = v == null ? BigDecimal.ZERO : v[1];
        o.put("planOrderCount", n(plan));
        o.put("sortedCount", n(done));
        o.put("notSortedCount", n(plan.subtract(done).max(BigDecimal.ZERO)));
    }

    private static Map<String, Object> category(Store st, String id) {
        Store.Category cat = st.categories.get(id);
        return m("productCategoryId", id, "parentId", cat.parentId == null ? "0" : cat.parentId, "categoryName", cat.categoryName,
                "categoryTier", cat.tier, "orderIndex", cat.orderIndex, "statusId", 1);
    }

    @SuppressWarnings("unchecked")
    private static Object preSortingList(StubServer.Call c) {
        String name = c.p.str("productName");
        String first = c.p.str("firstProductCategoryId"), second = c.p.str("secondProductCategoryId");
        Map<String, BigDecimal[]> counts = preSortingCounts(c);
        List<Store.Sku> skus = new ArrayList<>();
        for (String id : counts.keySet()) {
            Store.Sku k = c.st.sku(id);
            if (name != null && !(k.productName.contains(name) || (k.productAlias != null && k.productAlias.contains(name))
                    || (k.skuCode != null && k.skuCode.contains(name)))) continue;
            if ((first != null && !first.equals(k.firstCategoryId)) || (second != null && !second.equals(k.secondCategoryId))) continue;
            skus.add(k);
        }
        skus.sort(Comparator.comparing((Store.Sku k) -> c.st.categories.get(k.firstCategoryId).orderIndex)
                .thenComparing(k -> c.st.categories.get(k.secondCategoryId).orderIndex).thenComparingInt(k -> k.orderIndex));
        Map<String, Map<String, Object>> firsts = new LinkedHashMap<>();
        for (Store.Sku k : skus) {
            Map<String, Object> f = firsts.computeIfAbsent(k.firstCategoryId, id -> {
                Map<String, Object> o = category(c.st, id);
                o.put("preSortingList", new LinkedHashMap<String, Object>());
                return o;
            });
            Map<String, Object> seconds = (Map<String, Object>) f.get("preSortingList");
            Map<String, Object> s = (Map<String, Object>) seconds.computeIfAbsent(k.secondCategoryId, id -> {
                Map<String, Object> o = category(c.st, id);
                o.put("productSkuList", new ArrayList<>());
                return o;
            });
            Map<String, Object> row = SortingApi.skuFields(new LinkedHashMap<>(), c.st, k);
            putCounts(row, counts.get(k.productSkuId));
            ((List<Object>) s.get("productSkuList")).add(row);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : firsts.values()) {
            f.put("preSortingList", new ArrayList<>(((Map<String, Object>) f.get("preSortingList")).values()));
            out.add(f);
        }
        return out;
    }

    private static Object skuSortingInfo(StubServer.Call c) {
        List<String> ids = c.p.list("productSkuIds");
        if (ids == null) throw fail("请选择商品");
        Map<String, BigDecimal[]> counts = preSortingCounts(c);
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Store.Sku k = c.st.sku(id);
            if (k == null) continue;
            Map<String, Object> o = SortingApi.skuFields(new LinkedHashMap<>(), c.st, k);
            o.put("sortingMatrixingMultiple", k.matrixingMultiple.intValue());
            putCounts(o, counts.get(id));
            out.add(o);
        }
        return out;
    }

    private static boolean inRange(StubServer.Call c, LocalDateTime t) {
        LocalDateTime b = c.p.time("beginDate", false), e = c.p.time("endDate", true);
        return (b == null || !t.isBefore(b)) && (e == null || !t.isAfter(e));
    }

    private static Map<String, Object> recordBean(Store st, Store.Record r) {
        Store.Sku k = st.sku(r.sortingProductSkuId != null ? r.sortingProductSkuId : r.productSkuId);
        return m("sortingDataId", r.sortingDataId, "warehouseId", r.warehouseId, "sortingId", r.sortingId,
                "sortingProdId", r.sortingProdId, "productSkuId", r.productSkuId, "sortingProductSkuId", r.sortingProductSkuId,
                "skuCode", k.skuCode, "productName", k.productName, "isWeigh", k.isWeigh, "firstCategoryId", k.firstCategoryId,
                "secondCategoryId", k.secondCategoryId, "thirdCategoryId", k.thirdCategoryId, "matrixingMultiple", n(k.matrixingMultiple),
                "productUnit", st.unitName(k.productUnitId), "sortingUnitId", k.sortingUnitId, "sortingUnit", st.unitName(k.sortingUnitId),
                "sortingQuantity", n(r.actualQuantity), "actualQuantity", n(r.actualQuantity),
                "sortingEmployeeId", r.employeeId, "sortingEmployeeName", r.employeeName,
                "wayId", r.wayId, "wayText", r.wayId == Store.WAY_PRE ? "预分拣" : r.wayId == Store.WAY_SPLIT ? "拆分" : "分拣",
                "statusId", r.statusId, "statusText", r.statusId == 0 ? "已作废" : r.statusId == 2 ? "已拆分" : "正常",
                "creationTime", r.creationTime.format(Store.DATETIME), "deliveryBasket", r.deliveryBasket,
                "productTraceabilityInfoId", r.productTraceabilityInfoId);
    }

    /** Pre-sorted records of the SKU in the date range, newest first (voided ones too unless onlyValid). */
    private static List<Object> prepared(StubServer.Call c, boolean onlyValid) {
        String sku = c.p.req("productSkuId", "请选择商品");
        List<Object> out = new ArrayList<>();
        for (int i = c.st.records.size() - 1; i >= 0; i--) {
            Store.Record r = c.st.records.get(i);
            if (r.wayId == Store.WAY_PRE && r.warehouseId.equals(c.s.warehouseId) && sku.equals(r.productSkuId)
                    && inRange(c, r.creationTime) && (!onlyValid || r.statusId == 1)) out.add(recordBean(c.st, r));
        }
        return out;
    }

    private static Object prepareCombine(StubServer.Call c) {
        int count = 0, done = 0;
        BigDecimal quantity = BigDecimal.ZERO, doneQuantity = BigDecimal.ZERO;
        for (Object o : prepared(c, true)) {
            Map<?, ?> r = (Map<?, ?>) o;
            BigDecimal q = (BigDecimal) r.get("actualQuantity");
            count++;
            quantity = quantity.add(q);
            if (r.get("sortingProdId") != null) { done++; doneQuantity = doneQuantity.add(q); }
        }
        return m("pageInfo", StubServer.page(prepared(c, false), c.p.integer("pageNum"), c.p.integer("pageSize")),
                "stats", m("count", count, "quantity", n(quantity), "completedCount", done, "completedQuantity", n(doneQuantity),
                        "unfinishedCount", count - done, "unfinishedQuantity", n(quantity.subtract(doneQuantity))));
    }

    private static Object savePrepare(StubServer.Call c) {
        Store.Sku k = c.st.sku(c.p.req("productSkuId", "请选择商品"));
        if (k == null) throw fail("商品不存在");
        BigDecimal q = c.p.dec("actualQuantity");
        if (q == null || q.signum() <= 0) throw fail("数量必须大于0");
        Integer count = c.p.integer("count");
        int times = count == null ? 1 : count;
        if (times < 1) throw fail("打印张数必须大于0");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < times; i++) ids.add(record(c, k.productSkuId, k.sortingProductSkuId, null, q, Store.WAY_PRE, 1).sortingDataId);
        return ids;
    }

    private static Store.Record record(StubServer.Call c, String skuId, String sortingSkuId, String bomMaterialId, BigDecimal q, int way, int status) {
        Store.Employee e = c.employee();
        Store.Record r = new Store.Record();
        r.sortingDataId = c.st.nextId("SD");
        r.warehouseId = c.s.warehouseId;
        r.productSkuId = skuId;
        r.sortingProductSkuId = sortingSkuId;
        r.bomMaterialId = bomMaterialId;
        r.actualQuantity = q;
        r.wayId = way;
        r.statusId = status;
        r.employeeId = e.employeeId;
        r.employeeName = e.realName;
        r.creationTime = LocalDateTime.now();
        c.st.records.add(r);
        return r;
    }

    private static Object invalid(StubServer.Call c) {
        String id = c.p.req("sortingDataId", "请选择数据");
        for (Store.Record r : c.st.records) {
            if (!r.sortingDataId.equals(id) || !r.warehouseId.equals(c.s.warehouseId)) continue;
            if (r.statusId == 0) throw fail("该数据已作废");
            if (r.sortingProdId != null) throw fail("该数据已用于分拣，不能作废");
            r.statusId = 0;
            return null;
        }
        throw fail("数据不存在");
    }

    // ---------------- product split ----------------

    private static Map<String, Object> skuBean(Store st, String skuId) {
        return SortingApi.skuFields(new LinkedHashMap<>(), st, st.sku(skuId));
    }

    private static Object bomList(StubServer.Call c) {
        String key = c.p.str("keyWord");
        List<Object> out = new ArrayList<>();
        for (Store.Bom b : c.st.boms) {
            Store.Sku src = c.st.sku(b.productSkuId);
            if (key != null && !src.productName.contains(key)) continue;
            List<Object> materials = new ArrayList<>();
            int bomCount = 0;
            BigDecimal bomTotal = BigDecimal.ZERO;
            for (Store.BomMaterial mat : b.materials) {
                int count = 0;
                BigDecimal total = BigDecimal.ZERO;
                for (Store.Record r : c.st.records)
                    if (r.wayId == Store.WAY_SPLIT && r.statusId == 2 && mat.bomMaterialId.equals(r.bomMaterialId)
                            && r.warehouseId.equals(c.s.warehouseId) && inRange(c, r.creationTime)) {
                        count++;
                        total = total.add(r.actualQuantity);
                    }
                bomCount += count;
                bomTotal = bomTotal.add(total);
                materials.add(m("bomMaterialId", mat.bomMaterialId, "bomId", b.bomId, "productSkuId", b.productSkuId,
                        "materialProductSkuId", mat.materialProductSkuId, "constituteQuantity", n(mat.constituteQuantity), "statusId", 1,
                        "statusText", "启用", "productSku", skuBean(c.st, mat.materialProductSkuId), "dataCount", count, "totalQuantity", n(total)));
            }
            Set<String> employees = new LinkedHashSet<>();
            for (Store.Record r : c.st.records)
                if (r.wayId == Store.WAY_SPLIT && r.statusId == 2 && b.productSkuId.equals(r.productSkuId)) employees.add(r.employeeName);
            out.add(m("bomId", b.bomId, "productSkuId", b.productSkuId, "productSku", skuBean(c.st, b.productSkuId),
                    "typeId", b.typeId, "typeText", b.typeText, "statusId", 1, "statusText", "启用", "remark", b.remark,
                    "productCount", b.materials.size(), "dataCount", bomCount, "totalQuantity", bomTotal.intValue(),
                    "sortingEmployeeNames", employees.isEmpty() ? null : String.join(",", employees), "materials", materials));
        }
        return out;
    }

    private static Object saveSplit(StubServer.Call c) {
        String id = c.p.req("bomMaterialId", "请选择拆分商品");
        BigDecimal q = c.p.dec("actualQuantity");
        if (q == null || q.signum() <= 0) throw fail("拆分数量必须大于0");
        for (Store.Bom b : c.st.boms)
            for (Store.BomMaterial mat : b.materials)
                if (mat.bomMaterialId.equals(id)) {
                    record(c, b.productSkuId, mat.materialProductSkuId, id, q, Store.WAY_SPLIT, 2);
                    return null;
                }
        throw fail("拆分商品不存在");
    }

    private static Object splitList(StubServer.Call c) {
        String material = c.p.req("sortingProductSkuId", "请选择拆分商品");
        String source = c.p.str("productSkuId");
        List<Object> rows = new ArrayList<>();
        for (int i = c.st.records.size() - 1; i >= 0; i--) {
            Store.Record r = c.st.records.get(i);
            if (r.wayId == Store.WAY_SPLIT && material.equals(r.sortingProductSkuId) && (source == null || source.equals(r.productSkuId))
                    && r.warehouseId.equals(c.s.warehouseId) && inRange(c, r.creationTime)) rows.add(recordBean(c.st, r));
        }
        return StubServer.page(rows, c.p.integer("pageNum"), c.p.integer("pageSize"));
    }
}
