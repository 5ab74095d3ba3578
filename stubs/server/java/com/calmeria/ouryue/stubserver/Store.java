// Stand-in for the sorting app's back-end (not the real server): the in-memory data it holds, seeded from seed.json.
package com.calmeria.ouryue.stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All state of the stand-in server. Callers hold the monitor of this object while they read or change it. */
public class Store {

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static final int WAY_SINGLE = 1, WAY_APPEND = 2, WAY_REPEATEDLY = 3, WAY_BATCH = 4, WAY_PRE = 5, WAY_SPLIT = 6;

    // ---- seeded entities (field names are the seed.json keys) ----
    public static class SortingSetting {
        public Boolean isOpenSortingRange, isLimitSortingRangePercentage, weightProductCanInput;
        public BigDecimal sortingRangePercentageUp, sortingRangePercentageDown, sortingRangePercentage;
        public Integer sortingWeighSkuDecimalPlace;
    }

    public static class Tenant {
        public String tenantId, tenantCode, name, customSortingFieldJson;
        public boolean productSplitEnabled;
        public SortingSetting sortingSetting;
    }

    public static class Employee {
        public String employeeId, employeeAccount, passwordMd5, realName, mobile, roleName, tenantRoleId, headPortrait, creationTime;
        public List<String> identitys = new ArrayList<>(), warehouseIds = new ArrayList<>();
        public int status = 1;
    }

    public static class Warehouse { public String warehouseId, warehouseName; }

    public static class Unit {
        public String productUnitId, unitName;
        public BigDecimal matrixingMultiple;
        public boolean isWeigh, isSystem;
        public int statusId = 1;
    }

    public static class Category { public String productCategoryId, parentId, categoryName; public int tier, orderIndex; }

    public static class Sku {
        public String productSkuId, productId, productName, productAlias, skuName, skuCode, skuBarCode;
        public String firstCategoryId, secondCategoryId, thirdCategoryId, productUnitId, sortingProductSkuId, sortingUnitId;
        public String productShelvesFirst, productShelvesSecond, productShelvesThird;
        public BigDecimal matrixingMultiple = BigDecimal.ONE;
        public boolean isWeigh, preSorting;
        public int skuTypeId, orderIndex;
    }

    public static class Address { public String consignee, consigneeMobile, shippingProvince, shippingCity, shippingArea, shippingAddress; }

    public static class Customer {
        public String customerId, customerCode, customerName, shortName, address, lineId;
        public List<Address> addresses = new ArrayList<>();
    }

    public static class DeliveryLine { public String lineId, lineName; public int status = 1; }

    public static class OrderLine {
        public String sellOrderProductId, productSkuId, customerProductName, remark;
        public BigDecimal plannedQuantity;
    }

    public static class Order {
        public String sellOrderId, customerId, warehouseId, startTime, basket, orderRemarks;
        public int dayOffset, addressIndex;
        public List<OrderLine> lines = new ArrayList<>();
        public transient LocalDate deliveryDate;
    }

    public static class GroupCategory { public String firstCategoryId, secondCategoryId, thirdCategoryId; }

    public static class SkuGroup { public String groupId, groupName; public List<GroupCategory> categorys = new ArrayList<>(); }

    public static class SkuSetting { public String psssId, warehouseId, productSkuId, operatorEmployeeId, operatorEmployeeName, creationTime; public BigDecimal rangePercentage; }

    public static class Basket { public String sortingBasketId, warehouseId, name, creationTime; public BigDecimal weight; public int weightTypeId; }

    public static class BomMaterial { public String bomMaterialId, materialProductSkuId; public BigDecimal constituteQuantity; }

    public static class Bom { public String bomId, productSkuId, typeText, remark; public int typeId = 1; public List<BomMaterial> materials = new ArrayList<>(); }

    public static class Version { public String platform, type, versionName, description; public int versionCode; public boolean isForceUpdate; }

