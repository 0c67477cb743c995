// Stand-in for the Agora media server's channel list (io.agora.rtc stand-in): who is in which
// channel. A party's phone joins when it places or accepts a call and leaves when it ends it (the
// backend stand-in acts this for each party, the other phone included); this phone's engine, while
// in the same channel, reports the other parties' joins and leaves as the SDK does.
package io.agora.rtc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RtcChannels {
    /** USER_OFFLINE_QUIT: the party left on purpose. */
    public static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, Set<Integer>> PARTIES = new LinkedHashMap<>();
    private static RtcEngine local;

    private RtcChannels() {
    }

    /** uid's phone joins channel. */
    public static synchronized void join(String channel, int uid) {
        if (PARTIES.computeIfAbsent(channel, k -> new LinkedHashSet<>()).add(uid) && local != null && channel.equals(local.channel())) {
            local.remoteJoined(uid);
        }
    }

    /** uid's phone leaves channel. */
    public static synchronized void leave(String channel, int uid) {
        Set<Integer> uids = PARTIES.get(channel);
        if (uids != null && uids.remove(uid) && local != null && channel.equals(local.channel())) {
            local.remoteLeft(uid, USER_OFFLINE_QUIT);
        }
    }

    static synchronized List<Integer> joinLocal(RtcEngine engine, String channel) {
        local = engine;
        Set<Integer> uids = PARTIES.get(channel);
        return uids == null ? new ArrayList<>() : new ArrayList<>(uids);
    }

    static synchronized void leaveLocal(RtcEngine engine) {
        if (local == engine) {
            local = null;
        }
    }
}
