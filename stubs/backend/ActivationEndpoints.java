package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's device activation endpoints (NetService.Activation +
 * api/dev/device/...): a device, known by the id it sends in "di", gets a did on its first
 * get_did2 and keeps it; install2 and signin2 are answered for registered devices only. Each
 * answer is the device's stored entity: did, genTime, abslot, insttime.
 */
final class ActivationEndpoints {
    static final String DEVICES = "devices";

    private ActivationEndpoints() {
    }

    static void register() {
        BackendServer.route("api/dev/device/get_did2", ActivationEndpoints::getDid);
        BackendServer.route("api/dev/device/install2", ActivationEndpoints::install);
        BackendServer.route("api/dev/device/signin2", ActivationEndpoints::signIn);
    }

    private static String deviceKey(BackendServer.Request request) {
        return BackendServer.plain(request.field("di"));
    }

    private static Object getDid(BackendServer.Request request, BackendServer.Store store) {
        String key = deviceKey(request);
        if (key.isEmpty()) {
            return BackendServer.Reply.fail(0, "missing device id");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> device = store.table(DEVICES).computeIfAbsent(key, k -> {
            Map<String, Object> created = new LinkedHashMap<>();
            String did = UUID.randomUUID().toString().replace("-", "");
            created.put("did", did);
            created.put("genTime", now);
            created.put("abslot", String.valueOf(Math.floorMod(did.hashCode(), 100)));
            long installTime = request.longField("insttime");
            created.put("insttime", installTime > 0 ? installTime : now);
            return created;
        });
        synchronized (device) {
            record(device, request);
            return entity(device);
        }
    }

    private static Object install(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> device = store.table(DEVICES).get(deviceKey(request));
        if (device == null) {
            return BackendServer.Reply.fail(0, "device not registered");
        }
        synchronized (device) {
            record(device, request);
            device.put("instinfo", request.field("instinfo"));
            device.put("sub", request.field("sub"));
            device.put("who", request.field("who"));
            device.put("installs", ((Number) device.getOrDefault("installs", 0)).intValue() + 1);
            return entity(device);
        }
    }

    private static Object signIn(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> device = store.table(DEVICES).get(deviceKey(request));
        if (device == null) {
            return BackendServer.Reply.fail(0, "device not registered");
        }
        synchronized (device) {
            record(device, request);
            device.put("lastSignIn", System.currentTimeMillis());
            device.put("signIns", ((Number) device.getOrDefault("signIns", 0)).intValue() + 1);
            return entity(device);
        }
    }

    /** Keeps what the device last told about itself. */
    private static void record(Map<String, Object> device, BackendServer.Request request) {
        for (String name : new String[]{"pkg", "brd", "mod", "lastver", "ver", "fstopen"}) {
            if (!request.field(name).isEmpty()) {
                device.put(name, request.field(name));
            }
        }
    }

    private static Map<String, Object> entity(Map<String, Object> device) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("did", device.get("did"));
        entity.put("genTime", device.get("genTime"));
        entity.put("abslot", device.get("abslot"));
        entity.put("insttime", device.get("insttime"));
        return entity;
    }
}
