// Stand-in for the sorting app's back-end (not the real server): sorting tasks, lines by product/customer, stats, uploads.
package com.calmeria.ouryue.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.Collator;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.calmeria.ouryue.stubserver.StubServer.fail;
import static com.calmeria.ouryue.stubserver.StubServer.m;
import static com.calmeria.ouryue.stubserver.StubServer.n;

final class SortingApi {

    private static final Collator NAMES = Collator.getInstance(Locale.CHINA);

    private SortingApi() {
    }

    static void register(StubServer srv) {
        srv.route("GET", "w/sorting/getIfNotExistCreateByDeliveryDateBatch", SortingApi::tasks);
        srv.route("GET", "w/sortingProd/getWarehouseSortingProductStats", SortingApi::stats);
        srv.route("GET", "w/sortingProd/getNewWarehouseSortingProduct", SortingApi::newest);
        srv.route("GET", "w/sortingProd/listSortingProdFullCategorys", SortingApi::categoryTree);
        srv.route("GET", "w/skuGroup/list", SortingApi::groups);
        srv.route("POST", "w/sortingProd/infoByProductToApp", SortingApi::byProduct);
        srv.route("GET", "w/sortingProd/listByMyCustomerGroup", SortingApi::customerGroups);
        srv.route("GET", "w/sortingProd/infoByCustomerToApp", SortingApi::byCustomer);
        srv.route("POST", "w/sortingData/save", SortingApi::save);
        srv.route("POST", "w/sortingData/saveBatch", SortingApi::saveBatch);
        srv.route("POST", "w/sortingProd/resetBatch", SortingApi::reset);
        srv.route("POST", "w/prodSetting/listBySkus", SortingApi::listBySkus);
    }

    // ---------------- tasks and home ----------------

