/*
 * STAND-IN for the company's approval web service: the server at R.string.BASE_URL
 * (http://localhost:8765/) that the app's Retrofit services in data/ call. The real service can't
 * be had here, so this small server plays it on this machine (contract: shared/GUIDE.md §2).
 *
 * It loads users and items from server-data.json (stubs/data; read from the class path, else from
 * the working folder), computes every answer from that data and the decisions posted so far, and
 * changes the data in memory as decisions arrive; nothing is written back to the file.
 *
 * Items are JSON objects with the model's own keys (@SerializedName of model/*Model) plus meta keys
 * starting with "_" that never reach the app: _sub submitter, _rec recommender (none for one level),
 * _app approver (user codes), _stage 1 waiting for _rec, 2 waiting for _app, 0 closed, _d1/_r1 and
 * _d2/_r2 who decided at each level and how (A accept, R reject), _t order of the last change;
 * _pay Cheque payment system (default 4), _cat PI subtype, _details PI details, _head/_rows Budget.
 * A posted item is judged at the level where it waits: its decision key (Mod.field; Leave:
 * IsRecomended/IsApproved, -1 = undecided; Freight: ResponseResult) must differ from the stored
 * value and read as accept (Recommend(ed), Approve(d), 1, R/A) or reject (Not Recommend(ed),
 * NotRecommend, Reject(ed), NotApproved, 0, NR/NA). PI subtypes match on their first 3 letters.
 *
 * Start: java -cp gson-2.8.9.jar stubs/server/stubserver/ApprovalServer.java [port [data file]]
 * Tests: ApprovalServer.start(8765) ... ApprovalServer.stop(); each start reloads the data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApprovalServer {
    public static final int DEFAULT_PORT = 8765;
    static final String SUCCESS = "Success";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * One approval kind: its number in model/ApprovalType, card title, GET/POST paths, list key,
     * id key, the key that carries the decision and shows the status, whether it has a first
     * (recommend) level, the status words written for "not recommended" and "rejected", the keys
     * that get the decider's name at each level, and the string keys every row must have.
     */
    record Mod(String name, int approval, String title, String get, String set, String list, String id,
               String field, boolean twoLevel, String notRec, String rej, String recBy, String appBy,
               String fields) {}

    static final String POSPO_GET = "POSPO/GetPORequisitionApproval", POSPO_SET = "POSPO/SetPORequisitionApproval";
    static final String REQ_FIELDS = "REQID,REQNo,REQDate,Subject,REQStatus,Company,AddedBy,ApproveAuthority,ReqQty,Type";
    static final Mod[] MODS = {
        new Mod("PO", 1, "Purchase Order", "PO/GetPOApproval", "PO/SetPOApproval", "POList", "POID", "POStatus",
            true, "NotRecommend", "Rejected", "CheckedBy", null,
            "POID,Supplier,PODate,RequiredDate,AddedBy,TotalValue,CheckedBy,Subject,POStatus,Company,POType,ApproveAuthority,AuthorityName,Type"),
        new Mod("Leave", 2, "Leave", "Leave/GetLeaveApproval", "Leave/SetLeaveApproval", "LeaveList", "LTID", "Status",
            true, "Not Recommended", "Rejected", null, "ApprovedBy",
            "LTID,Department,EmployeeName,LeaveTypeID,FromDate,ToDate,LeaveReason,Recomendor,ApprovedBy,Status,Type,CL,SL,EL,LWP"),
        new Mod("Cheque", 3, "Cheque", "Cheque/GetChequeApproval", "Cheque/SetChequeApproval", "ChequeList", "CheckApprovalID",
            "CheckAppovalStatus", true, "Not Recommend", "Rejected", "RecommendedBy", "ApproveBy",
            "CheckApprovalID,CheckApprovalSbmtDate,CheckApproveEName,SupplierName,EmployeeName,TotalOutStanding,TaxDeduction,Amount,"
            + "CheckNumber,IsCashPayee,BankNameForCheck,BillNumber,Purpose,RecommendedBy,ApproveBy,CheckAppovalStatus,Remarks,Type"),
        new Mod("Cash", 4, "Cash", "Cash/GetCashApproval", "Cash/SetCashApproval", "CashList", "RequisitionID", "Status",
            true, "Not Recommend", "Rejected", "RecommenedBy", "ApprovedBy",
            "RequisitionID,EmployeeName,RequisitionAmount,RequisitionDate,Purpose,RecommenedBy,Remarks,ApprovalRef,ApprovedBy,"
            + "ApproveAuthorityID,RecommenedID,RecommendedDate,Status,Type"),
        new Mod("ExpressCash", 5, "Express Cash", "ExpressCash/GetExpressCashApproval", "ExpressCash/SetExpressCashApproval",
            "ExpressCashList", "SMID", "ReqStatus", true, "Not Recommend", "Rejected", "RecommendedBy", null,
            "SMID,ApprovalRef,ReqStatus,Remarks,Amount,Outstndg,Purpose,CompanyName,DepartmentName,ApproveEName,SPMDate,Location,Type,RecommendedBy"),
        new Mod("Costing", 6, "Costing", "Costing/GetCostingApproval", "Costing/SetCostingApproval", "CostingList", "CostingID",
            "ApprovedStatus", false, null, "Rejected", null, "ApprovedBy",
            "CostingID,BuyerName,StyleId,Season,OrderQty,FOBStand,SAM,CostingRef,CompanyID,CompanyShortName,Division,Buyer,CM,"
            + "StandardTarget,MaterialCostStand,ApprovedBy,IsActive,IsChecked,CutToPackOrCM,Version,CustomerTargetPerPcs,"
            + "LoggedEmployeeCode,RecommendBy,RecommendDate,RejectedBy,RejectedDate,ApproveAction,Type,Remarks,DirectCostStand,"
            + "SalesCostStand,Effiency,EarningPerDay,VariancePerDay,RecommendRemerks,ApprovedStatus,LineCost,CostingCategory,"
            + "AddedBy,DateAdded,CheckedBy,CheckedDate,ApprovedDate,HostName,IsLocked"),
        new Mod("FileRef", 9, "File Ref", "FileRefApproval/GetFileRefApproval", "FileRefApproval/SetFileRefApproval",
            "FileRefApprovalList", "FileRefID", "ApprovedStatus", false, null, "Rejected", null, null,
            "FileRefID,FileOriginID,StyleName,FileRefDate,FOB,orderQty,FileStatus,FileCategory,merchandiser,Department,Buyer,"
            + "TOD,PCD,buyerId,OrderType,ApprovedStatus,Type"),
        new Mod("Freight", 10, "Freight Bill", "AirFreight/GetAirFreightApproval", "AirFreight/SetAirFreightApproval",
            "AirFreightList", "FBID", "CommandName", true, "NotRecommended", "NotApproved", null, null,
            "FBID,CompanyName,BillRef,BillDate,FreightType,Mode,BuyerORExporter,Forwarder,BillAmount,RACI,CauseID,"
            + "CauseDescription,Destination,PoType,Sequence,EmployeeCode,CommandName,RunningFor,Type,ResponseResult,Remarks"),
        new Mod("Budget", 13, "Budget", null, null, null, "Code", "Status", false, null, "Rejected", null, null, "Code,Value,Status"),
        new Mod("PI", 14, "PI", "PI/GetPIApproval", "PI/SetPIApproval", "PIList", "PIID", "Selected",
            true, "Not Recommended", "Rejected", null, null,
            "PIID,PIRef,PIDate,SupplierName,Buyer,CompanyID,CompanyName,ShipmentDate,BBLCOpenDate,ShipMode,TotalPIValue,"
            + "AddedBy,Selected,ApprovalType"),
        new Mod("Sample", 15, "Sample", "Sample/GetSampleApproval", "Sample/SetSampleApproval", "SampleList", "SampleID", "Status",
            true, "NotRecommended", "Rejected", "RecommendBy", null,
            "RecommendBy,SampleID,SampleRef,Buyer,BuyerName,SampleType,SampleStage,StyleID,StyleName,OldStyleID,OldStyleName,"
            + "RequestDate,RequiredDate,SubmissionDate,Status,IsSendForApproval,Files,Type,RejectComments"),
        new Mod("SPORequisition", 17, "SPO Requisition", POSPO_GET, POSPO_SET, "PORequisitionList", "REQID", "REQStatus",
            true, "Not Recommended", "Rejected", null, null, REQ_FIELDS),
        new Mod("WorkOrder", 19, "Work Order", "WorkOrder/Get", "WorkOrder/Set", "WorkOrderList", "WorkOrderID", "WOStatus",
            true, "Not Recommended", "Rejected", "RecommendedBy", null,
            "WorkOrderID,WorkOrderNo,WorkOrderRef,WorkOrderDate,Subject,WorkOrderAmt,Currency,WorkOrderType,WOStatus,AddedBy,"
            + "CompanyShortName,ContactName,RecommendedBy,Type"),
        new Mod("PORequisition", 23, "PO Requisition", POSPO_GET, POSPO_SET, "PORequisitionList", "REQID", "REQStatus",
            true, "Not Recommended", "Rejected", null, null, REQ_FIELDS),
    };
    /** String keys of the nested lists (Freight RACI actions, requisition items, PI details, Budget rows). */
    static final Map<String, String> NESTED = Map.of(
        "RaciActionList", "WorkOrderNo,RACI,EmployeeName,Designation,IsComplete,Instruction,ActorRemarks",
        "ItemDetails", "REQID,ItemName,SystemItemCode,ItemGroup,Qty,UOM,Rate,ApprovedQty,RowSl",
        "_details", "PIID,POID,ItemCode,ItemName,UOM,PIQty,PIRate,PIValue,ExpValue,NetPIValue");
    static final String BUDGET_ROW = "FileOriginID,FileRefNo,Buyer,Merchandiser,SLNO,ItemGroup,ItemGroupName,"
        + "ItemSubCategoryName,OwnItemDescription,ConsumptionQty,WastagePer,TotalConsQty,PerGmtUOM,Rate,Remarks,Reason,"
        + "UpCharge,ItemCategory,TemplateID,TemplateDescription,OrderQty,FileStatus,FileCategory,DMMCheckedby,ProjectCM,"
        + "HODCheckedBy,ItemGroupList,ItemStatus";
    static final Set<String> ACCEPT = Set.of("recommend", "recommended", "approve", "approved", "accept", "accepted");
    static final Set<String> REJECT = Set.of("notrecommend", "notrecommended", "reject", "rejected", "notapprove", "notapproved");
    static final List<String> PI_SUBTYPES = List.of("Fabric", "Subcontract", "Accessories");

    private static final Object LOCK = new Object();
    private static HttpServer server;
    private static Path dataFile;
    private static JsonArray users = new JsonArray();
    private static final Map<String, JsonArray> items = new HashMap<>();
    private static final List<JsonObject> errors = new ArrayList<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static int clock;

    private ApprovalServer() {}

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        if (args.length > 1) dataFile = Paths.get(args[1]);
        start(port);
        System.out.println("Stand-in approval server on http://localhost:" + port + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** Loads the data afresh and serves it on localhost:port until {@link #stop()}. */
    public static HttpServer start(int port) throws IOException {
        synchronized (LOCK) {
            stop();
            reset();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", ApprovalServer::handle);
            s.start();
            return server = s;
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server != null) server.stop(0);
            server = null;
        }
    }

    /** Forgets every decision, error and session: the data is as in the file again. */
    public static void reset() throws IOException {
        synchronized (LOCK) {
            JsonObject data;
            try (Reader r = new InputStreamReader(openData(), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
            users = data.getAsJsonArray("users");
            items.clear();
            errors.clear();
            sessions.clear();
            clock = 0;
            JsonObject all = data.getAsJsonObject("items");
            for (Mod m : MODS) {
                JsonArray list = all.has(m.name) ? all.getAsJsonArray(m.name) : new JsonArray();
                for (JsonElement e : list) {
                    JsonObject it = e.getAsJsonObject();
                    if (m.name.equals("Freight") && !it.has("RaciActionList")) it.add("RaciActionList", new JsonArray());
                    if (m.fields.equals(REQ_FIELDS) && !it.has("ItemDetails")) it.add("ItemDetails", new JsonArray());
                    fill(it, m.fields);
                    if (!it.has("_t")) it.addProperty("_t", ++clock);
                    clock = Math.max(clock, it.get("_t").getAsInt());
                }
                items.put(m.name, list);
            }
        }
    }

    /** The errors posted to Error/SetError since the last start. */
    public static List<JsonObject> errors() {
        synchronized (LOCK) { return new ArrayList<>(errors); }
    }

    /** The user codes logged in (GetUserInfo 1 or 3) and not logged out (2) since the last start. */
    public static Set<String> sessions() {
        synchronized (LOCK) { return new java.util.HashSet<>(sessions.keySet()); }
    }

    /** A copy of the stored items of one module (as named in the data file), meta keys included. */
    public static JsonArray items(String module) {
        synchronized (LOCK) { return items.get(module).deepCopy(); }
    }

    private static InputStream openData() throws IOException {
        if (dataFile != null) return Files.newInputStream(dataFile);
        InputStream in = ApprovalServer.class.getResourceAsStream("/server-data.json");
        if (in != null) return in;
        for (String p : new String[] {"stubs/data/server-data.json", "data/server-data.json", "../data/server-data.json"})
            if (Files.exists(Paths.get(p))) return Files.newInputStream(Paths.get(p));
        throw new FileNotFoundException("server-data.json: neither on the class path nor under stubs/data");
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (LOCK) {
                reply = route(ex.getRequestMethod().toUpperCase(), path, q, body);
            }
            if (reply == null) {
                code = 404;
                reply = GSON.toJsonTree("No such endpoint: " + ex.getRequestMethod() + " " + path);
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = GSON.toJsonTree("Server error: " + e);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonElement route(String method, String path, Map<String, String> q, String body) {
        boolean get = method.equals("GET"), post = method.equals("POST");
        switch (path.toLowerCase()) {
            case "account/getuserinfo": return get ? userInfo(q) : null;
            case "approval/getapprovals": return get ? cards(q.get("userid")) : null;
            case "error/seterror":
                if (!post) return null;
                for (JsonElement e : array(body)) if (e.isJsonObject()) errors.add(e.getAsJsonObject());
                return str(SUCCESS);
            case "budget/getddlvalueswithemployeecode": return get ? budgetTemplates(q.get("userid")) : null;
            case "budget/get": return get ? budgetRows(q.get("templateid")) : null;
            case "budget/set": return post ? str(budgetSet(q)) : null;
            case "pi/getpidetailsapproval": return get ? piDetails(q.get("piref")) : null;
            default:
        }
        List<Mod> ms = new ArrayList<>();
        for (Mod m : MODS) if (path.equalsIgnoreCase(get ? m.get : post ? m.set : "")) ms.add(m);
        if (ms.isEmpty()) return null;
        String reqBased = q.getOrDefault("reqbased", "").toUpperCase();
        if (ms.size() > 1 && !reqBased.isEmpty()) ms.removeIf(m -> !m.name.startsWith(reqBased));
        if (ms.isEmpty()) return get ? lists(MODS[MODS.length - 1], q, true) : str("Unknown ReqBased " + reqBased);
        return get ? lists(ms.get(0), q, false) : str(decide(ms, q.get("userid"), array(body)));
    }

    // ---- users and home cards ----

    private static JsonElement userInfo(Map<String, String> q) {
        int opt = num(q.get("qryoption"), 1);
        String name = q.getOrDefault("username", ""), code = q.getOrDefault("usercode", "");
        JsonObject u = null;
        for (JsonElement e : users) {
            JsonObject c = e.getAsJsonObject();
            boolean nameOk = s(c, "UserName").equalsIgnoreCase(name);
            if (opt == 1 && nameOk && s(c, "Password").equals(q.getOrDefault("password", "")) && !name.isEmpty()
                || opt != 1 && !code.isEmpty() && s(c, "UserCode").equals(code) && (opt == 2 || name.isEmpty() || nameOk)) u = c;
        }
        JsonObject out = new JsonObject();
        if (u == null) { out.add("ApprovalList", new JsonArray()); return out; }
        for (String k : new String[] {"UserCode", "UserName", "EmployeeName", "Email", "Department", "Designation", "EmpImage"})
            if (u.has(k)) out.add(k, u.get(k));
        if (opt == 2) {
            sessions.remove(s(u, "UserCode"));
            out.add("ApprovalList", new JsonArray());
        } else {
            sessions.put(s(u, "UserCode"), q.getOrDefault("deviceid", ""));
            out.add("ApprovalList", cards(s(u, "UserCode")));
        }
        return out;
    }

    static JsonObject user(String code) {
        for (JsonElement e : users) if (s(e.getAsJsonObject(), "UserCode").equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** Whether the user has the role ("recommends", "approves", "submits") in the module: a list of names or "*". */
    static boolean role(JsonObject u, String role, Mod m) {
        if (u == null || !u.has(role)) return false;
        JsonElement r = u.get(role);
        if (r.isJsonPrimitive()) return r.getAsString().equals("*") || r.getAsString().equals(m.name);
        for (JsonElement e : r.getAsJsonArray()) if (e.getAsString().equals(m.name)) return true;
        return false;
    }

    static boolean approver(JsonObject u, Mod m) { return role(u, "recommends", m) || role(u, "approves", m); }

    private static JsonArray cards(String code) {
        JsonArray out = new JsonArray();
        JsonObject u = user(code);
        if (u == null) return out;
        for (Mod m : MODS) {
            if (!approver(u, m) && !role(u, "submits", m)) continue;
            int req = 0, acc = 0, rej = 0, sub = 0, last = -1;
            String lastStatus = "N/A";
            for (JsonElement e : items.get(m.name)) {
                JsonObject it = e.getAsJsonObject();
                if (waitingFor(it, code)) req++;
                if (decided(it, code, "A")) acc++;
                if (decided(it, code, "R")) rej++;
                if (code.equals(s(it, "_sub"))) sub++;
                boolean involved = code.equals(s(it, "_sub")) || code.equals(s(it, "_rec")) || code.equals(s(it, "_app"));
                if (involved && it.get("_t").getAsInt() > last) {
                    last = it.get("_t").getAsInt();
                    lastStatus = s(it, m.field).isEmpty() ? "Pending" : s(it, m.field);
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("Approval", m.approval);
            c.addProperty("ApprovalName", m.title);
            c.addProperty("LastStatus", lastStatus);
            c.addProperty("Request", req);
            c.addProperty("Accepted", acc);
            c.addProperty("Rejected", rej);
            c.addProperty("Submitted", sub);
            out.add(c);
        }
        return out;
    }

    // ---- lists ----

    static int stage(JsonObject it) { return it.has("_stage") ? it.get("_stage").getAsInt() : 0; }

    static boolean waitingFor(JsonObject it, String u) {
        return u != null && (stage(it) == 1 && u.equals(s(it, "_rec")) || stage(it) == 2 && u.equals(s(it, "_app")));
    }

    static boolean decided(JsonObject it, String u, String how) {
        return u != null && (u.equals(s(it, "_d1")) && how.equals(s(it, "_r1")) || u.equals(s(it, "_d2")) && how.equals(s(it, "_r2")));
    }

    private static JsonObject lists(Mod m, Map<String, String> q, boolean none) {
        String u = q.get("userid");
        JsonObject user = user(u), out = new JsonObject();
        JsonArray list = new JsonArray();
        boolean appr = approver(user, m), subm = role(user, "submits", m);
        if (m.name.equals("PI")) {
            boolean isA = role(user, "approves", m), isR = role(user, "recommends", m);
            String st = q.getOrDefault("approvalsubtype", "FIRSTLOAD");
            if (st.equalsIgnoreCase("FIRSTLOAD")) st = isA ? "Approval" : isR ? PI_SUBTYPES.get(0) : "";
            String k = key3(st);
            for (JsonElement e : items.get(m.name)) {
                JsonObject it = e.getAsJsonObject();
                if (k.equals("app") ? stage(it) == 2 && s(it, "_app").equals(u)
                        : stage(it) == 1 && s(it, "_rec").equals(u) && key3(s(it, "_cat")).equals(k))
                    list.add(view(m, it, null, u));
            }
            out.add("PIList", list);
            out.addProperty("ISapproval", isA ? 1 : 0);
            out.addProperty("ISRecommender", isR ? 1 : 0);
            return out;
        }
        int tab = num(q.get("approvaltype"), 1);
        for (JsonElement e : none ? new JsonArray() : items.get(m.name)) {
            JsonObject it = e.getAsJsonObject();
            if (m.name.equals("Cheque") && q.containsKey("paymentsystemid")
                    && num(q.get("paymentsystemid"), 4) != (it.has("_pay") ? it.get("_pay").getAsInt() : 4)) continue;
            if (m.name.equals("Freight") && !q.getOrDefault("potype", "").isEmpty()
                    && !q.get("potype").equalsIgnoreCase(s(it, "PoType"))) continue;
            boolean own = u != null && u.equals(s(it, "_sub"));
            String type = null;
            if (tab == 1 && appr) type = waitingFor(it, u) ? "Approvals" : null;
            else if (tab == 1 && subm || tab == 5) type = own ? "Submitted" : null;
            else if (tab == 3) type = decided(it, u, "A") ? "Accepted" : null;
            else if (tab == 4) type = decided(it, u, "R") ? "Rejected" : null;
            if (type != null) list.add(view(m, it, type, u));
        }
        out.add(m.list, list);
        out.addProperty("IsApprover", appr ? 1 : 0);
        out.addProperty("IsSubmitter", subm ? 1 : 0);
        return out;
    }

    /** The item as the app sees it: meta keys dropped, the row Type and (Freight) the asker's RACI set. */
    static JsonObject view(Mod m, JsonObject it, String type, String u) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : it.entrySet())
            if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue().deepCopy());
        if (type != null) v.addProperty("Type", type);
        if (m.name.equals("Freight") && waitingFor(it, u)) v.addProperty("RACI", stage(it) == 1 ? "R" : "A");
        return v;
    }

    // ---- decisions ----

    /** Checks every posted item first; applies them all and answers "Success", or none and answers why. */
    private static String decide(List<Mod> ms, String u, JsonArray posted) {
        if (user(u) == null) return "Unknown user " + u;
        if (posted.size() == 0) return "Nothing to save";
        List<Object[]> todo = new ArrayList<>();
        List<String> problems = new ArrayList<>();
        Set<JsonObject> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (JsonElement e : posted) {
            if (!e.isJsonObject()) { problems.add("Not an item: " + e); continue; }
            JsonObject p = e.getAsJsonObject();
            Mod mod = null;
            JsonObject it = null;
            for (Mod m : ms) if (it == null) { it = find(m, s(p, m.id)); mod = m; }
            Mod named = it == null ? ms.get(0) : mod;
            String what = named.title + " " + s(p, named.id);
            if (it == null) { problems.add("Unknown " + what); continue; }
            if (!waitingFor(it, u) || !seen.add(it)) { problems.add(what + " is not waiting for your decision"); continue; }
            Boolean accept = decision(mod, it, p);
            String key = !mod.name.equals("Leave") ? mod.field : stage(it) == 1 ? "IsRecomended" : "IsApproved";
            if (accept == null) { problems.add("No decision (" + key + ") for " + what); continue; }
            todo.add(new Object[] {mod, it, accept, p});
        }
        if (!problems.isEmpty()) return String.join("; ", problems);
        for (Object[] t : todo) apply((Mod) t[0], (JsonObject) t[1], u, (Boolean) t[2], (JsonObject) t[3]);
        return SUCCESS;
    }

    static JsonObject find(Mod m, String id) {
        for (JsonElement e : items.get(m.name))
            if (!id.isEmpty() && id.equals(s(e.getAsJsonObject(), m.id))) return e.getAsJsonObject();
        return null;
    }

    /** true accept, false reject, null no decision. */
    static Boolean decision(Mod m, JsonObject it, JsonObject p) {
        if (m.name.equals("Leave")) {
            String f = stage(it) == 1 ? "IsRecomended" : "IsApproved";
            int v = p.has(f) && !p.get(f).isJsonNull() ? p.get(f).getAsInt() : -1;
            if (it.has(f) && it.get(f).getAsInt() == v) return null;
            return v == 1 ? Boolean.TRUE : v == 0 ? Boolean.FALSE : null;
        }
        if (m.name.equals("Freight")) {
            String r = s(p, "ResponseResult").toUpperCase();
            if (!r.equalsIgnoreCase(s(it, "ResponseResult")) && (r.equals("R") || r.equals("A"))) return true;
            if (!r.equalsIgnoreCase(s(it, "ResponseResult")) && (r.equals("NR") || r.equals("NA"))) return false;
        }
        String v = s(p, m.field);
        if (v.equalsIgnoreCase(s(it, m.field))) return null;
        return word(v);
    }

    static Boolean word(String v) {
        String w = v.toLowerCase().replaceAll("[^a-z]", "");
        return ACCEPT.contains(w) ? Boolean.TRUE : REJECT.contains(w) ? Boolean.FALSE : null;
    }

    /** Records the decision and moves the item on: to its approver as Recommended, or closed. */
    static void apply(Mod m, JsonObject it, String u, boolean accept, JsonObject p) {
        int st = stage(it);
        boolean first = st == 1 && m.twoLevel;
        String name = s(user(u), "EmployeeName"), today = LocalDate.now().toString();
        it.addProperty(first ? "_d1" : "_d2", u);
        it.addProperty(first ? "_r1" : "_r2", accept ? "A" : "R");
        it.addProperty("_stage", first && accept ? 2 : 0);
        it.addProperty("_t", ++clock);
        it.addProperty(m.field, first ? (accept ? "Recommended" : m.notRec) : (accept ? "Approved" : m.rej));
        if (first && m.recBy != null) it.addProperty(m.recBy, name);
        if (!first && accept && m.appBy != null) it.addProperty(m.appBy, name);
        switch (m.name) {
            case "Leave" -> it.addProperty(first ? "IsRecomended" : "IsApproved", accept ? 1 : 0);
            case "Cash" -> { if (first) { it.addProperty("RecommenedID", u); it.addProperty("RecommendedDate", today); } }
            case "Costing" -> {
                it.addProperty(accept ? "ApprovedDate" : "RejectedDate", today);
                if (!accept) it.addProperty("RejectedBy", name);
            }
            case "Freight" -> {
                it.addProperty("ResponseResult", first ? (accept ? "R" : "NR") : (accept ? "A" : "NA"));
                copy(p, it, "Remarks");
            }
            case "Sample" -> copy(p, it, "RejectComments", "SubmissionDate");
            case "PORequisition", "SPORequisition" -> {
                JsonArray mine = it.getAsJsonArray("ItemDetails"), theirs = p.has("ItemDetails") && p.get("ItemDetails").isJsonArray()
                    ? p.getAsJsonArray("ItemDetails") : new JsonArray();
                for (int i = 0; i < Math.min(mine.size(), theirs.size()); i++)
                    if (theirs.get(i).isJsonObject()) copy(theirs.get(i).getAsJsonObject(), mine.get(i).getAsJsonObject(), "ApprovedQty");
            }
            default -> { }
        }
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
    }

    // ---- Budget and PI details ----

    static Mod mod(String name) {
        for (Mod m : MODS) if (m.name.equals(name)) return m;
        throw new IllegalArgumentException(name);
    }

    private static JsonArray budgetTemplates(String u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items.get("Budget")) {
            JsonObject t = e.getAsJsonObject();
            if (!waitingFor(t, u)) continue;
            JsonObject d = new JsonObject();
            d.addProperty("Code", s(t, "Code"));
            d.addProperty("Value", s(t, "Value"));
            out.add(d);
        }
        return out;
    }

    private static JsonArray budgetRows(String templateId) {
        JsonArray out = new JsonArray();
        JsonObject t = find(mod("Budget"), templateId == null ? "" : templateId);
        if (t == null) return out;
        for (JsonElement e : t.getAsJsonArray("_rows")) {
            JsonObject row = t.getAsJsonObject("_head").deepCopy();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) row.add(f.getKey(), f.getValue().deepCopy());
            row.addProperty("TemplateID", s(t, "Code"));
            row.addProperty("TemplateDescription", s(t, "Value"));
            fill(row, BUDGET_ROW);
            out.add(row);
        }
        return out;
    }

    private static String budgetSet(Map<String, String> q) {
        String u = q.get("userid"), id = q.getOrDefault("templateid", ""), status = q.getOrDefault("status", "");
        if (user(u) == null) return "Unknown user " + u;
        Mod m = mod("Budget");
        JsonObject t = find(m, id);
        if (t == null) return "Unknown budget template " + id;
        if (!waitingFor(t, u)) return "Budget template " + id + " is not waiting for your decision";
        if (!status.equalsIgnoreCase("APPROVED") && !status.equalsIgnoreCase("REJECTED")) return "Unknown Status " + status;
        boolean accept = status.equalsIgnoreCase("APPROVED");
        apply(m, t, u, accept, new JsonObject());
        for (JsonElement r : t.getAsJsonArray("_rows")) r.getAsJsonObject().addProperty("ItemStatus", accept ? "Approved" : "Rejected");
        return SUCCESS;
    }

    private static JsonArray piDetails(String ref) {
        for (JsonElement e : items.get("PI")) {
            JsonObject it = e.getAsJsonObject();
            if (ref != null && ref.equals(s(it, "PIRef")) && it.has("_details")) return it.getAsJsonArray("_details").deepCopy();
        }
        return new JsonArray();
    }

    // ---- helpers ----

    /** Gives every listed string key a value ("" when missing), here and in the nested lists. */
    static void fill(JsonObject o, String fields) {
        for (String f : fields.split(",")) if (!o.has(f) || o.get(f).isJsonNull()) o.addProperty(f, "");
        for (Map.Entry<String, String> n : NESTED.entrySet()) {
            if (o.has(n.getKey()) && o.get(n.getKey()).isJsonArray())
                for (JsonElement e : o.getAsJsonArray(n.getKey())) fill(e.getAsJsonObject(), n.getValue());
        }
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
    }

    static JsonElement str(String v) { return GSON.toJsonTree(v); }

    static int num(String v, int dflt) {
        try { return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static String key3(String v) {
        String w = v.toLowerCase().replaceAll("[^a-z]", "");
        return w.length() < 3 ? w : w.substring(0, 3);
    }

    static JsonArray array(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }
}
