// Stand-in for the sorting app's back-end (not the real server): sign-in, account, warehouse, settings, lines, orders, version.
package com.calmeria.ouryue.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.calmeria.ouryue.stubserver.StubServer.fail;
import static com.calmeria.ouryue.stubserver.StubServer.m;

final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(StubServer srv) {
        srv.route("POST", "guest/login", AccountApi::login);
        srv.route("POST", "guest/authCodeLogin", AccountApi::authCodeLogin);
        srv.route("POST", "guest/sendLoginAuthCode", c -> sendCode(srv, c));
        srv.route("POST", "guest/sendForgetAuthCode", c -> sendCode(srv, c));
        srv.route("POST", "guest/updatePassWordByAuthCode", AccountApi::updatePassWordByAuthCode);
        srv.route("GET", "guest/app/mav/getNewest", AccountApi::newest);
        srv.route("POST", "user/logout", c -> { c.st.sessions.remove(c.s.token); return null; });
        srv.route("POST", "employee/updatePassWord", AccountApi::updatePassWord);
        srv.route("GET", "employee/info", AccountApi::info);
        srv.route("POST", "employee/updateInfo", AccountApi::updateInfo);
        srv.route("GET", "warehouse/getCurrentWarehouse", c -> warehouse(c.st.warehouses.get(c.s.warehouseId)));
        srv.route("GET", "warehouse/currentEmployeeWarehouseList",
                c -> c.employee().warehouseIds.stream().map(id -> warehouse(c.st.warehouses.get(id))).collect(Collectors.toList()));
        srv.route("POST", "warehouse/change", AccountApi::change);
        srv.route("GET", "product/unit/weightList", AccountApi::weightList);
        srv.route("GET", "setting/sorting/getSortingSetting", c -> c.st.tenant.sortingSetting);
        srv.route("GET", "setting/sorting/getCustomSortingField", c -> c.st.tenant.customSortingFieldJson);
        srv.route("POST", "setting/sorting/setCustomSortingField", AccountApi::setCustomSortingField);
        srv.route("GET", "app/isProductSplit", c -> c.st.tenant.productSplitEnabled);
        srv.route("GET", "delivery/line/list", AccountApi::lineList);
        srv.route("GET", "order/searchSellOrderIds", AccountApi::searchSellOrderIds);
    }

    private static void checkTenant(StubServer.Call c) {
        String code = c.p.req("tenantCode", "请输入租户编码");
        if (!code.equals(c.st.tenant.tenantCode)) throw fail("租户不存在");
    }

    private static Object login(StubServer.Call c) {
        checkTenant(c);
        String account = c.p.req("employeeAccount", "请输入账号");
        String pwd = c.p.req("passWord", "请输入密码");
        Store.Employee found = null;
        for (Store.Employee e : c.st.employees.values())
            if (account.equals(e.employeeAccount) || account.equals(e.mobile)) found = e;
        if (found == null || !pwd.equalsIgnoreCase(found.passwordMd5)) throw fail("账号或密码错误");
        return openSession(c, found);
    }

    private static Object authCodeLogin(StubServer.Call c) {
        checkTenant(c);
        Store.Employee e = c.st.employeeByMobile(c.p.req("mobile", "请输入手机号"));
        if (e == null) throw fail("该手机号未注册");
        useCode(c, e.mobile, c.p.req("authCode", "请输入验证码"));
        return openSession(c, e);
    }

    private static Object openSession(StubServer.Call c, Store.Employee e) {
        if (e.status != 1) throw fail("账号已停用");
        Store.Session s = new Store.Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.employeeId = e.employeeId;
        s.warehouseId = e.warehouseIds.isEmpty() ? null : e.warehouseIds.get(0);
        s.expiresAt = LocalDateTime.now().plusHours(12);
        c.st.sessions.put(s.token, s);
        return m("token", s.token, "tenantId", c.st.tenant.tenantId, "tenantCode", c.st.tenant.tenantCode,
                "employeeId", e.employeeId, "employeeAccount", e.employeeAccount, "realName", e.realName,
                "mobile", e.mobile, "identitys", e.identitys);
    }

    /** No SMS here: the code is kept server side (StubServer.lastAuthCode) and logged. */
    private static Object sendCode(StubServer srv, StubServer.Call c) {
        checkTenant(c);
        String mobile = c.p.req("mobile", "请输入手机号");
        if (c.st.employeeByMobile(mobile) == null) throw fail("该手机号未注册");
        Store.AuthCode a = new Store.AuthCode();
        a.mobile = mobile;
        a.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        a.expiresAt = LocalDateTime.now().plusMinutes(5);
        c.st.authCodes.put(mobile, a);
        srv.rememberCode(mobile, a.code);
        System.out.println("[stub] SMS code for " + mobile + ": " + a.code);
        return null;
    }

    private static void useCode(StubServer.Call c, String mobile, String code) {
        Store.AuthCode a = c.st.authCodes.get(mobile);
        if (a == null || a.used || !a.code.equals(code)) throw fail("验证码错误");
        if (a.expiresAt.isBefore(LocalDateTime.now())) throw fail("验证码已过期");
        a.used = true;
    }

    private static Object updatePassWordByAuthCode(StubServer.Call c) {
        checkTenant(c);
        String mobile = c.p.req("mobile", "请输入手机号");
        Store.Employee e = c.st.employeeByMobile(mobile);
        if (e == null) throw fail("该手机号未注册");
        String pwd = c.p.req("newPassWord", "请输入新密码");
        useCode(c, mobile, c.p.req("authCode", "请输入验证码"));
        e.passwordMd5 = pwd.toLowerCase();
        return null;
    }

    private static Object updatePassWord(StubServer.Call c) {
        Store.Employee e = c.employee();
        String old = c.p.req("oldPassWord", "请输入原密码");
        String pwd = c.p.req("newPassWord", "请输入新密码");
        if (!old.equalsIgnoreCase(e.passwordMd5)) throw fail("原密码错误");
        e.passwordMd5 = pwd.toLowerCase();
        return null;
    }

    private static Object info(StubServer.Call c) {
        Store.Employee e = c.employee();
        List<String> names = new ArrayList<>();
        for (String id : e.warehouseIds) names.add(c.st.warehouses.get(id).warehouseName);
        List<String> identities = new ArrayList<>();
        for (String i : e.identitys) identities.add("IDENTITY_SUPPLIER".equals(i) ? "供应商" : "员工");
        return m("tenantEmployeeId", e.employeeId, "employeeAccount", e.employeeAccount, "realName", e.realName,
                "mobile", e.mobile, "headPortrait", e.headPortrait, "roleName", e.roleName, "tenantRoleId", e.tenantRoleId,
                "identityNames", String.join(",", identities), "warehouseIds", String.join(",", e.warehouseIds),
                "warehouseNames", String.join(",", names), "status", e.status == 1 ? "启用" : "停用",
                "creationTime", e.creationTime);
    }

    private static Object updateInfo(StubServer.Call c) {
        Store.Employee e = c.employee();
        String mobile = c.p.str("mobile");
        String name = c.p.str("realName");
        if (mobile == null && name == null) throw fail("请输入要修改的内容");
        if (mobile != null) {
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            Store.Employee other = c.st.employeeByMobile(mobile);
            if (other != null && other != e) throw fail("该手机号已被使用");
            e.mobile = mobile;
        }
        if (name != null) e.realName = name;
        return null;
    }

    static Map<String, Object> warehouse(Store.Warehouse w) {
        return w == null ? null : m("warehouseId", w.warehouseId, "warehouseName", w.warehouseName);
    }

    private static Object change(StubServer.Call c) {
        String id = c.p.req("warehouseId", "请选择仓库");
        if (!c.employee().warehouseIds.contains(id)) throw fail("无权限访问该仓库");
        c.s.warehouseId = id;
        return null;
    }

    private static Object weightList(StubServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (Store.Unit u : c.st.units.values())
            if (u.isWeigh) out.add(m("productUnitId", u.productUnitId, "unitName", u.unitName,
                    "matrixingMultiple", StubServer.n(u.matrixingMultiple), "isWeigh", true, "isSystem", u.isSystem,
                    "statusId", u.statusId, "statusText", u.statusId == 1 ? "启用" : "停用"));
        return out;
    }

    private static Object setCustomSortingField(StubServer.Call c) {
        String json = c.p.req("json", "自定义项不能为空");
        try {
            JsonArray a = JsonParser.parseString(json).getAsJsonArray();
            c.st.tenant.customSortingFieldJson = a.toString();
        } catch (RuntimeException e) {
            throw fail("自定义项格式错误");
        }
        return c.st.tenant.customSortingFieldJson;
    }

    private static Object newest(StubServer.Call c) {
        Store.Version v = c.st.version;
        if (v == null) return null;
        String platform = c.p.str("platform"), type = c.p.str("type");
        if ((platform != null && !platform.equals(v.platform)) || (type != null && !type.equals(v.type))) return null;
        return m("versionCode", v.versionCode, "versionName", v.versionName, "description", v.description,
                "isForceUpdate", v.isForceUpdate, "downloadUrl", c.base + "download/sorting-" + v.versionName + ".apk");
    }

    private static Object lineList(StubServer.Call c) {
        Integer status = c.p.integer("status");
        List<Object> all = new ArrayList<>();
        for (Store.DeliveryLine l : c.st.lines.values())
            if (status == null || status == l.status) all.add(m("lineId", l.lineId, "lineName", l.lineName, "status", l.status));
        return StubServer.page(all, c.p.integer("pageNum"), c.p.integer("pageSize"));
    }

    /** Sell orders of the current warehouse whose delivery start lies in [begin, end + 59 s]; a time without a date matches every day. */
    private static Object searchSellOrderIds(StubServer.Call c) {
        String b = c.p.str("deliveryStartBeginTime"), e = c.p.str("deliveryStartEndTime");
        List<String> out = new ArrayList<>();
        for (Store.Order o : c.st.orders) {
            if (!o.warehouseId.equals(c.s.warehouseId)) continue;
            LocalDateTime start = o.deliveryDate.atTime(LocalTime.parse(o.startTime));
            if (b != null && start.isBefore(bound(b, o.deliveryDate, false))) continue;
            if (e != null && start.isAfter(bound(e, o.deliveryDate, true))) continue;
            out.add(o.sellOrderId);
        }
        return out;
    }

    private static LocalDateTime bound(String v, LocalDate day, boolean end) {
        try {
            LocalDateTime t = v.length() <= 5 ? day.atTime(LocalTime.parse(v)) : LocalDateTime.parse(v.substring(0, 16), Store.MINUTE);
            return end ? t.plusSeconds(59) : t;
        } catch (RuntimeException ex) {
            throw fail("时间格式错误");
        }
    }
}