    private static Object tasks(StubServer.Call c) {
        List<String> dates = c.p.list("deliveryDates");
        if (dates == null) throw fail("请选择配送日期");
        if (c.s.warehouseId == null) throw fail("当前账号未分配仓库");
        List<Object> out = new ArrayList<>();
        for (String d : dates) {
            LocalDate date;
            try { date = LocalDate.parse(d.split(" ")[0], Store.DATE); } catch (RuntimeException e) { throw fail("配送日期格式错误"); }
            Store.Task t = c.st.task(c.s.warehouseId, date);
            Set<String> skus = new LinkedHashSet<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Store.Prod l : linesOf(c.st, List.of(t.sortingId))) {
                skus.add(l.productSkuId);
                total = total.add(l.plannedQuantity);
            }
            out.add(m("sortingId", t.sortingId, "warehouseId", t.warehouseId, "deliveryDate", date.format(Store.DATE) + " 00:00:00",
                    "creationTime", t.creationTime, "productCount", skus.size(), "productTotalQuantity", total.intValue()));
        }
        return out;
    }

    static List<Store.Prod> linesOf(Store st, List<String> sortingIds) {
        List<Store.Prod> out = new ArrayList<>();
        if (sortingIds == null) return out;
        for (Store.Prod l : st.prods.values()) if (sortingIds.contains(l.sortingId)) out.add(l);
        return out;
    }

    private static Object stats(StubServer.Call c) {
        List<Store.Prod> ls = linesOf(c.st, c.p.list("sortingId"));
        Map<String, List<Store.Prod>> bySku = group(ls, l -> l.productSkuId);
        Map<String, List<Store.Prod>> byCustomer = group(ls, l -> l.customerId);
        int weigh = 0, weighDone = 0, notWeigh = 0, notWeighDone = 0, shortage = 0, customersDone = 0, groups = 0;
        for (Map.Entry<String, List<Store.Prod>> e : bySku.entrySet()) {
            boolean done = allDone(e.getValue());
            if (c.st.sku(e.getKey()).isWeigh) { weigh++; if (done) weighDone++; } else { notWeigh++; if (done) notWeighDone++; }
            if (e.getValue().stream().anyMatch(SortingApi::isZero)) shortage++;
        }
        for (List<Store.Prod> v : byCustomer.values()) if (allDone(v)) customersDone++;
        for (Store.SkuGroup g : c.st.skuGroups)
            if (bySku.keySet().stream().anyMatch(id -> c.st.inGroup(g, c.st.sku(id)))) groups++;
        return m("prodCount", weigh + notWeigh, "prodCompletedCount", weighDone + notWeighDone,
                "weighProdCount", weigh, "weighCompletedCount", weighDone, "notWeighProdCount", notWeigh,
                "notWeighCompletedCount", notWeighDone, "customerCount", byCustomer.size(),
                "customerCompletedCount", customersDone, "shortageProdCount", shortage, "groupCount", groups);
    }

    private static boolean allDone(List<Store.Prod> ls) {
        return ls.stream().allMatch(l -> l.statusId == 1);
    }

    private static boolean isZero(Store.Prod l) {
        return l.statusId == 1 && (l.completedQuantity == null || l.completedQuantity.signum() == 0);
    }

    static <K> Map<K, List<Store.Prod>> group(List<Store.Prod> ls, java.util.function.Function<Store.Prod, K> key) {
        Map<K, List<Store.Prod>> out = new LinkedHashMap<>();
        for (Store.Prod l : ls) out.computeIfAbsent(key.apply(l), k -> new ArrayList<>()).add(l);
        return out;
    }

    private static Object newest(StubServer.Call c) {
        Store.Prod last = null;
        for (Store.Prod l : linesOf(c.st, c.p.list("sortingId")))
            if (last == null || l.creationTime.compareTo(last.creationTime) >= 0) last = l;
        if (last == null) return null;
        Store.Sku k = c.st.sku(last.productSkuId);
        return m("sortingProdId", last.sortingProdId, "sortingId", last.sortingId, "warehouseId", last.warehouseId,
                "sellOrderId", last.sellOrderId, "sellOrderProductId", last.sellOrderProductId, "customerId", last.customerId,
                "productSkuId", k.productSkuId, "sortingProductSkuId", last.sortingProductSkuId, "productName", k.productName,
                "skuCode", k.skuCode, "skuBarCode", k.skuBarCode, "firstCategoryId", k.firstCategoryId,
                "secondCategoryId", k.secondCategoryId, "matrixingMultiple", n(k.matrixingMultiple), "isWeigh", k.isWeigh,
                "productUnit", c.st.unitName(k.productUnitId), "sortingUnitId", k.sortingUnitId, "sortingUnit", c.st.unitName(k.sortingUnitId),
                "plannedQuantity", last.plannedQuantity.intValue(),
                "completedQuantity", last.completedQuantity == null ? 0 : last.completedQuantity.intValue(),
                "statusId", last.statusId, "wayId", last.wayId, "sortingEmployeeId", last.sortingEmployeeId,
                "sortingEmployeeName", last.sortingEmployeeName, "sortingTime", last.sortingTime, "remark", last.remark,
                "creationTime", last.creationTime, "isAllowed", true);
    }

    // ---------------- the line filter ----------------

    /** A category id the app uses for "all": "1", or anything containing "1-". */
    private static String category(StubServer.Call c, String key) {
        String v = c.p.str(key);
        return v == null || v.equals("1") || v.contains("1-") ? null : v;
    }

    /** True when the line passes every filter present among the request's parameters. */
    static boolean pass(StubServer.Call c, Store.Prod l) {
        Store.Sku k = c.st.sku(l.productSkuId);
        Store.Customer cu = c.st.customers.get(l.customerId);
        String first = category(c, "firstCategoryId"), second = category(c, "secondCategoryId"), third = category(c, "thirdCategoryId");
        if (first != null && !first.equals(k.firstCategoryId)) return false;
        if (second != null && !second.equals(k.secondCategoryId)) return false;
        if (third != null && !third.equals(k.thirdCategoryId)) return false;
        String name = c.p.str("productName");
        if (name != null && !(contains(k.productName, name) || contains(k.productAlias, name) || contains(k.skuCode, name)
                || contains(k.skuBarCode, name))) return false;
        Boolean weigh = c.p.bool("isWeigh");
        if (weigh != null && weigh != k.isWeigh) return false;
        String groupId = c.p.str("groupId");
        if (groupId != null) {
            Store.SkuGroup g = c.st.skuGroups.stream().filter(x -> x.groupId.equals(groupId)).findFirst().orElse(null);
            if (g == null || !c.st.inGroup(g, k)) return false;
        }
        List<String> skuIds = c.p.list("productSkuIds");
        if (skuIds != null && !skuIds.contains(l.productSkuId) && !skuIds.contains(l.sortingProductSkuId)) return false;
        List<String> customerIds = c.p.list("customerIds");
        if (customerIds != null && !customerIds.contains(l.customerId)) return false;
        String customerId = c.p.str("customerId");
        if (customerId != null && !customerId.equals(l.customerId)) return false;
        List<String> lineIds = c.p.list("lineIds") != null ? c.p.list("lineIds") : c.p.list("lineId");
        boolean noLine = Boolean.TRUE.equals(c.p.bool("needNotLine")) || (lineIds != null && lineIds.contains("needNotLine"));
        if (lineIds != null || noLine) {
            boolean hasNoLine = cu.lineId == null || !c.st.lines.containsKey(cu.lineId);
            if (!((noLine && hasNoLine) || (lineIds != null && lineIds.contains(cu.lineId)))) return false;
        }
        List<String> orderIds = c.p.list("sellOrderIds");
        if (orderIds != null && !orderIds.contains(l.sellOrderId)) return false;
        Integer status = c.p.status("status");
        if (status != null && status != l.statusId) return false;
        if (Boolean.TRUE.equals(c.p.bool("needZero")) && !isZero(l)) return false;
        if (Boolean.TRUE.equals(c.p.bool("onlyLookOutOfRange")) && !outOfRange(c.st, l)) return false;
        String keyword = c.p.str("keyword");
        if (keyword != null && !(contains(cu.customerName, keyword) || contains(cu.customerCode, keyword) || contains(cu.shortName, keyword)))
            return false;
        String basket = c.p.str("basket");
        return basket == null || basket.equals(l.basket);
    }

    private static boolean contains(String s, String part) {
        return s != null && s.toLowerCase().contains(part.toLowerCase());
    }

    /** A finished line whose quantity lies outside planned x (100 +/- pct) / 100; pct from the SKU setting, else the tenant. */
    static boolean outOfRange(Store st, Store.Prod l) {
        if (l.statusId != 1) return false;
        Store.SkuSetting s = st.skuSetting(l.warehouseId, l.productSkuId);
        Store.SortingSetting t = st.tenant.sortingSetting;
        BigDecimal up = s != null ? s.rangePercentage : t.sortingRangePercentageUp != null ? t.sortingRangePercentageUp : t.sortingRangePercentage;
        BigDecimal down = s != null ? s.rangePercentage : t.sortingRangePercentageDown != null ? t.sortingRangePercentageDown : t.sortingRangePercentage;
        if (up == null || down == null) return false;
        BigDecimal hundred = BigDecimal.valueOf(100);
        BigDecimal q = l.completedQuantity == null ? BigDecimal.ZERO : l.completedQuantity;
        BigDecimal max = l.plannedQuantity.multiply(hundred.add(up)).divide(hundred);
        BigDecimal min = l.plannedQuantity.multiply(hundred.subtract(down)).divide(hundred);
        return q.compareTo(max) > 0 || q.compareTo(min) < 0;
    }

    private static List<Store.Prod> filtered(StubServer.Call c, String sortingIdsKey) {
        List<Store.Prod> out = new ArrayList<>();
        for (Store.Prod l : linesOf(c.st, c.p.list(sortingIdsKey))) if (pass(c, l)) out.add(l);
        return out;
    }

    // ---------------- beans ----------------

    static Map<String, Object> skuFields(Map<String, Object> o, Store st, Store.Sku k) {
        o.put("productSkuId", k.productSkuId);
        o.put("productId", k.productId);
        o.put("productName", k.productName);
        o.put("productAlias", k.productAlias);
        o.put("skuName", k.skuName);
        o.put("skuCode", k.skuCode);
        o.put("skuBarCode", k.skuBarCode);
        o.put("skuTypeId", k.skuTypeId);
        o.put("firstCategoryId", k.firstCategoryId);
        o.put("secondCategoryId", k.secondCategoryId);
        o.put("thirdCategoryId", k.thirdCategoryId);
        o.put("isWeigh", k.isWeigh);
        o.put("matrixingMultiple", n(k.matrixingMultiple));
        o.put("productUnitId", k.productUnitId);
        o.put("productUnit", st.unitName(k.productUnitId));
        o.put("productUnitName", st.unitName(k.productUnitId));
        o.put("sortingProductSkuId", k.sortingProductSkuId);
        o.put("sortingUnitId", k.sortingUnitId);
        o.put("sortingUnit", st.unitName(k.sortingUnitId));
        o.put("productShelvesFirst", k.productShelvesFirst);
        o.put("productShelvesSecond", k.productShelvesSecond);
        o.put("productShelvesThird", k.productShelvesThird);
        o.put("orderIndex", k.orderIndex);
        return o;
    }

    static Map<String, Object> customer(Store.Customer cu) {
        return m("customerId", cu.customerId, "customerName", cu.customerName, "customerCode", cu.customerCode, "shortName", cu.shortName);
    }

    /** One line as SortingTaskProductBean.ProductsBean / SortingTaskDetailBean.ProductsBean (withSku adds the product fields). */
    private static Map<String, Object> lineBean(StubServer.Call c, Store.Prod l, boolean withSku) {
        Store.Sku k = c.st.sku(l.productSkuId);
        Map<String, Object> o = withSku ? skuFields(new LinkedHashMap<>(), c.st, k) : new LinkedHashMap<>();
        o.putAll(m("sortingProdId", l.sortingProdId, "sortingId", l.sortingId, "sellOrderId", l.sellOrderId,
                "sellOrderProductId", l.sellOrderProductId, "customerId", l.customerId, "basket", l.basket,
                "productSkuId", l.productSkuId, "sortingProductSkuId", l.sortingProductSkuId,
                "deliveryDate", l.deliveryDate.format(Store.DATE), "customerProductName", l.customerProductName, "remark", l.remark,
                "plannedQuantity", n(l.plannedQuantity), "completedQuantity", n(l.completedQuantity),
                "uncompletedQuantity", n(l.uncompletedQuantity), "statusId", l.statusId, "way", l.wayId, "isWeigh", k.isWeigh,
                "sortingUnitId", k.sortingUnitId, "sortingUnit", c.st.unitName(k.sortingUnitId),
                "sortingEmployeeId", l.sortingEmployeeId, "sortingEmployeeName", l.sortingEmployeeName, "sortingTime", l.sortingTime,
                "deliveryBasket", l.deliveryBasket, "productTraceabilityInfoId", l.productTraceabilityInfoId,
                "creationTime", l.creationTime, "customer", customer(c.st.customers.get(l.customerId))));
        if (Boolean.TRUE.equals(c.p.bool("needSellOrderDetail"))) o.put("sellOrderDetail", orderDetail(c.st, l.sellOrderId));
        return o;
    }

    private static Map<String, Object> orderDetail(Store st, String sellOrderId) {
        Store.Order o = st.order(sellOrderId);
        Store.Customer cu = st.customers.get(o.customerId);
        Store.Address a = o.addressIndex < cu.addresses.size() ? cu.addresses.get(o.addressIndex) : new Store.Address();
        return m("sellOrderDetailId", "SD" + o.sellOrderId, "sellOrderId", o.sellOrderId, "customerId", o.customerId,
                "warehouseId", o.warehouseId, "consignee", a.consignee, "consigneeMobile", a.consigneeMobile,
                "shippingProvince", a.shippingProvince, "shippingCity", a.shippingCity, "shippingArea", a.shippingArea,
                "shippingAddress", a.shippingAddress);
    }

    private static Comparator<Store.Prod> customerOrder(StubServer.Call c, int sortord) {
        Comparator<Store.Prod> byCode = Comparator.comparing(l -> c.st.customers.get(l.customerId).customerCode);
        if (sortord == 3) return Comparator.<Store.Prod, String>comparing(l -> c.st.customers.get(l.customerId).customerName, NAMES).thenComparing(byCode);
        if (sortord == 5) return Comparator.<Store.Prod>comparingInt(l -> l.orderIndex).thenComparing(byCode);
        return byCode;
    }

    // ---------------- category tree and groups ----------------

    private static Map<String, Object> node(String id, String parentId, String name, int tier) {
        return m("productCategoryId", id, "parentId", parentId, "categoryName", name, "categoryTier", tier, "children", new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> children(Map<String, Object> node) {
        return (List<Object>) node.get("children");
    }

    /** The three-level tree of the filtered lines' SKUs, each level led by an "all" entry (ids "1", "1-..."). */
    private static Object categoryTree(StubServer.Call c) {
        Set<String> used = new LinkedHashSet<>();
        for (Store.Prod l : filtered(c, "sortingIds")) {
            Store.Sku k = c.st.sku(l.productSkuId);
            used.add(k.firstCategoryId);
            used.add(k.secondCategoryId);
            used.add(k.thirdCategoryId);
        }
        Map<String, Object> root = node("1", "0", "全部", 1);
        Map<String, Object> allSecond = node("1-0", "1", "全部", 2);
        children(allSecond).add(node("1-0-0", "1-0", "全部", 3));
        children(root).add(allSecond);
        List<Object> out = new ArrayList<>(List.of(root));
        for (Store.Category f : sorted(c.st, "0", used)) {
            Map<String, Object> fn = node(f.productCategoryId, "0", f.categoryName, 1);
            Map<String, Object> fAll = node("1-" + f.productCategoryId, f.productCategoryId, "全部", 2);
            children(fAll).add(node("1-" + f.productCategoryId + "-0", fAll.get("productCategoryId").toString(), "全部", 3));
            children(fn).add(fAll);
            for (Store.Category s : sorted(c.st, f.productCategoryId, used)) {
                Map<String, Object> sn = node(s.productCategoryId, f.productCategoryId, s.categoryName, 2);
                children(sn).add(node("1-" + s.productCategoryId, s.productCategoryId, "全部", 3));
                for (Store.Category t : sorted(c.st, s.productCategoryId, used))
                    children(sn).add(node(t.productCategoryId, s.productCategoryId, t.categoryName, 3));
                children(fn).add(sn);
            }
            out.add(fn);
        }
        return out;
    }

    private static List<Store.Category> sorted(Store st, String parentId, Set<String> used) {
        List<Store.Category> out = new ArrayList<>();
        for (Store.Category cat : st.categories.values())
            if (parentId.equals(cat.parentId == null ? "0" : cat.parentId) && used.contains(cat.productCategoryId)) out.add(cat);
        out.sort(Comparator.comparingInt(x -> x.orderIndex));
        return out;
    }

    private static Object groups(StubServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (Store.SkuGroup g : c.st.skuGroups) {
            List<Object> cats = new ArrayList<>();
            for (Store.GroupCategory gc : g.categorys)
                cats.add(m("firstCategoryId", gc.firstCategoryId, "firstCategoryName", catName(c.st, gc.firstCategoryId),
                        "secondCategoryId", gc.secondCategoryId, "secondCategoryName", catName(c.st, gc.secondCategoryId),
                        "thirdCategoryId", gc.thirdCategoryId, "thirdCategoryName", catName(c.st, gc.thirdCategoryId)));
            out.add(m("groupId", g.groupId, "groupName", g.groupName, "countCategorys", cats.size(), "categorys", cats));
        }
        return out;
    }

    private static String catName(Store st, String id) {
        Store.Category cat = id == null ? null : st.categories.get(id);
        return cat == null ? null : cat.categoryName;
    }

    // ---------------- lines by product and by customer ----------------

    private static Object byProduct(StubServer.Call c) {
        Integer sortord = c.p.integer("sortord");
        Map<String, List<Store.Prod>> bySku = group(filtered(c, "sortingIds"), l -> l.productSkuId);
        List<String> skuIds = new ArrayList<>(bySku.keySet());
        skuIds.sort(Comparator.<String>comparingInt(id -> c.st.sku(id).orderIndex).thenComparing(id -> c.st.sku(id).skuCode));
        List<Object> out = new ArrayList<>();
        for (String id : skuIds) {
            List<Store.Prod> ls = bySku.get(id);
            ls.sort(customerOrder(c, sortord == null ? 0 : sortord));
            List<Object> products = new ArrayList<>();
            BigDecimal planned = BigDecimal.ZERO;
            int done = 0;
            for (Store.Prod l : ls) {
                products.add(lineBean(c, l, false));
                planned = planned.add(l.plannedQuantity);
                if (l.statusId == 1) done++;
            }
            Map<String, Object> o = skuFields(new LinkedHashMap<>(), c.st, c.st.sku(id));
            o.putAll(m("sortingId", ls.get(0).sortingId, "count", ls.size(), "completedCount", done,
                    "allPlannedQuantity", n(planned), "status", done == ls.size() ? 1 : 0, "products", products));
            out.add(o);
        }
        return out;
    }

    private static Object customerGroups(StubServer.Call c) {
        Map<String, List<Store.Prod>> groups = group(linesOf(c.st, c.p.list("sortingIds")), l -> l.customerId + "|" + l.basket);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Store.Prod> ls : groups.values()) {
            if (ls.stream().noneMatch(l -> pass(c, l))) continue;
            Store.Prod first = ls.get(0);
            Store.Customer cu = c.st.customers.get(first.customerId);
            Set<String> remarks = new LinkedHashSet<>();
            for (Store.Prod l : ls) {
                String r = c.st.order(l.sellOrderId).orderRemarks;
                if (r != null && !r.isEmpty()) remarks.add(r);
            }
            Map<String, Object> o = customer(cu);
            o.putAll(m("address", cu.address, "basket", first.basket, "sortingId", first.sortingId,
                    "prodCount", ls.size(), "completedCount", (int) ls.stream().filter(l -> l.statusId == 1).count(),
                    "zeroCount", (int) ls.stream().filter(SortingApi::isZero).count(),
                    "orderRemarks", remarks.isEmpty() ? null : String.join("；", remarks),
                    "deliveryBasket", c.st.deliveryBaskets.get(first.sortingId + "|" + first.customerId + "|" + first.basket)));
            rows.add(o);
        }
        Integer sortord = c.p.integer("sortord");
        Comparator<Map<String, Object>> byCode = Comparator.comparing(o -> (String) o.get("customerCode"));
        Comparator<Map<String, Object>> cmp = sortord != null && (sortord == 1 || sortord == 3)
                ? Comparator.<Map<String, Object>, String>comparing(o -> (String) o.get("customerName"), NAMES).thenComparing(byCode) : byCode;
        rows.sort(cmp.thenComparing(o -> (String) o.get("basket")));
        return StubServer.page(rows, c.p.integer("pageIndex"), c.p.integer("pageSize"));
    }

    private static Object byCustomer(StubServer.Call c) {
        String customerId = c.p.req("customerId", "请选择客户");
        Store.Customer cu = c.st.customers.get(customerId);
        if (cu == null) throw fail("客户不存在");
        List<Store.Prod> ls = filtered(c, "sortingIds");
        Integer sortord = c.p.integer("sortord");
        if (sortord != null && sortord == 5) ls.sort(Comparator.comparing((Store.Prod l) -> l.sellOrderId).thenComparingInt(l -> l.orderIndex));
        else ls.sort(Comparator.comparing(l -> c.st.sku(l.productSkuId).skuCode));
        List<Object> products = new ArrayList<>();
        String last = null;
        for (Store.Prod l : ls) {
            products.add(lineBean(c, l, true));
            if (l.sortingTime != null && (last == null || l.sortingTime.compareTo(last) > 0)) last = l.sortingTime;
        }
        return m("customer", customer(cu), "products", products, "lastSortingTime", last);
    }

    // ---------------- uploads ----------------

    private static Object save(StubServer.Call c) {
        Store.Prod l = c.st.prods.get(c.p.req("sortingProdId", "分拣数据不存在，无法提交"));
        if (l == null) throw fail("分拣数据不存在，无法提交");
        BigDecimal q = c.p.dec("actualQuantity");
        if (q == null || q.signum() < 0) throw fail("分拣数量错误，无法提交");
        Integer way = c.p.integer("sortingWay");
        Store.Record r = apply(c, l, q, way == null ? Store.WAY_SINGLE : way, c.p.bool("sortingComplete"), c.p.dec("uncompletedQuantity"), null);
        int unfinished = 0;
        for (Store.Prod x : c.st.prods.values())
            if (x.sortingId.equals(l.sortingId) && x.customerId.equals(l.customerId) && x.statusId != 1) unfinished++;
        return m("sortingDataId", r.sortingDataId, "productTraceabilityInfoId", r.productTraceabilityInfoId,
                "deliveryBasket", r.deliveryBasket, "unfinishedCount", unfinished);
    }

    /**
     * Applies one quantity to a line: SINGLE sets it (refused on a finished line), APPEND and REPEATEDLY add it.
     * Status 2 when sortingComplete is false, else 1. Writes a sorting data record (wayId recordWay, or the way).
     */
    private static Store.Record apply(StubServer.Call c, Store.Prod l, BigDecimal q, int way, Boolean complete, BigDecimal uncompleted, Integer recordWay) {
        boolean add = way == Store.WAY_APPEND || way == Store.WAY_REPEATEDLY;
        if (!add && l.statusId == 1) throw fail("该商品已分拣，无法提交");
        Store.Employee e = c.employee();
        String now = LocalDateTime.now().format(Store.DATETIME);
        l.completedQuantity = add && l.completedQuantity != null ? l.completedQuantity.add(q) : q;
        l.statusId = Boolean.FALSE.equals(complete) ? 2 : 1;
        if (uncompleted != null) l.uncompletedQuantity = uncompleted;
        l.wayId = way;
        l.sortingEmployeeId = e.employeeId;
        l.sortingEmployeeName = e.realName;
        l.sortingTime = now;
        String key = l.sortingId + "|" + l.customerId + "|" + l.basket;
        l.deliveryBasket = c.st.deliveryBaskets.computeIfAbsent(key,
                x -> String.valueOf(c.st.deliveryBasketCounter.merge(l.sortingId, 1, Integer::sum)));
        l.productTraceabilityInfoId = c.st.nextId("PT");
        Store.Record r = new Store.Record();
        r.sortingDataId = c.st.nextId("SD");
        r.warehouseId = l.warehouseId;
        r.sortingId = l.sortingId;
        r.sortingProdId = l.sortingProdId;
        r.productSkuId = l.productSkuId;
        r.sortingProductSkuId = l.sortingProductSkuId;
        r.actualQuantity = q;
        r.wayId = recordWay != null ? recordWay : way;
        r.statusId = 1;
        r.employeeId = e.employeeId;
        r.employeeName = e.realName;
        r.creationTime = LocalDateTime.now();
        r.deliveryBasket = l.deliveryBasket;
        r.productTraceabilityInfoId = l.productTraceabilityInfoId;
        c.st.records.add(r);
        return r;
    }

    private static Object saveBatch(StubServer.Call c) {
        String json = c.p.req("dataJson", "请选择要分拣的数据");
        List<JsonElement> items = new ArrayList<>();
        try {
            JsonParser.parseString(json).getAsJsonArray().forEach(items::add);
        } catch (RuntimeException e) {
            throw fail("数据格式错误");
        }
        List<String> failures = new ArrayList<>();
        List<Object> succeeded = new ArrayList<>();
        List<String> reasons = new ArrayList<>();
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            String id = o.has("sortingProdId") && !o.get("sortingProdId").isJsonNull() ? o.get("sortingProdId").getAsString() : null;
            try {
                Store.Prod l = id == null ? null : c.st.prods.get(id);
                if (l == null) throw fail("分拣数据不存在");
                BigDecimal q = o.has("actualQuantity") && !o.get("actualQuantity").isJsonNull() ? o.get("actualQuantity").getAsBigDecimal() : null;
                if (q == null || q.signum() < 0) throw fail("分拣数量错误");
                Store.Record r = apply(c, l, q, Store.WAY_SINGLE, true, null, Store.WAY_BATCH);
                succeeded.add(m("sortingProdId", id, "sortingDataId", r.sortingDataId, "deliveryBasket", r.deliveryBasket,
                        "productTraceabilityInfoId", r.productTraceabilityInfoId));
            } catch (StubServer.ApiError | NumberFormatException | IllegalStateException e) {
                failures.add(id);
                reasons.add((id == null ? "" : id + ":") + e.getMessage());
            }
        }
        return m("errorMsg", reasons.isEmpty() ? null : String.join("；", reasons), "failureList", failures, "succeedList", succeeded);
    }

    private static Object reset(StubServer.Call c) {
        List<String> ids = c.p.list("sortingProdIds");
        if (ids == null) throw fail("请选择要重置的数据");
        List<Store.Prod> ls = new ArrayList<>();
        for (String id : ids) {
            Store.Prod l = c.st.prods.get(id);
            if (l == null) throw fail("分拣数据不存在");
            ls.add(l);
        }
        for (Store.Prod l : ls) {
            l.statusId = 0;
            l.completedQuantity = l.uncompletedQuantity = null;
            l.sortingTime = l.sortingEmployeeId = l.sortingEmployeeName = l.productTraceabilityInfoId = l.deliveryBasket = null;
            l.wayId = null;
            for (Store.Record r : c.st.records) if (l.sortingProdId.equals(r.sortingProdId)) r.statusId = 0;
        }
        for (Store.Prod l : ls) {
            boolean others = c.st.prods.values().stream().anyMatch(x -> x.statusId != 0 && x.sortingId.equals(l.sortingId)
                    && x.customerId.equals(l.customerId) && x.basket.equals(l.basket));
            if (!others) c.st.deliveryBaskets.remove(l.sortingId + "|" + l.customerId + "|" + l.basket);
        }
        return null;
    }

    private static Object listBySkus(StubServer.Call c) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<String> ids = c.p.list("productSkuIds");
        if (ids == null) return out;
        for (String id : ids) {
            Store.SkuSetting s = c.st.skuSetting(c.s.warehouseId, id);
            if (s != null) out.put(id, m("psssId", s.psssId, "warehouseId", s.warehouseId, "productSkuId", s.productSkuId,
                    "rangePercentage", n(s.rangePercentage), "operatorEmployeeId", s.operatorEmployeeId,
                    "operatorEmployeeName", s.operatorEmployeeName, "creationTime", s.creationTime));
        }
        return out;
    }
}