    /** The shape of seed.json. */
    public static class Seed {
        public Tenant tenant;
        public List<Employee> employees;
        public List<Warehouse> warehouses;
        public List<Unit> units;
        public List<Category> categories;
        public List<Sku> skus;
        public List<Customer> customers;
        public List<DeliveryLine> lines;
        public List<Order> orders;
        public List<SkuGroup> skuGroups;
        public List<SkuSetting> skuSettings;
        public List<Basket> baskets;
        public List<Bom> boms;
        public Version version;
    }

    // ---- runtime entities ----
    public static class Session { public String token, employeeId, warehouseId; public LocalDateTime expiresAt; }

    public static class AuthCode { public String mobile, code; public LocalDateTime expiresAt; public boolean used; }

    public static class Task { public String sortingId, warehouseId, creationTime; public LocalDate date; }

    /** One sorting line (a "sortingProd"): one per sell-order line of a task. */
    public static class Prod {
        public String sortingProdId, sortingId, warehouseId, sellOrderId, sellOrderProductId, customerId, basket, productSkuId, sortingProductSkuId;
        public String customerProductName, remark, sortingEmployeeId, sortingEmployeeName, sortingTime, deliveryBasket, productTraceabilityInfoId, creationTime;
        public LocalDate deliveryDate;
        public BigDecimal plannedQuantity, completedQuantity, uncompletedQuantity;
        public int statusId, orderIndex;
        public Integer wayId;
    }

    /** One sorting data record: a weighing upload, a pre-sorted portion or a split. */
    public static class Record {
        public String sortingDataId, warehouseId, sortingId, sortingProdId, productSkuId, sortingProductSkuId, bomMaterialId;
        public String employeeId, employeeName, deliveryBasket, productTraceabilityInfoId;
        public BigDecimal actualQuantity;
        public int wayId, statusId;
        public LocalDateTime creationTime;
    }

    public Tenant tenant;
    public final Map<String, Employee> employees = new LinkedHashMap<>();
    public final Map<String, Warehouse> warehouses = new LinkedHashMap<>();
    public final Map<String, Unit> units = new LinkedHashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Sku> skus = new LinkedHashMap<>();
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    public final Map<String, DeliveryLine> lines = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<SkuGroup> skuGroups = new ArrayList<>();
    public final List<SkuSetting> skuSettings = new ArrayList<>();
    public final List<Basket> baskets = new ArrayList<>();
    public final List<Bom> boms = new ArrayList<>();
    public Version version;

    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, AuthCode> authCodes = new HashMap<>();
    public final Map<String, Task> tasks = new LinkedHashMap<>();
    public final Map<String, Prod> prods = new LinkedHashMap<>();
    public final List<Record> records = new ArrayList<>();
    /** (sortingId|customerId|basket) -> delivery basket number, and per task the last number given. */
    public final Map<String, String> deliveryBaskets = new HashMap<>();
    public final Map<String, Integer> deliveryBasketCounter = new HashMap<>();
    private long seq = 1000;

    public static Store load(Path seedFile) throws Exception {
        if (seedFile != null) {
            try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
                return new Store(new Gson().fromJson(r, Seed.class));
            }
        }
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not found on the classpath");
            return new Store(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        }
    }

    Store(Seed s) {
        tenant = s.tenant;
        version = s.version;
        LocalDate today = LocalDate.now();
        String now = LocalDateTime.now().format(DATETIME);
        s.employees.forEach(e -> { if (e.creationTime == null) e.creationTime = now; employees.put(e.employeeId, e); });
        s.warehouses.forEach(w -> warehouses.put(w.warehouseId, w));
        s.units.forEach(u -> units.put(u.productUnitId, u));
        s.categories.forEach(c -> categories.put(c.productCategoryId, c));
        s.skus.forEach(k -> { if (k.sortingProductSkuId == null) k.sortingProductSkuId = k.productSkuId;
            if (k.sortingUnitId == null) k.sortingUnitId = k.productUnitId; skus.put(k.productSkuId, k); });
        s.customers.forEach(c -> customers.put(c.customerId, c));
        s.lines.forEach(l -> lines.put(l.lineId, l));
        s.orders.forEach(o -> { o.deliveryDate = today.plusDays(o.dayOffset); orders.add(o); });
        skuGroups.addAll(s.skuGroups);
        skuSettings.addAll(s.skuSettings);
        for (int i = 0; i < s.baskets.size(); i++) {
            Basket b = s.baskets.get(i);
            if (b.creationTime == null) b.creationTime = LocalDateTime.now().minusMinutes(s.baskets.size() - i).format(DATETIME);
            baskets.add(b);
        }
        boms.addAll(s.boms);
    }

    public String nextId(String prefix) {
        return prefix + (++seq);
    }

    public Sku sku(String id) { return id == null ? null : skus.get(id); }

    public String unitName(String unitId) {
        Unit u = unitId == null ? null : units.get(unitId);
        return u == null ? null : u.unitName;
    }

    public Employee employeeByMobile(String mobile) {
        for (Employee e : employees.values()) if (mobile != null && mobile.equals(e.mobile)) return e;
        return null;
    }

    public SkuSetting skuSetting(String warehouseId, String productSkuId) {
        for (SkuSetting st : skuSettings)
            if (st.warehouseId.equals(warehouseId) && st.productSkuId.equals(productSkuId)) return st;
        return null;
    }

    public boolean inGroup(SkuGroup g, Sku k) {
        for (GroupCategory c : g.categorys) {
            if ((c.firstCategoryId == null || c.firstCategoryId.equals(k.firstCategoryId))
                    && (c.secondCategoryId == null || c.secondCategoryId.equals(k.secondCategoryId))
                    && (c.thirdCategoryId == null || c.thirdCategoryId.equals(k.thirdCategoryId))) return true;
        }
        return false;
    }

    public static String taskId(String warehouseId, LocalDate date) {
        return "ST" + warehouseId + date.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** Finds or creates the task of (warehouse, date) and gives every order line of that day a sorting line. */
    public Task task(String warehouseId, LocalDate date) {
        String id = taskId(warehouseId, date);
        Task t = tasks.get(id);
        if (t == null) {
            t = new Task();
            t.sortingId = id;
            t.warehouseId = warehouseId;
            t.date = date;
            t.creationTime = LocalDateTime.now().format(DATETIME);
            tasks.put(id, t);
        }
        syncLines(t);
        return t;
    }

    public void syncLines(Task t) {
        for (Order o : orders) {
            if (!o.warehouseId.equals(t.warehouseId) || !o.deliveryDate.equals(t.date)) continue;
            for (int i = 0; i < o.lines.size(); i++) {
                OrderLine ol = o.lines.get(i);
                String id = "SP" + ol.sellOrderProductId;
                if (prods.containsKey(id)) continue;
                Sku k = sku(ol.productSkuId);
                Prod p = new Prod();
                p.sortingProdId = id;
                p.sortingId = t.sortingId;
                p.warehouseId = t.warehouseId;
                p.deliveryDate = t.date;
                p.sellOrderId = o.sellOrderId;
                p.sellOrderProductId = ol.sellOrderProductId;
                p.customerId = o.customerId;
                p.basket = o.basket;
                p.productSkuId = ol.productSkuId;
                p.sortingProductSkuId = k == null ? ol.productSkuId : k.sortingProductSkuId;
                p.plannedQuantity = ol.plannedQuantity;
                p.customerProductName = ol.customerProductName;
                p.remark = ol.remark;
                p.orderIndex = i + 1;
                p.creationTime = LocalDateTime.now().format(DATETIME);
                prods.put(id, p);
            }
        }
    }

    public Order order(String sellOrderId) {
        for (Order o : orders) if (o.sellOrderId.equals(sellOrderId)) return o;
        return null;
    }
}
